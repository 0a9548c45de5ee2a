/*
 * Serializable pair of a request id string and an AnalyticsFilter, both null until set and stored
 * exactly as passed to their setters.
 */
package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;

public class AnalyticsLink implements Serializable {

	private static final long serialVersionUID = -6663420443850963854L;

	private String requestId;

	private AnalyticsFilter filter;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public AnalyticsFilter getFilter() {
		return filter;
	}

	public void setFilter(AnalyticsFilter filter) {
		this.filter = filter;
	}

}
