/*
 * Builds right-click menus for model elements from actions registered per element class in a
 * shared static map. It also provides debug menus that change the alarms, state, or LED light
 * state and color of the element the menu belongs to. createContextMenu adds one item per
 * registered action, then setElement records the element and lets each action decide whether its
 * item is enabled and visible. Menu handlers find their element by walking from the clicked item
 * up to the owning CFXContextMenu, change the model, and fire an NE-changed event on the network
 * so views refresh.
 */
package com.sellara.optical.viking.client.ui.fx.common.menu;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.proxy.common.CProxy;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

public class CFXContextMenu extends ContextMenu {

    public static String STRING_DEBUG = "Debug";
    /**
     * Shared by all menus: the actions listed under a class are turned into menu items for every
     * element of exactly that class.
     */
    protected static HashMap<Class<? extends CElement>,List<CFXAction>> mapActions = new HashMap<>();

    static {
        // optional CFX65ContextMenu
        try {
            Class.forName("com.sellara.optical.viking.client.ui.fx.c65.CFX65ContextMenu");
            if(CUtil.isSuperUser())
                System.err.println("CFX65ContextMenu initialized");
        }
        catch(Exception x) {
        }
        // optional CFX54ContextMenu
        try {
            Class.forName("com.sellara.optical.viking.client.ui.fx.c54.CFX54ContextMenu");
            if(CUtil.isSuperUser())
                System.err.println("CFX54ContextMenu initialized");
        }
        catch(Exception x) {
        }
    }

    protected CElement element;

    public CFXContextMenu() {
        super();
        // Auto-hide closes the menu when it loses focus; auto-fix moves it so it stays on screen.
        setAutoHide(true);
        setAutoFix(true);
    }

    public CElement getElement() {
        return element;
    }

    /**
     * Configures only the items present at call time, so it must run after the items are added.
     */
    public void setElement(CElement element) {
        this.element = element;
        for(MenuItem menuItem : getItems())
            configureMenuItem(menuItem,element);
    }

    /**
     * A labelled item only shows the element's display string, or "<unknown>" for null. Any other
     * item is configured only when its user data is a CFXAction, which decides its disabled and
     * visible state. Submenus are walked recursively only when the Menu itself carries an action.
     */
    public static void configureMenuItem(MenuItem menuItem, CElement element) {
        if(menuItem instanceof CFXMenuItemLabeled)
            ((CFXMenuItemLabeled)menuItem).setLabel(element != null ? element.getDisplayString() : "<unknown>");
        else {
            Object userData = menuItem.getUserData();
            if(userData instanceof CFXAction) {
                // configure menu
                CFXAction action = (CFXAction)userData;
                menuItem.setDisable(!action.isEnabled(element));
                menuItem.setVisible(action.isVisible(element));
                if(menuItem instanceof Menu)
                    for(MenuItem mi : ((Menu)menuItem).getItems())
                        configureMenuItem(mi,element);
            }
        }
    }

    public static CFXContextMenu createContextMenu(CElement element) {
        CFXContextMenu contextMenu = new CFXContextMenu();
        if(element != null) {
            // The lookup uses the exact runtime class, so actions registered for a superclass are
            // not found for its subclasses. A null element, or a class with no entry, yields an
            // empty menu with no element set.
            List<CFXAction> actions = mapActions.get(element.getClass());
            if(actions != null) {
                for(CFXAction action : actions) {
                    contextMenu.getItems().add(action.createMenuItem());
                }
                contextMenu.setElement(element);
            }
        }
        return contextMenu;
    }

    public static CFXContextMenu getContextMenuFromMenuItem(Object source) {
        if(source instanceof MenuItem) {
            // Walks from a possibly nested item up through its parent menus until a popup is a
            // CFXContextMenu; a source that is not a MenuItem, or a chain owned by another popup
            // type, yields null.
            for(MenuItem menuItem = (MenuItem)source; menuItem != null; menuItem = menuItem.getParentMenu()) {
                ContextMenu menu = menuItem.getParentPopup();
                if(menu instanceof CFXContextMenu)
                    return (CFXContextMenu)menu;
            }
        }
        return null;
    }

    public static CElement getElementFromMenuItem(Object source) {
        CFXContextMenu contextMenu = getContextMenuFromMenuItem(source);
        if(contextMenu != null)
            return contextMenu.getElement();
        return null;
    }

