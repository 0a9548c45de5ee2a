package com.syvitra.insights.persistence.dao.document;

import java.io.Serializable;

/**
 * The link of a BasicAccount.
 */
public class Link implements Serializable {

	private static final long serialVersionUID = -6865654538367243580L;

}
