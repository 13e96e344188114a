package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;

import java.util.Set;

import javax.swing.JComponent;

/**
 * A control plane view whose components depend on the control plane type of the selected shelf.
 */
public interface DisplayableSwingComponent {

    /** Registers the view's components with the control plane types each is shown for. */
    void initializeComponents(Set<ComponentDecorator<? extends JComponent>> componentSet);

    /** Shows the components of the given control plane type. */
    void handleComponentDisplay(ControlPlaneType shelfType);
}
