/*
 * Wraps a list of UserNotification entries under the JSON key "notification". With NON_NULL, an
 * unset list is omitted from the output instead of being written as null, while an empty list is
 * still written as [].
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserNotifications implements Serializable {

	private static final long serialVersionUID = 5023751325378647656L;

	@JsonProperty("notification")
	private List<UserNotification> notification;

	@JsonProperty("notification")
	public List<UserNotification> getNotification() {
		return notification;
	}

	@JsonProperty("notification")
	public void setNotification(List<UserNotification> notification) {
		this.notification = notification;
	}
}
