package com.synevio.ole.hssf.ui;

import java.util.Vector;

/**
 * Splits a number format into its sections (positive;negative;zero;text). A ';'
 * in quotes or after '\' belongs to its section.
 */
public class PatternTokenizer {
  private String pattern;

  public PatternTokenizer(String pattern) {
    this.pattern = pattern;
  }

  public String[] getPatterns() {
    Vector sections = new Vector();
    boolean quoteFlag = false;
    int start = 0;

    for (int i = 0; i < pattern.length(); i++) {
      char ch = pattern.charAt(i);
      if (ch == '\\') {
        // Skips the escaped character, so "\;" never splits and "\"" never toggles quoting.
        i++;
      } else if (ch == '"') {
        quoteFlag = !quoteFlag;
      } else if (ch == ';' && !quoteFlag) {
        sections.addElement(pattern.substring(start, i));
        start = i + 1;
      }
    }
    // The last section is always added, so an empty pattern gives one empty section and a trailing
    // ';' gives an empty last one.
    sections.addElement(pattern.substring(start));

    String[] patterns = new String[sections.size()];
    sections.copyInto(patterns);
    return patterns;
  }
}
