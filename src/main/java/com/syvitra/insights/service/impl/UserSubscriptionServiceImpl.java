/*
 * Reads, patches and deletes a member's insight subscriptions, always scoped to the cobrand and
 * member from the request context. A read combines the member's stored subscriptions with the
 * cobrand's, derives the effective list and then narrows it by the filter's insights and ids,
 * returning null when nothing is left. Patch and delete both load the cobrand subscriptions and
 * the member's stored subscriptions first, so the helper or validator can check the request
 * against them before anything is written.
 */
package com.syvitra.insights.service.impl;

import com.syvitra.insights.common.User;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.helper.SubscriptionHelper;
import com.syvitra.insights.common.util.SubscriptionUtil;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.UserSubscription;
import com.syvitra.insights.persistence.document.UserSubscriptions;
import com.syvitra.insights.persistence.repository.CobrandSubscriptionRepository;
import com.syvitra.insights.persistence.repository.UserSubscriptionRepository;
import com.syvitra.insights.service.UserSubscriptionService;
import com.syvitra.insights.service.filter.UserSubscriptionFilter;
import com.syvitra.insights.service.helper.UserSubscriptionHelper;
import com.syvitra.insights.service.helper.UserSubscriptionValidator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserSubscriptionServiceImpl implements UserSubscriptionService {

    @Autowired
    private UserSubscriptionHelper userSubscriptionHelper;
    
    @Autowired
    private SubscriptionHelper subscriptionHelper;
    
    @Autowired
    private UserSubscriptionValidator userSubscriptionValidator;

    @Autowired
    private CobrandSubscriptionRepository cobrandSubscriptionRepository;

    @Autowired
    private UserSubscriptionRepository userSubscriptionRepository;

    @Override
    public UserSubscriptions getUserSubscriptions(UserSubscriptionFilter filter) {
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();

        List<CobrandSubscription> cobrandSubscriptionsList = cobrandSubscriptionRepository.findByCobrandId(cobrandId);
        List<UserSubscription> userSubscriptionsList = userSubscriptionRepository.findByCobrandIdAndMemId(cobrandId,
                memId);
        // Its result is not assigned, so any effect comes through the two lists it is given,
        // before the derivation below reads them.
        subscriptionHelper.filterUserSubscription(userSubscriptionsList, cobrandSubscriptionsList);
        // Each later step works on the previous step's list: derive from the cobrand settings,
        // then filter by insights, then by ids.
        userSubscriptionsList = SubscriptionUtil.deriveUserSubscriptionFromCobrandSubscription(userSubscriptionsList, cobrandSubscriptionsList, user);
        userSubscriptionsList = userSubscriptionHelper.filterSubscriptionsOnInsights(userSubscriptionsList, filter);
        userSubscriptionsList = userSubscriptionHelper.filterSubscriptionsOnIds(userSubscriptionsList, filter);
        UserSubscriptions subscriptions = null;
        // An empty result is returned as null, not as an empty wrapper.
        if (userSubscriptionsList != null && !userSubscriptionsList.isEmpty()) {
            subscriptions = new UserSubscriptions();
            subscriptions.setUserSubscription(userSubscriptionsList);
        }
        return subscriptions;
    }

    @Override
    public void updateUserSubscription(UserSubscriptions requestUserSubscriptions) {
        User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser();
        List<UserSubscription> reqUserSubscriptionList = requestUserSubscriptions.getUserSubscription();
        List<CobrandSubscription> dbCobrandSubscriptionList = cobrandSubscriptionRepository
                .findByCobrandId(user.getCobrandId());
        List<UserSubscription> dbUserSubscriptionList = userSubscriptionRepository
                .findByCobrandIdAndMemId(user.getCobrandId(), user.getId());
        // Validation runs before the emptiness check, so an empty or null request list is still
        // validated; processing happens only when at least one entry is present.
        userSubscriptionHelper.validatePatchUserSubscriptionRequest(reqUserSubscriptionList, dbCobrandSubscriptionList,
                dbUserSubscriptionList);
        if (reqUserSubscriptionList != null && !reqUserSubscriptionList.isEmpty()) {
            userSubscriptionHelper.processPatchUserSubscriptions(dbCobrandSubscriptionList, dbUserSubscriptionList,
                    reqUserSubscriptionList);
        }
    }

    @Override
    public void deleteUserSubscription(UserSubscriptionFilter filter){
        User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser();
        List<CobrandSubscription> dbCobrandSubscriptionList = cobrandSubscriptionRepository
                .findByCobrandId(user.getCobrandId());
        List<String> namesList = new ArrayList<>();
        // The member lookup is limited to the names in the filter, so only those subscriptions
        // reach the validator.
        namesList.addAll(filter.getNameSet());
        List<UserSubscription> dbUserSubscriptionList = userSubscriptionRepository
                .findByCobrandIdAndMemIdAndNameIn(user.getCobrandId(), user.getId(), namesList);
        List<UserSubscription> finalUserSubscriptions = userSubscriptionValidator.validateAndProcessDeleteRequestUserSubscriptions(filter, dbUserSubscriptionList, dbCobrandSubscriptionList);
        // Only the subscriptions the validator returns are written; a null or empty result leaves
        // storage untouched.
        if(finalUserSubscriptions!=null && !finalUserSubscriptions.isEmpty()){
            userSubscriptionHelper.updateDeleteUserSubscriptions(finalUserSubscriptions);
        }

    }

}
