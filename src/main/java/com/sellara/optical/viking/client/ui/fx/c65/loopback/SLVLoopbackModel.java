package com.sellara.optical.viking.client.ui.fx.c65.loopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.sellara.optical.viking.client.model.common.CAID;

import java.util.ArrayList;
import java.util.List;

/**
 * The facilities of the network element that the loopback actions of the C65 shelf level view work
 * on, read from the equipment model of the product: a loopback is operated on a facility out of
 * service, so the in-service ones are offered to be taken out of service first. Sends the loopback
 * and primary state commands, each followed by the facility's retrieval.
 */
public class SLVLoopbackModel {

    private final Viking viking;

    /**
     * @param aViking the product connected to the network element; null for none
     */
    public SLVLoopbackModel(Viking aViking) {
        viking = aViking;
    }

    public Viking getViking() {
        return viking;
    }

    /** The facilities out of service, on which a facility loopback can be operated. */
    public List<FacilityI> getOperateFacilityLoopback() {
        return getFacilities(false);
    }

    /** The facilities out of service, on which a terminal loopback can be operated. */
    public List<FacilityI> getOperateTerminalLoopback() {
        return getFacilities(false);
    }

    /** The facilities in service, which must be taken out of service for a loopback. */
    public List<FacilityI> getMatchingISFacilities() {
        return getFacilities(true);
    }

    private List<FacilityI> getFacilities(boolean inService) {
        List<FacilityI> list = new ArrayList<FacilityI>();
        java.util.Set<String> aids = new java.util.HashSet<String>();
        EquipmentModel model = getEquipmentModel();
        if (model != null) {
            for (VikingEquipmentI eqp : model.getData()) {
                for (FacilityI fac : eqp.getFacilities()) {
                    if (fac.getPrimaryState() != null && fac.getPrimaryState().isInService() == inService
                            && aids.add(fac.getAID())) {
                        list.add(fac);
                    }
                }
            }
        }
        return list;
    }

    private EquipmentModel getEquipmentModel() {
        if (viking == null || viking.getShelfModel() == null
                || !(viking.getShelfModel().getEquipmentModel() instanceof EquipmentModel)) {
            return null;
        }
        return (EquipmentModel) viking.getShelfModel().getEquipmentModel();
    }

    /**
     * The facilities of the list that belong to the element with the AID (a shelf, card, port or
     * facility, e.g. card "OTM2-PROV-1-3" holds "OTM2-1-3-1" and "ETH10G-1-3-2"); all of them for a
     * null AID.
     */
    public static List<FacilityI> getFacilitiesOf(List<FacilityI> facilities, String anAid) {
        if (anAid == null) {
            return new ArrayList<FacilityI>(facilities);
        }
        List<FacilityI> list = new ArrayList<FacilityI>();
        String numbers = numbers(anAid);
        for (FacilityI fac : facilities) {
            String facNumbers = numbers(fac.getAID());
            if (fac.getAID().equals(anAid) || facNumbers.equals(numbers) || facNumbers.startsWith(numbers + "-")) {
                list.add(fac);
            }
        }
        return list;
    }

    /** The id part of an AID: "1-3-1" for "OTM2-1-3-1", "2-4" for "OTM2-PROV-2-4", "1" for "SHELF-1". */
    private static String numbers(String anAid) {
        return new CAID(anAid).getIDOriginal();
    }

    /** Operates a loopback of the type (FACILITY or TERMINAL) on the facility. */
    public void operateLoopback(FacilityI aFacility, String aType, CommandListenerI aListener) {
        BasicTL1Operation op = command(LoopbackConstant.OPR_LPBK, aFacility);
        op.setParameter("LPBKTYPE", aType);
        run(op, java.util.Collections.singletonList(aFacility), aListener);
    }

    /** Releases the loopback of the facility. */
    public void releaseLoopback(FacilityI aFacility, CommandListenerI aListener) {
        run(command(LoopbackConstant.RLS_LPBK, aFacility), java.util.Collections.singletonList(aFacility), aListener);
    }

    /** Takes the facilities out of service (RMV). */
    public void removeFromService(List<FacilityI> facilities, CommandListenerI aListener) {
        RefreshMultipleOperation ops = operations();
        for (FacilityI fac : facilities) {
            ops.addOperation(command(LoopbackConstant.RMV, fac));
        }
        run(ops, facilities, aListener);
    }

    private BasicTL1Operation command(String aVerb, FacilityI aFacility) {
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand(aVerb + aFacility.getRate().getCommandVerb());
        op.setAID(aFacility.getAID());
        return op;
    }

    private RefreshMultipleOperation operations() {
        RefreshMultipleOperation ops = new RefreshMultipleOperation(viking, getEquipmentModel());
        ops.setParallelOperations(1);
        ops.setAbortOnFailure(true);
        return ops;
    }

    /** Runs the command(s), then retrieves the facilities again; the listener hears the outcome. */
    private void run(BasicTL1Operation anOperation, List<FacilityI> facilities, CommandListenerI aListener) {
        RefreshMultipleOperation ops = operations();
        ops.addOperation(anOperation);
        run(ops, facilities, aListener);
    }

    private void run(RefreshMultipleOperation ops, List<FacilityI> facilities, CommandListenerI aListener) {
        EquipmentModel model = getEquipmentModel();
        for (FacilityI fac : facilities) {
            ops.addOperation(new RetrieveFacOperation(viking, model, fac.getRate().getCommandVerb(), fac.getAID()));
        }
        if (aListener != null) {
            ops.add(aListener);
        }
        model.execute(ops);
    }
}
