/*
 * Holds statement filter criteria, with containers as a list and item account ids as a single
 * string, built only through the nested Builder because the constructor is private. There are no
 * outer setters, so the two references are fixed once build() runs, and unset ones stay null.
 */
package com.syvitra.insights.common.account.vo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("PMD.UseVarargs")
public class StatementFilter implements Serializable {

	private static final long serialVersionUID = 5216432734200489099L;

	private List<String> containers;

	private String itemAccountIds;


	public List<String> getContainers() {
		return containers;
	}

	public String getItemAccountIds() {
		return itemAccountIds;
	}

	private StatementFilter(Builder builder) {
		this.itemAccountIds = builder.itemAccountIds;
		this.containers = builder.containers;
	}

	public static class Builder {

		private List<String> containers;

		private String itemAccountIds;

		public Builder setContainers(List<String> containers) {
			this.containers = containers;
			return this;
		}

		public Builder setItemAccountIds(String itemAccountIds) {
			this.itemAccountIds = itemAccountIds;
			return this;
		}

		public StatementFilter build() {
			return new StatementFilter(this);
		}

	}

	@Override
	public String toString(){
		// Prints item account ids before containers, each labelled by field name.
		return new ToStringBuilder(this)
				.append("itemAccountIds", itemAccountIds)
				.append("containers", containers)
				.toString();

	}
}
