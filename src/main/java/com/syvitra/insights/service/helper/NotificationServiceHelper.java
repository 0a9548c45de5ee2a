/*
 * Validates and parses notification query parameters into NotificationFilter objects, and screens
 * stored UserNotification records against those filters and against recency cut-offs. The two
 * request entry points, setFilter and prepareNotificationfilter, read the current user's cobrand
 * from ContextProviderRegistry. They split comma-separated inputs into lists, run the shared
 * checks validateGetInputParameters and validateDuplicateParamters, and then copy the lists into
 * sets for the builder. prepareNotificationfilter also runs validateAndParseDateParameter, which
 * relies on parseUTCDateOrDateWithTimestamp, and validateSkipAndTop later sets paging on a filter
 * it is given. Validation failures are passed to ExceptionFactory as an error code plus message
 * arguments, and the class keeps no instance state.
 */
package com.syvitra.insights.service.helper;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.common.enums.InsightsEnum;
import com.syvitra.insights.common.enums.LevelType;
import com.syvitra.insights.common.enums.TriggerType;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.util.CollectionUtil;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.model.NotificationRequest;
import com.syvitra.insights.persistence.document.Frequency;
import com.syvitra.insights.persistence.document.UserNotification;
import com.syvitra.insights.service.filter.NotificationFilter;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * The service related helper methods.
 */
@Component
public class NotificationServiceHelper {

	/**
	 * Used only to record notifications that arrive without a trigger type.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(NotificationServiceHelper.class);
	/**
	 * Serves twice in date handling: as the length of the default window in days and as the
	 * largest allowed gap between fromDate and toDate.
	 */
	private static final int THIRTY_ONE = 31;

	/**
	 * Validate the request parameters fetch and set the values for NotificationFilter
	 * @param name
	 * @param accountId
	 * @param accountGroupId
	 * @param goalId
	 * @param viewId
	 * @return NotificationFilter
	 */
	public NotificationFilter setFilter(String name, String accountId, String accountGroupId, String goalId,
			String viewId) {
		// The cobrand id of the current context's user decides which insight names are accepted.
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();
		Long cobrandId = user.getCobrandId();

		List<String> nameData = null;
		if (!StringUtil.isNullOrEmpty(name)) {
			// String.split drops trailing empty entries, so "a,b," yields two names, while "a,,b"
			// keeps an empty middle entry that later checks see.
			nameData = Arrays.asList(name.split(","));
		}

		List<String> accountIdDataString = null;
		if (!StringUtil.isNullOrEmpty(accountId)) {
			accountIdDataString = Arrays.asList(accountId.split(","));
		}

		List<String> accountGroupIdDataString = null;
		if (!StringUtil.isNullOrEmpty(accountGroupId)) {
			accountGroupIdDataString = Arrays.asList(accountGroupId.split(","));
		}

		List<String> goalIdDataString = null;
		if (!StringUtil.isNullOrEmpty(goalId)) {
			goalIdDataString = Arrays.asList(goalId.split(","));
		}

		List<String> viewIdDaraString = null;
		if (!StringUtil.isNullOrEmpty(viewId)) {
			viewIdDaraString = Arrays.asList(viewId.split(","));
		}

		// Validation runs on the raw lists before any deduplication, so every supplied value is
		// checked.
		validateGetInputParameters(nameData, accountIdDataString, accountGroupIdDataString, goalIdDataString,
				viewIdDaraString, cobrandId);

		// Starts true only when names were given; each non-empty id parameter below also sets it,
		// so a request with no parameters ends with a null filter.
		Boolean isFilterProvided = nameData != null;

		// Collectors.toSet keeps only distinct names; its size is compared with the list's size in
		// the duplicate check.
		Set<String> nameDataSet = nameData == null ? null : nameData.stream().collect(Collectors.toSet());

		Set<String> accountIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(accountId)) {
			accountIdDataSet = new HashSet<String>();
			for (String accountIdStr : accountIdDataString) {
				accountIdDataSet.add(accountIdStr);
			}
			isFilterProvided = true;
		}

