/*
 * Turns two comma-separated configuration values into lists of numeric ids, one for supported
 * account statuses and one for supported containers, when the Spring component starts. Spring
 * calls init after injection, and init fills both fields once. The getters then hand out those
 * same lists. Each name must exactly match an enum constant once trimmed. An unknown name is
 * logged and its IllegalArgumentException is rethrown, which fails creation of the bean. A missing
 * or empty value only logs an error and leaves the list empty.
 */
package com.syvitra.insights.common.util;

import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.common.constants.InsightsConfigEnum;
import com.syvitra.insights.persistence.enums.ItemAccountStatus;
import com.syvitra.insights.persistence.enums.ItemDataEnum;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ItemAccountUtil {

    private static final Logger LOG = LoggerFactory.getLogger(ItemAccountUtil.class);

    @Autowired
    private InsightsConfigCache insightsConfigCache;

    private List<Long> supportedAccountStatusIds;
    private List<Long> supportedContainersIds;
    
	/**
	 * Runs once after injection. The statuses are parsed first, so if their parse throws, the
	 * containers are never parsed and both fields stay null.
	 */
	@PostConstruct
    private void init() {
    	LOG.debug("Initializing ItemAccountUtil ...");
		supportedAccountStatusIds = getSupportedAccountStatus();
		supportedContainersIds = getSupportedContainers();
	}
    
    /**
     * Returns the list built in init, the same instance on every call, with config order and
     * duplicates kept; callers that change it change what later callers see.
     */
    public List<Long> getSupportedAccountStatusIds() {
    	return supportedAccountStatusIds;
    }
    
    public List<Long> getSupportedContainersIds(){
    	return supportedContainersIds;
    }

    /**
     * Reads the config through the static InsightsConfigCache.getConfig and maps each listed
     * ItemAccountStatus name to its id through getId.
     */
    private List<Long> getSupportedAccountStatus() {
		String accountStatusString = InsightsConfigCache.getConfig(InsightsConfigEnum.INSIGHTS_SUPPORTED_ACCOUNT_STATUS.getKey());
		List<Long> accountStatusList = new ArrayList<>();
		if (!StringUtil.isNullOrEmpty(accountStatusString)) {
			// For example, "A, B," splits into "A" and " B", because the trailing empty piece is
			// dropped, and each piece is trimmed before lookup. "A,,B" yields an empty middle
			// piece, which valueOf rejects. A value of "," splits into an empty array, so the list
			// ends up empty.
			String[] statusNames = accountStatusString.split(",");
			if (statusNames != null && statusNames.length > 0) {
				for (String statusName : statusNames) {
					
					Long statusId;
					try {
						statusId = ItemAccountStatus.valueOf(statusName.trim()).getId();
					} catch (IllegalArgumentException e) {
						LOG.error("Unable to Parse Invalid accountStatusName found in Config Cache." + " CacheKey={}" + " Invalid Name={}" ,InsightsConfigEnum.INSIGHTS_SUPPORTED_ACCOUNT_STATUS.getKey(), statusName);
						throw e;
					}
					accountStatusList.add(statusId);
				}
			}
		}

		// An empty result is only logged, not thrown, so startup continues and callers must cope
		// with an empty list.
		if (accountStatusList.isEmpty()) {
			LOG.error("Could not initialize supportedAccountStatus." + " ConfigCacheValue={}" + " ConfigCacheKey={}", accountStatusString, InsightsConfigEnum.INSIGHTS_SUPPORTED_ACCOUNT_STATUS.getKey());
		}
		return accountStatusList;
	}
    
    /**
     * Follows the same parsing, failure and empty-result rules as getSupportedAccountStatus, but
     * looks names up in ItemDataEnum under the containers config key.
     */
    private List<Long> getSupportedContainers(){
    	String containerString = InsightsConfigCache.getConfig(InsightsConfigEnum.INSIGHTS_SUPPORTED_CONTAINERS.getKey());
    	List<Long> containerList = new ArrayList<>();;
    	if(!StringUtil.isNullOrEmpty(containerString)){
    		String[] containerNames = containerString.split(",");
    		if(containerNames != null && containerNames.length > 0){
    			for(String containerName: containerNames){
    				Long containerId;
    				try{
    					containerId = ItemDataEnum.valueOf(containerName.trim()).getId();
    				}catch(IllegalArgumentException e){
    					LOG.error("Unable to Parse Invalid containerName found in Config Cache." + " CacheKey={}" + " Invalid Name={}" ,InsightsConfigEnum.INSIGHTS_SUPPORTED_CONTAINERS.getKey(), containerName);
						throw e;
    				}
    				containerList.add(containerId);
    			}
    		}
    	}
		if (containerList.isEmpty()) {
			LOG.error("Could not initialize supportedContainers." + " ConfigCacheValue={}" + " ConfigCacheKey={}", containerString, InsightsConfigEnum.INSIGHTS_SUPPORTED_CONTAINERS.getKey());
		}
    	return containerList;
    }

}
