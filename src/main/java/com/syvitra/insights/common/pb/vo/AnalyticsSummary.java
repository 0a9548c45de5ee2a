package com.syvitra.insights.common.pb.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The peer benchmarks of one category or merchant for one month ("Mmm-yyyy"), one per geographic
 * level.
 */
public class AnalyticsSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category;
	private String merchant;
	private String monthYear;
	private List<Benchmark> benchmarks;

	public String getCategory() {
		return category;
	}

	public String getMerchant() {
		return merchant;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public List<Benchmark> getBenchmarks() {
		return benchmarks;
	}
}
