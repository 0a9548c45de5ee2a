/*
 * Four geographic levels, declared from CBSA through city and state to national.
 */
package com.syvitra.insights.common.enums;

public enum UserGeoLevel {
    CBSA,
    CITY,
    STATE,
    NATIONAL
}
