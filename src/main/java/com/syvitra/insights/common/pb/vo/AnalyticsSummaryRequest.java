/*
 * Serializable request carrying four identifying strings, a CategoryAndMerchantFilter and a
 * SegmentationParameters object, each set independently through its setter. No field is required
 * or checked here, so every combination of set and unset fields can be built.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * With NON_NULL, Jackson leaves every unset field out of the JSON instead of writing it as null,
 * so an empty request serializes as {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticsSummaryRequest implements Serializable {

	private static final long serialVersionUID = 3885935179379283017L;

	private String requestId;
	private String appId;
	private String cobrandId;
	private String region;

	/**
	 * The filter and segment objects are stored by reference, so later changes to them show
	 * through this request.
	 */
	private CategoryAndMerchantFilter filter;

	private SegmentationParameters segment;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getCobrandId() {
		return cobrandId;
	}

	public void setCobrandId(String cobrandId) {
		this.cobrandId = cobrandId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public CategoryAndMerchantFilter getFilter() {
		return filter;
	}

	public void setFilter(CategoryAndMerchantFilter filter) {
		this.filter = filter;
	}

	public SegmentationParameters getSegment() {
		return segment;
	}

	public void setSegment(SegmentationParameters segment) {
		this.segment = segment;
	}

}
