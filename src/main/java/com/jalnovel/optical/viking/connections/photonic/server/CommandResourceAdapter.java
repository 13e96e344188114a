package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The parts of the photonic connection retrieve command (RTRV-CRS-<rate>, ALL for a missing end)
 * and the user texts of the NE error codes its answers carry.
 */
public interface CommandResourceAdapter {

   /** The texts of this package's TL1 commands and NE error codes. */
   ResourceAdapter resources = new ResourceAdapter("connections.photonic.commands", CommandResourceAdapter.class.getClassLoader());
}
