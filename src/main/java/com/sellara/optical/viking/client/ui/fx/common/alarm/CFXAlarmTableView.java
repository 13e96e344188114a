package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.ui.fx.common.table.XFXTableView;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;

/**
 * The table of the active alarms of a network element, a shelf or a card: one row per alarm
 * with its severity, unit, condition, description, date and time.
 */
public class CFXAlarmTableView extends XFXTableView<CAlarm> {

    /** The alarm properties shown, one column each, in this order. */
    protected static final String[] COLUMN_KEYS = { CStatic.SEVERITY, CStatic.UNIT, CStatic.CONDITION_TYPE,
            CStatic.DESCRIPTION, CStatic.DATE, CStatic.TIME, CStatic.LOCATION, CStatic.DIRECTION };

    public CFXAlarmTableView() {
        super();
        for (String key : COLUMN_KEYS) {
            getColumns().add(createColumn(key));
        }
    }

    /**
     * A column showing the alarm property of that name.
     */
    protected TableColumn<CAlarm, Object> createColumn(final String aKey) {
        TableColumn<CAlarm, Object> column = new TableColumn<CAlarm, Object>(aKey);
        column.setId(aKey);
        column.setCellValueFactory(data -> new ReadOnlyObjectWrapper<Object>(
                (data.getValue() == null || data.getValue().getProperty(aKey) == null) ? ""
                        : data.getValue().getProperty(aKey)));
        return column;
    }

    /**
     * Shows the alarms of the element and of everything it holds (no rows for null).
     */
    public void setTableColumnValues(CNEContainer aNEContainer) {
        if (aNEContainer == null) {
            setItems(FXCollections.<CAlarm>observableArrayList());
        } else {
            setItems(FXCollections.observableArrayList(aNEContainer.getAlarms(true)));
        }
    }
}
