/*
 * Holds one spreadsheet cell's raw value with its formatting state (format pattern index, font,
 * background color index, alignment and border styles) and turns the raw value into display text
 * on demand. Setters fill the state, for example from an ExtendedFormatRecord through
 * setBorderParameters. getCellValue then picks a pattern section from the CellFormatterFactory,
 * stores it in the pattern field, hands the bean to one of the formatter classes and caches the
 * result. setUnformattedValue clears that cache and notifies observers, so a new value is
 * formatted again on the next read. Palette indexes become RGB through OLEColor, with fallbacks
 * when an index has no entry.
 */
package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;
import com.synevio.core.event.Observable;
import com.synevio.msviewer.document.Cell;
import com.synevio.msviewer.document.CellHolder;
import org.apache.poi.hssf.record.ExtendedFormatRecord;

import javax.microedition.lcdui.Font;

public class OLECellBean extends Observable implements Cell {
    private static Logger log = Logger.getLogger(OLECellBean.class);

    /**
     * Column number of the cell in its row; stays -1 until setCellNum is called.
     */
    private short cellNum = -1;

    private String formatString = null;
    private OLEFontBean fontBean = null;
    // background color
    private short backgroundColorIndex = 9;
    /**
     * Resolved lazily from backgroundColorIndex by getBackgroundColor and reset to null whenever
     * the index changes; the default index 9 resolves to OLEColor.WHITE.
     */
    private OLEColor backgroundColor = null;
    // row of curent cell
    private int row;
    // column of curent cell
    private int column;
    // horizontal alignment (left center right)
    private short alignment;
    // vertical alignment (top, center bottom)
    private short verticalAlignment;

    /**
     * Returned in place of text whenever a value or pattern cannot be formatted; most error paths
     * also cache it in formattedValue.
     */
    public static final String ERROR_VALUE = "####";

    /**
     * Raw cell content; getCellValue formats Double and String values and returns ERROR_VALUE for
     * any other non-null type.
     */
    private Object unformattedValue = null;
    /**
     * Key passed to CellFormatterFactory.getCellPatterns; -1 until setFormatPatternIndex is
     * called.
     */
    private int formatPatternIndex = -1;

    /**
     * Cache for getCellValue; null means not yet computed, and setUnformattedValue resets it to
     * null so the next read formats again.
     */
    private String formattedValue = null;

    private final static boolean debug = false;

    /**
     * Fallback text pattern used for string values whose chosen section has no '@' placeholder.
     */
    private static String textPattern = "@";
    /**
     * Section chosen by the latest getCellValue call; it is set before any formatter receives this
     * bean and can be read back through getPattern.
     */
    private String pattern = null;

    //borders
    private short leftBorderStyleIndex;
    /**
     * Border colors are kept as RGB ints, converted from palette indexes when set, while border
     * styles keep the raw record codes and are normalized only when read.
     */
    private int leftBorderColor;
    private short rightBorderStyleIndex;
    private int rightBorderColor;
    private short topBorderStyleIndex;
    private int topBorderColor;
    private short bottomBorderStyleIndex;
    private int bottomBorderColor;
    /**
     * Diagonal flags: bit 1 marks a down diagonal and bit 2 an up diagonal; any nonzero value
     * means a diagonal border exists.
     */
    private short diagBorderFlags;
    private short diagBorderStyle;
    private int diagBorderColor;
    private short reserved;

    public OLECellBean() {
        alignment = 0;
        verticalAlignment = 0;
    }

    public short getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    /**
     * Looks the palette index up once and keeps the result; when the index has no OLEColor entry
     * the result is null, so the lookup is repeated on the next call.
     */
    public OLEColor getBackgroundColor() {
        if (backgroundColor == null) {
            backgroundColor = OLEColor.getColorByIndex(getBackgroundColorIndex());
        }
        return backgroundColor;
    }

    /**
     * Falls back to 0xffffff when the index is not in the palette table, because getColorByIndex
     * then returns null and the getRGBColor call throws; for example index 3 yields 0xffffff.
     */
    public int getBackgroundRGBColor() {
        try {
            return getBackgroundColor().getRGBColor();
        } catch (Exception e) {
            return 0xffffff;
        }
    }

    /**
     * Clears the cached color so getBackgroundColor resolves the new index.
     */
    public void setBackgroundColorIndex(short color) {
        backgroundColorIndex = color;
        backgroundColor = null;
    }

