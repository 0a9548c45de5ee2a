/*
 * Wraps a single TransactionTrends_ under the JSON key transactionTrends, giving the nested shape
 * {"transactionTrends": {...}} without turning on Jackson root wrapping. Unknown sibling keys are
 * kept in a side map and written back out.
 */
package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "transactionTrends"
})
public class TransactionTrends implements Serializable
{
	private static final long serialVersionUID = -7968542616477053148L;
	// This is the same key that TransactionTrends_ declares as its root name, but Jackson applies
	// a root name only when root wrapping is switched on; here the nesting comes from this field
	// instead.
	@JsonProperty("transactionTrends")
    private TransactionTrends_ transactionTrends;
	
	// Flattened into the outer object by the any-getter; initialized so the any-setter can always
	// add to it.
	@JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The transactionTrends
     */
    @JsonProperty("transactionTrends")
    public TransactionTrends_ getTransactionTrends()
    {
        return transactionTrends;
    }

    /**
     * 
     * @param transactionTrends
     *     The transactionTrends
     */
    @JsonProperty("transactionTrends")
    public void setTransactionTrends(TransactionTrends_ transactionTrends)
    {
        this.transactionTrends = transactionTrends;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    // The inner fields come from the nested object's own toString.
    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("transactionTrends",
            transactionTrends).append("additionalProperties", additionalProperties).toString();
    }

}
