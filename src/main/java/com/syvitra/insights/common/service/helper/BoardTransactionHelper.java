/*
 * Serves board (user view) requests: it loads boards from MongoDB, runs board rules through the
 * shared processor chain, validates request attributes, rewrites the pagination Link header, and
 * gathers category, merchant and recommendation data from boards. processBoardRules gets its
 * processors from BoardRuleTxnProcessorFactory and hands each one this helper before using it. The
 * two service fields are not injected, so their setters must run before
 * validateCategoryIdsInDatabase is called. The two date-range validators write the checked
 * fromDate and toDate back into the attribute as the bare date plus a start-of-day suffix.
 */
package com.syvitra.insights.common.service.helper;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.builder.PBFilter;
import com.syvitra.insights.common.builder.RecommendationFilter;
import com.syvitra.insights.common.enums.BoardInclude;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.enums.TransactionCategoryType;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendation;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationRequest;
import com.syvitra.insights.common.service.ItemAccountService;
import com.syvitra.insights.common.service.TransactionCategoryService;
import com.syvitra.insights.common.service.filter.BoardFilter;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.strategy.BoardRuleTxnProcessor;
import com.syvitra.insights.common.service.strategy.BoardRuleTxnProcessorFactory;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.dao.ItemAccountDao;
import com.syvitra.insights.persistence.dao.TransactionCategoryDao;
import com.syvitra.insights.persistence.document.BoardRule;
import com.syvitra.insights.persistence.document.BoardRuleInclude;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.document.UserBoards;
import com.syvitra.insights.persistence.entity.TransactionCategory;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component    
public class BoardTransactionHelper {

    private final static Logger LOG = LoggerFactory.getLogger(BoardTransactionHelper.class);

    @Autowired
	private MasterAPIHelper masterTransactionHelper;
    
    @Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Appended to each validated date, so a stripped date leaves the validators as that day at
	 * T00:00:00.
	 */
	private String startOfDayTimeSuffix = "T00:00:00";

	/**
	 * Set only through setTransactionCategoryService; validateCategoryIdsInDatabase reads it.
	 */
	private TransactionCategoryService transactionCategoryService;

	private ItemAccountService itemAccountService;

	public static Logger getLog() {
		return LOG;
	}
	
	/**
	 * Gives the service its DAO as the service is stored, so later category lookups go through
	 * that DAO.
	 */
	public void setTransactionCategoryService(TransactionCategoryService transactionCategoryService,TransactionCategoryDao transactionCategoryDao) {
		this.transactionCategoryService = transactionCategoryService;
		this.transactionCategoryService.setTransactionCategoryDao(transactionCategoryDao);
	}

	public void setItemAccountService(ItemAccountService itemAccountService, ItemAccountDao itemAccountDao) {
		this.itemAccountService = itemAccountService;
		this.itemAccountService.setItemAccountDao(itemAccountDao);
	}
	
	/**
	 * Runs every rule through every processor from the factory and keeps only the rules that no
	 * processor rejects, in their input order; an empty rule list gives an empty result.
	 */
	public List<BoardRule> processBoardRules(List<BoardRule> rules, MasterAPIAttribute userProvidedFilter) {
		
		List<BoardRule> processedRules = new ArrayList<>();
		
		List<BoardRuleTxnProcessor> ruleProcessors = BoardRuleTxnProcessorFactory.getAllProcessors();
		
		for(BoardRule rule : rules) {
			BoardRule processedRule = processBoardRule(rule, ruleProcessors, userProvidedFilter);
			if(processedRule != null) {
				processedRules.add(processedRule);
			}
		}
		
		return processedRules;
	}


	/**
	 * Processors run in list order. The first FAILED result stops the loop and returns null, so
	 * later processors never see that rule. On SUCCESS the rule is replaced by the processor's
	 * result, and that result feeds the next processor. The switch has no default, so any other
	 * result leaves the rule as it is and moves on.
	 */
	private BoardRule processBoardRule(BoardRule rule, List<BoardRuleTxnProcessor> ruleProcessors, MasterAPIAttribute userProvidedFilter) {
		
		Iterator<BoardRuleTxnProcessor> itr = ruleProcessors.iterator();
		
		while(itr.hasNext()) {
			BoardRuleTxnProcessor processor = itr.next();
			// The processors come from the factory, so this helper is attached to each one again
			// on every call before filter and process use it.
			processor.setBoardTransactionHelper(this);
			BoardTxnFilterResult filterResult = processor.filter(rule, userProvidedFilter);
			switch(filterResult) {
			case FAILED:
				LOG.info("Ignoring 1 Rule with RuleId: {} due to filter failure in ViewRuleTxnProcessorType: {}", rule.getId(), processor.getProcessorType());
				return null;
			case SUCCESS:
				rule = processor.process(rule, userProvidedFilter);
			}
		}
		
		return rule;
	}
	
