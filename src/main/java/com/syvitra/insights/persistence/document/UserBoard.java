/*
 * Maps a user's view both to the user_board collection and to its JSON form. Spring Data fills id
 * from _id, and the CreatedDate and LastModifiedDate marks let Spring Data auditing stamp the two
 * row dates on save. Jackson writes the visible fields in the declared order and drops nulls. The
 * nested Budget pairs a Money amount with a budget type string and is embedded in the board
 * document.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A user's view (board): its rules, optional budget and the recommendation it came from.
 * Owner, deletion flag and row dates are kept by the service and hidden from JSON, so a request
 * body cannot set them.
 */
@Document(collection = "user_board")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "description", "recommendationId", "budget", "rule" })
public class UserBoard implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;

	// Neither owner field is read from or written to JSON, so whatever a request sends for them is
	// ignored and the service has to fill both before saving.
	@JsonIgnore
	private Long cobrandId;

	@JsonIgnore
	private Long memId;

	private String name;

	private String description;

	// A Long rather than a long, so a board with no recommendation keeps null and leaves the field
	// out of the JSON instead of showing 0.
	private Long recommendationId;

	private Budget budget;

	// The rules are embedded in the board document; a null list is omitted from JSON, while an
	// empty list is written as [].
	private List<BoardRule> rule;

	// Stored as false on create; the queries match only isDeleted false.
	@JsonIgnore
	private Boolean isDeleted = Boolean.FALSE;

	@JsonIgnore
	@CreatedDate
	private Date rowCreated;

	// Has no accessors, so this value is reached only through field access by the Mongo mapping
	// and auditing, never by other code through this class.
	@JsonIgnore
	@LastModifiedDate
	private Date rowLastUpdated;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getRecommendationId() {
		return recommendationId;
	}

	public void setRecommendationId(Long recommendationId) {
		this.recommendationId = recommendationId;
	}

	public Budget getBudget() {
		return budget;
	}

	public void setBudget(Budget budget) {
		this.budget = budget;
	}

	public List<BoardRule> getRule() {
		return rule;
	}

	public void setRule(List<BoardRule> rule) {
		this.rule = rule;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Date getRowCreated() {
		return rowCreated;
	}

	public void setRowCreated(Date rowCreated) {
		this.rowCreated = rowCreated;
	}

	/**
	 * The view's budget: an amount and a BudgetType name (ONE_TIME or MONTHLY_RECURRING).
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Budget implements Serializable {

		private static final long serialVersionUID = 1L;

		private Money budgetAmount;

		/**
		 * A plain string, so a value that is not one of the budget type names is not refused by
		 * this class.
		 */
		private String budgetType;

		public Money getBudgetAmount() {
			return budgetAmount;
		}

		public void setBudgetAmount(Money budgetAmount) {
			this.budgetAmount = budgetAmount;
		}

		public String getBudgetType() {
			return budgetType;
		}

		public void setBudgetType(String budgetType) {
			this.budgetType = budgetType;
		}

	}

}
