/*
 * Offers super-admin endpoints to create, read, list, update and disable configuration entries
 * stored through ConfigRepository. Each handler first takes the user from the request context and
 * passes it to validateSuperAdminUser. The create and update handlers then check the cobrand and
 * channel against the cached cobrand details. Audit fields are filled from the user's login name
 * and the current time, and values flagged as encrypted are encrypted with EncryptionUtil before
 * saving. Reads attach the cached cobrand config list as metadata, and deleting only marks an
 * entry disabled.
 */
package com.syvitra.insights.controllers;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.User;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.ApplicationConstants;
import com.syvitra.insights.common.interceptor.ContextInfo;
import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.persistence.document.CobrandDetail;
import com.syvitra.insights.persistence.document.Config;
import com.syvitra.insights.persistence.document.Configs;
import com.syvitra.insights.persistence.repository.ConfigRepository;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "config")
public class ConfigEntryController {

	@Autowired
	private ConfigRepository configRepo;

	@Autowired
	private InsightsConfigCache insightsConfigCache;

	@Autowired
	private ContextProvider contextProvider;

	@Autowired
	private EncryptionUtil encryptionUtil;

	@RequestMapping(method = RequestMethod.POST, consumes = { "application/json" }, produces = { "application/json" })
	@ResponseStatus(value = HttpStatus.OK)
	@ResponseBody
	public Config createConfig(@Valid @RequestBody Config config) throws IllegalArgumentException, MalformedURLException {

		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateSuperAdminUser(user);
		validateCobrandAndChannel(config);
		// A second entry with the same key, cobrand and channel is refused with Y811, so that
		// triple stays unique among created entries.
		Config existingConfig =
				configRepo.findByKeyAndCobrandIdAndChannelId(config.getKey(), config.getCobrandId(), config.getChannelId());
		if (existingConfig == null) {

			config.setCreatedBy(contextInfo.getUser().getLoginName());
			config.setRowCreated(new Date());
			config.setModifiedBy(contextInfo.getUser().getLoginName());
			config.setRowLastUpdated(new Date());
			// The value arrives in plain text and is replaced by its encrypted form before the
			// first save.
			if (config.getIsEncrypted()) {
				config.setValue(encryptionUtil.encrypt(config.getValue()));
			}
			return configRepo.save(config);

		} else {

			ExceptionFactory.createAndThrowException("Y811", new Object[] {"key",config.getKey()});
		}
		return new Config();
	}

	@RequestMapping(value = "/{id}", method = RequestMethod.GET, consumes = { "application/json" }, produces = {
			"application/json" })
	@ResponseStatus(value = HttpStatus.OK)
	@ResponseBody
	public Config getConfig(@Valid @NotNull @NotEmpty @PathVariable("id") String id)
			throws IllegalArgumentException, MalformedURLException {

		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateSuperAdminUser(user);
		Optional<Config> option = configRepo.findById(id);
		Config config = null;
		if (option.isPresent()) {
			config = option.get();
			// The metadata is set on the loaded object just before it is returned; it is not saved
			// back here.
			config.setConfigMeta(this.insightsConfigCache.getCobrandConfigList());
		} else {
			ExceptionFactory.createAndThrowException("Y800", new Object[] {"id"});
		}
		return config;
	}

