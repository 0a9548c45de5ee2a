package com.syvitra.insights.controllers;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.builder.PBFilter;
import com.syvitra.insights.common.builder.RecommendationFilter;
import com.syvitra.insights.common.enums.BoardInclude;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.BoardMasterAPIService;
import com.syvitra.insights.common.service.ItemAccountService;
import com.syvitra.insights.common.service.PeerBenchmarkDataService;
import com.syvitra.insights.common.service.RecommendationService;
import com.syvitra.insights.common.service.TransactionCategoryService;
import com.syvitra.insights.common.service.filter.BoardFilter;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.common.util.CollectionUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.dao.ItemAccountDao;
import com.syvitra.insights.persistence.dao.TransactionCategoryDao;
import com.syvitra.insights.persistence.document.AmountRange;
import com.syvitra.insights.persistence.document.UserBoards;
import com.syvitra.insights.persistence.enums.CollectionType;
import com.syvitra.insights.persistence.validators.DuplicateValidator;
import com.syvitra.insights.service.BoardService;
import com.syvitra.insights.service.helper.BoardHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;
import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;
import javax.ws.rs.QueryParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Controller for user boards (views) and the master transaction wrapper API's. 
 *
 */

@Controller
@Validated
@RequestMapping(value = "views")
public class BoardController {

	private Logger logger = LoggerFactory.getLogger(BoardController.class);

	
	/** Board service  */
	@Autowired
	private BoardService boardService;

	/** board helper class field */
	@Autowired
	private BoardHelper boardHelper;

	/** Transaction service */
	@Autowired
	private BoardMasterAPIService boardTransactionService;
	
	
	@Autowired
	private BoardTransactionHelper boardTransactionHelper;
	
	/**
	 * The category and account services and DAOs are not called by any endpoint. They exist only
	 * to be handed to boardTransactionHelper in initBeanDependency, so removing them breaks the
	 * helper, not this class.
	 */
	@Autowired
	private TransactionCategoryService transactionCategoryService;
	
	@Autowired
	private TransactionCategoryDao transactionCategoryDao;
	
	@Autowired
	private PeerBenchmarkDataService peerBenchmarkDataService;
	
	@Autowired
	private ItemAccountDao itemAccountDao;

	@Autowired
	private ItemAccountService itemAccountService;

	
	@Autowired
	private RecommendationService recommendationService;

	/**
	 * Runs once, after field injection has filled every autowired field. The helper receives its
	 * category and account services here rather than being wired with them, so any endpoint that
	 * calls boardTransactionHelper relies on this step having run first.
	 */
	@PostConstruct
	public void initBeanDependency(){
		logger.debug("Injecting manual Bean dependencies in BoardController." );
		boardTransactionHelper.setTransactionCategoryService(transactionCategoryService,transactionCategoryDao);
		boardTransactionHelper.setItemAccountService(itemAccountService,itemAccountDao);
	}
	
