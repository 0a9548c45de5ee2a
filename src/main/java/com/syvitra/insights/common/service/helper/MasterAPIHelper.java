/*
 * Validates the filter attributes of transaction and transaction-trend requests, and rewrites the
 * JSON returned by the downstream service so each summary carries a GET link to its matching
 * transaction list. validateMasterTransactionAttribute is the main entry point. It fills in a
 * default category type, then runs the smaller checks in turn, and skips the account, rule type,
 * amount, groupBy, sort and interval checks when the service type is SMART_SERVICE. Every failed
 * check reports through ExceptionFactory with an error code and a message argument. Because the
 * category type and interval are written back into the attribute object, later readers of that
 * object see the normalised values. The transform side parses the body with Gson, clears average
 * or min/max fields, and builds links from the view id, dates, merchant name or category id and
 * amount range; the last two helpers narrow each monthly detail link to its own month.
 */
package com.syvitra.insights.common.service.helper;

import static com.syvitra.insights.common.util.CollectionUtil.convertArrayToList;
import static com.syvitra.insights.common.util.DateAndTimeArithmeticUtil.getLastDateOftheMonth;
import static com.syvitra.insights.common.util.DateAndTimeArithmeticUtil.getMonthValueFromDateStringWithNoTimestamp;
import static com.syvitra.insights.common.util.DateAndTimeArithmeticUtil.getYearFromLocalDate;
import static com.syvitra.insights.common.util.DateAndTimeArithmeticUtil.parseDateTime;
import static com.syvitra.insights.common.util.DateAndTimeArithmeticUtil.stripTimestampfromDateString;
import static com.syvitra.insights.common.util.StringUtil.isNullOrEmpty;

import com.google.gson.Gson;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.api.exceptions.InvalidInputException;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.enums.Interval;
import com.syvitra.insights.common.enums.MerchantType;
import com.syvitra.insights.common.enums.RuleType;
import com.syvitra.insights.common.enums.ServiceType;
import com.syvitra.insights.common.masterysl.vo.BoardTransactionSummaryDetails;
import com.syvitra.insights.common.masterysl.vo.Detail;
import com.syvitra.insights.common.masterysl.vo.Link;
import com.syvitra.insights.common.masterysl.vo.TransactionTrends;
import com.syvitra.insights.common.masterysl.vo.TypeSummary;
import com.syvitra.insights.common.service.ItemAccountService;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.persistence.document.AmountRange;
import com.syvitra.insights.persistence.entity.ItemAccount;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 *  Helper class that has business validations required by transactions and Transaction Trends API.
	Also has logic for transforming YSL response.
 */

@Component
public class MasterAPIHelper {

	/**
	 * Used only by validateAccountIdsInDatabase, to look up the requested accounts so their count
	 * can be compared.
	 */
	@Autowired
	private ItemAccountService itemAccountService;
	
	/**
	 * Inclusive lower bound for fromAmount; toAmount must be strictly above it.
	 * BigDecimal.compareTo ignores scale, so 0 and 0.00 compare equal here.
	 */
	private final BigDecimal MIN_BOARD_AMOUNT = BigDecimal.valueOf(0.00);
	/**
	 * Inclusive upper bound shared by fromAmount and toAmount.
	 */
	private final BigDecimal MAX_BOARD_AMOUNT = BigDecimal.valueOf(1000000.00);

