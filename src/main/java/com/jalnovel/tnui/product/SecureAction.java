package com.jalnovel.tnui.product;

import javax.swing.AbstractAction;

/**
 * An action a product offers its user (e.g. opening an application), kept by key in the
 * product's {@link ActionModel}.
 */
public abstract class SecureAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    protected SecureAction(String aName) {
        super(aName);
    }
}
