/*
 * Serializable filter holding two string lists that are stored by reference as passed.
 */
package com.syvitra.insights.common.pb.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * NON_NULL drops a null list from the JSON, but an empty list is still written as [].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CategoryAndMerchantFilter implements Serializable {

	private static final long serialVersionUID = -4367239554494559173L;
	private List<String> categories;
	private List<String> merchants;

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public List<String> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<String> merchants) {
		this.merchants = merchants;
	}

}
