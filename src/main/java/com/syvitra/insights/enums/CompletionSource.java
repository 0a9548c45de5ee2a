/*
 * Marks the origin of a completion as either USER or SYSTEM.
 */
package com.syvitra.insights.enums;

public enum CompletionSource {
	USER, SYSTEM
}
