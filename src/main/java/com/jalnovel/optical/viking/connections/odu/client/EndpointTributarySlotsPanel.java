/*
 * Shows one endpoint's tributary slot assignment, provisioning mode, received slots and expected
 * slots as caption and value pairs in a titled grid. Each value label starts as a hyphen and is
 * replaced through its setter. clearFields puts the hyphen back in all four, and getRXTSValue
 * reads back whatever received-slots text is shown.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;

/**
 * The tributary slots of one endpoint of an ODU cross-connection: assignment, provisioning mode,
 * received and expected slots, under the endpoint's title.
 */
public class EndpointTributarySlotsPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final JLabel tsAssignment = new JLabel(CrossConnectionConstants.HYPHEN);
    private final JLabel provisioningMode = new JLabel(CrossConnectionConstants.HYPHEN);
    private final JLabel rxts = new JLabel(CrossConnectionConstants.HYPHEN);
    private final JLabel exts = new JLabel(CrossConnectionConstants.HYPHEN);

    public EndpointTributarySlotsPanel(String aTitle)
    {
        // Four rows of two columns with 8 pixel horizontal and 4 pixel vertical gaps; the grid
        // fills row by row, so each caption must be added just before its value label or the pairs
        // misalign.
        super(new GridLayout(4, 2, 8, 4));
        setBorder(BorderFactory.createTitledBorder(aTitle));
        add(new JLabel(CrossConnectionConstants.TSASSIGNMENT_STRING + CrossConnectionConstants.COLON));
        add(tsAssignment);
        add(new JLabel(CrossConnectionConstants.TSPROVISIONING_STRING + CrossConnectionConstants.COLON));
        add(provisioningMode);
        add(new JLabel(CrossConnectionConstants.RXTS_STRING + CrossConnectionConstants.COLON));
        add(rxts);
        add(new JLabel(CrossConnectionConstants.EXTS_STRING + CrossConnectionConstants.COLON));
        add(exts);
    }

    public void setTSAssignmentValue(String aValue)
    {
        tsAssignment.setText(aValue);
    }

    public void setProvisioningModeValue(String aValue)
    {
        provisioningMode.setText(aValue);
    }

    public void setRXTSValue(String aValue)
    {
        rxts.setText(aValue);
    }

    public void setEXTSValue(String aValue)
    {
        exts.setText(aValue);
    }

    /**
     * Returns every value to the hyphen the labels were built with, so a cleared panel looks like
     * a fresh one.
     */
    public void clearFields()
    {
        setTSAssignmentValue(CrossConnectionConstants.HYPHEN);
        setProvisioningModeValue(CrossConnectionConstants.HYPHEN);
        setRXTSValue(CrossConnectionConstants.HYPHEN);
        setEXTSValue(CrossConnectionConstants.HYPHEN);
    }

    /**
     * The text last set for the received slots, or the hyphen when nothing has been set since the
     * last clear.
     */
    String getRXTSValue()
    {
        return rxts.getText();
    }
}
