package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Money;

/**
 * One group of a view's transaction summary: a category (id) or a merchant (name) with its totals.
 * The credit and debit extremes come from the master API and are cleared before the answer goes
 * out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "creditTotal", "debitTotal", "netTotal", "transactionCount",
    "maximumCredit", "minimumCredit", "maximumDebit", "minimumDebit", "link" })
public class BoardTransactionSummaryDetails extends Detail {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Money maximumCredit;

    private Money minimumCredit;

    private Money maximumDebit;

    private Money minimumDebit;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Money getMaximumCredit() {
        return maximumCredit;
    }

    public void setMaximumCredit(Money maximumCredit) {
        this.maximumCredit = maximumCredit;
    }

    public Money getMinimumCredit() {
        return minimumCredit;
    }

    public void setMinimumCredit(Money minimumCredit) {
        this.minimumCredit = minimumCredit;
    }

    public Money getMaximumDebit() {
        return maximumDebit;
    }

    public void setMaximumDebit(Money maximumDebit) {
        this.maximumDebit = maximumDebit;
    }

    public Money getMinimumDebit() {
        return minimumDebit;
    }

    public void setMinimumDebit(Money minimumDebit) {
        this.minimumDebit = minimumDebit;
    }

}
