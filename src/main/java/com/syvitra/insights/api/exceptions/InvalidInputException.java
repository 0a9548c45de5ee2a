/*
 * Forwards an error code and its message arguments to YSLRuntimeException without adding any
 * state.
 */
package com.syvitra.insights.api.exceptions;

public class InvalidInputException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidInputException(String errorCode, Object[] args) {
        super(errorCode, args);
    }

}
