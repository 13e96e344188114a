/*
 * Renders combo entries: equipment is shown by its AID with its type info as the tool tip, and any
 * other value is shown as given with the tool tip cleared. The clearing matters because the one
 * renderer component is reused for every cell.
 */
package com.sellara.optical.viking.photonicconnections.common;

import com.jalnovel.optical.equipment.EquipmentI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows equipment in a combo by its AID, with its type as tool tip. */
public class EquipmentComboCellRender extends DefaultListCellRenderer
{
    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        // The AID replaces the object before the default rendering, which would otherwise show the
        // object's toString.
        Object shown = value instanceof EquipmentI ? ((EquipmentI) value).getAID() : value;
        Component c = super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
        if (value instanceof EquipmentI)
            setToolTipText(PhotonicConnectionUtil.getCtypeInfo((EquipmentI) value));
        else
            setToolTipText(null);
        return c;
    }
}
