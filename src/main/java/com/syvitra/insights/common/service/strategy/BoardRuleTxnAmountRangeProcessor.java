/*
 * Compares and narrows a board rule's included amount range against the amount range in a request
 * filter. filter rejects a rule whose range lies wholly below or wholly above the filter's range.
 * process then rewrites the rule's include range in place: it puts the filter's range on a rule
 * that has none, fills in missing bounds, and when all four bounds are known sets the overlap
 * through isCommonRange and setCommonAmountRange. process leaves a rule with an exclude unchanged.
 */
package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.persistence.document.AmountRange;
import com.syvitra.insights.persistence.document.BoardRule;

import java.math.BigDecimal;

public class BoardRuleTxnAmountRangeProcessor extends BoardRuleTxnProcessor{

	public BoardRuleTxnAmountRangeProcessor(BoardRuleTxnProcessorType processorType){
		 setProcessorType(processorType);
	}
	  
	/**
	 * A check is skipped when either of its two bounds is missing, and equal end points count as
	 * touching, not as a failure. Example: rule 10 to 50 with filter from 60 fails at the first
	 * check because 50 < 60, while filter from 50 succeeds.
	 */
	@Override
	public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		BigDecimal filterFromAmount = null, filterToAmount = null;
		if(userProvidedFilter == null || userProvidedFilter.getAmountRange()  == null){
			return BoardTxnFilterResult.SUCCESS;
		}
		
		filterFromAmount = userProvidedFilter.getAmountRange().getFromAmount();
		filterToAmount = userProvidedFilter.getAmountRange().getToAmount();
		
		if(filterFromAmount != null &&  rule != null && rule.getInclude() != null && rule.getInclude().getAmountRange() != null && rule.getInclude().getAmountRange().getToAmount() != null 
				&& rule.getInclude().getAmountRange().getToAmount().compareTo(filterFromAmount) < 0){
			return BoardTxnFilterResult.FAILED;
		}

