/*
 * Serves notification reads and writes under /insights for the user held in the current request
 * context, whose cobrand and member ids are used here only in log lines. Both GET handlers hand
 * the query parameters to NotificationServiceHelper to build a NotificationFilter, copy the
 * Api-Version header values into it and pass it to NotificationService. The version 2.0 handler
 * also validates skip and top on that filter first. The POST handler validates a
 * NotificationRequest through the same helper, asks the service to create notifications and builds
 * a JSON reply listing the returned ids.
 */
package com.syvitra.insights.controllers;

import com.syvitra.insights.common.User;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.model.NotificationRequest;
import com.syvitra.insights.persistence.document.UserNotifications;
import com.syvitra.insights.service.NotificationService;
import com.syvitra.insights.service.filter.NotificationFilter;
import com.syvitra.insights.service.helper.NotificationServiceHelper;

import java.net.MalformedURLException;
import java.util.List;

import javax.validation.Valid;
import javax.ws.rs.QueryParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller class for user notification operations like get and create notifications
 * 
 */
@Controller
@RequestMapping("/insights")
public class NotificationController {

	private static final Logger LOG = LoggerFactory.getLogger(NotificationController.class);

	@Autowired
	private NotificationService notificationService;	

	@Autowired
	private NotificationServiceHelper notificationServiceHelper;	


	/**
	 * Default GET mapping; a request whose Api-Version header is 2.0 matches the more specific
	 * mapping of getUserNotificationsV2 instead, so this handler serves other or absent versions.
	 */
	@RequestMapping(path = "/notifications", method = RequestMethod.GET ,produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
	public @ResponseBody
	ResponseEntity<Object> getUserNotifications(@QueryParam("fromDate")String fromDate,
			@QueryParam("toDate")String toDate ,@QueryParam("name")String name,@QueryParam("accountId")String accountId,
			@QueryParam("accountGroupId")String accountGroupId,@QueryParam("goalId")String goalId,@QueryParam("viewId")String viewId,
			@RequestHeader HttpHeaders headers) {


		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();

		Long cobrandId = user.getCobrandId() ;
		Long memId = user.getId() ;
		LOG.info("Calling GET getUserNotification API from Notification Controller version 1.1, for CobrandId: {} , MemId: {} ", cobrandId,  memId);

		// HttpHeaders.get returns null when the header is absent, so the filter may receive a null
		// version list.
		List<String> apiVersion =headers.get("Api-Version");
		NotificationFilter filter = null;
		UserNotifications notifications = null;

		//populate the filter object
		filter = notificationServiceHelper.prepareNotificationfilter(fromDate, toDate, name, accountId, accountGroupId, goalId, viewId);
		filter.setApiVersion(apiVersion);

		//GetNotification		
		notifications = notificationService.getNotification(filter);



		// A null result still yields 200, with the literal body {} instead of an error.
		return (notifications != null ? new ResponseEntity<Object>(notifications, HttpStatus.OK) : new ResponseEntity<Object>("{}", HttpStatus.OK));

	}

	//Notification list API for Api-Version 2.0, with skip and top parameters
	@RequestMapping(path = "/notifications",headers = "Api-Version=2.0", method = RequestMethod.GET ,produces =MediaType.APPLICATION_JSON_UTF8_VALUE)
	public @ResponseBody
	ResponseEntity<Object> getUserNotificationsV2(@QueryParam("fromDate")String fromDate,
			@QueryParam("toDate")String toDate ,@QueryParam("name")String name,@QueryParam("accountId")String accountId,
			@QueryParam("accountGroupId")String accountGroupId,@QueryParam("goalId")String goalId,@QueryParam("viewId")String viewId,
			@QueryParam("skip")  Integer skip, @QueryParam("top")  Integer top,			
			@RequestHeader HttpHeaders headers) {


		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();

		Long cobrandId = user.getCobrandId() ;
		Long memId = user.getId() ;
		LOG.info("Calling GET getUserNotification API from Notification Controller version 2.0, for CobrandId: {} , MemId: {} ", cobrandId,  memId);

		NotificationFilter filter = null;
		UserNotifications notifications = null;

		//populate the filter object
		filter = notificationServiceHelper.prepareNotificationfilter(fromDate, toDate, name, accountId, accountGroupId, goalId, viewId);

		//validate skip and top parameters
		notificationServiceHelper.validateSkipAndTop(filter,skip, top);

		// The version is set after validateSkipAndTop, which works on the already built filter;
		// here the list carries the 2.0 value the mapping requires.
		List<String> apiVersion =headers.get("Api-Version");
		filter.setApiVersion(apiVersion);
		// Logged only after validateSkipAndTop returns, so this line marks that the parameters
		// were accepted.
		LOG.info("For CobrandId: {} , MemId: {} - Get Notification API Validation is passed,  " , cobrandId,  memId);

		//GetNotification		
		notifications = notificationService.getNotification(filter);



		return (notifications != null ? new ResponseEntity<Object>(notifications, HttpStatus.OK) : new ResponseEntity<Object>("{}", HttpStatus.OK));

	}

	@SuppressWarnings("unchecked")
	@RequestMapping(path = "/notificationsData", method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_UTF8_VALUE, produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ResponseBody
	public ResponseEntity<String> createNotificationData(
			@Valid @RequestBody NotificationRequest notificationRequest, 
			@RequestHeader HttpHeaders headers) throws IllegalArgumentException, MalformedURLException {
		
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();

		Long cobrandId = user.getCobrandId() ;
		Long memId = user.getId() ;
		LOG.info("Calling POST Notifications  API from  Insights Notifications Controller, for CobrandId: {} , MemId: {} ", cobrandId,  memId);

		// The body is built by hand; for ids a and b it becomes
		// {"notification":[{"id":"a"},{"id":"b"}]}.
		StringBuilder responseStr = new StringBuilder();
		// validate the notification request
		notificationServiceHelper.validateCreateNotificationDataRequest(notificationRequest);
		
		// call the service method
		List<String> insightsIdList = notificationService.createNotification(notificationRequest);

		// prepare the success response
		if (insightsIdList != null && insightsIdList.size() > 0) {
			responseStr.append("{");
			responseStr.append("\"notification\":[");
			for (int i = 0; i < insightsIdList.size(); i++) {
				responseStr.append("{");
				responseStr.append("\"id\":\"" + insightsIdList.get(i) + "\"");				
				responseStr.append("}");
				// A comma follows every entry except the last, since i equals size - 1 only on the
				// final pass.
				if (insightsIdList.size() - 1 != i)
					responseStr.append(",");
			}
			responseStr.append("]");
			responseStr.append("}");
		}else{
			// A null or empty id list gives a bare [] instead of the object form.
			responseStr.append("[]");
		}

		// The ResponseEntity carries 201 Created together with the built body.
		return new ResponseEntity<String>(responseStr.toString(), HttpStatus.CREATED);

	}

}
