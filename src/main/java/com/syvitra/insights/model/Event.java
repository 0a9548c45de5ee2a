/*
 * Serves as the polymorphic base for incoming events: Jackson reads the eventType property and
 * picks the registered subclass by its name. Because visible is true, Jackson also sets that value
 * on the new object. Several names share one subclass, such as CreateViewEvent and UpdateViewEvent
 * both mapping to BoardEvent, so the eventType field, not the class, tells those events apart.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.syvitra.insights.enums.EventType;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * This class contains just one field EventType
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "eventType" })
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "eventType", visible = true)
@JsonSubTypes({ @JsonSubTypes.Type(value = GoalEvent.class, name = "GoalEvent"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "NewSalary"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "SalaryDeposited"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "SalaryChanged"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "NewBill"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "BillPaid"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "BillChanged"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "NewSubscription"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "SubscriptionPaid"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "SubscriptionChanged"),
        @JsonSubTypes.Type(value = OK2SEvent.class, name = "NewSeries"),
        @JsonSubTypes.Type(value = AccountEvent.class, name = "AccountRefresh"),
        @JsonSubTypes.Type(value = BoardEvent.class, name = "CreateViewEvent"),
        @JsonSubTypes.Type(value = BoardEvent.class, name = "UpdateViewEvent"),
        @JsonSubTypes.Type(value = UserPatchEntityEvent.class, name = "UserPatchEntityEvent"),
        @JsonSubTypes.Type(value = AccountInError.class, name = "UnableToRefreshAccount") })
public class Event implements Serializable {

    private static final long serialVersionUID = 320040085447005371L;

    // Marked required so that an event built through the constructors or setters without a type
    // fails validation.
    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("eventType")
    private EventType eventType;

    // Jackson uses this constructor, through the chosen subclass, to create the instance before
    // its properties are set.
    public Event() {

    }

    /**
     * @param eventType
     */
    public Event(EventType eventType) {

        // Subclasses pass their type through this constructor, as BoardEvent does, so the type
        // name stays in the field that Jackson writes out as eventType.
        this.eventType = eventType;
    }

    /**
     * To get the EventType was received in the response
     * 
     * @return eventType
     */
    @JsonProperty("eventType")
    public EventType getEventType() {
        return eventType;
    }

    /**
     * To set the EventType with the data received in the response
     * 
     * @param eventType
     */
    @JsonProperty("eventType")
    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Subclasses that do not override this method, such as BoardEvent, print only the event
        // type, for example Event [eventType=...], and none of their data.
        StringBuilder builder = new StringBuilder();
        builder.append("Event [eventType=");
        builder.append(eventType);
        builder.append("]");
        return builder.toString();
    }

}
