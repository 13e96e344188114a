package com.sellara.optical.viking.client.ui.fx.common.action;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.MenuItem;

/**
 * An entry of the right-click menu of the shelf level view. Each action names its menu item,
 * tells for which elements the item is shown and enabled, and does its work on the element the
 * menu was opened for.
 */
public abstract class CFXAction {

    /** The text of the menu item. */
    protected final String menuName;

    /** The menu items made for this action, released by dispose. */
    protected final List<MenuItem> menuItems = new ArrayList<MenuItem>();

    /**
     * @param aMenuName the text of the menu item
     */
    protected CFXAction(String aMenuName) {
        menuName = aMenuName;
    }

    /**
     * Whether the item is shown for the element. By default it is.
     */
    public boolean isVisible(CElement anElement) {
        return true;
    }

    /**
     * Whether the item can be chosen for the element. By default it can.
     */
    public boolean isEnabled(CElement anElement) {
        return true;
    }

    /**
     * Does the action's work for the element the menu was opened for.
     *
     * @param anElement the element
     * @param aMenuName the text of the chosen menu item
     * @return true when the action was handled
     */
    public abstract boolean execute(CElement anElement, String aMenuName);

    /**
     * Makes a menu item for this action. The item carries the action as its user data; choosing
     * it runs execute on the element of the context menu that holds it.
     */
    public MenuItem createMenuItem() {
        final MenuItem menuItem = new MenuItem(menuName);
        menuItem.setUserData(this);
        menuItem.setOnAction(event -> {
            CFXContextMenu contextMenu = CFXContextMenu.getContextMenuFromMenuItem(event.getSource());
            execute((contextMenu != null) ? contextMenu.getElement() : null, menuItem.getText());
        });
        menuItems.add(menuItem);
        return menuItem;
    }

    /**
     * Releases the menu items made for this action. Subclasses release their own views too.
     */
    public void dispose() {
        for (MenuItem menuItem : menuItems) {
            menuItem.setOnAction(null);
            menuItem.setUserData(null);
        }
        menuItems.clear();
    }
}
