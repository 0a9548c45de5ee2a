/*
 * Describes a per-entity user setting that adds an entityId to the fields inherited from
 * CustomerConfiguration, and compares, hashes and prints all six values together.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Threshold;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * NON_EMPTY leaves out empty strings and empty collections as well as nulls, so an empty threshold
 * list or an entityId of "" does not appear in the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonPropertyOrder({
    "entityId",
    "entityType",
    "isSubscribed",
    "frequency",
    "duration",
    "threshold"
})
public class UserConfiguration
    extends CustomerConfiguration
    implements Serializable
{

    private static final long serialVersionUID = 7368723113667274916L;
    @JsonProperty("entityId")
    protected String entityId;

    /**
     *
     * @return
     *     The entityId
     */
    @JsonProperty("entityId")
    public String getEntityId() {
        return entityId;
    }

    /**
     *
     * @param entityId
     *     The entityId
     */
    @JsonProperty("entityId")
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public UserConfiguration() {
    }

    // Hands the five shared settings to the parent constructor in the order it expects and keeps
    // only entityId here.
    public UserConfiguration(String entityId, String entityType, String frequency, String duration, Boolean isSubscribed, List<Threshold> threshold) {
        super(entityType, frequency, duration, isSubscribed, threshold);
        this.entityId = entityId;
    }

    @Override
	public String toString() {
        return new ToStringBuilder(this).append("entityId", this.entityId).append("entityType", this.entityType).append("frequency", this.frequency).append("duration", this.duration).append("isSubscribed", this.isSubscribed).append("threshold", this.threshold).toString();
    }

    @Override
	public int hashCode() {
        return new HashCodeBuilder().append(this.entityId).append(this.entityType).append(this.duration).append(this.isSubscribed).append(this.threshold).append(this.frequency).toHashCode();
    }

    @Override
	public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Accepts any CustomerConfiguration, not only a UserConfiguration, so a plain
        // configuration can compare equal to this one.
        if ((other instanceof CustomerConfiguration) == false) {
            return false;
        }
        CustomerConfiguration rhs = ((CustomerConfiguration) other);
        // a plain CustomerConfiguration carries no entityId
        String otherEntityId = (other instanceof UserConfiguration) ? ((UserConfiguration) other).entityId : null;
        // A plain CustomerConfiguration counts as having a null entityId, so it equals this object
        // only when this entityId is also null and the other five fields match; with entityId "A"
        // the result is false.
        return new EqualsBuilder().append(this.entityId, otherEntityId).append(this.entityType, rhs.entityType).append(this.duration, rhs.duration).append(this.isSubscribed, rhs.isSubscribed).append(this.threshold, rhs.threshold).append(this.frequency, rhs.frequency).isEquals();
    }

}
