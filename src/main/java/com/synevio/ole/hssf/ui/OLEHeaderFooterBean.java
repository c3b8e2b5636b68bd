package com.synevio.ole.hssf.ui;

import com.synevio.ole.util.DateTimeUtil;

/**
 * Wrapper class for the OLE header/footer information. It strips the special formatting codes
 * from the text and breaks it down into left, center and right aligned strings.
 * <pre>
 *  ------------------------------------
 * | Command | Description             |
 * | -----------------------------------
 * | &L      | Format left section     |
 * | &C      | Format center section   |
 * | &A      | Current worksheet name  |
 * | &D      | Insert the current date |
 * | &R      | Format right section    |
 * | &T      | Insert the current time |
 * | &&      | Insert &                |
 * ------------------------------------
 * </pre>
 * Font names in quotes, font sizes and page number codes are skipped.
 */
public class OLEHeaderFooterBean {
    private String text;
    private StringBuffer centerBuffer;
    private StringBuffer leftBuffer;
    private StringBuffer rightBuffer;
    private OLESheetBean sheet;

    public OLEHeaderFooterBean(OLESheetBean sheet, String text) {
        this.text = text;
        this.sheet = sheet;
    }

    /**
     * Returns the string displayed in the center section.
     */
    public String getCenterText() {
        // Parsed lazily on first access, and all three buffers are built together, so one null
        // check is enough. Date and time are fixed at that moment.
        if (centerBuffer == null) {
            parseText();
        }
        return centerBuffer.toString();
    }

    /**
     * Returns the string displayed in the right section.
     */
    public String getRightText() {
        if (rightBuffer == null) {
            parseText();
        }
        return rightBuffer.toString();
    }

    /**
     * Returns the string displayed in the left section.
     */
    public String getLeftText() {
        if (leftBuffer == null) {
            parseText();
        }
        return leftBuffer.toString();
    }

    private void parseText() {
        leftBuffer = new StringBuffer();
        centerBuffer = new StringBuffer();
        rightBuffer = new StringBuffer();

        int len = text.length();

        // Text before any section code goes to the left section.
        StringBuffer currentBuffer = leftBuffer;

        for (int i = 0; i < len; i++) {
            char currentChar = text.charAt(i);

            switch (currentChar) {
                case '&':
                    if (++i >= len) {
                        // invalid state, reached end of string, prefix has to have a next character,
                        // so treat it as a constant string
                        currentBuffer.append(currentChar);
                        break;
                    }

                    char nextChar = text.charAt(i);
                    switch (nextChar) {
                        case '&':
                            // "&&" yields a single '&'.
                            currentBuffer.append(nextChar);
                            break;
                        case 'A':
                            currentBuffer.append(sheet.getSheetName());
                            break;
                        case 'B':
                            break;
                        case 'C':
                            currentBuffer = centerBuffer;
                            break;
                        case 'D':
                            currentBuffer.append(DateTimeUtil.getDate());
                            break;
                        case 'I':
                            break;
                        case 'L':
                            currentBuffer = leftBuffer;
                            break;
                        case 'P':
                            // Page code with an optional "+digits" offset. "&P+3" is consumed
                            // entirely, "&P" at the end yields nothing, and in "&Px" the x is kept
                            // as text.
                            if (++i >= len) {
                                // reached end of string, nothing follows the page code
                                break;
                            }
                            // get plus sign
                            char plusChar = text.charAt(i);
                            if (plusChar != '+') {
                                // invalid char, ignore for now
                                i--;
                                break;
                            }

                            i++;
                            // parse the rest of the numbers
                            for (; i < len; i++) {
                                char digit = text.charAt(i);
                                if (digit < '0' || digit > '9') {
                                    break;
                                }
                            }
                            // leave the first character after the offset to the outer loop
                            i--;
                            break;
                        case 'R':
                            currentBuffer = rightBuffer;
                            break;
                        case 'T':
                            currentBuffer.append(DateTimeUtil.getTime());
                            break;
                        case '"':
                            // Skips a quoted font name up to the closing quote. An unterminated
                            // quote consumes the rest of the text.
                            i++;
                            for (; i < len; i++) {
                                char at = text.charAt(i);
                                if (at == '"') {
                                    break;
                                }
                            }
                            break;
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            // this is a font size token of one or two digits.
                            if (i + 1 < len && text.charAt(i + 1) >= '0' && text.charAt(i + 1) <= '9') {
                                i++;
                            }
                            break;
                        // Unknown codes are dropped together with their ampersand.
                        default:
                    }
                    break;
                default:
                    currentBuffer.append(currentChar);
            }
        }
    }
}
