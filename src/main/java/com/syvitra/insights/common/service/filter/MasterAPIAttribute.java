/*
 * Holds the full set of query parameters for one request: member and board identifiers, a date
 * window, merchant, category, account, location and amount filters, grouping, paging via skip and
 * top, ordering, and an interval. Callers chain Builder setters and then call build(), whose
 * private constructor copies every builder field into a new instance. Some fields (interval, both
 * dates, groupBy, categoryType, detailCategoryId, amountRange, city, state) keep public setters on
 * the built object, so code downstream can adjust those after construction while the rest stay
 * fixed.
 */
package com.syvitra.insights.common.service.filter;

import com.syvitra.insights.common.enums.ServiceType;
import com.syvitra.insights.persistence.document.AmountRange;

import java.util.List;

public class MasterAPIAttribute {

	private Long   cobrandId;
	private Long   memId;
	private String boardId;
	private String fromDate;
	private String toDate;
	private String[] merchantNames;
	private Long[] categoryIds;
	private String[] categoryType;
	private String groupBy;
	private String[] containers;
	/**
	 * skip and top are boxed Integers left null when never set, so readers must null-check before
	 * unboxing, or unboxing throws NullPointerException.
	 */
	private Integer skip;
	private Integer top;
	private String[] merchantTypes;
	/**
	 * Primitive boolean, so it is false unless the builder's setBoardAPIInvoked(true) was called;
	 * the built object has no setter for it.
	 */
	private boolean isBoardAPIInvoked;
	private String[] sourceType;
	private List<Long> accountIds;
	private String[] baseType;
	private Long[] excludeCategoryIds;
	private ServiceType serviceType;
	private String insightName;
	private String order;
	private String orderBy;
	private AmountRange amountRange;
	private String[] city;
	private String[] state;
	private String interval;
	private Long[] detailCategoryId;

	
	public String getInterval() {
		return interval;
	}

	/**
	 * Changes only this instance; the Builder that produced it and other instances built from it
	 * keep their own interval value.
	 */
	public void setInterval(String interval) {
		this.interval = interval;
	}


	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String[] getCategoryType() {
		return categoryType;
	}

	public String[] getContainers() {
		return containers;
	}

	public Long[] getDetailCategoryId() {
		return detailCategoryId;
	}

	public void setDetailCategoryId(Long[] detailCategoryId) {
		this.detailCategoryId = detailCategoryId;
	}

	/**
	 * Only build() calls this. Array and List fields are assigned by reference, not copied, so the
	 * builder and every instance it builds share those same arrays; writing an element, e.g.
	 * categoryIds[0] = 5L, after build() is seen through both. Reassigning a field through a
	 * setter on either side does not affect the other.
	 */
	private MasterAPIAttribute(Builder builder) {
		
		this.cobrandId = builder.cobrandId;
		this.memId = builder.memId;
		this.boardId = builder.boardId;
		this.fromDate = builder.fromDate;
		this.toDate = builder.toDate;
		this.merchantNames = builder.merchantNames;
		this.categoryIds = builder.categoryIds;
		this.categoryType = builder.categoryType;
		this.groupBy = builder.groupBy;
		this.skip = builder.skip;
		this.top = builder.top;
		this.merchantTypes = builder.merchantTypes;
		this.isBoardAPIInvoked = builder.isBoardAPIInvoked;
		this.sourceType = builder.sourceType;
		this.accountIds = builder.accountIds;
		this.containers = builder.containers;
		this.baseType = builder.baseType;
		this.excludeCategoryIds = builder.excludeCategoryIds;
		this.serviceType = builder.serviceType;
		this.insightName = builder.insightName;
		this.order = builder.order;
		this.orderBy = builder.orderBy;
		this.amountRange = builder.amountRange;
		this.city = builder.city;
		this.state = builder.state;
		this.interval = builder.interval;
		this.detailCategoryId = builder.detailCategoryId;

	}

	public Long getCobrandId() {
		return cobrandId;
	}

	public Long getMemId() {
		return memId;
	}

