/*
 * Holds the data behind an analytics recommendation: the date range it covers, a transaction count
 * and a money total. Only duration has an explicit JSON name; the other two get Jackson's default
 * names from their getters, "totalTxns" and "totalAmount".
 */
package com.syvitra.insights.common.rs.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.persistence.document.Money;

import java.io.Serializable;

public class AnalyticsRecommendationMetadata implements Serializable
{
    private static final long serialVersionUID = -2815039875629367795L;

    @JsonProperty("duration")
    private DateRange duration;

    /**
     * Boxed, so a missing count stays null instead of zero. RecommendationMetadata calls the same
     * figure totalTransaction, so the two types use different JSON names for it.
     */
    private Long totalTxns;

    private Money totalAmount;

    @JsonProperty("duration")
    public DateRange getDuration() {
        return duration;
    }

    @JsonProperty("duration")
    public void setDuration(DateRange duration) {
        this.duration = duration;
    }

    public Long getTotalTxns() {
        return totalTxns;
    }

    public void setTotalTxns(Long totalTxns) {
        this.totalTxns = totalTxns;
    }

    public Money getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Money totalAmount) {
        this.totalAmount = totalAmount;
    }

}
