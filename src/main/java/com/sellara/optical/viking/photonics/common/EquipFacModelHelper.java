package com.sellara.optical.viking.photonics.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.VikingShelfModel;
import java.util.ArrayList;
import java.util.List;

/** Look-ups of equipment by location in the shelf model's equipment model. */
public final class EquipFacModelHelper {

    private EquipFacModelHelper() {
    }

    /** The equipment in the slot (the card and its pluggables). */
    public static EquipmentI[] getEquipmentAtLocation(VikingShelfModel aModel, int aShelf, int aSlot) {
        EquipmentI[] found = aModel.getEquipmentModel().getEquipment(aShelf, aSlot);
        return found == null ? new EquipmentI[0] : found;
    }

    /** The equipment in the sub-slot of the slot (AID SHELF-SLOT "S" SUBSLOT, e.g. 1-5S2). */
    public static EquipmentI[] getEquipmentAtLocation(VikingShelfModel aModel, int aShelf, int aSlot, int aSubSlot) {
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        for (EquipmentI e : getEquipmentAtLocation(aModel, aShelf, aSlot)) {
            String aid = e.getAID();
            if (aid != null && aid.endsWith("-" + aSlot + "S" + aSubSlot)) {
                result.add(e);
            }
        }
        return result.toArray(new EquipmentI[0]);
    }
}
