/*
 * Holds one entity type's subscription flag, frequency, duration and threshold list. The fields
 * are protected so subclasses can reach them, and JSON writes them in the listed order, dropping
 * nulls, empty strings and empty lists.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Threshold;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's settings of an insight for one entity type. Null values and empty strings or lists
 * are left out when written to JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({
    "entityType",
    "isSubscribed",
    "frequency",
    "duration",
    "threshold"
})
public class CustomerConfiguration implements Serializable
{

    private static final long serialVersionUID = -3075930658432722176L;
    @JsonProperty("entityType")
    protected String entityType;
    @JsonProperty("frequency")
    protected String frequency;
    @JsonProperty("duration")
    protected String duration;
    // A Boolean rather than a boolean, so an unset flag stays null and is omitted instead of being
    // written as false.
    @JsonProperty("isSubscribed")
    protected Boolean isSubscribed;
    @JsonProperty("threshold")
    protected List<Threshold> threshold;

    public CustomerConfiguration() {
    }

    // The parameter order differs from the JSON order: isSubscribed comes fourth here but second
    // in the output, so callers must match arguments by position with care.
    public CustomerConfiguration(String entityType, String frequency, String duration, Boolean isSubscribed, List<Threshold> threshold) {
        this.entityType = entityType;
        this.frequency = frequency;
        this.duration = duration;
        this.isSubscribed = isSubscribed;
        this.threshold = threshold;
    }

}
