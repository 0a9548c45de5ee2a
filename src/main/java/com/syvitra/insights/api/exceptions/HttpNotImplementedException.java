/*
 * Extends Exception directly, which makes it checked, so callers must catch or declare it; the
 * constructors mirror those of Exception one for one and pass every argument through unchanged.
 */
package com.syvitra.insights.api.exceptions;

public class HttpNotImplementedException extends Exception {

	private static final long serialVersionUID = -6337707023977519004L;

	public HttpNotImplementedException() {
		super();
	}

	public HttpNotImplementedException(String message) {
		super(message);
	}

	public HttpNotImplementedException(Throwable cause) {
		super(cause);
	}

	public HttpNotImplementedException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpNotImplementedException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
