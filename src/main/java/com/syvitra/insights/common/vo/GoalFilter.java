/*
 * Carries a single include string for goal queries. The nested Builder sets it, and build copies
 * it into a new filter, which has no setter.
 */
package com.syvitra.insights.common.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class GoalFilter implements Serializable {

    private static final long serialVersionUID = -5537640553515097347L;
    
    private String include;

    public GoalFilter(Builder builder) {
        this.include = builder.include;
    }

    public String getInclude() {
        return include;
    }

    public static class Builder {
        private String include;

        public Builder() {
        }

        public Builder setInclude(String include) {
            this.include = include;
            return this;
        }

        public GoalFilter build() {
            return new GoalFilter(this);
        }

    }

    /**
     * Shows the single include field through the commons-lang ToStringBuilder.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("include", include)
                .toString();
    }

}
