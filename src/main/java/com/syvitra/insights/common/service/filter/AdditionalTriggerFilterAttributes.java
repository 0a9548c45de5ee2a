package com.syvitra.insights.common.service.filter;

/**
 *This class is used to combine all the additional filters into one unique term 
 *
 */
public class AdditionalTriggerFilterAttributes {

	/**
	 * The built object has no setters, so these values are fixed once build() runs. Any field not
	 * set on the builder is null.
	 */
	private String	entityId;
	private String 	applicableEntity;
	private String	requestedId;
	private String	triggerCheckKey;
	
	private AdditionalTriggerFilterAttributes(Builder builder) {
		
		this.entityId = builder.entityId;
		this.applicableEntity =  builder.applicableEntity;
		this.requestedId = builder.requestedId;
		this.triggerCheckKey = builder.triggerCheckKey;
	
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
	 * @return the requestedId
	 */
	public String getRequestedId() {
		return requestedId;
	}

	/**
	 * @return the triggerCheckKey
	 */
	public String getTriggerCheckKey() {
		return triggerCheckKey;
	}
	
	
	/**
	 * Setters return the builder so calls can be chained. Nothing is validated, and calling a
	 * setter twice keeps the last value.
	 */
	public static class Builder {
		
		private String	entityId;
		private String 	applicableEntity;
		private String	requestedId;
		private String	triggerCheckKey;
		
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
		 * @param requestedId the requestedId to set
		 */
		public Builder setRequestedId(String requestedId) {
			this.requestedId = requestedId;
			return this;
		}
		/**
		 * @param triggerCheckKey the triggerCheckKey to set
		 */
		public Builder setTriggerCheckKey(String triggerCheckKey) {
			this.triggerCheckKey = triggerCheckKey;
			return this;
		}
		
		public AdditionalTriggerFilterAttributes build() {
			// Each call creates a new instance, so the builder can be reused.
			return new AdditionalTriggerFilterAttributes(this) ;
		}
		
	}
	
}
