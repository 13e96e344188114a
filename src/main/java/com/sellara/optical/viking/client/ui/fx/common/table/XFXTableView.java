package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.ui.fx.common.CFXTooltipManager;
import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * A TableView wrapper with some default behaviour appropriate for a Viking client
 */
public class XFXTableView<T> extends TableView<T> implements XFXCleanable {

    /** The context menu */
    protected ContextMenu contextMenu;

    /** The tool tip manager that pops up when the mouse is over a table cell */
    protected CFXTooltipManager tooltipManager;

    public XFXTableView() {
        super();

        // Unconstrained resizing keeps each column's own width and scrolls horizontally instead of
        // squeezing columns to fit.
        setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
        setTableMenuButtonVisible(true);
        getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        setOnMouseClicked(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                // Delegates to an overridable method so subclasses can change click handling.
                mouseClicked(me);
            }
        });
    }

    /**
     * creates the context menu for the given object to be used when the user invokes it
     *
     * @param object
     * @return
     */
    public ContextMenu createContextMenu(final Object object) {
        // The default creates no menu. A null result means a right click shows nothing.
        return null;
    }

    /**
     * callback for mouse click events
     *
     * @param e
     */
    public void mouseClicked(MouseEvent e) {
        // Events already handled elsewhere are ignored.
        if (e.isConsumed()) {
            return;
        }
        // A primary click closes an open menu and consumes the event. The secondary branch below
        // is unaffected because the button differs.
        if (MouseButton.PRIMARY == e.getButton() && contextMenu != null && contextMenu.isShowing()) {
            // hide any existing context menu if the user clicks anywhere but on it
            contextMenu.hide();
            contextMenu = null;
            e.consume();
        }
        if (MouseButton.SECONDARY == e.getButton()) {
            // check if the context menu is already open
            if (contextMenu != null && contextMenu.isShowing()) {
                // The old menu is hidden before a new one is built, so at most one is open.
                contextMenu.hide();
            }
            // get the focused item
            Object object = this.getFocusModel().getFocusedItem();
            // create the context menu
            contextMenu = createContextMenu(object);
            // open the context menu if one was created
            if (contextMenu != null) {
                // The source is this table, because the handler is registered on it in the
                // constructor. The menu opens at the click's screen position.
                contextMenu.show((Node) e.getSource(), e.getScreenX(), e.getScreenY());
            }
        }
    }

    /**
     *
     * @param key
     * @return the column corresponding to the given key
     */
    public TableColumn<T, ?> getTableColumn(final String key) {
        // A null or empty key returns null without scanning.
        if (key != null && !key.isEmpty()) {
            for (TableColumn<T, ?> column : getColumns()) {
                if (column instanceof CFXTableColumn) {
                    if (key.equals(((CFXTableColumn<?, ?>) column).getKey())) {
                        return column;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Clears the table columns
     */
    public void setTableColumnValues() {
        // Both overloads only clear the columns. Subclasses override them to rebuild.
        getColumns().clear();
    }

    /**
     * Clears the table columns
     */
    public void setTableColumnValues(Object object) {
        getColumns().clear();
    }

    public void setRows(List<T> list) {
        // The existing items list is emptied and refilled rather than replaced. A null list leaves
        // the table empty.
        getItems().clear();

        if (list == null) {
            return;
        }

        // The rows are copied, so later changes to the caller's list do not reach the table.
        getItems().addAll(FXCollections.observableArrayList(list));
        // The refresh below only runs when at least one column exists, since get(0) is read there.
        if (!getColumns().isEmpty() && getColumns().get(0) != null) {
            // Re-adding the saved sort columns re-sorts the new rows by the same columns.
            List<TableColumn<T, ?>> currentSorts = new ArrayList<TableColumn<T, ?>>(getSortOrder());
            // clear if current sort
            getSortOrder().clear();
            // re-apply previous sort
            getSortOrder().addAll(currentSorts);

            // toggle the first column's visibility to force the columns and their cells to refresh
            boolean currentVisible = (((TableColumn<?, ?>) getColumns().get(0))).isVisible();
            (((TableColumn<?, ?>) getColumns().get(0))).setVisible(!currentVisible);
            (((TableColumn<?, ?>) getColumns().get(0))).setVisible(currentVisible);
        }

    }

    @SuppressWarnings("unchecked")
    public void setEventRows(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // Unlike setRows, this replaces the items list itself. Anything holding the old list
            // does not see the new rows.
            setItems(FXCollections.observableArrayList(Collections.EMPTY_LIST));
        }
        final ObservableList<T> obsList = list == null ? null : FXCollections.observableArrayList(list);
        if (obsList == null) {
            return;
        }
        this.setItems(obsList);

        if (!getColumns().isEmpty() && getColumns().get(0) != null) {
            List<TableColumn<T, ?>> currentSorts = new ArrayList<TableColumn<T, ?>>(getSortOrder());
            // clear if current sort
            getSortOrder().clear();
            // re-apply previous sort
            getSortOrder().addAll(currentSorts);

            // toggle the first column's visibility to force the columns and their cells to refresh
            boolean currentVisible = (((TableColumn<?, ?>) getColumns().get(0))).isVisible();
            (((TableColumn<?, ?>) getColumns().get(0))).setVisible(!currentVisible);
            (((TableColumn<?, ?>) getColumns().get(0))).setVisible(currentVisible);
        }
    }

    @Override
    public void cleanUp() {
        // Columns are cleaned up while still attached, then removed, and only then is the click
        // handler dropped.
        for (TableColumn<T, ?> column : getColumns()) {
            if (column instanceof XFXCleanable) {
                XFXCleanable cleanable = (XFXCleanable) column;
                cleanable.cleanUp();
            }
        }

        XFXUtil.clearUserDataInMap(this);

        getColumns().clear();

        setOnMouseClicked(null);
    }
}
