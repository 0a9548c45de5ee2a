package com.syvitra.insights;

import static org.assertj.core.api.Assertions.assertThat;

import com.syvitra.insights.common.util.EncryptionUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class HealthAndErrorsTest extends InsightsTestBase {

    @Autowired
    private EncryptionUtil encryptionUtil;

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

    @Test
    void encryptedValuesDecryptAndTamperedOnesDoNot() {
        String encrypted = encryptionUtil.encrypt("secret");
        assertThat(encryptionUtil.decrypt(encrypted)).isEqualTo("secret");
        char[] chars = encrypted.toCharArray();
        chars[20] = chars[20] == 'A' ? 'B' : 'A';
        assertThat(encryptionUtil.decrypt(new String(chars))).isNull();
        assertThat(encryptionUtil.decrypt("not base64 at all")).isNull();
    }

    private static org.springframework.http.HttpHeaders bearerless(String authorization) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.set("Authorization", authorization);
        return headers;
    }
}
