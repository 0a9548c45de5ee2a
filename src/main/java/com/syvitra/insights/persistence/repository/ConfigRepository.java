/*
 * Spring Data MongoDB repository for Config documents, looked up by key, cobrand id and channel id
 * together, or loaded whole through a cache.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.Config;

import java.util.List;
import java.util.Optional;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Repository for insights configuration.
 *
 */
@Repository
public interface ConfigRepository extends MongoRepository<Config, String> {
    Config findByKeyAndCobrandIdAndChannelId(String key, Long cobrandId, Long channelId);

    /**
     * Served from the "config" cache after the first call, not from the database.
     */
    @Override
    @Cacheable("config")
    List<Config> findAll();

    @Override
    Optional<Config> findById(String id);
    
    @Override
    <S extends Config> S save(S config);
}
