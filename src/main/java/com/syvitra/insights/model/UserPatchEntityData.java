/*
 * Wraps the patched UserSubscription entries in one list under the JSON name "userSubscription";
 * the setter keeps the list it is given, so later changes to that list show through the getter.
 */
package com.syvitra.insights.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.io.Serializable;
import java.util.List;

/**
 * The user subscriptions changed by a PATCH, carried by a UserPatchEntityEvent.
 */
public class UserPatchEntityData implements Serializable {

    private static final long serialVersionUID = 7343406617453617166L;

    @JsonProperty("userSubscription")
    private List<UserSubscription> userSubscription;

    public List<UserSubscription> getUserSubscription() {
        return userSubscription;
    }

    public void setUserSubscription(List<UserSubscription> userSubscription) {
        this.userSubscription = userSubscription;
    }

}
