/*
 * Maps a member's record to the MongoDB collection user_detail through Spring Data, and to JSON
 * with a fixed key order and null fields omitted. The @Id field becomes the document's _id.
 * Instances are filled by the setters or by chained with* calls, each of which changes this object
 * and returns it, as in new UserDetail().withCobrandId(10L).withMemId(5L). Equality and hashing
 * use only id, cobrandId, memId and memberName, so the two timestamps never affect whether two
 * records match.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "_id", "cobrandId", "memId", "memberName", "rowCreated",
		"lastRefreshTime" })
@Document(collection = "user_detail")
public class UserDetail implements Serializable {

	@JsonProperty("_id")
	@Id
	private String id;
	@JsonProperty("cobrandId")
	private Long cobrandId;
	@JsonProperty("memId")
	private Long memId;
	@JsonProperty("memberName")
	private String memberName;
	@JsonProperty("rowCreated")
	private Date rowCreated;
	@JsonProperty("lastRefreshTime")
	private Date lastRefreshTime;
	private final static long serialVersionUID = 550621635883037033L;

	public UserDetail() {
	}

	// Sets the two ids and both timestamps; id and memberName stay null until they are set.
	public UserDetail(Long cobrandId, Long memId, Date rowCreated,
			Date lastRefreshTime) {
		super();
		this.cobrandId = cobrandId;
		this.memId = memId;
		this.rowCreated = rowCreated;
		this.lastRefreshTime = lastRefreshTime;
	}

	@JsonProperty("_id")
	public String getId() {
		return id;
	}

	@JsonProperty("_id")
	public void setId(String id) {
		this.id = id;
	}

	// Fluent form of setId: it changes this instance rather than a copy, so the returned reference
	// is the same object.
	public UserDetail withId(String id) {
		this.id = id;
		return this;
	}

	@JsonProperty("cobrandId")
	public Long getCobrandId() {
		return cobrandId;
	}

	@JsonProperty("cobrandId")
	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

	public UserDetail withCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
		return this;
	}

	@JsonProperty("memId")
	public Long getMemId() {
		return memId;
	}

	@JsonProperty("memId")
	public void setMemId(Long memId) {
		this.memId = memId;
	}

	public UserDetail withMemId(Long memId) {
		this.memId = memId;
		return this;
	}

	@JsonProperty("memberName")
	public String getMemberName() {
		return memberName;
	}

	@JsonProperty("memberName")
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	// The Date accessors carry no @JsonProperty; the field annotations supply the same JSON names.
	public Date getRowCreated() {
		return rowCreated;
	}

	public void setRowCreated(Date rowCreated) {
		this.rowCreated = rowCreated;
	}

	public Date getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setLastRefreshTime(Date lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
	}

	public UserDetail withMemberName(String memberName) {
		this.memberName = memberName;
		return this;
	}

	public UserDetail withRowCreated(Date rowCreated) {
		this.rowCreated = rowCreated;
		return this;
	}

	public UserDetail withLastRefreshTime(Date lastRefreshTime) {
		this.lastRefreshTime = lastRefreshTime;
		return this;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id)
				.append("cobrandId", cobrandId).append("memId", memId)
				.append("memberName", memberName)
				.append("rowCreated", rowCreated)
				.append("lastRefreshTime", lastRefreshTime).toString();
	}

	// Hashes the same four fields that equals compares, so equal records share a hash code.
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(memId).append(id)
				.append(memberName).append(cobrandId).toHashCode();
	}

	// Two records with the same ids and name but a different lastRefreshTime or rowCreated compare
	// equal.
	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if ((other instanceof UserDetail) == false) {
			return false;
		}
		UserDetail rhs = ((UserDetail) other);
		return new EqualsBuilder().append(memId, rhs.memId).append(id, rhs.id)
				.append(memberName, rhs.memberName)
				.append(cobrandId, rhs.cobrandId).isEquals();
	}

}
