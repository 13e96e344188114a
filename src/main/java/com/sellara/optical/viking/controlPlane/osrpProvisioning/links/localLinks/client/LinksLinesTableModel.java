package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;

/**
 * The rows of the lines table of a local link's details: the OSRP lines of the selected link, one
 * a row, columns read by TL1 name ("AID" gives the line's AID).
 */
public class LinksLinesTableModel implements TableDataModel {

	private List<LineData> data = new ArrayList<LineData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public void populateLinksLinesTable(List<LineData> aLines) {
		data = aLines == null ? new ArrayList<LineData>() : new ArrayList<LineData>(aLines);
		fire();
	}

	public void clearLinksLinesTable() {
		data = new ArrayList<LineData>();
		fire();
	}

	public List<LineData> getData() {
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
		return aRow < data.size() ? data.get(aRow).getProperty(aKey) : null;
	}

	@Override
	public void addDataModelListener(TableDataModelListener aListener) {
		listeners.add(aListener);
	}
}
