/*
 * Holds predicted-event filter criteria for one account: an id plus three string fields. Instances
 * come from the nested Builder, whose build() passes itself to the private constructor. Unlike the
 * list-based account filters, the outer class also has public setters, so a built filter can be
 * changed afterwards.
 */
package com.syvitra.insights.common.account.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 
 * Filter criteria for predicted events, built through {@link Builder}.
 *
 */
public class PredictedEventsFilter implements Serializable{

	private Long accountId;
	private String sourceType;
	private String userApprovalStatus;
	private String predictedEventStatus;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getUserApprovalStatus() {
		return userApprovalStatus;
	}

	public void setUserApprovalStatus(String userApprovalStatus) {
		this.userApprovalStatus = userApprovalStatus;
	}

	public String getPrdictedEventStatus() {
		return predictedEventStatus;
	}

	/**
	 * Writes the field read by getPrdictedEventStatus; the getter and the builder setter keep that
	 * spelling, so callers must use it.
	 */
	public void setPredictedEventStatus(String prdictedEventStatus) {
		this.predictedEventStatus = prdictedEventStatus;
	}



	/**
	 * Copies the builder's prdictedEventStatus into predictedEventStatus; any builder field left
	 * unset arrives here as null.
	 */
	private PredictedEventsFilter(Builder builder) {
		this.accountId = builder.accountId;
		this.sourceType = builder.sourceType;
		this.userApprovalStatus = builder.userApprovalStatus;
		this.predictedEventStatus = builder.prdictedEventStatus;
	}

	public static class Builder {
		private Long accountId;
		private String sourceType;
		private String userApprovalStatus;
		private String prdictedEventStatus;

		public Builder setAccountId(Long accountId) {
			this.accountId = accountId;
			return this;
		}

		public Builder setSourceType(String sourceType) {
			this.sourceType = sourceType;
			return this;
		}

		/**
		 * The name has a lower-case u; it sets the value later returned by getUserApprovalStatus.
		 */
		public Builder setuserApprovalStatus(String userApprovalStatus) {
			this.userApprovalStatus = userApprovalStatus;
			return this;
		}

		public Builder setPrdictedEventStatus(String prdictedEventStatus) {
			this.prdictedEventStatus = prdictedEventStatus;
			return this;
		}

		public PredictedEventsFilter build() {
			return new PredictedEventsFilter(this);
		}
	}
	@Override
	public String toString(){
		// Reports all four fields by name, showing null for any value that was never set.
		return new ToStringBuilder(this)
				.append("accountId", accountId)
				.append("sourceType", sourceType)
				.append("userApprovalStatus", userApprovalStatus)
				.append("predictedEventStatus", predictedEventStatus)
				.toString();

	}

}
