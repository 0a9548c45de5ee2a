/*
 * Spring Data MongoDB repository for ConfigToolUserSession documents, located either by their JWT
 * token string or by email.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.ConfigToolUserSession;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConfigToolUserSessionRepository extends MongoRepository<ConfigToolUserSession, String> {

	/**
	 * Returns null when no session holds the token.
	 */
	ConfigToolUserSession findByJwtToken(String jwtToken);

	ConfigToolUserSession findByEmail(String email);
	
	@Override
	public ConfigToolUserSession save(ConfigToolUserSession configToolUserSession);
}
