package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.controller.PEQController;
import com.jalnovel.tnui.app.Context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Used in order to notify the power equalization application upon a node change
 * in the navigation tree (if a node is selected).
 */
public class NodeChangeListener implements PropertyChangeListener {
    private PEQController controller;

    /**
     * The listener registers itself while it is being constructed, so every new instance adds
     * another navigation listener.
     */
    public NodeChangeListener(PEQController controller) {
        this.controller = controller;
        Context.getNavigationServicesI().addNavigationChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        this.handlePropertyStateChange(evt);
    }


    private void handlePropertyStateChange(PropertyChangeEvent evt) {
        // Other navigation property changes are ignored.
        if ("NavigationSelection".equals(evt.getPropertyName())) {
            this.controller.selectTxLineOfNodeSelectedInNavTree();
        }
    }
}
