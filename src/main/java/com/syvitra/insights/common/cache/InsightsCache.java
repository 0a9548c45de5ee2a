/*
 * Static holder of the three CacheType names; getCaches returns this one shared array on every
 * call.
 */
package com.syvitra.insights.common.cache;

public class InsightsCache {

	private InsightsCache() {
	}

	private static String[] caches = { CacheType.cobrand_detail.name(), CacheType.config.name(),
			CacheType.defaults.name() };

	public static final String[] getCaches() {
		return caches;
	}
}
