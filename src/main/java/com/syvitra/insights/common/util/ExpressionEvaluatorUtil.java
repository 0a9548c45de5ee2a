package com.syvitra.insights.common.util;

import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.persistence.document.Frequency;

/**
 * To replace {$01} with Required interval.
 * <p>
 * To replace {$02} with Required fromDate.
 * <p>
 * To replace {$03} with Required toDate.
 * <p>
 *
 *
 */
public class ExpressionEvaluatorUtil {

    private ExpressionEvaluatorUtil() {

    }

    private static final String REGEX = "\\{([^}]+)\\}";

    /**
     * D, W and M map to their current ranges, and any other Frequency falls back to the weekly
     * range. A null frequency throws NullPointerException at the switch.
     */
    static DateRange getDateRange(Frequency frequency) {
        switch (frequency) {
            case D:
                return DateAndTimeArithmeticUtil.getScheduleDateRange(Frequency.D);
            case W:
                return DateAndTimeArithmeticUtil.getScheduleDateRange(Frequency.W);
            case M:
                return DateAndTimeArithmeticUtil.getScheduleDateRange(Frequency.M);
            default:
                return DateAndTimeArithmeticUtil.getScheduleDateRange(Frequency.W);
        }
    }

    /**
     * Same mapping as getDateRange, but over the future ranges, again with the weekly range as the
     * fallback.
     */
    static DateRange getFutureDateRange(Frequency frequency) {
        switch (frequency) {
            case D:
                return DateAndTimeArithmeticUtil.getFutureDateRange(Frequency.D);
            case W:
                return DateAndTimeArithmeticUtil.getFutureDateRange(Frequency.W);
            case M:
                return DateAndTimeArithmeticUtil.getFutureDateRange(Frequency.M);
            default:
                return DateAndTimeArithmeticUtil.getFutureDateRange(Frequency.W);
        }
    }

    /**
     * Runs sample rule expressions through the evaluator and discards the results, so nothing is
     * printed or checked. Only a placeholder right after "interval=", "fromDate=" or "toDate=" is
     * replaced. Expressions without those keys, such as evaluate3, come back unchanged. In
     * evaluate12, the {$01} after "account.id = " is left in place.
     */
    public static void main(String[] args) {
        // case 1
        // returns current saving balance of past month and current
        // monthly
        // growth% (credit-debit/openingBalance) being greater than 0%

        String evaluate1 = "/derived/networth?interval={$01}&fromDate={$02}&toDate={$03} --> "
                + "(networth[networth.length].networth-networth[networth.length-1].networth)/networth[networth.length-1].networth > $0";
        getEvaluatedExpressions(evaluate1, Frequency.M);

        // case 2
        // returns current saving balance of past month and current
        // monthly
        // growth% (credit-debit/openingBalance) being lesser than 0%

        String evaluate2 = "/derived/networth?interval={$01}&fromDate={$02}&toDate={$03} --> "
                + "(networth[networth.length-1].networth-networth[networth.length].networth)/networth[networth.length-1].networth < $0";
        getEvaluatedExpressions(evaluate2, Frequency.M);

        // case 3
        // returns current Credit card balance in past month and current
        // monthly
        // credit Utilization% (credit-debit/openingBalance) being
        // greater than 0%

        String evaluate3 = "account.container = creditCard & account.accountType != (charge,prePaid)"
                + " & account.balance/account.totalCreditLine > $0";
        getEvaluatedExpressions(evaluate3, Frequency.M);

        // case 4
        // returns credit cards whose available credit to total credit line
        // ratio is greater than $0

        String evaluate4 = "account.container = creditCard & SUM(account.availableCredit)"
                + " / SUM(account.totalCreditLine) > $0";
        getEvaluatedExpressions(evaluate4, Frequency.M);

        // case 5
        // returns current Checking account balance in past
        // month and current monthly balance being lesser than 0%

        String evaluate5 = "account.container = bank & account.availableBalance < $0"
                + " & account.accountType != (RecurringDeposit,CD,PPF)";
        getEvaluatedExpressions(evaluate5, Frequency.M);

        // case6
        // returns current upcoming bills for this month
        String evaluate6 = "/statements?container=bill --> statement.statementDate < $TODAY"
                + " & statement.dueDate - $TODAY > $0";
        getEvaluatedExpressions(evaluate6, Frequency.M);

        // case7
        // returns current due bill of this month
        String evaluate7 = "/statements?container=bill --> statement.statementDate < $TODAY"
                + " & statement.dueDate - $TODAY < $0";
        getEvaluatedExpressions(evaluate7, Frequency.M);

        // case8
        // returns current upcoming credit card bill for this
        // month
        String evaluate8 = "/statements?container=creditCard --> statement.statementDate < $TODAY"
                + " & statement.dueDate - $TODAY > $0";
        getEvaluatedExpressions(evaluate8, Frequency.M);

        // case9
        // returns current due credit card bill for this month
        String evaluate9 = "/statements?container=creditCard --> statement.statementDate < $TODAY"
                + " & statement.dueDate - $TODAY < $0";
        getEvaluatedExpressions(evaluate9, Frequency.M);

        // case10 // returns category spending for one year
        String evaluate10 = "/expenses?groupBy=category&duration=1Y --> 1=1";
        getEvaluatedExpressions(evaluate10, Frequency.M);

        // case11
        // returns account balances less than $0
        String evaluate11 = "/accounts/balances?interval={$01}&fromDate={$02}&toDate={$03} --> "
                + "account.balances.balance < $0 ";
        getEvaluatedExpressions(evaluate11, Frequency.M);

        String evaluate12 = "account.id = {$01} & account.container = bank & account.availableBalance < $0"
                + " & account.accountType != (RecurringDeposit,CD,PPF)";
        getEvaluatedExpressions(evaluate12, Frequency.M);
    }

    /**
     * This method will return date evaluated expression.
     *
     * @param evaluate
     * @param frequency
     * @return
     */
    public static String getEvaluatedExpressions(String evaluate, Frequency frequency) {
        // Any non-empty text in braces after "interval=" is replaced, every occurrence, with the
        // frequency's toString(). With Frequency.M, "interval={$01}" becomes "interval=" followed
        // by that value.
        evaluate = evaluate.replaceAll("interval=\\{([^}]+)\\}", "interval=" + frequency);
        // fromDate and toDate both come from the same range for the frequency, so the two
        // values always belong together.
        DateRange dateRange = ExpressionEvaluatorUtil.getDateRange(frequency);
        evaluate = evaluate.replaceAll("fromDate=\\{([^}]+)\\}",
                "fromDate=" + dateRange.getFromDate());
        evaluate = evaluate.replaceAll("toDate=\\{([^}]+)\\}", "toDate=" + dateRange.getToDate());
        return evaluate;
    }

    /**
     * Same substitution as getEvaluatedExpressions, but the dates come from the current future
     * ranges.
     */
    public static String getFutureEvaluatedExpressions(String evaluate, Frequency frequency) {
        evaluate = evaluate.replaceAll("interval=\\{([^}]+)\\}", "interval=" + frequency);
        DateRange futureDateRange = ExpressionEvaluatorUtil.getFutureDateRange(frequency);
        evaluate = evaluate.replaceAll("fromDate=\\{([^}]+)\\}",
                "fromDate=" + futureDateRange.getFromDate());
        evaluate = evaluate.replaceAll("toDate=\\{([^}]+)\\}",
                "toDate=" + futureDateRange.getToDate());
        return evaluate;
    }

}
