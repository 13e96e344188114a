package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.EndPointPanelModelListenerForPhotonicConnections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The choices of the NMC add panel: the equipment that can end an NMC and the ports (facilities)
 * of the equipment chosen.
 */
public class NMCPanelModel
{
    private final DefaultComboBoxModel<Object> equipmentComboModel = new DefaultComboBoxModel<Object>();
    private DefaultComboBoxModel<Object> facilityComboModel = new DefaultComboBoxModel<Object>();
    private final List<EndPointPanelModelListenerForPhotonicConnections> listeners = new ArrayList<EndPointPanelModelListenerForPhotonicConnections>();

    public NMCPanelModel(Collection<? extends EquipmentI> anEquipment)
    {
        if (anEquipment != null)
            for (EquipmentI e : anEquipment)
                equipmentComboModel.addElement(e);
        if (equipmentComboModel.getSize() > 0)
            updateEquipmentChoices((EquipmentI) equipmentComboModel.getElementAt(0));
    }

    @SuppressWarnings("rawtypes")
    public DefaultComboBoxModel getEquipmentComboModel()
    {
        return equipmentComboModel;
    }

    @SuppressWarnings("rawtypes")
    public DefaultComboBoxModel getFacilityComboModel()
    {
        return facilityComboModel;
    }

    /**
     * The ports become the port numbers of the facilities of anEquipment, each once in rising
     * order (none for null): the NMC add panel builds the CTP AID from the port number.
     */
    public void updateEquipmentChoices(EquipmentI anEquipment)
    {
        java.util.TreeSet<Integer> numbers = new java.util.TreeSet<Integer>();
        if (anEquipment != null && anEquipment.hasFacilities())
            for (FacilityI f : anEquipment.getFacilities())
                if (f.getId() != null && f.getId().getPort() > 0)
                    numbers.add(f.getId().getPort());
        DefaultComboBoxModel<Object> ports = new DefaultComboBoxModel<Object>();
        for (Integer n : numbers)
            ports.addElement(String.valueOf(n));
        facilityComboModel = ports;
    }

    /** Chooses the first equipment again. */
    public void setEndPoint()
    {
        if (equipmentComboModel.getSize() > 0)
        {
            equipmentComboModel.setSelectedItem(equipmentComboModel.getElementAt(0));
            updateEquipmentChoices((EquipmentI) equipmentComboModel.getElementAt(0));
        }
    }

    public void addListener(EndPointPanelModelListenerForPhotonicConnections aListener)
    {
        if (aListener != null && !listeners.contains(aListener))
            listeners.add(aListener);
    }

    public void removeListener(EndPointPanelModelListenerForPhotonicConnections aListener)
    {
        listeners.remove(aListener);
    }
}
