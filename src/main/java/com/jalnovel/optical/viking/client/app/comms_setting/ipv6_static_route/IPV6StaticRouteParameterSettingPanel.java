/*
 * Lays out the ten labelled fields of the route dialog in a two-column grid and keeps two views of
 * a route apart: the values last shown by the set... methods, held in private fields, and what the
 * widgets hold now, read by the ...Value methods. The caller fills the combo boxes first
 * (setAIDdata, setCarrierValues, and the instance, RDTYPE and redistribute combos through their
 * getters) and only then calls the setters, because setCircuitId and the combo setters can only
 * select items already in the list. Comparing a kept value with its ...Value counterpart tells
 * whether the user changed that field.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The fields of the add and edit dialog of an IPv6 static route: instance (STATICRT-&lt;shelf&gt;-n),
 * destination and prefix length, next hop, cost, circuit and carrier, redistribution type and
 * protocol, description. The set... methods show a route being edited and keep its values, which
 * the get... methods without "Value" give back, so a change can be told; the ...Value methods give
 * what the fields hold now.
 */
public class IPV6StaticRouteParameterSettingPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by the caller through getInstanceIdComboBox; setInstanceId only selects among its
     * items and keeps no original value.
     */
    private final JComboBox<Object> instanceIdCombo = new JComboBox<Object>();
    private final JIPAddressField ipAddressField = new JIPAddressField(true);
    private final JTextField prefixField = new JTextField(4);
    private final JIPAddressField nextHopField = new JIPAddressField(true);
    private final JTextField costField = new JTextField(6);
    /**
     * Holds AID strings as they are and every other circuit object wrapped in an AidObjectWrapper,
     * as setAIDdata adds them.
     */
    private final JComboBox<Object> circuitCombo = new JComboBox<Object>();
    private final JComboBox<Object> carrierCombo = new JComboBox<Object>();
    private final JComboBox<Object> rdTypeCombo = new JComboBox<Object>();
    private final JComboBox<Object> redistributeCombo = new JComboBox<Object>();
    private final JTextField descriptionField = new JTextField(24);
    /**
     * Kept as a field so setCarrierVisible can hide the label together with its combo box.
     */
    private final JLabel carrierLabel = new JLabel(clientBundle.getStringSafely("Label.Carrier"));

    /**
     * The route being edited, written only by the set... methods and never from the widgets, so
     * they keep the original values after the user types.
     */
    private String ipAddress;
    private String prefix;
    private String nextHop;
    private String cost;
    /**
     * Either the object passed to setCircuitId or, when a combo item matched it, that item's
     * unwrapped AID.
     */
    private Object circuitId;
    private String rdType;
    private String redistribute;
    private String description;

    /**
     * @param isAdd true for the add dialog
     */
    public IPV6StaticRouteParameterSettingPanel(boolean isAdd) {
        super(new GridBagLayout());
        setName(isAdd ? "AddIPv6StaticRoute" : "EditIPv6StaticRoute");
        ipAddressField.setColumns(28);
        nextHopField.setColumns(28);
        // These component names match the TL1 parameter names the route operations send.
        ipAddressField.setName("IPADDR");
        prefixField.setName("PREFIX");
        nextHopField.setName("NEXTHOP");
        costField.setName("COST");
        circuitCombo.setName("CIRCUIT");
        carrierCombo.setName("CARRIER");
        // The row counter is post-incremented, so the fields land in rows 0 to 9 in the order of
        // the calls below.
        int row = 0;
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.AID")), instanceIdCombo);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.IpAddress")), ipAddressField);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.Prefix")), prefixField);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.NextHop")), nextHopField);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.Cost")), costField);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.Circuit")), circuitCombo);
        // The carrier row uses the kept carrierLabel rather than a fresh label so that both can be
        // hidden.
        addRow(row++, carrierLabel, carrierCombo);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.RDType")), rdTypeCombo);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.Redistribute")), redistributeCombo);
        addRow(row++, new JLabel(clientBundle.getStringSafely("Label.Description")), descriptionField);
    }

    private void addRow(int aRow, JLabel aLabel, JComponent aField) {
        // One constraints object serves both cells of the row: gridy stays, while column, anchor,
        // fill and insets switch from the right-aligned label with a 5-pixel gap to the
        // left-aligned field that fills horizontally.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = aRow;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 0, 4, 5);
        add(aLabel, c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 4, 0);
        add(aField, c);
    }

    /* ---- fields ---- */

    public JComboBox getInstanceIdComboBox() {
        return instanceIdCombo;
    }

    public JComboBox getCircuitComboBox() {
        return circuitCombo;
    }

    public JComboBox getCarrierComboBox() {
        return carrierCombo;
    }

    public JComboBox getRDTypeComboBox() {
        return rdTypeCombo;
    }

    public JComboBox getRedistributeComboBox() {
        return redistributeCombo;
    }

    public JIPAddressField getIPAddressEntryField() {
        return ipAddressField;
    }

    public JIPAddressField getNextHopeEntryField() {
        return nextHopField;
    }

    /** Offers the circuits (facilities or AID texts). */
    public void setAIDdata(Object[] someAids) {
        // Old items are removed first, so each call replaces the list rather than appending to it;
        // the array must not be null.
        circuitCombo.removeAllItems();
        for (Object aid : someAids) {
            // Strings go in as they are; any other AID object is wrapped, and getCircuitIdValue
            // and setCircuitId unwrap it again.
            circuitCombo.addItem(aid instanceof String ? aid : new AidObjectWrapper(aid));
        }
    }

    /** Offers the carriers of the circuit chosen. */
    public void setCarrierValues(Vector<Object> someCarriers) {
        // Replaces the carrier list; the vector must not be null.
        carrierCombo.removeAllItems();
        for (Object carrier : someCarriers) {
            carrierCombo.addItem(carrier);
        }
    }

    public void enableCarrierComboBox(boolean isEnabled) {
        carrierCombo.setEnabled(isEnabled);
    }

    public void setCarrierVisible(boolean isVisible) {
        carrierCombo.setVisible(isVisible);
        carrierLabel.setVisible(isVisible);
    }

    /* ---- what the fields hold now ---- */

    public String getInstanceIdValue() {
        // The selected item's text, or null when nothing is selected.
        Object item = instanceIdCombo.getSelectedItem();
        return item != null ? item.toString() : null;
    }

    public String getIPAddressValue() {
        return ipAddressField.getIPAddress();
    }

    /** The prefix length typed. */
    public String getNetMaskValue() {
        // Unlike getPrefixValue, surrounding blanks are trimmed, so " 64 " gives "64".
        return prefixField.getText().trim();
    }

    public String getPrefixValue() {
        return prefixField.getText();
    }

    public String getNextHopValue() {
        return nextHopField.getIPAddress();
    }

    public String getCostValue() {
        return costField.getText();
    }

    /** The circuit chosen: its facility (or AID text). */
    public Object getCircuitIdValue() {
        Object item = circuitCombo.getSelectedItem();
        // Unwraps the AidObjectWrapper added by setAIDdata so the caller gets the original AID
        // object; string items come back as they are, and null when nothing is selected.
        return item instanceof AidObjectWrapper ? ((AidObjectWrapper) item).getAidObject() : item;
    }

    /** The carrier chosen (a PARAM_LLSDCC_CARRIER or its translated form), or null. */
    public Object getCarrierValue() {
        // Null whenever the carrier row is hidden or disabled, even when an item is still
        // selected.
        return carrierCombo.isVisible() && carrierCombo.isEnabled() ? carrierCombo.getSelectedItem() : null;
    }

    public String getRDTypeValue() {
        Object item = rdTypeCombo.getSelectedItem();
        return item != null ? item.toString() : null;
    }

    public String getRedistributeValue() {
        Object item = redistributeCombo.getSelectedItem();
        return item != null ? item.toString() : null;
    }

    public String getDescriptionValue() {
        return descriptionField.getText();
    }

    /* ---- the route being edited ---- */

    public void setInstanceId(String anInstanceId) {
        instanceIdCombo.setSelectedItem(anInstanceId);
    }

    public void setIPAddress(String anAddress) {
        // The original is kept before it is shown, so getIPAddress still returns it after the user
        // edits the field.
        ipAddress = anAddress;
        ipAddressField.setIPAddress(anAddress);
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public void setPrefix(String aPrefix) {
        prefix = aPrefix;
        prefixField.setText(aPrefix);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setNextHop(String aNextHop) {
        nextHop = aNextHop;
        nextHopField.setIPAddress(aNextHop);
    }

    public String getNextHop() {
        return nextHop;
    }

    public void setCost(String aCost) {
        cost = aCost;
        costField.setText(aCost);
    }

    public String getCost() {
        return cost;
    }

    /** Shows the route's circuit (a facility or AID text) as chosen. */
    public void setCircuitId(Object aCircuit) {
        // The value is kept as given first, so getCircuitId returns it even when no combo item
        // matches.
        circuitId = aCircuit;
        for (int i = 0; i < circuitCombo.getItemCount(); i++) {
            Object item = circuitCombo.getItemAt(i);
            Object aid = item instanceof AidObjectWrapper ? ((AidObjectWrapper) item).getAidObject() : item;
            // An item matches by equals or by equal toString text, so an item and a circuit of
            // different types still match when their texts agree.
            if (aid != null && (aid.equals(aCircuit) || aid.toString().equals(String.valueOf(aCircuit)))) {
                circuitCombo.setSelectedIndex(i);
                // The item's unwrapped AID replaces the argument, so getCircuitId and
                // getCircuitIdValue agree while the user leaves the selection as it is; only the
                // first match is selected.
                circuitId = aid;
                return;
            }
        }
    }

    public Object getCircuitId() {
        return circuitId;
    }

    public void setRDType(String anRdType) {
        rdType = anRdType;
        rdTypeCombo.setSelectedItem(anRdType);
    }

    public String getRDType() {
        return rdType;
    }

    public void setRedistribute(String aRedistribute) {
        redistribute = aRedistribute;
        redistributeCombo.setSelectedItem(aRedistribute);
    }

    public String getRedistribute() {
        return redistribute;
    }

    public void setDescriptionValue(String aDescription) {
        // A null description is kept and shown as the empty string, so it compares equal to an
        // untouched empty field.
        description = aDescription == null ? "" : aDescription;
        descriptionField.setText(description);
    }

    public String getDescription() {
        return description;
    }
}
