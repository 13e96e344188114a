/*
 * Base layout for a tree-plus-detail screen: a horizontal split pane with a tree pane on the left
 * and a right-hand pane, both made by overridable factory methods called from the constructor.
 * Typing in the tree's filter field rebuilds the tree from its root value, then filters it by the
 * field's text and expands it. cleanUp detaches that key handler.
 */
package com.sellara.optical.viking.client.ui.fx.common.manager;

import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.XFXView;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreePane;
import com.sellara.optical.viking.client.ui.fx.common.tree.XFXTreeUtil;

import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TreeItem;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;

public class XFXManager<T> extends BorderPane implements XFXCleanable {

	protected SplitPane splitPane;
	protected EventHandler<MouseEvent> splitPaneListener;
	protected XFXTreePane<T> treePane;
	protected EventHandler<KeyEvent> treePaneFilterListener;
	protected Pane pane;

	public XFXManager() {
		super();
		setCenter(splitPane = new SplitPane());
		splitPane.setOrientation(Orientation.HORIZONTAL);
    	// The divider starts at 10% of the width, so the tree gets a narrow column; neither the
    	// split pane nor the tree grows with the parent on resize.
    	splitPane.setDividerPosition(0,0.10);
     	SplitPane.setResizableWithParent(splitPane,false);
		// Both factories run inside this constructor, before a subclass's own field initialisers
		// have run, so overrides must not rely on their instance fields.
		splitPane.getItems().addAll(treePane = createTreePane(),pane = createRightPane());
     	SplitPane.setResizableWithParent(treePane,false);
     	// Rebuilding first restores items that an earlier filter removed, so shortening the filter
     	// text widens the match again; with no root the keystroke does nothing.
     	treePane.getTreeFilter().setOnKeyReleased(treePaneFilterListener = event -> {
            TreeItem<T> rootItem = treePane.getTreeView().getRoot();
            if(rootItem != null) {
                treePane.getTreeView().initialize(rootItem.getValue()); // rebuild the tree before filtering
                XFXTreeUtil.filterTreeItems(treePane.getTreeFilter().getText(), treePane.getTreeView().getRoot());
                XFXTreeUtil.setTreeItemExpanded(treePane.getTreeView().getRoot(), true);
            }
        });
	}

	/**
	 * The constructor dereferences the result at once, so a subclass has to override this and
	 * return a tree pane.
	 */
	public XFXTreePane<T> createTreePane() {
        return null;
	}

	public XFXTreePane<T> getTreePane() {
        return treePane;
	}

	public Pane createRightPane() {
        return new XFXView();
	}

	public Pane getRightPane() {
        return pane;
	}

	@Override
	public void cleanUp() {
        // Removes the handler installed in the constructor, so the filter field no longer refers
        // to it.
        treePane.getTreeFilter().setOnKeyReleased(null);
	}
}
