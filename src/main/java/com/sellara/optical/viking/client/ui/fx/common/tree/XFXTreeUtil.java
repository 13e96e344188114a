package com.sellara.optical.viking.client.ui.fx.common.tree;

import java.util.Iterator;

import javafx.scene.control.TreeItem;

/**
 * Helpers on the tree items of the views: filtering by text and expanding.
 */
public class XFXTreeUtil {

    private XFXTreeUtil() {
    }

    /**
     * Removes under the item every item whose text, and the text of every item under it, lacks
     * the filter (case ignored). An empty filter keeps all. Returns whether the item itself
     * matches or keeps a child.
     */
    public static <T> boolean filterTreeItems(String filter, TreeItem<T> item) {
        if (item == null)
            return false;
        String f = filter != null ? filter.trim().toLowerCase() : "";
        if (f.isEmpty())
            return true;
        boolean keep = false;
        for (Iterator<TreeItem<T>> it = item.getChildren().iterator(); it.hasNext();) {
            if (filterTreeItems(f, it.next()))
                keep = true;
            else
                it.remove();
        }
        T value = item.getValue();
        return keep || (value != null && String.valueOf(value).toLowerCase().contains(f));
    }

    /** Expands or collapses the item and every item under it. */
    public static <T> void setTreeItemExpanded(TreeItem<T> item, boolean expanded) {
        if (item == null)
            return;
        item.setExpanded(expanded);
        for (TreeItem<T> child : item.getChildren())
            setTreeItemExpanded(child, expanded);
    }
}
