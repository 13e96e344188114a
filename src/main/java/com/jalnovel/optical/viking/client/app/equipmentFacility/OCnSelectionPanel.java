package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * The add form of a card whose ports carry several line rates (a USSM card): the rates to add
 * on the card named above, each with the form of its parameters.
 */
public class OCnSelectionPanel extends SelectionPanel
{
    private static final long serialVersionUID = 1L;

    public OCnSelectionPanel(EquipmentFacilityModelI aModel, EquipmentI anEquipment)
    {
        super();
        if (anEquipment != null)
            add(new JLabel(anEquipment.getAID().toString()), BorderLayout.SOUTH);
    }
}
