package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.model.common.CWrapper;

/**
 * The shelf explorer pane: the filter field over the tree of the NE's elements.
 */
public class CFXTreePaneResource extends XFXTreePane<CWrapper> {

    public CFXTreePaneResource(CFXTreeViewResource<CWrapper> treeView) {
        super(treeView);
    }
}
