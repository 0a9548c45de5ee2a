/*
 * Recurring item states; this enum uses STOPPED where PredictedEventStatus uses STOPPED_RECURRING.
 */
package com.syvitra.insights.enums;

public enum RecurringStatus {
	ACTIVE, INACTIVE, STOPPED, DELETED
}
