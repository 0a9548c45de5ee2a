/*
 * Checks the answers given without a login and at failure points: the health and root paths, the
 * Y007 and Y020 bodies for a missing or non-bearer Authorization header, and that a repository
 * failure comes out of the config cache's init. The cache test builds InsightsConfigCache outside
 * Spring, sets a mocked repository by field name and calls init reflectively, so the running
 * context's cache is not touched.
 */
package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.junit.jupiter.api.Test;
import org.mockito.Mockito;
import org.springframework.beans.BeanUtils;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.ReflectionTestUtils;

import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.persistence.repository.ConfigRepository;

class HealthAndErrorsTest extends InsightsTestBase {

    @Test
    void healthAndRootAnswerOkWithoutCredentials() {
        // Both paths are called with no headers and no body, and the body must match the status
        // JSON exactly.
        for (String path : new String[] { "/health", "/" }) {
            ResponseEntity<String> response = call(HttpMethod.GET, path, null, null);
            assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
            assertThat(response.getBody()).isEqualTo("{\"STATUS\":\"OK\"}");
        }
    }

    @Test
    void configLoadFailureStopsStartup() {
        // instantiateClass only runs the no-argument constructor, so nothing is injected, and the
        // repository is set by hand under the field name the class declares.
        InsightsConfigCache cache = BeanUtils.instantiateClass(InsightsConfigCache.class);
        ConfigRepository repository = Mockito.mock(ConfigRepository.class);
        Mockito.when(repository.findAll()).thenThrow(new DataAccessResourceFailureException("MongoDB is down"));
        ReflectionTestUtils.setField(cache, "configRepsitory", repository);
        // hasRootCauseInstanceOf needs a cause chain, so this passes only when the repository's
        // exception ends up at the bottom of whatever init lets out.
        assertThatThrownBy(() -> ReflectionTestUtils.invokeMethod(cache, "init"))
                .hasRootCauseInstanceOf(DataAccessResourceFailureException.class);
    }

    @Test
    void requestWithoutAuthorizationAnswersY007() {
        ResponseEntity<String> response = call(HttpMethod.GET, "/insights/subscriptions", null, null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        // The whole error body is compared, message text included.
        assertThat(response.getBody()).isEqualTo("{\"errorCode\":\"Y007\",\"errorMessage\":\"Authorization header missing.\"}");
    }

    @Test
    void unknownAuthorizationSchemeAnswersY020() {
        // A scheme other than bearer gets 401 with Y020, not the Y007 given for a missing header.
        // Only the code is checked.
        ResponseEntity<String> response = call(HttpMethod.GET, "/insights/subscriptions", bearerless("Basic abc"), null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(response.getBody()).contains("\"errorCode\":\"Y020\"");
    }

    /**
     * Puts the given string in Authorization as it is, with no scheme added.
     */
    private static org.springframework.http.HttpHeaders bearerless(String authorization) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.set("Authorization", authorization);
        return headers;
    }
}
