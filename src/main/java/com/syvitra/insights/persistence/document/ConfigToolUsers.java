/*
 * Wraps a list of users together with cobrand metadata in one serializable object for JSON, with
 * the list under the key users and the metadata under configMeta. Both lists are stored and
 * returned by reference, and configMeta starts out null.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public final class ConfigToolUsers implements Serializable {

    private static final long serialVersionUID = -4017205588731262667L;

    @JsonProperty("users")
    private List<ConfigToolUser> configToolUsers;

    @JsonProperty("configMeta")
    private List<CobrandConfig> configMeta = null;

    @JsonProperty("users")
    public List<ConfigToolUser> getConfigToolUsers() {
        return configToolUsers;
    }

    @JsonProperty("users")
    public void setConfigToolUsers(final List<ConfigToolUser> configToolUsers) {
        this.configToolUsers = configToolUsers;
    }

    @JsonProperty("configMeta")
    public List<CobrandConfig> getConfigMeta() {
        return configMeta;
    }

    @JsonProperty("configMeta")
    public void setConfigMeta(final List<CobrandConfig> configMeta) {
        this.configMeta = configMeta;
    }

}
