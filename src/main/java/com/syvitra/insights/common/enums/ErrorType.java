/*
 * Tells an error code apart from an error message, with no extra data.
 */
package com.syvitra.insights.common.enums;

public enum ErrorType {
    ERROR_CODE,
    ERROR_MESSAGE
}
