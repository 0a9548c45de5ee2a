/*
 * Runs transactional lookups of transaction categories by passing each query straight to the DAO.
 * The two overloads filter by region, deleted flag, small-business flag and category types, and
 * the second also narrows by category ids. The DAO comes through a setter declared on the
 * interface, so it must be set before either query runs.
 */
package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.common.service.TransactionCategoryService;
import com.syvitra.insights.persistence.dao.TransactionCategoryDao;
import com.syvitra.insights.persistence.entity.TransactionCategory;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TransactionCategoryServiceImpl implements TransactionCategoryService {

	private TransactionCategoryDao transactionCategoryDao;
	
	
	@Override
	public void setTransactionCategoryDao(
			TransactionCategoryDao transactionCategoryDao) {
		
		this.transactionCategoryDao = transactionCategoryDao;
	}
	
	
	@Override
	public List<TransactionCategory> getTransactionCategories(Long regionId, Boolean isDeleted, Boolean isSmallBusiness,
			List<Long> categoryTypeIds) {
		return this.transactionCategoryDao.findByRegionIdAndIsDeletedAndIsSmallBusinessAndTransactionCategoryTypeIdIn(regionId, isDeleted, isSmallBusiness, categoryTypeIds);
	}
	
	@Override
	public List<TransactionCategory> getTransactionCategories(
			Long regionId, Boolean isDeleted, Boolean isSmallBusiness,
			List<Long> categoryTypeIds, List<Long> categoryIds){
		// An extra IN clause on the supplied category ids narrows the first overload's query.
		return this.transactionCategoryDao.findByRegionIdAndIsDeletedAndIsSmallBusinessAndTransactionCategoryTypeIdInAndTransactionCategoryIdIn(regionId, isDeleted, isSmallBusiness, categoryTypeIds, categoryIds);
	}
}
