/*
 * Describes a bank account for JSON output. It reuses the identifying fields, link and transaction
 * list of BasicAccount, and adds three balances and a list of predicted events. The full
 * constructor hands the nine shared values to the superclass and stores the rest here, while the
 * accessors only read or replace fields. Null balances or lists are left out of the JSON.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

/**
 * The order mixes inherited names such as id and basicTransaction with this class's own. Renaming
 * a property here or in BasicAccount must be matched in this list for the property to keep its
 * position.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "providerName",
    "accountName",
    "accountNumber",
    "accountType",
    "isAsset",
    "container",
    "link",
    "availableBalance",
    "currentBalance",
    "balance",
    "basicPredictedEvent",
    "basicTransaction"
})
public class BankAccount
    extends BasicAccount
    implements Serializable
{

	private static final long serialVersionUID = -5184240316949880835L;

	// The three balances are separate Amount objects with no link between them; nothing here keeps
	// them consistent or derives one from another.
	@JsonProperty("availableBalance")
    private Amount availableBalance;
	
	@JsonProperty("currentBalance")
    private Amount currentBalance;
	
	@JsonProperty("balance")
    private Amount balance;
	
	@JsonProperty("basicPredictedEvent")
    private List<BasicPredictedEvent> basicPredictedEvent;
	
	/** 
     * No args constructor for use in serialization
     * 
     */
    public BankAccount() {
        super();
    }

    /**
     * 
     * @param id
     * @param providerName
     * @param accountName
     * @param accountNumber
     * @param accountType
     * @param isAsset
     * @param container
     * @param link
     * @param availableBalance
     * @param currentBalance
     * @param balance
     * @param basicPredictedEvent
     * @param basicTransaction
     */
    public BankAccount(Long id, String providerName, String accountName, String accountNumber, String accountType, Boolean isAsset, String container, Link link, Amount availableBalance, Amount currentBalance, Amount balance, List<BasicPredictedEvent> basicPredictedEvent, List<BasicTransaction> basicTransaction) {
        // Passes the identity fields, link and transactions to BasicAccount in that order. The
        // balances and predicted events are the only state this class keeps itself.
        super(id, providerName, accountName, accountNumber, accountType, isAsset, container, link, basicTransaction);
        this.availableBalance = availableBalance;
        this.currentBalance = currentBalance;
        this.balance = balance;
        this.basicPredictedEvent = basicPredictedEvent;
    }

    
    @JsonProperty("availableBalance")
    public Amount getAvailableBalance() {
		return availableBalance;
	}

    @JsonProperty("availableBalance")
	public void setAvailableBalance(Amount availableBalance) {
		this.availableBalance = availableBalance;
	}

    @JsonProperty("currentBalance")
	public Amount getCurrentBalance() {
		return currentBalance;
	}

    @JsonProperty("currentBalance")
	public void setCurrentBalance(Amount currentBalance) {
		this.currentBalance = currentBalance;
	}

    @JsonProperty("balance")
	public Amount getBalance() {
		return balance;
	}

    @JsonProperty("balance")
	public void setBalance(Amount balance) {
		this.balance = balance;
	}

	@JsonProperty("basicPredictedEvent")
    public List<BasicPredictedEvent> getBasicPredictedEvent() {
        return basicPredictedEvent;
    }

	@JsonProperty("basicPredictedEvent")
    public void setBasicPredictedEvent(List<BasicPredictedEvent> basicPredictedEvent) {
        this.basicPredictedEvent = basicPredictedEvent;
    }

}
