package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * The geographic level of a peer benchmark, in lower case: national, state, city or cbsa.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Geo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String level;

	public String getLevel() {
		return level;
	}
}
