package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;

/**
 * C65 Provisioned Circuit Pack Model: the card as provisioned on the NE (its "Object" is the
 * provisioned equipment); its facilities are its children. The physical card in the same slot
 * is its sibling ({@link #getPhysical()}).
 */
public class C65CircuitPackProvisioned extends C65CircuitPack {

    public C65CircuitPackProvisioned(CAID aid) {
        super(aid);
    }
}
