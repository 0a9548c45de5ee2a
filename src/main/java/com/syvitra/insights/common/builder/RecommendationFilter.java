/*
 * Holds the cobrand and member ids for a recommendation lookup. The private constructor means
 * instances come from Builder.build(), which copies both ids. The outer setters still allow either
 * id to be changed afterwards, and an id that is never set stays null.
 */
package com.syvitra.insights.common.builder;

import java.io.Serializable;

public class RecommendationFilter implements Serializable{
	
	private static final long serialVersionUID = -8194270848659621595L;
	
	private Long cobrandId;
	private Long memId;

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

	private RecommendationFilter(Builder builder) {
		this.cobrandId = builder.cobrandId;
		this.memId = builder.memId;
	}
	
	
	public static class Builder {
		private Long cobrandId;
		private Long memId;
		
		
		public Builder setCobrandId(Long cobrandId) {
			this.cobrandId=cobrandId;
			return this;
		}

		public Builder setMemId(Long memId) {
			this.memId=memId;
			return this;
		}

		public RecommendationFilter build() {
			return new RecommendationFilter(this);
		}
	}
}
