package com.sellara.optical.viking.client.app.comms_setting.ip6_gne;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog to edit IPV6 GNE parameters.
 */
public class IPV6GNEParameterSettingDialog extends GenericEditDialog implements DCNClientResource {

    /** Border panel. */
    private JPanel contentPanel = null;
    /**
     * Field width.
     */
    private static final int FIELD_WIDTH = 280;
    /**
     * Label width.
     */
    private static final int LABEL_WIDTH = 150;

    /** AID Label. */
    private JLabel aidLabel = null;
    private JLabel configlabel = null;
    private JLabel accesslabel = null;
    /** AID List box. */
    private JComboBox<String> aidCombo = null;
    private JComboBox<String> configCombo = null;
    private JComboBox<String> access = null;

    /**
     * When true, the access label gets no text and the AID combo is disabled.
     */
    private Boolean isEditDialog = false;
    /** Map which contains initial edit dialog data. */
    Map<Integer, String> initialEditDialogDataMap = new HashMap<Integer, String>();

    /**
     * Constuct a IPV6 GNE dialog.
     */
    public IPV6GNEParameterSettingDialog() {
        super(Context.getFrame(), true);
        this.initialize();

    }

    /**
     * Set up the dialog.
     */
    private void initialize() {

        this.setName("IPv6GNEDialog");
        super.setContent(getContentPanel());
        initHelpId();
        // Disable the OK button by default.
        this.getObject(OK_BUT).setEnabled(false);
        // Hide the Apply button.
        this.getObject(APPLY_BUT).setVisible(false);

        // OK was disabled just above, and this enables it again. The dialog therefore opens
        // with OK enabled.
        validateComponents();

    }

    private void initHelpId() {

        // Every component in the dialog gets the add-dialog help ID.
        HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
    }

    /**
     * Creates Border panel.
     * 
     * @return Border panel
     */
    private JPanel getContentPanel() {
        if (contentPanel != null)
            return contentPanel;
        contentPanel = new JPanel();
        contentPanel.setLayout(new java.awt.GridBagLayout());

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Only the last anchor assignment counts, so the AID label is anchored north-east in its
        // cell.
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.insets = new Insets(0, 0, 4, 0);

        contentPanel.add(getAidLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // A 5-pixel left inset keeps each field apart from its label column.
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAidCombo(), constraints);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getConfigLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getConfigCombo(), constraints);

