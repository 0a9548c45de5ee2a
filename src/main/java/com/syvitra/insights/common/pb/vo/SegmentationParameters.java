/*
 * Holds a segment as three plain strings behind getters and setters; since the class is marked
 * NON_NULL, any of city, state or income left unset is dropped from the JSON it is written to.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * The user segment sent with a peer-benchmark summary request: city, state and income bucket.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SegmentationParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	private String state;
	private String income;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
