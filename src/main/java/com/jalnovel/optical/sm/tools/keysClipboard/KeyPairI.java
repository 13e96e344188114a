package com.jalnovel.optical.sm.tools.keysClipboard;

import com.jalnovel.optical.viking.util.VikingId;

/**
 * A key pair held by a network element (an SSL key pair, a certificate signing request): its AID
 * and a copy that can be edited without touching the original.
 */
public interface KeyPairI {

    /** The AID of the key pair. */
    VikingId getAid();

    /** A copy of this key pair. */
    KeyPairI copyKeyPair();
}
