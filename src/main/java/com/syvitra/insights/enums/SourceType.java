/*
 * Record origin: aggregated, system-predicted, manual or projected.
 */
package com.syvitra.insights.enums;

public enum SourceType {
	AGGREGATED, SYSTEM_PREDICTED, MANUAL, PROJECTED
}
