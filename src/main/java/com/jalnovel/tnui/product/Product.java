package com.jalnovel.tnui.product;

import java.util.HashMap;
import java.util.Map;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.protocol.Session;

/**
 * A managed product: the session to one network element, with the properties its applications
 * share and the applications the user can open on it. A product may sit under a parent product
 * (e.g. a terminal product opened from a node).
 */
public abstract class Product implements Session, ProductI {

    /** The product this one was opened from, or null for a top-level product. */
    private final Product parent;

    /** Values applications hand to each other, e.g. "SELECTED_AID". */
    private final Map<String, Object> properties = new HashMap<String, Object>();

    /**
     * @param aParent the product this one was opened from, or null
     */
    protected Product(Product aParent) {
        parent = aParent;
    }

    /** The product aProduct was opened from, or null when aProduct is null or top-level. */
    public static Product getParentProduct(Product aProduct) {
        return aProduct == null ? null : aProduct.parent;
    }

    /** The login profile: what was given or learnt at login (e.g. "LoginNE"). */
    private final PropertyList loginData = new PropertyList();

    /** The login profile of this product's session. */
    public PropertyList getLoginData() {
        return loginData;
    }

    /** The gateway the session goes through; null when the product has no connection of its own. */
    public GatewayI getGatewayI() {
        return null;
    }

    /** True while the user is logged in to the network element. */
    public abstract boolean isLoggedIn();

    /** The model of the managed network node (its shelves and their models); null before login. */
    public abstract NetworkNodeModel getShelfModel();

    /** Stores a value for the applications of this product; a null value removes it. */
    public void setProductProperty(String aKey, Object aValue) {
        synchronized (properties) {
            if (aValue == null) {
                properties.remove(aKey);
            } else {
                properties.put(aKey, aValue);
            }
        }
    }

    /** The value stored under aKey, or null. */
    public Object getProductProperty(String aKey) {
        synchronized (properties) {
            return properties.get(aKey);
        }
    }

    /**
     * Opens (or brings to front) the application registered under aApplicationKey, e.g.
     * "Inventory", in the main window.
     *
     * @return false when no such application is registered
     */
    public boolean select(String aApplicationKey) {
        return Context.select(this, aApplicationKey);
    }
}
