/*
 * Models one cobrand's configuration record in the cobrand_detail MongoDB collection and its JSON
 * form: identity, channel, issuer IDs, service URLs, feature flags, tenant and database details.
 * Each property carries an explicit JSON name on its field and accessors, which keeps the
 * is-prefixed boolean keys intact. JSON properties with no matching field are kept in a map by the
 * any-setter, and that map takes part in equals, hashCode and toString. Equality and hashing cover
 * nine fields and leave out the names, the issuer list, the tenant and every flag.
 */
package com.syvitra.insights.persistence.document;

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
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "cobrandId", "channelId", "cobrandName", "cobrandTitle", "issuerId",
        "privateKey", "issuerId", "yslUrl", "taskApiUrl", "isEnabled", "dbDetails" })
@Document(collection = "cobrand_detail")
public class CobrandDetail implements Serializable
{

    private static final long serialVersionUID = 2772249903357343406L;

    // Marked @Id, so MongoDB keeps it as the document key _id, and Jackson reads and writes it
    // under the same name.
    @Id
    @JsonProperty("_id")
    private String id;

    @JsonProperty("cobrandId")
    private Long cobrandId;

    @JsonProperty("cobrandName")
    private String cobrandName;

    @JsonProperty("cobrandTitle")
    private String cobrandTitle;

    @JsonProperty("channelId")
    private Long channelId;

    @JsonProperty("issuerId")
    private String issuerId;
 
    // Starts null, so under NON_NULL it is absent from the JSON until set; the list is stored and
    // returned as given.
    @JsonProperty("issuerIds")
    private List<String>  issuerIds = null;

    @JsonProperty("yslUrl")
    private String yslUrl;

    @JsonProperty("taskApiUrl")
    private String taskApiUrl;

    @JsonProperty("analyticsAPIUrl")
    private String analyticsAPIUrl;

    // Primitive flags default to false, so a JSON body or stored record missing the key reads as
    // false.
    @JsonProperty("isEnabled")
    private boolean isEnabled;

    @JsonProperty("isPeerBenchmarkEnabled")
    private boolean isPeerBenchmarkEnabled ;

    // Compared in equals through DbDetails' own equals, which decides whether two details match on
    // this field.
    @JsonProperty("dbDetails")
    private DbDetails dbDetails;

    // Excluded as a named JSON property and filled through the any-setter; Spring Data MongoDB
    // still stores it as a field, since JsonIgnore affects only Jackson.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // A nullable Integer, unlike the boolean flags, so an absent tenant stays null rather than
    // becoming 0.
    @JsonProperty("tenantId")
    private Integer tenantId;

    @JsonProperty("isDefaultDataSource")
    private boolean isDefaultDataSource;

    @JsonProperty("isDayOfMonthCheckDisabledForExpAppBudget")
    private boolean isDayOfMonthCheckDisabledForExpAppBudget ;

    @JsonProperty("isSDGEnabled")
    private boolean isSDGEnabled;
    
    @JsonProperty("isNewModel")
    private boolean isNewModel;
    
    // The explicit name keeps the key isNewModel, whereas from the method name alone Jackson would
    // derive newModel; the other is-prefixed flags rely on the same annotations.
    @JsonProperty("isNewModel")
    public boolean isNewModel() {
        return isNewModel;
    }

    @JsonProperty("isNewModel")
    public void setNewModel(boolean isNewModel) {
        this.isNewModel = isNewModel;
    }

    @JsonProperty("_id")
    public final String getId() {
        return id;
    }

    @JsonProperty("_id")
    public final void setId(String id) {
        this.id = id;
    }

    @JsonProperty("cobrandId")
    public final Long getCobrandId() {
        return cobrandId;
    }

    @JsonProperty("cobrandId")
    public final void setCobrandId(Long cobrandId) {
        this.cobrandId = cobrandId;
    }

    @JsonProperty("cobrandName")
    public final String getCobrandName() {
        return cobrandName;
    }

    @JsonProperty("cobrandName")
    public final void setCobrandName(String cobrandName) {
        this.cobrandName = cobrandName;
    }

    @JsonProperty("cobrandTitle")
    public String getCobrandTitle() {
        return cobrandTitle;
    }

    // Has no annotation; Jackson matches it to cobrandTitle through the field and getter names.
    public void setCobrandTitle(String cobrandTitle) {
        this.cobrandTitle = cobrandTitle;
    }

    @JsonProperty("channelId")
    public final Long getChannelId() {
        return channelId;
    }

    @JsonProperty("channelId")
    public final void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    @JsonProperty("issuerId")
    public final String getIssuerId() {
        return issuerId;
    }

    @JsonProperty("issuerId")
    public final void setIssuerId(String issuerId) {
        this.issuerId = issuerId;
    }

    @JsonProperty("issuerIds")
    public List<String> getIssuerIds() {
        return issuerIds;
    }

    @JsonProperty("issuerIds")
    public void setIssuerIds(List<String> issuerIds) {
        this.issuerIds = issuerIds;
    }

