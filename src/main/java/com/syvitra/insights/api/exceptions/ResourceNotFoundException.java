/*
 * A YSLRuntimeException subtype whose only constructor relays the error code and arguments to its
 * parent.
 */
package com.syvitra.insights.api.exceptions;

public class ResourceNotFoundException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public ResourceNotFoundException(String errorCode, Object[] args) {
        super(errorCode, args);
    }

}
