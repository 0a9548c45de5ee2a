package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * One rule of a view: either an include or an exclude part, with the rule type (INCOME or
 * EXPENSE) and, for include rules, a date range in "yyyy-MM-dd'T'HH:mm:ss". A deleted rule stays
 * stored with isDeleted set; the flag is not read from or written to JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BoardRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String type;

	private String fromDate;

	private String toDate;

	private List<String> baseType;

	private BoardRuleInclude include;

	private BoardRuleInclude exclude;

	@JsonIgnore
	private Boolean isDeleted = Boolean.FALSE;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public List<String> getBaseType() {
		return baseType;
	}

	public void setBaseType(List<String> baseType) {
		this.baseType = baseType;
	}

	public BoardRuleInclude getInclude() {
		return include;
	}

	public void setInclude(BoardRuleInclude include) {
		this.include = include;
	}

	public BoardRuleInclude getExclude() {
		return exclude;
	}

	public void setExclude(BoardRuleInclude exclude) {
		this.exclude = exclude;
	}

	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

}
