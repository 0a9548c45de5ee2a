package com.syvitra.insights.service;

import com.syvitra.insights.persistence.document.UserSubscriptions;
import com.syvitra.insights.service.filter.UserSubscriptionFilter;

/**
 * Update and delete return nothing, so callers get no count of changed records. Failures reach
 * them only as exceptions.
 */
public interface UserSubscriptionService {

    /**
     * get subscriptions for a user with given subscriptionFilter
     *
     * @param userSubscriptionFilter
     *            subscription filter
     * @return usersubscriptions
     */
    UserSubscriptions getUserSubscriptions(UserSubscriptionFilter userSubscriptionFilter);

    /**
     * The method will update the mongo document with request data
     *
     * @param subscriptionsData
     */
    void updateUserSubscription(UserSubscriptions subscriptionsData);

    /**
     * delete subscriptions for a user with given subscriptionFilter
     *
     * @param userSubscriptionFilter
     *            subscription filter
     */
    void deleteUserSubscription(UserSubscriptionFilter userSubscriptionFilter);

}
