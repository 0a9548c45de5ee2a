/*
 * Holds the criteria for a notification lookup: sets of names and entity ids, a date window,
 * paging values and API versions. Instances come only from the nested Builder, whose chained
 * setters collect values that build() hands to the private constructor. After build, the id and
 * name sets are fixed, while the dates, paging values and apiVersion can still be changed through
 * public setters.
 */
package com.syvitra.insights.service.filter;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.format.annotation.DateTimeFormat;

public class NotificationFilter {

    private Set<String> name;
    private Set<String> accountId;
    private Set<String> accountGroupId;
    private Set<String> goalId;
    private Set<String> boardId;
    /**
     * Paging values: skip is how many results to pass over and top is the page size. Both are
     * boxed, so null means the value was not given.
     */
    private Integer skip;
    private Integer top;
    /**
     * The Builder has no apiVersion field, so this stays null unless setApiVersion is called after
     * build().
     */
    private List<String> apiVersion;
    /**
     * Lets Spring bind request text in ISO date-time form into these Date fields.
     */
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date fromDate;
    @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
    private Date toDate;
   
    /**
     * The constructor is private, so build() is the only way to create an instance. It keeps the
     * builder's set references rather than copying them.
     */
    private NotificationFilter(Builder builder) {
        this.name = builder.name;
        this.accountId = builder.accountId;
        this.accountGroupId = builder.accountGroupId;
        this.goalId = builder.goalId;
        this.boardId = builder.boardId;
        this.fromDate = builder.fromDate;
        this.toDate = builder.toDate;
        this.skip = builder.skip;
        this.top = builder.top;
    }

    public Set<String> getName() {
        return name;
    }

    public Set<String> getAccountId() {
        return accountId;
    }

    public Set<String> getAccountGroupId() {
        return accountGroupId;
    }

    public Set<String> getGoalId() {
        return goalId;
    }

    public Set<String> getBoardId() {
        return boardId;
    }

    public Date getFromDate() {
        return fromDate;
    }

    /**
     * The date and paging setters let a caller adjust the window or page of a filter that was
     * already built.
     */
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getTop() {
        return top;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public void setTop(Integer top) {
        this.top = top;
    }
    public void setApiVersion(List<String> apiVersion) {
        this.apiVersion = apiVersion;
    }

    public List<String> getApiVersion() {
        return apiVersion;
    }

  
    /**
     * Builder of notification filter
     *
     */
    public static class Builder {

        private Set<String> name;
        private Set<String> accountId;
        private Set<String> accountGroupId;
        private Set<String> goalId;
        private Set<String> boardId;
        private Date fromDate;
        private Date toDate;
        private Integer skip;
        private Integer top;

        /**
         * Each setter returns this so calls can be chained before build(). A value that is never
         * set stays null.
         */
        public Builder() {
        }

        public Builder setName(Set<String> name) {
            this.name = name;
            return this;
        }

        public Builder setAccountId(Set<String> accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setAccountGroupId(Set<String> accountGroupId) {
            this.accountGroupId = accountGroupId;
            return this;
        }

        public Builder setGoalId(Set<String> goalId) {
            this.goalId = goalId;
            return this;
        }

        public Builder setBoardId(Set<String> boardId) {
            this.boardId = boardId;
            return this;
        }

        public Builder setFromDate(Date fromDate) {
            this.fromDate = fromDate;
            return this;
        }

        public Builder setToDate(Date toDate) {
            this.toDate = toDate;
            return this;
        }

        public Builder setSkip(Integer skip) {
            this.skip = skip;
            return this;
        }

        public Builder setTop(Integer top) {
            this.top = top;
            return this;
        }

        /**
         * Each call makes a new filter from the builder's current values, so one builder can
         * produce several filters.
         */
        public NotificationFilter build() {
            return new NotificationFilter(this);
        }
    }

}
