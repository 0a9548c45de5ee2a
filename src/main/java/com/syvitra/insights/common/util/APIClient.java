package com.syvitra.insights.common.util;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.builder.SegmentationAttribute;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.persistence.document.CobrandDetail;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * Every call sends to baseUrl + apiEndPoint, joined as plain strings, so exactly one of the two
 * must carry the joining slash.
 */
public class APIClient {

	private static final Logger LOG = LoggerFactory.getLogger(APIClient.class);

	private RestTemplate restTemplate;

	private String baseUrl;

	public APIClient(RestTemplate restTemplate, String baseUrl) {
		this.restTemplate = restTemplate;
		this.baseUrl = baseUrl;
	}

	/**
	 * This method will make the call to YSL apis.
	 * 
	 * @param <T> : will hold generic type
	 * @param postBody          : body which will hold required data for the YSL
	 *                          post call.
	 * @param cobrandName       : cobrandName to determine API version to form
	 *                          request headers for YSL.
	 * @param encryptedHeader   : this may hold either encryptedHeader/authHeader
	 *                          which is used by ysl for identifying user.
	 * @param apiEndPoint       : endpoint which identifies YSL api to invoke.
	 * @return
	 */
	public <T> ResponseEntity<String> post(T postBody, String cobrandName, String encryptedHeader, String apiEndPoint) {

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The version depends on the cobrand: "1.1" when SDG is enabled, "1.0" otherwise. An
		// unknown cobrand raises Y011 before any request is sent.
		headers.set("Api-Version", getYSLAPIVersion(cobrandName));

		// Here the encrypted header goes out as Internal-Mem-Id, not as encryptedHeader or
		// Authorization as in the other calls.
		headers.set("Internal-Mem-Id", encryptedHeader);

		headers.set("Cobrand-Name", cobrandName);
		HttpEntity<T> requestEntity = new HttpEntity<>(postBody, headers);
		String uri = baseUrl + apiEndPoint;
		LOG.debug("the uri formed for apiEndPoint : {} is uri : {}", apiEndPoint, uri);
		ResponseEntity<String> responseEntity = null;
		try {
			responseEntity = restTemplate.exchange(uri, HttpMethod.POST, requestEntity, String.class);
		} catch (HttpClientErrorException e) {
			LOG.error("Validation failure from YSL server call - Status={} , ResponseBody={}", e.getStatusCode(),
					e.getResponseBodyAsString());
			responseEntity = ResponseEntity.status(e.getStatusCode()).headers(e.getResponseHeaders())
					.body(e.getResponseBodyAsString());
		} catch (Exception e) {
			LOG.error("Error while calling YSL API - {}:", uri, e);
			ExceptionFactory.createAndThrowException("Y400",
					new Object[] { "We are unable to process your request at this time. Please try again after sometime." });
		}
		return responseEntity;
	}

	/**
	 * This method is specifically created and used to make a call with the
	 * encryptedHeader as auth header, using the given RestTemplate.
	 */

	public <T> ResponseEntity<String> postInvoker(RestTemplate restTemplate, T postBody, String encryptedHeader,
			String apiEndPoint) {

		// Unlike post, the version is fixed at "1.1" and no cobrand lookup is made.
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("Api-Version", "1.1");

		headers.add("encryptedHeader", encryptedHeader);

		HttpEntity<T> requestEntity = new HttpEntity<>(postBody, headers);
		String uri = baseUrl + apiEndPoint;
		LOG.debug("the uri formed for apiEndPoint : {} is uri : {}", apiEndPoint, uri);
		ResponseEntity<String> responseEntity = null;

		try {
			responseEntity = restTemplate.exchange(uri, HttpMethod.POST, requestEntity, String.class);
		} catch (Exception e) {
			LOG.error("Error while calling Invoker Service API - {}:", uri, e);
		}

		return responseEntity;
	}

	public <T> ResponseEntity<String> getCall(String encryptedHeader, String apiEndPoint) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("Api-Version", "1.1");
		headers.add("encryptedHeader", encryptedHeader);

		// A GET carries headers only, with no body.
		HttpEntity<T> requestEntity = new HttpEntity<>(headers);
		String uri = baseUrl + apiEndPoint;

		LOG.debug("the uri formed for apiEndPoint : {} is uri : {}", apiEndPoint, uri);

		ResponseEntity<String> responseEntity = null;

		try {
			responseEntity = restTemplate.exchange(uri, HttpMethod.GET, requestEntity, String.class);
		} catch (Exception e) {
			LOG.error("Error while calling GET Service API - {}:", uri, e);
		}

