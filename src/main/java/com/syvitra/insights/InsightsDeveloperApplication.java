/*
 * Starts the insights developer service as a Spring Boot application, either from main or through
 * the servlet initializer when deployed to a servlet container. The annotations set the packages
 * scanned for components, enable JPA repositories and entities alongside MongoDB repositories with
 * auditing, and register servlet components. main records the component name as a system property
 * before the context starts, so anything read during startup can see it.
 */
package com.syvitra.insights;

import com.syvitra.insights.common.config.PropertiesEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@SpringBootApplication(scanBasePackages = { "com.syvitra.insights.common.config" })
@Configuration
@EnableAutoConfiguration
@ServletComponentScan
@ComponentScan(value = { "com.syvitra.insights",
						 "com.syvitra.insights.controllers",
						 "com.syvitra.insights.service",
						 "com.syvitra.insights.interceptor",
						 "com.syvitra.insights.common.client",
						 "com.syvitra.insights.service.helper",
						 "com.syvitra.api.exceptions",
						 "com.syvitra.insights.common.service.helper",
						 "com.syvitra.insights.common.cache"})
@EnableJpaRepositories("com.syvitra.insights.persistence.dao")
@EntityScan("com.syvitra.insights.persistence.entity")
@EnableMongoRepositories("com.syvitra.insights.persistence.repository")
@EnableMongoAuditing
public class InsightsDeveloperApplication extends SpringBootServletInitializer {

    private static final Logger LOG = LoggerFactory.getLogger(InsightsDeveloperApplication.class);

    public static void main(String[] args) {
    	LOG.info("Starting Insights Developer Service Application..");
    	// Set before SpringApplication.run so that configuration loaded while the context starts
    	// can read this component name.
    	System.setProperty(PropertiesEnum.INSIGHTS_COMPONENT_NAME.getKey(), 
				PropertiesEnum.INSIGHTS_ENGINE_DEVELOPER_SERVICE.getKey());
        SpringApplication.run(InsightsDeveloperApplication.class, args);
        // run returns only after the context has started, so this line is logged only when startup
        // succeeds; a startup failure throws before it.
        LOG.info("Started Insights Developer Service Application successfully..");

    }

    // Used when the application runs as a deployed WAR instead of through main; the system
    // property that main sets is not set on this path.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
        return builder.sources(InsightsDeveloperApplication.class);
    }

}
