/*
 * Answers GET on /health and on / with HTTP 200 and a fixed JSON body, without checking any other
 * component.
 */
package com.syvitra.insights.controllers;

import com.google.gson.JsonObject;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = {"/health","/"})
public class HealthController {	
	
	
	@RequestMapping(method = RequestMethod.GET,produces = "application/json")	public 	
    @ResponseBody ResponseEntity<String> checkHealth() {
		return showResponse();
	}
	
	// Gson serialises the single property, giving the body {"STATUS":"OK"}.
	private ResponseEntity<String> showResponse() {
		JsonObject json =  new JsonObject();
        json.addProperty("STATUS", "OK");
        return new ResponseEntity<String>(json.toString(), HttpStatus.OK);
	}
}
