/*
 * Goal states, declared from NOT_STARTED through COMPLETED to REALIZED.
 */
package com.syvitra.insights.enums;

public enum GoalStatus {
	NOT_STARTED, IN_PROGRESS, COMPLETED, REALIZED;
}
