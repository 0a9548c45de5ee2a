/*
 * Spring Data MongoDB repository for UserSubscription documents keyed by a String id; findAll is
 * redeclared to return a List, and the other lookups filter by cobrand and member.
 */
package com.syvitra.insights.v2.persistence.repository;

import com.syvitra.insights.persistence.dao.document.UserSubscription;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface UsersSubscriptionRepository extends MongoRepository<UserSubscription, String>{
	
	List<UserSubscription> findAll();
	
	List<UserSubscription> findByCobrandIdAndMemId(Long cobrandId, Long memId);
	
	/**
	 * ?2 binds insightNames through $in, so a subscription matches when its insight name is any
	 * listed one.
	 */
	@Query("{'CobrandId' : ?0, 'MemId' : ?1,'InsightName' : {$in: ?2}}")
	List<UserSubscription> findByCobrandIdAndMemIdAndInsightNameIn(Long cobrandId, Long memId, List<String> insightNames);
	
}
