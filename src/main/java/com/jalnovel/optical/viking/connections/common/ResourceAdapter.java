package com.jalnovel.optical.viking.connections.common;

/** The texts shared by the connection screens (cc.tab.* tab and panel titles, activity states). */
public interface ResourceAdapter
{
    /** The shared connections bundle. */
    com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "connections.common.general", ResourceAdapter.class.getClassLoader());
}
