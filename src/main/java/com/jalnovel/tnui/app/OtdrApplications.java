package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication;
import com.sellara.optical.viking.otdr.server.OtdrModel;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The OTDR provisioning applications of the Photonic menu: the JavaFX view, with the OTDR model
 * its windows share, and the Swing view (Tracing and SOR Files tabs).
 */
final class OtdrApplications {

    /** One OTDR model per connected network element, shared by its OTDR windows */
    private static final Map<VikingShelfModel, OtdrModel> MODELS = new WeakHashMap<VikingShelfModel, OtdrModel>();

    private OtdrApplications() {
    }

    static Application otdrProvisioning(Viking viking, VikingSecurity security) {
        // Trace management and FTT changes need the provisioning level; the baseline a level-2 user.
        VikingSecurity level3 = new VikingSecurity(security.getCurrentLevel(), VikingSecurity.PROVISIONING_LEVEL);
        VikingSecurity level2 = new VikingSecurity(security.getCurrentLevel(), 2);
        OtdrProvisioningApplication application = new OtdrProvisioningApplication(viking, level3, level2,
                otdrModel(viking), null);
        // The OTDR model reads its facilities from the equipment model and refreshes the view (now
        // listening) when that retrieval finishes.
        retrieveEquipment(viking);
        return application;
    }

    /** The Swing OTDR provisioning application (Tracing and SOR Files tabs). */
    static Application otdrTracing(Viking viking, VikingSecurity security) {
        Application application = new com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication(viking,
                security, viking.getHelpReference());
        // Its Retrieve waits for the equipment model (now listened to): start that retrieval.
        retrieveEquipment(viking);
        return application;
    }

    /** Starts the retrieval of the NE's equipment and facilities unless it has been done. */
    private static void retrieveEquipment(Viking viking) {
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        if (!equipment.isPopulated()) {
            equipment.refresh();
        }
    }

    /** The OTDR model of the NE (made once, then shared). */
    static synchronized OtdrModel otdrModel(Viking viking) {
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        OtdrModel model = MODELS.get(shelfModel);
        if (model == null) {
            model = new OtdrModel(viking, viking, shelfModel.getEquipmentModel());
            // Its listener takes the facility changes (an OTDR's STATUS, a RAMAN's OPERMODE), which
            // the facility model of the equipment model reports.
            shelfModel.getEquipmentModel().getFacilityModel().addModelListener(model.getEqpFacRetrievalListener());
            MODELS.put(shelfModel, model);
        }
        return model;
    }
}
