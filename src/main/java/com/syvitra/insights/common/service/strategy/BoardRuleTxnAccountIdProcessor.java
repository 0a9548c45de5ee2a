package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * Narrows a board rule's included accountIds to the accountIds the user asks for.
 */
public class BoardRuleTxnAccountIdProcessor extends BoardRuleTxnProcessor{
	public BoardRuleTxnAccountIdProcessor(BoardRuleTxnProcessorType processorType){
		 setProcessorType(processorType);
	 }
	
	@Override
	public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		List<Long> filterAccountId = userProvidedFilter.getAccountIds();
		// FAILED is returned only when the filter has accountIds, the rule includes accountIds,
		// and the two share none. Rules with an exclude, with included transactionIds, or without
		// included accountIds always pass.
		if(rule.getExclude() != null){
			return BoardTxnFilterResult.SUCCESS;
		}
		if(filterAccountId == null){
			return BoardTxnFilterResult.SUCCESS;
		}
		if(rule.getInclude()!= null && rule.getInclude().getTransactionId() != null){
			return BoardTxnFilterResult.SUCCESS;
		}
		if(rule.getInclude() != null  && rule.getInclude().getTransactionId() == null && rule.getInclude().getAccountId() == null){
			return BoardTxnFilterResult.SUCCESS;
		}
		
		if(!CollectionUtils.isEmpty(filterAccountId) && rule.getInclude() != null && rule.getInclude().getAccountId() != null){
			List<Long> commonAccountIds = StringUtil.fetchCommonElements(filterAccountId, rule.getInclude().getAccountId());
			if(commonAccountIds.isEmpty()){
				return BoardTxnFilterResult.FAILED;
			}
		}
		return BoardTxnFilterResult.SUCCESS;
	}
	
	/**
	 * For a rule without exclude and without included transactionIds, narrows the included accountIds
	 * to those also given in the filter. If the rule has no accountIds, the given accountIds are used.
	 * Rules with an exclude, or an empty filter, are returned as is.
	 */

	@Override
	public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		List<Long> filterAccountIdList = userProvidedFilter.getAccountIds();
		if(rule.getExclude() != null || CollectionUtils.isEmpty(filterAccountIdList)){
			return rule;
		}
		//rule without transactionIds, check for accountIds in the include.
		if(rule.getInclude() == null || rule.getInclude().getTransactionId() == null ){
			List<Long> accountIdList = new ArrayList<>();
			List<Long> commonAccountId;
			if(rule.getInclude() != null && rule.getInclude().getAccountId() != null){
				accountIdList = rule.getInclude().getAccountId();
			}
			// An empty accountId list on the rule counts as no restriction and is replaced by a
			// copy of the filter's ids. Because it is a copy, later changes to the rule leave the
			// filter's list untouched.
			if(accountIdList.isEmpty()){
				rule.getInclude().setAccountId(new ArrayList<>(filterAccountIdList));
				return rule;
			}
			// Keeps only ids present in both lists, and the result may be empty. Example: rule
			// [1,2,3] and filter [2,4] give [2].
			commonAccountId = StringUtil.fetchCommonElements(accountIdList, filterAccountIdList);
			rule.getInclude().setAccountId(commonAccountId);
	}
		return rule;
	}
}
