/*
 * Pairs a user Context with the list of Events to process as one serializable job, whose JSON
 * always puts context before event and drops null fields.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * A job for the insights invoker: the user context and the events to process.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "context", "event" })
public class JobRequest implements Serializable {

    private static final long serialVersionUID = -4021725160311357618L;

    // Both fields are required: a missing context or event list fails validation with the Y806
    // invalid-input message, and @Valid then cascades into the Context and into each Event of the
    // list.
    @Valid
    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("context")
    private Context context;

    @Valid
    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("event")
    private List<Event> event;

    @JsonProperty("context")
    public Context getContext() {
        return context;
    }

    @JsonProperty("context")
    public void setContext(Context context) {
        this.context = context;
    }

    @JsonProperty("event")
    public List<Event> getEvent() {
        return event;
    }

    @JsonProperty("event")
    public void setEvent(List<Event> event) {
        this.event = event;
    }

    // Builds a one-line text for logs from the toString of Context and of each Event, giving for
    // example "JobRequest [context=..., event=[...]]".
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("JobRequest [context=");
        builder.append(context);
        builder.append(", event=");
        builder.append(event);
        builder.append("]");
        return builder.toString();
    }

}
