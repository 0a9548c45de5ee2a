/*
 * Tests the config-tool endpoints end to end through the inherited call and bearer helpers, with
 * tokens built by Tokens.configTool. The happy-path tests create entries or users under random
 * keys or emails, so repeated runs do not collide, and then read them back, update and delete
 * them. The parameterized tests each send one bad login or body and check only the errorCode in
 * the response. Request bodies are plain maps built by config, user and cobrand, and ok both
 * asserts status 200 and parses the body.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.params.provider.Arguments.arguments;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syvitra.insights.common.util.EncryptionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import stubs.Tokens;

/** Config-tool login, config entries (super admin) and config-tool users (admin), with config-tool tokens. */
class ConfigToolTest extends InsightsTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The three cobrand maps are reused as allowedCobrand entries in user bodies; ALL uses -1 for
     * cobrand and channel, the same -1 the tokens and config bodies use for all cobrands.
     */
    private static final Map<String, Object> ACME = cobrand(10010001L, "acmebank", "Acme Bank", -1L);

    private static final Map<String, Object> BETA = cobrand(10010002L, "betacu", "Beta Credit Union", 2002L);

    private static final Map<String, Object> ALL = cobrand(-1L, "all", "All", -1L);

    @Autowired
    private EncryptionUtil encryptionUtil;

    @Test
    void superAdminCreatesListsReadsUpdatesAndDisablesConfigEntries() throws Exception {
        HttpHeaders root = token("root@vendor.example", "-1");
        String key = "com.syvitra.insights.test." + UUID.randomUUID();
        // The response returns the value encrypted, so the test decrypts it with the injected
        // EncryptionUtil before comparing.
        JsonNode secret = ok(call(POST, "/config", root, config(key + ".secret", -1L, -1L, "s3cret", true)));
        assertThat(encryptionUtil.decrypt(secret.get("value").asText())).isEqualTo("s3cret");
        // A second entry, tied to the second cobrand and its channel, so that betacu must appear
        // among the listed cobrand names.
        ok(call(POST, "/config", root, config(key, 10010002L, 2002L, "plain", false)));
        JsonNode all = ok(call(GET, "/config", root, null));
        assertThat(all.get("configs").findValuesAsText("key")).contains(key, key + ".secret");
        assertThat(all.get("configMeta").findValuesAsText("cobrandName")).contains("acmebank", "betacu");

        // Entries are addressed by the _id field of the create response, not by their key.
        String path = "/config/" + secret.get("_id").asText();
        ok(call(PUT, path, root, config(key + ".secret", -1L, -1L, "n3w", true)));
        JsonNode read = ok(call(GET, path, root, null));
        assertThat(encryptionUtil.decrypt(read.get("value").asText())).isEqualTo("n3w");
        // The description follows the new value because config builds it as "about " plus the
        // value, which shows the PUT replaced the whole entry.
        assertThat(read.get("description").asText()).isEqualTo("about n3w");
        assertThat(read.get("configMeta").findValuesAsText("cobrandName")).contains("betacu");
        assertThat(call(DELETE, path, root, null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        // DELETE answers 204 but the entry can still be read with isEnabled false, so deleting a
        // config entry disables it rather than removing it.
        assertThat(ok(call(GET, path, root, null)).get("isEnabled").asBoolean()).isFalse();
    }

    @Test
    void adminCreatesListsReadsUpdatesAndDeletesConfigToolUsers() throws Exception {
        HttpHeaders admin = token("admin@corp.example", "-1");
        // An eight-character random prefix keeps the email unique across runs, since a taken email
        // is refused with Y811, as refusedUsers shows.
        String email = "user-" + UUID.randomUUID().toString().substring(0, 8) + "@partner.example";
        String path = "/config/user/" + ok(call(POST, "/config/user", admin, user("Uma", email, ACME))).get("_id").asText();
        List<String> listed = ok(call(GET, "/config/user", admin, null)).get("users").findValuesAsText("email");
        // The listing must include a user that already existed before the test and must leave out
        // the admin making the call.
        assertThat(listed).contains(email, "analyst@partner.example").doesNotContain("admin@corp.example");
        assertThat(ok(call(GET, path, admin, null)).get("configMeta").findValuesAsText("cobrandName")).contains("betacu");

        // The PUT sends a whole body that changes the first name and swaps the allowed cobrand
        // from ACME to BETA.
        ok(call(PUT, path, admin, user("Umberto", email, BETA)));
        JsonNode read = ok(call(GET, path, admin, null));
        assertThat(read.get("firstName").asText()).isEqualTo("Umberto");
        assertThat(read.get("allowedCobrand").get(0).get("cobrandName").asText()).isEqualTo("betacu");
        assertThat(call(DELETE, path, admin, null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        // Unlike config entries, a deleted user is gone: reading it again answers Y800.
        assertError(call(GET, path, admin, null), "Y800");
    }

    @Test
    void anyUserReadsItsOwnDetailAndLogoutRefusesTheToken() throws Exception {
        // a token of its own (odd times) for a cobrand the user is not allowed: the detail path skips that check
        long now = System.currentTimeMillis();
        HttpHeaders analyst = bearer(Tokens.configTool("analyst@partner.example", "10010002", new Date(now - 7_000),
                new Date(now + 1_234_000)));
        JsonNode detail = ok(call(GET, "/config/user/detail", analyst, null));
        assertThat(detail.get("email").asText()).isEqualTo("analyst@partner.example");
        assertThat(detail.get("configMeta").findValuesAsText("cobrandName")).contains("betacu");
        // Logout is a DELETE on the detail path; afterwards the same token gets Y020, the code the
        // wrongly signed token in refusedLogins also gets.
        assertThat(call(DELETE, "/config/user/detail", analyst, null).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        assertError(call(GET, "/config/user/detail", analyst, null), "Y020");
    }

    static Stream<Arguments> refusedLogins() throws Exception {
        long now = System.currentTimeMillis();
        // In the expired row the token was issued two hours before now and expired one hour before
        // now, and the last row signs with HMAC512 and an arbitrary key, so only algorithm and
        // signature differ from a valid token.
        return Stream.of(arguments("/config", "analyst@partner.example", "10010001", "Y015"),
                arguments("/config", "analyst@partner.example", "10010002", "Y015"),
                arguments("/config/user", "root@vendor.example", "-1", "Y015"),
                arguments("/config", "nobody@partner.example", "-1", "Y006"),
                arguments("/config", "disabled@partner.example", "10010001", "Y004"),
                arguments("/config", Tokens.configTool("root@vendor.example", "-1", new Date(now - 7_200_000),
                        new Date(now - 3_600_000)), null, "Y023"),
                arguments("/config", Tokens.configTool("root@vendor.example", "-1", 3601), null, "Y021"),
                arguments("/config", JWT.create().withIssuer("insights-config-tool").withSubject("root@vendor.example")
                        .withClaim("cobrandId", "-1").withIssuedAt(new Date()).sign(Algorithm.HMAC512("guess")), null, "Y020"));
    }

    /** Plain user, cobrand not allowed, other admin role, unknown or disabled login, expired, too long, not RS512. */
    @ParameterizedTest
    @MethodSource("refusedLogins")
    void refusedLoginsAnswerTheirCodes(String path, String loginOrToken, String cobrandId, String code) throws Exception {
        // A null cobrandId marks a row whose second argument is already a complete token, so it is
        // sent as is instead of being minted by token.
        HttpHeaders headers = cobrandId == null ? bearer(loginOrToken) : token(loginOrToken, cobrandId);
        assertError(call(GET, path, headers, null), code);
    }

    static Stream<Arguments> refusedConfigs() {
        // Each body differs from a valid one in one field: the first reuses a key that already
        // exists and the last three vary only the cobrand and channel ids.
        return Stream.of(arguments(config("com.syvitra.insights.config.issuer.id", -1L, -1L, "x", false), "Y811"),
                arguments(config(null, -1L, -1L, "x", false), "Y851"),
                arguments(config("k", -1L, 5L, "x", false), "Y833"),
                arguments(config("k", 42L, -1L, "x", false), "Y833"),
                arguments(config("k", 10010002L, -1L, "x", false), "Y833"));
    }

    /** Duplicate key, missing key, all-cobrands channel, unknown cobrand, cobrand's channel. */
    @ParameterizedTest
    @MethodSource("refusedConfigs")
    void refusedConfigEntriesAnswerTheirCodes(Map<String, Object> body, String code) throws Exception {
        assertError(call(POST, "/config", token("root@vendor.example", "-1"), body), code);
    }

    static Stream<Arguments> refusedUsers() {
        // The admin case is an all-cobrand user with isAdmin added afterwards, since user never
        // sets that flag.
        Map<String, Object> admin = user("Adam", "new@corp.example", ALL);
        admin.put("isAdmin", true);
        // Same cobrand id and name as ACME but a different title, so the Y833 refusal shows the
        // title is checked as well.
        Map<String, Object> wrongTitle = cobrand(10010001L, "acmebank", "Acme", -1L);
        return Stream.of(arguments(user("Ada", "admin@corp.example", ALL), "Y811"), arguments(admin, "Y863"),
                arguments(user("Pat", "pat@partner.example", ALL), "Y864"),
                arguments(user("Cory", "cory@corp.example", ACME, ACME), "Y011"),
                arguments(user("Cory", "cory@corp.example", ACME, ALL), "Y011"),
                arguments(user("Tia", "tia@partner.example", wrongTitle), "Y833"));
    }

    /** Taken email, admin flag, all cobrands outside the admin domain, duplicate or mixed cobrands, cobrand mismatch. */
    @ParameterizedTest
    @MethodSource("refusedUsers")
    void refusedConfigToolUsersAnswerTheirCodes(Map<String, Object> body, String code) throws Exception {
        assertError(call(POST, "/config/user", token("admin@corp.example", "-1"), body), code);
    }

    private static HttpHeaders token(String email, String cobrandId) throws Exception {
        return bearer(Tokens.configTool(email, cobrandId, 600));
    }

    /**
     * Map.of refuses null values, so the key is added afterwards with put, which lets
     * refusedConfigs send a null key; the HashMap copy is also what makes the map mutable.
     */
    private static Map<String, Object> config(String key, Long cobrandId, Long channelId, String value, boolean encrypted) {
        Map<String, Object> config = new HashMap<>(Map.of("cobrandId", cobrandId, "channelId", channelId,
                "value", value, "isEncrypted", encrypted, "isEnabled", true, "description", "about " + value));
        config.put("key", key);
        return config;
    }

    /**
     * allowedCobrand keeps the given maps in argument order, so duplicate or mixed cobrands can be
     * sent; the outer HashMap stays mutable so refusedUsers can add isAdmin.
     */
    private static Map<String, Object> user(String firstName, String email, Object... allowedCobrand) {
        return new HashMap<>(Map.of("firstName", firstName, "email", email, "isEnabled", true,
                "allowedCobrand", List.of(allowedCobrand)));
    }

    private static Map<String, Object> cobrand(Long cobrandId, String name, String title, Long channelId) {
        // Map.of makes this map immutable and refuses nulls, so every cobrand field must be given.
        return Map.of("cobrandId", cobrandId, "cobrandName", name, "cobrandTitle", title, "channelId", channelId);
    }

    private static JsonNode ok(ResponseEntity<String> response) throws Exception {
        assertThat(response.getStatusCode()).as(response.getBody()).isEqualTo(HttpStatus.OK);
        // The body is passed as the assertion's description, so a failed status shows the server's
        // error text; an empty body returns null instead of being parsed.
        return response.getBody() == null ? null : JSON.readTree(response.getBody());
    }

    private static void assertError(ResponseEntity<String> response, String code) {
        // Matches the raw JSON text, so it relies on there being no space around the colon, and it
        // does not check the status code.
        assertThat(response.getBody()).contains("\"errorCode\":\"" + code + "\"");
    }
}
