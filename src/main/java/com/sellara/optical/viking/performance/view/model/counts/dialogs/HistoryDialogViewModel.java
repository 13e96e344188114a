package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * The rows of the History dialog: the registers of the facility of the row chosen, as retrieved.
 */
public class HistoryDialogViewModel {

    private final ObservableList<CountsTableRowEntry> rows = FXCollections.observableArrayList();

    public ObservableList<CountsTableRowEntry> getRows() {
        return rows;
    }

    public void clean() {
        rows.clear();
    }
}
