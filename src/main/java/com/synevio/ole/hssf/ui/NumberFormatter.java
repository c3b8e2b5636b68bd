/*
 * Lays out a Double in a pattern of '0', '#', '.', ',' and literal characters. The absolute value
 * becomes plain digits, which roundNumAsArray and up round to the placeholders after the pattern's
 * decimal point. The fraction is then filled walking rightwards from that point and the integer
 * part walking leftwards. FormattingUtils.normalize finally strips pattern syntax. No minus sign
 * is written, and a non-Double value or any exception yields `####`.
 */
package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;

public class NumberFormatter {

  public static Logger logger = Logger.getLogger(NumberFormatter.class);
  
  // to turn on/off Log Statments
  public static final boolean LOG_ENABLED = false;

  // static class
  private NumberFormatter() {

  }

  public static String format(OLECellBean cellBean) {
    return format(cellBean.getUnformattedValue(), cellBean.getPattern());
  }

  public static String format(Object value, String formatStr) {
    try {

      if (value instanceof Double) {
        double dvalue = ((Double) value).doubleValue();
        boolean negetiveFlag = false;
        char ch;
        int location = -1;

        if (dvalue < 0) {
          negetiveFlag = true;
          dvalue = Math.abs(dvalue);
        }

        char[] numArr;

        // Double.toString uses exponent form outside this range, so those values go through
        // getDoubleAsCharArray to keep plain digits.
        if (dvalue > 1.0E-3 && dvalue < 1.0E7) {
          numArr = Double.toString(dvalue).toCharArray();
        } else {
          numArr = FormattingUtils.getDoubleAsCharArray(dvalue);
        }

        while ((location = formatStr.indexOf('.', location + 1)) != -1) {
          if (FormattingUtils.isToken(formatStr, location)) {
            break;
          }
        }

        int unitsAfterDecimal = 0;
        if (location != -1) {
          boolean quoteFlag = false, escFlag = true;

          // after an escape character the remaining pattern is not counted
          for (int i = location; i < formatStr.length(); i++) {
            ch = formatStr.charAt(i);
            if (escFlag) {
              if (ch == '\\') {
                if (!quoteFlag) {
                  escFlag = false;
                }
              } else if (ch == '"') {
                quoteFlag = quoteFlag ? false : true;
              } else if (ch == '#' || ch == '0') {
                unitsAfterDecimal++;
              }
            }
          }
        }

        numArr = roundNumAsArray(numArr, unitsAfterDecimal);
        int decimalPos = -1;

        for (int i = 0; i < numArr.length; i++) {
          if (numArr[i] == '.') {
            decimalPos = i;
            break;
          }
        }

        // Grouping is on only when a token comma has a '#' or '0' on each side, as in `#,##0`. A
        // trailing comma as in `0,` does not count.
        int commaLocation = 0;
        boolean hasSeparators = false;
        while ((commaLocation = formatStr.indexOf(',', commaLocation)) != -1) {
          if (FormattingUtils.isToken(formatStr, commaLocation)) {
            if (commaLocation > 0 && commaLocation < formatStr.length() - 1) {
              if ((formatStr.charAt(commaLocation - 1) == '#' || formatStr.charAt(commaLocation - 1) == '0') &&
                      (formatStr.charAt(commaLocation + 1) == '#' || formatStr.charAt(commaLocation + 1) == '0')) {
                hasSeparators = true;
                break;
              }
            }
          }
          commaLocation++;
        }

        int numArrPointer = decimalPos + 1;
        // insert position for the remaining integer digits, after the literals preceding the leftmost digit
        int nextNum = -1;
        StringBuffer resultBuffer = new StringBuffer();

        // With `0.0#` and 3.14159, the loop yields `.14`: '0' pads with zero when digits run out,
        // and '#' adds nothing then.
        if (location != -1) {
          for (int i = location; i < formatStr.length(); i++) {

            char token = formatStr.charAt(i);

            if (token == '0') {
              if (numArr.length > numArrPointer) {
                resultBuffer.append(numArr[numArrPointer++]);
              } else {
                resultBuffer.append('0');
              }
            } else if (token == '#') {
              if (numArr.length > numArrPointer) {
                resultBuffer.append(numArr[numArrPointer++]);
              }
            } else {
              resultBuffer.append(token);
            }
          }
        }

        // Integer digits are read right to left, and count makes a comma go before every fourth
        // digit when grouping is on.
        numArrPointer = decimalPos - 1;
        int count = 0;
        boolean numFlag = false;

        if (location == -1) {
          location = formatStr.length();
        }

        if (location > 0) {
          for (int i = location - 1; i >= 0; i--) {
            char token = formatStr.charAt(i);

            if (token == '0') {
              if (numArrPointer >= 0) {
                if (count == 3 && hasSeparators) {
                  resultBuffer.insert(0, ',');
                  count = 1;
                } else {
                  count++;
                }

                resultBuffer.insert(0, numArr[numArrPointer--]);

                nextNum = 0;
                numFlag = true;
              } else {
                resultBuffer.insert(0, '0');
              }

            } else if (token == '#') {

              if (numArrPointer >= 0) {
                if (count == 3 && hasSeparators) {
                  resultBuffer.insert(0, ',');
                  count = 1;
                } else {
                  count++;
                }
                resultBuffer.insert(0, numArr[numArrPointer--]);
                nextNum = 0;
                numFlag = true;
              }

            } else if (token == ',') {

              // A comma right of all digit placeholders drops three integer digits, so `0,` turns
              // 12345 into `12`.
              if (numFlag) {
                if (!hasSeparators) {
                  resultBuffer.insert(0, token);
                  nextNum++;
                }
              } else {
                if (numArrPointer >= 0) {
                  numArrPointer -= 3;
                }
              }

            } else {
              resultBuffer.insert(0, token);
              nextNum++;
            }
          }

          // Leftover digits go in at nextNum, after the leading literals, keeping the grouping.
          // For example `$#,##0` with 1234567 first gives `$4,567`, then `$1,234,567`.
          if (numFlag) {
            while (numArrPointer >= 0) {

              if (hasSeparators) {
                if (count == 3) {
                  resultBuffer.insert(nextNum, ',');
                  count = 1;
                } else {
                  count++;
                }
              }
              resultBuffer.insert(nextNum, numArr[numArrPointer--]);
            }
          }

        }

        return FormattingUtils.normalize(resultBuffer.toString());

      } else {
        return "####";
      }
    } catch (Exception exception) {
      return "####";
    }
  }

