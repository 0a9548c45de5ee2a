package com.syvitra.insights.api.exceptions;

/**
 * Base of the coded exceptions: an error code from errorMessages.properties and the arguments
 * that fill its message.
 */
public class YSLRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    private final String errorSubCode;

    private final Object[] args;

    public YSLRuntimeException(String errorCode, Object[] args) {
        this(errorCode, null, args);
    }

    public YSLRuntimeException(String errorCode, String errorSubCode, Object[] args) {
        super(errorCode);
        this.errorCode = errorCode;
        this.errorSubCode = errorSubCode;
        this.args = args;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorSubCode() {
        return errorSubCode;
    }

    public Object[] getArgs() {
        return args;
    }

}
