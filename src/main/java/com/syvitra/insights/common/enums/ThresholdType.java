/*
 * Five value kinds for a threshold: percent, number, days, amount and string.
 */
package com.syvitra.insights.common.enums;

public enum ThresholdType {
    PERCENT,
    NUMBER,
    DAYS,
    AMOUNT,
    STRING
}
