/*
 * Serializable JSON shape that pairs an income flag and a Geo with a PeerDataAtGeo metric. Null
 * objects are dropped from the output, and the remaining properties appear in a fixed order.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "isIncome", "geo", "metric" })
public class BenchmarkData implements Serializable {

	private static final long serialVersionUID = 8908888906596577400L;

	// Without this name on both the field and the getter, Jackson would derive the property
	// "income" from isIncome(). Because the flag is a primitive, NON_NULL never drops it, so it is
	// always written, as false when unset.
	@JsonProperty("isIncome")
	private boolean isIncome;

	private Geo geo;

	private PeerDataAtGeo metric;

	@JsonProperty("isIncome")
	public boolean isIncome() {
		return isIncome;
	}

	public void setIncome(boolean isIncome) {
		this.isIncome = isIncome;
	}

	public PeerDataAtGeo getMetric() {
		return metric;
	}

	public void setMetric(PeerDataAtGeo metric) {
		this.metric = metric;
	}

	public Geo getGeo() {
		return geo;
	}

	public void setGeo(Geo geo) {
		this.geo = geo;
	}
}
