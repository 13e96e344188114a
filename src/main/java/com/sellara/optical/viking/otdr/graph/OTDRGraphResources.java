/*
 * Resource bundle of the graph view's strings: the menu item title and its one-letter mnemonic,
 * looked up by key.
 */
package com.sellara.optical.viking.otdr.graph;

import java.util.ListResourceBundle;

public class OTDRGraphResources extends ListResourceBundle {

	private final static Object[][] contents = {
		{ "GraphView.menuItem", "OTDR Graph View" },
		{ "GraphView.mnemonic", "G" },
	};

    protected Object[][] getContents() {
        return contents;
    }

}
