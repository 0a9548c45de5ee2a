/*
 * Setup progress in three steps, declared in order: NONE, PARTIAL, COMPLETE.
 */
package com.syvitra.insights.enums;

public enum FundSetupStatus {
    NONE, PARTIAL, COMPLETE
}
