/*
 * Spring Data repository for ItemAccount rows, with one native SQL lookup that keeps only accounts
 * owned by a given member under a given cobrand.
 */
package com.syvitra.insights.persistence.dao;

import com.syvitra.insights.persistence.entity.ItemAccount;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ItemAccountDao extends JpaRepository<ItemAccount, Long>{
	
	/**
	 * Joins item_account through mem_item on cache_item_id to mem. An account must match all three
	 * id lists, and its member must have both the given mem_id and cobrand_id, so accounts of
	 * other members are not returned even if their ids are passed.
	 */
	@Query( value =
			"	select * from item_account i"+
			"	join mem_item mi"+
			"	on i.cache_item_id=mi.cache_item_id"+
			"	join mem m"+
			"	on mi.mem_id=m.mem_id"+
			"	where item_Data_table_id in (:container)"+
			"	and item_account_status_id in (:status)"+
			"	and item_account_id in (:accountId)"+
			"	and m.mem_id=:memId"+
			"	and m.cobrand_id=:cobrandId",
			nativeQuery=true)
	public List<ItemAccount> findByItemAccountIdInAndMemIdNative(@Param("container") List<Long> container, @Param("status") List<Long> status, 
			@Param("accountId") List<Long> accountId, @Param("memId") Long memId, @Param("cobrandId") Long cobrandId);
}
