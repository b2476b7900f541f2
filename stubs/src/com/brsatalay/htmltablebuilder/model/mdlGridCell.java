package com.brsatalay.htmltablebuilder.model;

import com.brsatalay.htmltablebuilder.model.enumeration.enmAlignment;
import com.brsatalay.htmltablebuilder.model.enumeration.enmCellValueType;

/**
 * Stand-in for the HTML table builder library's cell, which no registry here serves. The value is
 * written as given; a colour left null is not written.
 */
public class mdlGridCell {

    String value;
    enmAlignment alignment;
    enmCellValueType valueType;
    String backgroundColor;
    String textColor;
    int fontSize;

    public enmCellValueType getValueType() {
        return valueType;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String toHtml(String tag) {
        return "<" + tag + " style=\"" + style() + "\">" + value + "</" + tag + ">";
    }

    String style() {
        String style = "text-align:" + alignment.css + ";font-size:" + fontSize + "px";
        if (backgroundColor != null) {
            style += ";background-color:" + backgroundColor;
        }
        if (textColor != null) {
            style += ";color:" + textColor;
        }
        return style;
    }
}
