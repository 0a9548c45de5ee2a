/*
 * Describes one member's subscription, stored in the users_subscription MongoDB collection, that
 * adds a member id and a list of per-entity user configurations to what CustomerSubscription
 * holds. The constructor hands the shared fields to the parent and keeps these two itself. equals,
 * hashCode and toString cover twelve fields, including the inherited cobrandId.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Document maps instances to the users_subscription collection through Spring Data MongoDB; the
 * Jackson annotations below shape only the JSON form.
 */
@Document(collection = "users_subscription")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"_id", "insightName", "insightTitle", "insightType", "triggerType", "container", "cobrandId",
		"memId", "description", "applicableEntity", "userConfiguration", "customerConfiguration" })
public class UserSubscription extends CustomerSubscription implements Serializable {

	private static final long serialVersionUID = 2657835614688282386L;

	// Jackson ignores this on the field and on both accessors, so memId never appears in JSON
	// input or output even though the property order lists it; it is set through the constructor
	// or setMemId.
	@JsonProperty("memId")
	@JsonIgnore
	protected Long memId;
	// Valid cascades validation into each UserConfiguration, so a violation inside any element is
	// reported when this subscription is validated; a null list is skipped.
	@JsonProperty("userConfiguration")
	@javax.validation.Valid
	protected List<UserConfiguration> userConfiguration;

	/**
	 * 
	 * @return The userConfiguration
	 */
	@JsonProperty("userConfiguration")
	public List<UserConfiguration> getUserConfiguration() {
		return userConfiguration;
	}

	/**
	 * 
	 * @param userConfiguration
	 *            The userConfiguration
	 */
	@JsonProperty("userConfiguration")
	public void setUserConfiguration(List<UserConfiguration> userConfiguration) {
		this.userConfiguration = userConfiguration;
	}

	@JsonProperty("memId")
	@JsonIgnore
	public Long getMemId() {
		return memId;
	}

	/**
	 * 
	 * @param memId
	 *            The memId
	 */
	@JsonProperty("memId")
	@JsonIgnore
	public void setMemId(Long memId) {
		this.memId = memId;
	}

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public UserSubscription() {
	}

	public UserSubscription(String id, String triggerType, String insightName, String insightTitle, List<String> container,
			Long cobrandId, Long memId, String insightType, String description, List<String> applicableEntity,
			List<CustomerConfiguration> customerConfiguration, List<UserConfiguration> userConfiguration) {
		// Passes every argument except memId and userConfiguration to the parent constructor, with
		// cobrandId placed after container.
		super(id, triggerType, insightName, insightTitle, container, cobrandId, insightType, description, applicableEntity,
				customerConfiguration);
		this.memId = memId;
		this.userConfiguration = userConfiguration;
	}

	@Override
	public String toString() {
		// The title is printed under the label title, not insightTitle, so log searches have to
		// use that name.
		return new ToStringBuilder(this).append("_id", this.id).append("triggerType", this.triggerType).append("insightName", this.insightName)
				.append("title", this.insightTitle).append("container", this.container).append("cobrandId", this.cobrandId)
				.append("memId", this.memId).append("insightType", this.insightType).append("description",this.description)
				.append("applicableEntity", this.applicableEntity).append("customerConfiguration", this.customerConfiguration)
				.append("userConfiguration", this.userConfiguration).toString();
	}

	// Covers the same twelve fields as equals, so equal subscriptions keep equal hash codes.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.container).append(this.insightType).append(this.customerConfiguration)
				.append(this.userConfiguration).append(this.description).append(this.insightTitle).append(this.insightName)
				.append(this.cobrandId).append(this.memId).append(this.id).append(this.triggerType)
				.append(this.applicableEntity).toHashCode();
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		// Only another UserSubscription can match, so a parent-type instance whose shared fields
		// are identical is never equal to this one.
		if ((other instanceof UserSubscription) == false) {
			return false;
		}
		UserSubscription rhs = ((UserSubscription) other);
		return new EqualsBuilder().append(this.container, rhs.container).append(this.insightType, rhs.insightType)
				.append(this.customerConfiguration, rhs.customerConfiguration)
				.append(this.userConfiguration, rhs.userConfiguration).append(this.description, rhs.description)
				.append(this.insightTitle, rhs.insightTitle).append(this.insightName, rhs.insightName)
				.append(this.cobrandId, rhs.cobrandId).append(this.memId, rhs.memId).append(this.id, rhs.id)
				.append(this.triggerType, rhs.triggerType).append(this.applicableEntity, rhs.applicableEntity)
				.isEquals();
	}

}
