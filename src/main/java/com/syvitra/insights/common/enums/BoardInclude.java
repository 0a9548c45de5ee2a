/*
 * Holds one lowercase constant, rules, so name() and valueOf use the lowercase text rules.
 */
package com.syvitra.insights.common.enums;

public enum  BoardInclude {
    rules
}
