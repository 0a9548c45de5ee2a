/*
 * A mutable error body that Jackson writes through its getters; NON_NULL inclusion drops any field
 * left null, so a body without a subcode has only two keys.
 */
package com.syvitra.insights.api.exceptions;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The error body of every failure: errorCode, errorMessage and, when set, errorSubcode.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JsonExceptionInfo {

	private String errorCode;

	private String errorMessage;

	/**
	 * The JSON key is errorSubcode, following this bean's getter name, although
	 * YSLRuntimeException spells its getter getErrorSubCode.
	 */
	private String errorSubcode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorSubcode() {
		return errorSubcode;
	}

	public void setErrorSubcode(String errorSubcode) {
		this.errorSubcode = errorSubcode;
	}

}
