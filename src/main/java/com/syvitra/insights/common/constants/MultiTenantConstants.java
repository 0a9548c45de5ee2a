/*
 * Fixed names and values for multi-tenant database set-up: pool property names, the Hibernate
 * dialect, the schema-generation mode and the package root to scan for entities.
 */
package com.syvitra.insights.common.constants;

/**
 * Constants required for MultiTenantisation
 */
public final class MultiTenantConstants {

	private MultiTenantConstants() {
		
	}
	
	/**
	 * Property names for pool size limits, wait timeout and connection validation.
	 */
	public static final String MIN_LIMIT 			= "MinLimit";
	public static final String MAX_LIMIT 			= "MaxLimit";
	public static final String INIT_LIMIT 			= "InitialLimit";
	public static final String WAIT_TIMEOUT 		= "ConnectionWaitTimeout";
	public static final String VALIDATE_CONNECTION 	= "ValidateConnection";
	/**
	 * Fully qualified name of the Hibernate dialect class for Oracle 10g.
	 */
	public static final String HIBERNATE_DIALECT 	="org.hibernate.dialect.Oracle10gDialect";
	/**
	 * "none" is the hbm2ddl.auto value under which Hibernate does not create or change the schema.
	 */
	public static final String HIBERNATE_HBM2DDL_AUTO = "none";
	/**
	 * Root package that scanning starts from.
	 */
	public static final String PACKAGES_TO_SCAN		= "com.syvitra.insights";
}
