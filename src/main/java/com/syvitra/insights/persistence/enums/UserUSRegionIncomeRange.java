/*
 * Income brackets, each with a display label; adjacent labels share their boundary, so $35K
 * appears in both the first and second labels.
 */
package com.syvitra.insights.persistence.enums;

public enum UserUSRegionIncomeRange {
    LESS_THAN_35K("$0K - $35K"), BETWEEN_35K_AND_50K("$35K - $50K"), BETWEEN_50K_AND_75K(
            "$50K - $75K"), BETWEEN_75K_AND_100K("$75K - $100K"), BETWEEN_100K_AND_150K(
                    "$100K - $150K"), GREATER_THAN_150K("$150K+");

    private String incomeRange;

    UserUSRegionIncomeRange(String incomeRange) {
        this.incomeRange = incomeRange;
    }

    public String getIncomeRange() {
        return incomeRange;
    }
}
