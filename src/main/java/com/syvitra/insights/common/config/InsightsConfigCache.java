/*
 * Builds an in-memory, process-wide cache of settings and tenant data at startup, then serves it
 * through static getters. During the Spring post-construct step it loads enabled config rows,
 * decrypts the encrypted ones and groups them by cobrand id, with defaults under id -1. It then
 * copies selected default keys into typed static fields, loads enabled cobrand details into lookup
 * maps by id, name, issuer id and tenant, and collects subscription names per cobrand. Last, it
 * fills the config tool's JWT settings and counts required keys that are missing. Every getter
 * reads the static state, so callers get data only after that startup step has run.
 */
package com.syvitra.insights.common.config;

import com.syvitra.insights.common.JwtConfig;
import com.syvitra.insights.common.constants.InsightsConfigEnum;
import com.syvitra.insights.common.util.EncryptionUtil;
import com.syvitra.insights.persistence.document.CobrandConfig;
import com.syvitra.insights.persistence.document.CobrandDetail;
import com.syvitra.insights.persistence.document.CobrandSubscription;
import com.syvitra.insights.persistence.document.Config;
import com.syvitra.insights.persistence.document.DbDetails;
import com.syvitra.insights.persistence.document.Subscription;
import com.syvitra.insights.persistence.repository.CobrandDetailRepository;
import com.syvitra.insights.persistence.repository.CobrandSubscriptionRepository;
import com.syvitra.insights.persistence.repository.ConfigRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean so that init runs, but all loaded data lives in static fields, so other
 * code reads it through the static getters without injecting the bean.
 */
@Component
public class InsightsConfigCache implements Serializable {
	private static final long serialVersionUID = 2039108715029379079L;
	private static final Logger LOGGER = LoggerFactory
			.getLogger(InsightsConfigCache.class);
	/**
	 * Keyed by cobrand id, then by config key. The entry under DEFAULT_COBRAND_ID holds the rows
	 * that have no specific cobrand, and it is the map that the one-argument getConfig and the
	 * validation read.
	 */
	private static Map<Long, Map<String, Config>> insightsConfigMap;
	
	/**
	 * Holds the same ids as COBRAND_LIST but as decimal strings, so that id checks on request
	 * strings need no parsing; for example, cobrand 1001 is stored as "1001".
	 */
	private static final Set<String> COBRAND_SET = new HashSet<String>(); 
	/**
	 * Enabled cobrand ids in the order the repository returned them; the subscription step walks
	 * this list to build COBRAND_INSIGHTS_MAP.
	 */
	private static final List<Long> COBRAND_LIST = new ArrayList<Long>();
	private static final List<CobrandConfig> COBRAND_CONFIG_LIST = new ArrayList<CobrandConfig>();
	/**
	 * Enabled cobrand details by id; this is also the source that the issuer and tenant maps are
	 * built from.
	 */
	private static final Map<Long, CobrandDetail> COBRAND_DETAILS_CONFIG_MAP = new HashMap<Long, CobrandDetail>();
	/**
	 * Keyed by cobrand name; if two enabled cobrands share a name, the one loaded later replaces
	 * the earlier entry.
	 */
	private static final Map<String, CobrandDetail> COBRAND_NAME_TO_COBRAND_DETAILS_CONFIG_MAP = new HashMap<String, CobrandDetail>();

	/**
	 * Subscription names per cobrand id; a cobrand with no subscriptions maps to an empty set.
	 */
	private static final Map<Long, Set<String>> COBRAND_INSIGHTS_MAP = new HashMap<Long, Set<String>>();
	/**
	 * Maps each trimmed issuer id to its cobrand id, from both the single issuer field and the
	 * issuer list of each cobrand.
	 */
	private static final Map<String, Long> ISSUERID_COBRAND_MAP = new HashMap<String, Long>();
	/**
	 * Filled at the end of init from the config-tool keys; its cobrand id is set to the default
	 * -1.
	 */
	private static final JwtConfig CONFIG_TOOL_JWT_CONFIG = new JwtConfig();
	/**
	 * Marks config rows that apply to every cobrand, and is the final fallback in the
	 * three-argument getConfig.
	 */
	private static final Long DEFAULT_COBRAND_ID = -1l;
	/**
	 * Any enabled key that starts with this text is also copied into QUARTZ_PROPERTIES.
	 */
	private static final String QUARTZ_CONFIG_PREFIX = "org.quartz";
	
