/*
 * Two rule kinds, INCOME and EXPENSE, with no attached values.
 */
package com.syvitra.insights.common.enums;

public enum RuleType {
    INCOME, EXPENSE
}