	/**
	 * Rewrites each link in the Link header to point at newUri while keeping its query part. Null
	 * input returns null, and a missing or empty Link header returns the input headers unchanged.
	 */
	public HttpHeaders updatePaginationHeader(HttpHeaders inputHeaders, String newUri) {

		if (inputHeaders == null) {
			return null;
		}
		List<String> paginationHeaders = inputHeaders.get("Link");
		String paginationHeader = "";

		if ((paginationHeaders != null) && (!paginationHeaders.isEmpty())) {
			paginationHeader = paginationHeaders.get(0);
		
		
			if (StringUtil.isNullOrEmpty(paginationHeader)) {
				return inputHeaders;
			}

			StringBuilder sb = new StringBuilder();

			try {

				sb.append(": ");
				// Drops everything before the first '/'; only the query part of each piece is used
				// below.
				paginationHeader = paginationHeader.substring(paginationHeader.indexOf('/'));

				String[] uriArray = paginationHeader.split(",");

				for (String uri : uriArray) {

					// Keeps everything from '?' onward; for example the piece
					// "/a?page=2>;rel=next" with newUri "/b" becomes "/b?page=2>;rel=next". A
					// piece with no '?' makes substring throw, and the catch then returns the
					// original headers.
					String queryParam = uri.substring(uri.indexOf('?'));

					sb.append(newUri).append(queryParam).append(",");
				}

				// Removes the comma left after the last link.
				sb.deleteCharAt(sb.length() - 1);

			} catch (Exception e) {
				LOG.error("Error while updating Pagination header in YSL ResponseHeader Link:", e);
				return inputHeaders;
			}

			// The returned headers carry only Link; no other input header is copied into them.
			HttpHeaders outputHeaders = new HttpHeaders();
			outputHeaders.set("Link", sb.toString());
			return outputHeaders;
		}else {
			return inputHeaders;
		}
	}

	/*
	 * converts string to integer; a non-numeric value raises the given error code
	 */
	public Integer convertParamToNumber(String val, String errorCode, String errorMessage) {
		Integer valInteger = null;
		try {
			valInteger = StringUtil.stringToInteger(val);
		} catch (NumberFormatException e) {
			ExceptionFactory.createAndThrowException(errorCode, errorMessage);
		}
		return valInteger;
	}
	
	/**
	 * Replaces each board's rule list with a new list that leaves out rules flagged as deleted;
	 * boards with a null rule list are skipped.
	 */
	public void filterDeletedRules(List<UserBoard> userBoardList) {
		for (UserBoard board : userBoardList) {
			if (board.getRule() == null) {
				continue;
			}
			board.setRule(board.getRule().stream().filter(rule -> !rule.getIsDeleted()).collect(Collectors.toList()));
		}
	}
    
    /**
     * Fetches one non-deleted board by member, cobrand and board id, and wraps it as the only
     * element of the result. A query error or a missing board is passed to ExceptionFactory with
     * Y800 and "viewId".
     */
    public UserBoards getSingleUserBoards(BoardFilter filter) {

	    UserBoard userBoard = null;
		
		Long cobrandId = filter.getCobrandId();
		Long memId = filter.getMemId();

        // To fetch only not deleted UserViews.
        Query query = new Query()
				.addCriteria(Criteria
						.where("memId").is(memId)
						.and("cobrandId").is(cobrandId)
						.and("isDeleted").is(false)
						.and("_id").is(filter.getBoardId()));
        // Rules are loaded only when the filter asks for BoardInclude.rules; otherwise the
        // projection leaves the board's rule list null.
        if(filter.getInclude()==null || !filter.getInclude().equals(BoardInclude.rules)) {
			query.fields().exclude("rule");
		}
        try{
			userBoard =	mongoTemplate.findOne(query, UserBoard.class);
        }catch(Exception e) {
        	LOG.error("Error in fetching UserView from MongoDB. ",e);
        }

		UserBoards userBoards = new UserBoards();

		if(userBoard == null){
			ExceptionFactory.createAndThrowException("Y800","viewId");
		}
		
		// The singleton list cannot be resized, but filterDeletedRules only calls setRule on its
		// element, so it still works here.
		List<UserBoard> userBoardList = Collections.singletonList(userBoard);
		
		// Deleted rules are removed unless the filter asks to keep them.
		if (!filter.getIsDeletedRuleIncluded()) {
			filterDeletedRules(userBoardList);
		}

		userBoards.setBoard(userBoardList);
		return userBoards;
    }

