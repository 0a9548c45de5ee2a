/*
 * Matches a board rule's base types against the base types in a request filter. filter fails a
 * rule when StringUtil.fetchCommonElements returns an empty list for the two lists, and process
 * replaces the rule's base types with the list that call returns.
 */
package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoardRuleTxnBaseTypeProcessor extends BoardRuleTxnProcessor{
	public BoardRuleTxnBaseTypeProcessor(BoardRuleTxnProcessorType processorType) {
		setProcessorType(processorType);
	}
	
	@Override
	public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		String[] filterBaseType = userProvidedFilter.getBaseType();
		// A missing list on either side sets no constraint, so the rule passes.
		if(filterBaseType == null || rule.getBaseType() == null){
			return BoardTxnFilterResult.SUCCESS;
		}
		
		List<String> ruleBaseType = rule.getBaseType();
		List<String> commonBaseTypes = StringUtil.fetchCommonElements(ruleBaseType, Arrays.asList(filterBaseType));
		if(commonBaseTypes.isEmpty()){
			return BoardTxnFilterResult.FAILED;
		}
		return BoardTxnFilterResult.SUCCESS;
	}
		
	@Override
	public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		String[] filterBaseTypeArray = userProvidedFilter.getBaseType();
		if(filterBaseTypeArray == null ){
			return rule;
		}
		List<String> ruleBaseType =  rule.getBaseType();
		List<String> filterBaseType = Arrays.asList(filterBaseTypeArray);
		if(ruleBaseType == null){
			// A rule without base types takes a growable copy of the filter's values, separate
			// from the filter's array.
			rule.setBaseType(new ArrayList<>(filterBaseType));
			return rule;
		}
		// The result is stored even when it is empty.
		List<String> commonBaseType = StringUtil.fetchCommonElements(ruleBaseType, filterBaseType);
		rule.setBaseType(commonBaseType);
		return rule;
	}
	
}
