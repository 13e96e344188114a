package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;

import javafx.geometry.Insets;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

/**
 * A tree with a filter field above it; the manager owning the pane filters the tree as the user
 * types.
 *
 * @param <T> the type of the tree items
 */
public class XFXTreePane<T> extends BorderPane implements XFXCleanable {

    protected final TextField treeFilter = new TextField();
    protected XFXTreeView<T> treeView;

    public XFXTreePane(XFXTreeView<T> treeView) {
        this.treeView = treeView;
        treeFilter.setPromptText("Filter");
        BorderPane.setMargin(treeFilter, new Insets(2));
        setTop(treeFilter);
        setCenter(treeView);
    }

    public TextField getTreeFilter() {
        return treeFilter;
    }

    public XFXTreeView<T> getTreeView() {
        return treeView;
    }

    @Override
    public void cleanUp() {
        treeFilter.setOnKeyReleased(null);
    }
}
