package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;

import java.util.EnumSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * A Swing component of a control plane screen with the control plane types it is shown for
 * (ControlPlaneHelper.handleComponentDisplay shows it on those, hides it on the others).
 */
public class ComponentDecorator<T extends JComponent> {

    private final T component;
    private final Set<ControlPlaneType> cpTypes = EnumSet.noneOf(ControlPlaneType.class);

    public ComponentDecorator(T aComponent) {
        component = aComponent;
    }

    /** Adds a control plane type the component is shown for; returns this decorator. */
    public ComponentDecorator<T> withCPType(ControlPlaneType aType) {
        cpTypes.add(aType);
        return this;
    }

    public T getComponent() {
        return component;
    }

    public Set<ControlPlaneType> getCPTypes() {
        return cpTypes;
    }
}
