package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Settings of one insight for one entity level. An entry without id is the level's default; an
 * entry with id applies to that account, account group, goal or view only.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "isSubscribed", "insightType", "frequency", "duration", "threshold" })
public class EntityDetails implements Serializable {

	private static final long serialVersionUID = 3419427366126450861L;

	@JsonProperty("id")
	private String id;

	@JsonProperty("isSubscribed")
	private Boolean isSubscribed;

	@JsonProperty("insightType")
	private InsightType insightType;

	@JsonProperty("frequency")
	private String frequency;

	@JsonProperty("duration")
	private String duration;

	@JsonProperty("threshold")
	private List<Threshold> threshold;

	// Soft-delete mark set by DELETE and stored in Mongo, never read from or written to JSON.
	// Callers unbox it, so it starts false.
	@JsonIgnore
	private Boolean isDeleted = Boolean.FALSE;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("isSubscribed")
	public Boolean isIsSubscribed() {
		return isSubscribed;
	}

	@JsonProperty("isSubscribed")
	public void setIsSubscribed(Boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	public InsightType getInsightType() {
		return insightType;
	}

	public void setInsightType(InsightType insightType) {
		this.insightType = insightType;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public List<Threshold> getThreshold() {
		return threshold;
	}

	public void setThreshold(List<Threshold> threshold) {
		this.threshold = threshold;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id).append("isSubscribed", isSubscribed)
				.append("insightType", insightType).append("frequency", frequency)
				.append("duration", duration).append("threshold", threshold)
				.append("isDeleted", isDeleted).toString();
	}

}
