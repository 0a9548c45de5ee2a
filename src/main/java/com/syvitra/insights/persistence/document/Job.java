/*
 * Maps a document of the job collection that holds only its id; Spring Data fills the field from
 * _id and Jackson exposes it as id.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A job, stored in the job collection (JobRepository).
 */
@Document(collection = "job")
public class Job implements Serializable {

	private static final long serialVersionUID = -5507129633014282470L;

	@Id
	@JsonProperty("id")
	private String id;

}
