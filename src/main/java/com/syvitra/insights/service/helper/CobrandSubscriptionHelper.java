/*
 * Reads and patches the cobrand subscription documents for a cobrand stored in MongoDB. Reads take
 * the cobrand id from the current request context's user and load that cobrand's subscriptions
 * from the repository. An update first loads the stored subscriptions, keys them by insight name
 * and validates the request against them. For each requested subscription it then builds an _id
 * plus cobrandId filter and a partial Update that merges request values over stored ones. The
 * non-empty updates go into one unordered bulk write. The static helpers carry the merge: per
 * level type, the first request entity is merged field by field onto the first stored entity.
 */
package com.syvitra.insights.service.helper;

import com.syvitra.common.SubscriptionPatchUtil;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.enums.LevelType;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.CobrandSubscriptions;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.Threshold;
import com.syvitra.insights.persistence.repository.CobrandSubscriptionRepository;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;

@Component
public class CobrandSubscriptionHelper {

    private static final Logger LOG = LoggerFactory.getLogger(CobrandSubscriptionHelper.class);
    /**
     * Field names in the subscription documents that the query and update builders use.
     */
    static final String _ID = "_id";
    static final String COBRAND_ID = "cobrandId";
    static final String TITLE = "title";
    static final String AGGREGATE = "AGGREGATE";

    @Autowired
    private CobrandSubscriptionRepository cobrandSubscriptionRepository;
    @Autowired
    private CobrandSubscriptionValidator cobrandSubscriptionValidator;
    @Autowired
    private MongoTemplate mongoTemplate;

    /**
     * Method to get the cobrand subscriptions of the cobrand in the current context
     *
     * @return cobrand subscriptions
     */
    public CobrandSubscriptions getCobrandSubscriptionsData() {
        // The cobrand comes from the user in the current context, not from a parameter, so this
        // needs a request context to be set up first.
        ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
        User user = contextProvider.getContextInfo().getUser();
        Long cobrandId = user.getCobrandId();
        CobrandSubscriptions cobrandSubscriptions = new CobrandSubscriptions();
        cobrandSubscriptions.setCobrandSubscription(cobrandSubscriptionRepository.findByCobrandId(cobrandId));
        return cobrandSubscriptions;
    }

    /**
     * get Map<String, EntityDetails> keyed by entity id
     *
     * @param originalSubscriptionEntityDetails
     * @return EntityDetails map
     */
    public static Map<String, EntityDetails> getEntityDetailsMap(
            List<EntityDetails> originalSubscriptionEntityDetails) {
        // If two entities share an id, the one later in the list replaces the earlier one.
        Map<String, EntityDetails> userEntityMap = new HashMap<>();
        for (EntityDetails originalUserEntity : originalSubscriptionEntityDetails) {
            userEntityMap.put(originalUserEntity.getId(), originalUserEntity);
        }
        return userEntityMap;
    }

    /**
     * Method to update cobrand subscriptions
     *
     * @param reqCobrandSubscriptions
     * @param cobrandId
     */
    public void processCobrandSubscriptions(CobrandSubscriptions reqCobrandSubscriptions, long cobrandId) {

        List<CobrandSubscription> reqCobrandSubscriptionList = reqCobrandSubscriptions.getCobrandSubscription();
        // Stored subscriptions are matched to request items by name. Collectors.toMap throws
        // IllegalStateException if two stored subscriptions share a name.
        List<CobrandSubscription> dbCobrandSubscriptionList = cobrandSubscriptionRepository.findByCobrandId(cobrandId);
        Map<String,CobrandSubscription> insightNameToDbCobrandSubscriptionMap = dbCobrandSubscriptionList.stream().
                collect(Collectors.toMap(dbCobrandSubscription -> dbCobrandSubscription.getName(), dbCobrandSubscription -> dbCobrandSubscription));

        // validate the request against the stored subscriptions
        cobrandSubscriptionValidator.validateCobrandSubscriptionRequest(reqCobrandSubscriptionList,insightNameToDbCobrandSubscriptionMap);

        // In UNORDERED mode every queued update is sent, and a failure in one does not stop the
        // others.
        BulkOperations bulkOps = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, CobrandSubscription.class);
        boolean hasUpdates = false;

