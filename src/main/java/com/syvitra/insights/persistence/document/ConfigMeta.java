/*
 * Holds a single EntityDetails as the bean property account, read and written through its getter
 * and setter.
 */
package com.syvitra.insights.persistence.document;

import java.io.Serializable;

public class ConfigMeta implements Serializable {

	private static final long serialVersionUID = 4298736860810330844L;

	private EntityDetails account;

	public EntityDetails getAccount() {
		return account;
	}

	public void setAccount(EntityDetails account) {
		this.account = account;
	}
	
}
