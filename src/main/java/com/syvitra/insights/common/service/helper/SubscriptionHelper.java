package com.syvitra.insights.common.service.helper;

import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class SubscriptionHelper {

	/**
	 * 
	 * @param userSubscriptionsList
	 * @param cobrandSubscription
	 * 
	 * Function serves as a parent function for all the sub functions to perform
	 * validations on entity parameter on User Subscription for each of Account, Account Group, Goal and View
	 *
	 */
	public void filterUserSubscription(List<UserSubscription> userSubscriptionsList,
			List<CobrandSubscription> cobrandSubscription) {

		// Keys are subscription names, so names must be unique. Collectors.toMap throws
		// IllegalStateException if two cobrand subscriptions share a name.
		Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap = cobrandSubscription
				.stream()
				.collect(Collectors.toMap(
						cobrandSubscriptionObj -> cobrandSubscriptionObj.getName(),
						cobrandSubscriptionObj -> cobrandSubscriptionObj));
		
		for (UserSubscription userSubscription : userSubscriptionsList) {
			// A user subscription whose name has no cobrand entry gets a null cobrand
			// subscription. Each user subscription is changed in place.
			validEntityParameter(userSubscription, nameToDbCobrandSubscriptionMap.get(userSubscription.getName()));
		}
	}

	/**
	 * 
	 * @param userSubscription
	 * @param cobrandSubscription
	 * 
	 * Function performs validations on entity parameter on User Subscription for each of Account, Account Group, Goal and View.
	 * Deleted entities are dropped; if none remain, the Cobrand Subscription's entities are used instead.
	 *
	 */
	public void validEntityParameter(UserSubscription userSubscription, CobrandSubscription cobrandSubscription) {

		List<EntityDetails> entityDetailsList = new ArrayList<>();

		// The four entity lists (account, account group, goal, view) are handled the same way and
		// each on its own. A null list stays null and is not filled from the cobrand.
		if (userSubscription.getEntityParameter().getAccount() != null) {
			entityDetailsList = filterEntityDetails(
					userSubscription.getEntityParameter().getAccount());
			if (!entityDetailsList.isEmpty()) {
				userSubscription.getEntityParameter().setAccount(entityDetailsList);
			} else {
				// This branch is reached both when every entity is deleted and when the user list
				// was empty. For example, [A(deleted)] and [] both take the cobrand's account
				// list.
				userSubscription.getEntityParameter().setAccount(cobrandSubscription != null
						? cobrandSubscription.getEntityParameter().getAccount() : entityDetailsList);
			}
		}

		if (userSubscription.getEntityParameter().getAccountGroup() != null) {
			entityDetailsList = filterEntityDetails(
					userSubscription.getEntityParameter().getAccountGroup());
			if (!entityDetailsList.isEmpty()) {
				userSubscription.getEntityParameter().setAccountGroup(entityDetailsList);
			} else {
				userSubscription.getEntityParameter().setAccountGroup(cobrandSubscription != null
						? cobrandSubscription.getEntityParameter().getAccountGroup() : entityDetailsList);
			}
		}

		if (userSubscription.getEntityParameter().getGoal() != null) {
			entityDetailsList = filterEntityDetails(
					userSubscription.getEntityParameter().getGoal());
			if (!entityDetailsList.isEmpty()) {
				userSubscription.getEntityParameter().setGoal(entityDetailsList);
			} else {
				userSubscription.getEntityParameter().setGoal(cobrandSubscription != null
						? cobrandSubscription.getEntityParameter().getGoal() : entityDetailsList);
			}
		}

		if (userSubscription.getEntityParameter().getView() != null) {
			entityDetailsList = filterEntityDetails(
					userSubscription.getEntityParameter().getView());
			if (!entityDetailsList.isEmpty()) {
				userSubscription.getEntityParameter().setView(entityDetailsList);
			} else {
				userSubscription.getEntityParameter().setView(cobrandSubscription != null
						? cobrandSubscription.getEntityParameter().getView() : entityDetailsList);
			}
		}
	}

	/**
	 * 
	 * @param entityDetails
	 * 
	 * Returns the entity details which are not marked as deleted
	 *
	 */
	public List<EntityDetails> filterEntityDetails(List<EntityDetails> entityDetails) {

		// Keeps the input order and returns a new list. The list passed in is never changed.
		return entityDetails.stream().filter(entity -> !entity.getIsDeleted())
				.collect(Collectors.toList());
	}
}
