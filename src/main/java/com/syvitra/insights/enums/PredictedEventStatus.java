/*
 * Predicted event states, with two distinct non-recurring cases before DELETED.
 */
package com.syvitra.insights.enums;

public enum PredictedEventStatus {
	ACTIVE, NOT_RECURRING, STOPPED_RECURRING,  DELETED
}
