/*
 * Drives the notification endpoints over HTTP under API versions 1.0, 1.1 and 2.0. One test
 * creates notifications as yodleepdv_notify, reads them back and checks the filters, the paging
 * and the shape of the data model in each version. A second test checks that config_user cannot
 * create notifications and that an empty request is refused. A parameterized test sends bad
 * queries and expects each one's exact error body. Every request goes through as(), so all share
 * the same issuer and the optional Api-Version header.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/** Notifications: yodleepdv_notify (5002) may create test notifications, config_user (5011) may not. */
class NotificationTest extends InsightsTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Every call uses the same issuer string and only the login changes; a null version sends no
     * Api-Version header, as the creation calls do.
     */
    private ResponseEntity<String> as(String user, String apiVersion, HttpMethod method, String path, String body) throws Exception {
        HttpHeaders headers = bearer(Tokens.user(user, "acmebank-issuer"));
        if (apiVersion != null) {
            headers.set("Api-Version", apiVersion);
        }
        return call(method, path, headers, body);
    }

    /**
     * Fails unless the status is 200 and returns the notification array; path() yields a missing
     * node rather than null when the field is absent, so an answer of "{}" becomes an empty node
     * that isEmpty() accepts.
     */
    private JsonNode list(String apiVersion, String query) throws Exception {
        ResponseEntity<String> response = as("yodleepdv_notify", apiVersion, HttpMethod.GET, "/insights/notifications" + query, null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return JSON.readTree(response.getBody()).path("notification");
    }

    @Test
    void createdNotificationsAreListedFilteredAndReshaped() throws Exception {
        // LargePurchase is named twice, yet only two ids come back, so a repeated insight name
        // creates a single notification.
        ResponseEntity<String> created = as("yodleepdv_notify", null, HttpMethod.POST, "/insights/notificationsData",
                "{\"notification\":{\"insightName\":[\"LowBalanceWarning\",\"LargePurchase\",\"LargePurchase\"]}}");
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        JsonNode ids = JSON.readTree(created.getBody()).path("notification");
        assertThat(ids).hasSize(2);

        JsonNode all = list("1.1", "");
        // The created ids only need to be among the listed ones, but the names must be exactly the
        // two insight names with no extra entries.
        assertThat(all.findValuesAsText("id")).contains(ids.get(0).path("id").asText(), ids.get(1).path("id").asText());
        assertThat(all.findValuesAsText("name")).containsExactlyInAnyOrder("LowBalanceWarning", "LargePurchase");
        // Empty fromDate and toDate values act as if absent and return the unfiltered list.
        assertThat(list("1.1", "?fromDate=&toDate=")).isEqualTo(all);
        JsonNode lowBalance = list("1.0", "?accountId=10001").get(0);
        // In version 1.0 the model is two parallel arrays, keys and values; the id must be 24 word
        // characters and createdDate 19 digit, T, colon or hyphen characters followed by Z.
        assertThat(lowBalance.toString()).matches("\\{\"id\":\"\\w{24}\",\"name\":\"LowBalanceWarning\",\"triggerType\":\"REFRESH\","
                + "\"createdDate\":\"[\\dT:-]{19}Z\",\"data\":\\{\"level\":\\{\"id\":\"10001\",\"type\":\"ACCOUNT\",\"frequency\":\"D\"},"
                + "\"model\":\\{\"keys\":\\[\"accountName\",\"balance\"],\"values\":\\[\"Checking\",42.5]}}}");
        // Today's UTC date serves as both bounds because the notifications were just created; the
        // date-only form passes as a range.
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        assertThat(list("1.1", "?name=LargePurchase&fromDate=" + today + "&toDate=" + today).findValuesAsText("name"))
                .containsExactly("LargePurchase");

        // Which notification top=1 returns is not fixed, so the expected model is looked up by the
        // returned name; version 2.0 pairs each key with its value, turning keys accountName and
        // balance with values Checking and 42.5 into one object in a value array.
        JsonNode top = list("2.0", "?top=1");
        assertThat(top).hasSize(1);
        Map<String, String> reshaped = Map.of("LowBalanceWarning", "{\"value\":[{\"accountName\":\"Checking\",\"balance\":42.5}]}",
                "LargePurchase", "{\"value\":[{\"merchantName\":\"Electronics Store\",\"amount\":1250.0}]}");
        assertThat(top.get(0).path("data").path("model").toString()).isEqualTo(reshaped.get(top.get(0).path("name").asText()));
        assertThat(list("2.0", "?viewId=30001&skip=0").findValuesAsText("name")).containsExactly("LargePurchase");
        // Skipping 2 passes both created notifications and leaves an empty list.
        assertThat(list("2.0", "?skip=2")).isEmpty();
    }

    @Test
    void creationNeedsThePrefixedLoginAndInsightNames() throws Exception {
        ResponseEntity<String> refused = as("config_user", null, HttpMethod.POST, "/insights/notificationsData",
                "{\"notification\":{\"insightName\":[\"LowBalanceWarning\"]}}");
        // The refusal is reported as an invalid token with 401, although the same token is
        // accepted for reading on the next line.
        assertThat(refused.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(refused.getBody()).isEqualTo("{\"errorCode\":\"Y020\",\"errorMessage\":\"Invalid token in Authorization header.\"}");
        // The list call for this login answers an empty object; its status is not checked here.
        assertThat(as("config_user", "1.1", HttpMethod.GET, "/insights/notifications", null).getBody()).isEqualTo("{}");
        assertThat(as("yodleepdv_notify", null, HttpMethod.POST, "/insights/notificationsData", "{\"notification\":{}}").getBody())
                .isEqualTo("{\"errorCode\":\"Y806\",\"errorMessage\":\"Invalid input.\"}");
    }

    /** {-N} in a query stands for the UTC date N days ago. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', nullValues = "-", textBlock = """
        3.0 |                                                     | Y821 | Api-Version not supported
        1.1 | ?fromDate={-1}                                      | Y813 | Both fromDate and toDate parameter required
        1.1 | ?fromDate={-1}&toDate=2024-13-01                    | Y800 | Invalid value for  fromDate/toDate. Supported formats are yyyy-MM-dd or yyyy-MM-dd'T'HH:mm:ss'Z'
        1.1 | ?fromDate={-1}&toDate={-0}T00:00:00Z                | Y800 | Invalid value for fromDate/toDate. Both fromDate and toDate needs to be of the same format - yyyy-MM-dd or yyyy-MM-dd'T'HH:mm:ss'Z'
        1.1 | ?fromDate={-400}&toDate={-390}                      | Y802 | Value for fromDate or toDate beyond the last 1 year is not supported
        1.1 | ?fromDate={-1}&toDate={-2}                          | Y800 | Invalid value for fromDate. fromDate cannot be greater than toDate
        1.1 | ?fromDate={-40}&toDate={-0}                         | Y802 | Difference greater than 31 days between fromDate and toDate is not supported
        1.1 | ?name=lowBalanceWarning                             | Y800 | Invalid value for name; Insight name requested not found
        1.1 | ?name=CreditLimitWarning                            | Y800 | Invalid value for name; Insight name requested not found
        1.1 | ?name=LargePurchase,LargePurchase                   | Y802 | Duplicate values for name are not supported
        1.1 | ?accountId=10001,x                                  | Y800 | Invalid value for accountId
        1.1 | ?accountId=10001&viewId=30001                       | Y802 | Combining entityId filters are not supported
        1.1 | ?name=NetworthChange&goalId=7                       | Y802 | Combining name and entityId filters for AGGREGATE insights is not supported
        2.0 | ?top=51                                             | Y800 | Invalid value for top
        2.0 | ?skip=-1                                            | Y800 | Invalid value for skip
        """)
    void readRulesAnswerTheirErrors(String apiVersion, String query, String code, String message) throws Exception {
        // Replaces each {-N} with the UTC date N days before today, so {-1} is yesterday and {-0}
        // today, which keeps the one-year and 31-day rules valid whenever the test runs;
        // appendReplacement copies the text between matches and appendTail the rest. A blank query
        // column arrives as null and leaves only the base path.
        Matcher days = Pattern.compile("\\{-(\\d+)}").matcher(query == null ? "" : query);
        StringBuilder path = new StringBuilder("/insights/notifications");
        while (days.find()) {
            days.appendReplacement(path, LocalDate.now(ZoneOffset.UTC).minusDays(Long.parseLong(days.group(1))).toString());
        }
        days.appendTail(path);
        ResponseEntity<String> response = as("yodleepdv_notify", apiVersion, HttpMethod.GET, path.toString(), null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        // The body must match character for character, including the double space in one of the
        // messages.
        assertThat(response.getBody()).isEqualTo("{\"errorCode\":\"" + code + "\",\"errorMessage\":\"" + message + "\"}");
    }
}
