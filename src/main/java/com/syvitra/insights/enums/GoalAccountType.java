/*
 * Goal account roles; DESTINATION is the only constant declared.
 */
package com.syvitra.insights.enums;

public enum GoalAccountType {
	DESTINATION
}
