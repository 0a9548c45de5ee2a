/*
 * Finds, for each requested user subscription, the view entities that are subscribed but whose ids
 * are not yet stored under the same insight name, and sends them all in one patch-entity trigger.
 * updateDynamicTrigger first checks a config flag and then builds a name-to-ids map from the
 * stored subscriptions. It asks constructEntityList for each request's unmatched entities and
 * wraps any it finds in a reduced copy of that request via constructUserSubscription. The
 * collected copies go to invokeDynmicTrigger. The map is built once per call and only read
 * afterwards.
 */
package com.syvitra.insights.common.service.helper;

import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.InsightsConfigEnum;
import com.syvitra.insights.common.service.DynamicInsightService;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.enums.EventType;
import com.syvitra.insights.model.InsightsJobRequest;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.EntityParameter;
import com.syvitra.insights.persistence.document.UserSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class DynamicInsightUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(DynamicInsightUtil.class);

    /**
     * Supplies the feature flag that is read at the start of every updateDynamicTrigger call.
     */
    @Autowired
    private InsightsConfigCache insightsConfigCache;

    /**
     * Builds and sends the invoker job request; it is used only in invokeDynmicTrigger.
     */
    @Autowired
    private DynamicInsightService dynamicInsightService;

    /**
     * Triggers dynamic insights for requested, subscribed entities that are not yet present in the stored subscriptions.
     *
     * @param dbUserSubscriptionList
     * @param subscriptionRequestViewList
     */
    public void updateDynamicTrigger(List<UserSubscription> dbUserSubscriptionList, List<UserSubscription> subscriptionRequestViewList) {

        String isDynamicTriggerForUserSubs = insightsConfigCache
                .getConfig(InsightsConfigEnum.INSIGHTS_DYNAMIC_TRIGGER_PATCH_ENABLED.getKey());

        // Only the string "true", in any letter case, enables the trigger; a missing, empty or
        // other value returns before either list is read.
        if (StringUtil.isEmpty(isDynamicTriggerForUserSubs) || !"true".equalsIgnoreCase(isDynamicTriggerForUserSubs)) {
            return;
        }

        // These hold the ids of the last request seen in the loop and are used only in log
        // messages.
        Long memId = null;
        Long cobrandId = null;
        // A null or empty stored list gives an empty map, so every subscribed requested entity
        // then counts as new.
        Map<String, List<String>> dbUserSubsInsightNameIdMap = constructUserSubsInsightMap(dbUserSubscriptionList);

        // A null or empty request list triggers nothing.
        if (!CollectionUtils.isEmpty(subscriptionRequestViewList)) {
            LOGGER.debug("Update Dynamic Trigger for cobrandId {} memId {} are {} and dbUserentityIdList is {}", cobrandId, memId,
                    subscriptionRequestViewList.size());
            // Collects one reduced subscription for each request that has at least one unmatched
            // entity.
            List<UserSubscription> toBeTriggerDynamicSubscripton = new ArrayList<>();

            for (UserSubscription requestedSubscription : subscriptionRequestViewList) {
                memId = requestedSubscription.getMemId();
                cobrandId = requestedSubscription.getCobrandId();
                EntityParameter entityParameter = null;
                // For example, a stored map {"spend" -> ["a","b"]} and a request "spend" with
                // subscribed views a and c give [c].
                List<EntityDetails> notMatchEntity = constructEntityList(requestedSubscription, dbUserSubsInsightNameIdMap);
                if (!notMatchEntity.isEmpty()) {
                    entityParameter = new EntityParameter();
                    entityParameter.setView(notMatchEntity);
                }

                // A request with no unmatched entity adds no copy, so it is left out of the
                // trigger payload.
                if (entityParameter != null) {
                    UserSubscription userSubscription = constructUserSubscription(requestedSubscription, entityParameter);
                    toBeTriggerDynamicSubscripton.add(userSubscription);
                }
            }

            // The service is called once with all collected subscriptions, not once per request,
            // and not at all when none were collected.
            if (!CollectionUtils.isEmpty(toBeTriggerDynamicSubscripton)) {
                LOGGER.debug("Update Dynamic Trigger for cobrandId {} memId {} are {} and payload is {}", cobrandId, memId,
                        toBeTriggerDynamicSubscripton.toString());
                invokeDynmicTrigger(toBeTriggerDynamicSubscripton);
                LOGGER.debug("Update Dynamic Trigger for cobrandId {} memId {} are {} completed", cobrandId, memId);
            }

        }

    }

    /**
     * Returns the requested, subscribed view entities whose ids are not stored for the insight.
     *
     * @param requestedSubscription
     * @param dbUserSubsInsightNameIdMap
     * @return
     */
    private List<EntityDetails> constructEntityList(UserSubscription requestedSubscription,
            Map<String, List<String>> dbUserSubsInsightNameIdMap) {
        // The request must carry an entity parameter; a null or empty view list returns this empty
        // list.
        List<EntityDetails> notMatchEntity = new ArrayList<>();
        List<EntityDetails> viewList = requestedSubscription.getEntityParameter().getView();
        if (CollectionUtils.isEmpty(viewList)) {
            return notMatchEntity;
        }

        for (EntityDetails entityDetail : viewList) {
            // Null entries and entries with a null id are skipped.
            if (entityDetail != null && entityDetail.getId() != null) {
                boolean isSubscribed = isSubscribed(entityDetail);
                String requestedViewId = entityDetail.getId();
                // Entities with an empty id or an explicit false subscription flag are also
                // skipped.
                if (!(StringUtil.isEmpty(requestedViewId)) && isSubscribed) {
                    // Looks up by insight name; a name missing from the map means no stored ids,
                    // so the entity is always added.
                    List<String> dbUserentityIdList = dbUserSubsInsightNameIdMap.get(requestedSubscription.getName());
                    if (CollectionUtils.isEmpty(dbUserentityIdList)) {
                        notMatchEntity.add(entityDetail);
                        LOGGER.info(
                                "Update Dynamic Trigger for Insight ={} cobrandId {} memId {} are {} and entityId is {}",
                                requestedSubscription.getName(), requestedSubscription.getCobrandId(),
                                requestedSubscription.getMemId(), requestedViewId);
                    } else if (!CollectionUtils.isEmpty(dbUserentityIdList) && !dbUserentityIdList.contains(requestedViewId)) {
                        // Adds the entity only when its id is absent from the stored ids; the same
                        // id requested twice is added twice.
                        notMatchEntity.add(entityDetail);
                        LOGGER.info(
                                "Update Dynamic Trigger for Inisght= {} cobrandId {} memId {} are {} and entityId is {}",
                                requestedSubscription.getName(), requestedSubscription.getCobrandId(),
                                requestedSubscription.getMemId(), requestedViewId);
                    }
                }
            }
        }
        return notMatchEntity;
    }

    /**
     * Returns false only when the flag is explicitly false, so entities with no flag count as
     * subscribed.
     */
    private boolean isSubscribed(EntityDetails entityDetail) {
        boolean shoudlTriggerInsight = true;
        if (entityDetail.isIsSubscribed() == null) {
            return shoudlTriggerInsight;
        } else if (entityDetail.isIsSubscribed() != null && !entityDetail.isIsSubscribed()) {
            shoudlTriggerInsight = false;
        }
        return shoudlTriggerInsight;
    }

    /**
     * Copies the request's name, ids, applicable entity, container, config meta and id, but
     * replaces its entity parameter with one holding only the unmatched views.
     */
    private UserSubscription constructUserSubscription(UserSubscription requestedSubscription, EntityParameter entityParameter) {
        UserSubscription userSubscription = new UserSubscription();
        userSubscription.setName(requestedSubscription.getName());
        userSubscription.setMemId(requestedSubscription.getMemId());
        userSubscription.setCobrandId(requestedSubscription.getCobrandId());
        userSubscription.setEntityParameter(entityParameter);
        userSubscription.setApplicableEntity(requestedSubscription.getApplicableEntity());
        userSubscription.setContainer(requestedSubscription.getContainer());
        userSubscription.setConfigMeta(requestedSubscription.getConfigMeta());
        userSubscription.setId(requestedSubscription.getId());
        return userSubscription;
    }

    /**
     * Maps each stored insight name to the ids of its view entities.
     *
     * @param dbUserSubscriptionList
     * @return
     */
    private Map<String, List<String>> constructUserSubsInsightMap(List<UserSubscription> dbUserSubscriptionList) {
        Map<String, List<String>> dbUserSubsInsightNameIdMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(dbUserSubscriptionList)) {

            for (UserSubscription dbUserSub : dbUserSubscriptionList) {
                // Skips null subscriptions and those without a non-empty view list.
                if (dbUserSub != null && dbUserSub.getEntityParameter() != null
                        && !CollectionUtils.isEmpty(dbUserSub.getEntityParameter().getView())) {
                    List<EntityDetails> boardEntityDetailList = dbUserSub.getEntityParameter().getView();
                    if (!CollectionUtils.isEmpty(boardEntityDetailList)) {
                        // Null ids are dropped, so a subscription whose ids are all null gets no
                        // map entry.
                        List<String> entityIdlist = boardEntityDetailList.stream()
                                .filter(entityDetail -> entityDetail.getId() != null).map(EntityDetails::getId)
                                .collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(entityIdlist)) {
                            // If two stored subscriptions share a name, the later one's ids
                            // replace the earlier one's.
                            dbUserSubsInsightNameIdMap.put(dbUserSub.getName(), entityIdlist);
                        }
                    }
                }
            }
        }
        return dbUserSubsInsightNameIdMap;
    }

    /**
     * The job request, tagged UserPatchEntityEvent, must be built first because the trigger call
     * takes it as input.
     */
    private void invokeDynmicTrigger(List<UserSubscription> subscriptionRequestViewList) {

        InsightsJobRequest createInvokerPayloadRequest = dynamicInsightService
                .createUserPatchEntityInvokerPayloadRequest(subscriptionRequestViewList, EventType.UserPatchEntityEvent);
        dynamicInsightService.triggerInvokerService(createInvokerPayloadRequest);
    }

}
