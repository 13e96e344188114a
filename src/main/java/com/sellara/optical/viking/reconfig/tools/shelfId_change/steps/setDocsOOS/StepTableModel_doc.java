package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.setDocsOOS;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.table.ReconfigDataModel;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Instance of this object represents the DOCs retrieved for the WaveShelfID step
 * and data table model view in the WaveShelfID Change tool.
 */
class StepTableModel_doc extends ReconfigDataModel {
 /** Reconfig controller */
 ReconfigController reconfigController = null;
 /**
  * Selection status applied to all rows when the check-all state is
  * toggled in the DOC selection table view.
  */
 private boolean areAllDocsChecked = true;
 /**
  * String definitions instantiated from resource bundle.
  */
 private static final String DOC_OOS = ReconfigToolResources.resources
   .getStringSafely("TL1.DocStatusOOS");
 private static final String DOC_IS = ReconfigToolResources.resources
   .getStringSafely("TL1.DocStatusIS");
 /** Tracking for selected DOC AID and TID */
 private String selectedDocAid = null;
 private String selectedDocAidTid = null;

 /**
  * Constructor to create new instance of DOC table model associated with the
  * wave shelf ID retrieval step table view of the wave shelf ID change tool.
  * 
  * @param reconfigController
  *         reference to the main reconfig tool controller object
  * @param view
  *         the table view backed by this model
  */
 StepTableModel_doc(ReconfigController reconfigController, StepTableView_doc view) {
  super(view);
  this.reconfigController = reconfigController;
 }

 /**
  * Returns tool common.
  * 
  * @return the tool common instance of the owning step
  */
 public ReconfigToolCommon getToolCommon() {
  // The constructor only accepts a StepTableView_doc as the view, so this cast holds. The tool
  // common is reached through that view's step view.
  return ((StepTableView_doc) this.getView()).stepView.getStepModel().getToolCommon();
 }

 /**
  * Returns DOC aid for selected DOC.
  * 
  * @return String DOC AID
  */
 public String getSelectedAid() {
  return selectedDocAid;
 }

 /**
  * Sets DOC aid for selected DOC.
  * 
  * @param selectedDocAid
  *         String DOC AID
  */
 public void setSelectedAid(String selectedDocAid) {
  this.selectedDocAid = selectedDocAid;
 }

 /**
  * Returns DOC aid TID for selected DOC.
  * 
  * @return String DOC AID TID
  */
 public String getSelectedAidTid() {
  return selectedDocAidTid;
 }

 /**
  * Sets DOC aid TID for selected DOC.
  * 
  * @param selectedDocAidTid
  *         String DOC AID TID
  */
 public void setSelectedAidTid(String selectedDocAidTid) {
  this.selectedDocAidTid = selectedDocAidTid;
 }

