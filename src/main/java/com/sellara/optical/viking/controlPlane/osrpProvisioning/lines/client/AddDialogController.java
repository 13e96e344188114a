package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;

/**
 * The Add button of the OSRP Lines tab: opens the Add Line dialog with the AID prefilled for the
 * selected shelf and sends the new line (ENT-OSRP-LINE, then read back) through the line model.
 */
public class AddDialogController {

    private final LineModel lineModel;
    private final LineView lineView;
    private final Viking product;

    public AddDialogController(LineModel aModel, LineView aView, Viking aProduct,
            OsrpProvisioningApplication anApplication) {
        lineModel = aModel;
        lineView = aView;
        product = aProduct;
    }

    /** Opens the Add Line dialog; OK sends the line when it has an AID past the shelf. */
    public void addButtonClicked() {
        final LineDialog dialog = new LineDialog((JFrame) SwingUtilities.getRoot(lineView), "Add Line");
        MemberShelf shelf = lineView.getShelfSelector().getSelectedShelf();
        final String prefix = LineContants.OSRPLINEVerb.getOSRPLineVerb(product.toString()) + "-"
                + (shelf != null ? shelf.getShelfNumber() : 1) + "-";
        dialog.aidText.setText(prefix);
        dialog.okButton.addActionListener(e -> {
            LineData line = dialog.getLineData();
            if (line.getKey().length() > prefix.length() && line.getKey().startsWith(prefix)) {
                Context.showStatus("Adding " + line.getKey() + " ...");
                lineModel.sendAddLineCommand(line);
                dialog.dispose();
            } else {
                dialog.aidText.requestFocusInWindow();
            }
        });
        dialog.setVisible(true);
    }
}
