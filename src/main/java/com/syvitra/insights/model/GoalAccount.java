package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.enums.GoalAccountType;

import java.io.Serializable;

/**
 * This class is used to map the data contains within response for GoalAccount
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "type", "initialAllocationAmount", "actualSaving", "expectedSaving" })
public class GoalAccount implements Serializable {

    // Fixed stream version; changing it breaks reading GoalAccount objects serialized earlier.
    private static final long serialVersionUID = -6543538187408874861L;

    // All properties are optional and unvalidated. NON_NULL leaves the null ones out when writing,
    // so readers must cope with missing keys.
    @JsonProperty("id")
    private Long id;

    // type is nullable and unchecked, so any GoalAccountType value, or none, can be stored.
    @JsonProperty("type")
    private GoalAccountType type;

    @JsonProperty("initialAllocationAmount")
    private Amount initialAllocationAmount;

    @JsonProperty("actualSaving")
    private Amount actualSaving;

    @JsonProperty("expectedSaving")
    private Amount expectedSaving;

    // Jackson builds instances with this constructor; removing it while the five-argument one
    // exists stops GoalAccount being read from JSON.
    public GoalAccount() {

    }

    /**
     * @param id
     * @param type
     * @param initialAllocationAmount
     * @param actualSaving
     * @param expectedSaving
     */
    public GoalAccount(Long id, GoalAccountType type, Amount initialAllocationAmount, Amount actualSaving,
            Amount expectedSaving) {
        // Values are stored as given. The three Amount fields are not compared, so actualSaving
        // may exceed expectedSaving, and any of them may be null.
        this.id = id;
        this.type = type;
        this.initialAllocationAmount = initialAllocationAmount;
        this.actualSaving = actualSaving;
        this.expectedSaving = expectedSaving;
    }

    /**
     * To get the GoalAccount id
     * 
     * @return id
     */
    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    /**
     * To set GoalAccount id
     * 
     * @param id
     */
    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * To get the GoalAccount type
     * 
     * @return type
     */
    @JsonProperty("type")
    public GoalAccountType getType() {
        return type;
    }

    /**
     * To set the GoalAccount type
     * 
     * @param type
     */
    @JsonProperty("type")
    public void setType(GoalAccountType type) {
        this.type = type;
    }

    /**
     * To get InitialAllocationAmount GoalAccount
     * 
     * @return initialAllocationAmount
     */
    @JsonProperty("initialAllocationAmount")
    public Amount getInitialAllocationAmount() {
        return initialAllocationAmount;
    }

    /**
     * To set InitialAllocationAmount GoalAccount
     * 
     * @param initialAllocationAmount
     */
    @JsonProperty("initialAllocationAmount")
    public void setInitialAllocationAmount(Amount initialAllocationAmount) {
        this.initialAllocationAmount = initialAllocationAmount;
    }

    /**
     * To get actual Saving GoalAccount
     * 
     * @return actualSaving
     */
    @JsonProperty("actualSaving")
    public Amount getActualSaving() {
        // Returns the stored Amount reference, so changes made through it show up in this account.
        return actualSaving;
    }

    /**
     * To set actualSaving GoalAccount
     * 
     * @param actualSaving
     */
    @JsonProperty("actualSaving")
    public void setActualSaving(Amount actualSaving) {
        this.actualSaving = actualSaving;
    }

    /**
     * To get expectedSaving GoalAccount
     * 
     * @return expectedSaving
     */
    @JsonProperty("expectedSaving")
    public Amount getExpectedSaving() {
        return expectedSaving;
    }

    /**
     * To set expectedSaving GoalAccount
     * 
     * @param expectedSaving
     */
    @JsonProperty("expectedSaving")
    public void setExpectedSaving(Amount expectedSaving) {
        this.expectedSaving = expectedSaving;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GoalAccount [id=");
        builder.append(id);
        builder.append(", type=");
        builder.append(type);
        builder.append(", initialAllocationAmount=");
        builder.append(initialAllocationAmount);
        builder.append(", actualSaving=");
        builder.append(actualSaving);
        builder.append(", expectedSaving=");
        builder.append(expectedSaving);
        builder.append("]");
        return builder.toString();
    }

}
