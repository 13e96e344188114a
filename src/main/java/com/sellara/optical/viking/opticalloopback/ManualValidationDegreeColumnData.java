package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.Set;

/**
 * The Degree cell of a manual validation row: the selected degree equipment and the ones the user
 * may choose from. Shown as the selected degree's AID.
 */
public class ManualValidationDegreeColumnData {

    private EquipmentI selectedDegree;
    private Set<EquipmentI> possibleDegreeSet;

    public void setSelectedDegree(EquipmentI aDegree) {
        selectedDegree = aDegree;
    }

    public EquipmentI getSelectedDegree() {
        return selectedDegree;
    }

    public void setPossibleDegreeSet(Set<EquipmentI> aSet) {
        possibleDegreeSet = aSet;
    }

    public Set<EquipmentI> getPossibleDegreeSet() {
        return possibleDegreeSet;
    }

    public String toString() {
        return selectedDegree == null ? "" : selectedDegree.getAID();
    }
}
