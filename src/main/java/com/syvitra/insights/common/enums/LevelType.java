/*
 * Same four entity kinds as ApplicableEntity, declared in a different order, so their ordinals
 * differ.
 */
package com.syvitra.insights.common.enums;

public enum LevelType {
    ACCOUNT,
    ACCOUNT_GROUP,
    GOAL,
    VIEW
}
