/*
 * Carries an error code and its message arguments, passing both straight to the
 * YSLRuntimeException constructor.
 */
package com.syvitra.insights.api.exceptions;

public class AuthenticationException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String errorCode, Object[] args){
        super(errorCode, args);
    }

}
