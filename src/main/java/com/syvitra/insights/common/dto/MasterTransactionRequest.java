/*
 * A request bean that carries the filter list along with the paging, grouping and ordering fields.
 * Jackson drops any field left null.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Body of the master transaction APIs (transactions, transactionSummary, transactionTrends):
 * the filters plus paging, grouping and ordering.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterTransactionRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MasterTransactionFilter> filters;
    /**
     * skip and top are boxed Integers, so paging that was never set stays null and is left out of
     * the JSON instead of being sent as 0.
     */
    private Integer skip;
    private Integer top;
    /**
     * groupBy, order and orderBy are free strings that are not checked here; ApplicationConstants
     * holds the arrays of allowed grouping, ordering and sort values.
     */
    private String groupBy;
    private String order;
    private String orderBy;

    public List<MasterTransactionFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<MasterTransactionFilter> filters) {
        this.filters = filters;
    }

    public Integer getSkip() {
        return skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public String toString() {
        // Appends the fields by name in a fixed order; filters is printed through each element's
        // own toString.
        return new ToStringBuilder(this)
                .append("filters", filters)
                .append("skip", skip)
                .append("top", top)
                .append("groupBy", groupBy)
                .append("order", order)
                .append("orderBy", orderBy)
                .toString();
    }
}
