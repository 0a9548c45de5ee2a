/*
 * Holds trend figures tagged with a type string: credit and debit averages, credit, debit and net
 * totals, an average net total and a count, all Money except the count, plus two lists of
 * breakdown rows. Jackson binds it from JSON and writes it back in the declared key order, leaving
 * out nulls, so lists that were never set stay null and vanish from the output. Its root name
 * applies only under root wrapping; TransactionTrends nests it under the same key explicitly.
 * Unrecognized keys are kept in a side map and re-emitted.
 */
package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.syvitra.insights.persistence.document.Money;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type",
    "creditAverage",
    "debitAverage",
    "debitTotal",
    "creditTotal",
    "netTotal",
    "averageNetTotal",
    "transactionCount",
    "typeSummary"
})
@JsonRootName("transactionTrends")
public class TransactionTrends_ implements Serializable
{

    // Explicit so previously serialized instances stay readable after the class is recompiled.
    private static final long serialVersionUID = 151226863607055260L;
    // A free-form string taken as-is from the JSON; nothing here checks it against a fixed set of
    // values.
    @JsonProperty("type")
    private String type;
    @JsonProperty("creditAverage")
    private Money creditAverage;
    @JsonProperty("debitAverage")
    private Money debitAverage;
    @JsonProperty("creditTotal")
    private Money creditTotal;
    @JsonProperty("debitTotal")
    private Money debitTotal;
    @JsonProperty("netTotal")
    private Money netTotal;
    // Boxed, so a missing count is null and omitted rather than written as 0.
    @JsonProperty("transactionCount")
    private Integer transactionCount;
    // Bound to the lowercase JSON key summary, not typeSummary; each element is a TypeSummary.
    @JsonProperty("summary")
    private List<TypeSummary> typeSummary = null;
    // Bound to the capitalized key Summary; Jackson matches names case-sensitively by default, so
    // summary and Summary land in different lists with different element types.
    @JsonProperty("Summary")
    private List<Summary> Summary = null;
    
    // Declared after the other totals, but written between netTotal and transactionCount because
    // of the property order above.
    @JsonProperty("averageNetTotal")
    private Money averageNetTotal;

    // Collects keys that no property claims; it is ignored itself, so its entries are written at
    // the top level of this object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The type
     */
    @JsonProperty("type")
    public String getType()
    {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    @JsonProperty("type")
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The creditAverage
     */
    @JsonProperty("creditAverage")
    public Money getCreditAverage()
    {
        return creditAverage;
    }

    /**
     * 
     * @param creditAverage
     *     The creditAverage
     */
    @JsonProperty("creditAverage")
    public void setCreditAverage(Money creditAverage)
    {
        this.creditAverage = creditAverage;
    }

    /**
     * 
     * @return
     *     The debitAverage
     */
    @JsonProperty("debitAverage")
    public Money getDebitAverage()
    {
        return debitAverage;
    }

    /**
     * 
     * @param debitAverage
     *     The debitAverage
     */
    @JsonProperty("debitAverage")
    public void setDebitAverage(Money debitAverage)
    {
        this.debitAverage = debitAverage;
    }

    /**
     * 
     * @return
     *     The creditTotal
     */
    @JsonProperty("creditTotal")
    public Money getCreditTotal()
    {
        return creditTotal;
    }

    /**
     * 
     * @param creditTotal
     *     The creditTotal
     */
    @JsonProperty("creditTotal")
    public void setCreditTotal(Money creditTotal)
    {
        this.creditTotal = creditTotal;
    }

    /**
     * 
     * @return
     *     The debitTotal
     */
    @JsonProperty("debitTotal")
    public Money getDebitTotal()
    {
        return debitTotal;
    }

    /**
     * 
     * @param debitTotal
     *     The debitTotal
     */
    @JsonProperty("debitTotal")
    public void setDebitTotal(Money debitTotal)
    {
        this.debitTotal = debitTotal;
    }

    /**
     * 
     * @return
     *     The netTotal
     */
    @JsonProperty("netTotal")
    public Money getNetTotal()
    {
        return netTotal;
    }

    /**
     * 
     * @param netTotal
     *     The netTotal
     */
    @JsonProperty("netTotal")
    public void setNetTotal(Money netTotal)
    {
        this.netTotal = netTotal;
    }

    /**
     * 
     * @return
     *     The typeSummary
     */
    @JsonProperty("summary")
    public List<TypeSummary> getTypeSummary()
    {
        return typeSummary;
    }

    /**
     * 
     * @param typeSummary
     *     The typeSummary
     */
    @JsonProperty("summary")
    public void setTypeSummary(List<TypeSummary> typeSummary)
    {
        this.typeSummary = typeSummary;
    }

    /**
     * @return the summary
     */
    public List<Summary> getSummary()
    {
        return Summary;
    }

    /**
     * @param summary the summary to set
     */
    public void setSummary(List<Summary> summary)
    {
        // Assigns the field named Summary; in List<Summary> the same name means the class, since
        // Java resolves type names and variable names separately.
        Summary = summary;
    }

    // Returns the backing map directly, so edits by a caller change what is serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    // Called once per unmatched JSON key; a later duplicate key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

    /**
     * 
     * @return
     *      The averageNetTotal
     */
    @JsonProperty("averageNetTotal")
    public Money getAverageNetTotal()
    {
        return averageNetTotal;
    }

    /**
     * 
     * @param averageNetTotal
     *      The averageNetTotal
     */
    @JsonProperty("averageNetTotal")
    public void setAverageNetTotal(Money averageNetTotal)
    {
        this.averageNetTotal = averageNetTotal;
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

    // Shows the type, averages, totals, typeSummary and the extra map; the Summary list and
    // transactionCount are not printed.
    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("type", type)
            .append("creditAverage", creditAverage)
            .append("debitAverage", debitAverage)
            .append("creditTotal", creditTotal)
            .append("debitTotal", debitTotal).append("netTotal", netTotal)
            .append("averageNetTotal", averageNetTotal)
            .append("typeSummary", typeSummary)
            .append("additionalProperties", additionalProperties).toString();
    }

}
