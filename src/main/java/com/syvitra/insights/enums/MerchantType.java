/*
 * Three merchant categories: BILLERS, SUBSCRIPTION and OTHERS.
 */
package com.syvitra.insights.enums;

public enum MerchantType {

	BILLERS, SUBSCRIPTION, OTHERS
}
