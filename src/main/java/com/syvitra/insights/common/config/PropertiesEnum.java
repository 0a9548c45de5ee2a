package com.syvitra.insights.common.config;

/**
 * System-property names and component names used at startup: ConfigReader picks the component's
 * JSON file by the component name, and MongoConfig reads the Mongo connection from the keys.
 */
public enum PropertiesEnum {

	INSIGHTS_COMPONENT_NAME("insights.component.name"),

	INSIGHTS_ENGINE_DEVELOPER_SERVICE("developerService"),

	INSIGHTS_ENGINE_SMART_SERVICE("smartService"),

	INSIGHTS_ENGINE_INVOKER_SERVICE("invokerService"),

	SPRING_DATA_MONGO_DB_USERNAME("spring.data.mongodb.username"),

	SPRING_DATA_MONGO_DB_PASSWORD("spring.data.mongodb.password"),

	SPRING_DATA_MONGO_DB_DATABASE("spring.data.mongodb.database"),

	SPRING_DATA_MONGO_DB_REPLICA_SET("spring.data.mongodb.replicaSet");

	private final String key;

	PropertiesEnum(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

}
