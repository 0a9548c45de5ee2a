package com.syvitra.insights.persistence.document;

import com.syvitra.insights.persistence.dao.document.CustomerConfiguration;

import java.io.Serializable;

/**
 * A subscription's configuration for one entity type; the same shape as CustomerConfiguration.
 */
public class EntityConfiguration extends CustomerConfiguration implements Serializable {

	private static final long serialVersionUID = -1520844718251360617L;

}
