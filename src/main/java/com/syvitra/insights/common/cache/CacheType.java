/*
 * Cache identifiers; each constant's name() becomes a registered cache name.
 */
package com.syvitra.insights.common.cache;

public enum CacheType {

	cobrand_detail,
	config,
	defaults
	
}
