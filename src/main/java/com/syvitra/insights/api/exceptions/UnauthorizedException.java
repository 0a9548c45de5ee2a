/*
 * A stateless checked exception that callers recognise by its type alone.
 */
package com.syvitra.insights.api.exceptions;

public class UnauthorizedException extends Exception {

	private static final long serialVersionUID = 1L;

}
