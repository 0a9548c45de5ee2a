/*
 * Wraps one recommended view: an id, its metadata and a list of user boards. Null fields are left
 * out of the JSON, and the rest are written in the order id, metadata, view.
 */
package com.syvitra.insights.common.rs.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.syvitra.insights.persistence.document.UserBoard;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "metadata", "view"})
public class ViewRecommendation implements Serializable {

    private static final long serialVersionUID = -827325175392472633L;

    private Long id;

    @JsonProperty("metadata")
    private RecommendationMetadata metadata;

    // @Valid makes bean validation cascade into each UserBoard in the list whenever this object is
    // validated.
    @JsonProperty("view")
    @Valid
    private List<UserBoard> view;

    @JsonProperty("view")
    public List<UserBoard> getView() {
        return view;
    }

    // The setter is named setBoard, so this annotation is what binds the JSON key "view" to it.
    // Without it, Jackson would treat the setter as a property named "board".
    @JsonProperty("view")
    public void setBoard(List<UserBoard> view) {
        this.view = view;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("metadata")
    public RecommendationMetadata getMetadata() {
        return metadata;
    }

    @JsonProperty("metadata")
    public void setMetadata(RecommendationMetadata metadata) {
        this.metadata = metadata;
    }
}
