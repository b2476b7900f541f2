package com.brsatalay.htmltablebuilder;

import android.content.Context;

import com.brsatalay.htmltablebuilder.model.HtmlTableBuilderListener;
import com.brsatalay.htmltablebuilder.model.mdlGridCell;
import com.brsatalay.htmltablebuilder.model.mdlHeaderCell;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HTML table builder library, which no registry here serves. build writes an
 * HTML file: one header row from the header cells, then one row per data item holding, for each
 * header key, the value of the item's getter of that name; with no items, the no-data text.
 */
public class HtmlTableBuilder {

    private final Context context;
    private String noDataText = "";
    private String outOfMemoryText = "";
    private LinkedHashMap<String, mdlHeaderCell> headerInfos = new LinkedHashMap<>();
    private HtmlTableBuilderListener listener;
    private List<?> dataSet = new ArrayList<>();

    /**
     * The flag is kept for the library's signature; this stand-in does not use it.
     */
    public HtmlTableBuilder(Context context, boolean flag) {
        this.context = context;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setOutOfMemoryText(String outOfMemoryText) {
        this.outOfMemoryText = outOfMemoryText;
    }

    public void setHeaderInfos(LinkedHashMap<String, mdlHeaderCell> headerInfos) {
        this.headerInfos = headerInfos;
    }

    public void setListener(HtmlTableBuilderListener listener) {
        this.listener = listener;
    }

    public void setDataSet(List<?> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Writes the table to fileName in the app's files folder and returns that file's path.
     */
    public String build(String fileName) {
        String body;
        try {
            body = table();
        } catch (OutOfMemoryError e) {
            body = outOfMemoryText;
        }
        File file = new File(context.getFilesDir(), fileName);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n" + body
                    + "</body></html>\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getAbsolutePath();
    }

    private String table() {
        StringBuilder html = new StringBuilder("<table style=\"border-collapse:collapse\">\n<tr>");
        int cellIndex = 0;
        for (mdlHeaderCell header : headerInfos.values()) {
            if (listener != null) {
                listener.onDrawColumnHeader(cellIndex++, header);
            }
            html.append(header.toHtml("th"));
        }
        html.append("</tr>\n");
        if (dataSet.isEmpty()) {
            html.append("<tr><td colspan=\"").append(headerInfos.size()).append("\">").append(noDataText)
                    .append("</td></tr>\n");
        }
        for (int rowIndex = 0; rowIndex < dataSet.size(); rowIndex++) {
            LinkedHashMap<String, mdlGridCell> cells = new LinkedHashMap<>();
            for (Map.Entry<String, mdlHeaderCell> header : headerInfos.entrySet()) {
                cells.put(header.getKey(), header.getValue().cellFor(valueOf(dataSet.get(rowIndex), header.getKey())));
            }
            if (listener != null) {
                listener.onCalcFields(rowIndex, cells);
            }
            html.append("<tr>");
            for (mdlGridCell cell : cells.values()) {
                if (listener != null) {
                    listener.onDrawCell(rowIndex, cell);
                }
                html.append(cell.toHtml("td"));
            }
            html.append("</tr>\n");
        }
        return html.append("</table>\n").toString();
    }

    /**
     * The value of the item's getter for key ("team" reads getTeam()); empty when it has none or
     * it gives null.
     */
    private static String valueOf(Object item, String key) {
        try {
            Object value = item.getClass()
                    .getMethod("get" + Character.toUpperCase(key.charAt(0)) + key.substring(1)).invoke(item);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
