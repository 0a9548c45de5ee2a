/*
 * Repository for transaction categories whose two finders are Spring Data derived queries. The
 * method names become equality filters on region and on the deleted and small-business flags, plus
 * IN filters on id lists.
 */
package com.syvitra.insights.persistence.dao;

import com.syvitra.insights.persistence.entity.TransactionCategory;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface TransactionCategoryDao extends JpaRepository<TransactionCategory, Long>{
	
	public List<TransactionCategory> findByRegionIdAndIsDeletedAndIsSmallBusinessAndTransactionCategoryTypeIdIn(Long regionId, Boolean isDeleted, Boolean isSmallBusiness , List<Long> transactionCategoryTypeIds);

	/**
	 * Same filters as the finder above, narrowed further to the listed category ids.
	 */
	public List<TransactionCategory> findByRegionIdAndIsDeletedAndIsSmallBusinessAndTransactionCategoryTypeIdInAndTransactionCategoryIdIn(Long regionId, Boolean isDeleted, Boolean isSmallBusiness , List<Long> transactionCategoryTypeIds, List<Long> transactionCategoryIds);
}
