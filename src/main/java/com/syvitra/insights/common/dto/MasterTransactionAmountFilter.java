/*
 * A serializable amount range plus currency. BigDecimal keeps the scale it was given, so 10.50
 * stays 10.50 instead of becoming 10.5.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Amount bounds of a master transaction filter. Either bound may be absent; values are sent as
 * given.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterTransactionAmountFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal fromAmount;
    private BigDecimal toAmount;
    private String currency;

    public BigDecimal getFromAmount() {
        return fromAmount;
    }

    public void setFromAmount(BigDecimal fromAmount) {
        this.fromAmount = fromAmount;
    }

    public BigDecimal getToAmount() {
        return toAmount;
    }

    public void setToAmount(BigDecimal toAmount) {
        this.toAmount = toAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, including null ones, as
        // ClassName@hash[fromAmount=...,toAmount=...,currency=...].
        return ToStringBuilder.reflectionToString(this);
    }
}
