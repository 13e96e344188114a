package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;

/**
 * The rows of the VEP table: the VEPs of the shelf the control plane runs on, one a row, columns
 * read by TL1 name ("AID" gives the VEP's AID, "ID" its id).
 */
public class VEPTableModel implements TableDataModel {

	private List<VEPData> data = new ArrayList<VEPData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	/** Shows those of the VEPs that are on the control plane's shelf. */
	public void setTableData(List<VEPData> aVeps, Viking aProduct, ControlPlaneHelper.CPTypeInfo aCpInfo) {
		List<VEPData> shown = new ArrayList<VEPData>();
		if (aVeps != null) {
			for (VEPData v : aVeps) {
				if (aCpInfo == null || aCpInfo.getShelfId() <= 0 || v.getShelf() == aCpInfo.getShelfId()) {
					shown.add(v);
				}
			}
		}
		data = shown;
		for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners)) {
			l.modelChanged();
		}
	}

	public List<VEPData> getData() {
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
		VEPData v = data.get(aRow);
		if ("AID".equals(aKey)) {
			return v.getAid();
		}
		return "ID".equals(aKey) ? v.getId() : v.getProperty(aKey);
	}

	@Override
	public void addDataModelListener(TableDataModelListener aListener) {
		listeners.add(aListener);
	}
}
