/*
 * Repository for user goals, with a native query that filters a list of goal ids down to those
 * owned by one member within one cobrand.
 */
package com.syvitra.insights.persistence.dao;

import com.syvitra.insights.persistence.entity.UserGoal;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UserGoalDao extends JpaRepository<UserGoal, Long>{
	
	/**
	 * A goal id is kept only when both mem_id and cobrand_id match, and the result holds bare ids,
	 * not entities.
	 */
	@Query( value =
			"	select USER_GOAL_ID from USER_GOAL" +
			"	where USER_GOAL_ID in (:userGoalIds)" +
			"	and mem_id=:memId" +
			"   and cobrand_id=:cobrandId",
			nativeQuery=true)
	public List<Long> findByUserGoalIdNative(@Param("userGoalIds") List<Long> userGoalIds, @Param("memId") Long memId, @Param("cobrandId") Long cobrandId);
}
