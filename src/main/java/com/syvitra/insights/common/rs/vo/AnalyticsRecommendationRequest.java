/*
 * Payload passed to AnalyticsRecommendationAPIService.getUserRecommendations, carrying the
 * recommendations as a list under Jackson's default name "recommendation".
 */
package com.syvitra.insights.common.rs.vo;

import java.io.Serializable;
import java.util.List;

public class AnalyticsRecommendationRequest implements Serializable {

    private static final long serialVersionUID = -6162941716698484998L;

    private List<AnalyticsRecommendation> recommendation;

    public List<AnalyticsRecommendation> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(List<AnalyticsRecommendation> recommendation) {
        this.recommendation = recommendation;
    }
}
