package com.jalnovel.tnui.product;

import javax.swing.JMenu;

/**
 * A submenu a release of a product adds to the main window's menus (e.g. the hidden
 * Reconfiguration menu); the host builds it by its no-argument constructor.
 */
public interface ReleaseSubmenuI {

    /** The menu to add. */
    JMenu getMenu();
}
