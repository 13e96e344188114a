/*
 * Shows three check boxes, AINS, TS and MT, in one row and turns their state into a
 * secondary-state string. Each box starts disabled and is enabled only if its name is in the
 * supported list given to the constructor or to setSupportedSecondaryStates; AINS starts checked.
 * TS and MT exclude each other through secStateListener: checking one disables and clears the
 * other, and unchecking it re-enables the other only when that state is supported.
 * getSecondaryStates reads only the enabled boxes to build the result.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * GUI panel for selecting secondary state.
 * 
 */

public class SecondaryStatePanel extends JPanel implements EquipFacResourcesI {

    private JCheckBox ainsCheckBox;
    private JCheckBox tsCheckBox;
    private JCheckBox mtCheckBox;
    /**
     * Attached only to TS and MT, so AINS changes never reach handleSecValueChange.
     */
    protected ItemListener secStateListener = new ItemListener() {

        @Override
        public void itemStateChanged(ItemEvent e) {
            handleSecValueChange(e);
        }

    };

    /**
     * @return the ainsCheckBox
     */
    public JCheckBox getAinsCheckBox() {
        return ainsCheckBox;
    }

    /**
     * @return the tsCheckBox
     */
    public JCheckBox getTsCheckBox() {
        return tsCheckBox;
    }

    /**
     * @return the mtCheckBox
     */
    public JCheckBox getMtCheckBox() {
        return mtCheckBox;
    }

    /**
     * The default list enables only AINS, so TS and MT stay disabled unless a caller supplies
     * them.
     */
    private String[] supportedSecondaryStates = {"AINS"};

    public SecondaryStatePanel() {
        super();
        initiate(supportedSecondaryStates);
    }

    public SecondaryStatePanel(String[] supportedSecondaryStates) {
        super();
        this.supportedSecondaryStates = supportedSecondaryStates;
        initiate(supportedSecondaryStates);
    }

    private void initiate(String[] secParams) {
        setLayout(new GridBagLayout());

        EtchedBorder etc = new EtchedBorder();
        setBorder(new TitledBorder(etc, "", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, Color.black));

        GridBagConstraints oGBC = new GridBagConstraints();
        Insets oLabelInset = new Insets(4, 0, 0, 4);
        oGBC.insets = oLabelInset;
        oGBC.anchor = GridBagConstraints.WEST;
        oGBC.fill = GridBagConstraints.HORIZONTAL;

        // This second GridBagLayout replaces the one set above, and the constraints are registered
        // on it, the layout actually in use.
        GridBagLayout sec = new GridBagLayout();
        setLayout(sec);

        ainsCheckBox = new JCheckBox(AINS);
        oGBC.gridx = 0;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(ainsCheckBox, oGBC);
        add(ainsCheckBox);
        ainsCheckBox.setEnabled(false);

        tsCheckBox = new JCheckBox(TS);
        oGBC.gridx = 1;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(tsCheckBox, oGBC);
        add(tsCheckBox);
        tsCheckBox.setEnabled(false);

        mtCheckBox = new JCheckBox(MT);
        oGBC.gridx = 2;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(mtCheckBox, oGBC);
        add(mtCheckBox);
        mtCheckBox.setEnabled(false);

        // Listeners are added after enabling and after the default AINS check, so building the
        // panel does not run handleSecValueChange.
        setSecondaryStates(secParams);
        ainsCheckBox.setSelected(true);

        mtCheckBox.addItemListener(secStateListener);
        tsCheckBox.addItemListener(secStateListener);

        this.setVisible(true);
    }

    protected void setSecondaryStates(String[] secParams) {
        //Enable selected Secondary State.
        Iterator<String> domainIter = Arrays.asList(secParams).iterator();
        while (domainIter.hasNext()) {
            String par = domainIter.next();
            if ("AINS".equals(par)) ainsCheckBox.setEnabled(true);
            else if ("TS".equals(par)) tsCheckBox.setEnabled(true);
            else if ("MT".equals(par)) mtCheckBox.setEnabled(true);
        }
    }

