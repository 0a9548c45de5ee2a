/*
 * Wraps a list of UserBoard entries under the JSON key "view", and @Valid cascades validation into
 * each entry.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

public class UserBoards implements Serializable {

	private static final long serialVersionUID = 1L;

	@Valid
	@JsonProperty("view")
	private List<UserBoard> view;

	@JsonProperty("view")
	public List<UserBoard> getView() {
		return view;
	}

	/**
	 * Although the method is named setBoard, the annotation binds it to the "view" property, so
	 * Jackson calls it when reading that key.
	 */
	@JsonProperty("view")
	public void setBoard(List<UserBoard> view) {
		this.view = view;
	}
}
