/*
 * Serves a board's transaction listing, summary and trends. Each request is validated, the board
 * is loaded with its rules, those rules are pre-processed, and the result is forwarded to the
 * master transaction service. All three endpoints build the same BoardFilter (rules included,
 * deleted rules excluded, no rule id) and read the first view of the returned boards. When
 * pre-processing leaves no rules, the downstream call is skipped and a 200 with "{}" is returned.
 * Summary and trend responses are reshaped before they are returned; the listing response is
 * passed through unchanged.
 */
package com.syvitra.insights.common.service.impl;

import com.google.gson.Gson;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.enums.BoardInclude;
import com.syvitra.insights.common.masterysl.vo.BoardTransactionSummaryDetails;
import com.syvitra.insights.common.masterysl.vo.BoardTransactionSummaryResponse;
import com.syvitra.insights.common.service.BoardMasterAPIService;
import com.syvitra.insights.common.service.MasterAPIService;
import com.syvitra.insights.common.service.filter.BoardFilter;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;
import com.syvitra.insights.common.service.helper.MasterAPIHelper;
import com.syvitra.insights.persistence.document.BoardRule;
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

@Service
public class BoardMasterAPIServiceImpl implements BoardMasterAPIService {

	private Logger LOG = LoggerFactory.getLogger(BoardMasterAPIServiceImpl.class);

	@Autowired
	private BoardTransactionHelper boardTransactionHelper;

	@Autowired
	private MasterAPIService masterAPIService;

	@Autowired
	private MasterAPIHelper masterAPIHelper;

	/**
	 * @param boardTransactionHelper the boardTransactionHelper to set
	 */
	@Autowired
	@Override
	public void setBoardTransactionHelper(BoardTransactionHelper boardTransactionHelper) {
		// All three endpoints read this one field, so whatever helper is set here last is the one
		// they use.
		this.boardTransactionHelper = boardTransactionHelper;
	}

	/**
	 * Returns the master service's raw response for the board's processed rules, or a 200 with
	 * "{}" when none remain. Order-by values are checked first, against the transaction-specific
	 * allowed list rather than the summary list.
	 */
	@Override
	public ResponseEntity<String> getUserBoardTransaction(MasterAPIAttribute txnAttribute) {

		// Validate orderBy values
		masterAPIHelper.validateOrderByValue(txnAttribute.getOrderBy(), ApplicationConstants.ALLOWED_ORDER_BY_VAUES_TXN);

		// validate whether input query params required for transaction listing is available or not
		boardTransactionHelper.validateBoardTransactionSummaryAttribute(txnAttribute);

		// validate input date format with date validator
		masterAPIHelper.validateMasterTransactionAttribute(txnAttribute);

		// Get View Object from DB
		BoardFilter boardFilter = new BoardFilter.Builder().setCobrandId(txnAttribute.getCobrandId())
				.setMemId(txnAttribute.getMemId()).setBoardId(txnAttribute.getBoardId())
                .setInclude(BoardInclude.rules)
                .setRuleId(null)
                .setIsDeletedRuleIncluded(false)
                .build();
		
		UserBoards dbUserBoards = boardTransactionHelper.getSingleUserBoards(boardFilter);
		
		// Only the first view is used; the lookup must return at least one, since get(0) throws on
		// an empty list.
		UserBoard userBoard    = dbUserBoards.getView().get(0);
		
		// Rules are pre-processed against the request attributes; an empty result means no
		// downstream call is made.
		List<BoardRule> processedRules = boardTransactionHelper.processBoardRules(userBoard.getRule(),
				txnAttribute);
		// This default is returned when no rules survive; it is replaced only when the master
		// service is called.
		ResponseEntity<String> response = ResponseEntity.ok().body("{}");
		if (processedRules.isEmpty()) {
			LOG.info("Ignoring YSL Master Transaction API call as ViewId: {} rules are empty after pre-Proessing step.",
					txnAttribute.getBoardId());
		} else {
			response = masterAPIService.getMasterTransactionForBoards(processedRules, txnAttribute);
		}

		return response;
	}

	/**
	 * Same flow as the listing, but the attribute check runs before the order-by check, order-by
	 * uses the general allowed list, and a usable response is parsed and reshaped.
	 */
	@Override
	public ResponseEntity<Object> getUserBoardTransactionSummary(MasterAPIAttribute txnAttribute) {

		// validate whether input query params required for transaction summary listing
		// is available or not
		boardTransactionHelper.validateBoardTransactionSummaryAttribute(txnAttribute);

		// Validate orderBy values
		masterAPIHelper.validateOrderByValue(txnAttribute.getOrderBy(), ApplicationConstants.ALLOWED_ORDER_BY_VAUES);

		// validate input date format with date validator
		masterAPIHelper.validateMasterTransactionAttribute(txnAttribute);

		// Get View
		BoardFilter boardFilter = new BoardFilter.Builder().setCobrandId(txnAttribute.getCobrandId())
				.setMemId(txnAttribute.getMemId()).setBoardId(txnAttribute.getBoardId())
                .setInclude(BoardInclude.rules)
                .setRuleId(null)
                .setIsDeletedRuleIncluded(false)
                .build();
		
		UserBoards dbUserBoards = boardTransactionHelper.getSingleUserBoards(boardFilter);
		
		UserBoard userBoard    = dbUserBoards.getView().get(0);
		
		List<BoardRule> processedRules = boardTransactionHelper.processBoardRules(userBoard.getRule(),
				txnAttribute);

		ResponseEntity<String> response = ResponseEntity.ok().body("{}");

		if (processedRules.isEmpty()) {
			LOG.info(
					"Ignoring YSL Master Txn Summary API call as ViewId: {} rules are empty after pre-Proessing step.",
					txnAttribute.getBoardId());
		} else {
			response = masterAPIService.getMasterTransactionSummaryForBoards(processedRules, txnAttribute);
			// A body counts as usable only with status OK and content that is neither empty nor
			// "{}". Anything else, including non-OK statuses from downstream, falls through to the
			// "{}" reply below.
			if (response.getStatusCode() == HttpStatus.OK && !response.getBody().isEmpty()
					&& !response.getBody().equals("{}")) {
				return new ResponseEntity<Object>(
						transformYslMasterTransactionSummaryResponse(response, userBoard.getId(), txnAttribute),
						HttpStatus.OK);
			}
		}
		// Every outcome that is not transformed ends here as 200 with a literal "{}" body.
		return new ResponseEntity<Object>("{}", HttpStatus.OK);
	}

