package com.syvitra.insights;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import stubs.StandIns;

/**
 * Starts the stand-ins once, then the whole program on a random port; the tests call it over HTTP,
 * so every request passes the interceptor and the exception handler as in production.
 */
@SpringBootTest(classes = InsightsDeveloperApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class InsightsTestBase {

    static {
        try {
            StandIns.start();
        } catch (Exception e) {
            throw new IllegalStateException("Stand-ins did not start", e);
        }
    }

    @Autowired
    protected TestRestTemplate rest;

    protected ResponseEntity<String> call(HttpMethod method, String path, HttpHeaders headers, Object body) {
        HttpHeaders all = new HttpHeaders();
        all.setContentType(MediaType.APPLICATION_JSON);
        if (headers != null) {
            all.putAll(headers);
        }
        return rest.exchange(path, method, new HttpEntity<>(body, all), String.class);
    }

    protected static HttpHeaders bearer(String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(token);
        return headers;
    }
}
