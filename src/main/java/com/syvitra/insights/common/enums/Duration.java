/*
 * Names nine time windows, each storing a string equal to its constant name, which getName()
 * returns.
 */
package com.syvitra.insights.common.enums;

public enum Duration {
    THIS_MONTH("THIS_MONTH"),
    LAST_WEEK("LAST_WEEK"),
    LAST_MONTH("LAST_MONTH"),
    THREE_MONTHS("THREE_MONTHS"),
    SIX_MONTHS("SIX_MONTHS"),
    LAST_THREE_MONTHS("LAST_THREE_MONTHS"),
    LAST_SIX_MONTHS("LAST_SIX_MONTHS"),
    LAST_TWELVE_MONTHS("LAST_TWELVE_MONTHS"),
    ONE_YEAR("ONE_YEAR");

    private String name;

    public String getName() {
        return this.name;
    }

    Duration(String name) {
        this.name = name;
    }

    /**
     * Looks up by constant name through valueOf, so getByName("LAST_WEEK") returns LAST_WEEK,
     * while "last_week" throws IllegalArgumentException.
     */
    public static Duration getByName(String name) {
        return Duration.valueOf(name);
    }
}
