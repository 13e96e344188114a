package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CNE;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;

/**
 * C65 Network Element Model: the root of one NE's shelf model; its "Object" is the Viking
 * session it was built from, and it carries the user's security so that the views can gate
 * their actions.
 */
public class C65NE extends CNE {

    private VikingSecurity security;

    public C65NE(String key) {
        super(key);
    }

    /** The session this NE model was built from, or null. */
    public Viking getViking() {
        Object object = getObject();
        return (object instanceof Viking ? (Viking) object : null);
    }

    public VikingSecurity getSecurity() {
        return security;
    }

    public void setSecurity(VikingSecurity security) {
        this.security = security;
    }
}
