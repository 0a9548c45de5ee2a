/*
 * Tests the transactions, summary and trends endpoints of views owned by txn_user. view() creates
 * each view once through POST /views and caches its id by rule text, so tests with the same rules
 * share one view. Rule strings use single quotes and an H1 token that view() expands before
 * posting. Amounts are parsed as BigDecimal so they compare exactly, and most requests use the Q1
 * window, January through March.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/**
 * View transactions, summary and trends of txn_user (5007) through the master-API stand-in and
 * its stubs/data/transactions.json: categories 1 Groceries, 2 Restaurants (EXPENSE), 8 Paychecks (INCOME).
 */
class ViewTransactionsTest extends InsightsTestBase {

    /**
     * USE_BIG_DECIMAL_FOR_FLOATS keeps values such as 210.30 exact in decimalValue();
     * isEqualByComparingTo then ignores scale, so 210.3 still matches.
     */
    private static final ObjectMapper JSON = new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
    /**
     * Static because JUnit builds a new instance for each test, so an instance field would lose
     * the cached view ids between tests.
     */
    private static final Map<String, String> VIEWS = new HashMap<>();
    private static final String Q1 = "fromDate=2024-01-01&toDate=2024-03-31";
    /** Groceries from February on: clipped to Feb-Mar by Q1. */
    private static final String GROCERIES = "{'type':'EXPENSE','fromDate':'2024-02-01T00:00:00','toDate':'2024-06-30T00:00:00','include':{'categoryId':[1]}}";
    /**
     * H1 is expanded by view() into a January-to-June range, giving an EXPENSE rule for categories
     * 1 and 2 and an INCOME rule for category 8.
     */
    private static final String SPEND_AND_PAY = "{'type':'EXPENSE',H1,'include':{'categoryId':[1,2]}},{'type':'INCOME',H1,'include':{'categoryId':[8]}}";

    @Test
    void transactionsAnswerTheRuleCategoryInTheRangeNewestFirst() throws Exception {
        // Only February and March groceries appear, because the rule starts in February and Q1
        // ends in March, and the newest comes first.
        JsonNode transactions = get("/views/" + view(GROCERIES) + "/transactions?" + Q1).get("transaction");
        assertThat(ids(transactions)).containsExactly(1303L, 1302L, 1203L, 1207L, 1202L);
        assertThat(transactions.get(0).get("category").asText()).isEqualTo("Groceries");
        assertThat(transactions.get(0).get("amount").get("amount").decimalValue()).isEqualByComparingTo("210.30");
    }

