/*
 * Walks the character runs of one Word paragraph from POI's HWPF model and reports its text
 * through overridable on* hooks; all of them except the two field hooks do nothing here. extract
 * collects plain characters into a buffer and calls the matching hook at each cell end, paragraph
 * end, page break or column break. It clears the buffer after each call, so a hook sees only the
 * text since the previous event. Runs flagged as special go to extractRun, which reports pictures,
 * drawn objects and field markers the same way. Each hook also receives the run's font, text and
 * background colours and the paragraph indent, and nestingDepth is reset per extract call and
 * changed only by the field hooks.
 */
package com.synevio.msviewer.model.text;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.StyleSheet;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import com.synevio.ole.util.FontSizes;
import com.synevio.ole.util.StringUtil;

import javax.microedition.lcdui.Font;

public class TextExtractor
{
    // single char
    public static final char CELL_END = 7;
    /**
     * Several codes here and below share a value: CELL_END and CELL_MARK are both 7, LINE_BREAK
     * and VERTICAL_TAB are 11, PAGE_BREAK and SECTION_BREAK are 12, so either name matches the
     * same character.
     */
    public static final char TAB = '\t';
    public static final char LINE_BREAK = 11;
    public static final char PAGE_BREAK = 12;
    public static final char PARAGRAPH_END = 13;
    public static final char COLUMN_BREAK = 14;
    public static final char FIELD_BEGIN = 19;
    public static final char FIELD_SEPARATOR = 20;
    public static final char FIELD_END = 21;
    public static final char NONBREAKING_HYPHEN = 30;
    public static final char OPTIONAL_HYPHEN = 31;
    public static final char HYPHEN = '-';

    // many chars
    public static final char NBSP = 160;
    /**
     * Both loops drop this character without output.
     */
    public static final char NULL_CHAR = 0;

    // really special chars
    public static final char PICTURE = 0x01;
    /**
     * This group is matched only in extractRun, that is, inside runs flagged as special
     * characters; SPECIAL_30 equals NONBREAKING_HYPHEN, so code 30 is dropped there but becomes
     * '-' in plain text.
     */
    public static final char FOOTNOTE_REF = 0x02;
    public static final char SPECIAL_3 = 0x03;
    public static final char SPECIAL_4 = 0x04;
    public static final char ANNOTATION_REF = 0x05;
    public static final char SPECIAL_6 = 0x06;
    public static final char CELL_MARK = 0x07;
    public static final char DRAWN_OBJECT = 0x08;
    public static final char LF = 0x0A;
    public static final char VERTICAL_TAB = 0x0B;
    public static final char SECTION_BREAK = 0x0C;
    public static final char SPECIAL_14 = 0x0E;
    public static final char SPECIAL_15 = 0x0F;
    public static final char SPECIAL_16 = 0x10;
    public static final char SPECIAL_22 = 0x16;
    public static final char SPECIAL_23 = 0x17;
    public static final char SPECIAL_24 = 0x18;
    public static final char SPECIAL_25 = 0x19;
    public static final char SPECIAL_26 = 0x1A;
    public static final char ESCAPE = 0x1B;
    public static final char SPECIAL_28 = 0x1C;
    public static final char SPECIAL_29 = 0x1D;
    public static final char SPECIAL_30 = 0x1E;
    public static final char SPECIAL_33 = 0x21;
    public static final char SPECIAL_34 = 0x22;
    public static final char SPECIAL_35 = 0x23;
    public static final char SPECIAL_36 = 0x24;
    public static final char SPECIAL_37 = 0x25;
    public static final char SPECIAL_38 = 0x26;
    public static final char SPECIAL_39 = 0x27;
    public static final char SPECIAL_41 = 0x29;

    /**
     * Rises at each field begin and falls at each field separator; it is set to 0 at the start of
     * every extract call.
     */
    protected int nestingDepth;

    //==========================================================================
    public TextExtractor()
    {
    }

