package com.sellara.optical.viking.reconfig.fwk.util.menu;

import com.sellara.optical.viking.reconfig.fwk.util.ToolProdRelease;

import java.util.ArrayList;

/**
 * An entry of the Reconfiguration menu: the class name of the tool's action and the product
 * releases the tool runs on.
 */
public class ToolMenuItem {

    private final String toolClassPath;
    private final ArrayList<ToolProdRelease> prodRelease;

    public ToolMenuItem(Object aToolClassPath, ArrayList<ToolProdRelease> someReleases) {
        toolClassPath = (String) aToolClassPath;
        prodRelease = someReleases;
    }

    public String getToolClassPath() {
        return toolClassPath;
    }

    public ArrayList<ToolProdRelease> getProdRelease() {
        return prodRelease;
    }
}
