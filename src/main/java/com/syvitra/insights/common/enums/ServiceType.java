/*
 * One service constant whose stored name equals its constant name.
 */
package com.syvitra.insights.common.enums;

public enum ServiceType {
    SMART_SERVICE("SMART_SERVICE");

    private String name;

    public String getName() {
        return this.name;
    }

    ServiceType(String name) {
        this.name = name;
    }

    /**
     * Only "SMART_SERVICE" resolves; any other text makes valueOf throw IllegalArgumentException.
     */
    public static ServiceType getByName(String name) {
        return ServiceType.valueOf(name);
    }
}
