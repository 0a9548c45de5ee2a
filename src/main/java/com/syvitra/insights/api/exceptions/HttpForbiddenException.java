/*
 * A checked exception with no message or fields of its own.
 */
package com.syvitra.insights.api.exceptions;

public class HttpForbiddenException extends Exception {

	private static final long serialVersionUID = 1L;

}
