package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * One row of a ViewEditPanel: an id, a label and the component that shows or edits the value,
 * with the insets the label and the component are laid out with (null: the panel's default).
 * Up to two further components (moDisplayObject2, moDisplayObject3) may follow in the same row.
 */
public class PanelObjectInfo {

    /** The id the panel finds the row by. */
    public int miID;

    /** Whether the row is shown. */
    public boolean mbVisible;

    /** The label shown left of the component. */
    public Component moDisplayLabel;

    /** The component showing or editing the value. */
    public Component moDisplayObject;

    /** A second component in the row, or null. */
    public Component moDisplayObject2;

    /** A third component in the row, or null. */
    public Component moDisplayObject3;

    /** The insets of the label, or null. */
    public Insets moLabelInsets;

    /** The insets of the components, or null. */
    public Insets moObjectInsets;

    public PanelObjectInfo(int iID, String sLabel, boolean bVisible, JComponent oObject) {
        this(iID, sLabel, bVisible, null, null, oObject);
    }

    public PanelObjectInfo(int iID, String sLabel, boolean bVisible, Insets oLabelInsets,
            Insets oObjectInsets, JComponent oObject) {
        miID = iID;
        mbVisible = bVisible;
        moDisplayLabel = new JLabel(sLabel == null ? "" : sLabel, SwingConstants.RIGHT);
        moDisplayObject = oObject;
        moLabelInsets = oLabelInsets;
        moObjectInsets = oObjectInsets;
    }
}
