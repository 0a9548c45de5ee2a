/*
 * A checked exception with no state; callers can tell it apart only by its type.
 */
package com.syvitra.insights.api.exceptions;

public class PageNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

}
