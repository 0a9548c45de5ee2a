package com.syvitra.insights.common.service.filter;

import com.syvitra.insights.persistence.document.AmountRange;

import java.util.List;

/**
 * Filter attributes to search rule.
 *
 */

public class BoardRuleAttributes 
{
	/**
	 * This is a primitive, so it is false unless setIsIncludeRule(true) is called. Every other
	 * field here is null when unset.
	 */
	private boolean isIncludeRule;
	
	/**
	 * Dates are kept as the strings passed in. Nothing here parses them or checks that fromDate
	 * comes before toDate.
	 */
	private String 				fromDate;
	private String 				toDate;
	private String 				ruleType;
	
	/**
	 * Lists are stored by reference, not copied. Changing the caller's list after build() changes
	 * what these getters return, and callers can also modify the lists they get back.
	 */
	private List<Long>	transactionIdList; 
	private List<Long>	accountIdList;
	private List<Long> 	categoryIdList;
	private List<String>  merchantNameList;
	private List<String> 		merchantTypeList;
	private AmountRange 		amountRange;
	private List<String>		cityList;
	private List<String> 		stateList;
	private String 				transactionDate;
	private List<String> 		baseType;
	


	/**
	 * @param builder the builder holding the rule attributes
	 */
	private BoardRuleAttributes(Builder builder)
	{
		this.isIncludeRule = builder.isIncludeRule;
		this.fromDate = builder.fromDate;
		this.toDate = builder.toDate;
		this.ruleType = builder.ruleType;
		this.transactionIdList = builder.transactionIdList;
		this.accountIdList = builder.accountIdList;
		this.categoryIdList = builder.categoryIdList;
		this.merchantNameList = builder.merchantNameList;
		this.merchantTypeList = builder.merchantTypeList;
		this.amountRange = builder.amountRange;
		this.cityList = builder.cityList;
		this.stateList = builder.stateList;
		this.transactionDate = builder.transactionDate;
		this.baseType = builder.baseType;
	}


	/**
	 * @return boolean value to indicate whether Included rule is existing or not.
	 */
	public boolean isIncludeRule()
	{
		return isIncludeRule;
	}


	/**
	 * @return the fromDate
	 */
	public String getFromDate()
	{
		return fromDate;
	}


	/**
	 * @return the toDate
	 */
	public String getToDate()
	{
		return toDate;
	}


	/**
	 * @return the ruleType
	 */
	public String getRuleType() {
		return ruleType;
	}



	/**
	 * Method to get transactionIdList
	 * @return
	 */
	public List<Long> getTransactionIdList() {			
		return transactionIdList;
	}

	/**
	 * Method to get accountIdList
	 * @return
	 */
	public List<Long> getAccountIdList() {
		return accountIdList;
	}

	/**
	 * Method to get categoryIdList
	 * @return
	 */
	public List<Long> getCategoryIdList() {
		return categoryIdList;
	}

	/**
	 * Method to get merchantNameList
	 * @return
	 */
	public List<String> getMerchantNameList() {
		return merchantNameList;
	}	
	
	/**
	 * Method to get merchantTypeList
	 * @return
	 */
	public List<String> getMerchantTypeList() {
		return merchantTypeList;
	}
	
	/**
	 * Method to get amountRange
	 * @return
	 */
	public AmountRange getAmountRange() {
		return amountRange;
	}
	
	/**
	 * Method to get cityList
	 * @return
	 */
	public List<String> getCityList() {
		return cityList;
	}
	
	/**
	 * Method to get stateList
	 * @return
	 */
	public List<String> getStateList() {
		return stateList;
	}
	
	/**
	 * Method to get transactionDate.
	 * @return
	 */
	public String getTransactionDate() {
		return transactionDate;
	}
	
	/**
	 * Method to get base type.
	 * @return
	 */
	public List<String> getBaseType() {
		return baseType;
	}
	
	
	
	/**
	 * @param baseType the baseType to set
	 */
	public void setBaseType(List<String> baseType) {
		// baseType is the only field that can be replaced after build(). All other fields are
		// fixed once the builder has produced the object.
		this.baseType = baseType;
	}


	/**
	 * Setters return the builder for chaining and accept null or empty lists without checking.
	 * build() takes whatever references the builder holds at that moment.
	 */
	public static class Builder
	{

		private boolean isIncludeRule;
		private String 				fromDate;
		private String 				toDate;
		private String 				ruleType;
		
		private List<Long>	transactionIdList; 
		private List<Long>	accountIdList;
		private List<Long> 	categoryIdList;
		private List<String>  merchantNameList;
		private List<String> merchantTypeList;
		private AmountRange amountRange;
		private List<String> cityList;
		private List<String>		stateList;
		private String				transactionDate;
		private List<String> 		baseType;	

		/**
		 * @param includeRule
		 * @return the builder
		 */
		public Builder setIsIncludeRule(boolean includeRule)
		{
			isIncludeRule = includeRule;
			return this;
		}


		/**
		 * @param fromDate
		 * @return the builder
		 */
		public Builder setFromDate(String fromDate)
		{
			this.fromDate = fromDate;
			return this;
		}

		/**
		 * @param toDate
		 * @return the builder
		 */
		public Builder setToDate(String toDate)
		{
			this.toDate = toDate;
			return this;
		}

		/**
		 * @param ruleType the ruleType to set
		 */
		public Builder setRuleType(String ruleType) {
			this.ruleType = ruleType;
			return this;
		}
		
		

		public Builder setTransactionIdList(List<Long> transactionIdList) {
			this.transactionIdList = transactionIdList;
			return this;
		}
		
		
		public Builder setAccountIdList(List<Long> accountIdList) {
			this.accountIdList = accountIdList;
			return this;
		}
		
		public Builder setCategoryIdList(List<Long> categoryIdList) {
			this.categoryIdList = categoryIdList;
			return this;
		}
		
		public Builder setMerchantNameList (List<String> merchantNameList) {
			this.merchantNameList = merchantNameList;
			return this;
		}
		
		public Builder setMerchantTypeList(List<String> merchantTypeList) {
			this.merchantTypeList = merchantTypeList;
			return this;
		}
		
		public Builder setAmountRange (AmountRange amountRange) {
			this.amountRange = amountRange;
			return this;
		}
		
		public Builder setCityList (List<String> cityList) {
			this.cityList = cityList;
			return this;
		}
		
		public Builder setStateList (List<String> stateList) {
			this.stateList = stateList;
			return this;
		}
		
		public Builder setTransactionDate(String transactionDate) {
			this.transactionDate = transactionDate;
			return this;
		}
		
		public Builder setBaseType (List<String> baseType) {
			this.baseType = baseType;
			return this;
		}


		/**
		 * @return the BoardRuleAttributes
		 */
		public BoardRuleAttributes build()
		{
			// Each call returns a new instance, but instances built from the same builder share
			// the same list objects.
			return new BoardRuleAttributes(this);
		}

	}



}
