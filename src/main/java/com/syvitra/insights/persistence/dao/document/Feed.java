/*
 * Represents one insight entry in a user's feed, stored in the users_feed MongoDB collection and
 * exchanged as JSON. It carries the insight's name, title, type and trigger, its createdDate, and
 * lists of subscriptions, accounts and views, plus a cobrandId and memId that never appear in
 * JSON. Unknown JSON keys are kept in a map and written back out. rowCreated and rowLastUpdated
 * track storage times, and a comparator uses them to sort the most recent update first.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityListeners;
import javax.persistence.PrePersist;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "users_feed")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "insightName",
    "insightTitle",
    "insightType",
    "triggerType",
    "createdDate",
    "subscription",
    "basicAccount",
    "basicView"
})
@EntityListeners(AuditingEntityListener.class)
public class Feed implements Serializable
{

	private static final long serialVersionUID = -7878467391685152347L;

	@Id
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("insightName")
    private String insightName;
	
	@JsonProperty("insightTitle")
    private String insightTitle;
	
	@JsonProperty("insightType")
    private String insightType;
	
	@JsonProperty("triggerType")
    private String triggerType;
	
	// createdDate is the insight's own timestamp and is serialized. rowCreated and rowLastUpdated
	// below are bookkeeping times hidden from JSON.
	@JsonProperty("createdDate")
    private Date createdDate;
	
	@JsonProperty("subscription")
    private List<SubscriptionModel> subscription = null;
	
	@JsonProperty("basicAccount")
    private List<BasicAccount> basicAccount = null;
	
	@JsonProperty("basicView")
    private List<BasicView> basicView = null;
	
	// cobrandId and memId are kept out of JSON, so clients neither see nor supply them; code must
	// set them through the setters.
	@JsonProperty("cobrandId")
	@JsonIgnore
	private Long cobrandId;
	
	@JsonProperty("memId")
	@JsonIgnore
	private Long memId;
	
	// CreatedDate and LastModifiedDate are Spring Data auditing markers, and onPrePersist below
	// also sets both fields directly.
	@JsonIgnore
	@CreatedDate
	private Date rowCreated;
	
	@JsonIgnore
	@LastModifiedDate
	private Date rowLastUpdated;

	// Collects any JSON key that matches no declared property. Such keys survive a read and are
	// written back as top-level properties, and the getter hands out this same map.
	@JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	
    public Feed() {
        super();
    }

    // basicView is not a parameter, so a feed built here has no views and omits basicView from
    // JSON until setBasicView is called.
    public Feed(String id, String insightName, String insightTitle, String insightType, String triggerType, Date createdDate, List<SubscriptionModel> subscription, List<BasicAccount> basicAccount) {
		super();
		this.id = id;
		this.insightName = insightName;
		this.insightTitle = insightTitle;
		this.insightType = insightType;
		this.triggerType = triggerType;
		this.createdDate = createdDate;
		this.subscription = subscription;
		this.basicAccount = basicAccount;
	}

    @JsonIgnore
	public Long getCobrandId() {
		return cobrandId;
	}

	@JsonIgnore
	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}
	
    @JsonIgnore
    public Long getMemId() {
		return memId;
	}

    @JsonIgnore
	public void setMemId(Long memId) {
		this.memId = memId;
	}

	@JsonProperty("id")
    public String getId() {
		return id;
	}

	@JsonProperty("id")
	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("insightName")
	public String getInsightName() {
        return insightName;
    }

	@JsonProperty("insightName")
    public void setInsightName(String insightName) {
        this.insightName = insightName;
    }

	@JsonProperty("insightTitle")
	public String getInsightTitle() {
		return insightTitle;
	}

	@JsonProperty("insightTitle")
	public void setInsightTitle(String insightTitle) {
		this.insightTitle = insightTitle;
	}

    @JsonProperty("insightType")
	public String getInsightType() {
		return insightType;
	}

	@JsonProperty("insightType")
	public void setInsightType(String insightType) {
		this.insightType = insightType;
	}

	@JsonProperty("triggerType")
	public String getTriggerType() {
		return triggerType;
	}

	@JsonProperty("triggerType")
	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}
	
	@JsonIgnore
	public Date getRowCreated() {
		return rowCreated;
	}

	public void setRowCreated(Date rowCreated) {
		this.rowCreated = rowCreated;
	}

	@JsonIgnore
	public Date getRowLastUpdated() {
		return rowLastUpdated;
	}

	public void setRowLastUpdated(Date rowLastUpdated) {
		this.rowLastUpdated = rowLastUpdated;
	}


	// Writes the date as a UTC string to whole seconds, so a time part reads T09:05:07Z and
	// milliseconds are dropped. The Z is a literal character, not an offset pattern.
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "GMT")
	@JsonProperty("createdDate")
	public Date getCreatedDate() {
		return createdDate;
	}

	@JsonProperty("createdDate")
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	@JsonProperty("subscription")
	public List<SubscriptionModel> getSubscription() {
		return subscription;
	}

	@JsonProperty("subscription")
	public void setSubscription(List<SubscriptionModel> subscription) {
		this.subscription = subscription;
	}

	@JsonProperty("basicAccount")
	public List<BasicAccount> getBasicAccount() {
		return basicAccount;
	}

	@JsonProperty("basicAccount")
	public void setBasicAccount(List<BasicAccount> basicAccount) {
		this.basicAccount = basicAccount;
	}
	
	@JsonProperty("basicView")
	public List<BasicView> getBasicView() {
		return basicView;
	}

	@JsonProperty("basicView")
	public void setBasicView(List<BasicView> basicView) {
		this.basicView = basicView;
	}

	@JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unknown key, and a repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id).append("insightName", insightName).append("insightTitle", insightTitle).append("insightType", insightType).append("triggerType", triggerType).append("createdDate", createdDate).append("subscription", subscription).append("basicAccount", basicAccount).append("basicView", basicView).append("cobrandId", cobrandId).append("memId", memId).append("additionalProperties", additionalProperties).toString();
	}
	
	// Returns one shared comparator instance, which holds no state.
	public static final Comparator<Feed> getReverseRowLastUpdatedComparator() {
		return ReverseRowLastUpdatedComparator;
	}

	// Gives both timestamps the same instant, so rowLastUpdated equals rowCreated until it is
	// changed.
	@PrePersist
	public void onPrePersist() {
		this.rowCreated = new Date();
		this.rowLastUpdated = this.rowCreated;
	}
	
	// Newest rowLastUpdated first
	private static Comparator<Feed> ReverseRowLastUpdatedComparator
	= new Comparator<Feed>() {
		@Override
		public int compare(Feed o1, Feed o2) {
			// With updates at 10:00 and 09:00, compareTo gives 1, which is negated to -1, so the
			// 10:00 feed comes first. A null rowLastUpdated on either feed throws
			// NullPointerException.
			return -o1.getRowLastUpdated().compareTo(o2.getRowLastUpdated());
		}
	};
	

}
