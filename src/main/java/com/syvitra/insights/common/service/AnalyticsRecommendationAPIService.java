package com.syvitra.insights.common.service;

import com.syvitra.insights.common.builder.RecommendationFilter;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationRequest;

import org.springframework.http.ResponseEntity;

/**
 * The response body comes back as a raw String, so any parsing happens in the caller. The request
 * body is the AnalyticsRecommendationRequest.
 */
public interface AnalyticsRecommendationAPIService
{

    /**
     * This is to invoke 3rd party's Analytics User Recommendation API
     * @param recommendationFilter
     * @param payload
     *
     */
    ResponseEntity<String> getUserRecommendations(RecommendationFilter recommendationFilter,
            AnalyticsRecommendationRequest payload);


}
