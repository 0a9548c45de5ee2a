package com.syvitra.insights.common.service;

import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.List;

import org.springframework.http.ResponseEntity;

/**
 * Each call comes in two forms: one for a single attribute, and a "ForBoards" form that also takes
 * a list of BoardRule. All return the body as a String except getMasterTransactionTrends, which
 * returns Object, so callers of the two trends methods handle different types.
 */
public interface MasterAPIService
{
   /**
    *  Method to get Transactions from Transaction Service
    */
   ResponseEntity<String> getMasterTransaction(MasterAPIAttribute attribute);

   /**
    *  Method to get Transactions from Transaction Service for BoardRules
    */
   ResponseEntity<String> getMasterTransactionForBoards(List<BoardRule> boardRules,
                                                        MasterAPIAttribute attribute);


   /**
    * Method to get MasterData using batch transactions for list of board rules
    */
   ResponseEntity<String> getMasterTransactionSummaryForBoards(List<BoardRule> boardRules,
                                                               MasterAPIAttribute masterAPIAttribute);

   /**
    * Method to get MasterData transaction summary
    */
   ResponseEntity<String> getMasterTransactionSummary(MasterAPIAttribute masterAPIAttribute);

   /**
    * Method to get MasterData using batch transactions for list of board rules
    */
   ResponseEntity<String> getMasterTransactionTrendsForBoards(List<BoardRule> boardRules,
                                                              MasterAPIAttribute masterAPIAttribute);

   /**
    * Method to get MasterData transaction trends
    */
   ResponseEntity<Object> getMasterTransactionTrends(MasterAPIAttribute masterAPIAttribute);

}
