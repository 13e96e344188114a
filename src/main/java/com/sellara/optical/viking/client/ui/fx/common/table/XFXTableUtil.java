package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

/**
 * Text filtering of the client's JavaFX table views: the rows shown follow the text typed in a
 * filter field, and a label tells how many rows are shown. The work is that of
 * {@link FXSellaraUtil}, which the newer views call directly.
 */
public final class XFXTableUtil {

    private XFXTableUtil() {
    }

    /**
     * Shows the rows in the table through the filter, following the text of the field.
     */
    public static <T> void setTableViewFilter(TableView<T> aTable, ObservableList<T> someRows,
            TextField aFilterField, FXSellaraUtil.StringFilter<T> aFilter, Label aStatusLabel) {
        FXSellaraUtil.setTableViewFilter(aTable, someRows, aFilterField, aFilter, aStatusLabel);
    }

    /**
     * Replaces the rows of the filtered table and filters them with the text.
     */
    public static <T> void updateTableView(TableView<T> aTable, String aFilterText, List<? extends T> someRows) {
        FXSellaraUtil.updateTableView(aTable, aFilterText, new ArrayList<T>(someRows));
    }
}