		Set<String> accountGroupIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(accountGroupId)) {
			accountGroupIdDataSet = new HashSet<String>();
			for (String accountGroupIdStr : accountGroupIdDataString) {
				accountGroupIdDataSet.add(accountGroupIdStr);
			}
			isFilterProvided = true;
		}

		Set<String> goalIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(goalId)) {
			goalIdDataSet = new HashSet<String>();
			for (String goalIdStr : goalIdDataString) {
				goalIdDataSet.add(goalIdStr);
			}
			isFilterProvided = true;
		}

		Set<String> viewIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(viewId)) {
			viewIdDataSet = new HashSet<String>();
			for (String viewIdStr : viewIdDaraString) {
				viewIdDataSet.add(viewIdStr);
			}
			isFilterProvided = true;
		}

		// Duplicates are found by size, for example "a,b,a" gives a list of 3 but a set of 2,
		// which is reported with code Y802.
		validateDuplicateParamters(nameData, accountIdDataString, accountGroupIdDataString, goalIdDataString,
				viewIdDaraString, nameDataSet, accountIdDataSet, accountGroupIdDataSet, goalIdDataSet, viewIdDataSet);

		// Returns null rather than an empty filter when nothing was supplied, so callers must
		// handle null.
		return !isFilterProvided ? null
				: new NotificationFilter.Builder().setName(nameDataSet).setAccountId(accountIdDataSet)
						.setAccountGroupId(accountGroupIdDataSet).setGoalId(goalIdDataSet).setBoardId(viewIdDataSet)
						.build();
	}

	/**
	 * To validate duplicate parameters in the getall request
	 * @param nameData
	 * @param accountIdDataString
	 * @param accountGroupIdDataString
	 * @param goalIdDataString
	 * @param viewIdDaraString
	 * @param nameDataSet
	 * @param accountIdDataSet
	 * @param accountGroupIdDataSet
	 * @param goalIdDataSet
	 * @param viewIdDataSet
	 */
	private void validateDuplicateParamters(List<String> nameData, List<String> accountIdDataString,
			List<String> accountGroupIdDataString, List<String> goalIdDataString, List<String> viewIdDaraString,
			Set<String> nameDataSet, Set<String> accountIdDataSet, Set<String> accountGroupIdDataSet,
			Set<String> goalIdDataSet, Set<String> viewIdDataSet) {
		// A null list means its parameter was absent and its set is null too, so only supplied
		// parameters are compared; a list longer than its set holds a repeated value.
		if (nameData != null && nameData.size() != nameDataSet.size()) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Duplicate values for name are" });
		}
		if (accountIdDataString != null && accountIdDataString.size() != accountIdDataSet.size()) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Duplicate values for accountId are" });
		}
		if (accountGroupIdDataString != null && accountGroupIdDataString.size() != accountGroupIdDataSet.size()) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Duplicate values for accountGroupId are" });
		}
		if (goalIdDataString != null && goalIdDataString.size() != goalIdDataSet.size()) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Duplicate values for goalId are" });
		}
		if (viewIdDaraString != null && viewIdDaraString.size() != viewIdDataSet.size()) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Duplicate values for viewId are" });
		}
	}

	/**
	 * Validates getall request.
	 * @param names   List of insights names
	 * @param accountIds List of account id s
	 * @param accountGroupIds List of account group id s
	 * @param goalIds    List of goal id s
	 * @param boardIds   List of board id s
	 * @param cobrandId  Cobrand Id of the user
	 */
	private void validateGetInputParameters(List<String> names, List<String> accountIds, List<String> accountGroupIds,
			List<String> goalIds, List<String> boardIds, Long cobrandId) {
		// Each requested name must appear in the set configured for the user's cobrand.
		Set<String> allowedNames = InsightsConfigCache.getCobrandInsightNames(cobrandId);
		if (names != null) {
			for (String name : names) {
				if (!allowedNames.contains(name)) {
					ExceptionFactory.createAndThrowException("Y800",
							new Object[] { "name; Insight name requested not found" });
				}
			}
		}
		// Counts how many kinds of entity id were supplied; names are not counted, so names may
		// accompany at most one id kind.
		int attributesCount = 0;
		if (accountIds != null) {
			for (String accountId : accountIds) {
				try {
					// Only parseability matters and the parsed value is discarded, so "12" passes
					// while "12a", or the empty entry from "1,,2", is reported as Y800.
					Long.parseLong(accountId);
				} catch (Exception e) {
					ExceptionFactory.createAndThrowException("Y800", new Object[] { "accountId" });
				}
			}
			attributesCount++;
		}
		if (accountGroupIds != null) {
			for (String accountGroupId : accountGroupIds) {
				try {
					Long.parseLong(accountGroupId);
				} catch (Exception e) {
					ExceptionFactory.createAndThrowException("Y800", new Object[] { "accountGroupId" });
				}
			}
			attributesCount++;
		}
		if (goalIds != null) {
			for (String goalId : goalIds) {
				try {
					Long.parseLong(goalId);
				} catch (Exception e) {
					ExceptionFactory.createAndThrowException("Y800", new Object[] { "goalId" });
				}
			}
			attributesCount++;
		}

		// Board ids count toward the limit, but their values are not parsed here.
		if (boardIds != null) {
			attributesCount++;
		}

		// Example: accountId=1 with goalId=2 gives a count of 2 and is rejected; two account ids
		// alone give a count of 1 and pass.
		if (attributesCount > 1) {
			ExceptionFactory.createAndThrowException("Y802", new Object[] { "Combining entityId filters are" });
		}
	}

	
	/**
	 * @param currentNotification Current Notification
	 * @param dayRange            Current date range
	 * @param weekRange           Current week range
	 * @param monthRange          Current month range.
	 * @return Null or Current notification
	 */
	public UserNotification defaultFilterNotification(UserNotification currentNotification, Date dayRange,
			Date weekRange, Date monthRange) {
		// A missing trigger type is only logged; the method then falls through to return null, so
		// the notification is dropped.
		if (currentNotification.getTriggerType() == null) {
			LOGGER.error("triggerType for current notification is null. It should not be null. Current Notification: {}",
					currentNotification);
		} else {
			// TriggerType.valueOf throws IllegalArgumentException for a string naming no constant;
			// REFRESH uses the day cut-off, and a notification is kept only if rowLastUpdated is
			// strictly after it.
			if (TriggerType.valueOf(currentNotification.getTriggerType()).equals(TriggerType.REFRESH)) {
				return dayRange.before(currentNotification.getRowLastUpdated()) ? currentNotification : null;
			} else if (TriggerType.valueOf(currentNotification.getTriggerType()).equals(TriggerType.EVENT)) {
				// EVENT notifications use the month cut-off whatever their level frequency is.
				return monthRange.before(currentNotification.getRowLastUpdated()) ? currentNotification : null;
			} else {
				// Other trigger types go by the level's frequency: D maps to the day cut-off, W to
				// the week and M to the month, and any other frequency yields null.
				Frequency frequency = Frequency.getFrequencyType(currentNotification.getData().getLevel().getFrequency());
				if (!EnumUtils.isValidEnum(Frequency.class, frequency.toString())) {
					return null;
				} else if (frequency.equals(Frequency.D)) {
					return dayRange.before(currentNotification.getRowLastUpdated()) ? currentNotification : null;
				} else if (frequency.equals(Frequency.W)) {
					return weekRange.before(currentNotification.getRowLastUpdated()) ? currentNotification : null;
				} else if (frequency.equals(Frequency.M)) {
					return monthRange.before(currentNotification.getRowLastUpdated()) ? currentNotification : null;
				}
			}
		}
		return null;
	}

	
	/**
	 * 
	 * @param userNotification
	 * @param name
	 * @param accountId
	 * @param accountGroupId
	 * @param goalId
	 * @param boardId
	 * @return true if the notification matches all given filters
	 */
	public boolean filterNotificationBasedOnUserFilters(UserNotification userNotification, Set<String> name,
			Set<String> accountId, Set<String> accountGroupId, Set<String> goalId, Set<String> boardId) {
		// A null or empty set imposes no constraint, and every non-empty set must match, so the
		// result is the AND of all supplied filters.
		if (name != null && !name.isEmpty() && !name.contains(userNotification.getName())) {
			return false;
		}
		if (accountId != null && !accountId.isEmpty()) {
			// A non-empty account set first rejects notifications whose level type is not ACCOUNT;
			// LevelType.valueOf throws on an unknown type string.
			if (!LevelType.valueOf(userNotification.getData().getLevel().getType()).equals(LevelType.ACCOUNT)) {
				return false;
			}
			// The level id must then be one of the requested account ids.
			if (!accountId.contains(userNotification.getData().getLevel().getId())) {
				return false;
			}
		}
		if (accountGroupId != null && !accountGroupId.isEmpty()) {
			// Same two-step test as accounts: the level must be ACCOUNT_GROUP and its id must be
			// in the set.
			if (!LevelType.valueOf(userNotification.getData().getLevel().getType()).equals(LevelType.ACCOUNT_GROUP)) {
				return false;
			}
			if (!accountGroupId.contains(userNotification.getData().getLevel().getId())) {
				return false;
			}
		}
		if (goalId != null && !goalId.isEmpty()) {
			// Same two-step test for GOAL levels.
			if (!LevelType.valueOf(userNotification.getData().getLevel().getType()).equals(LevelType.GOAL)) {
				return false;
			}
			if (!goalId.contains(userNotification.getData().getLevel().getId())) {
				return false;
			}
		}
		if (boardId != null && !boardId.isEmpty()) {
			// Board ids are matched against levels of type VIEW.
			if (!LevelType.valueOf(userNotification.getData().getLevel().getType()).equals(LevelType.VIEW)) {
				return false;
			}
			if (!boardId.contains(userNotification.getData().getLevel().getId())) {
				return false;
			}
		}
		return true;
	}


	/**
	 * create the filters based on the request parameters and return it. The values
	 * of request params are validated and parsed into suitable formats as required.
	 *
	 * @param fromDate         from date
	 * @param toDate           to date
	 * @param name             the comma separated insight names
	 * @param accountId        the comma separated account ids
	 * @param accountGroupId   the comma separated account group ids
	 * @param goalId           the comma separated goal ids
	 * @param boardId          the comma separated board ids
	 * @return The filters
	 */
	public NotificationFilter prepareNotificationfilter(String fromDate, String toDate, String name, String accountId,
			String accountGroupId, String goalId, String boardId) {

		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user = contextProvider.getContextInfo().getUser();

		// Dates are checked first, so a bad date is reported before any name or id problem.
		DateRange dateRange = validateAndParseDateParameter(fromDate, toDate);

		// Without a name parameter this yields the cobrand's configured names, so the name filter
		// below is filled even when the caller gave none.
		List<String> insightNameList = parseAndValidateNameInputParameter(name, user);

		List<String> insightInputNameList = null;
		// The caller's own names are kept apart from the defaulted list, so the NetworthChange
		// rule below applies only to names actually requested.
		if (!StringUtil.isNullOrEmpty(name)) {
			insightInputNameList = Arrays.asList(name.split(","));
		}

		List<String> accountIdDataString = null;
		if (!StringUtil.isNullOrEmpty(accountId)) {
			accountIdDataString = Arrays.asList(accountId.split(","));
		}

		List<String> accountGroupIdDataString = null;
		if (!StringUtil.isNullOrEmpty(accountGroupId)) {
			accountGroupIdDataString = Arrays.asList(accountGroupId.split(","));
		}

		List<String> goalIdDataString = null;
		if (!StringUtil.isNullOrEmpty(goalId)) {
			goalIdDataString = Arrays.asList(goalId.split(","));
		}

		List<String> boardIdDataString = null;
		if (!StringUtil.isNullOrEmpty(boardId)) {
			boardIdDataString = Arrays.asList(boardId.split(","));
		}

		// Names pass a second check here, against the cobrand's configured set, after the enum
		// check above.
		validateGetInputParameters(insightNameList, accountIdDataString, accountGroupIdDataString, goalIdDataString,
				boardIdDataString, user.getCobrandId());

		// Set from the possibly defaulted name list, not from the raw name parameter.
		Boolean isFilterProvided = insightNameList != null;

		Set<String> nameDataSet = insightNameList == null ? null : insightNameList.stream().collect(Collectors.toSet());

		Set<String> accountIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(accountId)) {
			accountIdDataSet = new HashSet<String>();
			for (String accountIdStr : accountIdDataString) {
				accountIdDataSet.add(accountIdStr);
			}
			isFilterProvided = true;
		}

		Set<String> accountGroupIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(accountGroupId)) {
			accountGroupIdDataSet = new HashSet<String>();
			for (String accountGroupIdStr : accountGroupIdDataString) {
				accountGroupIdDataSet.add(accountGroupIdStr);
			}
			isFilterProvided = true;
		}

		Set<String> goalIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(goalId)) {
			goalIdDataSet = new HashSet<String>();
			for (String goalIdStr : goalIdDataString) {
				goalIdDataSet.add(goalIdStr);
			}
			isFilterProvided = true;
		}

		Set<String> boardIdDataSet = null;
		if (!StringUtil.isNullOrEmpty(boardId)) {
			boardIdDataSet = new HashSet<String>();
			for (String boardIdStr : boardIdDataString) {
				boardIdDataSet.add(boardIdStr);
			}
			isFilterProvided = true;
		}

		// validateAndParseDateParameter fills both dates whenever it returns normally, using the
		// last 31 days by default, so this sets the flag for every request that gets this far.
		if (dateRange.getParsedFromDate() != null && dateRange.getParsedToDate() != null) {
			isFilterProvided = true;
		}

		// Asking for NetworthChange together with any entity id filter is reported as Y802, even
		// when other names are listed too.
		if (insightInputNameList != null && insightInputNameList.contains(InsightsEnum.NetworthChange.name())
				&& (boardIdDataSet != null || accountIdDataSet != null || accountGroupIdDataSet != null
						|| goalIdDataSet != null)) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "Combining name and entityId filters for AGGREGATE insights is" });
		}

		// When names were defaulted, this compares the configured list with its own set.
		validateDuplicateParamters(insightNameList, accountIdDataString, accountGroupIdDataString, goalIdDataString,
				boardIdDataString, nameDataSet, accountIdDataSet, accountGroupIdDataSet, goalIdDataSet, boardIdDataSet);

		// set notification filter object only if at least one of the parameter is
		// provided in request
		return !isFilterProvided ? null
				: new NotificationFilter.Builder().setName(nameDataSet).setAccountId(accountIdDataSet)
						.setAccountGroupId(accountGroupIdDataSet).setGoalId(goalIdDataSet).setBoardId(boardIdDataSet)
						.setFromDate(dateRange.getParsedFromDate()).setToDate(dateRange.getParsedToDate()).build();
	}

	/**
	 * Validate the skip and top input parameters
	 * @param filter
	 * @param skip
	 * @param top
	 */
	public void validateSkipAndTop(NotificationFilter filter, Integer skip, Integer top) {
		// validate skip and Top input parameters
		Integer tempSkip = 0;
		// Defaults when a parameter is absent: skip 0 and top 50.
		Integer tempTop = 50;
		// Example: skip=-1 is reported as Y800, while null or 0 leaves the default of 0.
		if (skip != null && skip < 0) {
			ExceptionFactory.createAndThrowException("Y800", new Object[] { "skip" });
		}
		if (skip != null && skip != 0) {
			tempSkip = skip;
		}
		// Example: top=0 or top=51 is reported as Y800; any value from 1 to 50 is used as given.
		if (top != null && (top < 1 || top > 50)) {
			ExceptionFactory.createAndThrowException("Y800", new Object[] { "top" });
		}
		if (top != null) {
			tempTop = top;
		}
		// Overwrites any paging already on the filter, which must be non-null.
		filter.setSkip(tempSkip);
		filter.setTop(tempTop);
	}

	/**
	 * @param fromDate the fromDate request header
	 * @param toDate   the toDate request header
	 * @return DateRange
	 */
	public DateRange validateAndParseDateParameter(String fromDate, String toDate) {

		// Exactly one date present is reported as Y813; an empty string counts as absent.
		if ((StringUtil.isNullOrEmpty(fromDate) && !StringUtil.isNullOrEmpty(toDate))
				|| (!StringUtil.isNullOrEmpty(fromDate) && StringUtil.isNullOrEmpty(toDate))) {
			ExceptionFactory.createAndThrowException("Y813", new Object[] { "Both fromDate and toDate parameter" });
		}

		// Rejects one date-only value paired with one timestamp value; strings that match neither
		// pattern pass this check and fail later in parsing.
		if (!StringUtil.isNullOrEmpty(fromDate) && !StringUtil.isNullOrEmpty(toDate)
				&& ((ApplicationConstants.UTC_DATE_PATTERN.matcher(fromDate).matches()
						&& ApplicationConstants.DATE_PATTERN.matcher(toDate).matches())
						|| (ApplicationConstants.DATE_PATTERN.matcher(fromDate).matches()
								&& ApplicationConstants.UTC_DATE_PATTERN.matcher(toDate).matches()))) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "fromDate/toDate. Both fromDate and toDate needs to be of "
							+ "the same format - yyyy-MM-dd or yyyy-MM-dd'T'HH:mm:ss'Z'" });
		}

		Date parsedFromDate = null;
		Date parsedToDate = null;

		// Without dates in the request default to the last 31 days, otherwise parse both
		if (StringUtil.isNullOrEmpty(fromDate) && StringUtil.isNullOrEmpty(toDate)) {
			// The default window runs from 31 days back up to the current UTC date, as
			// DateAndTimeArithmeticUtil computes it.
			parsedFromDate = DateAndTimeArithmeticUtil.getPastLocalDateUTC(THIRTY_ONE, 0, 0);
			parsedToDate = DateAndTimeArithmeticUtil.getCurrentDateUTC();
		} else {
			try {
				// fromDate is parsed as the start of its UTC day and toDate as the end of its day,
				// so a date-only pair covers both days in full.
				parsedFromDate = parseUTCDateOrDateWithTimestamp(fromDate, true);
				parsedToDate = parseUTCDateOrDateWithTimestamp(toDate, false);
			} catch (DateTimeException e) {
				ExceptionFactory.createAndThrowException("Y800",
						new Object[] { " fromDate/toDate. Supported formats are "
								+ "yyyy-MM-dd or yyyy-MM-dd'T'HH:mm:ss'Z'" });
			}
		}

		// Both bounds are compared against the cut-off from getPastDateFromCurrentUTCDate(0, 0,
		// 1); the error message describes it as one year back.
		if (parsedFromDate.before(DateAndTimeArithmeticUtil.getPastDateFromCurrentUTCDate(0, 0, 1))
				|| parsedToDate.before(DateAndTimeArithmeticUtil.getPastDateFromCurrentUTCDate(0, 0, 1))) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "Value for fromDate or toDate beyond the last 1 year is" });
		}

		// Validate that fromDate is not later than toDate
		if (parsedFromDate.after(parsedToDate)) {
			ExceptionFactory.createAndThrowException("Y800",
					new Object[] { "fromDate. " + "fromDate cannot be greater than toDate" });
		}

		// The span is limited by getDifferenceDays: a result of 31 passes and 32 is rejected.
		if ((DateAndTimeArithmeticUtil.getDifferenceDays(parsedFromDate, parsedToDate)) > THIRTY_ONE) {
			ExceptionFactory.createAndThrowException("Y802",
					new Object[] { "Difference greater than 31 days between fromDate and toDate is" });
		}

		// Both dates are non-null here, since each was dereferenced by the checks above.
		DateRange dateRange = new DateRange();
		dateRange.setParsedFromDate(parsedFromDate);
		dateRange.setParsedToDate(parsedToDate);

		return dateRange;
	}

	/**
	 * validate the insightName request parameter
	 *
	 * @param requestInsigtName the insightName request header
	 * @param user              the authorized user
	 * @return The list of Insight names
	 */
	public List<String> parseAndValidateNameInputParameter(String requestInsigtName, User user) {
		List<String> insightNameList = null;

		if (!StringUtil.isNullOrEmpty(requestInsigtName)) {
			// Same comma splitting as the other parameters, so trailing commas are dropped.
			insightNameList = Arrays.asList(requestInsigtName.split(","));
		}
		if (insightNameList != null) {
			for (String insightName : insightNameList) {
				// Each name must exactly equal an InsightsEnum constant name;
				// EnumUtils.isValidEnum is case-sensitive and returns false for null.
				if (!EnumUtils.isValidEnum(InsightsEnum.class, insightName)) {
					ExceptionFactory.createAndThrowException("Y800",
							new Object[] { "name; Insight name requested not found" });
				}
			}
		} else {
			// No names were requested, so every name configured for the cobrand is returned.
			insightNameList = CollectionUtil
					.convertSetToList(InsightsConfigCache.getCobrandInsightNames(user.getCobrandId()));
		}
		return insightNameList;
	}

	/**
	 * Parse UTC date and date with timestamp format
	 * @param dateStr
	 * @param isStartDate
	 * @return Date
	 */
	public static Date parseUTCDateOrDateWithTimestamp(String dateStr, Boolean isStartDate) {

		DateTimeFormatter dateTimeFormatter = null;
		LocalDateTime localDateTime = null;
		LocalDate localDate = null;
		Date date = null;

		// Chooses the format by length: a 20-character value uses yyyy-MM-dd'T'HH:mm:ss'Z', any
		// other length uses yyyy-MM-dd, and a string fitting neither throws
		// DateTimeParseException.
		if (dateStr.length() == 20) {
			dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
			localDateTime = LocalDateTime.parse(dateStr, dateTimeFormatter);
			// The Z is matched as literal text, so the parsed wall-clock time is read as UTC.
			date = Date.from(localDateTime.toInstant(ZoneOffset.UTC));
		} else {
			dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			localDate = LocalDate.parse(dateStr, dateTimeFormatter);

			if (isStartDate) {
				// A start date becomes midnight UTC of that day.
				date = Date.from(localDate.atStartOfDay(ZoneId.of("UTC")).toInstant());
			} else {
				ZonedDateTime zonedDateTime = localDate.atStartOfDay(ZoneId.of("UTC"));
				// An end date becomes the next midnight minus one nanosecond; Date keeps only
				// milliseconds, so the result is 23:59:59.999 UTC, which makes the to date
				// inclusive.
				zonedDateTime = zonedDateTime.plusDays(1).minusNanos(1);
				date = Date.from(zonedDateTime.toInstant());
			}
		}

		return date;
	}
	/**
	 * Requires a notification with at least one insight name; a null notification, a null name
	 * list or an empty one is reported as Y806 with no message arguments.
	 */
	public void validateCreateNotificationDataRequest(NotificationRequest notificationRequest) {

		if (notificationRequest.getNotification() == null
				|| notificationRequest.getNotification().getInsightName() == null
				|| notificationRequest.getNotification().getInsightName().size() == 0) {
			ExceptionFactory.createAndThrowException("Y806", new Object[0]);
		}
	}
}
