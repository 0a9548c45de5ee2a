/*
 * Four look-back windows, from the last month to the last twelve months, each holding a name equal
 * to its constant name.
 */
package com.syvitra.insights.common.enums;

public enum PBDuration {
    LAST_MONTH("LAST_MONTH"),
    LAST_THREE_MONTHS("LAST_THREE_MONTHS"),
    LAST_SIX_MONTHS("LAST_SIX_MONTHS"),
    LAST_TWELVE_MONTHS("LAST_TWELVE_MONTHS");

    private String name;

    public String getName() {
        return this.name;
    }

    PBDuration(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive valueOf lookup, so an unknown name throws IllegalArgumentException.
     */
    public static PBDuration getByName(String name) {
        return PBDuration.valueOf(name);
    }
}
