package com.syvitra.insights.common.pb.vo;

/**
 * The categories or merchants of the next page of a peer-benchmark summary; empty on the last
 * page. The same shape as the request filter.
 */
public class AnalyticsFilter extends CategoryAndMerchantFilter {

	private static final long serialVersionUID = 1L;

}
