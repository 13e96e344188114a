package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JFrame;

/**
 * The fiber topology of an MPO port of a shelf level view: the adjacencies (ADJ facilities) the
 * card derives for its fibers, each with its far-end address, read from the product's equipment
 * model. One controller per product.
 */
public class ShelfLevelViewFiberTopologyController {

    private static final Map<Viking, ShelfLevelViewFiberTopologyController> INSTANCES = new WeakHashMap<>();

    private final WeakReference<Viking> viking;

    private List<String[]> lastData = new ArrayList<String[]>();

    private ShelfLevelViewFiberTopologyController(Viking aViking) {
        viking = new WeakReference<Viking>(aViking);
    }

    /** The controller of the product. */
    public static synchronized ShelfLevelViewFiberTopologyController getInstance(Viking aViking) {
        return INSTANCES.computeIfAbsent(aViking, ShelfLevelViewFiberTopologyController::new);
    }

    /** A view of the topology for the owner window. */
    public SLVFiberTopologyView getFiberTopologyView(JFrame anOwner) {
        return new SLVFiberTopologyView(anOwner);
    }

    /**
     * The adjacencies the card derives on the MPO port (ADJ facilities of its slot and port), rows
     * {MPO, ADJ AID, far-end address, state}.
     *
     * @param aPortType the AID type of the port ("MPO")
     */
    public List<String[]> getTopologyData(String aPortType, int aShelf, int aSlot, int aPort) {
        List<String[]> rows = new ArrayList<String[]>();
        String mpo = aPortType + "-" + aShelf + "-" + aSlot + "-" + aPort;
        Viking viking = this.viking.get();
        EquipmentModel model = viking != null && viking.getShelfModel() != null
                && viking.getShelfModel().getEquipmentModel() instanceof EquipmentModel
                ? (EquipmentModel) viking.getShelfModel().getEquipmentModel() : null;
        if (model != null) {
            for (VikingEquipmentI eqp : model.getEquipment(aShelf, aSlot)) {
                for (FacilityI fac : eqp.getFacilities()) {
                    if (fac.getRate() != null && fac.getRate().getCommandVerb().startsWith("ADJ")
                            && fac.getId().getPort() == aPort && !contains(rows, fac.getAID())) {
                        Object farEnd = fac.getAttributes().getPropertyValue("DISCFEADDR");
                        if (farEnd == null || farEnd.toString().isEmpty())
                            farEnd = fac.getAttributes().getPropertyValue("PROVFEADDR");
                        rows.add(new String[] { mpo, fac.getAID(), farEnd != null ? farEnd.toString() : "",
                                String.valueOf(fac.getPrimaryState()) });
                    }
                }
            }
        }
        lastData = rows;
        return rows;
    }

    private static boolean contains(List<String[]> rows, String anAid) {
        for (String[] row : rows) {
            if (row[1].equals(anAid)) {
                return true;
            }
        }
        return false;
    }

    /** True when the port last asked for has derived adjacencies. */
    public boolean isFiberTopologySupported() {
        return !lastData.isEmpty();
    }
}
