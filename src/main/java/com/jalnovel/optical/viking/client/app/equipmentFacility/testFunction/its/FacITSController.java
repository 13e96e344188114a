package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * The Integrated Test Set of a facility: starts and stops its test signal generator (TSGEN) and
 * monitor (TSMON) on the network element (OPR-TSTSIG / RLS-TSTSIG with TSTSIGTYPE=GEN or MON), each
 * followed by the facility's retrieval, and tells which of them the facility's secondary state
 * shows active.
 */
public class FacITSController {

    /** TSTSIGTYPE values: the generator and the monitor. */
    public static final String GEN = "GEN";
    public static final String MON = "MON";

    private final Viking viking;

    public FacITSController(Viking aViking) {
        viking = aViking;
    }

    /** Starts the generator (GEN) or monitor (MON) of the facility. */
    public void start(FacilityI aFacility, String aType, CommandListenerI aListener) {
        run("OPR-TSTSIG-", aFacility, aType, aListener);
    }

    /** Stops the generator (GEN) or monitor (MON) of the facility. */
    public void stop(FacilityI aFacility, String aType, CommandListenerI aListener) {
        run("RLS-TSTSIG-", aFacility, aType, aListener);
    }

    /** True when the facility's secondary state shows the generator (GEN) or monitor (MON) active. */
    public static boolean isActive(FacilityI aFacility, String aType) {
        Object sst = aFacility.getAttributes() != null ? aFacility.getAttributes().getPropertyValue("SECONDARY_STATE") : null;
        String state = sst != null ? sst.toString() : String.valueOf(aFacility.getSecondaryState());
        return state.contains(GEN.equals(aType) ? VikingEquipmentConstants.TS_GEN : VikingEquipmentConstants.TS_MON);
    }

    private void run(String aVerb, FacilityI aFacility, String aType, CommandListenerI aListener) {
        EquipmentModel model = (EquipmentModel) viking.getShelfModel().getEquipmentModel();
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand(aVerb + aFacility.getRate().getCommandVerb());
        op.setAID(aFacility.getAID());
        op.setParameter("TSTSIGTYPE", aType);
        RefreshMultipleOperation ops = new RefreshMultipleOperation(viking, model);
        ops.addOperation(op);
        ops.addOperation(new RetrieveFacOperation(viking, model, aFacility.getRate().getCommandVerb(), aFacility.getAID()));
        ops.setParallelOperations(1);
        ops.setAbortOnFailure(true);
        if (aListener != null)
            ops.add(aListener);
        model.execute(ops);
    }
}
