package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityRateI;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The add form of the Equipment and Facilities application: the user picks the type (rate) of
 * the facility to add, and the form of that rate's parameters is shown below.
 */
public class SelectionPanel extends JPanel implements EquipFacResourcesI
{
    private static final long serialVersionUID = 1L;

    private final JComboBox typeCombo = new JComboBox();

    private final CardLayout cards = new CardLayout();

    private final JPanel forms = new JPanel(cards);

    private final Map<FacilityRateI, FacProvPanel> panels = new LinkedHashMap<FacilityRateI, FacProvPanel>();

    public SelectionPanel()
    {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(FACILITY_TYPE_LABEL));
        top.add(typeCombo);
        add(top, BorderLayout.NORTH);
        add(forms, BorderLayout.CENTER);
        typeCombo.addItemListener(e -> {
            Object rate = typeCombo.getSelectedItem();
            if (rate != null)
                cards.show(forms, rate.toString());
        });
    }

    /** Offers the rate, with the form of its parameters. */
    public void addSelectionType(FacilityRateI aRate, FacProvPanel aPanel)
    {
        panels.put(aRate, aPanel);
        forms.add(aPanel, aRate.toString());
        typeCombo.addItem(aRate);
    }

    /** The form of the rate; null when the rate is not offered. */
    public FacProvPanel getPanel(FacilityRateI aRate)
    {
        return panels.get(aRate);
    }

    /** The rate selected. */
    public Object getSelectedItem()
    {
        return typeCombo.getSelectedItem();
    }

    /** The form of the rate selected. */
    public FacProvPanel getSelectedPanel()
    {
        Object rate = typeCombo.getSelectedItem();
        return rate != null ? panels.get(rate) : null;
    }

    /** Listens to the choice of rate. */
    public void addTypeListener(ItemListener aListener)
    {
        typeCombo.addItemListener(aListener);
    }
}
