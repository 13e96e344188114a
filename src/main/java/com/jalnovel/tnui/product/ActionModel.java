package com.jalnovel.tnui.product;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions a product offers, by key (e.g. the open applications an application may hand a
 * context to before activating them).
 */
public class ActionModel {

    private final Map<String, SecureAction> actions = new HashMap<String, SecureAction>();

    /** The action registered under aKey, or null. */
    public synchronized SecureAction getAction(String aKey) {
        return actions.get(aKey);
    }

    /** Registers anAction under aKey; null removes it. */
    public synchronized void putAction(String aKey, SecureAction anAction) {
        if (anAction == null) {
            actions.remove(aKey);
        } else {
            actions.put(aKey, anAction);
        }
    }
}
