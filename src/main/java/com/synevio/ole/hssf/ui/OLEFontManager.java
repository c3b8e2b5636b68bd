/*
 * Keeps one static list of font beans shared by all callers, so an XF font index is looked up by
 * its position in the list; position 0 holds a default bean both at class load and after reset().
 */
package com.synevio.ole.hssf.ui;

import java.util.Vector;

public class OLEFontManager {
    private static Vector fonts = new Vector();

    static {
        // default font
        fonts.addElement(new OLEFontBean());
    }

    private OLEFontManager() {
    }

    public static Vector getFontBeans() {
        return fonts;
    }

    public static void addFontBean(OLEFontBean font) {
        fonts.addElement(font);
    }

    public static OLEFontBean getFontBean(int fontIndex) {
        // A negative or too large index throws instead of returning null.
        if (fonts.size() > fontIndex && fontIndex >= 0) {
            return (OLEFontBean) fonts.elementAt(fontIndex);
        } else {
            throw new IndexOutOfBoundsException("Unable to get OLEFontBean for requested index " + fontIndex);
        }
    }

    public static void reset() {
        fonts.removeAllElements();
        fonts.addElement(new OLEFontBean());
    }
}