    /**
     * @return the supportedSecondaryStates
     */
    public String[] getSupportedSecondaryStates() {
        return supportedSecondaryStates;
    }

    /**
     * Get the secondary states.
     * 
     * @return String, the secondary states combined together.
     */
    public String getSecondaryStates() {
        // When enabled, AINS always contributes either AINS or AINS-DEA. MT is tested before TS,
        // and a joined part is separated by &, so AINS unchecked with MT checked gives
        // AINS-DEA&MT. With no box enabled the result is empty.
        String secondaryStates = new String();

        if (ainsCheckBox.isEnabled()) {
            if (ainsCheckBox.isSelected()) secondaryStates = "AINS";
            else secondaryStates = "AINS-DEA";
        }
        if (mtCheckBox.isEnabled() && mtCheckBox.isSelected()) {
            if (secondaryStates.length() > 0) {
                secondaryStates += "&";
            }

            secondaryStates += "MT";
        } else if (tsCheckBox.isEnabled() && tsCheckBox.isSelected()) {
            if (secondaryStates.length() > 0) {
                secondaryStates += "&";
            }

            secondaryStates += "TS";
        }

        return secondaryStates;
    }

    /**
     * @param the supportedSecondaryStates to set
     */
    public void setSupportedSecondaryStates(String[] supportedSecondaryStates) {
        this.supportedSecondaryStates = supportedSecondaryStates;
        setSecondaryStates(supportedSecondaryStates);
    }

    /**
     * Restores the defaults. Clearing a checked TS or MT fires secStateListener, which re-enables
     * the other box if it is supported.
     */
    public void initalizeSecondaryStateSelection() {
        if (ainsCheckBox != null) {
            ainsCheckBox.setSelected(true);
        }

        if (tsCheckBox != null) {
            tsCheckBox.setSelected(false);
        }

        if (mtCheckBox != null) {
            mtCheckBox.setSelected(false);
        }
    }

    /**
     * Does this panel have the AINS secondary state selected.
     * 
     * @return boolean
     */
    public boolean isAINSSelected() {
        return ainsCheckBox.isSelected();
    }

    /**
     * Does this panel have the MT select.
     * 
     * @return boolean
     */
    public boolean isMTSelected() {
        return mtCheckBox.isSelected();
    }

    public boolean isValidForCollection() {
        // True when at least one box is enabled, that is, when the panel offers any secondary
        // state.
        return ((ainsCheckBox != null && ainsCheckBox.isEnabled())
                || (tsCheckBox != null && tsCheckBox.isEnabled()) || (mtCheckBox != null && mtCheckBox
                .isEnabled()));
    }

    protected void handleSecValueChange(ItemEvent e) {

        if (e.getSource() == tsCheckBox) {
            if (!tsCheckBox.isSelected()) {
                // Unchecking TS re-enables MT only if MT is in the supported list, and the loop
                // stops at the first match.
                for (String secState : supportedSecondaryStates) {
                    if ("MT".equals(secState)) {
                        mtCheckBox.setEnabled(true);
                        break;
                    }
                }
                return;
            } else {
                // Checking TS disables and clears MT so the two are not left checked together.
                if (mtCheckBox.isEnabled()) {
                    mtCheckBox.setEnabled(false);
                    mtCheckBox.setSelected(false);
                }
            }
        } else if (e.getSource() == mtCheckBox) {
            if (!mtCheckBox.isSelected()) {
                // Mirrors the TS case: unchecking MT re-enables TS only when TS is supported.
                for (String secState : supportedSecondaryStates) {
                    if ("TS".equals(secState)) {
                        tsCheckBox.setEnabled(true);
                        break;
                    }
                }
                return;
            } else {
                // Checking MT disables and clears TS.
                if (tsCheckBox.isEnabled()) {
                    tsCheckBox.setEnabled(false);
                    tsCheckBox.setSelected(false);
                }
            }
        }
    }

    public ItemListener getSecStateListener() {
        return secStateListener;
    }
}
