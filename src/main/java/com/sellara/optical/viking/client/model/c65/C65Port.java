package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CPort;

/**
 * C65 Port Model: a port of a C65 circuit pack; its "Object" is the NE equipment behind it (a
 * pluggable) and its "Graphic" its drawing.
 */
public class C65Port extends CPort {

    public C65Port(CAID aid) {
        super(aid);
    }
}
