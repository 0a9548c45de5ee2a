/*
 * Ties a subscription definition to one cobrand and stores it in the cobrand_subscription MongoDB
 * collection. All fields except cobrandId come from Subscription, and the full constructor hands
 * them up while keeping cobrandId here. Jackson ignores cobrandId in both directions, so it must
 * be set in code, yet it is part of toString, equals and hashCode together with the inherited
 * fields.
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

@Document(collection = "cobrand_subscription")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "triggerType", "name", "title", "container", "cobrandId", "keys",
        "ruleExpression", "description", "applicableEntity", "entityParameter" })
public class CobrandSubscription extends Subscription implements Serializable
{

    private static final long serialVersionUID = 1568619579247113224L;

    // JsonIgnore wins over JsonProperty on every accessor, so the key listed in the order
    // annotation is never read or written by Jackson; Spring Data MongoDB still stores the field.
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

    // Lets Jackson and Spring Data MongoDB create an empty instance before filling it.
    public CobrandSubscription() {
      super();
    }

    public CobrandSubscription(String id, String triggerType, String name, String title,
            List<String> container, Long cobrandId, List<String> keys, String ruleExpression,
            String description, List<String> applicableEntity, EntityParameter entityParameter) {
        // Passes every argument except cobrandId to the superclass, in that constructor's own
        // order, then stores cobrandId.
        super(id, triggerType, name, title, container, keys, ruleExpression, description, applicableEntity,
                entityParameter);
        this.cobrandId = cobrandId;
    }

    @Override
    public String toString() {
        // Labels id as _id, matching the name used in the order annotation.
        return new ToStringBuilder(this).append("_id", id).append("triggerType", triggerType)
                .append("name", name).append("title", title).append("container", container)
                .append("cobrandId", cobrandId).append("keys", keys)
                .append("ruleExpression", ruleExpression).append("description", description)
                .append("applicableEntity", applicableEntity)
                .append("entityParameter", entityParameter).toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, which keeps the two consistent.
        return new HashCodeBuilder().append(container).append(keys).append(ruleExpression)
                .append(entityParameter).append(description).append(title).append(name)
                .append(cobrandId).append(id).append(triggerType).append(applicableEntity)
                .toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Null and unrelated types fail here; a subclass instance passes and is then compared
        // field by field.
        if ((other instanceof CobrandSubscription) == false) {
            return false;
        }
        CobrandSubscription cobrandSubscription = ((CobrandSubscription) other);
        // A null in the same field of both objects counts as a match.
        return new EqualsBuilder().append(container, cobrandSubscription.container)
                .append(keys, cobrandSubscription.keys)
                .append(ruleExpression, cobrandSubscription.ruleExpression)
                .append(entityParameter, cobrandSubscription.entityParameter)
                .append(description, cobrandSubscription.description)
                .append(title, cobrandSubscription.title).append(name, cobrandSubscription.name)
                .append(cobrandId, cobrandSubscription.cobrandId)
                .append(id, cobrandSubscription.id)
                .append(triggerType, cobrandSubscription.triggerType)
                .append(applicableEntity, cobrandSubscription.applicableEntity).isEquals();
    }
}
