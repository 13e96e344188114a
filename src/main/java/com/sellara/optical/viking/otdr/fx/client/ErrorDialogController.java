/*
 * Shows the OTDR operations that failed in a table inside a Swing dialog that hosts JavaFX
 * content. init must run after FXML has injected errorPane. It builds a four-column table, gives
 * it the rows and puts it in the pane's center before asking Swing to show the dialog, so the
 * table is in place when the dialog appears. The close button disposes the dialog.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableColumn;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.fx.common.OtdrErrorData;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.layout.BorderPane;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Controller of OtdrErrorDialog.fxml: lists the OTDR operations that failed (AID, trace type,
 * trace tag, error message).
 */
public class ErrorDialogController {

    @FXML
    private BorderPane errorPane;

    private JDialog dialog;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void init(JDialog dialog, List<OtdrErrorData> errorDataList) {
        this.dialog = dialog;
        CFXTableView table = new CFXTableView();
        table.getColumns().addAll(new CFXTableColumn<OtdrErrorData, Object>("AID"),
                new CFXTableColumn<OtdrErrorData, Object>("Trace Type"),
                new CFXTableColumn<OtdrErrorData, Object>("Trace Tag"),
                new CFXTableColumn<OtdrErrorData, Object>("Error Message"));
        table.setRows(errorDataList);
        errorPane.setCenter(table);
        // Swing components must be changed on the Swing event thread, so showing the dialog is
        // queued there rather than done here.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.setVisible(true);
            }
        });
    }

    @FXML
    void closeDialog(ActionEvent event) {
        // This handler runs on the JavaFX thread, so dispose is queued on the Swing thread, as the
        // show in init is.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }
}
