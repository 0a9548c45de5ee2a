/*
 * Validates user insight subscription PATCH requests and prepares DELETE requests. Each request is
 * checked against three sources: a per-insight rule table loaded once from a classpath JSON file,
 * the cobrand-level subscription, and the user's stored subscription.
 * validateRequestUserSubscriptions pairs requested insights with db records by name and runs the
 * field checks; validateEntityParameter then walks every entity detail and confirms its ids
 * through DAOs and services. validateAndProcessDeleteRequestUserSubscriptions picks one of three
 * paths from the filter, clones stored subscriptions and marks matching entity details deleted.
 * Failures are reported through ExceptionFactory with an error code, and all calls share the
 * static rule table and container map.
 */
package com.syvitra.insights.service.helper;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.syvitra.common.SubscriptionPatchUtil;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.enums.ContainerType;
import com.syvitra.insights.common.enums.LevelType;
import com.syvitra.insights.common.enums.ThresholdName;
import com.syvitra.insights.common.enums.ThresholdType;
import com.syvitra.insights.common.enums.TransactionBaseTypeEnum;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.ItemAccountService;
import com.syvitra.insights.common.service.filter.BoardFilter;
import com.syvitra.insights.common.service.filter.ErrorMessageBuilder;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.common.util.AmountUtil;
import com.syvitra.insights.common.util.CollectionUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.dao.MemHouseHoldingGroupDao;
import com.syvitra.insights.persistence.dao.UserGoalDao;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.EntityParameter;
import com.syvitra.insights.persistence.document.InsightType;
import com.syvitra.insights.persistence.document.Subscription;
import com.syvitra.insights.persistence.document.Threshold;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.document.UserBoards;
import com.syvitra.insights.persistence.document.UserSubscription;
import com.syvitra.insights.persistence.entity.ItemAccount;
import com.syvitra.insights.service.filter.UserSubscriptionFilter;
import com.syvitra.insights.validator.Attribute;
import com.syvitra.insights.validator.ValidationConfig;
import com.syvitra.insights.validator.ValidationConfigData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Spring component whose injected collaborators are only read, so per-request data travels in
 * method arguments and in the user taken from ContextProviderRegistry.
 */
@Component
public class UserSubscriptionValidator {

    /**
     * Used by validateAccountGroupIdsInDb to find which requested account group ids exist for the
     * current member.
     */
    @Autowired
    private MemHouseHoldingGroupDao memHouseHoldingGroupDao;

    /**
     * Must stay declared above userInsightsValidationConfigMap. Static fields are initialised in
     * textual order, and getValidationConfigMap logs through LOG when the JSON cannot be read, so
     * a LOG declared later would still be null at that point.
     */
    private static final Logger LOG = LoggerFactory.getLogger(UserSubscriptionValidator.class);
    /**
     * Rule table keyed by insight name, then by attribute key such as "title", "frequency" or
     * "threshold.name", built once when the class loads. An insight with no entry gets no field
     * checks in validateRequestUserSubscriptions and is rejected with Y800 on the entity-filtered
     * delete paths. Each attribute key a validator reads must exist in the JSON for every
     * configured insight, because the lookups dereference the result directly.
     */
    public static HashMap<String, HashMap<String, Attribute>> userInsightsValidationConfigMap =
            getValidationConfigMap();
    /**
     * A compile-time constant, so the static initialiser above can already use it although it is
     * declared later.
     */
    public static final String FILE_NAME = "UserValidationConfig.json";

    /**
     * Looks up item accounts by id, restricted by item data table ids; validateAccountIdsInDb
     * compares the number returned with the number requested.
     */
    @Autowired
    private ItemAccountService itemAccountService;

    /**
     * Supplies the member's boards so validateBoardIdsInDb can compare requested view ids with
     * them.
     */
    @Autowired
    BoardTransactionHelper boardTransactionHelper;

    /**
     * Turns an insight's supported container names into item data table ids with the help of
     * containerTypes.
     */
    @Autowired
    UserSubscriptionHelper userSubscriptionHelper;

    /**
     * Used by validateUserGoalIdsInDb to find which requested goal ids belong to the current
     * member and cobrand.
     */
    @Autowired
    UserGoalDao userGoalDao;
    
    /**
     * Raw map from container name to the ApplicationConstants value for that container. It is
     * filled once in the static block and afterwards only read, being handed to
     * userSubscriptionHelper.getItemDataTableIdList together with an insight's supported container
     * list.
     */
    private static HashMap containerTypes = new HashMap();

    
    static {
        containerTypes.put(ContainerType.BANK.getName(), ApplicationConstants.BANK_ACCOUNT);
        containerTypes.put(ContainerType.CARD.getName(), ApplicationConstants.CARD_ACCOUNT);
        containerTypes.put(ContainerType.INVESTMENT.getName(), ApplicationConstants.INVESTMENT_ACCOUNT);
        containerTypes.put(ContainerType.LOAN.getName(), ApplicationConstants.LOAN_ACCOUNT);
        // The real estate entry wraps an array constant in a List with Arrays.asList, unlike the
        // other entries, which store the constant directly.
        containerTypes.put(ContainerType.REALESTATE.getName(), Arrays
                .asList(ApplicationConstants.HOMEVALUE_ITEMDATATABLE_IDS));
        containerTypes.put(ContainerType.INSURANCE.getName(), ApplicationConstants.INSURANCE_ACCOUNT);
        containerTypes.put(ContainerType.BILL.getName(), ApplicationConstants.BILLING_ACCOUNT);
        containerTypes.put(ContainerType.REWARD.getName(), ApplicationConstants.REWARD_PGM);
    }

    /**Reads from the json file
     * @param fileName
     */
    public static Reader readFromFile(String fileName) throws IOException {
        // Opens a classpath resource as a buffered reader using the platform default charset. The
        // caller owns the returned reader and must close it, as getValidationConfigMap does with
        // try-with-resources.
        InputStream inputStream = UserSubscriptionValidator.class.getClassLoader()
                    .getResourceAsStream(fileName);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return new BufferedReader(inputStreamReader);
    }

    
    /**This method returns the validation configuration
    * @return
    */
   public static HashMap<String, HashMap<String, Attribute>> getValidationConfigMap() {
        // Parses the JSON with Gson into ValidationConfigData, logging any read or parse failure,
        // then flattens its list into nested maps. Example: an entry with insightName "X" and
        // attributes keyed "title" and "frequency" becomes {X: {title: ..., frequency: ...}}. A
        // later attribute with the same key replaces the earlier one, and a later entry with the
        // same insight name replaces the whole earlier map.
        Gson gson = new Gson();
        ValidationConfigData validationConfigData = null;
        try (Reader reader = UserSubscriptionValidator.readFromFile(FILE_NAME)) {
            validationConfigData =
                    gson.fromJson(reader, ValidationConfigData.class);
        } catch (JsonSyntaxException | JsonIOException | IOException e) {
            LOG.error("Error while loading " + FILE_NAME + " file", e);
        }

        HashMap<String, HashMap<String, Attribute>> validatePropertyMap = new HashMap<>();
        List<ValidationConfig> validationConfigList = validationConfigData.getValidationConfig();

        for (ValidationConfig validationConfigObj : validationConfigList) {
            String insightName = validationConfigObj.getInsightName();
            List<Attribute> attributeList = validationConfigObj.getAttribute();
            HashMap<String, Attribute> attributeMap = new HashMap<String, Attribute>();

            for (Attribute attributeObj : attributeList) {
                String key = attributeObj.getKey();
                attributeMap.put(key, attributeObj);
            }
            validatePropertyMap.put(insightName, attributeMap);
        }
        return validatePropertyMap;
    }

    

    /**Validates input request def of type UserSubscription
    * @param reqUserSubscriptionList : UserSubscription list input given in PATCH call.
    * 
    * @param dbCobrandSubscriptionList : List of CobrandSubscription objects fetched 
    * from db using names of the UserSubscription objects in input given in PATCH call
    * 
    * @param dbUserSubscriptionList : List of UserSubscription objects fetched 
    * from db using names of the UserSubscription objects in input given in PATCH call  
    * Note: This can be empty if no data is found in db, which is fine. 
    */
    public void validateRequestUserSubscriptions(List<UserSubscription> reqUserSubscriptionList,
            List<CobrandSubscription> dbCobrandSubscriptionList, List<UserSubscription> dbUserSubscriptionList) {
        // Both lookups are keyed by insight name, and Collectors.toMap throws
        // IllegalStateException if a db list holds two records with the same name. Both lists must
        // be non-null even for a request rejected just below, since the maps are built first.
        Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap = dbCobrandSubscriptionList.stream().collect(
                Collectors.toMap(cobrandSubscriptionObj -> cobrandSubscriptionObj.getName(),
                        cobrandSubscriptionObj -> cobrandSubscriptionObj));

        Map<String, UserSubscription> nameToDbUserSubscriptionMap = dbUserSubscriptionList.stream()
                .collect(Collectors.toMap(userSubscriptionObj -> userSubscriptionObj.getName(),
                        userSubscriptionObj -> userSubscriptionObj));

        // A null or empty request list is rejected with Y806 before any per-item work.
        if (reqUserSubscriptionList == null || reqUserSubscriptionList.isEmpty()) {
            ExceptionFactory.createAndThrowException("Y806", new Object[0]);
        }

        for (UserSubscription reqUserSubscriptionObj : reqUserSubscriptionList) {
            CobrandSubscription dbCobSubscriptionObj =
                    nameToDbCobrandSubscriptionMap.get(reqUserSubscriptionObj.getName());
            UserSubscription dbUserSubscriptionObj = nameToDbUserSubscriptionMap.get(reqUserSubscriptionObj.getName());

            // Every requested insight needs a cobrand-level record. The stored user record may be
            // absent; validateEntityParameter tolerates a null dbUserSubscriptionObj.
            if (dbCobSubscriptionObj == null) {
                ExceptionFactory.createAndThrowException("Y800", new Object[]{"name"});
            }

            HashMap<String, Attribute> attributeNameToAttributeObjMap =
                    userInsightsValidationConfigMap.get(reqUserSubscriptionObj.getName());
            // Insights without a rule table entry skip every check below, and each of these
            // validators assumes the entry exists. The order decides which error a request sees
            // first: name membership, then editability of top-level fields, then the entity
            // parameter with its id lookups, and last the requirement that some entity data is
            // present.
            if (attributeNameToAttributeObjMap != null) {
                validateUserSubscriptionName(reqUserSubscriptionObj);
                validateSubscriptionTitle(reqUserSubscriptionObj);
                validateSubscriptionApplicableEntity(reqUserSubscriptionObj);
                validateSubscriptionTriggerType(reqUserSubscriptionObj, dbCobSubscriptionObj);
                validateSubscriptionContainerTypes(reqUserSubscriptionObj);
                validateSubscriptionKeys(reqUserSubscriptionObj);
                validateSubscriptionRuleExpression(reqUserSubscriptionObj);
                validateSubscriptionDescription(reqUserSubscriptionObj);
                validateEntityParameter(reqUserSubscriptionObj, dbUserSubscriptionObj, dbCobSubscriptionObj);
                validateRequiredAttributes(reqUserSubscriptionObj);
            }
        }
    }

    /**
     *Validate required attributes for PATCH - 
     *AT least one of the required attribute is must
     * @param reqUserSubscriptionObj
     */
    public void validateRequiredAttributes(UserSubscription reqUserSubscriptionObj) {
        // A missing entityParameter, or no entity list together with no entityConfiguration, is rejected

        if (reqUserSubscriptionObj.getName() != null) {
            // Empty lists count as absent. Example: account [], the other three lists null and
            // entityConfiguration null is rejected, while the same request with a non-empty
            // entityConfiguration passes. A null entityParameter is rejected even when
            // entityConfiguration has content, because that test sits outside the grouped
            // conditions.
            if (reqUserSubscriptionObj.getEntityParameter() == null
                    || ((reqUserSubscriptionObj.getEntityParameter().getAccount() == null
                    || reqUserSubscriptionObj.getEntityParameter().getAccount().isEmpty())
                            && (reqUserSubscriptionObj.getEntityParameter().getView() == null
                            || reqUserSubscriptionObj.getEntityParameter().getView().isEmpty())
                            && (reqUserSubscriptionObj.getEntityParameter().getAccountGroup() == null
                            || reqUserSubscriptionObj.getEntityParameter().getAccountGroup().isEmpty())
                            && (reqUserSubscriptionObj.getEntityParameter().getGoal() == null
                            || reqUserSubscriptionObj.getEntityParameter().getGoal().isEmpty())
                    && (reqUserSubscriptionObj.getEntityConfiguration() == null
                    || reqUserSubscriptionObj.getEntityConfiguration().isEmpty()))) {
                ExceptionFactory.createAndThrowException("Y800",
                        new Object[]{"input param in " + reqUserSubscriptionObj.getName() + " insight"});
            }
        }
    }

