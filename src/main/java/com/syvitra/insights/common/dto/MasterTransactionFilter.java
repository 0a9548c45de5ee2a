/*
 * Pairs an include filter with an exclude filter for transactions. Jackson leaves out whichever
 * side is null, and toString prints both sides through their own toString.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MasterTransactionFilter implements Serializable{
    private static final long serialVersionUID = 1L;

    private MasterTransactionIncludeFilter include;
    private MasterTransactionExcludeFilter exclude;

    public MasterTransactionIncludeFilter getInclude() {
        return include;
    }

    public void setInclude(MasterTransactionIncludeFilter include) {
        this.include = include;
    }

    public MasterTransactionExcludeFilter getExclude() {
        return exclude;
    }

    public void setExclude(MasterTransactionExcludeFilter exclude) {
        this.exclude = exclude;
    }

    @Override
    public String toString() {
        // Delegates to each nested filter's toString, so the output shows only as much detail as
        // those classes give. A null side prints as ToStringBuilder's null marker.
        return new ToStringBuilder(this)
                .append("include", include)
                .append("exclude", exclude)
                .toString();
    }
}
