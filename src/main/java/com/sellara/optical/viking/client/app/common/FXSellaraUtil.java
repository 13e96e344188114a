package com.sellara.optical.viking.client.app.common;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Popup;
import javafx.stage.PopupWindow;
import javafx.stage.Window;

/**
 * Helpers for the JavaFX screens embedded in the Swing client: a text filter on table views, a
 * patch for the focus of JavaFX scenes in Swing panels and draggable popups.
 */
public final class FXSellaraUtil {

    /** Key in the table's properties under which the filter state is kept. */
    private static final String FILTER_KEY = FXSellaraUtil.class.getName() + ".filter";

    private FXSellaraUtil() {
    }

    /**
     * Decides whether a table row matches the text typed in a filter field.
     *
     * @param <T> the row type
     */
    public interface StringFilter<T> {
        /**
         * @param aFilter the text of the filter field (may be empty)
         * @param anEntry the row
         * @return true when the row is to be shown
         */
        boolean accept(String aFilter, T anEntry);
    }

    /** The rows of a filtered table and how they are filtered. */
    private static final class FilterState<T> {
        final ObservableList<T> master;
        final FilteredList<T> filtered;
        final StringFilter<T> filter;
        final TextField field;
        final Label status;

        FilterState(ObservableList<T> aMaster, StringFilter<T> aFilter, TextField aField, Label aStatus) {
            master = aMaster;
            filtered = new FilteredList<T>(aMaster);
            filter = aFilter;
            field = aField;
            status = aStatus;
        }

        void apply(final String aText) {
            final String text = (aText == null) ? "" : aText;
            filtered.setPredicate(entry -> filter == null || filter.accept(text, entry));
            if (status != null) {
                status.setText(filtered.size() + " of " + master.size());
            }
        }
    }

    /**
     * Shows the rows in the table through the filter: whenever the text of the field changes,
     * only the rows the filter accepts for that text stay in the table, and the label tells how
     * many of all the rows are shown. The table keeps sorting by its columns.
     */
    public static <T> void setTableViewFilter(TableView<T> aTable, ObservableList<T> someRows,
            final TextField aFilterField, StringFilter<T> aFilter, Label aStatusLabel) {
        final FilterState<T> state = new FilterState<T>(someRows, aFilter, aFilterField, aStatusLabel);
        SortedList<T> sorted = new SortedList<T>(state.filtered);
        sorted.comparatorProperty().bind(aTable.comparatorProperty());
        aTable.setItems(sorted);
        aTable.getProperties().put(FILTER_KEY, state);
        if (aFilterField != null) {
            aFilterField.textProperty().addListener((obs, oldText, newText) -> state.apply(newText));
        }
        state.apply(aFilterField == null ? "" : aFilterField.getText());
    }

    /**
     * Replaces the rows of a table set up by setTableViewFilter and filters them again with the
     * given text. A table without a filter simply gets the rows.
     */
    @SuppressWarnings("unchecked")
    public static <T> void updateTableView(TableView<T> aTable, String aFilterText, List<T> someRows) {
        Object state = aTable.getProperties().get(FILTER_KEY);
        List<T> rows = (someRows == null) ? new ArrayList<T>() : someRows;
        if (state instanceof FilterState) {
            FilterState<T> filterState = (FilterState<T>) state;
            filterState.master.setAll(rows);
            filterState.apply(aFilterText);
        } else {
            aTable.setItems(FXCollections.observableArrayList(rows));
        }
        // a row equal to the one shown (same key, new values) does not redraw by itself
        aTable.refresh();
    }

    /**
     * Filters the rows of a table set up by setTableViewFilter again with the current text of
     * its filter field, e.g. after the rows changed. Does nothing for a table without a filter.
     */
    @SuppressWarnings("unchecked")
    public static <T> void reapplyTableViewFilter(TableView<T> aTable) {
        Object state = aTable.getProperties().get(FILTER_KEY);
        if (state instanceof FilterState) {
            FilterState<T> filterState = (FilterState<T>) state;
            filterState.apply(filterState.field == null ? "" : filterState.field.getText());
        }
    }

    /**
     * A JavaFX scene inside a Swing panel does not hide its popups (combo box lists, menus,
     * tool tips) when the Swing panel loses the focus. Hides the popups owned by the scene.
     */
    public static void runFocusPatch(final Scene aScene) {
        if (aScene == null) {
            return;
        }
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                Window sceneWindow = aScene.getWindow();
                for (Window window : new ArrayList<Window>(Window.getWindows())) {
                    if (window instanceof PopupWindow && window.isShowing()
                            && isOwnedBy((PopupWindow) window, sceneWindow)) {
                        window.hide();
                    }
                }
            }
        });
    }

    private static boolean isOwnedBy(PopupWindow aPopup, Window aWindow) {
        Window owner = aPopup.getOwnerWindow();
        while (owner != null) {
            if (owner == aWindow) {
                return true;
            }
            owner = (owner instanceof PopupWindow) ? ((PopupWindow) owner).getOwnerWindow() : null;
        }
        return false;
    }

    /**
     * Lets the user move the popup by dragging its content with the mouse.
     */
    public static void makeDraggable(final Popup aPopup, final Node aContent) {
        final double[] offset = new double[2];
        aContent.setOnMousePressed(event -> {
            offset[0] = aPopup.getX() - event.getScreenX();
            offset[1] = aPopup.getY() - event.getScreenY();
        });
        aContent.setOnMouseDragged(event -> {
            aPopup.setX(event.getScreenX() + offset[0]);
            aPopup.setY(event.getScreenY() + offset[1]);
        });
    }
}
