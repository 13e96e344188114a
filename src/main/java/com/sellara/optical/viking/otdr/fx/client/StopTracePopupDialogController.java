package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Controller of StopTracePopupDialog.fxml: the user picks which trace type to stop on the
 * selected facilities (RLS-OTDR).
 */
public class StopTracePopupDialogController implements OtdrConstants {

    @FXML
    private ComboBox<TraceType> traceTypeCombo;

    private OtdrFxViewAdapter adapter;

    private JDialog dialog;

    private CFXTableView<OtdrFacility> facilityTableView;

    public void initialize(OtdrFxViewAdapter adapter, JDialog dialog, ObservableList<TraceType> traceTypes,
                           CFXTableView<OtdrFacility> facilityTableView) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.facilityTableView = facilityTableView;
        traceTypeCombo.setItems(traceTypes);
        traceTypeCombo.getSelectionModel().selectFirst();
    }

    @FXML
    void handleOkButton(ActionEvent event) {
        List<OtdrFacility> selected = OtdrFXUtil.getTableRows(facilityTableView);
        if (!selected.isEmpty()) {
            adapter.stopTrace(selected, traceTypeCombo.getValue());
        }
        closeDialog(event);
    }

    @FXML
    void closeDialog(ActionEvent event) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }
}
