/*
 * Marks a transaction as CREDIT or DEBIT; no fields attached.
 */
package com.syvitra.insights.common.enums;

public enum TransactionBaseTypeEnum {

	CREDIT,
	DEBIT

}
