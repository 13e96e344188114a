package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Instance of this object represents the channels retrieved for selected DOC
 * and data table model view in the Wave Shelf ID Change tool.
 */
class StepTableModel_ch extends ReconfigDataModel {
	/** Reconfig controller */
	ReconfigController reconfigController = null;
	/**
	 * Selection status applied to all rows when the check-all state is
	 * toggled.
	 */
	private boolean areAllChannelsChecked = true;
	/**
	 * String definitions instantiated from resource bundle.
	 */
	private static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources
			.getStringSafely("TL1.DocChanOptimized");
	private static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources
			.getStringSafely("TL1.DocChanInactive");
	/** Tracking for selected channel AID */
	private String selectedChAid = null;

	/** Fair semaphore with a single permit. */
	public Semaphore semaphore = null;

	/**
	 * Constructor to create new instance of channel table model associated with
	 * the wave retrieval step table view of the Wave Shelf ID change tool.
	 * 
	 * @param reconfigController
	 *            reference to the main reconfig tool controller object
	 * @param view
	 *            the table view backed by this model
	 */
	StepTableModel_ch(ReconfigController reconfigController, StepTableView_ch view) {
		super(view);
		this.reconfigController = reconfigController;
		// Fairness hands the single permit to waiting threads in arrival order, and only one
		// holder exists at a time.
		semaphore = new Semaphore(1, true);
	}

	/**
	 * Returns channel aid for selected channel.
	 * 
	 * @return String channel AID
	 */
	public String getSelectedAid() {
		return selectedChAid;
	}

	/**
	 * Sets channel aid for selected channel.
	 * 
	 * @param selectedChAid
	 *            String channel AID
	 */
	public void setSelectedAid(String selectedChAid) {
		this.selectedChAid = selectedChAid;
	}