    /**
     * Lists all non-deleted boards of the member and cobrand. A query error or no match gives an
     * empty list rather than an error, and deleted rules are always removed, whatever
     * getIsDeletedRuleIncluded says.
     */
    public UserBoards getAllUserBoards(BoardFilter filter) {

	    List<UserBoard> userBoardList = null;

		Long cobrandId = filter.getCobrandId();
		Long memId = filter.getMemId();

		// To fetch only not deleted UserViews.
		Criteria criteria = Criteria.where("memId").is(memId)
						.and("cobrandId").is(cobrandId)
						.and("isDeleted").is(false);

		Query query = new Query().addCriteria(criteria);
		if(filter.getInclude()==null || !filter.getInclude().equals(BoardInclude.rules)) {
			query.fields().exclude("rule");
		}
		try{
		 userBoardList = mongoTemplate.find(query, UserBoard.class);
		}catch(Exception e) {
			LOG.error("Error in fetching UserViews list from MongoDB. ",e);
		}
		
		if (CollectionUtils.isEmpty(userBoardList)) {
			LOG.info("For CobrandId: {} , MemId: {} - No UserView found in DB.", cobrandId, memId);
			userBoardList = new ArrayList<UserBoard>();
		}
		else {
			filterDeletedRules(userBoardList);
		}

		UserBoards userBoards = new UserBoards();

		LOG.info("For CobrandId: {} , MemId: {} - Number of Views - {},  ", cobrandId, memId, userBoardList.size());
		
		userBoards.setBoard(userBoardList);
		return userBoards;
    }

    /**
     * Requires every given category id to be found among the supported category types by comparing
     * counts: ids [5, 9] with only one row returned lead to Y800 for categoryId. A null or empty
     * list is accepted without a lookup.
     */
    public void validateCategoryIdsInDatabase(List<Long> categoryIds) {
		if(categoryIds!= null && !categoryIds.isEmpty()){
		  List<TransactionCategory> categoryIdsDB = transactionCategoryService.getTransactionCategories(1L, false, false,
		  		TransactionCategoryType.getSupportedCategoryTypeIds(), categoryIds);
		  
		   if(categoryIds.size() != categoryIdsDB.size()) {
			 ExceptionFactory.createAndThrowException("Y800","categoryId");
		  }
 
		}
    }

    public void validateBoardTransactionAttribute(MasterAPIAttribute txnAttribute) {
		
		Long[] categoryIds = txnAttribute.getCategoryIds();
		String[] merchantNames = txnAttribute.getMerchantNames();
		String[] merchantTypes = txnAttribute.getMerchantTypes();
		
		// Counts how many of the three filters were supplied; categoryIds together with
		// merchantNames gives a count of 2 and error Y821.
		List<Boolean> isPresentList = Arrays.asList(categoryIds != null, merchantNames != null, merchantTypes != null);
		
		if (isPresentList.stream().filter(isPresent -> isPresent).count() > 1L) {
			ExceptionFactory.createAndThrowException("Y821", "merchantName and categoryId and merchantTypes together as a query parameter is");
		}
       	
    }

