/*
 * Extends Summary with a transaction count, four Money extremes, an untyped transaction and the
 * list of group details. NON_NULL drops any of these that are null. JsonPropertyOrder fixes the
 * order of the keys in the JSON.
 */
package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Money;

import java.util.List;

/**
 * The totals of a view's transaction summary and its groups (details). The extremes and the
 * transaction come from the master API and are cleared before the answer goes out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "creditTotal", "debitTotal", "netTotal", "transactionCount", "maximumCredit",
    "minimumCredit", "maximumDebit", "minimumDebit", "transaction", "details" })
public class BoardTransactionSummary extends Summary {

    private static final long serialVersionUID = 1L;

    // The count has a getter but no setter, so code can read it but cannot change it.
    private Integer transactionCount;

    // Setting an extreme to null clears it, and that drops its key from the JSON.
    private Money maximumCredit;

    private Money minimumCredit;

    private Money maximumDebit;

    private Money minimumDebit;

    // Typed as Object, so Jackson keeps whatever JSON arrives here as maps, lists and scalars and
    // writes it back in the same shape.
    private Object transaction;

    // Each entry is one group, and setDetails replaces the whole list.
    private List<BoardTransactionSummaryDetails> details;

    public Integer getTransactionCount() {
        return transactionCount;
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

    public Object getTransaction() {
        return transaction;
    }

    public void setTransaction(Object transaction) {
        this.transaction = transaction;
    }

    public List<BoardTransactionSummaryDetails> getDetails() {
        return details;
    }

    public void setDetails(List<BoardTransactionSummaryDetails> details) {
        this.details = details;
    }

}
