package com.brsatalay.htmltablebuilder.model.enumeration;

/**
 * Stand-in for the HTML table builder library's cell value type, which no registry here serves.
 */
public enum enmCellValueType {
    Integer, String, Decimal
}
