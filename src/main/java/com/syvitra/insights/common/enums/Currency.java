/*
 * Single constant, USD, so valueOf accepts only that exact name.
 */
package com.syvitra.insights.common.enums;

public enum  Currency {
    USD
}
