/*
 * A mutable bean for one category's benchmarks. JsonPropertyOrder writes id, then name, then
 * benchmark, and NON_NULL drops any field that is null.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

/**
 * The peer benchmarks of one category (id and name), one per geographic level.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "benchmark" })
public class PeerCategoryDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	// The id is a String here, unlike the Long ids of the transaction summaries, so it is written
	// as a JSON string.
	private String id;
	private String name;
	private List<BenchmarkData> benchmark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
