/*
 * Fetches a user's recommendations from the analytics recommendation service by posting the given
 * request with an internal auth token. The cobrand record comes from the config cache, the token
 * is built from the member and cobrand ids, and a new APIClient sends the POST to the configured
 * base URL.
 */
package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.common.builder.RecommendationFilter;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.rs.vo.AnalyticsRecommendationRequest;
import com.syvitra.insights.common.service.AnalyticsRecommendationAPIService;
import com.syvitra.insights.common.util.APIClient;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.persistence.document.CobrandDetail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class AnalyticsRecommendationAPIServiceImpl implements AnalyticsRecommendationAPIService {

	private Logger logger = LoggerFactory.getLogger(AnalyticsRecommendationAPIServiceImpl.class);

	@Autowired
	private RestTemplate restTemplate;

	@Autowired
	private EncryptionUtil encryptionUtil;


	@Override
	public ResponseEntity<String> getUserRecommendations(RecommendationFilter recommendationFilter, AnalyticsRecommendationRequest analyticsRecommendationRequest) {

		// The cobrand name sent with the call comes from this cached entry; a cobrandId missing
		// from the map gives null here.
		CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap().get(recommendationFilter.getCobrandId());

		logger.info("Making call to analytics getRecommendation for cobrandId : {} and memId : {}", recommendationFilter.getCobrandId(), recommendationFilter.getMemId());

		String encryptedHeader=encryptionUtil.getInternalAuthTokenForAnalyticsAPI(recommendationFilter.getMemId(),recommendationFilter.getCobrandId(),"insightsApp");

		// A new client is built on every call over the shared RestTemplate, and the base URL is
		// read from the config cache each time.
		APIClient client = new APIClient(restTemplate, InsightsConfigCache.getRecommendationServiceUrl());
		String apiEndpoint ="user/view/recommendations";
		return client.postCall(analyticsRecommendationRequest, cobrandDetail.getCobrandName(),	encryptedHeader, apiEndpoint,"insightsApp");
	}

}
