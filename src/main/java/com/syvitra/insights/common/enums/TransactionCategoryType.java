/*
 * Ties the income and expense category types to the numeric ids 2 and 3. At class initialization
 * it builds two static indexes from them: an id-to-constant map used by get and a list of ids
 * returned by getSupportedCategoryTypeIds.
 */
package com.syvitra.insights.common.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum TransactionCategoryType {
    INCOME(2L),
    EXPENSE(3L);

    private Long id;
    /**
     * The static block below must come after these two fields, since enum statics initialize in
     * textual order; placed earlier, it would find both still null.
     */
    private static final Map<Long, TransactionCategoryType> LOOKUP_MAP = new HashMap<>();
    private static final List<Long> SUPPORTED_CATEGORYTYPE_IDS = new ArrayList<>();

    static {
        populateLookupMap();
        populateSupportedCategoryTypeIds();
    }

    TransactionCategoryType(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    /**
     * Gives the constant for an id, e.g. get(2L) returns INCOME, and returns null for any id other
     * than 2 or 3.
     */
    public static TransactionCategoryType get(Long id) {
        return LOOKUP_MAP.get(id);
    }

    /**
     * Returns the same list instance on every call, holding [2, 3] in declaration order.
     */
    public static List<Long> getSupportedCategoryTypeIds() {
        return SUPPORTED_CATEGORYTYPE_IDS;
    }

    private static void populateLookupMap() {
        TransactionCategoryType[] txnCategoryTypes = TransactionCategoryType.values();
        for (TransactionCategoryType txnCategoryType : txnCategoryTypes) {
            LOOKUP_MAP.put(txnCategoryType.getId(), txnCategoryType);
        }
    }

    private static void populateSupportedCategoryTypeIds() {
        TransactionCategoryType[] txnCategoryTypes = TransactionCategoryType.values();
        for (TransactionCategoryType txnCategoryType : txnCategoryTypes) {
            SUPPORTED_CATEGORYTYPE_IDS.add(txnCategoryType.getId());
        }
    }
}
