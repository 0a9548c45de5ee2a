/*
 * Recurrence frequencies; declaration order doesn't follow interval length, so ordinals can't rank
 * frequencies.
 */
package com.syvitra.insights.enums;

public enum FrequencyType {
	DAILY, ONE_TIME,WEEKLY, EVERY_2_WEEKS, SEMI_MONTHLY, MONTHLY, QUARTERLY, SEMI_ANNUALLY, ANNUALLY, EVERY_2_MONTHS,
	EBILL,
	FIRST_DAY_MONTHLY, LAST_DAY_MONTHLY, EVERY_4_WEEKS, TWICE_A_MONTH,
}
