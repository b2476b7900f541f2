package com.brsatalay.htmltablebuilder.model.enumeration;

/**
 * Stand-in for the HTML table builder library's cell alignment, which no registry here serves.
 */
public enum enmAlignment {
    Center("center"), LeftJustify("left");

    public final String css;

    enmAlignment(String css) {
        this.css = css;
    }
}
