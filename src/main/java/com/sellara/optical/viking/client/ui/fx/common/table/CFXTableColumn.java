package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.Tooltip;
import javafx.util.Callback;

/**
 * A table column which defaults binding based on the property key
 */
public class CFXTableColumn<T, S> extends TableColumn<CElement, Object> implements XFXCleanable {

    /** The columns available per element class */
    protected static HashMap<Class<? extends CElement>, List<CFXTableColumn<CElement, Object>>> mapTableColumns =
            new HashMap<Class<? extends CElement>, List<CFXTableColumn<CElement, Object>>>();

    /** The property key */
    protected String key;

    static {
        // Each element class gets its own freshly built column instances, so no column object is
        // shared between the lists in the map.
        ArrayList<CFXTableColumn<CElement, Object>> list = null;

        list = new ArrayList<CFXTableColumn<CElement, Object>>();
        list.add(new CFXTableColumn<CElement, Object>("Key"));
        list.add(new CFXTableColumn<CElement, Object>("AID"));
        list.add(new CFXTableColumn<CElement, Object>("Name"));
        list.add(new CFXTableColumn<CElement, Object>("Type"));
        mapTableColumns.put(CNE.class, list);

        list = new ArrayList<CFXTableColumn<CElement, Object>>();
        list.add(new CFXTableColumn<CElement, Object>("Key"));
        list.add(new CFXTableColumn<CElement, Object>("AID"));
        list.add(new CFXTableColumn<CElement, Object>("Name"));
        list.add(new CFXTableColumn<CElement, Object>("Type"));
        mapTableColumns.put(CShelf.class, list);

        list = new ArrayList<CFXTableColumn<CElement, Object>>();
        list.add(new CFXTableColumn<CElement, Object>("Key"));
        list.add(new CFXTableColumn<CElement, Object>("AID"));
        list.add(new CFXTableColumn<CElement, Object>("Name"));
        list.add(new CFXTableColumn<CElement, Object>("Type"));
        mapTableColumns.put(CCircuitPack.class, list);

        // platform specific class
        try {
            // Loading by name runs the class's static initialization without a compile-time
            // dependency on it. This runs after the common lists are already in the map. A missing
            // class throws ClassNotFoundException, which is swallowed. A failing static
            // initializer raises ExceptionInInitializerError, an Error that this catch does not
            // handle.
            Class.forName("com.sellara.optical.viking.client.ui.fx.c65.CFX65TableColumn");
            // The diagnostic goes to stderr and only for super users.
            if (CUtil.isSuperUser()) {
                System.err.println("CFX65TableColumn initialized");
            }
        } catch (Exception e) {
            // problem initializing the class
        }

        // platform specific class
        try {
            Class.forName("com.sellara.optical.viking.client.ui.fx.c54.CFX54TableColumn");
            if (CUtil.isSuperUser()) {
                System.err.println("CFX54TableColumn initialized");
            }
        } catch (Exception e) {
            // problem initializing the class
        }
    }

    /**
     * creates a new column that gets the value of the model object based solely on the property key
     *
     * @param key
     */
    public CFXTableColumn(final String key) {
        // The key doubles as the header label.
        this(key, key);
    }

    /**
     * creates a new column that gets the value of the model object based on the property key but displays a label
     *
     * @param label
     * @param key
     */
    public CFXTableColumn(final String label, final String key) {
        super(label);
        this.key = key;
        setCellValueFactory(new Callback<TableColumn.CellDataFeatures<CElement, Object>, ObservableValue<Object>>() {

            @Override
            public ObservableValue<Object> call(CellDataFeatures<CElement, Object> data) {
                // "Key" and "Parent" are read directly from the element rather than through
                // getProperty. Every other key goes through getProperty. A null row or element
                // shows an empty string, never null.
                if ("Key".equals(getKey())) {
                    // The wrapper holds a snapshot taken when the cell value is requested. A later
                    // change to the element appears only when the table asks for the value again.
                    return new ReadOnlyObjectWrapper(data != null && data.getValue() != null ? data.getValue().getKey() : "");
                }
                // Shows the parent's AID, or an empty string when the element has no parent.
                if ("Parent".equals(getKey())) {
                    return new ReadOnlyObjectWrapper(
                            data != null && data.getValue() != null && data.getValue().getParent() != null ? data.getValue()
                                    .getParent().getAID() : "");
                }

                return new ReadOnlyObjectWrapper(data != null && data.getValue() != null ? data.getValue().getProperty(
                        getKey()) : "");
            }
        });
    }

    /**
     * @return the key that represents the CElement property this column displays
     */
    public String getKey() {
        return key;
    }

    @Override
    public void cleanUp() {
        // Dropping the factory releases the callback, which holds this column. After cleanUp the
        // column supplies no cell values.
        setCellValueFactory(null);

    }

    /**
     * @return the list of available columns for the given element class, or null if there are none
     */
    public static List<CFXTableColumn<CElement, Object>> getTableColumns(final Class<? extends CElement> klass) {
        // Returns copies of the registered columns, so no caller shares a column instance.
        // Returns null for a null class or one with no registered list.
        List<CFXTableColumn<CElement, Object>> tableColumns = null;
        if (klass != null && mapTableColumns.get(klass) != null) {
            tableColumns = new ArrayList<CFXTableColumn<CElement, Object>>();
            for (CFXTableColumn<CElement, Object> column : mapTableColumns.get(klass)) {
                tableColumns.add(new CFXTableColumn<CElement, Object>(column.getText(), column.getKey()));
            }
        }
        return tableColumns;
    }

    /**
     * @return the default columns which are key/aid/name/type
     */
    public static List<CFXTableColumn<CElement, Object>> getDefaultTableColumns() {
        // Builds new instances on every call, like getTableColumns.
        List<CFXTableColumn<CElement, Object>> tableColumns = new ArrayList<CFXTableColumn<CElement, Object>>();
        tableColumns.add(new CFXTableColumn<CElement, Object>("Key"));
        tableColumns.add(new CFXTableColumn<CElement, Object>("AID"));
        tableColumns.add(new CFXTableColumn<CElement, Object>("Name"));
        tableColumns.add(new CFXTableColumn<CElement, Object>("Type"));
        return tableColumns;
    }

    /**
     * @param column
     */
    public static <R, T> void addTooltipToColumnCells(TableColumn<R, T> column) {
        // The column must already have a cell factory, because it is called for every new cell.
        // Calling this twice wraps the factory twice.
        final Callback<TableColumn<R, T>, TableCell<R, T>> existingCellFactory = column.getCellFactory();

        column.setCellFactory(given0 -> {
            final TableCell<R, T> cell = existingCellFactory.call(given0);
            final Tooltip tooltip = new Tooltip();
            // The tooltip text follows the item as a string.
            tooltip.textProperty().bind(cell.itemProperty().asString());
            cell.setTooltip(tooltip);
            // The tooltip is removed on empty cells and null items. Otherwise asString would show
            // the text "null".
            cell.tooltipProperty().bind(Bindings.when(Bindings.or(cell.emptyProperty(), cell.itemProperty().isNull()))
                    .then((Tooltip) null).otherwise(tooltip));
            return cell;
        });
    }

}
