/*
 * Supplies the Jackson builder that Spring uses to build its ObjectMapper, with scalar coercion
 * turned off.
 */
package com.syvitra.insights.common.client;

import com.fasterxml.jackson.databind.MapperFeature;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

@Configuration
public class JacksonToObjectMapperConfig {

	@Bean
	public Jackson2ObjectMapperBuilder objectMapperBuilder() {
		Jackson2ObjectMapperBuilder builder = new Jackson2ObjectMapperBuilder();
		// With coercion off, a JSON string such as "5" fails to bind to an int field rather than
		// being converted.
		builder.featuresToDisable(MapperFeature.ALLOW_COERCION_OF_SCALARS);
		return builder;
	}
}