 /***************************************************************************
  * Method sets all data in model.
  * 
  * @param reconfigModel
  *         model containing retrieved TL1 data
  **************************************************************************/
 void setData(NetworkReconfigModelI reconfigModel) {
  // Instantiate row array to use to populate table
  ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
  // Get RTRV-DOC response data
  TL1Response res = reconfigModel.getResponse("RTRV-DOC");
  // Without a RTRV-DOC response this returns before replaceAll, so the rows already shown stay as
  // they are.
  if (res == null)
   return;
  Iterator<TL1ResponseLine> iter = res.getLines().iterator();
  while (iter.hasNext()) {
   TL1ResponseLine resItem = iter.next();
   Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
   int colIdx = 0;
   // Column 0 is the model's TID, the same for every row of one response. When rows from several
   // models are combined through addData, the TID and the DOC AID together identify a row.
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], reconfigModel.getTid());
   colIdx++;
   // Column 1 holds the second dash-separated field of the DOC AID, so "DOC-3-1" gives "3". The
   // AID must contain a "-" followed by text, or indexing [1] throws
   // ArrayIndexOutOfBoundsException. A missing "docaid" parameter throws NullPointerException.
   String[] aidSplit = resItem.getParm("docaid").split("-");
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], aidSplit[1]);
   colIdx++;
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
   colIdx++;
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], resItem.getParm("pst"));
   rtrvData.add(aRetrievedConn);
  }
  // Now update the table model with the new data
  this.replaceAll(rtrvData);
 }

 /***************************************************************************
  * Method to add data to the model.
  * 
  * @param reconfigModel
  *         model containing retrieved TL1 data
  **************************************************************************/
 void addData(NetworkReconfigModelI reconfigModel) {
  // Instantiate row array to use to populate table
  ArrayList<Map<String, Object>> rtrvData = new ArrayList<Map<String, Object>>();
  // Get RTRV-DOC response data
  TL1Response res = reconfigModel.getResponse("RTRV-DOC");
  if (res == null)
   return;
  // Rows are appended, not replaced, so repeated calls with the same response duplicate every DOC.
  Iterator<TL1ResponseLine> iter = res.getLines().iterator();
  while (iter.hasNext()) {
   TL1ResponseLine resItem = iter.next();
   Map<String, Object> aRetrievedConn = new HashMap<String, Object>();
   // With advanced DOC, skip DOCs that are not among the advanced end points
   if (this.getToolCommon().getUseAdvancedDoc()) {
    ArrayList<TL1ResponseLine> topoLines = this.getToolCommon().getAdvancedDocEndPoints();
    if (!this.getToolCommon().isDocContainedInList(resItem, topoLines)) {
     continue;
    }
   }
   int colIdx = 0;
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], reconfigModel.getTid());
   colIdx++;
   String[] aidSplit = resItem.getParm("docaid").split("-");
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], aidSplit[1]);
   colIdx++;
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], resItem.getParm("docaid"));
   colIdx++;
   aRetrievedConn.put(this.view.getColumnKeys()[colIdx], resItem.getParm("pst"));
   rtrvData.add(aRetrievedConn);
  }
  // Now update the table model with the new data
  this.addAll(rtrvData);
 }

 /***************************************************************************
  * Method called to test if any DOCs are in OOS state
  * 
  * @return boolean indicating DOCs present in OOS state
  **************************************************************************/
 boolean areAnyDocsOOS() {
  Iterator<Map<String, Object>> iter = this.data.iterator();
  while (iter.hasNext()) {
   Map<String, Object> tableRow = iter.next();
   // Exact match against the OOS text. Every row needs a non-null "docStatus". An empty table
   // returns false.
   if (tableRow.get("docStatus").equals(DOC_OOS)) {
    return true;
   }
  }
  return false;
 }

 /***************************************************************************
  * Method called to test if any DOCs are in IS state
  * 
  * @return boolean indicating DOCs present in IS state
  **************************************************************************/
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

 /***************************************************************************
  * Method called to test if selected DOC is in OOS state
  * 
  * @param rowIdx
  *         index into data table for the DOC to test
  * 
  * @return boolean indicating selected DOC is in OOS state
  **************************************************************************/
 boolean isDocOOS(int rowIdx) {
  Map<String, Object> tableRow = this.data.get(rowIdx);
  // rowIdx must be a valid index into data, otherwise the list access throws.
  if (tableRow.get("docStatus").equals(DOC_OOS)) {
   return true;
  }
  return false;
 }

 @Override
 public boolean isCellEditable(Integer rowIndex, String modelKey) {
  Integer colIdx = getColumnIndex(modelKey);
  // Only the column at index 0 is editable. A key with no column index gets null and is read-only.
  if (colIdx != null && colIdx.intValue() < 1) {
   return true;
  }
  return false;
 }

 /***************************************************************************
  * Method called to set all DOCs checked
  **************************************************************************/
 void setAllDocsChecked() {
  // Now invert the data model row status.
  if (areAllDocsChecked) {
   // The flag starts true, so the first call unchecks every row. Later calls alternate all rows,
   // whatever single rows were toggled in between.
   areAllDocsChecked = false;
  } else {
   areAllDocsChecked = true;
  }
  // Now loop through the rows and set checked value.
  for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
   setValueAt(areAllDocsChecked, rowIdx, 0);
  }

 }

 /***************************************************************************
  * Method called to set selected DOC checked
  * 
  * @param selectedRow
  *         the row index to set
  **************************************************************************/
 void setDocChecked(int selectedRow) {
  // Rejects -1 and indexes at or past the end.
  if (selectedRow == -1 || selectedRow >= this.getRowCount())
   return;
  // Now invert the data model row status.
  Object isChecked = getValueAt(selectedRow, "checked");
  // "checked" must hold a non-null Boolean, because unboxing null throws NullPointerException.
  if ((Boolean) isChecked) {
   setValueAt(false, selectedRow, 0);
  } else {
   setValueAt(true, selectedRow, 0);
  }

 }

 /***************************************************************************
  * Method called to return selected DOC checked status
  * 
  * @param selectedRow
  *         the row index to test
  * 
  * @return boolean of whether DOC is checked
  **************************************************************************/
 boolean isDocChecked(int selectedRow) {
  if (selectedRow == -1 || selectedRow >= this.getRowCount())
   return false;
  Object isChecked = getValueAt(selectedRow, "checked");
  if ((Boolean) isChecked) {
   return true;
  } else {
   return false;
  }
 }

 /***************************************************************************
  * Method called to get the DOC aid at the specified index
  * 
  * @param rowIndex
  *         index into data table for the DOC
  * 
  * @return String indicating DOC AID
  **************************************************************************/
 public String getDocAid(int rowIndex) {
  // Throws NullPointerException if the view defines no "docaid" column.
  return (String) this.getValueAt(rowIndex, getColumnIndex("docaid").intValue());
 }

 /***************************************************************************
  * Method called to get the DOC aid TID at the specified index
  * 
  * @param rowIndex
  *         index into data table for the DOC
  * 
  * @return String indicating DOC AID TID
  **************************************************************************/
 public String getDocAidTid(int rowIndex) {
  return (String) this.getValueAt(rowIndex, getColumnIndex("tid").intValue());
 }

 /***************************************************************************
  * Method called to return the index of the specified DOC aid and TID in the
  * data model to allow the view to better position itself.
  * 
  * @param docAid
  *         the DOC AID string to search for
  * @param docAidTid
  *         the DOC AID TID string to search for
  * 
  * @return int indicating index selected DOC in data table
  **************************************************************************/
 int getIndexOfDoc(String docAid, String docAidTid) {
  // Search the rows for a matching DOC AID and TID.
  for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
   String rowDocAid = (String) this.getValueAt(rowIdx, "docaid");
   String rowDocAidTid = (String) this.getValueAt(rowIdx, "tid");
   // Both AID and TID must match, so the same DOC AID under another TID is not taken for this one.
   // Every row needs non-null values under both keys.
   if (rowDocAid.equals(docAid) && rowDocAidTid.equals(docAidTid)) {
    return rowIdx;
   }
  }
  return -1;
 }

 /***************************************************************************
  * Method called to return the index of the selected DOC aid and tid in the
  * data model to allow the view to better position itself.
  * 
  * @return int indicating index selected DOC in data table
  **************************************************************************/
 int getIndexOfSelectedDoc() {
  // Search the rows for the selected DOC AID and TID.
  for (int rowIdx = 0; rowIdx < this.getRowCount(); rowIdx++) {
   String rowDocAid = (String) this.getValueAt(rowIdx, "docaid");
   String rowDocAidTid = (String) this.getValueAt(rowIdx, "tid");
   // With no selection stored (a null AID or TID), no row matches and -1 is returned.
   if (rowDocAid.equals(this.getSelectedAid()) && rowDocAidTid.equals(this.getSelectedAidTid())) {
    return rowIdx;
   }
  }
  return -1;
 }
}
