/*
 * Maps a user's segment to the user_segment collection and carries it in and out of the API inside
 * UserSegments. Jackson writes the id but never takes one from input, ignores the owner and
 * deletion fields in both directions, and drops null fields from output. Because geoLocation
 * carries @Valid, bean validation checks UserGeoLocation's constraints whenever the segment is
 * validated, which UserSegments triggers through its own @Valid.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

import javax.validation.Valid;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The segment details a user provides, stored in the user_segment collection. The id, owner and
 * deletion flag are set by the service and never taken from a request body.
 */
@Document(collection = "user_segment")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "income", "incomeRange", "netWorth", "lifeStage", "age", "homeOwnership",
		"geoLocation" })
public class UserSegment implements Serializable {

	private static final long serialVersionUID = -3470671395536216962L;

	// READ_ONLY makes Jackson drop an id sent in a request body without an error, while the stored
	// id still appears in responses.
	@Id
	@JsonProperty(value = "id", access = JsonProperty.Access.READ_ONLY)
	private String id;

	@JsonIgnore
	private Long cobrandId;

	@JsonIgnore
	private Long memId;

	// Reads select isDeleted:false, so a new segment starts as not deleted.
	@JsonIgnore
	private Boolean isDeleted = Boolean.FALSE;

	// Income and net worth each use Money, so each keeps its own currency; incomeRange is a
	// separate free string, and nothing here keeps it in line with income.
	@JsonProperty("income")
	private Money income;

	@JsonProperty("incomeRange")
	private String incomeRange;

	@JsonProperty("netWorth")
	private Money netWorth;

	@JsonProperty("lifeStage")
	private String lifeStage;

	// Integer rather than int, so a missing age stays null and is left out of the output instead
	// of reading as 0.
	@JsonProperty("age")
	private Integer age;

	@JsonProperty("homeOwnership")
	private String homeOwnership;

	@Valid
	@JsonProperty("geoLocation")
	private UserGeoLocation geoLocation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getCobrandId() {
		return cobrandId;
	}

	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

	public Long getMemId() {
		return memId;
	}

	public void setMemId(Long memId) {
		this.memId = memId;
	}

	public Money getIncome() {
		return income;
	}

	public void setIncome(Money income) {
		this.income = income;
	}

	public String getIncomeRange() {
		return incomeRange;
	}

	public void setIncomeRange(String incomeRange) {
		this.incomeRange = incomeRange;
	}

	public Money getNetWorth() {
		return netWorth;
	}

	public void setNetWorth(Money netWorth) {
		this.netWorth = netWorth;
	}

	public String getLifeStage() {
		return lifeStage;
	}

	public void setLifeStage(String lifeStage) {
		this.lifeStage = lifeStage;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getHomeOwnership() {
		return homeOwnership;
	}

	public void setHomeOwnership(String homeOwnership) {
		this.homeOwnership = homeOwnership;
	}

	public UserGeoLocation getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(UserGeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}
}
