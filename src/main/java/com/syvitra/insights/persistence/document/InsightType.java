package com.syvitra.insights.persistence.document;

/**
 * How an insight treats its entities: AGGREGATE looks at all of them together, so no entity id
 * may be subscribed to it; ENTITY is raised per entity.
 */
public enum InsightType {
	AGGREGATE,
	ENTITY
}
