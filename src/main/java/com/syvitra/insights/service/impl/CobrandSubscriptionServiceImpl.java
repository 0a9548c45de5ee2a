/*
 * Exposes cobrand-level subscription settings: reads delegate straight to the helper, and an
 * update hands the request to the helper together with the cobrand id taken from the caller's
 * request context.
 */
package com.syvitra.insights.service.impl;

import com.syvitra.insights.common.User;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.persistence.document.CobrandSubscriptions;
import com.syvitra.insights.service.CobrandSubscriptionService;
import com.syvitra.insights.service.helper.CobrandSubscriptionHelper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CobrandSubscriptionServiceImpl implements CobrandSubscriptionService {

	@Autowired
	CobrandSubscriptionHelper cobrandSubscriptionHelper;

	@Override
	public CobrandSubscriptions getCobrandSubscriptions() {

		return cobrandSubscriptionHelper.getCobrandSubscriptionsData();
		
	}

	@Override
	public void updateCobrandSubscription(CobrandSubscriptions requestCobrandSubscriptions) {
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();
		// The cobrand id comes from the context user, not from the request body.
		cobrandSubscriptionHelper.processCobrandSubscriptions(requestCobrandSubscriptions, user.getCobrandId());
	}

}
