package com.sellara.optical.viking.client.app.shelflevelviewfx.table;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * One row of a PM count table of the shelf level view: a value per column id, each held in a
 * property so that the table shows a new count as soon as it is set.
 */
public class PMCountRow {

    private final Map<String, StringProperty> values = new HashMap<String, StringProperty>();

    /** Adds an empty cell for the column id. */
    public void addColumn(String columnId) {
        if (!values.containsKey(columnId)) {
            values.put(columnId, new SimpleStringProperty(""));
        }
    }

    /** Sets the cell of the column id, adding the cell when the row has none yet. */
    public void setValue(String columnId, String value) {
        addColumn(columnId);
        values.get(columnId).set(value);
    }

    /** The cell of the column id; an empty one when the row has no such column. */
    public StringProperty getProperty(String columnId) {
        addColumn(columnId);
        return values.get(columnId);
    }
}
