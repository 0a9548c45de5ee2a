/*
 * Lists event kinds and groups them into sets through static helpers. Each helper builds a new
 * EnumSet on every call, so a caller can change the returned set without affecting other callers.
 * No constant is in more than one group, and ProjectedDiscretionaryFunds and
 * LowConfidenceProjectedSeries are in none of them.
 */
package com.syvitra.insights.enums;

import java.util.EnumSet;

public enum EventType {
	NewSalary,
	SalaryDeposited,
	SalaryChanged,
	NewBill,
	BillPaid,
	BillChanged,
	NewSubscription,
	SubscriptionPaid,
	SubscriptionChanged,

	AccountRefresh,
	GoalEvent,
	CreateViewEvent,
	UpdateViewEvent,
	UserPatchEntityEvent,
	
	UnableToRefreshAccount,
	
	ProjectedDiscretionaryFunds, LowConfidenceProjectedSeries, NewSeries, ;
	
	public static EnumSet<EventType> getOK2SEventTypes() {
		// Covers the salary, bill and subscription triples plus UnableToRefreshAccount and
		// NewSeries, eleven constants in all.
		return EnumSet.of(NewSalary, SalaryDeposited, SalaryChanged, NewBill, BillPaid, BillChanged, NewSubscription, SubscriptionPaid, SubscriptionChanged, UnableToRefreshAccount,NewSeries);
	}
	
	public static EnumSet<EventType> getAccountEventTypes() {
		return EnumSet.of(AccountRefresh);
	}
	
	public static EnumSet<EventType> getGoalEventTypes() {
		return EnumSet.of(GoalEvent);
	}
	
	public static EnumSet<EventType> getViewEventTypes() {
		return EnumSet.of(CreateViewEvent, UpdateViewEvent);
	}

	public static EnumSet<EventType> getUserPatchEntityEvent() {
		return EnumSet.of(UserPatchEntityEvent);
	}
}
