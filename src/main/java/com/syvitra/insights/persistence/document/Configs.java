/*
 * Wraps a list of Config entries together with cobrand metadata in one serializable object for
 * JSON, with the metadata under the key configMeta. Both lists are stored and returned by
 * reference, and configMeta starts out null.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public final class Configs implements Serializable {

    private static final long serialVersionUID = -4017205588731262667L;

    @JsonProperty("configs")
    private List<Config> configs;

    @JsonProperty("configMeta")
    private List<CobrandConfig> configMeta = null;

    @JsonProperty("configs")
    public List<Config> getConfigs() {
        return configs;
    }

    @JsonProperty("users")
    public void setConfigs(final List<Config> configs) {
        this.configs = configs;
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
