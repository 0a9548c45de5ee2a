/*
 * A checked exception with no fields; only its type carries meaning.
 */
package com.syvitra.insights.api.exceptions;

public class UserAuthenticationException extends Exception {

	private static final long serialVersionUID = 1L;

}
