/*
 * Matches a board rule's included category ids against the category ids in a request filter.
 * filter fails a rule when StringUtil.fetchCommonElements returns an empty list for the rule's and
 * the filter's ids. process stores that list on the rule, or stores a copy of the filter's ids
 * when the rule has none. process leaves rules with an exclude unchanged.
 */
package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.enums.InsightsEnum;
import com.syvitra.insights.common.enums.ServiceType;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoardRuleTxnCategoryIdProcessor extends BoardRuleTxnProcessor{

	public BoardRuleTxnCategoryIdProcessor(BoardRuleTxnProcessorType processorType){
		 setProcessorType(processorType);
	 }
	 
	@Override
	public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		Long[] filterCategoryIds = userProvidedFilter.getCategoryIds();
		// For the smart service's FinancialFees insight, a rule with no category ids fails
		// whenever the request names category ids. In every other case such a rule passes at the
		// next check.
		if(ServiceType.SMART_SERVICE.equals(userProvidedFilter.getServiceType()) && InsightsEnum.FinancialFees.toString().equals(userProvidedFilter.getInsightName()) && rule.getInclude()!=null && rule.getInclude().getCategoryId() == null && filterCategoryIds != null){
			return BoardTxnFilterResult.FAILED;
		}
		// When there is no exclude, rule.getInclude() is dereferenced here and must be non-null. A
		// rule that names transaction ids is not checked by category.
		if(rule.getExclude() != null || rule.getInclude().getTransactionId() != null || filterCategoryIds == null || rule.getInclude().getCategoryId() == null){
			return BoardTxnFilterResult.SUCCESS;
		}
		
		List<Long> ruleCategoryIds = rule.getInclude().getCategoryId();
		List<Long> commonCategoryIds = StringUtil.fetchCommonElements(ruleCategoryIds, Arrays.asList(filterCategoryIds));
		if(commonCategoryIds.isEmpty()){
			return BoardTxnFilterResult.FAILED;
		}
		return BoardTxnFilterResult.SUCCESS;
	}

	@Override
	public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		Long[] filterCategoryIdArray = userProvidedFilter.getCategoryIds();

		if(rule.getExclude() != null || filterCategoryIdArray == null ){
			return rule; 
		}
		// The include must be non-null here too, since only the exclude was checked.
		List<Long> ruleCategoryIds = rule.getInclude().getCategoryId();
		List<Long> filterCategoryIds = Arrays.asList(filterCategoryIdArray);
		List<Long> commonCategoryIds;
		
		if(ruleCategoryIds == null){
			//given categoryIds are checked against the database unless the request is from the smart service
			if(userProvidedFilter.getServiceType() == null || !ServiceType.SMART_SERVICE.equals(userProvidedFilter.getServiceType())) {
				getBoardTransactionHelper().validateCategoryIdsInDatabase(filterCategoryIds);
			}
			// Once the validation call returns, the filter's ids are copied onto the rule as a
			// growable list.
			rule.getInclude().setCategoryId(new ArrayList<>(filterCategoryIds));
		}else{
			commonCategoryIds = StringUtil.fetchCommonElements(ruleCategoryIds, filterCategoryIds);
			rule.getInclude().setCategoryId(commonCategoryIds);
		}
		return rule;
	}
}
