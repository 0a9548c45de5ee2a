/*
 * Checks cobrand-level subscription update requests against a table of per-insight attribute
 * rules, which is read from a JSON resource on the classpath when the class is initialized.
 * validateCobrandSubscriptionRequest matches each requested subscription to its stored copy and
 * then runs one check per attribute. Most checks reject a value that is supplied for an attribute
 * the rules mark as not editable. Entity parameters are flattened into a map keyed by level name,
 * and each first entry is checked for frequency, insight type, subscription flag, duration and
 * thresholds. Each threshold is matched to a configured (name, type) rule, and its value is then
 * range-checked by threshold name and type. All instances share the static rules map, and every
 * check assumes the request's insight name has an entry in it.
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
import com.syvitra.insights.common.enums.LevelType;
import com.syvitra.insights.common.enums.ThresholdName;
import com.syvitra.insights.common.enums.ThresholdType;
import com.syvitra.insights.common.enums.TransactionBaseTypeEnum;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.util.AmountUtil;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.EntityParameter;
import com.syvitra.insights.persistence.document.Threshold;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class CobrandSubscriptionValidator {
  private static final Logger LOG = LoggerFactory.getLogger(CobrandSubscriptionValidator.class);
  
  /**
   * Built once during class initialization by parsing the JSON resource. The outer key is the
   * insight name and the inner key is the attribute key (for example "title" or "threshold.name").
   * The map is public, static and mutable, so every instance and any outside caller reads or
   * changes the same table.
   */
  public static HashMap<String, HashMap<String, Attribute>> cobrandInsightsValidationConfigMap= getValidationConfigMap();
  
  /**
   * A String constant initialized with a literal is a compile-time constant, so
   * getValidationConfigMap sees its value even though the field initializer above runs first.
   */
  public static final String FILE_NAME = "CobrandValidationConfig.json";
  
  public static Reader readFromFile(String fileName) throws IOException {
      // The resource is looked up through the class loader, so the name is resolved from the
      // classpath root, and getResourceAsStream yields null when nothing matches.
      InputStream inputStream  = CobrandSubscriptionValidator.class.getClassLoader().getResourceAsStream(fileName);
      // No charset is passed, so the bytes are decoded with the platform default charset. The
      // caller owns the returned reader and must close it.
      InputStreamReader inputStreamReader =new InputStreamReader(inputStream);
      return new BufferedReader(inputStreamReader);
  }
  
  /**
   * Parses the resource into ValidationConfigData and reindexes it as insightName to (attribute
   * key to Attribute), so that each later check is a two-level map lookup.
   */
  public static HashMap<String, HashMap<String, Attribute>> getValidationConfigMap(){
    Gson gson = new Gson();
    ValidationConfigData validationConfigData = null;
    // try-with-resources closes the reader, and through it the underlying stream, whether or not
    // parsing succeeds.
    try (Reader reader = readFromFile(FILE_NAME)) {
      validationConfigData = gson.fromJson(reader, ValidationConfigData.class);
    }catch(JsonSyntaxException | JsonIOException | IOException e) {
      // Parse and I/O failures are only logged here, so execution continues to the loop below with
      // whatever Gson returned.
      LOG.error("Error while loading "+FILE_NAME+" file", e);
    }
    
    HashMap<String, HashMap<String, Attribute>> validatePropertyMap = new HashMap<>();
    List<ValidationConfig> validationConfigList =  validationConfigData.getValidationConfig();
    
    for(ValidationConfig  validationConfigObj: validationConfigList)
    {
      String insightName = validationConfigObj.getInsightName();
      List<Attribute> attributeList = validationConfigObj.getAttribute();
      HashMap<String, Attribute> attributeMap = new HashMap<>();
      for(Attribute attributeObj:attributeList)
      {
        String key = attributeObj.getKey();
        // If an insight lists the same attribute key twice, the later Attribute replaces the
        // earlier one.
        attributeMap.put(key, attributeObj);
      }
      
      // A repeated insight name likewise replaces that insight's earlier attribute map in full.
      validatePropertyMap.put(insightName, attributeMap);
    }
    
    return validatePropertyMap;
  }
  
  /**
   * method to validate the subscription request objects for Cobrand level update (store.)
   * 
   * @param reqCobSubscriptionList
   * @param dbInsigtNameToDbCobrandSubscriptionMap
   */
  public void validateCobrandSubscriptionRequest(List<CobrandSubscription> reqCobSubscriptionList,
      Map<String, CobrandSubscription> dbInsigtNameToDbCobrandSubscriptionMap) {

    // A null or empty request list is reported as Y806 before any subscription is looked up.
    if (reqCobSubscriptionList == null || reqCobSubscriptionList.isEmpty()) {
      ExceptionFactory.createAndThrowException("Y806");
    }

    for (CobrandSubscription reqCobSubscriptionObj : reqCobSubscriptionList) {

      // The request's insight name is the join key to the stored subscriptions. A name with no
      // stored subscription is reported as Y800 on "name".
      CobrandSubscription dbCobSubscriptionObj =
          dbInsigtNameToDbCobrandSubscriptionMap.get(reqCobSubscriptionObj.getName());
      if (dbCobSubscriptionObj == null) {
        ExceptionFactory.createAndThrowException("Y800", "name");
      }
      
      // Insights with no entry in the rules table skip every attribute check below, so for them
      // only the stored-subscription lookup above is enforced.
      HashMap<String, Attribute> attributeNameToAttributeObjMap = cobrandInsightsValidationConfigMap
          .get(reqCobSubscriptionObj.getName());

      // Every validator below looks up this same insight's map and calls get on it directly, so
      // they depend on this non-null guard. The checks run in a fixed order, so the first rule
      // that fails decides which error the caller sees.
      if (attributeNameToAttributeObjMap != null) {
        validateSubscriptionId(reqCobSubscriptionObj);
        validateSubscriptionName(dbCobSubscriptionObj, reqCobSubscriptionObj);
        validateSubscriptionTitle(reqCobSubscriptionObj);
        validateSubscriptionApplicableEntity(reqCobSubscriptionObj);
        validateSubscriptionTriggerType(reqCobSubscriptionObj, dbCobSubscriptionObj);
        validateSubscriptionContainerTypes(reqCobSubscriptionObj);
        validateSubscriptionKeys(reqCobSubscriptionObj);
        validateSubscriptionRuleExpression(reqCobSubscriptionObj);
        validateSubscriptionDescription(reqCobSubscriptionObj);
        validateEntityParameter(reqCobSubscriptionObj, dbCobSubscriptionObj);
        validateSubscriptionEntityConfiguration(reqCobSubscriptionObj);
      }
    }
  }

  /**
   * This method will validate that the name attribute is specified and is one of the cobrand's
   * insight names
   * 
   * @param dbCobSubscriptionObj
   * @param reqCobSubscriptionObj
   */
  public void validateSubscriptionName(CobrandSubscription dbCobSubscriptionObj,
      CobrandSubscription reqCobSubscriptionObj) {
    // The user comes from the request context and supplies the cobrand id that selects the allowed
    // insight names.
    User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo()
        .getUser();

    // A null or empty name is reported as Y812 before the cobrand's allowed names are consulted.
    if (Strings.isNullOrEmpty(reqCobSubscriptionObj.getName())) {
      ExceptionFactory.createAndThrowException("Y812", "name", "request");
    }
    Set<String> cobrandInsightNames =
        InsightsConfigCache.getCobrandInsightNames(user.getCobrandId());
    // The name must be in the cached set for the caller's cobrand. A name that exists in the
    // stored map passed in can still fail here if the cache for this cobrand does not list it.
    if (!cobrandInsightNames.contains(reqCobSubscriptionObj.getName())) {
      ExceptionFactory.createAndThrowException("Y800", "name");
    }
  }

  /**
   * This method will validate whether title attribute will be specified and provided by user in
   * config
   * 
   * @param reqCobSubscriptionObj
   */
  public void validateSubscriptionTitle(CobrandSubscription reqCobSubscriptionObj) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(reqCobSubscriptionObj.getName())
        .get("title");
    // Only a non-empty title counts as supplied, so a title of "" passes even when the title
    // attribute is not editable.
    if (!Strings.isNullOrEmpty(reqCobSubscriptionObj.getTitle()) && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying title attribute for " + reqCobSubscriptionObj.getName()
            + " insight is");
    }
    
    if (!Strings.isNullOrEmpty(reqCobSubscriptionObj.getTitle())) {
      // The character class matches straight double and single quotes, a typographic opening
      // quote, ~, backslash, ^, %, |, braces, /, square brackets, angle brackets and parentheses.
      // For example, "Budget (weekly)" fails on "(", although the error text lists only some of
      // these characters.
      Pattern p = Pattern.compile("[\"“~\\\\^%|\\}/{'\\[\\]><\"\\()]");
      Matcher m = p.matcher(reqCobSubscriptionObj.getTitle());
      if (m.find()) {
        ExceptionFactory.createAndThrowException("Y800", "insight title; special characters ></\"'%{}|^~[] are not supported.");
      }
    }
  }

  /**
   * This method will validate whether id attribute will be specified and provided by user in
   * config
   * 
   * @param reqCobSubscriptionObj
   */
  public void validateSubscriptionId(CobrandSubscription reqCobSubscriptionObj) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(reqCobSubscriptionObj.getName())
        .get("id");
    // Any non-null id is reported as Y802 when id is not editable, even one equal to the stored
    // id. Clients must omit the field, not echo it back.
    if (reqCobSubscriptionObj.getId() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying id attribute for " + reqCobSubscriptionObj.getName()
            + " insight is");
    }
  }

  /**
   * This method will validate whether applicableEntity attribute will be specified and provided by
   * user in config
   * 
   * @param reqCobSubscriptionObj
   */
  public void validateSubscriptionApplicableEntity(CobrandSubscription reqCobSubscriptionObj) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(reqCobSubscriptionObj.getName())
        .get("applicableEntity");
    // The same presence rule applies here. The config's applicableEntity value list is also reused
    // by validateEntityParameter as the set of allowed entity levels.
    if (reqCobSubscriptionObj.getApplicableEntity() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying applicableEntity attribute for " + reqCobSubscriptionObj.getName()
            + " insight is");
    }
  }

  /**
   * This method will validate whether triggerType attribute will be specified and provided by user
   * in config. TriggerType must match the stored subscription's triggerType.
   * 
   * @param subscription
   * @param originalCobrandSubscription
   */
  public void validateSubscriptionTriggerType(CobrandSubscription subscription,
      CobrandSubscription originalCobrandSubscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(subscription.getName())
        .get("triggerType");
    // This first check depends on the editable flag. The second check applies whatever that flag
    // says.
    if (subscription.getTriggerType() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying triggerType attribute for " + subscription.getName()
            + " insight is");
    }
    // Even when triggerType is editable, a non-empty value must equal the stored one exactly, with
    // case counting. For example, stored "A" and requested "a" give Y819, so in effect the field
    // can only be repeated and never changed.
    if (!Strings.isNullOrEmpty(subscription.getTriggerType())
        && !subscription.getTriggerType().equals(originalCobrandSubscription.getTriggerType())) {
      ExceptionFactory.createAndThrowException("Y819", "triggerType", "in CobrandSubscription");
    }

  }

  /**
   * This method will validate whether container attribute will be specified and provided by user in
   * config
   * 
   * @param subscription
   */
  public void validateSubscriptionContainerTypes(CobrandSubscription subscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(subscription.getName())
        .get("container");
    // As with id, only presence is tested. The content of the container value is never compared
    // with the stored subscription.
    if (subscription.getContainer() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying container attribute for " + subscription.getName()
            + " insight is");
    }
  }

  /**
   * This method will validate whether keys attribute will be specified and provided by user in
   * config
   * 
   * @param subscription
   */
  public void validateSubscriptionKeys(CobrandSubscription subscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(subscription.getName()).get("keys");
    // Any non-null keys value, including an empty collection, counts as supplied.
    if (subscription.getKeys() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying keys attribute for " + subscription.getName()
            + " insight is");
    }
  }

  /**
   * Same presence-against-isEditable rule, applied to the entityConfiguration attribute. This
   * check runs last in validateCobrandSubscriptionRequest, after all entity parameter checks.
   */
  public void validateSubscriptionEntityConfiguration(CobrandSubscription subscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(subscription.getName())
        .get("entityConfiguration");
    if (subscription.getEntityConfiguration() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying entityConfiguration attribute for " + subscription.getName()
            + " insight is");
    }

  }

  /**
   * This method will validate whether ruleExpression attribute will be specified and provided by
   * user in config
   * 
   * @param subscription
   */
  public void validateSubscriptionRuleExpression(CobrandSubscription subscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(subscription.getName())
        .get("ruleExpression");
    // Only presence is checked. The expression itself is not parsed or compared here.
    if (subscription.getRuleExpression() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying ruleExpression attribute for " + subscription.getName()
            + " insight is");
    }
  }
  
  public void validateSubscriptionDescription(CobrandSubscription subscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(subscription.getName())
        .get("description");
    // Unlike title, an empty description counts as supplied, because only null is exempt. A
    // description of "" is therefore rejected when description is not editable, while a title of
    // "" is accepted.
    if (subscription.getDescription() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying description attribute for " + subscription.getName()
            + " insight is");
    }
  }

  /**
   * This method will first get the attribute applicable entity from the insight configuration json
   * and validate the requested entityParameter against it.
   * 
   * @param reqCobSubscription
   * @param dbCobSubscriptionObj
   */
  public void validateEntityParameter(CobrandSubscription reqCobSubscription,
      CobrandSubscription dbCobSubscriptionObj) {
    // The value list of the applicableEntity rule names the entity levels this insight accepts,
    // matched against LevelType names such as ACCOUNT or GOAL.
    List<String> applicableEntityList = cobrandInsightsValidationConfigMap
        .get(reqCobSubscription.getName()).get("applicableEntity").getValue();

    EntityParameter entityParameter = reqCobSubscription.getEntityParameter();
    // A null entityParameter yields a null map, so the loop is skipped and no entity checks run.
    HashMap<String, List<EntityDetails>> entityNameToEntityDetailsMap =
        getEntityNameToEntityDetailsMap(entityParameter);

    if (entityNameToEntityDetailsMap != null) {
      for (Map.Entry<String, List<EntityDetails>> entry : entityNameToEntityDetailsMap.entrySet()) {
        // Each level key must be allowed for the insight, and its list must be non-empty. An empty
        // list passes the size check in getEntityNameToEntityDetailsMap, but it is rejected here.
        if (!applicableEntityList.contains(entry.getKey()) || entry.getValue().isEmpty()) {
          ExceptionFactory.createAndThrowException("Y802","For " + reqCobSubscription.getName()
                + " insight, the requested entityParameter is");
        }
        // Only the first entry is checked, which is sufficient because
        // getEntityNameToEntityDetailsMap reports any list with more than one entry.
        EntityDetails reqEntityDetailObj = entry.getValue().get(0);
        // The checks run in this order for each level, and thresholds come last, so attribute
        // errors are reported before threshold errors.
        validateEntityParameterFrequency(reqEntityDetailObj, dbCobSubscriptionObj);
        validateEntityParameterInsightType(reqEntityDetailObj, dbCobSubscriptionObj);
        validateEntityParameterIsSubscribed(reqEntityDetailObj, dbCobSubscriptionObj);
        validateEntityParameterDuration(reqEntityDetailObj, dbCobSubscriptionObj);
        validateEntityParameterThreshold(reqEntityDetailObj.getThreshold(), dbCobSubscriptionObj);
      }
    }
  }

  /**
   * This method will validate whether insight type attribute will be specified and provided by user
   * in config
   * 
   * @param entityDetails
   * @param cobrandSubscription
   * 
   */

  private void validateEntityParameterInsightType(EntityDetails entityDetails,
      CobrandSubscription cobrandSubscription) {
    // Unlike the public overload, this one tolerates a null entityDetails and reads the shared
    // static rules map.
    Attribute attribute = cobrandInsightsValidationConfigMap.get(cobrandSubscription.getName())
        .get("insightType");
    if (entityDetails != null && entityDetails.getInsightType() != null
        && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying InsightType attribute is");
    }
  }

  /**
   * This method will validate whether insight type attribute will be specified and provided by user
   * in config
   * 
   * @param entityDetails
   * @param cobrandSubscription
   * @param validationPropertyMap
   */

  public void validateEntityParameterInsightType(EntityDetails entityDetails,
      CobrandSubscription cobrandSubscription,
      HashMap<String, HashMap<String, Attribute>> validationPropertyMap) {
    // Uses a rules map supplied by the caller instead of the static one. entityDetails must be
    // non-null, because there is no null guard.
    Attribute attribute = validationPropertyMap.get(cobrandSubscription.getName())
        .get("insightType");
    if (entityDetails.getInsightType() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying insightType attribute is");
    }
  }

  /**
   * This method will validate whether frequency attribute will be specified and provided by user in
   * config, and that the requested frequency is one of the supported values.
   * 
   * @param entityDetails
   * @param cobrandSubscription
   */
  public void validateEntityParameterFrequency(EntityDetails entityDetails,
      CobrandSubscription cobrandSubscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(cobrandSubscription.getName())
        .get("frequency");
    // Three checks run in sequence: the attribute must be applicable, then editable, and the value
    // must be one of the configured values. Each check fires only when a frequency is supplied.
    if (entityDetails != null && entityDetails.getFrequency() != null && !attribute.getIsApplicable()) {
      ExceptionFactory.createAndThrowException("Y802","Specifying frequency attribute for " + cobrandSubscription.getName()
            + " insight is");
    }
    if (entityDetails != null && entityDetails.getFrequency() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying frequency attribute for " + cobrandSubscription.getName()
            + " insight is");
    }
    // Membership uses the list's equals, so case counts. With configured values [A, B], a request
    // of "C" passes the first two checks if the flags allow it, fails here, and the message lists
    // the supported values.
    if (entityDetails != null && entityDetails.getFrequency() != null && !attribute.getValue().contains(entityDetails.getFrequency()))
    {
      ExceptionFactory.createAndThrowException("Y800","Frequency. Supported frequencies for " + cobrandSubscription.getName()
            + " insight are -" + attribute.getValue());
    }
  }

  /**
   * This method will validate whether isSubscribed attribute will be specified and provided by user
   * in config
   * 
   * @param entityDetails
   * @param cobrandSubscription
   * 
   */
  public void validateEntityParameterIsSubscribed(EntityDetails entityDetails,
      CobrandSubscription cobrandSubscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(cobrandSubscription.getName())
        .get("isSubscribed");
    // Any supplied isSubscribed value is reported unless the attribute is both editable and
    // applicable. Both failures produce the same "Modifying" message.
    if (entityDetails != null && entityDetails.isIsSubscribed() != null && (!attribute.getIsEditable() || !attribute.getIsApplicable())) {
      ExceptionFactory.createAndThrowException("Y802","Modifying isSubscribed attribute in " + cobrandSubscription.getName()
            + " insight is");
    }
  }

  /**
   * This method will validate whether duration attribute will be specified and provided by user in
   * config
   * 
   * @param entityDetails
   * @param cobrandSubscription
   */
  public void validateEntityParameterDuration(EntityDetails entityDetails,
      CobrandSubscription cobrandSubscription) {
    Attribute attribute = cobrandInsightsValidationConfigMap.get(cobrandSubscription.getName())
        .get("duration");

    // These follow the same order as frequency: applicable, then editable, then membership in the
    // configured duration values.
    if (entityDetails != null && entityDetails.getDuration() != null && !attribute.getIsApplicable()) {
      ExceptionFactory.createAndThrowException("Y802","Specifying duration attribute for " + cobrandSubscription.getName()
            + " insight is");
    }

    if (entityDetails != null && entityDetails.getDuration() != null && !attribute.getIsEditable()) {
      ExceptionFactory.createAndThrowException("Y802","Modifying duration attribute in " + cobrandSubscription.getName()
            + " insight is");
    }
    // A duration outside the configured list gets a generic Y800 message, which unlike frequency
    // does not list the allowed values.
    if (entityDetails != null && entityDetails.getDuration() != null && !attribute.getValue().contains(entityDetails.getDuration())) {
      ExceptionFactory.createAndThrowException("Y800","duration attribute in " + cobrandSubscription.getName()
            + " insight");
    }
  }

  /**
   * This method will return the map of entity name to it corresponding entity details from the
   * given entityParameter
   * 
   * @param entityParameter
   * @return entityNameToEntityDetailsMap
   */
  public HashMap<String, List<EntityDetails>> getEntityNameToEntityDetailsMap(
      EntityParameter entityParameter) {
    // Stays null when entityParameter is null, which tells validateEntityParameter to skip entity
    // checks entirely.
    HashMap<String, List<EntityDetails>> entityNameToEntityDetailsMap = null;
    if (entityParameter != null) {
      List<EntityDetails> accountEntityDetailList = entityParameter.getAccount();
      List<EntityDetails> acctGroupEntityDetailList = entityParameter.getAccountGroup();
      List<EntityDetails> boardEntityDetailList = entityParameter.getView();
      List<EntityDetails> goalEntityDetailList = entityParameter.getGoal();
      // An entityParameter object with all four level lists null is reported as Y800 rather than
      // treated as absent.
      if (accountEntityDetailList == null && acctGroupEntityDetailList == null
          && boardEntityDetailList == null && goalEntityDetailList == null) {
        ExceptionFactory.createAndThrowException("Y800", "entityParameter");
      }

      entityNameToEntityDetailsMap = new HashMap<>();
      if (accountEntityDetailList != null) {
        // Each level may carry at most one entry. An empty list is allowed through this check and
        // is put into the map.
        if(accountEntityDetailList.size() > 1){
          ExceptionFactory.createAndThrowException("Y800", "account entityParameter");
        }
        // SubscriptionPatchUtil checks the entries against the level name before the list is
        // added. Keys are LevelType names, which validateEntityParameter compares with the
        // configured applicableEntity values.
        SubscriptionPatchUtil.validateEntityDetails(accountEntityDetailList, LevelType.ACCOUNT.name());
        entityNameToEntityDetailsMap.put(LevelType.ACCOUNT.name(), accountEntityDetailList);
      }
      if (acctGroupEntityDetailList != null) {
        if(acctGroupEntityDetailList.size() > 1){
          ExceptionFactory.createAndThrowException("Y800", "accountGroup entityParameter");
        }
        SubscriptionPatchUtil.validateEntityDetails(acctGroupEntityDetailList, LevelType.ACCOUNT_GROUP.name());
        entityNameToEntityDetailsMap.put(LevelType.ACCOUNT_GROUP.name(), acctGroupEntityDetailList);
      }
      if (boardEntityDetailList != null) {
        if(boardEntityDetailList.size() > 1){
          ExceptionFactory.createAndThrowException("Y800", "board entityParameter");
        }
        // The view list is stored under LevelType.VIEW, although its error message calls it
        // "board".
        SubscriptionPatchUtil.validateEntityDetails(boardEntityDetailList, LevelType.VIEW.name());
        entityNameToEntityDetailsMap.put(LevelType.VIEW.name(), boardEntityDetailList);
      }
      if (goalEntityDetailList != null) {
        if(goalEntityDetailList.size() > 1){
          ExceptionFactory.createAndThrowException("Y800", "goal entityParameter");
        }
        SubscriptionPatchUtil.validateEntityDetails(goalEntityDetailList, LevelType.GOAL.name());
        entityNameToEntityDetailsMap.put(LevelType.GOAL.name(), goalEntityDetailList);
      }
    }
    return entityNameToEntityDetailsMap;
  }

  /**
   * This method will validate whether threshold attribute will be specified and provided by user in
   * config
   * 
   * @param requestThresholdList
   * @param cobrandSubscription
   */
  public void validateEntityParameterThreshold(List<Threshold> requestThresholdList,
      CobrandSubscription cobrandSubscription) {

    // A null or empty threshold list means nothing is checked and the method returns at once.
    if (CollectionUtils.isEmpty(requestThresholdList))
      return;

    HashMap<String, Attribute> attributeNameToAttributeObjMap =
        cobrandInsightsValidationConfigMap.get(cobrandSubscription.getName());

    // The three value lists are parallel: index i across name, type and value forms one rule.
    // These keys must exist in the insight's rules, otherwise get returns null here.
    List<String> thresholdNameList = attributeNameToAttributeObjMap.get("threshold.name").getValue();
    List<String> thresholdTypeList = attributeNameToAttributeObjMap.get("threshold.type").getValue();
    List<String> thresholdValueList =
        attributeNameToAttributeObjMap.get("threshold.value").getValue();

    // If any of the lists is empty, the insight accepts no thresholds, so any supplied threshold
    // is reported as Y802.
    if (CollectionUtils.isEmpty(thresholdNameList) || CollectionUtils.isEmpty(thresholdTypeList)
        || CollectionUtils.isEmpty(thresholdValueList)) {
      LOG.warn("No data found in JSON to validate UserSubscription requestThresholdList for Insight:{}",cobrandSubscription.getName());
      ExceptionFactory.createAndThrowException("Y802","For " + cobrandSubscription.getName()
          + " insight passing threshold is");
    }

    // Unequal list lengths are a configuration error, not a request error, so they raise
    // IllegalArgumentException directly.
    if (!(thresholdNameList.size() == thresholdTypeList.size()
        && thresholdNameList.size() == thresholdValueList.size()
        && thresholdTypeList.size() == thresholdValueList.size())) {
      throw new IllegalArgumentException(
          "thresholdName, thresholdType, thresholdName in JSON must have same size");
    }

    // A request cannot carry more thresholds than there are configured rules. For example, two
    // rules and three request thresholds give Y800.
    if (requestThresholdList.size() > thresholdNameList.size()) {
      ExceptionFactory.createAndThrowException("Y800", "threshold data in " + cobrandSubscription.getName()
          + " insight");
    }
    // The map is keyed by (name, type) and holds the configured value string that
    // SubscriptionPatchUtil later turns into limits.
    Map<Pair<String, String>, String> thresholdValidatorMap =
        getThresholdValidatorMapping(thresholdNameList, thresholdTypeList, thresholdValueList);
    // This mutable copy of the configured types is a pool that each request threshold draws one
    // entry from. If the config lists the same type twice, a request may use that type twice.
    List<String> currentThresholdType = new ArrayList<>();
    currentThresholdType.addAll(thresholdTypeList);

    for (Threshold requestThreshold : requestThresholdList) {
      
      // A missing name or type is reported as Y813 before any lookup, so the Pair below never
      // holds an empty part.
      if (Strings.isNullOrEmpty(requestThreshold.getName())) {
        ExceptionFactory.createAndThrowException("Y813",
            "The entire object within threshold");
      }
      if (Strings.isNullOrEmpty(requestThreshold.getType())) {
        ExceptionFactory.createAndThrowException("Y813",
            "The entire object within threshold");
      }
      
      Pair<String, String> requestThresholdPair =
          Pair.of(requestThreshold.getName(), requestThreshold.getType());
      String requestedthresholdName = requestThresholdPair.getFirst();
      String requestedthresholdType = requestThresholdPair.getSecond();

      // The name and type are first checked separately against their lists, and only after that as
      // a pair. For example, with rules (X, Days) and (Y, Amount), a request of (X, Amount) passes
      // both list checks but fails the pair lookup below.
      if (!thresholdNameList.contains(requestedthresholdName)) {
        ExceptionFactory.createAndThrowException("Y802","For " + cobrandSubscription.getName()
            + " insight, " + requestedthresholdName + " inside the threshold is");
      }

      // each configured type may be used only once per request
      if (currentThresholdType.contains(requestedthresholdType)) {
        // List.remove(Object) removes only the first matching occurrence. With configured types
        // [Days, Amount], a second threshold of type Days finds no Days left and is reported as
        // repeated.
        currentThresholdType.remove(requestedthresholdType);
      } else {
        ExceptionFactory.createAndThrowException("Y802","For " + cobrandSubscription.getName()
            + " insight, " + requestedthresholdType + " inside the threshold is either repeated or");
      }

      // The pair lookup uses String equals, so the request type must match the configured spelling
      // exactly, even though later branches compare types ignoring case.
      if (thresholdValidatorMap.get(requestThresholdPair) == null) {
        ExceptionFactory.createAndThrowException("Y800", "type attribute in threshold for " + cobrandSubscription.getName() + " insight");
      }
      validateEntityParameterThresholdValue(requestThreshold,
          thresholdValidatorMap.get(requestThresholdPair), cobrandSubscription.getName());
    }
  }

  public void validateEntityParameterThresholdValue(Threshold requestThreshold, String value,
      String insightName) {
    // SubscriptionPatchUtil derives the limits from the configured value string. The branches
    // below read "min" and "max", or "thresholdValue" for BASETYPE. An empty result skips every
    // value check.
    Map<String, Object> valueMap =
        SubscriptionPatchUtil.getThresholdValue(requestThreshold, value);
    if (!CollectionUtils.isEmpty(valueMap)) {
      // A threshold that has limits configured must carry a non-empty value, otherwise it is
      // reported as Y813.
      if (Strings.isNullOrEmpty(requestThreshold.getValue())) {
        ExceptionFactory.createAndThrowException("Y813",
            "The entire object within threshold");
      }
      // The branches are chosen by exact threshold name and by type ignoring case. Only the first
      // matching branch runs, and a name and type pair that matches no branch passes without a
      // range check.
      if ((requestThreshold.getName().equals(ThresholdName.DAYS_BEFORE.name())
          || requestThreshold.getName().equals(ThresholdName.FUTURE.name())
          || requestThreshold.getName().equals(ThresholdName.DELAY.name()))
          && requestThreshold.getType().toString().equalsIgnoreCase("Days")) {
        try {
          // This is an inclusive integer range. With min 1 and max 30, "30" passes, "31" gives
          // Y800, and "7.5" throws NumberFormatException, which the catch turns into the same
          // message.
          if (Integer.parseInt(requestThreshold.getValue()) < Integer
              .parseInt(valueMap.get("min").toString())
              || Integer.parseInt(valueMap.get("max").toString()) < Integer
                  .parseInt(requestThreshold.getValue())) {
            ExceptionFactory.createAndThrowException("Y800", requestThreshold.getName().toString()
                + " in " + insightName + " insight Min = "
                + Integer.parseInt(valueMap.get("min").toString()) + " and Max = "
                + Integer.parseInt(valueMap.get("max").toString()));
          }

        } catch (NumberFormatException e) {
          ExceptionFactory.createAndThrowException("Y800", requestThreshold.getName().toString()
              + " in " + insightName + " insight Min = "
              + Integer.parseInt(valueMap.get("min").toString()) + " and Max = "
              + Integer.parseInt(valueMap.get("max").toString()));
        }
      } else if (requestThreshold.getName().equals(ThresholdName.MINIMUM.name())
          && requestThreshold.getType().equalsIgnoreCase("Amount")) {
        // The configured limits are parsed outside the try, so only a parse failure in the request
        // value is converted to Y800.
        BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
        BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());
        try {
          BigDecimal requestThresholdAmount = new BigDecimal(requestThreshold.getValue());
          // All three amounts are rounded to two places before comparing. BigDecimal.compareTo
          // ignores scale and returns -1, 0 or 1, so "10" and "10.00" compare equal and both
          // limits are inclusive.
          if (AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
              .compareTo(AmountUtil.roundToTwoDecimalPlace(minAmount)) == -1
              || (AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
                  .compareTo(AmountUtil.roundToTwoDecimalPlace(maxAmount)) == 1)) {
            ExceptionFactory.createAndThrowException("Y800", " MINIMUM in " + insightName + " insight "
                + "Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                + AmountUtil.roundToTwoDecimalPlace(maxAmount));
          }

        } catch (NumberFormatException e) {
          ExceptionFactory.createAndThrowException("Y800", " MINIMUM in " + insightName + " insight "
              + "Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
              + AmountUtil.roundToTwoDecimalPlace(maxAmount));
        }
      } else if (requestThreshold.getName().equals(ThresholdName.UPPER_LIMIT.name()) && requestThreshold.getType().toString()
          .equalsIgnoreCase("Percent")) {

        // UPPER_LIMIT, LIMIT and CHANGE with Percent or Amount all delegate to the float-based
        // inclusive range check.
        validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);
      } else if (requestThreshold.getName().equals(ThresholdName.LIMIT.name()) && requestThreshold.getType()
          .toString().equalsIgnoreCase("Percent")) {

        validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);
      } else if (requestThreshold.getName().equals(ThresholdName.CHANGE.name()) && (requestThreshold
          .getType().toString().equalsIgnoreCase("Percent") || requestThreshold.getType().toString()
          .equalsIgnoreCase("Amount"))) {

        validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);
      } else if (requestThreshold.getName().equals(ThresholdName.MINIMUM.name()) && requestThreshold.getType()
          .toString().equalsIgnoreCase("Percent")) {
        // This branch is reached only for MINIMUM with Percent, because MINIMUM with Amount is
        // caught by the earlier branch.
        BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
        BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());
        try {
          // The comparison is done in float, and the message shows the configured limits
          // unrounded, unlike the Amount branches.
          if (Float.parseFloat(requestThreshold.getValue()) < Float
              .parseFloat(valueMap.get("min").toString())
              || !(Float.parseFloat(valueMap.get("max").toString()) >= Float
                  .parseFloat(requestThreshold.getValue()))) {
            ExceptionFactory.createAndThrowException("Y800",
                requestThreshold.getName().toString() + " in " + insightName + " insight "
                    + "Min = " + minAmount + " and Max = " + maxAmount);
          }

        } catch (NumberFormatException e) {
          ExceptionFactory.createAndThrowException("Y800",
              requestThreshold.getName().toString() + " in " + insightName + " insight "
                  + "Min = " + minAmount + " and Max = " + maxAmount);
        }
      } else if (requestThreshold.getName().equals(ThresholdName.TOP.name()) && requestThreshold
          .getType().equalsIgnoreCase(ThresholdType.NUMBER.toString())) {

        // TOP counts must be whole numbers within the configured integer limits.
        validateThresholdIntegerRange(requestThreshold, insightName, valueMap);
      } else if (requestThreshold.getName().equals(ThresholdName.BALANCE.name())
          && requestThreshold.getType().equalsIgnoreCase(ThresholdType.AMOUNT.toString())) {
        // This branch applies the same rounded, inclusive BigDecimal comparison as MINIMUM with
        // Amount.
        BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
        BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());
        try {
          BigDecimal requestThresholdAmount = new BigDecimal(requestThreshold.getValue());
          if (AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
              .compareTo(AmountUtil.roundToTwoDecimalPlace(minAmount)) == -1
              || (AmountUtil.roundToTwoDecimalPlace(requestThresholdAmount)
                  .compareTo(AmountUtil.roundToTwoDecimalPlace(maxAmount)) == 1)) {
            ExceptionFactory.createAndThrowException("Y800", " BALANCE in " + insightName + " insight "
                + "Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                + AmountUtil.roundToTwoDecimalPlace(maxAmount));
          }

        } catch (NumberFormatException e) {
          ExceptionFactory.createAndThrowException("Y800", " BALANCE in " + insightName + " insight "
              + "Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
              + AmountUtil.roundToTwoDecimalPlace(maxAmount));
        }
      } else if (requestThreshold.getName().equals(ThresholdName.CHANGE.name()) && requestThreshold
          .getType().equalsIgnoreCase(ThresholdType.NUMBER.toString())) {

        // Only CHANGE with Number reaches this branch, because CHANGE with Percent or Amount
        // matched earlier.
        validateThresholdBigDecimalRange(requestThreshold, insightName, valueMap);
      } else if (requestThreshold.getName().equals(ThresholdName.BASETYPE.name())
          && requestThreshold.getType().equalsIgnoreCase(ThresholdType.STRING.name())) {

        // The value checked is the string SubscriptionPatchUtil returns under "thresholdValue",
        // trimmed of surrounding spaces.
        String thresholdValue = valueMap.get("thresholdValue").toString().trim();
        
        // Three forms are accepted: exactly DEBIT, exactly CREDIT (case counts), or a two-item
        // comma list that the helper accepts. Anything else is reported as Y800.
        if(!TransactionBaseTypeEnum.DEBIT.name().equals(thresholdValue)
              && !TransactionBaseTypeEnum.CREDIT.name().equals(thresholdValue) && !isThresholdValueCREDITorDEBIT(thresholdValue, requestThreshold)) {
            ExceptionFactory.createAndThrowException("Y800", "BASETYPE; Only CREDIT, DEBIT are supported");
        }
      }
    }
  }
  

  /**
   * Accepts a comma separated pair of distinct CREDIT/DEBIT values and normalizes the threshold
   * value to "CREDIT,DEBIT".
   */
