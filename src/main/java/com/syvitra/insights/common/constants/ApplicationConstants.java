/*
 * Holds static values only: allowed strings, regex patterns and account container ids. The private
 * constructor prevents instances.
 */
package com.syvitra.insights.common.constants;

import java.util.regex.Pattern;

/**
 * Constants shared by the controllers, helpers and validators.
 */
public final class ApplicationConstants {

	/** A cobrandId or channelId of -1 stands for all cobrands. */
	public static final long ALL_COBRANDS_ALLOWED = -1L;

	/**
	 * Uses the same -1 sentinel as ALL_COBRANDS_ALLOWED, here for channel ids.
	 */
	public static final long ALL_COBRANDS_CHANNEL_ID = -1L;

	public static final String[] ALLOWED_ORDER_BY_VAUES = { "amount", "count" };

	public static final String[] ALLOWED_ORDER_BY_VAUES_TXN = { "date", "amount" };

	public static final String[] ALLOWED_GROUP_BY_VALUES = { "merchant", "category", "categoryType" };

	public static final String[] ALLOWED_SORT_BY_VALUES = { "asc", "desc" };

	public static final String SEMICOLON = ";";

	/**
	 * Checks only the digit layout, so 9999-99-99 also fits; telling whether the date is real
	 * needs parsing.
	 */
	public static final Pattern DATE_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

	/**
	 * Requires whole seconds and a literal Z, so fractional seconds or an offset such as +01:00 do
	 * not fit.
	 */
	public static final Pattern UTC_DATE_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z");

	/**
	 * A single character class: any one of < > % { } | ^ ~ [ ] or a double quote is a hit.
	 */
	public static final Pattern EXCLUDED_SPECIAL_CHARACTERS_PATTERN = Pattern.compile("[<>%{}|^~\\[\\]\"]");

	/** Item data table ids of the account containers (see ItemDataEnum). */
	public static final Long BANK_ACCOUNT = 10L;

	public static final Long CARD_ACCOUNT = 18L;

	public static final Long INVESTMENT_ACCOUNT = 47L;

	public static final Long LOAN_ACCOUNT = 54L;

	public static final Long INSURANCE_ACCOUNT = 32L;

	public static final Long BILLING_ACCOUNT = 13L;

	public static final Long REWARD_PGM = 76L;

	/**
	 * Two item data table ids, both grouped under home value.
	 */
	public static final Long[] HOMEVALUE_ITEMDATATABLE_IDS = { 98L, 100L };

	private ApplicationConstants() {
	}

}
