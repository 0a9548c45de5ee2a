/*
 * Serves REST endpoints under config/user that let an administrator create, read, list, update and
 * delete config tool user documents. Without the admin check, a caller can also read its own
 * record or store its bearer token as a session record. Each handler reads the caller from the
 * ContextProvider, and the admin endpoints first pass validateAdminUser, which requires the admin
 * flag and the same domain suffix that isValidSyvitraUser tests. Create and update run
 * validateAllowedCobrandList, which checks the requested cobrand list against the static
 * InsightsConfigCache before anything is saved. Rejections are raised through ExceptionFactory
 * codes, and read responses carry the cache's cobrand config list as config meta.
 */
package com.syvitra.insights.controllers;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.interceptor.ContextInfo;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.persistence.document.CobrandConfig;
import com.syvitra.insights.persistence.document.CobrandDetail;
import com.syvitra.insights.persistence.document.ConfigToolUser;
import com.syvitra.insights.persistence.document.ConfigToolUserSession;
import com.syvitra.insights.persistence.document.ConfigToolUsers;
import com.syvitra.insights.persistence.repository.ConfigToolUserRepository;
import com.syvitra.insights.persistence.repository.ConfigToolUserSessionRepository;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("config")
public class ConfigToolUserController {

	@Autowired
	private ConfigToolUserRepository configToolRepo;

	@Autowired
	private ConfigToolUserSessionRepository userSessionRepository;
	
	@Autowired
	private InsightsConfigCache insightsConfigCache;
	
	@Autowired
	private ContextProvider contextProvider;

	/**
	 * Header name read by deleteConfigToolUserDetail; getAuthToken then strips the Bearer prefix
	 * from its value.
	 */
	private static final String AUTHORIZATION = "Authorization";

