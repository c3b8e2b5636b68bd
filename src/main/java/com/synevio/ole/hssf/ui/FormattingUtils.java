/*
 * Static helpers for spreadsheet-style number format patterns and cell values. Some reduce a
 * pattern: excludeStrings drops quoted literals, tokensOnly keeps only unquoted format characters,
 * and normalize turns a filled-in pattern into display text. isToken tells whether a position is
 * outside quotes and not escaped. The other helpers test a pattern for substrings, turn a
 * day-count serial into a GMT Calendar, or write doubles as plain digits or in mantissa-E form. No
 * state is shared beyond a constant, so the methods can be called in any order.
 */
package com.synevio.ole.hssf.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FormattingUtils {

  // Number of milliseconds in a standard day
  private final static long MILLIS_PER_DAY = 86400000;

  // static methods - not for instantiation
  private FormattingUtils() {

  } // constructor

  /**
   * Removes each double-quoted literal together with its quotes and rescans from the start after
   * every removal, so `0.00" kg"` becomes `0.00`. A quote preceded by a backslash is neither an
   * opening nor a closing quote, and an opening quote with no closing one is left in place.
   */
  public static String excludeStrings(String formatStr) {
    if (formatStr.equals("")) {
      return formatStr;
    }

    int start = 0;
    int index;

    while ((index = formatStr.indexOf('"', start)) != -1) {
      if (index != 0) {
        if (formatStr.charAt(index - 1) == '\\') {
          ++start;
          continue;
        }
      }

      start = index + 1;
      int closingIndex;
      while ((closingIndex = formatStr.indexOf('"', start)) != -1) {
        if (formatStr.charAt(closingIndex - 1) == '\\') {
          ++start;
          continue;
        }
        String afterPart = formatStr.substring(closingIndex + 1);
        String prePart = formatStr.substring(0, index);
        formatStr = prePart + afterPart;
        start = 0;
        break;
      }
    }

    return formatStr;
  }

  /**
   * Works only when the trimmed, lowercased pattern starts with '[', and then finds a bracketed
   * colour name anywhere in it. The names are tested in a fixed order, so `[red]0;[blue]-0` yields
   * BLUE. Cyan, green and magenta map to TURQUOISE, BRIGHT_GREEN and PINK.
   */
  public static OLEColor getColor(String formatStr) {
    formatStr = formatStr.toLowerCase().trim();

    if (formatStr.length() == 0 || formatStr.charAt(0) != '[') {
      return null;
    }

    if (formatStr.indexOf("[blue]") != -1) {
      return OLEColor.BLUE;
    }

    if (formatStr.indexOf("[red]") != -1) {
      return OLEColor.RED;
    }

    if (formatStr.indexOf("[black]") != -1) {
      return OLEColor.BLACK;
    }

    if (formatStr.indexOf("[cyan]") != -1) {
      return OLEColor.TURQUOISE;
    }

    if (formatStr.indexOf("[green]") != -1) {
      return OLEColor.BRIGHT_GREEN;
    }

    if (formatStr.indexOf("[magenta]") != -1) {
      return OLEColor.PINK;
    }

    if (formatStr.indexOf("[white]") != -1) {
      return OLEColor.WHITE;
    }

    if (formatStr.indexOf("[yellow]") != -1) {
      return OLEColor.YELLOW;
    }

    return null;
  }

  /**
   * Drops quoted text and bracketed sections, and drops a backslash or underscore together with
   * the character after it. For example `#,##0_);[Red]"x"\$0` gives `#,##0;0`. Inside quotes only
   * a backslash or '[' is copied.
   */
  public static String tokensOnly(String formatStr) {
    boolean quoteFormat = false, escapeCharacter = false,
            underscoreFormat = false, closureFormat = false;
    StringBuffer newFormat = new StringBuffer();

    for (int i = 0; i < formatStr.length(); ++i) {
      char ch = formatStr.charAt(i);

      if (escapeCharacter) {
        escapeCharacter = (escapeCharacter == false) ? true : false;
      } else if (underscoreFormat) {
        underscoreFormat = (underscoreFormat == false) ? true : false;
      } else if (ch == '"') {
        quoteFormat = (quoteFormat == false) ? true : false;
      } else if (ch == '_') {
        if (!quoteFormat) {
          underscoreFormat = true;
        }
      } else if (ch == '\\') {
        if (quoteFormat) {
          newFormat.append(ch);
        } else {
          escapeCharacter = true;
        }
      } else if (ch == '[') {
        if (quoteFormat) {
          newFormat.append(ch);
        } else {
          closureFormat = true;
        }
      } else if (ch == ']') {
        if (!quoteFormat) {
          closureFormat = false;
        }
      } else {
        if (!closureFormat && !quoteFormat) {
          newFormat.append(ch);
        }
      }
    } // end for

    return newFormat.toString();
  } // tokensOnly()

  /**
   *  This method checks whether patterned string
   *  contains any localised statement
   */
  public static boolean isLocalized(String formatStr) {
    if (formatStr.indexOf("[$") != -1) {
      return true;
    }

    return false;
  }

  /**
   * Position 0 always counts as a token. Any other position must not follow a backslash and must
   * have an even number of '"' before it. In `"a.b"0.0` the '.' at 2 has one quote before it and
   * is rejected, while the '.' at 6 has two and is accepted.
   */
  public static boolean isToken(String formatStr, int location) {
    if (location == 0) {
      return true;
    } else {
      if (formatStr.charAt(location - 1) == '\\') {
        return false;
      }
    }

    boolean quoteFlag = false;
    for (int i = 0; i < location; ++i) {
      char ch = formatStr.charAt(i);
      if (ch == '"') {
        quoteFlag = (quoteFlag == false) ? true : false;
      }
    }

    if (quoteFlag) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Quote marks and '?' vanish but quoted text stays, and a backslash yields the next character
   * literally. '_' and '*' each drop themselves and the following character, and bracketed
   * sections outside quotes disappear, so `[Red]"$"1,234_)` becomes `$1,234`.
   */
  public static String normalize(String formatStr) {
    char currentChar;
    boolean quoteCharacter = false,
            underscoreCharacter = false,
            escCharacter = false,
            fillCharacter = false,
            closureCharacter = false;
    StringBuffer newFormat = new StringBuffer();

    for (int i = 0; i < formatStr.length(); ++i) {
      currentChar = formatStr.charAt(i);

      // This check comes before the quote test, so an escaped quote is copied as text instead of
      // toggling quoted mode.
      if (escCharacter) {
        escCharacter = (escCharacter) ? false : true;
        newFormat.append(currentChar);
      } else if (underscoreCharacter) {
        underscoreCharacter = (underscoreCharacter) ? false : true;
      } else if (fillCharacter) {
        fillCharacter = (fillCharacter) ? false : true;
      } else if (currentChar == '"') {
        quoteCharacter = (quoteCharacter) ? false : true;
      } else if (currentChar == '?') {
        if (quoteCharacter) {
          newFormat.append(currentChar);
        }
      } else if (currentChar == '*') {
        if (quoteCharacter) {
          newFormat.append(currentChar);
        } else {
          fillCharacter = true;
        }
      } else if (currentChar == '_') {
        if (quoteCharacter) {
          newFormat.append(currentChar);
        } else {
          underscoreCharacter = true;
        }
      } else if (currentChar == '\\') {
        if (quoteCharacter) {
          newFormat.append(currentChar);
        } else {
          escCharacter = true;
        }
      } else if (currentChar == '[') {
        if (quoteCharacter) {
          newFormat.append(currentChar);
        } else {
          closureCharacter = true;
        }
      } else if (currentChar == ']') {
        if (quoteCharacter) {
          newFormat.append(currentChar);
        } else {
          closureCharacter = false;
        }
      } else {
        if (!closureCharacter) {
          newFormat.append(currentChar);
        }
      }
    } // end for

    return newFormat.toString();
  } // normalize()

  // common date methods

  public static Calendar getJavaCalendar(double numValue) {

    // check for validity of Excel date
    if (!isValidExcelDate(numValue)) {
      return null;
    }

    // determine days from 1/1/1900
    int wholeDays = (int) Math.floor(numValue);

    // create working calendar, shifting the Excel day number to days since 1/1/1970
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    // Serial 25569 is 1 Jan 1970, so 36526 gives 10957 days, which is 1 Jan 2000 GMT. Serials
    // below 1 take the else branch and keep 1 Jan 1970.
    if (wholeDays > 0) {
      calendar.setTime(new Date((wholeDays - 1 - 25550 - 18) * MILLIS_PER_DAY));
    } else {
      calendar.set(Calendar.YEAR, 1970);
      calendar.set(Calendar.MONTH, 0);
      calendar.set(Calendar.DATE, 1);
    }

    // handle time portion of date
    int millisInDay = (int) (((numValue - Math.floor(numValue)) * MILLIS_PER_DAY) + 0.5);
    int hours = (int) Math.floor(millisInDay / (1000 * 60 * 60));
    int minutes = (millisInDay / (1000 * 60)) - (hours * 60);
    int seconds = (millisInDay / 1000) - (minutes * 60) - (hours * 60 * 60);
    calendar.set(Calendar.SECOND, seconds);
    calendar.set(Calendar.MINUTE, minutes);
    calendar.set(Calendar.HOUR_OF_DAY, hours);
    return calendar;
  }

  /**
   * Double.MIN_VALUE is the smallest positive double, so zero and positive values pass and
   * anything below zero fails.
   */
  public static boolean isValidExcelDate(double value) {
    return (value > -Double.MIN_VALUE);
  }

  /**
   * Case-sensitive, and literal text is not skipped, so `0 "days"` also counts as a date pattern.
   */
  public static boolean isDateFormat(String pattern) {
    if ((pattern.indexOf('m') == -1) && (pattern.indexOf('d') == -1)
            && (pattern.indexOf('y') == -1)
            && (pattern.indexOf('s') == -1) && (pattern.indexOf('h') == -1)
            && (pattern.indexOf('d') == -1)) {
      return false;
    }
    return true;
  }

  public static boolean isFractionFormat(String pattern) {
    if (pattern.indexOf("?/") != -1) {
      return true;
    }
    return false;
  }

  public static boolean isScientificFormat(String pattern) {
    if ((pattern.toLowerCase().indexOf("e+0") == -1) &&
            (pattern.toLowerCase().indexOf("e-0") == -1)) {
      return false;
    }
    return true;
  }

  public static boolean isPercentageFormat(String pattern) {
    if (pattern.toLowerCase().indexOf("%") != -1) {
      return true;
    }
    return false;
  }

  /**
   * The sign stays with the long integer part, and the fraction of the absolute value comes from
   * toPlainString without its leading '0'. For example 1.5E-4 gives `0.00015`, never exponent
   * form.
   */
  public static char[] getDoubleAsCharArray(double numValue) {
    long wholeNumber = (long) numValue;
    String strDWhole = "" + wholeNumber;
    String strDFraction = toPlainString(Math.abs(numValue - (long) numValue));
    return (strDWhole + strDFraction.substring(1)).toCharArray();
  }

  /**
   *  Double.toString without its exponent: 1.5E-4 gives 0.00015 and 1.25E7
   *  gives 12500000.0
   */
  public static String toPlainString(double numValue) {
    String text = Double.toString(numValue);
    int e = text.indexOf('E');
    if (e == -1) {
      return text;
    }
    int sign = (numValue < 0) ? 1 : 0;
    String fraction = text.substring(sign + 2, e);
    StringBuffer digits = new StringBuffer(text.substring(sign, sign + 1) + (fraction.equals("0") ? "" : fraction));
    // point is where '.' lands in the bare digit string. For 1.5E-4 the digits are `15` and point
    // is -3, so four zeros are prepended, giving `000015` with point 1.
    int point = 1 + Integer.parseInt(text.substring(e + 1));
    for (; point <= 0; point++) {
      digits.insert(0, '0');
    }
    // For large exponents, zeros are appended until a digit follows the point. With 1.25E7, `125`
    // pads to `125000000` and '.' goes at 8.
    while (digits.length() <= point) {
      digits.append('0');
    }
    digits.insert(point, '.');
    return text.substring(0, sign) + digits.toString();
  }

  /**
   * Values outside 0.001 to 10,000,000, both ends excluded, are returned as Double.toString gives
   * them; zero and 0.001 itself are among these. Inside that range, 1234.5 becomes `1.2345E+3` by
   * shifting digits right over the point. 0.00532 becomes `5.32E-3` by moving the first nonzero
   * digit before the point and cutting the leading zeros. Values from 1 up to 10 keep their text
   * and get `E+0`.
   */
  public static String getExpDoubleString(double numValue) {
    numValue = Math.abs(numValue);

    if (!(numValue > 1.0E-3 && numValue < 1.0E7)) {
      return Double.toString(numValue);
    }

    char[] numAsCharArr = Double.toString(numValue).toCharArray();
    int indx = -1;
    int pow = 0;

    if (numValue >= 10.0) {
      for (int i = 0; i < numAsCharArr.length; i++) {
        if (numAsCharArr[i] == '.') {
          indx = i;
          break;
        }
      }

      if (indx == -1) {
        return null;
      }

      for (int i = indx; i >= 1; i--) {
        numAsCharArr[i] = numAsCharArr[i - 1];
      }

      numAsCharArr[1] = '.';
      pow = indx - 1;
    } else if (numValue < 1.0) {
      for (int i = 0; i < numAsCharArr.length; i++) {
        if ((numAsCharArr[i] != '0') && (numAsCharArr[i] != '.')) {
          indx = i;
          break;
        }
      }

      if (indx == -1) {
        return null;
      }

      numAsCharArr[indx - 1] = numAsCharArr[indx];
      numAsCharArr[indx] = '.';
      char[] trimmedNumAsCharArr = new char[numAsCharArr.length - indx + 1];
      System.arraycopy(numAsCharArr, indx - 1, trimmedNumAsCharArr, 0, trimmedNumAsCharArr.length);
      numAsCharArr = trimmedNumAsCharArr;
      pow = -(indx - 1);
    }

    StringBuffer resultBuffer = new StringBuffer();
    resultBuffer.append("" + (new String(numAsCharArr))).append("E").append(pow >= 0 ? "+" : "").append(pow);
    return resultBuffer.toString();
  } // getExpDoubleString()

} // class
