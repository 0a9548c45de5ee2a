package com.syvitra.insights.persistence.dao.document;

import java.io.Serializable;

/**
 * A predicted event (salary, bill, subscription) of a BankAccount.
 */
public class BasicPredictedEvent implements Serializable {

	private static final long serialVersionUID = -55745404327176218L;

}
