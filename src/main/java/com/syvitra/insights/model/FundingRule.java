package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.enums.FrequencyType;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is used to map the data contains within response for Fundingrule
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "goalAccountId", "recurringAmount", "startDate", "endDate", "frequency", "isCompleted",
        "initialAllocationAmount" })
public class FundingRule implements Serializable {

    private static final long serialVersionUID = -2032303766915032549L;

    // Every property is optional and no validation constraints are declared, so any field may be
    // null after reading. NON_NULL leaves null fields out when writing.
    @JsonProperty("id")
    private Long id;

    @JsonProperty("goalAccountId")
    private Long goalAccountId;

    @JsonProperty("recurringAmount")
    private Amount recurringAmount;

    // Date is mutable and is stored by reference in the constructor and setters, so changing the
    // passed Date later changes this rule.
    @JsonProperty("startDate")
    private Date startDate;

    @JsonProperty("endDate")
    private Date endDate;

    @JsonProperty("frequency")
    private FrequencyType frequency;

    // Boolean wrapper, so an absent value is null rather than false; unboxing getIsCompleted() on
    // null throws NullPointerException.
    @JsonProperty("isCompleted")
    private Boolean isCompleted;

    @JsonProperty("initialAllocationAmount")
    private Amount initialAllocationAmount;

    // Jackson builds instances with this constructor; removing it while the eight-argument one
    // exists stops FundingRule being read from JSON.
    public FundingRule() {

    }

    /**
     * @param id
     * @param goalAccountId
     * @param recurringAmount
     * @param startDate
     * @param endDate
     * @param frequency
     * @param isCompleted
     * @param initialAllocationAmount
     */
    public FundingRule(Long id, Long goalAccountId, Amount recurringAmount, Date startDate, Date endDate,
            FrequencyType frequency, Boolean isCompleted, Amount initialAllocationAmount) {

        // No checks are done: amounts, dates and frequency are stored as given, and no order
        // between startDate and endDate is enforced.
        this.id = id;
        this.goalAccountId = goalAccountId;
        this.recurringAmount = recurringAmount;
        this.startDate = startDate;
        this.endDate = endDate;
        this.frequency = frequency;
        this.isCompleted = isCompleted;
        this.initialAllocationAmount = initialAllocationAmount;
    }

    /**
     * To get the Fundingrule id
     * 
     * @return id
     */
    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    /**
     * To set the Fundingrule id
     * 
     * @param id
     */
    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * To get the GoalaccountId
     * 
     * @return goalAccountId
     */
    @JsonProperty("goalAccountId")
    public Long getGoalAccountId() {
        return goalAccountId;
    }

    /**
     * To set the goalAccountId
     * 
     * @param goalAccountId
     */
    @JsonProperty("goalAccountId")
    public void setGoalAccountId(Long goalAccountId) {
        this.goalAccountId = goalAccountId;
    }

    /**
     * To get recurring amount
     * 
     * @return recurringAmount
     */
    @JsonProperty("recurringAmount")
    public Amount getRecurringAmount() {
        return recurringAmount;
    }

    /**
     * To set recurring amount
     * 
     * @param recurringAmount
     */
    @JsonProperty("recurringAmount")
    public void setRecurringAmount(Amount recurringAmount) {
        this.recurringAmount = recurringAmount;
    }

    /**
     * To get Fundingrule start Date
     * 
     * @return startDate
     */
    @JsonProperty("startDate")
    public Date getStartDate() {
        return startDate;
    }

    /**
     * To set Fundingrule startrate
     * 
     * @param startDate
     */
    @JsonProperty("startDate")
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * To get Fundingrule end date
     * 
     * @return endDate
     */
    @JsonProperty("endDate")
    public Date getEndDate() {
        // Returns the stored Date itself, so changes made through it alter this rule.
        return endDate;
    }

    /**
     * To set Fundingrule end date
     * 
     * @param endDate
     */
    @JsonProperty("endDate")
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * To get Fundingrule Frequency Type
     * 
     * @return frequency
     */
    @JsonProperty("frequency")
    public FrequencyType getFrequency() {
        return frequency;
    }

    /**
     * To set Fundingrule Frequency Type
     * 
     * @param frequency
     */
    @JsonProperty("frequency")
    public void setFrequency(FrequencyType frequency) {
        this.frequency = frequency;
    }

    /**
     * To know if Fundingrule is completed
     * 
     * @return isCompleted
     */
    @JsonProperty("isCompleted")
    public Boolean getIsCompleted() {
        return isCompleted;
    }

    /**
     * To set isCompleted Fundingrule
     * 
     * @param isCompleted
     */
    @JsonProperty("isCompleted")
    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    /**
     * To Get InitialAllocationAmount Fundingrule
     * 
     * @return InitialAllocationAmount
     */
    @JsonProperty("initialAllocationAmount")
    public Amount getInitialAllocationAmount() {
        return initialAllocationAmount;
    }

    /**
     * To set the InitialAllocationAmount Fundingrule
     * 
     * @param initialAllocationAmount
     */
    @JsonProperty("initialAllocationAmount")
    public void setInitialAllocationAmount(Amount initialAllocationAmount) {
        this.initialAllocationAmount = initialAllocationAmount;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The label reads Fundingrule, not FundingRule, so log searches must use that spelling.
        StringBuilder builder = new StringBuilder();
        builder.append("Fundingrule [id=");
        builder.append(id);
        builder.append(", goalAccountId=");
        builder.append(goalAccountId);
        builder.append(", recurringAmount=");
        builder.append(recurringAmount);
        builder.append(", startDate=");
        builder.append(startDate);
        builder.append(", endDate=");
        builder.append(endDate);
        builder.append(", frequency=");
        builder.append(frequency);
        builder.append(", isCompleted=");
        builder.append(isCompleted);
        builder.append(", initialAllocationAmount=");
        builder.append(initialAllocationAmount);
        builder.append("]");
        return builder.toString();
    }

}
