package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a Data Model class for the Routing List table. 
 * 
 *
 */
public class RoutingListsTableModel implements TableDataModel,
		RoutingProfileConstants {

	private static final long serialVersionUID = -1384957943871529828L;

	protected final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private List<RoutingListsData> data = new ArrayList<RoutingListsData>();
	
	public RoutingListsTableModel() {
		
	}

	/**
	 * Sets the routing list data with a new set of data for the table
	 * @param  routingLists A list  of Routing List Data objects
	 */
	public void setTableData(List<RoutingListsData> routingLists) {
		data.clear();
		// An empty list, or a null first element, leaves the table empty. Listeners are notified
		// in every case.
		if(!routingLists.isEmpty() && (routingLists.get(0) instanceof RoutingListsData)) {
			for (RoutingListsData rlData : routingLists) {
				data.add(rlData);
			}
		}
		for (TableDataModelListener i : listeners) 
	           { 	    	   
	              i.modelChanged(); 
	           }

	}
	
	
	
	/**
	 * Removes the row at the given index and notifies the listeners
	 * @param  rowIndex
	 */
	public void update(int rowIndex) {
		// This removes the row at rowIndex. An index out of range throws before any listener is
		// told. Listeners get modelChanged, not rowRemoved.
		data.remove(rowIndex);
		for (TableDataModelListener i : listeners)
		{
			i.modelChanged();
		}
		
	}

	@Override
	public int getRowCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}

	/**
	 * List of all the data items in the model
	 * @return A list  of RoutingListData objects
	 */
	public List<RoutingListsData> getData() {
		return this.data;
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);

	}

	/**
	 * Returns the RoutingListData object value for a particular row on the table
	 * 
	 * @param rowIndex  The data row to get the value for
	 * @param modelKey  The key for the value to get
	 */
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {

		// An unknown key returns the whole RoutingListsData for that row.
		if (modelKey.equals("ID")) {
			return data.get(rowIndex).getAid();
		}
		else if (modelKey.equals("LABEL")) {
			return data.get(rowIndex).getLabel();
		}else if (modelKey.equals("Destination")) {
			return data.get(rowIndex).getDestinationNode();
		}
		else return data.get(rowIndex);
	}

	/**
	 * Returns null
	 */
    public List<NVListsData> getNVData() {
		// This always returns null.
		return null;
	}

}
