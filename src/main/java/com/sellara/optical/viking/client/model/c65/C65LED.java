package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CLED;

/**
 * C65 LED Model: an LED of a C65 circuit pack.
 */
public class C65LED extends CLED {

    public C65LED(CAID aid) {
        super(aid);
    }
}
