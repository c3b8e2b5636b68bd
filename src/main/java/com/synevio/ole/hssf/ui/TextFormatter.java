package com.synevio.ole.hssf.ui;

public class TextFormatter {

  // static class
  private TextFormatter() {

  }

  /**
   *  Formats a cell value with a text pattern: each '@' of the pattern is
   *  replaced by the value (numbers as with "General", their sign coming from
   *  the pattern), the rest of the pattern is shown as literal text.
   */
  public static String format(OLECellBean cellBean) {
    Object value = cellBean.getUnformattedValue();
    String formatStr = cellBean.getPattern();
    // Only a Double loses its sign. Other values go to format00 as they are.
    String text = EmbeddedFormatter.format00(value instanceof Double ? new Double(Math.abs(((Double) value).doubleValue())) : value);

    StringBuffer result = new StringBuffer();
    int start = 0;
    int location = -1;
    // location starts at -1 so the first search begins at index 0.
    while ((location = formatStr.indexOf('@', location + 1)) != -1) {
      // An '@' rejected by isToken leaves start in place, so it is kept in the literal text.
      if (FormattingUtils.isToken(formatStr, location)) {
        result.append(FormattingUtils.normalize(formatStr.substring(start, location)));
        result.append(text);
        start = location + 1;
      }
    }
    result.append(FormattingUtils.normalize(formatStr.substring(start)));
    return result.toString();
  }
}
