package com.jalnovel.common.widgets;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The listener of a tabbed pane that brings the newly selected tab up to date: it lays the tab
 * out again and moves the keyboard focus into it.
 */
public class TabChangeListener implements ChangeListener {

    @Override
    public void stateChanged(ChangeEvent anEvent) {
        if (!(anEvent.getSource() instanceof JTabbedPane)) {
            return;
        }
        Component selected = ((JTabbedPane) anEvent.getSource()).getSelectedComponent();
        if (selected == null) {
            return;
        }
        if (selected instanceof JComponent) {
            ((JComponent) selected).revalidate();
        }
        selected.repaint();
        Component first = firstFocusable(selected);
        if (first != null) {
            first.requestFocusInWindow();
        }
    }

    /** The first component in aComponent, depth first, that can take the focus; or null. */
    private static Component firstFocusable(Component aComponent) {
        if (!aComponent.isShowing() || !aComponent.isEnabled()) {
            return null;
        }
        if (aComponent.isFocusable() && !(aComponent instanceof JPanel)) {
            return aComponent;
        }
        if (aComponent instanceof Container) {
            for (Component child : ((Container) aComponent).getComponents()) {
                Component found = firstFocusable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
