/*
 * Holds the criteria for one user-segment lookup: tenant and member ids, an include option passed
 * as a String, and a segment id, set through the chained Builder and read-only once built.
 */
package com.syvitra.insights.common.service.filter;

public class UserSegmentFilter {

	private Long cobrandId ;
	private Long memId ;
	private String includeAnalyticsSegmentData ;
	private String userSegmentId ;
	
	
	/**
	 * Reached only through Builder.build(); copies the four builder fields as they stand, and any
	 * field never set stays null, since the builder gives no defaults.
	 */
	private UserSegmentFilter(Builder builder) {
		this.cobrandId = builder.cobrandId ;
		this.memId = builder.memId ;
		this.includeAnalyticsSegmentData = builder.includeAnalyticsSegmentData ;
		this.userSegmentId = builder.userSegmentId ;
	}	
	
	public Long getCobrandId() {
		return cobrandId;
	}

	public Long getMemId() {
		return memId;
	}

	public String getIncludeAnalyticsSegmentData() {
		return includeAnalyticsSegmentData;
	}

	public String getUserSegmentId() {
		return userSegmentId;
	}
	
	
	public static class Builder {
		
		private Long 	cobrandId ;
		private Long 	memId ;
		private String 	includeAnalyticsSegmentData ;
		private String	userSegmentId ;
		
		public Builder setCobrandId(Long cobrandId) {
			this.cobrandId = cobrandId;
			return this;
		}
		
		public Builder setMemId(Long memId) {
			this.memId = memId;
			return this;
		}
		
		public Builder setIncludeAnalyticsSegmentData(String includeAnalyticsSegmentData) {
			this.includeAnalyticsSegmentData =  includeAnalyticsSegmentData ;
			return this ;
		}
		
		public Builder setUserSegmentId(String userSegmentId) {
			this.userSegmentId = userSegmentId ;
			return this ;
		}
		
		/**
		 * Builds a UserSegmentFilter
		 * @return
		 */
		public UserSegmentFilter build() {
			// Each call returns a new filter, so one builder can produce several filters with
			// differing values.
			return new UserSegmentFilter(this) ;
		}
		
	}

	
}
