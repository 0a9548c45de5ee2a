/*
 * Serializable pairing of a peer count with a Money spend amount, serialized with null fields
 * dropped.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Money;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "spendAmount", "numberOfPeers" })
public class PeerDataAtGeo implements Serializable {

	private static final long serialVersionUID = 3123254053730253595L;

	// A boxed Long, so an unknown count stays null and is left out of the JSON rather than written
	// as 0.
	private Long numberOfPeers;

	private Money spendAmount;

	public Long getNumberOfPeers() {
		return numberOfPeers;
	}

	public void setNumberOfPeers(Long numberOfPeers) {
		this.numberOfPeers = numberOfPeers;
	}

	public Money getSpendAmount() {
		return spendAmount;
	}

	public void setSpendAmount(Money spendAmount) {
		this.spendAmount = spendAmount;
	}
}
