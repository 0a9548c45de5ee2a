/*
 * Holds a subscription definition as a serializable bean that Jackson reads and writes under fixed
 * property names, with Bean Validation rules on name and title and cascaded validation on the
 * entity lists and parameter. Callers either build it empty and fill it through setters or use the
 * all-fields constructor, which sets every field except entityConfiguration. The id and rule
 * expression each carry both @JsonProperty and @JsonIgnore. equals, hashCode and toString work
 * over the same ten fields and leave entityConfiguration out, so two instances that differ only in
 * their entity configuration compare equal and print alike.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * NON_NULL drops any null field from the written JSON, and the property order fixes the sequence
 * in which the remaining keys are written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "triggerType", "name", "title", "container",
		"cobrandId", "keys", "ruleExpression", "description",
		"applicableEntity", "entityParameter" })
public class Subscription implements Serializable {

	@JsonProperty("_id")
	@JsonIgnore
	protected String id;

	@JsonProperty("triggerType")
	protected String triggerType;

	// A null name fails both constraints, because @NotEmpty also rejects null, so it reports Y812
	// and Y800; an empty string fails only @NotEmpty and reports Y800.
	@JsonProperty("name")
	@NotNull(message = "{Y812}, {name}, {request}")
	@NotEmpty(message = "{Y800}, {name}")
	protected String name;

	// @Size accepts null, so the title may be absent; when present it needs 3 to 100 characters,
	// so "ab" (2) is rejected and "abc" (3) is accepted.
	@Valid
	@Size(min = 3, max = 100, message = "{ Y801 } { title; min 3 and max 100 characters including spaces are allowed. }")
	@JsonProperty("title")
	protected String title;

	@JsonProperty("container")
	protected List<String> container;

	@Valid
	@JsonProperty("keys")
	protected List<String> keys;

	@JsonProperty("ruleExpression")
	@JsonIgnore
	protected String ruleExpression;

	@JsonProperty("description")
	protected String description;

	@Valid
	@JsonProperty("applicableEntity")
	protected List<String> applicableEntity;

	// @Valid cascades validation into the constraints declared on EntityParameter whenever a value
	// is set.
	@Valid
	@JsonProperty("entityParameter")
	protected EntityParameter entityParameter;

	// Has no JSON annotation and is not set by the constructor; within this class it changes only
	// through setEntityConfiguration.
	protected List<EntityConfiguration> entityConfiguration;

	private final static long serialVersionUID = 1568619579247113224L;

	public Subscription() {
	}

	// Assigns each argument as given, so the lists are shared with the caller rather than copied,
	// and entityConfiguration stays null.
	public Subscription(String id, String triggerType, String name,
			String title, List<String> container, List<String> keys,
			String ruleExpression, String description,
			List<String> applicableEntity, EntityParameter entityParameter) {
		super();
		this.id = id;
		this.triggerType = triggerType;
		this.name = name;
		this.title = title;
		this.container = container;
		this.keys = keys;
		this.ruleExpression = ruleExpression;
		this.description = description;
		this.applicableEntity = applicableEntity;
		this.entityParameter = entityParameter;
	}

	@JsonProperty("_id")
	@JsonIgnore
	public String getId() {
		return id;
	}

	@JsonProperty("_id")
	@JsonIgnore
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("triggerType")
	public String getTriggerType() {
		return triggerType;
	}

	@JsonProperty("triggerType")
	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	@JsonProperty("title")
	public String getTitle() {
		return title;
	}

	@JsonProperty("title")
	public void setTitle(String title) {
		this.title = title;
	}

	@JsonProperty("container")
	public List<String> getContainer() {
		return container;
	}

	@JsonProperty("container")
	public void setContainer(List<String> container) {
		this.container = container;
	}

	@JsonProperty("keys")
	public List<String> getKeys() {
		return keys;
	}

	@JsonProperty("ruleExpression")
	@JsonIgnore
	public String getRuleExpression() {
		return ruleExpression;
	}

	@JsonProperty("ruleExpression")
	@JsonIgnore
	public void setRuleExpression(String ruleExpression) {
		this.ruleExpression = ruleExpression;
	}

	@JsonProperty("keys")
	public void setKeys(List<String> keys) {
		this.keys = keys;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	@JsonProperty("description")
	public void setDescription(String description) {
		this.description = description;
	}

	@JsonProperty("applicableEntity")
	public List<String> getApplicableEntity() {
		return applicableEntity;
	}

	@JsonProperty("applicableEntity")
	public void setApplicableEntity(List<String> applicableEntity) {
		this.applicableEntity = applicableEntity;
	}

	@JsonProperty("entityParameter")
	public EntityParameter getEntityParameter() {
		return entityParameter;
	}

	@JsonProperty("entityParameter")
	public void setEntityParameter(EntityParameter entityParameter) {
		this.entityParameter = entityParameter;
	}

	public List<EntityConfiguration> getEntityConfiguration() {
		return entityConfiguration;
	}

	public void setEntityConfiguration(
			List<EntityConfiguration> entityConfiguration) {
		this.entityConfiguration = entityConfiguration;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("_id", id)
				.append("triggerType", triggerType).append("name", name)
				.append("title", title).append("container", container)
				.append("ruleExpression", ruleExpression).append("keys", keys)
				.append("description", description)
				.append("applicableEntity", applicableEntity)
				.append("entityParameter", entityParameter).toString();
	}

	// Hashes the same ten fields that equals compares, so equal subscriptions always share a hash
	// code; the order of the appends changes only the hash value.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(container).append(keys)
				.append(entityParameter).append(description).append(title)
				.append(name).append(id).append(triggerType)
				.append(applicableEntity).append(ruleExpression).toHashCode();
	}

	// Uses instanceof rather than an exact class check, so an instance of any subclass passes this
	// test and is compared on these ten fields alone.
	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof Subscription) == false) {
			return false;
		}
		Subscription rhs = ((Subscription) other);
		return new EqualsBuilder().append(container, rhs.container)
				.append(keys, rhs.keys)
				.append(entityParameter, rhs.entityParameter)
				.append(description, rhs.description).append(title, rhs.title)
				.append(name, rhs.name).append(id, rhs.id)
				.append(ruleExpression, rhs.ruleExpression)
				.append(triggerType, rhs.triggerType)
				.append(applicableEntity, rhs.applicableEntity).isEquals();
	}

}