private boolean isThresholdValueCREDITorDEBIT(String thresholdValue, Threshold requestThreshold) {
    // Only a comma-separated value can succeed here, so a value without a comma returns false.
    boolean isCREDITorDEBIT = false;
    if(thresholdValue.contains(",")){
      // Trailing empty strings are dropped by split. For example, "CREDIT," yields one element, so
      // the length check fails.
      String[] valueArray= thresholdValue.split(",");
      // Exactly two items are required, and they must differ after trimming. "CREDIT,CREDIT" and
      // "CREDIT,DEBIT,CREDIT" both return false.
      if (valueArray.length != 2 ||
            (valueArray[0].trim().equals(valueArray[1].trim())) ) {
        return isCREDITorDEBIT;
      }
      for(String eachThresholdValue : valueArray){
        // Each item is trimmed before comparison, so "DEBIT, CREDIT" is accepted.
        if(!TransactionBaseTypeEnum.DEBIT.name().equals(eachThresholdValue.trim()) &&
              !TransactionBaseTypeEnum.CREDIT.name().equals(eachThresholdValue.trim())){
          return isCREDITorDEBIT;
        }
      }
      // This is a side effect on the request: any accepted pair is rewritten as "CREDIT,DEBIT"
      // whatever its order, so stored values come in a single form.
      requestThreshold.setValue("CREDIT,DEBIT");
      isCREDITorDEBIT = true;
    }
    return isCREDITorDEBIT;
  
}

  private void validateThresholdBigDecimalRange(Threshold requestThreshold, String insightName,
      Map<String, Object> valueMap) {
    // These BigDecimals are used only to print rounded limits in the message. The comparison
    // itself is done in float.
    BigDecimal minAmount = new BigDecimal(valueMap.get("min").toString());
    BigDecimal maxAmount = new BigDecimal(valueMap.get("max").toString());
    try {
      // Both ends are inclusive. With min 0 and max 100, "100.0" passes and "100.5" fails. Writing
      // the upper test as !(max >= v) also rejects "NaN", since every comparison with NaN is
      // false.
      if (Float.parseFloat(requestThreshold.getValue()) < Float
          .parseFloat(valueMap.get("min").toString())
          || !(Float.parseFloat(valueMap.get("max").toString()) >= Float
              .parseFloat(requestThreshold.getValue()))) {
        ExceptionFactory.createAndThrowException("Y800",
            requestThreshold.getName().toString() + " in " + insightName + " insight "
                + "Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
                + AmountUtil.roundToTwoDecimalPlace(maxAmount));
      }

    } catch (NumberFormatException e) {
      ExceptionFactory.createAndThrowException("Y800",
          requestThreshold.getName().toString() + " in " + insightName + " insight "
              + "Min = " + AmountUtil.roundToTwoDecimalPlace(minAmount) + " and Max = "
              + AmountUtil.roundToTwoDecimalPlace(maxAmount));
    }
  }

  private void validateThresholdIntegerRange(Threshold requestThreshold, String insightName,
      Map<String, Object> valueMap) {
    // The limits are parsed before the try, so only a bad request value is converted to Y800 by
    // the catch.
    Integer minAmount = new Integer(valueMap.get("min").toString());
    Integer maxAmount = new Integer(valueMap.get("max").toString());
    try {
      // The Integers are unboxed for the comparison, and the range is inclusive. With min 1 and
      // max 10, "3" passes, while "3.0" fails to parse and is reported as Y800.
      if (Integer.valueOf(requestThreshold.getValue()) < Integer
          .valueOf(valueMap.get("min").toString())
          || (Integer.valueOf(valueMap.get("max").toString()) < Integer
              .valueOf(requestThreshold.getValue()))) {
        ExceptionFactory.createAndThrowException("Y800",
            requestThreshold.getName().toString() + " in " + insightName + " insight "
                + "Min = " + minAmount + " and Max = " + maxAmount);
      }

    } catch (NumberFormatException e) {
      ExceptionFactory.createAndThrowException("Y800",
          requestThreshold.getName().toString() + " in " + insightName + " insight "
              + "Min = " + minAmount + " and Max = " + maxAmount);
    }
  }

  public Map<Pair<String, String>, String> getThresholdValidatorMapping(
      List<String> thresholdNameList, List<String> thresholdTypeList,
      List<String> thresholdValueList) {
    // An empty map is returned when any list is empty. validateEntityParameterThreshold has
    // already reported that case before it calls this method.
    if (CollectionUtils.isEmpty(thresholdNameList) || CollectionUtils.isEmpty(thresholdTypeList)
        || CollectionUtils.isEmpty(thresholdValueList)) {
      return new HashMap<Pair<String, String>, String>();
    }

    Map<Pair<String, String>, String> thresholdValidatorMap = new HashMap<>();
    // The loop runs over the name list's length and reads the other two lists at the same index,
    // relying on the size check made by the caller. For example, names [A, A], types [Days,
    // Amount] and values [v1, v2] give (A, Days) mapped to v1 and (A, Amount) mapped to v2. A
    // repeated (name, type) pair keeps the last value.
    for (int i = 0; i < thresholdNameList.size(); i++) {
      Pair<String, String> pair = Pair.of(thresholdNameList.get(i), thresholdTypeList.get(i));
      thresholdValidatorMap.put(pair, thresholdValueList.get(i));
    }
    return thresholdValidatorMap;
  }
}
