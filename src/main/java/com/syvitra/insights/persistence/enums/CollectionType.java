package com.syvitra.insights.persistence.enums;

/**
 * Enum representing the types of collection where ever applicable.
 * 
 *
 */
public enum CollectionType {
	
	/**
	 * LIST
	 */
	LIST,
	
	/**
	 * ARRAY
	 */
	ARRAY;
}
