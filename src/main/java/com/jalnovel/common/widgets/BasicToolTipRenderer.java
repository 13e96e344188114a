package com.jalnovel.common.widgets;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** A combo box renderer that shows, as each row's tooltip, the text of the same index in a list. */
public class BasicToolTipRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    private final List<String> toolTips;

    public BasicToolTipRenderer(List<String> theToolTips) {
        toolTips = theToolTips;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> aList, Object aValue, int anIndex, boolean isSelected,
            boolean hasFocus) {
        Component c = super.getListCellRendererComponent(aList, aValue, anIndex, isSelected, hasFocus);
        if (anIndex >= 0 && toolTips != null && anIndex < toolTips.size()) {
            aList.setToolTipText(toolTips.get(anIndex));
        }
        return c;
    }
}
