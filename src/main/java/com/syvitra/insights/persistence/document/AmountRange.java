/*
 * Describes a monetary range in one currency, persisted as a MongoDB document and written to JSON
 * without null fields; both bounds are rounded to cents when set.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.data.mongodb.core.mapping.Document;

@Document
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AmountRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal fromAmount;

    private BigDecimal toAmount;

    private String currency;

    public BigDecimal getFromAmount() {
        return fromAmount;
    }

    public void setFromAmount(BigDecimal fromAmount) {
        // HALF_UP to two places: 10.005 becomes 10.01 and 10.004 becomes 10.00; a null argument
        // throws NullPointerException because setScale is called on it.
        this.fromAmount = fromAmount.setScale(2, RoundingMode.HALF_UP);
    }

    public BigDecimal getToAmount() {
        return toAmount;
    }

    public void setToAmount(BigDecimal toAmount) {
        this.toAmount = toAmount.setScale(2, RoundingMode.HALF_UP);
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
