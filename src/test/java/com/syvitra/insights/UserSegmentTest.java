/*
 * Tests the user segment endpoints. The lifecycle test creates, reads, patches and deletes the
 * segment of segment_user in a fixed order, because the id returned by the create call is needed
 * by the later PATCH and DELETE. Another test shows that segment_unknown, which has no stored
 * segment, gets an empty object. A parameterized table sends invalid requests as segment_unknown
 * and expects 400 with a code and the start of a message.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/** User segments: segment_user (5004) is known to the enrichment stand-in, segment_unknown (5005) is not. */
class UserSegmentTest extends InsightsTestBase {

    private ResponseEntity<String> as(String user, HttpMethod method, String path, String body) throws Exception {
        return call(method, path, bearer(Tokens.user(user, "acmebank-issuer")), body);
    }

    @Test
    void segmentIsCreatedReadWithPredictionPatchedAndDeleted() throws Exception {
        ResponseEntity<String> created = as("segment_user", HttpMethod.POST, "/user/segments", "{\"segment\":{\"id\":\"000000000000000000000001\","
                + "\"incomeRange\":\"$35K - $50K\",\"lifeStage\":\"EMPLOYED\",\"geoLocation\":{\"city\":\"Reno\",\"state\":\"NV\"}}}");
        assertThat(created.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        assertThat(created.getBody()).matches("\\{\"id\":\"[0-9a-f]{24}\"}").doesNotContain("000000000000000000000001");
        // The answer has the form {"id":"…"}, and its 7-character prefix puts the 24-character id
        // at indices 7 to 30.
        String id = created.getBody().substring(7, 31);
        // A second create for the same login is refused with Y811 even though its content differs.
        assertThat(as("segment_user", HttpMethod.POST, "/user/segments", "{\"segment\":{\"incomeRange\":\"$0K - $35K\"}}").getBody())
                .isEqualTo("{\"errorCode\":\"Y811\",\"errorMessage\":\"UserSegment already exists.\"}");
        // stored is left open by two braces so each read can append its own ending: the plain read
        // closes it, and include=predicted adds a predicted object inside the segment first.
        String stored = "{\"segment\":{\"id\":\"" + id + "\",\"incomeRange\":\"$35K - $50K\",\"lifeStage\":\"EMPLOYED\","
                + "\"geoLocation\":{\"city\":\"Reno\",\"state\":\"NV\"}";
        assertThat(as("segment_user", HttpMethod.GET, "/user/segments", null).getBody()).isEqualTo(stored + "}}");
        assertThat(as("segment_user", HttpMethod.GET, "/user/segments?include=predicted", null).getBody()).isEqualTo(stored
                + ",\"predicted\":{\"incomeRange\":\"$50K - $75K\",\"geoLocation\":{\"city\":\"Austin\",\"state\":\"TX\",\"country\":\"US\"}}}}");

        String income = "{\"segment\":{\"income\":{\"amount\":61000.4,\"currency\":\"USD\"}}}";
        // The id sent with the PATCH is the one the client proposed at creation, not the stored
        // id, so it answers Y800.
        assertThat(as("segment_user", HttpMethod.PATCH, "/user/segments/000000000000000000000001", income).getBody())
                .isEqualTo("{\"errorCode\":\"Y800\",\"errorMessage\":\"Invalid value for id\"}");
        assertThat(as("segment_user", HttpMethod.PATCH, "/user/segments/" + id, income).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        // After the patch, income has replaced incomeRange, the amount 61000.4 reads back as
        // 61000, and lifeStage and geoLocation are unchanged.
        assertThat(as("segment_user", HttpMethod.GET, "/user/segments", null).getBody()).isEqualTo("{\"segment\":{\"id\":\"" + id
                + "\",\"income\":{\"amount\":61000,\"currency\":\"USD\"},\"lifeStage\":\"EMPLOYED\",\"geoLocation\":{\"city\":\"Reno\",\"state\":\"NV\"}}}");

        assertThat(as("segment_user", HttpMethod.DELETE, "/user/segments/" + id, null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        // Once the segment is deleted, the read answers an empty object instead of an error.
        assertThat(as("segment_user", HttpMethod.GET, "/user/segments", null).getBody()).isEqualTo("{}");
    }

    @Test
    void memberUnknownToEnrichmentWithoutSegmentGetsEmptyObject() throws Exception {
        // Asking for predicted data still gives 200 with an empty object when the login has
        // neither a segment nor a prediction.
        ResponseEntity<String> response = as("segment_unknown", HttpMethod.GET, "/user/segments?include=predicted", null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        assertThat(response.getBody()).isEqualTo("{}");
    }

    /**
     * A blank body column becomes null, so DELETE and GET send no body. Messages are compared only
     * as prefixes, and a trailing quote in a row pins where the message must end. The PATCH row
     * that gives both income and a range answers Y813 rather than Y807, so the body is checked
     * before the segment is looked up.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
        POST   | {}                                                                                  | Y806 | Invalid input.
        POST   | {"segment":{"lifeStage":"EMPLOYED"}}                                                | Y813 | Either Income or Income Range required
        POST   | {"segment":{"income":{"amount":1,"currency":"USD"},"incomeRange":"$0K - $35K"}}     | Y813 | Both Income and Income Range
        PATCH  | {"segment":{"income":{"amount":1,"currency":"USD"},"incomeRange":"$0K - $35K"}}     | Y813 | Both Income and Income Range
        POST   | {"segment":{"income":{"amount":100000000.5,"currency":"USD"}}}                      | Y804 | Income allowed range 0 to 100,000,000
        POST   | {"segment":{"income":{"amount":5,"currency":"EUR"}}}                                | Y800 | Invalid value for IncomeCurrency; Only USD
        POST   | {"segment":{"incomeRange":"$150K +"}}                                               | Y800 | Invalid value for IncomeRange; Supported values are - $0K - $35K, $35K - $50K, $50K - $75K, $75K - $100K, $100K - $150K and $150K+"
        POST   | {"segment":{"incomeRange":"$150K+","netWorth":{"amount":5}}}                        | Y800 | Invalid value for NetWorthCurrency; NetWorthCurrency is required
        POST   | {"segment":{"incomeRange":"$150K+","lifeStage":"student"}}                          | Y800 | Invalid value for LifeStage; Supported values are STUDENT, EMPLOYED
        POST   | {"segment":{"incomeRange":"$150K+","geoLocation":{"city":"Reno"}}}                  | Y800 | Invalid value for State; State is required if City
        POST   | {"segment":{"incomeRange":"$150K+","geoLocation":{"city":"Re(no","state":"NV"}}}    | Y800 | Invalid value for City; The following special characters
        POST   | {"segment":{"incomeRange":"$150K+","geoLocation":{"zipCode":"12345678901"}}}        | Y801 | Invalid length for ZipCode
        PATCH  | {"segment":{"incomeRange":"$150K+"}}                                                | Y807 | Resource not found.
        DELETE |                                                                                     | Y807 | Resource not found.
        GET    |                                                                                     | Y800 | Invalid value for include"
        """)
    void invalidSegmentRequestsAreRefused(HttpMethod method, String body, String code, String message) throws Exception {
        // POST targets the collection, GET asks for include=all, which is refused, and PATCH and
        // DELETE target an id that segment_unknown does not own.
        String path = method == HttpMethod.POST ? "/user/segments"
                : method == HttpMethod.GET ? "/user/segments?include=all" : "/user/segments/000000000000000000000001";
        ResponseEntity<String> response = as("segment_unknown", method, path, body);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
        assertThat(response.getBody()).startsWith("{\"errorCode\":\"" + code + "\",\"errorMessage\":\"" + message);
    }
}
