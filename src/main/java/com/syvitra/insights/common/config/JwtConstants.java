/*
 * Claim names read from JWT payloads (standard sub, exp, iat and iss, plus a custom cobrandId) and
 * the key algorithm name. The private constructor prevents instantiation.
 */
package com.syvitra.insights.common.config;

/**
 * The Class JwtConstants.
 * 
 */
public class JwtConstants {
	
	public static final String JWT_MEMBER_NAME = "sub";
	
	public static final String JWT_COBRAND_ID = "cobrandId";
	
	public static final String JWT_EXPIRY_TIME = "exp";
	
	public static final String JWT_START_TIME = "iat";
	
	public static final String JWT_ISSUER_ID = "iss";
	
	public static final String JWT_ALGORITHM = "RSA";
	
	
	/**
	 * Instantiates a new jwt constants.
	 */
	private JwtConstants() {}

}
