/*
 * Read-only dialog that lists the CountsTableRowEntry rows of its view model. Each column shows,
 * for every row, the row's value under the column's FXML id. The table shares the model's row
 * list, so whatever fills that list fills the table. Close disposes the window and releases the
 * model.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.CountsTableRowEntry;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.HistoryDialogViewModel;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * The History dialog of the counts table: the registers (current, previous 15-min, untimed,
 * baseline) of every monitor type of the facility of the row chosen.
 */
public class HistoryDialogControl extends PerformanceAbstractDialogControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/History.fxml";

    @FXML
    private TableView<CountsTableRowEntry> tableViewHistory;

    private final CountsTableViewControl controlTableView;
    private HistoryDialogViewModel modelHistoryDialogView = new HistoryDialogViewModel();

    public HistoryDialogControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlTableView) throws IOException {
        super();
        this.controlTableView = controlTableView;
        // Every column is taken to hold Strings; the unchecked cast does not check this at
        // runtime.
        for (TableColumn<CountsTableRowEntry, ?> column : tableViewHistory.getColumns()) {
            @SuppressWarnings("unchecked")
            TableColumn<CountsTableRowEntry, String> c = (TableColumn<CountsTableRowEntry, String>) column;
            // The column's id is the key: a column with id K shows row.getValue(K) in each cell,
            // so the ids in the FXML must match the row keys.
            final String key = c.getId();
            c.setCellValueFactory(p -> new SimpleStringProperty(p.getValue().getValue(key)));
        }
        // Shares the model's list, so rows added to it later appear without another setItems.
        tableViewHistory.setItems(modelHistoryDialogView.getRows());
    }

    /** The rows shown; null once the dialog is closed. */
    public HistoryDialogViewModel getModelHistoryDialogView() {
        return modelHistoryDialogView;
    }

    public CountsTableViewControl getControlTableView() {
        return controlTableView;
    }

    @FXML
    void buttonCloseAction(ActionEvent event) {
        disconnect();
    }

    @Override
    protected ResourceBundle getResources() {
        return PerformanceUtil.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        dispose();
        // The guard lets a second call skip the model, which by then is cleared and set to null.
        if (modelHistoryDialogView != null) {
            modelHistoryDialogView.clean();
            modelHistoryDialogView = null;
        }
    }
}
