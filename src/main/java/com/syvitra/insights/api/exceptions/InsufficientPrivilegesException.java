/*
 * Passes the given error code and argument array unchanged to YSLRuntimeException and adds no
 * state of its own.
 */
package com.syvitra.insights.api.exceptions;

public class InsufficientPrivilegesException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public InsufficientPrivilegesException(String errorCode, Object[] args) {
        super(errorCode, args);
    }

}
