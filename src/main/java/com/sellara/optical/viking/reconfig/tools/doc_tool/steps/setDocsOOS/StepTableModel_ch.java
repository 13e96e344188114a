package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

class StepTableModel_ch extends ReconfigDataModel {
	ReconfigController reconfigController = null;
	private boolean areAllChannelsChecked = true;
	private static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");
	private static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");
	
	private String selectedChAid = null;
	
	public Semaphore semaphore = null;

	StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view) {
		super(view);
		this.reconfigController = reconfigController;
		// One permit with fair ordering: at most one holder at a time, and blocked acquirers are
		// served in arrival order.
		semaphore = new Semaphore(1, true);
	}

	public String getSelectedAid() {
		return this.selectedChAid;
	}

	public void setSelectedAid(String selectedChAid) {
		this.selectedChAid = selectedChAid;
	}

	void setData(NetworkReconfigModelI reconfigModel) {

		if (reconfigModel == null) {
			return;
		}
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

		TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
		//
		// Check to make sure a valid response was
		// returned. If not just return from this
		// method, the data model is left unchanged
		//
		if (res == null)
			return;

		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			// Values go into the view's first four column keys in this fixed order, so the view's
			// key order must match. A view with fewer than four keys throws
			// ArrayIndexOutOfBoundsException.
			int colIdx = 0;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
			rtrvData.add(aRetrievedConn);
		}
		replaceAll(rtrvData);
	}

	/**
	 * Keeps only response lines whose "docAid" parameter equals docAid. If no line matches, the
	 * table is replaced with an empty list, so the table is cleared rather than left unchanged.
	 */
	void setData(NetworkReconfigModelI reconfigModel, String docAid) {
		if (reconfigModel == null || docAid == null) {
			return;
		}
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
		//
		// Check to make sure a valid response was
		// returned. If not just return from this
		// method, the data model is left unchanged
		//
		if (res == null)
			return;

		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			// check if the channel belongs to doc
			if (docAid.equals(resItem.getParm("docAid"))) {
				Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
				int colIdx = 0;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
				colIdx++;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
				colIdx++;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
				colIdx++;
				aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
				rtrvData.add(aRetrievedConn);
			}
		}
		replaceAll(rtrvData);
	}

	/**
	 * Appends to the existing rows instead of replacing them. reconfigModel must not be null here.
	 */
	void addData(NetworkReconfigModelI reconfigModel) {
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

		TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
		//
		// Check to make sure a valid response was
		// returned. If not just return from this
		// method, the data model is left unchanged
		//
		if (res == null)
			return;

		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			int colIdx = 0;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
			rtrvData.add(aRetrievedConn);
		}
		addAll(rtrvData);
	}

	/**
	 * Only the first column (the check boxes) is editable
	 */
	@Override
	public boolean isCellEditable(Integer rowIndex, String modelKey) {
		Integer colIdx = getColumnIndex(modelKey);
		if (colIdx != null && colIdx.intValue() < 1) {
			return true;
		}
		return false;
	}

	/**
	 * Sets all the cells in the first column to either true or false depending on
	 * if all channels are checked. If all channels are not checked then they are
	 * all checked and vice versa
	 */
	void setAllChannelsChecked() {
		// Toggle the checked state of all rows
		if (areAllChannelsChecked) {
			areAllChannelsChecked = false;
		} else {
			areAllChannelsChecked = true;
		}
		for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
			// Set the value of the check box in the first column
			setValueAt(Boolean.valueOf(areAllChannelsChecked), rowIdx, 0);
		}
	}

	/**
	 * Checks the cell in the checked column depending on if it is checked already
	 * 
	 * @param selectedRow
	 */
	void setChannelChecked(int selectedRow) {
		// -1 means no row is selected. It and indices past the last row are ignored.
		if (selectedRow == -1 || selectedRow >= getRowCount()) {
			return;
		}

		// The value is read by the "checked" key but written to column 0, so both must name the
		// same column. A null value throws NullPointerException on unboxing.
		Object isChecked = getValueAt(Integer.valueOf(selectedRow), "checked");
		if ((Boolean) isChecked) {
			setValueAt(Boolean.valueOf(false), selectedRow, 0);
		} else {
			setValueAt(Boolean.valueOf(true), selectedRow, 0);
		}
	}

	boolean isChannelChecked(int selectedRow) {
		if (selectedRow == -1 || selectedRow >= getRowCount()) {
			return false;
		}
		Object isChecked = getValueAt(Integer.valueOf(selectedRow), "checked");
		if ((Boolean) isChecked) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get any currently optimized Channels
	 * 
	 * @return boolean true if any optimized
	 */
	boolean areAnyChannelsOptimized() {
		Iterator<Map<String, Object>> iter = this.data.iterator();
		while (iter.hasNext()) {
			Map<String, Object> tableRow = iter.next();
			// Prefix match, so a condition with trailing text after the resource string still
			// counts. A row without a "condition" value throws NullPointerException.
			if (((String) tableRow.get("condition")).startsWith(DOC_CHAN_OPTIMIZED)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get any currently inactive Channels
	 * 
	 * @return boolean true if any inactive
	 */
	boolean areAnyChannelsInactive() {
		Iterator<Map<String, Object>> iter = this.data.iterator();
		while (iter.hasNext()) {
			Map<String, Object> tableRow = iter.next();
			if (((String) tableRow.get("condition")).startsWith(DOC_CHAN_INACTIVE)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if the channel is optimized
	 * 
	 * @return boolean true if optimized
	 */
	boolean isChannelOptimized(int rowIdx) {
		// rowIdx is not range-checked here.
		Map<String, Object> tableRow = this.data.get(rowIdx);
		if (((String) tableRow.get("condition")).startsWith(DOC_CHAN_OPTIMIZED)) {
			return true;
		}
		return false;
	}

	/**
	 * Get the channel aid for a specific row
	 * 
	 * @param rowIndex The row to query for the channel aid
	 * @return String The channel aid.
	 */
	public String getChannelAid(int rowIndex) {
		// Throws NullPointerException if the model has no "aid" column.
		return (String) this.getValueAt(rowIndex, this.getColumnIndex("aid").intValue());
	}

	/**
	 * Gets the index of the channel based on channel aid
	 * 
	 * @param chAid
	 * @return the row index
	 */
	int getIndexOfChannel(String chAid) {
		// Returns the first matching row, or -1 if none matches. A null chAid never matches.
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			String rowChAid = (String) this.getValueAt(Integer.valueOf(rowIdx), "aid");
			if (rowChAid.equals(chAid)) {
				return rowIdx;
			}
		}
		return -1;
	}

	/**
	 * Gets the index of the selected channel
	 * 
	 * @return the row index
	 */
	int getIndexOfSelectedCh() {
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			String rowDocAid = (String) this.getValueAt(Integer.valueOf(rowIdx), "aid");
			// Returns -1 when no aid is selected or the selected aid is no longer in the table.
			if (rowDocAid.equals(getSelectedAid())) {
				return rowIdx;
			}
		}
		return -1;
	}

	/**
	 * Counts signals between 0 and bound. take blocks at the bound and release blocks at zero, so
	 * a release before any take waits for one. A bound of 0 makes take block until interrupted.
	 */
	public class BoundedSemaphore {
		private int signals = 0;
		private int bound = 0;

		public BoundedSemaphore(int upperBound) {
			this.bound = upperBound;
		}

		public synchronized void take() throws InterruptedException {
			// Loop rather than if so the condition is rechecked after every wakeup, including
			// spurious ones.
			while (this.signals == bound)
				wait();
			this.signals++;
			this.notify();
		}

		public synchronized void release() throws InterruptedException {
			while (this.signals == 0)
				wait();
			this.signals--;
			this.notify();
		}
	}
}
