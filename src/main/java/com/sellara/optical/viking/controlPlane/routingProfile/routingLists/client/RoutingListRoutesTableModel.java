package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the Data Model for the Routing List Routes table. 
 * 
 *
 */
public class RoutingListRoutesTableModel implements TableDataModel,
		RoutingProfileConstants {

		private static final long serialVersionUID = -1384957943871529828L;
		/**
		 * These fields have package access, so classes in this package can change them without
		 * notifying listeners.
		 */
		List<RoutesData> data;
		final List<TableDataModelListener> listeners;

		public RoutingListRoutesTableModel() {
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
		 * Sets the routing list routes data with a new set of data for the table
		 * @param  rlData A list  of RoutesData objects
		 */
		public void setTableData(List<RoutesData> rlData) {
			// The rows are copied one by one. A null list throws NullPointerException after the
			// table has already been cleared.
			data.clear();
			for (RoutesData rData : rlData) {
				data.add(rData);
			}
			for (TableDataModelListener i : listeners) {
				i.modelChanged();
			}
		}

		/**
		 * Clears the table
		 */
		public void clearTable() {
			data.clear();
			for (TableDataModelListener i :listeners){
				i.modelChanged();
			}
		}

		/**
		 * Adds a new table model listener
		 * @param l The table model listener to be added
		 */
		public void addDataModelListener(TableDataModelListener l) {
			listeners.add(l);
		}


		/**
		 * Returns the RoutesData object value for a particular row on the table
		 * @param rowIndex The data row to get the value for
		 * @param modelKey  The key for the value to get
		 */
		public Object getValueAt(Integer rowIndex, String modelKey) {
			// An unknown key returns the row index itself.
			if (modelKey.equals("Route ID")) {
				return data.get(rowIndex).getId();
			}
			else if (modelKey.equals("Route Label")) {
				return data.get(rowIndex).getDtlLabel();
			}
			else if (modelKey.equals("Role")) {
				 // Row 0 is Working and every other row is Protection, regardless of data size.
				 if(rowIndex ==0) {
					 return "Working";
				 }
				 return "Protection";
				
				}
			else if (modelKey.equals("No Of Hops")) {
				return data.get(rowIndex).getNumberOfHops();
			}
		
			else return rowIndex;
		}

	

}
