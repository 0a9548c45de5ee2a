/*
 * Serializable grouping of a month-year string with a list of PeerCategoryDetail entries, kept as
 * the list object passed in.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * Null fields are left out of the JSON, while an empty detail list is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PeerCategoryDetails implements Serializable {

	private static final long serialVersionUID = 378835308492485558L;

	private String monthYear;
	private List<PeerCategoryDetail> peerCategoryDetail;

	public List<PeerCategoryDetail> getPeerCategoryDetail() {
		return peerCategoryDetail;
	}

	public void setPeerCategoryDetail(List<PeerCategoryDetail> peerCategoryDetail) {
		this.peerCategoryDetail = peerCategoryDetail;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
}