    /**
     * A query that starts with fromDate replaces Q1, and any other query is appended to it. With
     * categoryId=1&top=2&skip=1, the newest-first list 1303, 1302, 1203 loses its first entry and
     * keeps two. A category outside the rule, or a July window after the rule's end, answers the
     * bare {} body.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "merchantName=Costco|[1303, 1203]",
        "fromAmount=90&toAmount=200|[1203, 1202]",
        "categoryId=1&top=2&skip=1|[1302, 1203]",
        "orderBy=amount|[1303, 1203, 1202, 1302, 1207]",
        "categoryId=2|{}",
        "fromDate=2024-07-01&toDate=2024-07-31|{}",
    })
    void queryNarrowsOrDropsTheRulesAndPagesTheAnswer(String query, String expected) throws Exception {
        String path = "/views/" + view(GROCERIES) + "/transactions?" + (query.startsWith("fromDate") ? query : Q1 + "&" + query);
        ResponseEntity<String> response = send(path);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        // Id lists are compared through List.toString, which gives the "[a, b]" form used in the
        // table.
        assertThat(expected.equals("{}") ? response.getBody() : ids(JSON.readTree(response.getBody()).get("transaction")).toString())
                .isEqualTo(expected);
    }

    @Test
    void includeRulesAreUnitedByTheirOwnTypeLessTheExcludeRules() throws Exception {
        // Category 1 and Costco are united as EXPENSE rules, and Whole Foods purchases are then
        // removed by the exclude rule.
        String id = view("{'type':'EXPENSE',H1,'include':{'categoryId':[1]}},{'type':'EXPENSE',H1,'include':{'merchantName':['Costco']}},"
                + "{'type':'EXPENSE','exclude':{'merchantName':['Whole Foods']}}");
        // Costco's INCOME rebate (1307, category 10) stays out of the EXPENSE rule.
        assertThat(ids(get("/views/" + id + "/transactions?" + Q1).get("transaction"))).containsExactly(1303L, 1203L, 1103L);
    }

    @Test
    void summaryTotalsEachCategoryWithLinksToItsTransactions() throws Exception {
        String id = view(SPEND_AND_PAY);
        JsonNode summary = get("/views/" + id + "/transactionSummary?" + Q1).get("summary");
        assertThat(summary.get("creditTotal").get("amount").decimalValue()).isEqualByComparingTo("9020.00");
        assertThat(summary.get("debitTotal").get("amount").decimalValue()).isEqualByComparingTo("766.20");
        assertThat(summary.get("transactionCount").asInt()).isEqualTo(13);
        JsonNode details = summary.get("details");
        // Category 8 comes first and groceries second, and the per-category debit totals must add
        // up to the overall 766.20.
        assertThat(ids(details)).containsExactly(8L, 1L, 2L);
        BigDecimal debits = BigDecimal.ZERO;
        for (JsonNode detail : details) {
            debits = debits.add(detail.get("debitTotal").get("amount").decimalValue());
            // Each link repeats the view's Q1 window and adds the row's own categoryId.
            assertThat(detail.get("link").get(0).get("href").asText())
                    .isEqualTo("/views/" + id + "/transactions?" + Q1 + "&categoryId=" + detail.get("id").asText());
        }
        assertThat(debits).isEqualByComparingTo("766.20");
        assertThat(details.get(1).get("creditTotal").get("amount").decimalValue()).isEqualByComparingTo("20.00");

        // ruleType=INCOME keeps only the INCOME rule's category 8.
        JsonNode income = get("/views/" + id + "/transactionSummary?" + Q1 + "&ruleType=INCOME").get("summary");
        assertThat(ids(income.get("details"))).containsExactly(8L);
        JsonNode merchants = get("/views/" + id + "/transactionSummary?" + Q1 + "&groupBy=merchant&orderBy=count&top=1").get("summary").get("details");
        assertThat(merchants.get(0).get("name").asText()).isEqualTo("Whole Foods");
        // The space in the merchant name is encoded as a plus sign in the link.
        assertThat(merchants.get(0).get("link").get(0).get("href").asText())
                .isEqualTo("/views/" + id + "/transactions?" + Q1 + "&merchantName=Whole+Foods");
    }

    @Test
    void trendsGiveMonthlyTotalsWithLinksToEachMonth() throws Exception {
        String id = view(SPEND_AND_PAY);
        JsonNode trends = get("/views/" + id + "/transactionTrends?" + Q1 + "&interval=Monthly").get("transactionTrends");
        assertThat(trends.get("netTotal").get("amount").decimalValue()).isEqualByComparingTo("8253.80");
        assertThat(trends.has("creditAverage")).isFalse();
        // Limiting to accounts 10012 and 10013 gives a net of -746.20, a debit-only total.
        assertThat(get("/views/" + id + "/transactionTrends?" + Q1 + "&interval=Monthly&accountId=10012,10013")
                .get("transactionTrends").get("netTotal").get("amount").decimalValue()).isEqualByComparingTo("-746.20");
        JsonNode groceries = trends.get("summary").get(1);
        assertThat(groceries.get("id").asLong()).isEqualTo(1L);
        assertThat(groceries.get("link").get(0).get("href").asText()).isEqualTo("/views/" + id + "/transactions?" + Q1 + "&categoryId=1");
        // setScale(2) pads a value like 232.4 to 232.40 for the text comparison, and throws if a
        // value had more than two decimals; the link is reduced to its query string.
        List<String> months = new ArrayList<>();
        for (JsonNode month : groceries.get("details")) {
            months.add(month.get("date").asText() + " " + month.get("debitTotal").get("amount").decimalValue().setScale(2) + " "
                    + month.get("link").get(0).get("href").asText().replaceAll(".*\\?", ""));
        }
        // Each month's link spans that month's first to last day, so February ends on the 29th in
        // this leap year.
        assertThat(months).containsExactly(
                "2024-01-01 232.40 fromDate=2024-01-01&toDate=2024-01-31&categoryId=1",
                "2024-02-01 227.55 fromDate=2024-02-01&toDate=2024-02-29&categoryId=1",
                "2024-03-01 286.65 fromDate=2024-03-01&toDate=2024-03-31&categoryId=1");
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "transactions|fromDate=2024-01-01&toDate=2025-01-03|Y802|Difference greater than 1 Year between fromDate and toDate not supported",
        "transactionTrends|fromDate=2024-01-01&toDate=2025-01-03|Y802|Difference greater than 1 Year between fromDate and toDate not supported",
        "transactionSummary|toDate=2024-03-31|Y800|Invalid value for fromDate/toDate; If passing a date range, both fromDate and toDate is required",
        "transactions|orderBy=count|Y800|Invalid value for orderBy; Only date, amount is supported",
        "transactionSummary|orderBy=date|Y800|Invalid value for orderBy; Only amount, count is supported",
        "transactionSummary|groupBy=day|Y800|Invalid value for groupBy; Only merchant, category, categoryType is supported",
        "transactionTrends|interval=Weekly|Y800|Invalid value for interval; only Monthly is supported",
        "transactions|fromAmount=300&toAmount=200|Y800|Invalid value for fromAmount. fromAmount cannot be greater than toAmount",
    })
    void requestChecksAnswerTheirCodes(String api, String query, String code, String message) throws Exception {
        // Every row uses the GROCERIES view, and the message is compared exactly here, unlike the
        // prefix checks in other classes.
        ResponseEntity<String> response = send("/views/" + view(GROCERIES) + "/" + api + "?" + query);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        JsonNode error = JSON.readTree(response.getBody());
        assertThat(error.get("errorCode").asText()).isEqualTo(code);
        assertThat(error.get("errorMessage").asText()).isEqualTo(message);
    }

    /** Creates (once per rule set) a view of txn_user through POST /views and returns its id. */
    private String view(String rules) throws Exception {
        // H1 must be expanded before the quote swap, because the expansion itself contains single
        // quotes that must also become double quotes.
        if (!VIEWS.containsKey(rules)) {
            String body = "{\"view\":[{\"name\":\"Txn\",\"rule\":[" + rules.replace("H1", "'fromDate':'2024-01-01T00:00:00','toDate':'2024-06-30T00:00:00'")
                    .replace('\'', '"') + "]}]}";
            ResponseEntity<String> created = call(HttpMethod.POST, "/views", bearer(Tokens.user("txn_user", "acmebank-issuer")), body);
            assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);
            // The cache key is the unexpanded rule text, so the same rules always map to the same
            // view id.
            VIEWS.put(rules, JSON.readTree(created.getBody()).get("view").get(0).get("id").asText());
        }
        return VIEWS.get(rules);
    }

    private ResponseEntity<String> send(String path) throws Exception {
        return call(HttpMethod.GET, path, bearer(Tokens.user("txn_user", "acmebank-issuer")), null);
    }

    private JsonNode get(String path) throws Exception {
        ResponseEntity<String> response = send(path);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return JSON.readTree(response.getBody());
    }

    private static List<Long> ids(JsonNode items) {
        List<Long> ids = new ArrayList<>();
        // asLong gives 0 for an id that is not numeric.
        items.forEach(item -> ids.add(item.get("id").asLong()));
        return ids;
    }
}
