package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;

/**
 * C65 Physical Circuit Pack Model: the card as present in the slot (its "Object" is the
 * inventory entry); its ports are the pluggables actually there. The provisioned card in the
 * same slot is its sibling ({@link #getProvisioned()}).
 */
public class C65CircuitPackPhysical extends C65CircuitPack {

    public C65CircuitPackPhysical(CAID aid) {
        super(aid);
    }
}
