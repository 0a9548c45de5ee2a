/*
 * Holds notification content as two parallel lists plus a map of extra properties. Jackson writes
 * keys and values by name and spreads each map entry into the same JSON object through the
 * any-getter. Spring Data leaves the map out when storing, because it is marked Transient. The
 * lists have getters only, so they are filled by deserialization or document mapping rather than
 * by callers.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.annotation.Transient;

/**
 * The content of a notification: values paired by index with keys. The additional properties are
 * only built for responses (Api-Version 2.0) and are not stored.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "keys", "values" })
public class Model implements Serializable {

	private static final long serialVersionUID = -3207384733163155916L;

	@JsonProperty("keys")
	private List<String> keys;

	@JsonProperty("values")
	private List<Object> values;

	@Transient
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public List<String> getKeys() {
		return keys;
	}

	public List<Object> getValues() {
		return values;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// A repeated name overwrites the earlier value; the map starts empty, so a model given no
	// extra properties adds nothing to its JSON.
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("keys", keys).append("values", values)
				.append("additionalProperties", additionalProperties).toString();
	}
}
