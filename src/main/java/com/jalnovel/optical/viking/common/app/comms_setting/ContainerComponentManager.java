package com.jalnovel.optical.viking.common.app.comms_setting;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the components of a dialog or panel, e.g. to validate its fields as the user types.
 */
public class ContainerComponentManager {

    private ContainerComponentManager() {
    }

    /** Every component inside the container, at any depth. */
    public static Component[] getPanelComponentList(Container aContainer) {
        List<Component> found = new ArrayList<Component>();
        collect(aContainer, found);
        return found.toArray(new Component[found.size()]);
    }

    private static void collect(Container aContainer, List<Component> aFound) {
        for (Component c : aContainer.getComponents()) {
            aFound.add(c);
            if (c instanceof Container) {
                collect((Container) c, aFound);
            }
        }
    }

    /** Adds the key listener to each of the components. */
    public static void addKeyListeners(Component[] someComponents, KeyListener aListener) {
        for (Component c : someComponents) {
            c.addKeyListener(aListener);
        }
    }
}
