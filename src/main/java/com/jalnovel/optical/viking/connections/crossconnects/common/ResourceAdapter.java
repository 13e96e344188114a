package com.jalnovel.optical.viking.connections.crossconnects.common;

/**
 * The texts of the cross-connect screens: table column titles (nc.table.*), titles and messages.
 */
public interface ResourceAdapter
{
    /** The cross-connect bundle. */
    com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "connections.crossconnects.common.general", ResourceAdapter.class.getClassLoader());
}
