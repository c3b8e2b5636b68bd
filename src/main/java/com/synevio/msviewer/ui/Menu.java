package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.common.util.ObjectList;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * base menu class. has a command listener of its own, and creates
 * a command which automatically executes the "execute" method
 * of MenuItem objects.
 */
public class Menu extends List implements CommandListener {

    /**
     * Rows in the displayed list line up with items by index; an optional extra item follows them.
     */
    protected ObjectList items;
    protected Displayable backScreen;
    protected int extraItemIndex;
    protected MenuItem extraItem;

    public Menu(Displayable backScreen) {
        super("", IMPLICIT);
        init(backScreen, null);
    }

    public Menu(Displayable backScreen, ObjectList items) {
        super("", IMPLICIT);
        init(backScreen, items);
    }

    protected void init(Displayable backScreen, ObjectList items) {
        extraItem = null;
        extraItemIndex = -1;
        this.backScreen = backScreen;

        setCommandListener(this);
        addCommand(new ActionCommand(MSViewerMIDlet
            .getResourceString("back.label"), Command.BACK, 1) {
            public void execute() {
                MSViewerMIDlet.getDisplay().setCurrent(Menu.this.backScreen);
            }
        });

        // setSelectCommand replaces the implicit list's default select command, so a selection
        // also arrives as an ActionCommand.
        setSelectCommand(new ActionCommand(MSViewerMIDlet
            .getResourceString("select.label"), Command.ITEM, 1) {
            public void execute() {
                int index = getSelectedIndex();

                MSViewerMIDlet.fine("selectCommand.doCommand(selected=" + index + ")");

                // -1 means no row is selected; a row past the end of items is the extra item.
                if (index >= 0) {
                    if (Menu.this.items == null || index >= Menu.this.items.size()) {
                        if (extraItem != null)
                            extraItem.execute();

                    } else {
                        MenuItem item = (MenuItem)Menu.this.items.get(index);

                        MSViewerMIDlet.fine("item[" + item.getLabel() + "].doCommand()");
                        item.execute();
                    }
                }
            }
        });

        setItems(items);
    }

    /**
     * this method is called internally; subclasses may override it
     * in order to develop "dynamic" menu's -- by default the label of
     * each menu item is appended.
     */
    protected void appendItems() {

        if (items == null)
            return;
        for (int i = 0; i < items.size(); i++)
            append(((MenuItem)items.get(i)).getLabel(), null);
    }

    /**
     * set new arrayList of items to the menu.
     */
    protected void setItems(ObjectList items) {
        deleteAll();

        this.items = items;
        appendItems();
    }

    public void commandAction(Command command, Displayable s) {
        try {
            ((ActionCommand)command).execute();
        } catch (Throwable e) {
            MSViewerMIDlet.severe("Menu.commandAction(" +
                command.getLabel() + ")", e);
        }
    }

    public void addItem(MenuItem item) {
        if (items == null)
            items = new ObjectList();
        items.add(item);

        append(item.getLabel(), null);
    }

    /*
     * remove previous "separate" item (see setExtraItem())
     */
    public void removeExtraItem() {
        if (extraItem != null) {
            // extraItemIndex is the row recorded by setExtraItem.
            delete(extraItemIndex);
            extraItem = null;
        }
    }

    /**
     * append a menu item, separately from the item list. Used to support
     * additional MenuCommands which are context-dependent and hence can't be
     * included in the list of items defined for the menu (so really only of use
     * for dynamic menu's)
     */
    public void setExtraItem(MenuItem item) {
        removeExtraItem();

        // The extra item is appended after the regular items, so its row is items.size(), or 0
        // when there are no items.
        if (items == null)
            extraItemIndex = 0;
        else
            extraItemIndex = items.size();

        extraItem = item;
        append(item.getLabel(), null);
    }
}
