/*
 * Spring Boot applies this to the auto-configured ConcurrentMapCacheManager, fixing its caches to
 * the InsightsCache names.
 */
package com.syvitra.insights.common.cache;

import java.util.Arrays;

import org.springframework.boot.autoconfigure.cache.CacheManagerCustomizer;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.stereotype.Component;

@Component
public class InsightsCacheCustomizer implements CacheManagerCustomizer<ConcurrentMapCacheManager> {

	@Override
	public void customize(ConcurrentMapCacheManager cacheManager) {
		// A fixed name list makes the manager static, so getCache for any other name returns null
		// instead of creating a cache.
		cacheManager.setCacheNames(Arrays.asList(InsightsCache.getCaches()));
	}
}