        constraints.gridx = 0;
        // Rows 2 to 6 hold nothing, and GridBagLayout gives empty rows no height. The access row
        // therefore sits directly below the config row.
        constraints.gridy = 7;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);
        contentPanel.add(getAccessLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 7;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);
        contentPanel.add(getAccessFieldCombo(), constraints);

        return contentPanel;
    }

    /**
     * Gets the AID Label.
     * 
     * @return AID Label
     */
    private JLabel getAidLabel() {

        if (aidLabel == null) {
            try {
                aidLabel = new JLabel();
                aidLabel.setName("aidLabel");
                // The label object exists before setText runs. If the bundle lookup throws, the
                // exception is logged and the label is returned without text.
                aidLabel.setText(this.clientBundle.getString("Label.AID"));
                aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (final java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return aidLabel;
    }

    /**
     * Gets the configuration Label.
     * 
     * @return configuration Label
     */
    private JLabel getConfigLabel() {

        if (configlabel == null) {
            try {
                configlabel = new JLabel();
                configlabel.setName("config");
                configlabel.setText(this.clientBundle.getString("Label.IPv6GNEConfig"));
                configlabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                configlabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                configlabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (final java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return configlabel;
    }

    /**
     * Gets the access Label.
     * 
     * @return access Label
     */
    private JLabel getAccessLabel() {

        if (accesslabel == null) {
            try {
                accesslabel = new JLabel();
                accesslabel.setName("Access");
                // In edit mode the access label is left without text.
                if (!isEditDialog) {
                    accesslabel.setText(this.clientBundle.getString("Label.Access"));
                }
                accesslabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                accesslabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                accesslabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (final java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return accesslabel;
    }

    public JComboBox<String> getAidCombo() {

        if (aidCombo == null) {
            try {
                aidCombo = new JComboBox<String>();
                aidCombo.setName("AID COMBO");
                aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (final java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return aidCombo;
    }

    /**
     * setting the data that displays in aidCombo box
     * 
     * @param aidList
     */
    public void setAidsData(final List<String> aidList) {
        final JComboBox<String> aidCombo = getAidCombo();
        aidCombo.removeAllItems();
        for (final String aid : aidList) {
            aidCombo.addItem(aid);
        }
        // setSelectedIndex(0) on an empty JComboBox throws IllegalArgumentException, so the
        // first AID is selected only when aidList has entries.
        if (!aidList.isEmpty()) {
            aidCombo.setSelectedIndex(0);
        }
    }

    protected void handleException(final Throwable exception) {
        System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------"); //$NON-NLS-1$
        exception.printStackTrace(System.out);
    }

    final DocumentListener documentListner = new DocumentListener() {

        @Override
        public void changedUpdate(final DocumentEvent e) {

        }

        @Override
        public void insertUpdate(final DocumentEvent docEvent) {
            validateButtons();

        }

        @Override
        public void removeUpdate(final DocumentEvent docEvent) {
            validateButtons();
        }
    };

    private void validateButtons() {
        validateAddDialogButtons();
    }

    /**
     * validate the components in the dialog.
     */
    private void validateAddDialogButtons() {

        // Only direct children of contentPanel are checked. A disabled field never blocks the
        // button.
        boolean isEnbale = true;

        // while there is an enabled, un-filled text field or combo box on the
        // contentpanel, disable the button.
        final Component[] comps = this.contentPanel.getComponents();

        for (final Component comp : comps) {
            if (comp instanceof JTextField) {
                final JTextField fT = (JTextField) comp;
                if (fT.isEnabled()) {
                    if ((fT.getText() == null) || (fT.getText().equals(""))) {
                        isEnbale = false;
                        break;
                    }
                }

            }

            if (comp instanceof JComboBox) {
                final JComboBox jC = (JComboBox) comp;
                if (jC.isEnabled()) {
                    // A null selection, or one whose text is empty, counts as not filled in.
                    if ((jC.getSelectedItem() == null) || (jC.getSelectedItem().toString().equals(""))) {
                        isEnbale = false;
                        break;
                    }
                }
            }
        }

        // else, enable the button according to "isEnbale".
        this.enableButtons(isEnbale);
    }

    /**
     * Enable the buttons according to the parameter.
     * 
     * @param enable
     *            indicator to determine whether to enabled the buttons or not.
     */
    private void enableButtons(final boolean enable) {
        // Only the OK button is switched; the other dialog buttons keep their state.
        this.getObject(OK_BUT).setEnabled(enable);
    }

    private void validateComponents() {

        this.getObject(OK_BUT).setEnabled(true);

        // The AID can be chosen only when the dialog is not in edit mode.
        this.getAidCombo().setEnabled(!isEditDialog);

    }

    /**
     * return the VikingProperties with the IPv6GNE dialog data.
     * 
     * @return VikingProperties contains the IPv6GNE dialog data.
     */
    public VikingProperties getENTTL1Properties() {
        final VikingProperties props = new VikingProperties();
        // The keys CONFIG and ACCESS are the same names the retrieve operation reads from each
        // response line.
        props.put("CONFIG", getConfigCombo().getModel().getSelectedItem());

        final String access = (String) getAccessFieldCombo().getModel().getSelectedItem();
        props.put("ACCESS", access);
        return props;
    }

    public JComboBox<String> getAccessFieldCombo() {

        if (access == null) {
            try {
                access = new JComboBox<String>();
                access.setName("Access");
                access.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (final java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return access;
    }

    /**
     * return the free send AID that selected by user or set by system in
     * IPv6GNE dialog.
     * 
     * @return the free send AID that selected by user or set by system in
     *         IPv6GNE dialog.
     */
    public String getAid() {
        // If no AID is selected, getSelectedItem returns null and this throws
        // NullPointerException.
        return this.getAidCombo().getSelectedItem().toString();
    }

    public JComboBox<String> getConfigCombo() {
        if (configCombo == null) {
            try {
                configCombo = new JComboBox<String>();
                configCombo.setName("CONFIG COMBO");
                configCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (final java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return configCombo;
    }

    public String getAddDialogHelpId() {
        return "sm.ome.r11_0.ipv6GNEProxyparams.addDialog";
    }

    public String getEditDialogHelpId() {
        return "";
    }

}
