/*
 * Holds one recurring-transaction record that Jackson maps to and from JSON and that Java
 * serialization can carry. Several fields have two accessor pairs under different names (orgDesc,
 * desc, transDate, subscription, discretionary and transId), so writing through either name
 * changes the same value. The lock data hangs off initForUpdate, and isOutOfSync reads its flag.
 * getTransType turns the stored string into a TransactionType on each call.
 */
package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;
import java.util.Date;

/**
 * Unknown JSON properties are skipped rather than failing the read, so input may carry fields this
 * class does not declare.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecurringTransaction implements Serializable {
	private static final long serialVersionUID = 9046823021677751961L;
	private String recurringTransactionId;
	/**
	 * transId is boxed, and getTransactionId and getTransId return it as is, so both give null
	 * until an id is set.
	 */
	private Long transId;
	/**
	 * Primitive ids, amounts and counters default to 0 and can't be null, unlike the boxed fields
	 * further down, which stay null until set.
	 */
	private long memId;
	private long cobrandId;
	private long cacheItemId;
	private long itemAccountId;
	private Date transDate;
	/**
	 * amount, avgAmount and lastAmount are separate doubles, and no method here derives one from
	 * another.
	 */
	private double amount;
	private double avgAmount;
	private String orgDesc;
	private String desc;
	private String customDesc;
	private String merchantName;
	/**
	 * Stored as a raw string, so any text is accepted here; getTransType maps it to the enum only
	 * when read.
	 */
	private String transType;
	private int curId;
	private String category;
	private int categoryId;
	private double frequencyInDays;
	private double dateVariance;
	private double dateDiff;
	private double amountVariance;
	/**
	 * subscription and discretionary start as null, so isSubscription, getSubscription and their
	 * discretionary twins can return null rather than false.
	 */
	private Boolean subscription;
	private Boolean discretionary;
	/**
	 * Starts as false rather than null, unlike the other Boolean fields.
	 */
	private Boolean visited = false;
	private String userApproval;
	private Date lastAlertedDate;
	/**
	 * The custom fields sit beside their plain counterparts, and no accessor here falls back from
	 * one to the other.
	 */
	private Double customAmount;
	private Date customTransDate;
	private Integer customCategoryId;
	/**
	 * Separate from transDate; getLastTransactionDate does not read this field.
	 */
	private Date lastTransDate;
	private Date customLastTransDate;
	private int confidenceLevel;
	private Date lastModified;
	private Long meerkatTypeId = null;
	private Long meerkatSubTypeId = null;
	private Long merchantId = null;
	private Long meerkatMerchantId = null;
	private Date startDate;
	private Date customStartDate;
	private double lastAmount;
	private int userEditedFields;
	private Long tagId;
	/**
	 * Lock data whose outOfSync flag drives isOutOfSync; while this is null the record never
	 * reports out of sync.
	 */
	private RecTxnLockData initForUpdate;
	private Long categorizationSourceId;
	private Long categoryLevelId;
	private Long transactionTypeId;

	public long getMemId() {
		return memId;
	}

	public void setMemId(long memId) {
		this.memId = memId;
	}

	public long getCobrandId() {
		return cobrandId;
	}

	public void setCobrandId(long cobrandId) {
		this.cobrandId = cobrandId;
	}

	public long getCacheItemId() {
		return cacheItemId;
	}

	public void setCacheItemId(long cacheItemId) {
		this.cacheItemId = cacheItemId;
	}

	public long getItemAccountId() {
		return itemAccountId;
	}

	public void setItemAccountId(long itemAccountId) {
		this.itemAccountId = itemAccountId;
	}

	/**
	 * Writes orgDesc, the same field setOrgDesc writes, and is hidden from JSON so the property is
	 * not bound through this name.
	 */
	@JsonIgnore
	public void setDescription(String orgDescription) {
		this.orgDesc = orgDescription;
	}

	/**
	 * Exposes orgDesc under the JSON name orgDesc, the same value getOrgDesc returns.
	 */
	@JsonProperty(value = "orgDesc")
	public String getDescription() {
		return orgDesc;
	}

	/**
	 * Alias of getDesc for the desc field, kept out of JSON.
	 */
	@JsonIgnore
	public String getNormalizedDescription() {
		return desc;
	}

	@JsonIgnore
	public void setNormalizedDescription(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns transDate, not lastTransDate, and names it transDate in JSON, so it gives the same
	 * value as getTransDate.
	 */
	@JsonProperty(value = "transDate")
	public Date getLastTransactionDate() {
		return transDate;
	}

	/**
	 * Writes transDate, the same field setTransDate writes.
	 */
	public void setDate(Date transactionDate) {
		this.transDate = transactionDate;
	}

	public void setFrequencyInDays(double frequencyInDays) {
		this.frequencyInDays = frequencyInDays;
	}

	public double getDateVariance() {
		return dateVariance;
	}

	public void setDateVariance(double dateVariance) {
		this.dateVariance = dateVariance;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAvgAmount() {
		return avgAmount;
	}

	public void setAvgAmount(double avgAmount) {
		this.avgAmount = avgAmount;
	}

	public double getAmountVariance() {
		return amountVariance;
	}

	public void setAmountVariance(double amountVariance) {
		this.amountVariance = amountVariance;
	}

	/**
	 * Looks the stored string up in TransactionType's map on each call. "DEBIT" gives DEBIT, but
	 * "debit", any other string or null gives null, since the match is exact and case-sensitive.
	 */
	public TransactionType getTransType() {
		return TransactionType.getValue(transType);
	}

	public void setTransType(String transactionType) {
		this.transType = transactionType;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns the boxed field as is, so unboxing it into a boolean throws a NullPointerException
	 * while it is unset.
	 */
	public Boolean isSubscription() {
		return this.subscription;
	}

	@JsonIgnore
	public void setSubscription(boolean subscription) {
		this.subscription = subscription;
	}

	public Boolean isDiscretionary() {
		return this.discretionary;
	}

	/**
	 * Same split as setSubscription: this primitive overload is hidden from JSON, and the Boolean
	 * overload is bound instead.
	 */
	@JsonIgnore
	public void setDiscretionary(boolean discretionary) {
		this.discretionary = discretionary;
	}

	public String getRecurringTransactionId() {
		return recurringTransactionId;
	}

	public Boolean getVisited() {
		return visited;
	}

	public void setVisited(Boolean visited) {
		this.visited = visited;
	}

	public Long getTagId() {
		return tagId;
	}

	public void setTagId(Long tagId) {
		this.tagId = tagId;
	}

	public void setUserApproval(String userApproval) {
		this.userApproval = userApproval;
	}

	public Date getLastAlertedDate() {
		return lastAlertedDate;
	}

	public void setLastAlertedDate(Date lastAlertedDate) {
		this.lastAlertedDate = lastAlertedDate;
	}

	public Long getTransactionId() {
		return this.transId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public Date getTransDate() {
		return transDate;
	}
	
	public double getFrequencyInDays() {
		return frequencyInDays;
	}

	public void setRecurringTransactionId(String recurringTransactionId) {
		this.recurringTransactionId = recurringTransactionId;
	}

	public String getCustomDesc() {
		return customDesc;
	}

	public Long getTransId() {
		return transId;
	}
	/**
	 * Boxes the primitive into transId, so this setter can only set an id, never clear it;
	 * setTransId(null) clears it.
	 */
	@JsonSetter
	public void setTransactionId(long transId) {
		this.transId = transId;
	}

	public int getCurId() {
		return curId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
 
	public Double getCustomAmount() {
		return customAmount;
	}

	public void setCustomAmount(Double customAmount) {
		this.customAmount = customAmount;
	}

	public Date getCustomTransDate() {
		return customTransDate;
	}

	public void setCustomTransDate(Date customTransDate) {
		this.customTransDate = customTransDate;
	}

	public Integer getCustomCategoryId() {
		return customCategoryId;
	}

	public void setCustomCategoryId(Integer customCategoryId) {
		this.customCategoryId = customCategoryId;
	}
	public Date getLastTransDate() {
		return lastTransDate;
	}

	public void setLastTransDate(Date lastTransDate) {
		this.lastTransDate = lastTransDate;
	}

	public Date getCustomLastTransDate() {
		return customLastTransDate;
	}

	public void setCustomLastTransDate(Date customLastTransDate) {
		this.customLastTransDate = customLastTransDate;
	}

	public int getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(int confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public Long getMeerkatTypeId() {
		return meerkatTypeId;
	}

	public void setMeerkatTypeId(Long meerkatTypeId) {
		this.meerkatTypeId = meerkatTypeId;
	}

	public Long getMeerkatSubTypeId() {
		return meerkatSubTypeId;
	}

	public void setMeerkatSubTypeId(Long meerkatSubTypeId) {
		this.meerkatSubTypeId = meerkatSubTypeId;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getMeerkatMerchantId() {
		return meerkatMerchantId;
	}

	public void setMeerkatMerchantId(Long meerkatMerchantId) {
		this.meerkatMerchantId = meerkatMerchantId;
	}

	/**
	 * Reads the same field as getDescription.
	 */
	public String getOrgDesc() {
		return orgDesc;
	}

	public void setOrgDesc(String orgDesc) {
		this.orgDesc = orgDesc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Same value as isSubscription, including null while unset.
	 */
	public Boolean getSubscription() {
		return subscription;
	}

	/**
	 * Boxed setter bound to JSON; passing null clears the flag, which the primitive overload can't
	 * do.
	 */
	@JsonProperty
	public void setSubscription(Boolean subscription) {
		this.subscription = subscription;
	}

	public Boolean getDiscretionary() {
		return discretionary;
	}

	@JsonProperty
	public void setDiscretionary(Boolean discretionary) {
		this.discretionary = discretionary;
	}

	public String getUserApproval() {
		return userApproval;
	}

	/**
	 * Accepts null, which clears the id that setTransactionId can only set.
	 */
	public void setTransId(Long transId) {
		this.transId = transId;
	}

	public void setTransDate(Date transDate) {
		this.transDate = transDate;
	}

	public void setCustomDesc(String customDesc) {
		this.customDesc = customDesc;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setCurId(int curId) {
		this.curId = curId;
	}
 
	
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public double getLastAmount() {
		return lastAmount;
	}

	public void setLastAmount(double lastAmount) {
		this.lastAmount = lastAmount;
	}

	public int getUserEditedFields() {
		return userEditedFields;
	}

	public void setUserEditedFields(int userEditedFields) {
		this.userEditedFields = userEditedFields;
	}

	public Date getCustomStartDate() {
		return customStartDate;
	}

	public void setCustomStartDate(Date customStartDate) {
		this.customStartDate = customStartDate;
	}

	public RecTxnLockData getInitForUpdate() {
		return initForUpdate;
	}

	public void setInitForUpdate(RecTxnLockData initForUpdate) {
		this.initForUpdate = initForUpdate;
	}
	
	public double getDateDiff() {
		return dateDiff;
	}

	public void setDateDiff(double dateDiff) {
		this.dateDiff = dateDiff;
	}

	/**
	 * Returns true only when initForUpdate is present and its outOfSync is Boolean.TRUE. A null
	 * holder, a null flag or false all give false.
	 */
	public boolean isOutOfSync()
	{
		if(initForUpdate != null && initForUpdate.getOutOfSync() != null && initForUpdate.getOutOfSync().equals(Boolean.TRUE))
		{
			return true;
		}
		return false;
	}

	public Long getCategorizationSourceId() {
		return categorizationSourceId;
	}

	public void setCategorizationSourceId(Long categorizationSourceId) {
		this.categorizationSourceId = categorizationSourceId;
	}

	public Long getCategoryLevelId() {
		return categoryLevelId;
	}

	public void setCategoryLevelId(Long categoryLevelId) {
		this.categoryLevelId = categoryLevelId;
	}

	public Long getTransactionTypeId() {
		return transactionTypeId;
	}

	public void setTransactionTypeId(Long transactionTypeId) {
		this.transactionTypeId = transactionTypeId;
	}

	/**
	 * Package-private inner class, not static, so it can only be created through an enclosing
	 * RecurringTransaction instance. It records a source, a timestamp and the outOfSync flag that
	 * isOutOfSync reads.
	 */
	class RecTxnLockData implements Serializable
	{
		private static final long serialVersionUID = -4695299014829492889L;
		private String source;
		private Date timestamp;
		/**
		 * Boxed, so it has three states, and only TRUE makes the owning record report out of sync.
		 */
		private Boolean outOfSync;
		
		public String getSource() {
			return source;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public Date getTimestamp() {
			return timestamp;
		}
		public void setTimestamp(Date timestamp) {
			this.timestamp = timestamp;
		}
		public Boolean getOutOfSync() {
			return outOfSync;
		}
		public void setOutOfSync(Boolean outOfSync) {
			this.outOfSync = outOfSync;
		}
		
	}

	/**
	 * Returns a fixed string and reads no instance state.
	 */
	public static String test() {
		return "Hello";
	}

}
