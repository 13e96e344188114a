package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.viking.Viking;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A shelf selector with its "Shelf:" label, the label above or to the left of the selector.
 */
public class ShelfSelectorPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Where the label stands. */
    public enum LabelLocation {
        /** Above the selector. */
        TOP,
        /** To the left of the selector. */
        LEFT
    }

    private final JLabel shelfLabel = new JLabel(ShelfSelector.SHELF_STRING);

    private final ShelfSelector shelfSelector;

    /**
     * @param aProduct the network element whose shelves are listed
     * @param aFilter decides which shelves are listed (null: all)
     * @param aLocation where the label stands
     */
    public ShelfSelectorPanel(Viking aProduct, ShelfSelectorFilterI aFilter, LabelLocation aLocation) {
        shelfSelector = new ShelfSelector(aProduct, aFilter);
        setName("ShelfSelectorPanel");
        setLayout(new GridBagLayout());
        shelfLabel.setLabelFor(shelfSelector);

        GridBagConstraints label = new GridBagConstraints();
        label.gridx = 0;
        label.gridy = 0;
        label.anchor = GridBagConstraints.WEST;
        add(shelfLabel, label);

        GridBagConstraints selector = new GridBagConstraints();
        if (aLocation == LabelLocation.TOP) {
            selector.gridx = 0;
            selector.gridy = 1;
            selector.insets = new Insets(2, 0, 0, 0);
        } else {
            selector.gridx = 1;
            selector.gridy = 0;
            selector.insets = new Insets(0, 4, 0, 0);
        }
        selector.anchor = GridBagConstraints.WEST;
        selector.fill = GridBagConstraints.HORIZONTAL;
        selector.weightx = 1.0;
        add(shelfSelector, selector);
    }

    public ShelfSelector getShelfSelector() {
        return shelfSelector;
    }

    public JLabel getShelfLabel() {
        return shelfLabel;
    }

    /** Enables or disables the label and the selector with the panel. */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        shelfLabel.setEnabled(isEnabled);
        shelfSelector.setEnabled(isEnabled);
    }
}
