/*
 * Three trigger sources: a schedule, a refresh, or an event.
 */
package com.syvitra.insights.common.enums;

public enum TriggerType {
    SCHEDULE,
    REFRESH,
    EVENT
}
