package com.syvitra.insights.api.exceptions;

import java.util.Arrays;
import java.util.List;

/**
 * Throws the exception that belongs to an error code, so GlobalExceptionController answers it with
 * the right HTTP status: authentication codes 401, Y015 insufficient privileges, Y802 feature not
 * supported, Y807 resource not found, other Y8xx invalid input (all 400), anything else 500.
 */
public final class ExceptionFactory {

	private static final List<String> AUTHENTICATION_CODES = Arrays.asList("Y004", "Y005", "Y006", "Y007", "Y008",
			"Y011", "Y020", "Y021", "Y022", "Y023");

	private ExceptionFactory() {
	}

	public static void createAndThrowException(String errorCode, Object... args) {
		if (AUTHENTICATION_CODES.contains(errorCode)) {
			throw new AuthenticationException(errorCode, args);
		} else if ("Y015".equals(errorCode)) {
			throw new InsufficientPrivilegesException(errorCode, args);
		} else if ("Y802".equals(errorCode)) {
			throw new FeatureNotSupportedException(errorCode, args);
		} else if ("Y807".equals(errorCode)) {
			throw new ResourceNotFoundException(errorCode, args);
		} else if (errorCode != null && errorCode.startsWith("Y8")) {
			throw new InvalidInputException(errorCode, args);
		}
		throw new YSLRuntimeException(errorCode, args);
	}

}