	/**
	 * This method validates filter query param details.
	 * @param txnAttribute
	 */
	public void validateMasterTransactionAttribute(MasterAPIAttribute txnAttribute){
		// Checks run in a fixed order and stop at the first failure: duplicates, merchant types,
		// the date pair, then the non-SMART_SERVICE checks.
		Long[] categoryIds = txnAttribute.getCategoryIds();
		String[] merchantNames = txnAttribute.getMerchantNames();
		String[] merchantTypes = txnAttribute.getMerchantTypes();
		List<Long> accountIds = txnAttribute.getAccountIds();
		String[] ruleType = txnAttribute.getCategoryType();
		AmountRange amountRange = txnAttribute.getAmountRange();
		String groupByValue = txnAttribute.getGroupBy();
		txnAttribute.getOrderBy();
		String order = txnAttribute.getOrder();
		ServiceType serviceType = txnAttribute.getServiceType();
		String interval = txnAttribute.getInterval();
		
		// The default is written back so later reads of getCategoryType see both types, and
		// validateRuleType below never receives null.
		if(ruleType == null) {
			ruleType = new String[]{"INCOME", "EXPENSE"};
			txnAttribute.setCategoryType(ruleType);
		}
	
		if (categoryIds != null) {
			validateDuplicates(convertArrayToList(categoryIds), "Duplicate categoryId");
		}
		
		// Outside board calls merchant names and merchant types must not repeat.
		if (!txnAttribute.isBoardAPIInvoked()) {
			validateDuplicates(convertArrayToList(merchantNames), "Duplicate merchantName");
			validateDuplicates(convertArrayToList(merchantTypes), "Duplicate merchantType");
		}
		// Merchant types are checked against the enum even for board calls, where duplicates are
		// tolerated.
		validateMerchantType(merchantTypes);

		String fromDateStr = txnAttribute.getFromDate();
		String toDateStr = txnAttribute.getToDate();

		// The XOR is true when exactly one date is supplied, which gives Y813. When both are
		// absent, all date checks are skipped.
		if(isNullOrEmpty(fromDateStr) ^ isNullOrEmpty(toDateStr)){
			ExceptionFactory.createAndThrowException("Y813", new Object[] { "Both fromDate and toDate" });
		}

		if(!isNullOrEmpty(fromDateStr) && !isNullOrEmpty(toDateStr)){
			// The parsed Dates are only used for validation; the attribute keeps the original
			// strings, which the link builders read later.
			Date fromDate = parseAndValidateDate(fromDateStr, "Y800", "fromDate; valid value must be of format \"yyyy-MM-dd'T'HH:mm:ss\" example: \"2019-12-05T02:15:11\"");
			Date toDate = parseAndValidateDate(toDateStr, "Y800", "toDate; valid value must be of format \"yyyy-MM-dd'T'HH:mm:ss\" example: \"2019-12-05T02:15:11\"");

			// Equal dates pass; only a fromDate strictly after toDate is rejected.
			if(fromDate.compareTo(toDate) > 0){
				ExceptionFactory.createAndThrowException("Y800", new Object[] { "toDate; fromDate cannot be later than toDate" });
			}
		}
		
		// The condition reduces to "serviceType is not SMART_SERVICE", and a null service type
		// counts as not SMART_SERVICE.
		if((serviceType == null) || (serviceType != null && !ServiceType.SMART_SERVICE.equals(serviceType))) {
			// Duplicate ids are rejected first because the database check below compares only
			// counts.
			validateDuplicates(accountIds,  "Duplicate accountId");
			validateAccountIdsInDatabase(accountIds);
			validateRuleType(ruleType);
			// Each bound is range-checked before validateAmount checks the order of fromAmount and
			// toAmount.
			validateAmountRange(amountRange);
			validateAmount(amountRange);
			validateGroupByValue(groupByValue);
			validateSortByValue(order);
			// Besides validating, this may rewrite the interval stored in txnAttribute.
			validateInterval(interval, txnAttribute);
		}
	}

	/**
	 * This method checks whether any duplicates present in user input.
	 * @param inputList
	 */

	public <T> void validateDuplicates(final List<T> inputList, String attribute) {
		// A null or empty list passes. Otherwise a set smaller than the list means a repeat: for
		// [3, 5, 3] the set holds 2 items against 3, so Y802 is raised with the attribute label.
		if (!CollectionUtils.isEmpty(inputList)) {
			final Set<T> inputSet = new HashSet<>(inputList);
			if (inputSet.size() != inputList.size()) {
				ExceptionFactory.createAndThrowException("Y802", new Object[]{attribute});
			}
		}
	}

