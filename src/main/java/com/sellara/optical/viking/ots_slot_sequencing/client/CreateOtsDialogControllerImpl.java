/*
 * Wires the create dialog's OK and Cancel buttons once, at construction, and showDialog opens the
 * dialog for a given shelf. showDialog also stores the control that OK later uses, so control is
 * null until showDialog has run. OK reads the dialog's values, builds the AID OTS-<shelf>-<ots>,
 * sends ENT-OTS through OtsCommandSender with the stored control and the OTS model, then hides the
 * dialog.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

/** Creates an OTS on the selected shelf (ENT-OTS-&lt;shelf&gt;-&lt;ots&gt;) from the create dialog. */
public class CreateOtsDialogControllerImpl implements CreateOtsDialogController {

    private final CreateOtsDialog dialog;
    private final OTSModelI otsModel;
    /**
     * Replaced on each showDialog call, and null when the given object is not an AppControlI.
     */
    private AppControlI control;

    @Inject
    public CreateOtsDialogControllerImpl(CreateOtsDialog aDialog, OTSModelI anOtsModel) {
        dialog = aDialog;
        otsModel = anOtsModel;
        dialog.addOkActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Map<String, String> v = dialog.getValues();
                // An empty OTS number sends nothing and leaves the dialog shown. A missing OTS key
                // would throw NullPointerException here.
                if (v.get("OTS").isEmpty()) {
                    return;
                }
                // For example, shelf 2 and OTS 5 give the AID OTS-2-5. The dialog is hidden right
                // after sending, without waiting for the command's result.
                OtsCommandSender.send("ENT-OTS", "OTS-" + v.get("SHELF") + "-" + v.get("OTS"), v, control, otsModel, null);
                dialog.setVisible(false);
            }
        });
        dialog.addCancelActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
    }

    @Override
    public void showDialog(Object aControl, Object aShelf) {
        control = aControl instanceof AppControlI ? (AppControlI) aControl : null;
        // A MemberShelf gives its shelf number, null gives an empty string, and any other object
        // gives its toString.
        String shelf = aShelf instanceof MemberShelf ? String.valueOf(((MemberShelf) aShelf).getShelfNumber())
                : aShelf == null ? "" : aShelf.toString();
        dialog.showDialog(shelf, "", null, null);
    }
}
