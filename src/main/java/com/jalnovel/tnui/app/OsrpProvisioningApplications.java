package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;

/**
 * The OSRP Provisioning window (OSRP instance, local and remote nodes, lines, local and remote
 * links) as the Control Plane menu starts it: the control plane helper learns the NE's shelf type
 * first, and the control plane types of the shelves are awaited (at most 15 s) because the tabs
 * show the fields of the shelf's control plane.
 */
final class OsrpProvisioningApplications {

    /** How long the control plane types may take to arrive, in 100 ms steps. */
    private static final int FSM_WAIT_STEPS = 150;

    private OsrpProvisioningApplications() {
    }

    static Application osrpProvisioning(Viking aViking, VikingSecurity aSecurity) throws InterruptedException {
        ControlPlaneHelper.getInstance();
        ControlPlaneHelper.init(aViking);
        ControlPlaneFSMModel fsm = ((VikingShelfModel) aViking.getShelfModel()).getControlPlaneFSMModel();
        for (int i = 0; i < FSM_WAIT_STEPS && !fsm.isPopulated(); i++) {
            Thread.sleep(100);
        }
        return new OsrpProvisioningApplication(aViking, aViking, aSecurity);
    }
}