	public String getBoardId() {
		return boardId;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getToDate() {
		return toDate;
	}


	public String[] getMerchantNames() {
		return merchantNames;
	}

	public Long[] getCategoryIds() {
		return categoryIds;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public Integer getSkip() {
		return skip;
	}

	public Integer getTop() 
	{
		return top;
	}

	public String[] getMerchantTypes() {
		return merchantTypes;
	}

	public boolean isBoardAPIInvoked() {
		return isBoardAPIInvoked;
	}

	public String[] getSourceType() {
		return sourceType;
	}

	public List<Long> getAccountIds() {
		return accountIds;
	}
	
	public String[] getBaseType() {
		return baseType;
	}

	public Long[] getExcludeCategoryIds() {
		return excludeCategoryIds;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public String getInsightName() {
		return insightName;
	}

	public String getOrder() {
		return order;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public AmountRange getAmountRange() {
		return amountRange;
	}

	public void setAmountRange(AmountRange amountRange) {
		this.amountRange = amountRange;
	}

	public String[] getCity() {
		return city;
	}

	public void setCity(String[] city) {
		this.city = city;
	}

	public String[] getState() {
		return state;
	}

	public void setState(String[] state) {
		this.state = state;
	}


	/**
	 * Replaces the built object's categoryType array reference; it does not touch the builder,
	 * whose getCategoryType still returns the array it was given.
	 */
	public void setCategoryType(String[] categoryType) {
		this.categoryType = categoryType;
	}

	/**
	 * Mutable accumulator; every setter returns this so calls chain, and the same builder can call
	 * build() repeatedly, each time producing a new MasterAPIAttribute with its values at that
	 * moment. Fields never set stay null, except isBoardAPIInvoked, which stays false.
	 */
	public static class Builder {

		private Long   cobrandId;
		private Long   memId;
		private String boardId;
		private String fromDate;
		private String toDate;
		private String[] merchantNames;
		private Long[] categoryIds;
		private String groupBy;
		private String[] categoryType;
		private String[] containers;
		private Integer skip;
		private Integer top;
		private String[] merchantTypes;
		private boolean isBoardAPIInvoked;
		private String[] sourceType;
		private List<Long> accountIds;
		private String[]	baseType;
		private Long[] excludeCategoryIds;
		private ServiceType serviceType;
		private String insightName;
		private String order;
		private String orderBy;
		private AmountRange amountRange;
		private String[] city;
		private String[] state;
		private String interval;
		private Long[] detailCategoryId;

		/**
		 * Returns MasterAPIAttribute.Builder, which is the same type as Builder, so this chains
		 * like the other setters.
		 */
		public MasterAPIAttribute.Builder setDetailCategoryId(Long[] detailCategoryId) {
			this.detailCategoryId = detailCategoryId;
			return this;
		}

		public MasterAPIAttribute.Builder setInterval(String interval) {
			this.interval = interval;
			return this;
		}

		public Builder setCategoryType(String[] categoryType)
		{
			this.categoryType = categoryType;
			return this;
		}

		public Builder setCobrandId (Long cobrandId) {
			this.cobrandId = cobrandId;
			return this;
		}

		public Builder setMemId(Long memId) {
			this.memId = memId;
			return this;
		}

		public Builder setBoardId(String boardId) {
			this.boardId = boardId;
			return this;
		}

		public Builder setFromDate(String fromDate) {
			this.fromDate = fromDate;
			return this;
		}

		public Builder setToDate(String toDate) {
			this.toDate = toDate;
			return this;
		}

		public Builder setMerchantNames(String[] merchantNames) {
			this.merchantNames = merchantNames;
			return this;
		}

		public Builder setCategoryIds(Long[] categoryIds) {
			this.categoryIds = categoryIds;
			return this;
		}

		public Builder setGroupBy (String groupBy) {
			this.groupBy = groupBy;
			return this;
		}

		public Builder setSkip(Integer skip) {
			this.skip = skip;
			return this;
		}

		public Builder setTop(Integer top) {
			this.top = top;
			return this;
		}

		public Builder setMerchantTypes(String[] merchantTypes) {
			this.merchantTypes = merchantTypes;
			return this;
		}

		public Builder setBoardAPIInvoked(boolean boardAPIInvoked) {
			this.isBoardAPIInvoked = boardAPIInvoked;
			return this;
		}

		public Builder setSourceType(String[] sourceType) {
			this.sourceType = sourceType;
			return this;
		}

		/**
		 * The list is kept as given, so null stays null and an empty list stays empty; no default
		 * list is created.
		 */
		public Builder setAccountIds(List<Long> accountIds) {
			this.accountIds = accountIds;
			return this;
		}
		
		/**
		 * The builder exposes a few getters (categoryType, containers, amountRange, city, state)
		 * so callers can inspect values already set before calling build(); they return the stored
		 * array or object itself.
		 */
		public String[] getCategoryType() {
			return categoryType;
		}

		public String[] getContainers() {
			return containers;
		}
		/**
		 * @param containers the containers to set
		 */
		public Builder setContainers(String[] containers) {
			this.containers = containers;
			return this;
		}

		public Builder setBaseType(String[] baseType)
		{
			this.baseType = baseType;
			return this;			
		}

		public Builder setExcludeCategoryIds(Long[] excludeCategoryIds) {
			this.excludeCategoryIds = excludeCategoryIds;
			return this;
		}

		public Builder setServiceType(ServiceType serviceType) {
			this.serviceType = serviceType;
			return this;
		}

		public Builder setInsightName(String insightName) {
			this.insightName = insightName;
			return this;
		}
		
		public Builder setOrder(String order) {
			this.order = order;
			return this;
		}
		
		public Builder setOrderBy(String orderBy) {
			this.orderBy = orderBy;
			return this;
		}
		
		/**
		 * Each call creates a fresh instance; calling setters afterwards affects only later
		 * build() results, apart from array contents shared as described on the constructor.
		 */
		public MasterAPIAttribute build() {
			return new MasterAPIAttribute(this);
		}

		public AmountRange getAmountRange() {
			return amountRange;
		}

		public Builder setAmountRange(AmountRange amountRange) {
			this.amountRange = amountRange;
			return this;
		}

		public String[] getCity() {
			return city;
		}

		public Builder setCity(String[] city) {
			this.city = city;
			return this;
		}

		public String[] getState() {
			return state;
		}

		public Builder setState(String[] state) {
			this.state = state;
			return this;
		}
	}
	
}
