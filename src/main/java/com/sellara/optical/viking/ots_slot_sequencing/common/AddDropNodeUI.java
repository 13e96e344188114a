package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.ArrayList;
import java.util.List;

/**
 * A role of an add/drop sequence with the cards of the shelf that may fill it.
 */
public class AddDropNodeUI {
    private final AddDropNode node;
    private List<EquipmentI> equipmentList = new ArrayList<EquipmentI>();

    public AddDropNodeUI(AddDropNode node) {
        this.node = node;
    }

    public AddDropNode getNode() {
        return node;
    }

    public List<EquipmentI> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<EquipmentI> equipmentList) {
        this.equipmentList = equipmentList;
    }
}
