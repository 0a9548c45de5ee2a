/*
 * Creates a RestTemplate backed by a pooled Apache HttpClient. The pool limits, keep-alive and
 * timeout are read from static InsightsConfigCache getters once, while the template is built.
 * Config changes made after that do not reach a template that already exists.
 */
package com.syvitra.insights.common;

import com.syvitra.insights.common.config.InsightsConfigCache;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.springframework.context.annotation.Bean;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Builds the RestTemplate used for every outside call, from the rest.* settings of the config
 * cache: timeout, pool sizes, keep-alive and whether certificate checks are overridden.
 */
@Service
public class SSLConfigureService {

	/**
	 * The cache parameter is never read here, but Spring must resolve it before calling this
	 * method, so the InsightsConfigCache bean is created first.
	 */
	@Bean
	public RestTemplate restTemplate(InsightsConfigCache configCache) throws Exception {
		return configureSSLservice();
	}

	public RestTemplate configureSSLservice() throws Exception {
		// The total and per-route connection caps come from config; the time-to-live is in
		// seconds, and after it a pooled connection is not reused.
		HttpClientBuilder builder = HttpClients.custom()
				.setMaxConnTotal(InsightsConfigCache.getRestHttpMaxConnections())
				.setMaxConnPerRoute(InsightsConfigCache.getRestHttpMaxConnectionsPerRoute())
				.setConnectionTimeToLive(InsightsConfigCache.getRestHttpKeepAliveDuration(), TimeUnit.SECONDS);
		// When the override is on, every certificate chain is accepted and host names are not
		// compared, so TLS still encrypts traffic but does not verify the server.
		if (InsightsConfigCache.isOverrideSslCheck()) {
			SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(null, (chain, authType) -> true).build();
			builder.setSSLContext(sslContext).setSSLHostnameVerifier(NoopHostnameVerifier.INSTANCE);
		}
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory(builder.build());
		// The same rest timeout, in milliseconds as this factory expects, limits both connecting
		// and waiting for data.
		factory.setConnectTimeout(InsightsConfigCache.getRestTimeout());
		factory.setReadTimeout(InsightsConfigCache.getRestTimeout());
		return new RestTemplate(factory);
	}

}
