/*
 * Holds the single "include" criterion of a recommendation filter as a Jackson bean. The field,
 * getter and setter all bind to the JSON key "include".
 */
package com.syvitra.insights.common.rs.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AnalyticsRecommendationFilter implements Serializable {
    private static final long serialVersionUID = 8560846874314186105L;

    @JsonProperty("include")
    private AnalyticsFilterInclude include;

    @JsonProperty("include")
    public AnalyticsFilterInclude getInclude() {
        return include;
    }

    @JsonProperty("include")
    public void setInclude(AnalyticsFilterInclude include) {
        this.include = include;
    }
}