    /**
     * Builds a new string one character at a time: each listed code point is replaced by one
     * character or a short ASCII string, and every other character is copied unchanged; for
     * example a horizontal ellipsis between 1 and 2 becomes "1...2" and the euro sign before 5
     * becomes "EUR5". The input must not be null, since its length is read directly.
     */
    protected String mapToAscii(String value) {
        // Replaces Windows-1252 special characters with simpler equivalents.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < value.length(); ++i) {
            char ch = value.charAt(i);
            switch (ch) {
                case 0x7F:
                    buffer.append("EUR");
                    break;
                case 0x192:
                    buffer.append((char) 0x0066);
                    break;
                case 0x2C6:
                    buffer.append((char) 0x302);
                    break;
                case 0x2DC:
                    buffer.append((char) 0x360);
                    break;
                case 0x2019:
                    buffer.append((char) 0x00b4);
                    break;
                case 0x201b:
                    buffer.append((char) 0x0312);
                    break;
                case 0x201a:
                    buffer.append(",");
                    break;
                case 0x201c:
                    buffer.append((char) 0x0022);
                    break;
                case 0x201d:
                    buffer.append((char) 0x0022);
                    break;
                case 0x201e:
                    buffer.append('"');
                    break;
                case 0x2013:
                    buffer.append((char) 0x0335);
                    break;
                case 0x2014:
                    buffer.append((char) 0x0335);
                    break;
                case 0x2015:
                    buffer.append((char) 0x0336);
                    break;
                case 0x2022:
                    buffer.append((char) 0x00b7);
                    break;
                case 0x2026:
                    buffer.append("...");
                    break;
                case 0x2027:
                    buffer.append((char) 0x00b7);
                    break;
                case 0x2039:
                    buffer.append("<");
                    break;
                case 0x203a:
                    buffer.append(">");
                    break;
                case 0x2030:
                    buffer.append("1/100");
                    break;
                case 0x20AC:
                    buffer.append("EUR");
                    break;
                case 0x2122: //  komercijalno pravno zasticena oznaka umesto intelektualne sopstvine
                    buffer.append("TM");
                    break;
                default:
                    buffer.append(ch);
                    break;
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the cached text when present; otherwise fetches the pattern sections for
     * formatPatternIndex, chooses one by value type and sign, dispatches on that section's tokens
     * to a formatter and caches the text after mapToAscii. An empty section array sends the whole
     * cell to EmbeddedFormatter. Any exception yields ERROR_VALUE; the null-sections case, the
     * unsupported-type case and the outer catch return it without caching, so the next call tries
     * again.
     */
    public String getCellValue() {
        Condition condition;
        try {
            if (formattedValue != null) {
                return formattedValue;
            }
            if (unformattedValue == null) {
                return formattedValue = "";
            }
            CellFormatterFactory factory = CellFormatterFactory.getFactory();
            String[] patterns = factory.getCellPatterns(formatPatternIndex);
            if (patterns == null) {
                return ERROR_VALUE;
            }
            int len = patterns.length;
            if (len == 0) {
                try {
                    return formattedValue = EmbeddedFormatter.format(this);
                } catch (Exception e) {
                    return formattedValue = ERROR_VALUE;
                }
            }
            // String values use the fourth section when there are more than three, otherwise the
            // first section, whose color is then applied as well.
            if (!(unformattedValue instanceof Double)) {
                if (unformattedValue instanceof String) {
                    String stringValue = (String) unformattedValue;
                    if (len > 3) {
                        pattern = patterns[3];
                    } else {
                        pattern = patterns[0];

                        OLEColor patternColor = FormattingUtils.getColor(pattern);
                        if (patternColor != null) setFontColorFromPattern(patternColor);
                    }
                    // A section without an '@' placeholder, or the bare word General, is replaced
                    // by textPattern so the string is printed as plain text.
                    if (pattern.indexOf('@') == -1 || pattern.toLowerCase().equals("general")) {
                        pattern = textPattern;
                    }
                    if (pattern.indexOf('@') != -1) {
                        return formattedValue = mapToAscii(TextFormatter.format(this));
                    } else {
                        return formattedValue = mapToAscii(GeneralFormatter.format(this));
                    }
                }
                return ERROR_VALUE;
            }
            Double value = (Double) unformattedValue;
            if (value.isNaN() || value.isInfinite()) {
                return formattedValue = ERROR_VALUE;
            }
            double doubleValue = value.doubleValue();
            // Positive numbers use the first section; if that section carries a condition the
            // value fails, the third section is used when there are three or more, else the
            // second, else the result is ERROR_VALUE.
            if (doubleValue > 0) {
                pattern = patterns[0];
                // A null condition means the section is used as is, while ERROR_CONDITION ends
                // formatting with ERROR_VALUE.
                condition = Condition.getCondition(pattern);
                if (condition != null) {
                    if (condition == Condition.ERROR_CONDITION) {
                        return formattedValue = ERROR_VALUE;
                    }
                    if (!condition.satisfy(doubleValue)) {
                        if (len > 2) {
                            pattern = patterns[2];
                        } else if (len > 1) {
                            pattern = patterns[1];
                        } else {
                            return formattedValue = ERROR_VALUE;
                        }
                    }
                }
            } else if (doubleValue < 0) {
                // Negative numbers use the second section, falling back to the third when its
                // condition fails; with a single section a minus sign is prepended to it, so
                // "0.00" becomes "-0.00" and that is the pattern used.
                if (len > 1) {
                    pattern = patterns[1];
                    condition = Condition.getCondition(pattern);
                    if (condition != null) {
                        if (condition == Condition.ERROR_CONDITION) {
                            return formattedValue = ERROR_VALUE;
                        }
                        if (!condition.satisfy(doubleValue)) {
                            if (len > 2) {
                                pattern = patterns[2];
                            } else {
                                return formattedValue = ERROR_VALUE;
                            }
                        }
                    }
                } else {
                    patterns[0] = "-" + patterns[0];
                    pattern = patterns[0];
                }
            } else {
                // Zero uses the third section when there are at least three; otherwise it uses the
                // first section, moving to the second if the first section's condition rejects
                // zero.
                if (doubleValue == 0) {
                    if (len > 2) {
                        pattern = patterns[2];
                    } else {
                        pattern = patterns[0];
                        condition = Condition.getCondition(pattern);
                        if (condition != null) {
                            if (condition == Condition.ERROR_CONDITION) {
                                return formattedValue = ERROR_VALUE;
                            }
                            if (!condition.satisfy(doubleValue)) {
                                if (len > 1) {
                                    pattern = patterns[1];
                                } else {
                                    return formattedValue = ERROR_VALUE;
                                }
                            }
                        }
                    }
                } else {
                    return formattedValue = ERROR_VALUE;
                }
            }

            // The chosen section's color, if it has one, goes to setFontColorFromPattern before
            // any formatting happens.
            OLEColor patternColor = FormattingUtils.getColor(pattern);
            if (patternColor != null) setFontColorFromPattern(patternColor);

            // The checks below run in order on the section's tokens and the first match wins, so a
            // section containing General is formatted as general even if it also has date tokens;
            // localized and fraction sections always give ERROR_VALUE.
            String tokensOnly = FormattingUtils.tokensOnly(pattern);
            try {
                if (FormattingUtils.isLocalized(pattern)) {
                    return formattedValue = ERROR_VALUE;
                } else if (tokensOnly.toLowerCase().indexOf("general") != -1) {
                    return formattedValue = mapToAscii(GeneralFormatter.format(this));
                } else if (tokensOnly.indexOf('@') != -1) {
                    return formattedValue = mapToAscii(TextFormatter.format(this));
                } else if (FormattingUtils.isDateFormat(tokensOnly)) {

                    // Date text is normalized by FormattingUtils and mapped again before it is
                    // cached.
                    formattedValue = mapToAscii(DateFormatter.format(this));
                    if (formattedValue == null) {
                        return formattedValue = ERROR_VALUE;
                    }

                    return formattedValue = mapToAscii(FormattingUtils.normalize(formattedValue));
                } else if (FormattingUtils.isFractionFormat(tokensOnly)) {
                    return formattedValue = ERROR_VALUE;
                } else if (FormattingUtils.isScientificFormat(tokensOnly)) {
                    return formattedValue = mapToAscii(ScientificFormatter.format(this));
                } else if (FormattingUtils.isPercentageFormat(tokensOnly)) {
                    // Percentage sections format the value multiplied by 100 with the chosen
                    // pattern, so 0.25 is passed on as 25.0.
                    return formattedValue = mapToAscii(NumberFormatter.format(new Double(value.doubleValue() * 100), pattern));
                } else {
                    return formattedValue = mapToAscii(NumberFormatter.format(this));
                }
            } catch (Exception e) {
                return formattedValue = ERROR_VALUE;
            }
        } catch (Exception e) {
            return ERROR_VALUE;
        }
    }

    /**
     * Always throws: display text is derived from the raw value, which has to be set through
     * setUnformattedValue.
     */
    public void setCellValue(String cellValue) throws IllegalAccessException {
        throw new IllegalAccessException("This call is forbiden. Call setUnformattedValue method instead.");
    }

    /**
     * Falls back to OLEFontBean.DEFAULT_FONT when no font was set, so getFontColor and getJ2MEFont
     * read the default font instead of a null field.
     */
    public OLEFontBean getFontBean() {
        if (fontBean == null)
            return OLEFontBean.DEFAULT_FONT;
        else
            return fontBean;
    }

    public void setFontBean(OLEFontBean fontBean) {
        this.fontBean = fontBean;
    }

    public short getCellNum() {
        return cellNum;
    }

    public void setCellNum(short cellNum) {
        this.cellNum = cellNum;
    }

    public int getFontColor() {
        return getFontBean().getFontColor().getRGBColor();
    }

    public Font getJ2MEFont() {
        return getFontBean().mapToJ2MEFont();
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public void setAlignment(short alignment) {
        this.alignment = alignment;
    }

    public short getAlignment() {
        return alignment;
    }

    /**
     * Compares the stored code with ExtendedFormatRecord's horizontal alignment constants; a code
     * equal to none of them makes all three checks false.
     */
    public boolean isLeftAligned() {
        return (alignment == ExtendedFormatRecord.LEFT);
    }

    public boolean isCenterAligned() {
        return (alignment == ExtendedFormatRecord.CENTER);
    }

    public boolean isRightAligned() {
        return (alignment == ExtendedFormatRecord.RIGHT);
    }

    public void setVerticalAlignment(short verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public short getVerticalAlignment() {
        return verticalAlignment;
    }

    public boolean isTopAligned() {
        return (verticalAlignment == ExtendedFormatRecord.VERTICAL_TOP);
    }

    public boolean isVCenterAligned() {
        return (verticalAlignment == ExtendedFormatRecord.VERTICAL_CENTER);
    }

    public boolean isBottomAligned() {
        return (verticalAlignment == ExtendedFormatRecord.VERTICAL_BOTTOM);
    }

    public Object getUnformattedValue() {
        return unformattedValue;
    }

    /**
     * Clears the cached text before notifying, so observers that call getCellValue get the new
     * value formatted; each observer receives a CellHolder wrapping this bean.
     */
    public void setUnformattedValue(Object unformattedValue) {
        this.unformattedValue = unformattedValue;
        formattedValue = null;
        notifyObservers(new CellHolder(OLECellBean.this));
    }

    public void setFontColorFromPattern(OLEColor patternColor) {
    }

    public void setFormatPatternIndex(int index) {
        formatPatternIndex = index;
    }

    public int getFormatPatternIndex() {
        return formatPatternIndex;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Converts a palette index to RGB, returning 0 when OLEColor has no entry for it, since the
     * lookup then returns null and the getRGBColor call throws.
     */
    protected int indexToRgb(short index) {
        try {
            return OLEColor.getColorByIndex(index).getRGBColor();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies the four border styles and the palette-converted colors from the record; the diagonal
     * style and color are read only when the record's diagonal flags are nonzero, otherwise they
     * keep their earlier values.
     */
    public void setBorderParameters(ExtendedFormatRecord extendedFormatRecord) {
        setLeftBorderStyle(extendedFormatRecord.getBorderLeft());
        setRightBorderStyle(extendedFormatRecord.getBorderRight());
        setTopBorderStyle(extendedFormatRecord.getBorderTop());
        setBottomBorderStyle(extendedFormatRecord.getBorderBottom());

        setLeftBorderColor(extendedFormatRecord.getLeftBorderPaletteIdx());
        setRightBorderColor(extendedFormatRecord.getRightBorderPaletteIdx());
        setTopBorderColor(extendedFormatRecord.getTopBorderPaletteIdx());
        setBottomBorderColor(extendedFormatRecord.getBottomBorderPaletteIdx());

        setDiagBorder(extendedFormatRecord.getDiag());
        if (isDiagBorder()) {
            setDiagBorderStyle(extendedFormatRecord.getAdtlDiagLineStyle());
            setDiagBorderColor(extendedFormatRecord.getAdtlDiag());
        }
    }

    /**
     * Collapses the record's line styles into four levels: none, thin, medium and thick. Hair and
     * medium map to thin, dashed, dotted and dash-dot variants to medium, double to thick, and any
     * unknown code to thin.
     */
    protected short normalizeBorderStyle(short borderStyle) {
        // We reduce number of styles
        switch (borderStyle) {
            case ExtendedFormatRecord.NONE:
                return STYLE_NONE;
            case ExtendedFormatRecord.THIN:
                return STYLE_THIN;
            case ExtendedFormatRecord.MEDIUM:
                return STYLE_THIN;
            case ExtendedFormatRecord.DASHED:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.DOTTED:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.THICK:
                return STYLE_THICK;
            case ExtendedFormatRecord.DOUBLE:
                return STYLE_THICK;
            case ExtendedFormatRecord.HAIR:
                return STYLE_THIN;
            case ExtendedFormatRecord.MEDIUM_DASHED:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.DASH_DOT:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.MEDIUM_DASH_DOT:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.DASH_DOT_DOT:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.MEDIUM_DASH_DOT_DOT:
                return STYLE_MEDIUM;
            case ExtendedFormatRecord.SLANTED_DASH_DOT:
                return STYLE_MEDIUM;
            default:
                return STYLE_THIN;
        }
    }

    public void setLeftBorderStyle(short style) {
        leftBorderStyleIndex = style;
    }

    /**
     * Normalizes at read time, so the raw record code stays stored and a later change to the
     * mapping needs no re-read of the record.
     */
    public short getLeftBorderStyle() {
        return normalizeBorderStyle(leftBorderStyleIndex);
    }

    public void setLeftBorderColor(short borderColor) {
        leftBorderColor = indexToRgb(borderColor);
    }

    public int getLeftBorderColor() {
        return leftBorderColor;
    }

    public void setRightBorderStyle(short style) {
        rightBorderStyleIndex = style;
    }

    public short getRightBorderStyle() {
        return normalizeBorderStyle(rightBorderStyleIndex);
    }

    public void setRightBorderColor(short borderColor) {
        rightBorderColor = indexToRgb(borderColor);
    }

    public int getRightBorderColor() {
        return rightBorderColor;
    }

    public void setTopBorderStyle(short style) {
        topBorderStyleIndex = style;
    }

    public short getTopBorderStyle() {
        return normalizeBorderStyle(topBorderStyleIndex);
    }

    public void setTopBorderColor(short borderColor) {
        topBorderColor = indexToRgb(borderColor);
    }

    public int getTopBorderColor() {
        return topBorderColor;
    }

    public void setBottomBorderStyle(short style) {
        bottomBorderStyleIndex = style;
    }

    public short getBottomBorderStyle() {
        return normalizeBorderStyle(bottomBorderStyleIndex);
    }

    public void setBottomBorderColor(short borderColor) {
        bottomBorderColor = indexToRgb(borderColor);
    }

    public int getBottomBorderColor() {
        return bottomBorderColor;
    }

    public void setDiagBorder(short value) {
        diagBorderFlags = value;
    }

    public boolean isDiagBorder() {
        return (diagBorderFlags != 0);
    }

    /**
     * Tests bit 2 of the flags; a value of 3 makes both this and isDiagDownBorder true.
     */
    public boolean isDiagUpBorder() {
        return ((diagBorderFlags & 2) != 0);
    }

    public boolean isDiagDownBorder() {
        return ((diagBorderFlags & 1) != 0);
    }

    public void setDiagBorderStyle(short style) {
        diagBorderStyle = style;
    }

    public short getDiagBorderStyle() {
        return diagBorderStyle;
    }

    public void setDiagBorderColor(short borderColor) {
        diagBorderColor = indexToRgb(borderColor);
    }

    public int getDiagBorderColor() {
        return diagBorderColor;
    }
}
