/*
 * Holds the result of a recommendation call: a response time, a status code, a request id and the
 * returned recommendations. Every field is a boxed number, a String or a List, so any of them is
 * null when the JSON leaves it out.
 */
package com.syvitra.insights.common.rs.vo;

import java.io.Serializable;
import java.util.List;

public class AnalyticsRecommendationResponse implements Serializable {

    private static final long serialVersionUID = -6633121461074069908L;

    /**
     * Jackson derives the name "respTimeMS" from getRespTimeMS, so the trailing capitals stay in
     * the JSON key.
     */
    private Long respTimeMS;
    private Long statusCode;
    private String requestId;
    private List<AnalyticsRecommendation> recommendation;

    public Long getRespTimeMS() {
        return respTimeMS;
    }

    public void setRespTimeMS(Long respTimeMS) {
        this.respTimeMS = respTimeMS;
    }

    public Long getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Long statusCode) {
        this.statusCode = statusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<AnalyticsRecommendation> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(List<AnalyticsRecommendation> recommendation) {
        this.recommendation = recommendation;
    }
}
