/*
 * Exercises the dynamic-trigger path end to end: a test flips the two cached trigger flags with
 * switchFlags, calls the REST endpoints as trigger_user through send, then picks the jobs recorded
 * by InvokerStandIn out with jobs() and checks their context, event data and encryptedHeader.
 * interceptorLogin feeds a job's encryptedHeader to the registered interceptor and returns the
 * cobrand it puts in the context. The seeded map is the state shared by switchFlags and
 * restoreFlags: the first switch of each Config records its prior value, and restoreFlags writes
 * it back after every test.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.syvitra.insights.api.exceptions.AuthenticationException;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.InsightsConfigEnum;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.interceptor.InsightsServiceInterceptor;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.persistence.document.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import stubs.InvokerStandIn;
import stubs.Tokens;

/**
 * Dynamic insight triggers of trigger_user (5010, cobrand 10010001) and the invoker's
 * encryptedHeader login. The program reads the two trigger flags from the config cache on
 * each request; a test switches the cached entries and @AfterEach puts the seeded values back.
 * No controller maps /insights/invoker in this service (the invoker program serves it), so the
 * interceptor bean the program registers is asked directly.
 */
class DynamicTriggerTest extends InsightsTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Every view that view() builds carries this one EXPENSE rule, with a fixed half-year window
     * and a single merchant include filter.
     */
    private static final String RULE = "{\"type\":\"EXPENSE\",\"fromDate\":\"2024-01-01T00:00:00\",\"toDate\":\"2024-06-30T00:00:00\","
            + "\"include\":{\"merchantName\":[\"Starbucks\"]}}";

    @Autowired
    private EncryptionUtil encryptionUtil;

    @Autowired
    private InsightsServiceInterceptor interceptor;

    /**
     * Holds each cached Config touched in this test, mapped to the value it had before the first
     * switch. JUnit creates a new instance per test method by default, so the map starts empty in
     * each test.
     */
    private final Map<Config, String> seeded = new HashMap<>();

    @AfterEach
    void restoreFlags() {
        // switchFlags changes the cached Config objects in place, so setting the saved value back
        // on the same objects is enough to restore them.
        seeded.forEach(Config::setValue);
    }

    @Test
    void creatingViewsAndPatchingSubscriptionsPostJobsTheInvokerAccepts() throws Exception {
        switchFlags("true");
        // The ids are read by position, which relies on the response listing the views in the
        // order sent: index 0 is Trip and 1 is Gym.
        JsonNode ids = JSON.readTree(createViews(view("Trip") + "," + view("Gym")).getBody()).get("view");
        String trip = ids.get(0).get("id").asText();
        String gym = ids.get(1).get("id").asText();
        // jobs() matches on event type and on the view id appearing anywhere in the job. Both
        // boards are expected in one CreateViewEvent job, as the board-name check below shows.
        JsonNode created = jobs("CreateViewEvent", trip).get(0);
        assertThat(created.at("/jobRequest/context/memId").asLong()).isEqualTo(5010L);
        assertThat(created.at("/jobRequest/context/cobrandId").asLong()).isEqualTo(10010001L);
        assertThat(created.at("/jobRequest/event/0/data/board").findValuesAsText("name")).containsExactly("Trip", "Gym");
        // The header the program attached to the job has to log in through the interceptor as
        // cobrand 10010001.
        assertThat(interceptorLogin(created.get("encryptedHeader").asText())).isEqualTo(10010001L);

        // Trip is named without isSubscribed and Gym is switched off. The assertions below expect
        // the patch job to list only Trip under the view level.
        String patch = "{\"userSubscription\":[{\"name\":\"LargePurchase\",\"entityParameter\":{\"view\":[{\"id\":\"" + trip
                + "\"},{\"id\":\"" + gym + "\",\"isSubscribed\":false}]}}]}";
        assertThat(send(HttpMethod.PATCH, "/insights/subscriptions", patch).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        JsonNode patched = jobs("UserPatchEntityEvent", trip).get(0);
        assertThat(patched.at("/jobRequest/context/memId").asLong()).isEqualTo(5010L);
        JsonNode subscriptions = patched.at("/jobRequest/event/0/data/userSubscription");
        assertThat(subscriptions.findValuesAsText("name")).containsExactly("LargePurchase");
        assertThat(subscriptions.at("/0/entityParameter/view").findValuesAsText("id")).containsExactly(trip);
        assertThat(interceptorLogin(patched.get("encryptedHeader").asText())).isEqualTo(10010001L);

        // Views already in the stored subscription are not sent again.
        assertThat(send(HttpMethod.PATCH, "/insights/subscriptions", patch.replace("false", "true")).getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        // The Trip count stays at one, so the repeated patch added no job naming Trip, and no
        // patch job names Gym.
        assertThat(jobs("UserPatchEntityEvent", trip)).hasSize(1);
        assertThat(jobs("UserPatchEntityEvent", gym)).isEmpty();
    }

    @Test
    void nothingIsSentWithTheFlagsOff() throws Exception {
        // With both flags false, neither the view creation nor the patch may produce a job. The
        // check scans every recorded job for the new view id, which keeps jobs left by other tests
        // out of the result.
        switchFlags("false");
        String id = JSON.readTree(createViews(view("Quiet")).getBody()).at("/view/0/id").asText();
        assertThat(send(HttpMethod.PATCH, "/insights/subscriptions", "{\"userSubscription\":[{\"name\":\"TopMerchants\","
                + "\"entityParameter\":{\"view\":[{\"id\":\"" + id + "\"}]}}]}").getStatusCode()).isEqualTo(HttpStatus.NO_CONTENT);
        assertThat(InvokerStandIn.received()).noneMatch(job -> job.toJson().contains(id));
    }

    /**
     * Each value is the cobrand, '#', and then a time part. EXPIRED becomes a time one second in
     * the past, FAR one 1,000,000 ms ahead, and "x" stays non-numeric. "undecryptable" is sent as
     * raw text. All four must fail with Y020.
     */
    @ParameterizedTest
    @ValueSource(strings = { "10010001#EXPIRED", "10010001#FAR", "10010001#x", "undecryptable" })
    void invokerHeaderExpiredOrUndecryptableIsRefusedWithY020(String plain) {
        long now = System.currentTimeMillis();
        // Only values that start with the cobrand are encrypted. For "x" both replace calls change
        // nothing, so "10010001#x" is encrypted as written.
        String header = plain.startsWith("10010001")
                ? encryptionUtil.encrypt(plain.replace("EXPIRED", String.valueOf(now - 1000)).replace("FAR", String.valueOf(now + 1_000_000)))
                : plain;
        assertThatThrownBy(() -> interceptorLogin(header)).isInstanceOf(AuthenticationException.class)
                .extracting(e -> ((AuthenticationException) e).getErrorCode()).isEqualTo("Y020");
    }

    /** The cobrand the program's interceptor puts in the context for a request to /insights/invoker. */
    private Long interceptorLogin(String encryptedHeader) throws Exception {
        // MockHttpServletRequest leaves the servlet path empty unless it is set, so it is set here
        // to match the URI.
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/insights/invoker");
        request.setServletPath("/insights/invoker");
        request.addHeader("encryptedHeader", encryptedHeader);
        // Binds the mock request to the current thread for any code that reads it from
        // RequestContextHolder.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            // The cobrand is read from the context while still inside try, that is, before
            // afterCompletion runs.
            assertThat(interceptor.preHandle(request, new MockHttpServletResponse(), null)).isTrue();
            return ContextProviderRegistry.getInstance().getContextProvider().getContextInfo().getUser().getCobrandId();
        } finally {
            // Runs even when preHandle throws, as it does in the Y020 cases, so the request
            // attributes never stay bound to the thread into the next test.
            interceptor.afterCompletion(request, null, null, null);
            RequestContextHolder.resetRequestAttributes();
        }
    }

    /**
     * Each recorded Document is turned into JSON text and parsed again. A job matches when its
     * first event's eventType equals eventType and its full text contains viewId. The result keeps
     * the recorded order and is empty when nothing matches.
     */
    private static List<JsonNode> jobs(String eventType, String viewId) throws Exception {
        List<JsonNode> found = new ArrayList<>();
        for (Document job : InvokerStandIn.received()) {
            JsonNode node = JSON.readTree(job.toJson());
            if (node.at("/jobRequest/event/0/eventType").asText().equals(eventType) && node.toString().contains(viewId)) {
                found.add(node);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private void switchFlags(String value) {
        // Reads the private static insightsConfigMap by reflection and takes the entry under -1L,
        // used here as global. It maps a config key to its cached Config.
        Map<String, Config> global = ((Map<Long, Map<String, Config>>) ReflectionTestUtils.getField(InsightsConfigCache.class, "insightsConfigMap")).get(-1L);
        for (InsightsConfigEnum flag : new InsightsConfigEnum[] { InsightsConfigEnum.INSIGHTS_DYNAMIC_TRIGGER_CREATE_VIEW_ENABLED,
                InsightsConfigEnum.INSIGHTS_DYNAMIC_TRIGGER_PATCH_ENABLED }) {
            Config config = global.get(flag.getKey());
            // putIfAbsent keeps the first recorded value, so a second switch within one test does
            // not replace the original with a switched value.
            seeded.putIfAbsent(config, config.getValue());
            config.setValue(value);
        }
    }

    /**
     * Asserts 201 before returning, so callers can parse the body for the created ids.
     */
    private ResponseEntity<String> createViews(String views) throws Exception {
        ResponseEntity<String> response = send(HttpMethod.POST, "/views", "{\"view\":[" + views + "]}");
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.CREATED);
        return response;
    }

    private ResponseEntity<String> send(HttpMethod method, String path, String body) throws Exception {
        // Every request carries a bearer token for trigger_user from acmebank-issuer.
        return call(method, path, bearer(Tokens.user("trigger_user", "acmebank-issuer")), body);
    }

    private static String view(String name) {
        return "{\"name\":\"" + name + "\",\"rule\":[" + RULE + "]}";
    }
}
