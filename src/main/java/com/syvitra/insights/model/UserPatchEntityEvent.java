/*
 * Adds the subscription payload, UserPatchEntityData, to the base Event under "data", writing
 * eventType before data; @Valid cascades validation into the payload, and a null payload is left
 * out of the JSON.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import javax.validation.Valid;

/**
 * Event of type UserPatchEntityEvent: the user's subscriptions were patched.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "eventType", "data" })
public class UserPatchEntityEvent extends Event {

    private static final long serialVersionUID = -1683394861307392297L;

    @Valid
    @JsonProperty("data")
    private UserPatchEntityData data;

    @JsonProperty("data")
    public UserPatchEntityData getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(UserPatchEntityData data) {
        this.data = data;
    }

}
