package com.syvitra.insights.common.service;

import com.syvitra.insights.persistence.dao.TransactionCategoryDao;
import com.syvitra.insights.persistence.entity.TransactionCategory;

import java.util.List;

public interface TransactionCategoryService
{

    void setTransactionCategoryDao(TransactionCategoryDao transactionCategoryDao);

    /**
     * The flags are Boolean wrappers, so callers may pass null as well as true or false.
     */
    List<TransactionCategory> getTransactionCategories(Long userId, Boolean includeHidden,
                                                       Boolean includeInactive, List<Long> categoryIds);

    /**
     * Same lookup, additionally taking a list of contexts.
     */
    List<TransactionCategory> getTransactionCategories(Long userId, Boolean includeHidden,
                                                       Boolean includeInactive, List<Long> categoryIds, List<Long> contexts);
}
