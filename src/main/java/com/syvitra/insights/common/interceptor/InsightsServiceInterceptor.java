/*
 * Authenticates each incoming Spring MVC request before its handler runs, then fills a shared
 * ContextProvider with the caller and publishes it through ContextProviderRegistry for later code.
 * preHandle chooses a path from the endpoint and the Authorization header. The invoker endpoint
 * uses an encrypted cobrandId#expiry header. Bearer tokens on paths containing /config are checked
 * against stored config tool users. Other Bearer tokens, and cobSession/userSession pairs, are
 * checked by a GET to the cobrand's YSL /user/auth URL, and only these YSL paths set the tenant in
 * InsightsTenantContext. postHandle and afterCompletion clear the tenant and the context once the
 * handler has run.
 */
package com.syvitra.insights.common.interceptor;

import com.google.gson.Gson;
import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.JwtUtil;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.config.InsightsTenantContext;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.CobrandConfig;
import com.syvitra.insights.persistence.document.CobrandDetail;
import com.syvitra.insights.persistence.document.ConfigToolUser;
import com.syvitra.insights.persistence.document.ConfigToolUserSession;
import com.syvitra.insights.persistence.repository.ConfigToolUserRepository;
import com.syvitra.insights.persistence.repository.ConfigToolUserSessionRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class InsightsServiceInterceptor extends HandlerInterceptorAdapter {

	private static final String APPLICATION_JSON = "application/json";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String USER_SESSION = "userSession";
	private static final String COB_SESSION = "cobSession";
	private static final String BEARER = "Bearer";
	private static final String COBRAND_NAME = "Cobrand-Name";

	private static final Logger LOG = LoggerFactory.getLogger(InsightsServiceInterceptor.class);

	private static final String API_VERSION = "Api-Version";
	private static final String AUTHORIZATION = "Authorization";

	private static final String YSL_USER_AUTH = "/user/auth";
	private static final String INTERCEPTOR_BASE_API_VERSION = "1.1";
	private static final String ENCRYPTED_HEADER = "encryptedHeader";
	private static final String INVOKER_END_POINT = "/insights/invoker";
	private static final String CONFIG_END_POINT = "/config";
	private static final String CONFIG_USER_DETAIL_END_POINT = CONFIG_END_POINT + "/user/detail";
	private static final String DUMMY_INSIGHT_GENERATOR_END_POINT = "/insights/notificationsData";
	private static final String USERNAME_PREFIXED = "yodleepdv";

	/**
	 * Paths are compared by exact equality, so "/health" passes without any headers but
	 * "/health/x" does not.
	 */
	private static final List<String> NO_AUTHORIZATION_APIS = Arrays.asList("/health", "/");
	@Autowired
	private RestTemplate restTemplate;

	@Autowired
	private ContextProvider contextProvider;

	@Autowired
	private ConfigToolUserRepository configToolUserRepository;

	@Autowired
	private ConfigToolUserSessionRepository configToolUserSessionRepository;

	@Autowired
	private EncryptionUtil encryptionUtil;

	/**
	 * Receives memId, cobrandId and a new requestId at the end of preHandle whenever the context
	 * holds a user.
	 */
	@Autowired
	private HttpSession httpSession;

	@Override
	public boolean preHandle(HttpServletRequest req, HttpServletResponse res, Object handler) throws Exception {

		LOG.debug("In preHandle method of Interceptor");

		// Uses the path inside the servlet when there is one, otherwise the servlet path, so every
		// endpoint constant is matched against that part of the URL only.
		String endPoint = req.getPathInfo() == null ? req.getServletPath() : req.getPathInfo();
		String httpMethod = req.getMethod();

		if (NO_AUTHORIZATION_APIS.contains(endPoint)) {
			return true;
		}

		String apiVersion = req.getHeader(API_VERSION);
		String authorization = req.getHeader(AUTHORIZATION);
		String encryptedHeader = req.getHeader(ENCRYPTED_HEADER);
		String cobrandName = req.getHeader(COBRAND_NAME);

		// The outgoing headers for the YSL call copy the caller's Api-Version and Authorization;
		// each YSL path replaces Api-Version before the call is made.
		HttpHeaders headers = new HttpHeaders();
		headers.set(API_VERSION, apiVersion);
		headers.set(AUTHORIZATION, authorization);
		headers.set(CONTENT_TYPE, APPLICATION_JSON);

		if (!StringUtil.isNullOrEmpty(cobrandName)) {
			headers.set(COBRAND_NAME, cobrandName);
		}

		// The invoker endpoint needs no Authorization header. Only the cobrand id from the
		// encrypted header goes into the context, and no tenant is set on this path.
		if (endPoint.equals(INVOKER_END_POINT)) {
			Long cobrandId = validateEncryptedHeader(encryptedHeader);
			User user = new User();
			user.setCobrandId(cobrandId);
			setContext(user);
		} else {
			// Call YSL

			ContextInfo contextInfo = null;
			if (StringUtil.isNullOrEmpty(authorization)) {
				LOG.error("Authoriztion Header is mission");
				ExceptionFactory.createAndThrowException("Y007", null);
			}

			// The prefix test has no trailing space, so a value like "BearerX" enters this branch
			// and is then rejected by getAuthToken with Y008.
			if (authorization.startsWith(BEARER)) {
				String token = getAuthToken(authorization);

				// Any path containing /config, not only one that starts with it, is treated as a
				// config tool call.
				if (endPoint.contains(CONFIG_END_POINT)) {
					// A token that already has a stored session record is rejected with Y020. Only
					// tokens without one go on to the config tool user check.
					ConfigToolUserSession userSession = configToolUserSessionRepository.findByJwtToken(token);
					if (userSession != null) {
						ExceptionFactory.createAndThrowException("Y020", null);
					}
					setConfigToolUserContext(token, endPoint);

				} else {
					// The YSL host comes from the token's issuer, not from the Cobrand-Name
					// header, and /user/auth is appended to it.
					String jwtTokenAuthUri = getAuthEndPoint(token) + YSL_USER_AUTH;
					Long cobrandId = JwtUtil.getCobrandId(token);
					headers.set(API_VERSION, JwtUtil.getYslVersion(cobrandId));
					HttpEntity<ContextInfo> requestEntity = new HttpEntity<>(null, headers);

					try {
						// Any failure of the call, including an error status raised by
						// RestTemplate, is logged and turned into Y020. An empty body leaves
						// contextInfo null, which the check below also rejects with Y020.
						ResponseEntity<String> responseEntityJson = restTemplate.exchange(jwtTokenAuthUri,
								HttpMethod.GET, requestEntity, String.class);

						if (responseEntityJson != null && responseEntityJson.getBody() != null) {
							contextInfo = new Gson().fromJson(responseEntityJson.getBody(), ContextInfo.class);
						}

					} catch (Exception e) {
						LOG.error("Authentication failed due to: {}", e.getMessage());
						ExceptionFactory.createAndThrowException("Y020", null);
					}
					if (contextInfo == null) {
						ExceptionFactory.createAndThrowException("Y020", null);
					}

					// Downstream code sees the context returned by YSL. The tenant is looked up
					// from the cobrand id inside that response rather than from the token.
					contextProvider.setContextInfo(contextInfo);
					ContextProviderRegistry.getInstance().setContextProvider(contextProvider);
					InsightsTenantContext.setCurrentTenant(
							InsightsConfigCache.getTenantIdForCobrand(contextInfo.getUser().getCobrandId()));

				}
				// A POST to the notifications data endpoint is further limited to login names
				// starting with USERNAME_PREFIXED. The name is read back from the provider held by
				// the registry.
				if (endPoint.contains(DUMMY_INSIGHT_GENERATOR_END_POINT) && httpMethod.equals(RequestMethod.POST.name())) {
					ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
					contextInfo = contextProvider.getContextInfo();
					LOG.info("LoginName for Static Insights Generation {} ", contextInfo.getUser().getLoginName());
					if (!contextInfo.getUser().getLoginName().startsWith(USERNAME_PREFIXED)) {
						ExceptionFactory.createAndThrowException("Y020", null);
					}
				}
			} else if (authorization.contains(COB_SESSION) && authorization.contains(USER_SESSION)) {
				// GET /user/auth

				Map<String, CobrandDetail> cobrandNameToCobrandDetailMap = InsightsConfigCache
						.getCobrandNameToCobrandDetailsConfigMap();

				// The lookup uses the raw Cobrand-Name header, so a missing or unknown name yields
				// a null entry and code Y011.
				CobrandDetail cobrandDetail = cobrandNameToCobrandDetailMap.get(cobrandName);
				if (cobrandDetail == null || cobrandDetail.getCobrandName() == null) {
					LOG.error("Cobrand Detail not found for Cobrand-Name {}", cobrandName);
					ExceptionFactory.createAndThrowException("Y011", null);
				}

				// On this path the YSL version depends on the cobrand's SDG flag. The Bearer path
				// derives it from the token's cobrand id instead.
				headers.set(API_VERSION, JwtUtil.getYslVersion(cobrandDetail.isSDGEnabled()));

				String sessionYslAuthUri = cobrandDetail.getYslUrl() + YSL_USER_AUTH;
				HttpEntity<ContextInfo> requestEntity = new HttpEntity<>(null, headers);

				try {
					ResponseEntity<String> responseEntityJson = restTemplate.exchange(sessionYslAuthUri,
							HttpMethod.GET, requestEntity, String.class);

					if (responseEntityJson != null && responseEntityJson.getBody() != null) {
						contextInfo = new Gson().fromJson(responseEntityJson.getBody(), ContextInfo.class);
					}

				} catch (Exception e) {
					LOG.error("Authentication failed due to: {}", e.getMessage());
					ExceptionFactory.createAndThrowException("Y020", null);
				}
				if (contextInfo == null) {
					ExceptionFactory.createAndThrowException("Y020", null);
				}

				contextProvider.setContextInfo(contextInfo);
				ContextProviderRegistry.getInstance().setContextProvider(contextProvider);
				InsightsTenantContext.setCurrentTenant(
						InsightsConfigCache.getTenantIdForCobrand(contextInfo.getUser().getCobrandId()));
				if (endPoint.contains(DUMMY_INSIGHT_GENERATOR_END_POINT) && httpMethod.equals(RequestMethod.POST.name())) {
					ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
					contextInfo = contextProvider.getContextInfo();
					LOG.info("LoginName for Static Insights Generation {} ", contextInfo.getUser().getLoginName());
					if (!contextInfo.getUser().getLoginName().startsWith(USERNAME_PREFIXED)) {
						ExceptionFactory.createAndThrowException("Y020", null);
					}
				}

			} else {
				// An Authorization value that neither starts with Bearer nor contains both session
				// markers is rejected with Y020.
				LOG.error("Authentication failed due to invalid paramters in Headers");
				ExceptionFactory.createAndThrowException("Y020", null);
			}

		}
		// setting memId, cobrandId and requestId for every request
		if (contextProvider != null && contextProvider.getContextInfo() != null
				&& contextProvider.getContextInfo().getUser() != null) {
			User user = contextProvider.getContextInfo().getUser();
			if (user != null) {
				httpSession.setAttribute("memId", user.getId());
				httpSession.setAttribute("cobrandId", user.getCobrandId());
				// A new random UUID is stored on each call. Two requests in one HTTP session
				// therefore get different request ids, while memId and cobrandId take the latest
				// caller's values.
				httpSession.setAttribute("requestId", UUID.randomUUID().toString());
			}
		}

		return true;

	}

	/**
	 * Builds the context only from the token's claims, after verifyConfigToolUser has checked them
	 * against the stored user; no YSL call is made and no tenant is set.
	 */
	private void setConfigToolUserContext(String token, String endPoint) {
		User user = JwtUtil.getConfigToolUser(token);
		user.setEndPoint(endPoint);
		verifyConfigToolUser(user);
		ContextInfo contextInfo = new ContextInfo();
		contextInfo.setUser(user);
		contextProvider.setContextInfo(contextInfo);
		ContextProviderRegistry.getInstance().setContextProvider(contextProvider);
	}

	/**
	 * Resolves the YSL base URL of the cobrand that issued the token.
	 * 
	 * @param token
	 *            the JWT token
	 * @return the YSL base URL
	 */
	public String getAuthEndPoint(String token) {

		// The token's issuer id is mapped to a cobrand id through InsightsConfigCache, and an
		// unknown issuer gives Y020. Otherwise the cobrand detail for that id supplies the YSL
		// base URL.
		String issuerId = JwtUtil.getIssuerId(token);
		Long cobrandId = InsightsConfigCache.getCobrandIdForIssuerId(issuerId);
		if (cobrandId == null) {
			LOG.error("Cobrand not found for the issuerId: {}", issuerId);
			ExceptionFactory.createAndThrowException("Y020", null);
		}
		return InsightsConfigCache.getCobrandDetailsConfigMap().get(cobrandId).getYslUrl();

	}

	/**
	 * Get auth token from auth header.
	 *
	 * @param authHeader
	 *            the authorization header
	 * @return the auth token
	 */
	private String getAuthToken(String authHeader) {
		// A null header gives Y007, and a value not starting with "Bearer " gives Y008.
		if (authHeader == null) {
			ExceptionFactory.createAndThrowException("Y007", null);
		} else if (!authHeader.startsWith("Bearer ")) {
			ExceptionFactory.createAndThrowException("Y008", null);
		}
		// Example: "Bearer abc.def " gives keyIndex 0; the substring from index 7 is "abc.def ",
		// which trims to "abc.def".
		int keyIndex = authHeader.indexOf("Bearer ");
		return authHeader.substring(keyIndex + 7).trim();
	}

	/**
	 * Verifies config tool user
	 */
	public User verifyConfigToolUser(User user) {
		// The token's login name is matched against stored users by email. A missing user gives
		// Y006 and a disabled one gives Y004.
		ConfigToolUser configToolUser = configToolUserRepository.findByEmail(user.getLoginName());
		List<Long> cobrandList = new ArrayList<>();
		if (configToolUser == null) {
			ExceptionFactory.createAndThrowException("Y006");
		} else if (!configToolUser.getIsEnabled()) {
			ExceptionFactory.createAndThrowException("Y004");
		} else {
			if (configToolUser.getIsAdmin()) {
				user.setAdmin(true);
			}
			if (configToolUser.getIsSuperAdmin()) {
				user.setSuperAdmin(true);
			}
			for (CobrandConfig cobrandConfig : configToolUser.getAllowedCobrand()) {
				cobrandList.add(cobrandConfig.getCobrandId());
			}
			// Checks run in this order. The user detail endpoint (exact path, case ignored) skips
			// the cobrand check. An ALL_COBRANDS_ALLOWED entry grants any cobrand. Otherwise the
			// token's cobrand must be in the list. Example: with allowed [10, 20] and token
			// cobrand 30, /config/rules gives Y015, while /config/user/detail passes.
			if (user.getEndPoint().equalsIgnoreCase(CONFIG_USER_DETAIL_END_POINT)) {
				return user;
			} else if (cobrandList.contains(ApplicationConstants.ALL_COBRANDS_ALLOWED)) {
				return user;
			} else if (!cobrandList.contains(user.getCobrandId())) {
				ExceptionFactory.createAndThrowException("Y015");
			}

		}
		return user;
	}

	/**
	 * Expects the decrypted text as cobrandId#expiryMillis, and only the first two '#'-separated
	 * parts are read.
	 */
	private Long validateEncryptedHeader(String encryptedHeader) {
		// Decrypt encrypted header and validate it
		// decrypted - cobrandId#expiryTime
		String decrypted = encryptionUtil.decrypt(encryptedHeader);
		LOG.info("Resultant Decrypted: {}", decrypted + " :");
		// A null result, or text without '#', gives Y020.
		if (decrypted == null || !decrypted.contains("#")) {
			LOG.error("Decryption encryption header failed, {}", encryptedHeader);
			ExceptionFactory.createAndThrowException("Y020");
		}

		Long expiry = 0L;
		Long cobrandId = -1L;

		try {
			// A non-numeric part gives Y020 through the catch below.
			cobrandId = Long.parseLong(decrypted.split("#")[0]);
			expiry = Long.parseLong(decrypted.split("#")[1]);

		} catch (NumberFormatException e) {
			LOG.error("Invalid encryption header, {}", encryptedHeader);
			ExceptionFactory.createAndThrowException("Y020");

		}

		Long current = System.currentTimeMillis();

		// The expiry must lie between now and 15 minutes ahead. Example: with now at 1,000,000 ms,
		// an expiry of 1,500,000 passes. An expiry of 900,000 is already past, and 2,000,000
		// exceeds the 1,900,000 limit, so both give Y020.
		if (expiry < current || expiry > current + 15 * 60 * 1000) { // 15
																		// mins
																		// expiry
			LOG.error("Encryption header expired, {}", encryptedHeader);
			ExceptionFactory.createAndThrowException("Y020");
		}

		return cobrandId;

	}

	/**
	 * Wraps the user in a fresh ContextInfo and registers the shared provider with the registry.
	 */
	private void setContext(User user) {

		ContextInfo contextInfo = new ContextInfo();
		contextInfo.setUser(user);
		contextProvider.setContextInfo(contextInfo);
		ContextProviderRegistry.getInstance().setContextProvider(contextProvider);

	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		// Clears only the tenant; the context provider is left for afterCompletion.
		InsightsTenantContext.clear();
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
		// Spring calls this only for requests whose preHandle returned true. It cleans the
		// provider registered during preHandle and clears the tenant again, which covers requests
		// where the handler threw and postHandle did not run.
		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		if (contextProvider != null) {
			contextProvider.cleanContext();
		}
		InsightsTenantContext.clear();
	}
}
