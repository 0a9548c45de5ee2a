package com.syvitra.insights.common.service;

import com.syvitra.insights.persistence.dao.ItemAccountDao;
import com.syvitra.insights.persistence.entity.ItemAccount;

import java.util.List;

public interface ItemAccountService
{

    void setItemAccountDao(ItemAccountDao itemAccountDao);

    List<ItemAccount> getItemAccounts(List<Long> accountIds);

    /**
     * Overload that filters by the given item data table (container) ids instead of the supported container ids.
     */
    List<ItemAccount> getItemAccounts(List<Long> accountIds, List<Long> itemDataTableIds);

}
