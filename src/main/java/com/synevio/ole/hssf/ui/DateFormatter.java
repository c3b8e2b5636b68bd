/*
 * Renders a numeric cell value as a date or time by following the cell's format pattern. The scan
 * in format replaces each date or time token in a copy of the pattern with one placeholder
 * character, and records that position and a token type code in a table. A second pass walks the
 * positions from the end back to the start, replacing each placeholder with the matching calendar
 * field from getValue. Non-Double values, and patterns containing an unquoted '?', '*', or a '['
 * other than "[h]", give "####"; negative values throw. Weekday names (ddd, dddd) are dropped from
 * the output.
 */
package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;

import java.util.Calendar;
import java.util.Hashtable;

public class DateFormatter {
    private static Logger LOG = Logger.getLogger(DateFormatter.class);
    private static final boolean debug = false;
    public static final int YEAR_2 = 10;
    public static final int YEAR_4 = 11;
    public static final int MONTH_1 = 20;
    public static final int MONTH_2 = 21;
    public static final int MONTH_FORCE = 22;
    public static final int DAY_1 = 70;
    public static final int DAY_2 = 71;
    public static final int DAY_IGNORE = 72;
    public static final int HOUR_1 = 30;
    public static final int HOUR_2 = 31;
    public static final int HOUR_PASSED = 32;
    public static final int MINUTE_1 = 40;
    public static final int MINUTE_2 = 41;
    public static final int SECOND_1 = 50;
    public static final int SECOND_2 = 51;
    public static final int AMPM_1 = 60;
    public static final int AMPM_2 = 61;
    private static final String YEAR_4_PATTERN = "yyyy";
    private static final String YEAR_2_PATTERN = "yy";
    private static final String MONTH_5_PATTERN = "mmmmm";
    private static final String MONTH_4_PATTERN = "mmmm";
    private static final String MONTH_3_PATTERN = "mmm";
    private static final String MONTH_2_PATTERN = "mm";
    private static final String MONTH_1_PATTERN = "m";
    private static final String DAY_4_PATTERN = "dddd";
    private static final String DAY_3_PATTERN = "ddd";
    private static final String DAY_2_PATTERN = "dd";
    private static final String DAY_1_PATTERN = "d";
    private static final String SECOND_2_PATTERN = "ss";
    private static final String SECOND_1_PATTERN = "s";
    private static final String HOUR_ELAPSED_PATTERN = "[h]";
    private static final String HOUR_2_PATTERN = "hh";
    private static final String HOUR_1_PATTERN = "h";
    private static final String AMPM_2_PATTERN = "AM/PM";
    private static final String AMPM_1_PATTERN = "A/P";
    private static final String CURRENCY_START_PATTERN = "[$";

