package com.jalnovel.tnui.app;

import com.jalnovel.tnui.product.ProductI;

/**
 * The main window's navigation: which product (network element) the user works on.
 */
public interface NavigationServicesI {

    /** The product the main window is logged in to; null when logged out or without a window. */
    ProductI getSelectedProduct();
}