  /**
   * Rounds half up. When a digit exists just past `units` fraction digits and is '5' or more, up
   * raises the last kept digit. `2.675` with 2 gives `2.685`, of which only `2.68` is read, and
   * `2.5` with 0 gives `3.5`.
   */
  public static char[] roundNumAsArray(char[] numArr, int units) {
    int pindx = 0;
    for (int i = 0; i < numArr.length; i++) {
      if (numArr[i] == '.') {
        pindx = i;
        break;
      }
    }

    if (pindx + units + 1 > numArr.length - 1) {
      return numArr;
    }

    pindx = pindx + units + 1;
    if (numArr[pindx] >= '5') {
      return up(numArr, pindx - 1);
    } else {
      return numArr;
    }
  }

  /**
   * A '9' becomes '0' and the carry recurses leftwards, stepping over '.'. A carry out of index 0
   * returns an array one longer with a leading '1', so `9.96` rounded to one digit becomes
   * `10.06`.
   */
  public static char[] up(char[] numArr, int pindx) {
    if (numArr[pindx] == '.') {
      --pindx;
    }
    if (numArr[pindx] != '9') {
      numArr[pindx] = (char) (numArr[pindx] + 1);
      return numArr;
    } else {
      numArr[pindx] = '0';
      if (pindx == 0) {
        char[] newNumArr = new char[numArr.length + 1];
        System.arraycopy(numArr, 0, newNumArr, 1, numArr.length);
        newNumArr[0] = '1';
        return newNumArr;
      } else {
        return up(numArr, --pindx);
      }
    }
  }

}
