/*
 * Tells a one-time budget apart from a monthly recurring one; the constants carry no fields.
 */
package com.syvitra.insights.common.enums;

public enum BudgetType {
    ONE_TIME,
    MONTHLY_RECURRING;
}