    /**
     * Strips any timestamp and parses the rest. Unparseable input leads to Y800, and a date later
     * than today leads to Y802 with the caller's message. A null date is not checked.
     */
    public void dateIsGretherThanCurrentDate(String givenDate, String ErrorMessage) {

		if(givenDate != null){
			String stripedDate = DateAndTimeArithmeticUtil.stripTimestampfromDateString(givenDate);
			LocalDate date = null;
			try {
				date = DateAndTimeArithmeticUtil.getLocalDateWithTimeFromat(stripedDate);
			} catch (DateTimeParseException e) {
				ExceptionFactory.createAndThrowException("Y800", "fromDate/toDate");
			}

			if(date.isAfter(DateAndTimeArithmeticUtil.getCurrentDateWithNoTimestampInLocalDate())){
				ExceptionFactory.createAndThrowException("Y802", ErrorMessage);
			}
		}

	}


    /**
     * The defaults written here go only into the attribute; the local strings keep the caller's
     * values, so the checks below still see the original input.
     */
    public void validateBoardTransactionSummaryAttribute(MasterAPIAttribute txnAttribute) {

		String fromDateStr = txnAttribute.getFromDate();
		String toDateStr = txnAttribute.getToDate();

		if(fromDateStr==null && fromDateStr==null){
			txnAttribute.setToDate(DateAndTimeArithmeticUtil.getCurrentDateStringUTC());
			txnAttribute.setFromDate(DateAndTimeArithmeticUtil.getPastDateUTC(31, 0, 0));
		}

		// Exactly one of the two dates being null or empty triggers Y800; both missing passes.
		if(StringUtil.isNullOrEmpty(fromDateStr) ^ StringUtil.isNullOrEmpty(toDateStr)) {
			ExceptionFactory.createAndThrowException("Y800",
					"fromDate/toDate; If passing a date range, both fromDate and toDate is required");
		}

		if(fromDateStr != null && toDateStr != null){

			String stripFromDate = DateAndTimeArithmeticUtil.stripTimestampfromDateString(fromDateStr);
			String stripToDate = DateAndTimeArithmeticUtil.stripTimestampfromDateString(toDateStr);

			// A stripped string shorter than the input means a timestamp was sent, and that full
			// value is validated with Y800 on failure.
			if(stripFromDate.length() < fromDateStr.length()){
				DateAndTimeArithmeticUtil.getDateWithTimeStamp(fromDateStr, "Y800", "fromDate/toDate");
			}

			if(stripToDate.length() < toDateStr.length()){
				DateAndTimeArithmeticUtil.getDateWithTimeStamp(toDateStr, "Y800", "fromDate/toDate");
			}

			// Both dates must carry a timestamp or neither may. If fromDate has none, toDate must
			// have the same length; a 10-character fromDate with a longer toDate fails.
			if((stripFromDate.length() == fromDateStr.length()) && (stripFromDate.length() != toDateStr.length())){
				ExceptionFactory.createAndThrowException("Y800",
						"fromDate/toDate; If passing a date range, either both fromDate and toDate needs to have a timestamp or none of them should have a timestamp.");
			}

			if((stripToDate.length() == toDateStr.length()) && (stripToDate.length() != fromDateStr.length())){
				ExceptionFactory.createAndThrowException("Y800",
						"fromDate/toDate; If passing a date range, either both fromDate and toDate needs to have a timestamp or none of them should have a timestamp.");
			}

			LocalDate fromDate = null;
			LocalDate toDate = null;

			try{
				fromDate = DateAndTimeArithmeticUtil.getLocalDateWithTimeFromat(stripFromDate);
				toDate = DateAndTimeArithmeticUtil.getLocalDateWithTimeFromat(stripToDate);
			}catch(DateTimeParseException e){
                    ExceptionFactory.createAndThrowException("Y800", "fromDate/toDate");
			}

			// Spans up to 366 days are accepted, so a full year that includes a leap day passes;
			// 367 days gives Y802.
			int differenceInDays = DateAndTimeArithmeticUtil
					.getDifferenceDays(DateAndTimeArithmeticUtil.localDateToDate(fromDate),
							DateAndTimeArithmeticUtil.localDateToDate(toDate));
			if (differenceInDays > 366) {
                    ExceptionFactory.createAndThrowException("Y802", "Difference greater than 1 Year between fromDate and toDate");
			}

			// Any time the caller supplied is dropped; both dates become the bare date plus
			// T00:00:00.
			txnAttribute.setFromDate(stripFromDate + startOfDayTimeSuffix);
			txnAttribute.setToDate(stripToDate + startOfDayTimeSuffix);
		}
    }

