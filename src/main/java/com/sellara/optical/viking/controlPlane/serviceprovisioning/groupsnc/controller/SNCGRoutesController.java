/*
 * Drives the Group SNC Routes dialog. Construction sends RTRV-SNCG-ROUTE for one group SNC at
 * once, and each reply line is parsed into a GroupSNCRouteData. This controller is registered as
 * the command's listener, so it either fills the dialog with the results or shows the NE's error.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCRouteData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.SNCGCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCRoutesDialogControl;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * Reads the routes of one group SNC (RTRV-SNCG-ROUTE) for the Group SNC Routes dialog and shows
 * them in it.
 */
public class SNCGRoutesController implements SNCGCommand.SNCGCommandListener<GroupSNCRouteData> {

    private final GroupSNCRoutesDialogControl dialog;

    /** Starts reading the routes of aGroupSNCAid at once. */
    public SNCGRoutesController(Session aSession, String aGroupSNCAid, GroupSNCRoutesDialogControl aDialog) {
        dialog = aDialog;
        SNCGCommand<GroupSNCRouteData> command = new SNCGCommand<GroupSNCRouteData>("RTRV-SNCG-ROUTE", aSession, aGroupSNCAid) {
            @Override
            protected GroupSNCRouteData parseLine(TL1Line line) {
                return new GroupSNCRouteData(line);
            }
        };
        // Registered before send, so the command's completion or failure reaches this controller.
        command.addCommandListener(this);
        command.send();
    }

    @Override
    public void commandCompleted(SNCGCommand<GroupSNCRouteData> aCommand, final List<GroupSNCRouteData> aResults) {
        // The dialog is updated through runFXTask, and its table is emptied first so that it holds
        // only this reply's routes.
        ControlPlaneHelper.runFXTask(() -> {
            dialog.cleanRoutesTable();
            dialog.initView(aResults);
        });
    }

    @Override
    public void commandFailed(SNCGCommand<GroupSNCRouteData> aCommand, String aError) {
        // A failure leaves the dialog's table untouched and shows the NE's error text.
        ControlPlaneHelper.showFxErrorDialog("Error", "Error from NE", aError);
    }
}
