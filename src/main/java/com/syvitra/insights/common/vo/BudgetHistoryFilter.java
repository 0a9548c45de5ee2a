/*
 * Holds the filter values for a budget history query: a group id, an include string and a from and
 * to date kept as unparsed strings. The nested Builder collects the values, and build passes the
 * builder to the constructor, which copies each field once. The class has no setters. Any value
 * left unset on the builder stays null, and nothing here checks the dates or the include value.
 */
package com.syvitra.insights.common.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BudgetHistoryFilter implements Serializable {

    private static final long serialVersionUID = -5537640553515097347L;
    
    private Long groupId;
    private String include;
    private String fromDate;
    private String toDate;

    /**
     * Reads the builder's fields at the moment of the call. Later changes to the builder do not
     * reach an instance that has already been built, since every field holds an immutable Long or
     * String.
     */
    public BudgetHistoryFilter(Builder builder) {
        this.groupId = builder.groupId;
        this.include = builder.include;
        this.fromDate = builder.fromDate;
        this.toDate = builder.toDate;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getInclude() {
        return include;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * Each setter returns the builder so that calls can be chained. The same builder can be
     * reused, and each build call takes a snapshot of its current values.
     */
    public static class Builder {
        private Long groupId;
        private String include;
        private String fromDate;
        private String toDate;

        public Builder() {
        }

        public Builder setGroupId(Long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setInclude(String include) {
            this.include = include;
            return this;
        }

        public Builder setFromDate(String fromDate) {
            this.fromDate = fromDate;
            return this;
        }

        public Builder setToDate(String toDate) {
            this.toDate = toDate;
            return this;
        }

        public BudgetHistoryFilter build() {
            return new BudgetHistoryFilter(this);
        }

    }

    /**
     * Prints all four fields by name through the commons-lang ToStringBuilder.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this).append("groupId", groupId).append("include", include)
                .append("fromDate", fromDate).append("toDate", toDate).toString();
    }

}