		if(filterToAmount != null &&  rule != null && rule.getInclude() != null && rule.getInclude().getAmountRange() != null && rule.getInclude().getAmountRange().getFromAmount() != null 
				&& rule.getInclude().getAmountRange().getFromAmount().compareTo(filterToAmount) > 0){
			return BoardTxnFilterResult.FAILED;
		}
		return BoardTxnFilterResult.SUCCESS;
	}
	
	@Override
	public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		AmountRange filterAmountRange = userProvidedFilter.getAmountRange();
		BigDecimal filterFromAmount = null, filterToAmount = null;
		//exclude rule present. Then return rule as is
		if(rule.getExclude() != null  ){
			return rule;
		}
				
		//if rule is empty and filter is not null, return the rule and set the rule with filter.
		if(filterAmountRange != null && rule.getInclude() != null && rule.getInclude().getAmountRange() == null){
			rule.getInclude().setAmountRange(filterAmountRange);
			return rule;
		} else if(filterAmountRange != null && rule.getInclude() != null && rule.getInclude().getAmountRange() != null){
			// ruleFromAmount and ruleToAmount hold the rule's bounds from before the fill-in
			// below. The later checks therefore still treat a bound as missing even after it was
			// copied from the filter.
			filterFromAmount = filterAmountRange.getFromAmount();
			filterToAmount = filterAmountRange.getToAmount();
			BigDecimal ruleFromAmount = rule.getInclude().getAmountRange().getFromAmount();
			BigDecimal ruleToAmount = rule.getInclude().getAmountRange().getToAmount();
			
			//Fill in any missing rule bound from the filter.
			if(ruleFromAmount == null && filterFromAmount != null){
				rule.getInclude().getAmountRange().setFromAmount(filterFromAmount);
			}
			if(ruleToAmount == null && filterToAmount != null){
				rule.getInclude().getAmountRange().setToAmount(filterToAmount);
			}
			//If rule and filter both have both values then compute the common range. If there is no common range the rule is returned as is.
			if(ruleToAmount != null  &&  ruleFromAmount != null && filterFromAmount != null && filterToAmount != null){
				// Rule 10 to 50 with filter 20 to 80 overlaps, giving 20 to 50. With filter 60 to
				// 80 there is no overlap, and the rule keeps 10 to 50.
				if(isCommonRange(ruleToAmount, ruleFromAmount, filterFromAmount, filterToAmount))
					setCommonAmountRange(ruleToAmount, ruleFromAmount, filterFromAmount, filterToAmount, rule);
				else
					return rule;
			}
			
			//Filter has only an upper bound: keep the lower of the two upper bounds.
			if(filterFromAmount == null && filterToAmount != null && ruleToAmount != null && ruleToAmount.compareTo(filterToAmount) > 0){
				// Runs only when the rule had its own upper bound before the fill-in. Rule up to
				// 50 with filter up to 30 gives 30, while filter up to 70 leaves 50.
				rule.getInclude().getAmountRange().setToAmount(filterToAmount);
			}
			//Filter has only a lower bound: keep the higher of the two lower bounds.
			if(filterToAmount == null && filterFromAmount != null && ruleFromAmount != null && ruleFromAmount.compareTo(filterFromAmount) <0 ){
				rule.getInclude().getAmountRange().setFromAmount(filterFromAmount);
			}
			
		} else if(filterAmountRange != null){
			rule.getInclude().setAmountRange(filterAmountRange);
			return rule;
		}
		
		return rule;
	}
	/**
	 * Two closed ranges overlap unless one ends before the other starts, so 10 to 50 and 50 to 80
	 * count as overlapping. All four amounts must be non-null.
	 */
	public boolean isCommonRange( BigDecimal ruleToAmount, BigDecimal ruleFromAmount, BigDecimal filterFromAmount,
			BigDecimal filterToAmount) {
		//check common range.
		if(ruleToAmount.compareTo(filterFromAmount) < 0)
			return false;
		if(ruleFromAmount.compareTo(filterToAmount) > 0)
			return false;
		return true;
	}
	/**
	 * The branches together always set the larger of the two lower bounds and the smaller of the
	 * two upper bounds. Traced: rule 10 to 50 with filter 20 to 80 fails the second test and sets
	 * 20 to 50. Rule 30 to 90 fails the third test and sets 30 to 80. Rule 10 to 90 reaches the
	 * innermost test and takes the filter's 20 to 80.
	 */
	public void setCommonAmountRange(BigDecimal ruleToAmount, BigDecimal ruleFromAmount, BigDecimal filterFromAmount,
			BigDecimal filterToAmount, BoardRule rule) {
		//sets the rule's amount range to the overlap of the rule and filter ranges
		if ((ruleFromAmount.compareTo(filterFromAmount) <= 0 && ruleFromAmount.compareTo(filterFromAmount) != 0)
				|| (ruleToAmount.compareTo(filterToAmount) >= 0 && ruleToAmount.compareTo(filterToAmount) != 0)){
			if((ruleFromAmount.compareTo(filterFromAmount) >= 0 && ruleFromAmount.compareTo(filterFromAmount) != 0)
					|| (ruleToAmount.compareTo(filterToAmount) >= 0 && ruleToAmount.compareTo(filterToAmount) != 0)){
				if((ruleFromAmount.compareTo(filterFromAmount) <= 0 && ruleFromAmount.compareTo(filterFromAmount) != 0)
						|| (ruleToAmount.compareTo(filterToAmount) <= 0 && ruleToAmount.compareTo(filterToAmount) != 0)){
					if((ruleFromAmount.compareTo(filterFromAmount) < 0 || ruleFromAmount.compareTo(filterFromAmount) == 0)
							&& (ruleToAmount.compareTo(filterToAmount) > 0 || ruleToAmount.compareTo(filterToAmount) == 0)){
						rule.getInclude().getAmountRange().setFromAmount(filterFromAmount);
						rule.getInclude().getAmountRange().setToAmount(filterToAmount);
					}
				} else {
					rule.getInclude().getAmountRange().setFromAmount(ruleFromAmount);
					rule.getInclude().getAmountRange().setToAmount(filterToAmount);
				}
			} else {
				rule.getInclude().getAmountRange().setFromAmount(filterFromAmount);
				rule.getInclude().getAmountRange().setToAmount(ruleToAmount);
			}
		} else {
			// The rule's range lies inside the filter's, for example 30 to 50 inside 20 to 80, so
			// the rule keeps its own bounds.
			rule.getInclude().getAmountRange().setFromAmount(ruleFromAmount);
			rule.getInclude().getAmountRange().setToAmount(ruleToAmount);
		}
	}

}
