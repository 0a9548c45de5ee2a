/*
 * Holds an error code plus message arguments and hands them unchanged to YSLRuntimeException.
 */
package com.syvitra.insights.api.exceptions;

public class FeatureNotSupportedException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public FeatureNotSupportedException(String errorCode, Object[] args){
        super(errorCode, args);
    }

}
