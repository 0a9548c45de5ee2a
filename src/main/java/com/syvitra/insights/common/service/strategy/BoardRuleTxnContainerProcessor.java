/*
 * Overwrites the container list of a rule's include part with the containers from the user's
 * filter. filter never rejects a rule, so all the work happens in process.
 */
package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.Arrays;
import java.util.List;

public class BoardRuleTxnContainerProcessor extends BoardRuleTxnProcessor {


	/**
	 * Constructs BoardRuleTxnContainerProcessor instance with specified
	 * {@link BoardRuleTxnProcessorType}.
	 *
	 * @param processorType
	 *            {@link BoardRuleTxnProcessorType}
	 */
	public BoardRuleTxnContainerProcessor(BoardRuleTxnProcessorType processorType) {
		setProcessorType(processorType);
	}

	@Override
	public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		return BoardTxnFilterResult.SUCCESS;
	}

	@Override
	public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
		String[] filterContainerTypeArray = userProvidedFilter.getContainers();
		if (rule.getExclude() != null || filterContainerTypeArray == null) {
			return rule;
		} else {
			List<String> filterContainerType = Arrays.asList(filterContainerTypeArray);
			// The rule's own containers are replaced, not narrowed. The list set here is the
			// fixed-size view Arrays.asList puts over the request array, so it shares that array's
			// entries. getInclude() must be non-null here.
			rule.getInclude().setContainer(filterContainerType);
		}

		return rule;
	}


}
