package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.enums.CompletionSource;
import com.syvitra.insights.enums.FrequencyType;
import com.syvitra.insights.enums.FundSetupStatus;
import com.syvitra.insights.enums.GoalStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * This class is used to map the data contains within response forGoalData
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "frequency", "startDate", "targetDate", "targetAmount", "actualSaving",
        "expectedSaving", "recurringAmount", "categoryId", "status", "fundSetupStatus", "completionSource",
        "goalaccount", "fundingrule" })
public class GoalData implements Serializable {

    private static final long serialVersionUID = -5191839355010803640L;

    // No constructor is declared, so Jackson uses the compiler's default one. Adding any
    // constructor with arguments removes that default and breaks JSON reading unless a no-argument
    // constructor is added too.
    @JsonProperty("id")
    private Long id;

    // name has no length or blank check; an empty name is kept and written.
    @JsonProperty("name")
    private String name;

    @JsonProperty("frequency")
    private FrequencyType frequency;

    // startDate and targetDate are stored without any order check. Either may be null, and
    // NON_NULL then leaves it out of the JSON.
    @JsonProperty("startDate")
    private Date startDate;

    @JsonProperty("targetDate")
    private Date targetDate;

    // The four Amount fields are independent; nothing here derives expectedSaving or actualSaving
    // from targetAmount, recurringAmount or the dates.
    @JsonProperty("targetAmount")
    private Amount targetAmount;

    @JsonProperty("actualSaving")
    private Amount actualSaving;

    @JsonProperty("expectedSaving")
    private Amount expectedSaving;

    @JsonProperty("recurringAmount")
    private Amount recurringAmount;

    @JsonProperty("categoryId")
    private Long categoryId;

    // status, fundSetupStatus and completionSource are set independently; no combination of them
    // is enforced here.
    @JsonProperty("status")
    private GoalStatus status;

    @JsonProperty("fundSetupStatus")
    private FundSetupStatus fundSetupStatus;

    @JsonProperty("completionSource")
    private CompletionSource completionSource;

    // The JSON key is the lower-case goalaccount while the field is goalAccount. The field,
    // getter, setter and JsonPropertyOrder all use that same key; changing only one would make
    // Jackson treat them as separate properties.
    @JsonProperty("goalaccount")
    private List<GoalAccount> goalAccount;

    // Same pattern as goalaccount: the lower-case key fundingrule is used on the field, the
    // accessors and JsonPropertyOrder.
    @JsonProperty("fundingrule")
    private List<FundingRule> fundingrule;

    /**
     * To get the GoalData id
     * @return the id
     */
    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    /**To set the GoalData id 
     * @param id
     * the id to set
     */
    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * To get the Goaldata name
     * @return the name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * To set the GoalData name
     * @param name
     * the name to set
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * To get the GoalData Frequency Type 
     * @return the frequency
     */
    @JsonProperty("frequency")
    public FrequencyType getFrequency() {
        return frequency;
    }

    /**
     * To set the GoalData Frequency Type 
     * @param frequency
     * the frequency to set
     */
    @JsonProperty("frequency")
    public void setFrequency(FrequencyType frequency) {
        this.frequency = frequency;
    }

    /**
     * To get the GoalData start Date
     * @return the startDate
     */
    @JsonProperty("startDate")
    public Date getStartDate() {
        // Returns the stored Date itself; Date is mutable, so changes made by the caller alter
        // this goal.
        return startDate;
    }

    /**
     * To set the GoalData start Date
     * @param startDate
     * the startDate to set
     */
    @JsonProperty("startDate")
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * To get the GoalData Target Date
     * @return the targetDate
     */
    @JsonProperty("targetDate")
    public Date getTargetDate() {
        return targetDate;
    }

    /**
     * To set the GaolData target Date
     * @param targetDate
     * the targetDate to set
     */
    @JsonProperty("targetDate")
    public void setTargetDate(Date targetDate) {
        this.targetDate = targetDate;
    }

    /**
     * To get the GaolData Target Amount
     * @return the targetAmount
     */
    @JsonProperty("targetAmount")
    public Amount getTargetAmount() {
        return targetAmount;
    }

    /**
     * To set the GaolData target Amount 
     * @param targetAmount
     * the targetAmount to set
     */
    @JsonProperty("targetAmount")
    public void setTargetAmount(Amount targetAmount) {
        this.targetAmount = targetAmount;
    }

    /**
     * To get the GaolData ActualSaving
     * @return the actualSaving
     */
    @JsonProperty("actualSaving")
    public Amount getActualSaving() {
        return actualSaving;
    }

    /**
     * To set the GoalData actualSaving
     *  
     * @param actualSaving
     * the actualSaving to be set
     */
    @JsonProperty("actualSaving")
    public void setActualSaving(Amount actualSaving) {
        this.actualSaving = actualSaving;
    }

