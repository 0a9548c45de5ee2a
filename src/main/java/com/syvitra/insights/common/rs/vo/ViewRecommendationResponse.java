/*
 * Top-level reply that lists recommended views under the JSON key "recommendation". Each entry is
 * a ViewRecommendation with its own id, metadata and boards.
 */
package com.syvitra.insights.common.rs.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ViewRecommendationResponse implements Serializable {

    private static final long serialVersionUID = -827325175392472633L;

    @JsonProperty("recommendation")
    private List<ViewRecommendation> recommendation;

    public List<ViewRecommendation> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(List<ViewRecommendation> recommendation) {
        this.recommendation = recommendation;
    }
}
