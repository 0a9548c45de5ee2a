/*
 * Spring Data MongoDB repository for CobrandDetail documents keyed by String ids, with a cached
 * full listing and a lookup by tenant id.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.CobrandDetail;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Repository for cobrandDetail
 *
 *
 */
@Repository
public interface CobrandDetailRepository extends MongoRepository<CobrandDetail, String> {

    /**
     * After the first call, results come from the "cobrand_detail" cache instead of the database.
     */
    @Override
    @Cacheable("cobrand_detail")
    List<CobrandDetail> findAll();

    List<CobrandDetail> findByTenantId(Integer tenantId);

}
