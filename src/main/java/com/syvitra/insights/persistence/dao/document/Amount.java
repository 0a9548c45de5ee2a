package com.syvitra.insights.persistence.dao.document;

import com.syvitra.insights.persistence.document.Money;

/**
 * The amount and currency of an account balance; the same shape as Money.
 */
public class Amount extends Money {

	private static final long serialVersionUID = 1L;

}
