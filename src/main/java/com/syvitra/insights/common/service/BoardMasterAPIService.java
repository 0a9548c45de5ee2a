package com.syvitra.insights.common.service;

import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.helper.BoardTransactionHelper;

import org.springframework.http.ResponseEntity;

/**
 * The transaction call returns its body as a String, while summary and trends return Object. The
 * helper setter is declared on the interface so the helper can be supplied through this type.
 */
public interface BoardMasterAPIService
{

   /**
    * Method to get Master Transaction
    *
    * @param filter
    * @return ResponseEntity<String>
    */
   ResponseEntity<String> getUserBoardTransaction(MasterAPIAttribute filter);

   /**
    * Method to get Master Transaction Summary
    *
    * @param filter
    * @return ResponseEntity<Object>
    */
   ResponseEntity<Object> getUserBoardTransactionSummary(MasterAPIAttribute filter);

   /**
    * Method to get Master Transaction Trends
    *
    * @param filter
    * @return ResponseEntity<Object>
    */
   ResponseEntity<Object> getUserBoardTransactionTrends(MasterAPIAttribute filter);

   /**
    * Method to set boardTransactionHelper bean in this service
    *
    * @param boardTransactionHelper
    */
   void setBoardTransactionHelper(BoardTransactionHelper boardTransactionHelper);
}
