package com.sellara.optical.viking.client.ui.fx.common.tree;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

/**
 * A tree of the views that can build itself anew from its root value, so that a filter can be
 * applied to the full tree each time.
 *
 * @param <T> the type of the tree items
 */
public class XFXTreeView<T> extends TreeView<T> {

    protected T rootValue;

    public XFXTreeView() {
        setShowRoot(true);
    }

    /** Builds the tree under the value anew. */
    public void initialize(T rootValue) {
        this.rootValue = rootValue;
        TreeItem<T> root = rootValue != null ? createTreeItem(rootValue) : null;
        if (root != null)
            root.setExpanded(true);
        setRoot(root);
    }

    /** The item of the value with the items under it; a plain item here. */
    protected TreeItem<T> createTreeItem(T value) {
        return new TreeItem<T>(value);
    }
}
