package com.syvitra.insights.common.service;

import com.syvitra.insights.persistence.dao.ItemAccountDao;
import com.syvitra.insights.persistence.entity.ItemAccount;

import java.util.List;

public interface ItemAccountService
{

    void setItemAccountDao(ItemAccountDao itemAccountDao);

    List<ItemAccount> getItemAccounts(List<Long> accountIds);

    /**
     * Overload that takes item ids in addition to the account ids.
     */
    List<ItemAccount> getItemAccounts(List<Long> accountIds, List<Long> itemIds);

}
