package com.sellara.optical.viking.photonicChMgmt.model;

/**
 * The change notice of the channel model. The model reports whole refreshes only, so no change
 * notice is ever sent; the type names what its listeners would receive.
 */
public class PhotonicChMgmtChannelModelChangedSafe {
}
