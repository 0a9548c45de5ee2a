/*
 * Wraps a merged user segment for JSON responses, where it appears under the key segment.
 */
package com.syvitra.insights.common.userSegment.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class UserSegmentResponse  implements Serializable{
	
	private static final long serialVersionUID = -1258381349187746342L;
	
	/**
	 * The JSON name differs from the Java property, so clients see segment rather than
	 * userSegmentMerged.
	 */
	@JsonProperty("segment")
	private UserSegmentMerged userSegmentMerged;

	public UserSegmentMerged getUserSegmentMerged() {
		return userSegmentMerged;
	}

	public void setUserSegmentMerged(UserSegmentMerged userSegmentMerged) {
		this.userSegmentMerged = userSegmentMerged;
	}
	
	

}
