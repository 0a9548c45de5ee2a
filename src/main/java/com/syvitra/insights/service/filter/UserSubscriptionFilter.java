/*
 * Holds the immutable criteria for a user-subscription lookup or delete: insight names, account,
 * account-group and goal ids as Long sets, board ids and entity names as String sets. The nested
 * Builder gathers the values and build() passes them to the private constructor. The class has
 * getters but no setters, so a built filter's references cannot be changed.
 */
package com.syvitra.insights.service.filter;

import java.io.Serializable;
import java.util.Set;

public class UserSubscriptionFilter implements Serializable {

    /**
     * Fixed serial version, so serialized forms stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = -8767669157077428352L;
    private Set<String> nameSet;
    /**
     * Account, account-group and goal ids are numeric, while board ids stay strings.
     */
    private Set<Long> accountIdSet;
    private Set<Long> accountGroupIdSet;
    private Set<Long> goalIdSet;
    private Set<String> boardIdSet;
    private Set<String> entityNames;
    
    /**
     * The only constructor is private, so callers must go through Builder. It keeps the builder's
     * set references.
     */
    private UserSubscriptionFilter(Builder builder) {
        this.nameSet =  builder.nameSet;
        this.accountIdSet = builder.accountIdSet;
        this.accountGroupIdSet = builder.accountGroupIdSet;
        this.goalIdSet = builder.goalIdSet;
        this.boardIdSet = builder.boardIdSet;
        this.entityNames = builder.entityNames;
    }
    
    public Set<String> getNameSet() {
        return nameSet;
    }

    public Set<Long> getAccountIdSet() {
        return accountIdSet;
    }

    public Set<Long> getAccountGroupIdSet() {
        return accountGroupIdSet;
    }

    public Set<Long> getGoalIdSet() {
        return goalIdSet;
    }

    public Set<String> getBoardIdSet() {
        return boardIdSet;
    }

    public Set<String> getEntityNames() {
        return entityNames;
    }
    
    /**
     * Builder of UserSubscriptionFilter
     * 
     *
     */
    public static class Builder {

        private Set<String> nameSet;
        private Set<Long> accountIdSet;
        private Set<Long> accountGroupIdSet;
        private Set<Long> goalIdSet;
        private Set<String> boardIdSet;
        private Set<String> entityNames;
        
        public Builder() {
        }

        public Builder setNameSet(Set<String> nameSet) {
            this.nameSet = nameSet;
            return this;
        }
        
        public Builder setAccountIdSet(Set<Long> accountIdSet) {
            this.accountIdSet = accountIdSet;
            return this;
        }

        public Builder setAccountGroupIdSet(Set<Long> accountGroupIdSet) {
            this.accountGroupIdSet = accountGroupIdSet;
            return this;
        }

        public Builder setGoalIdSet(Set<Long> goalIdSet) {
            this.goalIdSet = goalIdSet;
            return this;
        }

        public Builder setBoardIdSet(Set<String> boardIdSet) {
            this.boardIdSet = boardIdSet;
            return this;
        }

        public Builder setEntityNames(Set<String> entityNames) {
            this.entityNames = entityNames;
            return this;
        }
        
        /**
         * Unset criteria reach the filter as null.
         */
        public UserSubscriptionFilter build() {
            return new UserSubscriptionFilter(this);
        }

    }

}
