/*
 * Spring Data MongoDB repository for UserSegment documents; it redeclares save and adds no queries
 * of its own.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.UserSegment;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Repository for User segment.
 * 
 * 
 *
 */
@Repository
public interface UserSegmentRepository extends MongoRepository<UserSegment, String> {
	
    /**
     * Returns the saved instance, typed as the subtype passed in.
     */
    @Override
    public <S extends UserSegment> S save(S userSegment);
}
