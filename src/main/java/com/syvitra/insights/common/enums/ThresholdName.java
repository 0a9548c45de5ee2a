/*
 * Names ten threshold parameters, such as change, limit, balance, delay and top.
 */
package com.syvitra.insights.common.enums;

public enum ThresholdName {
    CHANGE,
    LIMIT,
    DAYS_BEFORE,
    BALANCE,
    MINIMUM,
    FUTURE,
    DELAY,
    TOP,
    UPPER_LIMIT,
    BASETYPE
}
