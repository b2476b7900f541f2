package com.brsatalay.htmltablebuilder.model;

import com.brsatalay.htmltablebuilder.model.enumeration.enmAlignment;
import com.brsatalay.htmltablebuilder.model.enumeration.enmCellValueType;

/**
 * Stand-in for the HTML table builder library's column header, which no registry here serves. The
 * column's data cells take its alignment, value type and font size, not its colours.
 */
public class mdlHeaderCell extends mdlGridCell {

    int width;

    public mdlGridCell cellFor(String value) {
        mdlGridCell cell = new mdlGridCell();
        cell.value = value;
        cell.alignment = alignment;
        cell.valueType = valueType;
        cell.fontSize = fontSize;
        return cell;
    }

    @Override
    String style() {
        return super.style() + ";width:" + width + "px";
    }

    public static class Builder {
        private final mdlHeaderCell cell = new mdlHeaderCell();

        public Builder value(String value) {
            cell.value = value;
            return this;
        }

        public Builder alignment(enmAlignment alignment) {
            cell.alignment = alignment;
            return this;
        }

        public Builder valueType(enmCellValueType valueType) {
            cell.valueType = valueType;
            return this;
        }

        public Builder backgroundColor(String backgroundColor) {
            cell.backgroundColor = backgroundColor;
            return this;
        }

        public Builder textColor(String textColor) {
            cell.textColor = textColor;
            return this;
        }

        public Builder fontSize(int fontSize) {
            cell.fontSize = fontSize;
            return this;
        }

        public Builder width(int width) {
            cell.width = width;
            return this;
        }

        public mdlHeaderCell build() {
            return cell;
        }
    }
}
