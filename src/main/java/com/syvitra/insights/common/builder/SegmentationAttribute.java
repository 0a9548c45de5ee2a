/*
 * Carries a peer-benchmark caller's identity and segment. The identity fields are fixed when the
 * object is built, while requestId, city, state and income stay mutable on the built object.
 */
package com.syvitra.insights.common.builder;

import java.io.Serializable;

/**
 * Who a peer-benchmark call is for (cobrand, member, app, region) and the member's segment.
 * Built through Builder; requestId and the segment (city, state, income) are set afterwards.
 */
public class SegmentationAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * cobrandId, memId, appId and region have only getters, so after build they can differ only in
	 * an object built by another Builder.
	 */
	private Long cobrandId;
	private Long memId;
	private String appId;
	private String region;
	/**
	 * requestId can come from the Builder or from setRequestId, and the setter overwrites whatever
	 * value was built.
	 */
	private String requestId;
	/**
	 * city, state and income have no Builder setters, so they are null until they are set on the
	 * built object.
	 */
	private String city;
	private String state;
	private String income;

	public Long getCobrandId() {
		return cobrandId;
	}

	public Long getMemId() {
		return memId;
	}

	public String getAppId() {
		return appId;
	}

	public String getRegion() {
		return region;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	/**
	 * Copies the builder's five fields and leaves the three segment fields null.
	 */
	private SegmentationAttribute(Builder builder) {
		this.cobrandId = builder.cobrandId;
		this.memId = builder.memId;
		this.appId = builder.appId;
		this.region = builder.region;
		this.requestId = builder.requestId;
	}

	public static class Builder {
		private Long cobrandId;
		private Long memId;
		private String appId;
		private String region;
		private String requestId;

		public Builder setCobrandId(Long cobrandId) {
			this.cobrandId = cobrandId;
			return this;
		}

		public Builder setMemId(Long memId) {
			this.memId = memId;
			return this;
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setRegion(String region) {
			this.region = region;
			return this;
		}

		public Builder setRequestId(String requestId) {
			this.requestId = requestId;
			return this;
		}

		/**
		 * A Builder that was never configured yields an object in which every field is null.
		 */
		public SegmentationAttribute build() {
			return new SegmentationAttribute(this);
		}
	}
}
