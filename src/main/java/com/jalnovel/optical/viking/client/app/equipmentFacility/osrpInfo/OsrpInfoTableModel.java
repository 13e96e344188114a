package com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.List;
import java.util.Map;

/**
 * The OSRP Info table: one row a parameter, column PARAMETER its name and column VALUE its
 * value.
 */
public class OsrpInfoTableModel implements TableDataModel {

    public static final String PARAMETER = "PARAMETER";
    public static final String VALUE = "VALUE";

    private final Map<String, String> data;
    private final List<String> rows;

    /**
     * @param aData the values by parameter name
     * @param aParameters the parameters, in row order
     */
    public OsrpInfoTableModel(Map<String, String> aData, List<String> aParameters) {
        data = aData;
        rows = aParameters;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(Integer aRow, String aKey) {
        String parameter = rows.get(aRow);
        if (PARAMETER.equals(aKey)) {
            return parameter;
        }
        String value = data.get(parameter);
        return value == null ? "" : value;
    }

    /** The values do not change while the dialog is shown. */
    public void addDataModelListener(TableDataModelListener aListener) {
    }
}
