/*
 * Wraps a list of BasicView so the JSON holds a single basicView array, which is omitted when the
 * list is null.
 */
package com.syvitra.insights.persistence.dao.document;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "basicView"
})
public class BasicViews implements Serializable{

	private static final long serialVersionUID = 5729298395293299589L;
	
	// The JSON name comes from this field annotation, because the accessors below carry none.
	@JsonProperty("basicView")
	private List<BasicView> basicView = null;

	public List<BasicView> getBasicView() {
		return basicView;
	}

	public void setBasicView(List<BasicView> basicView) {
		this.basicView = basicView;
	}

}
