package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The filter bar of the SC Addresses table: the supervisory channel (OSIC/ISS facility) whose repeaters are listed. */
public class ScAddressesFilter extends JPanel {
    private final JComboBox<String> channelCombo = new JComboBox<>();

    public ScAddressesFilter() {
        add(new JLabel("Supervisory channel:"));
        add(channelCombo);
    }

    public JComboBox<String> getChannelComboBox() {
        return channelCombo;
    }

    /** The AID of the chosen supervisory channel, or null. */
    public String getSelectedAid() {
        Object o = channelCombo.getSelectedItem();
        return o == null ? null : o.toString();
    }
}
