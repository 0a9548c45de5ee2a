/*
 * Manages a user's insight subscription settings in MongoDB: it turns comma-separated query
 * parameters into a UserSubscriptionFilter for read and delete calls, narrows loaded subscriptions
 * by insight name and entity id, and applies PATCH requests. For a PATCH,
 * processPatchUserSubscriptions matches each request subscription by name to the stored user
 * subscription and to the cobrand subscription. A request with no stored match is saved at once as
 * a new document, built from cobrand defaults merged with request values. A request with a stored
 * match gets one $set per entity level (account, view, accountGroup, goal), queued in a single
 * unordered bulk write. Entity lists are rebuilt inside the request objects themselves, so the
 * lists written are the request's own lists. The current member and cobrand always come from the
 * thread's ContextProviderRegistry context.
 */
package com.syvitra.insights.service.helper;

import com.syvitra.common.SubscriptionPatchUtil;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.enums.ContainerType;
import com.syvitra.insights.common.enums.LevelType;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.helper.DynamicInsightUtil;
import com.syvitra.insights.common.util.CollectionUtil;
import com.syvitra.insights.common.util.ItemAccountUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.EntityParameter;
import com.syvitra.insights.persistence.document.Subscription;
import com.syvitra.insights.persistence.document.Threshold;
import com.syvitra.insights.persistence.document.UserSubscription;
import com.syvitra.insights.persistence.document.UserSubscriptions;
import com.syvitra.insights.persistence.repository.CobrandSubscriptionRepository;
import com.syvitra.insights.persistence.repository.UserSubscriptionRepository;
import com.syvitra.insights.service.filter.UserSubscriptionFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class UserSubscriptionHelper {

	@Autowired
	private UserSubscriptionRepository userSubscriptionRepository;
	
	@Autowired
	private CobrandSubscriptionRepository cobrandSubscriptionRepository;
	
	/**
	 * Used for the direct saves of new and deleted subscriptions and for the bulk updates of
	 * existing ones.
	 */
	@Autowired
	private MongoTemplate mongoTemplate;
	
	/**
	 * Self reference to the Spring bean, so calls such as getDbUserSubscription and
	 * getIndexOfEntityDetailsFromEntityParameter go through the container-managed instance rather
	 * than through this.
	 */
	@Autowired
	private UserSubscriptionHelper userSubscriptionHelper;
	
	@Autowired
	private UserSubscriptionValidator userSubscriptionValidator;
	
	@Autowired
	private ItemAccountUtil itemAccountUtil;
	
	@Autowired
	private DynamicInsightUtil dynamicInsightUtil;
	
	
	/**
	 * Only delegates to UserSubscriptionValidator, handing it the stored cobrand and user
	 * subscriptions that the request is checked against.
	 */
	public void validatePatchUserSubscriptionRequest(List<UserSubscription> reqUserSubscriptionList, List<CobrandSubscription> dbCobrandSubscriptionList,
			List<UserSubscription> dbUserSubscriptionList) {
		userSubscriptionValidator.validateRequestUserSubscriptions(reqUserSubscriptionList,dbCobrandSubscriptionList, dbUserSubscriptionList);
	}
	
	
	/**
	 * Each request subscription takes one of two paths. With no stored user subscription of the
	 * same name, a full document is saved immediately. Otherwise its changed levels become one
	 * updateOne in the shared bulk operation, and that bulk runs once after the loop.
	 */
	public void processPatchUserSubscriptions(List<CobrandSubscription> dbCobrandSubscriptionList, List<UserSubscription> dbUserSubscriptionList, List<UserSubscription> reqUserSubscriptionList) {
				
		// Collectors.toMap throws IllegalStateException on a repeated key, so the cobrand
		// subscriptions must have unique names.
		Map<String, CobrandSubscription> nameToDbCobrandSubscriptionMap = dbCobrandSubscriptionList.stream().collect(Collectors.toMap(cobrandSubscriptionObj->cobrandSubscriptionObj.getName(), cobrandSubscriptionObj->cobrandSubscriptionObj));
		// Gathers the request subscriptions that carry a non-empty view list, whether new or
		// existing, for the dynamic trigger update after the writes.
		List<UserSubscription> subscriptionRequestViewList = new ArrayList<UserSubscription>();
		
		// UNORDERED lets the server apply the queued updates independently of one another. Nothing
		// is sent until execute is called.
		BulkOperations bulkOps = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, UserSubscription.class);
		// Holds the queued filters only so the code can tell whether at least one update was added
		// to the bulk.
		List<Query> filterQueryList = new ArrayList<Query>();
		Update updateFields = null;
		
		for(UserSubscription reqUserSubscriptionObj : reqUserSubscriptionList) {
			// Matches on insight name; null means the member has no stored subscription for this
			// insight yet.
			UserSubscription dbUserSubscriptionObj = userSubscriptionHelper.getDbUserSubscription(reqUserSubscriptionObj, dbUserSubscriptionList);
			// Cobrand settings supply the defaults for any field the request leaves out, on both
			// the new and the existing path.
			CobrandSubscription dbCobrandSubscriptionObj = nameToDbCobrandSubscriptionMap.get(reqUserSubscriptionObj.getName());
			
			if(reqUserSubscriptionObj.getEntityParameter()!=null && !CollectionUtils.isEmpty(reqUserSubscriptionObj.getEntityParameter().getView())) {
				subscriptionRequestViewList.add(reqUserSubscriptionObj);
			}
			
			if(dbUserSubscriptionObj == null) {
				// This save runs outside the bulk batch, so a new subscription is written even
				// when no existing one needs an update.
				mongoTemplate.save(buildNewUserSubscription(reqUserSubscriptionObj, dbCobrandSubscriptionObj));
				
				continue;
			}
			
			// Targets the stored document by memId, cobrandId and its _id, so only the current
			// member's own document can match.
			Query filterQuery = buildQueryParams(reqUserSubscriptionObj, dbUserSubscriptionList);
			
			// Besides building the $set, this rewrites entity lists inside reqUserSubscriptionObj,
			// and those rewritten lists are the values being set.
			updateFields = buildUpdateParams(reqUserSubscriptionObj, dbCobrandSubscriptionObj, dbUserSubscriptionObj);
			
			// An empty update object means no applicable level produced a $set, so nothing is
			// queued for this subscription.
			if(!updateFields.getUpdateObject().isEmpty()) {
				filterQueryList.add(filterQuery);
				bulkOps.updateOne(filterQuery, updateFields);
			}
		}
		
		// The MongoDB driver rejects a bulk write with no requests, so execute runs only after at
		// least one update was queued.
		if(filterQueryList != null && !filterQueryList.isEmpty()) {
			bulkOps.execute();
		}
		// Receives the stored list as it was loaded before these writes, plus the requests that
		// named views.
		dynamicInsightUtil.updateDynamicTrigger(dbUserSubscriptionList, subscriptionRequestViewList);
		
	}
	
	/**
	 * Builds the filter for a GET. Every argument is a comma-separated string or null. The result
	 * is null when no argument was given, and callers treat that as no filtering.
	 */
	public UserSubscriptionFilter setApiFilter(String name, String accountId, String accountGroupId,
			String goalId, String boardId) {
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();
		Long cobrandId = user.getCobrandId();

		// Each value is split on commas without trimming, so "a, b" yields "a" and " b".
		List<String> nameData = splitStringAttribute(name);
		List<String> accountIdDataString = splitStringAttribute(accountId);
		List<String> accountGroupIdDataString = splitStringAttribute(accountGroupId);
		List<String> goalIdDataString = splitStringAttribute(goalId);
		List<String> boardIdDaraString = splitStringAttribute(boardId);
		
		
		// Runs before any numeric conversion. A non-numeric id therefore raises Y800 with the
		// parameter name instead of failing inside the conversion.
		validateGetInputParameters(nameData, accountIdDataString,accountGroupIdDataString,goalIdDataString,boardIdDaraString,cobrandId);
		
		// Starts true only when names were given. It is raised below if any id filter is present.
		Boolean isFilterProvided = nameData != null;
		Set<String> nameDataSet = nameData == null ? null :
			nameData.stream().collect(Collectors.toSet());

				
		Set<Long> accountIdDataSet = CollectionUtil.convertStringListToLongSet(accountIdDataString);
		Set<Long> accountGroupIdDataSet = CollectionUtil.convertStringListToLongSet(accountGroupIdDataString);
		Set<Long> goalIdDataSet = CollectionUtil.convertStringListToLongSet(goalIdDataString);
		Set<String> boardIdDataSet = convertStringListToStringSet(boardIdDaraString);
		
		if(accountIdDataSet != null 
				|| accountGroupIdDataSet != null
				|| goalIdDataSet != null
				|| boardIdDataSet != null) {
			isFilterProvided = true;
		}
		
		// Duplicates are found by comparing the raw list size with its set size. For example, name
		// "a,b,a" gives 3 against 2 and raises Y800 with "name".
		validateDuplicateGetInputParametersString(nameData,nameDataSet,"Y800","name");
		// Ids are compared after conversion to Long, so "5,05" collapses to one value and also
		// counts as a duplicate.
		validateDuplicateGetInputParametersLong(accountIdDataString,accountIdDataSet,"Y800","accountId");
		validateDuplicateGetInputParametersLong(accountGroupIdDataString,accountGroupIdDataSet,"Y800","accountGroupId");
		validateDuplicateGetInputParametersLong(goalIdDataString,goalIdDataSet,"Y800","goalId");
		validateDuplicateGetInputParametersString(boardIdDaraString,boardIdDataSet,"Y800","viewId");
		
		
		
		// The builder receives null for every parameter that was absent, and later filtering uses
		// null to mean "not filtered on this field".
		return !isFilterProvided ? null :
			new UserSubscriptionFilter.Builder()
			.setNameSet(nameDataSet)
			.setAccountIdSet(accountIdDataSet)
			.setAccountGroupIdSet(accountGroupIdDataSet)
			.setGoalIdSet(goalIdDataSet)
			.setBoardIdSet(boardIdDataSet)
			.build();
	}

	
	/**
	 * Builds the filter for a delete. Unlike the GET path, insightName is mandatory, entityName is
	 * accepted, and the filter is always returned. All errors use Y802, except unknown names and
	 * non-numeric ids, which use Y800.
	 */
	public UserSubscriptionFilter validateInputParameterAndBuildFilter(String name, String accountId, String accountGroupId,
			String goalId, String boardId, String entityName) {
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();
		Long cobrandId = user.getCobrandId();

		List<String> nameData = splitStringAttribute(name);
		List<String> accountIdDataString = splitStringAttribute(accountId);
		List<String> accountGroupIdDataString = splitStringAttribute(accountGroupId);
		List<String> goalIdDataString = splitStringAttribute(goalId);
		List<String> boardIdDaraString = splitStringAttribute(boardId);
		List<String> entityNameString = splitStringAttribute(entityName);

		// Also rejects an input of only commas, because splitting "," yields an empty list rather
		// than null.
		if(nameData == null || nameData.isEmpty()) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] {"Deleting configurations for all insights using a single API call is"});
		}
		
		validateDeleteInputParameters(nameData, accountIdDataString, accountGroupIdDataString, goalIdDataString, boardIdDaraString, entityNameString, cobrandId);
		
		
		Set<String> nameDataSet = nameData == null ? null :
			nameData.stream().collect(Collectors.toSet());

		Set<Long> accountIdDataSet = CollectionUtil.convertStringListToLongSet(accountIdDataString);
		Set<Long> accountGroupIdDataSet = CollectionUtil.convertStringListToLongSet(accountGroupIdDataString);
		Set<Long> goalIdDataSet = CollectionUtil.convertStringListToLongSet(goalIdDataString);
		Set<String> boardIdDataSet = convertStringListToStringSet(boardIdDaraString);
		Set<String> entityNameSet = convertStringListToStringSet(entityNameString);
		
		UserSubscriptionFilter filter  =  new UserSubscriptionFilter.Builder()
				.setNameSet(nameDataSet)
				.setAccountIdSet(accountIdDataSet)
				.setAccountGroupIdSet(accountGroupIdDataSet)
				.setGoalIdSet(goalIdDataSet)
				.setBoardIdSet(boardIdDataSet)
				.setEntityNames(entityNameSet)
				.build();
		
		// The keys must match those in validateDuplicateInput, which pairs each raw list with the
		// filter set stored under the same key.
		Map<String,Object> inputParamMap = new HashMap<String,Object>();
		inputParamMap.put("insightName",nameData);
		inputParamMap.put("entityName",entityNameString);
		inputParamMap.put("account",accountIdDataString);
		inputParamMap.put("accountGroup",accountGroupIdDataString);
		inputParamMap.put("goal",goalIdDataString);
		inputParamMap.put("view",boardIdDaraString);
		
		// Runs after the filter is built, because the de-duplicated sets are read back from the
		// filter.
		validateDuplicateInput(filter,inputParamMap);
		
		
		return filter;
	}
	
	/**
	 * The account, accountGroup and goal keys hold Long sets, and the other three hold String
	 * sets. The unchecked casts below depend on that split, so a new key must be placed in the
	 * matching branch.
	 */
	private void validateDuplicateInput(UserSubscriptionFilter filter,Map<String,Object> inputParamMap) {
		
		Map<String,Object> filteredInputMap = new HashMap<String,Object>();
		filteredInputMap.put("insightName", filter.getNameSet());
		filteredInputMap.put("entityName", filter.getEntityNames());
		filteredInputMap.put("account", filter.getAccountIdSet());
		filteredInputMap.put("accountGroup", filter.getAccountGroupIdSet());
		filteredInputMap.put("goal", filter.getGoalIdSet());
		filteredInputMap.put("view", filter.getBoardIdSet());
		
		
		for(Map.Entry<String, Object> filteredInput : filteredInputMap.entrySet() ) {
			
			if( !filteredInput.getKey().equals("insightName") && !filteredInput.getKey().equals("entityName") && !filteredInput.getKey().equals("view")) {
				validateDuplicateGetInputParametersLong((List<String>) inputParamMap.get(filteredInput.getKey()), (Set<Long>)filteredInput.getValue(), "Y802", "Duplicate values are");
			} else {
				validateDuplicateGetInputParametersString((List<String>) inputParamMap.get(filteredInput.getKey()), (Set<String>)filteredInput.getValue(), "Y802", "Duplicate values are");
			}
			
		}
		
		
	}

	/**
	 * Null or empty input gives null, never an empty set. Absence is therefore always signalled by
	 * null.
	 */
	private Set<String> convertStringListToStringSet(List<String> strList) {
		Set<String> set = null;
		if(!CollectionUtils.isEmpty(strList)) {
			set = new HashSet<String>(strList);
		}
		return set;
	}
	

	/**
	 * String.split drops trailing empty strings: "a,b," gives [a, b] while "a,,b" keeps an empty
	 * middle value. Arrays.asList returns a fixed-size list.
	 */
	private List<String> splitStringAttribute(String attr) {
		List<String> attrList = null;
		if(!StringUtil.isNullOrEmpty(attr)) {
			attrList = Arrays.asList(attr.split(","));
		}
		return attrList;
	}
	
	/**
	 * With strListData null the check is skipped entirely, which is the case for every absent
	 * parameter.
	 */
	private void validateDuplicateGetInputParametersLong(List<String> strListData,Set<Long> longSetData, String errCode, String message) {
		if(strListData != null && strListData.size() != longSetData.size()) {
			ExceptionFactory.createAndThrowException(errCode, new Object[] {message});
		}
	}
	
	private void validateDuplicateGetInputParametersString(List<String> strListData,Set<String> strSetData, String errCode, String message) {
		if(strListData != null && strListData.size() != strSetData.size()) {
			ExceptionFactory.createAndThrowException(errCode, new Object[] {message});
		}
	}
	
	
	/**
	 * Each name must be one of the cobrand's configured insight names. Account, account group and
	 * goal ids must parse as longs. View ids are left unchecked as strings.
	 */
	private void validateGetInputParameters(List<String> names, List<String> accountIds, List<String> accountGroupIds, List<String> goalIds, List<String> boardIds, Long cobrandId) {
		Set<String> allowedNames = InsightsConfigCache.getCobrandInsightNames(cobrandId);
		
		if(names != null) {
			for(String name : names) {
				if(!allowedNames.contains(name)) {
					ExceptionFactory.createAndThrowException("Y800", new Object[] {"name"});	
				}
			}
		}
		
		
		// Counts the entity filters present. For example, accountId=1 together with goalId=2 gives
		// 2, which raises Y805, so a GET may filter on at most one entity type.
		int attributesCount = 0;
		if(accountIds != null) {
			checkValidLong(accountIds,"Y800","accountId");
			attributesCount ++;
		}
		if(accountGroupIds != null) {
			checkValidLong(accountGroupIds,"Y800","accountGroupId");
			attributesCount ++;
		}
		if(goalIds != null) {
			checkValidLong(goalIds,"Y800","goalId");
			attributesCount ++;
		}
		if(boardIds != null) {
			attributesCount ++;
		}
		
		if(attributesCount > 1) {
			ExceptionFactory.createAndThrowException("Y805", new Object[] {"entities","" });
		}
		
		
	}
	

	
	/**
	 * Unknown names raise Y800 with the offending name included, for example "insightName foo".
	 */
	private void validateDeleteInputParameters(List<String> names, List<String> accountIds, List<String> accountGroupIds, List<String> goalIds, List<String> boardIds,List<String> entityNames, Long cobrandId) {
		Set<String> allowedNames = InsightsConfigCache.getCobrandInsightNames(cobrandId);
		
		if(names != null) {
			for(String name : names) {
				if(!allowedNames.contains(name)) {
					ExceptionFactory.createAndThrowException("Y800", new Object[] {"insightName "+name});	
				}
			}
		}
		
		if(accountIds != null) {
			checkValidLong(accountIds,"Y800","accountId");
		}
		if(accountGroupIds != null) {
			checkValidLong(accountGroupIds,"Y800","accountGroupId");
		}
		if(goalIds != null) {
			checkValidLong(goalIds,"Y800","goalId");
		}
		
		// entityName cannot be combined with any id-based filter.
		if(entityNames != null && (accountIds != null || accountGroupIds != null || goalIds != null || boardIds != null)) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] {"Combining entity and other filters is"});
		}
		
		// names is non-null here because the caller rejects a missing name first. Two or more
		// names allow no other filter, while a single name may be combined with one.
		if(names.size() > 1 && (accountIds != null || accountGroupIds != null || goalIds != null || boardIds != null || entityNames != null)) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Combining mulitiple values for insightName and other filters is"});
		}
		
		
	}
	
	/**
	 * Any parse failure, such as "abc", "" from "1,,2" or a value beyond the long range, raises
	 * the given error code with the message.
	 */
	private void checkValidLong(List<String> strs, String errCode, String message) {
		for(String str : strs) {
			try {
				Long.parseLong(str);
			}catch(Exception e) {
				ExceptionFactory.createAndThrowException(errCode, new Object[] {message});
			}
		}
	}
	
	/**
	 * Returns the input unchanged when there is no name filter or nothing to filter. Kept
	 * subscriptions have their ruleExpression cleared in place, and the result is null rather than
	 * an empty list when nothing matches.
	 */
	public List<UserSubscription> filterSubscriptionsOnInsights(List<UserSubscription> userSubscriptionsList, UserSubscriptionFilter filter){

		if(filter==null || filter.getNameSet()==null || userSubscriptionsList== null || userSubscriptionsList.isEmpty())
			return userSubscriptionsList;

		List<UserSubscription> userSubscriptions = new ArrayList<>();

		for(UserSubscription userSubscription :  userSubscriptionsList){

			if(filter.getNameSet().contains(userSubscription.getName())) {
				userSubscription.setRuleExpression(null);
				userSubscriptions.add(userSubscription);
			}	

		}

		return !userSubscriptions.isEmpty() ? userSubscriptions : null;


	}

	/**
	 * Only one id type is applied per call, chosen in the order account, accountGroup, goal,
	 * board. Subscriptions without entity parameters pass through unchanged. Matching
	 * subscriptions have that level's list replaced in place by the matching entries, and the
	 * result is null when none remain.
	 */
	public List<UserSubscription> filterSubscriptionsOnIds(List<UserSubscription> userSubscriptionsList, UserSubscriptionFilter filter){

		if(userSubscriptionsList== null || userSubscriptionsList.isEmpty() || filter==null 
				|| (filter.getAccountIdSet() == null && filter.getAccountGroupIdSet()== null 
				&& filter.getGoalIdSet() == null  && filter.getBoardIdSet() == null))
			return userSubscriptionsList;


		List<UserSubscription> userSubscriptions = new ArrayList<>();

		for(UserSubscription userSubscription :  userSubscriptionsList){

			if(userSubscription != null && userSubscription.getEntityParameter() != null) {
				if( filter.getAccountIdSet() != null) {
					userSubscription = filterAccountId(userSubscription, filter);

				}else if(filter.getAccountGroupIdSet() != null) {

					userSubscription = filterAccountGroupId(userSubscription, filter);

				}else if(filter.getGoalIdSet() != null) {
					userSubscription = filterGoalId(userSubscription, filter);

				}else if(filter.getBoardIdSet() != null) {
					userSubscription = filterBoardId(userSubscription, filter);
				}

			}

			// A null here means the entity filter removed every entry, so the subscription is left
			// out.
			if(userSubscription != null) {
				userSubscriptions.add(userSubscription);
			}	
		}

		return !userSubscriptions.isEmpty() ? userSubscriptions : null;


	}

	/**
	 * View ids are compared as strings. Entries with a null id never match.
	 */
	private UserSubscription filterBoardId(UserSubscription userSubscription, UserSubscriptionFilter filter) {

		List<EntityDetails> boardIds = userSubscription.getEntityParameter().getView();

		if(boardIds != null && !boardIds.isEmpty()) {

			List<EntityDetails> boardIdsFiltered = new ArrayList<EntityDetails>();

			for(EntityDetails entityDetails : boardIds){
				String id = entityDetails.getId();
				if(id != null && filter.getBoardIdSet().contains(id)) {
					boardIdsFiltered.add(entityDetails);
				}
			}

			userSubscription.getEntityParameter().setView(boardIdsFiltered);
			if(boardIdsFiltered.isEmpty()) {
				userSubscription = null;
			}
		

		} else {
			userSubscription = null;
		}
		
		return userSubscription;
	}

	/**
	 * Stored goal ids are parsed as longs, so stored "007" matches filter value 7. A non-numeric
	 * stored id throws NumberFormatException.
	 */
	private UserSubscription filterGoalId(UserSubscription userSubscription, UserSubscriptionFilter filter) {

		List<EntityDetails> goalIds = userSubscription.getEntityParameter().getGoal();
		if(goalIds != null && !goalIds.isEmpty()) {
			List<EntityDetails> goalIdsFiltered = new ArrayList<EntityDetails>();

			for(EntityDetails entityDetails : goalIds){

				if(entityDetails.getId() != null) {
					Long id = Long.parseLong(entityDetails.getId());
					if(filter.getGoalIdSet().contains(id)) {
						goalIdsFiltered.add(entityDetails);
					}
				}
			}

			userSubscription.getEntityParameter().setGoal(goalIdsFiltered);
			if(goalIdsFiltered.isEmpty()) {
				userSubscription = null;
			}
		

		} else {
			userSubscription = null;
		}

		return userSubscription;

	}

	/**
	 * Same rule as the goal filter, applied to account groups: numeric comparison, null ids
	 * skipped, and null returned when nothing matches.
	 */
	private UserSubscription filterAccountGroupId(UserSubscription userSubscription, UserSubscriptionFilter filter) {

		List<EntityDetails> accountGroupIds = userSubscription.getEntityParameter().getAccountGroup();
		if(accountGroupIds != null && !accountGroupIds.isEmpty()) {
			List<EntityDetails> accountGroupIdsFiltered = new ArrayList<EntityDetails>();

			for(EntityDetails entityDetails : accountGroupIds){

				if(entityDetails.getId() != null) {
					Long id = Long.parseLong(entityDetails.getId());
					if(filter.getAccountGroupIdSet().contains(id)) {
						accountGroupIdsFiltered.add(entityDetails);
					}
				}
			}

			userSubscription.getEntityParameter().setAccountGroup(accountGroupIdsFiltered);
			if(accountGroupIdsFiltered.isEmpty()) {
				userSubscription = null;
			}
		

		} else {
			userSubscription = null;
		}

		return userSubscription;

	}

	/**
	 * Same rule applied to accounts: stored ids are parsed to Long and compared with the filter's
	 * account ids.
	 */
	private UserSubscription filterAccountId(UserSubscription userSubscription, UserSubscriptionFilter filter) {

		List<EntityDetails> accountIds = userSubscription.getEntityParameter().getAccount();

		if(accountIds != null && !accountIds.isEmpty()) {
			List<EntityDetails> accountIdsFiltered = new ArrayList<EntityDetails>();

			for(EntityDetails entityDetails : accountIds){

				if(entityDetails.getId() != null) {
					Long id = Long.parseLong(entityDetails.getId());
					if(filter.getAccountIdSet().contains(id)) {
						accountIdsFiltered.add(entityDetails);
					}
				}
			}

			userSubscription.getEntityParameter().setAccount(accountIdsFiltered);
			if(accountIdsFiltered.isEmpty()) {
				userSubscription = null;
			}
		

		} else {
			userSubscription = null;
		}

		return userSubscription;

	}

	/**
	 * Drops null request entries and those with a null or empty name before any processing.
	 */
	private List<UserSubscription> getRequestUserSubscriptions(UserSubscriptions userSubscriptions) {
		return userSubscriptions.getUserSubscription().stream()
                .filter(userSubscription -> userSubscription!=null && userSubscription.getName() != null && !userSubscription.getName().isEmpty())
                .collect(Collectors.toList());
	}

	/**
	 * Returns the distinct insight names in the request. Repeated names collapse into one.
	 */
	public Set<String> getRequestInsightNames(UserSubscriptions userSubscriptions) {
		List<UserSubscription> userRequestToUpdateList = getRequestUserSubscriptions(userSubscriptions);
		return userRequestToUpdateList.stream().map(Subscription::getName).collect(Collectors.toSet());
	}
	
	/**
	 * Keeps only cobrand subscriptions with at least one entity level list set, whether account,
	 * view, goal or account group.
	 */
	public List<CobrandSubscription> getAllCobrandSubscriptions(Long cobrandId) {
		List<CobrandSubscription> cobrandSubscriptionList = cobrandSubscriptionRepository.findByCobrandId(cobrandId);
		List<CobrandSubscription> subscribedCobrandSubscriptionList = new LinkedList<>();
		for(CobrandSubscription cobrandSubscription:cobrandSubscriptionList){
			if(cobrandSubscription.getEntityParameter().getAccount() != null || cobrandSubscription.getEntityParameter().getView() != null ||
			  cobrandSubscription.getEntityParameter().getGoal() != null || cobrandSubscription.getEntityParameter().getAccountGroup() != null)
			subscribedCobrandSubscriptionList.add(cobrandSubscription);
		}
		return subscribedCobrandSubscriptionList;
	}
	
	
	
	public List<UserSubscription> getAllUserSubscriptions(Long memId, Long cobrandId) {
		return userSubscriptionRepository.findByCobrandIdAndMemId(cobrandId, memId);
	}
	
	/**
	 * Keyed by insight name, so two subscriptions with the same name make toMap throw
	 * IllegalStateException.
	 */
	public Map<String, UserSubscription> getOriginalUserSubscriptionMap(Long memId, Long cobrandId, List<UserSubscription> originalSubscriptions) {
		return originalSubscriptions.stream().collect(Collectors.toMap(userSubscriptionObj->userSubscriptionObj.getName(), userSubscriptionObj->userSubscriptionObj));
	}
	
	
	/**
	 * Linear scan that returns the first stored subscription with the same name. It returns null
	 * when the list is null or has no match.
	 */
	public UserSubscription getDbUserSubscription(UserSubscription requestUserSubscription, List<UserSubscription> dbUserSubscriptionList) {
		if(dbUserSubscriptionList != null) {
			for(UserSubscription dbUserSubscriptionObj : dbUserSubscriptionList) {
				if(dbUserSubscriptionObj.getName().equals(requestUserSubscription.getName()))
					return dbUserSubscriptionObj;
			}	
		}
		return null;
	}
	
	/**
	 * Two null ids count as equal. When nothing matches, the loop runs to the end and the result
	 * equals the list size, for example 3 for a list of three.
	 */
	public int getIndexOfEntityDetailsFromEntityParameter(List<EntityDetails> entityDetails, EntityDetails targetEntityDetails) {
		
		
		int entityIndex = 0;
		for(EntityDetails entity : entityDetails) {
			if( (targetEntityDetails.getId() == null && entity.getId() == null)  || (targetEntityDetails.getId() != null && targetEntityDetails.getId().equals(entity.getId())))
				break;
		
			entityIndex ++;
		}
		
		return entityIndex;
		
		
	}
	
	
	/**
	 * Returns the index of the first entry whose id is a key of userEntityMap, or the list size
	 * when none is.
	 */
	public int getUpdatedEntityParameterTypeIndex(List<EntityDetails> entityDetails, Map<Long,EntityDetails> userEntityMap) {
		
		
		int entityIndex = 0;
		for(EntityDetails entity : entityDetails) {
			if(userEntityMap.containsKey(entity.getId()))
				break;
		
			entityIndex ++;
		}
		
		return entityIndex;
		
		
	}
	
	/**
	 * Loads every subscription of the current cobrand on each call and picks the one with the
	 * given name, returning null when there is none.
	 */
	public CobrandSubscription getCobrandSubscriptionForUserSubscription(UserSubscription userSubscription) {
		List<CobrandSubscription> cobrandSubscriptions = cobrandSubscriptionRepository.findByCobrandId(ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser().getCobrandId());
		Map<String, CobrandSubscription> cobrandSubscriptionsMap = cobrandSubscriptions.stream().collect(Collectors.toMap(cobrandSubscriptionObj->cobrandSubscriptionObj.getName(), cobrandSubscriptionObj->cobrandSubscriptionObj));
		return cobrandSubscriptionsMap.get(userSubscription.getName());
	}
	
	/**
	 * The stored subscription must exist under the request's name, which
	 * processPatchUserSubscriptions ensures by saving new ones before calling this. new ObjectId
	 * throws IllegalArgumentException for an id that is not a valid ObjectId hex string.
	 */
	Query buildQueryParams(UserSubscription reqUserSubscriptionObj, List<UserSubscription> dbUserSubscriptionList) {
		User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser();
		
		Map<String, UserSubscription> nameToDbUserSubscriptionMap = dbUserSubscriptionList.stream().collect(Collectors.toMap(userSubscriptionObj->userSubscriptionObj.getName(), userSubscriptionObj->userSubscriptionObj));
		UserSubscription updateDbUserSubscriptionObj = nameToDbUserSubscriptionMap.get(reqUserSubscriptionObj.getName());
		
		Query query = new Query();
		query.addCriteria(Criteria.where("memId").is(user.getId()));
		query.addCriteria(Criteria.where("cobrandId").is(user.getCobrandId()));
		query.addCriteria(Criteria.where("_id").is(new ObjectId(updateDbUserSubscriptionObj.getId())));
		
		return query;
	}
	
	/**
	 * Walks the stored subscription's applicable entities. Each must be a LevelType constant name,
	 * otherwise valueOf throws IllegalArgumentException. Every matching level adds its own $set
	 * key to the same Update, which grows across the loop.
	 */
	Update buildUpdateParams(UserSubscription reqUserSubscriptionObj, CobrandSubscription dbCobrandSubscriptionObj, Subscription dbUserSubscriptionObj) {
		
		Update updateFields = new Update();
		
		String levelType = null;
		for( String applicableEntity : dbUserSubscriptionObj.getApplicableEntity()) {
			
			if(LevelType.valueOf(applicableEntity).equals(LevelType.ACCOUNT)) {
				levelType = "account";
				updateFields = processApplicableEntity( levelType,  reqUserSubscriptionObj,  dbUserSubscriptionObj,  dbCobrandSubscriptionObj,  updateFields);
			}if(LevelType.valueOf(applicableEntity).equals(LevelType.VIEW)) {
				levelType = "view";
				updateFields = processApplicableEntity( levelType,  reqUserSubscriptionObj,  dbUserSubscriptionObj,  dbCobrandSubscriptionObj,  updateFields);
			}if(LevelType.valueOf(applicableEntity).equals(LevelType.ACCOUNT_GROUP)) {
				levelType = "accountGroup";
				updateFields = processApplicableEntity( levelType,  reqUserSubscriptionObj,  dbUserSubscriptionObj,  dbCobrandSubscriptionObj,  updateFields);
			}if(LevelType.valueOf(applicableEntity).equals(LevelType.GOAL)) {
				levelType = "goal";
				updateFields = processApplicableEntity( levelType,  reqUserSubscriptionObj,  dbUserSubscriptionObj,  dbCobrandSubscriptionObj,  updateFields);
			}
			
		}
		return updateFields;
	}
	
	
	/**
	 * Merges one level. First the stored entries missing from the request are appended to the
	 * request list. Then each entry is rebuilt along one of three paths: the stored level is only
	 * the default, the id already exists, or the entry is new. Each path writes the whole level
	 * list into the Update.
	 */
	Update processApplicableEntity(String levelType, UserSubscription reqUserSubscriptionObj, Subscription dbUserSubscriptionObj, CobrandSubscription dbCobrandSubscriptionObj, Update update) {
		List<EntityDetails> reqUserSubEntityDetailsList = getUserEntityParameter(reqUserSubscriptionObj, levelType);
		List<EntityDetails> dbUserSubEntityDetailsList = getUserEntityParameter(dbUserSubscriptionObj, levelType);
		Map<String, EntityDetails> entityIdToDbUserEntityDetailsMap = getEntityDetailsMap(dbUserSubEntityDetailsList);
		if(reqUserSubEntityDetailsList != null) {	
			// A level whose stored entries carry ids cannot be patched with an id-less entry. For
			// example, stored [{id "11"}] with request [{id null}] raises Y812 with "id" and the
			// level name.
			if(dbUserSubEntityDetailsList != null && !dbUserSubEntityDetailsList.isEmpty() && dbUserSubEntityDetailsList.get(0).getId()!=null && reqUserSubEntityDetailsList.get(0).getId()==null){
				ExceptionFactory.createAndThrowException("Y812", new Object[] {"id", levelType});
			}
			// A request entry matches a stored entry that is not deleted and has the same id, or
			// when both ids are null. Deleted stored entries never match, so they are always
			// offered for carry-over.
			for(EntityDetails dbUserEntityDetailsObj : dbUserSubEntityDetailsList) {
			    boolean isEntityAlreadyInRequest = false;
				for(EntityDetails reqUserSubEntityDetailsObj : reqUserSubEntityDetailsList) {
					if((dbUserEntityDetailsObj.getId() == null && !dbUserEntityDetailsObj.getIsDeleted() && reqUserSubEntityDetailsObj.getId() == null ) || 
				    (dbUserEntityDetailsObj.getId() != null && !dbUserEntityDetailsObj.getIsDeleted() && reqUserSubEntityDetailsObj.getId() != null  && dbUserEntityDetailsObj.getId().equals(reqUserSubEntityDetailsObj.getId())))
						isEntityAlreadyInRequest = true;
				}
				if(!isEntityAlreadyInRequest) {
					updateFinalEntityListWithExistingDBEntityDetails(dbUserEntityDetailsObj, reqUserSubscriptionObj, levelType);
				}
			}	
				
			// Iterates a snapshot taken after the carry-over, so carried-over stored entries are
			// rebuilt too. For example, stored live "11" absent from a request for "12" is
			// appended and then rebuilt from itself on the existing-id path.
			List<EntityDetails> reqEntityDetailsList = new ArrayList<EntityDetails>(reqUserSubEntityDetailsList);
			// Shared across the loop, so each request entry on the specific-id path adds to the
			// same list, and that list replaces the level.
			List<EntityDetails> updatedEntityDetailsList = new ArrayList<EntityDetails>();
			for(EntityDetails reqEntityDetailsObj: reqEntityDetailsList) {
				// The stored level holds only the live (not deleted) id-less default entry and the
				// request names a specific id. The map entry is re-keyed from null to that id. The level
				// is then rebuilt from the cobrand defaults, one accumulated entry per such request entry.
				if(dbUserSubEntityDetailsList.size() == 1 && dbUserSubEntityDetailsList.get(0).getId()==null && !dbUserSubEntityDetailsList.get(0).getIsDeleted() && reqEntityDetailsObj.getId()!=null ){
					entityIdToDbUserEntityDetailsMap.put(reqEntityDetailsObj.getId(), entityIdToDbUserEntityDetailsMap.get(dbUserSubEntityDetailsList.get(0).getId()));
		            entityIdToDbUserEntityDetailsMap.remove((dbUserSubEntityDetailsList).get(0).getId());
			        update =  updateOperationForSpecificId(reqEntityDetailsObj,updatedEntityDetailsList,entityIdToDbUserEntityDetailsMap,dbCobrandSubscriptionObj,reqUserSubscriptionObj,levelType,update);	  
				
				}else if(!dbUserSubEntityDetailsList.isEmpty() && entityIdToDbUserEntityDetailsMap.get(reqEntityDetailsObj.getId())!=null  && (!entityIdToDbUserEntityDetailsMap.get(reqEntityDetailsObj.getId()).getIsDeleted() || reqEntityDetailsObj.getIsDeleted())) {
                	 // A request that deletes an entry already stored adds no $set of its own. The
                	 // entry stays in the request list exactly as sent.
                	 if(!reqEntityDetailsObj.getIsDeleted()) {
     		           update = udpateForExistingEntityDetails(reqEntityDetailsObj,reqUserSubEntityDetailsList,entityIdToDbUserEntityDetailsMap,dbCobrandSubscriptionObj,reqUserSubscriptionObj,levelType,update);  
                    }
				}else { 	
				   // Reached when there is no stored entry with this id, or when the stored one is
				   // deleted and the request does not delete it. Defaults then come from the
				   // cobrand rather than from the stored entry.
				   update = updateOperationForNewEntity(reqEntityDetailsObj,reqUserSubEntityDetailsList,dbCobrandSubscriptionObj,reqUserSubscriptionObj,levelType,update);  
				}		
		   }
		}
		return update;
	}
	
	/**
	 * Builds the entry from request values over the cobrand's first default. It replaces the first
	 * request entry with the same id and sets the whole level list. The index search runs through
	 * the self reference.
	 */
	Update updateOperationForNewEntity(EntityDetails reqEntityDetailsObj,List<EntityDetails> reqEntityDetailsList,CobrandSubscription dbCobrandSubscriptionObj,UserSubscription reqUserSubscriptionObj,String levelType,Update update){

		EntityDetails newEntityDetailsObj = prepareEntityDetails(reqEntityDetailsObj, dbCobrandSubscriptionObj, reqUserSubscriptionObj, levelType);
		
		switch(levelType) {
	        case "account" : reqUserSubscriptionObj.getEntityParameter().getAccount().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, newEntityDetailsObj), newEntityDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getAccount());
            break;
	        case "goal" : reqUserSubscriptionObj.getEntityParameter().getGoal().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, newEntityDetailsObj), newEntityDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getGoal());
	        break;
	        case "accountGroup" :reqUserSubscriptionObj.getEntityParameter().getAccountGroup().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, newEntityDetailsObj), newEntityDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getAccountGroup());
	        break;
	        case "view" : reqUserSubscriptionObj.getEntityParameter().getView().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, newEntityDetailsObj), newEntityDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getView());
	        break;
		}
		
		return update;	
	}
	
    /**
     * Builds the replacement from the stored user entry under the same id. It is written back at
     * the position of the first request entry with that id, and the level's full list goes into
     * the $set.
     */
    Update udpateForExistingEntityDetails(EntityDetails reqEntityDetailsObj, List<EntityDetails> reqEntityDetailsList,Map<String, EntityDetails> entityIdToDbUserEntityDetailsMap, CobrandSubscription dbCobrandSubscriptionObj,UserSubscription reqUserSubscriptionObj, String levelType, Update update) {
	    EntityDetails dbUserEntityDetailsObj = entityIdToDbUserEntityDetailsMap.get(reqEntityDetailsObj.getId());
	    EntityDetails updatedExistingDetailsObj = updateExistingEntityDetails(reqEntityDetailsObj, dbUserEntityDetailsObj, reqUserSubscriptionObj, dbCobrandSubscriptionObj, levelType);
		switch(levelType) {
	        case "account" : reqUserSubscriptionObj.getEntityParameter().getAccount().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, updatedExistingDetailsObj), updatedExistingDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getAccount());
            break;
	        case "goal" : reqUserSubscriptionObj.getEntityParameter().getGoal().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, updatedExistingDetailsObj), updatedExistingDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getGoal());
	        break;
	        case "view" : reqUserSubscriptionObj.getEntityParameter().getView().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, updatedExistingDetailsObj), updatedExistingDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getView());
	        break;
	        case "accountGroup" :reqUserSubscriptionObj.getEntityParameter().getAccountGroup().set(userSubscriptionHelper.getIndexOfEntityDetailsFromEntityParameter(reqEntityDetailsList, updatedExistingDetailsObj), updatedExistingDetailsObj);
	        update.set("entityParameter."+levelType,  reqUserSubscriptionObj.getEntityParameter().getAccountGroup());
	        break;
		}  
		return update;
	}
	
	
	/**
	 * Nothing is carried over when the request has no list, or an empty one, for this level.
	 */
	void updateFinalEntityListWithExistingDBEntityDetails(EntityDetails entityDetailNotInReqButInDb, UserSubscription reqUserSubscriptionObj, String levelType) {
		List<EntityDetails> requestEntityDetailsList = null;
		switch(levelType) {
	        case "account" : requestEntityDetailsList = reqUserSubscriptionObj.getEntityParameter().getAccount();
            break;
	        case "goal" : requestEntityDetailsList = reqUserSubscriptionObj.getEntityParameter().getGoal();
	        break;
	        case "accountGroup" :requestEntityDetailsList = reqUserSubscriptionObj.getEntityParameter().getAccountGroup();
	        break;
	        case "view" : requestEntityDetailsList = reqUserSubscriptionObj.getEntityParameter().getView();
	        break;
		}  
		if( CollectionUtils.isEmpty(requestEntityDetailsList) ) {
			return;
		}
		// For example, with stored [{id null, live}, {id "9", live}] and request [{id "7"}], "9"
		// is appended and the null-id default is not.
		boolean isNullEntityIdPresentInRequest = requestEntityDetailsList.stream().anyMatch(entityDetails -> entityDetails.getId() == null);
		// Carry over DB entity details missing from the request, except an active null-id entry when the request has no null-id entry.
		if( (entityDetailNotInReqButInDb.getId() != null || entityDetailNotInReqButInDb.getIsDeleted()) || isNullEntityIdPresentInRequest ) {
			requestEntityDetailsList.add(entityDetailNotInReqButInDb);
		}
	}
	
	
   /**
    * Used when the stored level is only the live id-less default. The fallback for fields the
    * request omits is the cobrand's first entry, not the stored user entry.
    */
   Update updateOperationForSpecificId(EntityDetails reqEntityDetailObj,List<EntityDetails> updatedEntityDetailsList,Map<String,EntityDetails> userEntityMap,CobrandSubscription dbCobrandSubscriptionObj,UserSubscription reqUserSubscriptionObj,String levelType,Update update) {
		EntityDetails dbCobrandEntityDetailsObj  = getCobrandEntityParameter(dbCobrandSubscriptionObj, levelType).get(0);
	    EntityDetails updatedEntityDetailsObj = updateExistingEntityDetails(reqEntityDetailObj, dbCobrandEntityDetailsObj,  reqUserSubscriptionObj,  dbCobrandSubscriptionObj, levelType);
	    updatedEntityDetailsList.add(updatedEntityDetailsObj);
	    switch(levelType) {
		    case "account" : reqUserSubscriptionObj.getEntityParameter().setAccount(updatedEntityDetailsList);
		        break;
		    case "goal" : reqUserSubscriptionObj.getEntityParameter().setGoal(updatedEntityDetailsList);
		        break;
		    case "view" : reqUserSubscriptionObj.getEntityParameter().setView(updatedEntityDetailsList);
		        break;
		    case "accountGroup" : reqUserSubscriptionObj.getEntityParameter().setAccountGroup(updatedEntityDetailsList);
	        break;
		}
	    // Sets the accumulator list itself, so the final $set for this level holds one rebuilt
	    // entry for each request entry that took this path.
	    update.set("entityParameter."+levelType,  updatedEntityDetailsList);
		return update;
	  
	}
	
	
	/**
	 * A null id is stored under the null key. With repeated ids, a live entry wins over a deleted one.
	 */
	Map<String, EntityDetails> getEntityDetailsMap(List<EntityDetails> dbUserEntityDetailsList) {
		Map<String, EntityDetails> idToEntityDetailsObjMap = new HashMap<>();
		if(dbUserEntityDetailsList != null) {
			for(EntityDetails dbUserEntityDetailsObj : dbUserEntityDetailsList) {
				// When two live entries share an id, the first one stays mapped. When two deleted
				// entries share an id, the later one replaces the earlier.
				EntityDetails mappedEntityDetailsObj = idToEntityDetailsObjMap.get(dbUserEntityDetailsObj.getId());
				if(mappedEntityDetailsObj == null || mappedEntityDetailsObj.getIsDeleted())
					idToEntityDetailsObjMap.put(dbUserEntityDetailsObj.getId(), dbUserEntityDetailsObj);
			}	
		}
		return idToEntityDetailsObjMap;
	}
	
	
	
	/**
	 * Only the cobrand's first entry serves as the default: request values win and it fills the
	 * gaps. isDeleted is copied from the request.
	 */
	private EntityDetails prepareEntityDetails(EntityDetails reqEntityDetailsObj, CobrandSubscription dbCobrandSubscriptionObj,UserSubscription reqUserSubscriptionObj,String entityParameterType) {
		List<EntityDetails> cobrandEntityParameter = getCobrandEntityParameter(dbCobrandSubscriptionObj, entityParameterType);
		EntityDetails newEntityDetails = new EntityDetails();
		newEntityDetails.setId(reqEntityDetailsObj.getId());
		newEntityDetails.setIsSubscribed(reqEntityDetailsObj.isIsSubscribed() != null ? reqEntityDetailsObj.isIsSubscribed() : cobrandEntityParameter.get(0).isIsSubscribed());
		// The insight type always comes from the cobrand's default, never from the request.
		newEntityDetails.setInsightType(cobrandEntityParameter.get(0).getInsightType());
		if(reqEntityDetailsObj.getDuration() != null)
			newEntityDetails.setDuration(reqEntityDetailsObj.getDuration());
		else {
			newEntityDetails.setDuration(cobrandEntityParameter.get(0).getDuration());
		}
		newEntityDetails.setIsDeleted(reqEntityDetailsObj.getIsDeleted());
		if(reqEntityDetailsObj.getFrequency() != null)
			newEntityDetails.setFrequency(reqEntityDetailsObj.getFrequency());
		else {
			newEntityDetails.setFrequency(cobrandEntityParameter.get(0).getFrequency());
		}
		if(reqEntityDetailsObj.getThreshold() != null) {
			// Request thresholds are merged with the cobrand default's thresholds by
			// SubscriptionPatchUtil. Without request thresholds, the cobrand's threshold list is
			// used as is.
			newEntityDetails.setThreshold(SubscriptionPatchUtil.mergeThreshold(reqEntityDetailsObj, cobrandEntityParameter.get(0)));
		}else
			newEntityDetails.setThreshold(cobrandEntityParameter.get(0).getThreshold());
		
		return newEntityDetails;
	}
	
	
	/**
	 * Returns the cobrand's list for the level itself, not a copy. An unrecognised level gives an
	 * empty list. Callers that read get(0) need the cobrand to have at least one entry for that
	 * level.
	 */
	private List<EntityDetails> getCobrandEntityParameter(CobrandSubscription dbCobrandSubscriptionObj, String entityParameterType){
		List<EntityDetails> dbCobEntityDetailsList = new LinkedList<>();
			switch(entityParameterType) {
		         case "account" : dbCobEntityDetailsList = dbCobrandSubscriptionObj.getEntityParameter().getAccount();
		             break;
		         case "view" : dbCobEntityDetailsList = dbCobrandSubscriptionObj.getEntityParameter().getView();
		             break;
		         case "accountGroup" : dbCobEntityDetailsList = dbCobrandSubscriptionObj.getEntityParameter().getAccountGroup();
		             break;
		         case "goal" :dbCobEntityDetailsList = dbCobrandSubscriptionObj.getEntityParameter().getGoal();
		             break;
			}
		return dbCobEntityDetailsList;
	}

	/**
	 * Same lookup on a user or request subscription. It returns the subscription's own list, which
	 * callers then modify in place.
	 */
	private List<EntityDetails> getUserEntityParameter(Subscription subscription, String entityParameterType) {
		List<EntityDetails> entityParameters = new LinkedList<>();
		switch(entityParameterType) {
	         case "account" : entityParameters = subscription.getEntityParameter().getAccount();
	             break;
	         case "view" : entityParameters = subscription.getEntityParameter().getView();
	             break;
	         case "accountGroup" : entityParameters = subscription.getEntityParameter().getAccountGroup();
	             break;
	         case "goal" :entityParameters = subscription.getEntityParameter().getGoal();
	             break;
		}
		return entityParameters;
	}
	

	/**
	 * Identity comes from the context user, while title, keys, rule expression, container and
	 * applicable entities come from the cobrand. Only entity parameters come from the request, and
	 * they are left unset when the request sends none.
	 */
	private UserSubscription buildNewUserSubscription(UserSubscription reqUserSubscriptionObj, CobrandSubscription dbCobrandSubscriptionObj) {
		User user = ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser();

		UserSubscription newUserSubscriptionObj = new UserSubscription();
		newUserSubscriptionObj.setMemId(user.getId());
		newUserSubscriptionObj.setCobrandId(user.getCobrandId());		
        newUserSubscriptionObj.setTriggerType(dbCobrandSubscriptionObj.getTriggerType());
        newUserSubscriptionObj.setTitle(dbCobrandSubscriptionObj.getTitle());
        // Taken from the cobrand, which equals the request name because the cobrand subscription
        // was looked up by that name.
        newUserSubscriptionObj.setName(dbCobrandSubscriptionObj.getName());
        newUserSubscriptionObj.setKeys(dbCobrandSubscriptionObj.getKeys());
        newUserSubscriptionObj.setDescription(dbCobrandSubscriptionObj.getDescription());
        newUserSubscriptionObj.setRuleExpression(dbCobrandSubscriptionObj.getRuleExpression());
        newUserSubscriptionObj.setContainer(dbCobrandSubscriptionObj.getContainer());
        newUserSubscriptionObj.setApplicableEntity(dbCobrandSubscriptionObj.getApplicableEntity());
        
        if(reqUserSubscriptionObj.getEntityParameter() != null) {
        	EntityParameter entityParameter = buildNewEntityParameter(reqUserSubscriptionObj, dbCobrandSubscriptionObj);
        	newUserSubscriptionObj.setEntityParameter(entityParameter);
        }		
		
        return newUserSubscriptionObj;
	}
	
	
	/**
	 * Builds a list only for the levels the cobrand marks applicable. Any level the request sends
	 * outside those is dropped.
	 */
	private EntityParameter buildNewEntityParameter(UserSubscription reqUserSubscriptionObj, CobrandSubscription dbCobrandSubscriptionObj) {
		EntityParameter newEntityParameterObj = new EntityParameter();
		
		for(String applicableEntity : dbCobrandSubscriptionObj.getApplicableEntity()) {
			if(LevelType.valueOf(applicableEntity).equals(LevelType.ACCOUNT)) {
				List<EntityDetails> mergedEntityDetails = mergeCobrandAndUserEntityDetails(reqUserSubscriptionObj, dbCobrandSubscriptionObj, "account");
				newEntityParameterObj.setAccount(mergedEntityDetails);
			}
			
			if(LevelType.valueOf(applicableEntity).equals(LevelType.VIEW)) {
				List<EntityDetails> mergedEntityDetails = mergeCobrandAndUserEntityDetails(reqUserSubscriptionObj, dbCobrandSubscriptionObj, "view");
				newEntityParameterObj.setView(mergedEntityDetails);
			}
			
			if(LevelType.valueOf(applicableEntity).equals(LevelType.ACCOUNT_GROUP)) {
				List<EntityDetails> mergedEntityDetails = mergeCobrandAndUserEntityDetails(reqUserSubscriptionObj, dbCobrandSubscriptionObj, "accountGroup");
				newEntityParameterObj.setAccountGroup(mergedEntityDetails);
			}
			
			if(LevelType.valueOf(applicableEntity).equals(LevelType.GOAL)) {
				List<EntityDetails> mergedEntityDetails = mergeCobrandAndUserEntityDetails(reqUserSubscriptionObj, dbCobrandSubscriptionObj, "goal");
				newEntityParameterObj.setGoal(mergedEntityDetails);
			}
		}
	
		return newEntityParameterObj;
	}
	
	/**
	 * Each request entry is merged with the cobrand's first entry. When the request has no list
	 * for the level, the cobrand's own list object is reused rather than copied.
	 */
	private List<EntityDetails> mergeCobrandAndUserEntityDetails(UserSubscription reqUserSubscriptionObj,CobrandSubscription dbCobrandSubscriptionObj, String entityType) {
		List<EntityDetails> reqEntityDetailsList = getUserEntityParameter(reqUserSubscriptionObj, entityType);
		List<EntityDetails>	dbCobEntityDetailsList = getCobrandEntityParameter(dbCobrandSubscriptionObj, entityType);
		List<EntityDetails> mergedEntityDetails = new LinkedList<>();
		if(reqEntityDetailsList !=null) {
			for(EntityDetails reqEntityDetailObj : reqEntityDetailsList) {
				mergedEntityDetails.add(mergeEntityDetails(reqEntityDetailObj, dbCobEntityDetailsList.get(0)));
			}
		}else
			mergedEntityDetails = dbCobEntityDetailsList;		
		
		return mergedEntityDetails;
	}
	
	/**
	 * Same field-by-field merge as prepareEntityDetails, except that isDeleted is not copied from
	 * the request.
	 */
	private EntityDetails mergeEntityDetails(EntityDetails reqEntityDetailsObj, EntityDetails dbCobEnityDetailsObj) {
		EntityDetails newEntityDetails = new EntityDetails();
		newEntityDetails.setId(reqEntityDetailsObj.getId());
		newEntityDetails.setIsSubscribed(reqEntityDetailsObj.isIsSubscribed() != null ? reqEntityDetailsObj.isIsSubscribed() : dbCobEnityDetailsObj.isIsSubscribed());
		newEntityDetails.setInsightType(dbCobEnityDetailsObj.getInsightType());
		if(reqEntityDetailsObj.getDuration() != null)
			newEntityDetails.setDuration(reqEntityDetailsObj.getDuration());
		else {
			newEntityDetails.setDuration(dbCobEnityDetailsObj.getDuration());
		}
		if(reqEntityDetailsObj.getFrequency() != null)
			newEntityDetails.setFrequency(reqEntityDetailsObj.getFrequency());
		else {
			newEntityDetails.setFrequency(dbCobEnityDetailsObj.getFrequency());
		}
		if(reqEntityDetailsObj.getThreshold() != null) {
			List<Threshold> thresholdList= SubscriptionPatchUtil.mergeThreshold(reqEntityDetailsObj, dbCobEnityDetailsObj);
			newEntityDetails.setThreshold(thresholdList);
		}else
			newEntityDetails.setThreshold(dbCobEnityDetailsObj.getThreshold());
		
		return newEntityDetails;
	}
	
	/**
	 * For duration, frequency and threshold, the fallback is the given base entry, either the
	 * stored user entry or the cobrand default. isSubscribed and insightType still default from
	 * the cobrand's first entry.
	 */
	private EntityDetails updateExistingEntityDetails(EntityDetails reqEntityDetailsObj,EntityDetails dbUserEntityDetails, UserSubscription reqUserSubscriptionObj, CobrandSubscription dbCobrandSubscriptionObj, String entityParameterType) {
		List<EntityDetails> dbCobrandEntityDetailsList = getCobrandEntityParameter(dbCobrandSubscriptionObj, entityParameterType);
		EntityDetails updateExistingEntityDetailsObj = new EntityDetails();
		updateExistingEntityDetailsObj.setId(reqEntityDetailsObj.getId());
		updateExistingEntityDetailsObj.setIsSubscribed(reqEntityDetailsObj.isIsSubscribed() != null ? reqEntityDetailsObj.isIsSubscribed() : dbCobrandEntityDetailsList.get(0).isIsSubscribed());
		updateExistingEntityDetailsObj.setInsightType(dbCobrandEntityDetailsList.get(0).getInsightType());
		if(reqEntityDetailsObj.getDuration() != null)
		  updateExistingEntityDetailsObj.setDuration(reqEntityDetailsObj.getDuration());
		else{
		  updateExistingEntityDetailsObj.setDuration(dbUserEntityDetails.getDuration());
		}
		if(reqEntityDetailsObj.getFrequency() != null)
		  updateExistingEntityDetailsObj.setFrequency(reqEntityDetailsObj.getFrequency());
		else {
		  updateExistingEntityDetailsObj.setFrequency(dbUserEntityDetails.getFrequency());
		}
		if(reqEntityDetailsObj.getThreshold() != null) {
			List<Threshold> thresholdList= SubscriptionPatchUtil.mergeThreshold(reqEntityDetailsObj, dbUserEntityDetails);
			updateExistingEntityDetailsObj.setThreshold(thresholdList);		
		}else {
		    updateExistingEntityDetailsObj.setThreshold(dbUserEntityDetails.getThreshold());
		}
	
		return updateExistingEntityDetailsObj;
	}
	
	/**
	 * Maps container names to ids through containerTypes. The real-estate container maps to a list
	 * of ids and every other container to a single Long. With the real-estate name mapped to [21,
	 * 22] and another container to 10, both names give [10, 21, 22]. Null and non-positive single
	 * ids are skipped.
	 */
	public List<Long> getItemDataTableIdList(List<String> containerList , HashMap containerTypes){
		List<Long> itemDataTableIdList = new ArrayList<>();
        if(containerList != null && !containerList.isEmpty())	{
	        for (String container : containerList) {
			    if(!StringUtil.isNullOrEmpty(container) && ContainerType.REALESTATE.getName().equals(container)){
				   List<Long> realEstateItemDataTableIds = (List<Long>) containerTypes.get(container);
					if(realEstateItemDataTableIds != null && !realEstateItemDataTableIds.isEmpty()) {
						itemDataTableIdList.addAll(realEstateItemDataTableIds);
					} 
			     } else {    
				      Long itemDataTableId = (Long) containerTypes.get(container);
					  if(itemDataTableId != null && itemDataTableId > 0)
					     itemDataTableIdList.add(itemDataTableId);
				 }
			} 
         } else { 
        	// A null or empty container list selects every supported container id instead.
        	itemDataTableIdList = itemAccountUtil.getSupportedContainersIds();
         }    
		return itemDataTableIdList;
	}
	
	/**
	 * Each subscription is written whole, as a separate save per document rather than a bulk.
	 * MongoTemplate.save replaces the document that has the same _id.
	 */
	public void updateDeleteUserSubscriptions(List<UserSubscription> reqUserSubscriptionList) {
		for(UserSubscription reqUserSubscriptionObj : reqUserSubscriptionList ) {
			mongoTemplate.save(reqUserSubscriptionObj);
		} 
	}

}
