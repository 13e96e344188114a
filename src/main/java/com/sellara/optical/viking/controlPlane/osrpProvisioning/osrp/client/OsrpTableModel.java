package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;

/**
 * The rows of the OSRP instance table: the OSRP instances of the selected shelf, one a row,
 * columns read by TL1 name ("AID" gives the instance's AID).
 */
public class OsrpTableModel implements TableDataModel {

	private List<OsrpData> data = new ArrayList<OsrpData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public void populateTable(List<OsrpData> aData) {
		data = aData == null ? new ArrayList<OsrpData>() : new ArrayList<OsrpData>(aData);
		for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners)) {
			l.modelChanged();
		}
	}

	/** Redraws one row. */
	public void update(int aRow) {
		for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners)) {
			l.rowUpdated(aRow);
		}
	}

	public List<OsrpData> getData() {
		return data;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public Object getValueAt(Integer aRow, String aKey) {
		if (aRow >= data.size()) {
			return null;
		}
		return "AID".equals(aKey) ? data.get(aRow).getAID() : data.get(aRow).get(aKey);
	}

	@Override
	public void addDataModelListener(TableDataModelListener aListener) {
		listeners.add(aListener);
	}
}
