/*
 * A mutable bean pairing a merchant name with its benchmark list. Unlike PeerCategoryDetail it has
 * no id and no fixed key order, and NON_NULL drops null fields.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * The peer benchmarks of one merchant, one per geographic level.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PeerMerchantDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private List<BenchmarkData> benchmark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BenchmarkData> getBenchmark() {
		return benchmark;
	}

	public void setBenchmark(List<BenchmarkData> benchmark) {
		this.benchmark = benchmark;
	}
}