    //--------------------------------------------------------------------------
    public void extract(HWPFDocument document, Paragraph range) throws Exception
    {
        // A null paragraph produces no callbacks.
        if (range == null)
        {
            return;
        }

        // Reset so that field depth left from an earlier paragraph does not carry into this one.
        nestingDepth = 0;
        // Shared across runs, but emptied at the end of every iteration, so each run starts with
        // an empty buffer.
        StringBuffer textBuffer = new StringBuffer();

        // These starting values are replaced by every run that has text; no hook fires for a run
        // without text, so they are never reported.
        int textColour = 0x000000;      // default text colour BLACK
        int backColour = 0xFFFFFF;      // default background colour WHITE
        Font font = Font.getDefaultFont();

        for (int p = 0; p < range.numCharacterRuns(); p++)
        {
            CharacterRun run = range.getCharacterRun(p);

            // determine indents
            int intableindent = 0;
            // The style lookup uses the paragraph's style index, not the run's, so every run in
            // the paragraph gets the same indent.
            StyleSheet stylesheet = document.getStyleSheet();
            if (stylesheet != null)
            {
                // getDxaLeft is divided by 20 with truncation, e.g. 720 gives 36 and 10 gives 0.
                intableindent = stylesheet.getStyleDescription(range.getStyleIndex()).getPAP().getDxaLeft() / 20;
            }

            if (run != null)
            {
                String rawText = run.text();

                if (rawText != null && rawText.length() > 0)
                {
                    // get the font colour
                    font = createFont(run);
                    // bgrToRgb swaps the low and high colour bytes, e.g. 0x0000FF becomes
                    // 0xFF0000, and maps -1 to black.
                    textColour = bgrToRgb(run.getIco24());
                    // Deleted text is drawn grey whatever its own colour; 0x808080 is unchanged by
                    // the byte swap.
                    if (run.isMarkedDeleted())
                    {
                        textColour = bgrToRgb(0x808080);
                    }

                    // A highlight index is mapped through colorIndexToRgb; unhighlighted text gets
                    // a white background.
                    backColour = run.isHighlighted()
                            ? colorIndexToRgb(run.getHighlightedColor())
                            : 0xffffff;                         // default white

                    // special runs carry objects and fields
                    if (run.isSpecialCharacter())
                    {
                        // extractRun uses its own buffer and calls onRunEnd itself, so the shared
                        // buffer stays empty and no second onRunEnd fires below for this run.
                        extractRun(document, range, run, font, textColour, backColour, intableindent);

                    // plain text
                    }
                    else
                    {
                        // Each control character below ends the text collected so far and hands it
                        // to one hook; other characters are appended one by one.
                        for (int ii = 0; ii < rawText.length(); ii++)
                        {
                            char curChar = rawText.charAt(ii);

                            switch (curChar)
                            {
                                // ignore null chars
                                case NULL_CHAR:
                                    break;

                                // -
                                case NONBREAKING_HYPHEN:
                                // All three hyphen kinds are written as a plain '-'.
                                case OPTIONAL_HYPHEN:
                                case HYPHEN:
                                    textBuffer.append('-');
                                    break;

                                case CELL_END:
                                    // Only the cell-end hook receives an alignment, taken from the
                                    // paragraph's justification.
                                    onCellEnd(run, textBuffer, font, textColour, backColour, intableindent, range.getJustification());
                                    // Clearing after each hook means a hook that wants to keep the
                                    // text must copy it out of the buffer.
                                    textBuffer.setLength(0);
                                    break;

                                case TAB:
                                    // insert space
                                    textBuffer.append("  ");
                                    break;

                                case VERTICAL_TAB:
                                // A vertical tab is handled exactly like a paragraph end.
                                case PARAGRAPH_END:
                                    onParagraphEnd(run, textBuffer, font, textColour, backColour, intableindent);
                                    textBuffer.setLength(0);
                                    break;

                                case PAGE_BREAK:
                                    onPageBreak(run, textBuffer, font, textColour, backColour, intableindent);
                                    textBuffer.setLength(0);
                                    break;

                                case COLUMN_BREAK:
                                    onColumnBreak(run, textBuffer, font, textColour, backColour, intableindent);
                                    textBuffer.setLength(0);
                                    break;

                                // replace nonbreaking space with space
                                case NBSP:
                                    textBuffer.append(' ');
                                    break;

                                // normal
                                default:
                                    textBuffer.append(curChar);
                                    break;
                            }
                        }
                    }
                }
            }

            // For a run reading Hi followed by a paragraph mark, onParagraphEnd receives Hi and
            // the buffer is empty here; a run reading just Hi reaches this point still holding Hi
            // and goes to onRunEnd.
            if (textBuffer.length() > 0)
            {
                onRunEnd(run, textBuffer, font, textColour, backColour, intableindent);
                textBuffer.setLength(0);
            }
        }
    }

