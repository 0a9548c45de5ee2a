package com.syvitra.insights.persistence.dao.document;

import java.io.Serializable;

/**
 * A view a feed entry is about.
 */
public class BasicView implements Serializable {

	private static final long serialVersionUID = 1042723835462879851L;

}
