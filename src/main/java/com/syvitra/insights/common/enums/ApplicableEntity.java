/*
 * Names four entity kinds (account, view, account group and goal) as plain constants without
 * fields.
 */
package com.syvitra.insights.common.enums;

public enum ApplicableEntity {
    ACCOUNT,
    VIEW,
    ACCOUNT_GROUP,
    GOAL
}
