/*
 * Describes an insight subscription as a bean that is mapped to JSON and can be validated. Jackson
 * fills the fields through the annotated setters and sends each unknown JSON property to
 * setAdditionalProperty; getAdditionalProperties writes those properties back out. The name, title
 * and nested customer configurations carry Bean Validation rules, which are checked only when a
 * validator runs; the setters store any value. equals, hashCode and toString all use the same nine
 * declared fields, so two instances with equal fields match even when their extra properties
 * differ.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * NON_NULL leaves every null field out of the written JSON, so an instance built with the no-args
 * constructor that has only insightName set serializes to that single property.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "_id",
    "insightName",
    "insightTitle",
    "insightType",
    "triggerType",
    "container",
    "description",
    "applicableEntity",
    "CustomerConfiguration"
})
public class Subscription implements Serializable
{

    private static final long serialVersionUID = -6956222141508336759L;		

    // The _id name is paired with @JsonIgnore here and on both accessors, so Jackson neither reads
    // nor writes this value; it is set through the constructor or setId.
    @JsonProperty("_id")
    @JsonIgnore
    protected String id;
    @JsonProperty("triggerType")
    protected String triggerType;
    // A null name breaks both constraints, because NotEmpty also rejects null, and so yields two
    // violations with keys Y812 and Y800; an empty string breaks only NotEmpty and yields Y800
    // alone.
    @JsonProperty("insightName")
    @javax.validation.constraints.NotNull(message = "{Y812}, {insightName}, {request}")
    @javax.validation.constraints.NotEmpty(message = "{Y800}, {insightName}")
    protected String insightName;
    // Size counts characters, spaces included, and lets null pass, so a missing title is accepted,
    // "ab" (2 characters) fails and "abc" (3) passes, up to 100 characters.
    @javax.validation.Valid
    @JsonProperty("insightTitle")
    @javax.validation.constraints.Size(min = 3, max = 100, message="{ Y801 } { insightTitle; min 3 and max 100 characters including spaces are allowed. }")
    protected String insightTitle;
    @JsonProperty("container")
    protected List<String> container;
    @JsonProperty("insightType")
    protected String insightType;
    @JsonProperty("description")
    protected String description;
    @JsonProperty("applicableEntity")
    @javax.validation.Valid
    protected List<String> applicableEntity;
    // Valid cascades validation into each CustomerConfiguration in the list, so a violation inside
    // any element is reported when this subscription is validated; a null list is skipped.
    @JsonProperty("customerConfiguration")
    @javax.validation.Valid
    protected List<CustomerConfiguration> customerConfiguration;
    // Holds JSON properties that match no declared field. It starts empty and is left out of
    // equals, hashCode and toString; a repeated name keeps only the last value put.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Returns the live map rather than a copy, so a caller's changes appear in the next
    // serialization, where Jackson writes each entry as a top-level property beside the declared
    // ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognized property while reading; for example
    // {"priority": 2} adds an entry named priority holding the number 2.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public Subscription() {
    }

    // Stores each argument directly, including the three lists, so later changes a caller makes to
    // those lists are seen here; nothing is checked or validated at this point.
    public Subscription(String id, String triggerType, String insightName, String insightTitle, List<String> container, String insightType, String description, List<String> applicableEntity, List<CustomerConfiguration> customerConfiguration) {
        super();
        this.id = id;
        this.triggerType = triggerType;
        this.insightName = insightName;
        this.insightTitle = insightTitle;
        this.container = container;
        this.insightType = insightType;
        this.description = description;
        this.applicableEntity = applicableEntity;
        this.customerConfiguration = customerConfiguration;
    }

    @JsonIgnore
    @JsonProperty("_id")
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The _id
     */
    @JsonProperty("_id")
    @JsonIgnore
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("triggerType")
    public String getTriggerType() {
        return triggerType;
    }

    /**
     * 
     * @param triggerType
     *     The triggerType
     */
    @JsonProperty("triggerType")
    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    @JsonProperty("insightName")
    public String getInsightName() {
        return insightName;
    }

    /**
     * 
     * @param insightName
     *     The insightName
     */
    @JsonProperty("insightName")
    public void setInsightName(String insightName) {
        this.insightName = insightName;
    }

    @JsonProperty("insightTitle")
    public String getInsightTitle() {
        return insightTitle;
    }

    /**
     * 
     * @param insightTitle
     *     The insightTitle
     */
    @JsonProperty("insightTitle")
    public void setInsightTitle(String insightTitle) {
        this.insightTitle = insightTitle;
    }

    @JsonProperty("container")
    public List<String> getContainer() {
        return container;
    }

    /**
     * 
     * @param container
     *     The container
     */
    @JsonProperty("container")
    public void setContainer(List<String> container) {
        this.container = container;
    }

    @JsonProperty("insightType")
    public String getInsightType() {
        return insightType;
    }

    /**
     * 
     * @param insightType
     *     The insightType
     */
    @JsonProperty("insightType")
    public void setInsightType(String insightType) {
        this.insightType = insightType;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("applicableEntity")
    public List<String> getApplicableEntity() {
        return applicableEntity;
    }

    /**
     * 
     * @param applicableEntity
     *     The applicableEntity
     */
    @JsonProperty("applicableEntity")
    public void setApplicableEntity(List<String> applicableEntity) {
        this.applicableEntity = applicableEntity;
    }

    @JsonProperty("customerConfiguration")
    public List<CustomerConfiguration> getCustomerConfiguration() {
        return customerConfiguration;
    }

    /**
     * 
     * @param customerConfiguration
     *     The CustomerConfiguration
     */
    @JsonProperty("customerConfiguration")
    public void setCustomerConfiguration(List<CustomerConfiguration> customerConfiguration) {
        this.customerConfiguration = customerConfiguration;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("_id", this.id).append("triggerType", this.triggerType).append("insightName", this.insightName).append("insightTitle", this.insightTitle).append("container", this.container).append("insightType", this.insightType).append("description", this.description).append("applicableEntity", this.applicableEntity).append("CustomerConfiguration", this.customerConfiguration).toString();
    }

    // Uses the same nine fields as equals, so equal subscriptions get equal hash codes; the
    // different order of the appends does not affect that.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.container).append(this.insightType).append(this.customerConfiguration).append(this.description).append(this.insightTitle).append(this.insightName).append(this.id).append(this.triggerType).append(this.applicableEntity).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any Subscription, a subclass instance included, passes this check and is then compared
        // only on the nine fields declared in this class.
        if ((other instanceof Subscription) == false) {
            return false;
        }
        Subscription rhs = ((Subscription) other);
        // EqualsBuilder compares each pair with equals and treats two nulls as equal, so two lists
        // match only when they hold equal elements in the same order.
        return new EqualsBuilder().append(this.container, rhs.container).append(this.insightType, rhs.insightType).append(this.customerConfiguration, rhs.customerConfiguration).append(this.description, rhs.description).append(this.insightTitle, rhs.insightTitle).append(this.insightName, rhs.insightName).append(this.id, rhs.id).append(this.triggerType, rhs.triggerType).append(this.applicableEntity, rhs.applicableEntity).isEquals();
    }

}
