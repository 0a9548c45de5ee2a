package com.syvitra.insights.common.builder;

/**
 * Describes a sort as an attribute name plus a direction, created through the nested Builder.
 * Because the direction is a primitive boolean, a builder that never calls isAscendingOrder yields
 * false, meaning not ascending.
 */
public class SortFilter {

	private boolean isAscendingOrder;
	private String attributeName;

	public boolean isAscendingOrder() {
		return isAscendingOrder;
	}

	public void setAscendingOrder(boolean isAscendingOrder) {
		this.isAscendingOrder = isAscendingOrder;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	private SortFilter(Builder builder) {
		this.isAscendingOrder = builder.isAscendingOrder;
		this.attributeName=builder.attributeName;
	}

	public static class Builder {

		private boolean isAscendingOrder;
		private String attributeName;

		/**
		 * Despite the is-prefix, this sets the flag and returns the builder for chaining.
		 */
		public Builder isAscendingOrder(boolean isAscendingOrder) {
			this.isAscendingOrder = isAscendingOrder;
			return this;
		}
		
		public Builder setAttributeName(String attribute) {
			this.attributeName =  attribute ;
			return this;
		}

		public SortFilter build() {
			return new SortFilter(this);
		}

	}

}
