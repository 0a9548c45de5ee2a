/*
 * Overwrites the source types of a rule's include part with those in the user's filter. filter
 * never rejects a rule, so all the work happens in process.
 */
package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.Arrays;
import java.util.List;

public class BoardRuleTxnSourceTypeProcessor extends BoardRuleTxnProcessor {

     /**
     * Constructs BoardRuleTxnSourceTypeProcessor instance with specified
     * {@link BoardRuleTxnProcessorType}.
     * 
     * @param processorType
     *            {@link BoardRuleTxnProcessorType}
     */
    public BoardRuleTxnSourceTypeProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterSourceTypeArray = userProvidedFilter.getSourceType();
        if (rule.getExclude() != null || filterSourceTypeArray == null) {
            return rule;
        } else {
            List<String> filterSourceType = Arrays.asList(filterSourceTypeArray);
            // The rule's own source types are discarded rather than narrowed, and the new list is
            // the fixed-size Arrays.asList view over the request array. Rules with an exclude
            // part, and requests without source types, are returned unchanged before this point.
            // Otherwise getInclude() must be non-null.
            rule.getInclude().setSourceType(filterSourceType);

        }
        return rule;
    }

}
