/*
 * Carries an account's identity and descriptive fields, its link and its transactions. Jackson
 * fills and writes the fields through their @JsonProperty marks, since the class declares no
 * accessors; code builds one through the full constructor.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

/**
 * An account a feed entry is about; BankAccount adds the balances and predicted events.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "providerName",
    "accountName",
    "accountNumber",
    "accountType",
    "isAsset",
    "container",
    "link",
    "basicTransaction"
})
public class BasicAccount implements Serializable {

	private static final long serialVersionUID = 3412675521095733490L;

	@JsonProperty("id")
	private Long id;

	@JsonProperty("providerName")
	private String providerName;

	@JsonProperty("accountName")
	private String accountName;

	@JsonProperty("accountNumber")
	private String accountNumber;

	@JsonProperty("accountType")
	private String accountType;

	// A Boolean, so an account whose asset flag is unknown keeps null and, under NON_NULL, drops
	// out of the JSON instead of reading false.
	@JsonProperty("isAsset")
	private Boolean isAsset;

	@JsonProperty("container")
	private String container;

	@JsonProperty("link")
	private Link link;

	@JsonProperty("basicTransaction")
	private List<BasicTransaction> basicTransaction;

	// Jackson needs this no-argument constructor to create the object before it fills the fields.
	public BasicAccount() {
		super();
	}

	// Sets all nine fields; the transaction list is stored as given, not copied.
	public BasicAccount(Long id, String providerName, String accountName, String accountNumber, String accountType, Boolean isAsset, String container, Link link, List<BasicTransaction> basicTransaction) {
		super();
		this.id = id;
		this.providerName = providerName;
		this.accountName = accountName;
		this.accountNumber = accountNumber;
		this.accountType = accountType;
		this.isAsset = isAsset;
		this.container = container;
		this.link = link;
		this.basicTransaction = basicTransaction;
	}

}