	/**
	 * Cobrand id to tenant id; several cobrands may share one tenant.
	 */
	private static final Map<Long, Integer> COBRAND_TENANT_MAP = new HashMap<Long, Integer>();
	/**
	 * Tenant id to database details; when cobrands share a tenant, the details of the cobrand met
	 * last in the HashMap walk remain.
	 */
	private static final Map<Integer, DbDetails> TENANT_DB_DETAILS_MAP = new HashMap<Integer, DbDetails>();
	
	
	/**
	 * The Quartz key that getQuartzThreadCount reads back out of QUARTZ_PROPERTIES.
	 */
	private static final String ORG_QUARTZ_THREAD_POOL_THREAD_COUNT = "org.quartz.threadPool.threadCount"; 

	/**
	 * Stays false unless the async key is present and equals true.
	 */
	private static boolean isAsyncEnabled = false;

	private static String smartInsightsUrl;
	private static String developerServiceUrl;
	private static String invokerServiceUrl;
	private static String pbServiceUrl;
	private static String recommendationServiceUrl;

	private static String kafkaRefreshTopicName = null;
	private static String kafkaRefreshConsumerAppIdConfig = null;
	private static String kafkaScheduleTopicName = null;
	private static String kafkaScheduleConsumerAppIdConfig = null;

	private static String dailySchedule = null;
	private static String weeklySchedule = null;
	private static String monthlySchedule = null;
	private static String midMonthlySchedule = null;

	/**
	 * Stays null when the key is absent or blank, so callers must handle a missing expiry.
	 */
	private static Long invokerTokenExpiry = null;

	private static Integer kafkaRefreshNumThreads = null;
	private static Integer kafkaScheduleNumThreads = null;

	private static boolean hibernateShowSql = false;
	private static boolean hibernateFormatSql = false;
	
	private static boolean initializeDataSources = false;
	
	private static Integer kafkaEventNumThreads = null;
	private static String kafkaEventTopicName = null;
	private static String kafkaEventConsumerAppIdConfig = null;
	
	/**
	 * The REST values below are defaults that stay in force when the matching key is absent or
	 * blank.
	 */
	private static int restTimeout = 5000;
	/**
	 * Defaults to true, but a present non-blank value other than true (ignoring case) turns it
	 * off.
	 */
	private static boolean overrideSslCheck = true;
	private static int restHttpMaxConnections = 50;
	private static int restHttpMaxConnectionsPerRoute = 30;
	private static int restHttpKeepAliveDuration = 5;
	
	/**
	 * Holds every enabled key with the Quartz prefix, with values already decrypted.
	 */
	private static final Properties QUARTZ_PROPERTIES = new Properties();

	
	/**
	 * Taken from the enabled cobrand flagged as the default data source; it stays null if none is
	 * flagged.
	 */
	private static DbDetails defaultDbDetails = null;
	private static Integer defaultTenantId;

	@Autowired private ConfigRepository configRepsitory;
	@Autowired private CobrandDetailRepository cobrandDetailsRepository;
	@Autowired private CobrandSubscriptionRepository cobrandSubscriptionRepository;
	
	@Autowired private EncryptionUtil encryptionUtil;
	
	
	/**
	 * Spring can still create the bean by reflection through this private constructor.
	 */
	private InsightsConfigCache() {
	}