    /**Validates the name field of type UserSubscription object 
    * @param originalSubscription : Subscription object fetched from db
    * 
    * @param subscription : Request user subscription object
    * 
    * @param allowedRequestInsightNames : Set of both CobrandSubscription and UserSubscription names
    */
    public void validateSubscriptionName(Subscription originalSubscription, UserSubscription subscription,
            Set<String> allowedRequestInsightNames) {

        // Name is mandatory (Y800). Renaming is then allowed only into allowedRequestInsightNames.
        // Example: with originalSubscription named "A", a request named "B" passes only if the set
        // contains "B", while a request still named "A" passes without consulting the set. With no
        // originalSubscription the second check is skipped.
        if (Strings.isNullOrEmpty(subscription.getName())) {
            ExceptionFactory.createAndThrowException("Y800", new Object[]{"name"});
        }

        if (!Strings.isNullOrEmpty(subscription.getName()) && originalSubscription != null
                && !subscription.getName().equals(originalSubscription.getName())
                && !allowedRequestInsightNames.contains(subscription.getName())) {
            ExceptionFactory.createAndThrowException("Y819", new Object[]{"name", "in UserSubscription"});
        }
    }
    
    /**Validates the title of type UserSubscription object 
     * @param reqUserSubscriptionObj : Request user subscription object
     */
    public void validateSubscriptionTitle(UserSubscription reqUserSubscriptionObj) {
        // validate Title attribute
        Attribute attribute = userInsightsValidationConfigMap.get(reqUserSubscriptionObj.getName()).get("title");
        // A non-empty title needs the attribute to be both applicable and editable. A null or
        // empty title skips this check and the character check below, so it never fails here.
        if (!Strings.isNullOrEmpty(reqUserSubscriptionObj.getTitle())
                && (!attribute.getIsApplicable() || !attribute.getIsEditable())) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Editing title for Users in " + reqUserSubscriptionObj.getName() + " insight is"});
        }
        if (!Strings.isNullOrEmpty(reqUserSubscriptionObj.getTitle())) {
            // The character class covers the characters named in the message plus backslash and
            // parentheses. Example: "Rent (home)" is rejected, because find() fails the title on
            // the first match anywhere in it. The pattern is compiled on every call.
            Pattern p = Pattern.compile("[\"\u201c~\\\\^%|\\}/{'\\[\\]><\"\\()]");
            Matcher m = p.matcher(reqUserSubscriptionObj.getTitle());
            if (m.find()) {
                ExceptionFactory.createAndThrowException("Y800",
                        new Object[]{"insight title; special characters ></\"'%{}|^~[] are not supported."});
            }
        }
    }

    /**Validates the applicableEntity field of type UserSubscription object 
    * @param reqUserSubscriptionObj : Request user subscription object
    */
    public void validateSubscriptionApplicableEntity(UserSubscription reqUserSubscriptionObj) {
        // validate applicableEntity attribute
        Attribute attribute =
                userInsightsValidationConfigMap.get(reqUserSubscriptionObj.getName()).get("applicableEntity");
        // Unlike title, only the editable flag is consulted. Any non-null value fails when the
        // attribute is not editable, even one equal to the stored value.
        if (reqUserSubscriptionObj.getApplicableEntity() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying applicableEntity attribute for " + reqUserSubscriptionObj.getName()
                            + " insight is"});
        }
    }

    /**Validates the triggerType field of UserSubscription and CobrandSubscription  
    * @param reqUserSubscriptionObj : Request user subscription object
    * 
    * @param dbCobrandSubscriptionObj : CobrandSubscription object fetched from db
    */

    public void validateSubscriptionTriggerType(UserSubscription reqUserSubscriptionObj,
            CobrandSubscription dbCobrandSubscriptionObj) {
        // validate triggerType attribute
        Attribute attribute = userInsightsValidationConfigMap.get(reqUserSubscriptionObj.getName()).get("triggerType");
        // Two independent rules apply. A non-null trigger type fails when not editable (Y802); a
        // non-empty one must also equal the cobrand record's trigger type (Y819), so an edit can
        // only restate the cobrand value. An empty string can fail the first rule but skips the
        // second. validateRequestUserSubscriptions checks dbCobrandSubscriptionObj for null before
        // calling this.
        if (reqUserSubscriptionObj.getTriggerType() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying triggerType attribute for " + reqUserSubscriptionObj.getName()
                            + " insight is"});
        }
        if (!Strings.isNullOrEmpty(reqUserSubscriptionObj.getTriggerType())
                && !reqUserSubscriptionObj.getTriggerType().equals(dbCobrandSubscriptionObj.getTriggerType())) {
            ExceptionFactory.createAndThrowException("Y819", new Object[]{"triggerType", "in CobrandSubscription"});
        }
    }

    /**Validates the container types field of type UserSubscription object only if the input container types in PATCH is valid and not null
     * @param subscription : Request user subscription object
     */
    public void validateSubscriptionContainerTypes(UserSubscription subscription) {

        // Only editability is checked here. The container values themselves are not compared with
        // the insight's supported list.
        Attribute attribute = userInsightsValidationConfigMap.get(subscription.getName()).get("container");

        if (subscription.getContainer() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying container attribute for " + subscription.getName() + " insight is"});
        }
    }

    /**Validates the keys field of type UserSubscription object 
    * @param subscription : Request user subscription object
    */
    public void validateSubscriptionKeys(UserSubscription subscription) {
        // Validate Keys attribute
        Attribute attribute = userInsightsValidationConfigMap.get(subscription.getName()).get("keys");
        // Same presence-versus-editable rule as container: any non-null keys value fails when the
        // rule table marks keys as not editable.
        if (subscription.getKeys() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying keys attribute for " + subscription.getName() + " insight is"});
        }
    }

    /**Validates the ruleExpression field of type UserSubscription object   
     * @param subscription : Request user subscription object  
     */
    public void validateSubscriptionRuleExpression(UserSubscription subscription) {
        // validate ruleExpression attribute
        Attribute attribute = userInsightsValidationConfigMap.get(subscription.getName()).get("ruleExpression");
        // A null ruleExpression counts as not being changed and always passes.
        if (subscription.getRuleExpression() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying ruleExpression attribute for " + subscription.getName() + " insight is"});
        }
    }

    /**Validates the SubscriptionDescription field of type UserSubscription object 
    * @param subscription : Request user subscription object
    */
    public void validateSubscriptionDescription(UserSubscription subscription) {
        // Validate description attribute
        Attribute attribute = userInsightsValidationConfigMap.get(subscription.getName()).get("description");
        // An empty description still counts as present, because only null is exempt from the
        // editable rule.
        if (subscription.getDescription() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying description attribute for " + subscription.getName() + " insight is"});
        }
    }
    
    /**Validates that no specific entity id is requested when the cobrand subscription defines an aggregate insight
     * @param reqEntityDetailObj : Requested EntityDetails object
     * 
     * @param dbCobSubscriptionObj : CobrandSubscription object fetched from db
     */
    public void validateEntityparamterIdForInsightType(EntityDetails reqEntityDetailObj, CobrandSubscription dbCobSubscriptionObj) {
        // Returns without checking when there is nothing to compare: no request detail, no cobrand
        // record, or no cobrand account list. Only the cobrand account list is examined, whichever
        // entity list reqEntityDetailObj came from.
        if (dbCobSubscriptionObj == null || reqEntityDetailObj == null
                || (dbCobSubscriptionObj.getEntityParameter() == null
                || dbCobSubscriptionObj.getEntityParameter().getAccount() == null)) {
            return;
        }
        
        List<EntityDetails> dbCobrandEntityDetails = dbCobSubscriptionObj.getEntityParameter().getAccount();
        for (EntityDetails dbentityDetails : dbCobrandEntityDetails) {
            // A request detail with a non-empty id fails as soon as any cobrand account entry is
            // AGGREGATE. Example: cobrand account entries with insight types [null, AGGREGATE] and
            // request id "123" skip the first entry and fail on the second, while a detail with no
            // id passes every entry.
            if ((StringUtil.isNullOrEmpty(reqEntityDetailObj.getId()))
                    || (dbentityDetails.getInsightType() == null)
                    || (!(dbentityDetails.getInsightType().equals(InsightType.AGGREGATE)))) {
                continue;
            } else {
                ExceptionFactory.createAndThrowException("Y802",
                        new Object[]{"For this insight, adding specific IDs is"});
            }
            
        }
    }

    /**Validates EntityParameter field of type UserSubscription object 
    * @param reqUserSubscriptionObj : Request user subscription object
    * 
    * @param dbUserSubscriptionObj : UserSubscription object fetched from db
    * 
    * @param dbCobSubscriptionObj : CobrandSubscription object fetched from db
    */
    public void validateEntityParameter(UserSubscription reqUserSubscriptionObj, UserSubscription dbUserSubscriptionObj,
            CobrandSubscription dbCobSubscriptionObj) {
        // The applicableEntity and container values come from the rule table, not from the request
        // or the stored record.
        List<String> applicableEntityList =
                userInsightsValidationConfigMap.get(reqUserSubscriptionObj.getName()).get("applicableEntity").getValue();

        if (reqUserSubscriptionObj.getEntityParameter() != null) {
            HashMap<String, List<EntityDetails>> entityNameToReqEntityDetailsListMap =
                    getEntityNameToEntityDetailsMap(reqUserSubscriptionObj.getEntityParameter());
            HashMap<String, List<EntityDetails>> entityNameToDbEntityDetailsListMap = null;
            // The stored map stays null when the user has no stored record or it has no entity
            // parameter; validateEntityParameterId then skips its comparison with stored ids.
            if (dbUserSubscriptionObj != null && dbUserSubscriptionObj.getEntityParameter() != null) {
                entityNameToDbEntityDetailsListMap =
                        getEntityNameToEntityDetailsMap(dbUserSubscriptionObj.getEntityParameter());
            }

            List<String> supportedContainerList =
                    userInsightsValidationConfigMap.get(reqUserSubscriptionObj.getName()).get("container").getValue();

            // Id structure and duplicates across all entity lists are checked before any
            // per-entity rule, so duplicate ids are reported ahead of applicability or db errors.
            validateEntityParameterId(reqUserSubscriptionObj, entityNameToReqEntityDetailsListMap,
                    entityNameToDbEntityDetailsListMap);
            if (entityNameToReqEntityDetailsListMap != null) {
                // Taken from the request context once per request; validateAllEntityId reads the
                // cobrand and member ids from it for view lookups.
                User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser();
                for (Map.Entry<String, List<EntityDetails>> entry : entityNameToReqEntityDetailsListMap.entrySet()) {
                    // An entity type missing from the insight's applicableEntity rule, or given as
                    // an empty list, is rejected. Example: with applicableEntity ["ACCOUNT"], a
                    // request carrying any goal list fails here whatever its contents.
                    if (!applicableEntityList.contains(entry.getKey()) || entry.getValue().isEmpty()) {
                        ExceptionFactory.createAndThrowException("Y802",
                                new Object[]{"For " + reqUserSubscriptionObj.getName()
                                        + " insight, the requested entityParameter is"});
                    }

                    List<EntityDetails> reqEntityDetailsList = entry.getValue();

                    // Each detail goes through, in order: cobrand subscription for this entity
                    // type, frequency, insight type, isSubscribed, duration, thresholds, and the
                    // aggregate id rule. The first check that raises an error decides the
                    // response.
                    for (EntityDetails reqEntityDetailObj : reqEntityDetailsList) {
                        validateEntityParameterIsSubscribedAtCobrandLevel(reqEntityDetailObj, dbCobSubscriptionObj,
                                entry.getKey());
                        validateEntityParameterFrequency(reqEntityDetailObj, dbCobSubscriptionObj);
                        validateEntityParameterInsightType(reqEntityDetailObj, dbCobSubscriptionObj);
                        validateEntityParameterIsSubscribed(reqEntityDetailObj, dbCobSubscriptionObj);
                        validateEntityParameterDuration(reqEntityDetailObj, dbCobSubscriptionObj);
                        validateEntityParameterThreshold(reqEntityDetailObj.getThreshold(), dbCobSubscriptionObj);
                        validateEntityparamterIdForInsightType(reqEntityDetailObj,dbCobSubscriptionObj);
                    }
                    // Id existence is checked once per entity type after all its details pass, so
                    // one lookup covers the whole list.
                    validateAllEntityId(entry, user, supportedContainerList);
                }
            }
        }
    }

    /**
     * @param entityDetails
     * @param cobrandSubscription
     */
    private void validateEntityParameterInsightType(EntityDetails entityDetails,
            CobrandSubscription cobrandSubscription) {
        // Any insightType in the request fails when the rule table marks it not editable. The rule
        // is found by the cobrand record's name, which equals the request name because records
        // were paired by name.
        Attribute attribute = userInsightsValidationConfigMap.get(cobrandSubscription.getName()).get("insightType");
        if (entityDetails != null && entityDetails.getInsightType() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802", new Object[]{"Modifying InsightType attribute is"});
        }
        
    }

    /**
     * This method will validate all the entity ids
     * 
     * @param entry
     * @param user
     * @param supportedContainerList
     */
    public void validateAllEntityId(Map.Entry<String, List<EntityDetails>> entry, User user,
            List<String> supportedContainerList) {
        // Confirms that the ids of one entity list exist for the current user. Only one branch can
        // match, because the entry key is a single LevelType name. Details without an id are
        // dropped, and if none has an id the method returns without a lookup. Each branch builds
        // its own error so the message names the entity type.
        Long cobrandId = user.getCobrandId();
        Long memId = user.getId();
        List<EntityDetails> entityDetailsList = entry.getValue();
        if (entry.getKey().equals(LevelType.ACCOUNT.name()) && !CollectionUtils.isEmpty(entityDetailsList)) {
            List<String> entityIdList = entityDetailsList.stream()
                    .filter(entityDetail -> entityDetail.getId() != null)
                    .map(EntityDetails::getId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(entityIdList)) {
                return;
            }
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                    .setErrorCode("Y800").setErrorMessage(
                            "id in account; This id is either invalid or not supported for this insight.").build();
            // The empty-string test runs before the ids are converted to numbers, so an id of ""
            // gets this entity-specific Y800 message.
            validateForEmptyEntityId(entityIdList, errorMessageBuilder);
            // Item data table ids come from the insight's supported containers via containerTypes
            // and are passed with the account ids, so the lookup is scoped to those containers.
            List<Long> itemDataTableIdList =
                    userSubscriptionHelper.getItemDataTableIdList(supportedContainerList, containerTypes);
            validateAccountIdsInDb(new ArrayList<Long>(CollectionUtil.convertStringListToLongSet(entityIdList)),
                    itemDataTableIdList, errorMessageBuilder);
        }
        // View ids stay strings and are compared as they are with the member's board ids, with no
        // numeric conversion.
        if (entry.getKey().equals(LevelType.VIEW.name()) && !CollectionUtils.isEmpty(entityDetailsList)) {
            List<String> entityIdList = entityDetailsList.stream()
                    .filter(entityDetail -> entityDetail.getId() != null)
                    .map(EntityDetails::getId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(entityIdList)) {
                return;
            }
            ErrorMessageBuilder errorMessageBuilder =
                    new ErrorMessageBuilder.Builder().setErrorCode("Y800")
                            .setErrorMessage("id in view; This id is either invalid or not supported for this insight.")
                            .build();
            validateForEmptyEntityId(entityIdList, errorMessageBuilder);
            validateBoardIdsInDb(entityIdList, cobrandId, memId, errorMessageBuilder);
        }
        // Goal ids are converted to numbers and matched against goals of the current member and
        // cobrand.
        if (entry.getKey().equals(LevelType.GOAL.name()) && !CollectionUtils.isEmpty(entityDetailsList)) {
            List<String> entityIdList = entityDetailsList.stream()
                    .filter(entityDetail -> entityDetail.getId() != null)
                    .map(EntityDetails::getId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(entityIdList)) {
                return;
            }
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                    .setErrorCode("Y800")
                    .setErrorMessage("id in goal; This id is either invalid or not supported for this insight.")
                    .build();
            validateForEmptyEntityId(entityIdList, errorMessageBuilder);
            validateUserGoalIdsInDb(
                    new ArrayList<Long>(CollectionUtil.convertStringListToLongSet(entityIdList)),
                    errorMessageBuilder);
        }
        // Account group ids are converted to numbers and matched against the member's groups.
        if (entry.getKey().equals(LevelType.ACCOUNT_GROUP.name()) && !CollectionUtils.isEmpty(entityDetailsList)) {
            List<String> entityIdList = entityDetailsList.stream()
                    .filter(entityDetail -> entityDetail.getId() != null)
                    .map(EntityDetails::getId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(entityIdList)) {
                return;
            }
            ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                    .setErrorCode("Y800")
                    .setErrorMessage("id in accountGroup; This id is either invalid or not supported for this insight.")
                    .build();
            validateForEmptyEntityId(entityIdList, errorMessageBuilder);
            List<Long> itemDataTableIdList =
                    userSubscriptionHelper.getItemDataTableIdList(supportedContainerList, containerTypes);
            validateAccountGroupIdsInDb(
                    new ArrayList<Long>(CollectionUtil.convertStringListToLongSet(entityIdList)),
                    itemDataTableIdList, errorMessageBuilder);
        }
    }
    
    /**
     * This method will validate an entity id is not empty string
     * 
     * @param entityIdList
     * @param errorMessageBuilder
     */
    private void validateForEmptyEntityId(List<String> entityIdList, ErrorMessageBuilder errorMessageBuilder) {
        // Only an exact empty string fails; an id made of spaces passes this test.
        if (entityIdList.contains("")) {
            ExceptionFactory.createAndThrowException(errorMessageBuilder.getErrorCode(),
                    new Object[]{errorMessageBuilder.getErrorMessage()});
        }
    }


    /**
     * This method will validate the userGoalIds passed against the db.
     * 
     * @param goalIdList
     */
    private void validateUserGoalIdsInDb(ArrayList<Long> goalIdList,
            ErrorMessageBuilder errorMessageBuilder) {
        // A null or empty list passes without a query. The check is a count comparison. Example:
        // request [11, 12] with the DAO returning [11] gives sizes 1 and 2, so the request fails.
        // The error comes from the builder passed in, so each caller controls the message.
        if (!CollectionUtils.isEmpty(goalIdList)) {
            ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
            Long memId = contextProvider.getContextInfo().getUser().getId();
            Long cobrandId = contextProvider.getContextInfo().getUser().getCobrandId();
            List<Long> dbUserGoalIds = userGoalDao.findByUserGoalIdNative(goalIdList, memId, cobrandId);
            if (dbUserGoalIds.size() != goalIdList.size()) {
                ExceptionFactory.createAndThrowException(errorMessageBuilder.getErrorCode(),
                        new Object[]{errorMessageBuilder.getErrorMessage()});
            }
        }
    }

    /**
     * This method will validate boardIds passed in db.
     * 
     * @param boardIds
     * @param cobrandId
     * @param memId
     */
    public void validateBoardIdsInDb(List<String> boardIds, Long cobrandId, Long memId,
            ErrorMessageBuilder errorMessageBuilder) {
        if (!CollectionUtils.isEmpty(boardIds)) {
            // Loads every board of the given cobrand and member, with no include or rule filter
            // and with setIsDeletedRuleIncluded(false). It then compares the number of requested
            // ids with the number StringUtil.fetchCommonElements reports as common with the board
            // ids. Example: request ["b1", "b9"] against boards ["b1", "b2"] gives one common id
            // against two requested.
            BoardFilter boardFilter = new BoardFilter.Builder().setCobrandId(cobrandId)
                    .setMemId(memId).setInclude(null)
                    .setRuleId(null).setIsDeletedRuleIncluded(false).build();
            UserBoards allUserBoards = boardTransactionHelper.getAllUserBoards(boardFilter);
            List<String> dbBoardIds = allUserBoards.getView().stream().map(UserBoard::getId)
                    .collect(Collectors.toList());
            List<String> commonBoardIds = StringUtil.fetchCommonElements(boardIds, dbBoardIds);
            if (boardIds.size() != commonBoardIds.size()) {
                ExceptionFactory.createAndThrowException(errorMessageBuilder.getErrorCode(),
                        new Object[]{errorMessageBuilder.getErrorMessage()});
            }

        }
    }

    /**
     * This method validates account ids passed in db.
     * 
     * @param accountIds
     * @param itemDataTableIdList
     */
    public void validateAccountIdsInDb(List<Long> accountIds, List<Long> itemDataTableIdList,
            ErrorMessageBuilder errorMessageBuilder) {
        if (!CollectionUtils.isEmpty(accountIds)) {
            // The accounts are requested by id together with the item data table ids, and the
            // service must return as many accounts as ids were asked for; any id it does not
            // return fails the whole list.
            List<ItemAccount> itemAccountsDB =
                    itemAccountService.getItemAccounts(accountIds, itemDataTableIdList);
            if (accountIds.size() != itemAccountsDB.size()) {
                ExceptionFactory.createAndThrowException(errorMessageBuilder.getErrorCode(),
                        new Object[]{errorMessageBuilder.getErrorMessage()});
            }
        }
    }
    
    public void validateAccountGroupIdsInDb(List<Long> accountGroupIds, List<Long> itemDataTableIdList,
            ErrorMessageBuilder errorMessageBuilder) {
        if (!CollectionUtils.isEmpty(accountGroupIds)) {
            // The member comes from the request context, not from a parameter. The DAO must return
            // as many group ids as were requested.
            ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
            Long memId = contextProvider.getContextInfo().getUser().getId();
            List<Long> dbAccountGroupId = memHouseHoldingGroupDao.findByAccountGroupIdNative(accountGroupIds, memId);
            if (accountGroupIds.size() != dbAccountGroupId.size()) {
                ExceptionFactory.createAndThrowException(errorMessageBuilder.getErrorCode(),
                        new Object[]{errorMessageBuilder.getErrorMessage()});
            }
        }
    }

    /**This function checks for duplicate id entries and validated id of entity parameters 
     * @param reqUserSubscriptionObj : Request user subscription object   
     * 
     * @param entityNameToReqEntityDetailsListMap : This parameter is HashMap with entity name (Account, View, goal, AccountGroup) mapped 
     * to their corresponding EntityDetails lists present in the input PATCH request def.
     * 
     * @param entityNameToDbEntityDetailsListMap : This parameter is HashMap with entity name (Account, View, goal, AccountGroup) mapped 
     * to their corresponding EntityDetails lists fetched from db
     * 
     */
    public void validateEntityParameterId(UserSubscription reqUserSubscriptionObj,
            HashMap<String, List<EntityDetails>> entityNameToReqEntityDetailsListMap,
            HashMap<String, List<EntityDetails>> entityNameToDbEntityDetailsListMap) {
        // Two duplicate checks run with two scopes: the per-entity set and list include null ids,
        // while the request-wide ones skip them. Example: account ["5"] and view ["5"] each pass
        // their per-entity check. The request-wide set then has size 1 against a list of size 2,
        // so the request fails with "Duplicate id entries is".
        Set<String> uniqueIdList = new HashSet<>();
        List<String> reqIdList = new ArrayList<>();

        for (Map.Entry<String, List<EntityDetails>> reqNameToEntityDetailsListEntry : entityNameToReqEntityDetailsListMap
                .entrySet()) {
            String entityName = reqNameToEntityDetailsListEntry.getKey();
            List<EntityDetails> reqEntityDetailsList = reqNameToEntityDetailsListEntry.getValue();
            Set<String> uniqueIdWithInEachInsightEntityParameterList = new HashSet<>();
            List<String> reqIdWithInEachInsightEntityParameterList = new ArrayList<>();
            // In a list of two or more details every detail must carry an id; only a
            // single-element list may have a null id.
            if (reqEntityDetailsList != null && reqEntityDetailsList.size() > 1) {
                for (EntityDetails reqEntityDetailsObj : reqEntityDetailsList) {
                    if (reqEntityDetailsObj.getId() == null) {
                        ExceptionFactory.createAndThrowException(
                                "Y800", new Object[]{"id. Patch request for the same insight, "
                                        + reqUserSubscriptionObj.getName() + ", cannot contain both "
                                        + "entity id and non-id objects"});
                    }
                }
            }

            if (reqEntityDetailsList != null && reqEntityDetailsList.size() >= 1) {
                for (EntityDetails reqEntityDetailsObj : reqEntityDetailsList) {
                    if (reqEntityDetailsObj.getId() != null) {
                        uniqueIdList.add(reqEntityDetailsObj.getId());
                        reqIdList.add(reqEntityDetailsObj.getId());
                    }
                    // Nulls enter the per-entity collections too. Example: one null id gives set
                    // and list sizes 1 and 1 and passes, while ["7", "7"] gives 1 against 2 and
                    // fails.
                    uniqueIdWithInEachInsightEntityParameterList.add(reqEntityDetailsObj.getId());
                    reqIdWithInEachInsightEntityParameterList.add(reqEntityDetailsObj.getId());
                }
            }
            // Runs for every entity type, including one given as a single detail, since the
            // collections above are filled whenever the list is non-empty.
            if (uniqueIdWithInEachInsightEntityParameterList.size() != reqIdWithInEachInsightEntityParameterList
                    .size()) {
                ExceptionFactory.createAndThrowException(
                        "Y802", new Object[]{"Duplicate id entries within each entity is"});
            }

            // When the stored list for this entity type starts with an id, the request must also
            // use ids; only the first stored entry is inspected. Example: stored account [{id
            // "101"}] and a request account entry without an id fail with Y800. A request entity
            // type absent from the stored record skips this check.
            if (entityNameToDbEntityDetailsListMap != null) {
                List<EntityDetails> dbEntityDetailsList = entityNameToDbEntityDetailsListMap.get(entityName);
                if (dbEntityDetailsList != null && dbEntityDetailsList.size() >= 1
                        && dbEntityDetailsList.get(0).getId() != null) {
                    for (EntityDetails reqEntityDetailsObj : reqEntityDetailsList) {
                        if (reqEntityDetailsObj.getId() == null) {
                            ExceptionFactory.createAndThrowException("Y800",
                                    new Object[]{"entityParameter in " + reqUserSubscriptionObj.getName()
                                            + " insight"});
                        }
                    }
                }
            }
        }
        // Checked after the loop, so duplicates within one list are reported before duplicates
        // across lists.
        if (uniqueIdList.size() != reqIdList.size()) {
            ExceptionFactory.createAndThrowException("Y802", new Object[]{"Duplicate id entries is"});
        }
    }

    /**This function returns Entity name Vs EntityDetails object List map such that each
     * entity name (account, view, goal, accountGroup) has corresponding list specified for it in EntityParameter 
     * of UserSubscription object. Here Key = entity name and value = EntityDetails object list for that entity.
     * 
     * @param entityParameter : UserSubscription object's entity parameter
     * @return
     */

    public HashMap<String, List<EntityDetails>> getEntityNameToEntityDetailsMap(EntityParameter entityParameter) {

        // Returns null for a null parameter; otherwise at least one of the four lists must be
        // non-null. Each non-null list, even an empty one, is validated by
        // SubscriptionPatchUtil.validateEntityDetails and stored under its LevelType name, so
        // callers see an empty list as a present key. Example: account [] with goal null gives
        // {ACCOUNT: []}, which validateEntityParameter then rejects as empty.
        HashMap<String, List<EntityDetails>> entityNameToEntityDetailsMap = null;
        if (entityParameter != null) {
            List<EntityDetails> accountEntityDetailList = entityParameter.getAccount();
            List<EntityDetails> acctGroupEntityDetailList = entityParameter.getAccountGroup();
            List<EntityDetails> boardEntityDetailList = entityParameter.getView();
            List<EntityDetails> goalEntityDetailList = entityParameter.getGoal();
            // All four lists being null is reported as a missing entityParameter even though the
            // object itself was supplied.
            if (accountEntityDetailList == null && acctGroupEntityDetailList == null && boardEntityDetailList == null
                        && goalEntityDetailList == null) {
                    ExceptionFactory.createAndThrowException("Y800", new Object[]{"entityParameter"});
            }
            entityNameToEntityDetailsMap = new HashMap<>();
            if (accountEntityDetailList != null) {
                SubscriptionPatchUtil.validateEntityDetails(accountEntityDetailList, LevelType.ACCOUNT.name());
                entityNameToEntityDetailsMap.put(LevelType.ACCOUNT.name(), accountEntityDetailList);
            }
            if (acctGroupEntityDetailList != null) {
                SubscriptionPatchUtil.validateEntityDetails(acctGroupEntityDetailList, LevelType.ACCOUNT_GROUP.name());
                entityNameToEntityDetailsMap.put(LevelType.ACCOUNT_GROUP.name(), acctGroupEntityDetailList);
            }
            if (boardEntityDetailList != null) {
                SubscriptionPatchUtil.validateEntityDetails(boardEntityDetailList, LevelType.VIEW.name());
                entityNameToEntityDetailsMap.put(LevelType.VIEW.name(), boardEntityDetailList);
            }
            if (goalEntityDetailList != null) {
                SubscriptionPatchUtil.validateEntityDetails(goalEntityDetailList, LevelType.GOAL.name());
                entityNameToEntityDetailsMap.put(LevelType.GOAL.name(), goalEntityDetailList);
            }
        }
        return entityNameToEntityDetailsMap;
    }
    
    /**
     * @param cobrandSubscription
     * @return
     */
   public HashMap<String, Boolean> getEntityNameToEntityDetailsMapForCobrandSubscription(CobrandSubscription cobrandSubscription) {

        // Maps each entity type to TRUE when at least one cobrand entry of that type has
        // isSubscribed true. Types with no such entry are absent, not mapped to false, and the
        // result is null when the cobrand record has no entity parameter. Example: account entries
        // with isSubscribed [false, true] and view entries [null] give {ACCOUNT: true}.
        HashMap<String, Boolean> entityNameToEntityDetailsMap = null;
        if (cobrandSubscription.getEntityParameter() != null) {
            List<EntityDetails> accountEntityDetailList = cobrandSubscription.getEntityParameter().getAccount();
            List<EntityDetails> acctGroupEntityDetailList = cobrandSubscription.getEntityParameter().getAccountGroup();
            List<EntityDetails> boardEntityDetailList = cobrandSubscription.getEntityParameter().getView();
            List<EntityDetails> goalEntityDetailList = cobrandSubscription.getEntityParameter().getGoal();
            entityNameToEntityDetailsMap = new HashMap<>();
            if (accountEntityDetailList != null) {
                for (EntityDetails entityDetails : accountEntityDetailList) {
                    // The null test guards the unboxing done by the == true comparison.
                    if (entityDetails.isIsSubscribed() != null && entityDetails.isIsSubscribed() == true) {
                        entityNameToEntityDetailsMap.put(LevelType.ACCOUNT.name(), entityDetails.isIsSubscribed());
                    }
                       
                }
            }
            if (acctGroupEntityDetailList != null) {
                for (EntityDetails entityDetails : acctGroupEntityDetailList) {
                    if (entityDetails.isIsSubscribed() != null && entityDetails.isIsSubscribed() == true) {
                        entityNameToEntityDetailsMap.put(LevelType.ACCOUNT_GROUP.name(), entityDetails.isIsSubscribed());
                    }
                }
            }
            if (boardEntityDetailList != null) {
                for (EntityDetails entityDetails : boardEntityDetailList) {
                    if (entityDetails.isIsSubscribed() != null && entityDetails.isIsSubscribed() == true) {
                        entityNameToEntityDetailsMap.put(LevelType.VIEW.name(), entityDetails.isIsSubscribed());
                    }
                }
            }
            if (goalEntityDetailList != null) {
                for (EntityDetails entityDetails : goalEntityDetailList) {
                    if (entityDetails.isIsSubscribed() != null && entityDetails.isIsSubscribed() == true) {
                        entityNameToEntityDetailsMap.put(LevelType.GOAL.name(), entityDetails.isIsSubscribed());
                    }
                }
            }
        }
        return entityNameToEntityDetailsMap;
    }


    /**This function validates frequency field of EntityDetails object of the input Request user subscription object. 
     * @param entityDetails : EntityDetails object's whose frequency field is to be validated.
     * 
     * @param cobrandSubscription : CobrandSubscription object fetched from db.
     */
    public void validateEntityParameterFrequency(EntityDetails entityDetails, CobrandSubscription cobrandSubscription) {
        Attribute attribute = userInsightsValidationConfigMap.get(cobrandSubscription.getName()).get("frequency");
        // Three separate rules, each applied only when a frequency is given: it must be applicable
        // (Y802), editable (Y802) and listed among the rule table's values (Y800). Example: with
        // values ["DAILY", "WEEKLY"], a request for "MONTHLY" on an applicable, editable attribute
        // fails, and the message lists the supported values.
        if (entityDetails != null && entityDetails.getFrequency() != null && !attribute.getIsApplicable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Specifying frequency attribute for " + cobrandSubscription.getName() + " insight is"});
        }
        if (entityDetails != null && entityDetails.getFrequency() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying frequency attribute for " + cobrandSubscription.getName() + " insight is"});
        }
        if (entityDetails != null && entityDetails.getFrequency() != null
                && !attribute.getValue().contains(entityDetails.getFrequency())) {
            ExceptionFactory.createAndThrowException("Y800",
                    new Object[]{"Frequency. Supported frequencies for " + cobrandSubscription.getName()
                            + " insight are -" + attribute.getValue()});
        }
    }

    /** This function validates isSubscribed field of EntityDetails object of the input Request user subscription object. 
     * 
     * @param entityDetails : EntityDetails object's whose isSubscribed field is to be validated.
     * 
     * @param cobrandSubscription : CobrandSubscription object fetched from db.
     */
    public void validateEntityParameterIsSubscribed(EntityDetails entityDetails,
            CobrandSubscription cobrandSubscription) {
        Attribute attribute = userInsightsValidationConfigMap.get(cobrandSubscription.getName()).get("isSubscribed");
        // Fails when isSubscribed is given and the attribute is either not editable or not
        // applicable. Unlike frequency and duration, both flags share one error, and a null
        // isSubscribed always passes.
        if (entityDetails != null && entityDetails.isIsSubscribed() != null
                && (!attribute.getIsEditable() || !attribute.getIsApplicable())) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying isSubscribed attribute in " + cobrandSubscription.getName()
                            + " insight is"});

        }
    }
    
    /**
     * This function validates if the request for user subscription is
     * subscribed at cobrand level
     * 
     * @param entityDetails
     * @param cobrandSubscription
     * @param keyName
     */
    public void validateEntityParameterIsSubscribedAtCobrandLevel(EntityDetails entityDetails,
            CobrandSubscription cobrandSubscription, String keyName) {
        // Rebuilds the cobrand map on every call, once per request detail. A null map or missing
        // key means no cobrand entry of this type is subscribed. Example: cobrand goal entries all
        // with isSubscribed false leave GOAL out of the map, so a requested goal detail fails
        // here.
        HashMap<String, Boolean> cobrandSubscriptionDetailsMap =
                getEntityNameToEntityDetailsMapForCobrandSubscription(cobrandSubscription);
        if (cobrandSubscriptionDetailsMap == null || cobrandSubscriptionDetailsMap.get(keyName) == null) {
            ExceptionFactory.createAndThrowException("Y800",
                    new Object[]{cobrandSubscription.getName() + ".The requested insight is not enabled for this user"});
        }

    }
    
    /**validates the delete request for insights at custom consumer
     * @param cobrandSubscription cobrand subscription
     * @param entityName entity name
     */
    public void validateEntityParameterIsSubscribedAtCobrandLevelforDeleteRequest(
            CobrandSubscription cobrandSubscription, String entityName) {
        // Same test as the PATCH variant with a delete-specific Y802 message. entityName must be
        // in LevelType form such as ACCOUNT_GROUP, because it is compared with the map keys
        // exactly.
        HashMap<String, Boolean> cobrandSubscriptionDetailsMap = getEntityNameToEntityDetailsMapForCobrandSubscription(
                cobrandSubscription);
        if (cobrandSubscriptionDetailsMap == null || cobrandSubscriptionDetailsMap.get(entityName) == null) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Delete operation on insights without any custom consumer subscription is"});

        }

    }
    
   /**
    * validates if the request for user subscription is
    * subscribed at user level
    * @param userSubscription user subscription
    * @param entityName entity name
    */
    public void validateEntityParameterIsSubscribedAtUserLevel(UserSubscription userSubscription, String entityName) {
        // A null stored record is treated like a missing key. The user map holds the isSubscribed
        // value of the last non-deleted entry of each type. A type therefore passes when that
        // value is non-null, including false, and fails when that entry has no isSubscribed value.
        HashMap<String, Boolean> userSubscriptionDetailsMap =
                userSubscription == null ? null : getEntityNameToEntityDetailsMapForUserSubscription(userSubscription);
        if (userSubscriptionDetailsMap == null || userSubscriptionDetailsMap.get(entityName) == null) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Delete operation on insights without any custom consumer subscription is"});
        }

    }

    /** This function validates duration field of EntityDetails object of the input Request user subscription object. 
     * 
    * @param entityDetails : EntityDetails object's whose duration field is to be validated.
     * 
     * @param cobrandSubscription : CobrandSubscription object fetched from db.
     */
    public void validateEntityParameterDuration(EntityDetails entityDetails, CobrandSubscription cobrandSubscription) {
        // Same three rules as frequency, for duration: applicable, editable, then membership in
        // the rule table's values. The last error does not list the allowed values.
        Attribute attribute = userInsightsValidationConfigMap.get(cobrandSubscription.getName()).get("duration");
        if (entityDetails != null && entityDetails.getDuration() != null && !attribute.getIsApplicable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Specifying duration attribute for " + cobrandSubscription.getName() + " insight is"});
        }
        if (entityDetails != null && entityDetails.getDuration() != null && !attribute.getIsEditable()) {
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"Modifying duration attribute for " + cobrandSubscription.getName() + " insight is"});
        }
        if (entityDetails != null && entityDetails.getDuration() != null
                && !attribute.getValue().contains(entityDetails.getDuration())) {
            ExceptionFactory.createAndThrowException("Y800",
                    new Object[]{"duration attribute in " + cobrandSubscription.getName() + " insight"});
        }
    }

    /** This function validates value bounds of the Threshold object present in EntityParamter field of UserSubscription object
     * 
     * @param requestThreshold : Corresponding threshold to check for bounds
     * 
     * @param cobrandConfiguredThreshold : Cobrand configured threshold in DB for reference
     */
    public void validateEntityParameterThresholdValueBounds(Threshold requestThreshold,
            Threshold cobrandConfiguredThreshold) {
        // Fixed inclusive bounds chosen by the cobrand threshold's type, using Float parsing: Days
        // 1 to 30, Percent 1 to 100, Amount 1 to 1000000. A fractional value such as "2.5" is
        // within the Days range. Example: type Percent with value "150" fails with Y804 and the
        // bounds "1" and "100". The three tests are independent ifs, and other types get no check.
        if ((cobrandConfiguredThreshold.getType()).equals("Days")) {
            // Written as !(x >= 1) rather than x < 1 so that a value parsing to NaN also fails.
            if (!(Float.parseFloat(requestThreshold.getValue()) >= 1) || !(Float.parseFloat(requestThreshold.getValue()) <= 30)) {
                ExceptionFactory.createAndThrowException("Y804", new Object[]{"threshold value is", "1", "30"});
            }
        }
            if ((cobrandConfiguredThreshold.getType()).equals("Percent")) {
            if (!(Float.parseFloat(requestThreshold.getValue()) >= 1)
                        || !(Float.parseFloat(requestThreshold.getValue()) <= 100)) {
                    ExceptionFactory.createAndThrowException("Y804", new Object[]{"threshold value is", "1", "100"});
                }
            }

            if ((cobrandConfiguredThreshold.getType()).equals("Amount")) {
            if (!(Float.parseFloat(requestThreshold.getValue()) >= 1)
                        || !(Float.parseFloat(requestThreshold.getValue()) <= 1000000)) {
                    ExceptionFactory.createAndThrowException("Y804",
                            new Object[]{"threshold value is", "1", "1000000"});
                }
           }
        }

        /**
         * This function validates name field of UserSubscription object
         * 
         * @param reqUserSubscriptionObj
         *            input user subscription object given in PATCH request call
         */

    public void validateUserSubscriptionName(UserSubscription reqUserSubscriptionObj) {

        // Name is required (Y812) and must be one of the insight names InsightsConfigCache holds
        // for the current user's cobrand (Y800).
        if (Strings.isNullOrEmpty(reqUserSubscriptionObj.getName())) {
                ExceptionFactory.createAndThrowException("Y812", new Object[]{"name", "request"});
            }

            User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser();
            Set<String> cobrandInsightNames = InsightsConfigCache.getCobrandInsightNames(user.getCobrandId());
            if (!cobrandInsightNames.contains(reqUserSubscriptionObj.getName())) {
                ExceptionFactory.createAndThrowException("Y800", new Object[]{"name"});

            }
        }

    /**This function validates Threshold Objects which are present in the input UserSubscription object
     * 
     * @param requestThresholdList: List of Threshold object (Customer overriden thresholds)
     * 
     * @param cobrandSubscription : CobrandSubscription object fetched from db.
     */
    public void validateEntityParameterThreshold(List<Threshold> requestThresholdList,
            CobrandSubscription cobrandSubscription) {
        // A null or empty threshold list passes. Otherwise the rule table supplies three parallel
        // lists, threshold.name, threshold.type and threshold.value, read position by position:
        // index i describes one allowed threshold.
        if (CollectionUtils.isEmpty(requestThresholdList)) {
            return;
        }

        HashMap<String, Attribute> attributeNameToAttributeObjMap =
                userInsightsValidationConfigMap.get(cobrandSubscription.getName());

        // Read without null checks, so every insight that receives thresholds needs all three keys
        // in the JSON.
        List<String> thresholdNameList = attributeNameToAttributeObjMap.get("threshold.name").getValue();
        List<String> thresholdTypeList = attributeNameToAttributeObjMap.get("threshold.type").getValue();
        List<String> thresholdValueList = attributeNameToAttributeObjMap.get("threshold.value").getValue();
        // Empty rule lists mean the insight takes no thresholds, so any threshold given fails with
        // Y802. Lists of unequal length are a configuration error and raise
        // IllegalArgumentException instead of an API error.
        if (CollectionUtils.isEmpty(thresholdNameList) || CollectionUtils.isEmpty(thresholdTypeList)
                || CollectionUtils.isEmpty(thresholdValueList)) {
            LOG.warn("No data found in JSON to validate UserSubscription requestThresholdList for Insight:{}",
                    cobrandSubscription.getName());
            ExceptionFactory.createAndThrowException("Y802",
                    new Object[]{"For " + cobrandSubscription.getName() + " insight passing threshold is"});
        } else if (!(thresholdNameList.size() == thresholdTypeList.size()
                && thresholdNameList.size() == thresholdValueList.size()
                && thresholdTypeList.size() == thresholdValueList.size())) {
            throw new IllegalArgumentException(
                    "thresholdName, thresholdType, thresholdName in JSON must have same size");
        } else {
            // A request may carry at most as many thresholds as the rule table defines. Example:
            // with two configured thresholds, three in the request fail with Y800.
            if (requestThresholdList.size() > thresholdNameList.size()) {
                ExceptionFactory.createAndThrowException("Y800",
                        new Object[]{"threshold data in " + cobrandSubscription.getName() + " insight"});
            }

            //Map is used for the O(1) complexity for searching item.
            Map<Pair<String, String>, String> thresholdValidatorMap =
                    getThresholdValidatorMapping(thresholdNameList, thresholdTypeList, thresholdValueList);

            // Working copy of the configured types. Each accepted threshold removes one occurrence
            // of its type, so a type may appear in a request only as often as it appears in the
            // configuration. Example: configured types ["Days", "Amount"] with two requested Days
            // thresholds fail on the second with "either repeated or".
            List<String> currentThresholdType = new ArrayList<>();
            currentThresholdType.addAll(thresholdTypeList);
            for (Threshold requestThreshold : requestThresholdList) {

                // Name and type are both mandatory for each threshold and report the same Y813
                // message.
                if (Strings.isNullOrEmpty(requestThreshold.getName())) {
                    ExceptionFactory.createAndThrowException("Y813",
                            new Object[]{"The entire object within threshold"});
                }
                if (Strings.isNullOrEmpty(requestThreshold.getType())) {
                    ExceptionFactory.createAndThrowException("Y813",
                            new Object[]{"The entire object within threshold"});
                }
                Pair<String, String> requestThresholdPair =
                        Pair.of(requestThreshold.getName(), requestThreshold.getType());
                String requestedthresholdName = requestThresholdPair.getFirst();
                String requestedthresholdType = requestThresholdPair.getSecond();
                // Name and type are first checked separately against their own lists; the pair
                // lookup below then confirms the combination. Example: configured pairs (A, Days)
                // and (B, Amount) let a request (A, Amount) pass both separate tests, but it has
                // no pair entry and fails with Y800.
                if (!thresholdNameList.contains(requestedthresholdName)) {
                    ExceptionFactory.createAndThrowException("Y802",
                            new Object[]{"For " + cobrandSubscription.getName() + " insight, " + requestedthresholdName
                                    + " inside the threshold is"});
                } else {
                    if ((currentThresholdType.contains(requestedthresholdType))) {
                        currentThresholdType.remove(requestedthresholdType);
                    } else {
                        ExceptionFactory.createAndThrowException("Y802",
                                new Object[]{"For " + cobrandSubscription.getName() + " insight, "
                                        + requestedthresholdType + " inside the threshold is either repeated or"});
                    }

                }

                // Both parts are known to exist by now, so a missing pair means this exact
                // combination is not configured.
                if (thresholdValidatorMap.get(requestThresholdPair) == null) {
                    ExceptionFactory.createAndThrowException("Y800",
                            new Object[]{"type attribute in threshold for " + cobrandSubscription.getName()
                                    + " insight"});
                }
                // The JSON value string for this pair is passed on as the source from which
                // SubscriptionPatchUtil.getThresholdValue obtains the bounds.
                validateEntityParameterThresholdValue(requestThreshold,
                        thresholdValidatorMap.get(requestThresholdPair), cobrandSubscription.getName());
            }
        }
    }

    /**
     * This function validates value field of Threshold object
     * 
     * @param requestThreshold
     *            : input threshold object given in PATCH request call
     * 
     * @param value
     *            Default threshold value which fetched from JSON against
     *            corresponding name and type
     */
    public void validateEntityParameterThresholdValue(Threshold requestThreshold, String value, String insightName) {
        // Bounds are read from the map returned by SubscriptionPatchUtil.getThresholdValue under
        // "min" and "max", and under "thresholdValue" for BASETYPE. The branch is chosen by exact
        // threshold name and case-insensitive type. Name and type combinations not listed below
        // get no range check.
        Map<String, Object> valueMap = SubscriptionPatchUtil.getThresholdValue(requestThreshold, value);

        // When the parsed map is empty the request value is not examined at all.
        if (!CollectionUtils.isEmpty(valueMap)) {

            // Once bounds exist the threshold must carry a value; a null or empty value fails with
            // Y813 before any parsing.
            if (Strings.isNullOrEmpty(requestThreshold.getValue())) {
                ExceptionFactory.createAndThrowException("Y813", new Object[]{"The entire object within threshold"});
            }

            // For 'DaysBefore', 'Future', 'Delay' threshold name
            if (requestThreshold.getName().equals(ThresholdName.DAYS_BEFORE.name())
                    || requestThreshold.getName().equals(ThresholdName.FUTURE.name())
                    || requestThreshold.getName().equals(ThresholdName.DELAY.name())) {

                // For Days threshold type
                if (requestThreshold.getType().toString().equalsIgnoreCase("Days")) {
                    // Bound validation for range input given
                    try {
                        // Integer parsing makes both ends inclusive and rejects fractions.
                        // Example: with min 1 and max 30, "30" passes and "31" and "0" fail. "2.5"
                        // throws NumberFormatException, which the catch turns into the same Y800
                        // message.
                        if (Integer.parseInt(requestThreshold.getValue()) < Integer
                                .parseInt(valueMap.get("min").toString())
                                || Integer.parseInt(valueMap.get("max").toString()) < Integer
                                        .parseInt(requestThreshold.getValue())) {
                            ExceptionFactory.createAndThrowException("Y800",
                                    new Object[]{requestThreshold.getName().toString() + " in " + insightName
                                            + " insight " + "Min = "
                                            + Integer.parseInt(valueMap.get("min").toString()) + " and Max = "
                                            + Integer.parseInt(valueMap.get("max").toString())});
                        }
                    } catch (NumberFormatException e) {
                        ExceptionFactory.createAndThrowException("Y800",
                                new Object[]{requestThreshold.getName().toString() + " in " + insightName
                                        + " insight " + "Min = "
                                        + Integer.parseInt(valueMap.get("min").toString()) + " and Max = "
                                        + Integer.parseInt(valueMap.get("max").toString())});
                    }

                }
                // For 'Minimum' threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.MINIMUM.name())
                    && requestThreshold.getType().equalsIgnoreCase("Amount")) {
                // A non-numeric value fails in the first try, when the BigDecimal is built. The
                // comparison then rounds the value and both bounds with
                // AmountUtil.roundToTwoDecimalPlace before comparing.
                BigDecimal requestThresholdAmount = null;

                BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
                BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());

                // Bound validation for range input given
                
                try {
                    requestThresholdAmount = new BigDecimal(requestThreshold.getValue());
                } catch (NumberFormatException e) {
                    ExceptionFactory.createAndThrowException("Y800",
                            new Object[]{requestThreshold.getName().toString() + " in " + insightName + " insight"
                                    + " Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                                    + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
                }

                try {
                    // BigDecimal.compareTo returns -1, 0 or 1, so == -1 means below the rounded
                    // minimum and == 1 above the rounded maximum; a value equal to a bound passes.
                    if (AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
                            .compareTo(AmountUtil.roundToTwoDecimalPlace(minAmount)) == -1
                            || AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
                                    .compareTo(AmountUtil.roundToTwoDecimalPlace(maxAmount)) == 1) {
                        ExceptionFactory.createAndThrowException("Y800",
                                new Object[]{" MINIMUM in " + insightName + " insight" + " Min = "
                                        + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                                        + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
                	}
                } catch (NumberFormatException e) {
                    ExceptionFactory.createAndThrowException("Y800",
                            new Object[]{" MINIMUM in " + insightName + " insight" + " Min = "
                                    + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                                    + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
                }
                // For 'UPPER_LIMIT' threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.UPPER_LIMIT.name())
                    && requestThreshold.getType().toString().equalsIgnoreCase("Percent")) {
                // Bound validation for range input given
                validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);

                // For Limit threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.LIMIT.name())
                    && requestThreshold.getType().toString().equalsIgnoreCase("Percent")) {

                // Bound validation for range input given
                validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);

                // For CHANGE threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.CHANGE.name())
                    && (requestThreshold.getType().toString().equalsIgnoreCase("Amount")
                            || requestThreshold.getType().toString().equalsIgnoreCase("Percent"))) {
                // Bound validation for range input given
                validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);

                // For MINIMUM threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.MINIMUM.name())
                    && requestThreshold.getType().toString().equalsIgnoreCase("Percent")) {

                // MINIMUM with Percent compares as floats, inclusive at both ends. The BigDecimal
                // copies only print the bounds in the message.
                BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
                BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());

                // Bound validation for range input given
                try {
                    if (Float.parseFloat(requestThreshold.getValue()) < Float
                            .parseFloat(valueMap.get("min").toString())
                            || !(Float.parseFloat(valueMap.get("max").toString()) >= Float
                                    .parseFloat(requestThreshold.getValue()))) {
                        ExceptionFactory.createAndThrowException("Y800",
                                new Object[]{requestThreshold.getName().toString() + " in " + insightName
                                        + " insight " + "Min = " + minAmount + " and Max = " + maxAmount});
                    }
                } catch (NumberFormatException e) {
                    ExceptionFactory.createAndThrowException("Y800",
                            new Object[]{requestThreshold.getName().toString() + " in " + insightName
                                    + " insight " + "Min = " + minAmount + " and Max = " + maxAmount});
                }


                // For TOP threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.TOP.name())
                    && requestThreshold.getType().toString().equalsIgnoreCase(ThresholdType.NUMBER.toString())) {

                // Bound validation for range input given
                validateThresholdIntegerRange(requestThreshold, insightName, valueMap);

                // For Balance threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.BALANCE.name())
                    && requestThreshold.getType().equalsIgnoreCase("Amount")) {

                // Same rounded BigDecimal comparison as MINIMUM with Amount, but the value is
                // built inside the same try, so a non-numeric value and an out-of-range value
                // produce the same message.
                BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
                BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());

                // Bound validation for range input given
                try {
                    BigDecimal requestThresholdAmount = new BigDecimal(requestThreshold.getValue());
                    if (AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
                            .compareTo(AmountUtil.roundToTwoDecimalPlace(minAmount)) == -1
                            || AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
                                    .compareTo(AmountUtil.roundToTwoDecimalPlace(maxAmount)) == 1) {
                        ExceptionFactory.createAndThrowException("Y800",
                                new Object[]{" BALANCE in " + insightName + " insight" + " Min = "
                                        + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                                        + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
                	}

                } 
                    catch (NumberFormatException e) {
                        ExceptionFactory.createAndThrowException("Y800",
                                new Object[]{" BALANCE in " + insightName + " insight" + " Min = "
                                        + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                                        + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
                }
                // For CHANGE threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.CHANGE.name())
                    && requestThreshold.getType().equalsIgnoreCase(ThresholdType.NUMBER.toString())) {
                // Bound validation for range input given
                validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);

                // For BASETYPE threshold name
            } else if (requestThreshold.getName().equals(ThresholdName.BASETYPE.name())
                && requestThreshold.getType().equalsIgnoreCase(ThresholdType.STRING.name())) {
                // The value read from the map is trimmed and accepted when it is exactly DEBIT or
                // CREDIT, or when the helper recognises a two-item list of both. The comparison is
                // case-sensitive, so "debit" fails.
                String thresholdValue = valueMap.get("thresholdValue").toString().trim();
                if (!(TransactionBaseTypeEnum.DEBIT.name().equals(thresholdValue))
                    && !(TransactionBaseTypeEnum.CREDIT.name().equals(thresholdValue))
                    && !(isThresholdValueCREDITorDEBIT(thresholdValue, requestThreshold))) {

                    ExceptionFactory.createAndThrowException("Y800",
                        new Object[]{"BASETYPE; Only CREDIT, DEBIT are supported"});
                }
            }
        }
    }
    
    /**
     * @param thresholdValue
     * @param requestThreshold
     * @return
     */
    private boolean isThresholdValueCREDITorDEBIT(String thresholdValue, Threshold requestThreshold) {   	
    	// Accepts only a comma-separated pair of distinct entries that are each CREDIT or DEBIT
    	// after trimming. Example: "DEBIT, CREDIT" splits to "DEBIT" and " CREDIT", both valid, so
    	// it returns true and rewrites the request value to "CREDIT,DEBIT". "DEBIT,DEBIT" fails
    	// the distinct test, and "CREDIT,DEBIT,CREDIT" has three parts. String.split drops
    	// trailing empty strings, so "CREDIT,DEBIT," still counts as two parts.
    	boolean isCREDITorDEBIT = false;
    	// A value without a comma returns false straight away, and the caller then rejects it.
    	if (thresholdValue.contains(",")) {
    		String[] valueArray = thresholdValue.split(",");
    		if(!(valueArray.length < 2) && valueArray.length <= 2 && 
    				!(valueArray[0].trim().equals(valueArray[1].trim()))) {
    			for (String eachThresholdValue : valueArray) {
    				if (TransactionBaseTypeEnum.DEBIT.name().equals(eachThresholdValue.trim()) || 
    						TransactionBaseTypeEnum.CREDIT.name().equals(eachThresholdValue.trim())) {
    					isCREDITorDEBIT = true;
    				} else {
    					isCREDITorDEBIT = false;
    					return isCREDITorDEBIT;
    				}
    			}
    			// The rewrite happens only after both parts passed, so a rejected value leaves the
    			// request threshold unchanged.
    			requestThreshold.setValue("CREDIT,DEBIT");
    		}
    	}
    	return isCREDITorDEBIT;
    }

    /**
     * Float comparison, inclusive at both ends. The max test is written as !(max >= value) so a
     * value parsing to NaN fails rather than slipping past both comparisons. Example: min 1 and
     * max 100 accept "100" and reject "100.5". The BigDecimal copies only format the message and
     * are built before the try, so the configured min and max must parse as decimals.
     */
    private void validateThresholdBigDecimalRange(Threshold requestThreshold, String insightName,
        Map<String, Object> valueMap) {
        BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
        BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());

        try {
            if (Float.parseFloat(requestThreshold.getValue()) < Float
                    .parseFloat(valueMap.get("min").toString())
                    || !(Float.parseFloat(valueMap.get("max").toString()) >= Float
                            .parseFloat(requestThreshold.getValue()))) {
                ExceptionFactory.createAndThrowException("Y800",
                        new Object[]{requestThreshold.getName().toString() + " in " + insightName + " insight"
                                + " Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                                + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
            }
        } catch (NumberFormatException e) {
            ExceptionFactory.createAndThrowException("Y800",
                    new Object[]{requestThreshold.getName().toString() + " in " + insightName + " insight"
                            + " Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                            + AmountUtil.roundToTwoDecimalPlace(maxAmount)});
        }
    }

    /**
     * Integer variant used for TOP with the NUMBER type. Example: "5" within 1 to 10 passes, while
     * "5.0" is not an integer and fails through the NumberFormatException catch. The configured
     * bounds are parsed before the try, so they must be integers.
     */
    private void validateThresholdIntegerRange(Threshold requestThreshold, String insightName,
        Map<String, Object> valueMap) {
        Integer minAmount = new Integer(valueMap.get("min").toString());
        Integer maxAmount = new Integer(valueMap.get("max").toString());

        try {
            if (Integer.valueOf(requestThreshold.getValue()) < Integer.valueOf(valueMap.get("min").toString())
                || Integer.valueOf(valueMap.get("max").toString()) < Integer.valueOf(requestThreshold.getValue())) {
                ExceptionFactory.createAndThrowException("Y800",
                        new Object[]{requestThreshold.getName().toString() + " in " + insightName + " insight"
                                + " Min = " + minAmount + " and Max = " + maxAmount});
            }
        } catch (NumberFormatException e) {
            ExceptionFactory.createAndThrowException("Y800",
                    new Object[]{requestThreshold.getName().toString() + " in " + insightName + " insight"
                            + " Min = " + minAmount + " and Max = " + maxAmount});
        }
    }

    /**
     * This function creates a map with key as pair of name-type and value as
     * corresponding value received from JSON
     * 
     * @param thresholdNameList
     *            List of threshold names received from JSON
     * @param thresholdTypeList
     *            List of threshold types received from JSON
     * @param thresholdValueList
     *            List of threshold values received from JSON
     * @return
     */
    public Map<Pair<String, String>, String> getThresholdValidatorMapping(List<String> thresholdNameList,
            List<String> thresholdTypeList, List<String> thresholdValueList) {

        // Maps each (name, type) pair to the value at the same index, and Pair's equality lets a
        // request pair built from equal strings find it. Example: names [A, A], types [Days,
        // Percent] and values [v1, v2] give (A, Days) to v1 and (A, Percent) to v2. A repeated
        // pair keeps the later value, and any empty input list yields an empty map.
        if (!CollectionUtils.isEmpty(thresholdNameList) && !CollectionUtils.isEmpty(thresholdTypeList)
                && !CollectionUtils.isEmpty(thresholdValueList)) {
            Map<Pair<String, String>, String> thresholdValidatorMap = new HashMap<>();
            for (int i = 0; i < thresholdNameList.size(); i++) {
                Pair<String, String> pair = Pair.of(thresholdNameList.get(i), thresholdTypeList.get(i));
                thresholdValidatorMap.put(pair, thresholdValueList.get(i));
            }
            return thresholdValidatorMap;
        }
        return new HashMap<>();
    }

    /**This function validates delete request user subscription object which is present in the input UserSubscriptionFilter object
     * 
     * @param filter : Filter object containing request to delete.
     */
    public List<UserSubscription> validateAndProcessDeleteRequestUserSubscriptions(UserSubscriptionFilter filter,
            List<UserSubscription> dbUserSubscriptionList, List<CobrandSubscription> dbCobrandSubscriptionList) {

        // Same name-keyed lookups as the PATCH path, with the same toMap failure on duplicate
        // names.
        Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap = dbCobrandSubscriptionList.stream()
                .collect(Collectors.toMap(cobrandSubscriptionObj -> cobrandSubscriptionObj.getName(),
                        cobrandSubscriptionObj -> cobrandSubscriptionObj));

        Map<String, UserSubscription> nameToDbUserSubscriptionMap = dbUserSubscriptionList.stream()
                .collect(Collectors.toMap(userSubscriptionObj -> userSubscriptionObj.getName(),
                        userSubscriptionObj -> userSubscriptionObj));
        List<UserSubscription> finalUserSubscriptions = new ArrayList<>();

        // Chooses a path. Several insight names, or no entity filter at all, delete everything the
        // user has stored for each insight. Otherwise a single insight is handled by entity names
        // when given, else by entity ids. Example: names {A, B} with an account id filter still
        // take the first path, and the ids are not considered.
        if (filter.getNameSet().size() > 1 || (filter.getEntityNames() == null
                && filter.getAccountGroupIdSet() == null && filter.getAccountIdSet() == null
                && filter.getBoardIdSet() == null && filter.getGoalIdSet() == null)) {
            finalUserSubscriptions = validateAndProcessInsightsWithoutFilter(filter, nameToDbCobrandSubscriptionMap,
                    nameToDbUserSubscriptionMap);
            
        } else {
            if (filter.getEntityNames() != null) {
                finalUserSubscriptions = validateAndProcessSingleInsightWithEntityNames(filter,
                        nameToDbCobrandSubscriptionMap, nameToDbUserSubscriptionMap);
            } else {
                finalUserSubscriptions = validateAndProcessSingleInsightWithEntityIds(filter,
                        nameToDbCobrandSubscriptionMap, nameToDbUserSubscriptionMap);
            }   
        }

        // An empty result is returned as null rather than an empty list, so callers must test for
        // null.
        return finalUserSubscriptions.isEmpty() ? null: finalUserSubscriptions;
    }

    /**
     * This method will build an UserSubscription object with entities with 
     * entities passed in the request and validates against stored entity and user
     * subscription
     * 
     * @param filter
     * @param nameToDbCobrandSubscriptionMap
     * @param nameToDbUserSubscriptionMap
     * @return
     */
    private List<UserSubscription> validateAndProcessSingleInsightWithEntityIds(UserSubscriptionFilter filter,
            Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap,
            Map<String, UserSubscription> nameToDbUserSubscriptionMap) {
        List<UserSubscription> finalUserSubscriptions = new ArrayList<>();
        // The routing above leaves at most one name in the set; its first element is taken as the
        // insight.
        String insightName = filter.getNameSet().stream().collect(Collectors.toList()).get(0);
        CobrandSubscription dbCobSubscriptionObj = nameToDbCobrandSubscriptionMap.get(insightName);
        UserSubscription dbUserSubscriptionObj = nameToDbUserSubscriptionMap.get(insightName);
        // An insight without a rule table entry is rejected before its applicableEntity rule is
        // read.
        if (userInsightsValidationConfigMap.get(insightName) == null) {
            ExceptionFactory.createAndThrowException("Y800", new Object[]{"name"});
        }
        List<String> supportedApplicableEntityList =
                userInsightsValidationConfigMap.get(insightName).get("applicableEntity").getValue();
         
        // Nothing is added when the user has no stored record or it has no entity parameter, and
        // the caller then returns null.
        if (dbUserSubscriptionObj != null) {
            
            if (filter != null && (filter.getAccountIdSet() != null || filter.getAccountGroupIdSet() != null
                    || filter.getGoalIdSet() != null || filter.getBoardIdSet() != null)) {
                if (dbUserSubscriptionObj != null && dbUserSubscriptionObj.getEntityParameter() != null) {
                    // The work happens on one clone: every requested id type is checked and
                    // applied to it in turn, and the single record returned carries all the
                    // requested entities marked deleted.
                    UserSubscription finalUserSubscription = cloneUserSubscription(dbUserSubscriptionObj);
                    List<String> supportedContainerList =
                            userInsightsValidationConfigMap.get(finalUserSubscription.getName()).get("container")
                                    .getValue();

                    // For each id type the order is fixed. The insight must list the type as
                    // applicable (Y822). The cobrand record must exist, with an entity parameter
                    // whose first entry of that type is subscribed (Y802). Only then are the ids
                    // matched.
                    if (filter.getAccountIdSet() != null) {
                        if (!supportedApplicableEntityList.contains(LevelType.ACCOUNT.name().toUpperCase())) {
                            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                                    "entity IDs that are not currently part of the consumer API for the requested insight."});

                        }
                        // Validate is insight is subscribed at cobrand level
                        if (dbCobSubscriptionObj == null || dbCobSubscriptionObj.getEntityParameter() == null
                                || (dbCobSubscriptionObj.getEntityParameter().getAccount() != null
                                && !Boolean.TRUE.equals(
                                        dbCobSubscriptionObj.getEntityParameter().getAccount().get(0).isIsSubscribed()))) {
                            // Only the first cobrand account entry is inspected, and a null
                            // cobrand account list passes. Example: entries with isSubscribed
                            // [false, true] fail, because only the false first entry counts.
                            ExceptionFactory.createAndThrowException("Y802",
                                    new Object[]{"Delete operation for disabled insights is"});
                        }
                        processAccountId(finalUserSubscription, filter, supportedContainerList);
                    }

                    if (filter.getAccountGroupIdSet() != null) {
                        if (!supportedApplicableEntityList.contains(LevelType.ACCOUNT_GROUP.name())) {
                            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                                    "entity IDs that are not currently part of the consumer API for the requested insight."});
                        }
                        // Validate is insight is subscribed at cobrand level
                        if (dbCobSubscriptionObj == null || dbCobSubscriptionObj.getEntityParameter() == null
                                || (dbCobSubscriptionObj.getEntityParameter().getAccountGroup() != null
                                && !Boolean.TRUE.equals(dbCobSubscriptionObj.getEntityParameter().getAccountGroup().get(0)
                                        .isIsSubscribed()))) {
                            ExceptionFactory.createAndThrowException("Y802",
                                    new Object[]{"Delete operation for disabled insights is"});
                        }
                        
                        processAccountGroupId(finalUserSubscription, filter, supportedContainerList);
                    }
                    if (filter.getGoalIdSet() != null) {
                        if (!supportedApplicableEntityList.contains(LevelType.GOAL.name().toUpperCase())) {
                            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                                    "entity IDs that are not currently part of the consumer API for the requested insight."});

                        }
                        // Validate is insight is subscribed at cobrand level
                        if (dbCobSubscriptionObj == null || dbCobSubscriptionObj.getEntityParameter() == null
                                || (dbCobSubscriptionObj.getEntityParameter().getGoal() != null && !Boolean.TRUE.equals(dbCobSubscriptionObj
                                .getEntityParameter().getGoal().get(0).isIsSubscribed()))) {
                            ExceptionFactory.createAndThrowException("Y802",
                                    new Object[]{"Delete operation for disabled insights is"});
                        }
                        
                        processGoalId(finalUserSubscription, filter, supportedContainerList);
                    }
                    
                    if (filter.getBoardIdSet() != null) {
                        if (!supportedApplicableEntityList.contains(LevelType.VIEW.name().toUpperCase())) {
                            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                                    "entity IDs that are not currently part of the consumer API for the requested insight."});

                        }
                        // Validate is insight is subscribed at cobrand level
                        if (dbCobSubscriptionObj == null || dbCobSubscriptionObj.getEntityParameter() == null
                                || (dbCobSubscriptionObj.getEntityParameter().getView() != null && !Boolean.TRUE.equals(dbCobSubscriptionObj
                                .getEntityParameter().getView().get(0).isIsSubscribed()))) {
                            ExceptionFactory.createAndThrowException("Y802",
                                    new Object[]{"Delete operation for disabled insights is"});
                        }
                        processViewId(finalUserSubscription, filter, supportedContainerList);
                    }
                    // One record per insight is returned, holding the deletions for every
                    // requested id type together.
                    finalUserSubscriptions.add(finalUserSubscription);
                }
            }
        }
        return finalUserSubscriptions;
    }

    /**
     * This method will build an UserSubscription object with entities with 
     * entities passed in the request and validates against stored entity and user
     * subscription.
     * 
     * @param filter
     * @param nameToDbCobrandSubscriptionMap
     * @param nameToDbUserSubscriptionMap
     * @return
     */
    private List<UserSubscription> validateAndProcessSingleInsightWithEntityNames(UserSubscriptionFilter filter,
            Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap,
            Map<String, UserSubscription> nameToDbUserSubscriptionMap) {
        List<UserSubscription> finalUserSubscriptions = new ArrayList<>();
        String insightName = filter.getNameSet().stream().collect(Collectors.toList()).get(0);
        CobrandSubscription dbCobSubscriptionObj = nameToDbCobrandSubscriptionMap.get(insightName);
        UserSubscription dbUserSubscriptionObj = nameToDbUserSubscriptionMap.get(insightName);
        if (userInsightsValidationConfigMap.get(insightName) == null) {
            ExceptionFactory.createAndThrowException("Y800", new Object[]{"name"});
        }
        List<String> supportedApplicableEntityList =
                userInsightsValidationConfigMap.get(insightName).get("applicableEntity").getValue();
        for (String entityName : filter.getEntityNames()) {
            // Entity names are upper-cased before comparison, except that only the exact spelling
            // "accountGroup" becomes ACCOUNT_GROUP. Example: ["goal", "accountGroup"] become GOAL
            // and ACCOUNT_GROUP, while "accountgroup" becomes ACCOUNTGROUP and fails.
            if (entityName.equals("accountGroup")) {
                    entityName = "ACCOUNT_GROUP";
            }
            // Each type must be applicable to the insight (Y800), subscribed at cobrand level, and
            // present among the user's non-deleted entries. Each name then yields its own clone,
            // with only that type's entries marked deleted.
            if (!supportedApplicableEntityList.contains(entityName.toUpperCase())) {
                ExceptionFactory.createAndThrowException("Y800", new Object[]{"entityName"});
            }
            //Validate is insight is subscribed at cobrand level
            validateEntityParameterIsSubscribedAtCobrandLevelforDeleteRequest(dbCobSubscriptionObj, entityName.toUpperCase());
            // Validate is insights is subscribed at user level
            validateEntityParameterIsSubscribedAtUserLevel(dbUserSubscriptionObj, entityName.toUpperCase());
            // validateEntityParameterIsSubscribedAtUserLevel rejects a null stored record before
            // this clone is made.
            UserSubscription finalUserSubscription = cloneUserSubscription(dbUserSubscriptionObj);
            setEntityDetailsForDeleteUserSubscription(finalUserSubscription, entityName.toUpperCase());
            finalUserSubscriptions.add(finalUserSubscription);
        }
        
        return finalUserSubscriptions;
    }
    
    /**
     * This method will build an UserSubscription object without any entity
     * details passed in the request and validates against stored entity and user
     * subscription
     * 
     * @param filter
     * @param nameToDbCobrandSubscriptionMap
     * @param nameToDbUserSubscriptionMap
     * @return
     */
    private List<UserSubscription> validateAndProcessInsightsWithoutFilter(UserSubscriptionFilter filter,
            Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap,
            Map<String, UserSubscription> nameToDbUserSubscriptionMap) {
        // Each name needs both a cobrand and a stored user record. Every entity type with
        // non-deleted entries is then checked at cobrand and user level and deleted through its
        // own clone. Example: a stored record with live account and goal entries yields two
        // records, one with the account entries marked deleted and one with the goal entries
        // marked deleted.
        List<UserSubscription> finalUserSubscriptions = new ArrayList<>();
        for (String insightsName : filter.getNameSet()) {
            CobrandSubscription dbCobSubscriptionObj = nameToDbCobrandSubscriptionMap.get(insightsName);
            UserSubscription dbUserSubscriptionObj = nameToDbUserSubscriptionMap.get(insightsName);
            if (dbCobSubscriptionObj == null) {
                ExceptionFactory.createAndThrowException("Y802",
                        new Object[]{"Delete operation on insights without any custom consumer subscription is"});
            }
            if (dbUserSubscriptionObj == null) {
                ExceptionFactory.createAndThrowException("Y802",
                        new Object[]{"Delete operation on insights without any custom consumer subscription is"});

            } else {
                HashMap<String, Boolean> userSubscriptionDetailsMap =
                        getEntityNameToEntityDetailsMapForUserSubscription(dbUserSubscriptionObj);
                // A stored record with no entity parameter, or with no non-deleted entries of any
                // type, has nothing to delete and is rejected with Y802.
                if (userSubscriptionDetailsMap != null && userSubscriptionDetailsMap.isEmpty() == false) {
                    List<String> userPatchedApplicableEntityList =
                            new ArrayList<String>(userSubscriptionDetailsMap.keySet());
                    for (String userPatchedApplicableEntity : userPatchedApplicableEntityList) {
                        //Validate is insight is subscribed to at cobrand level
                        validateEntityParameterIsSubscribedAtCobrandLevelforDeleteRequest(dbCobSubscriptionObj,
                                userPatchedApplicableEntity);
                        //Validate is insight is subscribed to at user level
                        validateEntityParameterIsSubscribedAtUserLevel(dbUserSubscriptionObj, userPatchedApplicableEntity);
                        UserSubscription finalUserSubscription = cloneUserSubscription(dbUserSubscriptionObj);
                        setEntityDetailsForDeleteUserSubscription(finalUserSubscription, userPatchedApplicableEntity);
                        finalUserSubscriptions.add(finalUserSubscription);
                    }


                } else {
                    ExceptionFactory.createAndThrowException("Y802",
                            new Object[]{"Delete operation on insights without any custom consumer subscription is"});

                }
            }
        }
        return finalUserSubscriptions;
    }
    
    /**
     * Marks the requested account ids of the subscription as deleted
     * @param userSubscription
     * @param filter
     * @param supportedContainerList
     */
    private void processAccountId(UserSubscription userSubscription, UserSubscriptionFilter filter,
            List<String> supportedContainerList) {
        // Indexes the non-deleted stored account entries by id string, so numeric filter ids are
        // matched through String.valueOf. Collectors.toMap throws IllegalStateException when two
        // such entries share an id, and with no such entries the request fails with Y822.
        Map<String, EntityDetails> accountIds = userSubscription.getEntityParameter().getAccount().stream()
                .filter(storedEntity -> storedEntity.getIsDeleted() == false)
                .collect(Collectors.toMap(storedEntity -> storedEntity.getId(), storedEntity -> storedEntity));
        if (accountIds != null && !(accountIds.isEmpty())) {
            for (Long accountId : filter.getAccountIdSet()) {
                EntityDetails entityDetails = accountIds.get(String.valueOf(accountId));
                // An unknown id is first checked against the db, using every filter id. An id that
                // does not exist for this insight's containers gets Y800; one that exists but is
                // not in the subscription gets Y822. Example: stored ids "101" and "102" with
                // filter {101, 103}: if 103 exists, the request fails with Y822, and ids visited
                // before 103 are already marked.
                if (entityDetails == null) {
                    List<Long> itemDataTableIdList =
                            userSubscriptionHelper.getItemDataTableIdList(supportedContainerList, containerTypes);
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                            .setErrorCode("Y800")
                            .setErrorMessage("accountId" + ApplicationConstants.SEMICOLON
                                    + " This id is either invalid or not supported for this insight.")
                            .build();
                    validateAccountIdsInDb(
                            new ArrayList<>(filter.getAccountIdSet()),
                            itemDataTableIdList, errorMessageBuilder);
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                                            }
                if (entityDetails.getIsDeleted() == true) {
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
            }
                // Marks the stored entry itself, the object reachable through the clone's entity
                // parameter.
                entityDetails.setIsDeleted(true);
            }

        } else {
            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                    "entity IDs that are not currently part of the consumer API for the requested insight."});
        }
    }
    

    /**
     * Same steps as processAccountId, for account groups, with the db check done through
     * validateAccountGroupIdsInDb.
     */
    private void processAccountGroupId(UserSubscription userSubscription, UserSubscriptionFilter filter,
            List<String> supportedContainerList) {
        Map<String, EntityDetails> accountGroupIds =
                userSubscription.getEntityParameter().getAccountGroup().stream()
                        .filter(storedEntity -> storedEntity.getIsDeleted() == false)
                        .collect(Collectors.toMap(storedEntity -> storedEntity.getId(),
                                storedEntity -> storedEntity));
        if (accountGroupIds != null && !(accountGroupIds.isEmpty())) {
            for (Long accountGroupId : filter.getAccountGroupIdSet()) {
                EntityDetails entityDetails = accountGroupIds.get(String.valueOf(accountGroupId));
                if (entityDetails == null) {
                    List<Long> itemDataTableIdList =
                            userSubscriptionHelper.getItemDataTableIdList(supportedContainerList, containerTypes);
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                            .setErrorCode("Y800")
                            .setErrorMessage("accountGroupId" + ApplicationConstants.SEMICOLON
                                    + " This id is either invalid or not supported for this insight.")
                            .build();
                    validateAccountGroupIdsInDb(
                            new ArrayList<>(filter.getAccountGroupIdSet()),
                            itemDataTableIdList, errorMessageBuilder);
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                                    }
                if (entityDetails.getIsDeleted() == true) {
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                }
                entityDetails.setIsDeleted(true);
            }
        } else {
            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                    "entity IDs that are not currently part of the consumer API for the requested insight."});
        }
    }

    /**
     * Same steps for goals. The db check runs on every filter goal id, scoped to the current
     * member and cobrand, and needs no container list.
     */
    private void processGoalId(UserSubscription userSubscription, UserSubscriptionFilter filter,
            List<String> supportedContainerList) {
        Map<String, EntityDetails> goalIds =
                userSubscription.getEntityParameter().getGoal().stream()
                        .filter(storedEntity -> storedEntity.getIsDeleted() == false)
                        .collect(Collectors.toMap(storedEntity -> storedEntity.getId(),
                                storedEntity -> storedEntity));
        if (goalIds != null && !(goalIds.isEmpty())) {
            for (Long goalId : filter.getGoalIdSet()) {
                EntityDetails entityDetails = goalIds.get(String.valueOf(goalId));
                if (entityDetails == null) {
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                            .setErrorCode("Y800")
                            .setErrorMessage("goalId" + ApplicationConstants.SEMICOLON
                                    + " This id is either invalid or not supported for this insight.")
                            .build();
                    validateUserGoalIdsInDb(new ArrayList<>(filter.getGoalIdSet()),
                            errorMessageBuilder);
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                            }
                if (entityDetails.getIsDeleted() == true) {
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                    }
                entityDetails.setIsDeleted(true);
            }
        } else {
            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                    "entity IDs that are not currently part of the consumer API for the requested insight."});
        }
    }

    /**
     * Board ids are strings and match stored ids directly. The db check takes cobrand and member
     * ids from the stored record rather than from the request context.
     */
    private void processViewId(UserSubscription userSubscription, UserSubscriptionFilter filter,
            List<String> supportedContainerList) {
        Map<String, EntityDetails> viewIds =
                userSubscription.getEntityParameter().getView().stream()
                        .filter(storedEntity -> storedEntity.getIsDeleted() == false)
                        .collect(Collectors.toMap(storedEntity -> storedEntity.getId(),
                                storedEntity -> storedEntity));
        if (viewIds != null && !viewIds.isEmpty()) {
            for (String boardId : filter.getBoardIdSet()) {
                EntityDetails entityDetails = viewIds.get(boardId);
                if (entityDetails == null) {
                    List<String> boardIdList = new ArrayList<>(filter.getBoardIdSet());
                    ErrorMessageBuilder errorMessageBuilder = new ErrorMessageBuilder.Builder()
                            .setErrorCode("Y800")
                            .setErrorMessage("viewId" + ApplicationConstants.SEMICOLON
                                    + " This id is either invalid or not supported for this insight.")
                            .build();
                    validateBoardIdsInDb(boardIdList, userSubscription.getCobrandId(), userSubscription.getMemId(), errorMessageBuilder);
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                            }
                if (entityDetails.getIsDeleted() == true) {
                    ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                            "entity IDs that are not currently part of the consumer API for the requested insight."});
                }
                entityDetails.setIsDeleted(true);
            }
        } else {
            ExceptionFactory.createAndThrowException("Y822", new Object[]{"Deletion",
                    "entity IDs that are not currently part of the consumer API for the requested insight."});
        }
    }

    /**
     * Maps each entity type with at least one non-deleted entry to the isSubscribed value of the
     * last such entry, which may be false or null; deleted entries are ignored. Returns null when
     * there is no entity parameter. Example: account entries [{deleted false, subscribed true},
     * {deleted false, subscribed null}] give {ACCOUNT: null}, which the user-level check treats
     * like a missing type.
     */
    public HashMap<String, Boolean> getEntityNameToEntityDetailsMapForUserSubscription(UserSubscription userSubscription) {

        HashMap<String, Boolean> entityNameToEntityDetailsMap = null;
        if (userSubscription.getEntityParameter() != null) {
            List<EntityDetails> accountEntityDetailList = userSubscription.getEntityParameter().getAccount();
            List<EntityDetails> acctGroupEntityDetailList = userSubscription.getEntityParameter().getAccountGroup();
            List<EntityDetails> boardEntityDetailList = userSubscription.getEntityParameter().getView();
            List<EntityDetails> goalEntityDetailList = userSubscription.getEntityParameter().getGoal();
            entityNameToEntityDetailsMap = new HashMap<>();
            if (accountEntityDetailList != null) {
                for (EntityDetails entityDetails : accountEntityDetailList) {
                    // getIsDeleted() == false unboxes the flag, so each stored entry is expected
                    // to carry a deleted value.
                    if (entityDetails.getIsDeleted() == false) {
                        entityNameToEntityDetailsMap.put(LevelType.ACCOUNT.name(), entityDetails.isIsSubscribed());
                    }
                }
            }
            if (acctGroupEntityDetailList != null) {
                for (EntityDetails entityDetails : acctGroupEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityNameToEntityDetailsMap.put(LevelType.ACCOUNT_GROUP.name(),
                            entityDetails.isIsSubscribed());
                    }
                }
            }
            if (boardEntityDetailList != null) {
                for (EntityDetails entityDetails : boardEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityNameToEntityDetailsMap.put(LevelType.VIEW.name(), entityDetails.isIsSubscribed());
                    }
                }
            }
            if (goalEntityDetailList != null) {
                for (EntityDetails entityDetails : goalEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityNameToEntityDetailsMap.put(LevelType.GOAL.name(), entityDetails.isIsSubscribed());
                    }
                }
            }
        }
        return entityNameToEntityDetailsMap;
    }

    /**
     * Marks every non-deleted entry of the named entity type as deleted and leaves the other types
     * untouched. Only the four LevelType names in upper case select a list, so any other name, or
     * a null entity parameter, changes nothing.
     */
    public void setEntityDetailsForDeleteUserSubscription(UserSubscription userSubscription, String entityName) {

        if (userSubscription.getEntityParameter() != null) {
            List<EntityDetails> accountEntityDetailList = userSubscription.getEntityParameter().getAccount();
            List<EntityDetails> acctGroupEntityDetailList = userSubscription.getEntityParameter().getAccountGroup();
            List<EntityDetails> boardEntityDetailList = userSubscription.getEntityParameter().getView();
            List<EntityDetails> goalEntityDetailList = userSubscription.getEntityParameter().getGoal();
            if (accountEntityDetailList != null && LevelType.ACCOUNT.name().equals(entityName)) {
                for (EntityDetails entityDetails : accountEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityDetails.setIsDeleted(true);
                    }
                }
            }
            if (acctGroupEntityDetailList != null && LevelType.ACCOUNT_GROUP.name().equals(entityName)) {
                for (EntityDetails entityDetails : acctGroupEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityDetails.setIsDeleted(true);
                    }
                }
            }
            if (boardEntityDetailList != null && LevelType.VIEW.name().equals(entityName)) {
                for (EntityDetails entityDetails : boardEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityDetails.setIsDeleted(true);
                    }
                }
            }
            if (goalEntityDetailList != null && LevelType.GOAL.name().equals(entityName)) {
                for (EntityDetails entityDetails : goalEntityDetailList) {
                    if (entityDetails.getIsDeleted() == false) {
                        entityDetails.setIsDeleted(true);
                    }
                }
            }
        }
    }

	/**
	 * Builds a new UserSubscription from the stored record's fields. The entityParameter object is
	 * passed to the constructor as it is, so whether later setIsDeleted calls also reach the
	 * original record depends on that constructor.
	 */
	public UserSubscription cloneUserSubscription(UserSubscription userSubscription) {
		return new UserSubscription(userSubscription.getId(), userSubscription.getTriggerType(),
				userSubscription.getName(), userSubscription.getTitle(), userSubscription.getContainer(),
				userSubscription.getMemId(), userSubscription.getCobrandId(), userSubscription.getKeys(),
				userSubscription.getRuleExpression(), userSubscription.getDescription(),
				userSubscription.getApplicableEntity(), userSubscription.getEntityParameter());
	}
}