	/***************************************************************************
	 * Method sets all data in model.
	 * 
	 * @param reconfigModel
	 *            model containing retrieved TL1 data
	 **************************************************************************/
	void setData(NetworkReconfigModelI reconfigModel) {
		if (reconfigModel == null) {
			return;
		}
		// Instantiate row array to use to populate table
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		// Get RTRV-DOC-CH response data
		TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
		// A missing response returns before replaceAll, so the rows already shown stay as they
		// are.
		if (res == null) {
			return;
		}
		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
			int colIdx = 0;
			// Row maps are keyed by the view's column keys in index order, so this put sequence
			// fixes which value lands in which column. The view must define at least four keys.
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.ncaid));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.NWCTDOCTRAIL));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.COS));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm(RTRV_DOC_CH.CKTID));
			rtrvData.add(aRetrievedConn);
		}
		// Now update the table model with the new data
		this.replaceAll(rtrvData);
	}

	/***************************************************************************
	 * Method sets selected DOC data in model.
	 * 
	 * @param reconfigModel
	 *            model containing retrieved TL1 data
	 * @param docAid
	 *            selected DOC ID
	 **************************************************************************/
	void setData(NetworkReconfigModelI reconfigModel, String docAid) {
		// A null model or DOC AID returns before replaceAll, leaving the existing rows unchanged.
		if (reconfigModel == null || docAid == null) {
			return;
		}
		// Instantiate row array to use to populate table
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		// Get RTRV-DOC-CH response data
		TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
		if (res == null) {
			return;
		}
		Iterator<TL1ResponseLine> iter = res.getLines().iterator();
		while (iter.hasNext()) {
			TL1ResponseLine resItem = iter.next();
			// Case-sensitive match on the "docAid" parameter. Lines for other DOCs, or lines
			// without that parameter, are skipped. If nothing matches, the table is replaced with
			// an empty list.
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
		// Now update the table model with the new data
		this.replaceAll(rtrvData);
	}

	/***************************************************************************
	 * Method to add data to the model.
	 * 
	 * @param reconfigModel
	 *            model containing retrieved TL1 data
	 **************************************************************************/
	void addData(NetworkReconfigModelI reconfigModel) {
		// Instantiate row array to use to populate table
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
		// Get RTRV-DOC-CH response data
		TL1Response res = reconfigModel.getResponse("RTRV-DOC-CH");
		if (res == null) {
			return;
		}
		// Rows are appended, not replaced, so calling this twice with the same response duplicates
		// every channel.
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
		// Now update the table model with the new data
		this.addAll(rtrvData);
	}

	@Override
	public boolean isCellEditable(Integer rowIndex, String modelKey) {
		Integer colIdx = getColumnIndex(modelKey);
		// Only the column at index 0 is editable. A key with no column index gets null and is
		// read-only.
		if (colIdx != null && colIdx.intValue() < 1) {
			return true;
		}
		return false;
	}

	/***************************************************************************
	 * Method called to set all channels checked
	 **************************************************************************/
	void setAllChannelsChecked() {
		// Now invert the data model row status.
		if (areAllChannelsChecked) {
			// The flag starts true, so the first call sets every row unchecked. Each later call
			// flips all rows to the opposite of the previous call, whatever single rows were
			// toggled in between.
			areAllChannelsChecked = false;
		} else {
			areAllChannelsChecked = true;
		}
		// Now loop through the rows and set checked value.
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			setValueAt(areAllChannelsChecked, rowIdx, 0);
		}
	}

	/***************************************************************************
	 * Method called to set selected channel checked
	 * 
	 * @param selectedRow
	 *            the row index to set
	 **************************************************************************/
	void setChannelChecked(int selectedRow) {
		// Rejects -1 and indexes at or past the end.
		if (selectedRow == -1 || selectedRow >= this.getRowCount()) {
			return;
		}
		// Now invert the data model row status.
		Object isChecked = getValueAt(selectedRow, "checked");
		// The "checked" value must be a non-null Boolean, because unboxing null throws
		// NullPointerException.
		if ((Boolean) isChecked) {
			setValueAt(false, selectedRow, 0);
		} else {
			setValueAt(true, selectedRow, 0);
		}

	}

	/***************************************************************************
	 * Method called to return selected channel checked status
	 * 
	 * @param selectedRow
	 *            the row index to test
	 * 
	 * @return boolean of whether channel is checked
	 **************************************************************************/
	boolean isChannelChecked(int selectedRow) {
		if (selectedRow == -1 || selectedRow >= this.getRowCount()) {
			return false;
		}
		Object isChecked = getValueAt(selectedRow, "checked");
		if ((Boolean) isChecked) {
			return true;
		} else {
			return false;
		}
	}

	/***************************************************************************
	 * Method called to test if any channels are in OPTIMIZED state
	 * 
	 * @return boolean indicating channels present in OPTIMIZED state
	 **************************************************************************/
	boolean areAnyChannelsOptimized() {
		Iterator<Map<String, Object>> iter = this.data.iterator();
		while (iter.hasNext()) {
			Map<String, Object> tableRow = iter.next();
			// Prefix match, so any condition beginning with the optimized text counts. Every row
			// needs a non-null String under "condition". An empty table returns false.
			if (((String) tableRow.get("condition")).startsWith(DOC_CHAN_OPTIMIZED)) {
				return true;
			}
		}
		return false;
	}

	/***************************************************************************
	 * Method called to test if any channels are in INACT state
	 * 
	 * @return boolean indicating channels present in INACT state
	 **************************************************************************/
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

	/***************************************************************************
	 * Method called to test if channel at specified index is in OPTIMIZED state
	 * 
	 * @param rowIdx
	 *            index into data table for the channel to test
	 * 
	 * @return boolean indicating channel present in OPTIMIZED state
	 **************************************************************************/
	boolean isChannelOptimized(int rowIdx) {
		// rowIdx must be a valid index into data, otherwise the list access throws.
		Map<String, Object> tableRow = this.data.get(rowIdx);
		if (((String) tableRow.get("condition")).startsWith(DOC_CHAN_OPTIMIZED)) {
			return true;
		}
		return false;
	}

	/***************************************************************************
	 * Method called to get the channel aid at the specified index
	 * 
	 * @param rowIndex
	 *            index into data table for the channel
	 * 
	 * @return String indicating channel AID
	 **************************************************************************/
	public String getChannelAid(int rowIndex) {
		// Throws NullPointerException if the view defines no "aid" column.
		return (String) this.getValueAt(rowIndex, getColumnIndex("aid").intValue());
	}

	/***************************************************************************
	 * Method called to return the index of the specified channel AID the data
	 * model to allow the view to better position itself.
	 * 
	 * @param chAid
	 *            the channel AID string to search for
	 * 
	 * @return int indicating index channel in data table
	 **************************************************************************/
	int getIndexOfChannel(String chAid) {
		// Search the rows for a matching channel AID.
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			String rowChAid = (String) this.getValueAt(rowIdx, "aid");
			// Every row needs a non-null "aid", and a null chAid never matches. Returns the first
			// matching row, or -1 if none matches or the table is empty.
			if (rowChAid.equals(chAid)) {
				return rowIdx;
			}
		}
		return -1;
	}

	/***************************************************************************
	 * Method called to return the index of the selected channel aid in the
	 * data model to allow the view to better position itself.
	 * 
	 * @return int indicating index selected channel in data table
	 **************************************************************************/
	int getIndexOfSelectedCh() {
		// Search the rows for the selected channel AID.
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			String rowDocAid = (String) this.getValueAt(rowIdx, "aid");
			// Compares against the stored selection. With no selection stored (null), no row
			// matches and -1 is returned.
			if (rowDocAid.equals(this.getSelectedAid())) {
				return rowIdx;
			}
		}
		return -1;
	}

	/***************************************************************************
	 * Instance of custom bounded semaphore
	 **************************************************************************/
	public class BoundedSemaphore {
		/**
		 * Count of takes not yet matched by a release, kept between 0 and bound.
		 */
		private int signals = 0;
		private int bound = 0;

		public BoundedSemaphore(int upperBound) {
			this.bound = upperBound;
		}

		/**
		 * Blocks while signals equals bound, so signals never exceeds bound. With a bound of 0,
		 * every take waits.
		 */
		public synchronized void take() throws InterruptedException {
			while (this.signals == bound)
				wait();
			this.signals++;
			this.notify();
		}

		/**
		 * Blocks while signals is 0, so signals never goes negative. Both methods share this
		 * object's monitor. Each notify wakes one waiter, which rechecks its condition in the
		 * while loop before going on.
		 */
		public synchronized void release() throws InterruptedException {
			while (this.signals == 0)
				wait();
			this.signals--;
			this.notify();
		}
	}

}
