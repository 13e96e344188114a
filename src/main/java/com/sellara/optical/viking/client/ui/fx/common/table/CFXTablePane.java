/*
 * Lays out a titled, filterable table and acts as its own row filter. The getters hand out the
 * filter field and the status label so they can be passed, with this pane as the StringFilter, to
 * a filtering helper such as FXSellaraUtil.setTableViewFilter. accept is then called for each row
 * against the field's text.
 */
package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * A titled table with a filter field above it and a status line (rows shown of all) below it.
 * As the filter it keeps a row when the text appears, ignoring case, in one of its cells.
 */
public class CFXTablePane<T> extends BorderPane implements FXSellaraUtil.StringFilter<T> {

    private final TableView<T> tableView;
    private final TextField tableFilter = new TextField();
    private final Label tableStatus = new Label();

    public CFXTablePane(TableView<T> tableView, String title) {
        this.tableView = tableView;
        tableFilter.setPromptText("Filter");
        Label titleLabel = new Label(title);
        titleLabel.setStyle("-fx-font-weight: bold;");
        HBox top = new HBox(8, titleLabel, tableFilter);
        // The filter field takes all spare width in the top row, after the title label.
        HBox.setHgrow(tableFilter, Priority.ALWAYS);
        top.setAlignment(Pos.CENTER_LEFT);
        top.setPadding(new Insets(4));
        tableStatus.setPadding(new Insets(2, 4, 2, 4));
        setTop(top);
        setCenter(tableView);
        setBottom(tableStatus);
    }

    public TextField getTableFilter() {
        return tableFilter;
    }

    public Label getTableStatus() {
        return tableStatus;
    }

    @Override
    public boolean accept(String aFilter, T anEntry) {
        // A null or blank filter accepts every row, so clearing the field shows the whole table.
        if (aFilter == null || aFilter.trim().length() == 0) {
            return true;
        }
        // The filter and each cell text are both lower-cased. For example, the filter " Otm "
        // becomes "otm" and matches a cell showing "OTM2-1".
        String text = aFilter.trim().toLowerCase();
        for (TableColumn<T, ?> column : tableView.getColumns()) {
            Object value = column.getCellData(anEntry);
            // Null cells are skipped, and the first matching column ends the search.
            if (value != null && value.toString().toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
