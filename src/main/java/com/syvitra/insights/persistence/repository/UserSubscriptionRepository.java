package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.UserSubscription;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * Repository for User subscription.
 * 
 * 
 *
 */
@Repository
public interface UserSubscriptionRepository extends MongoRepository<UserSubscription, String> {
	@Override
	public List<UserSubscription> findAll();
	
	/**
	 * Returns an empty list, not null, when the member has no subscriptions.
	 */
	public List<UserSubscription> findByCobrandIdAndMemId(Long cobrandId, Long memId);
	
	/**
	 * Matches any of the given names through $in, and an empty list matches nothing.
	 */
	@Query("{'CobrandId' : ?0, 'MemId' : ?1,'Name' : {$in: ?2}}")
	public List<UserSubscription> findByCobrandIdAndMemIdAndNameIn(Long cobrandId, Long memId, List<String> names);
}
