package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import java.util.ArrayList;
import java.util.List;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;

/**
 * The rows of the OSRP Lines table: one {@link LineData} a row, its columns read by TL1 name (the
 * "lines." column keys of the OSRP bundle; "AID" gives the line's AID).
 */
public class LineTableModel implements TableDataModel {

	private final Viking product;
	private List<LineData> data = new ArrayList<LineData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public LineTableModel(Viking aProduct) {
		product = aProduct;
	}

	/** Shows the lines given (the list is copied). */
	public void populateTable(List<LineData> aLines) {
		data = aLines == null ? new ArrayList<LineData>() : new ArrayList<LineData>(aLines);
		for (TableDataModelListener l : new ArrayList<TableDataModelListener>(listeners)) {
			l.modelChanged();
		}
	}

	/** The lines shown, in row order. */
	public List<LineData> getData() {
		return data;
	}

	public Viking getProduct() {
		return product;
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
