/*
 * Builds and caches one c3p0 pool per tenant id, using the database settings held in
 * InsightsConfigCache. getDataSource returns a cached pool or creates and stores one. getAll walks
 * every cobrand entry and gathers tenant id to pool, so cobrands that share a tenant get the same
 * pool object. The connection provider copies the getAll result into its own map on first use.
 */
package com.syvitra.insights.common.config.multitenant;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.persistence.document.CobrandDetail;
import com.syvitra.insights.persistence.document.DbDetails;

import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Component
@Configuration
/**
 * Class to hold map of initialized datasources and factory methods to create new DataSources
 */
public class MultiTenantDataSource implements Serializable {
		
	private static final long serialVersionUID = -6047636049631547153L;
	private static final Logger LOGGER = LoggerFactory.getLogger(MultiTenantDataSource.class);
	
	/**
	 * Cache of created pools. A null from createDataSource is stored too, but since getDataSource
	 * tests for a non-null value, the next call for that tenant tries to create it again.
	 */
	private HashMap<Integer, DataSource> dataSources = new HashMap<>();
	
	@Autowired
	private InsightsConfigCache configCache;
	
	public DataSource getDataSource(Integer tenantId) throws SQLException, PropertyVetoException {
		LOGGER.debug("Fetching Datasource for tenantId : {}", tenantId);
		if(dataSources.get(tenantId) != null) {
			return dataSources.get(tenantId);
		} else {
			//Instant datasource creation when it is not already configured
			LOGGER.debug("Datasource not initialized for tenantId : {}, initializing the same", tenantId);
			DataSource dataSource = createDataSource(tenantId);
			dataSources.put(tenantId, dataSource);
			return dataSource;
		}
	}
	
	@PostConstruct
	public Map<Integer, DataSource> getAll() throws SQLException, PropertyVetoException {
		Map<Long, CobrandDetail> cobrandDetailsMap = InsightsConfigCache.getCobrandDetailsConfigMap();
		Map<Integer, DataSource> result = new HashMap<>();
		for(Long cobrandId: cobrandDetailsMap.keySet()) {
			DataSource dataSource = getDataSource(cobrandDetailsMap.get(cobrandId).getTenantId());
			result.put(cobrandDetailsMap.get(cobrandId).getTenantId(), dataSource);
		}
		return result;
	}
	
	/**
	 * Returns null, after logging an error, when InsightsConfigCache has no DbDetails for the
	 * tenant.
	 */
	private DataSource createDataSource(Integer tenantId) throws SQLException, PropertyVetoException {
		DbDetails dbDetails = InsightsConfigCache.getDbDetailsForTenant(tenantId);
		if(dbDetails != null) {
			LOGGER.debug("Creating Datasource for tenantId : {}", tenantId);
			ComboPooledDataSource dataSource = new ComboPooledDataSource();
			dataSource.setDriverClass(dbDetails.getDriverClassName());
			dataSource.setUser(dbDetails.getUser());
			dataSource.setPassword(dbDetails.getPwd());
			dataSource.setJdbcUrl(dbDetails.getConStr());
			dataSource.setMinPoolSize(dbDetails.getMinPoolSize());
			dataSource.setMaxPoolSize(dbDetails.getMaxPoolSize());
			dataSource.setInitialPoolSize(dbDetails.getInitialPoolSize());
			dataSource.setAcquireIncrement(dbDetails.getAcquireIncrement());
			dataSource.setMaxStatements(dbDetails.getMaxStatements());
			dataSource.setMaxStatementsPerConnection(dbDetails.getMaxStatementsPerConnection());
			dataSource.setMaxIdleTime(dbDetails.getMaxIdleTime());
			dataSource.setMaxConnectionAge(dbDetails.getMaxConnectionAge());
			dataSource.setTestConnectionOnCheckout(dbDetails.getTestConnectionOnCheckout());
			dataSource.setIdleConnectionTestPeriod(dbDetails.getIdleConnectionTestPeriod());
			dataSource.setMaxIdleTimeExcessConnections(dbDetails.getMaxIdleTimeExcessConnections());
			LOGGER.debug("Completed creating DataSource for tenantId : {}", tenantId);
			return dataSource;
		}
		LOGGER.error("Error configuring Datasource for tenantId : {}, DbDetails found to be null", tenantId);
		return null;
	}
}
