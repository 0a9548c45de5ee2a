package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * The InsightsJobRequest
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "jobRequest" })
public class InsightsJobRequest implements Serializable {

    private static final long serialVersionUID = 108533649625511674L;

    // NotNull rejects a missing jobRequest, and Valid then applies JobRequest's own constraints to
    // it. Both take effect only when a validator runs.
    @Valid
    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("jobRequest")
    private JobRequest jobRequest;

    // Jackson builds the object with this constructor; jobRequest stays null until set, and a null
    // jobRequest fails validation.
    public InsightsJobRequest() {

    }

    /**
     * @param jobRequest
     */
    public InsightsJobRequest(JobRequest jobRequest) {

        this.jobRequest = jobRequest;
    }

    /**
     * To get the JobRequest was received in the request
     * 
     * @return jobRequest
     */
    @JsonProperty("jobRequest")
    public JobRequest getJobRequest() {
        return jobRequest;
    }

    /**
     *  To set the JobRequest with the data received in the request
     * 
     * @param jobRequest
     */
    @JsonProperty("jobRequest")
    public void setJobRequest(JobRequest jobRequest) {
        this.jobRequest = jobRequest;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("InsightsJobRequest [jobRequest=");
        builder.append(jobRequest);
        builder.append("]");
        return builder.toString();
    }

}
