/*
 * Records a login session for the configuration tool as a MongoDB document in collection
 * config_tool_user_session, pairing a normalized email with a JWT string and a creation time. The
 * rowCreated field declares a TTL index with expireAfterSeconds of 666, so MongoDB removes each
 * session once its stored creation time is more than 666 seconds (11 minutes 6 seconds) old. The
 * setters trim the token and trim and lowercase the email, whereas the constructor stores its
 * arguments unchanged. Equality, hashing and toString use only the id.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Null fields are skipped, and the remaining keys are written in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "email", "jwtToken", "rowCreated" })
@Document(collection = "config_tool_user_session")
public class ConfigToolUserSession implements Serializable {

    private static final long serialVersionUID = 7750886789192955744L;

    // A validated payload must leave this null, so a client cannot pick the session id.
    @Id
    @Null(message = "{Y862}, {_id}")
    @JsonProperty("_id")
    private String id;

    // Stored trimmed and lowercased by the setter, then checked for email syntax and a length of 5
    // to 50.
    @NotNull(message = "{Y851}, {email}")
    @NotEmpty(message = "{Y851}, {email}")
    @Email
    @Size(min = 5, max = 50, message = "{Y862}, {email}")
    @JsonProperty("email")
    private String email;

    // The token must be at least 3 characters after trimming, so a shorter token fails validation.
    @NotNull(message = "{Y851}, {jwtToken}")
    @NotEmpty(message = "{Y851}, {jwtToken}")
    @Size(min = 3, message = "{Y801}, {jwtToken}")
    @JsonProperty("jwtToken")
    private String jwtToken;

    // Sessions expire through a TTL index on the creation time
    @JsonIgnore
    @Null(message = "{Y862}, {rowCreated}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowCreated")
    @Field
    @Indexed(name = "rowCreatedFieldIndex", expireAfterSeconds = 666)
    private Date rowCreated;

    /**
     * No args constructor for use in serialization
     *
     */
    public ConfigToolUserSession() {
    }

    // Takes the token before the email, which differs from the field order, and stores each value
    // without the trimming or lowercasing the setters apply.
    public ConfigToolUserSession(final String id, final String jwtToken, final String email, final Date rowCreated) {
        this.id = id;
        this.jwtToken = jwtToken;
        this.email = email;
        this.rowCreated = rowCreated;
    }

    @JsonProperty("_id")
    public String getId() {
        return id;
    }

    @JsonProperty("_id")
    public void setId(final String id) {
        this.id = id;
    }

    public ConfigToolUserSession withId(final String id) {
        this.id = id;
        return this;
    }

    // Repeats the token rules on the getter so they also apply when properties are validated.
    @NotNull
    @NotEmpty
    @Size(min = 3, message = "{Y862}, {jwtToken}")
    @JsonProperty("jwtToken")
    public String getJwtToken() {
        return jwtToken;
    }

    @JsonProperty("jwtToken")
    public void setJwtToken(final String jwtToken) {
        // Trims before storing, so " abc " is kept as "abc", which has 3 characters and meets the
        // minimum length; null stays null.
        this.jwtToken = jwtToken != null ? jwtToken.trim() : jwtToken;
    }

    public ConfigToolUserSession withJwtToken(final String jwtToken) {
        this.jwtToken = jwtToken != null ? jwtToken.trim() : jwtToken;
        return this;
    }

    @JsonIgnore
    @Null(message = "{Y862}, {rowCreated}")
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowCreated")
    public Date getRowCreated() {
        return rowCreated;
    }

    // The TTL countdown runs from this value; MongoDB never expires a document whose rowCreated is
    // missing or is not a date.
    @JsonIgnore
    @CreatedDate
    @Temporal(TemporalType.TIMESTAMP)
    @JsonProperty("rowCreated")
    public void setRowCreated(final Date rowCreated) {
        this.rowCreated = rowCreated;
    }

    public ConfigToolUserSession withRowCreated(final Date rowCreated) {
        this.rowCreated = rowCreated;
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
        // Applies the same trim-and-lowercase rule as the user document, so a session's email
        // matches the stored user's normalized email.
        this.email = email != null ? email.trim().toLowerCase() : email;
    }

    public ConfigToolUserSession withEmail(final String email) {
        this.email = email != null ? email.trim().toLowerCase() : email;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the id, which keeps the token and email out of any output built from
        // toString.
        return new ToStringBuilder(this).append("id", id).toString();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(id).toHashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConfigToolUserSession)) {
            return false;
        }
        ConfigToolUserSession rhs = ((ConfigToolUserSession) other);
        // Compares ids only, so two sessions that both lack an id count as equal.
        return new EqualsBuilder().append(id, rhs.id).isEquals();
    }

}
