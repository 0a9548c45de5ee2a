/*
 * Maps one document of the config collection to Java and to JSON, with the id as the Mongo _id.
 * Key, value, cobrandId and channelId carry Y851 messages that bean validation raises when they
 * are missing, and key also when it is empty. The enabled and encrypted flags are primitives, so a
 * document without them reads as false. configMeta rides along on responses only, and among the
 * identifying fields only value has a setter.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One config entry of the "config" collection: a key and its value, for all cobrands (cobrandId
 * -1) or one cobrand and channel. An encrypted entry holds EncryptionUtil cipher text.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "config")
public class Config implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @JsonProperty("_id")
    private String id;

    @NotNull(message = "{Y851}, {key}")
    @NotEmpty(message = "{Y851}, {key}")
    @JsonProperty("key")
    private String key;

    /**
     * Only null is rejected, so an empty value is accepted; for an encrypted entry this holds the
     * cipher text, which setValue replaces as a whole.
     */
    @NotNull(message = "{Y851}, {value}")
    @JsonProperty("value")
    private String value;

    /**
     * Required even for shared entries, because the value -1 is what marks an entry as applying to
     * all cobrands.
     */
    @NotNull(message = "{Y851}, {cobrandId}")
    @JsonProperty("cobrandId")
    private Long cobrandId;

    @NotNull(message = "{Y851}, {channelId}")
    @JsonProperty("channelId")
    private Long channelId;

    /**
     * A primitive boolean: when the field is absent from a document or request it is false, so a
     * new entry stays disabled until isEnabled is set.
     */
    @JsonProperty("isEnabled")
    private boolean isEnabled;

    /**
     * No setter is declared, so this flag is set only from a stored document or from incoming
     * JSON.
     */
    @JsonProperty("isEncrypted")
    private boolean isEncrypted;

    @JsonProperty("description")
    private String description;

    @JsonProperty("createdBy")
    private String createdBy;

    @JsonProperty("modifiedBy")
    private String modifiedBy;

    @JsonProperty("rowCreated")
    private Date rowCreated;

    @JsonProperty("rowLastUpdated")
    private Date rowLastUpdated;

    // Attached to responses only; not part of the stored document.
    @Transient
    @JsonProperty("configMeta")
    private List<CobrandConfig> configMeta;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getCobrandId() {
        return cobrandId;
    }

    public Long getChannelId() {
        return channelId;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Date getRowCreated() {
        return rowCreated;
    }

    public void setRowCreated(Date rowCreated) {
        this.rowCreated = rowCreated;
    }

    public Date getRowLastUpdated() {
        return rowLastUpdated;
    }

    public void setRowLastUpdated(Date rowLastUpdated) {
        this.rowLastUpdated = rowLastUpdated;
    }

    public List<CobrandConfig> getConfigMeta() {
        return configMeta;
    }

    public void setConfigMeta(List<CobrandConfig> configMeta) {
        this.configMeta = configMeta;
    }

}
