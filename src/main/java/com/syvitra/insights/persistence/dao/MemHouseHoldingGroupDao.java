/*
 * Repository for household group rows, with a native query that checks which group ids belong to a
 * member.
 */
package com.syvitra.insights.persistence.dao;

import com.syvitra.insights.persistence.entity.MemHouseHoldingGroup;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MemHouseHoldingGroupDao extends JpaRepository<MemHouseHoldingGroup, Long>{
	
	/**
	 * Returns just the ids from the given list whose row carries the given mem_id. Ids that are
	 * missing, or that are owned by another member, drop out of the result.
	 */
	@Query( value =
			"	select MEM_HOUSE_HOLDING_GROUP_ID from MEM_HOUSE_HOLDING_GROUP" +
			"	where MEM_HOUSE_HOLDING_GROUP_ID in (:memHouseHoldingGroupId)" +
			"	and mem_id=:memId",
			nativeQuery=true)
	public List<Long> findByAccountGroupIdNative(@Param("memHouseHoldingGroupId") List<Long> memHouseHoldingGroupId, @Param("memId") Long memId);
	
}
