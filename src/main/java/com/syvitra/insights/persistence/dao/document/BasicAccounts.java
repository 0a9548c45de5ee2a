/*
 * Wraps a list of BasicAccount so the JSON has a single basicAccount array. Because of NON_NULL, a
 * wrapper whose list was never set serializes as an empty object.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "basicAccount"
})
public class BasicAccounts implements Serializable{

	private static final long serialVersionUID = -2380349119463863115L;
	
	// The setter stores the caller's list itself, so later changes made through the caller's
	// reference show up here.
	@JsonProperty("basicAccount")
	private List<BasicAccount> basicAccount = null;
	
	@JsonProperty("basicAccount")
    public List<BasicAccount> getBasicAccount() {
        return basicAccount;
    }

	@JsonProperty("basicAccount")
    public void setBasicAccount(List<BasicAccount> basicAccount) {
        this.basicAccount = basicAccount;
    }

}
