/*
 * A Canvas that draws a title bar over a list of up to six strings and lets the user move a
 * highlight and pick one. The constructor adds select and back commands whose execute calls the
 * abstract onSelect and onBack. It then calls onLoad so the subclass can fill the list through
 * appendItem, and finally registers itself as command listener. Soft-key commands go through
 * commandAction. UP, DOWN and FIRE keys go through keyPressed. paint draws from items and
 * selectedIndex.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * form which simply displays a number of "choices" -- i.e. one or more text
 * strings the selected choice is used to perform a simple operation.
 */
public abstract class ChoiceForm extends Canvas implements CommandListener {

	protected final static int BACK_TYPE = Command.BACK;

	protected final static int BACK_COMMAND_TYPE = BACK_TYPE;
	protected final static int OK_TYPE = Command.OK;
	protected final static int SCREEN_TYPE = Command.SCREEN;

	String items[];
	String title;
	int itemCount;
	int selectedIndex;

	ActionCommand selectCommand, backCommand;
	protected static boolean active;
	static char NON_BREAKING_SPACE = (char) 160; // 0x0A0

	/**
	 * default constructor
	 */
	public ChoiceForm() {
		try {
			// Fixed capacity of six: a seventh appendItem throws inside its try and is only
			// logged, so that item is dropped.
			items = new String[6];
			itemCount = 0;
			selectedIndex = -1;
			title = "Label";

			selectCommand = new ActionCommand(
					MSViewerMIDlet.getResourceString("select.label"),
					Command.ITEM, 1) {
				public void execute() {
					onSelect(getSelectedIndex());
				}
			};

			addCommand(selectCommand);

			backCommand = new ActionCommand(
					MSViewerMIDlet.getResourceString("back.label"),
					Command.BACK, 1) {
				public void execute() {
					onBack();
				}
			};

			addCommand(backCommand);

			// Runs inside the superclass constructor, so subclass fields that are initialised in
			// their declarations are still unset when onLoad executes.
			onLoad();
			setCommandListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * set label of select command. Initially set to "Select", but can be
	 * changed. Will be displayed on button of soft keyboards.
	 */
	public void setSelectLabel(String label) {
		// The old command is removed first so only one select command is shown on the soft keys.
		removeCommand(selectCommand);
		selectCommand = new ActionCommand(label, Command.ITEM, 1) {
			public void execute() {
				onSelect(getSelectedIndex());
			}
		};

		addCommand(selectCommand);
	}

	public void commandAction(Command command, Displayable disp) {

		try {
			// Each command this class adds is an ActionCommand; any other type throws
			// ClassCastException, which is logged.
			ActionCommand ac = (ActionCommand) command;
			ac.execute();
		} catch (Throwable e) {
			MSViewerMIDlet.severe("ChoiceForm.commandAction() - ", e);
		}
	}

	/**
	 * called when item is selected -- supply an action
	 */
	protected abstract void onSelect(int whichSelected);

	protected abstract void onBack();

	/**
	 * called when form is created so it can add the items to the list
	 */
	protected abstract void onLoad();

	public void appendItem(String item) {
		try {
			items[itemCount] = item;
			// The first appended item becomes selected, so selectedIndex leaves -1 once the list
			// is non-empty.
			if (itemCount == 0)
				selectedIndex = 0;

			itemCount++;
		} catch (Throwable e) {
			MSViewerMIDlet.severe("ChoiceForm.append()", e);
		}
	}

	public void keyPressed(int keyCode) {
		if (MSViewerMIDlet.isSiemens()) {
		}

		switch (getGameAction(keyCode)) {
		case UP: {
			// Wraps around: with 3 items, UP from 0 moves to 2; with no items it stays -1.
			if (--selectedIndex < 0)
				selectedIndex = itemCount - 1;
			repaint();
			break;
		}
		case DOWN: {
			// With 3 items, DOWN from 2 wraps to 0.
			if (++selectedIndex >= itemCount)
				selectedIndex = 0;
			repaint();
			break;
		}
		case FIRE: {
			onSelect(getSelectedIndex());
			break;
		}
		default:
			break;
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getSelectedItem() {
		return items[selectedIndex];
	}

	protected void paint(Graphics g) {

		try {
			int oldColor = g.getColor();
			// The background uses the bitwise inverse of the current colour, and the selected text
			// is drawn in it to show as reversed.
			int clearColor = ~oldColor;
			g.setColor(clearColor);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(oldColor);

			int MARGIN = 2;
			int x = MARGIN, y = MARGIN;
			Font f = g.getFont();
			int lineHeight = f.getHeight();
			int anchor = Graphics.LEFT | Graphics.TOP;

			// paint title
			if (title != null) {
				int height = lineHeight;
				int width = getWidth();

				g.setColor(192, 192, 192);
				g.fillRect(0, y, width, height);
				g.setColor(oldColor);
				g.drawString(title, x, y, anchor);
			}

			// The title row's space is skipped even when the title is null.
			y += lineHeight + MARGIN * 2;

			x = 4;

			// now paint items, highlighting the selected one
			for (int i = 0; i < items.length && items[i] != null; i++) {

				if (i == selectedIndex) {
					// The highlight bar is filled in the original colour before the text is drawn
					// over it in clearColor.
					g.fillRect(x - 1, y - 1, getWidth() - 1, lineHeight + 1);

					g.setColor(clearColor);
					g.drawString(items[i], x, y, anchor);
					g.setColor(oldColor);
				} else {
					g.drawString(items[i], x, y, anchor);

				}

				y += lineHeight + 2;

			}
		} catch (Throwable e) {
			MSViewerMIDlet.severe("ChoiceForm.paint() ", e);
		}
	}

	public void setTitleText(String title) {
		this.title = title;
	}
}
