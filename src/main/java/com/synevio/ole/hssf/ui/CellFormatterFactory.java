/*
 * Supplies the number-format sections for a format index, looked up in a table of FormatRecord
 * objects. The table and the initialized flag are static, so the single lazily created instance
 * and any other caller share them. init has to run before getCellPatterns, because with no table
 * the lookup dereferences null. A second init without a reset throws.
 */
package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;
import org.apache.poi.hssf.record.FormatRecord;

import java.util.Hashtable;

public class CellFormatterFactory {
    private static Logger log = Logger.getLogger(CellFormatterFactory.class);
    private static CellFormatterFactory instance = null;
    private static boolean initialized = false;
    /**
     * Maps an Integer format index to a FormatRecord; getCellPatterns casts the values to that
     * type.
     */
    private static Hashtable patterns = null;

    private CellFormatterFactory() {
    }

    public static CellFormatterFactory getFactory() {
        if (instance == null) {
            instance = new CellFormatterFactory();
        }
        return instance;
    }

    /**
     * Clears the shared table so init can be called again; until then getCellPatterns has no table
     * to read.
     */
    public void reset() {
        patterns = null;
        initialized = false;
    }

    public void init(Hashtable newPatterns) {
        if (initialized) {
            throw new IllegalStateException(
                    "Factory is already initialized. Reset factory first.");
        }
        if (newPatterns == null) {
            throw new NullPointerException("Patterns are not defined!");
        }
        patterns = newPatterns;
        initialized = true;
    }

    /**
     * Returns an empty array for an embedded format index that has no record, and null for any
     * other missing index. It also returns null for a format string that fails to tokenize or
     * yields more than four sections, logging the tokenizer failure.
     */
    public String[] getCellPatterns(int formatIndex) {
        FormatRecord formatRecord = (FormatRecord) patterns
                .get(new Integer(formatIndex));
        if (formatRecord == null) {
            if (EmbeddedFormatter.isEmbeddedFormat(formatIndex)) {
                return new String[0];
            }
            return null;
        }
        String formatString = formatRecord.getFormatString();
        String[] cellPatterns = null;
        try {
            cellPatterns = new PatternTokenizer(formatString).getPatterns();
            // At most four sections are supported
            if (cellPatterns.length <= 4)
                return cellPatterns;
        } catch (Exception e) {
            log.error("Unable to get format patterns from original pattern: "
                    + formatString + ". The reason: " + e.getMessage());
        }
        return null;
    }
}
