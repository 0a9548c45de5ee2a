/*
 * Lists eight container kinds, each storing a name equal to its constant name, so getName() and
 * name() give the same text.
 */
package com.syvitra.insights.common.enums;

public enum ContainerType {
    BANK("BANK"),
    CARD("CARD"),
    LOAN("LOAN"),
    INVESTMENT("INVESTMENT"),
    REALESTATE("REALESTATE"),
    BILL("BILL"),
    INSURANCE("INSURANCE"),
    REWARD("REWARD");

    private String name;

    public String getName() {
        return this.name;
    }

    ContainerType(String name) {
        this.name = name;
    }

    /**
     * Delegates to valueOf, so lookup is exact and case-sensitive, and an unknown name throws
     * IllegalArgumentException.
     */
    public static ContainerType getByName(String name) {
        return ContainerType.valueOf(name);
    }
}
