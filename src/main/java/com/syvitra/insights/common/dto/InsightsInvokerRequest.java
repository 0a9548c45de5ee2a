package com.syvitra.insights.common.dto;

import com.syvitra.insights.persistence.document.InsightType;

import java.io.Serializable;

/**
 * This is the request object with which Insights invoker microservice will be called.
 */
public class InsightsInvokerRequest implements Serializable {
    /**
     * All accessors are final, so subclasses cannot override them. Changing serialVersionUID makes
     * Java deserialization of requests written under the old value fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5097811018544079911L;
    /**
     * Ids are boxed Long, so an unset cobrandId or memId is null rather than 0, and unboxing it
     * without a check throws NullPointerException. No field here has a default.
     */
    private Long cobrandId;
    private Long memId;
    private String issuerId;
    private String userName;
    private String jobId;
    private InsightType insightType;

    /**
     * @return the cobrandId
     */
    public final Long getCobrandId() {
        return cobrandId;
    }

    /**
     * @param cobrandId the cobrandId to set
     */
    public final void setCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
    }

    /**
     * @return the memId
     */
    public final Long getMemId() {
        return memId;
    }

    /**
     * @param memId the memId to set
     */
    public final void setMemId(Long memId) {
        this.memId = memId;
    }

    /**
     * @return the issuerId
     */
    public final String getIssuerId() {
        return issuerId;
    }

    /**
     * @param issuerId the issuerId to set
     */
    public final void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    /**
     * @return the userName
     */
    public final String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the insightType
     */
    public final InsightType getInsightType() {
        return insightType;
    }

    /**
     * @param insightType the insightType to set
     */
    public final void setInsightType(InsightType insightType) {
        this.insightType = insightType;
    }

    /**
     * @return the jobId
     */
    public final String getJobId() {
        return jobId;
    }

    /**
     * @param jobId the jobId to set
     */
    public final void setJobId(String jobId) {
        this.jobId = jobId;
    }

}
