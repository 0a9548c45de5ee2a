/*
 * Extends CobrandSubscription with a member id and a configMeta parameter, and maps the result to
 * the MongoDB collection user_subscription through Spring Data. The constructor hands every shared
 * field to the superclass and keeps memId here; configMeta is set only through its setter. equals,
 * hashCode and toString are redefined to cover memId alongside the inherited fields, and none of
 * them reads configMeta.
 */
package com.syvitra.insights.persistence.document;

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

@Document(collection = "user_subscription")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "triggerType", "name", "title", "container",
		"memId", "cobrandId", "keys", "ruleExpression", "description",
		"applicableEntity", "entityParameter", "configMeta" })
public class UserSubscription extends CobrandSubscription implements
		Serializable {

	// Carries both @JsonProperty and @JsonIgnore, as the id does in Subscription.
	@JsonProperty("memId")
	@JsonIgnore
	private Long memId;

	// Has no JSON annotation, so Jackson takes the property name from getConfigMeta and
	// setConfigMeta.
	private EntityParameter configMeta;

	@JsonProperty("memId")
	@JsonIgnore
	public Long getMemId() {
		return memId;
	}

	@JsonProperty("memId")
	@JsonIgnore
	public void setMemId(Long memId) {
		this.memId = memId;
	}

	private final static long serialVersionUID = 1568619579247113224L;

	public EntityParameter getConfigMeta() {
		return configMeta;
	}

	public void setConfigMeta(EntityParameter configMeta) {
		this.configMeta = configMeta;
	}

	public UserSubscription() {
	}

	// The argument order differs from the superclass call: memId sits between container and
	// cobrandId here and is stored separately, while the remaining arguments pass to super in
	// their given order.
	public UserSubscription(String id, String triggerType, String name,
			String title, List<String> container, Long memId, Long cobrandId,
			List<String> keys, String ruleExpression, String description,
			List<String> applicableEntity, EntityParameter entityParameter) {
		super(id, triggerType, name, title, container, cobrandId, keys,
				ruleExpression, description, applicableEntity, entityParameter);
		this.memId = memId;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("_id", id)
				.append("triggerType", triggerType).append("name", name)
				.append("title", title).append("container", container)
				.append("memId", memId).append("cobrandId", cobrandId)
				.append("ruleExpression", ruleExpression).append("keys", keys)
				.append("description", description)
				.append("applicableEntity", applicableEntity)
				.append("entityParameter", entityParameter).toString();
	}

	// Covers eleven fields but not ruleExpression, which equals does compare; subscriptions that
	// differ only in that expression share a hash code but are unequal, which still keeps hashing
	// consistent with equals.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(container).append(keys)
				.append(entityParameter).append(description).append(title)
				.append(name).append(memId).append(cobrandId).append(id)
				.append(triggerType).append(applicableEntity).toHashCode();
	}

	// Tests instanceof UserSubscription, so a plain superclass instance never equals one of these
	// even when all its shared fields match.
	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof UserSubscription) == false) {
			return false;
		}
		UserSubscription rhs = ((UserSubscription) other);
		return new EqualsBuilder().append(container, rhs.container)
				.append(keys, rhs.keys)
				.append(entityParameter, rhs.entityParameter)
				.append(description, rhs.description).append(title, rhs.title)
				.append(name, rhs.name).append(cobrandId, rhs.cobrandId)
				.append(id, rhs.id).append(triggerType, rhs.triggerType)
				.append(ruleExpression, rhs.ruleExpression)
				.append(memId, rhs.memId)
				.append(applicableEntity, rhs.applicableEntity).isEquals();
	}
}
