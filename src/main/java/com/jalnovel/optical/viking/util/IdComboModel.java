package com.jalnovel.optical.viking.util;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * The choices of an ID combo of an add dialog: the IDs still free on the network element. New
 * data keeps the chosen ID when it is still free, otherwise the first one is chosen.
 */
public class IdComboModel extends DefaultComboBoxModel<Integer> {

    private static final long serialVersionUID = 1L;

    public IdComboModel(List<Integer> aIds) {
        setData(aIds);
    }

    /** Replaces the offered IDs. */
    public void setData(List<Integer> aIds) {
        Object selected = getSelectedItem();
        removeAllElements();
        if (aIds != null) {
            for (Integer id : aIds) {
                addElement(id);
            }
        }
        if (selected != null && getIndexOf(selected) >= 0) {
            setSelectedItem(selected);
        } else if (getSize() > 0) {
            setSelectedItem(getElementAt(0));
        }
    }
}
