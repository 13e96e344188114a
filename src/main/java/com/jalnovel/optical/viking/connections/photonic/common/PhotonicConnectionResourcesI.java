package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * 
 * This interface manages the photonic connection ResourceAdapter used for fetching properties from the managed bundles
 * and used by classes that implement this interface
 * 
 * 
 */
public interface PhotonicConnectionResourcesI {
    /**
     * The bundles are built once, when the interface is first initialized, with this interface's
     * class loader. PhotonicConnectionLogic reads cc.add.reason through smBundle.
     */
    public static final ResourceAdapter smBundle = new ResourceAdapter(
            "connections.photonic.common.general", PhotonicConnectionResourcesI.class.getClassLoader()); //$NON-NLS-1$
    public static final ResourceAdapter smBundle_wavelength = new ResourceAdapter(
            "connections.photonic.common.wavelength",
            PhotonicConnectionResourcesI.class.getClassLoader()); //$NON-NLS-1$

    public static final ResourceAdapter smBundle_wavelength_withoutChannelID = new ResourceAdapter(
            "connections.photonic.client.wavelength",
            PhotonicConnectionResourcesI.class.getClassLoader());
}
