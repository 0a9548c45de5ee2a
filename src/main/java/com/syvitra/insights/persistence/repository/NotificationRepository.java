/*
 * Spring Data MongoDB repository for UserNotification documents, mixing derived queries that
 * filter by cobrand, member and creation time with JSON @Query strings whose ?n placeholders bind
 * method parameters by position.
 */
package com.syvitra.insights.persistence.repository;

import com.syvitra.insights.persistence.document.UserNotification;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * Repository for Notification
 *
 *
 */
@Repository
public interface NotificationRepository extends MongoRepository<UserNotification, String> {
    /**
     * Derived query: keeps only rows strictly newer than rowCreated, newest first; a row with an
     * equal timestamp is excluded.
     */
    List<UserNotification> findByCobrandIdAndMemIdAndRowCreatedGreaterThanOrderByRowCreatedDesc(Long cobrandId,
            Long memId,
            Date rowCreated);

    List<UserNotification> findByNameAndCobrandIdAndMemIdAndRowCreatedGreaterThanOrderByRowCreatedDesc(String name,
            Long cobrandId,
            Long memId, Date rowCreated);

    /**
     * Date bounds are inclusive on both ends; the fields projection loads only name, level type,
     * level id and model, so other properties of the returned objects are not read from the
     * database.
     */
    @Query(value = "{cobrandId: ?0,memId: ?1,name : ?2,createdDate: {$gte: ?3,$lte: ?4},\"data.level.type\":?5,"
            + "\"data.level._id\":{$in:?6}}", fields = "{name : 1,\"data.level.type\": 1,\"data.level._id\" : 1,\"data"
                    + ".model\": 1}")
    List<UserNotification> findNotificationsInDateRange(Long cobrandId, Long memId, String name, Date startDate,
            Date endDate,
            String levelType, List<String> levelIds);

    /**
     * Uses capitalised field names; MongoDB matches names case-sensitively, so this spelling must
     * stay in step with how the documents are stored.
     */
    @Query(value = "{'CobrandId' : ?0, 'MemId' : ?1, 'CreatedDate' : {$gte : ?2, $lte : ?3}, 'Name' : {$in: ?4}, "
            + "'data.level._id':{$in:?5}}",
            sort = "{'CreatedDate' : -1}")
    List<UserNotification> findNotificationInDateRangeAndNameAndEntityId(Long cobrandId, Long memId, Date startDate,
            Date endDate, List<String> names, List<String> entityIds);

    @Query(value = "{'CobrandId' : ?0, 'MemId' : ?1, 'CreatedDate' : {$gte : ?2, $lte : ?3}, 'Name' : {$in: ?4}}",
            sort = "{'CreatedDate' : -1}")
    List<UserNotification> findNotificationInDateRangeAndName(Long cobrandId, Long memId, Date startDate,
            Date endDate,
            List<String> names);

    /**
     * Like findNotificationsInDateRange without the level id filter, projecting only name and
     * level type.
     */
    @Query(value = "{cobrandId: ?0,memId: ?1,name : ?2,createdDate: {$gte: ?3,$lte: ?4},\"data.level.type\":?5}",
            fields = "{name : 1,\"data.level.type\": 1}")
    List<UserNotification> findNotificationsInDateRangeForMem(Long cobrandId, Long memId, String name, Date startDate,
            Date endDate,
            String levelType);

    @Query(value = "{cobrandId : ?0, memId : ?1, name : ?2}", sort = "{'CreatedDate' : -1}")
    List<UserNotification> findNotificationsInName(Long cobrandId, Long memId, String name);
}
