/*
 * Holds one user of the configuration tool, stored as a MongoDB document in collection
 * config_tool_user and exchanged as JSON through Jackson. Bean Validation annotations set the
 * rules for a validated payload: the id, audit timestamps, creator fields and configMeta must be
 * absent, isAdmin and isSuperAdmin must not be true, and a first name, an email and at least one
 * allowed cobrand must be present. The setters and the chainable with-methods normalize text as
 * they store it, trimming names and trimming and lowercasing the email, while the all-args
 * constructor stores its values unchanged. JSON keys the class does not map are kept in a side map
 * and written back out with the mapped keys. Equality and hashing depend on the id alone.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.Valid;
import javax.validation.constraints.AssertFalse;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Null fields are left out of written JSON, and the listed keys are written in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "firstName", "lastName", "email", "isEnabled", "isAdmin", "allowedCobrand", "rowCreated",
        "rowLastUpdated", "lastLoginTime", "createdBy", "modifiedBy" })
@Document(collection = "config_tool_user")
public class ConfigToolUser implements Serializable {

    private static final long serialVersionUID = -3066469661267334080L;

    // A validated payload must leave this null, so a client cannot pick the document id; in JSON
    // it travels under the key _id.
    @Id
    @Null(message = "{Y862}, {_id}")
    @JsonProperty("_id")
    private String id;

    // Checked on the value the setter has already trimmed, so " Al " is stored as "Al", which has
    // 2 characters and fails the 3 to 100 length rule.
    @NotNull(message = "{Y851}, {firstName}")
    @NotEmpty(message = "{Y851}, {firstName}")
    @Size(min = 3, max = 100, message = "{Y801}, {firstName}")
    @JsonProperty("firstName")
    private String firstName;

    // Optional: null passes, and any value may have at most 100 characters.
    @Size(min = 0, max = 100, message = "{Y801}, {lastName}")
    @JsonProperty("lastName")
    private String lastName;

    // Required, and checked for email syntax and a length of 5 to 50 only after the setter has
    // trimmed and lowercased it.
    @NotNull(message = "{Y851}, {email}")
    @NotEmpty(message = "{Y851}, {email}")
    @Email
    @Size(min = 5, max = 50, message = "{Y862}, {email}")
    @JsonProperty("email")
    private String email;

    // Has no default and no constraint, so it stays null unless something sets it.
    @JsonProperty("isEnabled")
    private Boolean isEnabled;

    // Defaults to false so a new object reads false rather than null; validation rejects true,
    // while null and false both pass @AssertFalse.
    @AssertFalse(message = "{Y863}, {isAdmin}")
    @JsonProperty("isAdmin")
    private Boolean isAdmin = Boolean.FALSE;

    // Follows the same rule as isAdmin: only false or null passes validation.
    @AssertFalse(message = "{Y863}, {isSuperAdmin}")
    @JsonProperty("isSuperAdmin")
    private Boolean isSuperAdmin = Boolean.FALSE;

    // Starts as an empty list, which @NotEmpty rejects, so a valid user names at least one
    // cobrand; @Valid runs each CobrandConfig element's own constraints too.
    @Valid
    @NotNull(message = "{Y851}, {allowedCobrand}")
    @NotEmpty(message = "{Y851}, {allowedCobrand}")
    @JsonProperty("allowedCobrand")
    private List<CobrandConfig> allowedCobrand = new ArrayList<>();

    // This and the next four audit fields carry @Null, so none of them may be supplied in a
    // validated payload.
    @JsonIgnore
    @Null(message = "{Y862}, {rowCreated}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowCreated")
    private Date rowCreated;

    @JsonIgnore
    @Null(message = "{Y862}, {rowLastUpdated}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowLastUpdated")
    private Date rowLastUpdated;

    @JsonIgnore
    @Null(message = "{Y862}, {lastLoginTime}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("lastLoginTime")
    private Date lastLoginTime;

    @JsonIgnore
    @Null(message = "{Y862}, {createdBy}")
    @JsonProperty("createdBy")
    private String createdBy;

    @JsonIgnore
    @Null(message = "{Y862}, {modifiedBy}")
    @JsonProperty("modifiedBy")
    private String modifiedBy;

    // Must be null in a validated payload; the constructor never sets it and toString leaves it
    // out.
    @Null(message = "{Y862}, {configMeta}")
    @JsonProperty("configMeta")
    private List<CobrandConfig> configMeta = null;

    // Collects every JSON key that matches no mapped property, through setAdditionalProperty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     *
     */
    public ConfigToolUser() {
    }

    // Assigns each argument directly, so unlike the setters it neither trims the names nor
    // lowercases the email, and a null allowedCobrand replaces the empty default list; configMeta
    // and additionalProperties keep their defaults.
    public ConfigToolUser(final String id, final String firstName, final String lastName, final String email, final Boolean isEnabled,
            final Boolean isAdmin, final Boolean isSuperAdmin, final List<CobrandConfig> allowedCobrand, final Date rowCreated, final Date rowLastUpdated,
            final Date lastLoginTime, final String createdBy, final String modifiedBy) {
        super();
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.isEnabled = isEnabled;
        this.isAdmin = isAdmin;
        this.isSuperAdmin = isSuperAdmin;
        this.allowedCobrand = allowedCobrand;
        this.rowCreated = rowCreated;
        this.rowLastUpdated = rowLastUpdated;
        this.lastLoginTime = lastLoginTime;
        this.createdBy = createdBy;
        this.modifiedBy = modifiedBy;
    }

    @JsonProperty("_id")
    public String getId() {
        return id;
    }

    @JsonProperty("_id")
    public void setId(final String id) {
        this.id = id;
    }

    // Each with-method changes this object in place and returns it, so calls can be chained; the
    // text ones normalize exactly like the matching setter.
    public ConfigToolUser withId(final String id) {
        this.id = id;
        return this;
    }

    // Repeats the field constraints on the getter, so the rules apply when properties rather than
    // fields are validated.
    @NotNull
    @NotEmpty
    @Size(min = 3, max = 100, message = "{Y862}, {firstName}")
    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(final String firstName) {
        // Trims before storing; null stays null instead of becoming an empty string.
        this.firstName = firstName != null ? firstName.trim() : firstName;
    }

    public ConfigToolUser withFirstName(final String firstName) {
        this.firstName = firstName != null ? firstName.trim() : firstName;
        return this;
    }

    @Size(max = 100, message = "{Y862}, {lastName}")
    @JsonProperty("")
    public String getLastName() {
        // Trims on read as well as on write, so a last name passed to the constructor with spaces
        // is still returned trimmed.
        return lastName != null ? lastName.trim() : lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(final String lastName) {
        this.lastName = lastName != null ? lastName.trim() : lastName;
    }

    public ConfigToolUser withLastName(final String lastName) {
        this.lastName = lastName != null ? lastName.trim() : lastName;
        return this;
    }

    @NotNull
    @NotEmpty
    @Email
    @Size(min = 5, max = 50, message = "{Y862}, {email}")
    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(final String email) {
        // Stores the trimmed, lowercased form using the default locale, so " AbC " becomes "abc"
        // and spellings that differ only in case or outer spaces end up as the same stored value.
        this.email = email != null ? email.trim().toLowerCase() : email;
    }

    public ConfigToolUser withEmail(final String email) {
        this.email = email != null ? email.trim().toLowerCase() : email;
        return this;
    }

    @JsonProperty("isEnabled")
    public Boolean getIsEnabled() {
        return isEnabled;
    }

    @JsonProperty("isEnabled")
    public void setIsEnabled(final Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public ConfigToolUser withIsEnabled(final Boolean isEnabled) {
        this.isEnabled = isEnabled;
        return this;
    }

    // Repeats @AssertFalse on the getter, so true fails whether the field or the property is
    // validated.
    @AssertFalse(message = "{Y863}, {isAdmin}")
    @JsonProperty("isAdmin")
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    @JsonProperty("isAdmin")
    public void setIsAdmin(final Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public ConfigToolUser withIsAdmin(final Boolean isAdmin) {
        this.isAdmin = isAdmin;
        return this;
    }

    @AssertFalse(message = "{Y863}, {isSuperAdmin}")
    @JsonProperty("isSuperAdmin")
    public Boolean getIsSuperAdmin() {
        return isSuperAdmin;
    }

    @JsonProperty("isSuperAdmin")
    public void setIsSuperAdmin(final Boolean isSuperAdmin) {
        this.isSuperAdmin = isSuperAdmin;
    }

    public ConfigToolUser withIsSuperAdmin(final Boolean isSuperAdmin) {
        this.isSuperAdmin = isSuperAdmin;
        return this;
    }

    @Valid
    @NotNull(message = "{Y851}, {allowedCobrand}")
    @NotEmpty(message = "{Y851}, {allowedCobrand}")
    public List<CobrandConfig> getAllowedCobrand() {
        // Returns the list held by this user, so a caller that changes it changes the user.
        return allowedCobrand;
    }

    @JsonProperty("allowedCobrand")
    public void setAllowedCobrand(final List<CobrandConfig> allowedCobrand) {
        this.allowedCobrand = allowedCobrand;
    }

    @Null(message = "{Y862}, {configMeta}")
    @JsonProperty("configMeta")
    public List<CobrandConfig> getConfigMeta() {
        return configMeta;
    }

    @JsonProperty("configMeta")
    public void setConfigMeta(final List<CobrandConfig> configMeta) {
        this.configMeta = configMeta;
    }

    public ConfigToolUser withAllowedCobrand(final List<CobrandConfig> allowedCobrand) {
        this.allowedCobrand = allowedCobrand;
        return this;
    }

    @JsonIgnore
    @Null(message = "{Y862}, {rowCreated}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowCreated")
    public Date getRowCreated() {
        return rowCreated;
    }

    @JsonIgnore
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowCreated")
    public void setRowCreated(final Date rowCreated) {
        this.rowCreated = rowCreated;
    }

    public ConfigToolUser withRowCreated(final Date rowCreated) {
        this.rowCreated = rowCreated;
        return this;
    }

    @JsonIgnore
    @Null(message = "{Y862}, {rowLastUpdated}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowLastUpdated")
    public Date getRowLastUpdated() {
        return rowLastUpdated;
    }

    @JsonIgnore
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowLastUpdated")
    public void setRowLastUpdated(final Date rowLastUpdated) {
        this.rowLastUpdated = rowLastUpdated;
    }

    public ConfigToolUser withRowLastUpdated(final Date rowLastUpdated) {
        this.rowLastUpdated = rowLastUpdated;
        return this;
    }

    @JsonIgnore
    @Null(message = "{Y862}, {lastLoginTime}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("lastLoginTime")
    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    @JsonIgnore
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("lastLoginTime")
    public void setLastLoginTime(final Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public ConfigToolUser withLastLoginTime(final Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        return this;
    }

    @JsonIgnore
    @Null(message = "{Y862}, {createdBy}")
    @JsonProperty("createdBy")
    public String getCreatedBy() {
        return createdBy;
    }

    @JsonIgnore
    @JsonProperty("createdBy")
    public void setCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
    }

    public ConfigToolUser withCreatedBy(final String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    @JsonIgnore
    @Null(message = "{Y862}, {modifiedBy}")
    @JsonProperty("modifiedBy")
    public String getModifiedBy() {
        return modifiedBy;
    }

    @JsonIgnore
    @JsonProperty("modifiedBy")
    public void setModifiedBy(final String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public ConfigToolUser withModifiedBy(final String modifiedBy) {
        this.modifiedBy = modifiedBy;
        return this;
    }

    // Returns the map itself; Jackson writes each entry as a top-level key beside the mapped
    // properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        // Jackson calls this once for each unmapped JSON key; a repeated name overwrites the
        // earlier value.
        this.additionalProperties.put(name, value);
    }

    public ConfigToolUser withAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        // Prints most fields but leaves out email, isSuperAdmin and configMeta.
        return new ToStringBuilder(this).append("id", id).append("firstName", firstName).append("lastName", lastName)
                .append("isEnabled", isEnabled).append("isAdmin", isAdmin).append("allowedCobrand", allowedCobrand)
                .append("rowCreated", rowCreated).append("rowLastUpdated", rowLastUpdated)
                .append("lastLoginTime", lastLoginTime).append("createdBy", createdBy).append("modifiedBy", modifiedBy)
                .append("additionalProperties", additionalProperties).toString();
    }

    // Equality is by id only, so the hash must be too
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(id).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConfigToolUser)) {
            return false;
        }
        ConfigToolUser rhs = ((ConfigToolUser) other);
        // Compares ids only, so two users that both lack an id count as equal and share a hash
        // code.
        return new EqualsBuilder().append(id, rhs.id).isEquals();
    }

}
