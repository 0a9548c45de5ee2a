/*
 * Holds the filter lists of one peer summary call. It is created once through the nested Builder,
 * and afterwards only its list setters change it. cobrandId can be set only through the Builder
 * and has no getter, so nothing outside the class can read it.
 */
package com.syvitra.insights.common.builder;

import java.io.Serializable;
import java.util.List;

/**
 * The categories or merchants of one peer-benchmark summary call. Built through Builder; the
 * lists are replaced page by page while a paginated answer is read.
 */
public class PeerDataFilterAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long cobrandId;
	private List<String> categoryNames;
	private List<String> merchantNames;

	public List<String> getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(List<String> categoryNames) {
		this.categoryNames = categoryNames;
	}

	public List<String> getMerchantNames() {
		return merchantNames;
	}

	public void setMerchantNames(List<String> merchantNames) {
		this.merchantNames = merchantNames;
	}

	/**
	 * Copies the builder's list references, not the lists themselves, so later changes to a list
	 * given to the Builder also show up in this object.
	 */
	private PeerDataFilterAttribute(Builder builder) {
		this.cobrandId = builder.cobrandId;
		this.categoryNames = builder.categoryNames;
		this.merchantNames = builder.merchantNames;
	}

	/**
	 * Each setter returns the same builder so calls can be chained; build may be called more than
	 * once, and every result is a new object sharing the same lists.
	 */
	public static class Builder {
		private Long cobrandId;
		private List<String> categoryNames;
		private List<String> merchantNames;

		public Builder setCobrandId(Long cobrandId) {
			this.cobrandId = cobrandId;
			return this;
		}

		public Builder setCategoryNames(List<String> categoryNames) {
			this.categoryNames = categoryNames;
			return this;
		}

		public Builder setMerchantNames(List<String> merchantNames) {
			this.merchantNames = merchantNames;
			return this;
		}

		public PeerDataFilterAttribute build() {
			return new PeerDataFilterAttribute(this);
		}
	}
}
