/*
 * Checks and narrows the merchant names in a rule's include part against the merchant names in the
 * user's filter. filter rejects an include rule whose merchants share nothing with the request,
 * and process writes the same comparison back into rule.getInclude(). Both skip rules with an
 * exclude part and requests without merchant names.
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

public class BoardRuleTxnMerchantNameProcessor extends BoardRuleTxnProcessor {



    /**
     * Constructs BoardRuleTxnMerchantNameProcessor instance with specified
     * {@link BoardRuleTxnProcessorType}.
     * 
     * @param processorType
     *            {@link BoardRuleTxnProcessorType}
     */
    public BoardRuleTxnMerchantNameProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterMerchantNames = userProvidedFilter.getMerchantNames();
        // Rules tied to a transaction id, and rules that name no merchants, pass unchecked. Unlike
        // the city check, an empty request array is not skipped here. It still goes through
        // fetchCommonElements, and an empty result fails the rule.
        if (rule.getExclude() == null &&
                !(rule.getInclude().getTransactionId() != null) && filterMerchantNames != null && rule.getInclude().getMerchantName() != null) {
            List<String> ruleMerchantNames = rule.getInclude().getMerchantName();
            List<String> commonMerchantNames = StringUtil.fetchCommonElements(ruleMerchantNames, Arrays.asList(filterMerchantNames));
            if (commonMerchantNames.isEmpty()) {
                return BoardTxnFilterResult.FAILED;
            }
            return BoardTxnFilterResult.SUCCESS;
        }

        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterMerchantNameArray = userProvidedFilter.getMerchantNames();
        if (rule.getExclude() != null || filterMerchantNameArray == null) {
            return rule;
        } else {
            List<String> ruleMerchantNames = rule.getInclude().getMerchantName();
            List<String> filterMerchantNames = Arrays.asList(filterMerchantNameArray);
            if (ruleMerchantNames == null) {
                // A rule naming no merchants adopts the requested names, copied into an ArrayList
                // rather than kept as the fixed-size Arrays.asList view.
                rule.getInclude().setMerchantName(new ArrayList<>(filterMerchantNames));
            } else {
                // process does not consult the transaction id, so transaction rules are narrowed
                // here too. getInclude() must be non-null on this path.
                List<String> commonMerchantNames = StringUtil.fetchCommonElements(ruleMerchantNames, filterMerchantNames);
                rule.getInclude().setMerchantName(commonMerchantNames);
            }

        }

        return rule;
    }

}
