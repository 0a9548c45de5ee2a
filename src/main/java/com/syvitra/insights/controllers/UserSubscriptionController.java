package com.syvitra.insights.controllers;

import com.syvitra.insights.persistence.document.UserSubscriptions;
import com.syvitra.insights.service.UserSubscriptionService;
import com.syvitra.insights.service.filter.UserSubscriptionFilter;
import com.syvitra.insights.service.helper.UserSubscriptionHelper;

import java.net.MalformedURLException;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * API end points for user insight subscriptions.
 **/
@RestController
@RequestMapping("insights")
@Validated
public class UserSubscriptionController {

  @Autowired
  private UserSubscriptionService userSubscriptionService;

  @Autowired
  private UserSubscriptionHelper userSubscriptionHelper;

  /**
   * GET insight subscription(s) for the user.
   *
   * @param name insight name
   * @param accountId accountId for which insight subscription needs to be fetched
   * @param accountGroupId list of accountGroupId for which insight subscription needs to be fetched
   * @param goalId list of goalId for which insight subscription needs to be fetched
   * @param viewId list of viewId for which insight subscription needs to be fetched
   * @return Object user subscriptions, or an empty JSON object.
   **/
  @RequestMapping(value = "/subscriptions", method = RequestMethod.GET,
      produces = {"application/json;charset=UTF-8"})
  @ResponseBody
  public ResponseEntity<Object> getUserSubscriptions(
      @RequestParam(value = "name", required = false) String name,
      @RequestParam(value = "accountId", required = false) @Valid @Pattern.List({
          // Both patterns must match, and they are checked only because the class carries
          // @Validated. An omitted parameter is null and passes. The first rule needs
          // comma-separated numbers of 1 to 10 digits with no spaces, so 12,345 passes while 12,
          // 345 and 12345678901 fail with Y800. The second rule caps the list at 100 items.
          @Pattern(regexp = "^(\\d){1,10}((,(\\d){1,10})*)$", message = "{Y800}, {accountId}"),
          @Pattern(regexp = "^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",
              message = "{Y824}, {accountId}, {100}"),}) String accountId,
      @RequestParam(value = "accountGroupId", required = false) @Valid @Pattern.List({
          // These are the same two rules as for accountId, also capped at 100 items.
          @Pattern(regexp = "^(\\d){1,10}((,(\\d){1,10})*)$",
              message = "{Y800}, {accountGroupId}"),
          @Pattern(regexp = "^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",
              message = "{Y824}, {accountGroupId}, {100}"),}) String accountGroupId,
      @RequestParam(value = "goalId", required = false) @Valid @Pattern.List({
          // This uses the same digit rule but caps the list at 50 goals. viewId below has only a
          // count rule of up to 20 items, so its ids need not be numeric.
          @Pattern(regexp = "^(\\d){1,10}((,(\\d){1,10})*)$", message = "{Y800}, {goalId}"),
          @Pattern(regexp = "^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,49})$",
              message = "{Y824}, {goalId}, {50}"),}) String goalId,
      @RequestParam(value = "viewId", required = false) @Valid @Pattern(
          regexp = "^([0-9a-zA-Z]+)((,([0-9a-zA-Z]+)){0,19})$",
          message = "{Y824}, {viewId}, {20}") String viewId) {

    UserSubscriptionFilter filter =
        userSubscriptionHelper.setApiFilter(name, accountId, accountGroupId, goalId, viewId);
    UserSubscriptions subscriptions = userSubscriptionService.getUserSubscriptions(filter);
    // A null result is sent as the literal text {} with 200, never as an empty body.
    return subscriptions != null ? new ResponseEntity<Object>(subscriptions, HttpStatus.OK)
        : new ResponseEntity<Object>("{}", HttpStatus.OK);
  }

  /**
   * Update insight subscriptions for the user.
   *
   * @param userSubscriptions Object user subscriptions.
   * @throws MalformedURLException.
   * @throws IllegalArgumentException.
   **/
  @RequestMapping(value = "/subscriptions", method = RequestMethod.PATCH,
      consumes = {MediaType.APPLICATION_JSON_VALUE}, produces = {MediaType.APPLICATION_JSON_VALUE})
  @ResponseStatus(HttpStatus.NO_CONTENT)
  @ResponseBody
  public void updateUserSubscription(@Valid @RequestBody UserSubscriptions userSubscriptions)
      throws IllegalArgumentException, MalformedURLException {
    // The body has already passed @Valid before this call.
    userSubscriptionService.updateUserSubscription(userSubscriptions);
  }

  /**
   ** DELETE insight subscription(s) for the user.
   **
   ** @param name insight name.
   ** @param entityName insight entityName for which delete needs to be performed.
   ** @param accountId accountId for which insight needs to be deleted
   ** @param accountGroupId list of accountGroupId for which insight needs to be deleted
   ** @param goalId list of goalId for which insight needs to be deleted
   ** @param viewId list of viewId for which insight needs to be deleted
   **/
  @RequestMapping(value = "/subscriptions", method = RequestMethod.DELETE,
      produces = {"application/json;charset=UTF-8"})
  @ResponseStatus(HttpStatus.NO_CONTENT)
  @ResponseBody
  public void disableUserSubscriptions(
      @RequestParam(value = "insightName", required = false) String name,
      @RequestParam(value = "entityName", required = false) String entityName,
      @RequestParam(value = "accountId", required = false) @Valid @Pattern.List({
          // These constraints repeat the ones on the GET endpoint, so change both together.
          @Pattern(regexp = "^(\\d){1,10}((,(\\d){1,10})*)$", message = "{Y800}, {accountId}"),
          @Pattern(regexp = "^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",
              message = "{Y824}, {accountId}, {100}"),}) String accountId,
      @RequestParam(value = "accountGroupId", required = false) @Valid @Pattern.List({
          @Pattern(regexp = "^(\\d){1,10}((,(\\d){1,10})*)$",
              message = "{Y800}, {accountGroupId}"),
          @Pattern(regexp = "^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",
              message = "{Y824}, {accountGroupId}, {100}"),}) String accountGroupId,
      @RequestParam(value = "goalId", required = false) @Valid @Pattern.List({
          @Pattern(regexp = "^(\\d){1,10}((,(\\d){1,10})*)$", message = "{Y800}, {goalId}"),
          @Pattern(regexp = "^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,49})$",
              message = "{Y824}, {goalId}, {50}"),}) String goalId,
      @RequestParam(value = "viewId", required = false) @Valid @Pattern(
          regexp = "^([0-9a-zA-Z]+)((,([0-9a-zA-Z]+)){0,19})$",
          message = "{Y824}, {viewId}, {20}") String viewId) {

    // Here name is bound from the insightName query parameter, while GET reads it from name.
    // entityName is passed last, after viewId.
    UserSubscriptionFilter filter = userSubscriptionHelper
        .validateInputParameterAndBuildFilter(name, accountId, accountGroupId, goalId, viewId,
            entityName);
    userSubscriptionService.deleteUserSubscription(filter);
  }
}
