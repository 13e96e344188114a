/*
 * Holds the rows of SNC end-to-end diagnostics for a table widget and tells each registered
 * listener after the rows are replaced or cleared, so the table can re-read getRowCount and
 * getValueAt.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCEEDiagData;

/**
 * The rows of the SNC end-to-end diagnostics table: one node along the SNC a row (RTRV-SNC-EEDIAG),
 * columns read by TL1 name ("AID" gives the node's AID).
 */
public class SNCEndToEndTableModel implements TableDataModel {

	private List<SNCEEDiagData> data = new ArrayList<SNCEEDiagData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public void populateTable(List<SNCEEDiagData> aNodes) {
		// Copies the list, so later changes to the caller's list leave the rows unchanged; null
		// gives an empty table.
		data = aNodes == null ? new ArrayList<SNCEEDiagData>() : new ArrayList<SNCEEDiagData>(aNodes);
		fire();
	}

	public void clearTable() {
		data = new ArrayList<SNCEEDiagData>();
		fire();
	}

	public List<SNCEEDiagData> getData() {
		return data;
	}

	private void fire() {
		// Walks a copy, so a listener added during modelChanged cannot break the loop.
		for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners)) {
			l.modelChanged();
		}
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public Object getValueAt(Integer aRow, String aKey) {
		// A row at or past the end, such as row 3 of three rows, yields null.
		if (aRow >= data.size()) {
			return null;
		}
		return "AID".equals(aKey) ? data.get(aRow).getAid() : data.get(aRow).getProperty(aKey);
	}

	@Override
	public void addDataModelListener(TableDataModelListener aListener) {
		listeners.add(aListener);
	}
}
