package com.sellara.optical.viking.client.app.shelflevelviewfx.table;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.paint.Color;

/**
 * One facility of the shelf level view's facility tables: the facility, its values by column key
 * and the colour of its worst alarm (null without alarms).
 */
public class SLVFacilityRow {

    private final Map<String, StringProperty> values = new LinkedHashMap<String, StringProperty>();
    private FacilityI currFac;
    private Color alarmColor;

    /** Adds an empty value for the column. */
    public void addColumn(String key) {
        if (!values.containsKey(key))
            values.put(key, new SimpleStringProperty(""));
    }

    public void setValue(String key, String value) {
        addColumn(key);
        values.get(key).set(value);
    }

    public String getValue(String key) {
        StringProperty p = values.get(key);
        return p != null ? p.get() : null;
    }

    /** The value of the column as a property for the table's cells. */
    public StringProperty valueProperty(String key) {
        addColumn(key);
        return values.get(key);
    }

    public FacilityI getCurrFac() {
        return currFac;
    }

    public void setCurrFac(FacilityI currFac) {
        this.currFac = currFac;
    }

    public Color getAlarmColor() {
        return alarmColor;
    }

    public void setAlarmColor(Color alarmColor) {
        this.alarmColor = alarmColor;
    }
}
