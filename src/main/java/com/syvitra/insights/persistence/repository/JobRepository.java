/*
 * Spring Data MongoDB repository for Job documents; it only redeclares inherited CRUD methods and
 * adds no queries.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.Job;

import java.util.List;
import java.util.Optional;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Repository for job
 *
 *
 */
@Repository
public interface JobRepository extends MongoRepository<Job, String> {
	@Override
	public void delete(Job job);

	@Override
	public List<Job> findAll();

	/**
	 * An absent id yields an empty Optional rather than null.
	 */
	@Override
	public Optional<Job> findById(String id);

	@Override
	public Job save(Job job);
}
