package com.synevio.ole.hssf.ui;

import com.synevio.ole.util.FontSizes;

import javax.microedition.lcdui.Font;

/**
 * The default values of the class OLEFontBean
 * are font name = Arial
 * font size     = 10
 * font color    = black
 */
public class OLEFontBean {
    private static String defaultFontName = "Arial";
    private static int defaultFontSize = 10;
    private static OLEColor defaultFontColor = OLEColor.BLACK;

    /**
     * Built during static initialization, so the default name, size and color must stay declared
     * above it; otherwise this bean would get null values.
     */
    public static OLEFontBean DEFAULT_FONT = new OLEFontBean();

    // color used to render italic text
    private static OLEColor grey25FontColor = OLEColor.GREY_25_PERCENT;

    private String fontName = defaultFontName;
    private int fontSize = defaultFontSize;
    private OLEColor fontColor;

    // Style fields
    private boolean italic;
    private boolean bold;
    private boolean underlined;

    public OLEFontBean() {
        fontColor = defaultFontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Italic overrides the stored color, so setFontColor has no visible effect while italic is
     * set.
     */
    public OLEColor getFontColor() {
        if (isItalic()) {
            return grey25FontColor;
        }
        return fontColor;
    }

    public void setFontColor(OLEColor fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Map the settings of this OLEFontBean to a javax.microedition.Font instance.
     * Italic is not mapped to a font style; italic text gets a grey font color instead.
     */
    public Font mapToJ2MEFont() {
        // The face is always the system face; the font name is not used.
        int fontFace = Font.FACE_SYSTEM;

        // Converts the size in points to a J2ME size constant.
        int fontSize = FontSizes.toFontSize(this.fontSize);

        // a bitwise OR, of all applicable style attribute parameters
        int styleAttribute = 0;

        // select the font attributes
        if (isBold()) {
            styleAttribute |= Font.STYLE_BOLD;
        }
        if (isUnderlined()) {
            styleAttribute |= Font.STYLE_UNDERLINED;
        }

        return Font.getFont(fontFace, styleAttribute, fontSize);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isBold() {
        return bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public boolean isUnderlined() {
        return underlined;
    }
}
