/*
 * Edits the IPv4 and IPv6 ON/OFF settings and the IPv6 hop limit in a modal dialog, and reports
 * which of them the user changed. A caller passes the current values through the three setters,
 * which record them as the baseline and show them; the constructor has already built every
 * control, so the setters can run at once. Each combo change and each text edit calls
 * validateButtons, which enables OK only while some value differs from its baseline. The combo
 * listener also forces the other IP version ON and disables it whenever one is set OFF.
 * getTL1Properties then returns only the changed values, under the keys IPV4, IPV6 and
 * IPV6HOPLIMIT.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration;

import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for editing the IPv4, IPv6 and IPv6 hop limit settings.
 * 
 */

public final class IpVersionConfigurationEditDialog extends GenericEditDialog implements DCNClientResource {
    private static final long serialVersionUID = 1L;
    private JLabel iPv4Label = null;
    private JLabel iPv6Label = null;
    private JLabel iPv6HopLimitLabel = null;
    private JComboBox<String> iPv4ComboBox = null;
    private JComboBox<String> iPv6ComboBox = null;

    private JMarginTextField iPv6HopLimitField = null;

    /**
     * Preferred widths in pixels for the controls in column 1 and the labels in column 0; every
     * row is 21 pixels high.
     */
    private static final int FIELD_WIDTH = 60;
    private static final int LABEL_WIDTH = 100;

    private JPanel contentPanel = null;
    private String helpId = "sm.ome.r11_0.editIpVersionconfigparams.dialog";
    /**
     * These display strings are both the combo items and the values that are compared and
     * returned, so whatever the bundle holds for these keys is what getTL1Properties puts in the
     * properties.
     */
    private static String ON = clientBundle.getStringSafely("ON");
    private static String OFF = clientBundle.getStringSafely("OFF");

    /**
     * Baselines that validateButtons and getTL1Properties compare against; they stay ON, ON and 64
     * unless the setters replace them.
     */
    private String initalIpv4Value = ON;
    private String initalIpv6Value = ON;
    private String initalHopLimitValue = "64";

    public IpVersionConfigurationEditDialog() {
        super(Context.getFrame(), true);
        this.initialize();
        HelpSystem.setHelpIDForAll(this, helpId);
    }

    /**
     * This method initializes this dialog.
     */
    private void initialize() {

        this.setName("IpVersionConfigurationEditDialog");
        // getContentPanel creates every control through its getter, and those getters attach the
        // item and document listeners.
        super.setContent(this.getContentPanel());

        HelpSystem.setHelpIDForAll(this, helpId);
        // Nothing differs from the initial values yet, so the OK button starts disabled until
        // validateButtons finds a change.
        this.getObject(OK_BUT).setEnabled(false);
        // With Apply hidden, setButtonStates only has to toggle OK.
        this.getObject(APPLY_BUT).setVisible(false);

    }

    /**
     * Gets the content panel.
     * 
     * @return the content panel
     */
    private JPanel getContentPanel() {
        // The panel is built once, so later calls return the same panel and the controls are added
        // to it only once.
        if (contentPanel != null) {
            return contentPanel;
        }

        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        // One constraints object is reused for all six cells, and every field is reset before each
        // add; GridBagLayout copies the constraints on add, so later changes do not move earlier
        // cells. Labels sit in column 0 with a 4-pixel bottom gap, and controls sit in column 1
        // with an extra 5-pixel left gap, one row per setting.
        GridBagConstraints constraints = new GridBagConstraints();
        /*
         * Start IPv4 Capability Label
         */
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getIPv4Label(), constraints);

