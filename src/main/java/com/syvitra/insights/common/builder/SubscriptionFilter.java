/*
 * Bundles the inputs for selecting subscriptions: an applicable entity string, a set of entity
 * ids, a user subscription and a job. Unlike the other filters, its constructor is public, so it
 * can be called with a Builder directly as well as through build(). Every field also has an outer
 * setter, so a built filter stays mutable.
 */
package com.syvitra.insights.common.builder;

import com.syvitra.insights.common.dto.JobDTO;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.io.Serializable;
import java.util.Set;

public class SubscriptionFilter implements Serializable{
	
	private static final long serialVersionUID = -553765351504657347L;
	
	private String applicableEntity;
	
	/**
	 * Exposed as getIds and setIds, and filled from the builder's ids field.
	 */
	private Set<String> allEntityIds;

	/**
	 * Read and written through getUserSubcSubscription and setUserSubcSubscription, and set on the
	 * builder by setUserSubcription.
	 */
	private UserSubscription userSubscription;
	
	private JobDTO jobDTO;
	
	public SubscriptionFilter(Builder builder){
		this.applicableEntity = builder.applicableEntity;
		this.allEntityIds = builder.ids;
		this.userSubscription = builder.userSubcSubscription;
		this.jobDTO = builder.jobDTO;
	}

	
	public String getApplicableEntity() {
		return applicableEntity;
	}

	public void setApplicableEntity(String applicableEntity) {
		this.applicableEntity = applicableEntity;
	}

	public Set<String> getIds() {
		return allEntityIds;
	}

	public void setIds(Set<String> ids) {
		this.allEntityIds = ids;
	}

	public UserSubscription getUserSubcSubscription() {
		return userSubscription;
	}

	public void setUserSubcSubscription(UserSubscription userSubcSubscription) {
		this.userSubscription = userSubcSubscription;
	}


	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public JobDTO getJobDTO() {
		return jobDTO;
	}


	public void setJobDTO(JobDTO jobDTO) {
		this.jobDTO = jobDTO;
	}


	public static class Builder {
		private String applicableEntity;
		private Set<String> ids;
		private UserSubscription userSubcSubscription;
		private JobDTO jobDTO;
		
		public Builder setJobDTO(JobDTO jobDTO){
			this.jobDTO = jobDTO;
			return this;
		}

		public Builder setApplicableEntity(String appicableEntity){
			this.applicableEntity = appicableEntity;
			return this;
		}

		public Builder setIds(Set<String> ids){
			this.ids = ids;
			return this;
		}
		
		public Builder setUserSubcription(UserSubscription userSubcSubscription){
			this.userSubcSubscription = userSubcSubscription;
			return this;
		}

		public SubscriptionFilter build() {
			return new SubscriptionFilter(this);
		}
	}

}
