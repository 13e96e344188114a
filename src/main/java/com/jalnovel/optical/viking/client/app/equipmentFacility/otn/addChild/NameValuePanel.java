package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A form of rows, each a name (label) on the left and its field on the right.
 */
public class NameValuePanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    private int rows = 0;

    public NameValuePanel()
    {
        super(new GridBagLayout());
    }

    /** Adds a row: the name and its field. */
    public void addComponents(JComponent aName, JComponent aValue)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows++;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        add(aName, c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(aValue, c);
    }
}
