package com.sellara.optical.viking.client.ui.fx.c65.loopback;

/**
 * Gives the loopback actions of the C65 shelf level view the one loopback manager they share.
 */
public interface LoopbackManagerI {

    /** The manager of the loopback and primary state dialogs. */
    SLVLoopbackManager loopbackManager = new SLVLoopbackManager();
}
