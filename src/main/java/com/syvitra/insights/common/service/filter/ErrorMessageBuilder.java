package com.syvitra.insights.common.service.filter;

/**
 * An error code and the message argument to throw it with, built once and handed to the checks
 * that may fail.
 */
public final class ErrorMessageBuilder {

	private final String errorCode;

	private final String errorMessage;

	private ErrorMessageBuilder(Builder builder) {
		this.errorCode = builder.errorCode;
		this.errorMessage = builder.errorMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public static class Builder {

		private String errorCode;

		private String errorMessage;

		public Builder setErrorCode(String errorCode) {
			this.errorCode = errorCode;
			return this;
		}

		public Builder setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
			return this;
		}

		public ErrorMessageBuilder build() {
			return new ErrorMessageBuilder(this);
		}
	}

}
