package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.sellara.optical.viking.otdr.server.OTDRData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row data for the OTDR table, one OTDRData per AID, with change notifications sent to registered
 * listeners.
 */
public class OTDRConfigTableModel implements OTDRConstants, TableDataModel {

	/**
	 * @param data
	 *            <List> OTDRData<br>
	 *            The table data used to populate this view.
	 */
	private List<OTDRData> data = new ArrayList<OTDRData>();

	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	/**
	 * This method will build a List of OTDR Objects for the table.
	 * 
	 * @param otdrAID
	 *            <List> String <br>
	 *            The list of strings containing the name of the OTDR AIDs.
	 * @param otdrADJ
	 *            <List> String <br>
	 *            The list of strings containing the corresponding adjacency for
	 *            the OTDR AIDs.
	 * @return <b> List </b><OTDRData> <br>
	 *         A list of OTDR Object Data which is to be displayed on the Table.
	 */
	public List<OTDRData> getOTDRTableData(final List<String> otdrAID,
			final List<String> otdrADJ) {
		final List<OTDRData> tableData = new ArrayList<OTDRData>();

		int index = 0;

		// Runs once per AID. Missing adjacencies become "-", and extra adjacencies are ignored.
		// For example, AIDs [a, b, c] with adjacencies [x] give rows (a, x), (b, -), (c, -).
		for (int size = otdrAID.size(); size != 0; size--) {
			final OTDRData data = new OTDRData();

			try {
				data.setAID(otdrAID.get(index));

			} catch (final IndexOutOfBoundsException e) {
				data.setAID("-");
			}

			try {
				data.setAdjacency(otdrADJ.get(index));

			} catch (final IndexOutOfBoundsException e) {
				data.setAdjacency("-");
			}

			tableData.add(data);
			index++;
		}
		return tableData;
	}

	public void addDataModelListener(final TableDataModelListener l) {
		this.listeners.add(l);
	}

	public List<OTDRData> getData() {
		// Read-only view. The controller indexes it with model row numbers from the table
		// selection.
		return Collections.unmodifiableList(this.data);
	}

	/**
	 * This method performs any cleanup necessary on the OTDR table model.
	 */
	public void cleanUp() {
		if (this.data != null) {
			this.data.clear();
		}
	}

	/**
	 * This method sets the table data for the table.
	 * 
	 * @param data
	 *            <List> OTDRData <br>
	 *            It specifies the List of OTDR Data for the table. A null
	 *            value is ignored.
	 */
	public void setTableData(final List<OTDRData> data) {
		if (null != data) {
			// Keeps the caller's list itself. Later calls to populateTable, clearTable and cleanUp
			// mutate that list.
			this.data = data;

		}
	}

	/**
	 * This method notifies the listeners that the row at the given index has
	 * been removed.
	 * 
	 * @param rowIndex
	 *            The index of the removed row.
	 */
	public void remove(final int rowIndex) {

		// Only notifies listeners; the row stays in data.
		for (final TableDataModelListener i : this.listeners) {
			i.rowRemoved(rowIndex);
		}
	}


	/**
	 * This method populates the Table with the OTDR Data
	 * @param parameterList
	 *            <List> OTDR Data<br>
	 *            The OTDR Data which is to be displayed on the table.
	 */
	public void populateTable(final List<OTDRData> parameterList) {
		// Clearing first makes the table hold exactly parameterList.
		this.data.clear();
		this.data.addAll(parameterList);
		for (final TableDataModelListener i : this.listeners) {
			i.modelChanged();
		}

	}
	/**
	 * This method will clear the table OTDR Data
	 * @param parameterList
	 *            <List> OTDR Data<br>
	 *            The OTDR Data which is to be removed on the table.
	 */
	public void clearTable(final List<OTDRData> parameterList) {

		if (!this.data.isEmpty()) {
			// After clear, removeAll has nothing left to remove, so the table always ends empty.
			// Listeners are notified only if it had rows.
			this.data.clear();
			this.data.removeAll(parameterList);
			for (final TableDataModelListener i : this.listeners) {
				i.modelChanged();
			}
		}
	}

	public int getRowCount() {
		return (this.data != null) ? this.data.size() : 0;
	}

	/**
	 * Any key other than "AID" or "Adjacency" returns the whole OTDRData for the row.
	 */
	public Object getValueAt(final Integer rowIndex, final String modelKey) {
		if (modelKey.equals("AID")) {
			return this.data.get(rowIndex).getAID();
		} else if (modelKey.equals("Adjacency")) {
			return this.data.get(rowIndex).getAdjacency();
		} else {
			return this.data.get(rowIndex);
		}
	}
}
