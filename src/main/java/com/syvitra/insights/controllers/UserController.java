package com.syvitra.insights.controllers;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.UserSegmentService;
import com.syvitra.insights.common.service.filter.UserSegmentFilter;
import com.syvitra.insights.common.service.helper.UserSegmentHelper;
import com.syvitra.insights.common.userSegment.vo.UserSegmentResponse;
import com.syvitra.insights.persistence.document.UserSegment;
import com.syvitra.insights.persistence.document.UserSegments;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.validation.Valid;
import javax.ws.rs.QueryParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for the user segment services.
 **/
@Controller
@Validated
@RequestMapping("user")
public class UserController {

  /**
   * The logger is an instance field, so each controller instance has its own reference.
   */
  private Logger LOGGER = LoggerFactory.getLogger(UserController.class);

  @Autowired
  private UserSegmentService userSegmentService;

  @Autowired
  private UserSegmentHelper userSegmentHelper;


  /**
   * SPI to process a POST Method. Creates a user segment.
   *
   * @param segment UserSegments Object. Contains a UserSegment object
   * @return response with the id of the created user segment
   * @throws JsonMappingException
   * @throws JsonParseException
   * @throws IllegalArgumentException
   * @throws IOException
   **/

  @RequestMapping(value = "/segments", method = RequestMethod.POST, consumes =
      MediaType.APPLICATION_JSON_VALUE,
      produces = {"application/json;charset=UTF-8"})
  @ResponseBody
  public ResponseEntity<String> createUserSegment(@RequestBody @Valid UserSegments segment)
      throws IllegalArgumentException, JsonParseException, JsonMappingException, IOException {
    // Cobrand and member ids come from the request context, not the request body. In this method
    // they are only logged.
    ContextProvider contextProvider =
        ContextProviderRegistry.getInstance().getContextProvider();
    User user = contextProvider.getContextInfo().getUser();
    Long cobrandId = user.getCobrandId();
    Long memId = user.getId();
    LOGGER.info("Create UserSegment API from UserController for CobrandId: {} , MemId: {} ",
        cobrandId, memId);
    // Only the segment inside the wrapper is passed on. The context ids above are not part of this
    // call.
    String idCreated = userSegmentService.createUserSegment(segment.getUserSegment());
    StringBuilder response = new StringBuilder();
    if (idCreated != null) {
      // The JSON is built by string concatenation, so an id of abc gives {"id":"abc"}. When no id
      // comes back, the body stays empty.
      response.append("{\"id\":\"" + idCreated + "\"}");
    } else {
      LOGGER.error("Create UserSegment API failed for CobrandId: {} , MemId: {} ", cobrandId,
          memId);
      return new ResponseEntity<String>(response.toString(), HttpStatus.INTERNAL_SERVER_ERROR);
    }
    LOGGER.info("Created UserSegment Record Succesfully for CobrandId: {} , MemId: {} ",
        cobrandId, memId);
    return new ResponseEntity<String>(response.toString(), HttpStatus.CREATED);

  }


