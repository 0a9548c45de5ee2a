/*
 * Stores a cobrand's copy of an insight subscription in the customers_subscription MongoDB
 * collection, adding a cobrandId to the fields inherited from Subscription. The constructor passes
 * the shared fields up and keeps the cobrand here. equals, hashCode and toString all cover the
 * same ten fields, so two copies that differ only by cobrand are distinct. cobrandId is kept out
 * of JSON, but Jackson annotations do not govern the MongoDB field mapping.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "customers_subscription")
@JsonPropertyOrder({
    "_id",
    "insightName",
    "insightTitle",
    "insightType",
    "triggerType",
    "container",
    "cobrandId",
    "description",
    "applicableEntity",
    "customerConfiguration"
})
public class CustomerSubscription
    extends Subscription
    implements Serializable
{

	private static final long serialVersionUID = 6478737539742921653L;

	// JsonIgnore on the field, getter and setter outweighs the JsonProperty name. As a result
	// cobrandId is neither written to nor read from JSON, and it has to be set in code.
	@JsonProperty("cobrandId")
	@JsonIgnore
	protected Long cobrandId;
	
    
    @JsonProperty("cobrandId")
	@JsonIgnore
	public Long getCobrandId() {
		return cobrandId;
	}

	@JsonProperty("cobrandId")
	@JsonIgnore
	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}
    

	public CustomerSubscription() {
        super();
    }

    public CustomerSubscription(String id, String triggerType, String insightName, String insightTitle, List<String> container, Long cobrandId, String insightType,
			String description, List<String> applicableEntity, List<CustomerConfiguration> customerConfiguration) {
		super(id, triggerType, insightName, insightTitle, container, insightType, description, applicableEntity, customerConfiguration);
		this.cobrandId = cobrandId;
	}

	// insightTitle is labelled title in this output, unlike its JSON name.
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("_id", id).append("triggerType", triggerType).append("insightName", insightName).append("title", insightTitle).append("container", container).append("cobrandId", cobrandId).append("insightType", insightType).append("description", description).append("applicableEntity", applicableEntity).append("customerConfiguration", customerConfiguration).toString();
	}
	
	// Built from the same fields as equals, so equal subscriptions get the same hash. Lists are
	// hashed element by element, so their order matters.
	@Override
	 public int hashCode() {
		   return new HashCodeBuilder().append(container).append(insightType).append(customerConfiguration).append(description).append(insightTitle).append(insightName).append(cobrandId).append(id).append(triggerType).append(applicableEntity).toHashCode();
		}

	@Override
	 public boolean equals(Object other) {
		  if (other == this) {
		   return true;
		  }
		  // instanceof lets subclasses of CustomerSubscription pass this check and be compared
		  // field by field.
		  if ((other instanceof CustomerSubscription) == false) {
		   return false;
		  }
		  CustomerSubscription rhs = (CustomerSubscription) other;
		  // Each field is compared with equals, and a null matches only a null. For example, two
		  // subscriptions that are identical except for cobrandId 1 versus 2 are unequal.
		  return new EqualsBuilder().append(container, rhs.container).append(insightType, rhs.insightType).append(customerConfiguration, rhs.customerConfiguration).append(description, rhs.description).append(insightTitle, rhs.insightTitle).append(insightName, rhs.insightName).append(cobrandId, rhs.cobrandId).append(id, rhs.id).append(triggerType, rhs.triggerType).append(applicableEntity, rhs.applicableEntity).isEquals();
		}
	
}
