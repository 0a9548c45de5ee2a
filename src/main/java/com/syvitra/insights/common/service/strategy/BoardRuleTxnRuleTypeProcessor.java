package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.util.CollectionUtil;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.Arrays;
import java.util.HashSet;

/**
 * {@link BoardRuleTxnProcessor} implementation class for processing rule types.
 * 
 * 
 * <p>
 * Designed around Strategy pattern.
 * </p>
 * 
 */
public class BoardRuleTxnRuleTypeProcessor extends BoardRuleTxnProcessor {
    /**
     * Constructs BoardRuleTxnRuleTypeProcessor instance with specified
     * {@link BoardRuleTxnProcessorType}.
     * 
     * @param processorType
     *            {@link BoardRuleTxnProcessorType}
     */
    public BoardRuleTxnRuleTypeProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        // Never rejects a rule; this processor only rewrites the type in process.
        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

       // getCategoryType carries the rule type, called categoryType in the request

        String[] filterRuleType = userProvidedFilter.getCategoryType();
        // Only a rule without a type takes the requested types; a typed rule, include or exclude,
        // keeps its own. The HashSet drops duplicates, but its iteration order is unspecified, so
        // the order in the flat string may vary.
        if(filterRuleType !=null && rule != null && rule.getType() ==null) {
            rule.setType(CollectionUtil.convertSetOfIdsToFlatString(
                    new HashSet<>(Arrays.asList(filterRuleType))));
        }
        return rule;
    }

}