	@RequestMapping(method = RequestMethod.GET, consumes = { "application/json" }, produces = { "application/json" })
	@ResponseStatus(value = HttpStatus.OK)
	@ResponseBody
	public Configs getConfigs() throws IllegalArgumentException, MalformedURLException {

		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateSuperAdminUser(user);
		// Returns every entry, disabled ones included, because findAll applies no filter.
		List<Config> configsList = configRepo.findAll();
		Configs configs = new Configs();
		configs.setConfigs(configsList);
		configs.setConfigMeta(this.insightsConfigCache.getCobrandConfigList());
		return configs;
	}

	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE, consumes = { "application/json" }, produces = {
			"application/json" })
	@ResponseStatus(value = HttpStatus.NO_CONTENT)
	@ResponseBody
	public void disableConfig(@Valid @NotNull @NotEmpty @PathVariable("id") String id)
			throws IllegalArgumentException, MalformedURLException {

		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateSuperAdminUser(user);
		Optional<Config> option = configRepo.findById(id);
		if (option.isPresent()) {
			Config config = option.get();
			// Soft delete: the document stays in the repository with its enabled flag cleared and
			// its audit fields updated.
			config.setIsEnabled(false);
			config.setModifiedBy(user.getLoginName());
			config.setRowLastUpdated(new Date());
			configRepo.save(config);
		} else {
			ExceptionFactory.createAndThrowException("Y800", new Object[] {"id"});
		}
	}

	private void validateSuperAdminUser(User user) {

		// The user must have the super-admin flag and a login name that, lower-cased, contains a
		// fixed domain suffix. Failing either check raises Y015.
		if (!(user.isSuperAdmin() && user.getLoginName().toLowerCase().contains("@vendor.example"))) {

			ExceptionFactory.createAndThrowException("Y015", new Object[] {});
		}
	}

	@RequestMapping(value = "{id}", method = RequestMethod.PUT, consumes = { "application/json" }, produces = {
			"application/json" })
	@ResponseStatus(value = HttpStatus.OK)
	@ResponseBody
	public void updateConfig(@Valid @NotNull @NotEmpty @PathVariable("id") String id,
			@Valid @RequestBody Config configInput) throws IllegalArgumentException, MalformedURLException {

		ContextInfo contextInfo = contextProvider.getContextInfo();
		User user = contextInfo.getUser();
		validateSuperAdminUser(user);
		// The input's cobrand and channel are validated but not copied, so an update cannot move
		// an entry to another cobrand or channel, or change its key.
		validateCobrandAndChannel(configInput);

		Optional<Config> option = configRepo.findById(id);
		Config config = null;
		if (option.isPresent()) {
			config = option.get();
			config.setIsEnabled(configInput.getIsEnabled());
			config.setDescription(configInput.getDescription());
			config.setValue(configInput.getValue());
			config.setModifiedBy(user.getLoginName());
			config.setRowLastUpdated(new Date());
			// Encryption depends on the stored entry's flag, not the input's, so a plain value
			// sent for an encrypted entry is saved encrypted.
			if (config.getIsEncrypted()) {
				config.setValue(encryptionUtil.encrypt(config.getValue()));
			}
			configRepo.save(config);
		} else {
			ExceptionFactory.createAndThrowException("Y800", new Object[] {"id"});
		}
	}

	/**
	 * For the all-cobrands id, the channel must be the all-cobrands channel id. Any other cobrand
	 * must exist in the cached cobrand details map, and its channel must equal the one cached for
	 * it. Each failure raises Y833 naming the bad field and its value.
	 */
	private boolean validateCobrandAndChannel(Config config) {

		if (config.getCobrandId() == ApplicationConstants.ALL_COBRANDS_ALLOWED) {
			if (config.getChannelId() != ApplicationConstants.ALL_COBRANDS_CHANNEL_ID) {
				ExceptionFactory.createAndThrowException("Y833", new Object[] {"channelId",config.getChannelId()});
			}
		} else if (config.getCobrandId() != ApplicationConstants.ALL_COBRANDS_ALLOWED) {
			CobrandDetail cobrandDetail = insightsConfigCache.getCobrandDetailsConfigMap().get(config.getCobrandId());
			if (cobrandDetail == null) {
				ExceptionFactory.createAndThrowException("Y833", new Object[] {"cobrandId",config.getCobrandId()});
			}
			if (!config.getChannelId().equals(cobrandDetail.getChannelId())) {
				ExceptionFactory.createAndThrowException("Y833", new Object[] {"channelId",config.getChannelId()});
			}
		}
		return true;
	}
}
