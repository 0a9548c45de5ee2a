package com.syvitra.insights.persistence.dao.document;

import java.io.Serializable;

/**
 * A transaction of a BasicAccount.
 */
public class BasicTransaction implements Serializable {

	private static final long serialVersionUID = -4191688783932068187L;

}