	/**
	 * This API will create the user custom boards.
	 * @param userBoards
	 * @throws IllegalArgumentException
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	@RequestMapping(value = "", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<String> createUserBoard(@RequestBody @Valid UserBoards userBoards)
	             throws IllegalArgumentException, JsonParseException, JsonMappingException, IOException {
        
      	//Creating board for user in db
		List<String> idList= boardService.createBoard(userBoards);
		StringBuilder response = new StringBuilder();
		
		//If idList has value(boardId) then form a success json response
		if(idList != null && idList.size()>0) {
			// Builds the JSON body by hand. Example: ids ["a","b"] give
			// {"view":[{"id":"a"},{"id":"b"}]}.
			response.append("{");  
		    response.append("\"view\":[");
			for(int i=0;i<idList.size();i++){
				 response.append("{\"id\":\""+idList.get(i)+"\"}");
				 // Writes a comma after every entry except the last, so the array has no trailing
				 // comma.
				 if(idList.size()-1 != i ) response.append(",");
			}
			response.append("]");  
			response.append("}");  
		} else {
			//If idList is empty or null then form json response as empty array([])
			response.append("[]");
		}
		// The status is 201 even when the body is the empty "[]" from the else branch.
		return new ResponseEntity<String>(response.toString(), HttpStatus.CREATED);
	}
	
	/**
	 * This api will get all the user custom boards.
	 * @param include
	 */
	@RequestMapping(value = "", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Object> getUserBoards(@QueryParam("include") String include) {
		
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		// The cobrand and member come from the request context, not from request parameters. Every
		// filter below is therefore scoped to the calling user, whatever ids the client sends.
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();
				
        //Getting include attribute
		BoardInclude boardInclude= boardHelper.parseBoardIncludeAttribute(include);

		//Create Filter for get user boards with cobrand ,user and includes as input
    	BoardFilter filter = new BoardFilter.Builder().setCobrandId(cobrandId)
    			.setMemId(memId).setBoardId(null).setInclude(boardInclude).setRuleId(null)
	   		     .setIsDeletedRuleIncluded(false).build();
    	
    	logger.info("Calling GET getUserBoards API from BoardController for CobrandId: {} , MemId: {} ",
					cobrandId, memId);
		
		// Getting all user boards and its rules and its transactions information
    	UserBoards userboards = boardService.getUserBoards(filter);
    	
		// An empty or null view list is answered with the literal body "{}" instead of the
		// serialized UserBoards, and the status is still 200.
		return CollectionUtils.isEmpty(userboards.getView())? new ResponseEntity("{}",HttpStatus.OK): new ResponseEntity<Object>(userboards , HttpStatus.OK);
	}
	
	/***
	 * This API will get User Boards for different attributes. 
	 * @param boardId
	 * @param include
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	@RequestMapping(value = "/{viewId}", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
  	public ResponseEntity<Object> getUserBoard(@PathVariable("viewId") String boardId,
			@QueryParam("include") String include) throws IllegalArgumentException,MalformedURLException {
		
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();
		
		//Getting include attribute
		BoardInclude boardInclude= boardHelper.parseBoardIncludeAttribute(include);

        //Create Filter for get user boards with cobrand ,user and includes as input
    	BoardFilter filter = new BoardFilter.Builder().setCobrandId(cobrandId)
    			.setMemId(memId).setBoardId(boardId).setInclude(boardInclude).setRuleId(null)
	   		     .setIsDeletedRuleIncluded(false).build();

		// Getting user boards and its rules and its transactions information
     	UserBoards userboards = boardService.getUserBoard(filter);
		// Unlike the list endpoint, whatever the service returns is sent as the body, with no
		// empty check.
		return new ResponseEntity<Object>(userboards, HttpStatus.OK);
	}

    /**
     * This api will delete the user boards and all its associated rules.
     * @param boardId
     * @throws IllegalArgumentException
     * @throws MalformedURLException
     */
	@RequestMapping(value = "/{viewId}", method = RequestMethod.DELETE, produces = "application/json;charset=UTF-8")
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ResponseBody
	public void deleteUserBoard(@PathVariable("viewId") String boardId) throws IllegalArgumentException, MalformedURLException {
	
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		// The delete filters differ from the read filters. Include is fixed to rules, and rules
		// already marked deleted are included, so the delete acts on the board's full rule set.
		final Long memId= user.getId();
		
        //Create Filter for Delete user boards with cobrand ,user and includes as input
    	BoardFilter filter = new BoardFilter.Builder().setCobrandId(cobrandId)
    			.setMemId(memId).setBoardId(boardId).setInclude(BoardInclude.rules).setRuleId(null)
	   		     .setIsDeletedRuleIncluded(true).build();
		
		// delete user boards and its rules 
		boardService.deleteUserBoard(filter);
	}
	
	/**
	 * This api will delete user board's rules.
	 * @param boardId
	 * @param ruleId
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	@RequestMapping(value = "/{viewId}/rules", method = RequestMethod.DELETE, produces = "application/json;charset=UTF-8")
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ResponseBody
	public void deleteUserBoardRule(@PathVariable("viewId") String boardId,
			@QueryParam("ruleId") String ruleId)throws IllegalArgumentException,MalformedURLException {
		
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		// Same scoping as board deletion. In addition, ruleId is taken as given and may be null
		// when the query parameter is absent.
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();
		
        //Create Filter for Delete user boards rules with cobrand ,user and includes as input
    	BoardFilter filter = new BoardFilter.Builder().setCobrandId(cobrandId)
    			.setMemId(memId).setBoardId(boardId).setInclude(BoardInclude.rules).setRuleId(ruleId)
	   		     .setIsDeletedRuleIncluded(true).build();
		
    	// delete user board rules
		boardService.deleteUserBoardRule(filter);
	}
	
	/**
	 * This api will update the attributes of user board.
	 * @param boardId
	 * @param userBoards
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	@RequestMapping(value = "/{viewId}", method = RequestMethod.PUT, produces = "application/json;charset=UTF-8")
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ResponseBody
	public void updateUserBoard(@PathVariable("viewId") String boardId,
			@RequestBody @Valid UserBoards userBoards) throws IllegalArgumentException,MalformedURLException {
		
		//Updating user boards attributes
		boardService.updateUserBoard(boardId,userBoards);		
	}


    /**
     * This API is a wrapper for Master transaction API within the context of a Board. 
     * It will give all transactions associated for the given user board.
     * 
     */
	@RequestMapping(value = "/{viewId}/transactions", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<String> getUserBoardTransactions(
			HttpServletRequest request,
			@PathVariable("viewId") String boardId,

			@Valid @Size(min=1,message="{Y800}, {fromDate}") @QueryParam("fromDate") String fromDate,

			@Valid @Size(min=1,message="{Y800}, {toDate}") @QueryParam("toDate") String toDate,

			@Valid @Size(min=1,max=100,message="{Y801}, {merchantName; should be between 1 and 100}")
			@DuplicateValidator(collectionType=CollectionType.ARRAY,message="{Y802} {Duplicate merchantName}") 
            @QueryParam("merchantName") String[] merchantName, 

			@Valid @Pattern.List({
				// Both patterns must match. The first requires comma-separated ids of 1 to 10
				// digits each, with no spaces or empty items. The second caps the list at 100
				// items (one plus up to 99 more), so a list of 101 ids fails with Y824 even though
				// each id is valid. Example: "12,34" passes, while "12,,34" fails the first
				// pattern with Y800.
				@Pattern(regexp="^(\\d){1,10}((,(\\d){1,10})*)$",message="{Y800}, {categoryId}"),
				@Pattern(regexp="^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",message="{Y824}, {categoryId}, {100}")    
			}) @RequestParam(value = "categoryId", required = false) String categoryId,

			@Valid @Min(value = 1,message="{Y800}, {skip}")  @QueryParam("skip") String skip,

			@Valid @Min(value = 1,message="{Y800}, {top; allowed values between 1 and 500}") 
			@Max(value = 500,message="{Y800}, {top; allowed values between 1 and 500}") @QueryParam("top") String top, 

			@Valid @DecimalMin(value="1.0",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @DecimalMax(value="1000000",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @QueryParam("toAmount") String toAmount, 

			@Valid @DecimalMin(value="1.0",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @DecimalMax(value="1000000",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @QueryParam("fromAmount") String fromAmount, 

			@QueryParam("orderBy") String orderBy, 

			@Valid @Pattern(regexp="^(\\d){1,10}((,(\\d){1,10})*)$",message="{Y800}, {accountId}")	@QueryParam("accountId") String accountId	

	) throws IllegalArgumentException, MalformedURLException {
		
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();
		
		List<Long> accountIdValue= new ArrayList<>();
        // A null accountId yields an empty list. A non-null value has already passed the
        // digits-only pattern, so each piece is 1 to 10 digits. The largest, 9999999999, is well
        // below Long.MAX_VALUE, so parseLong cannot overflow here. Example: "101,202" becomes
        // [101, 202].
        if(accountId!=null){
			String[] accountIdArray =  accountId.split(",");
			for(int i=0;i<accountIdArray.length;i++){
				accountIdValue.add(Long.parseLong(accountIdArray[i]));
			}
		}

		//settting order to transactionDate
		if (orderBy == null) {
			// Defaults to ordering by transaction date when the client gives no orderBy.
			orderBy = "date";
		}
		
		//Create amount range attributes
		AmountRange amountRange = new AmountRange();
		// The currency is always USD, whatever the account data. Each bound is set only when its
		// parameter is present, so a missing bound leaves the range open on that side. Both bounds
		// are validated as decimals from 1.0 to 1000000, but nothing here checks that fromAmount
		// is at most toAmount.
		amountRange.setCurrency("USD");
		if(toAmount!=null)
			amountRange.setToAmount(new BigDecimal(toAmount));
		if(fromAmount!=null)
			amountRange.setFromAmount(new BigDecimal(fromAmount));

		//Create masterAPIAttribute Object to pass as filter for master wrapper API
		MasterAPIAttribute filter = new MasterAPIAttribute.Builder()
				.setCobrandId(cobrandId).setMemId(memId).setBoardId(boardId).setFromDate(fromDate).setToDate(toDate)
				.setMerchantNames(merchantName).setBoardAPIInvoked(true).setCategoryIds(StringUtil.splitStringToListOfLong(categoryId))
				.setSkip(boardTransactionHelper.convertParamToNumber(skip, "Y800", "skip"))
				.setTop(boardTransactionHelper.convertParamToNumber(top, "Y800", "top"))
				.setAmountRange(amountRange)
				.setOrderBy(orderBy).setAccountIds(accountIdValue).build();

		// On this endpoint skip must be at least 1 and top must be 1 to 500. The summary and
		// trends endpoints instead allow skip 0 to 1000 and top 1 to 100. Both values are
		// converted with error code Y800, so a bad value reports that code together with the
		// parameter name.
		ResponseEntity<String> responseEntity = boardTransactionService.getUserBoardTransaction(filter);

		//Handling Pagination
		HttpHeaders responseHeader =boardTransactionHelper.updatePaginationHeader(responseEntity.getHeaders(), request.getRequestURI()); 

		// The downstream status and body are relayed unchanged, so errors reach the client with
		// their original status. Only the headers are replaced, by the pagination headers rebuilt
		// from this request's URI.
		return ResponseEntity.status(responseEntity.getStatusCode()).headers(responseHeader).body(responseEntity.getBody());
	}


	/**
	 * This API is a wrapper for Master transaction summary API within the context of a Board. 
	 * It will give the aggregated transactions analytics for an user board.
	 * 
	 */
	@RequestMapping(value = "/{viewId}/transactionSummary", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Object> getUserBoardTransactionSummary(
			HttpServletRequest request,
			@PathVariable("viewId") String boardId,

			@Valid @Size(min=1,message="{Y800}, {fromDate/toDate, If passing a date range, both fromDate and toDate is required}") 
			@QueryParam("fromDate") String fromDate, 

			@Valid @Size(min=1,message="{Y800}, {fromDate/toDate, If passing a date range, both fromDate and toDate is required}") 
			@QueryParam("toDate") String toDate, 

			@Valid @Size(min=1,max=100,message="{Y801}, {merchantName; should be between 1 and 100}") 
			@DuplicateValidator(collectionType=CollectionType.ARRAY,message="{Y802} {Duplicate merchantName}") 
			@QueryParam("merchantName") String[] merchantName,
			
			@Valid @Pattern.List({
				@Pattern(regexp="^(\\d){1,10}((,(\\d){1,10})*)$",message="{Y800}, {categoryId}"),
				@Pattern(regexp="^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",message="{Y824}, {categoryId}, {100}")    
			}) @QueryParam("categoryId") String categoryId,


			@QueryParam("ruleType") String[] ruleType,

			@Valid @Pattern(regexp="^(\\d){1,10}((,(\\d){1,10})*)$", message="{Y800}, {accountId}")
			@QueryParam("accountId") String accountId,

			@Valid @DuplicateValidator(collectionType=CollectionType.ARRAY,message="{Y802} {Duplicate merchantType}") @QueryParam("merchantType") String[] merchantType, 

			@Valid @DecimalMin(value="1.0",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @DecimalMax(value="1000000",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @QueryParam("toAmount") String toAmount, 

			@Valid @DecimalMin(value="1.0",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @DecimalMax(value="1000000",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @QueryParam("fromAmount") String fromAmount, 

			@QueryParam("city") String[] city, 

			@QueryParam("state") String[] state, 

			@Valid @Min(value = 0,message="{Y800}, {skip; Supported range is 0 to 1000}") @Max(value = 1000,message="{Y800}, {skip; Supported range is 0 to 1000}")  @QueryParam("skip") String skip,

			@Valid @Min(value = 1,message="{Y800}, {top; Supported range is 1 to 100}") @Max(value = 100,message="{Y800}, {top; Supported range is 1 to 100}")  @QueryParam("top") String top, 

			@QueryParam("groupBy") String groupBy, 

			@QueryParam("orderBy") String orderBy,

			@QueryParam("sortBy") String sortBy

	) throws IllegalArgumentException, MalformedURLException {
		
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();
		
		// Account ids are parsed the same way as on the transactions endpoint. The pattern limits
		// each id to 10 digits, so parseLong cannot overflow.
		List<Long> accountIdValue= new ArrayList<>();
		if(accountId!=null){
			String[] accountIdArray =  accountId.split(",");
			for(int i=0;i<accountIdArray.length;i++){
				accountIdValue.add(Long.parseLong(accountIdArray[i]));
			}
		}

		//Create amount range attributes
		AmountRange amountRange = new AmountRange();
		// Same amount handling as the transactions endpoint: the currency is fixed to USD and each
		// bound is optional.
		amountRange.setCurrency("USD");
		if(toAmount!=null)
			amountRange.setToAmount(new BigDecimal(toAmount));
		if(fromAmount!=null)
			amountRange.setFromAmount(new BigDecimal(fromAmount));

		//Settting groupBy to category and orderBy to amount
		if (groupBy == null) {
			// Without a groupBy the summary is grouped by category.
			groupBy = "category";
		}
		if(orderBy==null){
			// Evaluates to "amount", so the default orderBy is always lower case.
			orderBy = "Amount".toLowerCase();
		}

		//Create masterAPIAttribute Object to pass as filter for master wrapper API 
		MasterAPIAttribute filter = new MasterAPIAttribute.Builder()
				.setCobrandId(cobrandId).setMemId(memId).setBoardId(boardId)
				.setFromDate(fromDate).setToDate(toDate).setAccountIds(accountIdValue).setCategoryType(ruleType)
				.setMerchantNames(merchantName).setBoardAPIInvoked(true).setMerchantTypes(merchantType)
				.setCategoryIds(StringUtil.splitStringToListOfLong(categoryId))
				.setSkip(boardTransactionHelper.convertParamToNumber(skip, "Y800", "skip"))
				.setTop(boardTransactionHelper.convertParamToNumber(top, "Y800", "top"))
				.setOrder(sortBy).setOrderBy(orderBy).setGroupBy(groupBy)
				.setAmountRange(amountRange).setCity(city).setState(state)
				.build();

		// sortBy is passed to setOrder and orderBy to setOrderBy. They are separate filter fields,
		// so swapping them changes the meaning of the request. The downstream status, headers and
		// body are relayed as-is.
		ResponseEntity<Object> responseEntity = boardTransactionService.getUserBoardTransactionSummary(filter);
		return ResponseEntity.status(responseEntity.getStatusCode()).headers(responseEntity.getHeaders()).body(responseEntity.getBody());
	}


	/**
	 * This API is a wrapper for Master transaction trends API with in the context of a Board. 
	 * It will give the aggregated user board transactions analytics, on a given interval of time.
	 * 
	 */
	@RequestMapping(value = "/{viewId}/transactionTrends", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Object> getUserBoardTransactionTrends(
			HttpServletRequest request,
			@PathVariable("viewId") String viewId,

			@Valid @Size(min=1,message="{Y800}, {fromDate/toDate, If passing a date range, both fromDate and toDate is required}") 
			@QueryParam("fromDate") String fromDate, 

			@Valid @Size(min=1,message="{Y800}, {fromDate/toDate, If passing a date range, both fromDate and toDate is required}") 
			@QueryParam("toDate") String toDate, 

			@Valid @Size(min=1,max=100,message="{Y801}, {merchantName; should be between 1 and 100}") 
			@DuplicateValidator(collectionType=CollectionType.ARRAY,message="{Y802} {Duplicate merchantName}") 
			@QueryParam("merchantName") String[] merchantName,
			
			@Valid @Pattern.List({
				@Pattern(regexp="^(\\d){1,10}((,(\\d){1,10})*)$",message="{Y800}, {categoryId}"),
				@Pattern(regexp="^([0-9a-zA-z]+)((,([0-9a-zA-z]+)){0,99})$",message="{Y824}, {categoryId}, {100}")    
			}) @QueryParam("categoryId") String categoryId,

			@QueryParam("ruleType") String[] ruleType, 

			@Valid @Pattern(regexp="^(\\d){1,10}((,(\\d){1,10})*)$",message="{Y800}, {accountId}") 
			@QueryParam("accountId") String accountId, 

			@Valid @DuplicateValidator(collectionType=CollectionType.ARRAY,message="{Y802} {Duplicate merchantType}") @QueryParam("merchantType") String[] merchantType, 

			@Valid @DecimalMin(value="1.0",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @DecimalMax(value="1000000",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @QueryParam("toAmount") String toAmount, 

			@Valid @DecimalMin(value="1.0",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @DecimalMax(value="1000000",message="{Y800}, {fromAmount/toAmount; min = 1.00 and max = 1000000}") @QueryParam("fromAmount") String fromAmount, 

			@QueryParam("city") String[] city, 

			@QueryParam("state") String[] state, 

			@Valid @Min(value = 0,message="{Y800}, {skip; Supported range is 0 to 1000}") @Max(value = 1000,message="{Y800}, {skip; Supported range is 0 to 1000}")  @QueryParam("skip") String skip,

			@Valid @Min(value = 1,message="{Y800}, {top; Supported range is 1 to 100}") @Max(value = 100,message="{Y800}, {top; Supported range is 1 to 100}")  @QueryParam("top") String top, 

			@QueryParam("groupBy") String groupBy,

			@QueryParam("orderBy") String orderBy, 

			@QueryParam("sortBy") String sortBy, 

			@QueryParam("interval") String interval


	) throws IllegalArgumentException, MalformedURLException {
		
		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();


		// Logs the caller's cobrand, member and board before the downstream call, so the request
		// can still be traced if that call fails.
		logger.info("Calling wrapper /GET master transaction trends API from board controlle, for cobrandIn : {},  for memId : {}, for viewId : {}",
				cobrandId, memId, viewId);

		//Create amount range attributes
		AmountRange amountRange = new AmountRange();
		// Unlike the summary endpoint, skip and top are converted below with
		// StringUtil.stringToInteger, not with the helper. Account ids go through
		// StringUtil.splitStringToListOfLong, as category ids do, and CollectionUtil.convertArrayToList.
		amountRange.setCurrency("USD");
		if(toAmount!=null)
			amountRange.setToAmount(new BigDecimal(toAmount));
		if(fromAmount!=null)
			amountRange.setFromAmount(new BigDecimal(fromAmount));

		//Settting groupBy to category
		if (groupBy == null) {
			groupBy = "category";
		}
		//Settting orderBy to Amount
		if(orderBy==null){
			// Evaluates to "amount", the same default as the summary endpoint.
			orderBy = "Amount".toLowerCase();
		}

		//Create masterAPIAttribute Object to pass as filter for master wrapper API
		MasterAPIAttribute filter = new MasterAPIAttribute.Builder()
				.setCobrandId(cobrandId).setMemId(memId).setBoardId(viewId)
				.setFromDate(fromDate).setToDate(toDate).setAccountIds(CollectionUtil.convertArrayToList(StringUtil.splitStringToListOfLong(accountId))) 
				.setCategoryType(ruleType).setMerchantNames(merchantName).setBoardAPIInvoked(true).setMerchantTypes(merchantType)
				.setCategoryIds(StringUtil.splitStringToListOfLong(categoryId))
				.setSkip(StringUtil.stringToInteger(skip, "Y800", "skip"))
				.setTop(StringUtil.stringToInteger(top, "Y800", "top"))
				.setOrder(sortBy).setOrderBy(orderBy).setGroupBy(groupBy)
				.setAmountRange(amountRange).setCity(city).setState(state)
				.setInterval(interval).build();

		// The interval is passed through without validation here. The response status, headers and
		// body are relayed unchanged.
		ResponseEntity<Object> responseEntity = boardTransactionService.getUserBoardTransactionTrends(filter);
		return ResponseEntity.status(responseEntity.getStatusCode()).headers(responseEntity.getHeaders()).body(responseEntity.getBody());
	}

	
	/**
	 * Get Peer Benchmark data for a user, within the context of a Board.
	 * @param request
	 * @param boardId
	 * @param timePeriod
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	
	@RequestMapping(value = "/{viewId}/peerData" , method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Object> getUserBoardPeerBenchmarkData(
			HttpServletRequest request,
			@PathVariable("viewId") String boardId,
			@Valid @QueryParam("timePeriod") String timePeriod

	) throws IllegalArgumentException, MalformedURLException {

		logger.debug(" Calling analytics service from BoardController, for viewId : {}", boardId);
		
		//Get Context info for cobrand and member
		final ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		final User user= contextProvider.getContextInfo().getUser();
		final Long cobrandId=user.getCobrandId();
		final Long memId= user.getId();
		
		//Create peer benchmark filter
		final PBFilter pbFilter = new PBFilter.Builder()
									.setCobrandId(cobrandId)
									.setMemId(memId)
									.setBoardId(boardId)
									.setTimePeriod(timePeriod).build();
		
		// timePeriod has no constraint in this method and is passed to the filter as received. The
		// peer data response is relayed with its own status and headers.
		final ResponseEntity<Object> responseEntity = peerBenchmarkDataService.getUserBoardPeerBenchmarkData(pbFilter);

		return ResponseEntity.status(responseEntity.getStatusCode()).headers(responseEntity.getHeaders()).body(responseEntity.getBody());
	}
	
	
	/**
	 * This API gets the recommendations for the current user.
	 * @param request
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	
	@RequestMapping(value = "/recommendations", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public ResponseEntity<Object> getUserRecommendations(HttpServletRequest request) throws IllegalArgumentException,MalformedURLException {

		//Get Context info for cobrand and member
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		User user= contextProvider.getContextInfo().getUser();
		Long cobrandId=user.getCobrandId();
		Long memId= user.getId();

		logger.info(" Calling Recommendation Service from ViewController for cobrand : {} and user : {}",
				cobrandId,memId);

		// The recommendations filter carries only the cobrand and member. No board id is involved,
		// so the result is per user, not per board.
		RecommendationFilter recommendationFilter = new RecommendationFilter.Builder()
				.setCobrandId(cobrandId).setMemId(memId).build();

		ResponseEntity<Object> responseEntity = recommendationService.getUserRecommendations(recommendationFilter);

		return ResponseEntity.status(responseEntity.getStatusCode()).headers(responseEntity.getHeaders()).body(responseEntity.getBody());
	}
}