    //--------------------------------------------------------------------------
    protected void extractRun(HWPFDocument document, Paragraph range, CharacterRun run, Font font, int textColour, int backColour, int indent)
    {
        // A buffer separate from extract's, so text inside a special run is never mixed with plain
        // text from other runs.
        StringBuffer textBuffer = new StringBuffer();

        String rawText = run.text();                // actual text
        if (rawText != null && rawText.length() > 0)
        {
            int rawTextLength = rawText.length();

            for (int i = 0; i < rawTextLength; i++)
            {
                char curChar = rawText.charAt(i);

                switch (curChar)
                {
                    // object
                    case PICTURE:
                    case DRAWN_OBJECT:
                        // Pictures and drawn objects call onObject with the text collected before
                        // the marker in this run, then clear it.
                        onObject(run, textBuffer, font, textColour, backColour, indent);
                        textBuffer.setLength(0);
                        break;

                    // fields
                    case FIELD_BEGIN:
                        // Each field marker hands the preceding text to its hook and clears it;
                        // the begin and separator hooks also change nestingDepth.
                        onFieldBegin(run, textBuffer, font, textColour, backColour, indent);
                        textBuffer.setLength(0);
                        break;
                    case FIELD_SEPARATOR:
                        onFieldSeparator(run, textBuffer, font, textColour, backColour, indent);
                        textBuffer.setLength(0);
                        break;
                    case FIELD_END:
                        onFieldEnd(run, textBuffer, font, textColour, backColour, indent);
                        textBuffer.setLength(0);
                        break;

                    // ignored
                    case SPECIAL_4:
                    case ANNOTATION_REF:
                    case SPECIAL_6:
                        break;

                    // Line feed and line break are not events here; both add the string from
                    // StringUtil.lineSeparator and stay inside the run's text.
                    case LF:
                        textBuffer.append(StringUtil.lineSeparator());
                        break;

                    case LINE_BREAK:
                        textBuffer.append(StringUtil.lineSeparator());
                        break;

                    // These codes, including page break and cell mark, are dropped inside a
                    // special run, whereas extract turns a page break or cell end in plain text
                    // into a hook call.
                    case NULL_CHAR:
                    case SPECIAL_3:
                    case SPECIAL_30:
                    case CELL_MARK:
                    case FOOTNOTE_REF:
                    case PAGE_BREAK:
                    case SPECIAL_14:
                    case SPECIAL_15:
                    case SPECIAL_16:
                    case SPECIAL_22:
                    case SPECIAL_23:
                    case SPECIAL_24:
                    case SPECIAL_25:
                    case SPECIAL_26:
                    case ESCAPE:
                    case SPECIAL_28:
                    case SPECIAL_29:
                    case SPECIAL_33:
                    case SPECIAL_34:
                    case SPECIAL_35:
                    case SPECIAL_36:
                    case SPECIAL_37:
                    case SPECIAL_38:
                    case SPECIAL_39:
                    case SPECIAL_41:
                        break;

                    // normal case
                    default:
                        textBuffer.append(curChar);
                        break;
                }
            }

            // Only the remainder after the last event goes to onRunEnd; unlike extract, this
            // buffer is not cleared afterwards, as it is discarded on return.
            if (textBuffer.length() > 0)
            {
                onRunEnd(run, textBuffer, font, textColour, backColour, indent);
            }
        }
    }

