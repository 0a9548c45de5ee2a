package com.syvitra.insights.common.service.strategy;

import com.syvitra.insights.common.enums.BoardRuleTxnProcessorType;
import com.syvitra.insights.common.enums.BoardTxnFilterResult;
import com.syvitra.insights.common.service.filter.MasterAPIAttribute;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.BoardRule;

import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class holding all logic related to manipulation of filter dates. Rule
 * fromDate &amp; toDate are narrowed to the user provided (or default) filter
 * dates.
 * 
 * <p>
 * Designed using concept of "Strategy Design Pattern".
 * </p>
 * 
 */
public class BoardRuleTxnDateProcessor extends BoardRuleTxnProcessor {    

    private static final Logger LOG = LoggerFactory.getLogger(BoardRuleTxnDateProcessor.class);

    /**
     * Constructs BoardRuleTxnDateProcessor instance with specified
     * {@link BoardRuleTxnProcessorType}.
     * 
     * @param processorType
     *            {@link BoardRuleTxnProcessorType}
     */
    public BoardRuleTxnDateProcessor(BoardRuleTxnProcessorType processorType) {
        setProcessorType(processorType);
    }

    @Override
    public BoardTxnFilterResult filter(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        // Exclude rules and transaction-id rules are never rejected by date.
        if (rule.getExclude() != null) {
            return BoardTxnFilterResult.SUCCESS;
        }
        if (rule.getInclude().getTransactionId() != null) {
            return BoardTxnFilterResult.SUCCESS;
        }
        // Missing filter dates default to now minus 30 days and now. An unparsable filter date
        // surfaces as an IllegalArgumentException.
        Date fromDate = extractAndAdjustFilterDate(userProvidedFilter.getFromDate(), DateType.FROM_DATE);
        Date toDate = extractAndAdjustFilterDate(userProvidedFilter.getToDate(), DateType.TO_DATE);

        // Rule dates have no default. A date that fails to parse surfaces as an
        // IllegalArgumentException from filter.
        Date ruleFromDate = parseRuleDate(rule.getFromDate(), DateType.FROM_DATE);
        Date ruleToDate = parseRuleDate(rule.getToDate(), DateType.TO_DATE);

        // rule range lies entirely before the filter range
        if ((ruleFromDate.compareTo(fromDate) < 0 && ruleToDate.compareTo(fromDate) < 0)) {
            LOG.info("RuleId:{} fromDate & toDate both are older than allowed values. Filter failed: {}",
                    rule.getId(), getProcessorType());
            return BoardTxnFilterResult.FAILED;
        }

        // The rule range lies entirely after the filter range. Touching ranges pass: with filter
        // days 1–31, a rule over days 31–40 passes because its from date equals toDate.
        if (ruleFromDate.compareTo(toDate) > 0 && ruleToDate.compareTo(toDate) > 0) {
            LOG.info("RuleId:{} fromDate & toDate both are in future compared to allowed values. Filter failed: {}",
                    rule.getId(), getProcessorType());
            return BoardTxnFilterResult.FAILED;
        }
        return BoardTxnFilterResult.SUCCESS;
    }

