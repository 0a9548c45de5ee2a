/*
 * Carries a member's insight request: identity fields, a private key, subscription requests and
 * per-account transaction data. It can be built through setters, the six-argument constructor or
 * the chained with-methods. Jackson writes it with nulls left out, putting the properties named in
 * the order annotation first, in that sequence. toString, equals and hashCode each look at a fixed
 * subset of fields, so jobId and the account data never affect equality or hashing, and toString
 * leaves out the private key.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * DTO object containing the POJO to serialize the SmartInsightsRequest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "memberName",
    "cobrandId",
    "memId",
    "issuerId",
    "privateKey",
    "subscriptions"
})
public class SmartInsightsRequest implements Serializable {

    @JsonProperty("memberName")
    private String memberName;

    @JsonProperty("cobrandId")
    private Long cobrandId;

    @JsonProperty("memId")
    private Long memId;
    
    // jobId is not in the property order, not set by the full constructor, and not part of equals,
    // hashCode or toString.
    @JsonProperty("jobId")
    private String jobId;
 
    @JsonProperty("issuerId")
    private String issuerId;
    @JsonProperty("privateKey")
    private String privateKey;
    // Starts as null, and with NON_NULL an unset list is left out of the JSON entirely rather than
    // written as null.
    @JsonProperty("subscriptions")
    private List<SubscriptionRequest> subscriptions = null;
    // Has no @JsonProperty, but Jackson still finds it through its public getter and setter, under
    // the name itemAccountTransactionsDataList.
    private List<ItemAccountTransactionsData> itemAccountTransactionsDataList;
    private final static long serialVersionUID = 317798218910128610L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SmartInsightsRequest() {
    }

    /**
     * 
     * @param memberName
     * @param cobrandId
     * @param memId
     * @param issuerId
     * @param privateKey
     * @param subscriptions
     */
    public SmartInsightsRequest(String memberName, Long cobrandId, Long memId, String issuerId, String privateKey, List<SubscriptionRequest> subscriptions) {
        super();
        this.memberName = memberName;
        this.cobrandId = cobrandId;
        this.memId = memId;
        this.issuerId = issuerId;
        this.privateKey = privateKey;
        // Stores the caller's list reference as given, so later changes to that list show through
        // this object.
        this.subscriptions = subscriptions;
    }

    @JsonProperty("memberName")
    public String getMemberName() {
        return memberName;
    }

    @JsonProperty("memberName")
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    // Each with-method sets its field and returns this, so calls chain. For example, new
    // SmartInsightsRequest().withMemId(5L).withCobrandId(10L) leaves memId 5 and cobrandId 10 on
    // the same object.
    public SmartInsightsRequest withMemberName(String memberName) {
        this.memberName = memberName;
        return this;
    }

    @JsonProperty("cobrandId")
    public Long getCobrandId() {
        return cobrandId;
    }

    @JsonProperty("cobrandId")
    public void setCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
    }

    public SmartInsightsRequest withCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
        return this;
    }

    @JsonProperty("memId")
    public Long getMemId() {
        return memId;
    }

    @JsonProperty("memId")
    public void setMemId(Long memid) {
        this.memId = memid;
    }

    public SmartInsightsRequest withMemId(Long memId) {
        this.memId = memId;
        return this;
    }
    
    @JsonProperty("issuerId")
    public String getIssuerId() {
        return issuerId;
    }
    @JsonProperty("issuerId")
    public void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    public SmartInsightsRequest withIssuerId(String issuerId) {
        this.issuerId = issuerId;
        return this;
    }

    @JsonProperty("privateKey")
    public String getPrivateKey() {
        return privateKey;
    }

    @JsonProperty("privateKey")
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public SmartInsightsRequest withPrivateKey(String privateKey) {
        this.privateKey = privateKey;
        return this;
    }

    @JsonProperty("subscriptions")
    public List<SubscriptionRequest> getSubscriptions() {
        return subscriptions;
    }

    @JsonProperty("subscriptions")
    public void setSubscriptions(List<SubscriptionRequest> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public SmartInsightsRequest withSubscriptions(List<SubscriptionRequest> subscriptions) {
        this.subscriptions = subscriptions;
        return this;
    }

     /**
     * @return the jobId
     */
    @JsonProperty("jobId")
    public String getJobId() {
        return jobId;
    }

    /**
     * @param jobId
     *            the jobId to set
     */
    @JsonProperty("jobId")
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    
    
    public List<ItemAccountTransactionsData> getItemAccountTransactionsDataList() {
        return itemAccountTransactionsDataList;
    }

    public void setItemAccountTransactionsDataList(List<ItemAccountTransactionsData> itemAccountTransactionsDataList) {
        this.itemAccountTransactionsDataList = itemAccountTransactionsDataList;
    }

    @Override
    public String toString() {
        // Prints five fields; privateKey, jobId and the account data list are not shown.
        return new ToStringBuilder(this).append("memberName", memberName).append("cobrandId", cobrandId).append("memId", memId).append("issuerId", issuerId).append("subscriptions", subscriptions).toString();
    }

    @Override
    public int hashCode() {
        // Uses the same six fields that equals compares, which keeps equal objects hashing alike.
        // Adding a field to one without the other breaks that rule.
        return new HashCodeBuilder().append(issuerId).append(memId).append(privateKey).append(subscriptions).append(memberName).append(cobrandId).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here, while subclasses pass
        // this check.
        if ((other instanceof SmartInsightsRequest) == false) {
            return false;
        }
        SmartInsightsRequest rhs = ( SmartInsightsRequest ) other;
        // Compares field by field with null-safe checks. subscriptions is compared with List
        // equality, element by element in order.
        return new EqualsBuilder().append(issuerId, rhs.issuerId).append(memId, rhs.memId).append(privateKey, rhs.privateKey).append(subscriptions, rhs.subscriptions).append(memberName, rhs.memberName).append(cobrandId, rhs.cobrandId).isEquals();
    }

}
