package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class HealthAndErrorsTest extends InsightsTestBase {

    @Test
    void healthAndRootAnswerOkWithoutCredentials() {
        for (String path : new String[] { "/health", "/" }) {
            ResponseEntity<String> response = call(HttpMethod.GET, path, null, null);
            assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
            assertThat(response.getBody()).isEqualTo("{\"STATUS\":\"OK\"}");
        }
    }

    @Test
    void requestWithoutAuthorizationAnswersY007() {
        ResponseEntity<String> response = call(HttpMethod.GET, "/insights/subscriptions", null, null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(response.getBody()).isEqualTo("{\"errorCode\":\"Y007\",\"errorMessage\":\"Authorization header missing.\"}");
    }

    @Test
    void unknownAuthorizationSchemeAnswersY020() {
        ResponseEntity<String> response = call(HttpMethod.GET, "/insights/subscriptions", bearerless("Basic abc"), null);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(response.getBody()).contains("\"errorCode\":\"Y020\"");
    }

    private static org.springframework.http.HttpHeaders bearerless(String authorization) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.set("Authorization", authorization);
        return headers;
    }
}
