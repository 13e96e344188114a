package com.jalnovel.tnui.widgets;

/**
 * The tnui name of Swing's combo box model: the items given, the first one selected.
 */
public class DefaultComboBoxModel<E> extends javax.swing.DefaultComboBoxModel<E> {

    private static final long serialVersionUID = 1L;

    public DefaultComboBoxModel(E[] theItems) {
        super(theItems);
    }
}
