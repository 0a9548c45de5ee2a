package com.syvitra.insights.model;

import com.syvitra.insights.persistence.document.Money;

/**
 * The amount and currency of a goal figure; the same shape as Money.
 */
public class Amount extends Money {

	private static final long serialVersionUID = 1L;

}
