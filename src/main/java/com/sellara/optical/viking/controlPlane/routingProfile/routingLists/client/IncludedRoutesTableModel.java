package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a Data Model class for the Add Routing List's Included
 * Routes table. 
 * 
 *
 */
public class IncludedRoutesTableModel implements TableDataModel,
		RoutingProfileConstants {
	private static final long serialVersionUID = -1384957943871529828L;
	private List<RoutesData> data;
	private final List<TableDataModelListener> listeners;

	public IncludedRoutesTableModel() {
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
	 * List of all the data items in the model
	 * @return A list  of RoutesData objects
	 */
	public List<RoutesData> getData() {
		return this.data;
	}

	/**
	 * Sets the routes data with a new set of data for the table
	 * @param  routes A list of routes data
	 */
	public void setTableData(List<RoutesData> routes) {
		// The caller's list is stored, not copied. addRow, removeRow and clearTable then change
		// that list too. A null list makes getRowCount return 0.
		data=routes;
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Adds a new row for the table
	 * @param newRow  The new data item to be added
	 */
	public void addRow(RoutesData newRow) {
		data.add(newRow);
		for (TableDataModelListener aList : listeners) {
			aList.rowAdded(data.size() - 1);
		}
	}

	/**
	 * Removes a row from table
	 * @param oldRow  The data item to be removed
	 */
	public void removeRow(RoutesData oldRow) {
		// Rows match by AID through RoutesData.equals. Only the first match is removed.
		int index = data.indexOf(oldRow);
		if (index != -1) {
			data.remove(index);
			for (TableDataModelListener aList : listeners){
				aList.rowRemoved(index);
			}
		}
	}

	/**
	 * Clears the table
	 */
	public void clearTable() {
		data.clear();
		for (TableDataModelListener i : listeners){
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
	 * @param rowIndex  The RoutesData object's index number.
	 * @param modelKey  The RoutesData object's key.
	 */
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// An unknown key returns "".
		if (modelKey.equals("Route ID")) {
			return data.get(rowIndex).getId();
		}
		else if (modelKey.equals("Route Label")) {
			return data.get(rowIndex).getDtlLabel();
		}
		else if (modelKey.equals("Role")) {
			 // The role depends only on position. Row 0 is Working and every other row is
			 // Protection, so removing row 0 makes the next row Working. This branch never reads
			 // data, so an index past the end still gets a role.
			 if(rowIndex ==0) {
				 return "Working";
			 }
			 return "Protection";
			
			}
		else if (modelKey.equals("No Of Hops")) {
			return data.get(rowIndex).getNumberOfHops();
		}
	
		else return "";
	}

}