    /**
     * The handler captures its severity, so the six add-alarm items share one method.
     */
    protected static EventHandler<ActionEvent> createHandlerAlarm(CAlarm.Severity severity) {
        return new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                createAndPropagateAlarm(e.getSource(),severity);
            }
        };
    }

    /**
     * Only containers receive alarms. The new alarm carries the container's AID, and the
     * NE-changed event makes views showing that NE update.
     */
    protected static void createAndPropagateAlarm(Object object, CAlarm.Severity severity) {
        CElement element = getElementFromMenuItem(object);
        if(element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer)element;
            neContainer.addAlarm(CProxy.createAlarm(severity,neContainer != null ? neContainer.getAID() : null));
            CNetwork.getInstance().fireNEChanged(neContainer.getNE());
        }
    }

    public static Menu createMenuAlarm() {
        Menu menu = new Menu("Alarm");
        MenuItem menuItem;

        // clearAlarms(false) is used here and clearAlarms(true) for the next item, which the
        // labels describe as this resource only versus the resource with all its children.
        menu.getItems().add(menuItem = new MenuItem("Clear for Ressource Only"));
        menuItem.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                CElement element = getElementFromMenuItem(e.getSource());
                if(element instanceof CNEContainer) {
                    CNEContainer neContainer = (CNEContainer)element;
                    neContainer.clearAlarms(false);
                    CNetwork.getInstance().fireNEChanged(neContainer.getNE());
                }
            }
        });

        menu.getItems().add(menuItem = new MenuItem("Clear for Resource and All the Children"));
        menuItem.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                CElement element = getElementFromMenuItem(e.getSource());
                if(element instanceof CNEContainer) {
                    CNEContainer neContainer = (CNEContainer)element;
                    neContainer.clearAlarms(true);
                    CNetwork.getInstance().fireNEChanged(neContainer.getNE());
                }
            }
        });

        // Separator
        menu.getItems().add(new SeparatorMenuItem());

        menu.getItems().add(menuItem = new MenuItem("Add Critical Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Critical));

        menu.getItems().add(menuItem = new MenuItem("Add Major Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Major));

        menu.getItems().add(menuItem = new MenuItem("Add Minor Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Minor));

        menu.getItems().add(menuItem = new MenuItem("Add Warning Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Warning));

        menu.getItems().add(menuItem = new MenuItem("Add Log Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Log));

        menu.getItems().add(menuItem = new MenuItem("Add Unknown Alarm"));
        menuItem.setOnAction(createHandlerAlarm(CAlarm.Severity.Unknown));

        return menu;
    }

    /**
     * Same pattern as the alarm handlers, with the target state captured per item.
     */
    protected static EventHandler<ActionEvent> createHandlerState(CNEContainer.State state) {
        return new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                createAndPropagateState(e.getSource(),state);
            }
        };
    }

    protected static void createAndPropagateState(Object object, CNEContainer.State state) {
        CElement element = getElementFromMenuItem(object);
        if(element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer)element;
            neContainer.setState(state);
            CNetwork.getInstance().fireNEChanged(neContainer.getNE());
        }
    }

    protected static EventHandler<ActionEvent> createHandlerLightState(CNEContainer.LightState state) {
        return new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                createAndPropagateLightState(e.getSource(),state);
            }
        };
    }

    protected static void createAndPropagateLightState(Object object, CNEContainer.LightState state) {
        CElement element = getElementFromMenuItem(object);
        // Only LED elements are changed; the element is then used through the container type to
        // set the light state and fire the NE change.
        if(element instanceof CLED) {
            CNEContainer neContainer = (CNEContainer)element;
            neContainer.setLightState(state);
            CNetwork.getInstance().fireNEChanged(neContainer.getNE());
        }
    }

    protected static EventHandler<ActionEvent> createHandlerLightColor(CGraphicLED.Color color) {
        return new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                createAndPropagateLightColor(e.getSource(),color);
            }
        };
    }

    protected static void createAndPropagateLightColor(Object object, CGraphicLED.Color color) {
        CElement element = getElementFromMenuItem(object);
        // Same LED-only rule as for the light state, applied to the color.
        if(element instanceof CLED) {
            CNEContainer neContainer = (CNEContainer)element;
            neContainer.setLightColor(color);
            CNetwork.getInstance().fireNEChanged(neContainer.getNE());
        }
    }

    /**
     * Runs on the FX thread through runFXTask and calls dispose on every registered action of
     * every class; the map itself is left unchanged.
     */
    public static void dispose() {
        XFXUtil.runFXTask(()-> {
            Set klass = mapActions.keySet();
            for(Object obj : klass) {
                List<CFXAction> actions = mapActions.get(obj);
                if(actions != null)
                    for(CFXAction action : actions)
                        action.dispose();
            }
        });
    }

}
