package com.syvitra.insights.common.pb.vo;

/**
 * A page of the peer-benchmark merchant summary: the same shape as the category summary, the link
 * naming the merchants of the next page.
 */
public class AnalyticsMerchantSummaryResponse extends AnalyticsCategorySummaryResponse {

	private static final long serialVersionUID = 1L;

}
