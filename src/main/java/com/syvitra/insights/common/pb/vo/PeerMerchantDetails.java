/*
 * Serializable grouping of a month-year string with a list of PeerMerchantDetail entries, kept as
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
public class PeerMerchantDetails implements Serializable {

	private static final long serialVersionUID = -7205599271673936643L;

	private String monthYear;
	private List<PeerMerchantDetail> peerMerchantDetail;

	public List<PeerMerchantDetail> getPeerMerchantDetail() {
		return peerMerchantDetail;
	}

	public void setPeerMerchantDetail(List<PeerMerchantDetail> peerMerchantDetail) {
		this.peerMerchantDetail = peerMerchantDetail;
	}

	public String getMonthYear() {
		return monthYear;
	}

	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}
}