    @Override
    public BoardRule process(BoardRule rule, MasterAPIAttribute userProvidedFilter) {

        if (rule.getExclude() != null) {
            return rule;
        }

        // Computed before the branch because both paths use the filter window.
        Date filterFromDate = extractAndAdjustFilterDate(userProvidedFilter.getFromDate(), DateType.FROM_DATE);
        Date filterToDate = extractAndAdjustFilterDate(userProvidedFilter.getToDate(), DateType.TO_DATE);


        // Transaction-id rules take the whole filter window, whatever their own dates were.
        if (rule.getInclude().getTransactionId() != null) {
            rule.setFromDate(DateAndTimeArithmeticUtil.getDateTimeString(filterFromDate));
            rule.setToDate(DateAndTimeArithmeticUtil.getDateTimeString(filterToDate));
        } else {

            Date ruleFromDate = parseRuleDate(rule.getFromDate(), DateType.FROM_DATE);
            Date ruleToDate = parseRuleDate(rule.getToDate(), DateType.TO_DATE);

            // Clips the rule range to the filter range; a rule lying wholly inside is left
            // untouched.
            if (ruleFromDate.compareTo(filterFromDate) < 0 || ruleToDate.compareTo(filterToDate) > 0) {

                // With filter days 10–20, rule 12–25 becomes 12–20, rule 5–15 becomes 10–15, and
                // rule 5–25 becomes 10–20.
                if (ruleFromDate.compareTo(filterFromDate) >= 0 && ruleToDate.compareTo(filterToDate) > 0) {
                    // set toDate of rule as filter toDate

                    rule.setToDate(DateAndTimeArithmeticUtil.getDateTimeString(filterToDate));

                } else if (ruleFromDate.compareTo(filterFromDate) < 0 && ruleToDate.compareTo(filterToDate) <= 0) {
                    // set fromDate of rule as filter fromDate
                    rule.setFromDate(DateAndTimeArithmeticUtil.getDateTimeString(filterFromDate));
                } else if (ruleFromDate.compareTo(filterFromDate) < 0 && ruleToDate.compareTo(filterToDate) > 0) {
                    // set fromDate & toDate of rule as filter values provided
                    // by user or default
                    rule.setFromDate(DateAndTimeArithmeticUtil.getDateTimeString(filterFromDate));
                    rule.setToDate(DateAndTimeArithmeticUtil.getDateTimeString(filterToDate));

                }
            }
        }

        return rule;
    }

  

    /**
     * Method to handle filter dates &amp; generate appropriate dates if not
     * provided by User.<br>
     * <br>
     * If filter date is provided, it is parsed and returned; if it cannot be
     * parsed, IllegalArgumentException is thrown.
     * <p>
     * If date not provided, then fromDate = (currentDate - 30 days), <br>
     * toDate = currentDate
     * </p>
     * 
     * @param dateStr
     *            Filter from/to date
     * @param dateType
     *            type indicating fromDate or toDate
     * @return resulting filter date
     */
    private Date extractAndAdjustFilterDate(String dateStr, DateType dateType) {

        Date date = null;

        if (!StringUtil.isNullOrEmpty(dateStr)) {
            try {
                date = DateAndTimeArithmeticUtil.parseDateTime(dateStr);
            } catch (DateTimeParseException e) {
                LOG.error("Error parsing " + dateType.toString() + " {}", dateStr, e.getMessage());
                throw new IllegalArgumentException("Error parsing filter " + dateType.toString() + " :" + dateStr);
            }
        } else if (StringUtil.isNullOrEmpty(dateStr) && dateType.equals(DateType.FROM_DATE)) {
            // set fromDate = currentDate - 30 days
            Date currentDate = new Date();
            // Calendar uses the default time zone, and adding -30 days keeps the time of day. The
            // default from date and to date each read the clock separately.
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);
            cal.add(Calendar.DATE, -30);// Subtract 30 days from Calendar
            date = cal.getTime();

        } else if (StringUtil.isNullOrEmpty(dateStr) && dateType.equals(DateType.TO_DATE)) {
            // set toDate equal to current date
            date = new Date();
        }

        return date;

    }

    /**
     * As in extractAndAdjustFilterDate, a parse failure here is rethrown as
     * IllegalArgumentException.
     */
    private Date parseRuleDate(String dateStr, DateType dateType) {
        Date date = null;
        try {
            date = DateAndTimeArithmeticUtil.parseDateTime(dateStr);

        } catch (DateTimeParseException e) {
            LOG.error("Error parsing " + dateType.toString() + " {}", dateStr, e.getMessage());
            throw new IllegalArgumentException("Error parsing rule " + dateType.toString() + " :" + dateStr);
        }

        return date;
    }

    /**
     * Selects the default applied to a missing filter date and the label used in log messages.
     */
    private enum DateType {
        FROM_DATE, TO_DATE
    }

  
}
