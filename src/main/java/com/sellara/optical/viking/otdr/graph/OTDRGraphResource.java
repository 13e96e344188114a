/*
 * Gives every implementing class one shared ResourceAdapter, graphResources, over the
 * OTDRGraphResources bundle.
 */
package com.sellara.optical.viking.otdr.graph;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface OTDRGraphResource {
	public ResourceAdapter graphResources = new ResourceAdapter("com.sellara.optical.viking.otdr.graph.OTDRGraphResources" , OTDRGraphResources.class.getClassLoader());

}
