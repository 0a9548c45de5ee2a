/*
 * Metadata for a ViewRecommendation: the date range covered, a transaction count and a money
 * total. The annotation fixes the JSON output order as duration, totalTransaction, totalAmount.
 */
package com.syvitra.insights.common.rs.vo;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.persistence.document.Money;

import java.io.Serializable;

/**
 * The names here must match the property names Jackson takes from the getters. Jackson ignores a
 * listed name it cannot find and writes any unlisted property after the listed ones, so renaming a
 * property without updating this list moves it to the end.
 */
@JsonPropertyOrder({"duration", "totalTransaction", "totalAmount"})
public class RecommendationMetadata implements Serializable
{

    private static final long serialVersionUID = -2815039875629367795L;

    private DateRange duration;

    private Long totalTransaction;

    private Money totalAmount;

    public DateRange getDuration() {
        return duration;
    }

    public void setDuration(DateRange duration) {
        this.duration = duration;
    }

    public Long getTotalTransaction() {
        return totalTransaction;
    }

    public void setTotalTransaction(Long totalTransaction) {
        this.totalTransaction = totalTransaction;
    }

    public Money getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Money totalAmount) {
        this.totalAmount = totalAmount;
    }

}
