package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;

/**
 * The OSRP Provisioning window (OSRP instance, local and remote nodes, lines, local and remote
 * links) as the Control Plane menu starts it: the member shelves are awaited (the control plane
 * helper reads the shelf type of the session's shelf), then the control plane types of the shelves
 * and the OSRP instances (each at most 15 s), because the tabs show the fields of the shelf's
 * control plane and read the nodes, links and lines of the shelves that run OSRP.
 */
final class OsrpProvisioningApplications {

    /** How long the member shelves, the control plane types and the OSRP instances may each take, in 100 ms steps. */
    private static final int FSM_WAIT_STEPS = 150;

    private OsrpProvisioningApplications() {
    }

    static Application osrpProvisioning(Viking aViking, VikingSecurity aSecurity) throws InterruptedException {
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        for (int i = 0; i < FSM_WAIT_STEPS && !shelfModel.getMemberShelfModel().isPopulated(); i++) {
            Thread.sleep(100);
        }
        ControlPlaneHelper.getInstance();
        ControlPlaneHelper.init(aViking);
        ControlPlaneFSMModel fsm = shelfModel.getControlPlaneFSMModel();
        for (int i = 0; i < FSM_WAIT_STEPS && !fsm.isPopulated(); i++) {
            Thread.sleep(100);
        }
        OsrpModel osrp = shelfModel.getOsrpModel();
        if (osrp.getDate() == null) {
            osrp.retrieveOsrpOperation();
        }
        for (int i = 0; i < FSM_WAIT_STEPS && osrp.getDate() == null; i++) {
            Thread.sleep(100);
        }
        return new OsrpProvisioningApplication(aViking, aViking, aSecurity);
    }
}
