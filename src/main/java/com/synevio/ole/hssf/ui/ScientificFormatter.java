/*
 * Formats a cell number in scientific notation from its number format.
 */
package com.synevio.ole.hssf.ui;

public class ScientificFormatter {

  // static class
  private ScientificFormatter() {

  }

  public static String format(OLECellBean cellBean) {
    return format(cellBean.getUnformattedValue(), cellBean.getPattern());
  }

  /**
   *  Formats a number as mantissa and exponent, e.g. 12345 with "0.00E+00"
   *  gives 1.23E+04. As with NumberFormatter the sign comes from the pattern.
   */
  public static String format(Object value, String formatStr) {
    // Anything other than a Double shows as "####".
    if (!(value instanceof Double)) {
      return "####";
    }
    String lower = formatStr.toLowerCase();
    int e = lower.indexOf("e+");
    if (e == -1) {
      e = lower.indexOf("e-");
    }
    // The pattern splits around its "E+" or "E-": "0.00E+00" gives the mantissa pattern "0.00" and
    // the exponent pattern "00".
    String mantissaPattern = formatStr.substring(0, e);
    String exponentPattern = formatStr.substring(e + 2);

    double mantissa = 0;
    int pow = 0;
    String exp = FormattingUtils.getExpDoubleString(((Double) value).doubleValue());
    int ePos = exp.indexOf('E');
    // Mantissa and power come from the string getExpDoubleString returns; a leading '+' on the
    // power is dropped before parsing, and without an 'E' both stay 0.
    if (ePos != -1) {
      mantissa = Double.parseDouble(exp.substring(0, ePos));
      String powStr = exp.substring(ePos + 1);
      if (powStr.charAt(0) == '+') {
        powStr = powStr.substring(1);
      }
      pow = Integer.parseInt(powStr);
    }

    // round the mantissa to the decimals shown; 9.999 may become 10
    double scale = 1;
    int dot = mantissaPattern.indexOf('.');
    if (dot != -1) {
      for (int i = dot + 1; i < mantissaPattern.length(); i++) {
        char ch = mantissaPattern.charAt(i);
        if (ch == '0' || ch == '#') {
          scale *= 10;
        }
      }
    }
    // Each '0' or '#' after the point multiplies the scale by 10: with "0.00", 9.999 gives
    // floor(999.9 + 0.5) / 100 = 10, which is shifted to 1 with the power raised by one.
    mantissa = Math.floor(mantissa * scale + 0.5) / scale;
    if (mantissa >= 10) {
      mantissa /= 10;
      pow++;
    }

    StringBuffer result = new StringBuffer(NumberFormatter.format(new Double(mantissa), mantissaPattern));
    result.append(formatStr.charAt(e));
    // A negative power always gets '-'; a positive one gets '+' only for an "E+" pattern.
    if (pow < 0) {
      result.append('-');
    } else if (formatStr.charAt(e + 1) == '+') {
      result.append('+');
    }
    String digits = Integer.toString(Math.abs(pow));
    int width = 0;
    for (int i = 0; i < exponentPattern.length(); i++) {
      if (exponentPattern.charAt(i) == '0') {
        width++;
      }
    }
    // The power is left-padded with zeros to the count of '0' in the exponent pattern: power 4
    // with "00" gives "04".
    for (int i = digits.length(); i < width; i++) {
      result.append('0');
    }
    result.append(digits);
    return result.toString();
  }
}
