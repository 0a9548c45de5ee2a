/*
 * Gives Hibernate one JDBC DataSource per tenant for database-per-tenant mode, looked up by
 * integer tenant id in a shared map. At startup load() asks selectDataSource for the default
 * tenant, and that first call copies every tenant pool built by MultiTenantDataSource into the
 * map. Later lookups parse the tenant string and fall back to the default tenant's pool when the
 * id has no entry. The class also declares a pooled default DataSource bean and a customizer that
 * registers this provider and the tenant resolver with Hibernate.
 */
package com.syvitra.insights.common.config.multitenant;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.syvitra.insights.common.config.InsightsConfigCache;
import com.syvitra.insights.persistence.document.DbDetails;

import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.hibernate.MultiTenancyStrategy;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.engine.jdbc.connections.spi.AbstractDataSourceBasedMultiTenantConnectionProviderImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.orm.jpa.HibernatePropertiesCustomizer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * This class implements AbstractDataSourceBasedMultiTenantConnectionProviderImpl
 * acting as a connection provider carrying knowledge of all the data sources involved
 * in tenant
 * Hence by default this class will always resolve the data source based on
 * tenant identifier, single schema approach is not implemented
 */
@Component
@Primary
public class MultiTenantConnectionProviderImpl
		extends AbstractDataSourceBasedMultiTenantConnectionProviderImpl {

	private static final long serialVersionUID = -6559522121373952607L;
	private static final Logger LOGGER = LoggerFactory.getLogger(MultiTenantConnectionProviderImpl.class);
	
	@Autowired
	private ApplicationContext context;
	
	/**
	 * Tenant id to pool, filled by the one-time bulk copy from MultiTenantDataSource plus the
	 * default entry that load() writes; lookups never add to it.
	 */
	private Map<Integer, DataSource> map = new HashMap<>();  
	
	/**
	 * Set by the first selectDataSource call, so the bulk copy runs at most once per instance.
	 */
	private boolean init = false;
	
	@Autowired
	private InsightsConfigCache configCache;
	
	@PostConstruct
	public void load() throws SQLException {
		// Because init is still false here, this call runs the bulk load first, then stores
		// whatever it resolves for the default id under that id.
		map.put(InsightsConfigCache.getDefaultTenantId(), selectDataSource(InsightsConfigCache.getDefaultTenantId().toString()));
	}

	@Override
	protected DataSource selectAnyDataSource() {
		// Hibernate calls this when it needs a connection not tied to any tenant; it gets the
		// default tenant's pool.
		return map.get(InsightsConfigCache.getDefaultTenantId());
	}

	@Override
	protected DataSource selectDataSource(String tenantId) {
		// Loading all DB connections initially.
		if(!init) {
			// The flag is raised before the load, so if getAll throws, the error is only logged,
			// the load is not retried, and later lookups use whatever the map already held.
			init = true;
			// The bean is fetched from the context at call time rather than injected as a field.
			MultiTenantDataSource mtDataSource = context.getBean(MultiTenantDataSource.class);
			try {
				map.putAll(mtDataSource.getAll());
			} catch (SQLException | PropertyVetoException e) {
				LOGGER.error("Error loading data sources", e);
			}
		}
		LOGGER.debug("selecting Datasource for tenantId : {}", tenantId);
		DataSource source = null;
		// Integer.valueOf throws NumberFormatException for a non-numeric id; for example "-1",
		// which the resolver sends when no tenant is set, falls through to the default pool unless
		// -1 has its own entry.
		if(map.get(Integer.valueOf(tenantId)) != null) {
			source = map.get(Integer.valueOf(tenantId));
		} else {
			source = map.get(InsightsConfigCache.getDefaultTenantId());
		}
		return source;
	}
	
	
	/**
	 * Builds a c3p0 pool from the default tenant's DbDetails, copying each pool limit and timeout
	 * setting one to one; the setter calls are the same as in
	 * MultiTenantDataSource.createDataSource.
	 */
	@Bean
	public DataSource dataSource() throws SQLException, PropertyVetoException {
		LOGGER.debug("creating Default Datasource...");
		DbDetails dbDetails = InsightsConfigCache.getDefaultDbDetails();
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
		LOGGER.debug("Completed creating Default Datasource...");
		return dataSource;
	}

	/**
	 * Hands this provider and the tenant resolver to Hibernate, so each session uses the data
	 * source of the request's tenant.
	 */
	@Bean
	public HibernatePropertiesCustomizer multiTenancyCustomizer(MultiTenantSchemaResolver tenantResolver) {
		return properties -> {
			properties.put(AvailableSettings.MULTI_TENANT, MultiTenancyStrategy.DATABASE);
			// This same provider instance, with the map it has already filled, is what Hibernate
			// will use.
			properties.put(AvailableSettings.MULTI_TENANT_CONNECTION_PROVIDER, this);
			properties.put(AvailableSettings.MULTI_TENANT_IDENTIFIER_RESOLVER, tenantResolver);
		};
	}
}
