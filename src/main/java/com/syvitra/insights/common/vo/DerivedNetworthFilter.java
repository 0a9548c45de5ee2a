/*
 * Holds the filter values for a derived net-worth query: an interval, an include string, a from
 * and to date and the account ids, all kept as raw strings. The nested Builder gathers the values,
 * and build passes it to the constructor, which copies them once. The class has no setters. Fields
 * left unset on the builder are null.
 */
package com.syvitra.insights.common.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class DerivedNetworthFilter implements Serializable {
    private static final long serialVersionUID = -5537523230912121L;
    private String interval;
    private String include;
    private String fromDate;
    private String toDate;
    /**
     * Kept as one unsplit string. This class does not split it into separate ids or check them.
     */
    private String accountIds;
    /**
     * @return the interval
     */
    public String getInterval() {
        return interval;
    }
    /**
     * @return the include
     */
    public String getInclude() {
        return include;
    }
    /**
     * @return the fromDate
     */
    public String getFromDate() {
        return fromDate;
    }
    /**
     * @return the toDate
     */
    public String getToDate() {
        return toDate;
    }
    /**
     * @return the accountIds
     */
    public String getAccountIds() {
        return accountIds;
    }
    
    /**
     * Copies the builder's five fields at call time. Since all of them are immutable Strings,
     * later builder changes do not reach this instance.
     */
    public DerivedNetworthFilter(Builder builder) {
        this.interval = builder.interval;
        this.include = builder.include;
        this.fromDate = builder.fromDate;
        this.toDate = builder.toDate;
        this.accountIds = builder.accountIds;
    }

    /**
     * Each setter returns the builder so that calls can be chained. Calling build more than once
     * gives separate filters, each holding the builder's values at that moment.
     */
    public static class Builder {
        private String interval;
        private String include;
        private String fromDate;
        private String toDate;
        private String accountIds;

        public Builder() {}

        public Builder setInterval(String interval) {
            this.interval = interval;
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

        public Builder setAccountIds(String accountIds) {
            this.accountIds = accountIds;
            return this;
        }
        
        

        public DerivedNetworthFilter build() {
            return new DerivedNetworthFilter(this);
        }

    }

    /**
     * Lists all five fields by name, and unset fields print as null.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("interval", interval)
                .append("include", include)
                .append("fromDate", fromDate)
                .append("toDate", toDate)
                .append("accountIds", accountIds)
                .toString();
    }

}
