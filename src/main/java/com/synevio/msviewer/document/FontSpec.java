/*
 * Pairs an LCDUI Font with an integer spacing value held in public mutable fields; the
 * one-argument constructor sets spacing to 0.
 */
package com.synevio.msviewer.document;

import javax.microedition.lcdui.Font;

/**
 * A font definition containing font and spacing.
 *
 */
public class FontSpec
{
    public Font font;
    public int spacing;

    public FontSpec(Font font)
    {
        this(font, 0);
    }

    public FontSpec(Font font, int spacing)
    {
        this.font = font;
        this.spacing = spacing;
    }
}