        /*
         * Start IPv4 Capability Combo
         */
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getIPv4Combo(), constraints);

        /*
         * Start IPv6 Capability Label
         */
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getIPv6Label(), constraints);

        /*
         * Start IPv6 Capability Combo
         */
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getIPv6Combo(), constraints);

        /*
         * Start IPv6 Hop Limit Capability Label
         */
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getIPv6HopLimitLabel(), constraints);

        /*
         * Start IPv6 Hop Limit Capability field
         */
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getIPv6HopLimitField(), constraints);
        return contentPanel;
    }

    /**
     * This method initializes iPv4Label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getIPv4Label() {
        if (iPv4Label == null) {
            // A failure here is only logged by handleException, so the label is returned as far as
            // it got configured, or null if it could not be created; the other getters follow the
            // same pattern.
            try {
                iPv4Label = new JLabel();
                iPv4Label.setName("IPv4Label");
                iPv4Label.setText(DCNClientResource.clientBundle.getString("Label.IPConfiguration.IPv4"));
                // Labels are right-aligned and share one width, so their text ends against the
                // controls in column 1.
                iPv4Label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                iPv4Label.setHorizontalTextPosition(SwingConstants.RIGHT);
                iPv4Label.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return iPv4Label;
    }

    /**
     * This method initializes iPv6Label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getIPv6Label() {
        if (iPv6Label == null) {
            try {
                iPv6Label = new JLabel();
                iPv6Label.setName("iPv6Label");
                iPv6Label.setText(DCNClientResource.clientBundle.getString("Label.IPConfiguration.IPv6"));
                iPv6Label.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                iPv6Label.setHorizontalTextPosition(SwingConstants.RIGHT);
                iPv6Label.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return iPv6Label;
    }

    private JLabel getIPv6HopLimitLabel() {
        if (iPv6HopLimitLabel == null) {
            try {
                iPv6HopLimitLabel = new JLabel();
                iPv6HopLimitLabel.setName("iPv6 Hop Limit Label");
                iPv6HopLimitLabel.setText(DCNClientResource.clientBundle.getString("Label.IPConfiguration.IPv6HopLimit"));
                iPv6HopLimitLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                iPv6HopLimitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                iPv6HopLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return iPv6HopLimitLabel;

    }

    /**
     * This method initializes Ipv4 Combo Box.
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox<String> getIPv4Combo() {
        if (iPv4ComboBox == null) {
            try {
                // JComboBox selects its first item, ON, which matches the default baseline; the
                // listener is added afterwards, so building the combo calls no listener.
                iPv4ComboBox = new JComboBox<String>(new String[] { ON, OFF });
                // The item listener tells the two combos apart by their names containing "Ipv4" or
                // "Ipv6", so renaming either one changes which branch runs.
                iPv4ComboBox.setName("Ipv4 Field");
                iPv4ComboBox.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
                iPv4ComboBox.addItemListener(itemListner);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return iPv4ComboBox;
    }

    /**
     * This method initializes IPv6 combo box.
     * 
     * @return javax.swing.JComboBox
     */
    public JComboBox<String> getIPv6Combo() {
        if (iPv6ComboBox == null) {
            try {
                iPv6ComboBox = new JComboBox<String>(new String[] { ON, OFF });
                iPv6ComboBox.setName("Ipv6 Field");
                iPv6ComboBox.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
                iPv6ComboBox.addItemListener(itemListner);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return iPv6ComboBox;
    }

    /**
     * This method initializes IPv6 HOP Limit Text Field
     * 
     */
    public JMarginTextField getIPv6HopLimitField() {

        if (iPv6HopLimitField == null) {
            try {
                iPv6HopLimitField = new JMarginTextField();
                iPv6HopLimitField.setName("Ipv6 Hop Limit");
                iPv6HopLimitField.setHorizontalAlignment(SwingConstants.LEFT);
                iPv6HopLimitField.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
                // The document is given a range of 1.0 to 255.0. The listener is attached before
                // setDocument, so both typing and setText reach validateButtons.
                DoubleFilterDocument doc = new DoubleFilterDocument();
                doc.setMinValue(1.0);
                doc.setMaxValue(255.0);
                doc.addDocumentListener(documentListner);
                iPv6HopLimitField.setDocument(doc);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return iPv6HopLimitField;

    }

    /**
     * Set the title of the dialog.
     * 
     * @param title the title of the dialog
     * @see javax.swing.JDialog#setTitle
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * Default exception handler. Writes a header to standard error and the stack trace to standard out.
     * 
     * @param exception java.lang.Throwable
     */
    protected void handleException(Throwable exception) {
        System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Gets the help ID.
     * 
     * @return the help ID
     */
    public String getHelpId() {
        return helpId;
    }

    /**
     * This is an instance field initializer, so it exists before the constructor body calls
     * initialize and the combo getters attach it.
     */
    final ItemListener itemListner = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            @SuppressWarnings("unchecked")
            JComboBox<String> jComboBox = ((JComboBox<String>) e.getSource());
            String itemName = jComboBox.getName();
            if (itemName.contains("Ipv4") && jComboBox.getSelectedItem().equals(OFF)) {
                // If IPv6 was OFF, this selection fires the listener again for the IPv6 combo,
                // which takes the else branch and enables both; the setEnabled(false) that follows
                // runs after that nested call and wins.
                iPv6ComboBox.setSelectedItem(ON);
                iPv6ComboBox.setEnabled(false);
            } else if (itemName.contains("Ipv6") && jComboBox.getSelectedItem().equals(OFF)) {
                iPv4ComboBox.setSelectedItem(ON);
                iPv4ComboBox.setEnabled(false);
            } else {
                iPv4ComboBox.setEnabled(true);
                iPv6ComboBox.setEnabled(true);
            }
            validateButtons();
        }
    };

    /**
     * Enables the OK button only when some current value differs from its initial value, ignoring
     * case. All three controls must already exist; initialize builds them before any setter or
     * listener can call this. The hop limit text is compared as typed, so "064" counts as a change
     * from "64".
     */
    private void validateButtons() {
        if ((initalIpv4Value.equalsIgnoreCase(iPv4ComboBox.getSelectedItem().toString()))
                && (initalIpv6Value.equalsIgnoreCase(iPv6ComboBox.getSelectedItem().toString()))
                && (initalHopLimitValue.equalsIgnoreCase(iPv6HopLimitField.getText()))) {
            this.setButtonStates(false);
        } else {
            this.setButtonStates(true);
        }

    }

    final DocumentListener documentListner = new DocumentListener() {
        // Attribute changes leave the text as it is, so there is nothing to recheck.
        public void changedUpdate(DocumentEvent e) {
        };

        public void insertUpdate(DocumentEvent e) {
            validateButtons();
        };

        public void removeUpdate(DocumentEvent e) {
            validateButtons();
        };
    };

    /**
     * Only OK is toggled; the dialog's other buttons keep their state.
     */
    private void setButtonStates(boolean enable) {
        this.getObject(OK_BUT).setEnabled(enable);
    }

    // set the initial values to check for changes
    public void setIpv4Value(String str) {
        // The initial value is stored before the selection changes, so the listener events this
        // causes compare against the new value and leave the OK button disabled. setSelectedItem
        // matches with equals, so a value whose case differs from the list items leaves the
        // selection unchanged.
        initalIpv4Value = str;
        getIPv4Combo().setSelectedItem(str);
    }

    public void setIpv6Value(String str) {
        // Selecting OFF here also runs the item listener, which selects ON for IPv4 and disables
        // that combo.
        initalIpv6Value = str;
        getIPv6Combo().setSelectedItem(str);
    }

    public void setIpv6HopLimitValue(String str) {
        // When the field already holds text, setText removes it and then inserts the new text, so
        // validateButtons may first see an empty field and enable OK; the insertion then matches
        // the baseline stored just before and disables OK again.
        initalHopLimitValue = str;
        getIPv6HopLimitField().setText(str);
    }

    public VikingProperties getTL1Properties() {
        // Each value is compared with its baseline ignoring case and added only when it differs,
        // so an unchanged dialog yields empty properties. Example: with baseline ON, ON and 64,
        // choosing OFF for IPv4 (IPv6 stays ON) and typing 128 gives IPV4=OFF and
        // IPV6HOPLIMIT=128, with no IPV6 entry.
        VikingProperties props = new VikingProperties();
        String currentIpv4Value = getIPv4Combo().getSelectedItem().toString();
        if (!currentIpv4Value.equalsIgnoreCase(initalIpv4Value)) {
            props.put("IPV4", currentIpv4Value);
        }
        String currentIpv6Value = getIPv6Combo().getSelectedItem().toString();
        if (!currentIpv6Value.equalsIgnoreCase(initalIpv6Value)) {
            props.put("IPV6", currentIpv6Value);
        }
        String currentHopLimitValue = getIPv6HopLimitField().getText();
        if (!currentHopLimitValue.equalsIgnoreCase(initalHopLimitValue)) {
            props.put("IPV6HOPLIMIT", currentHopLimitValue);
        }
        return props;
    }

}
