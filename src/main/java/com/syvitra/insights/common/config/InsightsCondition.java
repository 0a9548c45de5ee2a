/*
 * Spring condition whose evaluation loads the JSON configuration into system properties through
 * ConfigReader. It then sets the level of the com.syvitra logger from one of those properties. It
 * returns true whenever this succeeds, so guarded configuration such as MongoConfig is always
 * registered. Any failure is rethrown as a RuntimeException and stops context startup.
 */
package com.syvitra.insights.common.config;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

@Qualifier
class InsightsCondition implements Condition {

	private final Logger logger = LoggerFactory.getLogger(InsightsCondition.class);
	
	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		try {
			// Built only for its side effect: the constructor copies the JSON entries into system
			// properties, which must happen before the property lookup below.
			new ConfigReader();
			logger.info("Initialized the configurations");
			LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
			// This local logger hides the field, and the catch block below still uses the field.
			ch.qos.logback.classic.Logger logger = loggerContext.getLogger("com.syvitra");
			// The level for the "com.syvitra" logger comes from the property just loaded; a missing
			// or unknown value gives logback's DEBUG default.
			logger.setLevel(Level.toLevel(System.getProperty("logging.level.com.syvitra.insights")));
			return true;
		} catch (Exception e) {
			logger.error("Error while initializing: {}", e.getMessage());
			throw new RuntimeException("Error while initializing:");
		}		
	}
}
