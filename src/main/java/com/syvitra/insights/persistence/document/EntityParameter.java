/*
 * Groups an insight's settings into four separate lists of EntityDetails, one per entity level.
 * Each list is read and written by Jackson under its own key. A null list is dropped from JSON
 * output by NON_NULL, while an empty list is written as [], so the two are not the same to a
 * client.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An insight's settings per entity level. The field names are also the Mongo update paths
 * "entityParameter.account", "entityParameter.accountGroup", "entityParameter.goal" and
 * "entityParameter.view".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "account", "accountGroup", "goal", "view" })
public class EntityParameter implements Serializable {

	private static final long serialVersionUID = -5237370617398129734L;

	@JsonProperty("account")
	private List<EntityDetails> account;

	@JsonProperty("accountGroup")
	private List<EntityDetails> accountGroup;

	@JsonProperty("goal")
	private List<EntityDetails> goal;

	@JsonProperty("view")
	private List<EntityDetails> view;

	public List<EntityDetails> getAccount() {
		return account;
	}

	public void setAccount(List<EntityDetails> account) {
		this.account = account;
	}

	public List<EntityDetails> getAccountGroup() {
		return accountGroup;
	}

	public void setAccountGroup(List<EntityDetails> accountGroup) {
		this.accountGroup = accountGroup;
	}

	public List<EntityDetails> getGoal() {
		return goal;
	}

	public void setGoal(List<EntityDetails> goal) {
		this.goal = goal;
	}

	public List<EntityDetails> getView() {
		return view;
	}

	public void setView(List<EntityDetails> view) {
		this.view = view;
	}

	// Prints each list through its elements' own toString, so every EntityDetails shows its
	// isDeleted mark here even though JSON never carries it.
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("account", account).append("accountGroup", accountGroup)
				.append("goal", goal).append("view", view).toString();
	}

}