  /**
   * SPI to process a GET Method Invoked for a Cobrand and User Combination.
   *
   * @param include param. Its an optional param.
   * @return user segment details, or an empty JSON object
   * @throws IllegalArgumentException
   **/
  @RequestMapping(value = "/segments", method = RequestMethod.GET, produces = {
      "application/json;charset=UTF-8"})
  @ResponseBody
  public ResponseEntity<Object> getUserSegment(@QueryParam("include") String include) {
    ContextProvider contextProvider =
        ContextProviderRegistry.getInstance().getContextProvider();
    User user = contextProvider.getContextInfo().getUser();
    Long cobrandId = user.getCobrandId();
    Long memId = user.getId();
    // This runs before the filter is built and before any service call, so the include value is
    // checked before it reaches either.
    userSegmentHelper.validateIncludeParam(include);
    UserSegmentFilter userSegmentFilter =
        new UserSegmentFilter.Builder().setCobrandId(cobrandId).setMemId(memId)
            .setIncludeAnalyticsSegmentData(include).build();
    LOGGER.info("Calling GET UserSegment API from UserController for CobrandId: {} , MemId: {} ",
        cobrandId, memId);
    UserSegmentResponse userSegmentResponse =
        userSegmentService.getUserSegmentDetails(userSegmentFilter);
    // For Handling Empty Response in case of 200 OK
    if (userSegmentResponse != null && userSegmentResponse.getUserSegmentMerged().getId() == null
        && userSegmentResponse.getUserSegmentMerged().getPredicted() == null) {
      // A merged segment with neither an id nor predicted data is sent as the literal text {} with
      // 200, not as a serialized empty object.
      return new ResponseEntity<Object>("{}", HttpStatus.OK);
    }
    // A null service result also reaches this line and is returned as the body with 200.
    return new ResponseEntity<Object>(userSegmentResponse, HttpStatus.OK);
  }

  /**
   * SPI to process a PATCH Method.
   *
   * @param userSegments UserSegments Object containing the user segment with the new values
   * @param id ID of the user Segment to be updated
   * @throws JsonMappingException
   * @throws JsonParseException
   * @throws IllegalArgumentException
   * @throws MalformedURLException
   **/
  @RequestMapping(value = "/segments/{id}", method = RequestMethod.PATCH, consumes = {
      MediaType.APPLICATION_JSON_VALUE})
  @ResponseStatus(HttpStatus.NO_CONTENT)
  @ResponseBody
  public void updateUserSegment(@PathVariable("id") String id,
      @Valid @RequestBody UserSegments userSegments)
      throws IllegalArgumentException, MalformedURLException, JsonParseException,
      JsonMappingException, IOException {
    // The path id picks which segment to change. The body supplies only the new values.
    UserSegment userSegmentWithNewValues = userSegments.getUserSegment();
    ContextProvider contextProvider =
        ContextProviderRegistry.getInstance().getContextProvider();
    User user = contextProvider.getContextInfo().getUser();
    Long cobrandId = user.getCobrandId();
    Long memId = user.getId();
    // The filter pairs the path id with the caller's cobrand and member ids taken from the
    // context.
    UserSegmentFilter userSegmentFilter =
        new UserSegmentFilter.Builder().setCobrandId(cobrandId).setMemId(memId)
            .setUserSegmentId(id).build();
    LOGGER.info("Calling Update UserSegment API from UserController for CobrandId: {} , MemId: {} ",
        cobrandId, memId);
    userSegmentService.updateUserSegment(userSegmentFilter, userSegmentWithNewValues);
  }

  /**
   ** SPI to process a DELETE Method. Deletes the user segment with the given id
   ** for the cobrand and user combination.
   **
   ** @param id : id of the user segment to be deleted.
   ** @throws IllegalArgumentException.
   ** @throws MalformedURLException.
   **/
  @RequestMapping(value = "/segments/{id}", method = RequestMethod.DELETE,
      produces = {"application/json;charset=UTF-8"})
  @ResponseStatus(HttpStatus.NO_CONTENT)
  @ResponseBody
  public void disableUserSegment(@PathVariable("id") String id)
      throws IllegalArgumentException, MalformedURLException {
    ContextProvider contextProvider =
        ContextProviderRegistry.getInstance().getContextProvider();
    User user = contextProvider.getContextInfo().getUser();
    Long cobrandId = user.getCobrandId();
    Long memId = user.getId();
    // The filter has the same shape as in the update: path id plus the context cobrand and member
    // ids. Nothing is logged on this path.
    UserSegmentFilter userSegmentFilter =
        new UserSegmentFilter.Builder().setCobrandId(cobrandId).setMemId(memId)
            .setUserSegmentId(id).build();
    userSegmentService.deleteUserSegment(userSegmentFilter);
  }
}