	/**
	 * Any exception in here is logged and stops startup, so the service never runs with partly
	 * loaded settings.
	 */
	@PostConstruct
	private void init() {
		LOGGER.info("Initializing Insights Configurations Cache ...");

		try {
			// Only enabled rows go on, so each later step, including the JWT loop, sees only
			// enabled config.
			List<Config> lstConfigEntry = configRepsitory.findAll();
			lstConfigEntry = lstConfigEntry.stream()
					.filter(config -> (config.getIsEnabled()))
					.collect(Collectors.toList());

			// The default map is created up front, so every later get(DEFAULT_COBRAND_ID) finds a
			// map even when no default rows exist.
			insightsConfigMap = new HashMap<>();
			insightsConfigMap.put(DEFAULT_COBRAND_ID, new HashMap<>());

			Map<String, Config> cobrandConfigMap = null;
			for (Config configEntry : lstConfigEntry) {
				// The value is decrypted in place on the Config object. Every later step,
				// including the Quartz copy, the typed fields, getConfig and the JWT loop,
				// therefore reads plaintext.
				if(configEntry.getIsEncrypted()) {
					configEntry.setValue(encryptionUtil.decrypt(configEntry.getValue()));
				}
				if (configEntry.getIsEnabled()) {
					// Quartz keys are still put into the cobrand maps below; the Properties copy
					// is an extra.
					if (configEntry.getKey().startsWith(QUARTZ_CONFIG_PREFIX)) {
						QUARTZ_PROPERTIES.put(configEntry.getKey(),
								configEntry.getValue());
						// The log line shows the value of an unencrypted key but masks one that
						// was stored encrypted.
						LOGGER.info(" Quartz Property {}  -->  {}",
								configEntry.getKey(),
								(!configEntry.getIsEncrypted()) ? configEntry
										.getValue() : "Encrypted:xxxxxxx");
					}
				}
				// Rows with a null cobrand id, id 0 or the default id go to the default map; any
				// other id gets its own map, created on first use. A duplicate key for the same
				// cobrand keeps the row read last.
				if (configEntry.getCobrandId() != null
						&& configEntry.getCobrandId() != 0
						&& configEntry.getCobrandId() != DEFAULT_COBRAND_ID) {
					cobrandConfigMap = insightsConfigMap.get(configEntry
							.getCobrandId());
					if (cobrandConfigMap == null) {
						cobrandConfigMap = new HashMap<>();
						insightsConfigMap.put(configEntry.getCobrandId(),
								cobrandConfigMap);
					}
					cobrandConfigMap.put(configEntry.getKey(), configEntry);
				} else {
					insightsConfigMap.get(DEFAULT_COBRAND_ID).put(
							configEntry.getKey(), configEntry);
				}
			}
			// Each block below reads a key only from the default map, so cobrand-specific rows
			// never set these typed fields.
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INVOKER_SIS_ASYNC_PROCESSING.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INVOKER_SIS_ASYNC_PROCESSING
								.getKey()).getValue();
				// The untrimmed value must equal true, ignoring case. For example, "TRUE" enables
				// async, while "yes" or a value with spaces around it leaves it false.
				if (temp != null && !temp.trim().equalsIgnoreCase("")
						&& temp.equalsIgnoreCase("true")) {
					isAsyncEnabled = true;
					LOGGER.info("Aysnc Processing Enabled ? {}",
							isAsyncEnabled);
				}
			}
			// The URL, topic and cron blocks follow one pattern: a present, non-blank value is
			// trimmed and stored, while a blank value leaves the field null.
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.SMART_INSIGHTS_SERVICE_URL.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.SMART_INSIGHTS_SERVICE_URL
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					smartInsightsUrl = temp.trim();
					LOGGER.info("SmartInsights Service URL is...{}",
							smartInsightsUrl);
				}
			}
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.INSIGHTS_INVOKER_SERVICE_URL
									.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_INVOKER_SERVICE_URL
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					invokerServiceUrl = temp.trim();
					LOGGER.info(" cobrandId is ... "+DEFAULT_COBRAND_ID+" Invoker Service Base URL is...{}",
							invokerServiceUrl);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.PEER_BENCHMARK_SERVICE_URL.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.PEER_BENCHMARK_SERVICE_URL
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					pbServiceUrl = temp.trim();
					LOGGER.info(" cobrandId is ... "+DEFAULT_COBRAND_ID+" PeerBenchmark Service Base URL is...{}",
							pbServiceUrl);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.RECOMMENDATION_SERVICE_URL.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.RECOMMENDATION_SERVICE_URL
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					recommendationServiceUrl = temp.trim();
					LOGGER.info(" cobrandId is ... "+DEFAULT_COBRAND_ID+" Recommendation Service Base URL is...{}",
							recommendationServiceUrl);
				}
			}	
			
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.INSIGHTS_DEVELOPER_SERVICE_URL
									.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_DEVELOPER_SERVICE_URL
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					developerServiceUrl = temp.trim();
					LOGGER.info("Developer Service Base URL is...{}",
							developerServiceUrl);
				}
			}			
			// Kafka topic and application id values are stored trimmed; when absent they stay
			// null, and the getters return null.
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.KAFKA_SCHEDULE_TOPIC_NAME.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_SCHEDULE_TOPIC_NAME
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaScheduleTopicName = temp.trim();
					LOGGER.info("Kafka Schedule Topic name is...{}",
							kafkaScheduleTopicName);
				}
			}
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.KAFKA_SCHEDULE_APPLICATION_ID_CONFIG
									.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_SCHEDULE_APPLICATION_ID_CONFIG
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaScheduleConsumerAppIdConfig = temp.trim();
					LOGGER.info(
							"Kafka Schedule Consumer Application Id Config is...{}",
							kafkaScheduleConsumerAppIdConfig);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.KAFKA_REFRESH_TOPIC_NAME.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_REFRESH_TOPIC_NAME
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaRefreshTopicName = temp.trim();
					LOGGER.info("Kafka Refresh Topic name is...{}",
							kafkaRefreshTopicName);
				}
			}
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.KAFKA_REFRESH_APPLICATION_ID_CONFIG
									.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_REFRESH_APPLICATION_ID_CONFIG
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaRefreshConsumerAppIdConfig = temp.trim();
					LOGGER.info(
							"Kafka Refresh Consumer Application Id Config is...{}",
							kafkaRefreshConsumerAppIdConfig);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.KAFKA_EVENT_TOPIC_NAME.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_EVENT_TOPIC_NAME
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaEventTopicName = temp.trim();
					LOGGER.info("Kafka Event Topic name is...{}",
							kafkaEventTopicName);
				}
			}
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.KAFKA_EVENT_APPLICATION_ID_CONFIG.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_EVENT_APPLICATION_ID_CONFIG
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaEventConsumerAppIdConfig = temp.trim();
					LOGGER.info(
							"Kafka Event Consumer Application Id Config is...{}",
							kafkaEventConsumerAppIdConfig);
				}
			}
		
			// Cron expressions are stored as text; they are not checked as valid cron syntax here.
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INVOKER_DAILY_SCHEDULE_CRON.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INVOKER_DAILY_SCHEDULE_CRON
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					dailySchedule = temp.trim();
					LOGGER.info("Invoker Quartz Daily Schedule Cron...{}",
							dailySchedule);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INVOKER_WEEKLY_SCHEDULE_CRON.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INVOKER_WEEKLY_SCHEDULE_CRON
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					weeklySchedule = temp.trim();
					LOGGER.info("Invoker Quartz Weekly Schedule Cron...{}",
							weeklySchedule);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INVOKER_MONTHLY_SCHEDULE_CRON.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INVOKER_MONTHLY_SCHEDULE_CRON
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					monthlySchedule = temp.trim();
					LOGGER.info("Invoker Quartz Monthly Schedule Cron...{}",
							monthlySchedule);
				}
			}
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.INVOKER_MID_MONTHLY_SCHEDULE_CRON
									.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INVOKER_MID_MONTHLY_SCHEDULE_CRON
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					midMonthlySchedule = temp.trim();
					LOGGER.info("Invoker Quartz Mid Monthly Schedule Cron...{}",
							midMonthlySchedule);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INVOKER_TOKEN_EXPIRY_TIME.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INVOKER_TOKEN_EXPIRY_TIME
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					// A non-numeric value throws NumberFormatException, which the catch at the end
					// turns into the startup failure.
					invokerTokenExpiry = Long.parseLong(temp.trim());
					LOGGER.info("Invoker Interceptor max expiry time...{}",
							invokerTokenExpiry);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.KAFKA_STREAMS_REFRESH_THREADS.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_STREAMS_REFRESH_THREADS
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					// The thread counts are parsed as int; a value such as "4 " works because it
					// is trimmed first, while "four" aborts init.
					kafkaRefreshNumThreads = Integer.parseInt(temp.trim());
					LOGGER.info(
							"Kafka-Streams Refresh Consumer Threads...{}",
							kafkaRefreshNumThreads);
				}
			}
			if (insightsConfigMap
					.get(DEFAULT_COBRAND_ID)
					.containsKey(
							InsightsConfigEnum.KAFKA_STREAMS_SCHEDULE_THREADS
									.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_STREAMS_SCHEDULE_THREADS
								.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaScheduleNumThreads = Integer.parseInt(temp.trim());
					LOGGER.info(
							"Kafka-Streams Schedule Consumer Threads...{}",
							kafkaScheduleNumThreads);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.HIBERNATE_SHOW_SQL.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.HIBERNATE_SHOW_SQL.getKey())
						.getValue();
				// Unlike the async flag, the value is trimmed first, so " true " turns the flag
				// on.
				if (temp != null && !temp.trim().equalsIgnoreCase("")
						&& temp.trim().equalsIgnoreCase("true")) {
					hibernateShowSql = true;
					LOGGER.info("Hibernate Show SQL...{}",
							hibernateShowSql);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.HIBERNATE_FORMAT_SQL.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.HIBERNATE_FORMAT_SQL.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")
						&& temp.trim().equalsIgnoreCase("true")) {
					hibernateFormatSql = true;
					LOGGER.info("Hibernate Format SQL...{}",
							hibernateFormatSql);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INSIGHTS_INIT_ALL_DATASOURCES.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_INIT_ALL_DATASOURCES.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")
						&& temp.trim().equalsIgnoreCase("true")) {
					initializeDataSources = true;
					LOGGER.info("Initilaize all Datasources...{}",
							initializeDataSources);
				}
			}
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.KAFKA_STREAMS_EVENT_THREADS.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.KAFKA_STREAMS_EVENT_THREADS.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					kafkaEventNumThreads = Integer.parseInt(temp.trim());
					LOGGER.info("Kafka-Streams Event Consumer Threads...{}",
							kafkaEventNumThreads);
				}
			}
			/********** Insights Rest Configs **********/
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INSIGHTS_REST_TIMEOUT.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_REST_TIMEOUT.getKey()).getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					// Taken as milliseconds; for example, "10000" replaces the 5000 default.
					restTimeout = Integer.parseInt(temp.trim());
					LOGGER.info("Insights Rest timeout in millis...{}",
							restTimeout);
				}
			}
			
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INSIGHTS_OVERRIDE_SSL_CHECK.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_OVERRIDE_SSL_CHECK.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					// Boolean.valueOf gives true only for "true" in any case, and the value is not
					// trimmed, so " true" gives false.
					overrideSslCheck = Boolean.valueOf(temp);
					LOGGER.info("Override SSL check enabled ?...{}",
							overrideSslCheck);
				}
			}
			
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INSIGHTS_REST_MAX_HTTP_CONNECTIONS.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_REST_MAX_HTTP_CONNECTIONS.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					restHttpMaxConnections = Integer.parseInt(temp.trim());
					LOGGER.info("Insights REST max HTTP Connections...{}",
							restHttpMaxConnections);
				}
			}
			
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INSIGHTS_REST_MAX_HTTP_CONNECTIONS_PER_ROUTE.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_REST_MAX_HTTP_CONNECTIONS_PER_ROUTE.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					restHttpMaxConnectionsPerRoute = Integer.parseInt(temp.trim());
					LOGGER.info("Insights REST max HTTP Connections per Route...{}",
							restHttpMaxConnectionsPerRoute);
				}
			}
			
			if (insightsConfigMap.get(DEFAULT_COBRAND_ID).containsKey(
					InsightsConfigEnum.INSIGHTS_REST_KEEP_ALIVE_DURATION.getKey())) {
				String temp = insightsConfigMap
						.get(DEFAULT_COBRAND_ID)
						.get(InsightsConfigEnum.INSIGHTS_REST_KEEP_ALIVE_DURATION.getKey())
						.getValue();
				if (temp != null && !temp.trim().equalsIgnoreCase("")) {
					restHttpKeepAliveDuration = Integer.parseInt(temp.trim());
					LOGGER.info("Insights Rest Http KeepAlive Duration in seconds...{}",
							restHttpKeepAliveDuration);
				}
			}
			
			/** Populate Cobrand Details **/
			LOGGER.info("Starting loading CobrandDetails Cache...");
			// Only enabled cobrands are loaded; a disabled cobrand is missing from every cobrand
			// map and fails isValidCobrandId.
			List<CobrandDetail> cobrandDetailsList = cobrandDetailsRepository.findAll();
			cobrandDetailsList = cobrandDetailsList.stream()
					.filter(cobrandDetails -> (cobrandDetails.isEnabled()))
					.collect(Collectors.toList());
			CobrandConfig cobrandConfig = null;
			for(CobrandDetail details : cobrandDetailsList){
				//Decrypt DB user and password
				details.getDbDetails().setUser(encryptionUtil.decrypt(details.getDbDetails().getUser()));
				details.getDbDetails().setPwd(encryptionUtil.decrypt(details.getDbDetails().getPwd()));
				
				// Each enabled cobrand is added to the list, set, id map, name map and config list
				// in the same step, so they stay aligned.
				COBRAND_LIST.add(details.getCobrandId());
				COBRAND_SET.add(String.valueOf(details.getCobrandId()));
				COBRAND_DETAILS_CONFIG_MAP.put(details.getCobrandId(), details);
				COBRAND_NAME_TO_COBRAND_DETAILS_CONFIG_MAP.put(details.getCobrandName(), details);
				// CobrandConfig carries only id, name, title and channel, with no database
				// details.
				cobrandConfig = new CobrandConfig();
				cobrandConfig.setCobrandId(details.getCobrandId());
				cobrandConfig.setCobrandName(details.getCobrandName());
				cobrandConfig.setCobrandTitle(details.getCobrandTitle());
				cobrandConfig.setChannelId(details.getChannelId());
				COBRAND_CONFIG_LIST.add(cobrandConfig);
				// If several cobrands are flagged, the one loaded last becomes the default data
				// source and tenant.
				if(details.isDefaultDataSource()){
					LOGGER.info("Setting default DataSource to CobrandId : {} and TenantId : {}",details.getCobrandId(),details.getTenantId());
					defaultDbDetails = details.getDbDetails();
					defaultTenantId = details.getTenantId();
				}
			}
			
			// A missing default is only logged: startup goes on, and getDefaultDbDetails returns
			// null.
			if(defaultDbDetails == null){
				LOGGER.error("Default DataSource not set");
			}			
			
			LOGGER.info("Starting loading issuerId cobrands map cache...");
			// This pass walks the id map in HashMap order. If two cobrands claim the same issuer
			// id, the mapping that is put last wins, and that order is not defined.
			for(Map.Entry<Long, CobrandDetail> cobrandDetail : COBRAND_DETAILS_CONFIG_MAP.entrySet()) {
				if(cobrandDetail.getValue().getIssuerId() != null &&
						cobrandDetail.getValue().getIssuerId().trim().length() != 0 ) {
					// The issuer id is trimmed both for the blank check and as the key, so lookups
					// must pass the trimmed form.
					ISSUERID_COBRAND_MAP.put(cobrandDetail.getValue().getIssuerId().trim(), cobrandDetail.getKey());
				}
				if(cobrandDetail.getValue().getIssuerIds() != null 
						&& cobrandDetail.getValue().getIssuerIds().isEmpty() == false){
					// Issuer ids from the list are trimmed but not checked for blank, so an empty
					// entry maps "" to this cobrand.
					for(String issuerId : cobrandDetail.getValue().getIssuerIds()) {
						ISSUERID_COBRAND_MAP.put(issuerId.trim(), cobrandDetail.getKey());
					}
				}
				
				/** Populate CobrandTenant Map **/
				COBRAND_TENANT_MAP.put(cobrandDetail.getKey(), cobrandDetail.getValue().getTenantId());
				/** Populate Tenant DbDetails map **/
				TENANT_DB_DETAILS_MAP.put(cobrandDetail.getValue().getTenantId(), cobrandDetail.getValue().getDbDetails());
			}

			LOGGER.info("Starting loading cobrand Insights names cache...");
			// Every subscription row is loaded once and then filtered for each cobrand in memory.
			List<CobrandSubscription> cobrandSubscriptionsList = cobrandSubscriptionRepository.findAll();

			for (Long currentCobrandId : COBRAND_LIST) {
				// Cobrand ids are compared with equals on Long values, and duplicate subscription
				// names collapse in the Set.
				Set<String> insightNames = cobrandSubscriptionsList.stream()
						.filter(cobrandSubscription -> cobrandSubscription.getCobrandId().equals(currentCobrandId)).map(Subscription::getName)
						.collect(Collectors.toSet());
					
				COBRAND_INSIGHTS_MAP.put(currentCobrandId, insightNames);
			}
			LOGGER.info("Completed loading Cobrand Cache...");

			LOGGER.info("Starting loading config tool issuer data...");
			// The config tool's JWT settings always use the default cobrand id.
			CONFIG_TOOL_JWT_CONFIG.setCobrandId(DEFAULT_COBRAND_ID);
			// This loop sees the same Config objects that were decrypted earlier, so keys and the
			// private key arrive in plaintext.
			for (Config configEntry : lstConfigEntry) {

				if (configEntry.getIsEnabled()	&& configEntry.getKey().equals(InsightsConfigEnum.CONFIG_ISSUER_KEY.getKey())) {
					CONFIG_TOOL_JWT_CONFIG.setIssuerId(configEntry.getValue());
				}

				if (configEntry.getIsEnabled() && configEntry.getKey().equals(InsightsConfigEnum.CONFIG_PUBLIC_KEY.getKey())) {
					CONFIG_TOOL_JWT_CONFIG.setPublicKey(JwtConfig.initPublicKey(configEntry.getValue()));
				}
				if (configEntry.getIsEnabled()	&& configEntry.getKey().equals(InsightsConfigEnum.CONFIG_TOOL_JWT_EXPIRY_TIME.getKey())) {
					// Read as whole seconds; the trimmed value must be numeric, or init fails.
					CONFIG_TOOL_JWT_CONFIG.setMaxExpiryTimeInSec(new Long(configEntry.getValue().trim()));
				}
				// This key is matched by its literal text, not through InsightsConfigEnum.
				if (configEntry.getIsEnabled() && configEntry.getKey().equals("com.syvitra.insights.config.private.key")) {
					CONFIG_TOOL_JWT_CONFIG.setPrivateKey(configEntry.getValue());
				}

			}
			// Missing keys are only counted and logged; they do not stop startup.
			int missingConfigCount = validateConfigurations();
			if (missingConfigCount > 0) {
				LOGGER.error("Mandatory {} Configs missing. Please add them via InsightsEngineTool", missingConfigCount);
			} else {
				LOGGER.info("Completed loading config tool issuer data...");
				LOGGER.info("Completed loading Insights Configurations...");
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new RuntimeException("Error while loading Insights Configurations", e);
		}

	}

	/**
	 * Counts the constants of InsightsConfigEnum whose key is absent from the default map. A key
	 * that is set only for a specific cobrand still counts as missing.
	 */
	private int validateConfigurations() {
		LOGGER.info("Completed loading config tool issuer data...");
		int missingConfig = 0;
		InsightsConfigEnum[] configEnums = InsightsConfigEnum.values();
		Map<String, Config> defaultCobrandConfigMap = insightsConfigMap.get(DEFAULT_COBRAND_ID);
		for (int i = 0; i < configEnums.length; i++) {
			// Presence is all that is checked, so a row with a blank value passes.
			if (!defaultCobrandConfigMap.containsKey(configEnums[i].getKey())) {
				LOGGER.error("Mandatory Config {} missing.",configEnums[i].getKey());
				missingConfig++;
			}	
		}
		LOGGER.info("Completed validating configurations.");
		return missingConfig;
	}
	
	/**
	 * Reads the default map only; it returns null if the key is missing.
	 */
	public static String getConfig(final String key) {
		Config conf = insightsConfigMap.get(DEFAULT_COBRAND_ID).get(key);
		if (conf != null) {
			return conf.getValue();
		}
		return null;
	}

	/**
	 * Looks up the key for the cobrand first. If it is not there and a channel id above 0 is
	 * given, it looks the key up for the channel, and then falls back to the default map.
	 */
	public static String getConfig(final String key, final Long cobrandId, final Long channelId) {
		// A cobrand with no config rows of its own has no map, so the lookup goes straight to the
		// fallback.
		Config conf = insightsConfigMap.get(cobrandId)!=null?insightsConfigMap.get(cobrandId).get(key):null;
		if (conf != null) {
			return conf.getValue();
		}
		else if (channelId != null && channelId > 0) {
			// The channel is passed as the cobrand, with -1 as the channel. For example, with key
			// k, cobrand 1001 and channel 5, if 1001 has no k and 5 has no k, the inner call's -1
			// channel fails the above-0 test and it returns getConfig(k).
			return getConfig(key, channelId, DEFAULT_COBRAND_ID);
		}
        return getConfig(key);
    }

	/**
	 * Compares strings exactly, so "01001" does not match cobrand 1001.
	 */
	public static boolean isValidCobrandId(String cobrandId) {
		return COBRAND_SET.contains(cobrandId);
	}
	/**
	 * Channel ids are checked against the same set of enabled cobrand ids.
	 */
	public static boolean isValidChannelId(String channelId) {
		return COBRAND_SET.contains(channelId);
	}
	public static final boolean isAsyncEnabled() {
		return isAsyncEnabled;
	}

	public static final String getSmartInsightsUrl() {
		return smartInsightsUrl;
	}
	
	public static final String getInvokerServiceUrl() {
		return invokerServiceUrl;
	}

	/**
	 * Returns the cached map itself, so changes made by a caller are seen by every other reader.
	 */
	public static final Map<Long, CobrandDetail> getCobrandDetailsConfigMap(){
		return COBRAND_DETAILS_CONFIG_MAP;
	}
	
	public static Map<String, CobrandDetail> getCobrandNameToCobrandDetailsConfigMap() {
		return COBRAND_NAME_TO_COBRAND_DETAILS_CONFIG_MAP;
	}
	
	/**
	 * Expects a trimmed issuer id; an unknown one is logged and gives null.
	 */
	public static final Long getCobrandIdForIssuerId(String issuerId){
		if(ISSUERID_COBRAND_MAP.containsKey(issuerId)){
			return ISSUERID_COBRAND_MAP.get(issuerId);
		}
		LOGGER.error("No cobrand found for the specified issuerId : {}",issuerId);
		return null;
	}
	
	/**
	 * Returns null, with an error log, for a cobrand that was not enabled at startup.
	 */
	public static final Integer getTenantIdForCobrand(Long cobrandId){
		if(COBRAND_TENANT_MAP.containsKey(cobrandId)){
			return COBRAND_TENANT_MAP.get(cobrandId);
		}
		LOGGER.error("No tenant information found for the specified cobrandId : {}",cobrandId);
		return null;
	}
	
	/**
	 * The returned DbDetails carries the decrypted user and password.
	 */
	public static final DbDetails getDbDetailsForTenant(Integer tenantId){
		if(TENANT_DB_DETAILS_MAP.containsKey(tenantId)){
			return TENANT_DB_DETAILS_MAP.get(tenantId);
		}
		LOGGER.error("No DBDetails information found for the specified tenantId : {}",tenantId);
		return null;
	}

	public static final Map<Long, Integer> getCobrandTenantMap() {
		return COBRAND_TENANT_MAP;
	}
	
	public static final List<Long> getCobrandList(){
		return COBRAND_LIST;
	}
	
	public static final Set<String> getCobrandSet(){
		return COBRAND_SET;
	}
	
	public static final List<CobrandConfig> getCobrandConfigList(){
		return COBRAND_CONFIG_LIST;
	}

	public static final String getKafkaRefreshTopicName() {
		return kafkaRefreshTopicName;
	}

	public static final String getKafkaScheduleTopicName() {
		return kafkaScheduleTopicName;
	}

	public static final String getKafkaEventTopicName() {
		return kafkaEventTopicName;
	}

	public static final String getDailySchedule() {
		return dailySchedule;
	}

	public static final String getWeeklySchedule() {
		return weeklySchedule;
	}

	public static final String getMonthlySchedule() {
		return monthlySchedule;
	}

	public static final String getMidMonthlySchedule() {
		return midMonthlySchedule;
	}
	
	public static final JwtConfig getConfigToolJwtConfig() {
		return CONFIG_TOOL_JWT_CONFIG;
	}
	
	public static final Long getInvokerInterceptorExpiryTime() {
		return invokerTokenExpiry;
	}
	
	/**
	 * Returns null for an id that was not an enabled cobrand, and an empty set for an enabled
	 * cobrand without subscriptions.
	 */
	public static final Set<String> getCobrandInsightNames(Long cobrandId){
		return COBRAND_INSIGHTS_MAP.get(cobrandId);
	}
	
	public static final String getDeveloperServiceUrl() {
		return developerServiceUrl;
	}

	public static final String getPBServiceUrl() {
		return pbServiceUrl;
	}
	public static String getRecommendationServiceUrl() {
		return recommendationServiceUrl;
	}
	
	/**
	 * Returns the shared Properties object filled during init, not a copy.
	 */
	public static final Properties getQuartzProperties() {
		return QUARTZ_PROPERTIES;
	}
	public static final Integer getKafkaRefreshNumThreads() {
		return kafkaRefreshNumThreads;
	}
	public static final Integer getKafkaEventNumThreads() {
		return kafkaEventNumThreads;
	}
	public static final Integer getKafkaScheduleNumThreads() {
		return kafkaScheduleNumThreads;
	}

	public static final String getKafkaRefreshConsumerAppIdConfig() {
		return kafkaRefreshConsumerAppIdConfig;
	}

	public static final String getKafkaScheduleConsumerAppIdConfig() {
		return kafkaScheduleConsumerAppIdConfig;
	}
	/**
	 * Null when no enabled cobrand was flagged as the default data source.
	 */
	public static DbDetails getDefaultDbDetails() {
		return defaultDbDetails;
	}
	public static final Integer getDefaultTenantId() {
		return defaultTenantId;
	}
	public static final boolean isHibernateShowSql() {
		return hibernateShowSql;
	}
	public static final boolean isHibernateFormatSql() {
		return hibernateFormatSql;
	}
	public static final boolean isInitializeDataSources() {
		return initializeDataSources;
	}
	public static final String getKafkaEventConsumerAppIdConfig() {
		return kafkaEventConsumerAppIdConfig;
	}

	public static final int getRestTimeout() {
		return restTimeout;
	}

	public static final boolean isOverrideSslCheck() {
		return overrideSslCheck;
	}

	public static final int getRestHttpMaxConnections() {
		return restHttpMaxConnections;
	}

	public static final int getRestHttpMaxConnectionsPerRoute() {
		return restHttpMaxConnectionsPerRoute;
	}

	public static final int getRestHttpKeepAliveDuration() {
		return restHttpKeepAliveDuration;
	}
	
	public static int getQuartzThreadCount() {
		Properties quartzProperties = getQuartzProperties();
		// Requires the Quartz thread-count key to have been loaded with a numeric value; an absent
		// or non-numeric value makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf((String)quartzProperties.get(ORG_QUARTZ_THREAD_POOL_THREAD_COUNT));
	}
}