    //--------------------------------------------------------------------------
    public void onCellEnd(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent, int alignment)
    {
    }

    //--------------------------------------------------------------------------
    public void onRunEnd(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
    }

    //--------------------------------------------------------------------------
    public void onPageBreak(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
    }

    //--------------------------------------------------------------------------
    public void onParagraphEnd(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
    }

    //--------------------------------------------------------------------------
    public void onColumnBreak(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
    }

    //--------------------------------------------------------------------------------------------------
    public void onFieldBegin(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
        // An override that does not call this leaves nestingDepth unchanged for the begin marker.
        nestingDepth++;
    }

    //--------------------------------------------------------------------------------------------------
    public void onFieldSeparator(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
        // Depth falls here rather than in onFieldEnd, so a field whose begin and separator have
        // both been seen counts as closed.
        nestingDepth--;
    }

    //--------------------------------------------------------------------------------------------------
    public void onFieldEnd(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
    }

    //--------------------------------------------------------------------------
    public void onObject(CharacterRun run, StringBuffer textBuffer, Font font, int textColour, int backColour, int indent)
    {
    }

    // utility methods
    //--------------------------------------------------------------------------
    public static int bgrToRgb(int bgr)
    {
        // A value of -1 gives 0, black.
        if (bgr == -1)
        {
            return 0;
        }

        // The low byte moves to the top and the top byte to the bottom while the middle byte
        // stays, e.g. 0x123456 becomes 0x563412; bits above the low 24 are discarded.
        int b = bgr & 0x000000FF;
        int g = (bgr & 0x0000FF00);
        int r = (bgr & 0x00FF0000) >> 16;
        int rgb = b << 16 | g | r;

        return rgb;
    }

    //--------------------------------------------------------------------------
    public static Font createFont(CharacterRun run)
    {
        String fontFace = run.getFontName();
        // The run's size is halved before lookup, e.g. 24 gives 12, which is passed to
        // FontSizes.toFontSize.
        int fontSize = FontSizes.toFontSize(run.getFontSize() / 2);
        int fontStyle = 0;
        // Only bold and underline set style bits; any non-zero underline code counts as
        // underlined.
        if (run.isBold()) fontStyle |= Font.STYLE_BOLD;
        if (run.isMarkedDeleted()) { }
        if (run.getUnderlineCode() != 0) fontStyle |= Font.STYLE_UNDERLINED;

        // The face is always FACE_PROPORTIONAL, so runs differ only in size and style.
        return Font.getFont(Font.FACE_PROPORTIONAL, fontStyle, fontSize);
    }

    //--------------------------------------------------------------------------
    protected static int colorIndexToRgb(int color)
    {
        // Indexes 0 and 1 both give black and 2 to 16 give the colours below; any other value,
        // negative included, falls through to white.
        switch (color)
        {
            // BLACK
            case 0:
            case 1:
                return 0x000000;

            // BLUE
            case 2:
                return 0x0000FF;

            // CYAN
            case 3:
                return 0x00FFFF;

            // GREEN
            case 4:
                return 0x00FF00;

            // MAGENTA
            case 5:
                return 0xFF00FF;

            // RED
            case 6:
                return 0xFF0000;

            // YELLOW
            case 7:
                return 0xFFFF00;

            // WHITE
            case 8:
                return 0xffffff;
            
            // DARKBLUE
            case 9:
                return 0x000080;

            // DARKCYAN
            case 10:
                return 0x008080;

            // DARKGREEN
            case 11:
                return 0x008000;

            // DARKMAGENTA
            case 12:
                return 0x800080;

            // DARKRED
            case 13:
                return 0x800000;

            // DARKYELLOW
            case 14:
                return 0x808000;

            // DARKGRAY
            case 15:
                return 0x808080;

            // LIGHTGRAY
            case 16:
                return 0xC0C0C0;
        }

        return 0xFFFFFF;
    }

    //==========================================================================
}
