package com.sellara.optical.viking.client.ui.fx.common.table;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.XFXCleanable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Column for viking CElement table view for JavaFX applications
 */
@SuppressWarnings("unchecked")
public class CFXTableColumn<T, S> extends TableColumn<CElement, Object>implements XFXCleanable{
    // Map of table columns whose keys are the class objects for a CElement
    protected static HashMap<Class<? extends CElement>, List<CFXTableColumn<CElement, Object>>> mapTableColumns =
        new HashMap<Class<? extends CElement>, List<CFXTableColumn<CElement, Object>>>();

    // Static block to initialize the table column list of objects for each CElement
    static {
        // Each registered class gets its own column instances, so lists are not shared between
        // classes. Callers of getTableColumns receive copies of these columns.
        List<CFXTableColumn<CElement, Object>> list = new ArrayList<>();
        list.add(new CFXTableColumn<>("Key"));
        list.add(new CFXTableColumn<>("AID"));
        list.add(new CFXTableColumn<>("Name"));
        list.add(new CFXTableColumn<>("Type"));
        mapTableColumns.put(CNE.class, list);
        list = new ArrayList<>();
        list.add(new CFXTableColumn<>("Key"));
        list.add(new CFXTableColumn<>("AID"));
        list.add(new CFXTableColumn<>("Name"));
        list.add(new CFXTableColumn<>("Type"));
        mapTableColumns.put(CShelf.class, list);
        list = new ArrayList<>();
        list.add(new CFXTableColumn<>("Key"));
        list.add(new CFXTableColumn<>("AID"));
        list.add(new CFXTableColumn<>("Name"));
        list.add(new CFXTableColumn<>("Type"));
        mapTableColumns.put(CCircuitPack.class, list);
        // Loading a class by name runs its static initializer. If the class is absent, the
        // exception is swallowed and only the lists above remain.
        try{
            Class.forName("com.sellara.optical.viking.client.ui.fx.c65.CFX65TableColumn");
            System.err.println("CFX65TableColumn initialized");
        }catch(Exception e) {
        }
        try{
            Class.forName("com.sellara.optical.viking.client.ui.fx.c54.CFX54TableColumn");
            System.err.println("CFX54TableColumn initialized");
        }catch(Exception e) {
        }

    }

    // Property to be used to read the table cell value
    protected String key;

    /**
     * Constructor for a new viking JavaFX table column.
     * Label is used as the key.
     *
     * @param key
     *            String used for the column's label and to read its cell values
     */
    public CFXTableColumn(String key) {
        // The label doubles as the lookup key.
        this(key, key);
    }

    /**
     * Constructor for a new viking JavaFX table column.
     *
     * @param label
     *            String used for the column's label
     * @param key
     *            String used to read its cell values
     */
    public CFXTableColumn(String label, String key) {
        super(label);
        this.key = key;

        // Definition for property value factory
        setCellValueFactory(new Callback<TableColumn.CellDataFeatures<CElement, Object>, ObservableValue<Object>>() {

            @Override
            public ObservableValue<Object> call(CellDataFeatures<CElement, Object> data) {
                if ("Key".equals(getKey())) {
                    return new ReadOnlyObjectWrapper<Object>(
                        data == null || data.getValue() == null ? "" : data.getValue().getKey());
                }
                else if ("Parent".equals(getKey())) {
                    return new ReadOnlyObjectWrapper<Object>(
                        data == null || data.getValue() == null || data.getValue().getParent() == null ? ""
                            : data.getValue().getParent().getAID());

                }
                else {
                    return new ReadOnlyObjectWrapper<Object>(
                        data == null || data.getValue() == null ? "" : data.getValue().getProperty(getKey()));
                }
            }
        });
    }

    /**
     * @return key
     */
    public String getKey() {
        return this.key;
    }

    /**
     * cleanUp
     */
    @Override
    public void cleanUp() {
        // Drops the factory, which holds a reference to this column, so cells stop resolving
        // values.
        setCellValueFactory(null);
    }

    /**
     * Returns a list of JavaFX table columns for a given CElement class
     *
     * @param klass
     *            class for a given CElement
     * @return List<CFXTableColumn>
     */
    public static List<CFXTableColumn<CElement, Object>> getTableColumns(Class<? extends CElement> klass) {
        // Lookup is by exact class: a subclass of a registered class, an unregistered class or
        // null all return null.
        List<CFXTableColumn<CElement, Object>> tableColumns = null;
        if (klass != null) {
            List<CFXTableColumn<CElement, Object>> registered = mapTableColumns.get(klass);
            if (registered != null) {
                tableColumns = new ArrayList<>();
                for (CFXTableColumn<CElement, Object> column : registered) {
                    CFXTableColumn<CElement, Object> copy = new CFXTableColumn<>(column.getText(), column.getKey());
                    copy.setCellValueFactory(column.getCellValueFactory());
                    copy.setCellFactory(column.getCellFactory());
                    tableColumns.add(copy);
                }
            }
        }
        return tableColumns;
    }

    /**
     * Returns a list of default JavaFX table columns for all CElement(s)
     *
     * @return List<CFXTableColumn>
     */
    public static List<CFXTableColumn<CElement, Object>> getDefaultTableColumns() {
        // Like getTableColumns, each call returns new column instances.
        List<CFXTableColumn<CElement, Object>> tableColumns = new ArrayList<>();
        tableColumns.add(new CFXTableColumn<>("Key"));
        tableColumns.add(new CFXTableColumn<>("AID"));
        tableColumns.add(new CFXTableColumn<>("Name"));
        tableColumns.add(new CFXTableColumn<>("Type"));
        return tableColumns;
    }
}
