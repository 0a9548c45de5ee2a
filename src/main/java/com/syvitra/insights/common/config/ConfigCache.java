package com.syvitra.insights.common.config;

/**
 * The ConfigCache interface.
 */
public interface ConfigCache {
}
