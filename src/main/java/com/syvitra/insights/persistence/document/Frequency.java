package com.syvitra.insights.persistence.document;

/**
 * Daily, weekly and monthly schedule. getName() is the matching FrequencyType name.
 */
public enum Frequency {
	D("DAILY"),
	W("WEEKLY"),
	M("MONTHLY");

	private String name;

	public String getName() {
		return this.name;
	}

	Frequency(String name) {
		this.name = name;
	}

	// Accepts the constant ("D") or its name ("DAILY"); null when neither matches.
	public static Frequency getFrequencyType(String name) {
		for (Frequency frequency : values()) {
			if (frequency.name().equals(name) || frequency.getName().equals(name)) {
				return frequency;
			}
		}
		return null;
	}
}
