/*
 * Models a predicted event as an Event subtype that Jackson reads and writes as JSON. The
 * superclass holds the event type, and this class adds the predicted event's id, its frequency and
 * an OK2SData payload, plus five scoring and status fields. Getters and setters only move values
 * in and out of fields, so instances are plain mutable holders. Null fields are left out of the
 * JSON, and the four names in the property order are written before the remaining properties.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.enums.ConfidenceLevel;
import com.syvitra.insights.enums.EventType;
import com.syvitra.insights.enums.FrequencyType;
import com.syvitra.insights.enums.PredictedEventStatus;
import com.syvitra.insights.enums.UserApprovalStatus;

import javax.validation.Valid;

/**
 * Only eventType, predictedEventId, frequency and data have a fixed position. confidenceScore and
 * the other scoring and status properties are written after them in Jackson's default order, and
 * any of them that are null are dropped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "eventType",
    "predictedEventId",
    "frequency",
    "data"
})
public class OK2SEvent
    extends Event    
{
	private static final long serialVersionUID = -5918085479896062138L;

	@JsonProperty("predictedEventId")
    private Long predictedEventId;
    
	@JsonProperty("frequency")
    private FrequencyType frequency;
	
	// Valid makes Bean Validation descend into the payload when this event is validated, so
	// constraint failures inside OK2SData are reported as part of this event.
	@JsonProperty("data")
    @Valid
    private OK2SData data;
	
	@JsonProperty("confidenceScore")
    private Long confidenceScore;
	
	@JsonProperty("amountVariance")
    private Long amountVariance;
	
	@JsonProperty("confidenceLevel")
    private ConfidenceLevel confidenceLevel;
	
	@JsonProperty("userApprovalStatus")
    private UserApprovalStatus userApprovalStatus;
	
	@JsonProperty("predictedEventStatus")
    private PredictedEventStatus predictedEventStatus;
	
     
    public OK2SEvent() {
        super();
    }

    // Fills only the superclass event type and the three core fields. confidenceScore,
    // amountVariance, confidenceLevel, userApprovalStatus and predictedEventStatus stay null until
    // set, so they are absent from serialized output.
    public OK2SEvent(EventType eventType, Long predictedEventId, FrequencyType frequency, OK2SData data) {
		super(eventType);
		this.predictedEventId = predictedEventId;
		this.frequency = frequency;
		this.data = data;
	}
    
    @JsonProperty("data")
    public OK2SData getData() {
		return data;
	}
    @JsonProperty("data")
	public void setData(OK2SData data) {
		this.data = data;
	}
    
    @JsonProperty("predictedEventId")
    public Long getPredictedEventId() {
		return predictedEventId;
	}
    
    @JsonProperty("predictedEventId")
	public void setPredictedEventId(Long predictedEventId) {
		this.predictedEventId = predictedEventId;
	}
		
    @JsonProperty("frequency")
	public FrequencyType getFrequency() {
		return frequency;
	}
    @JsonProperty("frequency")
	public void setFrequency(FrequencyType frequency) {
		this.frequency = frequency;
	}
	
	public Long getConfidenceScore() {
		return confidenceScore;
	}
	public void setConfidenceScore(Long confidenceScore) {
		this.confidenceScore = confidenceScore;
	}
	public Long getAmountVariance() {
		return amountVariance;
	}
	public void setAmountVariance(Long amountVariance) {
		this.amountVariance = amountVariance;
	}
	public ConfidenceLevel getConfidenceLevel() {
		return confidenceLevel;
	}
	public void setConfidenceLevel(ConfidenceLevel confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}
	public UserApprovalStatus getUserApprovalStatus() {
		return userApprovalStatus;
	}
	public void setUserApprovalStatus(UserApprovalStatus userApprovalStatus) {
		this.userApprovalStatus = userApprovalStatus;
	}
	public PredictedEventStatus getPredictedEventStatus() {
		return predictedEventStatus;
	}
	public void setPredictedEventStatus(PredictedEventStatus predictedEventStatus) {
		this.predictedEventStatus = predictedEventStatus;
	}
	// Prints each field of this class, then nests the superclass's own string under the
	// toString()= label just before the closing bracket.
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OK2SEvent [predictedEventId=");
		builder.append(predictedEventId);
		builder.append(", frequency=");
		builder.append(frequency);
		builder.append(", data=");
		builder.append(data);
		builder.append(", confidenceScore=");
		builder.append(confidenceScore);
		builder.append(", amountVariance=");
		builder.append(amountVariance);
		builder.append(", confidenceLevel=");
		builder.append(confidenceLevel);
		builder.append(", userApprovalStatus=");
		builder.append(userApprovalStatus);
		builder.append(", predictedEventStatus=");
		builder.append(predictedEventStatus);
		builder.append(", toString()=");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
