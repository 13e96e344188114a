/*
 * Dialog for clearing counts. The superclass constructor loads the FXML, the controller fills the
 * view model through populateModelClearCountDialog, and the two combo boxes show the model's
 * facility and monitor-type lists with their first entries selected. OK and Apply both ask for
 * confirmation and then call operationClearCounts; OK also closes the dialog when that succeeds,
 * and Cancel closes it without clearing.
 */
package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.ClearCountDialogViewModel;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;

/**
 * The Clear Counts dialog of the counts table: clears the current 15-min counts of a facility's
 * monitor type (or all of them) after the user confirms.
 */
public class ClearCountControl extends PerformanceAbstractDialogControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/ClearCount.fxml";

    @FXML
    private ComboBox<String> comboBoxFacility;
    @FXML
    private ComboBox<String> comboBoxMonitorType;

    private final CountsTableViewControl controlTableView;
    private final PMCountsFxController controllerPMCounts;
    private final ClearCountDialogViewModel modelClearCountDialogView = new ClearCountDialogViewModel();

    public ClearCountControl(PMCountsFxController controllerPMCounts, CountsTableViewControl controlTableView) throws IOException {
        super();
        // Both fields are set before the dialog is handed to the controller's populate call.
        this.controllerPMCounts = controllerPMCounts;
        this.controlTableView = controlTableView;
        controllerPMCounts.populateModelClearCountDialog(this);
        // The combos take the model's lists as they are, so later changes to those lists show in
        // the combos.
        comboBoxFacility.setItems(modelClearCountDialogView.getFaclityList());
        comboBoxMonitorType.setItems(modelClearCountDialogView.getMonitorTypeList());
        // On an empty list selectFirst selects nothing, and the matching getter then returns null.
        comboBoxFacility.getSelectionModel().selectFirst();
        comboBoxMonitorType.getSelectionModel().selectFirst();
    }

    public ClearCountDialogViewModel getModelClearCountDialogView() {
        return modelClearCountDialogView;
    }

    public CountsTableViewControl getControlTableView() {
        return controlTableView;
    }

    public String getSelectedFacility() {
        return comboBoxFacility.getValue();
    }

    public String getSelectedMonitorType() {
        return comboBoxMonitorType.getValue();
    }

    @FXML
    void buttonOKAction(ActionEvent event) {
        if (apply()) {
            disconnect();
        }
    }

    @FXML
    void buttonApplyAction(ActionEvent event) {
        apply();
    }

    private boolean apply() {
        try {
            // The user's answer is read from PerformanceUtil.selectedOpt once this call returns.
            PerformanceUtil.showConfirmationDialog(controllerPMCounts.getApplication(),
                    PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.clearcounts.title"),
                    PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.clearcounts.text") + getSelectedFacility() + " ?");
            // Only an answer equal to the localized Cancel text stops the clear; any other answer
            // goes on to operationClearCounts.
            if (PerformanceUtil.selectedOpt.equals(PerformanceUtil.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
                return false;
            }
            controllerPMCounts.operationClearCounts(this);
            return true;
        } catch (Exception e) {
            Context.logError(e);
            return false;
        }
    }

    @FXML
    void buttonCancelAction(ActionEvent event) {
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
        // Closes the window before clearing the model's lists.
        dispose();
        modelClearCountDialogView.clean();
    }
}
