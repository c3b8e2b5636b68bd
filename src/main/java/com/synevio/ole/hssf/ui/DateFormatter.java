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
        Object unformattedValue = bean.getUnformattedValue();
        String pattern = bean.getPattern();

        int lastType = -1;
        int lastIndex = -1;
        StringBuffer buffer = new StringBuffer(pattern);
        if ((unformattedValue instanceof Double)) {
            double doubleValue = ((Double) unformattedValue).doubleValue();
            if (doubleValue < 0.0D) {
                throw new IllegalArgumentException(
                        "2e. Double value must be greater then zero date/time to be created");
            }
            // Position in the buffer -> type of the date/time token found there
            Hashtable positions = new Hashtable();

            int reserved = 0;
            int inQuotes = 0;
            int skipNext = 0;
            new StringBuffer();

            int escaped = 0;
            for (int pos = 0; pos < buffer.length(); pos++)
                if (escaped != 0) {
                    escaped = escaped == 0 ? 1 : 0;
                } else if (skipNext != 0) {
                    skipNext = skipNext == 0 ? 1 : 0;
                } else {
                    char c = buffer.charAt(pos);
                    if (c == '"') {
                        inQuotes = inQuotes == 0 ? 1 : 0;
                    } else if ((c == '?') && (inQuotes == 0)) {
                        return "####";
                    } else if ((c == '*') && (inQuotes == 0)) {
                        return "####";
                    } else if ((c == '_') && (inQuotes == 0)) {
                        skipNext = 1;
                    } else if ((c == '\\') && (inQuotes == 0)) {
                        escaped = 1;
                    } else if ((c == '[') && (inQuotes == 0)) {
                        String text = buffer.toString();
                        if (matchesAt(text, "[$", pos))
                            return "####";
                        if (!matchesAt(text, "[h]", pos))
                            return "####";
                        positions.put(new Integer(pos), new Integer(32));

                        lastIndex = pos;
                        lastType = 32;
                        buffer = buffer.delete(
                                pos, pos + "[h]".length() - 1);
                    } else if ((c == 'y') && (inQuotes == 0)) {
                        if (matchesAt(buffer.toString(), "yyyy", pos)) {
                            positions.put(new Integer(pos), new Integer(11));

                            lastIndex = pos;
                            lastType = 11;
                            buffer = buffer.delete(
                                    pos, pos + "yyyy".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "yy", pos)) {
                            positions.put(new Integer(pos), new Integer(10));

                            lastIndex = pos;
                            lastType = 10;
                            buffer = buffer.delete(
                                    pos, pos + "yy".length() - 1);
                        }
                    } else if ((c == 'm') && (inQuotes == 0)) {
                        if (matchesAt(buffer.toString(), "mmmmm", pos)) {
                            positions.put(new Integer(pos), new Integer(22));

                            lastIndex = pos;
                            lastType = 22;
                            buffer = buffer.delete(
                                    pos, pos + "mmmmm".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "mmmm", pos)) {
                            positions.put(new Integer(pos), new Integer(22));

                            lastIndex = pos;
                            lastType = 22;
                            buffer = buffer.delete(
                                    pos, pos + "mmmm".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "mmm", pos)) {
                            positions.put(new Integer(pos), new Integer(22));

                            lastIndex = pos;
                            lastType = 22;
                            buffer = buffer.delete(
                                    pos, pos + "mmm".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "mm", pos)) {
                            // "mm" right after an hour token means minutes
                            if ((lastType == 30) || (lastType == 31) || (lastType == 32)) {
                                positions.put(new Integer(pos), new Integer(
                                        41));

                                lastType = 41;
                            } else {
                                positions.put(new Integer(pos), new Integer(
                                        21));

                                lastType = 21;
                            }
                            lastIndex = pos;
                            buffer = buffer.delete(
                                    pos, pos + "mm".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "m", pos)) {
                            if ((lastType == 30) || (lastType == 31) || (lastType == 32)) {
                                positions.put(new Integer(pos), new Integer(
                                        40));

                                lastType = 40;
                            } else {
                                positions.put(new Integer(pos), new Integer(
                                        20));

                                lastType = 20;
                            }
                            lastIndex = pos;
                            buffer = buffer.delete(
                                    pos, pos + "m".length() - 1);
                        }
                    } else if ((c == 'd') && (inQuotes == 0)) {
                        if (matchesAt(buffer.toString(), "dddd", pos)) {
                            lastIndex = pos;

                            lastType = 72;
                            buffer = buffer.delete(
                                    pos, pos + "dddd".length());
                            pos--;
                        } else if (matchesAt(buffer.toString(),
                                "ddd", pos)) {
                            lastIndex = pos;

                            lastType = 72;
                            buffer = buffer.delete(
                                    pos, pos + "ddd".length());
                            pos--;
                        } else if (matchesAt(buffer.toString(),
                                "dd", pos)) {
                            positions.put(new Integer(pos), new Integer(71));

                            lastIndex = pos;
                            lastType = 71;
                            buffer = buffer.delete(
                                    pos, pos + "dd".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "d", pos)) {
                            positions.put(new Integer(pos), new Integer(70));

                            lastIndex = pos;
                            lastType = 70;
                            buffer = buffer.delete(
                                    pos, pos + "d".length() - 1);
                        }
                    } else if ((c == 'h') && (inQuotes == 0)) {
                        if (matchesAt(buffer.toString(), "hh", pos)) {
                            positions.put(new Integer(pos), new Integer(31));

                            lastIndex = pos;
                            lastType = 31;
                            buffer = buffer.delete(
                                    pos, pos + "hh".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "h", pos)) {
                            positions.put(new Integer(pos), new Integer(30));

                            lastIndex = pos;
                            lastType = 30;
                            buffer = buffer.delete(
                                    pos, pos + "h".length() - 1);
                        }
                    } else if ((c == 'A') && (inQuotes == 0)) {
                        if (matchesAt(buffer.toString(), "AM/PM", pos)) {
                            positions.put(new Integer(pos), new Integer(61));

                            lastIndex = pos;
                            lastType = 61;
                            buffer = buffer.delete(
                                    pos, pos + "AM/PM".length() - 1);

                            ampm = true;
                        } else if (matchesAt(buffer.toString(),
                                "A/P", pos)) {
                            positions.put(new Integer(pos), new Integer(60));

                            lastIndex = pos;
                            lastType = 60;
                            buffer = buffer.delete(
                                    pos, pos + "A/P".length() - 1);

                            ampm = true;
                        }
                    } else if ((c == 's') && (inQuotes == 0))
                        // A month token right before seconds is really minutes
                        if (matchesAt(buffer.toString(), "ss", pos)) {
                            if (lastType == 21) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        41));
                            } else if (lastType == 20) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        40));
                            }
                            positions.put(new Integer(pos), new Integer(51));

                            lastIndex = pos;
                            lastType = 51;
                            buffer = buffer.delete(
                                    pos, pos + "ss".length() - 1);
                        } else if (matchesAt(buffer.toString(),
                                "s", pos)) {
                            if (lastType == 21) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        41));
                            } else if (lastType == 20) {
                                positions.put(new Integer(lastIndex), new Integer(
                                        40));
                            }
                            positions.put(new Integer(pos), new Integer(50));

                            lastIndex = pos;
                            lastType = 50;
                            buffer = buffer.delete(
                                    pos, pos + "s".length() - 1);
                        }
                }
            String replacement;
            for (int index = buffer.length(); index >= 0; index--) {
                Integer key = new Integer(index);
                if (positions.containsKey(key)) {
                    buffer = buffer.deleteCharAt(index);

                    replacement = getValue(doubleValue, ((Integer) positions
                            .get(key)).intValue(), ampm);

                    if (replacement != null)
                        buffer = buffer.insert(index, replacement);
                }
            }
            return FormattingUtils.normalize(buffer.toString());
        }

        return "####";
    }

    private static boolean matchesAt(String text, String token,
                                     int index) {
        if (text.indexOf(token, index) == index)
            return true;
        return false;
    }

    public static String getValue(double value, int type,
                                  boolean ampm) {
        Calendar calendar = FormattingUtils.getJavaCalendar(value);
        switch (type) {
            case 10:
                int year = calendar.get(1);
                String yearText = year + "";
                return ((String) yearText).substring(((String) yearText)
                        .length() - 2);
            case 11:
                return calendar.get(1) + "";
            case 20:
            case 22:
                return calendar.get(2) + 1 + "";
            case 21:
                int month = calendar.get(2) + 1;
                if (month < 10)
                    return "0" + month;
                return month + "";
            case 30:
                if (ampm)
                    return (calendar.get(10) == 0 ? 12 : calendar.get(10)) + "";
                return calendar.get(11) + "";
            case 31:
                if (ampm) {
                    int hour = calendar.get(10) == 0 ? 12 : calendar.get(10);
                    if (hour < 10)
                        return "0" + hour;
                    return hour + "";
                }
                int hour = calendar.get(11);
                if (hour < 10)
                    return "0" + hour;
                return hour + "";
            case 32:
                return getElapsedHours(value);
            case 40:
                return calendar.get(12) + "";
            case 41:
                int minute = calendar.get(12);
                if (minute < 10)
                    return "0" + minute;
                return minute + "";
            case 50:
                return calendar.get(13) + "";
            case 51:
                int second = calendar.get(13);
                if (second < 10)
                    return "0" + second;
                return second + "";
            case 60:
                if (calendar.get(11) == 12)
                    return "P";
                if (calendar.get(11) == calendar.get(10))
                    return "A";
                return "P";
            case 61:
                if (calendar.get(11) == 12)
                    return "PM";
                if (calendar.get(11) == calendar.get(10))
                    return "AM";
                return "PM";
            case 70:
                return calendar.get(5) + "";
            case 71:
                int day = calendar.get(5);
                if (day < 10)
                    return "0" + day;
                return day + "";
        }

        return null;
    }

    private static String getElapsedHours(double value) {
        int days = (int) Math.floor(value);
        if (value > 1.0D) {
            value -= Math.floor(value);
        }

        int hours = FormattingUtils.getJavaCalendar(value).get(11);
        return days * 24 + hours + "";
    }
}
