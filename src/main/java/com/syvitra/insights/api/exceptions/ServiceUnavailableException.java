package com.syvitra.insights.api.exceptions;

/**
 * Signals that a service is currently unable to handle the request.
 */
public class ServiceUnavailableException extends YSLRuntimeException {

	private static final long serialVersionUID = 1L;

	public ServiceUnavailableException(String errorCode, Object[] params) {
		super(errorCode, params);
	}
}
