package com.syvitra.insights.common.rs.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * A view recommendation of the recommendation service: its id (a Recommendations value), name,
 * metadata and rule filters. In a request only the id is set, so null fields are left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticsRecommendation implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private AnalyticsRecommendationMetadata metadata;
    private List<AnalyticsRecommendationFilter> filter;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public AnalyticsRecommendationMetadata getMetadata() {
        return metadata;
    }

    public List<AnalyticsRecommendationFilter> getFilter() {
        return filter;
    }
}
