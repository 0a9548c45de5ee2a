/*
 * Validates and merges user "view" boards and their rules before they are stored, raising coded
 * errors through ExceptionFactory when a check does not pass. validateCreateBoard and
 * validateCreateUpdateBoard check a whole board: name, description, budget and every rule. They
 * then run cross-rule checks on transactionId rules, the overall date span, account ids in the
 * database and include/exclude balance. For updates, validateUpdateBoard checks the request shape,
 * and validateAndMergeBoardObject combines the stored rules with the new ones. Category data is
 * loaded lazily from TransactionCategoryService, and account ids are checked against
 * ItemAccountService.
 */
package com.syvitra.insights.service.helper;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.dto.TransactionType;
import com.syvitra.insights.common.enums.BoardInclude;
import com.syvitra.insights.common.enums.BudgetType;
import com.syvitra.insights.common.enums.Currency;
import com.syvitra.insights.common.enums.TransactionCategoryType;
import com.syvitra.insights.common.enums.USStateEnum;
import com.syvitra.insights.common.service.ItemAccountService;
import com.syvitra.insights.common.service.TransactionCategoryService;
import com.syvitra.insights.common.service.filter.BoardRuleAttributes;
import com.syvitra.insights.common.service.helper.MasterAPIHelper;
import com.syvitra.insights.common.util.AmountUtil;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.AmountRange;
import com.syvitra.insights.persistence.document.BoardRule;
import com.syvitra.insights.persistence.document.BoardRuleInclude;
import com.syvitra.insights.persistence.document.Money;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.entity.ItemAccount;
import com.syvitra.insights.persistence.entity.TransactionCategory;
import com.syvitra.insights.persistence.enums.Recommendations;

