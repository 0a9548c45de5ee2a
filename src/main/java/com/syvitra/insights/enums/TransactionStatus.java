/*
 * Nine transaction states; PENDING is declared after POSTED, so ordinal order doesn't track
 * progress.
 */
package com.syvitra.insights.enums;

public enum TransactionStatus {
	MERGED, POSTED, PENDING, SCHEDULED, IN_PROGRESS, FAILED, CLEARED, DISBURSED, RECONCILED 
}
