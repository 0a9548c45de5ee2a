/*
 * Builds view recommendations for a user. It loads the user's recently updated views and turns
 * them into an analytics recommendation request. It then calls the analytics API and parses the
 * JSON body with Gson. Each returned recommendation becomes a ViewRecommendation that wraps one
 * new UserBoard, whose rules are built from the recommendation's filters. A 204 or 304 reply
 * counts as empty, any other non-200 status raises Y400, and an empty result is sent to the caller
 * as the literal body "{}" with status 200.
 */
package com.syvitra.insights.common.service.impl;

import com.google.gson.Gson;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.builder.RecommendationFilter;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendation;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationFilter;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationMetadata;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationRequest;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationResponse;
import com.syvitra.insights.common.rs.vo.RecommendationMetadata;
import com.syvitra.insights.common.rs.vo.ViewRecommendation;
import com.syvitra.insights.common.rs.vo.ViewRecommendationResponse;
import com.syvitra.insights.common.service.AnalyticsRecommendationAPIService;
import com.syvitra.insights.common.service.RecommendationService;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.model.Category;
import com.syvitra.insights.persistence.document.BoardRule;
import com.syvitra.insights.persistence.document.BoardRuleInclude;
import com.syvitra.insights.persistence.document.UserBoard;
import com.syvitra.insights.persistence.document.UserBoards;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RecommendationServiceImpl implements RecommendationService {

	private Logger LOGGER = LoggerFactory.getLogger(RecommendationServiceImpl.class);

	@Autowired 
	private BoardTransactionHelper boardTransactionHelper;
	
	@Autowired
	private AnalyticsRecommendationAPIService analyticsRecommendationAPIService;

	@Override
	public ResponseEntity<Object> getUserRecommendations(RecommendationFilter recommendationFilter) {

		LOGGER.info("Processing Existing user Views and recommendations returned by analytics service for cobrand : {} and user : {}.", 
				recommendationFilter.getCobrandId(),
				recommendationFilter.getMemId());		
		
		ViewRecommendationResponse recommendationResponse = formUserViewRecommendations(recommendationFilter);
	
		// A null or empty recommendation list is returned as the string "{}" rather than a
		// serialized empty wrapper.
		return (CollectionUtils.isEmpty(recommendationResponse.getRecommendation())) ? 
				new ResponseEntity<>("{}", HttpStatus.OK) : new ResponseEntity<>(recommendationResponse, HttpStatus.OK);
	}

	private ViewRecommendationResponse formUserViewRecommendations(RecommendationFilter recommendationFilter) {
		
		// The user's views are sent to analytics, presumably so its recommendations can account
		// for existing views.
		UserBoards userBoards = boardTransactionHelper.getAllUserViewsLastUpdatedRecently(recommendationFilter);
		
		// A user with no views still triggers the analytics call, with an empty request object.
		AnalyticsRecommendationRequest analyticsRecommendationRequest = formAnalyticsRecommendationRequest(userBoards);
		
		ResponseEntity<String> recommendationResponse = analyticsRecommendationAPIService.getUserRecommendations(recommendationFilter, analyticsRecommendationRequest);
		
		AnalyticsRecommendationResponse analyticsRecommendationResponseObj = getRecommendationResponseObject(recommendationFilter, recommendationResponse);
		
		//latest analytics response obj built , now the wrapper object that must be returned by recommendation API must be built
		ViewRecommendationResponse viewRecommendationResponse = new ViewRecommendationResponse();
		// Gson returns null for a null or empty body, and in that case the wrapper keeps no
		// recommendation list, which the caller turns into "{}".
		if(analyticsRecommendationResponseObj != null) {
			List<ViewRecommendation> viewRecommendationList = transformAnalyticsResponseToRecommendedViewList(analyticsRecommendationResponseObj);
			viewRecommendationResponse.setRecommendation(viewRecommendationList);
		}	
		
		return viewRecommendationResponse;
	}

	/**
	 * Produces one ViewRecommendation per analytics recommendation, in the analytics order, and
	 * each one carries a single-element board list.
	 */
	private List<ViewRecommendation> transformAnalyticsResponseToRecommendedViewList(AnalyticsRecommendationResponse analyticsRecommendationResponseObj) {
		List<ViewRecommendation> recommendedUserViewList = new ArrayList<>();
		
		List<AnalyticsRecommendation> analyticsRecommendationList = analyticsRecommendationResponseObj.getRecommendation();
		if(!CollectionUtils.isEmpty(analyticsRecommendationList)) {
			for (AnalyticsRecommendation analyticsRecommendation : analyticsRecommendationList) {
				
				//create User View Object	
				UserBoard recommendedView = createViewObject(analyticsRecommendation);

				List<UserBoard> recommendedUserViewListPerRecommendationId = new ArrayList<>();
				recommendedUserViewListPerRecommendationId.add(recommendedView);

				setWrapperAPIObjectAttributes(recommendedUserViewList, analyticsRecommendation, recommendedUserViewListPerRecommendationId);
			}
		} 
		return recommendedUserViewList;
	}

	/**
	 * Copies the recommendation id and, when present, its metadata; note that totalTxns is stored
	 * as totalTransaction. Then it appends the wrapper to the shared output list.
	 */
	private void setWrapperAPIObjectAttributes(List<ViewRecommendation> recommendedUserViewList, AnalyticsRecommendation analyticsRecommendation, List<UserBoard> recommendedUserViewListPerRecommendationId) {
		ViewRecommendation newViewRecommendation = new ViewRecommendation();
		newViewRecommendation.setId(analyticsRecommendation.getId());
		
		//set metadata object
		AnalyticsRecommendationMetadata analyticsRecommendationMetadata = analyticsRecommendation.getMetadata();
		if(analyticsRecommendationMetadata != null) { 
			RecommendationMetadata recommendationMetadata = new RecommendationMetadata();
			recommendationMetadata.setDuration(analyticsRecommendationMetadata.getDuration());
			recommendationMetadata.setTotalAmount(analyticsRecommendationMetadata.getTotalAmount());
			recommendationMetadata.setTotalTransaction(analyticsRecommendationMetadata.getTotalTxns());
			newViewRecommendation.setMetadata(recommendationMetadata);
		}
		
		//assign created view object to the wrapper model
		newViewRecommendation.setBoard(recommendedUserViewListPerRecommendationId);
		
		//add the filled in object to list
		recommendedUserViewList.add(newViewRecommendation);
	}

	/**
	 * The new board carries the recommendation's name and id as its recommendationId; no board id
	 * is set here.
	 */
	private UserBoard createViewObject(AnalyticsRecommendation analyticsRecommendation) {
		
		UserBoard newUserBoard = new UserBoard();
		newUserBoard.setName(analyticsRecommendation.getName());
		newUserBoard.setRecommendationId(analyticsRecommendation.getId());
		
		List<AnalyticsRecommendationFilter> analyticsRecommendationFilterList = analyticsRecommendation.getFilter();
			
		List<BoardRule> ruleList = createViewRulesFromAnalyticsFilters(analyticsRecommendation, analyticsRecommendationFilterList);
		
		newUserBoard.setRule(ruleList);
		
		return newUserBoard;
	}

	/**
	 * Creates one BoardRule per analytics filter, so the filter list must not be null. When the
	 * recommendation's metadata has a duration, the rule's from date is that duration's from date
	 * in view format, and the to date is derived from it. Otherwise both dates are based on the
	 * current UTC date.
	 */
	private List<BoardRule> createViewRulesFromAnalyticsFilters(AnalyticsRecommendation analyticsRecommendation, List<AnalyticsRecommendationFilter> analyticsRecommendationFilterList) {
		List<BoardRule> ruleList = new ArrayList<>();
		for (AnalyticsRecommendationFilter analyticsRecommendationFilter : analyticsRecommendationFilterList) {
			BoardRule newBoardRule = new BoardRule();
			
			if(analyticsRecommendation.getMetadata() != null && analyticsRecommendation.getMetadata().getDuration() != null) {
				newBoardRule.setFromDate(DateAndTimeArithmeticUtil.formatUTCDateToViewFormat(analyticsRecommendation.getMetadata().getDuration().getFromDate()));
				newBoardRule.setToDate(DateAndTimeArithmeticUtil.getFutureDateFromGivenDate(analyticsRecommendation.getMetadata().getDuration().getFromDate(), -1,0,2));
			} else {
				newBoardRule.setFromDate(DateAndTimeArithmeticUtil.getCurrentDateStringUTC());
				newBoardRule.setToDate(DateAndTimeArithmeticUtil.getFutureDateUTC(0,0,2));
			}
			
			BoardRuleInclude include = new BoardRuleInclude();

			// Every filter must have an include block, because category, merchants and the rule
			// type are all read from it.
			include.setCategoryId(getCategoryIdList(analyticsRecommendationFilter.getInclude().getCategory()));
			include.setMerchantName(analyticsRecommendationFilter.getInclude().getMerchantName());
			include.setMerchantType(analyticsRecommendationFilter.getInclude().getMerchantType());
			newBoardRule.setInclude(include);
			newBoardRule.setType(analyticsRecommendationFilter.getInclude().getType());
			ruleList.add(newBoardRule);
		}
		return ruleList;
	}

	/**
	 * Returns null for a null input, so the include keeps a null rather than empty category list.
	 * Categories with ids 5 and 9 give [5, 9].
	 */
	private List<Long> getCategoryIdList(List<Category> categoryList) {
		
		if (categoryList != null) {
			List<Long> categoryIdList = new ArrayList<>();
			for (Category category : categoryList) {
				categoryIdList.add(category.getId());
			}
			return categoryIdList;
		}
		return null;
	}
	
	private AnalyticsRecommendationResponse getRecommendationResponseObject(RecommendationFilter recommendationFilter, ResponseEntity<String> recommendationResponse) {
		// Only an exact 200 is parsed; every other status, 2xx included, goes to the error
		// handler.
		if(!recommendationResponse.getStatusCode().equals(HttpStatus.OK)) {
			return handleAnalyticsAPIExceptions(recommendationFilter,recommendationResponse);
		} else {
			
			String userRecommendationJsonResponse = recommendationResponse.getBody();
			
			// If Gson throws on a malformed body, this empty object is returned instead, so the
			// user sees "{}" rather than an error.
			AnalyticsRecommendationResponse analyticsRecommendationResponseObj = new AnalyticsRecommendationResponse();
			try {
				analyticsRecommendationResponseObj = new Gson().fromJson(userRecommendationJsonResponse, AnalyticsRecommendationResponse.class);
			} catch(Exception e) {
				LOGGER.error("Serialization failed from analytics::POST Recommendation API response to corresponding Java Object for cobrandId : {}, memId : {} with error: {}",
						recommendationFilter.getCobrandId(),
						recommendationFilter.getMemId(),
						e);
			}
			
			return analyticsRecommendationResponseObj;
		}
		
	}

	private AnalyticsRecommendationResponse handleAnalyticsAPIExceptions(RecommendationFilter recommendationFilter, ResponseEntity<String> recommendationResponse) {
	
		// A 204 or 304 reply yields an empty response object, which the caller ends up sending as
		// "{}".
		if( (recommendationResponse.getStatusCode().equals(HttpStatus.NO_CONTENT)) ||
		    (recommendationResponse.getStatusCode().equals(HttpStatus.NOT_MODIFIED))) {
			LOGGER.info("Fetch recommendation - analytics::hosted API, returned Empty Response for cobrandId: {}, with Response Status:{}, Response Header: {} ", recommendationFilter.getCobrandId(), recommendationResponse.getStatusCode(), recommendationResponse.getHeaders());
			return new AnalyticsRecommendationResponse();
		}
		else {
			LOGGER.error("Fetch recommendation - analytics::hosted API, failed for cobrandId: {}, Response Status:{}, Response Header: {} ", recommendationFilter.getCobrandId() , recommendationResponse.getStatusCode(), recommendationResponse.getHeaders());
			// Any other status raises Y400 with the analytics body in the message.
			ExceptionFactory.createAndThrowException("Y400",
					new Object[] { "Error Received : " +  recommendationResponse.getBody()});
			return null;
		}
	}

	private AnalyticsRecommendationRequest formAnalyticsRecommendationRequest(UserBoards userBoards) {
		AnalyticsRecommendationRequest analyticsRecommendationRequest = new AnalyticsRecommendationRequest();
		// Only a non-empty view list is handed to the helper; otherwise the default empty request
		// is sent.
		if(!CollectionUtils.isEmpty(userBoards.getView())) {
			analyticsRecommendationRequest = boardTransactionHelper.processViewsToFetchRecommendationIds(userBoards);
		}
		return analyticsRecommendationRequest ;
	}
}
