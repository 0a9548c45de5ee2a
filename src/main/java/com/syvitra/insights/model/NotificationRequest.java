/*
 * Maps the body onto two levels: the outer object holds the notification wrapper, and the nested
 * InsightNames holds the list of names. @Valid lets validation reach the wrapper, and null parts
 * are dropped when the object is written.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

/**
 * Body of POST /insights/notificationsData: {"notification":{"insightName":[..]}}, the names of
 * the static notifications to create for the user.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NotificationRequest implements Serializable {

	private static final long serialVersionUID = 4551962790183327606L;

	@Valid
	@JsonProperty("notification")
	private InsightNames notification;

	public InsightNames getNotification() {
		return notification;
	}

	public void setNotification(InsightNames notification) {
		this.notification = notification;
	}

	/**
	 * Static, so Jackson can create it without an outer instance; when insightName is absent from
	 * the body the list stays null rather than empty.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class InsightNames implements Serializable {

		private static final long serialVersionUID = -2174018233516620694L;

		@JsonProperty("insightName")
		private List<String> insightName;

		public List<String> getInsightName() {
			return insightName;
		}

		public void setInsightName(List<String> insightName) {
			this.insightName = insightName;
		}
	}
}
