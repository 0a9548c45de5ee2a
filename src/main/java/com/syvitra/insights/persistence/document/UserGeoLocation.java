/*
 * Holds a user's city, state, country and zip code for JSON exchange, with each field
 * length-checked by Bean Validation and null fields left out of the output.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "city", "state", "country", "zipCode" })
public class UserGeoLocation implements Serializable {

	private static final long serialVersionUID = -7765067224678273010L;
	// @Size skips null, so every part is optional; a value that is present needs at least one
	// character, so an empty string is rejected.
	@JsonProperty("city")
	@Valid
	@Size(min = 1, max = 100, message = "{Y801}, {City; min 1 and max 100 characters including spaces are allowed.}")
	private String city;
	@JsonProperty("state")
	@Valid
	@Size(min = 1, max = 100, message = "{Y801}, {State; min 1 and max 100 characters including spaces are allowed.}")
	private String state;
	@JsonProperty("country")
	@Valid
	@Size(min = 1, max = 100, message = "{Y801}, {Country; min 1 and max 100 characters including spaces are allowed.}")
	private String country;
	// Zip codes allow 1 to 10 characters, so "12345-6789" (10) passes and any longer value fails.
	@JsonProperty("zipCode")
	@Valid
	@Size(min = 1, max = 10, message = "{Y801}, {ZipCode; min 1 and max 10 characters including spaces are allowed.}")
	private String zipCode;

	// The accessors carry no @JsonProperty; the field annotations give the JSON names.
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

}
