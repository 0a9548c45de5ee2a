/*
 * Declares lookups of transaction categories filtered by region, deleted flag, small-business flag
 * and category type ids. The DAO is supplied through a setter.
 */
package com.syvitra.insights.common.service;

import com.syvitra.insights.persistence.dao.TransactionCategoryDao;
import com.syvitra.insights.persistence.entity.TransactionCategory;

import java.util.List;

public interface TransactionCategoryService
{

    void setTransactionCategoryDao(TransactionCategoryDao transactionCategoryDao);

    /**
     * The flags are boxed Booleans, so callers can pass null. How a null is treated is up to the
     * implementation.
     */
    List<TransactionCategory> getTransactionCategories(Long regionId, Boolean isDeleted,
                                                       Boolean isSmallBusiness, List<Long> categoryTypeIds);

    /**
     * Same lookup, further limited to the given category ids.
     */
    List<TransactionCategory> getTransactionCategories(Long regionId, Boolean isDeleted,
                                                       Boolean isSmallBusiness, List<Long> categoryTypeIds, List<Long> categoryIds);
}
