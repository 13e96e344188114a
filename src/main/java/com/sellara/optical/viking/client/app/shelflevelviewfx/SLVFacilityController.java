/*
 * Builds a client-side equipment facility controller and model pair for a product, and hands out
 * its facility controller factory and model. The constructor creates the pair at once. Later
 * lookups reuse the cached objects until cleanUp clears every reference.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipmentFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityControllerFactory;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;

public class SLVFacilityController {
    Viking theProduct;
    EquipmentFacilityModelI eqpFacModel;
    private EquipmentFacilityController eqpFacController;
    private FacilityControllerFactory facControllerFactory;

    public SLVFacilityController(Viking product, VikingSecurity theSecurity) {
        theProduct = product;
        // Must run after theProduct is set, since creating the pair reads the product's shelf
        // model.
        eqpFacController = getEquipmentFacilityController(theSecurity);
    }

    public void cleanUp() {
        // After this, getFacilityControllerFactory throws NullPointerException if no factory was
        // cached, and getEqpFacModel returns null.
        theProduct = null;
        eqpFacModel = null;
        eqpFacController = null;
        facControllerFactory = null;
    }

    protected EquipmentFacilityController getEquipmentFacilityController(
            VikingSecurity security) {
        // Created only once; later calls return the cached controller and ignore the security
        // passed in.
        if (eqpFacController == null) {
            // The shelf model must be a VikingShelfModel or the cast throws ClassCastException.
            // The controller and model refer to each other, so setModel can only run once both
            // exist.
            eqpFacController = new EquipmentFacilityController(security,
                    ((VikingShelfModel) theProduct.getShelfModel())
                            .getTranslator(), null, null, null, null, null,
                    null, null, null, null, null, null, null, null);

            eqpFacModel = new EquipmentFacilityModel(theProduct,
                    ((VikingShelfModel) theProduct.getShelfModel())
                            .getEquipmentModel(),
                    null /* no ProtectionProvisioningModel on this client */,
                    eqpFacController,
                    null /* no RXCOSPRFModel on this client */,
                    null /* no TXCOSPRFModel on this client */,
                    null /* no QueueGroupProfilesModel on this client */,
                    null /* no BandwidthProfileModel on this client */);
            eqpFacController.setModel(eqpFacModel);
            // The view is requested only for its effects; the returned value is not kept.
            eqpFacController.getView();
        }
        return eqpFacController;

    }

    public FacilityControllerFactory getFacilityControllerFactory() {
        // Fetched from the controller on the first call and cached.
        if (facControllerFactory == null) {
            facControllerFactory = eqpFacController
                    .getFacilityControllerFactory();
        }
        return facControllerFactory;

    }

    public EquipmentFacilityModelI getEqpFacModel() {
        return eqpFacModel;
    }

}
