package com.brsatalay.htmltablebuilder.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for the HTML table builder library's listener, which no registry here serves. Each call
 * comes before the cell or row it names is written, so changes to the cells show in the file.
 */
public interface HtmlTableBuilderListener {

    void onDrawColumnHeader(int cellIndex, mdlGridCell cell);

    void onDrawCell(int rowIndex, mdlGridCell cell);

    void onCalcFields(int rowIndex, LinkedHashMap<String, mdlGridCell> fieldCellInfos);
}
