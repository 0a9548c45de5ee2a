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

	private static Map<String, TransactionType> idToEnum;

	static {
		// Keyed by each constant's string id. Filled once when the enum
		// class loads.
		idToEnum = new HashMap<String, TransactionType>();
		for (TransactionType type : TransactionType.values()) {
			idToEnum.put(type.getId(), type);
		}
	}

	TransactionType(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public static TransactionType getValue(String id) {
		return idToEnum.get(id);
	}

}