	/**
	 * API to add a config tool user.
	 * 
	 * @param configToolUser
	 *            the config tool user to add
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	@RequestMapping(value = "/user", method = RequestMethod.POST, consumes = "application/json", produces = "application/json")
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	public ConfigToolUser createConfigToolUser(@Valid @RequestBody ConfigToolUser configToolUser)
			throws IllegalArgumentException, MalformedURLException {
		// The audit fields below use the caller's login name from this context, so created-by and
		// modified-by start out equal on a new record.
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateAdminUser(user);
		// Because of the && below, the cobrand list is validated only when no user holds this
		// e-mail, so a duplicate e-mail fails with Y811 before any cobrand error.
		ConfigToolUser toolUser=configToolRepo.findByEmail(configToolUser.getEmail());		
		if(toolUser == null && validateAllowedCobrandList(configToolUser)) {
			configToolUser.setCreatedBy(contextInfo.getUser().getLoginName());
			configToolUser.setRowCreated(new Date());
			configToolUser.setModifiedBy(contextInfo.getUser().getLoginName());
			configToolUser.setRowLastUpdated(new Date());
			
			return configToolRepo.save(configToolUser);
		}
		else {
			// Reached when the e-mail is already taken; validateAllowedCobrandList never returns
			// false, so its failures surface as its own error codes rather than this one.
			ExceptionFactory.createAndThrowException("Y811", new Object[]{"emailId", configToolUser.getEmail()});
		}
		 return new ConfigToolUser();

	}
	private boolean isValidSyvitraUser(ConfigToolUser  configToolUser) {
		if(configToolUser.getEmail().trim().toLowerCase().endsWith("@corp.example")) {
			return true;
		}
		return false;
	}

	@RequestMapping(value = "/user/{userId}", method = RequestMethod.GET, consumes = "application/json", produces = "application/json")
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	public ConfigToolUser getConfigToolUser(
			@Valid @NotNull @NotEmpty @PathVariable("userId") String userId)
			throws IllegalArgumentException, MalformedURLException {
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateAdminUser(user);
		
		Optional<ConfigToolUser> option = configToolRepo.findById(userId);
		ConfigToolUser configToolUser = null;

		if (option.isPresent()) {
			configToolUser = option.get();
			// Admin records get the same Y800 error as a missing id, so this endpoint neither
			// returns an admin user nor tells one apart from an unknown id.
			if (configToolUser.getIsAdmin()) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"userId"});
			}
			// The cached cobrand config list is attached so the response carries the user and that
			// list in one body.
			configToolUser.setConfigMeta(InsightsConfigCache.getCobrandConfigList());
		} else {
			ExceptionFactory.createAndThrowException("Y800", new Object[]{"userId"});
		}

		return configToolUser;
	}

	@RequestMapping(value = "/user/detail", method = RequestMethod.GET, consumes = "application/json", produces = "application/json")
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	public ConfigToolUser getConfigToolUserDetail()
			throws IllegalArgumentException, MalformedURLException {
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
	
		// The caller's own record is found by using its login name as the e-mail key; a caller
		// with no matching record gets Y015.
		ConfigToolUser configToolUser=configToolRepo.findByEmail(user.getLoginName());
				
		if (configToolUser != null) 			
			configToolUser.setConfigMeta(InsightsConfigCache.getCobrandConfigList());
		else
			ExceptionFactory.createAndThrowException("Y015", new Object[0]);
	

		return configToolUser;
	}
	
	@RequestMapping(value = "/user/detail", method = RequestMethod.DELETE)
	@ResponseStatus(HttpStatus.NO_CONTENT)
	public void deleteConfigToolUserDetail(@RequestHeader(AUTHORIZATION) String authHeader)
			throws IllegalArgumentException, MalformedURLException {
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		// Stores a session record pairing the caller's login name with the token from the
		// Authorization header; no user document is read or removed, and a header without the
		// Bearer prefix fails in getAuthToken before anything is saved.
		ConfigToolUserSession userSession = new ConfigToolUserSession();
		userSession.setEmail(user.getLoginName());
		userSession.setJwtToken(getAuthToken(authHeader));
		userSessionRepository.save(userSession);
	}

	/**
	 * API to retrieve all non-admin config tool users.
	 * 
	 * @return the users together with the cobrand config list
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	@RequestMapping(value = "/user", method = RequestMethod.GET, consumes = "application/json", produces = "application/json")
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	public ConfigToolUsers getConfigAllToolUsers() throws IllegalArgumentException, MalformedURLException {
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateAdminUser(user);

		// Only records whose admin flag is false are listed, matching the single-user endpoints
		// that hide admins.
		List<ConfigToolUser> configToolUserLst = configToolRepo.findByIsAdmin(false);
		ConfigToolUsers configToolUsers = new ConfigToolUsers();
		configToolUsers.setConfigToolUsers(configToolUserLst);
		configToolUsers.setConfigMeta(InsightsConfigCache.getCobrandConfigList());
		return configToolUsers;
	}

	/**
	 * API to delete a configToolUser.
	 * 
	 * @throws IllegalArgumentException
	 * @throws MalformedURLException
	 */
	@RequestMapping(value = "/user/{userId}", method = RequestMethod.DELETE, consumes = "application/json", produces = "application/json")
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ResponseBody
	public void disableConfigToolUser(@Valid @NotNull @NotEmpty @PathVariable("userId") String userId) throws IllegalArgumentException, MalformedURLException {
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateAdminUser(user);

		Optional<ConfigToolUser> option = configToolRepo.findById(userId);

		if (option.isPresent()) {
			ConfigToolUser configToolUser  = option.get();
			// Admin records can't be removed here; they give the same Y800 as an unknown id.
			if (configToolUser.getIsAdmin()) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"userId"});
			}
			// The document itself is deleted from the repository.
			configToolRepo.delete(configToolUser);
		} else {
			ExceptionFactory.createAndThrowException("Y800", new Object[]{"userId"});
		}
	}

	private void validateAdminUser(User user) {
		if(!(user.isAdmin() && user.getLoginName().trim().toLowerCase().endsWith("@corp.example") )) {
			ExceptionFactory.createAndThrowException("Y015", new Object[0]);
		}
		
	}

	@RequestMapping(value = "/user/{userId}", method = RequestMethod.PUT, consumes = "application/json", produces = "application/json")
	@ResponseStatus(HttpStatus.OK)
	@ResponseBody
	public void updateConfigToolUser(@Valid @NotNull @NotEmpty @PathVariable("userId") String userId,
			@Valid @RequestBody ConfigToolUser configToolInput)
			throws IllegalArgumentException, MalformedURLException {
		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateAdminUser(user);

		// Looked up first so the conflict test below can compare owners; null means the requested
		// e-mail is unused.
		ConfigToolUser toolUser=configToolRepo.findByEmail(configToolInput.getEmail());
		// The cobrand list is validated before the target user is loaded, so a bad list fails even
		// for an unknown id.
		if(validateAllowedCobrandList(configToolInput)) {
			Optional<ConfigToolUser> option = configToolRepo.findById(userId);
	
			if (option.isPresent()) {
				ConfigToolUser configToolUser = option.get();
				if (configToolUser.getIsAdmin()) {
					ExceptionFactory.createAndThrowException("Y800", new Object[]{"userId"});
				}
				// the e-mail may only belong to the user being updated
				if(toolUser != null && !toolUser.getId().equalsIgnoreCase(configToolUser.getId())) {
					// Ids are compared ignoring case, so keeping the user's own e-mail unchanged
					// passes this test.
					ExceptionFactory.createAndThrowException("Y811", new Object[]{"emailId", configToolInput.getEmail()});
				}
				// Only the names, the e-mail and the allowed cobrands are copied from the input;
				// the admin flag, id and creation audit fields keep their stored values.
				configToolUser.setFirstName(configToolInput.getFirstName());
				configToolUser.setLastName(configToolInput.getLastName());
				configToolUser.setEmail(configToolInput.getEmail());
				configToolUser.setAllowedCobrand(configToolInput.getAllowedCobrand());
				configToolUser.setModifiedBy(user.getLoginName());
				configToolUser.setRowLastUpdated(new Date());
				configToolRepo.save(configToolUser);
			} else {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"userId"});
			}
		}

	}

	/**
	 * Checks a requested cobrand list and returns true whenever it doesn't throw; it has no path
	 * that returns false.
	 */
	private boolean validateAllowedCobrandList(ConfigToolUser configToolUser) {
		List<CobrandConfig>  cobrandConfigs = configToolUser.getAllowedCobrand();
		// Users outside the domain may hold only one cobrand, and it may not be the all-cobrands
		// entry; get(0) needs at least one entry for such users, while domain users may list any
		// number.
		if(!isValidSyvitraUser(configToolUser) && (configToolUser.getAllowedCobrand().size()>1 || 
				configToolUser.getAllowedCobrand().get(0).getCobrandId()== ApplicationConstants.ALL_COBRANDS_ALLOWED)){
			ExceptionFactory.createAndThrowException("Y864", new Object[0]);
		}
		// Keying by cobrand id collapses repeats, so a size mismatch means a repeated id: ids 10,
		// 10, 20 give a map of 2 against a list of 3 and fail with Y011.
		Map<Long,CobrandConfig> cobrandConfigMap = new HashMap<Long,CobrandConfig>();
		for(CobrandConfig config:cobrandConfigs) {
			cobrandConfigMap.put(config.getCobrandId(), config);
		}
		if(cobrandConfigMap.size() != 	cobrandConfigs.size()) {
			ExceptionFactory.createAndThrowException("Y011", new Object[0]);
		}
		boolean isAllCobrandEnabled = false;

		for(CobrandConfig cobrandConfig:cobrandConfigs) {
			// For each entry, validateAllowedCobrand matches ordinary ids against the cache and
			// returns true at once for the all-cobrands id, after which validateAllCobrand checks
			// that entry's fixed values; for ordinary ids the && chain stops at the id test.
			if(validateAllowedCobrand(cobrandConfig) && cobrandConfig
					.getCobrandId()==ApplicationConstants.ALL_COBRANDS_ALLOWED 
					&& validateAllCobrand(cobrandConfig)) {
				isAllCobrandEnabled = true;
				// The all-cobrands entry must stand alone: that entry together with id 10 fails
				// with Y011.
				if(isAllCobrandEnabled && cobrandConfigs.size()>1) {
					ExceptionFactory.createAndThrowException("Y011", new Object[0]);
				}
			}
		}
		return true;
	}

	/**
	 * The all-cobrands entry must have name "all", title "All" (both compared case-sensitively)
	 * and the all-cobrands channel id; any mismatch throws Y833 naming the field and its value,
	 * while other ids pass unchecked.
	 */
	private boolean validateAllCobrand(CobrandConfig cobrandConfig) {
		if (cobrandConfig.getCobrandId() == ApplicationConstants.ALL_COBRANDS_ALLOWED) {
			if (!cobrandConfig.getCobrandName().equals("all")) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"cobrandName",
						cobrandConfig.getCobrandName()});
			}
			if (!cobrandConfig.getCobrandTitle().equals("All")) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"cobrandTitle",
						cobrandConfig.getCobrandTitle()});
			}
			if (cobrandConfig.getChannelId() != ApplicationConstants.ALL_COBRANDS_CHANNEL_ID) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"channelId",
						cobrandConfig.getChannelId()});
			}
		}
		return true;
	}

	/**
	 * For ordinary ids, the entry's name, title and channel id must equal those of the cached
	 * CobrandDetail for that id; an id absent from the cache throws Y833 on cobrandId.
	 */
	private boolean validateAllowedCobrand(CobrandConfig cobrandConfig) {
		if (cobrandConfig.getCobrandId() != ApplicationConstants.ALL_COBRANDS_ALLOWED) {
			CobrandDetail cobrandDetail = InsightsConfigCache.getCobrandDetailsConfigMap()
					.get(cobrandConfig.getCobrandId());
			if (cobrandDetail == null) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"cobrandId",
						cobrandConfig.getCobrandId()});
			}
			if (!cobrandConfig.getCobrandName().equals(cobrandDetail.getCobrandName())) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"cobrandName",
						cobrandConfig.getCobrandName()});
			}
			if (!cobrandConfig.getCobrandTitle().equals(cobrandDetail.getCobrandTitle())) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"cobrandTitle",
						cobrandConfig.getCobrandTitle()});
			}
			if (!cobrandConfig.getChannelId().equals(cobrandDetail.getChannelId())) {
				ExceptionFactory.createAndThrowException("Y833", new Object[]{"channelId",
						cobrandConfig.getChannelId()});
			}
		}

		return true;
	}

	/**
	 * Get the Token from authorization header
	 * 
	 * @param authHeader
	 * @return JWT token
	 */
	private String getAuthToken(String authHeader) {
		// A missing header gives Y007, and a value not starting with "Bearer " (case-sensitive,
		// trailing space included) gives Y008.
		if (authHeader == null) {
			ExceptionFactory.createAndThrowException("Y007", null);
		} else if (!authHeader.startsWith("Bearer ")) {
			ExceptionFactory.createAndThrowException("Y008", null);

		}
		// After the prefix check keyIndex is 0, so the token is everything after the 7-character
		// prefix, trimmed: "Bearer abc " yields "abc".
		int keyIndex = authHeader.indexOf("Bearer ");
		return authHeader.substring(keyIndex + 7).trim();
	}
}
