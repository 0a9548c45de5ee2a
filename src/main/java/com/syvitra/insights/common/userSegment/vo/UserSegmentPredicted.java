/*
 * Holds the predicted part of a user segment, an income range and a geographic location, as a
 * serializable Jackson bean.
 */
package com.syvitra.insights.common.userSegment.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

/**
 * NON_NULL drops unset fields from the JSON, and the order annotation writes incomeRange before
 * geoLocation.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"incomeRange", "geoLocation"})
public class UserSegmentPredicted implements Serializable {

	private static final long serialVersionUID = -118028505298244450L;

	@JsonProperty("incomeRange")
	private String incomeRange;
	
	@JsonProperty("geoLocation")
	private GeoLocation geoLocation;

	
	public String getIncomeRange() {
		return incomeRange;
	}

	public void setIncomeRange(String incomeRange) {
		this.incomeRange = incomeRange;
	}

	public GeoLocation getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(GeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}

}
