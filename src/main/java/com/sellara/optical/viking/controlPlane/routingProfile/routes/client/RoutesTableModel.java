/*
 * Table data model that keeps RoutesData rows in a list, notifies registered listeners whenever
 * the rows are replaced or one is removed, and maps column keys to row getters.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class RoutesTableModel implements RoutingProfileConstants, TableDataModel
{
    private static final long serialVersionUID = -1384957943871529828L;
    /**
     * Listeners are only ever added here, never removed; a listener added twice is notified twice.
     */
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    private List<RoutesData> data = new ArrayList<RoutesData>();

    /**
     * Clears the rows, then copies in the given entries, so the passed list itself is not kept. A
     * null list throws after the clear, leaving the table empty with no notification.
     */
    public void populateTable(List<RoutesData> parameterList)
    {
        data.clear();
        data.addAll(parameterList);
        for (TableDataModelListener i : listeners)
        {
            i.modelChanged();
        }
    }

    public void remove(int rowIndex)
    {
        data.remove(rowIndex);
        for (TableDataModelListener i : listeners)
        {
            i.modelChanged();
        }
    }

    @Override
    public int getRowCount()
    {
        return data != null ? data.size() : 0;
    }

    /**
     * Returns the live list, so changes made through it bypass listener notification.
     */
    public List<RoutesData> getData()
    {
        return data;
    }

    public void addDataModelListener(TableDataModelListener l)
    {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey)
    {

        // Keys are matched exactly and case-sensitively. A null key throws, and an unknown key
        // returns the whole RoutesData row.
        if (modelKey.equals("ID"))
        {
            return data.get(rowIndex).getAid();
        }

        else if (modelKey.equals("Label"))
        {
            return data.get(rowIndex).getDtlLabel();
        }

        else if (modelKey.equals("Number Of Hops"))
        {
            return data.get(rowIndex).getNumberOfHops();

        }

        else if (modelKey.equals("Destination"))
        {
            return data.get(rowIndex).getTerminalNodeName();
        }

        else if (modelKey.equals("Usage Type"))
        {
            // Only the exact type "NONE" shows as None; any other value, null included, shows as
            // Manual Switch To Protect.
            if ("NONE".equals(data.get(rowIndex).getDtlType()))
                return "None";
            else
                return "Manual Switch To Protect";
        }
        return data.get(rowIndex);

    }

}
