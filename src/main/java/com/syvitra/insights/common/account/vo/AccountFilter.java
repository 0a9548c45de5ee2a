/*
 * Holds account filter criteria that can only be created through the nested Builder, because the
 * constructor is private. Builder setters chain by returning the builder, and build() hands the
 * builder to the constructor, which copies its four field references. The outer class has getters
 * only, so the fields cannot be reassigned after build, though the lists remain the same objects
 * the caller passed in. Any field never set stays null.
 */
package com.syvitra.insights.common.account.vo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("PMD.UseVarargs")
public class AccountFilter implements Serializable {

	private static final long serialVersionUID = 5216434734200489099L;

	private List<String> containers;

	private String itemAccountIds;
	
	private List<String> refreshAccountIds ;

	private List<String> status;
	
	public List<String> getStatus() {
		return status;
	}
	
	public List<String> getRefreshAccountIds() {
		return refreshAccountIds;
	}

	private AccountFilter(Builder builder) {
		this.itemAccountIds = builder.itemAccountIds;
		this.containers = builder.containers;
		this.refreshAccountIds = builder.refreshAccountIds;
		this.status = builder.status;
	}
	
	public List<String> getContainers() {
		return containers;
	}

	public String getItemAccountIds() {
		return itemAccountIds;
	}

	public static class Builder {

		private List<String> containers;

		private String itemAccountIds;
		
		private  List<String> refreshAccountIds ;
		
		private List<String> status;
		public Builder setContainers(List<String> containers) {
			this.containers = containers;
			return this;
		}

		public Builder setItemAccountIds(String itemAccountIds) {
			this.itemAccountIds = itemAccountIds;
			return this;
		}

		public Builder setRefreshAccountIds(List<String> refreshAccountIds) {
			this.refreshAccountIds = refreshAccountIds;
			return this;
		}

		/**
		 * Each call makes a new filter from the builder's current values, so one builder can
		 * produce several filters.
		 */
		public AccountFilter build() {
			return new AccountFilter(this);
		}

		public Builder setStatus(List<String> refreshInfoStatus) {
			this.status = refreshInfoStatus;
			return this;
			
		}
	}
	
	@Override
	public String toString(){
		return new ToStringBuilder(this)
				.append("itemAccountIds", itemAccountIds)
				.append("containers", containers)
				.append("refreshAccountIds", refreshAccountIds)
				.append("status", status).toString();
		
	}

}
