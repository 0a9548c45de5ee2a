/*
 * Account statuses with fixed numeric ids; the ids skip 4, so they cannot be derived from
 * ordinals.
 */
package com.syvitra.insights.persistence.enums;

public enum ItemAccountStatus {

    ACTIVE(1L), INACTIVE(2L), DELETED(3L), TO_BE_CLOSED(5L), CLOSED(6L), UNRECONCILED(7L);

    private long id;

    ItemAccountStatus(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
