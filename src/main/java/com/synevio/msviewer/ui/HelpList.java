package com.synevio.msviewer.ui;

import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.xml.Parser;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.fs.FileAccess;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
 * Class implements the help screen lists Also includes static class to parse
 * help xml file
 */
public class HelpList extends List implements CommandListener {

	/**
	 * Always this list; HelpForm returns to the list through it.
	 */
	HelpList helpList;
	Displayable previousScreen;
	HelpItem rootItem;
	HelpItem currentItem;
	HelpForm textForm;

	// this font is used for both text (paragraph) and title (forms)
	Font textFont;

	FileConnection tempConnection;

	/**
	 * Set when the constructor, loading or parsing fails.
	 */
	boolean failed;

	/**
	 * Resource key with a fallback path. The help XML is copied here so that the parser can read
	 * it through a file URL.
	 */
	protected static final String tempFilePath = MSViewerMIDlet.getResourceString("temp.file", "0:/Misc/DocViewer.tmp");

	public HelpList(Displayable previousScreen) {
		super("", IMPLICIT);
		try {
			this.helpList = this;
			this.previousScreen = previousScreen;
			failed = false;
			textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
					Font.SIZE_MEDIUM);

			loadHelpFile();
		} catch (Exception e) {
			MSViewerMIDlet.severe("HelpParser() caught " + e);
			failed = true;
		}
	}

	/**
	 * load the help file
	 */
	private void loadHelpFile() throws Exception {
		// select command is created but never added
		new MenuCommand("Select", Command.ITEM, 1);

		setCommandListener(this);
		addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, 1));

		// check if we can find the help file. If not just report it, and return
		// to
		// the previous screen
		String file = MSViewerMIDlet.getResourceString("help.file");
		InputStream ins = getClass().getResourceAsStream(file);
		// If the localized resource is missing, the part from the last '_' up to the extension is
		// dropped: help_de.xml becomes help.xml.
		if (ins == null) {
			// try without locale id
			int pos = file.lastIndexOf('_');
			if (pos >= 0) {
				int end = file.lastIndexOf('.');
				if (end > pos) {
					String temp = file.substring(0, pos)
							+ file.substring(end);
					ins = getClass().getResourceAsStream(temp);
				}
			}

			// With no resource at all, warn and return to previousScreen, leaving this list empty.
			if (ins == null) {
				MSViewerMIDlet.showAlert("fileLoadError.msg",
						"couldn't open resource " + file, null,
						AlertType.WARNING, 2000, previousScreen);
				return;
			}
		}

		// save to temp file in preparation for parsing...
		FileAccess fin = null;
		OutputStream out = null;
		try {
			// Any stale temp file is removed before a fresh one is written.
			fin = FileAccess.open(tempFilePath);
			if (fin.exists())
				fin.delete();

			fin.create();
			out = fin.openOutputStream();
			byte buffer[] = new byte[1024];
			int count;

			// Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
			// loop.
			while ((count = ins.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}

			ins.close();
			out.close();
			fin.close();

			// The streams are closed before parsing so the file is complete on disk. Parsing fills
			// rootItem, which is then shown.
			new HelpParser(this).parseFileXML("file:///" + tempFilePath);
			showItem(rootItem);
		} catch (Exception ex) {
			MSViewerMIDlet.severe("Connector.open() caught " + ex);
			return;
		} finally {
			// Runs on success and on failure: closes the streams and deletes the temp file if it
			// was opened, ignoring errors.
			try {
				ins.close();
				if (out != null)
					out.close();
			} catch (Throwable e) {
				// ignored
			}
			if (fin != null) {
				try {
					fin.delete();
				} catch (Throwable e) {
					// ignored
				}
			}

		}
	}

	// display paragraph of text
	protected void showText(HelpItem item) {
		// The text form is created once and reused; each call clears it first.
		if (textForm == null)
			textForm = new HelpForm(this);
		textForm.clear();

		// Expects a paragraph item with at least one child, because children stays null until
		// something is added.
		for (int i = 0; i < item.getChildren().size(); i++) {
			Object obj = item.getChild(i);
			if (obj instanceof String) {
				textForm.appendText((String) obj);
			}
		}
		textForm.setTitle(item.getTitle());
		MSViewerMIDlet.getDisplay().setCurrent(textForm);
	}

	// load form for the selected item
	protected void showItem(HelpItem item) {

		if (item == null)
			return;

		// Paragraph items open the text form and do not become currentItem, so the list still
		// shows currentItem when the form returns.
		if (item.isParagraph()) {
			showText(item);
			return;
		}

		currentItem = item;

		deleteAll();
		Vector children = item.getChildren();
		setTitle(item.getTitle());

		// Only HelpItem children get a row. Non-paragraph items hold nothing else, so the row
		// index equals the child index.
		for (int i = 0; i < children.size(); i++) {
			if (children.elementAt(i) instanceof HelpItem)
				append(((HelpItem) children.elementAt(i)).getTitle(), null);
		}
	}

	public void commandAction(Command c, Displayable s) {
		// if command was "BACK" just go back
		if (c.getCommandType() == Command.BACK) {
			if (currentItem == rootItem)
				MSViewerMIDlet.getDisplay().setCurrent(previousScreen);
			else
				showItem(currentItem.getParent());
		}

		else { // all other commands will get sent here
			// Any non-BACK command here is the implicit list's select, and it carries the chosen
			// row.
			showItem((HelpItem) currentItem.getChild(this.getSelectedIndex()));
		}
	}

	/**
	 * Class used to parse the help file. Uses SAX-like elementStart,
	 * elementEnd and getPCData members. Uses simple stack to unwind help file
	 * items from tree structure
	 */
	static class HelpParser extends Parser {
		/**
		 * Holds a HelpItem for each open item and a String for pending paragraph text, with the
		 * root HelpItem at the bottom.
		 */
		Vector stack;
		private final HelpList owner;

		public HelpParser(final HelpList owner) {
			this.owner = owner;
			stack = null;
			stack = new Vector();
		}

		protected void push(Object item) {
			stack.addElement(item);
		}

		protected Object pop() {
			Object obj = peek();
			if (obj != null)
				stack.removeElement(obj);
			return obj;
		}

		protected Object peek() {
			int top = this.stack.size() - 1;

			if (top < 0)
				return null;
			else
				return stack.elementAt(top);
		}

		protected void elementStart(String tag, String atts[], int nbAtts,
				String values[]) {

			// <items> pushes the root, <item> pushes a named HelpItem, and <paragraph> only marks
			// the item on top as a paragraph.
			if (tag.equalsIgnoreCase("items")) {
				// special "root" item
				push(owner.new HelpItem(MSViewerMIDlet
						.getResourceString("help.label")));
			} else if (tag.equalsIgnoreCase("item")) {
				startItem(atts, nbAtts, values);
			} else if (tag.equalsIgnoreCase("paragraph")) {
				Object obj = peek();
				if (obj instanceof HelpItem) { // should set paragraph to true
												// on whatever is in the stack!
					((HelpItem) obj).setParagraph(true);
				}
			}
		}

		protected void elementEnd(String tag) {
			if (tag.equalsIgnoreCase("items")) {
				// Closing </items> pops the root and hands it to the owner.
				owner.rootItem = (HelpItem) pop(); // should be at the bottom of
													// stack.
			} else if (tag.equalsIgnoreCase("item")) {
				// On </item> the finished item is popped and attached to the item now on top. A
				// wrong stack shape marks the owner failed and stops handling this tag.
				Object obj = pop();
				if (!(obj instanceof HelpItem)) { // oops -- serious.
					MSViewerMIDlet
							.severe("HelpParser().elementEnd() OOPS item end but wrong structure on stack "
									+ obj);

					owner.failed = true;
					return;
				}

				// peek to find parent, set parent, and parent add(item)
				Object parent = peek();
				if (!(parent instanceof HelpItem)) { // oops -- serious.
					MSViewerMIDlet
							.severe("HelpParser().elementEnd() OOPS item end but wrong structure on stack "
									+ obj);

					owner.failed = true;
					return;
				}

				try {
					((HelpItem) parent).addItem((HelpItem) obj);
					((HelpItem) obj).setParent((HelpItem) parent);

				} catch (Exception e) {
					MSViewerMIDlet
							.severe("HelpParser().elementEnd() caught " + e);

					owner.failed = true;
					return;
				}
			} else if (tag.equalsIgnoreCase("paragraph")) {
				// On </paragraph> the text pushed by getPCData is popped and added to the
				// enclosing item.
				Object obj = pop();
				if (!(obj instanceof String)) { // oops -- serious.
					MSViewerMIDlet
							.severe("HelpParser().elementEnd() OOPS para end but wrong structure "
									+ "on stack " + obj);

					owner.failed = true;
					return;
				}

				Object parent = peek();
				if (!(parent instanceof HelpItem)) { // oops -- serious.
					MSViewerMIDlet
							.severe("HelpParser().elementEnd() OOPS item end but wrong structure "
									+ "on stack " + obj);

					owner.failed = true;
					return;
				}

				try {
					((HelpItem) parent).addParagraph((String) obj);

				} catch (Exception e) {
					MSViewerMIDlet
							.severe("HelpParser().elementEnd() caught " + e);

					owner.failed = true;
					return;
				}

			}
		}

		protected void getPCData(String pcdata) {
			// Every text chunk is pushed; only </paragraph> consumes it.
			push(pcdata);
		}

		protected void startItem(String atts[], int nbAtts, String values[]) {
			// Falls back to ??? when the item has no name attribute; the first name attribute
			// wins.
			String name = "???";
			for (int i = 0; i < nbAtts; i++) {
				if (atts[i].equalsIgnoreCase("name")) {
					name = values[i];
					break;
				}
			}

			push(owner.new HelpItem(name));
		}
	}

	/**
	 * help "form" -- either a list of items, or a paragraph of text
	 */
	class HelpItem {
		/**
		 * Children are either all HelpItems or, when paragraph is set, all Strings; addItem and
		 * addParagraph enforce the split.
		 */
		HelpItem parent;
		Vector children;
		String title;
		boolean paragraph;

		HelpItem(String title) {
			this.title = title;
			this.paragraph = false;
		}

		public void addItem(HelpItem item) throws Exception {
			// Refuses children once the item is marked a paragraph; the parser sets that flag at
			// <paragraph> start, before the text arrives.
			if (paragraph)
				throw new Exception("can't mix items and paragraphs");

			if (children == null)
				children = new Vector();
			children.addElement(item);

			paragraph = false;
		}

		public void setParent(HelpItem parent) {
			this.parent = parent;
		}

		public void addParagraph(String text) throws Exception {
			if (!paragraph)
				throw new Exception("can't mix items and paragraphs");

			if (children == null)
				children = new Vector();
			// Drops the last two characters, e.g. a 7-character text keeps its first 5. Text
			// shorter than 2 throws, which the parser logs as a failure.
			children.addElement(text.substring(0, text.length() - 2)); // skip
																		// last
																		// two
																		// chars

			paragraph = true;
		}

		public Vector getChildren() {
			return children;
		}

		public HelpItem getParent() {
			return parent;
		}

		public String getTitle() {
			return title;
		}

		public Object getChild(int index) {
			return children.elementAt(index);
		}

		public boolean isParagraph() {
			return paragraph;
		}

		public void setParagraph(boolean b) {
			paragraph = b;
		}
	}

	/**
	 * class used to view text of help paragraph.
	 */
	static class HelpForm extends Form implements CommandListener {

		private final HelpList owner;

		public HelpForm(final HelpList owner) {
			super("");
			this.owner = owner;

			addCommand(new MenuCommand(MSViewerMIDlet
					.getResourceString("back.label"), Command.BACK, 1));
			addCommand(new MenuCommand(MSViewerMIDlet
					.getResourceString("ok.label"), Command.OK, 1));
			setCommandListener(this);
		}

		public void commandAction(Command command, Displayable disp) {
			// any command returns to the help list
			MSViewerMIDlet.getDisplay().setCurrent(owner.helpList);
		}

		public void clear() {
			deleteAll();

		}

		public void appendText(String s) {
			StringItem item = new StringItem("", s);
			item.setFont(owner.textFont);
			append(item);
		}
	}
}
