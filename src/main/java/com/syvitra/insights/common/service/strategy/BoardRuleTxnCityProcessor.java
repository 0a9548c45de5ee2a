/*
 * Checks and narrows the city part of a rule's include criteria against the cities in the user's
 * filter. filter decides whether the rule can stand with the request, and process rewrites
 * rule.getInclude().getCity() to match it. Both leave rules with an exclude part unchanged, and
 * both do nothing when the request carries no cities.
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

public class BoardRuleTxnCityProcessor extends BoardRuleTxnProcessor {

    /**
     * Constructs BoardRuleTxnCityProcessor instance with specified
     * {@link BoardRuleTxnProcessorType}.
     * 
     * @param processorType
     *            {@link BoardRuleTxnProcessorType}
     */
    public BoardRuleTxnCityProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        String[] filterCity = userProvidedFilter.getCity();
        // The check applies only to include rules that came with requested cities and that either
        // have no include part or name cities without a transaction id. A rule with no include
        // part still passes, because the inner guard needs include cities. An empty city array
        // also passes.
        if (rule.getExclude() == null && filterCity != null
                && (rule.getInclude() == null || rule.getInclude().getTransactionId() == null && rule.getInclude().getCity() != null)) {
            if (filterCity != null && filterCity.length > 0 && rule.getInclude() != null && rule.getInclude().getCity() != null) {
                List<String> commonCity = StringUtil.fetchCommonElements(Arrays.asList(filterCity), rule.getInclude().getCity());
                if (commonCity.isEmpty()) {
                    return BoardTxnFilterResult.FAILED;
                }
            }
            return BoardTxnFilterResult.SUCCESS;
        }
        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {
        String[] filtercity = userProvidedFilter.getCity();
        if (rule.getExclude() != null || filtercity == null) {
            return rule;
        } else {
            List<String> ruleCity = rule.getInclude().getCity();
            List<String> filterCityList = Arrays.asList(filtercity);
            if (ruleCity == null) {
                // A rule with no cities takes the requested ones. Copying them into an ArrayList
                // keeps the include from holding the fixed-size view that Arrays.asList puts over
                // the request array.
                rule.getInclude().setCity(new ArrayList<>(filterCityList));
            } else {
                // process does not consult the transaction id, so transaction rules have their
                // cities narrowed here as well. getInclude() must be non-null once this branch is
                // reached.
                List<String> commonCity = StringUtil.fetchCommonElements(ruleCity, filterCityList);
                rule.getInclude().setCity(commonCity);
            }
        }

        return rule;
    }

}
