/*
 * Reconciles a user's subscriptions with the cobrand's subscription definitions, matching them by
 * name. Each cobrand subscription either reuses the user subscription of the same name, which is
 * changed in place, or gets a new one built from the cobrand fields. deriveUserFromCobrand then
 * refreshes its entity parameter, config meta, title, member id and entity configuration from the
 * cobrand side. Only subscriptions whose cobrand definition still has at least one subscribed
 * entity category are returned. A category counts as subscribed when its list is non-null,
 * non-empty and its first element is subscribed.
 */
package com.syvitra.insights.common.util;

import com.syvitra.insights.common.User;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.EntityParameter;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionUtil {
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private SubscriptionUtil(){
    }

    public static List<UserSubscription> deriveUserSubscriptionFromCobrandSubscription(List<UserSubscription> userSubscriptionsList, List<CobrandSubscription> cobrandSubscriptionsList, User user){
        // Both maps are keyed by name. When two entries share a name, the later one replaces the
        // earlier, so the result has at most one subscription per distinct cobrand name.
        Map<String, CobrandSubscription> cobrandSubscriptionMap = new HashMap<>();
        Map<String, UserSubscription> userSubscriptionMap = new HashMap<>();
        for(CobrandSubscription cobrandSubscription: cobrandSubscriptionsList){
            cobrandSubscriptionMap.put(cobrandSubscription.getName(), cobrandSubscription);
        }
        for(UserSubscription userSubscription: userSubscriptionsList){
            userSubscriptionMap.put(userSubscription.getName(),userSubscription);
        }
        /**
         * If CobrandSubscription is deleted then eventually the UserSubscription must also be deleted. Similarly if new CobrandSubscription
         * is added therefore eventually User subscription must be added.
         * */
        List<UserSubscription> derivedUserSubscription = new ArrayList<>();
        // Iteration follows HashMap order, so the output order is not the input order. User
        // subscriptions whose name is absent from the cobrand map are never visited, so they drop
        // out of the result.
        for(Map.Entry<String, CobrandSubscription> cobrandSubscription : cobrandSubscriptionMap.entrySet()){
            UserSubscription current;
            if(userSubscriptionMap.containsKey(cobrandSubscription.getKey())){
                current = userSubscriptionMap.get(cobrandSubscription.getKey());
            }
            else{
                current = getUserSubscriptionFromCobrandSubscription(cobrandSubscription.getValue());
                // Clearing the entity parameter makes the merge step return the cobrand's entity
                // parameter as the new subscription's own.
                current.setEntityParameter(null);
            }
            //if new key is added into entityParameter of CobrandSubScription, use that for user Subscription
            deriveUserFromCobrand(current,cobrandSubscription.getValue(), user);
            if(!isCobrandSubscriptionDisabled(cobrandSubscription.getValue())){
                derivedUserSubscription.add(current);
            }
        }
        return derivedUserSubscription;
    }

    /**
     * The merge has to run first, because it reads the user's current entity parameter before that
     * is replaced. The config meta is the cobrand parameter reduced to its subscribed categories,
     * or an empty EntityParameter when the cobrand has none. user must be non-null, since its id
     * becomes the member id.
     */
    private static void deriveUserFromCobrand(UserSubscription userSubscription, CobrandSubscription cobrandSubscription, User user){
        userSubscription.setEntityParameter(mergeEntityParameterFromCobrandToUser(userSubscription, cobrandSubscription));
        userSubscription.setConfigMeta(cobrandSubscription.getEntityParameter() == null ? new EntityParameter()
                : removeDisabledConfigMeta(cobrandSubscription.getEntityParameter()));
        userSubscription.setTitle(cobrandSubscription.getTitle());
        userSubscription.setMemId(user.getId());
        userSubscription.setEntityConfiguration(cobrandSubscription.getEntityConfiguration());
    }

    /**
     * Copies the cobrand's trigger type, name, title, container, cobrand id, keys, rule
     * expression, description and applicable entity, and passes null for the three remaining
     * arguments.
     */
    private static UserSubscription getUserSubscriptionFromCobrandSubscription(CobrandSubscription cobrandSubscription){
        return new UserSubscription(null, cobrandSubscription.getTriggerType(), cobrandSubscription.getName(), cobrandSubscription.getTitle(),
                cobrandSubscription.getContainer(), null, cobrandSubscription.getCobrandId(), cobrandSubscription.getKeys(),
                cobrandSubscription.getRuleExpression(), cobrandSubscription.getDescription(), cobrandSubscription.getApplicableEntity(), null);
    }

    /**
     * Builds a new EntityParameter. Each of account, account group, goal and view is carried over
     * only when its list is non-null, non-empty and its first element is subscribed; otherwise
     * that category is null. Only the first element decides, whatever the later elements hold.
     */
    private static EntityParameter removeDisabledConfigMeta(EntityParameter entityParameter){
        EntityParameter filteredEntityParameter = new EntityParameter();
        if(entityParameter.getAccount()!=null && !entityParameter.getAccount().isEmpty() && entityParameter.getAccount().get(0).isIsSubscribed()){
            filteredEntityParameter.setAccount(entityParameter.getAccount());
        }
        else{
            filteredEntityParameter.setAccount(null);
        }
        if(entityParameter.getAccountGroup()!=null && !entityParameter.getAccountGroup().isEmpty() && entityParameter.getAccountGroup().get(0).isIsSubscribed()){
            filteredEntityParameter.setAccountGroup(entityParameter.getAccountGroup());
        }
        else{
            filteredEntityParameter.setAccountGroup(null);
        }
        if(entityParameter.getGoal()!=null && !entityParameter.getGoal().isEmpty() && entityParameter.getGoal().get(0).isIsSubscribed()){
            filteredEntityParameter.setGoal(entityParameter.getGoal());
        }
        else{
            filteredEntityParameter.setGoal(null);
        }
        if(entityParameter.getView()!=null && !entityParameter.getView().isEmpty() && entityParameter.getView().get(0).isIsSubscribed()){
            filteredEntityParameter.setView(entityParameter.getView());
        }
        else{
            filteredEntityParameter.setView(null);
        }
        return filteredEntityParameter;
    }

    /**
     * Returns the cobrand parameter as is when the user has none or the cobrand is disabled.
     * Otherwise it changes and returns the user's own parameter.
     */
    private static EntityParameter mergeEntityParameterFromCobrandToUser(UserSubscription userSubscription, CobrandSubscription cobrandSubscription){
        EntityParameter userEntityParameter = userSubscription.getEntityParameter();
        EntityParameter cobrandEntityParameter = cobrandSubscription.getEntityParameter();

        // When this test fails, the cobrand parameter is non-null, because a null cobrand
        // parameter counts as disabled, so the branch below can read it safely.
        if(userEntityParameter == null || isCobrandSubscriptionDisabled(cobrandSubscription)){
            return cobrandEntityParameter;
        }else{
            // A user category is set to null when the cobrand category is null, empty or has an
            // unsubscribed first element, or when the user's list is empty; otherwise the user's
            // list is kept unchanged. For example, a user account list with one entry against a
            // cobrand account list whose first element is unsubscribed becomes null. A user
            // category that is already null stays null even when the cobrand category is
            // subscribed.
            if(userEntityParameter.getAccount() != null){
                if(cobrandEntityParameter.getAccount() == null || cobrandEntityParameter.getAccount().isEmpty()
                        || !cobrandEntityParameter.getAccount().get(0).isIsSubscribed()
                        || userEntityParameter.getAccount().isEmpty()) {
                    userEntityParameter.setAccount(null);
                }
            }
            if(userEntityParameter.getAccountGroup() != null){
                if(cobrandEntityParameter.getAccountGroup() == null || cobrandEntityParameter.getAccountGroup().isEmpty()
                        || !cobrandEntityParameter.getAccountGroup().get(0).isIsSubscribed()
                        || userEntityParameter.getAccountGroup().isEmpty()) {
                    userEntityParameter.setAccountGroup(null);
                }
            }
            if(userEntityParameter.getGoal() != null){
                if(cobrandEntityParameter.getGoal() == null || cobrandEntityParameter.getGoal().isEmpty()
                        || !cobrandEntityParameter.getGoal().get(0).isIsSubscribed()
                        || userEntityParameter.getGoal().isEmpty()) {
                    userEntityParameter.setGoal(null);
                }
            }
            if(userEntityParameter.getView() != null){
                if(cobrandEntityParameter.getView() == null || cobrandEntityParameter.getView().isEmpty()
                        || !cobrandEntityParameter.getView().get(0).isIsSubscribed()
                        || userEntityParameter.getView().isEmpty()){
                    userEntityParameter.setView(null);
                }
            }
        }
        return userEntityParameter;
    }

    /**
     * Returns false as soon as any one of the four categories is subscribed. For example, an empty
     * account list together with a goal list whose first element is subscribed means the
     * subscription is enabled. It returns true when the parameter is null or no category
     * qualifies.
     */
    private static boolean isCobrandSubscriptionDisabled(CobrandSubscription cobrandSubscription){
        EntityParameter cobrandEntityParameter = cobrandSubscription.getEntityParameter();
        return cobrandEntityParameter == null ||
                !((cobrandEntityParameter.getAccount() != null &&
                !cobrandEntityParameter.getAccount().isEmpty() &&
                cobrandEntityParameter.getAccount().get(0).isIsSubscribed()) ||
                (cobrandEntityParameter.getAccountGroup() != null &&
                !cobrandEntityParameter.getAccountGroup().isEmpty() &&
                cobrandEntityParameter.getAccountGroup().get(0).isIsSubscribed()) ||
                (cobrandEntityParameter.getGoal() != null &&
                !cobrandEntityParameter.getGoal().isEmpty() &&
                cobrandEntityParameter.getGoal().get(0).isIsSubscribed()) ||
                (cobrandEntityParameter.getView() != null &&
                !cobrandEntityParameter.getView().isEmpty() &&
                cobrandEntityParameter.getView().get(0).isIsSubscribed()));
    }
}