		return responseEntity;
	}

	/**
	 * 
	 * Method used to make httpcalls to analytics server. It is used by
	 * PeerBenchmarking.
	 * 
	 * @param <T>
	 * @param postBody
	 * @param cobrandName
	 * @param encryptedHeader
	 * @param apiEndPoint
	 * @param appId
	 * @return
	 */
	public <T> ResponseEntity<String> postCall(T postBody, String cobrandName, String encryptedHeader, String apiEndPoint,
			String appId) {

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("Api-Version", "1.1");

		// For the analytics server, the encrypted header is sent as the Authorization value,
		// alongside appId.
		headers.set(HttpHeaders.AUTHORIZATION, encryptedHeader);

		headers.set("appId", appId);

		HttpEntity<T> requestEntity = new HttpEntity<>(postBody, headers);
		String uri = baseUrl + apiEndPoint;
		ResponseEntity<String> responseEntity = null;
		try {
			responseEntity = restTemplate.exchange(uri, HttpMethod.POST, requestEntity, String.class);
		} catch (HttpClientErrorException e) {
			LOG.error(
					"Validation failure occurred for cobrandId : {}, with appId : {}, from Analytics:PeerBenchmarking server call - Status={} , ResponseBody={}",
					cobrandName, appId, e.getStatusCode(), e.getResponseBodyAsString());
			responseEntity = ResponseEntity.status(e.getStatusCode()).headers(e.getResponseHeaders())
					.body(e.getResponseBodyAsString());
		} catch (Exception e) {
			LOG.error("Error while calling Analytics:PeerBenchmarking API - {}:", uri, e);
			ExceptionFactory.createAndThrowException("Y400",
					new Object[] { "We are unable to process your request at this time. Please try again after sometime." });
		}

		return responseEntity;

	}

	/**
	 * Specifically added For Generic fields through segmentation
	 * 
	 * Segmentation expects requestId and appId as header with GET call.
	 * 
	 * @param segmentationAttribute
	 * @param encryptedHeader
	 * @param apiEndPoint
	 * @return
	 */
	public <T> ResponseEntity<String> getCall(SegmentationAttribute segmentationAttribute, String encryptedHeader,
			String apiEndPoint) {

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.set("Api-Version", "1.1");
		headers.add(HttpHeaders.AUTHORIZATION, encryptedHeader);

		// Segmentation needs requestId and appId as headers on this GET.
		headers.add("requestId", segmentationAttribute.getRequestId());

		headers.add("appId", segmentationAttribute.getAppId());

		HttpEntity<T> requestEntity = new HttpEntity<>(headers);
		String uri = baseUrl + apiEndPoint;

		ResponseEntity<String> responseEntity = null;

		try {
			responseEntity = restTemplate.exchange(uri, HttpMethod.GET, requestEntity, String.class);
		} catch (HttpClientErrorException e) {
			LOG.error(
					"Validation failure occurred for cobrandId : {}, memId : {} with appId : {} and requestId : {}, from Analytics:PeerBenchmarking server call - Status={} , ResponseBody={}",
					segmentationAttribute.getCobrandId(), segmentationAttribute.getMemId(),
					segmentationAttribute.getAppId(), segmentationAttribute.getRequestId(), e.getStatusCode(),
					e.getResponseBodyAsString());
			responseEntity = ResponseEntity.status(e.getStatusCode()).headers(e.getResponseHeaders())
					.body(e.getResponseBodyAsString());
		} catch (Exception e) {
			LOG.error("Error while calling GET Service API - {}:", uri, e);
			ExceptionFactory.createAndThrowException("Y400",
					new Object[] { "We are unable to process your request at this time. Please try again after sometime." });
		}

		return responseEntity;
	}

	/**
	 * If the cobrandConfig with Cobrand-name has isSDGEnabled true /false, the
	 * yslcall is made with YSL version 1.1 or 1.0 respectively.
	 * 
	 * @param cobrandName
	 * @return
	 */
	private String getYSLAPIVersion(String cobrandName) {
		boolean isSDGEnabled = false;

		CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandNameToCobrandDetailsConfigMap().get(cobrandName);

		// Both a cached detail and a non-null cobrand name on it are needed; otherwise Y011 is
		// raised.
		if (cobrandDetail != null && cobrandDetail.getCobrandName() != null) {
			isSDGEnabled = cobrandDetail.isSDGEnabled();

		} else {
			LOG.error("Cobrand Detail not found for Cobrand-Name {}", cobrandName);
			ExceptionFactory.createAndThrowException("Y011", null);
		}

		// with the cobrandConfig obtained for cobrand-Name fetch isSDGEnabled and
		// return accordingly.

		LOG.info("for cobrandName : {} isSDGEnabled : {}", cobrandName, isSDGEnabled);
		return isSDGEnabled ? "1.1" : "1.0";
	}

}
