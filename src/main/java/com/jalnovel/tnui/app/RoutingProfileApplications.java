package com.jalnovel.tnui.app;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;

/**
 * The Routing Profile window (routes, routing lists, cascaded routes, non-viable DTL lists,
 * exclusion profiles) as the Control Plane menu starts it: the member shelves are awaited, the
 * control plane helper learns the NE's shelf type, then the control plane types of the shelves
 * (the window chooses its tabs by them) and the OSRP instances (the routes are read on the shelves
 * that run OSRP) are awaited, each at most 15 s.
 */
final class RoutingProfileApplications {

    /** How long the control plane types may take to arrive, in 100 ms steps. */
    private static final int FSM_WAIT_STEPS = 150;

    private RoutingProfileApplications() {
    }

    static Application routingProfile(Viking aViking, VikingSecurity aSecurity) throws InterruptedException {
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
        // The routes model reads routes, nodes and links only of the shelves running OSRP.
        OsrpModel osrp = shelfModel.getOsrpModel();
        if (osrp.getDate() == null) {
            osrp.retrieveOsrpOperation();
        }
        for (int i = 0; i < FSM_WAIT_STEPS && osrp.getDate() == null; i++) {
            Thread.sleep(100);
        }
        return new RoutingProfileMainController(aViking, aViking, aSecurity, shelfModel.getRoutesModel());
    }
}
