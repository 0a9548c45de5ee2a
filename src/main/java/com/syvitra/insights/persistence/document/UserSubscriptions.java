/*
 * Wraps a list of UserSubscription entries under the JSON key "userSubscription". @Valid cascades
 * validation into each element, so the constraints declared on subscription fields, such as the
 * name and title checks, apply to every entry.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

public class UserSubscriptions implements Serializable {

	private static final long serialVersionUID = -7179342137068292316L;
	@Valid
	@JsonProperty("userSubscription")
	private List<UserSubscription> userSubscription;

	@JsonProperty("userSubscription")
	public List<UserSubscription> getUserSubscription() {
		return userSubscription;
	}

	@JsonProperty("userSubscription")
	public void setUserSubscription(List<UserSubscription> userSubscription) {
		this.userSubscription = userSubscription;
	}
}
