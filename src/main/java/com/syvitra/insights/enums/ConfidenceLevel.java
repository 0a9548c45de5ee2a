/*
 * A two-level confidence flag, HIGH or LOW, with no middle value.
 */
package com.syvitra.insights.enums;

public enum ConfidenceLevel {

	HIGH, LOW

}
