/*
 * Spring Data MongoDB repository for CobrandSubscription documents, queried by cobrand id alone or
 * by cobrand id and name together.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.CobrandSubscription;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Repository for cobrand subscription.
 *
 *
 */
@Repository
public interface CobrandSubscriptionRepository extends MongoRepository<CobrandSubscription, String> {
    @Override
    List<CobrandSubscription> findAll();

    List<CobrandSubscription> findByCobrandId(Long cobrandId);

    /**
     * Derived query returning one document; if several match, Spring Data throws instead of
     * picking one.
     */
    CobrandSubscription findByCobrandIdAndName(Long cobrandId, String name);
}
