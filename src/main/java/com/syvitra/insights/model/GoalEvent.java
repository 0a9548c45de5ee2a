/*
 * Adds a goal payload under the JSON name "data" to the base Event, writing eventType before data;
 * @Valid makes bean validation check the nested GoalData whenever the event is validated, and a
 * null payload is omitted from the JSON.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.validation.Valid;

/**
 * Event of type GoalEvent, carrying the goal it is about.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "eventType", "data" })
public class GoalEvent extends Event {

    private static final long serialVersionUID = 5275364012885190417L;

    @Valid
    @JsonProperty("data")
    private GoalData data;

    @JsonProperty("data")
    public GoalData getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(GoalData data) {
        this.data = data;
    }

}
