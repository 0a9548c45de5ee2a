/*
 * Carries the identifiers that accompany a request as a Jackson-mapped bean that also declares
 * Bean Validation constraints on every field. Jackson builds it through the no-argument
 * constructor and the annotated setters. It writes it back in the fixed property order and leaves
 * null fields out. A validator run on it rejects any instance that lacks one of the six values.
 * The setters and constructors do no checks themselves, so an invalid instance can exist until
 * validation is invoked.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.enums.Container;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * This class has CobrandId, MemId
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "memId", "cobrandId", "cacheItemId", "channelId", "container", "sourceId" })
public class Context implements Serializable {
    private static final long serialVersionUID = 1978110536633479126L;

    // Each of the five numeric and enum fields uses @NotNull, which accepts any present value,
    // including zero or a negative id; the shared message template is resolved by the validator's
    // message interpolation.
    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("memId")
    private Long memId;

    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("cobrandId")
    private Long cobrandId;

    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("cacheItemId")
    private Long cacheItemId;

    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("channelId")
    private Long channelId;

    @NotNull(message = "{ Y806 } { Invalid input}")
    @JsonProperty("container")
    private Container container;

    // @NotBlank is stricter than the other constraints: null, an empty string and a string of only
    // whitespace such as "  " all fail validation.
    @NotBlank(message = "{ Y806 } { Invalid input}")
    @JsonProperty("sourceId")
    private String sourceId;

    // Jackson needs this no-argument constructor to create the object before it calls the
    // annotated setters during deserialization.
    public Context() {

    }

    /**
     * @param memId
     * @param cobrandId
     * @param cacheItemId
     * @param channelId
     * @param container
     * @param sourceId
     */
    public Context(Long memId, Long cobrandId, Long cacheItemId, Long channelId, Container container, String sourceId) {
        // Arguments are stored exactly as given, with no null checks, so code that builds a
        // Context directly must validate it separately if the constraints matter.
        this.memId = memId;
        this.cobrandId = cobrandId;
        this.cacheItemId = cacheItemId;
        this.channelId = channelId;
        this.container = container;
        this.sourceId = sourceId;
    }

    /**
     * To get MemId
     * 
     * @return memid
     */
    @JsonProperty("memId")
    public Long getMemId() {
        return memId;
    }

    /**
     * To set MemId
     * 
     * @param memId
     */
    @JsonProperty("memId")
    public void setMemId(Long memId) {
        this.memId = memId;
    }

    /**
     * To get Cobrandid
     * 
     * @return cobrandId
     */
    @JsonProperty("cobrandId")
    public Long getCobrandId() {
        return cobrandId;
    }

    /**
     * To set Cobrandid
     * 
     * @param cobrandId
     */
    @JsonProperty("cobrandId")
    public void setCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
    }

    /**
     * @return cacheItemId
     */
    @JsonProperty("cacheItemId")
    public Long getCacheItemId() {
        return cacheItemId;
    }

    /**
     * @param cacheItemId
     */
    @JsonProperty("cacheItemId")
    public void setCacheItemId(Long cacheItemId) {
        this.cacheItemId = cacheItemId;
    }

    /**
     * @return channelId
     */
    @JsonProperty("channelId")
    public Long getChannelId() {
        return channelId;
    }

    /**
     * @param channelId
     */
    @JsonProperty("channelId")
    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    /**
     * @return container
     */
    @JsonProperty("container")
    public Container getContainer() {
        return container;
    }

    /**
     * @param container
     */
    @JsonProperty("container")
    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * @return sourceId
     */
    @JsonProperty("sourceId")
    public String getSourceId() {
        return sourceId;
    }

    /**
     * @param sourceId
     */
    @JsonProperty("sourceId")
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Fields are appended in the same order as the JSON property order, and an unset field
        // prints as the text null, for example Context [memId=null, cobrandId=7, ...].
        StringBuilder builder = new StringBuilder();
        builder.append("Context [memId=");
        builder.append(memId);
        builder.append(", cobrandId=");
        builder.append(cobrandId);
        builder.append(", cacheItemId=");
        builder.append(cacheItemId);
        builder.append(", channelId=");
        builder.append(channelId);
        builder.append(", container=");
        builder.append(container);
        builder.append(", sourceId=");
        builder.append(sourceId);
        builder.append("]");
        return builder.toString();
    }

}
