package com.syvitra.insights.common.config;

/**
 * The tenant of the current request, read by MultiTenantSchemaResolver to pick the cobrand's database.
 */
public final class InsightsTenantContext {

	private static final ThreadLocal<Integer> CURRENT_TENANT = new ThreadLocal<>();

	private InsightsTenantContext() {
	}

	public static void setCurrentTenant(Integer tenantId) {
		CURRENT_TENANT.set(tenantId);
	}

	public static Integer getCurrentTenant() {
		return CURRENT_TENANT.get();
	}

	public static void clear() {
		CURRENT_TENANT.remove();
	}

}
