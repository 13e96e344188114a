/*
 * Lets the user change an OTS's configuration type and subtype and sends the result to the NE as
 * an ED-OTS command. The constructor attaches the OK and Cancel listeners to the injected dialog
 * once. showDialog stores the control and opens the dialog, and a later OK sends the dialog's
 * values with that control and the injected OTS model.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialogController;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

/** Edits the configuration type and subtype of an OTS (ED-OTS) from the edit dialog. */
public class EditOtsDialogControllerImpl implements EditOtsDialogController {

    private final EditOtsDialog dialog;
    private final OTSModelI otsModel;
    private AppControlI control;

    @Inject
    public EditOtsDialogControllerImpl(EditOtsDialog aDialog, OTSModelI anOtsModel) {
        dialog = aDialog;
        otsModel = anOtsModel;
        // The control is read when OK is clicked, so the one from the most recent showDialog call
        // is used. SHELF and OTS build the AID, and the whole value map goes with the command
        // before the dialog hides.
        dialog.addOkActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Map<String, String> v = dialog.getValues();
                OtsCommandSender.send("ED-OTS", getOtsAidString(v.get("SHELF"), v.get("OTS")), v, control, otsModel, null);
                dialog.setVisible(false);
            }
        });
        dialog.addCancelActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
    }

    /** The AID of OTS anOts of aShelf: OTS-&lt;shelf&gt;-&lt;ots&gt;. */
    public String getOtsAidString(String aShelf, String anOts) {
        // For shelf "1" and OTS "3" the result is "OTS-1-3".
        return "OTS-" + aShelf + "-" + anOts;
    }

    @Override
    public void showDialog(String shelf, String ots, String cfgType, String subtype, Object aControl) {
        // Null or any object that is not an AppControlI leaves control null for the next OK.
        control = aControl instanceof AppControlI ? (AppControlI) aControl : null;
        dialog.showDialog(shelf, ots, cfgType, subtype);
    }

    @Override
    public void disconnect() {
        dialog.setVisible(false);
    }
}
