/*
 * Lays out a Word binary document, read through Apache POI's HWPF model, as a list of rows for a
 * small-screen viewer, and supports search, a cursor, bookmarks and hyperlink lookup over those
 * rows. load opens the stream, builds the HWPFDocument and note table, then processDocument walks
 * sections, paragraphs and character runs. Text runs become TextLine rows, carriage returns become
 * ParagraphMarkLine rows, form feeds become LineBreakLine rows and picture characters become
 * ImageLine rows. At most one unfinished TextLine waits on elementStack between runs so the next
 * run can continue it. Each addRow also appends the row's text to plainText and records its start
 * offset, which lets character offsets and (column, row) points convert both ways for search,
 * bookmarks and hyperlinks.
 */
package com.synevio.msviewer.document;

import com.tools.logging.core.Level;
import com.synevio.core.io.DocumentStream;
import com.synevio.common.util.ObjectList;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.fs.LinkScanner;
import com.synevio.msviewer.fs.Point;
import com.synevio.msviewer.ui.Selection;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.layout.LayoutContainer;
import com.synevio.msviewer.ui.layout.LayoutElement;
import com.synevio.ole.hwpf.model.FootnoteEndnoteTable;
import com.synevio.ole.hwpf.model.NoteEntry;
import com.synevio.ole.hwpf.model.WordHeaderFooterTable;
import org.apache.poi.hslf.blip.DIB;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.NumberFormatter;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.hwpf.usermodel.Range;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DocumentLayout extends TableDocument
{
	/**
	 * Control and punctuation characters tested by the switches below. Some pairs share a value,
	 * such as CHAR_BELL and CHAR_BELL_ALT, or CHAR_RS and CHAR_RS_ALT. Each switch names only one
	 * member of a pair, because Java rejects duplicate case labels within one switch.
	 */
	public static final char CHAR_BELL =(char)0x07;
	public static final char CHAR_TAB =(char)0x09;
	public static final char CHAR_VTAB =(char)0x0b;
	public static final char CHAR_FORMFEED =(char)0x0c;
	public static final char CHAR_CR =(char)0x0d;
	public static final char CHAR_SHIFT_OUT =(char)0x0e;
	public static final char CHAR_DC3 =(char)0x13;
	public static final char CHAR_DC4 =(char)0x14;
	public static final char CHAR_NAK =(char)0x15;
	public static final char CHAR_RS =(char)0x1e;
	public static final char CHAR_US =(char)0x1f;
	public static final char CHAR_HYPHEN ='-';
	public static final char CHAR_NBSP =(char)0xa0;
	public static final char CHAR_NULL =(char)0x00;
	public static final char CHAR_SOH =(char)0x01;
	public static final char CHAR_STX =(char)0x02;
	public static final char CHAR_ETX =(char)0x03;
	public static final char CHAR_EOT =(char)0x04;
	public static final char CHAR_ENQ =(char)0x05;
	public static final char CHAR_ACK =(char)0x06;
	public static final char CHAR_BELL_ALT =(char)0x07;
	public static final char CHAR_BACKSPACE =(char)0x08;
	public static final char CHAR_LF =(char)0x0a;
	public static final char CHAR_VTAB_ALT =(char)0x0b;
	public static final char CHAR_FF_ALT =(char)0x0c;
	public static final char CHAR_SO_ALT =(char)0x0e;
	public static final char CHAR_SI =(char)0x0f;
	public static final char CHAR_DLE =(char)0x10;
	public static final char CHAR_SYN =(char)0x16;
	public static final char CHAR_ETB =(char)0x17;
	public static final char CHAR_CAN =(char)0x18;
	public static final char CHAR_EM =(char)0x19;
	public static final char CHAR_SUB =(char)0x1a;
	public static final char CHAR_ESC =(char)0x1b;
	public static final char CHAR_FS =(char)0x1c;
	public static final char CHAR_GS =(char)0x1d;
	public static final char CHAR_RS_ALT =(char)0x1e;
	public static final char CHAR_EXCLAM ='!';
	public static final char CHAR_QUOT ='"';
	public static final char CHAR_HASH ='#';
	public static final char CHAR_DOLLAR ='$';
	public static final char CHAR_PERCENT ='%';
	public static final char CHAR_AMP ='&';
	public static final char CHAR_APOS =(char)0x27;
	public static final char CHAR_RPAREN =(char)0x29;
	/**
	 * Icons shared by every instance. The first call to resetState loads all four at once, and
	 * ImageLine.paint picks one depending on whether the cursor is on its row and whether loading
	 * the picture failed.
	 */
	protected static Image IMAGE_TEXT;
	protected static Image IMAGE_TEXT_HIGHLIGHT;
	protected static Image BROKEN_IMAGE_TEXT;
	protected static Image BROKEN_IMAGE_TEXT_HIGHLIGHT;
	protected int pageIndex;
	protected int columnIndex;
	/**
	 * True only while processParagraph passes the first character run of a paragraph, so only that
	 * run gets the list or outline number prefix.
	 */
	protected boolean firstLineOfParagraph = false;
	protected int paragraphDepth = 0;
	protected boolean isOutlineNumbered = false;
	/**
	 * One counter per outline level, with level n stored at index n-1. processSection clears them
	 * at the start of each section and updates them for outline-numbered heading paragraphs.
	 */
	protected int[] outlineCounters = new int[9];
	/**
	 * List format flags. processSection clears them all for every paragraph and then sets the one
	 * matching the paragraph's list number format; getNumberingPrefix reads them in a fixed order
	 * and uses the first one that is set.
	 */
	protected boolean isBullet = false;
	protected boolean isArabicNumbered = false;
	protected boolean isRomanUpper = false;
	protected boolean isRomanLower = false;
	protected boolean isLetterUpper = false;
	protected boolean isLetterLower = false;
	protected boolean isOrdinal = false;
	protected boolean isWordNumber = false;
	protected boolean isWordOrdinal = false;
	protected boolean isTwoDigit = false;
	/**
	 * Running numbers, one per list format. processSection adds one to a counter while consecutive
	 * list entries keep the same list id and level, and restarts it at 1 when either changes.
	 */
	protected int decimalCounter = 0;
	protected int romanUpperCounter = 0;
	protected int romanLowerCounter = 0;
	protected int letterUpperCounter = 0;
	protected int letterLowerCounter = 0;
	protected int ordinalCounter = 0;
	protected int wordCounter = 0;
	protected int wordOrdinalCounter = 0;
	protected int twoDigitCounter = 0;
	/**
	 * Style index of the current paragraph. Values 1 to 9 are treated as heading levels whose
	 * style font size replaces the run's own size in getFontFor.
	 */
	protected int paragraphLevel = 0;
	/**
	 * Font size from the heading style's character properties, in the same half-point unit as
	 * run.getFontSize, so getFontFor halves it as well.
	 */
	protected int levelFontSize = 0;
	protected int footnoteCounter = 0;
	/**
	 * List level of the last list entry. processParagraphRun adds 3 to the indent for each level;
	 * only list entries set it, so the value carries over to later paragraphs until the next list
	 * entry.
	 */
	protected int listLevel = 0;
	/**
	 * Holds the row still being filled between calls. addStyledText pops before it pushes, so the
	 * stack never holds more than one element.
	 */
	protected Vector elementStack;
	protected HWPFDocument hwpfDocument;
	protected java.util.List pictures;
	protected FootnoteEndnoteTable noteTable;
	/**
	 * Number of picture characters seen so far; each ImageLine takes the current value as the
	 * index that getImage later looks up in pictures.
	 */
	protected int objectCounter;
	/**
	 * Footnotes whose reference marks have been laid out but whose text is still waiting. It is
	 * created on the first addFootnote and emptied by flushFootnotes.
	 */
	protected Vector footnoteList;
	/**
	 * Concatenated getText of every row in order. textOffsets records where each row starts, which
	 * is what search and hyperlink positions rely on.
	 */
	protected StringBuffer plainText;
	/**
	 * String copy of plainText, reused by getPlainText for as long as the lengths still match.
	 */
	protected String cachedText;

	public DocumentLayout(String fileName) throws Exception
	{
		super(fileName);
		resetState();
	}

	public DocumentLayout(OleDocument document) throws Exception
	{
		super(document);
		resetState();
	}

	/**
	 * Puts the per-layout state back to its starting values. Both constructors call this after the
	 * superclass constructor, so elementStack exists before any layout starts.
	 */
	protected void resetState()
	{
		this.pageIndex = 0;
		this.columnIndex = 0;
		this.hwpfDocument = null;
		this.pictures = null;

		// The images are static, so only the first instance pays for loading them; later instances
		// find IMAGE_TEXT already set and skip all four loads.
		if (IMAGE_TEXT == null) {
			IMAGE_TEXT = MSViewerMIDlet.getResourceImage("imageText.image");
			IMAGE_TEXT_HIGHLIGHT = MSViewerMIDlet.getResourceImage("imageText.highlight.image");
			BROKEN_IMAGE_TEXT = MSViewerMIDlet.getResourceImage("brokenImageText.image");
			BROKEN_IMAGE_TEXT_HIGHLIGHT = MSViewerMIDlet.getResourceImage("brokenImageText.highlight.image");
		}

		this.elementStack = new Vector();
		this.objectCounter = 0;
	}

	/**
	 * Field state shared between runs. It holds 0, or the char value of CHAR_DC3 or CHAR_DC4 that
	 * last switched it, and CHAR_NAK sets it back to 0. While it is CHAR_DC3, processParagraphRun
	 * drops ordinary text runs, and while it is not 0, tabs become dots and picture characters end
	 * their run.
	 */
	int specialCharMode = 0;

	/**
	 * Handles a run that POI marks as special, one character at a time. Most control characters
	 * and the listed punctuation produce nothing; a vertical tab adds a line separator, a picture
	 * character adds an image row, and the field characters change specialCharMode.
	 */
	protected void processSpecialChars(org.apache.poi.hwpf.usermodel.Paragraph paragraph, org.apache.poi.hwpf.usermodel.CharacterRun run, boolean inFootNote) throws Exception
	{
		String str = run.text();
		int size = str.length();
		ImageLine imageLine = null;

		int j = 0;

		while (j < size)
		{
			char c = str.charAt(j);

			switch (c)
			{
				case CHAR_NULL:
				case CHAR_STX:
				case CHAR_ETX:
				case CHAR_EOT:
				case CHAR_ENQ:
				case CHAR_ACK:
				case CHAR_BELL_ALT:
				case CHAR_BACKSPACE:
				case CHAR_LF:
				case CHAR_FORMFEED:
				case CHAR_SHIFT_OUT:
				case CHAR_SI:
				case CHAR_DLE:
				case CHAR_SYN:
				case CHAR_ETB:
				case CHAR_CAN:
				case CHAR_EM:
				case CHAR_SUB:
				case CHAR_ESC:
				case CHAR_FS:
				case CHAR_GS:
				case CHAR_RS_ALT:
				case CHAR_EXCLAM:
				case CHAR_QUOT:
				case CHAR_HASH:
				case CHAR_DOLLAR:
				case CHAR_PERCENT:
				case CHAR_AMP:
				case CHAR_APOS:
				case CHAR_RPAREN:
					break;
				
				case CHAR_VTAB:
					addStyledRun(0, new StringBuffer(com.synevio.ole.util.StringUtil.lineSeparator()), run);
					break;

				case CHAR_SOH:

					// Inside a field the picture character ends the whole call, so any characters
					// after it in this run are not looked at, including a following CHAR_NAK.
					if (this.specialCharMode != 0)
					{
						return;
					}

					// the text before the picture comes first
					Object pending = popElement();

					if (pending != null)
					{
						addRow((LayoutElement) pending);
					}

					// ImageLine.setConsumer adds the image row itself, so no separate addRow is
					// needed here. The post-increment makes the first picture index 0, the second
					// 1, and so on.
					imageLine = new ImageLine();
					imageLine.setImageIndex(this.objectCounter++);
					imageLine.setConsumer((LayoutContainer) getListener());

					break;

				case CHAR_DC3:
				case CHAR_DC4:
					this.specialCharMode = c;
					break;

				case CHAR_NAK:
					this.specialCharMode = 0;
					break;

				default:
					// Characters not named in any case are only logged in hex and never reach the
					// layout.
					MSViewerMIDlet.info("CharacterSpecial(0x" + Integer.toHexString(c) + ")");
					break;

			}

			j++;
		}

	}

	/**
	 * Breaks strBuffer into TextLine rows that share one font and color pair. It first resumes the
	 * pending line from elementStack; a pending element that is not a TextLine is added as a row
	 * first so the order of rows is kept. Any line that is not full at the end is pushed back, so
	 * the next run continues on the same screen line.
	 */
	protected void addStyledText(int indent, StringBuffer strBuffer, Font font, int fgColor, int bgColor) throws Exception
	{
		int len = strBuffer.length();
		LayoutContainer consumer = (LayoutContainer) getListener();
		Object o = popElement();
		TextLine textLine = null;

		if (o instanceof TextLine)
		{
			textLine = (TextLine) o;
		}
		else
		if (o != null)
		{
			addRow((LayoutElement) o);
			o = null;
		}

		// The font is scaled once for the whole buffer, so every line produced by this call uses
		// the same scaled font.
		Font scaledFont = ((LayoutContainer) getListener()).scaleFont(font);

		int i = 0;

		while (i < len)
		{
			if ((textLine == null) || textLine.isFull())
			{
				textLine = new TextLine();
				textLine.setConsumer(consumer);
			}

			// addRun returns how many characters of strBuffer it consumed, starting at i. When it
			// fills the line it adds that line as a row itself, and the isFull test above then
			// starts a fresh TextLine for the remaining text.
			i += textLine.addRun(strBuffer, indent, scaledFont, fgColor, bgColor, i);
		}

		if (textLine != null)
		{
			if (textLine.isFull())
			{
				addRow(textLine);
				textLine = null;
			}
			else
			{
				// Keeping the unfinished line on the stack is what joins several differently
				// styled runs of one paragraph into a single screen line.
				pushElement(textLine);
			}

		}

	}

	/**
	 * Maps a highlight color index to a packed color value through a fixed table. Indices 0 and 1
	 * give the same result, and any index outside 0 to 16 falls back to the value index 8 gives,
	 * which is also the default background used by addStyledRun and addPlainText.
	 */
	protected int mapColorIndex(int index)
	{
		switch (index)
		{
			case 0:
			case 1:
				return 0;
			case 2:
				return 255;
			case 3:
				return 65535;
			case 4:
				return 65280;
			case 5:
				return 16711935;
			case 6:
				return 16711680;
			case 7:
				return 16776960;
			case 8:
				return 16777215;
			case 9:
				return 128;
			case 10:
				return 32896;
			case 11:
				return 32768;
			case 12:
				return 8388736;
			case 13:
				return 8388608;
			case 14:
				return 8421376;
			case 15:
				return 8421504;
			case 16:
				return 12632256;
		}

		return 16777215;
	}

	/**
	 * Adds a run's text using the run's own formatting. The font comes from getFontFor, and the
	 * foreground from the run's 24-bit color after toRgbColor's byte swap. Text marked deleted
	 * gets a fixed color, and the background comes from the highlight table only when the run is
	 * highlighted.
	 */
	protected void addStyledRun(int indent, StringBuffer strBuffer, org.apache.poi.hwpf.usermodel.CharacterRun run) throws Exception
	{
		Font font = getFontFor(run);

		int fgColor = toRgbColor(run.getIco24());

		if (run.isMarkedDeleted())
		{
			// 8421504 has equal first and third bytes, so the byte swap in toRgbColor leaves it
			// unchanged.
			fgColor = toRgbColor(8421504);
		}

		int bgColor = run.isHighlighted() ? mapColorIndex(run.getHighlightedColor()) : 16777215;

		addStyledText(indent, strBuffer, font, fgColor, bgColor);
	}

	/**
	 * Adds text in the device default font with fixed colors. It is used for footnote and endnote
	 * bodies, which have no character run to take formatting from.
	 */
	protected void addPlainText(int indent, StringBuffer strBuffer) throws Exception
	{
		Font font = Font.getDefaultFont();
		int fgColor = 0;

		int bgColor = 16777215;

		addStyledText(indent, strBuffer, font, fgColor, bgColor);
	}

	protected void pushElement(Object object)
	{
		this.elementStack.addElement(object);
	}

	/**
	 * Returns the pending element without removing it, or null when nothing is pending.
	 */
	protected Object peekElement()
	{
		if (this.elementStack.size() > 0)
		{
			int i = this.elementStack.size() - 1;
			Object elem = this.elementStack.elementAt(i);
			return elem;
		}

		return null;
	}

	/**
	 * Removes and returns the pending element, or null when the stack is empty. Callers that end a
	 * line pop it and pass it to addRow so the unfinished line becomes a row.
	 */
	protected Object popElement()
	{
		if (this.elementStack.size() > 0)
		{
			int i = this.elementStack.size() - 1;
			Object elem = this.elementStack.elementAt(i);
			this.elementStack.removeElementAt(i);
			return elem;
		}

		return null;
	}

	protected void scanUrls(StringBuffer strBuffer)
	{
		String str = strBuffer.toString();

		int a;
		if ((a = str.indexOf("http://")) >= 0)
		{
			String url = "";
			int begin = a;

			for (int end = a; end < str.length(); end++)
			{
				char c = str.charAt(end);

				if (((c < 'a') || (c > 'z')) && ((c < 'A') || (c > 'Z')) && ((c < '0') || (c > '9')) && (c != '.') && (c != '+') && (c != '-'))
				{
					String cs = str.substring(begin, end);
					continue;
				}

			}

		}

	}

	/**
	 * Turns one character run into layout rows. Note references are handled first: a footnote
	 * reference outputs its mark and queues the note, then returns. An endnote reference outputs
	 * its mark and then goes on with the run. A run the note table reports as footnote text is
	 * dropped, since notes are output later from the table.
	 */
	protected void processParagraphRun(org.apache.poi.hwpf.usermodel.Paragraph paragraph, org.apache.poi.hwpf.usermodel.CharacterRun run, boolean inFootNote) throws Exception
	{
		NoteEntry element = this.noteTable.getFootnote(run.getStartOffset());

		if (element != null)
		{
			addStyledRun(0, new StringBuffer(element.mark), run);
			addFootnote(element);
			return;
		}

		if ((element = this.noteTable.getEndnote(run.getStartOffset())) != null)
		{
			addStyledRun(0, new StringBuffer(element.mark), run);
		}
		else if (this.noteTable.isFootnote(run.getStartOffset()))
		{
			return;
		}

		if (run.isSpecialCharacter())
		{
			processSpecialChars(paragraph, run, inFootNote);
		}
		else
		{
			// Between CHAR_DC3 and the next CHAR_DC4 or CHAR_NAK a field's code text is running,
			// and it is never shown.
			if (this.specialCharMode == CHAR_DC3)
			{
				return;
			}

			LayoutContainer consumer = (LayoutContainer) getListener();

			// For bullet paragraphs, filterControlChars removes most control characters; other
			// paragraphs keep their text unchanged here.
			String str = filterControlChars(run.text());

			if (this.firstLineOfParagraph)
			{
				String prefix = getNumberingPrefix();
				str = prefix + str;
			}

			StringBuffer strBuffer = new StringBuffer();

			// Indent in pixels: 2 per outline depth, 3 per list level, plus the paragraph's left
			// indent divided by 20. For example, outline depth 1, list level 2 and a left indent
			// of 720 give 2 + 6 + 36 = 44.
			int indent = 2 * getOutlineDepth() + 3 * this.listLevel + paragraph.getIndentFromLeft() / 20;

			int j = 0;

			while (j < str.length())
			{
				// The abort flag is checked for each character so long runs stop quickly. The
				// exception propagates, because processParagraph rethrows once aborted is set.
				if (this.aborted)
				{
					throw new com.synevio.ole.core.io.OleAbortException("user aborted");
				}

				char c = str.charAt(j);

				switch (c)
				{
					case CHAR_NULL:
					case CHAR_BELL:
					case CHAR_SHIFT_OUT:
						break;

					case CHAR_TAB:
						// A tab becomes four spaces. Because the DC3 case returned above, a
						// non-zero mode here can only be the field result mode, where a tab
						// becomes four dots instead.
						if (this.specialCharMode == 0)
						{
							strBuffer.append("    ");
						}
						else
						{
							strBuffer.append("....");
						}

						break;

					// A line end flushes the text buffered so far as a run and moves the pending
					// line into rows. When nothing is buffered it also adds a ParagraphMarkLine as
					// tall as the container's indent, which gives empty paragraphs a visible gap.
					case CHAR_VTAB:
					case CHAR_CR:
						if (strBuffer.length() > 0)
						{
							try
							{
								addStyledRun(indent, strBuffer, run);
								strBuffer = new StringBuffer();

								Object elem = popElement();

								if (elem != null)
								{
									addRow((LayoutElement) elem);
								}

							}
							catch (Exception e22)
							{
								MSViewerMIDlet.severe("2 addTextLines()", e22);
							}

						}
						else
						{
							Object elem = popElement();

							if (elem != null)
							{
								addRow((LayoutElement) elem);
							}

							ParagraphMarkLine paragraphMarkLine = new ParagraphMarkLine();

							paragraphMarkLine.setConsumer(consumer);
							paragraphMarkLine.setIndent(consumer.getIndent());
							addRow(paragraphMarkLine);
						}

						break;

					// A form feed flushes the buffered text and the pending line, then
					// flushAndBreak outputs the queued footnotes before the break row, so
					// footnotes appear at the end of the page that refers to them.
					case CHAR_FORMFEED:
						if (strBuffer.length() > 0)
						{
							addStyledRun(indent, strBuffer, run);
							strBuffer = new StringBuffer();
						}

						Object pending = popElement();

						if (pending != null)
						{
							addRow((LayoutElement) pending);
						}

						flushAndBreak();
						break;

					// Both characters are shown as an ordinary hyphen.
					case CHAR_RS:
					case CHAR_US:
						strBuffer.append(CHAR_HYPHEN);
						break;

					// Characters from U+0082 to U+009B, which have no glyph of their own, are
					// replaced by ASCII or Unicode look-alikes; U+0085 and U+2026 both become
					// three dots.
					case '\u0082':
						strBuffer.append(',');
						break;

					case '\u0083':
						strBuffer.append('f');
						break;

					case '\u0084':
						strBuffer.append('"');
						break;

					case '\u0085':
					case '\u2026':
						strBuffer.append("...");
						break;

					case '\u0086':
						strBuffer.append('\u2020');
						break;

					case '\u0087':
						strBuffer.append('\u2021');
						break;

					case '\u0088':
						strBuffer.append('\u0302');
						break;

					case '\u0089':
						strBuffer.append("1/1000");
						break;

					case '\u008b':
						strBuffer.append('<');
						break;

					case '\u0091':
						strBuffer.append('\u00b4');
						break;

					case '\u0092':
						strBuffer.append('\u0313');
						break;

					case '\u0093':
					case '\u0094':
						strBuffer.append('"');
						break;

					case '\u0095':
						strBuffer.append('\u00b7');
						break;

					case '\u0096':
						strBuffer.append('\u0335');
						break;

					case '\u0097':
						strBuffer.append('\u0336');
						break;

					case '\u0098':
						strBuffer.append('\u0360');
						break;

					case '\u0099':
						strBuffer.append("TM");
						break;

					case '\u009b':
						strBuffer.append('>');
						break;

					// A non-breaking space becomes a plain space, so fitChars can also break the
					// line there.
					case CHAR_NBSP:
						strBuffer.append(' ');
						break;

					default:
						strBuffer.append(c);
						break;
				}

				j++;
			}

			// Text left at the end of the run has no line end after it, so it goes in as a run and
			// stays on the pending line for the next run to continue.
			if (strBuffer.length() > 0)
			{
				try
				{
					addStyledRun(indent, strBuffer, run);
				}
				catch (Exception e2)
				{
					MSViewerMIDlet.severe("addTextLines()", e2);
				}

			}

		}

		// Yields after every run so other threads, such as the one handling the UI, get a turn
		// during long layouts.
		Thread.yield();
	}

	/**
	 * Builds a MIDP font from the run. Heading paragraphs (style 1 to 9) take their size from the
	 * style and the rest from the run; both are halved before FontSizes.toFontSize maps them, so a
	 * size of 24 is passed as 12. Only bold and underline are copied into the style, and the face
	 * is always proportional.
	 */
	protected Font getFontFor(org.apache.poi.hwpf.usermodel.CharacterRun run)
	{
		int pSize = 0;
		int pStyle = 0;

		if ((this.paragraphLevel != 0) && (this.paragraphLevel < 10))
		{
			pSize = com.synevio.ole.util.FontSizes.toFontSize(this.levelFontSize / 2);
		}
		else
		{
			pSize = com.synevio.ole.util.FontSizes.toFontSize(run.getFontSize() / 2);
		}

		if (run.isBold())
		{
			pStyle |= Font.STYLE_BOLD;
		}

		if (run.getUnderlineCode() != 0)
		{
			pStyle |= Font.STYLE_UNDERLINED;
		}

		return Font.getFont(Font.FACE_PROPORTIONAL, pStyle, pSize);
	}

	/**
	 * Swaps the lowest and third bytes of a packed color and keeps the middle byte, so 0x0000FF
	 * becomes 0xFF0000; -1 maps to 0.
	 */
	protected int toRgbColor(int palette)
	{
		if (palette == -1)
		{
			return 0;
		}

		return (palette & 0xFF) << 16 | palette & 0xFF00 | (palette & 0xFF0000) >> 16;
	}

	/**
	 * Lays out one paragraph run by run. Paragraphs that start before the footnote range are body
	 * text and are always laid out. Later paragraphs are laid out only when their text starts with
	 * CHAR_STX, and they are flagged inFootNote; all others return without output.
	 */
	protected void processParagraph(org.apache.poi.hwpf.usermodel.Paragraph paragraph) throws Exception
	{
		boolean inFootNote = false;
		this.footnoteCounter = 0;

		switch (paragraph.getStartOffset() < this.hwpfDocument.getFootnoteRange().getStartOffset() ? 1 : 0)
		{
			case 0:
				String str = paragraph.text();

				switch (str.charAt(0))
				{
					case CHAR_STX:
						inFootNote = true;
						break;

					default:
						return;
				}

				break;

			case 1:
				break;

			case 2:
				break;
		}

		int i = 0;

		while (i < paragraph.numCharacterRuns())
		{
			try
			{
				// Only run 0 gets the numbering prefix in processParagraphRun.
				if (i == 0)
				{
					this.firstLineOfParagraph = true;
				}
				else
				{
					this.firstLineOfParagraph = false;
				}

				processParagraphRun(paragraph, paragraph.getCharacterRun(i), inFootNote);

				if (this.aborted)
				{
					throw new com.synevio.ole.core.io.OleAbortException("user aborted");
				}
			}
			catch (Exception e)
			{
				// A failing run is logged and the loop moves on to the next one. An abort is
				// rethrown instead, so it reaches processSection and load.
				if (this.aborted)
				{
					throw e;
				}

				MSViewerMIDlet.severe("MSWordDocument.doParagraph() ", e);
			}

			i++;
		}

	}

	/**
	 * Thin wrappers over the POI table accessors that processSection uses to walk a table row by
	 * row.
	 */
	protected org.apache.poi.hwpf.usermodel.TableCell getTableCell(org.apache.poi.hwpf.usermodel.TableRow row, int i) throws Exception
	{
		return row.getCell(i);
	}

	protected org.apache.poi.hwpf.usermodel.TableRow getTableRow(org.apache.poi.hwpf.usermodel.Table table, int i) throws Exception
	{
		return table.getRow(i);
	}

	/**
	 * Finds the table that contains the paragraph at index begin of the section.
	 */
	protected org.apache.poi.hwpf.usermodel.Table getTable(org.apache.poi.hwpf.usermodel.Section section, int begin) throws Exception
	{
		return section.getTable(section.getParagraph(begin));
	}

	protected int findTableEnd(org.apache.poi.hwpf.usermodel.Section section, int begin) throws Exception
	{
		int currentPos = begin;

		org.apache.poi.hwpf.usermodel.Paragraph par;

		for (par = section.getParagraph(currentPos); par.isInTable(); par = section.getParagraph(currentPos++))
		{
		}

		return currentPos;
	}

	/**
	 * Walks the paragraphs of one section and computes heading, outline and list numbering state
	 * for each before it is laid out. Table paragraphs are collected into one TableSheet; the
	 * first paragraph after the table adds the sheet as a single row and is then laid out as
	 * usual.
	 */
	protected void processSection(org.apache.poi.hwpf.usermodel.Section section) throws Exception
	{
		TableSheet table = null;
		org.apache.poi.hwpf.usermodel.Table hwpfTable = null;
		org.apache.poi.hwpf.usermodel.TableRow hwpfRow = null;

		int nextRow = 0;
		int lastListIlfo = 0;
		int listIlfo = 0;
		int lastListIlvl = 0;
		int listIlvl = 0;

		int lastOutlineLevel = 0;

		// Outline numbering starts again in every section. The list ids and levels last seen are
		// locals, so list numbering also restarts in each new section.
		for (int i = 0; i < 9; i++)
		{
			this.outlineCounters[i] = 0;
		}

		int i = 0;

		while (i < section.numParagraphs())
		{
			try
			{
				// Every paragraph starts with no numbering format; the code below sets at most one
				// list flag, plus possibly isOutlineNumbered.
				this.isOutlineNumbered = false;
				this.isBullet = false;
				this.isArabicNumbered = false;
				this.isRomanUpper = false;
				this.isRomanLower = false;
				this.isLetterUpper = false;
				this.isLetterLower = false;
				this.isOrdinal = false;
				this.isWordNumber = false;
				this.isWordOrdinal = false;
				this.isTwoDigit = false;

				org.apache.poi.hwpf.usermodel.Paragraph par = section.getParagraph(i);

				this.paragraphLevel = par.getStyleIndex();

				if ((this.paragraphLevel > 0) && (this.paragraphLevel <= 9))
				{
					// Reads the heading style's font size, which getFontFor uses instead of the
					// run's size for headings.
					this.levelFontSize = this.hwpfDocument.getStyleSheet().getStyleDescription(this.paragraphLevel).getCHP().getHps();
				}

				boolean isList = par.isInList();

				// An outline-numbered heading is a list paragraph with level 9, list id 0 and a
				// heading style. Example with heading levels 1, 2, 1, 2: the counters give "1.",
				// "1.1.", then going back to level 1 clears index 1 and gives "2.", then the next
				// level 2 gives "2.1.".
				if ((par.getIlvl() == 9) && (par.getIlfo() == 0) && (isList) && (this.paragraphLevel > 0) && (this.paragraphLevel <= 9))
				{
					this.isOutlineNumbered = true;

					if (lastOutlineLevel > this.paragraphLevel)
					{
						// clear the counters of the deeper levels being left
						while (true)
						{
							// Counts down from the previous outline level and zeroes every index
							// from the current level up to that level minus one, which are the
							// counters of the deeper levels.
							lastOutlineLevel--;

							if (lastOutlineLevel < this.paragraphLevel)
							{
								break;
							}

							this.outlineCounters[lastOutlineLevel] = 0;
						}
					}
					else
					{
						lastOutlineLevel = this.paragraphLevel;
					}

					this.outlineCounters[(this.paragraphLevel - 1)] += 1;

					// A heading that starts deeper than any earlier heading gets 1 for each
					// missing parent level. For example, a first heading at level 3 sets counters
					// 0 to 2 to 1 and prints "1.1.1.".
					if (this.paragraphLevel > 1)
					{
						for (int j = this.paragraphLevel - 1; j >= 0; j--)
						{
							if (this.outlineCounters[j] == 0)
							{
								this.outlineCounters[j] = 1;
							}
						}
					}
				}

				if (par instanceof org.apache.poi.hwpf.usermodel.ListEntry)
				{
					// The number format is read for the paragraph's own list level. The switch
					// maps each known format value to one flag, and any other value leaves every
					// list flag false and the remembered list id and level unchanged.
					int numberFormat = par.getList().getNumberFormat((char) par.getIlvl());

					int ilfo = par.getIlfo();
					int ilvl = par.getIlvl();

					this.listLevel = par.getIlvl();

					switch (numberFormat)
					{
						case 0:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isArabicNumbered = true;
							break;

						case 23:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isBullet = true;
							break;

						case 1:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isRomanUpper = true;
							break;

						case 2:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isRomanLower = true;
							break;

						case 3:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isLetterUpper = true;
							break;

						case 4:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isLetterLower = true;
							break;

						case 6:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isWordNumber = true;
							break;

						case 5:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isOrdinal = true;
							break;

						case 7:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isWordOrdinal = true;
							break;

						case 22:
							listIlfo = ilfo;
							listIlvl = ilvl;
							this.isTwoDigit = true;
					}

					// The count goes on only while the list id and level are the same as the
					// previous numbered entry; otherwise it restarts at 1. Entries (1,0), (1,0),
					// (1,1), (1,0) give 1, 2, 1, 1, because only the last id and level pair is
					// remembered.
					if ((listIlfo == lastListIlfo) && (listIlvl == lastListIlvl))
					{
						if (this.isArabicNumbered)
						{
							this.decimalCounter += 1;
						}
						else if (this.isRomanUpper)
						{
							this.romanUpperCounter += 1;
						}
						else if (this.isRomanLower)
						{
							this.romanLowerCounter += 1;
						}
						else if (this.isLetterUpper)
						{
							this.letterUpperCounter += 1;
						}
						else if (this.isLetterLower)
						{
							this.letterLowerCounter += 1;
						}
						else if (this.isOrdinal)
						{
							this.ordinalCounter += 1;
						}
						else if (this.isWordNumber)
						{
							this.wordCounter += 1;
						}
						else if (this.isWordOrdinal)
						{
							this.wordOrdinalCounter += 1;
						}
						else if (this.isTwoDigit)
						{
							this.twoDigitCounter += 1;
						}

					}
					else
					{
						lastListIlfo = listIlfo;
						lastListIlvl = listIlvl;

						if (this.isArabicNumbered)
						{
							this.decimalCounter = 1;
						}
						else if (this.isRomanUpper)
						{
							this.romanUpperCounter = 1;
						}
						else if (this.isRomanLower)
						{
							this.romanLowerCounter = 1;
						}
						else if (this.isLetterUpper)
						{
							this.letterUpperCounter = 1;
						}
						else if (this.isLetterLower)
						{
							this.letterLowerCounter = 1;
						}
						else if (this.isOrdinal)
						{
							this.ordinalCounter = 1;
						}
						else if (this.isWordNumber)
						{
							this.wordCounter = 1;
						}
						else if (this.isWordOrdinal)
						{
							this.wordOrdinalCounter = 1;
						}
						else if (this.isTwoDigit)
						{
							this.twoDigitCounter = 1;
						}

					}

				}

				if ((par.isInTable()))
				{
					// The first table paragraph creates the sheet and loads the cells of the
					// table's first row; nextRow then points at the next row to load.
					if (table == null)
					{
						hwpfTable = getTable(section, i);

						nextRow = 0;
						hwpfRow = getTableRow(hwpfTable, nextRow++);
						table = new TableSheet(getFileName());

						if (hwpfRow != null)
						{
							int l = 0;

							while (l < hwpfRow.numCells())
							{
								table.addHwpfElement(hwpfRow.getCell(l));
								l++;
							}
						}

						table.setContainer((LayoutContainer) getListener());
					}

					// A row-end paragraph closes the current row and, if the table has more rows,
					// loads the next row's cells. Other table paragraphs are cell content and are
					// loaded into the current row.
					if (par.isTableRowEnd())
					{
						table.finishRow();

						if (nextRow < hwpfTable.numRows())
						{
							hwpfRow = getTableRow(hwpfTable, nextRow++);

							if (hwpfRow != null)
							{
								int l = 0;

								while (l < hwpfRow.numCells())
								{
									table.addHwpfElement(hwpfRow.getCell(l));
									l++;
								}
							}
						}

					}
					else
					{
						table.loadTable(this.hwpfDocument, hwpfRow, par);
					}

				}
				else
				{
					// The first paragraph outside the table adds the finished sheet as one row
					// before its own content, so the table keeps its place in the text.
					if (table != null)
					{
						addRow(table);
						table = null;
					}

					processParagraph(par);
				}
			}
			catch (Exception e1)
			{
				// A failing paragraph is logged and the section goes on; the abort check comes
				// after the catch, so an abort still stops the loop.
				MSViewerMIDlet.severe("MSWordDocument.doSection()", e1);
			}

			if (this.aborted)
			{
				throw new com.synevio.ole.core.io.OleAbortException("user aborted");
			}

			i++;
		}

	}

	/**
	 * Lays out a whole range from scratch. Offsets, plain text and the pending-row stack are reset
	 * first, so no state from an earlier layout is left. After all sections come the remaining
	 * footnotes and the endnotes, and then the hyperlinks, which need plainText and textOffsets to
	 * be complete.
	 */
	protected void processDocument(Range range) throws Exception
	{
		this.pageIndex = 0;
		this.columnIndex = 0;
		this.objectCounter = 0;
		this.plainText = new StringBuffer();
		this.cachedText = null;
		this.textOffsets = new Vector();

		this.elementStack.removeAllElements();

		if (range.numSections() > 0)
		{
			int i = 0;

			while (i < range.numSections())
			{
				processSection(range.getSection(i));

				if (this.aborted)
				{
					throw new com.synevio.ole.core.io.OleAbortException("user aborted");
				}

				i++;
			}

		}

		flushFootnotes();

		addEndnotes();

		buildHyperlinks();
	}

	/**
	 * Lays the document out again into a new row list. If that fails, the previous rows are put
	 * back so the view still has something to show.
	 */
	public void layoutDocument()
	{
		Vector tmpRows = this.rows;
		this.rows = new Vector();

		try
		{
			processDocument(this.hwpfDocument.getRange());
		}
		catch (Exception e1)
		{
			MSViewerMIDlet.warning("MSWordDocument.layout()", e1);
			this.rows = tmpRows;
		}

	}

	DocumentStream inputStream = null;
	/**
	 * Set by abortLoad and polled by the layout loops, which then throw OleAbortException.
	 */
	boolean aborted = false;

	/**
	 * Loads and lays out the document in a fixed order: open the stream, parse it with HWPF, build
	 * the note table, lay it out, then read the picture list. The abort state is checked between
	 * these phases. The finally block closes the stream and hides the loading dialog whether
	 * loading succeeds or fails. Failures reach the caller as exceptions, and a normal return is
	 * always true.
	 */
	public boolean load(Signal finishedSignal) throws Exception
	{
		try
		{
			this.footnoteList = null;
			long start = System.currentTimeMillis();

			this.inputStream = new DocumentStream(getPath());

			// finishedSignal is set as soon as the stream is open, before parsing starts, not when
			// loading ends.
			finishedSignal.set(true);

			// Registering the stream is what lets abortLoad reach it through AbortControl while
			// HWPF is still reading.
			com.synevio.ole.core.io.AbortControl.register(this.inputStream);

			this.hwpfDocument = new HWPFDocument(this.inputStream);
			this.noteTable = new FootnoteEndnoteTable(this.hwpfDocument);

			if (com.synevio.ole.core.io.AbortControl.isAborted(this.inputStream))
			{
				throw new com.synevio.ole.core.io.OleAbortException("User has aborted document reading.");
			}

			processDocument(this.hwpfDocument.getRange());

			if (com.synevio.ole.core.io.AbortControl.isAborted(this.inputStream))
			{
				throw new com.synevio.ole.core.io.OleAbortException("User has aborted document reading.");
			}

			// pictures is filled only after layout, so getImage finds it null if it is called
			// while the document is still being laid out.
			this.pictures = this.hwpfDocument.getPicturesTable().getAllPictures();

			if (com.synevio.ole.core.io.AbortControl.isAborted(this.inputStream))
			{
				throw new com.synevio.ole.core.io.OleAbortException("User has aborted document reading.");
			}

			MSViewerMIDlet.severe("word load: " + (System.currentTimeMillis() - start));
		}
		finally
		{
			if (this.inputStream != null)
			{
				this.inputStream.close();
			}
			MSViewerMIDlet.getLoadingDialog().hide();
		}

		return true;
	}

	/**
	 * Requests a stop. It sets the flag the layout loops poll and, when a stream is open, marks
	 * that stream as aborted through AbortControl so the checks in load fire.
	 */
	public void abortLoad()
	{
		this.aborted = true;

		MSViewerMIDlet.severe("MSWordDocument.abortLoad() input=NULL=>" + (this.inputStream == null));

		if (this.inputStream != null)
		{
			com.synevio.ole.core.io.AbortControl.abort(this.inputStream);
		}

	}

	/**
	 * Header and footer type codes passed in this order to WordHeaderFooterTable.getHeaderFooter.
	 */
	protected static int[] headerTypes =  { 4, 0, 1 };
	protected static int[] footerTypes =  { 5, 2, 3 };

	/**
	 * Joins the text of every header or footer of the given types, for each section in order and
	 * each type in array order, skipping those that are absent. The result is an empty string when
	 * there are none.
	 */
	public String getHeaderFooterText(int[] types)
	{
		String text = "";
		WordHeaderFooterTable hft = new WordHeaderFooterTable(this.hwpfDocument);

		if (hft != null)
		{
			int number = this.hwpfDocument.getSectionTable().getSections().size();

			Range hf = null;

			for (int i = 0; i < number; i++)
			{
				for (int j = 0; j < types.length; j++)
				{
					hf = hft.getHeaderFooter(i, types[j]);

					if (hf != null)
					{
						text = text + hf.text();
					}
				}

			}

		}

		return text;
	}

	/**
	 * The sheet argument is ignored; the result is the same for the whole document.
	 */
	public String getHeaderText(Object sheet)
	{
		return getHeaderFooterText(headerTypes);
	}

	public String getFooterText(Object sheet)
	{
		return getHeaderFooterText(footerTypes);
	}

	/**
	 * Decodes picture i of the picture list into a MIDP image. BMP data first gets a file header
	 * from DIB.addBMPHeader, and all other types are passed on as they are. An index past the end,
	 * missing data, a decoding failure or any exception gives null.
	 */
	public Image getImage(int i)
	{
		try
		{
			MSViewerMIDlet.fine("MSWordDocument().getImage(" + i + ")");

			if (this.pictures != null)
			{
				java.util.List picTable = this.pictures;

				if (picTable != null)
				{
					Image retval = null;

					if (i >= picTable.size())
					{
						MSViewerMIDlet.severe("No image number " + i);
						return null;
					}

					org.apache.poi.hwpf.usermodel.Picture pic;

					pic = (org.apache.poi.hwpf.usermodel.Picture) picTable.get(i);

					MSViewerMIDlet.fine("loaded WordAbstractImage");

					byte[] pictureData = null;

					if (pic.suggestPictureType() == PictureType.BMP)
					{
						pictureData = DIB.addBMPHeader(pic.getContent());

						MSViewerMIDlet.fine("DIB Image");
					}
					else
					{
						pictureData = pic.getContent();
						MSViewerMIDlet.fine("abstractImage.getDataStream()");
					}

					if (pictureData == null)
					{
						MSViewerMIDlet.severe("WordAbstractImage.getDataStream() returned NULL");
						return null;
					}

					MSViewerMIDlet.fine("Image.createImage(length=" + pictureData.length + ")");
					retval = null;

					try
					{
						retval = Image.createImage(pictureData, 0, pictureData.length);
					}
					catch (Exception e1)
					{
						MSViewerMIDlet.severe("getImage() " + e1.toString());
						return null;
					}

					MSViewerMIDlet.fine("created image");

					return retval;
				}
				else
				{
					MSViewerMIDlet.fine("Whoops!  no images");
				}
			}
			else
			{
				MSViewerMIDlet.severe("ERROR: imageTable not loaded");
			}

		}
		catch (Exception e2)
		{
			MSViewerMIDlet.severe("MSWordDocument.getImage() caught " + e2);
		}

		return null;
	}

	/**
	 * Adds every endnote at the end of the document after one separator. Each note becomes its
	 * mark plus its text, followed by a paragraph mark row.
	 */
	protected void addEndnotes() throws Exception
	{
		NoteEntry[] notes = this.noteTable.getEndnotes();

		if ((notes != null) && (notes.length > 0))
		{
			ParagraphMarkLine separator = new ParagraphMarkLine();
			separator.setConsumer((LayoutContainer) getListener());
			addRow(separator);

			int i = 0;

			while (i < notes.length)
			{
				StringBuffer buff = new StringBuffer(notes[i].mark);
				buff.append(notes[i].text);

				addPlainText(0, buff);

				// Popping moves the note's last unfinished line into rows, so the next note starts
				// on a new line.
				LayoutElement elem = (LayoutElement) popElement();

				if (elem != null)
				{
					addRow(elem);
				}

				ParagraphMarkLine paragraphMarkLine = new ParagraphMarkLine();

				paragraphMarkLine.setConsumer((LayoutContainer) getListener());
				addRow(paragraphMarkLine);

				i++;
			}

		}

	}

	/**
	 * Outputs all queued footnotes after two separator rows, each as mark plus text followed by a
	 * paragraph mark. Null entries are logged and skipped, and the list is emptied afterwards, so
	 * notes output at a page break are not output again at the end of the document.
	 */
	protected void flushFootnotes() throws Exception
	{
		if ((this.footnoteList != null) && (this.footnoteList.size() > 0))
		{
			ParagraphMarkLine separator = new ParagraphMarkLine();
			separator.setConsumer((LayoutContainer) getListener());

			addRow(separator);
			separator = new ParagraphMarkLine();
			separator.setConsumer((LayoutContainer) getListener());
			addRow(separator);

			int i = 0;

			while (i < this.footnoteList.size())
			{
				NoteEntry foot = (NoteEntry) this.footnoteList.elementAt(i);

				if (foot == null)
				{
					MSViewerMIDlet.severe("null footnote");
				}
				else
				{
					StringBuffer buff = new StringBuffer(foot.mark);
					buff.append(foot.text);

					addPlainText(0, buff);

					LayoutElement elem = (LayoutElement) popElement();

					if (elem != null)
					{
						addRow(elem);
					}

					ParagraphMarkLine paragraphMarkLine = new ParagraphMarkLine();

					paragraphMarkLine.setConsumer((LayoutContainer) getListener());
					addRow(paragraphMarkLine);

				}

				i++;
			}

			this.footnoteList.removeAllElements();
		}

	}

	/**
	 * Ends a page: queued footnotes first, then a LineBreakLine row.
	 */
	protected void flushAndBreak() throws Exception
	{
		flushFootnotes();

		LineBreakLine lineBreakLine = new LineBreakLine();
		lineBreakLine.setConsumer((LayoutContainer) getListener());

		addRow(lineBreakLine);
	}

	protected void addFootnote(NoteEntry footnote)
	{
		if (this.footnoteList == null)
		{
			this.footnoteList = new Vector();
		}

		this.footnoteList.addElement(footnote);
	}

	/**
	 * Entry k is the length of plainText just before row k was added, so it runs in parallel with
	 * the rows and ascends.
	 */
	protected Vector textOffsets;

	/**
	 * Adds a row and records where its text begins. Rows "abc", a mark with one character, and
	 * "de" give offsets 0, 3 and 4, and plainText holds six characters. A row with no text still
	 * gets an entry, equal to the next row's.
	 */
	protected void addRow(LayoutElement row)
	{
		super.addRow(row);

		this.textOffsets.addElement(new Integer(this.plainText.length()));

		String text = row.getText();

		if ((text != null) && (text.length() > 0))
		{
			this.plainText.append(text);
		}

	}

	/**
	 * Shared result meaning "no position"; callers get this same instance back every time.
	 */
	protected static final Point NO_POSITION = new Point(-1, -1);

	/**
	 * Binary search over rows begin to end-1 for the row whose text contains offset; it returns
	 * (column, row). With the offsets 0, 3, 4 above and offset 5, it tests row 1, which covers 3
	 * up to 4, moves up, and finds row 2 covering 4 up to 6, giving (1, 2). Rows with empty text
	 * never match.
	 */
	protected Point findPositionByOffset(int end, int begin, int offset)
	{
		int idx;

		while (end > begin)
		{
			idx = (end + begin) / 2;

			int lineBegin = ((Integer) this.textOffsets.elementAt(idx)).intValue();
			int lineEnd = lineBegin + getRowAt(idx).getText().length();

			System.out.println("binsrch, begin=" + lineBegin + ",end=" + lineEnd);

			if (offset < lineBegin)
			{
				end = idx;
				continue;
			}

			if (offset < lineEnd)
			{
				return new Point(offset - lineBegin, idx);
			}

			begin = idx + 1;
		}

		return NO_POSITION;
	}

	/**
	 * Searches all rows; an offset below 0 or past the end of the text gives NO_POSITION.
	 */
	protected Point offsetToPosition(int offset)
	{
		return findPositionByOffset(this.textOffsets.size(), 0, offset);
	}

	/**
	 * Only the length is compared. That is enough because plainText is only appended to, and
	 * processDocument clears cachedText whenever it replaces plainText.
	 */
	protected String getPlainText()
	{
		if ((this.cachedText == null) || (this.cachedText.length() != this.plainText.length()))
		{
			this.cachedText = this.plainText.toString();
		}

		return this.cachedText;
	}

	/**
	 * Converts a (column, row) point to a plain-text offset from the row's start. A non-zero
	 * column at or past the row's end offset is clamped to one before it: a row starting at 4 with
	 * end offset 2 maps column 5 to 5.
	 */
	protected int positionToOffset(Point position)
	{
		LayoutElement line = (LayoutElement) this.rows.elementAt(position.y);
		int lineBegin = ((Integer) this.textOffsets.elementAt(position.y)).intValue();

		int offset;

		if ((position.x != 0) && (position.x >= line.getEndOffset()))
		{
			offset = lineBegin + (line.getEndOffset() - 1);
		}
		else
		{
			offset = lineBegin + position.x;
		}

		return offset;
	}

	/**
	 * Case-sensitive search of the plain text from the offset of searchFrom. A match may span
	 * rows. Wrapping to the start is tried only when nothing was found and the search did not
	 * already start at 0.
	 */
	public Point findText(String searchText, Point searchFrom, boolean wrapAround)
	{
		int offset = positionToOffset(searchFrom);
		int nextMatch = getPlainText().indexOf(searchText, offset);

		if ((nextMatch < 0) && (wrapAround) && (offset != 0))
		{
			nextMatch = getPlainText().indexOf(searchText, 0);
		}

		if (nextMatch < 0)
		{
			return NO_POSITION;
		}

		return offsetToPosition(nextMatch);
	}

	/**
	 * -1 until setCursor runs; with that value getCursor returns NO_POSITION, because the binary
	 * search finds no row for a negative offset.
	 */
	protected int cursorOffset = -1;
	protected ObjectList cursorBookmarks = new ObjectList();

	public void setCursor(Point position)
	{
		this.cursorOffset = positionToOffset(position);
	}

	public Point getCursor()
	{
		return offsetToPosition(this.cursorOffset);
	}

	/**
	 * Stores the bookmark as a plain-text offset, so it survives a new layout of the same text; it
	 * also moves the stored cursor to that position.
	 */
	public void addBookmark(int bookmarkID, Point position)
	{
		this.cursorOffset = positionToOffset(position);
		this.cursorBookmarks.put(bookmarkID, new Integer(this.cursorOffset));
	}

	/**
	 * An IndexOutOfBoundsException from the lookup is answered with (-1, -1).
	 */
	public Point getBookmark(int bookmarkID)
	{
		try
		{
			int offset = ((Integer) this.cursorBookmarks.get(bookmarkID)).intValue();
			return offsetToPosition(offset);
		}
		catch (IndexOutOfBoundsException e)
		{
			return new Point(-1, -1);
		}

	}

	public void clearBookmarks()
	{
		for (int i = 0; i < this.cursorBookmarks.size(); i++)
		{
			this.cursorBookmarks.remove(i);
		}

	}

	/**
	 * Prepends len spaces: padLeft(2, "1.1.") returns "  1.1.".
	 */
	protected String padLeft(int len, String str)
	{
		int i = 0;

		while (i < len)
		{
			str = " " + str;
			i++;
		}

		return str;
	}

	/**
	 * For bullet paragraphs only, drops control characters except tab, vertical tab, form feed,
	 * bell, shift out and the two hyphen characters. Any carriage return is removed wherever it
	 * was and one is appended at the end: "A\rB" becomes "AB\r". Other paragraphs are returned
	 * unchanged.
	 */
	protected String filterControlChars(String word)
	{
		String ret = "";
		int i;

		if (this.isBullet)
		{
			int len = word.length();
			i = 0;
			int j = 0;

			while (j < len)
			{
				char c = word.charAt(j);
				if ((c > CHAR_US) || (c == CHAR_BELL) || (c == CHAR_FORMFEED) || (c == CHAR_VTAB) || (c == CHAR_SHIFT_OUT) || (c == CHAR_RS) || (c == CHAR_US) || (c == CHAR_TAB))
				{
					ret = ret + c;
					i++;
				}

				j++;
			}

			// only the run that ends the paragraph ends the line
			if (word.indexOf(CHAR_CR) >= 0)
			{
				ret = ret + '\r';
			}

		}
		else
		{
			ret = word;
		}

		return ret;
	}

	/**
	 * Chooses the prefix for the first run of a paragraph. Bullets are checked first, then each
	 * list format, and outline numbering last, so a list entry that is also an outline heading
	 * shows its list number. The result is an empty string when no flag is set.
	 */
	protected String getNumberingPrefix()
	{
		char VERTICAL_BULLET = '\u00b7';
		String prefix = "";

		if (this.isBullet)
		{
			prefix = VERTICAL_BULLET + " ";
			return prefix;
		}

		if (this.isArabicNumbered)
		{
			prefix = String.valueOf(this.decimalCounter) + ". ";
			return prefix;
		}

		if (this.isRomanUpper)
		{
			return getRomanUpper();
		}

		if (this.isRomanLower)
		{
			return getRomanLower();
		}

		if (this.isLetterUpper)
		{
			return getLetterUpper();
		}

		if (this.isLetterLower)
		{
			return getLetterLower();
		}

		if (this.isOrdinal)
		{
			return getOrdinal();
		}

		if (this.isWordNumber)
		{
			return getWordNumber();
		}

		if (this.isWordOrdinal)
		{
			return getWordOrdinal();
		}

		if (this.isTwoDigit)
		{
			return getTwoDigit();
		}

		if (this.isOutlineNumbered)
		{
			return getOutlineNumber();
		}

		return prefix;
	}

	/**
	 * Counters 1 to 10 use literal strings; any other value goes through POI's NumberFormatter,
	 * and the same ". " suffix is added.
	 */
	protected String getRomanUpper()
	{
		String prefix = "";

		switch (this.romanUpperCounter)
		{
			case 1:
				prefix = "I. ";
				break;

			case 2:
				prefix = "II. ";
				break;

			case 3:
				prefix = "III. ";
				break;

			case 4:
				prefix = "IV. ";
				break;

			case 5:
				prefix = "V. ";
				break;

			case 6:
				prefix = "VI. ";
				break;

			case 7:
				prefix = "VII. ";
				break;

			case 8:
				prefix = "VIII. ";
				break;

			case 9:
				prefix = "IX. ";
				break;

			case 10:
				prefix = "X. ";
				break;

			default:
				prefix = NumberFormatter.getNumber(this.romanUpperCounter, 1) + ". "; // upper roman
		}

		return prefix;
	}

	protected String getRomanLower()
	{
		String prefix = "";

		switch (this.romanLowerCounter)
		{
			case 1:
				prefix = "i. ";
				break;

			case 2:
				prefix = "ii. ";
				break;

			case 3:
				prefix = "iii. ";
				break;

			case 4:
				prefix = "iv. ";
				break;

			case 5:
				prefix = "v. ";
				break;

			case 6:
				prefix = "vi. ";
				break;

			case 7:
				prefix = "vii. ";
				break;

			case 8:
				prefix = "viii. ";
				break;

			case 9:
				prefix = "ix. ";
				break;

			case 10:
				prefix = "x. ";
				break;

			default:
				prefix = NumberFormatter.getNumber(this.romanLowerCounter, 2) + ". "; // lower roman
		}

		return prefix;
	}

	/**
	 * Counters 1 to 10 are literal letters; above that toLetters is used, so 27 gives "AA. ".
	 */
	protected String getLetterUpper()
	{
		String prefix = "";

		switch (this.letterUpperCounter)
		{
			case 1:
				prefix = "A. ";
				break;

			case 2:
				prefix = "B. ";
				break;

			case 3:
				prefix = "C. ";
				break;

			case 4:
				prefix = "D. ";
				break;

			case 5:
				prefix = "E. ";
				break;

			case 6:
				prefix = "F. ";
				break;

			case 7:
				prefix = "G. ";
				break;

			case 8:
				prefix = "H. ";
				break;

			case 9:
				prefix = "I. ";
				break;

			case 10:
				prefix = "J. ";
				break;

			default:
				prefix = toLetters(this.letterUpperCounter) + ". ";
		}

		return prefix;
	}

	/**
	 * Same as getLetterUpper but lowercase, so 28 gives "bb. ".
	 */
	protected String getLetterLower()
	{
		String prefix = "";

		switch (this.letterLowerCounter)
		{
			case 1:
				prefix = "a. ";
				break;

			case 2:
				prefix = "b. ";
				break;

			case 3:
				prefix = "c. ";
				break;

			case 4:
				prefix = "d. ";
				break;

			case 5:
				prefix = "e. ";
				break;

			case 6:
				prefix = "f. ";
				break;

			case 7:
				prefix = "g. ";
				break;

			case 8:
				prefix = "h. ";
				break;

			case 9:
				prefix = "i. ";
				break;

			case 10:
				prefix = "j. ";
				break;

			default:
				prefix = toLetters(this.letterLowerCounter).toLowerCase() + ". ";
		}

		return prefix;
	}

	/**
	 * Literal for 1 to 4; above that toOrdinal, so 12 gives "12th " and 22 gives "22nd ".
	 */
	protected String getOrdinal()
	{
		String prefix = "";

		switch (this.ordinalCounter)
		{
			case 1:
				prefix = "1st ";
				break;

			case 2:
				prefix = "2nd ";
				break;

			case 3:
				prefix = "3rd ";
				break;

			case 4:
				prefix = "4th ";
				break;

			default:
				prefix = toOrdinal(this.ordinalCounter) + " ";
		}

		return prefix;
	}

	/**
	 * Literal for 1 to 4; above that toWords, so 21 gives "Twenty-One ".
	 */
	protected String getWordNumber()
	{
		String prefix = "";

		switch (this.wordCounter)
		{
			case 1:
				prefix = "One ";
				break;

			case 2:
				prefix = "Two ";
				break;

			case 3:
				prefix = "Three ";
				break;

			case 4:
				prefix = "Four ";
				break;

			default:
				prefix = toWords(this.wordCounter) + " ";
		}

		return prefix;
	}

	/**
	 * Literal for 1 to 4; above that toWordOrdinal, so 21 gives "Twenty-First ".
	 */
	protected String getWordOrdinal()
	{
		String prefix = "";

		switch (this.wordOrdinalCounter)
		{
			case 1:
				prefix = "First ";
				break;

			case 2:
				prefix = "Second ";
				break;

			case 3:
				prefix = "Third ";
				break;

			case 4:
				prefix = "Fourth ";
				break;

			default:
				prefix = toWordOrdinal(this.wordOrdinalCounter) + " ";
		}

		return prefix;
	}

	/**
	 * Numbers below 10 get a leading zero: 7 gives "07 " and 12 gives "12 ".
	 */
	protected String getTwoDigit()
	{
		String prefix = "";

		switch (this.twoDigitCounter)
		{
			case 1:
				prefix = "01 ";
				break;

			case 2:
				prefix = "02 ";
				break;

			case 3:
				prefix = "03 ";
				break;

			case 4:
				prefix = "04 ";
				break;

			default:
				prefix = (this.twoDigitCounter < 10 ? "0" : "") + this.twoDigitCounter + " ";
		}

		return prefix;
	}

	// A..Z, then AA..ZZ, AAA.. as Word counts on
	protected static String toLetters(int number)
	{
		// The letter is repeated (number-1)/26+1 times: 28 gives (27)/26+1 = 2 copies of 'A' +
		// 27%26 = 'B', that is "BB".
		StringBuffer letters = new StringBuffer();

		for (int i = 0; i <= (number - 1) / 26; i++)
		{
			letters.append((char) ('A' + (number - 1) % 26));
		}

		return letters.toString();
	}

	/**
	 * Numbers whose tens digit is 1 always take "th", so 11 and 112 give "11th" and "112th", while
	 * 23 gives "23rd".
	 */
	protected static String toOrdinal(int number)
	{
		int last = (number % 100 / 10 == 1) ? 0 : number % 10;

		return number + ((last == 1) ? "st" : (last == 2) ? "nd" : (last == 3) ? "rd" : "th");
	}

	/**
	 * WORD_UNITS covers 0 to 19, where index 0 is empty so zero parts add no word; WORD_TENS is
	 * used only from index 2 up.
	 */
	protected static final String[] WORD_UNITS = { "", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen" };
	protected static final String[] WORD_TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety" };

	/**
	 * Builds the English words by recursion over thousands, hundreds and the last two digits,
	 * joining tens and units with a hyphen. 1215 gives "One Thousand Two Hundred Fifteen"; 0 gives
	 * an empty string.
	 */
	protected static String toWords(int number)
	{
		if (number >= 1000)
		{
			return toWords(number / 1000) + " Thousand" + ((number % 1000 > 0) ? " " + toWords(number % 1000) : "");
		}

		if (number >= 100)
		{
			return WORD_UNITS[number / 100] + " Hundred" + ((number % 100 > 0) ? " " + toWords(number % 100) : "");
		}

		if (number >= 20)
		{
			return WORD_TENS[number / 10] + ((number % 10 > 0) ? "-" + WORD_UNITS[number % 10] : "");
		}

		return WORD_UNITS[number];
	}

	/**
	 * Parallel arrays: a cardinal ending at index i is replaced by the ordinal at the same index,
	 * and the first match in array order wins.
	 */
	protected static final String[] WORD_CARDINAL_ENDS = { "One", "Two", "Three", "Five", "Eight", "Nine", "Twelve" };
	protected static final String[] WORD_ORDINAL_ENDS = { "First", "Second", "Third", "Fifth", "Eighth", "Ninth", "Twelfth" };

	/**
	 * Turns the cardinal words into an ordinal by swapping the last word's ending: 42 gives
	 * "Forty-Second", 30 gives "Thirtieth" through the "y" rule, and 11 gives "Eleventh" through
	 * the plain "th" rule.
	 */
	protected static String toWordOrdinal(int number)
	{
		String words = toWords(number);

		for (int i = 0; i < WORD_CARDINAL_ENDS.length; i++)
		{
			if (words.endsWith(WORD_CARDINAL_ENDS[i]))
			{
				return words.substring(0, words.length() - WORD_CARDINAL_ENDS[i].length()) + WORD_ORDINAL_ENDS[i];
			}
		}

		if (words.endsWith("y"))
		{
			return words.substring(0, words.length() - 1) + "ieth";
		}

		return words + "th";
	}

	/**
	 * Finds the longest run of non-zero counters starting at index 0 and joins them with dots,
	 * padded left by one space per level below the top. Counters 2, 1, 0 give " 2.1. ". The result
	 * is an empty string when counter 0 is zero.
	 */
	protected String getOutlineNumber()
	{
		int[] counters = new int[9];
		String number = "";

		for (int i = 0; i < 9; i++)
		{
			counters[i] = this.outlineCounters[i];
		}

		if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5] * counters[6] * counters[7] * counters[8]) != 0)
		{
			number = padLeft(8, counters[0] + "." + counters[1] + "." + counters[2] + "." + counters[3] + "." + counters[4] + "." + counters[5] + "." + counters[6] + "." + counters[7] + "." + counters[8] + ". ");
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5] * counters[6] * counters[7]) != 0)
		{
			number = padLeft(7, counters[0] + "." + counters[1] + "." + counters[2] + "." + counters[3] + "." + counters[4] + "." + counters[5] + "." + counters[6] + "." + counters[7] + ". ");
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5] * counters[6]) != 0)
		{
			number = padLeft(6, counters[0] + "." + counters[1] + "." + counters[2] + "." + counters[3] + "." + counters[4] + "." + counters[5] + "." + counters[6] + ". ");
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5]) != 0)
		{
			number = padLeft(5, counters[0] + "." + counters[1] + "." + counters[2] + "." + counters[3] + "." + counters[4] + "." + counters[5] + ". ");
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4]) != 0)
		{
			number = padLeft(4, counters[0] + "." + counters[1] + "." + counters[2] + "." + counters[3] + "." + counters[4] + ". ");
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3]) != 0)
		{
			number = padLeft(3, counters[0] + "." + counters[1] + "." + counters[2] + "." + counters[3] + ". ");
		}
		else if ((counters[0] * counters[1] * counters[2]) != 0)
		{
			number = padLeft(2, counters[0] + "." + counters[1] + "." + counters[2] + ". ");
		}
		else if ((counters[0] * counters[1]) != 0)
		{
			number = padLeft(1, counters[0] + "." + counters[1] + ". ");
		}
		else if (counters[0] != 0)
		{
			number = counters[0] + ". ";
		}

		return number;
	}

	/**
	 * Uses the same product test as getOutlineNumber and returns the number of non-zero levels
	 * minus one, so counters 2, 1, 0 give 1. processParagraphRun turns this into 2 pixels of
	 * indent per level.
	 */
	protected int getOutlineDepth()
	{
		int[] counters = new int[9];
		int depth = 0;

		for (int i = 0; i < 9; i++)
		{
			counters[i] = this.outlineCounters[i];
		}

		if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5] * counters[6] * counters[7] * counters[8]) != 0)
		{
			depth = 8;
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5] * counters[6] * counters[7]) != 0)
		{
			depth = 7;
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5] * counters[6]) != 0)
		{
			depth = 6;
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4] * counters[5]) != 0)
		{
			depth = 5;
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3] * counters[4]) != 0)
		{
			depth = 4;
		}
		else if ((counters[0] * counters[1] * counters[2] * counters[3]) != 0)
		{
			depth = 3;
		}
		else if ((counters[0] * counters[1] * counters[2]) != 0)
		{
			depth = 2;
		}
		else if ((counters[0] * counters[1]) != 0)
		{
			depth = 1;
		}
		else if (counters[0] != 0)
		{
			depth = 0;
		}

		return depth;
	}

	/**
	 * Filled by buildHyperlinks at the end of processDocument; until then it is null and
	 * findHyperlinkAt returns null.
	 */
	protected Vector hyperlinks;

	/**
	 * Linear scan that returns the first link whose range contains the point.
	 */
	protected HyperlinkRange findHyperlinkAt(Point position)
	{
		if (this.hyperlinks == null)
		{
			return null;
		}

		for (int i = 0; i < this.hyperlinks.size(); i++)
		{
			HyperlinkRange hyperlink = (HyperlinkRange) this.hyperlinks.elementAt(i);

			if (hyperlink.contains(position))
			{
				return hyperlink;
			}
		}

		return null;
	}

	public String getHyperlinkText(Point position)
	{
		HyperlinkRange hyperlink;

		if ((hyperlink = findHyperlinkAt(position)) != null)
		{
			return hyperlink.text;
		}

		return null;
	}

	/**
	 * Scans the plain text for links with LinkScanner and stores each match as start and end
	 * points.
	 */
	protected void buildHyperlinks()
	{
		this.hyperlinks = new Vector();
		// x and y hold the begin and end offsets of the found link in the plain text
		Point range = new Point();
		// The end offset is inclusive, hence range.y + 1 in the substring; the next scan resumes
		// just past it, so matches never overlap. The method returns once scanMatch reports
		// NO_MATCH.
		String text = getPlainText();
		int from = 0;

		while (true)
		{
			int type;

			if ((type = LinkScanner.scanMatch(this.plainText, from, range)) == LinkScanner.NO_MATCH)
			{
				System.out.println("EOS found");
				return;
			}

			String linkText = text.substring(range.x, range.y + 1);
			HyperlinkRange hyperlink = new HyperlinkRange(offsetToPosition(range.x), offsetToPosition(range.y), type, linkText);
			System.out.println(hyperlink);
			this.hyperlinks.addElement(hyperlink);
			from = range.y + 1;
		}
	}

	class LineBreakLine implements LayoutElement
	{
		protected LayoutContainer consumer;
		protected int lineNumber;
		protected static final int LINE_COLOR = 12632256;
		protected static final int HEIGHT = 17;
		protected static final int LINE_OFFSET = 8;
		protected static final int MARGIN = 8;
		protected static final String LINE_BREAK_TEXT = "\002";

		public LineBreakLine()
		{
		}

		public int getLineNumber()
		{
			return this.lineNumber;
		}

		public void setLineNumber(int ln)
		{
			this.lineNumber = ln;
		}

		public void setConsumer(LayoutContainer consumer)
		{
			this.consumer = consumer;
		}

		/**
		 * Clears the consumer only when the caller owns it, so one container releasing rows cannot
		 * detach a row from another container.
		 */
		public void clearConsumer(LayoutContainer owner)
		{
			if (this.consumer == owner)
			{
				this.consumer = null;
			}

		}

		/**
		 * Rows can be painted downward from loc.y or upward from it. The line is drawn 8 pixels
		 * inside the row in either direction, and loc.y is moved past the row for the next one.
		 */
		public void paint(Graphics gc, Point loc, Point cursorPosition, Selection sel, boolean goingDown)
		{
			int locYStart = loc.y;
			int locYEnd = locYStart;
			int lineY = locYStart;

			if (goingDown)
			{
				locYEnd += HEIGHT;
				lineY += LINE_OFFSET;
			}
			else
			{
				locYEnd -= HEIGHT;
				lineY -= LINE_OFFSET;
			}

			gc.setColor(LINE_COLOR);

			gc.drawLine(MARGIN, lineY, this.consumer.getWidth() - MARGIN, lineY);

			loc.y = locYEnd;
		}

		public void setMargin(int leftMargin)
		{
		}

		public int getHeight()
		{
			return HEIGHT;
		}

		public boolean isFull()
		{
			return true;
		}

		public void release()
		{
		}

		/**
		 * End offset 0 makes positionToOffset treat only column 0 as inside this row.
		 */
		public int getEndOffset()
		{
			return 0;
		}

		public String getText()
		{
			return LINE_BREAK_TEXT;
		}

		public String toString()
		{
			StringBuffer buff = new StringBuffer();

			buff.append("LineBreakLine()");
			buff.append("\n.lineNumber=");
			buff.append(this.lineNumber);

			return buff.toString();
		}

		public int searchFrom(String searchText, int from)
		{
			return -1;
		}
	}

	/**
	 * Blank vertical gap used for paragraph ends and note separators. Its height is whatever
	 * setIndent gave it, and 0 when setIndent was never called, so separators built without it
	 * take no space.
	 */
	class ParagraphMarkLine implements LayoutElement
	{
		protected static final int DEFAULT_INDENT = 20;
		protected LayoutContainer consumer;
		protected int lineNumber;
		protected int indent = 0;

		protected static final String LINE_BREAK_TEXT = "\002";

		public ParagraphMarkLine()
		{
		}

		public int getLineNumber()
		{
			return this.lineNumber;
		}

		public void setLineNumber(int ln)
		{
			this.lineNumber = ln;
		}

		public void setConsumer(LayoutContainer consumer)
		{
			this.consumer = consumer;
		}

		public void clearConsumer(LayoutContainer owner)
		{
			if (this.consumer == owner)
			{
				this.consumer = null;
			}

		}

		/**
		 * Moves loc.y by the gap height in the painting direction, and draws the cursor as a
		 * vertical bar at x 0 when the cursor is on this row.
		 */
		public void paint(Graphics gc, Point loc, Point cursorPosition, Selection sel, boolean goingDown)
		{
			int locYStart = loc.y;
			int locYEnd = locYStart;

			if (goingDown)
			{
				locYEnd += this.indent;
			}
			else
			{
				locYEnd -= this.indent;
			}

			if (cursorPosition.y == this.lineNumber)
			{
				gc.setColor(1);

				gc.drawLine(0, locYStart, 0, locYEnd);
			}

			loc.y = locYEnd;
		}

		public void setIndent(int indent)
		{
			this.indent = indent;
		}

		public int getHeight()
		{
			return this.indent;
		}

		public boolean isFull()
		{
			return true;
		}

		public void release()
		{
		}

		public int getEndOffset()
		{
			return 0;
		}

		public String getText()
		{
			return LINE_BREAK_TEXT;
		}

		public String toString()
		{
			StringBuffer buff = new StringBuffer();

			buff.append("LineBreakLine()");
			buff.append("\n.lineNumber=");
			buff.append(this.lineNumber);

			return buff.toString();
		}

		public int searchFrom(String searchText, int from)
		{
			return -1;
		}
	}

	/**
	 * One screen line holding up to MAX_RUNS styled runs. All characters sit in one chars array,
	 * and each run has a start, a length, a font and two colors. widthUsed counts pixels taken so
	 * far, including the indent, and fitChars compares what is left against the next word.
	 */
	class TextLine implements LayoutElement
	{
		protected static final int MAX_RUNS = 20;
		protected int[] runStarts = new int[MAX_RUNS];

		protected int[] runLengths = new int[MAX_RUNS];
		protected Font[] runFonts = new Font[MAX_RUNS];
		protected int[] runForeColors = new int[MAX_RUNS];
		protected int[] runBackColors = new int[MAX_RUNS];
		protected int runCount = 0;
		protected LayoutContainer consumer;
		protected int widthUsed = 0;
		protected char[] chars;
		protected int charCount;
		protected boolean full = false;
		protected int lineNumber;
		protected int height;
		protected int startX;

		String cachedText;

		public TextLine()
		{
			this.charCount = 0;
			this.height = 0;
			this.chars = null;
		}

		public int getLineNumber()
		{
			return this.lineNumber;
		}

		public void setLineNumber(int ln)
		{
			this.lineNumber = ln;
		}

		public void setConsumer(LayoutContainer consumer)
		{
			this.consumer = consumer;
		}

		public void clearConsumer(LayoutContainer owner)
		{
			if (this.consumer == owner)
			{
				this.consumer = null;
			}

		}

		/**
		 * Paints the runs in order from startX, filling a background only for runs whose
		 * background differs from the default. When the cursor is on this row the bar is drawn
		 * inside the run that holds its column, or after the last run. The selection overlay comes
		 * next, and finally, when the cursor stands on a link, the link's characters on this row
		 * are repainted with fixed colors and the cursor bar is drawn again on top.
		 */
		public void paint(Graphics gc, Point loc, Point cursorPosition, Selection sel, boolean goingDown)
		{
			int locXStart = loc.x;
			int locYStart = loc.y;
			int locYEnd = locYStart;
			int anchor = 0;
			int cursorXPosition = 0;

			// Going down, text is anchored at its bottom on locYEnd below the row's top; going up,
			// locYEnd lies above and text hangs from it with a top anchor.
			if (goingDown)
			{
				locYEnd += this.height;
				anchor = Graphics.BOTTOM | Graphics.LEFT;
			}
			else
			{
				locYEnd -= this.height;
				anchor = Graphics.TOP | Graphics.LEFT;
			}

			loc.x += this.startX;
			boolean lineHasCursor;

			if (this.runCount > 0)
			{
				lineHasCursor = false;
				for (int i = 0; i < this.runCount; i++)
				{
					int runWidth = this.runFonts[i].charsWidth(this.chars, this.runStarts[i], this.runLengths[i]);

					if (this.runBackColors[i] != 16777215)
					{
						gc.setColor(this.runBackColors[i]);

						if (goingDown)
						{
							gc.fillRect(loc.x, locYStart, runWidth, this.height);
						}
						else
						{
							gc.fillRect(loc.x, locYEnd, runWidth, this.height);
						}

					}

					gc.setFont(this.runFonts[i]);

					if ((cursorPosition.y == this.lineNumber) && (cursorPosition.x >= this.runStarts[i]) && (cursorPosition.x < this.runStarts[i] + this.runLengths[i]))
					{
						int selectionWidth = this.runFonts[i].charsWidth(this.chars, this.runStarts[i], cursorPosition.x - this.runStarts[i]);
						cursorXPosition = loc.x + selectionWidth;
						gc.setColor(1);

						gc.drawLine(cursorXPosition, locYStart, cursorXPosition, locYEnd);
						lineHasCursor = true;
					}

					gc.setColor(this.runForeColors[i]);
					gc.drawChars(this.chars, this.runStarts[i], this.runLengths[i], loc.x, locYEnd, anchor);

					loc.x += runWidth;
				}

				if ((cursorPosition.y == this.lineNumber) && (!lineHasCursor))
				{
					gc.setColor(1);
					gc.drawLine(loc.x, locYStart, loc.x, locYEnd);
				}

			}
			else
			{
				if (cursorPosition.y == this.lineNumber)
				{
					gc.setColor(1);
					gc.drawLine(0, locYStart, 0, locYEnd);
				}

				cursorXPosition = 0;
			}

			int selectionFrom = -1;
			int selectionTo = -1;

			// The selection covers this row from the start column to the end column when both ends
			// are here. A row holding only the start is covered to its last character, and a row
			// holding only the end is covered from column 0.
			if (sel.getStart().y == this.lineNumber)
			{
				selectionFrom = sel.getStart().x;

				if (sel.getEnd().y == this.lineNumber)
				{
					selectionTo = sel.getEnd().x;
				}
				else
				{
					selectionTo = this.charCount;
				}

			}
			else if (sel.getEnd().y == this.lineNumber)
			{
				selectionFrom = 0;
				selectionTo = sel.getEnd().x;
			}

			paintSelection(gc, selectionFrom, selectionTo, goingDown, locXStart, locYStart, locYEnd, anchor, -1, -1);

			loc.y = locYEnd;
			loc.x = 0;

			if (MSViewerMIDlet.isLoggable(Level.DEBUG))
			{
				MSViewerMIDlet.info("cursor before isCursorInURL() = " + cursorPosition);
			}

			HyperlinkRange hyperlink = findHyperlinkAt(cursorPosition);

			if (MSViewerMIDlet.isLoggable(Level.DEBUG))
			{
				MSViewerMIDlet.info("cursor after isCursorInURL() = " + cursorPosition);
			}

			if (hyperlink == null)
			{
				if (MSViewerMIDlet.isLoggable(Level.DEBUG))
				{
					MSViewerMIDlet.info("Ganz normaler Text");
				}

			}
			else if ((hyperlink.type == HyperlinkRange.TYPE_TEXT) || (hyperlink.type == HyperlinkRange.TYPE_URL) || (hyperlink.type == HyperlinkRange.TYPE_TEL))
			{
				int cursorPos = cursorXPosition;
				if (MSViewerMIDlet.isLoggable(Level.DEBUG))
				{
					MSViewerMIDlet.info("");
					MSViewerMIDlet.info("Es liegt eine URL, eine Webadresse oder ");
					MSViewerMIDlet.info("eine phone number vor.");
					MSViewerMIDlet.info(getHyperlinkText(hyperlink.start));
					MSViewerMIDlet.info("[" + hyperlink.start.y + ", " + hyperlink.start.x + "]");
					MSViewerMIDlet.info("[" + hyperlink.end.y + ", " + hyperlink.end.x + "]");
				}

				// Number of rows the link spans, which picks the columns to repaint: a single row
				// is repainted from start to end, and a multi-row link is repainted from its start
				// to the row's end, from column 0 to its end, or, for rows in between, completely.
				int lines = hyperlink.end.y - hyperlink.start.y + 1;

				if (MSViewerMIDlet.isLoggable(Level.DEBUG))
				{
					MSViewerMIDlet.info("lines: " + lines);
				}

				switch (lines)
				{
					case 1:
						if ((getLineNumber() == hyperlink.start.y) && (getLineNumber() == hyperlink.end.y))
						{
							paintSelection(gc, hyperlink.start.x, hyperlink.end.x + 1, goingDown, locXStart, locYStart, locYEnd, anchor, 10546430, 0);

							gc.setColor(1);

							gc.drawLine(cursorPos, locYStart, cursorPos, locYEnd);
						}

						break;

					case 2:
						if (getLineNumber() == hyperlink.start.y)
						{
							paintSelection(gc, hyperlink.start.x, this.charCount, goingDown, locXStart, locYStart, locYEnd, anchor, 10546430, 0);

						}
						else if (getLineNumber() == hyperlink.end.y)
						{
							paintSelection(gc, 0, hyperlink.end.x + 1, goingDown, locXStart, locYStart, locYEnd, anchor, 10546430, 0);

						}

						gc.setColor(1);

						gc.drawLine(cursorPos, locYStart, cursorPos, locYEnd);

						break;

					default:
						if (MSViewerMIDlet.isLoggable(Level.DEBUG))
						{
							MSViewerMIDlet.info("Default");
						}

						int lineNo = getLineNumber();

						if (lineNo == hyperlink.start.y)
						{
							if (MSViewerMIDlet.isLoggable(Level.DEBUG))
							{
								MSViewerMIDlet.info("lineNumber: " + getLineNumber());
							}

							paintSelection(gc, hyperlink.start.x, this.charCount, goingDown, locXStart, locYStart, locYEnd, anchor, 10546430, 0);

						}
						else if (lineNo == hyperlink.end.y)
						{
							if (MSViewerMIDlet.isLoggable(Level.DEBUG))
							{
								MSViewerMIDlet.info("lineNumber: " + getLineNumber());
							}

							paintSelection(gc, 0, hyperlink.end.x + 1, goingDown, locXStart, locYStart, locYEnd, anchor, 10546430, 0);

						}
						else if ((lineNo > hyperlink.start.y) && (lineNo < hyperlink.end.y))
						{
							if (MSViewerMIDlet.isLoggable(Level.DEBUG))
							{
								MSViewerMIDlet.info("lineNumber: " + getLineNumber());
							}

							paintSelection(gc, 0, this.charCount, goingDown, locXStart, locYStart, locYEnd, anchor, 10546430, 0);

						}

						gc.setColor(1);

						gc.drawLine(cursorPos, locYStart, cursorPos, locYEnd);
				}

			}

		}

		/**
		 * Repaints columns selectionFrom up to selectionTo with the given colors. A negative bound
		 * paints nothing, and colors of -1 and -1 select the bitwise complements of the two masks.
		 * The x position is found by summing run widths up to the run holding selectionFrom, and
		 * the whole width is measured in that run's font.
		 */
		protected void paintSelection(Graphics gc, int selectionFrom, int selectionTo, boolean goingDown, int lineX, int lineYStart, int lineYEnd, int vanchor, int backgroundColor, int foregroundColor)
		{
			System.out.println("paintSelection(selectionFrom=" + selectionFrom + ", selectionTo=" + selectionTo + ", x=" + lineX + ", y=" + lineYStart + ", y2=" + lineYEnd + ", anchor=0x" + Integer.toHexString(vanchor) + ", backg=0x" + Integer.toHexString(backgroundColor) + ", foreg=0x" + Integer.toHexString(foregroundColor) + ")");

			if ((selectionFrom < 0) || (selectionTo < 0))
			{
				return;
			}

			int background = backgroundColor;
			int foreground = foregroundColor;
			int startX = lineX;

			int mask8bits = 255;
			int mask24bits = 16777215;

			if ((background == -1) && (foreground == -1))
			{
				background = ~mask8bits;
				foreground = ~mask24bits;
			}

			Font font = Font.getDefaultFont();
			int run = 0;

			while (run < this.runCount)
			{
				if ((selectionFrom >= this.runStarts[run]) && (selectionFrom < this.runStarts[run] + this.runLengths[run]))
				{
					font = this.runFonts[run];
					startX += this.runFonts[run].charsWidth(this.chars, this.runStarts[run], selectionFrom - this.runStarts[run]);
					break;
				}

				startX += this.runFonts[run].charsWidth(this.chars, this.runStarts[run], this.runLengths[run]);

				run++;
			}

			int nrCharacters = selectionTo - selectionFrom;

			gc.setColor(background);

			if (goingDown)
			{
				gc.fillRect(startX, lineYStart, font.charsWidth(this.chars, selectionFrom, nrCharacters), this.height);
			}
			else
			{
				gc.fillRect(startX, lineYEnd, font.charsWidth(this.chars, selectionFrom, nrCharacters), this.height);
			}

			gc.setColor(foreground);
			gc.drawChars(this.chars, selectionFrom, nrCharacters, startX, lineYEnd, vanchor);
		}

		public void setHeight(int newHeight)
		{
			this.height = newHeight;
		}

		public int getHeight()
		{
			return this.height;
		}

		public boolean isFull()
		{
			return this.full;
		}

		/**
		 * Returns one more than the index just past the text that fits into availableWidth,
		 * measured from from, or -1. Words end just after a blank. If a first word wider than the
		 * space meets a line that already holds characters, the line is marked full and -1 is
		 * returned; on an empty line the word is cut character by character. Example with 1-pixel
		 * characters, "ab cd ef" and a width of 5: "ab " fits, "ab cd " is 6 pixels, so the line
		 * is marked full and 4 is returned.
		 */
		public int fitChars(Font font, char[] text, int from, int availableWidth)
		{
			int nextEnd = from;
			int len = text.length;

			if (from >= len)
			{
				return -1;
			}

			int wordStart = from;

			while (true)
			{
				// advance to just past the next blank, or to the end of the text
				if (nextEnd < len)
				{
					// A blank ends the word and is counted with it; any other character advances
					// nextEnd and goes back to the top of the loop.
					switch (text[nextEnd])
					{
						case '\t':
						case ' ':
							nextEnd++;
							break;

						default:
							nextEnd++;
							continue;
					}
				}

				// Width is always measured from the first character of this call, so each test
				// covers all words taken so far, not just the newest one.
				int lineWidth = font.charsWidth(text, wordStart, nextEnd - wordStart);

				if ((from == wordStart) && (lineWidth > availableWidth))
				{
					if (this.charCount > 0)
					{
						if (MSViewerMIDlet.isLoggable(Level.DEBUG))
						{
							MSViewerMIDlet.info("*********");
							MSViewerMIDlet.info("next() returning -1 - Line was full");
						}

						this.full = true;

						return -1;
					}

					nextEnd--;
					while (font.charsWidth(text, wordStart, nextEnd - wordStart) > availableWidth)
					{
						nextEnd--;
					}

					from = nextEnd - 1;
					this.full = true;

					break;
				}

				if (lineWidth <= availableWidth)
				{
					from = nextEnd;
				}

				if (lineWidth > availableWidth)
				{
					this.full = true;
					break;
				}

				if (nextEnd >= len)
				{
					break;
				}

				nextEnd++;
			}

			if (MSViewerMIDlet.isLoggable(Level.DEBUG))
			{
				MSViewerMIDlet.info("*********");
				MSViewerMIDlet.info("next() returning " + from + ", full=" + this.full);
			}

			return from + 1;
		}

		/**
		 * Appends as much of strBuffer from beginIndex as fits, as one run, and returns the number
		 * of characters consumed, or 0. A line that becomes full adds itself to the document's
		 * rows, so callers only need to start a new line when isFull is true.
		 */
		public int addRun(StringBuffer strBuffer, int indent, Font font, int fgColor, int bgColor, int beginIndex)
			throws Exception
		{
			if (this.consumer == null)
			{
				throw new Exception("No consumer set for TextLine");
			}

			int maxWidth = this.consumer.getWidth();

			// The first run sizes chars from the width of 'l' in the small monospace font, rounded
			// up: a width of 176 with 5-pixel characters gives (176+4)/5 = 36 slots. The indent is
			// applied only here, so later runs on the same line do not change startX.
			if (this.chars == null)
			{
				Font oneEmFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

				int charWidth = oneEmFont.charWidth('l');

				int maxChars = (maxWidth + (charWidth - 1)) / charWidth;

				this.chars = new char[maxChars];
				this.widthUsed = indent;
				this.startX = indent;
			}

			if (this.runCount == MAX_RUNS)
			{
				// no room for another run: the rest goes on the next line
				this.full = true;
				// The line is added as full and 0 is returned, so addStyledText starts a new
				// TextLine and offers the same text again.
				DocumentLayout.this.addRow(this);
				return 0;
			}

			char[] tmp = new char[strBuffer.length()];

			int nextStart = -1;
			strBuffer.getChars(0, strBuffer.length(), tmp, 0);

			try
			{
				nextStart = fitChars(font, tmp, beginIndex, maxWidth - this.widthUsed);
			}
			catch (Exception e)
			{
				MSViewerMIDlet.severe("next() " + e);
				throw e;
			}

			if (nextStart <= 0)
			{
				if (this.full)
				{
					DocumentLayout.this.addRow(this);
				}

				return 0;
			}

			// Undoes the +1 from fitChars, so nextStart is now just past the last character taken.
			nextStart--;

			if (MSViewerMIDlet.isLoggable(Level.DEBUG))
			{
				MSViewerMIDlet.info("System.arraycopy(tmp.length=" + (tmp != null ? "" + tmp.length : "-1") + ", offset=" + beginIndex + ", chars=" + (this.chars != null ? "" + this.chars.length : "-1") + ", charCount=" + this.charCount + ", nextStart-offset=" + (nextStart - beginIndex) + ")");
			}

			if (this.charCount + nextStart - beginIndex > this.chars.length)
			{
				// a font narrower than the reference character fits more characters
				char[] more = new char[this.charCount + nextStart - beginIndex];
				// Copies the characters already on the line into the larger array before the new
				// ones are added.
				System.arraycopy(this.chars, 0, more, 0, this.charCount);
				this.chars = more;
			}

			System.arraycopy(tmp, beginIndex, this.chars, this.charCount, nextStart - beginIndex);

			// The line is as tall as its tallest run's font.
			if (font.getHeight() > this.height)
			{
				this.height = font.getHeight();
			}

			this.runStarts[this.runCount] = this.charCount;
			this.runLengths[this.runCount] = (nextStart - beginIndex);
			this.runFonts[this.runCount] = font;
			this.runForeColors[this.runCount] = fgColor;
			this.runBackColors[this.runCount] = bgColor;

			this.charCount += this.runLengths[this.runCount];
			this.widthUsed += font.charsWidth(this.chars, this.runStarts[this.runCount], this.runLengths[this.runCount]);

			this.runCount += 1;

			if (this.full)
			{
				if (this.runCount > 0)
				{
					// drop trailing blanks of the last run
					int last = this.runCount - 1;
					// Trailing blanks are removed only from the last run's painted length. They
					// stay in chars and in charCount, so getText and the plain-text offsets still
					// include them, and they are still counted as consumed so the next line does
					// not start with them.
					int idx = this.charCount - 1;
					while (idx >= this.runStarts[last])
					{
						if ((this.chars[idx] != ' ') && (this.chars[idx] != CHAR_TAB))
						{
							break;
						}

						this.runLengths[last] -= 1;
						idx--;
					}

				}

				DocumentLayout.this.addRow(this);
			}

			if (MSViewerMIDlet.isLoggable(Level.DEBUG))
			{
				MSViewerMIDlet.info("addRun() => " + (nextStart - beginIndex));
				MSViewerMIDlet.info(toString());
			}

			return nextStart - beginIndex;
		}

		/**
		 * Drops the arrays and the consumer; the line must not be painted or extended afterwards.
		 */
		public void release()
		{
			this.runStarts = null;
			this.runLengths = null;
			this.chars = null;
			this.consumer = null;
		}

		/**
		 * End of the last painted run, which excludes trimmed trailing blanks; positionToOffset
		 * uses it to clamp columns.
		 */
		public int getEndOffset()
		{
			if (this.runCount > 0)
			{
				return this.runStarts[(this.runCount - 1)] + this.runLengths[(this.runCount - 1)];
			}

			return 0;
		}

		/**
		 * The text is cached on the first call, so it must not be read before the line's last run
		 * has been added.
		 */
		public String getText()
		{
			if (this.cachedText == null)
			{
				this.cachedText = new String(this.chars, 0, this.charCount);
			}

			return this.cachedText;
		}

		public String toString()
		{
			StringBuffer buff = new StringBuffer();

			buff.append("TextLine()");
			buff.append('\n');
			buff.append("]\n.full=");
			buff.append(this.full);
			buff.append("\n.charCount=");
			buff.append(this.charCount);
			buff.append("\n.height=");
			buff.append(this.height);
			buff.append("\n.lineNumber=");
			buff.append(this.lineNumber);
			buff.append("\n.runCount=");
			buff.append(this.runCount);

			for (int i = 0; i < this.runCount; i++)
			{
				buff.append("\n.run[");
				buff.append(i);
				buff.append("].start=");
				buff.append(this.runStarts[i]);
				buff.append(",length=");
				buff.append(this.runLengths[i]);
				buff.append(",chars=\"");
				int j = this.runStarts[i];
				while (j < this.runStarts[i] + this.runLengths[i])
				{
					if ((this.chars[j] < ' ') || (this.chars[j] > '~'))
					{
						buff.append(Integer.toHexString(this.chars[j]));
					}
					else
					{
						buff.append('\'');
						buff.append(this.chars[j]);
						buff.append('\'');
					}

					buff.append(',');
					j++;
				}

				buff.append('"');
				buff.append('\n');
			}

			return buff.toString();
		}

		/**
		 * Case-insensitive search; the result is counted from from, not from column 0. For the
		 * line "Hello World", from 3 and "wor", the text searched is "lo World" and the result is
		 * 3, which is column 6 of the line. Any exception, such as from past the end, gives -1.
		 */
		public int searchFrom(String textToFind, int from)
		{
			try
			{
				String searchText = textToFind.toLowerCase();
				String lineText = getText().toLowerCase();

				if (from > 0)
				{
					lineText = lineText.substring(from);
				}

				return lineText.indexOf(searchText);
			}
			catch (Exception e)
			{
			}

			return -1;
		}
	}

	/**
	 * Row standing in for one picture. It shows an icon and loads the real picture only when the
	 * cursor reaches its row, then passes it to the container with setImage. After one failed load
	 * it keeps showing the broken icon and does not try again. Its text is one character long,
	 * like the other non-text rows.
	 */
	class ImageLine implements LayoutElement
	{
		LayoutContainer consumer = null;
		int lineNumber = 0;
		int imageIndex;
		Image image = null;
		boolean wasVisible = false;
		boolean loadFailed = false;
		protected static final String LINE_BREAK_TEXT = "\002";

		ImageLine()
		{
		}

		/**
		 * Setting the consumer also adds the row to the document, so this must be called exactly
		 * once for each picture.
		 */
		public void setConsumer(LayoutContainer consumer)
		{
			this.consumer = consumer;

			DocumentLayout.this.addRow(this);
		}

		public void clearConsumer(LayoutContainer owner)
		{
			if (this.consumer == owner)
			{
				this.consumer = null;
			}

		}

		public void paint(Graphics gc, Point loc, Point cursorPosition, Selection sel, boolean goingDown)
		{
			int centerX = this.consumer.getWidth() / 2;
			int locYStart = loc.y;

			Image theImage = null;

			// With the cursor on this row, the highlighted icon is chosen and the picture is
			// loaded if needed. A null result, with or without an exception, marks the load as
			// failed, and the failure state is also reported to the container.
			if (cursorPosition.y == this.lineNumber)
			{
				this.wasVisible = true;
				if (!this.loadFailed)
				{
					theImage = DocumentLayout.IMAGE_TEXT_HIGHLIGHT;

					if (this.image == null)
					{
						try
						{
							this.image = DocumentLayout.this.getImage(this.imageIndex);
						}
						catch (Exception e)
						{
						}
						finally
						{
							if (this.image == null)
							{
								this.loadFailed = true;
								theImage = DocumentLayout.BROKEN_IMAGE_TEXT_HIGHLIGHT;
							}

						}

					}

					this.consumer.setImage(this.image);
				}
				else
				{
					theImage = DocumentLayout.BROKEN_IMAGE_TEXT_HIGHLIGHT;
				}

				this.consumer.setLoadFailed(this.loadFailed);
			}
			else
			{
				if (!this.loadFailed)
				{
					theImage = DocumentLayout.IMAGE_TEXT;
				}
				else
				{
					theImage = DocumentLayout.BROKEN_IMAGE_TEXT;
				}

				if (this.wasVisible)
				{
					this.wasVisible = false;
				}

			}

			int vanchor = 0;

			// The icon is centered horizontally and drawn below or above loc.y according to the
			// direction, and loc.y is moved by that icon's height.
			if (goingDown)
			{
				vanchor = Graphics.HCENTER | Graphics.TOP;
				loc.y += theImage.getHeight();
			}
			else
			{
				vanchor = Graphics.HCENTER | Graphics.BOTTOM;
				loc.y -= theImage.getHeight();
			}

			gc.drawImage(theImage, centerX, locYStart, vanchor);
		}

		/**
		 * Always reports the plain icon's height, whichever icon paint draws.
		 */
		public int getHeight()
		{
			return DocumentLayout.IMAGE_TEXT.getHeight();
		}

		public void setLineNumber(int ln)
		{
			this.lineNumber = ln;
		}

		public int getLineNumber()
		{
			return this.lineNumber;
		}

		public void setImageIndex(int imageIndex)
		{
			this.imageIndex = imageIndex;
		}

		public Image getIcon()
		{
			return null;
		}

		public void release()
		{
			this.consumer = null;
		}

		public int getEndOffset()
		{
			return 1;
		}

		public String getText()
		{
			return LINE_BREAK_TEXT;
		}

		public boolean isFull()
		{
			return true;
		}

		public int searchFrom(String textToFind, int from)
		{
			return -1;
		}
	}

	/**
	 * TextLine that keeps text only while a field's result is running. In any other state addRun
	 * consumes the whole buffer without adding it, so the caller's loop ends at once.
	 */
	class FieldTextLine extends TextLine
	{
		protected static final String STATE_START = "START";

		protected static final String STATE_BEGIN = "BEGIN";

		protected static final String STATE_VALUE = "VALUE";

		protected static final String STATE_VALUE_BEGIN = "VALUEBEGIN";

		protected static final String STATE_END = "END";

		protected static final String STATE_DONE = "DONE";

		/**
		 * Always one of the STATE constants, so comparing states with == matches the intended
		 * state.
		 */
		protected String state = STATE_START;

		protected int depth = 0;

		public FieldTextLine()
		{
		}

		public int addRun(StringBuffer strBuffer, int indent, Font font, int fgColor, int bgColor, int beginIndex)
			throws Exception
		{
			if (this.state == STATE_VALUE)
			{
				return super.addRun(strBuffer, indent, font, fgColor, bgColor, beginIndex);
			}

			return strBuffer.length();
		}

		/**
		 * Starts a field, or a nested field at depth above 0, and increases the depth. For begin,
		 * separate, begin, separate, end, end the states are BEGIN, VALUE, VALUE_BEGIN, VALUE,
		 * VALUE, DONE. A begin from any other state throws.
		 */
		public void beginField()
			throws Exception
		{
			if ((this.state == STATE_START) || (this.state == STATE_VALUE) || (this.state == STATE_END) || (this.state == STATE_DONE))
			{
				switch (this.depth)
				{
					case 0:
						this.state = STATE_BEGIN;
						break;

					default:
						this.state = STATE_VALUE_BEGIN;
				}

				this.depth += 1;
			}
			else
			{
				throw new Exception("BEGIN trans in state " + this.state);
			}

		}

		/**
		 * Allowed only while a result is running. It decreases the depth and returns to VALUE for
		 * the outer field, or to DONE at depth 0.
		 */
		public void endField()
			throws Exception
		{
			if (this.state == STATE_VALUE)
			{
				this.depth -= 1;

				if (this.depth == 0)
				{
					this.state = STATE_DONE;
				}
				else
				{
					this.state = STATE_VALUE;
				}

			}
			else
			{
				throw new Exception("END trans in state " + this.state);
			}

		}

		/**
		 * Moves from a field's code to its result; from any other state it throws.
		 */
		public void separateField()
			throws Exception
		{
			if ((this.state == STATE_BEGIN) || (this.state == STATE_VALUE_BEGIN))
			{
				this.state = STATE_VALUE;
			}
			else
			{
				throw new Exception("SEP trans in state " + this.state);
			}

		}

		public int searchFrom(String textToFind, int from)
		{
			return -1;
		}
	}

	/**
	 * A link found in the plain text, with inclusive start and end points given as (column, row).
	 * type is the code returned by LinkScanner.scanMatch; it decides the prefix added to the text
	 * and is left null for other codes.
	 */
	class HyperlinkRange
	{
		public static final int TYPE_TEXT = 16;
		public static final int TYPE_URL = 6;
		public static final int TYPE_TEL = 20;
		public Point start;
		public Point end;
		public int type;
		public String text;
		protected int lineSpan;

		public HyperlinkRange(Point start, Point end, int type, String text)
		{
			this.start = start;
			this.end = end;
			this.type = type;

			this.lineSpan = (end.y - start.y + 1);

			switch (type)
			{
				case TYPE_URL:
					this.text = ("http://" + text);
					break;

				case TYPE_TEXT:
					this.text = text;
					break;

				case TYPE_TEL:
					this.text = ("tel:" + text);
			}

		}

		/**
		 * A point is inside when its row is between the start and end rows, its column is at or
		 * after start.x on the start row, and at or before end.x on the end row. Rows in between
		 * count in full. For a link from (5, 2) to (3, 4), the point (0, 3) is inside and (4, 4)
		 * is not.
		 */
		public boolean contains(Point point)
		{
			if ((point.y >= this.start.y) && (point.y <= this.end.y))
			{
				switch (this.lineSpan)
				{
					case 1:
						return (point.x >= this.start.x) && (point.x <= this.end.x);

					case 2:
						if (point.y == this.start.y)
						{
							return point.x >= this.start.x;
						}

						return point.x <= this.end.x;
				}

				if (point.y == this.start.y)
				{
					return point.x >= this.start.x;
				}

				if (point.y == this.end.y)
				{
					return point.x <= this.end.x;
				}

				return true;
			}

			return false;
		}

		public String toString()
		{
			return "URL" + this.start + this.end + " text=[" + this.text + "]";
		}
	}
}
