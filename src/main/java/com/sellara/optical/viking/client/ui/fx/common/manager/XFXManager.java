/*
 * Builds a base view whose center is a horizontal split pane, with a tree pane on the left and a
 * right pane from overridable factory methods. The constructor uses the tree pane at once, so a
 * subclass must override createTreePane to return a pane. Key releases in the tree filter rebuild,
 * filter and expand the tree. cleanUp detaches that listener again.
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

/**
 * A base class to manage a particular view. Centerpiece is the split pane.
 *
 * @param <T> the type of the tree items
 */
public class XFXManager<T> extends BorderPane implements XFXCleanable 
{
	protected SplitPane splitPane;
	protected EventHandler<MouseEvent> splitPaneListener;
	protected XFXTreePane<T> treePane;
	protected EventHandler<KeyEvent> treePaneFilterListener;
	protected Pane pane;

	public XFXManager() 
	{
		try 
		{
			// If the thread has no context class loader, the JavaFX loader is installed. A
			// SecurityException is printed and construction goes on.
			if (Thread.currentThread().getContextClassLoader() == null) 
			{
				Thread.currentThread().setContextClassLoader(BorderPane.class.getClassLoader());
			}
		} 
		catch (SecurityException e) 
		{
			e.printStackTrace();
		}

		setCenter(splitPane = new SplitPane());

		splitPane.setOrientation(Orientation.HORIZONTAL);
		// The divider starts at 10% of the width.
		splitPane.setDividerPosition(0, 0.1);
		SplitPane.setResizableWithParent(splitPane, false);

		splitPane.getItems().addAll(treePane = createTreePane(), pane = createRightPane());
		// The tree pane keeps its width when the window resizes, so the right pane takes the extra
		// space.
		SplitPane.setResizableWithParent(treePane, false);		

		// Rebuild and filter the tree whenever the filter text changes
		treePane.getTreeFilter().setOnKeyReleased(treePaneFilterListener  = (event) -> 
		{
			TreeItem<T> rootItem = treePane.getTreeView().getRoot();
			// An empty tree is left untouched.
			if (rootItem != null) 
			{
				treePane.getTreeView().initialize(rootItem.getValue()) ;
				XFXTreeUtil.filterTreeItems(treePane.getTreeFilter().getText(), treePane.getTreeView().getRoot());
				XFXTreeUtil.setTreeItemExpanded(treePane.getTreeView().getRoot(), true);
			}
		});
	}

	public XFXTreePane<T> createTreePane() 
	{
		return null;
	}

	public XFXTreePane<T> getTreePane() 
	{
		return treePane;
	}

	public Pane createRightPane() 
	{
		return new XFXView();
	}

	public Pane getRightPane() 
	{
		return pane;
	}

	@Override
	public void cleanUp() 
	{
		// This only clears the handler; the treePaneFilterListener field still holds it.
		treePane.getTreeFilter().setOnKeyReleased(null);
	}
}
