/*
 * Serializable pair of a Geography and an income bucket string, serialized with null fields
 * dropped.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "incomeBucket", "geo" })
public class SegmentationParameter implements Serializable {

	private static final long serialVersionUID = -9072310536967900839L;

	private Geography geo;

	private String incomeBucket;

	public Geography getGeo() {
		return geo;
	}

	public void setGeo(Geography geo) {
		this.geo = geo;
	}

	public String getIncomeBucket() {
		return incomeBucket;
	}

	public void setIncomeBucket(String incomeBucket) {
		this.incomeBucket = incomeBucket;
	}

}
