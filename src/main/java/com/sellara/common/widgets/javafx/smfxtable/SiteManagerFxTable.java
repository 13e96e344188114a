package com.sellara.common.widgets.javafx.smfxtable;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * The JavaFX data table of the applications: a TableView whose columns come from an
 * FxTableViewDefinition (each column's id is its key). The user's column order, visibility,
 * widths and sort order can be saved in and restored from the user preferences under a key.
 * The callers give the columns their cell value factories.
 *
 * @param <T> the row type
 */
public class SiteManagerFxTable<T> {

    /** Where the table layouts are kept in the user preferences. */
    private static final String PREFERENCES_NODE = "com/sellara/common/widgets/javafx/smfxtable";

    private final TableView<T> table = new TableView<T>();

    /**
     * @param aView the columns to show
     * @param someRows the rows (null: none yet)
     * @param someComparators comparators by column key for columns that do not sort by their
     *            values' natural order (null: none)
     */
    public SiteManagerFxTable(FxTableViewDefinition aView, ObservableList<T> someRows,
            Map<String, ? extends Comparator<?>> someComparators) {
        if (aView != null) {
            for (String key : aView.getColumnKeys()) {
                TableColumn<T, Object> column = new TableColumn<T, Object>(aView.getColumnName(key));
                column.setId(key);
                int width = aView.getColumnWidth(key);
                if (width > 0) {
                    column.setPrefWidth(width);
                }
                if (someComparators != null && someComparators.get(key) != null) {
                    @SuppressWarnings("unchecked")
                    Comparator<Object> comparator = (Comparator<Object>) someComparators.get(key);
                    column.setComparator(comparator);
                }
                table.getColumns().add(column);
            }
        }
        table.setItems((someRows != null) ? someRows : FXCollections.<T>observableArrayList());
    }

    public TableView<T> getTable() {
        return table;
    }

    /**
     * Filters the rows again with the table's filter field (see FXSellaraUtil.setTableViewFilter)
     * and sorts them by the current sort order.
     */
    public void applyFilter() {
        FXSellaraUtil.reapplyTableViewFilter(table);
        table.sort();
    }

    /**
     * Saves the order, visibility and widths of the columns, and the sort order, under the key.
     */
    public void saveColumnOrderInPreferences(String aKey) {
        saveColumnOrderInPreferences(aKey, true);
    }

    /**
     * Saves the order, visibility and widths of the columns under the key; the sort order too
     * when asked.
     */
    public void saveColumnOrderInPreferences(String aKey, boolean withSortOrder) {
        StringBuilder columns = new StringBuilder();
        for (TableColumn<T, ?> column : table.getColumns()) {
            if (columns.length() > 0) {
                columns.append(',');
            }
            columns.append(column.getId()).append(':').append(column.isVisible()).append(':')
                    .append((int) column.getWidth());
        }
        Preferences preferences = Preferences.userRoot().node(PREFERENCES_NODE);
        preferences.put(aKey + ".columns", columns.toString());
        if (withSortOrder) {
            StringBuilder sort = new StringBuilder();
            for (TableColumn<T, ?> column : table.getSortOrder()) {
                if (sort.length() > 0) {
                    sort.append(',');
                }
                sort.append(column.getId()).append(':').append(column.getSortType().name());
            }
            preferences.put(aKey + ".sort", sort.toString());
        }
    }

    /**
     * Restores the column layout and the sort order saved under the key.
     */
    public void loadColumnOrderFromPreferences(String aKey) {
        loadColumnOrderFromPreferences(aKey, true);
    }

    /**
     * Restores the column layout saved under the key (columns not saved keep their place after
     * the saved ones); the sort order too when asked.
     */
    public void loadColumnOrderFromPreferences(String aKey, boolean withSortOrder) {
        String saved = Preferences.userRoot().node(PREFERENCES_NODE).get(aKey + ".columns", null);
        if (saved != null && !saved.isEmpty()) {
            List<TableColumn<T, ?>> ordered = new ArrayList<TableColumn<T, ?>>();
            for (String entry : saved.split(",")) {
                String[] parts = entry.split(":");
                TableColumn<T, ?> column = findColumn(parts[0]);
                if (column == null || ordered.contains(column)) {
                    continue;
                }
                if (parts.length > 1) {
                    column.setVisible(Boolean.parseBoolean(parts[1]));
                }
                if (parts.length > 2) {
                    try {
                        column.setPrefWidth(Integer.parseInt(parts[2]));
                    } catch (NumberFormatException e) {
                        // keep the defined width
                    }
                }
                ordered.add(column);
            }
            for (TableColumn<T, ?> column : table.getColumns()) {
                if (!ordered.contains(column)) {
                    ordered.add(column);
                }
            }
            table.getColumns().setAll(ordered);
        }
        if (withSortOrder) {
            loadSortOrderFromPreferences(aKey);
        }
    }

    /**
     * Restores the sort order saved under the key.
     *
     * @return true when a saved sort order naming columns of this table was found
     */
    public boolean loadSortOrderFromPreferences(String aKey) {
        String saved = Preferences.userRoot().node(PREFERENCES_NODE).get(aKey + ".sort", null);
        if (saved == null || saved.isEmpty()) {
            return false;
        }
        List<TableColumn<T, ?>> sortOrder = new ArrayList<TableColumn<T, ?>>();
        for (String entry : saved.split(",")) {
            String[] parts = entry.split(":");
            TableColumn<T, ?> column = findColumn(parts[0]);
            if (column == null) {
                continue;
            }
            if (parts.length > 1) {
                try {
                    column.setSortType(TableColumn.SortType.valueOf(parts[1]));
                } catch (IllegalArgumentException e) {
                    // keep the column's sort type
                }
            }
            sortOrder.add(column);
        }
        if (sortOrder.isEmpty()) {
            return false;
        }
        table.getSortOrder().setAll(sortOrder);
        return true;
    }

    private TableColumn<T, ?> findColumn(String anId) {
        for (TableColumn<T, ?> column : table.getColumns()) {
            if (anId.equals(column.getId())) {
                return column;
            }
        }
        return null;
    }
}
