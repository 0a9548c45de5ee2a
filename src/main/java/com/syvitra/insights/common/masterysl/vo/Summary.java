/*
 * Carries one dated summary of Money totals (credit, debit and net) and a remaining amount, mapped
 * to and from JSON by Jackson through its annotated fields and accessors. Null fields are omitted
 * on output, and keys follow the declared order with date first and remaining last. Any
 * unrecognized JSON keys are collected into a side map and emitted again when the object is
 * written.
 */
package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.Money;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "date",
    "creditTotal",
    "debitTotal",
    "netTotal",
    "remaining"
})
public class Summary implements Serializable
{

    // Fixed so a recompiled class still reads previously serialized instances; the check is made
    // per class, so sharing a value with another class has no effect.
    private static final long serialVersionUID = 6919347056280814598L;
    @JsonProperty("date")
    private String date;
    @JsonProperty("creditTotal")
    private Money creditTotal;
    @JsonProperty("netTotal")
    private Money netTotal;
    @JsonProperty("debitTotal")
    private Money debitTotal;
    // Mapped through this field annotation; the getter and setter below carry none, and Jackson
    // links them to this property by name.
    @JsonProperty("remaining")
    private Money remaining;
    
    // Excluded as a property so its contents are flattened into the JSON object; initialized
    // eagerly because the any-setter writes into it directly.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return The date
     */
    @JsonProperty("date")
    public String getDate()
    {
        return date;
    }

    /**
     * 
     * @param date The date
     */
    @JsonProperty("date")
    public void setDate(String date)
    {
        this.date = date;
    }

    /**
     * 
     * @return The creditTotal
     */
    @JsonProperty("creditTotal")
    public Money getCreditTotal()
    {
        return creditTotal;
    }

    /**
     * 
     * @param creditTotal The creditTotal
     */
    @JsonProperty("creditTotal")
    public void setCreditTotal(Money creditTotal)
    {
        this.creditTotal = creditTotal;
    }

    /**
     * 
     * @return The netTotal
     */
    @JsonProperty("netTotal")
    public Money getNetTotal()
    {
        return netTotal;
    }

    /**
     * 
     * @param netTotal The netTotal
     */
    @JsonProperty("netTotal")
    public void setNetTotal(Money netTotal)
    {
        this.netTotal = netTotal;
    }

    /**
     * 
     * @return The debitTotal
     */
    @JsonProperty("debitTotal")
    public Money getDebitTotal()
    {
        return debitTotal;
    }

    /**
     * 
     * @param debitTotal The debitTotal
     */
    @JsonProperty("debitTotal")
    public void setDebitTotal(Money debitTotal)
    {
        this.debitTotal = debitTotal;
    }

    // Hands out the backing map itself, so entries a caller adds are serialized as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    // Receives every JSON key Jackson cannot bind; because this is a HashMap, a repeated key keeps
    // the last value and the output order of these keys is not fixed.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    /**
     * @return the remaining
     */
    public Money getRemaining()
    {
        return remaining;
    }

    /**
     * @param remaining the remaining to set
     */
    public void setRemaining(Money remaining)
    {
        this.remaining = remaining;
    }

    // Includes every mapped field and the extra map.
    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("date", date)
            .append("creditTotal", creditTotal).append("netTotal", netTotal)
            .append("debitTotal", debitTotal).append("remaining", remaining)
            .append("additionalProperties", additionalProperties).toString();
    }

}
