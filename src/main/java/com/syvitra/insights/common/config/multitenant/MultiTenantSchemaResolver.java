/*
 * Tells Hibernate which tenant the current session belongs to, taken from InsightsTenantContext as
 * a string, or "-1" when no tenant is set; the connection provider parses this value back to an
 * integer.
 */
package com.syvitra.insights.common.config.multitenant;

import com.syvitra.insights.common.config.InsightsTenantContext;

import org.hibernate.context.spi.CurrentTenantIdentifierResolver;
import org.springframework.stereotype.Component;

@Component
public class MultiTenantSchemaResolver implements CurrentTenantIdentifierResolver {
	
	/**
	 * Fallback id sent when the context holds no tenant.
	 */
	private Integer defaultTenant = -1;
	
	@Override
	public String resolveCurrentTenantIdentifier() {
		Integer t = InsightsTenantContext.getCurrentTenant();
		if (t != null) {
            return t.toString();
        } else {
            return defaultTenant.toString();
        }
	}

	@Override
	public boolean validateExistingCurrentSessions() {
		// Returning true makes Hibernate check that an existing current session's tenant matches
		// the one resolved now.
		return true;
	}
}
