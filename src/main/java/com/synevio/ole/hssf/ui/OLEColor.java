/*
 * Defines a fixed palette of colors, each pairing a palette index with an RGB int, and a static
 * table that looks colors up by index. The constants are built first, in declaration order, and
 * the static block then registers every one of them under its own index, plus the extra key 0 for
 * BLACK and the DEFAULT_FONT_COLOR entry. getColorByIndex is the only lookup and returns null for
 * an index with no entry, such as 1 through 7; OLECellBean catches the resulting exception when it
 * asks for RGB values. Instances are never changed after construction.
 */
package com.synevio.ole.hssf.ui;

import java.util.Hashtable;

/**
 * A color instance should be acquired via it's get methods
 */
public class OLEColor {
    /**
     * Only a sizing hint for the Hashtable; the static block stores 58 entries, so the table
     * rehashes as it fills.
     */
    private static final int initialCapacity = 56;

    /**
     * Registered under its own index like the palette colors, so a lookup with that index returns
     * this entry with RGB 0.
     */
    public static final OLEColor DEFAULT_FONT_COLOR = new OLEColor(32767, 0x000000);

    /**
     * Both fields are always overwritten by the constructor; the index is a short to match the
     * short indexes that callers pass in.
     */
    private short index = -1;
    private int rgb = -1;

    // Our default palette definitions.
    public static final OLEColor BLACK = new OLEColor(8, 0);
    /**
     * Several entries share an RGB value under different indexes, for example DARK_BLUE (18) and
     * ALT_DARK_BLUE (32) both hold 128; they stay separate entries because lookup is by index, not
     * by color.
     */
    public static final OLEColor WHITE = new OLEColor(9, 16777215);
    public static final OLEColor RED = new OLEColor(10, 16711680);
    public static final OLEColor BRIGHT_GREEN = new OLEColor(11, 65280);
    public static final OLEColor BLUE = new OLEColor(12, 255);
    public static final OLEColor YELLOW = new OLEColor(13, 16776960);
    public static final OLEColor PINK = new OLEColor(14, 16711935);
    public static final OLEColor TURQUOISE = new OLEColor(15, 65535);
    public static final OLEColor DARK_RED = new OLEColor(16, 8388608);
    public static final OLEColor GREEN = new OLEColor(17, 32768);
    public static final OLEColor DARK_BLUE = new OLEColor(18, 128);
    public static final OLEColor DARK_YELLOW = new OLEColor(19, 8421376);
    public static final OLEColor VIOLET = new OLEColor(20, 8388736);
    public static final OLEColor TEAL = new OLEColor(21, 32896);
    public static final OLEColor GREY_25_PERCENT = new OLEColor(22, 12632256);
    public static final OLEColor GREY_50_PERCENT = new OLEColor(23, 8421504);
    public static final OLEColor CORNFLOWER_BLUE = new OLEColor(24, 10066431);
    public static final OLEColor MAROON = new OLEColor(25, 10040166);
    public static final OLEColor LEMON_CHIFFON = new OLEColor(26, 16777164);
    public static final OLEColor ALT_LIGHT_TURQUOISE = new OLEColor(27, 13434879);
    public static final OLEColor ORCHID = new OLEColor(28, 6684774);
    public static final OLEColor CORAL = new OLEColor(29, 16744576);
    public static final OLEColor ROYAL_BLUE = new OLEColor(30, 26316);
    public static final OLEColor LIGHT_CORNFLOWER_BLUE = new OLEColor(31, 13421823);
    public static final OLEColor ALT_DARK_BLUE = new OLEColor(32, 128);
    public static final OLEColor ALT_PINK = new OLEColor(33, 16711935);
    public static final OLEColor ALT_YELLOW = new OLEColor(34, 16776960);
    public static final OLEColor ALT_TURQUOISE = new OLEColor(35, 65535);
    public static final OLEColor ALT_VIOLET = new OLEColor(36, 8388736);
    public static final OLEColor ALT_DARK_RED = new OLEColor(37, 8388608);
    public static final OLEColor ALT_TEAL = new OLEColor(38, 32896);
    public static final OLEColor ALT_BLUE = new OLEColor(39, 255);
    public static final OLEColor SKY_BLUE = new OLEColor(40, 52479);
    public static final OLEColor LIGHT_TURQUOISE = new OLEColor(41, 13434879);
    public static final OLEColor LIGHT_GREEN = new OLEColor(42, 13434828);
    public static final OLEColor LIGHT_YELLOW = new OLEColor(43, 16777113);
    public static final OLEColor PALE_BLUE = new OLEColor(44, 10079487);
    public static final OLEColor ROSE = new OLEColor(45, 16751052);
    public static final OLEColor LAVENDER = new OLEColor(46, 13408767);
    public static final OLEColor TAN = new OLEColor(47, 16764057);
    public static final OLEColor LIGHT_BLUE = new OLEColor(48, 3368703);
    public static final OLEColor AQUA = new OLEColor(49, 3394764);
    public static final OLEColor LIME = new OLEColor(50, 10079232);
    public static final OLEColor GOLD = new OLEColor(51, 16763904);
    public static final OLEColor LIGHT_ORANGE = new OLEColor(52, 16750848);
    public static final OLEColor ORANGE = new OLEColor(53, 16737792);
    public static final OLEColor BLUE_GREY = new OLEColor(54, 6710937);
    public static final OLEColor GREY_40_PERCENT = new OLEColor(55, 9868950);
    public static final OLEColor DARK_TEAL = new OLEColor(56, 13158);
    public static final OLEColor SEA_GREEN = new OLEColor(57, 3381606);
    public static final OLEColor DARK_GREEN = new OLEColor(58, 13056);
    public static final OLEColor OLIVE_GREEN = new OLEColor(59, 3355392);
    public static final OLEColor BROWN = new OLEColor(60, 10040064);
    public static final OLEColor PLUM = new OLEColor(61, 10040166);
    public static final OLEColor INDIGO = new OLEColor(62, 3355545);
    public static final OLEColor GREY_80_PERCENT = new OLEColor(63, 3355443);

