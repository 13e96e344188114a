package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * One line of RTRV-LPBKAVAIL-OCH (or the same data rebuilt from a loopback cross-connect): the
 * channel mux/demux equipment, its line equipment, the Tx ports a loopback can be set up on, the
 * degree equipment that can loop them back and the loopback wavelength range.
 */
public class ManualValidationRawData {

    /** Orders equipment by AID. */
    public static class EquipmentComprator implements Comparator<EquipmentI> {
        public int compare(EquipmentI o1, EquipmentI o2) {
            return o1.getAID().compareTo(o2.getAID());
        }
    }

    private final EquipmentI cmdEquip;
    private final EquipmentI lineEquip;
    private final List<String> txPortList = new ArrayList<String>();
    private final Set<EquipmentI> possibleDegreeList = new TreeSet<EquipmentI>(new EquipmentComprator());
    private final String[] lbkRange;

    public ManualValidationRawData(EquipmentModelI anEquipmentModel, String aCmdEquip, String aLineEquip,
            String[] aTxPortList, String[] aLbkEquipment, String[] aLbkRange) {
        cmdEquip = find(anEquipmentModel, aCmdEquip);
        lineEquip = find(anEquipmentModel, aLineEquip);
        if (aTxPortList != null)
            for (String port : aTxPortList)
                if (port != null && !port.isEmpty())
                    txPortList.add(port);
        if (aLbkEquipment != null)
            for (String aid : aLbkEquipment) {
                EquipmentI degree = find(anEquipmentModel, aid);
                if (degree != null)
                    possibleDegreeList.add(degree);
            }
        lbkRange = aLbkRange != null ? Arrays.copyOf(aLbkRange, aLbkRange.length) : new String[0];
    }

    private static EquipmentI find(EquipmentModelI aModel, String anAid) {
        if (aModel == null || anAid == null || anAid.isEmpty())
            return null;
        return aModel.findEquipment(new VikingId(anAid, true, false));
    }

    public EquipmentI getCmdEquip() {
        return cmdEquip;
    }

    public EquipmentI getLineEquip() {
        return lineEquip;
    }

    public List<String> getTxPortList() {
        return txPortList;
    }

    /** @return the degree equipment that can loop the channel back, by AID */
    public Set<EquipmentI> getPossibleDegreeList() {
        return possibleDegreeList;
    }

    /** @return the loopback wavelength range (first the start, then the end) */
    public String[] getLbkRange() {
        return lbkRange;
    }
}
