/*
 * Serializable peer result that combines a SegmentationParameter, four time strings, and category
 * and merchant summary lists. Nothing here links the time fields to each other or checks that they
 * agree. NON_NULL keeps each unset field out of the JSON, so a producer can fill only the time
 * fields and summaries that apply.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "segment", "timePeriod", "monthYear", "fromDate", "toDate", "peerCategorySummary", "peerMerchantSummary" })
public class PeerData implements Serializable {

	private static final long serialVersionUID = -1281645130935283538L;

	// All four time values are free-form strings, so no date format or from-before-to ordering is
	// enforced here.
	private String timePeriod;
	private String monthYear;
	private String fromDate;
	private String toDate;

	private SegmentationParameter segment;
	// Both lists are stored by reference, and only a null list is omitted from the output, so an
	// empty one appears as [].
	private List<PeerCategoryDetail> peerCategorySummary;
	private List<PeerMerchantDetail> peerMerchantSummary;

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public List<PeerCategoryDetail> getPeerCategorySummary() {
		return peerCategorySummary;
	}

	public void setPeerCategorySummary(List<PeerCategoryDetail> peerCategorySummary) {
		this.peerCategorySummary = peerCategorySummary;
	}

	public List<PeerMerchantDetail> getPeerMerchantSummary() {
		return peerMerchantSummary;
	}

	public void setPeerMerchantSummary(List<PeerMerchantDetail> peerMerchantSummary) {
		this.peerMerchantSummary = peerMerchantSummary;
	}

	public SegmentationParameter getSegment() {
		return segment;
	}

	public void setSegment(SegmentationParameter segment) {
		this.segment = segment;
	}

}
