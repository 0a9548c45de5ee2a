/*
 * Spring Data MongoDB repository for ConfigToolUser documents, found by email, by admin flag, or
 * by id.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.ConfigToolUser;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ConfigToolUserRepository extends MongoRepository<ConfigToolUser, String> {

	/**
	 * Returns null when no user has the email; more than one match makes Spring Data throw.
	 */
	ConfigToolUser findByEmail(String email);
	
	@Override
	void delete(ConfigToolUser configToolUser);

	@Override
	public List<ConfigToolUser> findAll();

	List<ConfigToolUser> findByIsAdmin(boolean isAdmin);

	@Override
	public Optional<ConfigToolUser> findById(String id);
	
	@Override
	public ConfigToolUser save(ConfigToolUser configToolUser);
}
