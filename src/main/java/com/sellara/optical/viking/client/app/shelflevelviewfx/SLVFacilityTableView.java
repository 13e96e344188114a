package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * A table of facilities of the shelf level view: one row a facility ({@link SLVFacilityRow}),
 * one column a facility parameter.
 */
public class SLVFacilityTableView extends TableView<SLVFacilityRow> {

    public SLVFacilityTableView() {
        setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
    }

    /** Adds the column showing the rows' value of the key under the title. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void addColumn(TableColumn column, String key, String title) {
        column.setText(title);
        column.setId(key);
        ((TableColumn<SLVFacilityRow, String>) column).setCellValueFactory(data -> data.getValue().valueProperty(key));
        getColumns().add(column);
    }

    /** Shows the rows. */
    public void setData(List<SLVFacilityRow> rows) {
        setItems(FXCollections.observableArrayList(rows));
    }
}
