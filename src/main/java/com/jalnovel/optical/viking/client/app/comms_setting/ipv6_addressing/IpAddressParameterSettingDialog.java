/*
 * Builds a modal dialog of five label-and-field rows and reads the entered values back for the add
 * and edit commands. In the edit form the AID, circuit and carrier boxes are disabled, so only the
 * address and prefix can change. One document listener on the address and prefix fields re-checks
 * the input on every change and enables or disables OK and Apply. Callers fill the AIDs with
 * setAidsData or setEditParams and the circuit and carrier boxes through their getters, then read
 * getAid, getIPaddress and the property getters.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_addressing;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The add and edit dialog of the IP addressing tab: the AID (IPADDR-&lt;shelf&gt;-n), the IP
 * address and prefix length, and for an add the circuit and its carrier. OK and Apply are enabled
 * once the address and a prefix of 0 to 128 are given; the edit dialog changes address and prefix
 * only.
 */
public class IpAddressParameterSettingDialog extends GenericEditDialog implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the AIDs offered; its selection is what getAid returns.
     */
    private final JComboBox<String> aidCombo = new JComboBox<String>();

    private final JTextField ipField = new JTextField(28);

    private final JTextField prefixField = new JTextField(4);

    private final JComboBox<Object> circuitCombo = new JComboBox<Object>();

    private final JComboBox<Object> carrierCombo = new JComboBox<Object>();

    /**
     * @param isEdit true for the edit dialog (AID, circuit and carrier fixed)
     */
    public IpAddressParameterSettingDialog(final boolean isEdit) {
        // The dialog is modal over the application frame.
        super(Context.getFrame(), true);
        setName("IpAddressDialog");
        aidCombo.setName("AID COMBO");
        ipField.setName("IPADDR");
        prefixField.setName("PREFIX");
        circuitCombo.setName("CIRCUIT");
        carrierCombo.setName("CARRIER");
        JPanel content = new JPanel(new GridBagLayout());
        addRow(content, 0, "Label.AID", aidCombo);
        addRow(content, 1, "Label.IpAddress", ipField);
        addRow(content, 2, "Label.Prefix", prefixField);
        addRow(content, 3, "Label.Circuit", circuitCombo);
        addRow(content, 4, "Label.Carrier", carrierCombo);
        setContent(content);
        // Disabling the carrier box also keeps CARRIER out of getENTTL1Properties.
        aidCombo.setEnabled(!isEdit);
        circuitCombo.setEnabled(!isEdit);
        carrierCombo.setEnabled(!isEdit);
        // Both fields share this listener, so any insert, removal or attribute change re-runs the
        // button check.
        DocumentListener validator = new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent e) {
                validateButtons();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                validateButtons();
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                validateButtons();
            }
        };
        ipField.getDocument().addDocumentListener(validator);
        prefixField.getDocument().addDocumentListener(validator);
        HelpSystem.setHelpIDForAll(this, isEdit ? getEditDialogHelpId() : getAddDialogHelpId());
        // The check runs once at the start, so with empty fields OK and Apply begin disabled.
        validateButtons();
    }

    /**
     * Puts a right-aligned label in column 0 and the field, stretched across, in column 1 of the
     * given row; the label text is looked up by key, with a 4-pixel gap below each row.
     */
    private static void addRow(final JPanel aPanel, final int aRow, final String aLabelKey, final JComponent aField) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = aRow;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 0, 4, 5);
        aPanel.add(new JLabel(clientBundle.getStringSafely(aLabelKey)), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 4, 0);
        aPanel.add(aField, c);
    }

    /** OK and Apply need an address and a prefix length of 0 to 128. */
    private void validateButtons() {
        // A blank or spaces-only address fails. The prefix is trimmed, so ' 64 ' passes, while
        // '129' and '-1' fail, and '' and 'abc' fail through NumberFormatException.
        boolean valid = !ipField.getText().trim().isEmpty();
        try {
            int prefix = Integer.parseInt(prefixField.getText().trim());
            valid = valid && prefix >= 0 && prefix <= 128;
        } catch (NumberFormatException e) {
            valid = false;
        }
        getObject(OK_BUT).setEnabled(valid);
        getObject(APPLY_BUT).setEnabled(valid);
    }

    /** Offers the AIDs, the first selected. */
    public void setAidsData(final List<String> someAids) {
        aidCombo.removeAllItems();
        for (String aid : someAids) {
            aidCombo.addItem(aid);
        }
        // An empty list leaves no selection, so getAid then gives null.
        if (!someAids.isEmpty()) {
            aidCombo.setSelectedIndex(0);
        }
    }

    /** Shows the entry edited. */
    public void setEditParams(final String anAid, final String anIp, final String aPrefix) {
        // The box then holds only the edited AID, and adding to an empty combo box selects it, so
        // getAid returns it; setText on both fields also fires the validator.
        aidCombo.removeAllItems();
        aidCombo.addItem(anAid);
        ipField.setText(anIp);
        prefixField.setText(aPrefix);
    }

    public JComboBox getCircuitCombo() {
        return circuitCombo;
    }

    public JComboBox getCarrierCombo() {
        return carrierCombo;
    }

    public JTextField getIpField() {
        return ipField;
    }

    public JTextField getPrefixField() {
        return prefixField;
    }

    /** The AID chosen. */
    public String getAid() {
        return (String) aidCombo.getSelectedItem();
    }

    /** The IP address typed. */
    public String getIPaddress() {
        // Trimmed, as the validator saw it.
        return ipField.getText().trim();
    }

    /** PREFIX, CIRCUIT and CARRIER of an add. */
    public VikingProperties getENTTL1Properties() {
        VikingProperties props = new VikingProperties();
        // The address is not among these properties; it is read apart through getIPaddress.
        props.put("PREFIX", prefixField.getText().trim());
        // CIRCUIT and CARRIER take the selected item's text and are left out when nothing is
        // selected.
        if (circuitCombo.getSelectedItem() != null) {
            props.put("CIRCUIT", circuitCombo.getSelectedItem().toString());
        }
        // CARRIER is also left out while the carrier box is disabled, as in the edit form.
        if (carrierCombo.isEnabled() && carrierCombo.getSelectedItem() != null) {
            props.put("CARRIER", carrierCombo.getSelectedItem().toString());
        }
        return props;
    }

    /** PREFIX of an edit. */
    public VikingProperties getEDTL1Properties() {
        VikingProperties props = new VikingProperties();
        // Only the prefix is given, since the edit form does not change circuit or carrier.
        props.put("PREFIX", prefixField.getText().trim());
        return props;
    }

    public String getAddDialogHelpId() {
        return "sm.6500.commssetting.ipaddressing.add";
    }

    public String getEditDialogHelpId() {
        return "sm.6500.commssetting.ipaddressing.edit";
    }
}
