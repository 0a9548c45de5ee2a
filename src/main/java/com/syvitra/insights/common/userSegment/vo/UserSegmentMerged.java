/*
 * Extends the stored UserSegment with one extra property, predicted, which is written last, after
 * the inherited fields, in the order the property list fixes; a null predicted segment is left out
 * of the JSON instead of being written as null.
 */
package com.syvitra.insights.common.userSegment.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.UserSegment;

/**
 * The user provided segment together with the segment predicted by the analytics service.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "income", "incomeRange", "netWorth", "lifeStage", "age", "homeOwnership",
		"geoLocation", "predicted" })
public class UserSegmentMerged extends UserSegment {

	private static final long serialVersionUID = 4416993207373395207L;

	@JsonProperty("predicted")
	private UserSegmentPredicted predicted;

	public UserSegmentPredicted getPredicted() {
		return predicted;
	}

	public void setPredicted(UserSegmentPredicted predicted) {
		this.predicted = predicted;
	}

}
