package com.syvitra.insights.persistence.dao.document;

import java.io.Serializable;

/**
 * A subscription a feed entry is about.
 */
public class SubscriptionModel implements Serializable {

	private static final long serialVersionUID = 7020957564604745289L;

}