	/**
	 * Applies the same range rules as the summary validator, but parses through getDate, which
	 * receives the Y800 error code itself.
	 */
	public void validateBoardTransactionTrendsAttribute(MasterAPIAttribute txnAttribute) {
		
		String fromDateStr = txnAttribute.getFromDate();
		String toDateStr = txnAttribute.getToDate();
		
		if(fromDateStr==null && fromDateStr==null){
			txnAttribute.setToDate(DateAndTimeArithmeticUtil.getCurrentDateStringUTC());
			txnAttribute.setFromDate(DateAndTimeArithmeticUtil.getPastDateUTC(31, 0, 0));
		}
		
		if(StringUtil.isNullOrEmpty(fromDateStr) ^ StringUtil.isNullOrEmpty(toDateStr)) {
			ExceptionFactory.createAndThrowException("Y800",
					"fromDate/toDate; If passing a date range, both fromDate and toDate is required");
		}
		
		if(fromDateStr != null && toDateStr != null){
			
			String stripFromDate = DateAndTimeArithmeticUtil.stripTimestampfromDateString(fromDateStr);
			String stripToDate = DateAndTimeArithmeticUtil.stripTimestampfromDateString(toDateStr);
			
			if(stripFromDate.length() < fromDateStr.length()){
				DateAndTimeArithmeticUtil.getDateWithTimeStamp(fromDateStr, "Y800", "fromDate/toDate");
			}
			
			if(stripToDate.length() < toDateStr.length()){
				DateAndTimeArithmeticUtil.getDateWithTimeStamp(toDateStr, "Y800", "fromDate/toDate");
			}
			
			if((stripFromDate.length() == fromDateStr.length()) && (stripFromDate.length() != toDateStr.length())){
				ExceptionFactory.createAndThrowException("Y800",
						"fromDate/toDate; If passing a date range, either both fromDate and toDate needs to have a timestamp or none of them should have a timestamp.");
			}
			
			if((stripToDate.length() == toDateStr.length()) && (stripToDate.length() != fromDateStr.length())){
				ExceptionFactory.createAndThrowException("Y800",
						"fromDate/toDate; If passing a date range, either both fromDate and toDate needs to have a timestamp or none of them should have a timestamp.");
			}
  
			Date fromDate = DateAndTimeArithmeticUtil.getDate(stripFromDate, "Y800", "fromDate/toDate");
			Date toDate = DateAndTimeArithmeticUtil.getDate(stripToDate, "Y800", "fromDate/toDate");

			int differenceInDays = DateAndTimeArithmeticUtil.getDifferenceDays(fromDate, toDate);
			if (differenceInDays > 366) {
				ExceptionFactory.createAndThrowException("Y802", "Difference greater than 1 Year between fromDate and toDate");
			}

			txnAttribute.setFromDate(stripFromDate + startOfDayTimeSuffix);
			txnAttribute.setToDate(stripToDate + startOfDayTimeSuffix);
		}
	}

