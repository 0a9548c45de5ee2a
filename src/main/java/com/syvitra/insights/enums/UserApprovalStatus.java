/*
 * Three user approval states: PENDING, APPROVED and REJECTED.
 */
package com.syvitra.insights.enums;

public enum UserApprovalStatus {

		PENDING, APPROVED, REJECTED
}
