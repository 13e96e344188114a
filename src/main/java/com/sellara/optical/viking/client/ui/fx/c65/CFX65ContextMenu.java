/*
 * Builds, once when the class is loaded, one list of right-click actions from the class names in
 * ACTIONS and adds it to the action lists that the inherited mapActions keeps for the C65 shelf,
 * provisioned card, physical card and port classes. Each name is loaded and made through its
 * no-argument constructor. A name that fails to load or construct is skipped, so the menu keeps
 * the rest in the same order. register merges rather than replaces, so actions already held for a
 * class stay ahead of these.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The right-click actions of the C65 shelf level view, registered for the C65 shelves, cards and
 * ports when {@link CFXContextMenu} loads this class by name. Each action decides itself
 * (isVisible/isEnabled) whether it shows for the element. An action whose class is not in the
 * program is left out.
 */
public class CFX65ContextMenu extends CFXContextMenu {

    /** The actions in menu order. */
    static final String[] ACTIONS = {
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionAlarms",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionFacilities",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionFacilityBrowser",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionFiberTopology",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionFacilityOperate",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionTerminalOperate",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionIStoOOS",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionShowITS",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionInventory",
        "com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionSlotBasedAutomaticEquipping",
    };

    static {
        // Filled in ACTIONS order; the same action instances are shared by all four element
        // classes.
        List<CFXAction> actions = new ArrayList<CFXAction>();
        for (String name : ACTIONS) {
            try {
                actions.add((CFXAction) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                // A missing class (ClassNotFoundException or NoClassDefFoundError) lands here; the
                // reason is printed only for a super user, while others just see a shorter menu.
                if (CUtil.isSuperUser())
                    System.err.println("CFX65ContextMenu: " + name + " left out: " + e);
            }
        }
        register(C65Shelf.class, actions);
        register(C65CircuitPackProvisioned.class, actions);
        register(C65CircuitPackPhysical.class, actions);
        register(C65Port.class, actions);
    }

    /**
     * Appends the actions to the list kept for the class and creates that list on first use;
     * registering one class twice would list each action twice.
     */
    private static void register(Class<? extends CElement> klass, List<CFXAction> actions) {
        List<CFXAction> list = mapActions.get(klass);
        if (list == null)
            mapActions.put(klass, list = new ArrayList<CFXAction>());
        list.addAll(actions);
    }

    private CFX65ContextMenu() {
    }
}
