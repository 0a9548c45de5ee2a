package com.syvitra.insights.service;

import com.syvitra.insights.persistence.document.CobrandSubscriptions;

/**
 * Neither method takes a cobrand id. The helper reads the cobrand from the current request context
 * instead.
 */
public interface CobrandSubscriptionService {

    /**
     * get subscriptions of the cobrand
     *
     * @return CobrandSubscriptions(cobrandSubscription data)
     */
    CobrandSubscriptions getCobrandSubscriptions();

    /**
     * The method will update the mongo document with request data
     *
     * @param cobrandSubscriptions
     */
    void updateCobrandSubscription(CobrandSubscriptions cobrandSubscriptions);

}
