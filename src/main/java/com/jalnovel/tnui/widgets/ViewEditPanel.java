package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A form panel: rows of label and component (PanelObjectInfo), registered by id and laid out in
 * a grid by layoutPanel, one row each from the start row on; other components can be placed
 * with addToView. Rows are found again by id (getObject) and enabled or disabled together.
 */
public class ViewEditPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The insets of a label or component whose row gives none. */
    private static final Insets DEFAULT_INSETS = new Insets(4, 4, 4, 4);

    /** The grid row of the first registered row. */
    private final int startRow;

    /** The registered rows by id, in the order they were added. */
    private final Map<Integer, PanelObjectInfo> objects = new LinkedHashMap<Integer, PanelObjectInfo>();

    public ViewEditPanel() {
        this(0);
    }

    /** A panel whose registered rows are laid out from grid row iStartRow on. */
    public ViewEditPanel(int iStartRow) {
        super(new GridBagLayout());
        startRow = iStartRow;
    }

    /** Registers a row; a row with the same id replaces the earlier one. */
    public void addLayoutObject(PanelObjectInfo oInfo) {
        objects.put(oInfo.miID, oInfo);
    }

    /** Places the registered rows: label in column 0, components in columns 1 to 3. */
    public void layoutPanel() {
        int row = startRow;
        for (PanelObjectInfo info : objects.values()) {
            Insets labelInsets = info.moLabelInsets != null ? info.moLabelInsets : DEFAULT_INSETS;
            Insets objectInsets = info.moObjectInsets != null ? info.moObjectInsets : DEFAULT_INSETS;
            place(info.moDisplayLabel, 0, row, GridBagConstraints.EAST, labelInsets, info.mbVisible);
            place(info.moDisplayObject, 1, row, GridBagConstraints.WEST, objectInsets, info.mbVisible);
            place(info.moDisplayObject2, 2, row, GridBagConstraints.WEST, objectInsets, info.mbVisible);
            place(info.moDisplayObject3, 3, row, GridBagConstraints.WEST, objectInsets, info.mbVisible);
            row++;
        }
        revalidate();
        repaint();
    }

    private void place(Component c, int x, int y, int anchor, Insets insets, boolean visible) {
        if (c == null) {
            return;
        }
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = anchor;
        gbc.insets = insets;
        c.setVisible(visible);
        add(c, gbc);
    }

    /** Adds aComponent at the place gbc gives. */
    public void addToView(JComponent aComponent, GridBagConstraints gbc) {
        add(aComponent, gbc);
    }

    /** The component of the row with id iID, or null. */
    public Component getObject(int iID) {
        PanelObjectInfo info = objects.get(iID);
        return info == null ? null : info.moDisplayObject;
    }

    /** The registered rows (PanelObjectInfo), in the order they were added. */
    public Iterator<PanelObjectInfo> getObjects() {
        return objects.values().iterator();
    }

    /** Enables or disables the labels and components of every registered row. */
    public void setEnabledAll(boolean bEnabled) {
        for (PanelObjectInfo info : objects.values()) {
            for (Component c : new Component[] {info.moDisplayLabel, info.moDisplayObject,
                    info.moDisplayObject2, info.moDisplayObject3}) {
                if (c != null) {
                    c.setEnabled(bEnabled);
                }
            }
        }
    }
}
