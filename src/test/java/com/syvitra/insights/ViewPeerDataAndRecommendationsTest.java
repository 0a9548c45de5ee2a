/*
 * Tests the peer-data and recommendation endpoints for views owned by peer_user, plus one refused
 * request from beta_user. createView posts views and returns the first new id, rule() wraps one
 * include filter in an EXPENSE rule over a fixed date range, and get() reads as peer_user and
 * requires 200. The peer-data test compares a view's categories and merchants with the benchmarks.
 * The rejection test covers bad periods, bad views, a cobrand without peer data and the empty
 * answer. The recommendation test creates views from the recommendations until none are left.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/**
 * View peer data and view recommendations of peer_user (5008: Denver, CO, $75K - $100K in
 * stubs/data/enrichment.json; peers in peer-benchmarks.json, answered two names a page) and beta_user
 * (5009, cobrand without peer benchmarking). Categories 1-3 are Groceries, Restaurants, Gasoline.
 */
class ViewPeerDataAndRecommendationsTest extends InsightsTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * These dates are inserted into every rule that rule() builds.
     */
    private static final String DATES = "\"fromDate\":\"2025-01-01T00:00:00\",\"toDate\":\"2025-12-31T00:00:00\"";

    @Test
    void peerDataAnswersTheViewsCategoriesAndMerchantsForTheMembersSegment() throws Exception {
        // The view combines a category rule, a merchant rule and an exclude rule; the summaries
        // below must hold only the three included categories and three merchants, with no trace of
        // category 4 or Netflix.
        String view = createView("{\"name\":\"Food\",\"rule\":[" + rule("\"categoryId\":[1,2,3]") + ","
                + rule("\"merchantName\":[\"Starbucks\",\"Whole Foods\",\"Shell\"]")
                + ",{\"type\":\"EXPENSE\",\"exclude\":{\"categoryId\":[4],\"merchantName\":[\"Netflix\"]}}]}");
        JsonNode peerData = get("/views/" + view + "/peerData?timePeriod=LAST_MONTH").get("peerData");

        // LAST_MONTH is the previous calendar month in UTC: monthYear uses the English MMM-yyyy
        // form, fromDate is its first day at midnight with a Z suffix, and toDate is only required
        // to start with its last day.
        YearMonth last = YearMonth.now(ZoneOffset.UTC).minusMonths(1);
        assertThat(peerData.get("segment").toString()).isEqualTo("{\"incomeBucket\":\"$75K - $100K\",\"geo\":{\"city\":\"Denver\",\"state\":\"CO\"}}");
        assertThat(peerData.get("timePeriod").asText()).isEqualTo("LAST_MONTH");
        assertThat(peerData.get("monthYear").asText()).isEqualTo(last.format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH)));
        assertThat(peerData.get("fromDate").asText()).isEqualTo(last.atDay(1) + "T00:00:00Z");
        assertThat(peerData.get("toDate").asText()).startsWith(last.atEndOfMonth().toString());
        assertThat(names(peerData.get("peerCategorySummary"), "id")).containsExactlyInAnyOrder("1", "2", "3");
        assertThat(names(peerData.get("peerCategorySummary"), "name")).containsExactlyInAnyOrder("Groceries", "Restaurants", "Gasoline");
        assertThat(names(peerData.get("peerMerchantSummary"), "name")).containsExactly("Starbucks", "Whole Foods", "Shell");
        // Benchmarks come in the order national, state, city, cbsa, each read as level, spend,
        // currency and number of peers.
        assertThat(benchmarks(find(peerData.get("peerCategorySummary"), "Groceries")))
                .containsExactly("national 400 USD 5", "state 375 USD 4", "city 350 USD 2", "cbsa 400 USD 3");
        assertThat(benchmarks(find(peerData.get("peerMerchantSummary"), "Starbucks")))
                .containsExactly("national 40 USD 4", "state 30 USD 3", "city 40 USD 2", "cbsa 30 USD 3");
        // A merchant of the view without peer figures is still listed, with an empty benchmark
        // array.
        assertThat(find(peerData.get("peerMerchantSummary"), "Shell").get("benchmark")).isEmpty();
    }

    @Test
    void peerDataRejectsPeriodsViewsAndCobrandsItCannotAnswer() throws Exception {
        // Two periods in one parameter answer Y805, while an unknown period answers Y800; the view
        // id v1 is not created in this class, and these rows expect the period error.
        assertError(send("peer_user", HttpMethod.GET, "/views/v1/peerData?timePeriod=LAST_MONTH,LAST_SIX_MONTHS", null), "Y805", "not supported for param : timePeriod");
        assertError(send("peer_user", HttpMethod.GET, "/views/v1/peerData?timePeriod=LAST_WEEK", null), "Y800", "Invalid value for timePeriod");
        assertError(send("peer_user", HttpMethod.GET, "/views/000000000000000000000000/peerData", null), "Y800", "Invalid value for viewId");
        // A view whose only rule is a city has neither a category nor a merchant to compare, so it
        // answers Y800.
        String cityOnly = createView("{\"name\":\"Austin\",\"rule\":[" + rule("\"city\":[\"Austin\"]") + "]}");
        assertError(send("peer_user", HttpMethod.GET, "/views/" + cityOnly + "/peerData", null), "Y800", "No Category or Merchant");

        // beta_user is sent with the second issuer, and the refusal arrives as 400 with Y015.
        assertError(send("beta_user", HttpMethod.GET, "/views/v1/peerData?timePeriod=LAST_MONTH", null), "Y015", "Unauthorized user.");

        // Category 5 has no peer data, and the answer is 200 with no body rather than an error; no
        // timePeriod is given here.
        String noPeers = createView("{\"name\":\"Fun\",\"rule\":[" + rule("\"categoryId\":[5]") + "]}");
        ResponseEntity<String> empty = send("peer_user", HttpMethod.GET, "/views/" + noPeers + "/peerData", null);
        assertThat(empty.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(empty.getBody()).isNull();
    }

    @Test
    void recommendationsLeaveOutThoseTheMembersViewsUseAndAnswerEmptyWhenAllAreUsed() throws Exception {
        // This view carries recommendationId 18, and the list read next holds 3, 9 and 19 only, in
        // that order.
        createView("{\"name\":\"Coffee\",\"recommendationId\":18,\"rule\":[" + rule("\"merchantName\":[\"Starbucks\"]") + "]}");
        JsonNode recommendations = get("/views/recommendations").get("recommendation");

        assertThat(names(recommendations, "id")).containsExactly("3", "9", "19");
        JsonNode groceries = recommendations.get(1);
        // The proposed view's rule runs to a later toDate than the metadata duration; both strings
        // are compared exactly.
        assertThat(groceries.get("metadata").toString()).isEqualTo("{\"duration\":{\"fromDate\":\"2025-03-01T00:00:00Z\",\"toDate\":\"2025-12-31T00:00:00Z\"},"
                + "\"totalTransaction\":22,\"totalAmount\":{\"amount\":1310.25,\"currency\":\"USD\"}}");
        assertThat(groceries.get("view").toString()).isEqualTo("[{\"name\":\"Groceries\",\"recommendationId\":9,\"rule\":[{\"type\":\"EXPENSE\","
                + "\"fromDate\":\"2025-03-01T00:00:00\",\"toDate\":\"2027-02-28T00:00:00\",\"include\":{\"categoryId\":[1],\"merchantName\":[\"Whole Foods\"]}}]}]");

        // The proposed views are accepted back as they are; once every recommendation is used none is left.
        StringBuilder views = new StringBuilder();
        // Joins the first proposed view of every recommendation with commas and posts them in one
        // request; after that the list answers an empty object with 200.
        for (JsonNode recommendation : recommendations) {
            views.append(views.length() == 0 ? "" : ",").append(recommendation.get("view").get(0));
        }
        createView(views.toString());
        ResponseEntity<String> none = send("peer_user", HttpMethod.GET, "/views/recommendations", null);
        assertThat(none.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(none.getBody()).isEqualTo("{}");
    }

    private static String rule(String include) {
        return "{\"type\":\"EXPENSE\"," + DATES + ",\"include\":{" + include + "}}";
    }

    private String createView(String views) throws Exception {
        ResponseEntity<String> created = send("peer_user", HttpMethod.POST, "/views", "{\"view\":[" + views + "]}");
        assertThat(created.getStatusCode()).as(created.getBody()).isEqualTo(HttpStatus.CREATED);
        return JSON.readTree(created.getBody()).get("view").get(0).get("id").asText();
    }

    private ResponseEntity<String> send(String user, HttpMethod method, String path, String body) throws Exception {
        // peer_user gets the first issuer string and every other login, here only beta_user, gets
        // the second.
        return call(method, path, bearer(Tokens.user(user, "peer_user".equals(user) ? "acmebank-issuer" : "betacu-issuer")), body);
    }

    private JsonNode get(String path) throws Exception {
        ResponseEntity<String> response = send("peer_user", HttpMethod.GET, path, null);
        assertThat(response.getStatusCode()).as(response.getBody()).isEqualTo(HttpStatus.OK);
        return JSON.readTree(response.getBody());
    }

    private static List<String> names(JsonNode list, String field) {
        List<String> names = new ArrayList<>();
        // asText turns numeric ids into strings such as "1", which is why the id checks compare
        // text.
        list.forEach(item -> names.add(item.get(field).asText()));
        return names;
    }

    private static JsonNode find(JsonNode list, String name) {
        for (JsonNode item : list) {
            if (name.equals(item.get("name").asText())) {
                return item;
            }
        }
        // Returns null when no item has that name, which makes the caller's next get fail with a
        // NullPointerException.
        return null;
    }

    /** Each benchmark as "level spend currency peers". */
    private static List<String> benchmarks(JsonNode detail) {
        List<String> benchmarks = new ArrayList<>();
        for (JsonNode benchmark : detail.get("benchmark")) {
            JsonNode metric = benchmark.get("metric");
            benchmarks.add(benchmark.get("geo").get("level").asText() + " " + metric.get("spendAmount").get("amount").asText() + " "
                    + metric.get("spendAmount").get("currency").asText() + " " + metric.get("numberOfPeers").asText());
        }
        return benchmarks;
    }

    private static void assertError(ResponseEntity<String> response, String code, String message) throws Exception {
        // The status must be 400 and the code must match exactly, but the message only has to
        // contain the given text.
        assertThat(response.getStatusCode()).as(response.getBody()).isEqualTo(HttpStatus.BAD_REQUEST);
        JsonNode error = JSON.readTree(response.getBody());
        assertThat(error.get("errorCode").asText()).isEqualTo(code);
        assertThat(error.get("errorMessage").asText()).contains(message);
    }
}
