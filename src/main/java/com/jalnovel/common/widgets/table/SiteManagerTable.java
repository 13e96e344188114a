package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;

import java.util.Comparator;
import java.util.Map;

/**
 * The applications' data table: an SMTable whose columns usually come from a
 * PropertiesTableView. It shows, sorts and filters as SMTable does.
 */
public class SiteManagerTable extends SMTable {

    public SiteManagerTable(TableViewDefinition aView, TableDataModel aModel,
            Map<String, ? extends Comparator<?>> someComparators) {
        super(aView, aModel, someComparators);
    }
}
