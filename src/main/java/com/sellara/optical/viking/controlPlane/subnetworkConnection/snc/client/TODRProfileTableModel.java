package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;

/**
 * The rows of a time-of-day-reversion profile table (SNC details, add/edit dialogs and the profile
 * selection dialog): one TODR profile a row, "AID" its AID, other columns its TL1 parameters.
 */
public class TODRProfileTableModel implements TableDataModel {

	private List<TODRProfilesData> data = new ArrayList<TODRProfilesData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public void populateTable(List<TODRProfilesData> aProfiles) {
		data = aProfiles == null ? new ArrayList<TODRProfilesData>() : new ArrayList<TODRProfilesData>(aProfiles);
		fire();
	}

	/** Takes the given profiles out of the table. */
	public void removeData(List<TODRProfilesData> aProfiles) {
		if (aProfiles != null && data.removeAll(aProfiles)) {
			fire();
		}
	}

	public void clearTable() {
		data.clear();
		fire();
	}

	public List<TODRProfilesData> getData() {
		return data;
	}

	private void fire() {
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
		if (aRow == null || aRow >= data.size()) {
			return null;
		}
		TODRProfilesData d = data.get(aRow);
		return "AID".equals(aKey) ? d.getAid() : d.getProperty(aKey);
	}

	@Override
	public void addDataModelListener(TableDataModelListener aListener) {
		listeners.add(aListener);
	}
}
