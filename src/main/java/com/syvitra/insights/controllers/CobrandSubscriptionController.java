/*
 * Exposes the cobrand subscription settings under the config path. A GET returns the stored
 * subscriptions, and a PATCH passes a validated body to CobrandSubscriptionService for update.
 */
package com.syvitra.insights.controllers;

import com.syvitra.insights.persistence.document.CobrandSubscriptions;
import com.syvitra.insights.service.CobrandSubscriptionService;

import java.net.MalformedURLException;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "config")
public class CobrandSubscriptionController {

	@Autowired
	private CobrandSubscriptionService cobrandSubscriptionService;

	@RequestMapping(value = "insights/subscriptions", method = RequestMethod.GET,
			produces = { "application/json;charset=UTF-8" })
	@ResponseBody
	public ResponseEntity<Object> getCobrandSubscriptions() {
		CobrandSubscriptions cobrandSubscriptions =
				cobrandSubscriptionService.getCobrandSubscriptions();
		// When the service finds nothing, the response is still 200, with the literal string "{}"
		// as the body rather than an error.
		return (cobrandSubscriptions != null) ? new ResponseEntity<Object>(cobrandSubscriptions,
				HttpStatus.OK) : new ResponseEntity<Object>("{}", HttpStatus.OK);
	}

	/**
	 * Bean validation checks the body before the service is called. A successful update answers
	 * 204 with no body, and exceptions from the service propagate to the caller.
	 */
	@RequestMapping(value = "/insights/subscriptions", method = RequestMethod.PATCH,
			consumes = { "application/json" }, produces = { "application/json" })
	@ResponseStatus(value = HttpStatus.NO_CONTENT)
	@ResponseBody
	public void updateCobrandSubscription(@Valid @RequestBody CobrandSubscriptions cobrandSubscriptions)
			throws IllegalArgumentException, MalformedURLException {
		cobrandSubscriptionService.updateCobrandSubscription(cobrandSubscriptions);
	}
}
