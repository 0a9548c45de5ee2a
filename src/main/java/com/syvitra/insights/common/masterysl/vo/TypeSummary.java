/*
 * Extends Detail, so a group and each of its period entries share the Detail fields. id, name,
 * averageNetTotal and details have getters only, while creditAverage and debitAverage can also be
 * replaced through setters.
 */
package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Money;

import java.util.List;

/**
 * One group of a transaction trend: a category (id) or a merchant (name) with its totals and its
 * per-period details.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "creditTotal", "debitTotal", "netTotal", "averageNetTotal",
    "creditAverage", "debitAverage", "transactionCount", "link", "details" })
public class TypeSummary extends Detail {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Money averageNetTotal;

    private Money creditAverage;

    private Money debitAverage;

    // Declared as the base Detail type rather than TypeSummary, so a period entry carries no id,
    // name or averages.
    private List<Detail> details;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Money getAverageNetTotal() {
        return averageNetTotal;
    }

    public Money getCreditAverage() {
        return creditAverage;
    }

    public void setCreditAverage(Money creditAverage) {
        this.creditAverage = creditAverage;
    }

    public Money getDebitAverage() {
        return debitAverage;
    }

    public void setDebitAverage(Money debitAverage) {
        this.debitAverage = debitAverage;
    }

    public List<Detail> getDetails() {
        return details;
    }

}
