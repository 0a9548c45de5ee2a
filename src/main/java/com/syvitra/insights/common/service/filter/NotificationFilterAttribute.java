package com.syvitra.insights.common.service.filter;

import java.util.List;

import org.springframework.data.util.Pair;

/**
 * Notification filter attribute 
 *
 */

public class NotificationFilterAttribute {
	
	private String								entityId;
	private String								applicableEntity;
	/**
	 * The list is kept by reference, not copied, so later changes to the caller's list show
	 * through getExpectedKeyValues(). Null, duplicate or empty entries are not filtered out.
	 */
	private List<Pair<String,String>>			expectedKeyValues;
	
	
	/**
	 * @param builder the builder holding the filter values
	 */
	private NotificationFilterAttribute(Builder builder) {
		this.entityId = builder.entityId;
		this.applicableEntity = builder.applicableEntity;
		this.expectedKeyValues = builder.expectedKeyValues;
	}	
	
	
	/**
	 * @return the entityId
	 */
	public String getEntityId() {
		return entityId;
	}
	/**
	 * @return the applicableEntity
	 */
	public String getApplicableEntity() {
		return applicableEntity;
	}
	
	/**
	 * @return the expectedKeyValues
	 */
	public List<Pair<String, String>> getExpectedKeyValues() {
		return expectedKeyValues;
	}
	

	/**
	 * The built object has no setters. Fields not set on the builder are null.
	 */
	public  static class Builder {
		
		private String								entityId;
		private String								applicableEntity;
		private List<Pair<String,String>>			expectedKeyValues;
		
		/**
		 * @param entityId the entityId to set
		 */
		public Builder setEntityId(String entityId) {
			this.entityId = entityId;
			return this;
		}
		/**
		 * @param applicableEntity the applicableEntity to set
		 */
		public Builder setApplicableEntity(String applicableEntity) {
			this.applicableEntity = applicableEntity;
			return this;
		}
		
		/**
		 * @param expectedKeyValues the expectedKeyValues to set
		 */
		public Builder setExpectedKeyValues(List<Pair<String, String>> expectedKeyValues) {
			this.expectedKeyValues = expectedKeyValues;
			return this;
		}
		
		/**
		 * @return the NotificationFilterAttribute object
		 */
		public NotificationFilterAttribute build() {
			return new NotificationFilterAttribute(this) ;
		}
		
	}

}
