package com.sellara.optical.viking.opticalloopback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The buttons of manual validation: Start, Stop and Cancel All of the test cross-connects, and the
 * refresh button, each handed to its {@link ManualValidationController} action.
 */
public class ManualValidationActionListner implements ActionListener {

    private final ManualValidationController controller;

    public ManualValidationActionListner(ManualValidationController aController) {
        controller = aController;
    }

    public void actionPerformed(ActionEvent anEvent) {
        Object source = anEvent.getSource();
        ManualValidationView view = controller.getView();
        if (source == view.getStartMVTestButton())
            controller.handleStartManualValidationTest();
        else if (source == view.getStopMVTestButton())
            controller.handleStopManualValidationTest();
        else if (source == view.getCancelMVTestButton())
            controller.handleCancelAllManualValidationTest();
        else if (source == view.getRefreshPanel().getButton())
            controller.handleRefreshAction();
    }
}
