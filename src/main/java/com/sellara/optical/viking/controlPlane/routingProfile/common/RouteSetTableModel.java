package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table of the sets of a {@link RouteSetModel}: columns ID (the AID), Label, Routes (the route
 * AIDs of the set) and Destination.
 *
 * @param <D> the data class of one set
 */
public class RouteSetTableModel<D> implements TableDataModel, RoutingProfileConstants {

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    private final List<D> data = new ArrayList<D>();

    private final RouteSetModel<D> model;

    private final String routesKey;

    /**
     * @param aModel     gives each set's AID and parameters
     * @param aRoutesKey the parameter holding the set's routes
     */
    public RouteSetTableModel(RouteSetModel<D> aModel, String aRoutesKey) {
        model = aModel;
        routesKey = aRoutesKey;
    }

    public void setTableData(List<D> aSets) {
        data.clear();
        data.addAll(aSets);
        for (TableDataModelListener l : listeners) {
            l.modelChanged();
        }
    }

    public List<D> getData() {
        return data;
    }

    public int getRowCount() {
        return data.size();
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    public Object getValueAt(Integer rowIndex, String modelKey) {
        D set = data.get(rowIndex);
        Map<String, String> row = model.getRow(set);
        if (ID.equals(modelKey)) {
            return model.getAid(set);
        } else if (ROUTES_LABEL.equals(modelKey)) {
            return row.getOrDefault(LABEL, EMPTY_STRING);
        } else if (ROUTES.equals(modelKey)) {
            return row.getOrDefault(routesKey, EMPTY_STRING).replace(AND, COMMA + " ");
        } else if (DESTINATION.equals(modelKey)) {
            return row.getOrDefault(TERMNODENAME, EMPTY_STRING);
        }
        return EMPTY_STRING;
    }
}
