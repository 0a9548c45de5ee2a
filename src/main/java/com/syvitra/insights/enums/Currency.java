/*
 * Currency codes; USD is the only constant, so every value here is USD.
 */
package com.syvitra.insights.enums;

public enum Currency {
	USD, 
}
