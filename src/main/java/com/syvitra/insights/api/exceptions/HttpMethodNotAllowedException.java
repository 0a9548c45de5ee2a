/*
 * A checked exception, since it extends Exception directly, so methods that throw it must declare
 * it; each constructor only forwards its arguments to the matching Exception constructor and adds
 * no fields or behaviour.
 */
package com.syvitra.insights.api.exceptions;

public class HttpMethodNotAllowedException extends Exception {

	private static final long serialVersionUID = -6226702027046947679L;

	public HttpMethodNotAllowedException() {
		super();
	}

	public HttpMethodNotAllowedException(String message) {
		super(message);
	}

	public HttpMethodNotAllowedException(Throwable cause) {
		super(cause);
	}

	public HttpMethodNotAllowedException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpMethodNotAllowedException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