    // hashtable of colors by their palette index numbers
    private static Hashtable colorsByIndex;

    static {
        // The static block has to stay below the constants: static initializers run in source
        // order, and registering a constant before it is built would pass null to Hashtable.put,
        // which throws.
        colorsByIndex = new Hashtable(initialCapacity);

        colorsByIndex.put(new Integer(DEFAULT_FONT_COLOR.index), DEFAULT_FONT_COLOR);

        colorsByIndex.put(new Integer(BLACK.index), BLACK);
        // Index 0 also resolves to BLACK, so a zero palette index gets a color object rather than
        // null.
        colorsByIndex.put(new Integer(0), BLACK);
        colorsByIndex.put(new Integer(BROWN.index), BROWN);
        colorsByIndex.put(new Integer(OLIVE_GREEN.index), OLIVE_GREEN);
        colorsByIndex.put(new Integer(DARK_GREEN.index), DARK_GREEN);
        colorsByIndex.put(new Integer(DARK_TEAL.index), DARK_TEAL);
        colorsByIndex.put(new Integer(DARK_BLUE.index), DARK_BLUE);
        colorsByIndex.put(new Integer(ALT_DARK_BLUE.index), ALT_DARK_BLUE);
        colorsByIndex.put(new Integer(INDIGO.index), INDIGO);
        colorsByIndex.put(new Integer(GREY_80_PERCENT.index), GREY_80_PERCENT);
        colorsByIndex.put(new Integer(ORANGE.index), ORANGE);
        colorsByIndex.put(new Integer(DARK_YELLOW.index), DARK_YELLOW);
        colorsByIndex.put(new Integer(GREEN.index), GREEN);
        colorsByIndex.put(new Integer(TEAL.index), TEAL);
        colorsByIndex.put(new Integer(ALT_TEAL.index), ALT_TEAL);
        colorsByIndex.put(new Integer(BLUE.index), BLUE);
        colorsByIndex.put(new Integer(ALT_BLUE.index), ALT_BLUE);
        colorsByIndex.put(new Integer(BLUE_GREY.index), BLUE_GREY);
        colorsByIndex.put(new Integer(GREY_50_PERCENT.index), GREY_50_PERCENT);
        colorsByIndex.put(new Integer(RED.index), RED);
        colorsByIndex.put(new Integer(LIGHT_ORANGE.index), LIGHT_ORANGE);
        colorsByIndex.put(new Integer(LIME.index), LIME);
        colorsByIndex.put(new Integer(SEA_GREEN.index), SEA_GREEN);
        colorsByIndex.put(new Integer(AQUA.index), AQUA);
        colorsByIndex.put(new Integer(LIGHT_BLUE.index), LIGHT_BLUE);
        colorsByIndex.put(new Integer(VIOLET.index), VIOLET);
        colorsByIndex.put(new Integer(ALT_VIOLET.index), ALT_VIOLET);
        colorsByIndex.put(new Integer(GREY_40_PERCENT.index), GREY_40_PERCENT);
        colorsByIndex.put(new Integer(PINK.index), PINK);
        colorsByIndex.put(new Integer(ALT_PINK.index), ALT_PINK);
        colorsByIndex.put(new Integer(GOLD.index), GOLD);
        colorsByIndex.put(new Integer(YELLOW.index), YELLOW);
        colorsByIndex.put(new Integer(ALT_YELLOW.index), ALT_YELLOW);
        colorsByIndex.put(new Integer(BRIGHT_GREEN.index), BRIGHT_GREEN);
        colorsByIndex.put(new Integer(TURQUOISE.index), TURQUOISE);
        colorsByIndex.put(new Integer(ALT_TURQUOISE.index), ALT_TURQUOISE);
        colorsByIndex.put(new Integer(DARK_RED.index), DARK_RED);
        colorsByIndex.put(new Integer(ALT_DARK_RED.index), ALT_DARK_RED);
        colorsByIndex.put(new Integer(SKY_BLUE.index), SKY_BLUE);
        colorsByIndex.put(new Integer(PLUM.index), PLUM);
        colorsByIndex.put(new Integer(GREY_25_PERCENT.index), GREY_25_PERCENT);
        colorsByIndex.put(new Integer(ROSE.index), ROSE);
        colorsByIndex.put(new Integer(LIGHT_YELLOW.index), LIGHT_YELLOW);
        colorsByIndex.put(new Integer(LIGHT_GREEN.index), LIGHT_GREEN);
        colorsByIndex.put(new Integer(LIGHT_TURQUOISE.index), LIGHT_TURQUOISE);
        colorsByIndex.put(new Integer(ALT_LIGHT_TURQUOISE.index), ALT_LIGHT_TURQUOISE);
        colorsByIndex.put(new Integer(PALE_BLUE.index), PALE_BLUE);
        colorsByIndex.put(new Integer(LAVENDER.index), LAVENDER);
        colorsByIndex.put(new Integer(WHITE.index), WHITE);
        colorsByIndex.put(new Integer(CORNFLOWER_BLUE.index), CORNFLOWER_BLUE);
        colorsByIndex.put(new Integer(LEMON_CHIFFON.index), LEMON_CHIFFON);
        colorsByIndex.put(new Integer(MAROON.index), MAROON);
        colorsByIndex.put(new Integer(ORCHID.index), ORCHID);
        colorsByIndex.put(new Integer(CORAL.index), CORAL);
        colorsByIndex.put(new Integer(ROYAL_BLUE.index), ROYAL_BLUE);
        colorsByIndex.put(new Integer(LIGHT_CORNFLOWER_BLUE.index), LIGHT_CORNFLOWER_BLUE);
        colorsByIndex.put(new Integer(TAN.index), TAN);
    }

    /**
     * Private, so the only instances are the constants above; the int index is cast to short,
     * which leaves every value used here unchanged because the largest, 32767, still fits in a
     * short.
     */
    private OLEColor(int index, int rgb) {
        this.index = (short) index;
        this.rgb = rgb;
    }

    /**
     * Get a color instance by its index value.
     *
     * @param color palette index
     * @return OLEColor instance
     */
    public static OLEColor getColorByIndex(short color) {
        // Widens the short to an Integer key so it equals the Integer keys stored in the static
        // block, since a Short key would never match them. Unknown indexes return null; for
        // example getColorByIndex((short) 5) gives null.
        return (OLEColor) colorsByIndex.get(new Integer(color));
    }

    /**
     * Returns the RGB int fixed at construction.
     */
    public int getRGBColor() {
        return rgb;
    }
}
