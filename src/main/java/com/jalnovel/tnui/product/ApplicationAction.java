package com.jalnovel.tnui.product;

import java.awt.event.ActionEvent;

import com.jalnovel.tnui.app.Context;

/**
 * The action that opens one application of a product (by the key the main window knows it by);
 * it holds the application once it is open so that others can hand it a context first.
 */
public class ApplicationAction extends SecureAction {

    private static final long serialVersionUID = 1L;

    private final Product product;
    private final String key;
    private Application application;

    public ApplicationAction(Product aProduct, String aKey, Application anApplication) {
        super(aKey);
        product = aProduct;
        key = aKey;
        application = anApplication;
    }

    /** The open application, or null. */
    public Application getApplication() {
        return application;
    }

    @Override
    public void actionPerformed(ActionEvent anEvent) {
        Context.select(product, key);
    }
}
