/*
 * Checks and narrows the merchant types in a rule's include part against the merchant types in the
 * user's filter. filter rejects an include rule whose types share nothing with the request, and
 * process writes the same comparison back into rule.getInclude(). Both skip rules with an exclude
 * part and requests without merchant types.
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

public class BoardRuleTxnMerchantTypeProcessor extends BoardRuleTxnProcessor {


    /**
     * Constructs BoardRuleTxnMerchantTypeProcessor instance with specified
     * {@link BoardRuleTxnProcessorType}.
     * 
     * @param processorType
     *            {@link BoardRuleTxnProcessorType}
     */
    public BoardRuleTxnMerchantTypeProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterMerchantTypes = userProvidedFilter.getMerchantTypes();
        // Rules tied to a transaction id, and rules that name no merchant types, pass unchecked.
        // An empty request array is not skipped. It goes through fetchCommonElements like any
        // other, and an empty result fails the rule.
        if (rule.getExclude() == null &&
                !(rule.getInclude().getTransactionId() != null) && filterMerchantTypes != null && rule.getInclude().getMerchantType() != null) {
            List<String> ruleMerchantTypes = rule.getInclude().getMerchantType();
            List<String> commonMerchantTypes = StringUtil.fetchCommonElements(ruleMerchantTypes, Arrays.asList(filterMerchantTypes));
            if (commonMerchantTypes.isEmpty()) {
                return BoardTxnFilterResult.FAILED;
            }
            return BoardTxnFilterResult.SUCCESS;
        }

        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterMerchantTypeArray = userProvidedFilter.getMerchantTypes();
        if (rule.getExclude() != null || filterMerchantTypeArray == null) {
            return rule;
        } else {
            List<String> ruleMerchantTypes = rule.getInclude().getMerchantType();
            List<String> filterMerchantTypes = Arrays.asList(filterMerchantTypeArray);
            if (ruleMerchantTypes == null) {
                // A rule naming no merchant types adopts the requested ones, copied into an
                // ArrayList rather than kept as the fixed-size Arrays.asList view.
                rule.getInclude().setMerchantType(new ArrayList<>(filterMerchantTypes));
            } else {
                // The transaction id is not consulted here, so transaction rules are narrowed as
                // well. getInclude() must be non-null on this path.
                List<String> commonMerchantTypes = StringUtil.fetchCommonElements(ruleMerchantTypes, filterMerchantTypes);
                rule.getInclude().setMerchantType(commonMerchantTypes);
            }

        }
        return rule;
    }



}
