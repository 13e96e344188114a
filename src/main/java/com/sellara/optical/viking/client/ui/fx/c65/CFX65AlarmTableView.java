/*
 * Builds each column as the base alarm table does, and for the severity column only swaps in a
 * cell that shows the value as text on a background in the colour of the row's alarm severity.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmTableView;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.paint.Color;

/**
 * The alarm table of the C65 views: the columns of {@link CFXAlarmTableView} with the severity
 * cell shaded in the colour of the alarm's severity.
 */
public class CFX65AlarmTableView extends CFXAlarmTableView {

    public CFX65AlarmTableView() {
        super();
    }

    @Override
    protected TableColumn<CAlarm, Object> createColumn(String aKey) {
        TableColumn<CAlarm, Object> column = super.createColumn(aKey);
        if (CStatic.SEVERITY.equals(aKey)) {
            column.setCellFactory(c -> new TableCell<CAlarm, Object>() {
                @Override
                protected void updateItem(Object item, boolean empty) {
                    super.updateItem(item, empty);
                    // Cells are reused as rows scroll, so an empty cell must clear its text and
                    // style here or it keeps the last row's colour.
                    setText(empty || item == null ? null : String.valueOf(item));
                    // The colour comes from the row's alarm and its getSeverity(), not from the
                    // cell value.
                    CAlarm alarm = empty || getTableRow() == null ? null : getTableRow().getItem();
                    Color color = alarm != null ? CFXAlarmUtil.getColor(alarm.getSeverity()) : null;
                    // When getColor gives null, the inline style is removed and the cell keeps the
                    // default look.
                    setStyle(color != null ? "-fx-background-color: " + CFXAlarmUtil.getCSSColor(color) + ";" : null);
                }
            });
        }
        return column;
    }
}
