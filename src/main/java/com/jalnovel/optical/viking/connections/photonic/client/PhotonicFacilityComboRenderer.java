package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.FacilityI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each facility of an end point's facility combo by its AID (with the bay when the
 * element names bays), marking one whose wavelengths are all taken.
 */
public class PhotonicFacilityComboRenderer extends DefaultListCellRenderer
{
    private static final long serialVersionUID = 1L;

    private EndPointPanelModelForPhotonicConnections model;

    public PhotonicFacilityComboRenderer(EndPointPanelModelForPhotonicConnections aModel)
    {
        model = aModel;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        String text = value == null ? "" : value.toString();
        if (value instanceof FacilityI && model != null)
        {
            text = model.displayAid(((FacilityI) value).getAID());
            if (!model.hasFreeChannel((FacilityI) value))
                text = text + " *";
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }

    public void dispose()
    {
        model = null;
    }
}
