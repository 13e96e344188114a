package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.ProductI;

/**
 * The main window's navigation: which product (network element) the user works on.
 */
public interface NavigationServicesI {

    /** The product the main window is logged in to; null when logged out or without a window. */
    ProductI getSelectedProduct();

    /**
     * aListener is told of each change of the selection, as the property "NavigationSelection"
     * (old and new product).
     */
    default void addNavigationChangeListener(java.beans.PropertyChangeListener aListener) {
        Context.addNavigationChangeListener(aListener);
    }

    default void removeNavigationChangeListener(java.beans.PropertyChangeListener aListener) {
        Context.removeNavigationChangeListener(aListener);
    }
}
