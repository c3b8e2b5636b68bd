/*
 * Parses a bracketed numeric comparison such as "[>=100]" out of a format section and tests
 * numbers against it. getCondition returns a Condition holding an operator type and a threshold,
 * ERROR_CONDITION when the threshold does not parse, or null when no operator is present. satisfy
 * then applies the comparison.
 */
package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;

public class Condition {
    private static Logger LOG = Logger.getLogger(Condition.class);
    private static final boolean debug = false;
    private static final String LESS_THAN_OPERATOR = "[<";
    private static final String GREATER_THAN_OPERATOR = "[>";
    private static final String EQUAL_OPERATOR = "=";
    private static final String GREATER_EQUAL_OPERATOR = "[>=";
    private static final String LESS_EQUAL_OPERATOR = "[<=";
    /**
     * The two-character operators come before "[>" and "[<" so that "[>=" is not taken as "[>"
     * followed by "=". The bare "=" is checked third, so "[=5]" matches it at index 1.
     */
    private static final String[] OPERATORS = { LESS_EQUAL_OPERATOR, GREATER_EQUAL_OPERATOR, EQUAL_OPERATOR, GREATER_THAN_OPERATOR, LESS_THAN_OPERATOR };
    private static final int ERROR_TYPE = -1000;
    private static final int LESS_THAN_TYPE = -1;
    private static final int GREATER_THAN_TYPE = 1;
    private static final int EQUAL_TYPE = 0;
    private static final int GREATER_EQUAL_TYPE = 2;
    private static final int LESS_EQUAL_TYPE = -2;
    private static final int[] OPERATOR_TYPES = { LESS_EQUAL_TYPE, GREATER_EQUAL_TYPE, EQUAL_TYPE, GREATER_THAN_TYPE, LESS_THAN_TYPE };
    /**
     * Its type matches no case in satisfy, so it never accepts a number.
     */
    public static final Condition ERROR_CONDITION = new Condition(ERROR_TYPE, -0.0D);
    int type;
    double value;

    private Condition(int type, double value) {
        this.type = type;
        this.value = value;
    }

    /**
     * For "[>=100]", "[<=" is not found, "[>=" is found at 0, and parseValue reads from index 3 up
     * to ']' to get 100.0. Only the first operator found in OPERATORS order is used.
     */
    public static Condition getCondition(String pattern) {
        String stripped = FormattingUtils.excludeStrings(pattern);

        int i = -1;
        for (int j = 0; j < OPERATORS.length; j++) {
            if ((i = stripped.indexOf(OPERATORS[j])) != -1) {
                int conditionType = OPERATOR_TYPES[j];
                double conditionValue;
                try {
                    // Both an unparsable number such as "[>abc]" and a missing ']' (where indexOf
                    // returns -1 and substring throws) end in ERROR_CONDITION.
                    conditionValue = parseValue(stripped, i + OPERATORS[j].length());
                } catch (Exception e) {
                    return ERROR_CONDITION;
                }
                return new Condition(conditionType, conditionValue);
            }
        }
        return null;
    }

    /**
     * The threshold is the text from start up to the first ']' at or after start.
     */
    private static double parseValue(String text, int start) {
        return Double.parseDouble(text.substring(start, text
                .indexOf(']', start)));
    }

    public boolean satisfy(double number) {
        switch (this.type) {
            case LESS_THAN_TYPE:
                if (number < this.value)
                    return true;
                return false;
            case GREATER_THAN_TYPE:
                if (number > this.value)
                    return true;
                return false;
            case LESS_EQUAL_TYPE:
                if (number <= this.value)
                    return true;
                return false;
            case GREATER_EQUAL_TYPE:
                if (number >= this.value)
                    return true;
                return false;
            case EQUAL_TYPE:
                // An exact double comparison, so 0.1 + 0.2 does not equal 0.3.
                if (number == this.value)
                    return true;
                return false;
        }

        return false;
    }

    public int getConditionType() {
        return this.type;
    }

    public double getConditionValue() {
        return this.value;
    }

    /**
     * The cast throws ClassCastException for a non-Condition argument and NullPointerException for
     * null.
     */
    public boolean equals(Object other) {
        Condition condition = (Condition) other;
        if ((this.type == condition.getConditionType())
                && (this.value == condition.getConditionValue()))
            return true;
        return false;
    }
}
