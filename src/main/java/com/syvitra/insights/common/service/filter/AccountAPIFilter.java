package com.syvitra.insights.common.service.filter;

/**
 * Filter values for an account lookup. Instances come only from Builder because the constructor is
 * private, and any field the builder never set stays null. Unlike the other filters in this
 * package, the built object keeps public setters, so its values can still change after build().
 */
public class AccountAPIFilter
{
    private String accountId;

    private String container;

    private String include;

    private String providerAccountId;
    
    private String requestId;

    private String status;
    
    /**
     * @param builder the builder holding the filter values
     */
    private AccountAPIFilter(Builder builder) {
    	// Each builder field is copied once. Later calls on the same builder do not change this
    	// instance, and changing this instance does not touch the builder.
    	this.accountId = builder.accountId;
        this.container = builder.container;
        this.include = builder.include;
        this.providerAccountId = builder.providerAccountId;
        this.requestId = builder.requestId;
        this.status = builder.status;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getContainer()
    {
        return container;
    }

    public void setContainer(String container)
    {
        this.container = container;
    }

    public String getInclude()
    {
        return include;
    }

    public void setInclude(String include)
    {
        this.include = include;
    }

    public String getProviderAccountId()
    {
        return providerAccountId;
    }

    public void setProviderAccountId(String providerAccountId)
    {
        this.providerAccountId = providerAccountId;
    }

    public String getRequestId()
    {
        return requestId;
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }



    /**
     * Each build() creates a new filter from the builder's current values. One builder can
     * therefore produce several filters that differ only in the fields set between calls.
     */
    public static class Builder {

        private String accountId;

        private String container;

        private String include;

        private String providerAccountId;

        private String requestId;

        private String status;

        /**
         * Set the Id of Account from Account API pagination record.
         * @param accountId the accountId
         * @return the builder object
         */
        public Builder setAccountId(String accountId)
        {
            this.accountId = accountId;
            return this;
        }

        /**
         * Set the container of Account from Account API pagination record.
         * @param container the container
         * @return the builder object
         */
        public Builder setContainer(String container)
        {
            this.container = container;
            return this;
        }

        /**
         * Set the include of Account from Account API pagination record.
         * @param include the include
         * @return the builder object
         */
        public Builder setInclude(String include)
        {
            this.include = include;
            return this;
        }

        /**
         * Set the providerAccountId of Account from Account API pagination record.
         * @param providerAccountId the providerAccountId
         * @return the builder object
         */
        public Builder setProviderAccountId(String providerAccountId)
        {
            this.providerAccountId = providerAccountId;
            return this;
        }

        /**
         * Set the request Id of Account from Account API pagination record.
         * @param requestId the requestId
         * @return the builder object
         */
        public Builder setRequestId(String requestId)
        {
            this.requestId = requestId;
            return this;
        }

        /**
         * Set the status of Account from Account API pagination record.
         * @param status the status
         * @return the builder object
         */
        public Builder setStatus(String status)
        {
            this.status = status;
            return this;
        }

        /**
         * Get the AccountAPIFilter object.
         * @return the build object
         */
        public AccountAPIFilter build()
        {
            return new AccountAPIFilter(this);
        }


        /**
         * @return the accountId
         */
        public String getAccountId() {
            // These getters let the values be read back before build(). Each returns null for a
            // field not yet set.
            return accountId;
        }

        /**
         * @return the container
         */
        public String getContainer() {
            return container;
        }

        /**
         * @return the include
         */
        public String getInclude() {
            return include;
        }

        /**
         * @return the providerAccountId
         */
        public String getProviderAccountId() {
            return providerAccountId;
        }

        /**
         * @return the requestId
         */
        public String getRequestId() {
            return requestId;
        }

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }

    }
}
