/*
 * Extends the exclude filter, so one JSON object holds the inherited list attributes next to the
 * fields declared here. NON_NULL applies to both sets of fields.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The include part of a master transaction filter: the exclude attributes plus the date range,
 * amount and the attributes only an include can narrow by.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterTransactionIncludeFilter extends MasterTransactionExcludeFilter {
    private static final long serialVersionUID = 1L;

    /**
     * Both dates are plain strings that are never parsed here; they are sent in whatever format
     * the caller gave.
     */
    private String fromDate;
    private String toDate;
    private List<String> sourceType;
    private List<String> container;
    /**
     * Unlike the inherited List fields this is a Long array, which Jackson writes as a JSON array
     * just like a list.
     */
    private Long[] detailCategoryId;
    /**
     * When set, this is written as a nested amount object inside the filter.
     */
    private MasterTransactionAmountFilter amount;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public List<String> getSourceType() {
        return sourceType;
    }

    public void setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
    }

    public List<String> getContainer() {
        return container;
    }

    public void setContainer(List<String> container) {
        this.container = container;
    }

    public Long[] getDetailCategoryId() {
        return detailCategoryId;
    }

    public void setDetailCategoryId(Long[] detailCategoryId) {
        this.detailCategoryId = detailCategoryId;
    }

    public MasterTransactionAmountFilter getAmount() {
        return amount;
    }

    public void setAmount(MasterTransactionAmountFilter amount) {
        this.amount = amount;
    }
}
