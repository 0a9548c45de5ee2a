/*
 * Wraps a list of cobrand subscriptions under the cobrandSubscription JSON key so that validation
 * reaches each element.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

public class CobrandSubscriptions implements Serializable {

    private static final long serialVersionUID = 4700023614906068051L;

    /**
     * Valid cascades the checks into every element; a null list is skipped, not rejected.
     */
    @Valid
    @JsonProperty("cobrandSubscription")
    private List<CobrandSubscription> cobrandSubscription;

    @JsonProperty("cobrandSubscription")
    public List<CobrandSubscription> getCobrandSubscription() {
        return cobrandSubscription;
    }

    @JsonProperty("cobrandSubscription")
    public void setCobrandSubscription(List<CobrandSubscription> cobrandSubscription) {
        this.cobrandSubscription = cobrandSubscription;
    }

}