    public static String format(OLECellBean bean)
            throws NumberFormatException, IllegalArgumentException {
        boolean ampm = false;
        // The scan advances pos by one after each token. Collapsing every token to a single
        // character at pos keeps each recorded position valid in the final buffer. For
        // "yyyy-mm-dd", the buffer becomes "y-m-d" with YEAR_4 at 0, MONTH_2 at 2 and DAY_2 at 4.
        Object unformattedValue = bean.getUnformattedValue();
        String pattern = bean.getPattern();

        int lastType = -1;
        int lastIndex = -1;
        StringBuffer buffer = new StringBuffer(pattern);
        if ((unformattedValue instanceof Double)) {
            double doubleValue = ((Double) unformattedValue).doubleValue();
            // The value must not be negative; a zero value is accepted.
            if (doubleValue < 0.0D) {
                throw new IllegalArgumentException(
                        "2e. Double value must be greater then zero date/time to be created");
            }
            // Position in the buffer -> type of the date/time token found there
            Hashtable positions = new Hashtable();

            boolean inQuotes = false;
            boolean skipNext = false;

            boolean escaped = false;
            // The branches are tried in order: a character after a backslash is skipped, then a
            // character after '_' is skipped. Only otherwise is the character examined, and token
            // letters inside double quotes are left as literal text.
            for (int pos = 0; pos < buffer.length(); pos++)
                if (escaped) {
                    escaped = !escaped;
                } else if (skipNext) {
                    skipNext = !skipNext;
                } else {
                    char c = buffer.charAt(pos);
                    if (c == '"') {
                        inQuotes = !inQuotes;
                    } else if ((c == '?') && !inQuotes) {
                        return "####";
                    } else if ((c == '*') && !inQuotes) {
                        return "####";
                    } else if ((c == '_') && !inQuotes) {
                        skipNext = true;
                    } else if ((c == '\\') && !inQuotes) {
                        escaped = true;
                    } else if ((c == '[') && !inQuotes) {
                        // A currency bracket, or any bracket other than "[h]" (including a
                        // "[<100]" condition), gives "####". "[h]" collapses to its final ']' as
                        // the placeholder and records HOUR_PASSED.
                        String text = buffer.toString();
                        if (matchesAt(text, CURRENCY_START_PATTERN, pos))
                            return "####";
                        if (!matchesAt(text, HOUR_ELAPSED_PATTERN, pos))
                            return "####";
                        positions.put(new Integer(pos), new Integer(HOUR_PASSED));

                        lastIndex = pos;
                        lastType = HOUR_PASSED;
                        buffer = buffer.delete(
                                pos, pos + HOUR_ELAPSED_PATTERN.length() - 1);
                    } else if ((c == 'y') && !inQuotes) {
                        if (matchesAt(buffer.toString(), YEAR_4_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(YEAR_4));

                            lastIndex = pos;
                            lastType = YEAR_4;
                            buffer = buffer.delete(
                                    pos, pos + YEAR_4_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                YEAR_2_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(YEAR_2));

                            lastIndex = pos;
                            lastType = YEAR_2;
                            buffer = buffer.delete(
                                    pos, pos + YEAR_2_PATTERN.length() - 1);
                        }
                    } else if ((c == 'm') && !inQuotes) {
                        // Longer runs are tried first, so "mmmm" is not read as "mm" plus "mm".
                        // Three or more m's become MONTH_FORCE, which getValue prints as a plain
                        // month number.
                        if (matchesAt(buffer.toString(), MONTH_5_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(MONTH_FORCE));

                            lastIndex = pos;
                            lastType = MONTH_FORCE;
                            buffer = buffer.delete(
                                    pos, pos + MONTH_5_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                MONTH_4_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(MONTH_FORCE));

                            lastIndex = pos;
                            lastType = MONTH_FORCE;
                            buffer = buffer.delete(
                                    pos, pos + MONTH_4_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                MONTH_3_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(MONTH_FORCE));

                            lastIndex = pos;
                            lastType = MONTH_FORCE;
                            buffer = buffer.delete(
                                    pos, pos + MONTH_3_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                MONTH_2_PATTERN, pos)) {
                            // "mm" right after an hour token means minutes
                            if ((lastType == HOUR_1) || (lastType == HOUR_2) || (lastType == HOUR_PASSED)) {
                                // An hour token most recently seen makes "mm" or "m" minutes, so
                                // in "hh:mm" the colon does not reset lastType and position 3
                                // becomes MINUTE_2.
                                positions.put(new Integer(pos), new Integer(
                                        MINUTE_2));

                                lastType = MINUTE_2;
                            } else {
                                positions.put(new Integer(pos), new Integer(
                                        MONTH_2));

                                lastType = MONTH_2;
                            }
                            lastIndex = pos;
                            buffer = buffer.delete(
                                    pos, pos + MONTH_2_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                MONTH_1_PATTERN, pos)) {
                            if ((lastType == HOUR_1) || (lastType == HOUR_2) || (lastType == HOUR_PASSED)) {
                                positions.put(new Integer(pos), new Integer(
                                        MINUTE_1));

                                lastType = MINUTE_1;
                            } else {
                                positions.put(new Integer(pos), new Integer(
                                        MONTH_1));

                                lastType = MONTH_1;
                            }
                            lastIndex = pos;
                            buffer = buffer.delete(
                                    pos, pos + MONTH_1_PATTERN.length() - 1);
                        }
                    } else if ((c == 'd') && !inQuotes) {
                        // Weekday tokens are deleted whole with no placeholder and are not
                        // recorded. pos-- makes the loop look again at the character that moved
                        // into pos; for "ddd dd" the space is examined next.
                        if (matchesAt(buffer.toString(), DAY_4_PATTERN, pos)) {
                            lastIndex = pos;

                            lastType = DAY_IGNORE;
                            buffer = buffer.delete(
                                    pos, pos + DAY_4_PATTERN.length());
                            pos--;
                        } else if (matchesAt(buffer.toString(),
                                DAY_3_PATTERN, pos)) {
                            lastIndex = pos;

                            lastType = DAY_IGNORE;
                            buffer = buffer.delete(
                                    pos, pos + DAY_3_PATTERN.length());
                            pos--;
                        } else if (matchesAt(buffer.toString(),
                                DAY_2_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(DAY_2));

                            lastIndex = pos;
                            lastType = DAY_2;
                            buffer = buffer.delete(
                                    pos, pos + DAY_2_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                DAY_1_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(DAY_1));

                            lastIndex = pos;
                            lastType = DAY_1;
                            buffer = buffer.delete(
                                    pos, pos + DAY_1_PATTERN.length() - 1);
                        }
                    } else if ((c == 'h') && !inQuotes) {
                        if (matchesAt(buffer.toString(), HOUR_2_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(HOUR_2));

                            lastIndex = pos;
                            lastType = HOUR_2;
                            buffer = buffer.delete(
                                    pos, pos + HOUR_2_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                HOUR_1_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(HOUR_1));

                            lastIndex = pos;
                            lastType = HOUR_1;
                            buffer = buffer.delete(
                                    pos, pos + HOUR_1_PATTERN.length() - 1);
                        }
                    } else if ((c == 'A') && !inQuotes) {
                        // Only an uppercase 'A' starts an AM/PM token.
                        if (matchesAt(buffer.toString(), AMPM_2_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(AMPM_2));

                            lastIndex = pos;
                            lastType = AMPM_2;
                            buffer = buffer.delete(
                                    pos, pos + AMPM_2_PATTERN.length() - 1);

                            // The flag applies to every hour token in the pattern, including ones
                            // before the AM/PM token, because getValue only runs after the whole
                            // scan.
                            ampm = true;
                        } else if (matchesAt(buffer.toString(),
                                AMPM_1_PATTERN, pos)) {
                            positions.put(new Integer(pos), new Integer(AMPM_1));

                            lastIndex = pos;
                            lastType = AMPM_1;
                            buffer = buffer.delete(
                                    pos, pos + AMPM_1_PATTERN.length() - 1);

                            ampm = true;
                        }
                    } else if ((c == 's') && !inQuotes)
                        // A month token right before seconds is really minutes
                        if (matchesAt(buffer.toString(), SECOND_2_PATTERN, pos)) {
                            // When seconds follow a month token, the month entry at lastIndex is
                            // overwritten as minutes. In "mm:ss", position 0 starts as MONTH_2 and
                            // becomes MINUTE_2 when "ss" is found at 2.
                            if (lastType == MONTH_2) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        MINUTE_2));
                            } else if (lastType == MONTH_1) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        MINUTE_1));
                            }
                            positions.put(new Integer(pos), new Integer(SECOND_2));

                            lastIndex = pos;
                            lastType = SECOND_2;
                            buffer = buffer.delete(
                                    pos, pos + SECOND_2_PATTERN.length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                SECOND_1_PATTERN, pos)) {
                            if (lastType == MONTH_2) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        MINUTE_2));
                            } else if (lastType == MONTH_1) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        MINUTE_1));
                            }
                            positions.put(new Integer(pos), new Integer(SECOND_1));

                            lastIndex = pos;
                            lastType = SECOND_1;
                            buffer = buffer.delete(
                                    pos, pos + SECOND_1_PATTERN.length() - 1);
                        }
                }
            String replacement;
            // Walking from the end backward means each inserted replacement only shifts text after
            // indexes still to be visited. The start index buffer.length() is never a key.
            for (int index = buffer.length(); index >= 0; index--) {
                Integer key = new Integer(index);
                if (positions.containsKey(key)) {
                    buffer = buffer.deleteCharAt(index);

                    replacement = getValue(doubleValue, ((Integer) positions
                            .get(key)).intValue(), ampm);

                    // A null replacement only happens for a type with no case in getValue, and
                    // then the placeholder is simply removed.
                    if (replacement != null)
                        buffer = buffer.insert(index, replacement);
                }
            }
            return FormattingUtils.normalize(buffer.toString());
        }

        // Any value type other than Double, such as a string cell, gets "####" without the pattern
        // being read.
        return "####";
    }

    /**
     * True only when the token starts exactly at index. indexOf searches the rest of the text, so
     * a later match gives false.
     */
    private static boolean matchesAt(String text, String token,
                                     int index) {
        if (text.indexOf(token, index) == index)
            return true;
        return false;
    }

    /**
     * Builds the calendar with FormattingUtils.getJavaCalendar and returns the field for the token
     * type, zero-padding the two-digit forms. It returns null for DAY_IGNORE and unknown types.
     */
    public static String getValue(double value, int type,
                                  boolean ampm) {
        Calendar calendar = FormattingUtils.getJavaCalendar(value);
        switch (type) {
            case YEAR_2:
                int year = calendar.get(Calendar.YEAR);
                String yearText = year + "";
                // Takes the last two characters of the year text, so 2031 gives "31".
                return yearText.substring(yearText
                        .length() - 2);
            case YEAR_4:
                return calendar.get(Calendar.YEAR) + "";
            case MONTH_1:
            case MONTH_FORCE:
                // Calendar.MONTH counts from 0, hence the +1.
                return calendar.get(Calendar.MONTH) + 1 + "";
            case MONTH_2:
                int month = calendar.get(Calendar.MONTH) + 1;
                if (month < 10)
                    return "0" + month;
                return month + "";
            case HOUR_1:
                // On a 12-hour clock Calendar.HOUR is 0 at midnight and noon, so it is shown as
                // 12.
                if (ampm)
                    return (calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR)) + "";
                return calendar.get(Calendar.HOUR_OF_DAY) + "";
            case HOUR_2:
                if (ampm) {
                    int hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
                    if (hour < 10)
                        return "0" + hour;
                    return hour + "";
                }
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour < 10)
                    return "0" + hour;
                return hour + "";
            case HOUR_PASSED:
                return getElapsedHours(value);
            case MINUTE_1:
                return calendar.get(Calendar.MINUTE) + "";
            case MINUTE_2:
                int minute = calendar.get(Calendar.MINUTE);
                if (minute < 10)
                    return "0" + minute;
                return minute + "";
            case SECOND_1:
                return calendar.get(Calendar.SECOND) + "";
            case SECOND_2:
                int second = calendar.get(Calendar.SECOND);
                if (second < 10)
                    return "0" + second;
                return second + "";
            case AMPM_1:
                // HOUR_OF_DAY 12 is noon, which counts as P. Otherwise HOUR equals HOUR_OF_DAY
                // only for hours 0 to 11, so 13 (HOUR 1) gives P.
                if (calendar.get(Calendar.HOUR_OF_DAY) == 12)
                    return "P";
                if (calendar.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR))
                    return "A";
                return "P";
            case AMPM_2:
                if (calendar.get(Calendar.HOUR_OF_DAY) == 12)
                    return "PM";
                if (calendar.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR))
                    return "AM";
                return "PM";
            case DAY_1:
                return calendar.get(Calendar.DATE) + "";
            case DAY_2:
                int day = calendar.get(Calendar.DATE);
                if (day < 10)
                    return "0" + day;
                return day + "";
        }

        return null;
    }

    /**
     * The whole days are counted as 24 hours each and added to the hour of day taken from the
     * fractional part. For 2.25 the result is 48 plus the hour of the calendar built from 0.25. A
     * value up to 1.0 is passed to the calendar unchanged.
     */
    private static String getElapsedHours(double value) {
        int days = (int) Math.floor(value);
        if (value > 1.0D) {
            value -= Math.floor(value);
        }

        int hours = FormattingUtils.getJavaCalendar(value).get(Calendar.HOUR_OF_DAY);
        return days * 24 + hours + "";
    }
}
