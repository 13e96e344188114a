/*
 * Runs a manual loopback-validation screen. It splits rows into an available table and an active
 * cross-connect table, enables the start, stop, cancel and refresh buttons from a set of mode
 * flags, and sends cross-connect create, delete and retrieve operations through the model. A
 * single-row start sends one create. A multi-row start queues the rows in startPointQ, starts the
 * first one, and WaitTimer starts the next. Results come back through updateAdjTableForLpbkstatus,
 * updateLoopbackModelChanged and receivedData, which parse loopback status strings, rewrite each
 * row's status and rebuild both tables. Every one of these paths reads and writes the shared
 * flags, and the flags decide which branch each callback and each button update takes.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.table.TableCellRenderer;

public class ManualValidationController {
	
	private ManualValidationModel model = null;
	private Viking product = null;
	
	private ManualValidationView view = null;
	private ManualValidationActionListner actionListner;

	private VikingSecurity security = null;
	

	/**
	 * Mode flags shared by the button handlers and the NE callbacks; setMVButtonStatus checks them
	 * in a fixed priority order.
	 */
	boolean isRefreshed = false;
	boolean isStarted = false;
	boolean isStopped = false;
	boolean isCancelAll = false;
	private ManualValidationTableModel mvActiveCRSAdjTableModle;
	private ManualValidationTableModel manualValidationAdjTableModle;
	private ConnectionValidationMainController connValMainCtrl = null;
	/**
	 * Declared volatile, so a write made on one thread is seen by reads on another thread.
	 */
	public 	volatile boolean isManValStartedForMultipleRows = false;

	private ResourceAdapter bundle = null;

	private TableRowListener mvTableRowListener;

	/**
	 * Snapshot of the rows chosen for a multi-row start; abort re-reads the status of each row in
	 * it, so a stopped row is removed from it first.
	 */
	private List<ManualValidationData> selectedRowForStartTest = new ArrayList<ManualValidationData>();

	private WarningDialog warrDialog = null;

	/**
	 * Row whose test is currently being started, stopped or cancelled; timer and NE callbacks act
	 * on this row.
	 */
	private ManualValidationData selectecdRowData;

	/**
	 * Rows still waiting to start in a multi-row run; the start handler and WaitTimer take rows
	 * from its head.
	 */
	private Queue<ManualValidationData> startPointQ = new ArrayDeque<ManualValidationData>(); 

	/**
	 * Rows from the latest accepted selection in either table; each accepted selection event
	 * replaces the list.
	 */
	private List<ManualValidationData> selectecdRows = null;
	private Timer timer = null;
	private Timer waitTimer = null;
	private TableRowListener activeCrsTableRowListener;
	
	/**
	 * A row belongs to the active set when its status is "Active" or "Active(In Progress)", and to
	 * the available set otherwise.
	 */
	private Set<ManualValidationData> availAdjTabledata = null;
	private Set<ManualValidationData> activeCrsAdjTabledata = null;
	
    private String selectedEquipment;
	private String selectedDeafualtDegree;

	/**
	 * Maps each start point to the end point used in its create, so stopManualValidation can build
	 * the matching delete.
	 */
	private Map<String, String> endPointmap = null;

 
	
	/**
	 * The model must exist before intit runs, because intit asks the model to populate its data.
	 */
	public ManualValidationController(final VikingSecurity security, final Viking product, ConnectionValidationMainController mainCntrl) {
		
		this.product = product;
		this.security = security;

		
		this.model = new ManualValidationModel(product,this);

		this.connValMainCtrl = mainCntrl;

		intit();
	}
	/**
	 * Order matters: the listener and view are built before registerListners reads their buttons,
	 * and the row sets exist before populateModelData can fill them.
	 */
	private void intit() {
		actionListner = new ManualValidationActionListner(this);
		view = new ManualValidationView(this);
		availAdjTabledata = new HashSet<ManualValidationData>();
		activeCrsAdjTabledata = new HashSet<ManualValidationData>();
		this.endPointmap = new HashMap<>();
		registerListners();

		model.populateModelData();	
		
		// The message bundle is loaded through AutomatedLoopbackView's class loader.
		this.bundle = new ResourceAdapter("opticalLoopBack.general", AutomatedLoopbackView.class.getClassLoader());

		this.product.getTID().toString();
		
	}
	
	public ManualValidationView getView() {
		return this.view;
	}
	
	public ManualValidationModel getModel() {
		return this.model;
	}

	/**
	 * This method register all the GUI listeners.
	 */
	private void registerListners() {
		// The same listener instance receives the events of all four buttons.
		getView().getStartMVTestButton().addActionListener(actionListner);
		getView().getStopMVTestButton().addActionListener(actionListner);
		getView().getCancelMVTestButton().addActionListener(actionListner);
		getView().getRefreshPanel().getButton().addActionListener(actionListner);
		configureInitialButtonStates();
	}
	/**
	 * All three test buttons stay disabled until a row selection or a state change enables them.
	 */
	private void configureInitialButtonStates() {
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		
	}

	private void deRegisterListner() {
		getView().getStartMVTestButton().removeActionListener(actionListner);
		getView().getStopMVTestButton().removeActionListener(actionListner);
		getView().getCancelMVTestButton().removeActionListener(actionListner);
		getView().getRefreshPanel().getButton().addActionListener(actionListner);
	}
	/**
	 * Created lazily and then reused, so the view and the controller work on the same row list.
	 */
	public ManualValidationTableModel getManualValidationAdjTableModle() {
		if(manualValidationAdjTableModle == null) {
			manualValidationAdjTableModle = new ManualValidationTableModel();
		}
		return manualValidationAdjTableModle;
	}

	public TableRowListener getMVTableRowListener() {
		if(mvTableRowListener == null) {
			mvTableRowListener = new MVTableRowListener();
		}
		return mvTableRowListener;
	}
	/**
	 * Handles selection in the available table by recording the selected rows and recomputing
	 * button states.
	 */
	private class MVTableRowListener implements TableRowListener{

		public void rowsSelected( List<Integer> modelRowIndexes ) {
			
			// While an active cross-connect exists, a multi-row run is in progress or cancel-all
			// is pending, the selection is ignored and selectecdRows keeps its previous value.
			if ((activeCrsAdjTabledata.size() != 0  || isManValStartedForMultipleRows == true || isCancelAll == true)) {

				setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
				return;
			};
			selectecdRows = new ArrayList<ManualValidationData>(); // remove the previous selection data.
			for(Integer rowNumner : modelRowIndexes) {
				List<ManualValidationData> data = getManualValidationAdjTableModle().getData();
				// Indexes are model rows; rows are collected only while the available set is
				// non-empty.
				if(availAdjTabledata.size() > 0) {
					ManualValidationData selectecdRowData =data.get(rowNumner);
					selectecdRows.add(selectecdRowData);
				}
			}
			
			setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
		}
		public void rowsVisible( int rowCount ) {
		}

	}

	/**
	 * The first matching branch wins: read-only user below level 3, multi-row run, cancel-all,
	 * single start, refresh, first selected row active, any row selected, and nothing selected.
	 * eventType matters only in the active-row branch, where "DLT_CRS_OPERATION" clears the active
	 * table selection and disables stop.
	 */
	private void setMVButtonStatus(String eventType) {

		// A read-only session at level 3 or higher falls through to the state-based branches.
		if (security.isReadOnly() && security.getCurrentLevel() < 3) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
		}

		else if(isManValStartedForMultipleRows) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(true);

			getView().getRefreshPanel().getButton().setEnabled(false);
		}
		else if(isCancelAll) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
			getView().getRefreshPanel().getButton().setEnabled(false);
		}
		else if(isStarted) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
			getView().getRefreshPanel().getButton().setEnabled(false);
			if (getView().getActiveCrsAdjTable().getTable().getSelectedRowCount() != 0) {
				getView().getStopMVTestButton().setEnabled(true);
				
			} else {
				getView().getStopMVTestButton().setEnabled(false);
			}
		}
		else if(isRefreshed) {
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
			// Only the first selected row's status decides whether stop or start becomes
			// available.
			if (selectecdRows != null && selectecdRows.size() > 0 && ((selectecdRows.get(0).getTestStatus().equals("Active")) || (selectecdRows.get(0).getTestStatus().equals("Active(In Progress)")))) {
				getView().getStopMVTestButton().setEnabled(true);
				
			} else if (selectecdRows != null && selectecdRows.size() > 0) {
				getView().getStartMVTestButton().setEnabled(true);
			}
		}
		else if(selectecdRows != null && selectecdRows.size() > 0 && ((selectecdRows.get(0).getTestStatus().equals("Active")) || (selectecdRows.get(0).getTestStatus().equals("Active(In Progress)")))) {
			getView().getStartMVTestButton().setEnabled(false);
			if (isStarted) {
				getView().getRefreshPanel().getButton().setEnabled(false);	
			} else {
				getView().getRefreshPanel().getButton().setEnabled(true);
			}
			if(eventType.equals("DLT_CRS_OPERATION")) {
				if (getView().getActiveCrsAdjTable().getTable().getSelectedRowCount() != 0) {
					getView().getActiveCrsAdjTable().clearSelection();
				}
				getView().getStopMVTestButton().setEnabled(false);
			} else if (getView().getActiveCrsAdjTable().getTable().getSelectedRowCount() != 0){
				getView().getStopMVTestButton().setEnabled(true);
			} else {
				getView().getStopMVTestButton().setEnabled(false);
			}
		}
		else if(selectecdRows != null && selectecdRows.size() > 0) {
			
			// Start is enabled only while the available table still shows a selection, because
			// selectecdRows may be left over from an earlier event.
			if (getView().getManualValidationAdjTable().getTable().getSelectedRowCount()!= 0) {
				getView().getStartMVTestButton().setEnabled(true);
			} else {
				getView().getStartMVTestButton().setEnabled(false);
			}
			getView().getStopMVTestButton().setEnabled(false);
			if(isStarted || isManValStartedForMultipleRows) {
				getView().getRefreshPanel().getButton().setEnabled(false);	
			}else {
				getView().getRefreshPanel().getButton().setEnabled(true);
			}
		}else{			
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
			if(isStarted || isManValStartedForMultipleRows) {
				getView().getRefreshPanel().getButton().setEnabled(false);	
			}else {
				getView().getRefreshPanel().getButton().setEnabled(true);
			}
		}

	}

	/**
	 * The cell renderer for that cell must be an MVAvialableAdjTableCellRenderer, otherwise the
	 * cast throws ClassCastException.
	 */
	public MVAvialableAdjTableCellRenderer getColumnCellRenderer(int row,int column) {		

		TableCellRenderer columnRenderer = null;
		columnRenderer = getView().getManualValidationAdjTable().getTable().getCellRenderer(row,column);
		return (MVAvialableAdjTableCellRenderer) columnRenderer;
	}



	/*
	 * Start Manual Validation Test Operation 
	 */
	public void handleStartManualValidationTest() {
		if(activeCrsAdjTabledata.size() != 0) {
			String error = bundle.getStringSafely("ManualValidation.conection.validation.test.active") + "\n"
					+ bundle.getStringSafely("ManualValidation.stop.active.test");
			warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.active.crs.exist"),
					error, WarningDialog.OK, OptionDialog.ERROR);
			warrDialog.show();	
		}else {
			if(selectecdRows.size() == 1) {

				handleSingleSelectionStartAction();
			}else {

				handleStartTestForMulptipleSelection();
			}
		}
	}

	/**
	 * Falls back to the row's default degree when no degree was picked. The end point comes from
	 * the degree's line equipment and the first loopback range entry. A null or empty end point
	 * shows an error and changes no flags. Otherwise every button is disabled, isStarted becomes
	 * the only raised mode flag, and the create is sent.
	 */
	private void handleSingleSelectionStartAction() {
		
		selectecdRowData = selectecdRows.get(0);
		setSelectedRow(selectecdRowData);
		String startPoint = selectecdRowData.getFromEndPoint();
		if (selectecdRowData.getSelectedDegree() == null) {
			selectecdRowData.setSelectedDegree(selectecdRowData.getDefDegree());
		}
		assert(selectecdRowData != null);
		assert(selectecdRowData.getLbkRange().size() > 0);
		
		String endPoint = MVUtils.getLineOchAid(model.getDegreeToLineEquptMap().get(selectecdRowData.getSelectedDegree().getAID()),
				selectecdRowData.getLbkRange().get(0));
		
		if( endPoint == null || endPoint.isEmpty()) {
			String selectedAdjWss  = selectecdRowData.getAID() + ":"+ selectecdRowData.getSelectedDegree();
			String error = bundle.getStringSafely("ManualValidation.end.point.does.not.exist.to.perform.loopback")+" "
					+selectedAdjWss+" "+ bundle.getStringSafely("ManualValidation.select.other.wssopm");
			warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.end.point.does.not.exist"),
					error, WarningDialog.OK, OptionDialog.ERROR);
			warrDialog.show();
		}else {
			
			getView().getStartMVTestButton().setEnabled(false);
			getView().getStopMVTestButton().setEnabled(false);
			getView().getCancelMVTestButton().setEnabled(false);
			getView().getRefreshPanel().getButton().setEnabled(false);
			showStatus(bundle.getStringSafely("ManualValidation.starttest"));
			isStarted = true;
			isManValStartedForMultipleRows  =false;
			isStopped = false;
			isCancelAll = false;
			startManualValidation(startPoint,endPoint);
		}		
	}

	/**
	 * Proceeds only if the user confirms the warning with OK. If any copied row lacks a
	 * to-end-point, those rows are listed as AID:degree and nothing starts. Otherwise the queue is
	 * built and its head starts at once.
	 */
	private void handleStartTestForMulptipleSelection() {
		String error = bundle.getStringSafely("ManualValidation.mulptiple.row.selection.crs.deleted.warrning");
		warrDialog = new WarningDialog(Context.getFrame(),
				bundle.getStringSafely("ManualValidation.multiple.selection.loopback.operation"),
				error, WarningDialog.OK, OptionDialog.WARNING);
		warrDialog.show();

		if(WarningDialog.ok.equalsIgnoreCase(warrDialog.getSelectedOption().toString())) {
			updateEndPointForSelectedRows();
			List<String> endPointFacilityList = getEmptyEndPointCrsList();
			if (endPointFacilityList.size() != 0) {
				error = bundle.getStringSafely("ManualValidation.end.point.does.not.exist.to.perform.loopback")+" "
						+endPointFacilityList.toString()+" "+ bundle.getStringSafely("ManualValidation.select.other.row");
				warrDialog = new WarningDialog(Context.getFrame(), bundle.getStringSafely("ManualValidation.end.point.does.not.exist"),
						error, WarningDialog.OK, OptionDialog.ERROR);
				warrDialog.show();
			}else {
				isManValStartedForMultipleRows  =true;
				isStarted = false;
				isStopped = false;
				isCancelAll = false;
				updateStartEndPoinList();
				// poll removes the first row, so the queue then holds only the rows that still
				// have to start.
				performStartTestOperation((startPointQ.poll().getAID()));
				showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest"));
				getView().getStartMVTestButton().setEnabled(false);
				getView().getStopMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(true);
				getView().getRefreshPanel().getButton().setEnabled(false);
			}
		}
	}

	private void updateEndPointForSelectedRows() {
		selectedRowForStartTest.clear();
		if(selectecdRows != null && selectecdRows.size() != 0) {
			for(ManualValidationData mvData:selectecdRows) {
				selectedRowForStartTest.add(mvData);
			}
		}

	}
	/**
	 * To start manual validation test
	 * @param rowstartpoint
	 */
	public void performStartTestOperation(String rowstartpoint) {	

		if (rowstartpoint == null) {return;}	

		ManualValidationData data = model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(rowstartpoint));

		if (data == null) {return;}
		
		assert(data != null);
		assert(data.getLbkRange().size()>0);
		
		setSelectedRow(data);
		clearSelectedRowData(data);
		String startPoint = data.getFromEndPoint();
		// Uses the first loopback range entry, as the single-row path does.
		String endPoint = MVUtils.getLineOchAid(model.getDegreeToLineEquptMap().get(data.getSelectedDegree().getAID()),
				data.getLbkRange().get(0));
		
		// No create is sent if the model already holds a connection at this start point, but the
		// remaining rows are still marked queued.
		if(!model.isConnectionExist(rowstartpoint)) {
			startManualValidation(startPoint, endPoint);		
		}
		updateTestStatusMultipleSelection(data);
		getView().getStartMVTestButton().setEnabled(false);		
	}

	/**
	 * Acts only once the queue is empty. The completion message appears only if the multi-row flag
	 * is still raised, while cancel and refresh are reset in either case.
	 */
	public void updateMultipleSelectionTaskStatus() {
		if(startPointQ.size() == 0) {
			if(isManValStartedForMultipleRows) {
				showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest.completed"));
				isManValStartedForMultipleRows = false;
				updateTableRowSelection();
				getView().getManualValidationAdjTable().clearSelection();
			}

			getView().getCancelMVTestButton().setEnabled(false);
			getView().getRefreshPanel().getButton().setEnabled(true);
			isManValStartedForMultipleRows = false;
		}
	}

	/**
	 * This method stop the test operation for particular on given start point.
	 * @param rowstartpoint
	 */

	public void performStopTestOperation(String rowstartpoint) {
		if(rowstartpoint ==  null) {return;}	

		if(isManValStartedForMultipleRows) {
			if(rowstartpoint.contains("ADJ-TX")) {
				rowstartpoint = rowstartpoint.replaceFirst("ADJ-TX", "ADJ");
			}
			ManualValidationData mvdta = model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(rowstartpoint));
			if(mvdta != null) {			
				selectedRowForStartTest.remove(model.getAdjMvDataMap().get(MVUtils.getAdjAidfromOChAid(rowstartpoint)));
				stopManualValidation(mvdta.getFromEndPoint());
			}
		}
	}

	/**
	 * Returns one AID:degree entry for each snapshot row without a to-end-point; an empty list
	 * means every row can start.
	 */
	private List<String> getEmptyEndPointCrsList(){	

		List<String> emptyEndPointFacilityList = new ArrayList<>();
		for(ManualValidationData mvdata : selectedRowForStartTest) {
			String endPoint = mvdata.getToEndPoint();
			if(endPoint == null || endPoint.isEmpty()) {			
				emptyEndPointFacilityList.add(mvdata.getAID() +":"+mvdata.getSelectedDegree());				
			}
		}
		return emptyEndPointFacilityList;
	}

	public Queue<ManualValidationData> getStartPointQ() {
		return startPointQ;
	}

	/**
	 * Rebuilds the queue in snapshot order and clears each row's previous result, reason, time
	 * stamp and status.
	 */
	private void updateStartEndPoinList() {
		
		startPointQ.clear();
		for(ManualValidationData mvRowdata : selectedRowForStartTest) {
			clearSelectedRowData(mvRowdata);
			startPointQ.add(mvRowdata);
			
		}
	}
	/**
	 * Both points must be non-null. The row is marked "In Progress" before the create is sent, and
	 * the end point is recorded for a later delete.
	 */
	private void startManualValidation(String selectedStartPoint, String selectedEndPoint) {
		if (selectedEndPoint != null && selectedStartPoint != null) {
			ManualValidationData data = getMVData(MVUtils.getAdjAidfromOChAid(selectedStartPoint));
			assert(data != null);
			if(data != null) {
				clearSelectedRowData(data);
				data.setTestStatus("In Progress");
			}
			model.execute(model.getMvEntCrsOprListner().getEntCrsOperation(selectedStartPoint, selectedEndPoint));
			endPointmap.put(selectedStartPoint, selectedEndPoint);
		}
	}

	private void setSelectedRow(ManualValidationData selectecdRowData) {
		this.selectecdRowData = selectecdRowData;
	}
	public ManualValidationData getSelectedRow() {
		return selectecdRowData;
	}

	public Set<ManualValidationData> getAvailAdjTabledata() {
		return availAdjTabledata;
	}

	public Set<ManualValidationData> getActiveCrsAdjTabledata() {
		return activeCrsAdjTabledata;
	}


	/**
	 * Marks every row still in the queue as "Queued".
	 */
	private void updateTestStatusMultipleSelection(ManualValidationData selectedRowData) {
		
		for(ManualValidationData mvdata :startPointQ) {
			mvdata.setTestStatus("Queued");
		}
	}


	/**
	 * Clears statuses left over from an interrupted run; "Active" is kept so the row stays in the
	 * active table.
	 */
	private void clearStatusOnRtrv(ManualValidationData mvdata) {

		if ((mvdata.getTestStatus().equalsIgnoreCase("In Progress"))
				|| (mvdata.getTestStatus().equalsIgnoreCase("Queued"))) {
			mvdata.setTestStatus("");
		}
	}


	/**
	 * Stops the test for the first selected row. isStopped lets the delete-completed and
	 * delete-failed callbacks show the stop messages, and every button stays disabled until one of
	 * them arrives.
	 */
	public void handleStopManualValidationTest() {	
		showStatus(bundle.getStringSafely("ManualValidation.stoptest"));
		isStopped = true;
		isStarted = false;
		isManValStartedForMultipleRows = false;
		isCancelAll = false;
		//Single selection row start point
		ManualValidationData selectecdRowData = selectecdRows.get(0);
		String startPoint = selectecdRowData.getFromEndPoint();
		ManualValidationData mvdata = getMVData(MVUtils.getAdjAidfromOChAid(startPoint));
		if(mvdata != null) {
			setSelectedRow(mvdata);
			stopManualValidation(startPoint);
		}

		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		getView().getRefreshPanel().getButton().setEnabled(false);
		
	}

	/**
	 * The end point comes from endPointmap, or else from the model's cross-connect data. A delete
	 * is sent only for an existing loopback connection; otherwise the current row's Active status
	 * is just cleared, with no NE operation.
	 */
	private void stopManualValidation(String selectedStartPoint) {		
		String endPoint = endPointmap.get(selectedStartPoint);
		if (endPoint == null) {
			endPoint = model.getEndPointFormCrsData(selectedStartPoint);
		}
		
		if (selectedStartPoint != null && endPoint != null && model.isConnectionExist(selectedStartPoint) 
				&& model.isLoopbackConnection(selectedStartPoint)) {
			model.execute(model.getMvCrsDltOprListner().geDltCrsOperation(selectedStartPoint, endPoint));

		} else {
			
			if (selectecdRowData != null &&
					("Active".equals(selectecdRowData.getTestStatus()) || "Active(In Progress)".equals(selectecdRowData.getTestStatus()))) {
				selectecdRowData.setTestStatus("");
			}
			
		}
	}

	public void handleCancelAllManualValidationTest() {
		
		// isCancelAll must be raised first, because performCancelAllTestOperation and the delete
		// callback both check it.
		isCancelAll = true;
		isManValStartedForMultipleRows = false;
		isStarted = false;
		isStopped = false;
		showStatus(bundle.getStringSafely("ManualValidation.cancelall"));
		getView().getCancelMVTestButton().setEnabled(false);
		// With a current row, cancel either deletes its active cross-connect or drops it from the
		// queue. After a delete, the cancel completes when LOOPBACK_CONNECTION_DELETED arrives.
		// Otherwise, or with no current row, it completes at once.
		if (selectecdRowData != null) {
			if ("Active".equals(selectecdRowData.getTestStatus()) || "Active(In Progress)".equals(selectecdRowData.getTestStatus())) {
				stopManualValidation(selectecdRowData.getFromEndPoint());
			} else if (selectecdRowData.getTestStatus().equals("In Progress")) {
				selectecdRowData.setTestStatus("");
				// The in-progress row is removed from the queue so it cannot be started again.
				startPointQ.remove(selectecdRowData);
				performCancelAllTestOperation();
			} else {
				performCancelAllTestOperation();
			}
		} else {
			performCancelAllTestOperation();
		}
		
	}
	
	/**
	 * Does nothing unless cancel-all is pending. The abort then resets each snapshot row from its
	 * facility status and empties the queue.
	 */
	public void performCancelAllTestOperation() {	

		if(isCancelAll) {
			isCancelAll = false;		
			isManValStartedForMultipleRows = false;
			showStatus(bundle.getStringSafely("ManualValidation.cancelall.completed"));
			abortMultipleRowSelectionTest();
		}
	}
	public TableRowListener getActiveCrsTableRowListener() {
		if (activeCrsTableRowListener == null) {
			activeCrsTableRowListener = new ActiveCrsTableRowListener();

		}
		return activeCrsTableRowListener;
	}

	/**
	 * Handles selection in the active cross-connect table; every selected index is collected
	 * without checking the row sets.
	 */
	private class ActiveCrsTableRowListener implements TableRowListener {

		public void rowsSelected(List<Integer> modelRowIndexes) {
			List<ManualValidationData> activeRowdata = getMvActiveCRSAdjTableModle().getData();
			// A selection is ignored while the active table is empty, a multi-row run is in
			// progress or cancel-all is pending.
			if(((activeRowdata.size() == 0) ||(isManValStartedForMultipleRows == true) || (isCancelAll == true))){

				setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
				return;
			};
			selectecdRows = new ArrayList<ManualValidationData>();
			for (Integer rowNumner : modelRowIndexes) {
				List<ManualValidationData> data = getMvActiveCRSAdjTableModle().getData();
				ManualValidationData selectecdRowData = data.get(rowNumner);
				selectecdRows.add(selectecdRowData);
			} 

			setMVButtonStatus("AVAILABLE_ROW_SELECTION_OPERATION");
		}

		public void rowsVisible(int rowCount) {
		}
	}

	public ManualValidationTableModel getMvActiveCRSAdjTableModle() {
		if (mvActiveCRSAdjTableModle == null) {
			mvActiveCRSAdjTableModle = new ManualValidationTableModel();
		}
		return mvActiveCRSAdjTableModle;
	}
	/**
	 * One-shot timer of 360000 ms, which is six minutes; when it fires, the current row's ADJ-TX
	 * facility is retrieved. Each call replaces the field with a new timer.
	 */
	public void startTimer() {
		timer = new Timer(360000, new MyTimer());
		timer.start();
		timer.setRepeats(false);
	}

	/**
	 * Only a running timer is stopped and released; a timer that has fired was already released by
	 * MyTimer.
	 */
	public void stopTimer() {
		if(timer != null && timer.isRunning()) {
			timer.stop();
			timer = null;
		}

	}
	class MyTimer implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// select adjfacility and send retrv adj tx 
			sendRtrvAdjTx(getSelectedRow().getAID());
			timer = null;
			
		}
	} 
	/**
	 * One-shot timer of 10000 ms, which is ten seconds; when it fires, the next queued row is
	 * started if one is left.
	 */
	public void startWaitTimer() {
		waitTimer = new Timer(10000,new WaitTimer());
		waitTimer.start();
		waitTimer.setRepeats(false);		
	}

	class WaitTimer implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if(startPointQ.size() > 0) {
				performStartTestOperation(getStartPointQ().poll().getAID());
			}
			waitTimer = null;
		}		
	}
	private void sendRtrvAdjTx(String facilityname) {
		model.execute(model.getMvAdjTxOprListner().getAdjRtrvOpr(facilityname));

	}

	/**
	 * Failure callback keyed by operationType. Every branch except RTRV_ADJ_TX_OPERATION goes on
	 * to show an error dialog with stringToLog as title and errorDescription as text, and so does
	 * any unknown type.
	 */
	public void receivedData(String deny, String stringToLog, String errorDescription, String operationType) {
		if (operationType.equals("DLT_CRS_OPERATION")) {
			// A failed delete aborts a multi-row run or a cancel-all; a failed stop re-enables
			// refresh and clears the active table selection.
			if (isManValStartedForMultipleRows || isCancelAll) {
				abortMultipleRowSelectionTest();
			}
			if (isStopped) {
				isStopped = false;
				showStatus(bundle.getStringSafely("ManualValidation.stoptest.failed"));
				getView().getRefreshPanel().getButton().setEnabled(true);
				getView().getActiveCrsAdjTable().getTable().clearSelection();
			}
		} else if (operationType.equals("ENT_CRS_OPERATION")) {
			// A failed create clears the current row's status and aborts a multi-row run. For a
			// single start, the ADJ-TX facility is retrieved again to reload the row, and start
			// depends on whether a row is still selected.
			if (getSelectedRow() != null) {
					getSelectedRow().setTestStatus("");
				if (isManValStartedForMultipleRows) {
					abortMultipleRowSelectionTest();
				}
			}
			if (isStarted ) {
				showStatus(bundle.getStringSafely("ManualValidation.starttest.failed"));
				if (selectecdRowData != null && selectecdRowData.getAID() != null) {
					sendRtrvAdjTx(selectecdRowData.getAID());
				}
				if (getView().getManualValidationAdjTable().getTable().getSelectedRowCount() != 0) {
					getView().getStartMVTestButton().setEnabled(true);
				} else {
					getView().getStartMVTestButton().setEnabled(false);
				}
				getView().getRefreshPanel().getButton().setEnabled(true);
				isStarted = false;
			}
		} else if (operationType.equals("REFRESH_FAILED")) {
			getView().getRefreshPanel().getButton().setEnabled(true);
			if(isRefreshed) {
				isRefreshed = false;
				// Setting the retrieval-done flag ends the polling loop in handleRefreshOperation,
				// which would otherwise wait forever.
				model.setCrsRtrvdone(true);
				showStatus(bundle.getStringSafely("ManualValidation.refresh.failed"));
			}  
		} else if (operationType.equals("RTRV_LPBKAVAIL_OCH_FAILED")) {
			getView().getRefreshPanel().getButton().setEnabled(true);
			if(isRefreshed) {
				isRefreshed = false;
				model.setCrsRtrvdone(true);
				showStatus(bundle.getStringSafely("ManualValidation.refresh.failed"));
			}  
		} else if (operationType.equals("RTRV_ADJ_TX_OPERATION")) {
			if (isManValStartedForMultipleRows || isCancelAll) {
				abortMultipleRowSelectionTest();
			}
			if ((isStarted) && (selectecdRowData != null) && (selectecdRowData.getAID() != null)) {
				updateAdjTxfacilityData(selectecdRowData);
			}
			
			// A failed ADJ-TX retrieve shows no dialog; it only aborts any run and reloads the
			// current row during a single start.
			return;
		}
		warrDialog = new WarningDialog(Context.getFrame(), stringToLog, errorDescription, WarningDialog.OK, OptionDialog.ERROR);
		warrDialog.show();
		
	}
	
	private void abortMultipleRowSelectionTest() {

		// The message is chosen before the flags are cleared below, since it depends on which mode
		// was active.
		if(isManValStartedForMultipleRows) {
			showStatus(bundle.getStringSafely("ManualValidation.multipleselection.starttest.aborted"));
		}else if(isCancelAll) {
			showStatus(bundle.getStringSafely("ManualValidation.cancelall.aborted"));				
		}
		isManValStartedForMultipleRows = false;

		for(ManualValidationData mvdata :selectedRowForStartTest) {
			updateAdjTxfacilityData(mvdata);
		}
		selectedRowForStartTest.clear();
		startPointQ.clear();
		isCancelAll = false;
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		getView().getRefreshPanel().getButton().setEnabled(true);
		getView().getActiveCrsAdjTable().getTable().clearSelection();
		getView().getManualValidationAdjTable().getTable().clearSelection();
		// Both timers are stopped, so no pending start or retrieve fires after the abort; the
		// fields are not cleared.
		if(timer != null) {
			timer.stop();
		}
		if(waitTimer != null) {
			waitTimer.stop();
		}
		updateTableRowSelection(); 
	}

	/**
	 * Re-reads LPBKSTATUS from the row's ADJ-TX facility, for example "ADJ-x" becomes "ADJ-TX-x".
	 * Any exception, such as a missing facility or a null status, is swallowed and leaves the
	 * status empty.
	 */
	private void updateAdjTxfacilityData(ManualValidationData mvdata) {
		mvdata.setTestStatus("");
		try {
			String adjTxfacilityName = mvdata.getAID().replaceFirst("ADJ-", "ADJ-TX-");
			Object lpbkStatus = (model.getEquipModel()).getFacilityModel().getFacility(adjTxfacilityName).getAttributes().getPropertyValue("LPBKSTATUS");
			updateResults(lpbkStatus.toString(), mvdata.getAID(), "", false);
		}catch(Exception e) {

		}
	}

	private void clearSelectedRowData(ManualValidationData mvdata) {
		if (mvdata != null) {
			mvdata.setReason("");
			mvdata.setTimeStamp("");
			mvdata.setTestResult("");
			mvdata.setTestStatus("");
		}
	}

	/**
	 * Rebuilds both table lists from both sets and splits them again by current status, so a row
	 * whose status changed moves to the other table even though the sets are not rearranged.
	 */
	protected void updateTableData() {
		List<ManualValidationData> adjList = new ArrayList<ManualValidationData>();
		List<ManualValidationData> crsList = new ArrayList<ManualValidationData>();		
		
		for(ManualValidationData data : availAdjTabledata) {
			updateTables(adjList,crsList,data);
		}
		
		for(ManualValidationData data : activeCrsAdjTabledata) {
			updateTables(adjList,crsList,data);
		}
		
		getManualValidationAdjTableModle().replaceAll(adjList);
		getMvActiveCRSAdjTableModle().replaceAll(crsList);
		setAvailableAdjCellRendrer();
		getView().getManualValidationAdjTable().getTable().updateUI();
		getView().getActiveCrsAdjTable().getTable().updateUI();	

		updateTableRowSelection();		
	}

	private void updateTables(List<ManualValidationData> adjList,
			List<ManualValidationData> crsList, ManualValidationData data) {
			if((data.getTestStatus().equals("Active")) || (data.getTestStatus().equals("Active(In Progress)") )){
				crsList.add(data);
			}else {			
				adjList.add(data);
			}
	}

	/**
	 * Only "RTRV-ADJ-TX" and "ED-ADJ-TX" responses with a non-null status are used; a retrieve
	 * response makes UNKNOWN count as a failure.
	 */
	public void updateAdjTableForLpbkstatus(String lpbKStatus, String adjFacilityName, String responsefrom, String neTimeStamp) {

		boolean isRtrvAdjOpr = false;
		if (lpbKStatus != null && ((responsefrom.equals("RTRV-ADJ-TX")) || (responsefrom.equals("ED-ADJ-TX")))) {
			if (responsefrom.equals("RTRV-ADJ-TX")) {
				isRtrvAdjOpr = true;
			}
			updateResults(lpbKStatus, adjFacilityName, neTimeStamp, isRtrvAdjOpr);
			updateTableData();
		}
	}

	/**
	 * PASS strings split at the first hyphen: "PASS-T1" gives result "PASS", time stamp "T1" and
	 * reason "PASS". FAIL strings split into three: "FAIL-RXLOS-a-b" gives result "FAIL", reason
	 * "RXLOS" and time stamp "a-b". A running timer is stopped and the row's delete is sent.
	 * Strings that match no case are ignored.
	 */
	private void updateResults(String lpbKStatus, String adjFacilityName, String neTimeStamp, boolean isAdjTxRtrvOpr) {
		if ((lpbKStatus.contains("PASS"))) {
			String[] lbKStatusArray = lpbKStatus.split("-", 2);
	
			if (lbKStatusArray.length == 2) {
				String testResult = lbKStatusArray[0];
				String timeStamp = lbKStatusArray[1];
				updateLoopbackStatus(adjFacilityName, testResult, timeStamp, "PASS");
				if (timer != null && timer.isRunning()) {
					stopTimer();
					performStopTestOperation(adjFacilityName);
				}
				updateTestStatus(adjFacilityName);
			}
		}
		else if( (lpbKStatus.contains("FAIL"))) {
			String[] lbKStatusArary = lpbKStatus.split("-", 3);
			if (lbKStatusArary.length == 3) {
				String testResult = lbKStatusArary[0];
				String reason = lbKStatusArary[1];
				String timeStamp = lbKStatusArary[2];
				updateLoopbackStatus(adjFacilityName, testResult, timeStamp, reason);
				if (timer != null && timer.isRunning()) {
					stopTimer();
					performStopTestOperation(adjFacilityName);
				}
				updateTestStatus(adjFacilityName);
			}
		}else if((lpbKStatus.equalsIgnoreCase("UNKNOWN"))){
			// A retrieve answering UNKNOWN records a FAIL with reason "No response from NE" and
			// the NE time stamp; any other UNKNOWN leaves the result blank.
			if (isAdjTxRtrvOpr) {
				updateLoopbackStatus(adjFacilityName, "FAIL", neTimeStamp, "No response from NE");
				performStopTestOperation(adjFacilityName);
			} else {
				updateLoopbackStatus(adjFacilityName, "", "", "UNKNOWN");
			}
			updateTestStatus(adjFacilityName);
		} else if(lpbKStatus.equalsIgnoreCase("")){
			updateLoopbackStatus(adjFacilityName, "", "", "");
			updateTestStatus(adjFacilityName);
		}
	}

	/**
	 * The operation status is applied first, because it may end the start or stop; the row is then
	 * re-marked and the tables rebuilt.
	 */
	public void updateLoopbackModelChanged(String operationName, String startPoint) {

		updateOperationStatus(operationName, startPoint);
		updateTestStatus(startPoint);
		updateTableData();
	
	}
	/**
	 * Marks a row "Active" when a cross-connect starts at the OCh of its first loopback range
	 * entry and the row has a PASS or FAIL result. It never sets any other status.
	 */
	private void updateTestStatus(String adjFacilityName) {
		ManualValidationData mvData = getMVData(adjFacilityName);
		assert(mvData != null);
		assert(mvData.getLbkRange().size()>0);
		if (mvData != null && model.getMvCrsOchConnData().size() > 0) {
			for (MVCrsOchConnectionData crsdata : model.getMvCrsOchConnData()) {

				if (crsdata != null) {
					if ((crsdata.getFromEndPoint().equalsIgnoreCase(MVUtils.getOchAidfromAid(adjFacilityName, mvData.getLbkRange().get(0)))) && ("PASS".equalsIgnoreCase(mvData.getTestResult())
							|| "FAIL".equalsIgnoreCase(mvData.getTestResult()))) {
						mvData.setTestStatus("Active");
					}
					
				}
			}
		}
	}
	/**
	 * Reads LPBKSTATUS from the row's ADJ-TX facility; a missing facility or status leaves the row
	 * untouched.
	 */
	private void updateAdjFacilityData(ManualValidationData mvdata) {
		String adjFacilityName = mvdata.getAID().replace("ADJ-", "ADJ-TX-");
		FacilityI adjTxFacility = ((VikingShelfModel) product.getShelfModel()).getEquipmentModel().getFacilityModel().getFacility(adjFacilityName);
		if (adjTxFacility != null && adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS") != null) {
			String lpbKStatus = adjTxFacility.getAttributes().getPropertyValue("LPBKSTATUS").toString();
			updateResults(lpbKStatus, adjTxFacility.getAID(), "", false);
		}
	}

	/**
	 * The row map is keyed by ADJ name, so an ADJ-TX name is converted first.
	 */
	private ManualValidationData getMVData(String adjFacilityName) {
		if(adjFacilityName.contains("ADJ-TX")) {
			adjFacilityName = adjFacilityName.replaceFirst("ADJ-TX", "ADJ");
		}
		return model.getAdjMvDataMap().get(adjFacilityName);
	}
	public void updateLoopbackStatus(String adjFacilityName, String testResult, String timeStamp, String reason) {

		ManualValidationData mvdata = getMVData(adjFacilityName);
		if (mvdata != null) {
			mvdata.setTestResult(testResult);
			mvdata.setReason(getReasonValue(reason));
			mvdata.setTimeStamp(timeStamp);
		}
		// After the result is stored, a pending single start may complete.
		updateStartOperationStatus(adjFacilityName);
	}
	/**
	 * Translates NE reason codes into bundle text; an unknown code is returned unchanged, and a
	 * null code throws NullPointerException.
	 */
	public String getReasonValue(String tl1ReasonStr) {
		switch (tl1ReasonStr) {
			case "UNKNOWN":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Unknown");
				
			case "PASS":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Pass");
				
			case "FAIL":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail");
				
			case "RXHFL":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxhfl");
				
			case "TTI Mismatch":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.ttimismatch");
				
			case "TTI Fail":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.tifail");
				
			case "NOTREADY":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.notready");
				
			case "CHINLOS":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.chinlos");
				
			case "CHINFL EXCEEDS 1DB":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.chinfl");
				
			case "CHOUTLOS":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.choutlos");
				
			case "CHOUTFL EXCEEDS 1DB":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.choutfl");
				
			case "RXLOS":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxlos");
				
			case "RXLOF":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxlof");
				
			case "RXLOC":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxloc");
				
			case "RXLOCH":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxloch");
				
			case "RXLOM":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxlom");
				
			case "RXSD":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.rxsd");
				
			case "PREFEC SF":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.prefec");
				
			case "CMDCMNOUTHFL":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.cmdcmnouthfl");
				
			case "CMDCMNOUTLOS":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.cmdcmnoutlos");
				
			case "CMDCMNINLOS":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.cmdmninlos");
				
			case "TXTUNING":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.txtunning");
				
			case "No response from NE":
				return bundle.getStringSafely("ManualValidation.Lpbkstatus.Fail.noresponse");
				
			default:
				return tl1ReasonStr;
			}		
	}
	public void handleRefreshAction() {
		showStatus(bundle.getStringSafely("ManualValidation.refresh"));	
		handleRefreshOperation();
		showStatus(bundle.getStringSafely("ManualValidation.refresh.done"));
	}
	public void handleRetrieveAction() {
		showStatus(bundle.getStringSafely("ManualValidation.retrieve"));
		handleRefreshOperation();	
		showStatus(bundle.getStringSafely("ManualValidation.retrieve.done"));
	}

	/**
	 * Resets every flag, the queue and the selection, clears all data and starts a new retrieval.
	 * It then blocks the calling thread, polling every 100 ms until the model reports that the
	 * cross-connect retrieval is done; an interrupt is printed and the polling goes on.
	 */
	private void handleRefreshOperation() {
		isRefreshed = true;
		isStarted = false;
		isStopped = false;
		isCancelAll = false;
		startPointQ.clear();
		selectedRowForStartTest.clear();
		if (selectecdRows != null) {
			selectecdRows.clear();
		}
		if (selectecdRowData != null) {
			selectecdRowData = null;
		}
		getView().getRefreshPanel().getButton().setEnabled(false);
        isManValStartedForMultipleRows = false;
        activeCrsAdjTabledata.clear();
		availAdjTabledata.clear();
		model.clearData();
		
		// The active set was just cleared, so this empties the active table at once.
		getMvActiveCRSAdjTableModle().populateTable(new ArrayList<ManualValidationData>(activeCrsAdjTabledata));		
		model.populateModelData();
		
		// wait until the cross-connect retrieval has finished
		while(true) {
		if(!(model.isCrsRtrvdone())) {		
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else  {
			break;
		
		}
	}
	    updateAvaiableAdjtableData();
        getView().getRefreshPanel().getButton().setEnabled(true);
		isRefreshed = false;	

	}
	/**
	 * Uses the equipment and default degree stored through the setters.
	 */
	public void updateAvaiableAdjtableData() {
		
		setButtonState();
		populateAviableAdjtable(selectedEquipment,selectedDeafualtDegree);
	}

	/**
	 * Null or blank messages are dropped.
	 */
	public void showStatus(String message) {
		if (message== null || message.trim().length()==0) return;
		Context.showStatus(this.connValMainCtrl, message.trim());		
	}

	public void updateOperationStatus(String operationName, String startPoint) {
		
		// A completed refresh always re-enables the refresh button, but shows its message only if
		// this controller started the refresh.
		if (operationName.equals("REFRESH_COMPLETED")) {
			if(isRefreshed) {
				showStatus(bundle.getStringSafely("ManualValidation.refresh.done"));
			}			
			isRefreshed = false;
			getView().getRefreshPanel().getButton().setEnabled(true);
		}else if ((operationName.equals("LOOPBACK_CONNECTION_DELETED")) && (getSelectedRow() != null) && (getSelectedRow().getAID().equals(startPoint))) {
			
			if (isStopped) {
				showStatus(bundle.getStringSafely("ManualValidation.stoptest.completed"));
				isStopped = false;
			}
			if (isStarted && (getSelectedRow() != null) && getSelectedRow().getAID().equals(startPoint)) {
				isStarted = false;
				showStatus(bundle.getStringSafely("ManualValidation.stoptest.completed"));
			}
			setMVButtonStatus("DLT_CRS_OPERATION");
			if (isCancelAll) {
				performCancelAllTestOperation();
			}
		}
	}
	/**
	 * Acts only during a single start. Completion is reported once the row has a non-empty result,
	 * while the buttons are reset whenever the row's from-end-point matches.
	 */
	public void updateStartOperationStatus(String adjFacilityName) {
		if (isStarted) {
			String startPoint = MVUtils.getOchAidfromAid(adjFacilityName);		
			ManualValidationData data = model.getAdjMvDataMap().get(adjFacilityName);		
			if (data != null && data.getFromEndPoint().equals(startPoint)) {
				if (((data.getTestResult() != null) && !(data.getTestResult().isEmpty()))) {
					showStatus(bundle.getStringSafely("ManualValidation.starttest.completed"));
					isStarted = false;
				}
				getView().getStartMVTestButton().setEnabled(false);
				getView().getCancelMVTestButton().setEnabled(false);	
				getView().getRefreshPanel().getButton().setEnabled(true);
			}
		}
	}

	/**
	 * Clears the view selection and disables start and stop; cancel stays enabled only during a
	 * multi-row run.
	 */
	public void setButtonState() {
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		if(isManValStartedForMultipleRows) {
			getView().getCancelMVTestButton().setEnabled(true);
		}else {
			getView().getCancelMVTestButton().setEnabled(false);
		}
		getView().clearSelection();	
		updateTableRowSelection();
	}

	public void disconnectManualValidationApp() {
		if(warrDialog != null) {
			warrDialog.setVisible(false);		
		}
	}
	
	public boolean isCancelAll() {
		return isCancelAll;
	}
	
	public boolean isRefreshed() {
		return isRefreshed;
	}
	
	public void setRefreshed(boolean isRefreshed) {
		this.isRefreshed = isRefreshed;
	}
	
	public boolean isStarted() {
		return isStarted;
	}
	public void setStarted(boolean isStarted) {
		this.isStarted = isStarted;
	}
	public boolean isStopped() {
		return isStopped;
	}
	public void setStopped(boolean isStopped) {
		this.isStopped = isStopped;
	}
	public boolean isManValStartedForMultipleRows() {
		return isManValStartedForMultipleRows;
	}
	public void setManValStartedForMultipleRows(
			boolean isManValStartedForMultipleRows) {
		this.isManValStartedForMultipleRows = isManValStartedForMultipleRows;
	}
	public void setCancelAll(boolean isCancelAll) {
		this.isCancelAll = isCancelAll;
	}

	/**
	 * Reloads the rows for the given card and degree. Each row is cleared of interrupted statuses,
	 * re-read from its facility, and then placed in a set; available rows take the selected
	 * degree, and every row takes it as default. The map replace only updates keys that already
	 * exist.
	 */
	public void populateAviableAdjtable(String cardAid, String selectedDegree) {
		
		availAdjTabledata.clear();
		activeCrsAdjTabledata.clear();

		for (ManualValidationData mvData:model.populateMVTableModel(cardAid,selectedDegree)) {
			if(mvData != null) {
				clearStatusOnRtrv(mvData);
				updateAdjFacilityData(mvData);
		
				if((("Active".equals(mvData.getTestStatus())) || ("Active(In Progress)".equals(mvData.getTestStatus())) )){
					activeCrsAdjTabledata.add(mvData);
				}	else{			
					availAdjTabledata.add(mvData);
					mvData.setSelectedDegree(selectedDegree);
				}	
				mvData.setDefDegree(selectedDegree);
				model.getAdjMvDataMap().replace(mvData.getAID(), mvData);
		}
	  }
	populateTableData();
	updateTableRowSelection();
  }

	/**
	 * The active table is repopulated only when the active set is non-empty.
	 */
	private void populateTableData() {
		getManualValidationAdjTableModle().populateTable(new ArrayList<ManualValidationData>(availAdjTabledata));
		
		if(activeCrsAdjTabledata.size() > 0) {
			getMvActiveCRSAdjTableModle().populateTable(new ArrayList<ManualValidationData>(activeCrsAdjTabledata));
		}
			
			setAvailableAdjCellRendrer();
	}
	
	/**
	 * Each degree renderer gets the combined possible degrees of all rows, duplicates included.
	 * The combos, and each row's degree selection, are enabled only when there are no active rows
	 * and no multi-row run.
	 */
	private void setAvailableAdjCellRendrer() {
		
		ManualValidationData mvdata  = null;
		List<ManualValidationData>  adjList = new ArrayList<>();
		adjList.addAll(availAdjTabledata);
		adjList.addAll(activeCrsAdjTabledata);
		if (adjList.size() == 0){return;}
		List<EquipmentI> equipListForAllRows = new ArrayList<EquipmentI>();
		for (int i = 0; i < adjList.size(); i++) {	
			mvdata  = adjList.get(i);
			List<EquipmentI> equipList = convertDegreeSetToList(mvdata.getPossibleDegreeSet());
			equipListForAllRows.addAll(equipList);
		}
		for (int i = 0; i < adjList.size(); i++) {	
			mvdata  = adjList.get(i);
			MVAvialableAdjTableCellRenderer cellRendrer = getColumnCellRenderer(i,ManualValidationTableModel.COLUMN.DEGREE.ordinal());	
			cellRendrer.setComboValues(equipListForAllRows);
			if (activeCrsAdjTabledata.size() <= 0 && isManValStartedForMultipleRows != true) {
				mvdata.setDegreeSelectionEnabled(true);
				cellRendrer.setComboSelectionEnabled(true);
			} else {
				mvdata.setDegreeSelectionEnabled(false);
				cellRendrer.setComboSelectionEnabled(false);
			}
		}
	}

	private List<EquipmentI> convertDegreeSetToList(Set<EquipmentI> possibleDegreeSet) {
		List<EquipmentI> equipList = new ArrayList<EquipmentI>();
		
		for (EquipmentI equip : possibleDegreeSet) {
			equipList.add(equip);
		}
		return equipList;
		
	}
	
	/**
	 * Orders equipment by toString and places nulls last, for example compare(null, x) returns 1.
	 */
	private static class EquipmentComprator implements Comparator<EquipmentI> {
		@Override
		public int compare(EquipmentI o1, EquipmentI o2) {
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}				
			return o1.toString().compareTo(o2.toString());	
		}
	}
	/**
	 * The active table always allows selection; the available table allows it only while there are
	 * no active rows and no multi-row run.
	 */
	private void updateTableRowSelection() {
		if (activeCrsAdjTabledata.size() <= 0 && isManValStartedForMultipleRows != true) {
			getView().getActiveCrsAdjTable().getTable().setRowSelectionAllowed(true);
			getView().getManualValidationAdjTable().getTable().setRowSelectionAllowed(true);
			setAvailableAdjCellRendrer();
		} else {
			getView().getActiveCrsAdjTable().getTable().setRowSelectionAllowed(true);
			getView().getManualValidationAdjTable().getTable().setRowSelectionAllowed(false);
			setAvailableAdjCellRendrer();
		}
	}
	
	public void setSelectedEquipment(String selectedEquipment) {
		this.selectedEquipment = selectedEquipment;
	}

	public void setSelectedDeafualtDegree(String selectedDeafualtDegree) {
		this.selectedDeafualtDegree = selectedDeafualtDegree;
	}

	public String getSelectedEquipment() {
		return selectedEquipment;
	}

	public String getSelectedDegree() {
		return selectedDeafualtDegree;
	}

	/**
	 * Stops the retrieve timer, clears the start, multi-row and cancel-all flags, and leaves only
	 * refresh enabled.
	 */
	public void setButtonStateOnRetrieve() {
		stopTimer();
		setStarted(false);
		setManValStartedForMultipleRows(false);
		setCancelAll(false);
		getView().getStartMVTestButton().setEnabled(false);
		getView().getStopMVTestButton().setEnabled(false);
		getView().getCancelMVTestButton().setEnabled(false);
		getView().getRefreshPanel().getButton().setEnabled(true);
		
		
	}
}
