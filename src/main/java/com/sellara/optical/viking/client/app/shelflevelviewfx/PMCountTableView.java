package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.shelflevelviewfx.table.PMCountRow;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * The table of one PM count tab of the shelf level view's PM dialog: its columns show the cells of
 * PMCountRow by column id.
 */
public class PMCountTableView extends TableView<PMCountRow> {

    /** Adds the column, showing each row's cell of the column id. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void addColumn(TableColumn column, final String columnId) {
        ((TableColumn<PMCountRow, String>) column).setCellValueFactory(cell -> cell.getValue().getProperty(columnId));
        getColumns().add(column);
    }

    /** Shows the rows. */
    public void setData(List<PMCountRow> rows) {
        setItems(FXCollections.observableArrayList(rows));
    }
}
