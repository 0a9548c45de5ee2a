/*
 * Unlike the other exception types here, it also passes an error sub-code, alongside the code and
 * arguments, to YSLRuntimeException.
 */
package com.syvitra.insights.api.exceptions;

public class SAMLAuthenticationException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public SAMLAuthenticationException(String errorCode, String errorSubCode, Object[] args){
        super(errorCode, errorSubCode, args);
    }
}
