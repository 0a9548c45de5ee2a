/*
 * Loads item accounts for the current request's user, filtered by supported account statuses and
 * by either supported containers or a list the caller gives. Member and cobrand ids come from the
 * ContextProviderRegistry, and both overloads pass them to the same native DAO query. The DAO must
 * therefore be set through setItemAccountDao before either overload is called. Transactions are
 * applied to the whole class through javax.transaction.Transactional.
 */
package com.syvitra.insights.common.service.impl;

import com.syvitra.insights.common.interceptor.ContextProvider;
import com.syvitra.insights.common.interceptor.ContextProviderRegistry;
import com.syvitra.insights.common.service.ItemAccountService;
import com.syvitra.insights.common.util.ItemAccountUtil;
import com.syvitra.insights.persistence.dao.ItemAccountDao;
import com.syvitra.insights.persistence.entity.ItemAccount;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ItemAccountServiceImpl implements ItemAccountService {

	private ItemAccountDao itemAccountDao;

	@Autowired
	private ItemAccountUtil itemAccountUtil;

	public ItemAccountDao getItemAccountDao() {
		return itemAccountDao;
	}

	@Override
	public void setItemAccountDao(ItemAccountDao itemAccountDao) {
		this.itemAccountDao = itemAccountDao;
	}

	@Override
	public List<ItemAccount> getItemAccounts(List<Long> itemAccountIds) {

		List<Long> containersIds = itemAccountUtil.getSupportedContainersIds();
		List<Long> accountStatusIds = itemAccountUtil.getSupportedAccountStatusIds();

		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		Long memId = contextProvider.getContextInfo().getUser().getId();
		Long cobrandId = contextProvider.getContextInfo().getUser().getCobrandId();

		return itemAccountDao.findByItemAccountIdInAndMemIdNative(containersIds, accountStatusIds, itemAccountIds,
				memId, cobrandId);
	}

	/**
	 * The caller's itemDataTableIdList goes in the argument position where the first overload
	 * passes the supported container ids, so ItemAccountUtil's container list is not used here.
	 */
	@Override
	public List<ItemAccount> getItemAccounts(List<Long> itemAccountIds, List<Long> itemDataTableIdList) {
		List<Long> accountStatusIds = itemAccountUtil.getSupportedAccountStatusIds();

		ContextProvider contextProvider = ContextProviderRegistry.getInstance().getContextProvider();
		Long memId = contextProvider.getContextInfo().getUser().getId();
		Long cobrandId = contextProvider.getContextInfo().getUser().getCobrandId();

		return itemAccountDao.findByItemAccountIdInAndMemIdNative(itemDataTableIdList, accountStatusIds,
				itemAccountIds, memId, cobrandId);
	}


}
