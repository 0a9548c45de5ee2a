package com.syvitra.insights.common.config;

/**
 * The Class ErrorMessageConstants.
 * 
 */
public class ErrorMessageConstants {
	
	/**
	 * Error codes returned to clients; callers may match on these exact values, so keep them
	 * unchanged.
	 */
	public static final String INVALID_TOKEN_IN_AUTHORIZATION_HEADER = "Y020";
	
	public static final String MAX_DURATION_LARGEER_THAN_SPECIFIED = "Y021";
	
	public static final String TOKEN_EXPIRED = "Y023";
	
	
	/**
	 * Instantiates a new error message constants.
	 */
	private ErrorMessageConstants() {}

	
}
