package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import javafx.scene.control.TableCell;
import javafx.scene.paint.Color;

/**
 * The facility cell of the C65 facility tables: the facility's AID, shaded in the colour of its
 * worst alarm.
 */
public class CFX65FacilityTableAIDCellRenender extends TableCell<SLVFacilityRow, String> {

    @Override
    protected void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);
        setText(empty ? null : item);
        SLVFacilityRow row = empty || getTableRow() == null ? null : getTableRow().getItem();
        Color color = row != null ? row.getAlarmColor() : null;
        setStyle(color != null ? "-fx-background-color: " + CFXAlarmUtil.getCSSColor(color) + ";" : null);
    }
}
