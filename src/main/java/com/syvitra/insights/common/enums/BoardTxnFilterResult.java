/*
 * Two-valued outcome, SUCCESS or FAILED, with no data attached to either constant.
 */
package com.syvitra.insights.common.enums;

public enum BoardTxnFilterResult {
    SUCCESS,
    FAILED
}