	/**
	 * Parses the summary JSON with Gson, clears the aggregate credit, debit and transaction
	 * fields, and replaces each detail entry with the helper's modified version for the requested
	 * groupBy and view id. When the summary or its details are missing, the parsed object is
	 * returned untouched.
	 */
	BoardTransactionSummaryResponse transformYslMasterTransactionSummaryResponse(ResponseEntity<String> response,
			String viewId, MasterAPIAttribute attribute) {
		String groupByValue = attribute.getGroupBy();
		BoardTransactionSummaryResponse boardTransactionSummaryResponse = new Gson().fromJson(response.getBody(),
				BoardTransactionSummaryResponse.class);

		if (boardTransactionSummaryResponse != null && boardTransactionSummaryResponse.getSummary() != null
				&& boardTransactionSummaryResponse.getSummary().getDetails() != null) {

			// These aggregate fields are nulled so that the returned summary carries only the
			// per-group details.
			boardTransactionSummaryResponse.getSummary().setMaximumCredit(null);
			boardTransactionSummaryResponse.getSummary().setMinimumCredit(null);
			boardTransactionSummaryResponse.getSummary().setMaximumDebit(null);
			boardTransactionSummaryResponse.getSummary().setMinimumDebit(null);
			boardTransactionSummaryResponse.getSummary().setTransaction(null);

			List<BoardTransactionSummaryDetails> boardTransactionDetails = boardTransactionSummaryResponse.getSummary()
					.getDetails();
			List<BoardTransactionSummaryDetails> modifiedBoardTransactionDetailsList = new ArrayList<BoardTransactionSummaryDetails>();
			// Builds a new list in the original order, one modified entry per input entry; the
			// helper receives groupBy, the board's id and the full attributes.
			for (BoardTransactionSummaryDetails transactionsDetails : boardTransactionDetails) {
				BoardTransactionSummaryDetails modifiedSummaryDetails = masterAPIHelper.modifyTransactionSummaryDetails(transactionsDetails, groupByValue, viewId, attribute);
				modifiedBoardTransactionDetailsList.add(modifiedSummaryDetails);
			}

			// The new list is empty only when the parsed details were empty, and in that case the
			// details are left as parsed.
			if (!modifiedBoardTransactionDetailsList.isEmpty()) {
				boardTransactionSummaryResponse.getSummary().setDetails(modifiedBoardTransactionDetailsList);
			}
			return boardTransactionSummaryResponse;

		}
		return boardTransactionSummaryResponse;
	}

	/**
	 * Trends follow the summary flow but use the trends-specific attribute check. Reshaping of a
	 * usable response is delegated to MasterAPIHelper instead of the local summary transformer.
	 */
	@Override
	public ResponseEntity<Object> getUserBoardTransactionTrends(MasterAPIAttribute txnAttribute) {

		// validate whether input query params required for transaction summary listing
		// is available or not
		boardTransactionHelper.validateBoardTransactionTrendsAttribute(txnAttribute);

		// Validate orderBy values
		masterAPIHelper.validateOrderByValue(txnAttribute.getOrderBy(), ApplicationConstants.ALLOWED_ORDER_BY_VAUES);

		// validate input date format with date validator
		masterAPIHelper.validateMasterTransactionAttribute(txnAttribute);

		// Get View
		BoardFilter boardFilter = new BoardFilter.Builder().setCobrandId(txnAttribute.getCobrandId())
				.setMemId(txnAttribute.getMemId()).setBoardId(txnAttribute.getBoardId())
                .setInclude(BoardInclude.rules)
                .setRuleId(null)
                .setIsDeletedRuleIncluded(false)
                .build();
		
		UserBoards dbUserBoards = boardTransactionHelper.getSingleUserBoards(boardFilter);
		
		UserBoard userBoard    = dbUserBoards.getView().get(0);
		
		List<BoardRule> processedRules = boardTransactionHelper.processBoardRules(userBoard.getRule(),
				txnAttribute);

		ResponseEntity<String> response = ResponseEntity.ok().body("{}");

		if (processedRules.isEmpty()) {
			LOG.info(
					"Ignoring YSL Master Txn Trends API call as ViewId: {} rules are empty after pre-Proessing step.",
					txnAttribute.getBoardId());
		} else {
			response = masterAPIService.getMasterTransactionTrendsForBoards(processedRules, txnAttribute);

			if (response.getStatusCode() == HttpStatus.OK && !response.getBody().isEmpty()
					&& !response.getBody().equals("{}")) {
				return new ResponseEntity<Object>(
						masterAPIHelper.transformYslMasterTransactionTrendResponse(response, userBoard.getId(), txnAttribute),
						HttpStatus.OK);
			}
		}

		return new ResponseEntity<Object>("{}", HttpStatus.OK);
	}
}
