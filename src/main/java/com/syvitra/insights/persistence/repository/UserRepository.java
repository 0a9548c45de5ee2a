/*
 * Spring Data MongoDB repository for UserDetail documents, adding one lookup of a single user by
 * cobrand id and member id.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.UserDetail;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

/**
 * Repository for User.
 *
 *
 *
 */
@Repository
public interface UserRepository extends MongoRepository<UserDetail, String> {
    @Override
    void delete(UserDetail user);

    @Override
    List<UserDetail> findAll();

    @Override
    UserDetail save(UserDetail user);

    /**
     * Returns null when no document matches the pair.
     */
    UserDetail findByCobrandIdAndMemId(Long cobrandId, Long memId);
}
