/*
 * Wraps one UserSegment under the JSON key segment; the @Valid on the field makes validating this
 * body also validate the segment and, through it, its geolocation.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.validation.Valid;

/**
 * Request body of the user segment API: {"segment":{..}}.
 */
public class UserSegments implements Serializable {

	private static final long serialVersionUID = 1L;

	@Valid
	@JsonProperty("segment")
	private UserSegment userSegment;

	@JsonProperty("segment")
	public UserSegment getUserSegment() {
		return userSegment;
	}

	@JsonProperty("segment")
	public void setUserSegment(UserSegment userSegment) {
		this.userSegment = userSegment;
	}
}
