package com.syvitra.insights.enums;

/**
 * Enum that defines board types.
 **/
public enum BoardType {
  /**
   * Declaration order fixes each constant's ordinal, so add new types at the end.
   */
  EXPENSE_TRACKER, INCOME_EXPENSE_TRACKER;
}
