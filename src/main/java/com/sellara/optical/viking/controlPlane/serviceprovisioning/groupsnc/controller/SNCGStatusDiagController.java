package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCDiagData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.SNCGCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control.GroupSNCStatusDiagnosticsDialogControl;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.List;

/**
 * The Group SNC Status Diagnostics dialog's link to the NE: reads the diagnostics events of a
 * group SNC (RTRV-SNCG-DIAG) into the dialog and clears them (INIT-SNCG-DIAG, then reads again).
 */
public class SNCGStatusDiagController implements SNCGCommand.SNCGCommandListener<GroupSNCDiagData> {

    private final Session session;
    private final GroupSNCStatusDiagnosticsDialogControl dialog;

    /** Starts reading the events of aGroupSNCAid at once. */
    public SNCGStatusDiagController(Session aSession, String aGroupSNCAid, GroupSNCStatusDiagnosticsDialogControl aDialog) {
        session = aSession;
        dialog = aDialog;
        retrieveGroupSNCDiagData(aGroupSNCAid);
    }

    /** RTRV-SNCG-DIAG: the dialog's table is refilled with the events. */
    public void retrieveGroupSNCDiagData(String aGroupSNCAid) {
        SNCGCommand<GroupSNCDiagData> command = new SNCGCommand<GroupSNCDiagData>("RTRV-SNCG-DIAG", session, aGroupSNCAid) {
            @Override
            protected GroupSNCDiagData parseLine(TL1Line line) {
                return new GroupSNCDiagData(line);
            }
        };
        command.addCommandListener(this);
        command.send();
    }

    /** INIT-SNCG-DIAG: the NE forgets the events; they are read again once it has. */
    public void clearGroupSNCDiagData(final String aGroupSNCAid) {
        SNCGCommand<Object> command = new SNCGCommand<Object>("INIT-SNCG-DIAG", session, aGroupSNCAid) {
            @Override
            protected Object parseLine(TL1Line line) {
                return null;
            }
        };
        command.addCommandListener(new SNCGCommand.SNCGCommandListener<Object>() {
            public void commandCompleted(SNCGCommand<Object> aCommand, List<Object> aResults) {
                retrieveGroupSNCDiagData(aGroupSNCAid);
            }

            public void commandFailed(SNCGCommand<Object> aCommand, String aError) {
                ControlPlaneHelper.showFxErrorDialog("Error", "Error from NE", aError);
            }
        });
        command.send();
    }

    @Override
    public void commandCompleted(SNCGCommand<GroupSNCDiagData> aCommand, final List<GroupSNCDiagData> aResults) {
        ControlPlaneHelper.runFXTask(() -> {
            dialog.cleanStatusDiagTable();
            dialog.initView(aResults);
        });
    }

    @Override
    public void commandFailed(SNCGCommand<GroupSNCDiagData> aCommand, String aError) {
        ControlPlaneHelper.showFxErrorDialog("Error", "Error from NE", aError);
    }
}
