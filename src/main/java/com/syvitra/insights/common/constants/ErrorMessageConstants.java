/*
 * Holds error codes as string constants for use elsewhere, plus one readable message. Most
 * constants named by a code simply hold that same code as their value.
 */
package com.syvitra.insights.common.constants;

public class ErrorMessageConstants {
	private ErrorMessageConstants() {

	}

	public static final String INVALID_TOKEN_IN_AUTHORIZATION_HEADER = "Y020";

	public static final String INVALID_SECURITY_TOKEN = "Y022";

	public static final String MAX_DURATION_LARGEER_THAN_SPECIFIED = "Y021";
	
	public static final String TOKEN_EXPIRED = "Y023";

	public static final String UNAUTHORIZED_USER = "Y015";

	public static final String INACTIVE_USER = "Y004";
	
	public static final String AUTHORIZATION_HEADER_MISSING = "Y007";
	
	public static final String INVALID_TOKEN_AUTHORIZATION_HEADER = "Y008";
	
	public static final String UNREGISTERED_USER = "Y006";
	
	/**
	 * Holds the same value as Y011 below, so the two names compare equal.
	 */
	public static final String INVALID_COBRAND = "Y011";
	
	/**
	 * From here each constant's name is its own value.
	 */
	public static final String Y800 = "Y800";
	
	public static final String Y806 = "Y806";
	
	public static final String Y811 = "Y811";
	
	public static final String Y011 = "Y011";
	
	public static final String Y812 = "Y812";
	
	public static final String Y813 = "Y813";
	
	public static final String Y819 = "Y819";
	
	public static final String Y801 = "Y801";
	
	public static final String Y802 = "Y802";
	
	public static final String Y804 = "Y804";
	
	public static final String Y805 = "Y805";
	
	public static final String Y825 = "Y825";
	
	public static final String Y833 = "Y833";
	
	public static final String Y843 = "Y843";
	
	public static final String Y400 = "Y400";
	
	public static final String Y817 = "Y817";
	
	public static final String Y864 = "Y864";

	public static final String Y821 = "Y821";

	public static final String Y822 = "Y822";

	public static final String Y820 = "Y820";

	/**
	 * Unlike the rest, this is readable message text, not a code.
	 */
	public static final String ERROR_MSG_INVALID_THRESHOLD = "The entire object within threshold";
}
