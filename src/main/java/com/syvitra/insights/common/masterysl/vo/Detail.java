/*
 * Holds one dated entry of Money figures (a budget plus debit, credit and net totals), a
 * transaction count and a list of links, as a Jackson-mapped value object. When reading JSON,
 * Jackson fills it through the annotated setters. When writing, it reads the getters, emits keys
 * in the declared order and skips any that are null. JSON keys with no matching property go into a
 * side map and are written back out, so unknown data survives a read-then-write round trip.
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
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "date",
    "budget",
    "debitTotal",
    "creditTotal",
    "netTotal",
    "transactionCount"
})
public class Detail implements Serializable
{

    // Fixed so a recompiled class can still read instances serialized earlier; without it the JVM
    // derives a UID from the class shape, and any field change would make old data unreadable.
    private static final long serialVersionUID = 6919347056280814598L;
    // Kept as a plain string, so whatever date format arrives in the JSON passes through unparsed.
    @JsonProperty("date")
    private String date;
    @JsonProperty("budget")
    private Money budget;
    @JsonProperty("creditTotal")
    private Money creditTotal;
    @JsonProperty("netTotal")
    private Money netTotal;
    @JsonProperty("debitTotal")
    private Money debitTotal;
    // A boxed Integer, so an unknown count stays null and is left out of the output instead of
    // being written as 0.
    @JsonProperty("transactionCount")
    private Integer transactionCount;

	// Not named in the property order, so Jackson writes it after the listed keys.
	@JsonProperty("link")
    private List<Link> link;

	// Ignored as a property so that its entries, not a key named additionalProperties, appear in
	// the JSON; it is created up front so the any-setter never finds it null.
	@JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public List<Link> getLink()
    {
        return link;
    }

	@JsonProperty("link")
    public void setLink( List<Link> link )
    {
        this.link = link;
    }
	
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
     * @return The budget
     */
    public Money getBudget() {
		return budget;
	}

    /**
     * 
     * @param budget The budget
     */
	public void setBudget(Money budget) {
		this.budget = budget;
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

    // Returns the live map, so changes a caller makes show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key that has no matching property; a repeated key
    // overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    /**
     * @return the transactionCount
     */
    @JsonProperty("transactionCount")
    public Integer getTransactionCount()
    {
        return transactionCount;
    }

    /**
     * @param transactionCount the transactionCount to set
     */
    @JsonProperty("transactionCount")
    public void setTransactionCount(Integer transactionCount)
    {
        this.transactionCount = transactionCount;
    }

    // Prints the date, the three totals and the extra map; budget, link and transactionCount are
    // not included.
    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("date", date)
            .append("creditTotal", creditTotal).append("netTotal", netTotal)
            .append("debitTotal", debitTotal)
            .append("additionalProperties", additionalProperties).toString();
    }

}
