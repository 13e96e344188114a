package com.jalnovel.tnui.app;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Application;

/**
 * The Routing Profile window (routes, routing lists, cascaded routes, non-viable DTL lists,
 * exclusion profiles) as the Control Plane menu starts it: the control plane helper learns the
 * NE's shelf type first, and the control plane types of the shelves are awaited (at most 15 s)
 * because the window chooses its tabs by them.
 */
final class RoutingProfileApplications {

    /** How long the control plane types may take to arrive, in 100 ms steps. */
    private static final int FSM_WAIT_STEPS = 150;

    private RoutingProfileApplications() {
    }

    static Application routingProfile(Viking aViking, VikingSecurity aSecurity) throws InterruptedException {
        ControlPlaneHelper.getInstance();
        ControlPlaneHelper.init(aViking);
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        ControlPlaneFSMModel fsm = shelfModel.getControlPlaneFSMModel();
        for (int i = 0; i < FSM_WAIT_STEPS && !fsm.isPopulated(); i++) {
            Thread.sleep(100);
        }
        return new RoutingProfileMainController(aViking, aViking, aSecurity, shelfModel.getRoutesModel());
    }
}
