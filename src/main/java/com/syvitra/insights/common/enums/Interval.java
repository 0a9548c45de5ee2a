/*
 * Pairs each interval with a one-letter code, M, D or W, that getName() returns.
 */
package com.syvitra.insights.common.enums;

public enum Interval {
    Monthly("M"),
    Daily("D"),
    Weekly("W");

    private String name;

    public String getName() {
        return this.name;
    }

    Interval(String name) {
        this.name = name;
    }

    /**
     * Matches constant names, not codes: getByName("Monthly") works, but getByName("M") throws
     * IllegalArgumentException.
     */
    public static Interval getByName(String name) {
        return Interval.valueOf(name);
    }
}
