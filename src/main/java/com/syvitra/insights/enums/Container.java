/*
 * Account container kinds; the constants are mixed-case, so name() yields spellings such as
 * "creditCard" or "not_applicable".
 */
package com.syvitra.insights.enums;

public enum Container {
    bank,
    creditCard,
    investment,
    insurance,
    loan,
    reward,
    bill,
    realEstate,
    otherAssets,
    otherLiabilities,
    not_applicable,
}
