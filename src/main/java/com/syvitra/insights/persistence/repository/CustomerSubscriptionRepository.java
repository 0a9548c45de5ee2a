/*
 * Spring Data MongoDB repository for CustomerSubscription documents, with one derived query
 * listing them by cobrand id.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.dao.document.CustomerSubscription;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerSubscriptionRepository extends MongoRepository<CustomerSubscription, String> {
	List<CustomerSubscription> findByCobrandId(Long cobrandId);
}