	/**
	 * Loads the board together with its non-deleted rules and collects the category ids and
	 * merchant names from every rule's include part, keeping duplicates. It returns a map from
	 * board id to a two-element array. A board without categories or merchants, or a missing
	 * board, leads to Y800.
	 */
	public Map<String, Object[]> processBoardAndFetchCateogryMerchantInfoFromIncludeRules(PBFilter pbFilter){
		List<Long> finalCategoryIdList;
		List<String> finalMerchantNameList;
		// Index 0 holds the category id list and index 1 the merchant name list; callers read the
		// values by these positions.
		Object[] categoriesAndMerchantsForBoard = new Object[2];
		Map<String, Object[]> categoryAndMerchantMapForBoardIncludeRules = new HashMap<>();

		BoardFilter filter = new BoardFilter.Builder().setCobrandId(pbFilter.getCobrandId())
				.setMemId(pbFilter.getMemId())
				.setBoardId(pbFilter.getBoardId()).setInclude(BoardInclude.rules).setRuleId(null)
				.setIsDeletedRuleIncluded(false).build();

		UserBoards userBoards = this.getSingleUserBoards(filter);
		if(userBoards != null && !userBoards.getView().isEmpty()){
			UserBoard userBoard = userBoards.getView().get(0);
			List<BoardRule> boardRules = userBoard.getRule();
            finalCategoryIdList = new ArrayList<>();
			finalMerchantNameList = new ArrayList<>();
			for(BoardRule boardRule: boardRules){
				BoardRuleInclude boardRuleInclude = boardRule.getInclude();
				if(boardRuleInclude != null){
					if(boardRuleInclude.getCategoryId() != null) {
						finalCategoryIdList.addAll(boardRuleInclude.getCategoryId());
					}
					if(boardRuleInclude.getMerchantName() != null){
						finalMerchantNameList.addAll(boardRuleInclude.getMerchantName());
					}
				}
			}
			if(finalCategoryIdList.isEmpty() && finalMerchantNameList.isEmpty()){
				LOG.error("Neither categories not merchants were found for the viewId : {}, for memID : {}, cobrandId : {}.", pbFilter.getBoardId(), pbFilter.getMemId(), pbFilter.getCobrandId());
				ExceptionFactory.createAndThrowException("Y800", "viewId No Category or Merchant in the view rules ");
			}
			categoriesAndMerchantsForBoard[0] = finalCategoryIdList;
			categoriesAndMerchantsForBoard[1] = finalMerchantNameList;
			categoryAndMerchantMapForBoardIncludeRules.put(pbFilter.getBoardId(), categoriesAndMerchantsForBoard);
		}else {
			LOG.error("Invalid value for the viewId : {}, for memID : {}, cobrandId : {}, while fetching peerBenchmarking data.", pbFilter.getBoardId(), pbFilter.getMemId(), pbFilter.getCobrandId());
			ExceptionFactory.createAndThrowException("Y800", "viewId");
		}
		return categoryAndMerchantMapForBoardIncludeRules;
	}

	/**
	 * Lists the member's non-deleted boards whose rowLastUpdated is on or after the date stored in
	 * dateTwoYearsAgo, without their rules. A query error or no match gives an empty list.
	 */
	public UserBoards getAllUserViewsLastUpdatedRecently(RecommendationFilter recommendationFilter) {

		List<UserBoard> userBoardList = null;

		Long cobrandId = recommendationFilter.getCobrandId();
		Long memId = recommendationFilter.getMemId();

		Date dateTwoYearsAgo = DateAndTimeArithmeticUtil.getDateFromUTCDateString(DateAndTimeArithmeticUtil.getPastDateUTC(0, 0, 2));

		//To fetch only not deleted UserViews.
		Criteria criteria = Criteria.where("memId")
				.is(memId)
				.and("cobrandId").is(cobrandId)
				.and("isDeleted").is(false)
				.and("rowLastUpdated").gte(dateTwoYearsAgo);

		Query query = new Query().addCriteria(criteria);
		query.fields().exclude("rule");

		try{
			userBoardList = mongoTemplate.find(query, UserBoard.class);
		}catch(Exception e) {
			LOG.error("Error in fetching UserViews list from MongoDB. ",e);
		}

		if (CollectionUtils.isEmpty(userBoardList)) {
			LOG.warn("No UserView found in DB.");
			userBoardList = new ArrayList<UserBoard>();
		}

		UserBoards userBoards = new UserBoards();

		userBoards.setBoard(userBoardList);
		return userBoards;
	}

	/**
	 * Builds a request with one AnalyticsRecommendation per board that has a recommendation id, in
	 * board order. Boards without an id are skipped, and a null or empty board list gives a
	 * request with an empty list.
	 */
	public AnalyticsRecommendationRequest processViewsToFetchRecommendationIds(UserBoards userBoards) {

		List<AnalyticsRecommendation> analyticsRecommendationList = new ArrayList<>();

		List<UserBoard> userViewList = userBoards.getView();

		if(!CollectionUtils.isEmpty(userBoards.getView())){
			for(UserBoard userBoard: userViewList){
				if(userBoard.getRecommendationId() != null){
					AnalyticsRecommendation analyticsRecommendation = new AnalyticsRecommendation();
					analyticsRecommendation.setId(userBoard.getRecommendationId());
					analyticsRecommendationList.add(analyticsRecommendation);
				}
			}
		}
		AnalyticsRecommendationRequest analyticsRecommendationRequest = new AnalyticsRecommendationRequest();
		analyticsRecommendationRequest.setRecommendation(analyticsRecommendationList);
		return analyticsRecommendationRequest;
	}
}
