/*
 * Narrows board rules by the transaction states a user filters on: filter decides whether a rule
 * can still match the user's states, and process rewrites the rule's included states to the
 * overlap. Both read the same state array from MasterAPIAttribute and leave rules with an exclude
 * section untouched, and process changes and returns the same rule object it was given.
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

public class BoardRuleTxnStateProcessor extends BoardRuleTxnProcessor {
	
	public BoardRuleTxnStateProcessor(BoardRuleTxnProcessorType processorType) {
		setProcessorType(processorType);
	}

	@Override
	public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		
		String[] filterState = userProvidedFilter.getState();
		
		// fails only when the user provided states share nothing with the rule's included states
		if (rule.getExclude() == null && filterState != null &&
				(rule.getInclude() == null || 
						(rule.getInclude().getTransactionId() == null && rule.getInclude().getState() != null))) {	
		
			// An empty user state array, or a rule with no included states, skips the overlap
			// check and succeeds; e.g. user [CA, NY] against included [TX] fails, while against
			// [CA] it succeeds.
			if (filterState != null && filterState.length > 0 && 
					rule.getInclude() != null && rule.getInclude().getState() != null) {

				List<String> commonState = StringUtil.fetchCommonElements(Arrays.asList(filterState), rule.getInclude().getState());

	            if (commonState.isEmpty()) {
	            	return BoardTxnFilterResult.FAILED;
	            }
			}
			return BoardTxnFilterResult.SUCCESS;
		}

		// Rules with an exclude section, requests with no user states, and includes that name
		// transaction ids are never rejected by state.
		return BoardTxnFilterResult.SUCCESS;
	}

	@Override
	public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		String[] filterState = userProvidedFilter.getState();

		// Exclude rules and requests without states pass through unchanged, matching the cases
		// filter lets through without a check.
		if (rule.getExclude() != null || filterState == null) {
			return rule;
		}

		List<String> ruleState = rule.getInclude().getState();
		List<String> filterStateList = Arrays.asList(filterState);

		if (ruleState == null) {
			// A copy is stored because Arrays.asList is fixed-size and backed by the user's array,
			// so later edits to the rule's list would fail or write through to that array.
			rule.getInclude().setState(new ArrayList<>(filterStateList));
		} else {
			// E.g. included [CA, TX] with user [CA, NY] narrows the included states to CA.
			List<String> commonState = StringUtil.fetchCommonElements(ruleState, filterStateList); 
			rule.getInclude().setState(commonState);
		}
			
		return rule;
	}
}