import java.math.BigDecimal;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BoardHelper {
	private static final Logger LOG = LoggerFactory.getLogger(BoardHelper.class);

	/**
	 * Shared by the empty-date checks and by every date parse, so a missing fromDate and a
	 * malformed fromDate produce the same message.
	 */
	private final String fromDateParseErrorMsg = "fromDate; valid value must be of format \"yyyy-MM-dd'T'HH:mm:ss\" example: \"2019-12-05T02:15:11\"";
	private final String toDateParseErrorMsg = "toDate; valid value must be of format \"yyyy-MM-dd'T'HH:mm:ss\" example: \"2019-12-05T02:15:11\"";
	@Autowired
	private TransactionCategoryService transactionCategoryService;
	@Autowired
	private ItemAccountService itemAccountService;
	@Autowired
	private MasterAPIHelper masterTransactionHelper;

	/**
	 * Limit in years passed to isDateRangeValid for a single include rule; the matching error text
	 * states it as 2 years.
	 */
	private final int RULE_MAX_ALLOWED_YEAR_RANGE = 2;
	/**
	 * Limit in years for the span from the earliest fromDate to the latest toDate across all rules
	 * of a board.
	 */
	private final int BOARD_MAX_ALLOWED_YEAR_RANGE = 10;
	/**
	 * Budget amounts are accepted from 1 up to 10,000,000 inclusive, compared after
	 * AmountUtil.applyScale.
	 */
	private final BigDecimal MIN_BUDGET_AMOUNT = BigDecimal.valueOf(1.0);
	private final BigDecimal MAX_BUDGET_AMOUNT = BigDecimal.valueOf(1E07);
	/**
	 * Amount range bounds for rules: fromAmount may be 0, but toAmount must be strictly above 0,
	 * and neither may exceed 1,000,000.
	 */
	private final BigDecimal MIN_BOARD_AMOUNT = BigDecimal.valueOf(0.0);
	private final BigDecimal MAX_BOARD_AMOUNT = BigDecimal.valueOf(1E06);

	/**
	 * Builds a lookup from category type name to the ids of its categories, used by
	 * validateCategoryId to find which type a given id belongs to.
	 */
	public Map<String, List<Long>> populateCategoryData() {
		Map<String, List<Long>> categoryTypeToCategoryIdMap = new HashMap<>();
		List<TransactionCategory> txnCategoryAllList = transactionCategoryService.getTransactionCategories(1L, false,
				false, TransactionCategoryType.getSupportedCategoryTypeIds());
		// construct category table info map categoryType to list of categoryid
		for (TransactionCategory txnCategory : txnCategoryAllList) {
			Long categoryId = txnCategory.getTransactionCategoryId();
			// Keys are enum names, so they can be compared directly with a rule's type string such
			// as "INCOME" or "EXPENSE".
			String categoryType = TransactionCategoryType.get(txnCategory.getTransactionCategoryTypeId()).name();

			// Appends to the existing list for this type, or starts a new one on first sight; e.g.
			// ids 10 and 11 of one type end up in a single two-element list.
			if (categoryTypeToCategoryIdMap.get(categoryType) != null) {
				List<Long> categoryIdList = categoryTypeToCategoryIdMap.get(categoryType);
				categoryIdList.add(categoryId);
			} else {
				List<Long> categoryIdList = new ArrayList<>();
				categoryIdList.add(categoryId);
				categoryTypeToCategoryIdMap.put(categoryType, categoryIdList);
			}
		}
		return categoryTypeToCategoryIdMap;
	}

	/**
	 * Create-only checks that run alongside validateCreateUpdateBoard: at least one rule must be
	 * present, and neither the board nor any rule may carry a client-supplied id.
	 */
	public void validateCreateBoard(UserBoard userBoard) {
		if (CollectionUtils.isEmpty(userBoard.getRule())) {
			ExceptionFactory.createAndThrowException("Y803",
					new Object[] { "At least one valid rule is", "to create a view." });
		}
		validateBoardIdPresent(userBoard);
		validateBoardRuleIdPresent(userBoard.getRule());
		validateRecommendationId(userBoard.getRecommendationId());
	}

	/**
	 * A null id is allowed and skips the check; any other value must be in the Recommendations
	 * list of supported ids.
	 */
	private void validateRecommendationId(Long recommendationId) {
		if(recommendationId == null) {
			return;
		}
		if (recommendationId != null) {
			List<Long> supportedRecommendationIds = Recommendations.getSupportedRecommendationIds();
			if (!supportedRecommendationIds.contains(recommendationId)) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { "recommendationId" });
			}
		}
	}

	/**
	 * Checks run in a fixed order: board name, description and budget first, then each rule on its
	 * own, then checks across all rules, and finally the recommendation id.
	 */
	public void validateCreateUpdateBoard(UserBoard userBoard) {
		Map<String, List<Long>> categoryTypeToCategoryIdMap = new HashMap<>();
		// Categories are loaded only when some include or exclude rule lists categoryIds. Otherwise the map
		// stays empty and validateCategoryId returns early without checking anything.
		boolean isDAOFetchRequired = false;
		List<BoardRule> rules = userBoard.getRule();
		if (!CollectionUtils.isEmpty(rules)) {
			isDAOFetchRequired = rules.stream().anyMatch(rule -> (rule.getInclude() != null && !CollectionUtils.isEmpty(rule.getInclude().getCategoryId())));			
		}
		// Exclude rules that list categoryIds also trigger the category load, so both include and
		// exclude category ids get checked.
		if(isDAOFetchRequired || (!CollectionUtils.isEmpty(rules) && rules.stream().anyMatch(rule -> (rule.getExclude() != null && !CollectionUtils.isEmpty(rule.getExclude().getCategoryId()))))) {
			categoryTypeToCategoryIdMap = populateCategoryData();
		}
		String boardName = userBoard.getName();
		// Name is mandatory on every create or update; the pattern match below needs a non-null
		// string.
		if(boardName == null) {
			ExceptionFactory.createAndThrowException("Y813",
					new Object[] {  "name attribute" });
		}
		Matcher matcherPattern = ApplicationConstants.EXCLUDED_SPECIAL_CHARACTERS_PATTERN.matcher(boardName);
		if (matcherPattern.find()) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "Name; View Name cannot have any of the following characters <>%{}|^~[]\"" });
		}
		// Unlike the name, a description is optional and is pattern-checked only when present.
		if(userBoard.getDescription() != null) {
			matcherPattern = ApplicationConstants.EXCLUDED_SPECIAL_CHARACTERS_PATTERN.matcher(userBoard.getDescription());
			if (matcherPattern.find()) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { "Description; View Description cannot have any of the following characters <>%{}|^~[]\"" });
			}
		}
		
		if (userBoard.getBudget() != null) {
			String budgetType = userBoard.getBudget().getBudgetType();
			// Amount and currency are checked before budgetType, so a budget with a bad amount is
			// reported for the amount first.
			validateAmountAndCurrency(userBoard.getBudget().getBudgetAmount());			
			if (StringUtil.isNullOrEmpty(budgetType)) {
				ExceptionFactory.createAndThrowException(
						"Y803",
						new Object[] { "amount, currency, and budgetType is", "to create or update budget" });
			}
			// Matching by enum name is case-sensitive, so "monthly_recurring" is rejected.
			if (!EnumUtils.isValidEnum(BudgetType.class, budgetType)) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { "budgetType; only ONE_TIME and MONTHLY_RECURRING is allowed" });
			}
		}
		List<BoardRule> ruleList = userBoard.getRule();
		if (!CollectionUtils.isEmpty(ruleList)) {
			// Up to 15 rules are allowed per board; a list of 16 is rejected before any rule is
			// examined.
			if (ruleList.size() > 15) {
				ExceptionFactory.createAndThrowException("Y824",
				new Object[] { "rules", "15" });
			}
			for (BoardRule boardRule : ruleList) {
				validateBoardRules(boardRule, categoryTypeToCategoryIdMap);
			}
			// These cross-rule checks need every rule to have passed its own validation first; for
			// example, validateBoardDateRange parses dates already checked per rule.
			validateTransactionAcrossMultipleRules(ruleList);
			validateBoardDateRange(ruleList);
			validateAccountIdAcrossMultipleRules(ruleList);
			validateBoardRuleExcludeAttributeAcrossMultipleRules(ruleList);
		}	
		validateRecommendationId(userBoard.getRecommendationId());
	}

	/**
	 * A rule must carry exactly one of include or exclude; the attributes of that side are copied
	 * into a BoardRuleAttributes so that the shared validators see one shape for both kinds.
	 */
	private void validateBoardRules(BoardRule boardRule, Map<String, List<Long>> categoryTypeToCategoryIdMap) {
		BoardRuleInclude include = boardRule.getInclude();
		BoardRuleInclude exclude = boardRule.getExclude();
		if (include == null && exclude == null) {
			ExceptionFactory.createAndThrowException(
					"Y803",
					new Object[] { "include is", "to create or update view rule" });
		}
		if (include != null && exclude != null) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "INCLUDE and EXCLUDE rule as part of the same rule is" });
		}
		boolean isIncludeRule = include != null;
		String ruleName = boardRule.getName();
		String fromDate = boardRule.getFromDate();
		String toDate = boardRule.getToDate();
		String ruleType = boardRule.getType();
		List<String> baseType = boardRule.getBaseType();
		List<Long> transactionIdList = null;
		List<Long> accountIdList = null;
		List<Long> categoryIdList = null;
		List<String> merchantNameList = null;
		List<String> merchantTypeList = null;
		AmountRange amountRange = null;
		List<String> cityList = null;
		List<String> stateList = null;
		if (isIncludeRule) {
			transactionIdList = include.getTransactionId();
			accountIdList = include.getAccountId();
			categoryIdList = include.getCategoryId();
			merchantNameList = include.getMerchantName();
			merchantTypeList = include.getMerchantType();
			amountRange = include.getAmountRange();
			cityList = include.getCity();
			stateList = include.getState();
		} else {
			transactionIdList = exclude.getTransactionId();
			accountIdList = exclude.getAccountId();
			categoryIdList = exclude.getCategoryId();
			merchantNameList = exclude.getMerchantName();
			merchantTypeList = exclude.getMerchantType();
			amountRange = exclude.getAmountRange();
			cityList = exclude.getCity();
			stateList = exclude.getState();
		}
		BoardRuleAttributes boardRuleAttributes = new BoardRuleAttributes.Builder()
				.setIsIncludeRule(isIncludeRule)
				.setFromDate(fromDate)
				.setToDate(toDate)
				.setTransactionIdList(transactionIdList)
				.setAccountIdList(accountIdList)
				.setCategoryIdList(categoryIdList)
				.setMerchantNameList(merchantNameList)
				.setMerchantTypeList(merchantTypeList)
				.setAmountRange(amountRange)
				.setCityList(cityList)
				.setStateList(stateList)
				.setBaseType(baseType)
				.build();
		validateBoardRuleName(ruleName);
		validateBoardRuleDate(boardRuleAttributes);
		// Rule type is checked before validatebaseType, which calls ruleType.equals and so needs a
		// non-null type.
		validateRuleType(ruleType);
		validatebaseType(baseType, ruleType);
		validateTransactionIdWithOtherAttributes(boardRuleAttributes);
		// Only include rules have their dates parsed and range-checked here; validateBoardRuleDate
		// already refuses dates on exclude rules.
		if (isIncludeRule) {
			validateRuleDateRange(boardRule);
		}
		validateAmountRangeWithIncludeExclude(amountRange, isIncludeRule);
		validateCategoryId(categoryIdList, categoryTypeToCategoryIdMap, ruleType);
		// Merchant types are validated by MasterAPIHelper, not by this class.
		masterTransactionHelper.validateMerchantType(merchantTypeList);
	}

	/**
	 * An exclude rule filters out transactions that include rules bring in, so a board made only
	 * of exclude rules is rejected; e.g. two exclude rules and no include rule yield Y800.
	 */
	private void validateBoardRuleExcludeAttributeAcrossMultipleRules(List<BoardRule> ruleList) {
		int sizeOfIncludeRules = 0;
		int sizeOfExcludeRules = 0;
		for (BoardRule rule : ruleList) {
			if (rule.getInclude() != null) {
				sizeOfIncludeRules += 1;
			}
			if (rule.getExclude() != null) {
				sizeOfExcludeRules += 1;
			}
		}
		if (sizeOfIncludeRules == 0 && sizeOfExcludeRules > 0) {
			ExceptionFactory.createAndThrowException("Y800", new Object[] {
					"view rule. Minimum one include rule is required to create/update an exclude rule." });
		}
	}

	/**
	 * A date given as an empty string is rejected; whether a date may be missing depends on the
	 * rule kind. The format is checked later, in parseAndValidateDate.
	 */
	public void validateBoardRuleDate(BoardRuleAttributes boardRuleFilter) {
		boolean isIncludeRule = boardRuleFilter.isIncludeRule();
		String fromDate = boardRuleFilter.getFromDate();
		String toDate = boardRuleFilter.getToDate();
		List<Long> transactionIdList = boardRuleFilter.getTransactionIdList();
		if (StringUtil.isEmpty(fromDate)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { fromDateParseErrorMsg });
		}

		if (StringUtil.isEmpty(toDate)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { toDateParseErrorMsg });
		}
		// Include rules need both dates unless they list transactionIds, in which case dates must
		// be absent (next check).
		if (isIncludeRule && CollectionUtils.isEmpty(transactionIdList) && (StringUtil.isNullOrEmpty(fromDate) || StringUtil.isNullOrEmpty(toDate))) {
			ExceptionFactory.createAndThrowException("Y803",
					new Object[] { "fromDate and toDate is", "for INCLUDE rules, except transactionId attribute rule." });
		}
		if(isIncludeRule && !CollectionUtils.isEmpty(transactionIdList) && (!StringUtil.isNullOrEmpty(fromDate) || !StringUtil.isNullOrEmpty(toDate))) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "Combining transactionId with other attributes in a rule is" });
		}
		// Exclude rules are not date-bound, so any fromDate or toDate on them is refused.
		if (!isIncludeRule && (!StringUtil.isNullOrEmpty(fromDate) || !StringUtil.isNullOrEmpty(toDate))) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "For EXCLUDE rules, fromDate and toDate is" });
		}
	}

	/**
	 * The type must name a TransactionCategoryType constant; the messages name INCOME and EXPENSE.
	 */
	private void validateRuleType(String ruleType) {
		if (ruleType == null) {
			ExceptionFactory.createAndThrowException("Y803", new Object[] { "Rule type is", "to be specified - INCOME or EXPENSE." });
		}
		if (!EnumUtils.isValidEnum(TransactionCategoryType.class, ruleType)) {
			ExceptionFactory.createAndThrowException("Y800", new Object[] { "Rule type. To be specified - INCOME or EXPENSE." });
		}
	}

	/**
	 * Each baseType entry must be a TransactionType name; DEBIT is refused in an INCOME rule,
	 * while CREDIT is accepted for either rule type.
	 */
	private void validatebaseType(List<String> baseTypes, String ruleType) {
		if (!CollectionUtils.isEmpty(baseTypes)) {
			for (String type: baseTypes) {
				if (!EnumUtils.isValidEnum(TransactionType.class, type)) {
					ExceptionFactory.createAndThrowException("Y800", new Object[] { "baseType; only CREDIT and DEBIT are supported." });
				}
				if (type.equals(TransactionType.DEBIT.name()) && ruleType.equals(TransactionCategoryType.INCOME.name())) {
					ExceptionFactory.createAndThrowException("Y802", new Object[] { "Combining rule type INCOME and baseType = DEBIT is not allowed." });
				}
			}
		}
	}
	
	/**
	 * Enforces two rules: a transactionId rule may list nothing else, and every rule must list at
	 * least one filtering attribute.
	 */
	public void validateTransactionIdWithOtherAttributes(BoardRuleAttributes boardRuleFilter) {
		boolean isIncludeRule = boardRuleFilter.isIncludeRule();
		List<Long> transactionIdList = boardRuleFilter.getTransactionIdList();
		List<Long> accountIdList = boardRuleFilter.getAccountIdList();
		List<Long> categoryIdList = boardRuleFilter.getCategoryIdList();
		List<String> merchantNameList = boardRuleFilter.getMerchantNameList();
		List<String> merchantTypeList = boardRuleFilter.getMerchantTypeList();
		AmountRange amountRange = boardRuleFilter.getAmountRange();
		List<String> cityList = boardRuleFilter.getCityList();
		List<String> stateList = boardRuleFilter.getStateList();
		List<String> baseType = boardRuleFilter.getBaseType();
		if (!CollectionUtils.isEmpty(transactionIdList)) {
			if (!CollectionUtils.isEmpty(accountIdList) || !CollectionUtils.isEmpty(categoryIdList)
					|| !CollectionUtils.isEmpty(merchantNameList) || !CollectionUtils.isEmpty(merchantTypeList)
					|| amountRange != null || !CollectionUtils.isEmpty(cityList) || !CollectionUtils.isEmpty(stateList) || !CollectionUtils.isEmpty(baseType)) {
				ExceptionFactory.createAndThrowException("Y802",
						new Object[] { "Combining transactionId with other attributes in a rule is" });
			}
		}
		// baseType is not in this list, so a rule whose only attribute is baseType still fails.
		if (CollectionUtils.isEmpty(transactionIdList) && CollectionUtils.isEmpty(accountIdList)
				&& CollectionUtils.isEmpty(categoryIdList) && CollectionUtils.isEmpty(merchantNameList)
				&& CollectionUtils.isEmpty(merchantTypeList) && CollectionUtils.isEmpty(cityList)
				&& CollectionUtils.isEmpty(stateList) 
				&& amountRange == null) {
			String errorMessage = "view rule. At least one of the attributes - transactionId/accountId/categoryId/merchantName/merchantType/city/state - is required.";
			if (isIncludeRule) {
				errorMessage = "view rule. At least one of the attributes - transactionId/accountId/categoryId/merchantName/merchantType/city/state/amountRange - is required.";
			}
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { errorMessage });
		}
	}

	/**
	 * Does nothing when the rule has no category ids or when the category map was never loaded;
	 * otherwise each id must exist and belong to the rule's own type.
	 */
	private void validateCategoryId(List<Long> categoryIdList, Map<String, List<Long>> categoryTypeToCategoryIdMap, String ruleType) {
		if (CollectionUtils.isEmpty(categoryIdList) || categoryTypeToCategoryIdMap.isEmpty()) {
			return;
		}
		for (Long categoryId : categoryIdList) {
			boolean isCategoryFound = false;
			String categoryTypeFound = "";
			// Linear search over all types; the first type whose list holds the id wins.
			for (Map.Entry<String, List<Long>> entry : categoryTypeToCategoryIdMap.entrySet()) {
				if (entry.getValue().contains(categoryId)) {
					isCategoryFound = true;
					categoryTypeFound = entry.getKey();
					break;
				}
			}
			if (!isCategoryFound) {
				ExceptionFactory.createAndThrowException("Y800", new Object[] { "categoryId" });
			}
			// Example: in an EXPENSE rule, an id found only under INCOME gives Y802 naming both
			// types.
			if (!ruleType.equals(categoryTypeFound)) {
				ExceptionFactory.createAndThrowException("Y802",
						new Object[] { "In an " + ruleType + " rule, categoryId of type - " + categoryTypeFound + " - is" });
			}
		}
	}

	/**
	 * Checks the shape of an update request: exactly one board, a body id matching the path id if
	 * the body has one, and no explicitly empty rule list.
	 */
	public void validateUpdateBoard(String boardId, List<UserBoard> userBoards) {
		if (CollectionUtils.isEmpty(userBoards)) {
			ExceptionFactory.createAndThrowException("Y851",
					new Object[] { "view" });
		}
		if (userBoards.size() > 1) {
			ExceptionFactory.createAndThrowException("Y824",
					new Object[] { "view entity", "1 in Update API" });
		}
		UserBoard userBoard = userBoards.get(0);
		if (!StringUtil.isNullOrEmpty(userBoard.getId())) {
			if (!boardId.equals(userBoard.getId())) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { "viewId" });
			}
		}
		// A null rule list means "keep stored rules" (see validateAndProcessRules), whereas an
		// empty list is refused.
		if (userBoard.getRule() != null && userBoard.getRule().isEmpty()) {
			ExceptionFactory.createAndThrowException("Y851",
					new Object[] { "rule" });
		}
		if (userBoard.getRecommendationId() != null) {
			validateRecommendationId(userBoard.getRecommendationId());
		}
	}

	/**
	 * Ownership and creation fields always come from the stored board, so a request cannot change
	 * memId, cobrandId or rowCreated. The merged rule list, including soft-deleted stored rules,
	 * replaces the request's rules.
	 */
	public UserBoard validateAndMergeBoardObject(UserBoard dbUserBoard, UserBoard newUserBoard) {
		newUserBoard.setMemId(dbUserBoard.getMemId());
		newUserBoard.setCobrandId(dbUserBoard.getCobrandId());
		newUserBoard.setRowCreated(dbUserBoard.getRowCreated());
		List<BoardRule> mergedRules = validateAndProcessRules(dbUserBoard.getRule(), newUserBoard.getRule());
		// Runs on the merged list, whose soft-deleted rules the check skips, so only rules that
		// stay active count.
		validateTransactionAcrossMultipleRules(mergedRules);
		newUserBoard.setRule(mergedRules);
		return newUserBoard;
	}

	/**
	 * With no new rules the stored list is returned as is. Otherwise ids are checked, missing ids
	 * get a random UUID, and stored rules absent from the request are appended as deleted.
	 */
	private List<BoardRule> validateAndProcessRules(List<BoardRule> dbRules, List<BoardRule> newRules) {
		if (CollectionUtils.isEmpty(newRules)) {
			return dbRules;
		}
		validateRuleId(dbRules, newRules);
		for (BoardRule boardRule : newRules) {
			// Ids are assigned before mergeRules so that new rules have non-null ids there; a
			// random UUID will not match any stored rule.
			if (StringUtil.isNullOrEmpty(boardRule.getId())) {
				boardRule.setId(UUID.randomUUID().toString());
			}
		}
		mergeRules(dbRules, newRules);
		return newRules;
	}

	/**
	 * Stored rules whose id is not among the new ids are marked deleted and appended to newRules,
	 * which is modified in place. Example: stored {a,b,c} and new {a,x} give {a,x,b,c} with b and
	 * c deleted.
	 */
	private List<BoardRule> mergeRules(List<BoardRule> dbRules, List<BoardRule> newRules) {
		Set<String> newRuleIds = newRules.stream().filter(rule -> (null != rule.getId())).map(BoardRule::getId)
				.collect(Collectors.toSet());
		dbRules = dbRules.stream().filter(dbRule -> !newRuleIds.contains(dbRule.getId())).collect(Collectors.toList());
		dbRules.forEach(dbRule -> dbRule.setIsDeleted(true));
		newRules.addAll(dbRules);
		return newRules;
	}

	/**
	 * Every id given in the request must name a stored rule that is not deleted, and no id may
	 * appear twice; rules without an id are ignored by both checks.
	 */
	public void validateRuleId(List<BoardRule> dbRules, List<BoardRule> newRules) {
		if (CollectionUtils.isEmpty(newRules)) {
			return;
		}
		Set<String> dbRuleIds = dbRules.stream().filter(rule -> !rule.getIsDeleted()).map(BoardRule::getId).collect(Collectors.toSet());
		for (BoardRule newRule : newRules) {
			if (!StringUtil.isNullOrEmpty(newRule.getId()) && !dbRuleIds.contains(newRule.getId())) {
				ExceptionFactory.createAndThrowException("Y800", new Object[] { "ruleId" });
			}
		}
		Set<String> newRuleIds = new HashSet<>();
		for (BoardRule rule : newRules) {
			String id = rule.getId();
			if (!StringUtil.isNullOrEmpty(id)) {
				if (newRuleIds.contains(id)) {
					ExceptionFactory.createAndThrowException("Y802",
							new Object[] { "Duplicate ruleId is" });
				} else {
					newRuleIds.add(id);
				}
			}
		}
	}

	/**
	 * Allows at most one transactionId rule per rule type and side. Example: EXPENSE include plus
	 * EXPENSE exclude is fine, but two EXPENSE include rules trip Y805 on the second.
	 */
	private void validateTransactionAcrossMultipleRules(List<BoardRule> ruleList) {
		Map<String, Set<String>> map = new HashMap<>();
		Set<String> validTransactionIncludeExcludeType = null;
		if (!CollectionUtils.isEmpty(ruleList)) {
			for (BoardRule rule : ruleList) {
				// Deleted rules and rules without transactionIds are skipped, so they never count
				// toward the limit.
				if (rule.getIsDeleted() || !isTransactionRule(rule)) {
					continue;
				}
				String ruleType = rule.getType();
				String includeExcludeTypeStr = rule.getInclude() != null ? "include" : "exclude";
				if (map.containsKey(ruleType)) {
					if (map.get(ruleType).contains(includeExcludeTypeStr)) {
						ExceptionFactory.createAndThrowException("Y805",
								new Object[] { "rules with transactionId",
										"for the same Rule Type (INCOME/EXPENSE). All transactionIds belonging to the same rule type must be passed in a single rule." });
					} else {
						validTransactionIncludeExcludeType = map.get(ruleType);
					}
				} else {
					validTransactionIncludeExcludeType = new HashSet<>();
				}
				// Records this type/side pair so that a later rule with the same pair is caught.
				validTransactionIncludeExcludeType.add(includeExcludeTypeStr);
				map.put(ruleType, validTransactionIncludeExcludeType);
			}
		}
	}

	private boolean isTransactionRule(BoardRule rule) {
		return (rule.getInclude() != null && !CollectionUtils.isEmpty(rule.getInclude().getTransactionId()))
				|| (rule.getExclude() != null && !CollectionUtils.isEmpty(rule.getExclude().getTransactionId()));
	}

	/**
	 * Include rules with transactionIds have no dates and are skipped. Otherwise both dates must
	 * parse, fromDate must not be after toDate, and the span must satisfy the two-year rule limit.
	 */
	public void validateRuleDateRange(BoardRule rule) {
		String fromDateStr = rule.getFromDate();
		String toDateStr = rule.getToDate();
		if ((rule.getInclude() != null && !CollectionUtils.isEmpty(rule.getInclude().getTransactionId()))) {
			return;
		}
		if (fromDateStr == null) {
			ExceptionFactory.createAndThrowException("Y803", new Object[] { "fromDate is", "for all rules, except rules with Transaction IDs." });
		}
		if (toDateStr == null) {
			ExceptionFactory.createAndThrowException("Y803", new Object[] { "toDate is", "for all rules, except rules with Transaction IDs." });
		}
		Date fromDate = parseAndValidateDate(fromDateStr, "Y800", fromDateParseErrorMsg);
		Date toDate = parseAndValidateDate(toDateStr, "Y800", toDateParseErrorMsg);
		// Equal dates pass; only a fromDate strictly later than toDate is refused.
		if (fromDate.compareTo(toDate) > 0) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "toDate; fromDate cannot be later than toDate" });
		}
		if (!DateAndTimeArithmeticUtil.isDateRangeValid(fromDate, toDate, RULE_MAX_ALLOWED_YEAR_RANGE)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "toDate; Maximum duration for each rule is 2 years and for the entire view is 10 years." });
		}
	}

	/**
	 * Takes the earliest fromDate and the latest toDate over all rules that have them, then checks
	 * that combined span against the ten-year board limit. Example: rules spanning 2019-01-01 to
	 * 2020-06-01 and 2021-01-01 to 2022-12-01 are checked as 2019-01-01 to 2022-12-01.
	 */
	public void validateBoardDateRange(List<BoardRule> ruleList) {
		if (CollectionUtils.isEmpty(ruleList)) {
			return;
		}
		// Each comparison parses both dates again, so a malformed date fails with the same message
		// as the per-rule parse.
		Comparator<BoardRule> fromDateComparator = (rule1, rule2) -> parseAndValidateDate(rule1.getFromDate(),
				"Y800", fromDateParseErrorMsg)
						.compareTo(parseAndValidateDate(rule2.getFromDate(), "Y800",
								fromDateParseErrorMsg));

		Comparator<BoardRule> toDateComparator = (rule1, rule2) -> parseAndValidateDate(rule1.getToDate(),
				"Y800", toDateParseErrorMsg)
						.compareTo(parseAndValidateDate(rule2.getToDate(), "Y800",
								toDateParseErrorMsg));

		Optional<BoardRule> smallestFromDateOptional = ruleList.stream()
				.filter(rule -> !StringUtil.isNullOrEmpty(rule.getFromDate())).min(fromDateComparator);
		Optional<BoardRule> largestToDateOptional = ruleList.stream()
				.filter(rule -> !StringUtil.isNullOrEmpty(rule.getToDate())).max(toDateComparator);
		// If no rule has dates on either side, the span check is skipped.
		if (smallestFromDateOptional.isPresent() && largestToDateOptional.isPresent()) {
			Date fromDate = parseAndValidateDate(smallestFromDateOptional.get().getFromDate(),
					"Y800", fromDateParseErrorMsg);
			Date toDate = parseAndValidateDate(largestToDateOptional.get().getToDate(),
					"Y800", toDateParseErrorMsg);
			if (!DateAndTimeArithmeticUtil.isDateRangeValid(fromDate, toDate, BOARD_MAX_ALLOWED_YEAR_RANGE)) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { "toDate; Maximum duration for each rule is 2 years and for the entire view is 10 years." });
			}
		}
	}

	/**
	 * Turns both a parse exception and a null parse result into the caller's error code and
	 * message, so callers only get back a non-null Date.
	 */
	public Date parseAndValidateDate(String dateStr, String errorCode, String errorMessage) {
		Date date = null;
		try {
			date = DateAndTimeArithmeticUtil.parseDateTime(dateStr);
		} catch (DateTimeParseException e) {
			ExceptionFactory.createAndThrowException(errorCode, new Object[] { errorMessage });
		}
		if (date == null) {
			ExceptionFactory.createAndThrowException(errorCode, new Object[] { errorMessage });
		}
		return date;
	}

	/**
	 * A budget needs an amount, a currency that is a Currency enum name, and an amount that, after
	 * scaling for that currency, lies between 1 and 10,000,000 inclusive.
	 */
	public void validateAmountAndCurrency(Money money) {
		if (money == null) {
			ExceptionFactory.createAndThrowException(
					"Y803",
					new Object[] { "budgetAmount is", "to create or update budget" });
		}
		BigDecimal amount = money.getAmount();
		String currency = money.getCurrency();
		if ((amount == null) || (currency == null)) {
			ExceptionFactory.createAndThrowException(
					"Y803",
					new Object[] { "amount, currency, and budgetType is", "to create or update budget" });
		}
		if (!EnumUtils.isValidEnum(Currency.class, currency)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "currency" });
		}
		// Scaling happens before the bound check, so the comparison uses the scaled value rather
		// than the raw input.
		amount = AmountUtil.applyScale(amount, currency);
		if (amount.compareTo(MIN_BUDGET_AMOUNT) < 0 || amount.compareTo(MAX_BUDGET_AMOUNT) > 0) {
			ExceptionFactory.createAndThrowException("Y804",
					new Object[] { "Budget amount", MIN_BUDGET_AMOUNT, MAX_BUDGET_AMOUNT });
		}
	}

	/**
	 * Collects account ids from every rule, include and exclude, into one set so the database is
	 * queried once and repeated ids count only once.
	 */
	private void validateAccountIdAcrossMultipleRules(List<BoardRule> ruleList) {
		Set<Long> accountIds = new HashSet<>();
		for (BoardRule rule : ruleList) {
			BoardRuleInclude include = rule.getInclude();
			BoardRuleInclude exclude = rule.getExclude();
			if (include != null && include.getAccountId() != null) {
				accountIds.addAll(include.getAccountId());
			}
			if (exclude != null && exclude.getAccountId() != null) {
				accountIds.addAll(exclude.getAccountId());
			}
		}
		validateAccountIdsInDatabase(new ArrayList<>(accountIds));
	}

	/**
	 * Passes only when the service returns one account per requested id; e.g. ids {5,6,7} with two
	 * found accounts give Y800 for accountId.
	 */
	public void validateAccountIdsInDatabase(List<Long> accountIds) {
		if (accountIds == null || accountIds.isEmpty()) {
			return;
		}
		List<ItemAccount> itemAccountsDB = itemAccountService.getItemAccounts(accountIds);
		// Relies on the ids being distinct, which the set in validateAccountIdAcrossMultipleRules
		// ensures; a repeated id in a direct call would make the counts differ.
		if (accountIds.size() != itemAccountsDB.size()) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "accountId" });
		}
	}

	/**
	 * Amount ranges are accepted only on include rules; with a null range, validateAmountRange
	 * returns without checking anything.
	 */
	public void validateAmountRangeWithIncludeExclude(AmountRange amountRange, boolean isIncludeRule) {
		if (amountRange != null && !isIncludeRule) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "Passing amountRange as part of an Exclude rule is" });
		}
		validateAmountRange(amountRange);
	}

	/**
	 * At least one bound is required; one-sided ranges such as only fromAmount = 50 are allowed.
	 * Bounds are scaled by currency before the limit and order checks.
	 */
	public void validateAmountRange(AmountRange amountRange) {
		if (amountRange == null) {
			return;
		}
		BigDecimal fromAmount = amountRange.getFromAmount();
		BigDecimal toAmount = amountRange.getToAmount();
		String currency = amountRange.getCurrency();
		if (fromAmount == null && toAmount == null) {
			ExceptionFactory.createAndThrowException("Y803",
					new Object[] { "fromAmount or toAmount", "to create or update amountRange" });
		}
		fromAmount = AmountUtil.applyScale(fromAmount, currency);
		toAmount = AmountUtil.applyScale(toAmount, currency);
		if (fromAmount != null
				&& (fromAmount.compareTo(MIN_BOARD_AMOUNT) < 0 || fromAmount.compareTo(MAX_BOARD_AMOUNT) > 0)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "fromAmount" });
		}
		// The `<= 0` here means a toAmount of 0 is refused, while a fromAmount of 0 is accepted
		// above.
		if (toAmount != null
				&& (toAmount.compareTo(MIN_BOARD_AMOUNT) <= 0 || toAmount.compareTo(MAX_BOARD_AMOUNT) > 0)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "toAmount" });
		}
		if (fromAmount != null && toAmount != null) {
			// Equal bounds pass; e.g. 100 to 100 is a valid range, but 200 to 100 is refused.
			if (fromAmount.compareTo(toAmount) > 0) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { "toAmount; fromAmount cannot be greater than toAmount" });
			}
		}
		if (currency == null) {
			ExceptionFactory.createAndThrowException("Y803",
					new Object[] { "Currency", "to create or update amountRange" });
		}
		if (!EnumUtils.isValidEnum(Currency.class, currency)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "currency" });
		}
	}

	/**
	 * Each state string must be a USStateEnum constant name; a null or empty list passes.
	 */
	public void validateState(List<String> stateList) {
		if (!CollectionUtils.isEmpty(stateList)) {
			for (String state : stateList) {
				if (!EnumUtils.isValidEnum(USStateEnum.class, state)) {
					ExceptionFactory.createAndThrowException("Y800",
							new Object[] { "state; specify valid USPS code; ref: https://pe.usps.com/text/pub28/28apb.htm" });
				}
			}
		}
	}
	
	/**
	 * A board sent for creation must not carry an id; a null board is ignored here.
	 */
	public void validateBoardIdPresent(UserBoard userBoard) {
		if (userBoard == null) {
			return;
		}
		if (userBoard.getId() != null) {
			ExceptionFactory.createAndThrowException(
					"Y802", new Object[] {
							"Passing viewId or ruleId as part of the request is" });
		}
	}

	/**
	 * Same rule for each rule of a new board: ids are assigned on the server side, not taken from
	 * the request.
	 */
	public void validateBoardRuleIdPresent(List<BoardRule> rules) {
		if (rules == null) {
			return;
		}
		for (BoardRule rule : rules) {
			if (rule.getId() != null) {
				ExceptionFactory.createAndThrowException(
						"Y802", new Object[] {
								"Passing viewId or ruleId as part of the request is" });
			}
		}
	}

	/**
	 * A rule name is optional, but if given it must be non-empty and free of the excluded special
	 * characters.
	 */
	public void validateBoardRuleName(String ruleName) {
		if (ruleName == null) {
			return;
		}
		if (StringUtil.isEmpty(ruleName) ) {
			ExceptionFactory.createAndThrowException(
					"Y800", new Object[] {
							"rule name" });
		}
		Matcher matcherPattern = ApplicationConstants.EXCLUDED_SPECIAL_CHARACTERS_PATTERN.matcher(ruleName);
		if (matcherPattern.find()) {
			ExceptionFactory.createAndThrowException(
					"Y802", new Object[] {
							"Special characters in rule name is " });
		}
	}
	/**
	 * Turns the request's include parameter into a BoardInclude: null gives null, and any other
	 * value must match a constant name exactly, case-sensitively.
	 */
	public BoardInclude parseBoardIncludeAttribute(String include) {
		BoardInclude includeValue = null;
		if (include == null) {
			return null;
		}
		if (!EnumUtils.isValidEnum(BoardInclude.class, include)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "include" });
		} else {
			includeValue = BoardInclude.valueOf(include);
		}
		return includeValue;
	}
}
