package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One row per DOC. A row is identified by tid and docaid together, since the same aid can exist on
 * different shelves.
 */
class StepTableModel_doc extends ReconfigDataModel {
	ReconfigController reconfigController = null;
	private boolean areAllDocsChecked = true;
	private static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
	private static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
	
	private String selectedDocAid = null;
	private String selectedDocAidTid = null;
	
	StepTableModel_doc(ReconfigController reconfigController, StepTableView_doc view) {
		super(view);
		this.reconfigController = reconfigController;
	}

	public ReconfigToolCommon getToolCommon() {
		return ((StepTableView_doc) getView()).stepView.getStepModel().getToolCommon();
	}
	

	public String getSelectedAid() {
		return this.selectedDocAid;
	}

	public void setSelectedAid(String selectedDocAid) {
		this.selectedDocAid = selectedDocAid;
	}
	
	public String getSelectedAidTid() {
		return this.selectedDocAidTid;
	}

	public void setSelectedAidTid(String selectedDocAidTid) {
		this.selectedDocAidTid = selectedDocAidTid;
	}

	/**
	 * Replaces all rows. reconfigModel must not be null.
	 */
	void setData(NetworkReconfigModelI reconfigModel) {
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

		TL1Response res = reconfigModel.getResponse("RTRV-DOC");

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
			// Every row from one call gets the same tid. Rows added later from other models are
			// told apart by it in getIndexOfDoc.
			aRetrievedConn.put(view.getColumnKeys()[colIdx], reconfigModel.getTid());
			colIdx++;
			// Second dash-separated field of the aid, e.g. "A21-S1-A-9" gives "S1". An aid with no
			// dash throws ArrayIndexOutOfBoundsException, and a missing aid throws
			// NullPointerException.
			String[] aidSplit = resItem.getParm("docaid").split("-");
			aRetrievedConn.put(view.getColumnKeys()[colIdx], aidSplit[1]);
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("pst"));
			rtrvData.add(aRetrievedConn);
		}
		replaceAll(rtrvData);
	}

	/**
	 * Appends to the existing rows instead of replacing them, so DOCs from several models can
	 * share the table.
	 */
	void addData(NetworkReconfigModelI reconfigModel) {
		ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();

		TL1Response res = reconfigModel.getResponse("RTRV-DOC");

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

			// Advanced doc test
			if (getToolCommon().getUseAdvancedDoc()) {
				ArrayList<TL1ResponseLine> topoLines = getToolCommon().getAdvancedDocEndPoints();
				if (!getToolCommon().isDocContainedInList(resItem, topoLines)) {
					continue;
				}
			}

			int colIdx = 0;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], reconfigModel.getTid());
			colIdx++;
			String[] aidSplit = resItem.getParm("docaid").split("-");
			aRetrievedConn.put(view.getColumnKeys()[colIdx], aidSplit[1]);
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
			colIdx++;
			aRetrievedConn.put(view.getColumnKeys()[colIdx], resItem.getParm("pst"));
			rtrvData.add(aRetrievedConn);
		}
		addAll(rtrvData);
	}

	/**
	 * Get any currently OOS Docs
	 * 
	 * @return boolean true if any OOS
	 */
	boolean areAnyDocsOOS() {
		Iterator<Map<String, Object>> iter = this.data.iterator();
		while (iter.hasNext()) {
			Map<String, Object> tableRow = iter.next();
			// Exact match on the status text, unlike the prefix match used for channel conditions.
			// A row without a "docStatus" value throws NullPointerException.
			if (tableRow.get("docStatus").equals(DOC_OOS)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get any currently IS Docs
	 * 
	 * @return boolean true if any IS
	 */
	boolean areAnyDocsIS() {
		Iterator<Map<String, Object>> iter = this.data.iterator();
		while (iter.hasNext()) {
			Map<String, Object> tableRow = iter.next();
			if (tableRow.get("docStatus").equals(DOC_IS)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Indicates if the doc is OOS
	 * 
	 * @return boolean true if OOS
	 */
	boolean isDocOOS(int rowIdx) {
		Map<String, Object> tableRow = this.data.get(rowIdx);
		if (tableRow.get("docStatus").equals(DOC_OOS)) {
			return true;
		}
		return false;
	}

	/**
	 * Only the first column (the check boxes) is editable
	 */
	@Override
	public boolean isCellEditable(Integer rowIndex, String modelKey) {
		Integer colIdx = getColumnIndex(modelKey);
		if (colIdx != null && colIdx.intValue() < 1) { // Checkboxes are in
														// the first column or
														// index 0
			return true;
		}
		return false;
	}

	/**
	 * Sets all the cells in the first column to either true or false depending on
	 * if all docs are checked. If all docs are not checked then they are all
	 * checked and vice versa
	 */
	void setAllDocsChecked() {
		// Toggle the checked state of all rows
		if (areAllDocsChecked) {
			areAllDocsChecked = false;
		} else {
			areAllDocsChecked = true;
		}
		for (int rowIdx = 0; rowIdx < getRowCount(); rowIdx++) {
			// Set the value of the check box in the first column
			setValueAt(Boolean.valueOf(areAllDocsChecked), rowIdx, 0);
		}
	}

	/**
	 * Checks the cell in the checked column depending on if it is checked already
	 * 
	 * @param selectedRow
	 */
	void setDocChecked(int selectedRow) {
		// -1 means no row is selected. It and indices past the last row are ignored.
		if (selectedRow == -1 || selectedRow >= getRowCount()) {
			return;
		}
		// A null "checked" value throws NullPointerException on unboxing.
		Object isChecked = getValueAt(Integer.valueOf(selectedRow), "checked");
		if ((Boolean) isChecked) {
			setValueAt(Boolean.valueOf(false), selectedRow, 0);
		} else {
			setValueAt(Boolean.valueOf(true), selectedRow, 0);
		}
	}

	boolean isDocChecked(int selectedRow) {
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
	 * Get the doc aid for a specific row
	 * 
	 * @param rowIndex The row to query for the doc aid
	 * @return String The doc aid.
	 */
	public String getDocAid(int rowIndex) {
		// Throws NullPointerException if the model has no "docaid" column.
		return (String) this.getValueAt(rowIndex, this.getColumnIndex("docaid").intValue());
	}

	/**
	 * Get the tid of the doc for a specific row
	 * 
	 * @param rowIndex The row to query for the tid
	 * @return String The tid.
	 */
	public String getDocAidTid(int rowIndex) {
		// Throws NullPointerException if the model has no "tid" column.
		return (String) this.getValueAt(rowIndex, this.getColumnIndex("tid").intValue());
	}

	/**
	 * Gets the index of the given Doc
	 * 
	 * @return the row index
	 */
	int getIndexOfDoc(String docAid, String docAidTid) {
		// Based on doc aids.. need to check the doc tid too
		// Doc aid could be one chassis A21-S1-A-9 and another A22-S1-A-9
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			String rowDocAid = (String) this.getValueAt(Integer.valueOf(rowIdx), "docaid");
			String rowDocAidTid = (String) this.getValueAt(Integer.valueOf(rowIdx), "tid");
			// Both aid and tid must match. A null argument never matches, giving -1.
			if (rowDocAid.equals(docAid) && rowDocAidTid.equals(docAidTid)) {
				return rowIdx;
			}
		}
		return -1;
	}

	/**
	 * Gets the index of the selected Doc
	 * 
	 * @return the row index
	 */
	int getIndexOfSelectedDoc() {
		// Based on doc aids.. need to check the doc tid too
		// Doc aid could be one chassis A21-S1-A-9 and another A22-S1-A-9
		for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
			String rowDocAid = (String) this.getValueAt(Integer.valueOf(rowIdx), "docaid");
			String rowDocAidTid = (String) this.getValueAt(Integer.valueOf(rowIdx), "tid");
			// Both setSelectedAid and setSelectedAidTid must have been called. If only the aid is
			// set, the null tid never matches and -1 is returned.
			if (rowDocAid.equals(getSelectedAid()) && rowDocAidTid.equals(getSelectedAidTid())) {
				return rowIdx;
			}
		}
		return -1;
	}
}
