package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;

/**
 * The Edit button of the OSRP Lines tab: opens the Edit Line dialog on the selected line (its AID
 * fixed) and sends the changes (ED-OSRP-LINE, then read back) through the line model.
 */
public class EditDialogController {

    private final LineModel lineModel;
    private final LineView lineView;

    public EditDialogController(LineModel aModel, LineView aView, Viking aProduct,
            OsrpProvisioningApplication anApplication) {
        lineModel = aModel;
        lineView = aView;
    }

    /** Opens the Edit Line dialog on the line; OK sends the edited values. */
    public void editButtonClicked(LineData aLine) {
        final LineDialog dialog = new LineDialog((JFrame) SwingUtilities.getRoot(lineView), "Edit " + aLine.getKey());
        dialog.show(aLine);
        dialog.aidText.setEditable(false);
        dialog.okButton.addActionListener(e -> {
            Context.showStatus("Editing " + aLine.getKey() + " ...");
            lineModel.sendEditLineCommand(dialog.getLineData());
            dialog.dispose();
        });
        dialog.setVisible(true);
    }
}
