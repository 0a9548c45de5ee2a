/*
 * Decides whether a board rule passes the caller's category-type filter and narrows the rule to
 * that type, as one processor in the board-rule chain. filter fails a rule only when the caller
 * supplied category types, the rule has a type that is not among them, and the rule has no exclude
 * part and no include transaction id. For a passing rule, process then sets the include category
 * type to the rule's own type when that type is among the requested ones.
 */
package com.syvitra.insights.common.service.helper;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.service.strategy.BoardRuleTxnProcessor;
import com.syvitra.insights.persistence.document.BoardRule;

import java.util.Arrays;
import java.util.List;

public class BoardRuleTxnCategoryTypeProcessor  extends BoardRuleTxnProcessor {

    /**
     * The processor type is what the helper logs when this processor rejects a rule.
     */
    public BoardRuleTxnCategoryTypeProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterCategoryTypes = userProvidedFilter.getCategoryType();

        // Each of these cases lets the rule through without checking its type, so an exclude rule
        // or a transaction-id rule is never rejected here.
        if(rule.getExclude() != null || rule.getInclude().getTransactionId() != null || filterCategoryTypes == null || rule.getType() == null) {
            return BoardTxnFilterResult.SUCCESS;
        }

        String ruleCategoryType = rule.getType();

        // With filter types ["INCOME","EXPENSE"], a rule of type "TRANSFER" gives FAILED, while a
        // rule of type "EXPENSE" gives SUCCESS.
        if(ruleCategoryType != null && !Arrays.asList(filterCategoryTypes).contains(ruleCategoryType)) {
            return BoardTxnFilterResult.FAILED;
        }

        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterCategoryTypeArray = userProvidedFilter.getCategoryType();

        // Exclude rules and requests without category types come back unchanged.
        if(rule.getExclude() != null || filterCategoryTypeArray == null) {
            return rule;
        }

        String ruleCategoryType = rule.getType();

        List<String> filterCategoryTypes = Arrays.asList(filterCategoryTypeArray);

        if(ruleCategoryType != null && filterCategoryTypes.contains(ruleCategoryType)) {
            // Replaces the include's category types with a one-element list holding only the
            // matched type.
            rule.getInclude().setCategoryType(Arrays.asList(ruleCategoryType));
        }
        return rule;
    }
    
}
