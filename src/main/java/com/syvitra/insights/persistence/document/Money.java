package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount with its currency code. The amount is stored as given; callers apply any scale.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Money implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal amount;

	private String currency;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
