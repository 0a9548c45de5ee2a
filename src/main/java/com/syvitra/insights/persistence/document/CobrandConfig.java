/*
 * Carries a cobrand's identifying settings (ID, channel, name and title) for JSON binding and Bean
 * Validation. Every property is constrained as not null on both its field and its getter, and the
 * two strings also as not empty. Each message is a template that joins the shared key {Y851} with
 * the property name. equals and hashCode read all four properties, while toString prints only
 * three.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Null properties are left out of the JSON, and the order annotation fixes the key sequence on
 * output regardless of field order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "cobrandId", "channelId", "cobrandName", "cobrandTitle" })
public class CobrandConfig implements Serializable {

    private static final long serialVersionUID = 7762225212668336978L;

    @NotNull(message = "{Y851}, {cobrandId}")
    @JsonProperty("cobrandId")
    private Long cobrandId;

    // NotEmpty rejects null and an empty string but accepts blank text such as a single space.
    @NotNull(message = "{Y851}, {cobrandName}")
    @NotEmpty(message = "{Y851}, {cobrandName}")
    @JsonProperty("cobrandName")
    private java.lang.String cobrandName;

    @NotNull(message = "{Y851}, {cobrandTitle}")
    @NotEmpty(message = "{Y851}, {cobrandTitle}")
    @JsonProperty("cobrandTitle")
    private String cobrandTitle;

    @NotNull(message = "{Y851}, {channelId}")
    @JsonProperty("channelId")
    private Long channelId;
    
    @NotNull(message = "{Y851}, {cobrandId}")
    @JsonProperty("cobrandId")
    public final Long getCobrandId() {
        return cobrandId;
    }

    @JsonProperty("cobrandId")
    public final void setCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
    }

    @NotNull(message = "{Y851}, {cobrandName}")
    @NotEmpty(message = "{Y851}, {cobrandName}")
    @JsonProperty("cobrandName")
    public final String getCobrandName() {
        return cobrandName;
    }

    @JsonProperty("cobrandName")
    public final void setCobrandName(String cobrandName) {
        this.cobrandName = cobrandName;
    }

    @NotNull(message = "{Y851}, {cobrandTitle}")
    @NotEmpty(message = "{Y851}, {cobrandTitle}")
    @JsonProperty("cobrandTitle")
    public String getCobrandTitle() {
        return cobrandTitle;
    }

    // Unannotated, but Jackson still binds it to the cobrandTitle property through the getter's
    // explicit name.
    public void setCobrandTitle(String cobrandTitle) {
        this.cobrandTitle = cobrandTitle;
    }

    @NotNull(message = "{Y851}, {channelId}")
    @JsonProperty("channelId")
    public final Long getChannelId() {
        return channelId;
    }

    @JsonProperty("channelId")
    public final void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        // cobrandTitle is not printed, so two configs that differ only in title produce the same
        // text here.
        return new ToStringBuilder(this).append("cobrandId", cobrandId)
                .append("cobrandName", cobrandName).append("channelId", channelId)
                .toString();
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always get equal hash codes.
        return new HashCodeBuilder().append(cobrandId).append(cobrandName)
                .append(cobrandTitle).append(channelId).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any cast.
        if ((other instanceof CobrandConfig) == false) {
            return false;
        }
        CobrandConfig rhs = ((CobrandConfig) other);
        return new EqualsBuilder().append(cobrandId, rhs.cobrandId)
                .append(cobrandName, rhs.cobrandName)
                .append(cobrandTitle, rhs.cobrandTitle)
                .append(channelId, rhs.channelId).isEquals();
    }

}
