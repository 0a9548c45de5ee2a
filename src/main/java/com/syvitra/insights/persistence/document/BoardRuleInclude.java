/*
 * Holds the selectors of one side of a view rule: id lists for transactions, accounts and
 * categories, string lists for category types, merchants, sources, containers, cities and states,
 * and one amount range. Every attribute may be null, and a null one is left out of the JSON. An
 * include part and an exclude part written from the same class therefore show only the attributes
 * each of them sets.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * The attributes of a view rule. The same class holds a rule's include part and its exclude part.
 * sourceType, container and categoryType are filled only while a rule is narrowed to a request.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BoardRuleInclude implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids are held as Long, so they compare by value only against other Long lists, not against
	 * Integer or String ids.
	 */
	private List<Long> transactionId;

	private List<Long> accountId;

	private List<Long> categoryId;

	private List<String> categoryType;

	private List<String> merchantName;

	private List<String> merchantType;

	private List<String> sourceType;

	private List<String> container;

	private List<String> city;

	private List<String> state;

	/**
	 * A single AmountRange rather than a list, so one side of a rule holds at most one range.
	 */
	private AmountRange amountRange;

	/**
	 * The getters hand out the stored list itself, so a caller that adds to it changes this rule;
	 * the setters likewise keep the caller's list without copying.
	 */
	public List<Long> getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(List<Long> transactionId) {
		this.transactionId = transactionId;
	}

	public List<Long> getAccountId() {
		return accountId;
	}

	public void setAccountId(List<Long> accountId) {
		this.accountId = accountId;
	}

	public List<Long> getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(List<Long> categoryId) {
		this.categoryId = categoryId;
	}

	public List<String> getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(List<String> categoryType) {
		this.categoryType = categoryType;
	}

	public List<String> getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(List<String> merchantName) {
		this.merchantName = merchantName;
	}

	public List<String> getMerchantType() {
		return merchantType;
	}

	public void setMerchantType(List<String> merchantType) {
		this.merchantType = merchantType;
	}

	public List<String> getSourceType() {
		return sourceType;
	}

	public void setSourceType(List<String> sourceType) {
		this.sourceType = sourceType;
	}

	public List<String> getContainer() {
		return container;
	}

	public void setContainer(List<String> container) {
		this.container = container;
	}

	public List<String> getCity() {
		return city;
	}

	public void setCity(List<String> city) {
		this.city = city;
	}

	public List<String> getState() {
		return state;
	}

	public void setState(List<String> state) {
		this.state = state;
	}

	public AmountRange getAmountRange() {
		return amountRange;
	}

	public void setAmountRange(AmountRange amountRange) {
		this.amountRange = amountRange;
	}

}
