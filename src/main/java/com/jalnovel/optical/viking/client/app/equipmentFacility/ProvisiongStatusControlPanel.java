/*
 * Builds a read-only grid with bold column headings across the top and, for each parameter, a
 * label followed by three text fields the user cannot edit. The constructor fills the parameter
 * list and the id-to-row map together. getPanelObject then finds a row's fields by the hash code
 * of the parameter's key. cleanUp empties both the panel and the map.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The read-only form of a facility's provisioning status: under the column headings, one row per
 * parameter, its label then three values (provisioned, expected, actual), found by the hash code
 * of the parameter's key (getPanelObject).
 */
public class ProvisiongStatusControlPanel extends JPanel
{
    /**
     * Parameters in the order given, one per grid row; cleanUp leaves this list as it is.
     */
    private final List<ConstantI> parameters = new ArrayList<ConstantI>();

    /**
     * Rows keyed by the hash code of the parameter's key; if two keys share a hash code, both rows
     * are laid out but only the later one can be found.
     */
    private final Map<Integer, PanelObjectInfo> objects = new HashMap<Integer, PanelObjectInfo>();

    public ProvisiongStatusControlPanel(List<? extends ConstantI> theParameters)
    {
        super(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.fill = GridBagConstraints.HORIZONTAL;
        int row = 0;
        // Headings start at column 1 because column 0 holds each row's label.
        for (int i = 0; i < EquipFacResourcesI.PROV_STATUS_HEADINGS.length; i++)
        {
            JLabel heading = new JLabel(EquipFacResourcesI.PROV_STATUS_HEADINGS[i]);
            heading.setFont(heading.getFont().deriveFont(Font.BOLD));
            c.gridx = i + 1;
            add(heading, c);
        }
        // Parameter rows begin at grid row 1, under the headings; the third parameter, for
        // example, lands in row 3.
        row++;
        if (theParameters != null)
            for (ConstantI param : theParameters)
            {
                parameters.add(param);
                PanelObjectInfo info = new PanelObjectInfo(param.getKey().hashCode(), param.toString(), true, field());
                info.moDisplayObject2 = field();
                info.moDisplayObject3 = field();
                objects.put(info.miID, info);
                c.gridy = row++;
                c.gridx = 0;
                add(info.moDisplayLabel, c);
                c.gridx = 1;
                add(info.moDisplayObject, c);
                c.gridx = 2;
                add(info.moDisplayObject2, c);
                c.gridx = 3;
                add(info.moDisplayObject3, c);
            }
    }

    /**
     * Each value cell is a 12-column text field that cannot be edited.
     */
    private static JTextField field()
    {
        JTextField field = new JTextField(12);
        field.setEditable(false);
        return field;
    }

    public List<ConstantI> getParameterList()
    {
        return parameters;
    }

    /** The row of the parameter whose key has this hash code; null when none. */
    public PanelObjectInfo getPanelObject(int anId)
    {
        return objects.get(anId);
    }

    /**
     * Afterwards getPanelObject returns null for every id, while getParameterList still returns
     * the parameters.
     */
    public void cleanUp()
    {
        removeAll();
        objects.clear();
    }
}
