package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Makes the ResourceAdapter of an application's properties bundle, found through this class's
 * loader (e.g. "photonicChMgmt.general" for photonicChMgmt/general.properties).
 */
public final class PropertiesResourceUtils
{
    private PropertiesResourceUtils()
    {
    }

    /** The adapter of the bundle aName (a dotted base name); texts stay at their keys when it is missing. */
    public static ResourceAdapter createPropertiesResource(String aName)
    {
        return new ResourceAdapter(aName, PropertiesResourceUtils.class.getClassLoader());
    }
}
