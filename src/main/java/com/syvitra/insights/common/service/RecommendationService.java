package com.syvitra.insights.common.service;

import com.syvitra.insights.common.builder.RecommendationFilter;

import org.springframework.http.ResponseEntity;

/**
 * Returns an Object body, while AnalyticsRecommendationAPIService.getUserRecommendations takes the
 * same filter type and returns a String.
 */
public interface RecommendationService
{

    /**
     * This is the service method invoked for the end point to get user recommendations
     * @param recommendationFilter :  the request body in json representing a filter object
     * @return response entity of json type representing a Recommendation object
     */
    ResponseEntity<Object> getUserRecommendations(RecommendationFilter recommendationFilter);


}
