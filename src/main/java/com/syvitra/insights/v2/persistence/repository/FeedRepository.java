/*
 * Spring Data MongoDB repository for Feed documents keyed by a String id. Some methods have
 * queries Spring derives from their names, and others give JSON queries in @Query. In those JSON
 * queries each ?n binds to the n-th parameter, counting from zero. They filter by cobrand, member,
 * insight name, a creation-date window and data.level values, and some return only chosen fields
 * or sort newest first.
 */
package com.syvitra.insights.v2.persistence.repository;

import com.syvitra.insights.persistence.dao.document.Feed;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface FeedRepository extends MongoRepository<Feed, String> {
	/**
	 * Derived from the name: matches cobrandId and memId, keeps rows whose rowCreated is strictly
	 * after the given date, newest first.
	 */
	List<Feed> findByCobrandIdAndMemIdAndRowCreatedGreaterThanOrderByRowCreatedDesc(
			Long cobrandId, Long memId, Date rowCreated);

	List<Feed> findByInsightNameAndCobrandIdAndMemIdAndRowCreatedGreaterThanOrderByRowCreatedDesc(
			String insightName, Long cobrandId, Long memId, Date rowCreated);

	/**
	 * Fills only insightName, the data.level type and id, and data.model; other Feed fields stay
	 * unset. Both date bounds are inclusive, and levelIds matches any listed id.
	 */
	@Query(value = "{cobrandId: ?0,memId: ?1,insightName : ?2,"
			+ "createdDate: {$gte: ?3,$lte: ?4},\"data.level.type\":?5,\"data.level._id\":{$in:?6}}", fields = "{insightName : 1,"
			+ "\"data.level.type\": 1,\"data.level._id\" : 1,\"data.model\": 1}")
	List<Feed> findNotificationsInDateRange(Long cobrandId, Long memId, String insightName, Date fromDate, Date toDate,
			String levelType, List<String> levelIds);

	/**
	 * Matches any of the given insight names and entity ids within an inclusive date window,
	 * sorted by CreatedDate descending.
	 */
	@Query(value = "{'CobrandId' : ?0, 'MemId' : ?1, "
			+ "'CreatedDate' : {$gte : ?2, $lte : ?3}, 'InsightName' : {$in: ?4}, 'data.level._id':{$in:?5}}", sort = "{'CreatedDate' : -1}")
	List<Feed> findNotificationInDateRangeAndInsightNameAndEntityId(Long cobrandId, Long memId, Date fromDate,
			Date toDate, List<String> insightNames, List<String> entityIds);

	@Query(value = "{'CobrandId' : ?0, 'MemId' : ?1, "
			+ "'CreatedDate' : {$gte : ?2, $lte : ?3}, 'InsightName' : {$in: ?4}}", sort = "{'CreatedDate' : -1}")
	List<Feed> findNotificationInDateRangeAndInsightName(Long cobrandId, Long memId, Date fromDate, Date toDate,
			List<String> insightNames);

	/**
	 * Same filter as findNotificationsInDateRange but without the level-id list, returning only
	 * insightName and the level type.
	 */
	@Query(value = "{cobrandId: ?0,memId: ?1,insightName : ?2"
			+ ",createdDate: {$gte: ?3,$lte: ?4},\"data.level.type\":?5}", fields = "{insightName : 1,"
			+ "\"data.level.type\": 1}")
	List<Feed> findNotificationsInDateRangeForMem(Long cobrandId, Long memId, String insightName, Date fromDate,
			Date toDate, String levelType);

	@Query(value = "{cobrandId : ?0, memId : ?1, insightName : ?2}", sort = "{'CreatedDate' : -1}")
	List<Feed> findNotificationsInInsightName(Long cobrandId, Long memId, String insightName);
}