        for (CobrandSubscription reqCobrandSubObj : reqCobrandSubscriptionList) {
            CobrandSubscription dbCobrandSubscriptionObj = insightNameToDbCobrandSubscriptionMap.get(reqCobrandSubObj.getName());

            Query filterQuery = buildQueryParams(dbCobrandSubscriptionObj);

            // process dynamic update params
            Update updateFields = buildUpdateParams(reqCobrandSubObj, dbCobrandSubscriptionObj);
            // updateOne changes at most one document. An item that changes nothing is left out, as
            // Mongo rejects an empty update.
            if (!updateFields.getUpdateObject().isEmpty()) {
                bulkOps.updateOne(filterQuery, updateFields);
                hasUpdates = true;
            }
        }
            // execute bulk write
            if (hasUpdates) {
                // The write runs only when at least one update was queued, so a request that
                // changes nothing makes no database call.
                bulkOps.execute();
            }
        }

    /**
     * To get cobrandEntityDetails for specified entity type(Account, View, AccountGroup, Goal)
     * @param cobrandSubscription
     * @param entityParameterType
     * @return entityDetails list
     */
    public static List<EntityDetails> getCobrandEntityDetails(CobrandSubscription cobrandSubscription, String entityParameterType) {
        // Returns an empty list when the subscription has no entityParameter or the type is not
        // one of the four handled. The getter for a matching type can still return null, which
        // callers check for.
        List<EntityDetails> entityDetailsList = new LinkedList<>();
        if (cobrandSubscription.getEntityParameter() != null) {
            switch (entityParameterType) {
                case "account": entityDetailsList = cobrandSubscription.getEntityParameter().getAccount();
                                break;
                case "view": entityDetailsList = cobrandSubscription.getEntityParameter().getView();
                                break;
                case "accountGroup": entityDetailsList = cobrandSubscription.getEntityParameter().getAccountGroup();
                                break;
                case "goal": entityDetailsList = cobrandSubscription.getEntityParameter().getGoal();
                                break;
            }
        }
        return entityDetailsList;
    }

    /**
     * Only element 0 of the request list is considered. A request that supplies an id is rejected
     * with Y800. Element 0 is merged onto the first stored entity if there is one, written back
     * into the request list, and the whole list is set at entityParameter.<levelType>. For
     * example, request account [{isSubscribed:false}] and stored [{isSubscribed:true,
     * frequency:DAILY}] produce entityParameter.account = [{isSubscribed:false, frequency:DAILY,
     * ...}]. An empty request list leaves the update unchanged.
     */
    public static Update processApplicableEntity(String levelType, CobrandSubscription requestCobrandSubscription, CobrandSubscription dbCobrandSubscriptionObj, Update update) {
        List<EntityDetails> reqCobrandEntityDetailsList = getCobrandEntityDetails(requestCobrandSubscription,levelType);
        List<EntityDetails> dbCobSubEntityDetailsList = getCobrandEntityDetails(dbCobrandSubscriptionObj,levelType);

        if (reqCobrandEntityDetailsList != null && !reqCobrandEntityDetailsList.isEmpty()) {
            if (reqCobrandEntityDetailsList.get(0).getId() != null) {
                ExceptionFactory.createAndThrowException("Y800",new Object[]{levelType+ " " +"id"});
            }
            EntityDetails reqCobSubEntityDetailObj = reqCobrandEntityDetailsList.get(0);
            EntityDetails dbCobSubEntityDetailObj = null;
            if (dbCobSubEntityDetailsList != null && !dbCobSubEntityDetailsList.isEmpty()) {
                dbCobSubEntityDetailObj = dbCobSubEntityDetailsList.get(0);
            }
            EntityDetails updateExistingApplicableEntity = dbCobSubEntityDetailObj != null
                    ? mergeEntityDetails(reqCobSubEntityDetailObj, dbCobSubEntityDetailObj) : reqCobSubEntityDetailObj;
            // This overwrites element 0 of the request object's own list with the merged entity.
            reqCobrandEntityDetailsList.set(0, updateExistingApplicableEntity);
            update.set("entityParameter"+"."+levelType, reqCobrandEntityDetailsList);
        }
        return update;
    }

    /**
     * Builds a new entity: for each of isSubscribed, frequency, insightType and duration, the
     * request value is used when it is non-null, otherwise the stored one. Thresholds are merged
     * by SubscriptionPatchUtil only when the request has at least one; otherwise the stored list
     * is kept.
     */
    public static EntityDetails mergeEntityDetails(EntityDetails requestEntityDetails, EntityDetails dbEntityDetails) {
        EntityDetails mergedEntityDetails = new EntityDetails();
        if (requestEntityDetails.isIsSubscribed() != null) {
            mergedEntityDetails.setIsSubscribed(requestEntityDetails.isIsSubscribed());
        } else {
            mergedEntityDetails.setIsSubscribed(dbEntityDetails.isIsSubscribed());
        }
        if (requestEntityDetails.getFrequency() != null) {
            mergedEntityDetails.setFrequency(requestEntityDetails.getFrequency());
        } else {
            mergedEntityDetails.setFrequency(dbEntityDetails.getFrequency());
        }
        if (requestEntityDetails.getInsightType() != null) {
            mergedEntityDetails.setInsightType(requestEntityDetails.getInsightType());
        } else {
            mergedEntityDetails.setInsightType(dbEntityDetails.getInsightType());
        }
        if (requestEntityDetails.getDuration() != null) {
            mergedEntityDetails.setDuration(requestEntityDetails.getDuration());
        } else {
            mergedEntityDetails.setDuration(dbEntityDetails.getDuration());
        }

        if (requestEntityDetails.getThreshold() != null && requestEntityDetails.getThreshold().size() > 0) {

            List<Threshold> thresholdList = SubscriptionPatchUtil.mergeThreshold(requestEntityDetails, dbEntityDetails);
            mergedEntityDetails.setThreshold(thresholdList);

        } else {
            mergedEntityDetails.setThreshold(dbEntityDetails.getThreshold());
        }
        return mergedEntityDetails;
    }

    /***
     * Build update param, this method only for update one/multiple of same table
     *
     * Note: if you have same table(Same document) to be update , you should have
     * filterQuery and updateParam
     *
     * @param requestCobrandSubObj
     * @param dbCobrandSubscription
     * @return update object
     */

    public static Update buildUpdateParams(CobrandSubscription requestCobrandSubObj, CobrandSubscription dbCobrandSubscription) {
        // The update starts empty. When nothing applies it stays empty, and
        // processCobrandSubscriptions then leaves the item out of the bulk write.
        Update update = new Update();

        // StringUtils.isEmpty is true for null and "", so only a non-empty title is written.
        if( requestCobrandSubObj.getTitle() != null && ! StringUtils.isEmpty(requestCobrandSubObj.getTitle())) {
            update.set(TITLE, requestCobrandSubObj.getTitle());
        }

        // The stored subscription's applicableEntity list decides which level types may be
        // patched, so request entities for other levels are ignored. LevelType.valueOf throws
        // IllegalArgumentException for a name that is not a constant.
        for (String applicableEntity : dbCobrandSubscription.getApplicableEntity()) {
            if (LevelType.valueOf(applicableEntity).equals(LevelType.ACCOUNT)){
                // processApplicableEntity adds to and returns the same Update instance, so the
                // reassignment keeps the fields added so far.
                update = processApplicableEntity("account",requestCobrandSubObj, dbCobrandSubscription,update);
            }

            if (LevelType.valueOf(applicableEntity).equals(LevelType.GOAL)){
                update = processApplicableEntity("goal",requestCobrandSubObj, dbCobrandSubscription,update);
            }

            if (LevelType.valueOf(applicableEntity).equals(LevelType.VIEW)){
                update = processApplicableEntity("view",requestCobrandSubObj, dbCobrandSubscription,update);
            }

            if (LevelType.valueOf(applicableEntity).equals(LevelType.ACCOUNT_GROUP)){
                update = processApplicableEntity("accountGroup",requestCobrandSubObj, dbCobrandSubscription,update);
            }
        }
        return update;
    }


    /**
     * Build query param ( with filter query creation)
     *
     * @param dbCobrandSubscriptionObj
     *
     * @return Query
     */
    public static Query buildQueryParams(CobrandSubscription dbCobrandSubscriptionObj) {
        Query query = new Query();

        // Criteria for CobrandId and document id
        query.addCriteria(Criteria.where(COBRAND_ID).is(dbCobrandSubscriptionObj.getCobrandId()));
        // Matching on both cobrandId and _id limits the update to this cobrand's document. new
        // ObjectId throws IllegalArgumentException if the stored id is not a valid 24-character
        // hex string.
        query.addCriteria(Criteria.where(_ID).is(new ObjectId(dbCobrandSubscriptionObj.getId())));


        return query;
    }
}
