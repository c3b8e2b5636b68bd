package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;

public class GeneralFormatter {
  private static String GENERAL_KEYWORD = "general";

  private static Logger logger = Logger.getLogger(GeneralFormatter.class);

  // to turn on/off Log Statements
  private static boolean LOG_ENABLED = false;

  // static class --
  private GeneralFormatter() {

  }

  /**
   *  Formats a cell value with a "General" pattern: strings are returned
   *  as they are, numbers replace the "General" keyword of the pattern (as
   *  with NumberFormatter the sign comes from the pattern)
   */
  public static String format(OLECellBean cellBean) {
    String formatted = null;

    Object value = cellBean.getUnformattedValue();
    String formatStr = cellBean.getPattern();

    if (value instanceof String) {
      String returnVal = (String) value;

      if (LOG_ENABLED) {
        logger.debug("Formated string value " + returnVal);
      }

      return returnVal;
    } else if (value instanceof Double) {
      // The sign is dropped here; only the absolute value replaces the keyword.
      String strVal = EmbeddedFormatter.format00(new Double(Math.abs(((Double) value).doubleValue())));

      String result = formatStr;
      int location = -1;

      // The text is lowercased again on each pass since result changes, and the search resumes one
      // past the replaced position. A quoted or escaped General is left as text.
      while ((location = result.toLowerCase().indexOf(GENERAL_KEYWORD, location + 1))
              != -1) {
        if (FormattingUtils.isToken(result, location)) {
          result = result.substring(0, location)
                  + strVal + result.substring(location + GENERAL_KEYWORD.length());
        }
      }

      // Removes quotes, brackets and escapes left from the pattern, so [Red]General becomes the
      // bare number.
      result = FormattingUtils.normalize(result);

      if (LOG_ENABLED) {
        logger.debug("Formated double value " + result);
      }

      return result;

    } else {
      if (LOG_ENABLED) {
        logger.debug("Unsupported value type " + formatted);
      }
    }

    // Null and other value types give an empty string.
    return "";
  }
}
