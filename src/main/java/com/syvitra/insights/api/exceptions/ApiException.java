/*
 * A coded exception that also carries an error subcode; the constructor hands the code, the
 * subcode and the arguments to YSLRuntimeException.
 */
package com.syvitra.insights.api.exceptions;

public class ApiException extends YSLRuntimeException {

    private static final long serialVersionUID = 1L;

    public ApiException(String errorCode, String errorSubCode, Object[] args) {
        super(errorCode, errorSubCode, args);
    }

}
