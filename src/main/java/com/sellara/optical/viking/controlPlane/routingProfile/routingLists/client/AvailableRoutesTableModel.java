package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a Data Model class corresponding to the Add Routing List's available
 * routes table. 
 * 
 *
 */
public class AvailableRoutesTableModel implements TableDataModel,
		RoutingProfileConstants {

	private static final long serialVersionUID = -1384957943871529828L;
	private List<RoutesData> data;
	private final List<TableDataModelListener> listeners;

	public AvailableRoutesTableModel() {
		data = new ArrayList<RoutesData>();
		listeners = new ArrayList<TableDataModelListener>();
	}

	public int getRowCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns the associated table data
	 * 
	 * @return A list of RoutesData objects
	 */
	public List<RoutesData> getData() {
		// This returns the live list. Changing it directly notifies no listener.
		return this.data;
	}

	/**
	 * Sets the routes data with a new set of data for the table
	 * 
	 * @param routesData
	 */
	public void setTableData(List<RoutesData> routesData) {
		// The rows are copied into this model's own list, so later changes to the caller's list do
		// not reach the table.
		data.clear();
		data.addAll(routesData);
		for (TableDataModelListener i : listeners){
			i.modelChanged();
		}
	}

	/**
	 * Adds a new row for the table
	 * 
	 * @param newRow
	 */
	public void addRow(RoutesData newRow) {
		data.add(newRow);
		for (TableDataModelListener aList : listeners) {
			// Listeners get the index of the new last row.
			aList.rowAdded(data.size() - 1);
		}
	}

	/**
	 * Removes a row from table
	 * 
	 * @param oldRow
	 */
	public void removeRow(RoutesData oldRow) {
		// indexOf uses RoutesData.equals, so a row matches by AID. Only the first match is
		// removed. A row that is not found notifies nobody.
		int index = data.indexOf(oldRow);
		if (index != -1) {
			data.remove(index);
			for (TableDataModelListener aList : listeners) {
				aList.rowRemoved(index);
			}
		}
	}

	/**
	 * Clears the table
	 */
	public void clearTable() {
		data.clear();
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Adds a new table model listener
	 */
	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	/**
	 * Returns the RoutesData object value for a particular row on the table
	 */
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// An unknown key returns the key string itself.
		if (modelKey.equals("Route ID")) {
			return data.get(rowIndex).getId();
		} else if (modelKey.equals("Route Label")) {
			return data.get(rowIndex).getDtlLabel();
		} else if (modelKey.equals("No Of Hops")) {
			return data.get(rowIndex).getNumberOfHops();
		} else
			return modelKey;
	}

}
