/*
 * Holds the rows of the TxInfo table, each row a map from column name to string value. Rows arrive
 * all at once through populateTable, which keeps the caller's list by reference, or one at a time
 * through addRow. They leave through removeRow or clearTable. Each change notifies the registered
 * listeners. getValueAt turns the stored codes for transmission mode and LOM into display text,
 * and passes the other columns through unchanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table model for the TxInfo pane
 */
public class TxInfoTableModel implements TableDataModel, RoutingProfileConstants {
	/**
	 * Listener registered to the model
	 */
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	/**
	 * Table Data of the model
	 */
	private List<Map<String, String>> data;
	
	public TxInfoTableModel()
	{
		
	}
	
	@Override
	public int getRowCount() {
		if (null != data && data.size() > 0)
			return data.size();
		return 0;
	}

	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// Unlike getRowCount, this assumes data is set and rowIndex is within range.
		Map<String,String> txInfo = data.get(rowIndex);
		
		if ("Adj".equals(modelKey)) {
			return txInfo.get("Adj");
		} else if ("Transmission Mode".equals(modelKey)) {
			// Both "DEFAULT" and an empty code show as a blank cell. Only other codes are
			// translated through transModes. A row that has no "Transmission Mode" entry fails on
			// the equals call.
			if (txInfo.get("Transmission Mode").equals("DEFAULT"))
				return "";
			else if(txInfo.get("Transmission Mode").equals(""))
				return "";
			else
				return RoutingProfileConstants.transModes.getDisplayTransModeValue(txInfo.get("Transmission Mode"));
		} else if ("Central Frequency".equals(modelKey)) {
			return txInfo.get("Central Frequency");

		} else if ("Minimum Dispersion".equals(modelKey)) {
			return txInfo.get("Minimum Dispersion");

		} else if ("Maximum Dispersion".equals(modelKey)) {
			return txInfo.get("Maximum Dispersion");

		} else if ("Low Guardband".equals(modelKey)) {
			return txInfo.get("Low Guardband");

		} else if ("High Guardband".equals(modelKey)) {
			return txInfo.get("High Guardband");

		} else if ("Express Time".equals(modelKey)) {
			return txInfo.get("Express Time");

		} else if ("LOM".equals(modelKey)) {
			// Same rule as transmission mode: "DEFAULT" or an empty code shows as blank, and any
			// other code is translated through linkOptModes.
			if (txInfo.get("LOM").equals("DEFAULT"))
				return "";
			else if (txInfo.get("LOM").equals(""))
				return "";
			else
				return RoutingProfileConstants.linkOptModes.getDisplayLinkOptModeVal(txInfo.get("LOM"));

		} else {
			// Unknown column keys render as an empty string instead of null.
			return "";
		}

	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	/** clear the data of the model
	 * 
	 */
	public void clearTable() {
		// Listeners are notified even when there was no data to clear. When the list came from
		// populateTable, the caller's list is emptied too.
		if(null != data)
			data.clear();
		for (TableDataModelListener i : listeners)
			i.modelChanged();
	}

	/**
	 * @return list of tx info rows
	 */
	public List<Map<String, String>> getTableData() {
		return data;
	}

	/**remove the rows from the table.
	 * @param items rows to remove
	 */
	public void removeRow(List<Map<String, String>>  items) {
		if(null != data && data.size() > 0){
			// removeAll compares maps by content, so every row equal to one of the items goes,
			// including duplicates. Nothing is removed, and no one is notified, while the table is
			// empty.
			data.removeAll(items);
				for(TableDataModelListener i : listeners)
					i.modelChanged();
		}
	}
	/** Adds a single row to the table.
	 * @param item tx info row.
	 */
	public void addRow(Map<String, String> item) {
		// The first addRow on an empty model creates the backing list.
		if(null == data)
			data = new ArrayList<Map<String, String>>();
		data.add(item);
		for(TableDataModelListener i : listeners)
			i.modelChanged();
	}

	/**
	 * @param txInfoDataList list of tx info objects
	 */
	public void populateTable(List<Map<String, String>> txInfoDataList) {
		// The caller's list becomes the backing list without a copy, so later removals and
		// additions change it as well.
		data=txInfoDataList;
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

}
