/*
 * Two merchant kinds, billers and subscriptions, as plain constants without fields.
 */
package com.syvitra.insights.common.enums;

public enum MerchantType {
	BILLERS,
	SUBSCRIPTION
}
