/*
 * Carries board lookup criteria (tenant and member identifiers, a board id, a BoardInclude option,
 * a rule id and a deleted-rule flag), collected through the nested Builder and fixed at build()
 * time, since the class has only getters.
 */
package com.syvitra.insights.common.service.filter;

import com.syvitra.insights.common.enums.BoardInclude;

public class BoardFilter {

	private Long		cobrandId ;
	private Long 		memId ;
	private String 		boardId ;
	private BoardInclude	include ;
	private String		ruleId ;
	private Boolean		isDeletedRuleIncluded;
	
	/**
	 * Only Builder.build() reaches this private constructor; it copies each builder field, so
	 * later builder calls do not change an already built filter.
	 */
	private BoardFilter(Builder  builder) {
		
		this.cobrandId = builder.cobrandId ;
		this.memId = builder.memId ;
		this.boardId = builder.boardId ;
		this.include = builder.include ;
		this.ruleId = builder.ruleId ;
		this.isDeletedRuleIncluded = builder.isDeletedRuleIncluded;
	}

	public Long getCobrandId() {
		return cobrandId;
	}

	public Long getMemId() {
		return memId;
	}

	public String getBoardId() {
		return boardId;
	}

	public BoardInclude getInclude() {
		return include;
	}

	public String getRuleId() {
		return ruleId;
	}

	public Boolean getIsDeletedRuleIncluded() {
		return isDeletedRuleIncluded;
	}
	
	public static class Builder {

		private Long 	cobrandId ;
		private Long 	memId ;
		private String 	boardId ;
		private BoardInclude	include ;
		private String	ruleId ;
		/**
		 * Starts as false, so a filter built without calling setIsDeletedRuleIncluded reports
		 * false rather than null; passing null to the setter still yields null.
		 */
		private Boolean 	isDeletedRuleIncluded = false;
		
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
		
		public Builder setInclude(BoardInclude include) {
			this.include = include;
			return this;
		}
		
		public Builder setRuleId(String ruleId) {
			this.ruleId = ruleId;
			return this;
		}
		
		public Builder setIsDeletedRuleIncluded(Boolean isDeletedRuleIncluded) {
			this.isDeletedRuleIncluded = isDeletedRuleIncluded;
			return this;
		}
		
		/**
		 * Get the board filter object.
		 * @return the board filter object
		 */
		public BoardFilter build() {
			return new BoardFilter(this);
		}

	}
}
