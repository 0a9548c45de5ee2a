/*
 * Turns transaction query inputs into a MasterTransactionRequest for the master transaction API.
 * One path maps a single MasterAPIAttribute into one filter holding both an include part and an
 * exclude part. The other path maps each BoardRule to its own filter, using the exclude part when
 * the rule has an exclude block and the include part otherwise. Both paths copy skip, top,
 * grouping and ordering from the attribute object. Dates are cut to the day because the API takes
 * dates.
 */
package com.syvitra.insights.common.service.helper;

import com.syvitra.insights.common.dto.MasterTransactionAmountFilter;
import com.syvitra.insights.common.dto.MasterTransactionExcludeFilter;
import com.syvitra.insights.common.dto.MasterTransactionFilter;
import com.syvitra.insights.common.dto.MasterTransactionIncludeFilter;
import com.syvitra.insights.common.dto.MasterTransactionRequest;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.util.CollectionUtil;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.persistence.document.BoardRule;
import com.syvitra.insights.persistence.document.BoardRuleInclude;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class MasterAPIDataMapper {

    /**
     * getDataFromMasterAPIAttributes - extracts the incude, exclude Filters
     *
     * @param txnAttribute
     * @return
     */
    public MasterTransactionRequest getDataFromMasterAPIAttributes(MasterAPIAttribute txnAttribute) {

        // The resulting filter list always holds exactly one filter.
        MasterTransactionRequest request = new MasterTransactionRequest();
        List<MasterTransactionFilter> requestFilters = new ArrayList<>();
        MasterTransactionFilter requestFilter = extractFilterAttributes(txnAttribute);
        requestFilters.add(requestFilter);
        request.setFilters(requestFilters);
        // Skip and top are copied as they are, even when unset.
        request.setSkip(txnAttribute.getSkip());
        request.setTop(txnAttribute.getTop());
        // groupBy, order and orderBy are set only when non-empty, so empty strings leave the
        // request's own values in place.
        if (StringUtils.isNotEmpty(txnAttribute.getGroupBy())) {
            request.setGroupBy(txnAttribute.getGroupBy());
        }
        if (StringUtils.isNotEmpty(txnAttribute.getOrder())) {
            request.setOrder(txnAttribute.getOrder());
        }
        if (StringUtils.isNotEmpty(txnAttribute.getOrderBy())) {
            request.setOrderBy(txnAttribute.getOrderBy());
        }
        return request;
    }

    /**
     * getDataFromBoardRules - converts the Board rules into transaction Filters for the transaction call
     *
     * @param rules
     * @param userProvidedFilter
     * @return
     */
    public MasterTransactionRequest getDataFromBoardRules(List<BoardRule> rules, MasterAPIAttribute userProvidedFilter) {

        MasterTransactionRequest request = new MasterTransactionRequest();
        List<MasterTransactionFilter> requestFilters = new ArrayList<>();

        // Produces one filter per rule, in rule order; an empty rule list gives an empty filter
        // list.
        for (BoardRule rule : rules) {
            MasterTransactionFilter requestFilter = extractBoardRule(rule);
            requestFilters.add(requestFilter);
        }
        request.setFilters(requestFilters);
        request.setSkip(userProvidedFilter.getSkip());
        request.setTop(userProvidedFilter.getTop());
        // Unlike order and orderBy, groupBy is copied even when it is empty.
        request.setGroupBy(userProvidedFilter.getGroupBy());

        if (StringUtils.isNotEmpty(userProvidedFilter.getOrder())) {
            request.setOrder(userProvidedFilter.getOrder());
        }
        if (StringUtils.isNotEmpty(userProvidedFilter.getOrderBy())) {
            request.setOrderBy(userProvidedFilter.getOrderBy());
        }
        return request;
    }

    /**
     * extractBoardRule - extracts each boardRulesInclude or exclude filters to Master API Filters
     *
     * @param rule
     * @return
     */
    private MasterTransactionFilter extractBoardRule(BoardRule rule) {
        MasterTransactionFilter filter = null;
        // The exclude block wins: a rule with both blocks yields only an exclude filter, and its
        // include block is ignored.
        if (rule.getExclude() != null) {
            filter = extractExcludeBoardRule(rule);
        } else {
            filter = extractIncludeBoardRule(rule);
        }
        return filter;
    }

    /**
     * The exclude filter carries no dates, amount, source type or container. The split of the type
     * is not trimmed, so "SPEND, INCOME" gives "SPEND" and " INCOME" with a leading space.
     */
    private MasterTransactionFilter extractExcludeBoardRule(BoardRule rule) {
        MasterTransactionFilter filter = new MasterTransactionFilter();
        MasterTransactionExcludeFilter exclude = new MasterTransactionExcludeFilter();

        BoardRuleInclude ruleExclude = rule.getExclude();

        // the rule type can be comma-separated, so split it into a list of category types
        exclude.setCategoryType(new ArrayList<>(Arrays.asList(rule.getType().split(","))));

        exclude.setCategoryId(ruleExclude.getCategoryId());
        exclude.setAccountId(ruleExclude.getAccountId());
        exclude.setTransactionId(ruleExclude.getTransactionId());
        exclude.setMerchantName(ruleExclude.getMerchantName());
        exclude.setMerchantType(ruleExclude.getMerchantType());
        exclude.setCity(ruleExclude.getCity());
        exclude.setState(ruleExclude.getState());
        // Base types are set only when the rule lists at least one.
        if (!CollectionUtils.isEmpty(rule.getBaseType())) {
            exclude.setBaseType(rule.getBaseType());
        }

        filter.setExclude(exclude);
        return filter;
    }

    /**
     * Reached only when the rule has no exclude block, and it reads every value from the rule's
     * include block.
     */
    private MasterTransactionFilter extractIncludeBoardRule(BoardRule rule) {
        MasterTransactionFilter filter = new MasterTransactionFilter();
        MasterTransactionIncludeFilter include = new MasterTransactionIncludeFilter();
        BoardRuleInclude ruleInclude = rule.getInclude();

        // converting the datetime to date as master api support dates
        String fromDate = DateAndTimeArithmeticUtil.removeTimeFromDatetime(rule.getFromDate());
        // Both the from and to bounds are cut to the date before they are set on the include part.
        String toDate = DateAndTimeArithmeticUtil.removeTimeFromDatetime(rule.getToDate());
        include.setFromDate(fromDate);
        include.setToDate(toDate);

        // the rule type can be comma-separated, so split it into a list of category types
        include.setCategoryType(new ArrayList<>(Arrays.asList(rule.getType().split(","))));

        include.setCategoryId(ruleInclude.getCategoryId());
        include.setAccountId(ruleInclude.getAccountId());
        include.setTransactionId(ruleInclude.getTransactionId());
        include.setMerchantName(ruleInclude.getMerchantName());
        include.setMerchantType(ruleInclude.getMerchantType());
        include.setCity(ruleInclude.getCity());
        include.setState(ruleInclude.getState());
        include.setSourceType(ruleInclude.getSourceType());
        include.setContainer(ruleInclude.getContainer());
        if (!CollectionUtils.isEmpty(rule.getBaseType())) {
            include.setBaseType(rule.getBaseType());
        }

        // The amount filter is added only when the rule has a range, and its from, to and currency
        // are copied unchanged.
        if (ruleInclude.getAmountRange() != null) {
            MasterTransactionAmountFilter amount = new MasterTransactionAmountFilter();
            amount.setFromAmount(ruleInclude.getAmountRange().getFromAmount());
            amount.setToAmount(ruleInclude.getAmountRange().getToAmount());
            amount.setCurrency(ruleInclude.getAmountRange().getCurrency());
            include.setAmount(amount);
        }

        filter.setInclude(include);
        return filter;
    }

    /**
     * extractFilterAttributes - extracts the normal filter atttributes into MasterTx include Filter
     *
     * @param txnAttribute
     * @return
     */
    private MasterTransactionFilter extractFilterAttributes(MasterAPIAttribute txnAttribute) {

        // Both the include part and the exclude part are created up front, and both are attached
        // at the end.
        MasterTransactionFilter filter = new MasterTransactionFilter();
        MasterTransactionIncludeFilter include = new MasterTransactionIncludeFilter();
        MasterTransactionExcludeFilter exclude = new MasterTransactionExcludeFilter();

        // converting the datetime to date as master api support dates
        String fromDate = DateAndTimeArithmeticUtil.removeTimeFromDatetime(txnAttribute.getFromDate());
        String toDate = DateAndTimeArithmeticUtil.removeTimeFromDatetime(txnAttribute.getToDate());
        include.setFromDate(fromDate);
        include.setToDate(toDate);

        // Array inputs are turned into lists by CollectionUtil, while account ids are passed
        // through directly.
        include.setCategoryId(CollectionUtil.convertArrayToList(txnAttribute.getCategoryIds()));
        include.setAccountId(txnAttribute.getAccountIds());

        include.setMerchantName(CollectionUtil.convertArrayToList(txnAttribute.getMerchantNames()));
        include.setMerchantType(CollectionUtil.convertArrayToList(txnAttribute.getMerchantTypes()));
        include.setSourceType(CollectionUtil.convertArrayToList(txnAttribute.getSourceType()));

        include.setContainer(CollectionUtil.convertArrayToList(txnAttribute.getContainers()));
        include.setCategoryType(CollectionUtil.convertArrayToList(txnAttribute.getCategoryType()));

        include.setBaseType(CollectionUtil.convertArrayToList(txnAttribute.getBaseType()));

        // Excluded category ids are set only when the array is present and non-empty.
        if (txnAttribute.getExcludeCategoryIds() != null && txnAttribute.getExcludeCategoryIds().length > 0) {
            exclude.setCategoryId(CollectionUtil.convertArrayToList(txnAttribute.getExcludeCategoryIds()));
        }

        // Detail category ids are set as the given array, without list conversion, and only when
        // non-empty.
        if (txnAttribute.getDetailCategoryId() != null && txnAttribute.getDetailCategoryId().length > 0) {
            include.setDetailCategoryId(txnAttribute.getDetailCategoryId());
        }

        filter.setInclude(include);
        // The exclude part is attached even when no excluded category ids were given, so this
        // filter always has both parts.
        filter.setExclude(exclude);
        return filter;
    }
}
