/*
 * Names fourteen transaction fields and rule attributes as constants, such as date, category,
 * merchant, location and amount bounds.
 */
package com.syvitra.insights.common.enums;

public enum BoardRuleTxnProcessorType {
    DATE,
    CATEGORY_ID,
    CATEGORY_TYPE,
    MERCHANT_NAME,
    MERCHANT_TYPE,
    SOURCE_TYPE,
    CONTAINER,
    BASETYPE,
    ACCOUNTID,
    CITY,
    STATE,
    FROMAMOUNT,
    TOAMOUNT,
    RULETYPE
}
