package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;

/**
 * A page of the peer-benchmark category summary: the currency of the amounts, the summaries, and
 * the link naming the categories of the next page.
 */
public class AnalyticsCategorySummaryResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String currencyCode;
	private AnalyticsLink link;
	private AnalyticsSummary[] summary;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public AnalyticsLink getLink() {
		return link;
	}

	public AnalyticsSummary[] getSummary() {
		return summary;
	}

	public void setSummary(AnalyticsSummary[] summary) {
		this.summary = summary;
	}
}
