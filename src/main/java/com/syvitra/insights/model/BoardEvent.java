package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.enums.EventType;

import java.io.Serializable;

import javax.validation.Valid;

/**
 * This class is used to map the data contains within response for boardevent
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "eventType", "data" })
public class BoardEvent extends Event implements Serializable {

    private static final long serialVersionUID = -3291919013377033227L;

    // Cascades validation into BoardData, but a null data still passes because nothing here
    // requires it.
    @Valid
    @JsonProperty("data")
    private BoardData data;

    // Jackson builds this type with this constructor when Event selects it for a CreateViewEvent
    // or UpdateViewEvent eventType.
    public BoardEvent() {

    }

    /**
     * @param eventType
     * @param data
     */
    public BoardEvent(EventType eventType, BoardData data) {
        super(eventType);
        this.data = data;
    }

    /**
     * To get the Event data that was recived
     * 
     * @return data
     */
    @JsonProperty("data")
    public BoardData getData() {
        return data;
    }

    /**
     * To set the Event model with the data received in the response
     * 
     * @param data
     */
    @JsonProperty("data")
    public void setData(BoardData data) {
        this.data = data;
    }

}
