/*
 * Lists the configuration property names the application reads, each constant wrapping one dotted
 * key string that getKey returns. The keys cover service base URLs, invoker throttles and cron
 * schedules, Kafka producer and streams settings, config-tool token values, account filters,
 * Hibernate SQL logging, REST client limits and dynamic trigger switches. No values live here,
 * only the names used to look them up.
 */
package com.syvitra.insights.common.constants;

public enum InsightsConfigEnum {

	/**
	 * Base URL keys for the services this application calls.
	 */
	INSIGHTS_DEVELOPER_SERVICE_URL("com.syvitra.insights.developer.service.baseurl"),

	PEER_BENCHMARK_SERVICE_URL("com.syvitra.insights.pb.service.baseurl"),
	
	RECOMMENDATION_SERVICE_URL("com.syvitra.insights.rs.service.baseurl"),
	
	SMART_INSIGHTS_SERVICE_URL("com.syvitra.insights.smart.insights.baseurl"),

	/**
	 * Throttle switch and per-job throttle limits for the invoker's daily, weekly and monthly
	 * jobs.
	 */
	INVOKER_THROTTLE_ENABLED("com.syvitra.insights.invoker.throttleEnabled"),
	
	INVOKER_DAILY_THROTTLE("com.syvitra.insights.invoker.dailyJob.throttle"),
	
	INVOKER_WEEKLY_THROTTLE("com.syvitra.insights.invoker.weeklyJob.throttle"),
	
	INVOKER_MONTLY_THROTTLE("com.syvitra.insights.invoker.monthlyJob.throttle"),

	INSIGHTS_INVOKER_SERVICE_URL("com.syvitra.insights.invoker.baseurl"),

	/**
	 * Kafka broker list, topic names and producer acknowledgement and timeout keys.
	 */
	KAFKA_SERVERS("com.syvitra.insights.kafka_servers"),

	KAFKA_REFRESH_TOPIC_NAME("com.syvitra.insights.refresh.kafka_topic"),

	KAFKA_SCHEDULE_TOPIC_NAME("com.syvitra.insights.schedule.kafka_topic"),

	KAFKA_EVENT_TOPIC_NAME("com.syvitra.insights.event.kafka_topic"),

	KAFKA_REQUEST_REQUIRED_ACKS("com.syvitra.insights.kafka.request.required.acks"),

	KAFKA_PRODUCER_TIME_OUT("com.syvitra.insights.kafka.producer.timeout"),

	INVOKER_SIS_ASYNC_PROCESSING("com.syvitra.insights.enable_async_processing"),
	
	/**
	 * Kafka Streams application ids, one for each of the refresh, schedule and event flows.
	 */
	KAFKA_REFRESH_APPLICATION_ID_CONFIG("com.syvitra.insights.kafka_refresh_application_id_config"),
	
	KAFKA_SCHEDULE_APPLICATION_ID_CONFIG("com.syvitra.insights.kafka_schedule_application_id_config"),
	
	KAFKA_EVENT_APPLICATION_ID_CONFIG("com.syvitra.insights.kafka_event_application_id_config"),
	
	/**
	 * Producer throttling switch, interval and rate.
	 */
	KAFKA_PRODUCER_THROTTLE_ENABLED("com.syvitra.insights.kafka.throttle.enabled"),
	
	KAFKA_PRODUCER_THROTTLE_INTERVAL("com.syvitra.insights.kafka.throttle.interval"),
	
	KAFKA_PRODUCER_THROTTLE_RATE("com.syvitra.insights.kafka.throttle.rate"),
	
	/**
	 * Kafka Streams thread counts per flow and consumer commit and offset settings.
	 */
	KAFKA_STREAMS_REFRESH_THREADS("com.syvitra.insights.kafka.streams.refresh.processor.threads"),
	
	KAFKA_STREAMS_SCHEDULE_THREADS("com.syvitra.insights.kafka.streams.schedule.processor.threads"),
	
	KAFKA_STREAMS_EVENT_THREADS("com.syvitra.insights.kafka.streams.event.processor.threads"),
	
	KAFKA_STREAMS_ENABLE_AUTO_COMMIT("com.syvitra.insights.kafka.streams.enable.auto.commit"),
	
	KAFKA_STREAMS_AUTO_OFFSET_RESET_CONFIG("com.syvitra.insights.kafka.streams.auto.offset.reset.config"),
	
	KAFKA_STREAMS_AUTO_COMMIT_INTERVAL("com.syvitra.insights.kafka.streams.auto.commit.interval.ms"),
	
	/**
	 * Cron expressions for the invoker's schedules.
	 */
	INVOKER_DAILY_SCHEDULE_CRON("com.syvitra.insights.invoker.daily.schedule"),
	
	INVOKER_WEEKLY_SCHEDULE_CRON("com.syvitra.insights.invoker.weekly.schedule"),
	
	INVOKER_MONTHLY_SCHEDULE_CRON("com.syvitra.insights.invoker.monthly.schedule"),
	
	INVOKER_MID_MONTHLY_SCHEDULE_CRON("com.syvitra.insights.invoker.midMonthly.schedule"),

	INVOKER_TOKEN_EXPIRY_TIME("com.syvitra.insights.invoker.maxTokenExpiryTime"),
	
	/**
	 * Issuer id, public key and token expiry setting keys for the config tool.
	 */
	CONFIG_ISSUER_KEY("com.syvitra.insights.config.issuer.id"),

	CONFIG_PUBLIC_KEY("com.syvitra.insights.config.public.key"),
	
	CONFIG_TOOL_JWT_EXPIRY_TIME("com.syvitra.insights.config.maxTokenExpiryTime"),
	
	/**
	 * Account statuses and containers that are supported.
	 */
	INSIGHTS_SUPPORTED_ACCOUNT_STATUS("com.syvitra.insights.supported.account.status"),
	
	INSIGHTS_SUPPORTED_CONTAINERS("com.syvitra.insights.supported.account.container"),

	/**
	 * Key for a flag on initialising all data sources.
	 */
	INSIGHTS_INIT_ALL_DATASOURCES("com.syvitra.insights.init_datasources"),
	
	HIBERNATE_SHOW_SQL("com.syvitra.insights.hibernate.show_sql"),
	
	HIBERNATE_FORMAT_SQL("com.syvitra.insights.hibernate.format_sql"),
	
	/**
	 * REST client timeout, certificate trust override, connection pool limits and keep-alive
	 * duration.
	 */
	INSIGHTS_REST_TIMEOUT("com.syvitra.insights.rest.timeout"),

	INSIGHTS_OVERRIDE_SSL_CHECK("com.syvitra.insights.rest.ssl_certificate.trust_check_override"),

	INSIGHTS_REST_MAX_HTTP_CONNECTIONS("com.syvitra.insights.rest.max.httpConnections"),
        
    INSIGHTS_REST_MAX_HTTP_CONNECTIONS_PER_ROUTE("com.syvitra.insights.rest.perRoutemax.httpConnections"),

    INSIGHTS_REST_KEEP_ALIVE_DURATION("com.syvitra.insights.rest.http.keepAlive.duration"),

	INSIGHTS_DYNAMIC_TRIGGER_PATCH_ENABLED("com.syvitra.insights.dynamic.trigger.patch.enabled"),

	INSIGHTS_DYNAMIC_TRIGGER_CREATE_VIEW_ENABLED("com.syvitra.insights.dynamic.trigger.create.view.enabled");

	/**
	 * The property name this constant stands for, set once by the constructor.
	 */
	private String key;

	InsightsConfigEnum(String string) {
		this.key = string;
	}

	public String getKey() {	
		return key;
	}
}
