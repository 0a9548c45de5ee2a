/*
 * Adds the injected InsightsServiceInterceptor to Spring MVC's interceptor chain when the web
 * layer is configured, so the interceptor runs around handler calls.
 */
package com.syvitra.insights.interceptor;

import com.syvitra.insights.common.interceptor.InsightsServiceInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class InsightsServiceInterceptorAppConfig implements WebMvcConfigurer {

   @Autowired
	InsightsServiceInterceptor insightsServiceInterceptor;
   
   @Override
	public void addInterceptors(InterceptorRegistry registry) {
	   // No path patterns are given, so the interceptor applies to every mapped request path.
	   registry.addInterceptor(insightsServiceInterceptor);
	}
}
