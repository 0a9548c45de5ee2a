/*
 * Turns exceptions that escape Spring MVC controllers into JSON error bodies with an error code
 * and a message. Each handler picks a code and either template arguments or a literal message. It
 * then calls one of the handleAllExceptions helpers, all of which end in
 * handleAllExceptionsWithErrorMsgAndSubCode; that method builds the JsonExceptionInfo, records the
 * code on the request, logs, and drains the request body. Message templates come from
 * errorMessages.properties, which is loaded once into the static prop table and formatted by
 * getErrorMessages. Validation and JSON-binding failures are first parsed into a code and
 * arguments by parseErrorMessage or getErrorCodeAndErrorMessage.
 */
package com.syvitra.insights.api.exceptions;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.exc.InvalidFormatException;
import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.syvitra.insights.common.enums.ErrorType;
import com.syvitra.insights.common.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.TypeMismatchException;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.util.CollectionUtils;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.UnsatisfiedServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * When several handlers match, Spring invokes the one declared for the closest superclass of the
 * thrown exception. The Exception and RuntimeException handlers therefore only receive what no
 * narrower handler covers.
 */
@ControllerAdvice

public class GlobalExceptionController {

	private static final Logger LOG = LoggerFactory.getLogger(GlobalExceptionController.class);

	/**
	 * Error-code templates shared by all instances; the static block below fills them once, and
	 * afterwards they are only read.
	 */
	private static Properties prop = new Properties();
	static {
		// If the resource is absent, getResourceAsStream returns null and load throws. The catch
		// logs it and prop stays empty, so no code has a template.
		InputStream input = null;
		try {
			input = GlobalExceptionController.class.getClassLoader().getResourceAsStream("errorMessages.properties");
			prop.load(input);
		} catch (Exception e) {
			LOG.error("Error loading errorMessages.properties", e);
		} finally {
			if (input != null)
				try {
					// Close failures are ignored; by this point the properties are already loaded
					// or the load has already failed.
					input.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Uses the code's property value as a MessageFormat pattern and fills {0}, {1} and so on from
	 * arguments. The code must exist in the properties, because a null pattern makes the
	 * MessageFormat constructor throw. With null or too few arguments, unfilled placeholders stay
	 * as literal text such as {0}, and single quotes in a template act as MessageFormat escapes.
	 */
	public String getErrorMessages(String code, Object[] arguments) {
		MessageFormat form = new MessageFormat(prop.getProperty(code));
		return form.format(arguments).trim();
	}

	/**
	 * The generic bound means every exception passed here is a YSLRuntimeException that carries
	 * its own error code and template arguments, so callers only choose the HTTP code.
	 */
	private <E extends YSLRuntimeException> JsonExceptionInfo genericExceptionHaldling(E ex, int httpCode,
			HttpServletRequest request, HttpServletResponse response) {
		return handleAllExceptions(request, response, ex, httpCode, ex.getErrorCode(), ex.getArgs(), null, 585, 585);
	}

	/**
	 * These four narrower handlers take precedence over the YSLRuntimeException handler below and
	 * answer 400 instead of 500.
	 */
	@ExceptionHandler(InvalidInputException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(InvalidInputException ex, HttpServletRequest request,
			HttpServletResponse response) {
		return genericExceptionHaldling(ex, HttpStatus.BAD_REQUEST.value(), request, response);
	}

	@ExceptionHandler(FeatureNotSupportedException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(FeatureNotSupportedException ex, HttpServletRequest request,
			HttpServletResponse response) {
		return genericExceptionHaldling(ex, HttpStatus.BAD_REQUEST.value(), request, response);
	}

	@ExceptionHandler(ResourceNotFoundException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(ResourceNotFoundException ex, HttpServletRequest request,
			HttpServletResponse response) {
		return genericExceptionHaldling(ex, HttpStatus.BAD_REQUEST.value(), request, response);
	}

	@ExceptionHandler(InsufficientPrivilegesException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(InsufficientPrivilegesException ex, HttpServletRequest request,
			HttpServletResponse response) {
		return genericExceptionHaldling(ex, HttpStatus.BAD_REQUEST.value(), request, response);
	}

	/**
	 * Catches YSLRuntimeException subtypes with no handler of their own and answers 500 using the
	 * exception's own code.
	 */
	@ExceptionHandler(YSLRuntimeException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public JsonExceptionInfo handleException(YSLRuntimeException ex, HttpServletRequest request,
			HttpServletResponse response) {
		return genericExceptionHaldling(ex, HttpStatus.INTERNAL_SERVER_ERROR.value(), request, response);
	}

	@ExceptionHandler(IOException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public JsonExceptionInfo handleException(IOException ex, HttpServletRequest request, HttpServletResponse response) {
		// IO failures reuse the Y400 template, with the exception message as its only argument.
		return handleAllExceptions(request, response, ex, HttpStatus.INTERNAL_SERVER_ERROR.value(), "Y400",
				new Object[] { ex.getMessage() }, null, 111, 111);
	}
	
	
	@ExceptionHandler(UnsatisfiedServletRequestParameterException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(UnsatisfiedServletRequestParameterException ex,
			HttpServletRequest request, HttpServletResponse response) throws ApiException {
		  // Fixed arguments name the expected parameters in the Y803 message, with an empty string
		  // as the second argument.
		  return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(),
				   "Y803",new Object[] { "action or ruleParam", "" }, null, 257, 257);
	}
	
	@ExceptionHandler(UnsupportedOperationException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public JsonExceptionInfo handleException(UnsupportedOperationException ex, 
			HttpServletRequest request, HttpServletResponse response) {

		// No arguments are passed, so any placeholders in the Y901 template remain as literal
		// text.
		return handleAllExceptions(request, response, ex, HttpStatus.INTERNAL_SERVER_ERROR.value(), "Y901",
				null, null, 585, 585);

	}

	@ExceptionHandler(IllegalStateException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(IllegalStateException ex, HttpServletRequest request,
			HttpServletResponse response) {

		// IllegalStateException is a RuntimeException, but this narrower handler wins and answers
		// 400 instead of the 500 below.
		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), "Y806", null,
				null, 163, 177);

	}

	@ExceptionHandler(RuntimeException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public JsonExceptionInfo handleException(RuntimeException ex, HttpServletRequest request,
			HttpServletResponse response) {

		// Runtime exceptions without a narrower handler get 500 and Y902; the template is looked
		// up with no arguments.
		return handleAllExceptions(request, response, ex, HttpStatus.INTERNAL_SERVER_ERROR.value(), "Y902",
				null, null, 163, 190);

	}
	
	@ExceptionHandler(TypeMismatchException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(TypeMismatchException ex, HttpServletRequest request, HttpServletResponse response) {
		// MethodArgumentTypeMismatchException is the Spring subclass that also knows the
		// controller parameter, so its log text adds the parameter and its declaring class. Both
		// branches send the same Y806 body and differ only in the logged detail.
		if(ex instanceof MethodArgumentTypeMismatchException){
			MethodArgumentTypeMismatchException e = (MethodArgumentTypeMismatchException) ex;
			String message = e.getMessage() + " " + e.getParameter() + " in "
					+ e.getParameter().getContainingClass();
			return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), "Y806", null, message, 270, 270);
		}
		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(),"Y806", null, ex.getMessage(), 270, 204);
	}
	
	@ExceptionHandler(HttpMessageNotReadableException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(HttpMessageNotReadableException ex, HttpServletRequest request, HttpServletResponse response) throws ApiException {
		String prefix = "Required request body is missing";
		String checkOnlyBooleanValue = "Cannot coerce Number (1) for type `java.lang.Boolean`";
		// Spring reports an absent body with a message that starts with the prefix; that case is
		// returned as a missing body param under Y803.
		if(ex instanceof HttpMessageNotReadableException && ex.getMessage().startsWith(prefix)) {
			return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), "Y803", new Object[] { "body param", "" }, null, 243, 257);
		}
		else if(ex instanceof HttpMessageNotReadableException && ex.getMessage().contains(checkOnlyBooleanValue)) {
			// Both remaining branches take the code and the single template argument from the
			// Jackson cause via getErrorCodeAndErrorMessage.
			Map<ErrorType, String> err = getErrorCodeAndErrorMessage(ex);
			String errorCode = err.get(ErrorType.ERROR_CODE);
			String errorMessage = err.get(ErrorType.ERROR_MESSAGE);
			return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), errorCode, new Object[] {errorMessage},  null, 243, 257);

		}
		else {
			Map<ErrorType, String> err = getErrorCodeAndErrorMessage(ex);
			String errorCode = err.get(ErrorType.ERROR_CODE);
			String errorMessage = err.get(ErrorType.ERROR_MESSAGE);
			return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), errorCode, new Object[] {errorMessage},  null, 243, 257);
		}
	}
	
	@ExceptionHandler(IllegalArgumentException.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public JsonExceptionInfo handleException(IllegalArgumentException ex, HttpServletRequest request, HttpServletResponse response) {

		String msg = ex.getMessage();
		// The message is formatted here rather than in a shared helper, so a null message falls
		// back to fixed text instead of filling the Y400 template with null.
		String errorMessage = (msg == null) ? "Internal Server Error"
				: getErrorMessages("Y400", new Object[] { ex.getMessage() });

		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.INTERNAL_SERVER_ERROR.value(),
				"Y400", errorMessage, null, 315, 368);
	}

	/**
	 * NumberFormatException extends IllegalArgumentException, so this handler receives it instead
	 * of the one above and answers 400 instead of 500.
	 */
	@ExceptionHandler(NumberFormatException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(NumberFormatException ex, HttpServletRequest request, HttpServletResponse response) {

		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), "Y901", new Object[] {ex.getMessage()}, null, 315, 382);
	}

	@ExceptionHandler(HttpForbiddenException.class)
	@ResponseStatus(HttpStatus.FORBIDDEN)
	@ResponseBody
	public JsonExceptionInfo handleException(HttpForbiddenException ex, HttpServletRequest request, HttpServletResponse response) {

		// Numeric codes such as 403 are sent with literal messages and skip the properties lookup,
		// so they need no entry in errorMessages.properties.
		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.FORBIDDEN.value(), "403", "Forbidden", ex.getMessage(), 315, 424);
	}

	@ExceptionHandler(HttpMethodNotAllowedException.class)
	@ResponseStatus(HttpStatus.METHOD_NOT_ALLOWED)
	@ResponseBody
	public JsonExceptionInfo handleException(HttpMethodNotAllowedException ex, HttpServletRequest request, HttpServletResponse response) {

		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.METHOD_NOT_ALLOWED.value(), "405", "Method Not Allowed", null, 315, 437);
	}
	
