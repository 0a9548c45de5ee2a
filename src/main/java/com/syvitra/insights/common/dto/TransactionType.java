package com.syvitra.insights.common.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * This represents Recurring Transaction Types
 * 
 *
 */
public enum TransactionType {

	CREDIT("CREDIT"), DEBIT("DEBIT");

	private String id;

	private static Map<String, TransactionType> mapIntToEnums;

	static {
		// Keyed by each constant's string id, despite the map name. Filled once when the enum
		// class loads.
		mapIntToEnums = new HashMap<String, TransactionType>();
		for (TransactionType pp : TransactionType.values()) {
			mapIntToEnums.put(pp.getId(), pp);
		}
	}

	TransactionType(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public static TransactionType getValue(String id) {
		return mapIntToEnums.get(id);
	}

}