	/**
	 * This method checks whether account ids are valid.
	 * @param accountIds
	 */

	public void validateAccountIdsInDatabase(List<Long> accountIds) {
		if (accountIds != null && accountIds.size() > 0) {
			// Only the counts are compared. Repeated ids are rejected by validateDuplicates in
			// validateMasterTransactionAttribute before this call.
			List<ItemAccount> itemAccountsDB = itemAccountService.getItemAccounts(accountIds);
			// For example, 3 requested ids with only 2 accounts returned gives Y800 for accountId.
			if (accountIds.size() != itemAccountsDB.size()) {
				ExceptionFactory.createAndThrowException("Y800",new Object[]{"accountId"});
			}
		}

	}


	public void validateMerchantType(List<String> merchantTypeList) {
		if (!CollectionUtils.isEmpty(merchantTypeList)) {
			for (String merchantType : merchantTypeList) {
				// EnumUtils.isValidEnum matches constant names case-sensitively and returns false
				// for null, so "billers" or a null entry fails. The first bad entry raises the
				// error.
				if (!EnumUtils.isValidEnum(MerchantType.class, merchantType)) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"merchantType; Only BILLERS, SUBSCRIPTION is allowed."});
				}
			}
		}
	}

	public void validateMerchantType(String[] merchantTypes) {
		// A null or empty array is skipped; otherwise it delegates to the List overload.
		if(merchantTypes != null && merchantTypes.length > 0) {
			validateMerchantType(Arrays.asList(merchantTypes));
		}
	}

	public void validateRuleType(List<String> ruleTypeList) {
		if (!CollectionUtils.isEmpty(ruleTypeList)) {
			for (String ruleType : ruleTypeList) {
				// Same exact-name rule as merchant types, but against RuleType.
				if (!EnumUtils.isValidEnum(RuleType.class, ruleType)) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"ruleType; Only INCOME, EXPENSE is supported."});
				}
			}
		}
	}

	public void validateRuleType(String[] ruleTypes) {
		if(ruleTypes != null && ruleTypes.length > 0) {
			validateRuleType(Arrays.asList(ruleTypes));
		}
	}

	public Date parseAndValidateDate(String dateStr, String errorCode, String errorMessage) {
		Date date = null;
		try {
			// A DateTimeParseException is converted into the caller's error code and message
			// instead of propagating.
			date = parseDateTime(dateStr);
		} catch (DateTimeParseException ex) {
			ExceptionFactory.createAndThrowException(errorCode, new Object[] { errorMessage });
		}

		// A null parse result is reported exactly like a parse failure.
		if (date == null) {
			ExceptionFactory.createAndThrowException(errorCode, new Object[] {errorMessage });
		}

		return date;
	}
	
	/**
	 * This method checks whether fromAmount and toAmount are valid numbers in the acceptable Range
	 * @param amountRange
	 */
	public void validateAmountRange(AmountRange amountRange) {
		if(amountRange!=null) {
			try {
				BigDecimal fromAmount =  amountRange.getFromAmount();
				BigDecimal toAmount =  amountRange.getToAmount();
				// fromAmount may equal either bound. For example, 0 and 1000000 pass, while -0.01
				// or 1000000.01 fail.
				if (fromAmount!=null && (fromAmount.compareTo(MIN_BOARD_AMOUNT) < 0 || fromAmount.compareTo(MAX_BOARD_AMOUNT) > 0)) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"fromAmount/toAmount"});
				}
				// toAmount excludes the lower bound, so a toAmount of 0 is rejected while a
				// fromAmount of 0 is not.
				if(toAmount!=null && (toAmount.compareTo(MIN_BOARD_AMOUNT) <= 0 || toAmount.compareTo(MAX_BOARD_AMOUNT) > 0)) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"fromAmount/toAmount"});
				}
			} catch (InvalidInputException e) {
				// Any InvalidInputException raised inside the block is reported as the same Y800
				// fromAmount/toAmount error.
				ExceptionFactory.createAndThrowException("Y800",new Object[]{"fromAmount/toAmount"});

			}
		}
	}
	
	
	public void validateAmount(AmountRange amountRange) {
		if(amountRange!=null) {
			BigDecimal fromAmount =  amountRange.getFromAmount();
			BigDecimal toAmount =  amountRange.getToAmount();
			if(toAmount!=null && fromAmount!=null) {
				// Only checked when both bounds are present; equal amounts such as 50 and 50 pass.
				if (toAmount.compareTo(fromAmount) < 0) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"fromAmount. fromAmount cannot be greater than toAmount"});
				}
			}
		}
	}

	/**
	 * This method checks whether groupBy is valid.
	 * @param groupByValue
	 */

	public void validateGroupByValue(String groupByValue) {
		if (groupByValue != null) {
			// Tokens are matched exactly with no trimming, so "merchant, category" fails on "
			// category". An empty string splits into one empty token and is checked like any other
			// value.
			List<String> groupValueList = Arrays.asList(groupByValue.split(","));
			List<String> validValueforGroupBy = new ArrayList<>(Arrays.asList(ApplicationConstants.ALLOWED_GROUP_BY_VALUES));
			for(String values : groupValueList) {
				if(!validValueforGroupBy.contains(values)) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"groupBy; Only merchant, category, categoryType is supported"});
				}
			}
		}
	}
	/**
	 * Validates order by value
	 * @param orderBy
	 */
	public void validateOrderByValue(String orderBy, String[] allowedOrderByValues) {
		if (orderBy != null) {
			List<String> orderByValues = Arrays.asList(orderBy.split(","));
			// More than one comma-separated value is rejected before the allowed-values check.
			if (orderByValues.size() > 1) {
				ExceptionFactory.createAndThrowException("Y800",new Object[]{"orderBy"});
			}
			List<String> validValueforOrderBy = new ArrayList<>(Arrays.asList(allowedOrderByValues));
			for (String values : orderByValues) {
				if (!validValueforOrderBy.contains(values)) {
					// The message reads the first two allowed values, so allowedOrderByValues must
					// hold at least two entries.
					ExceptionFactory.createAndThrowException("Y800",
							new Object[] { "orderBy; Only " + allowedOrderByValues[0] + ", "+allowedOrderByValues[1]+" is supported" });
				}
			}
		}
	}

	/**
	 * This method checks whether sortBy is valid.
	 * @param sortBy
	 */

	public void validateSortByValue(String sortBy) {
		if (sortBy != null) {
			// Unlike orderBy, several comma-separated values are accepted as long as each one is
			// allowed.
			List<String> sortByValues = Arrays.asList(sortBy.split(","));
			List<String> validValueforSortBy = new ArrayList<>(Arrays.asList(ApplicationConstants.ALLOWED_SORT_BY_VALUES));
			for (String values : sortByValues) {
				if (!validValueforSortBy.contains(values)) {
					ExceptionFactory.createAndThrowException("Y800",new Object[]{"sortBy; Only asc, desc is supported"});
				}
			}
		}

	}

	/**
	 * This method validates "interval" query param passed by user
	 * @param interval String interval
	 * @param txnAttribute
	 */
	public void validateInterval(String interval, MasterAPIAttribute txnAttribute) {
		if (interval != null) {
			// Only the exact constant name "Monthly" passes; case differences fail.
			if (!interval.equals(Interval.Monthly.name())) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"interval; only Monthly is supported"});
			} else {
				// The accepted value is replaced in the attribute by the enum's getName() result.
				txnAttribute.setInterval(Interval.valueOf(interval).getName());
			}
		}
	}

	/**
	 * This method validates filter query param details for Transaction Trends API.
	 * @param txnAttribute
	 */
	public void validateMasterTransactionTrendsAttribute(MasterAPIAttribute txnAttribute){
		// A lighter check for the trends API: no category type default, no date parsing or
		// ordering, and no account, amount, groupBy, sort or interval checks.
		Long[] categoryIds = txnAttribute.getCategoryIds();
		String[] merchantNames = txnAttribute.getMerchantNames();
		String[] merchantTypes = txnAttribute.getMerchantTypes();

		if(categoryIds != null)
			validateDuplicates(convertArrayToList(categoryIds), "categoryIds");
		if(!txnAttribute.isBoardAPIInvoked())
		{
			validateDuplicates(convertArrayToList(merchantNames), "merchantNames");
			validateDuplicates(convertArrayToList(merchantTypes), "merchantTypes");
		}
		validateMerchantType(merchantTypes);

		String fromDateStr = txnAttribute.getFromDate();
		String toDateStr = txnAttribute.getToDate();

		// As in the transaction check, supplying exactly one of the two dates gives Y813.
		if(isNullOrEmpty(fromDateStr) ^ isNullOrEmpty(toDateStr)){
			ExceptionFactory.createAndThrowException("Y813", new Object[] { "Both fromDate and toDate" });
		}
	}

	/**
	 * This method is used to modify transaction link for Merchant Name.
	 * @param viewId,fromDate,toDate,mechantName,amountRange
	 * @return transactionLink
	 */
	public String modifyTransacionLinkForMerchant(String viewId, String fromDate, String toDate, String mechantName, AmountRange amountRange) {
		// The merchant name is URL-encoded for the query string, spaces as '+'. A null name
		// throws NullPointerException.
		String transactionLink = "/views/"+viewId+"/transactions"+"?fromDate"+ "="
				+ stripTimestampfromDateString(fromDate)+ "&toDate"+ "=" + stripTimestampfromDateString(toDate)+ "&merchantName"+ "=" + URLEncoder.encode(mechantName, StandardCharsets.UTF_8)
				+ createAmountRangeLink(amountRange);

		return transactionLink;
	}

	public String createAmountRangeLink(AmountRange amountRange) {
		// Returns an empty string when there is no range. With fromAmount 10.50 and toAmount 200
		// it gives "&fromAmount=10.50&toAmount=200"; with only toAmount 200 it gives
		// "&toAmount=200".
		String amountRangeLink="";
		if(amountRange!=null) {
			if(amountRange.getFromAmount()!=null) {
				amountRangeLink = "&fromAmount="+amountRange.getFromAmount();
			}
			if(amountRange.getToAmount()!=null) {
				// toAmount is appended after any fromAmount part, so the parameter order stays
				// fixed.
				amountRangeLink = amountRangeLink+"&toAmount"+"="+amountRange.getToAmount();
			}
		}
		return amountRangeLink;
	}

	/**
	 * This method is used to modify transaction link for Category.
	 * @param viewId,fromDate,toDate,categoryId,amountRange
	 * @return transactionLink
	 */
	public String modifyTransacionLinkForCategory(String viewId, String fromDate, String toDate, Long categoryId, AmountRange amountRange) {
		// viewId and categoryId are concatenated without encoding; a null categoryId becomes the
		// text "null".
		String transactionLink = "/views/"+viewId+"/transactions"+"?fromDate"+ "="
				+ stripTimestampfromDateString(fromDate)+ "&toDate"+ "=" + stripTimestampfromDateString(toDate)+ "&categoryId"+ "=" + categoryId
				+ createAmountRangeLink(amountRange);

		return transactionLink;
	}

	/**
	 * This method is used to modify href/links for Finance related APIs.
	 * @param transactionsDetails,groupByValue,viewId,txnAttribute
	 * @return BoardTransactionSummaryDetails
	 */
	public BoardTransactionSummaryDetails modifyTransactionSummaryDetails(
			BoardTransactionSummaryDetails transactionsDetails, String groupByValue, String viewId, MasterAPIAttribute txnAttribute) {
		// A null input is returned unchanged.
		if (transactionsDetails != null) {
			// Setting minimumCredit, maximumCredit, minimumDebit and maximumDebit fields to null.
			transactionsDetails.setMaximumCredit(null);
			transactionsDetails.setMinimumCredit(null);
			transactionsDetails.setMinimumDebit(null);
			transactionsDetails.setMaximumDebit(null);
			// A fresh single-element list is built per call, so no Link object is shared between
			// summaries.
			List<Link> summaryDetailsLinks = new ArrayList<>();
			Link summaryDatailsLink = new Link();
			// Grouping by categoryType removes the link entirely.
			if(groupByValue!=null && groupByValue.equals("categoryType")) {
				transactionsDetails.setLink(null);
			}
			else if(groupByValue!=null && groupByValue.equals("merchant")) {
				String newLink = modifyTransacionLinkForMerchant(viewId, txnAttribute.getFromDate(), txnAttribute.getToDate(),transactionsDetails.getName(),
						txnAttribute.getAmountRange());

				summaryDatailsLink.setHref(newLink);
				summaryDatailsLink.setMethodType("GET");
				summaryDetailsLinks.add(summaryDatailsLink);
				transactionsDetails.setLink(summaryDetailsLinks);
			}
			else if(groupByValue == null || groupByValue.equals("category")) {
				String newLink = modifyTransacionLinkForCategory(viewId, txnAttribute.getFromDate(), txnAttribute.getToDate(),transactionsDetails.getId(),
						txnAttribute.getAmountRange());

				summaryDatailsLink.setHref(newLink);
				summaryDatailsLink.setMethodType("GET");
				summaryDetailsLinks.add(summaryDatailsLink);
				transactionsDetails.setLink(summaryDetailsLinks);
			}
		}
		// Any other groupBy value leaves the incoming link untouched. The same mutated object is
		// returned.
		return transactionsDetails;
	}

	/**
	 * This method is used to transform YSL response of Transaction trends API.
	 * @param response,viewId,txnAttribute
	 * @return transactionTrendsResponse
	 */
	public TransactionTrends transformYslMasterTransactionTrendResponse(final ResponseEntity<String> response, String viewId, MasterAPIAttribute txnAttribute) {


		String groupByValue = txnAttribute.getGroupBy();
		// Gson returns null for a null body, and in that case the method returns null without
		// changes.
		TransactionTrends transactionTrendsResponse = new Gson().fromJson(response.getBody(), TransactionTrends.class);
		if(transactionTrendsResponse!=null && transactionTrendsResponse.getTransactionTrends()!=null) {
			// Averages are kept only for SMART_SERVICE requests, both on the overall trends and on
			// each type summary below.
			if(txnAttribute.getServiceType() == null || !txnAttribute.getServiceType().equals(ServiceType.SMART_SERVICE)) {
				transactionTrendsResponse.getTransactionTrends().setCreditAverage(null);
				transactionTrendsResponse.getTransactionTrends().setDebitAverage(null);
			}
			List<TypeSummary> typeSummaryList = transactionTrendsResponse.getTransactionTrends().getTypeSummary();
			if (!CollectionUtils.isEmpty(typeSummaryList)) {
				for (TypeSummary summary : typeSummaryList) {
					if(txnAttribute.getServiceType() == null || !txnAttribute.getServiceType().equals(ServiceType.SMART_SERVICE)) {
						summary.setCreditAverage(null);
						summary.setDebitAverage(null);
					}
					List<Link> summaryLinks = new ArrayList<>();
					Link summaryLink = new Link();
					// Summary links use the full requested date range, while detail links below
					// use per-month bounds.
					if(groupByValue!=null && groupByValue.equals("merchant")) {

						String newLink = modifyTransacionLinkForMerchant(viewId, txnAttribute.getFromDate(), txnAttribute.getToDate(),summary.getName(),
								txnAttribute.getAmountRange());

						summaryLink.setHref(newLink);
						summaryLink.setMethodType("GET");
						summaryLinks.add(summaryLink);
						summary.setLink(summaryLinks);
					}else if(groupByValue == null || groupByValue.equals("category")) {
						// The summary id goes through intValue() and is then widened to long for
						// the category link.
						String newLink = modifyTransacionLinkForCategory(viewId, txnAttribute.getFromDate(), txnAttribute.getToDate(),(long) summary.getId().intValue(),
								txnAttribute.getAmountRange());

						summaryLink.setHref(newLink);
						summaryLink.setMethodType("GET");
						summaryLinks.add(summaryLink);
						summary.setLink(summaryLinks);
					}

					List<Detail> detailsList = summary.getDetails();
					if (!CollectionUtils.isEmpty(detailsList)) {
						for (Detail details : detailsList) {

							List<Link> detailsLinks = new ArrayList<>();
							Link detailsLink = new Link();
							if (groupByValue != null && groupByValue.equals("merchant")) {

								// Detail links under merchant grouping reuse the parent summary's
								// name but take their dates from this detail's month.
								String newLink = modifyTransacionLinkForMerchant(viewId, getRequestedFromDateFromDetails(details,txnAttribute),
										getRequestedToDateFromDetails(details,txnAttribute), summary.getName(), txnAttribute.getAmountRange());

								detailsLink.setHref(newLink);
								detailsLink.setMethodType("GET");
								detailsLinks.add(detailsLink);
								details.setLink(detailsLinks);

							} else if (groupByValue != null && !groupByValue.equals("category")) {
								continue;
							} else {
								// Reached when groupBy is null or "category"; it links by the
								// parent summary's id.
								String newLink = modifyTransacionLinkForCategory(viewId, getRequestedFromDateFromDetails(details,txnAttribute),
										getRequestedToDateFromDetails(details,txnAttribute), (long) summary.getId().intValue(), txnAttribute.getAmountRange());

								detailsLink.setHref(newLink);
								detailsLink.setMethodType("GET");
								detailsLinks.add(detailsLink);
								details.setLink(detailsLinks);

							}

						}
					}


				}
			}
		}

		return transactionTrendsResponse;
	}


	public String getRequestedFromDateFromDetails(Detail details, MasterAPIAttribute txnAttribute) {
		String DetailsDate = stripTimestampfromDateString(details.getDate());
		if(txnAttribute.getFromDate()!=null) {
			String filterFromDate = stripTimestampfromDateString(txnAttribute.getFromDate());
			// The requested fromDate replaces the month start only when both fall in the same year
			// and month. For example, with a filter in month 3 of a year, a month-3 detail returns
			// the filter date and a month-5 detail returns its own date.
			if(getYearFromLocalDate(filterFromDate) == getYearFromLocalDate(DetailsDate)) {
				if(getMonthValueFromDateStringWithNoTimestamp(filterFromDate) == getMonthValueFromDateStringWithNoTimestamp(DetailsDate)) {
					return filterFromDate;
				}else if(getMonthValueFromDateStringWithNoTimestamp(filterFromDate) < getMonthValueFromDateStringWithNoTimestamp(DetailsDate)) {
					return DetailsDate;
				}
			}
		}
		// A different year, a filter month after the detail month, or no fromDate all yield the
		// detail's own date.
		return DetailsDate;
	}


	public String getRequestedToDateFromDetails(Detail details, MasterAPIAttribute txnAttribute) {
		String DetailsDate = stripTimestampfromDateString(details.getDate());
		if(txnAttribute.getToDate()!=null) {
			String filterToDate = stripTimestampfromDateString(txnAttribute.getToDate());
			if(getYearFromLocalDate(filterToDate) == getYearFromLocalDate(DetailsDate)) {
				// In the same year and month, the requested toDate ends the bucket. Otherwise the
				// bucket ends on the last date of the detail's month, so each monthly link covers
				// at most that month.
				if(getMonthValueFromDateStringWithNoTimestamp(filterToDate) == getMonthValueFromDateStringWithNoTimestamp(DetailsDate)) {
					return filterToDate;
				}else {
					return getLastDateOftheMonth(DetailsDate);
				}
			}
		}
		// Without a toDate, or in a different year, the link always ends on the last date of the
		// detail's month.
		return getLastDateOftheMonth(DetailsDate);
	}

}