	@ExceptionHandler(HttpNotImplementedException.class)
	@ResponseStatus(HttpStatus.NOT_IMPLEMENTED)
	@ResponseBody
	public JsonExceptionInfo handleException(HttpNotImplementedException ex, HttpServletRequest request, HttpServletResponse response) {

		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.NOT_IMPLEMENTED.value(), "501", "Not Implemented", null, 315, 450);
	}
	
	@ExceptionHandler(PageNotFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	@ResponseBody
	public JsonExceptionInfo handleException(PageNotFoundException ex, HttpServletRequest request, HttpServletResponse response) {

		// Same Y807 code as the NoHandlerFoundException handler, but with a literal message
		// instead of its template.
		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.NOT_FOUND.value(), "Y807", "Resource not found", null, 315, 463);
	}
	
	@ExceptionHandler(AuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	@ResponseBody
	public JsonExceptionInfo handleAuthenticationException(AuthenticationException ex, 
			HttpServletRequest request, HttpServletResponse response) {

		// Goes through the generic YSL path, so the code and arguments come from the exception;
		// only the status differs.
		return genericExceptionHaldling(ex, HttpStatus.UNAUTHORIZED.value(), request, response);
	}
	
	@ExceptionHandler(UnauthorizedException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	@ResponseBody
	public JsonExceptionInfo handleException(UnauthorizedException ex, HttpServletRequest request, HttpServletResponse response) {

		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.UNAUTHORIZED.value(), "401", "Unauthorized Access", null, 585, 476);
	}
	
	@ExceptionHandler(UserAuthenticationException.class)
	@ResponseStatus(HttpStatus.UNAUTHORIZED)
	@ResponseBody
	public JsonExceptionInfo handleApiException(UserAuthenticationException ex, HttpServletRequest request, HttpServletResponse response) {
		return handleAllExceptions(request, response, ex,
				HttpStatus.UNAUTHORIZED.value(), "Y005", null, null, 585, -1);
	}
	
	@ExceptionHandler(ApiException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleApiException(ApiException ex,
			HttpServletRequest request, HttpServletResponse response) {
		// The only path that sends a sub-code; it reaches the body only when it is non-empty.
		return handleAllExceptionsWithSubCode(request, response, ex,
				HttpStatus.BAD_REQUEST.value(), ex.getErrorCode(), ex.getErrorSubCode(), ex.getArgs(), null, 585, 585);
	}
	
	@ExceptionHandler(HttpRequestMethodNotSupportedException.class)
	@ResponseStatus(HttpStatus.METHOD_NOT_ALLOWED)
	@ResponseBody
	public JsonExceptionInfo handleException(HttpRequestMethodNotSupportedException ex, 
			HttpServletRequest request, HttpServletResponse response) {

		// Spring's own message about the unsupported method goes only to the log; the client gets
		// the fixed text.
		return handleAllExceptionsWithErrorMsg(request, response, ex, HttpStatus.METHOD_NOT_ALLOWED.value(), "405", "Method Not Allowed",
				ex.getMessage(), 585, 515);

	}
	
	@ExceptionHandler(MissingServletRequestParameterException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(MissingServletRequestParameterException ex, HttpServletRequest request, HttpServletResponse response) {

		// Spring's message naming the missing parameter becomes the Y400 argument.
		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), "Y400", new Object[] {ex.getMessage()}, null, 585, 540);
	}
	
	@ExceptionHandler(HttpMediaTypeNotSupportedException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(
			HttpMediaTypeNotSupportedException ex, HttpServletRequest request, HttpServletResponse response) {

		// The argument is the fixed text "Content Type.", trailing period included.
		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), "Y800", new Object[] {"Content Type."}, null, 585, 554);

	}
	
	@ExceptionHandler(NoHandlerFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	@ResponseBody
	public JsonExceptionInfo handleException(NoHandlerFoundException ex, HttpServletRequest request, HttpServletResponse response){

		return handleAllExceptions(request, response, ex, HttpStatus.NOT_FOUND.value(), "Y807", null, null, 585, ex.getStackTrace()[1].getLineNumber());

	}
	
	@ExceptionHandler(Exception.class)
	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ResponseBody
	public JsonExceptionInfo handleException(Exception ex, HttpServletRequest request, HttpServletResponse response) {

		// Fallback for checked exceptions and anything else no other handler matches.
		return handleAllExceptions(request, response, ex, HttpStatus.INTERNAL_SERVER_ERROR.value(),
				"Y902", null, null, 585, 554);
	}

	
	
	/**
	 * Formats the template for errorCode with errorArgs before delegating, so errorCode must be a
	 * key in the properties. logErrorMsg is only appended to the log and is never sent to the
	 * client.
	 */
	private JsonExceptionInfo handleAllExceptions(HttpServletRequest request, HttpServletResponse response,
			Throwable ex, int httpCode, String errorCode, Object[] errorArgs, String logErrorMsg, int locationId1,
			int locationId2) {
		return this.handleAllExceptionsWithErrorMsgAndSubCode(request, response, ex, httpCode, errorCode, null, getErrorMessages(errorCode, errorArgs), logErrorMsg, locationId1, locationId2);
	}
	
	private JsonExceptionInfo handleAllExceptionsWithSubCode(HttpServletRequest request, HttpServletResponse response,
			Throwable ex, int httpCode, String errorCode, String errorSubCode, Object[] errorArgs, String logErrorMsg, int locationId1,
			int locationId2) {
		return this.handleAllExceptionsWithErrorMsgAndSubCode(request, response, ex, httpCode, errorCode, errorSubCode, getErrorMessages(errorCode, errorArgs), logErrorMsg, locationId1, locationId2);
	}
	
	/**
	 * For callers that already hold the final message text, so no template lookup is done.
	 */
	private JsonExceptionInfo handleAllExceptionsWithErrorMsg(HttpServletRequest request, HttpServletResponse response, 
			Throwable ex, int httpCode, String errorCode, String errorMsg, String logErrorMsg, int locationId1, int locationId2) {
		return this.handleAllExceptionsWithErrorMsgAndSubCode(request, response, ex, httpCode, errorCode, null, errorMsg, logErrorMsg, locationId1, locationId2);
	}
	
	private JsonExceptionInfo handleAllExceptionsWithErrorMsgAndSubCode(HttpServletRequest request, HttpServletResponse response, 
			Throwable ex, int httpCode, String errorCode, String errorSubCode, String errorMsg, String logErrorMsg, int locationId1, int locationId2) {
		
		JsonExceptionInfo exceptionInfo = new JsonExceptionInfo();
		exceptionInfo.setErrorCode(errorCode);
		exceptionInfo.setErrorMessage(errorMsg);
		// A null or empty sub-code leaves the field unset.
		if(!StringUtil.isNullOrEmpty(errorSubCode))
			exceptionInfo.setErrorSubcode(errorSubCode);

		// Stores the code on the request so code running later in the same request can read it.
		request.setAttribute("errorCode", errorCode);

		StringBuilder logMsg = new StringBuilder();
		logMsg.append("HTTP Error Code: ").append(httpCode).append(", YSL Error Code: ").append(errorCode)
			.append(", Reason Description: ").append(errorMsg);
		
		if(logErrorMsg != null)
			logMsg.append(" ").append(logErrorMsg);

		// Both lines log at INFO; the second passes the exception as the last argument, which
		// SLF4J prints with its stack trace.
		LOG.info(logMsg.toString());
		LOG.info("Exception stacktrace details", ex);

		// Runs after the body is built and logged; readInputStream swallows its own failures, so
		// the returned body is unaffected.
		readInputStream(request);
		return exceptionInfo;
	}
	
	// Drains any remaining request body; failures are ignored.
	private void readInputStream(HttpServletRequest request) {
		try {
			String contentLengthHeader = request.getHeader("Content-Length");
			// Only bodies announced with a Content-Length header are drained; a request without
			// that header is left unread.
			if (contentLengthHeader != null) {
				try (BufferedInputStream is = new BufferedInputStream(request.getInputStream())) {
					byte[] buffer = new byte[1024];

					// Reads in 1024-byte chunks and discards them until read returns -1 at end of
					// stream; try-with-resources then closes the stream.
					for (int bytesRead = is.read(buffer); bytesRead != -1; bytesRead = is.read(buffer)) {
					}
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Chooses the error code and template argument for an unreadable body from Jackson's mapping
	 * path. It starts from Y400 and the exception's own message, and keeps them when the cause is
	 * not a JsonMappingException or no path entry has a field name.
	 */
	private Map<ErrorType, String> getErrorCodeAndErrorMessage(HttpMessageNotReadableException ex) {

		Map<ErrorType, String> result = new HashMap<>();
		Throwable errorCause = ex.getCause();
		String errorAttributeName = null;
		String errorMessage = ex.getMessage();
		String errorCode = "Y400";
		if (errorCause instanceof JsonMappingException || errorCause instanceof InvalidFormatException
				|| errorCause instanceof MismatchedInputException) {
			// The cast holds for all three checked types because InvalidFormatException and
			// MismatchedInputException are JsonMappingException subclasses. getPath lists
			// references from the root down to the failing value.
			List<JsonMappingException.Reference> errors = ((JsonMappingException) errorCause).getPath();
			if (!CollectionUtils.isEmpty(errors)) {
				ListIterator<JsonMappingException.Reference> reverseIterator = errors.listIterator(errors.size());
				// the innermost named field in the path is the offending attribute
				while (reverseIterator.hasPrevious()) {
					// For a path insights then [2], the array index has no field name, so the loop
					// skips it and picks insights.
					JsonMappingException.Reference error = reverseIterator.previous();
					if (error.getFieldName() != null) {
						errorAttributeName = error.getFieldName();
						break;
					}
				}
				if (errorAttributeName != null) {
					// A bad value under isSubscribed, or under account when Jackson expected a
					// boolean literal, is reported as isSubscribed with a true/false hint under
					// Y800.
					if (errorAttributeName.equals("isSubscribed")
							|| (errorAttributeName.equals("account")
									&& errorMessage.contains("was expecting ('true', 'false' or 'null')"))) {
						errorAttributeName = "isSubscribed";
						errorMessage = errorAttributeName + ", only true or false is supported";
						errorCode = "Y800";
						
					} else if (errorAttributeName.equals("insightType") && errorMessage.contains("JSON parse error: Cannot deserialize value of type `com.syvitra.insights.persistence.document.InsightType`")) {
						// A failure to deserialize the InsightType value of insightType maps to
						// Y802 with this fixed argument.
						errorMessage = "Modifying InsightType attribute is";
						errorCode = "Y802";
					} else if (errorAttributeName.equals("title")
							&& errorMessage.contains("JSON parse error")) {
						// Parse errors in title map to Y800, with the list of unsupported
						// characters as the argument.
						errorMessage = "insight title; special characters ></\"'%{}|^~[] are not supported.";
						errorCode = "Y800";
					}
					
					else {
						// Any other named field is reported by its name alone under Y800.
						errorMessage = errorAttributeName;
						errorCode = "Y800";
					}
				}

			}
		}

		result.put(ErrorType.ERROR_CODE, errorCode);
		result.put(ErrorType.ERROR_MESSAGE, errorMessage);
		
		return result;
	}
	
	@ExceptionHandler(MethodArgumentNotValidException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(MethodArgumentNotValidException ex, HttpServletRequest request,
			HttpServletResponse response) throws ApiException {
		// Only the first field error's default message is used. Its text may use the braced form
		// parseErrorMessage reads, which then chooses both the code and the arguments.
		Optional<String> message = ex.getBindingResult().getFieldErrors().stream()
				.map(DefaultMessageSourceResolvable::getDefaultMessage).findFirst();

		Map<ErrorType, Object> err = parseErrorMessage(message);
		// parseErrorMessage stores a String under ERROR_CODE and an Object[] under ERROR_MESSAGE,
		// hence the casts.
		String errorCode = (String) err.get(ErrorType.ERROR_CODE);
		Object[] errorMessage = (Object[]) err.get(ErrorType.ERROR_MESSAGE);
		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), errorCode, errorMessage, null,
				538, 562);
	}

	@ExceptionHandler(ConstraintViolationException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	@ResponseBody
	public JsonExceptionInfo handleException(ConstraintViolationException ex, HttpServletRequest request,
			HttpServletResponse response) throws ApiException {

		// Violations come from a Set, so when there are several, the one reported is whichever the
		// set yields first.
		List<ConstraintViolation<?>> constraintException = ex.getConstraintViolations().stream()
				.collect(Collectors.toList());
		String msg = null;
		if (!CollectionUtils.isEmpty(constraintException)) {
			msg = constraintException.get(0).getMessage();
		}
		// An empty violation set gives an empty Optional, which parseErrorMessage maps to Y806.
		Optional<String> message = Optional.ofNullable(msg);

		Map<ErrorType, Object> err = parseErrorMessage(message);
		String errorCode = (String) err.get(ErrorType.ERROR_CODE);
		Object[] errorMessage = (Object[]) err.get(ErrorType.ERROR_MESSAGE);
		return handleAllExceptions(request, response, ex, HttpStatus.BAD_REQUEST.value(), errorCode, errorMessage, null,
				538, 562);

	}
	
	   /**
	    * Turns a validation message into a code and template arguments. Absent or empty text gives
	    * Y806 with one empty argument. Text without braces gives Y400 with the trimmed text as the
	    * only argument, for example "must not be null". Braced text must pass
	    * validateMessageFormat and is split on "}": "{Y803}, {Currency is}, {for Budget creation}"
	    * becomes "{Y803", ", {Currency is" and ", {for Budget creation", which gives code Y803 and
	    * the arguments "Currency is" and "for Budget creation".
	    */
	   public static Map<ErrorType, Object> parseErrorMessage(Optional<String> message) {
	        Map<ErrorType, Object> result = new HashMap<>();
	        if (!message.isPresent() || message.get() == null || message.get().isEmpty()) {
	            result.put(ErrorType.ERROR_CODE, "Y806");
	            result.put(ErrorType.ERROR_MESSAGE, new Object[]{""});
	            return result;
	        }
	        String err = message.get().trim();
	        if ( err.indexOf("}") < 0 && err.indexOf("{") < 0) {
	        	result.put(ErrorType.ERROR_CODE, "Y400");
                result.put(ErrorType.ERROR_MESSAGE, new Object[]{err.trim() });
                return result;
            }
	        validateMessageFormat(err);
	        // String.split drops trailing empty strings, so the empty piece after the final brace
	        // never becomes a token.
	        String[] tokens = err.trim().split("}");
	        String errorCode = GlobalExceptionController.extractTokenMessage(tokens[0]);
	        GlobalExceptionController.validateErrorCode(errorCode);
	        result.put(ErrorType.ERROR_CODE, errorCode);
	        // A lone "{Y803}" leaves a single token, giving the code with one empty argument.
	        if (tokens.length == 1) {
	            result.put(ErrorType.ERROR_MESSAGE, new Object[]{""});
	            return result;
	        }
	        Object[] errorMessages = new Object[tokens.length - 1];
	        for (int i = 1; i < tokens.length; i++) {
	            String errorMessage = GlobalExceptionController.extractTokenMessage(tokens[i]);
	            errorMessages[i - 1] = errorMessage;
	        }
	        result.put(ErrorType.ERROR_MESSAGE, errorMessages);
	        return result;
	    }

	    /**
	     * Rejects an empty code such as the one from "{}, {text}", whose first token "{" reduces
	     * to an empty string, when StringUtil.isEmpty reports it empty.
	     */
	    private static void validateErrorCode(String errorCode) {
	        if (StringUtil.isEmpty(errorCode)) {
	            throw new IllegalArgumentException("Incorrect error message format. eg. " + "\"" + "{Y803}, {Currency is}, {for Budget creation}" + "\"");
	        }
	    }

	    /**
	     * Scans the text character by character, tracking whether a brace is open. Outside braces
	     * only spaces and commas may appear, and a comma before the first brace is refused, so
	     * "Y803 {x}" and ", {Y803}" throw. Inside braces a second "{" throws. An unclosed brace at
	     * the end, or a comma after the last "}" as in "{Y803}, {a},", also throws.
	     */
	    private static void validateMessageFormat(String message) {
	        boolean isTokenOpen = false;
	        boolean isFirstTokenFound = false;
	        for (int i = 0; i < message.length(); i++) {
	            char val = message.charAt(i);
	            if (!isTokenOpen) {
	                if (val == '{') {
	                    isFirstTokenFound = true;
	                    isTokenOpen = true;
	                } else if (!isFirstTokenFound && val == ',' || val != ' ' && val != ',') {
	                    throw new IllegalArgumentException("Incorrect error message format. eg. " + "\"" + "{Y803}, {Currency is}, {for Budget creation}" + "\"");
	                }
	            } else if (isTokenOpen) {
	                if (val == '}') {
	                    isTokenOpen = false;
	                } else if (val == '{') {
	                    throw new IllegalArgumentException("Incorrect error message format. eg. " + "\"" + "{Y803}, {Currency is}, {for Budget creation}" + "\"");
	                }
	            }
	        }
	        if (isTokenOpen) {
	            throw new IllegalArgumentException("Incorrect error message format. eg. " + "\"" + "{Y803}, {Currency is}, {for Budget creation}" + "\"");
	        }
	        if (message.lastIndexOf(',') > message.lastIndexOf('}')) {
	            throw new IllegalArgumentException("Incorrect error message format. eg. " + "\"" + "{Y803}, {Currency is}, {for Budget creation}" + "\"");
	        }
	    }

	    // Strips an optional leading comma and the opening brace from a token.
	    private static String extractTokenMessage(String token) {
	        // For example, ", {Currency is" trims to that same text, loses the comma to become
	        // "{Currency is", then loses the first character to become "Currency is".
	        token = token.trim();
	        if (token.startsWith(",")) {
	            token = token.substring(1).trim();
	        }
	        token = token.substring(1).trim();
	        return token;
	    }

	
}
