/*
 * Four states: active, inactive, closed and to be closed, without fields.
 */
package com.syvitra.insights.common.enums;

public enum StatusEnum {

ACTIVE,INACTIVE, CLOSED, TO_BE_CLOSED;

}
