/*
 * Asks whether a list of SOR entries should become the baseline, inside a Swing dialog that hosts
 * JavaFX content. initialize must run first: it stores the adapter, dialog and list and shows the
 * count. Yes passes the list to the adapter's baselineSorFile and then closes the dialog; No only
 * closes it.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.common.SorData;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Controller of OtdrConfirmationDialog.fxml: asks whether the selected SOR files become the
 * baseline; Yes sets them (SET-OTDR-BSLN), No closes the dialog.
 */
public class ConfirmationDialogController implements OtdrConstants {

    @FXML
    private Label messageLabel;

    private OtdrFxViewAdapter adapter;

    private JDialog dialog;

    private List<SorData> sorDataList;

    public void initialize(OtdrFxViewAdapter adapter, JDialog dialog, List<SorData> sorDataList) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.sorDataList = sorDataList;
        // With three entries, the label shows the bundle text followed by " (3)".
        messageLabel.setText(bundle.getStringSafely("otdr.baseline.confirm") + " (" + sorDataList.size() + ")");
    }

    @FXML
    void handleYesButton(ActionEvent event) {
        adapter.baselineSorFile(sorDataList);
        closeDialog(event);
    }

    @FXML
    void closeDialog(ActionEvent event) {
        // Button handlers run on the JavaFX thread, so disposing the Swing dialog is handed to the
        // Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }
}
