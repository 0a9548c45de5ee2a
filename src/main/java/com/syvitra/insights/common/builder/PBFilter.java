/*
 * Carries the query parameters for one request: cobrand and member ids, board, time period,
 * service type, category ids and names, merchant names, duration and a name-to-id category map.
 * The private constructor copies ten builder fields, so instances come from Builder.build(). The
 * date range is the exception: the builder has no slot for it, so it is null on every built filter
 * until setDateRange is called. Cobrand, member, board, time period and date range have outer
 * setters; the other fields are fixed after build.
 */
package com.syvitra.insights.common.builder;

import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.common.enums.Duration;
import com.syvitra.insights.common.enums.ServiceType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PBFilter implements Serializable {

	private static final long serialVersionUID = -7340239914836050073L;

	private Long cobrandId;
	private Long memId;
	private String boardId;
	private String timePeriod;
	private ServiceType serviceType;
	/**
	 * Category ids and category names are held in separate lists; nothing here keeps them aligned
	 * with each other or with the map below.
	 */
	private List<Long> categoryIds;
	private List<String> categoryName;
	private List<String> merchantNames;
	private Duration duration;
	/**
	 * Keyed by category name with the id as value; the reference passed to the builder is stored
	 * as is.
	 */
	private Map<String, Long> categoryNameToIdMap;
	private DateRange dateRange;

	public Long getCobrandId() {
		return cobrandId;
	}

	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

	public Long getMemId() {
		return memId;
	}

	public void setMemId(Long memId) {
		this.memId = memId;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public List<Long> getCategoryIds() {
		return categoryIds;
	}

	public List<String> getMerchantNames() {
		return merchantNames;
	}

	public Duration getDuration() {
		return duration;
	}

	public List<String> getCategoryName() {
		return categoryName;
	}

	public Map<String, Long> getCategoryNameToIdMap() {
		return categoryNameToIdMap;
	}

	public DateRange getDateRange() {
		return dateRange;
	}

	public void setDateRange(DateRange dateRange) {
		this.dateRange = dateRange;
	}

	/**
	 * Assigns every field except dateRange, which stays null here.
	 */
	private PBFilter(Builder builder) {
		this.cobrandId = builder.cobrandId;
		this.memId = builder.memId;
		this.boardId = builder.boardId;
		this.timePeriod = builder.timePeriod;
		this.serviceType = builder.serviceType;
		this.categoryIds = builder.categoryIds;
		this.merchantNames = builder.merchantNames;
		this.duration = builder.duration;
		this.categoryName = builder.categoryName;
		this.categoryNameToIdMap = builder.categoryNameToIdMap;
	}

	/**
	 * Setters chain by returning this, so a filter can be built in one expression; for example,
	 * new Builder().setCobrandId(1L).setMemId(2L).build() gives a filter with those two ids and
	 * every other field null.
	 */
	public static class Builder {
		private Long cobrandId;
		private Long memId;
		private String boardId;
		private String timePeriod;
		private ServiceType serviceType;
		private List<Long> categoryIds;
		private List<String> merchantNames;
		private Duration duration;
		private List<String> categoryName;
		private Map<String, Long> categoryNameToIdMap;

		public Builder setCobrandId(Long cobrandId) {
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

		public Builder setTimePeriod(String timePeriod) {
			this.timePeriod = timePeriod;
			return this;
		}

		public Builder setServiceType(ServiceType serviceType) {
			this.serviceType = serviceType;
			return this;
		}

		public Builder setCategoryIds(List<Long> categoryIds) {
			this.categoryIds = categoryIds;
			return this;
		}

		public Builder setMerchantNames(List<String> merchantNames) {
			this.merchantNames = merchantNames;
			return this;
		}

		public Builder setDuration(Duration duration) {
			this.duration = duration;
			return this;
		}

		public Builder setCategoryName(List<String> categoryName) {
			this.categoryName = categoryName;
			return this;
		}

		public Builder setCategoryNameToIdMap(Map<String, Long> categoryNameToIdMap) {
			this.categoryNameToIdMap = categoryNameToIdMap;
			return this;
		}

		public PBFilter build() {
			return new PBFilter(this);
		}
	}
}