    /**
     * To get the GoalData expectedSaving
     * @return the expectedSaving
     */
    @JsonProperty("expectedSaving")
    public Amount getExpectedSaving() {
        return expectedSaving;
    }

    /**
     * To set the GoalData expectedSaving
     *  
     * @param expectedSaving
     * the expectedSaving to be set
     */
    @JsonProperty("expectedSaving")
    public void setExpectedSaving(Amount expectedSaving) {
        this.expectedSaving = expectedSaving;
    }

    /**
     * To get the GoalData recurring Amount
     * @return the recurringAmount
     */
    @JsonProperty("recurringAmount")
    public Amount getRecurringAmount() {
        return recurringAmount;
    }

    /**
     * To set the GoalData Recurring Amount 
     * @param recurringAmount
     * the recurringAmount to be set
     */
    @JsonProperty("recurringAmount")
    public void setRecurringAmount(Amount recurringAmount) {
        this.recurringAmount = recurringAmount;
    }

    /**
     * To get the GaolData CategoryId
     * @return the categoryId
     */
    @JsonProperty("categoryId")
    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * To set the GoalData CategoryId
     * @param categoryId
     * the categoryId to be set
     */
    @JsonProperty("categoryId")
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * To get the GoalData Status
     * @return the status
     */
    @JsonProperty("status")
    public GoalStatus getStatus() {
        return status;
    }

    /**
     * To set the GoalData status
     * @param status
     * the status to be set
     */
    @JsonProperty("status")
    public void setStatus(GoalStatus status) {
        this.status = status;
    }

    /**
     * To get the GoalData fundSetup Status
     * @return the fundSetupStatus
     */
    @JsonProperty("fundSetupStatus")
    public FundSetupStatus getFundSetupStatus() {
        return fundSetupStatus;
    }

    /**
     * To set the GoalData fundSetupStatus
     * @param fundSetupStatus
     * the fundSetupStatus to be set
     */
    @JsonProperty("fundSetupStatus")
    public void setFundSetupStatus(FundSetupStatus fundSetupStatus) {
        this.fundSetupStatus = fundSetupStatus;
    }

    /**
     * To get the Goal Completion Source
     * @return the completionSource
     */
    @JsonProperty("completionSource")
    public CompletionSource getCompletionSource() {
        return completionSource;
    }

    /**
     * To set the GoalData completionSource
     * @param completionSource
     * the completionSource to be set
     */
    @JsonProperty("completionSource")
    public void setCompletionSource(CompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    /**
     * To get the Goalaccount
     * @return the goalAccount
     */
    @JsonProperty("goalaccount")
    public List<GoalAccount> getGoalAccount() {
        // Returns the held list itself, so adding or removing accounts through it changes this
        // goal.
        return goalAccount;
    }

    /**
     * To set the Goalaccount
     * @param goalAccount
     * the goalAccount to be set
     */
    @JsonProperty("goalaccount")
    public void setGoalAccount(List<GoalAccount> goalAccount) {
        // The list reference is kept as given, not copied. A null list leaves the key out of the
        // JSON, while an empty list is still written.
        this.goalAccount = goalAccount;
    }

    /**
     * To get the Fundingrule
     * @return the fundingrule
     */
    @JsonProperty("fundingrule")
    public List<FundingRule> getFundingrule() {
        return fundingrule;
    }

    /**
     * To set the fundingrule
     * @param fundingrule
     * the fundingrule to be set
     */
    @JsonProperty("fundingrule")
    public void setFundingrule(List<FundingRule> fundingrule) {
        // Same storage rule as setGoalAccount: the list is kept by reference and may be null or
        // empty.
        this.fundingrule = fundingrule;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Nested lists print through each GoalAccount and FundingRule toString, so the output
        // grows with the number of accounts and rules.
        StringBuilder builder = new StringBuilder();
        builder.append("GoalData [id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        builder.append(", frequency=");
        builder.append(frequency);
        builder.append(", startDate=");
        builder.append(startDate);
        builder.append(", targetDate=");
        builder.append(targetDate);
        builder.append(", targetAmount=");
        builder.append(targetAmount);
        builder.append(", actualSaving=");
        builder.append(actualSaving);
        builder.append(", expectedSaving=");
        builder.append(expectedSaving);
        builder.append(", recurringAmount=");
        builder.append(recurringAmount);
        builder.append(", categoryId=");
        builder.append(categoryId);
        builder.append(", status=");
        builder.append(status);
        builder.append(", fundSetupStatus=");
        builder.append(fundSetupStatus);
        builder.append(", completionSource=");
        builder.append(completionSource);
        builder.append(", goalAccount=");
        builder.append(goalAccount);
        builder.append(", fundingrule=");
        builder.append(fundingrule);
        builder.append("]");
        return builder.toString();
    }

}
