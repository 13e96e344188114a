package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

/**
 * A factory of the facility controllers of one family of cards, which the application's
 * FacilityControllerFactory asks first.
 */
public interface FacilityControllerMiniFactory
{
    /** The controller of the equipment's facilities; null when the family does not serve it. */
    FacilityControllerI getController(EquipmentI currentEqp);

    void cleanUp();
}