    @JsonProperty("yslUrl")
    public final String getYslUrl() {
        return yslUrl;
    }

    @JsonProperty("yslUrl")
    public final void setYslUrl(String yslUrl) {
        this.yslUrl = yslUrl;
    }

    @JsonProperty("taskApiUrl")
    public final String getTaskApiUrl() {
        return taskApiUrl;
    }

    @JsonProperty("taskApiUrl")
    public final void setTaskApiUrl(String taskApiUrl) {
        this.taskApiUrl = taskApiUrl;
    }

    @JsonProperty("analyticsAPIUrl")
    public String getAnalyticsAPIUrl() {
        return analyticsAPIUrl;
    }

    @JsonProperty("analyticsAPIUrl")
    public void setAnalyticsAPIUrl(String analyticsAPIUrl) {
        this.analyticsAPIUrl = analyticsAPIUrl;
    }

    // Named isEnabled/setEnabled by bean convention; the annotation maps both to the isEnabled
    // key.
    @JsonProperty("isEnabled")
    public final boolean isEnabled() {
        return isEnabled;
    }

    @JsonProperty("isEnabled")
    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @JsonProperty("isPeerBenchmarkEnabled")
    public boolean isPeerBenchmarkEnabled() {
        return isPeerBenchmarkEnabled;
    }

    @JsonProperty("isPeerBenchmarkEnabled")
    public void setPeerBenchmarkEnabled(boolean isPeerBenchmarkEnabled) {
        this.isPeerBenchmarkEnabled = isPeerBenchmarkEnabled;
    }

    @JsonProperty("isDayOfMonthCheckDisabledForExpAppBudget")
    public boolean isDayOfMonthCheckDisabledForExpAppBudget() {
        return isDayOfMonthCheckDisabledForExpAppBudget;
    }

    @JsonProperty("isDayOfMonthCheckDisabledForExpAppBudget")
    public void setDayOfMonthCheckDisabledForExpAppBudget(boolean isDayOfMonthCheckDisabledForExpAppBudget) {
        this.isDayOfMonthCheckDisabledForExpAppBudget = isDayOfMonthCheckDisabledForExpAppBudget;
    }

    @JsonProperty("dbDetails")
    public final DbDetails getDbDetails() {
        return dbDetails;
    }

    @JsonProperty("dbDetails")
    public final void setDbDetails(DbDetails dbDetails) {
        this.dbDetails = dbDetails;
    }

    // Returns the live map rather than a copy, so changes made by callers alter this object's
    // equality and hash code.
    @JsonAnyGetter
    @JsonIgnore
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("tenantId")
    public final Integer getTenantId() {
        return tenantId;
    }

    @JsonProperty("tenantId")
    public final void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    @JsonProperty("isDefaultDataSource")
    public boolean isDefaultDataSource() {
        return isDefaultDataSource;
    }

    @JsonProperty("isDefaultDataSource")
    public void setDefaultDataSource(boolean isDefaultDataSource) {
        this.isDefaultDataSource = isDefaultDataSource;
    }

    @JsonProperty("isSDGEnabled")
    public boolean isSDGEnabled() {
        return isSDGEnabled;
    }

    @JsonProperty("isSDGEnabled")
    public void setSDGEnabled(boolean isSDGEnabled) {
        this.isSDGEnabled = isSDGEnabled;
    }

    @Override
    public String toString() {
        // Prints most fields but not cobrandTitle, issuerIds, tenantId or any flag other than
        // isEnabled.
        return new ToStringBuilder(this).append("id", id).append("cobrandId", cobrandId)
                .append("cobrandName", cobrandName).append("channelId", channelId)
                .append("issuerId", issuerId).append("yslUrl", yslUrl)
                .append("taskApiUrl", taskApiUrl).append("analyticsAPIUrl", analyticsAPIUrl).append("isEnabled", isEnabled)
                .append("dbDetails", dbDetails).append("additionalProperties", additionalProperties)
                .toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so objects differing only in, say,
        // isEnabled or tenantId hash and compare equal.
        return new HashCodeBuilder().append(taskApiUrl).append(issuerId)
                .append(id).append(channelId).append(additionalProperties)
                .append(cobrandId).append(dbDetails).append(yslUrl).append(analyticsAPIUrl).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Returns false for null and for any other type; subclass instances pass the check.
        if ((other instanceof CobrandDetail) == false) {
            return false;
        }
        CobrandDetail rhs = ((CobrandDetail) other);
        // The order of appends does not affect the result; all nine pairs must match, and two
        // nulls count as equal.
        return new EqualsBuilder().append(taskApiUrl, rhs.taskApiUrl)
                .append(analyticsAPIUrl, rhs.analyticsAPIUrl)
                .append(issuerId, rhs.issuerId).append(id, rhs.id)
                .append(channelId, rhs.channelId)
                .append(additionalProperties, rhs.additionalProperties)
                .append(cobrandId, rhs.cobrandId).append(dbDetails, rhs.dbDetails)
                .append(yslUrl, rhs.yslUrl).isEquals();
    }

}
