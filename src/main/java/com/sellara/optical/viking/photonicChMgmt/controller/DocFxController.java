/*
 * Connects the DOC tab view to DocModel. User actions turn on the busy indicator and send a
 * command to the model with a listener. The model answers through the ModelListenerI callbacks:
 * modelRefreshed refills the JavaFX table on the FX thread, keeps the row selection and updates
 * the refresh time, and modelError shows an error dialog. The view is created lazily by
 * getDocTabViewControl, and start uses it directly, so that getter must run before start. The
 * first start retrieves all DOCs and loads the saved column order, and closeApp re-arms that
 * first-run work.
 */
package com.sellara.optical.viking.photonicChMgmt.controller;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtApplication;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtTabbedView;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResourceAdapter;
import com.sellara.optical.viking.photonicChMgmt.model.DocModel;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicControllerData;
import com.sellara.optical.viking.photonicChMgmt.view.control.ChannelTabViewControl;
import com.sellara.optical.viking.photonicChMgmt.view.control.DocTabViewControl;
import com.sellara.optical.viking.photonics.PhotonicsAbstarctUIControl;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.sellara.optical.viking.photonics.common.PhotonicsShelfSelectionListenerIntf;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.metro.genericapps.doc.AppControlI;
import com.jalnovel.optical.metro.genericapps.doc.DOCInstance;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.doc.DOCInstanceOME;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.SecureAction;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.table.AbstractTableModel;

/**
 * Registers itself as a listener on the DocModel in the constructor, so model callbacks reach this
 * controller for as long as the model holds it.
 */
public class DocFxController implements ModelListenerI, PhotonicsShelfSelectionListenerIntf, PhotonicChMgmtConstantsI {

	//Common Interface
	private Viking product;
	private Session session;
	public PhotonicChMgmtApplication application;

	//DOC model
	private DocModel modelDoc;

	private DocTabViewControl docTabView;
	/**
	 * Read once from the application at construction and never refreshed afterwards.
	 */
	private boolean isReadOnlyPermission = false;
	/**
	 * Fixed at construction; it decides whether updateDocAidForBay appends a bay id to the AID.
	 */
	private boolean isBayIDSupported = false;
	/**
	 * Used as the prefix of preference keys, for example userId "u1" gives
	 * "u1.DOCTableDefinition".
	 */
	private String userId;
	/**
	 * True until the first start finishes its one-time retrieval and view setup; closeApp sets it
	 * back to true.
	 */
	private boolean firstRun = true;

	/**
	 * When true, modelRefreshed disables the refresh panel after it sets the date.
	 */
	private boolean isAutoRefresh = false;

	/**
	 * Bay support, user id and permission are captured here once; subscribing to modelDoc is what
	 * makes modelRefreshed and modelError get called.
	 */
	public DocFxController(Viking product, Session session, DocModel modelDoc, PhotonicChMgmtApplication application) {
		this.session = session;
		this.product = product;
		this.application = application;
		this.modelDoc = modelDoc;
		isBayIDSupported = product.isBayIDSupported();
		userId = product.getUserId();

		//check read-only permission
		isReadOnlyPermission = application.isReadOnlyPermission();

		//listen to model changes
		modelDoc.addModelListener(this);
	}


	/**
	 * Busy is set before the command is sent, and the model's retrieve listener leads to
	 * modelRefreshed, which clears it; if sending throws there will be no callback, so busy is
	 * cleared here.
	 */
	public void refreshDocData(String aid){

		try{

			//set busy
			this.setBusy(true);

			//execute the rtrv-doc command
			modelDoc.retrieveDoc(aid, modelDoc.getRtrvDocCommandListener());

		}catch (Exception exp) {
			this.setBusy(false);
			Context.logError(exp);
		}
	}

	/**
	 * Acts on the selected DOC's AID; any exception, including one raised while reading the
	 * selection, is logged and busy is cleared because no callback will follow.
	 */
	public void reoptimizeAction() {

		try{

			//set busy
			this.setBusy(true);

			//re optimize
			modelDoc.reoptimizeDoc(getSelectedDocData().getAid(), modelDoc.getDocCommandListener(this));

		}catch(Exception exp){
			Context.logError(exp);
			//set busy
			this.setBusy(false);
		}
	}

	public void resetTCAbaselinesAction() {

		try{

			//set busy
			this.setBusy(true);

			//reset TCA baselines
			modelDoc.resetTCA(getSelectedDocData().getAid(), modelDoc.getDocCommandListener(this));

		}catch(Exception exp){
			Context.logError(exp);
			//set busy
			this.setBusy(false);
		}
	}

	/**
	 * Puts the selected DOC's AID under DOCAID as well, wraps the properties in a DOCInstanceOME
	 * and launches the "DOCLogs" application through DOCLogControl.
	 */
	public void docLogsAction() {

		try{

			//open doc logs
			DOCInstance docInst = new DOCInstanceOME(setDOCAidProperty(getSelectedDocData().getDataProperties()));
			getControl().launchApplication("DOCLogs", docInst);

		}catch(Exception exp){
			Context.logError(exp);
			//set busy
			this.setBusy(false);
		}
	}

	/**
	 * The given properties object is modified in place and also returned, so the caller can pass
	 * the result straight on.
	 */
	private VikingProperties setDOCAidProperty(VikingProperties dataProperties) {
		dataProperties.setProperty("DOCAID", dataProperties.getProperty("AID"));
		return dataProperties;
	}

	/**
	 * Returns a new DOCLogControl on each call; it holds no state of its own and reads application
	 * and product from the outer controller.
	 */
	private AppControlI getControl() {
		return new DOCLogControl();
	}

	public void clearDocAlarmsAction() {

		try{

			//set busy
			this.setBusy(true);

			//clear doc alarms
			modelDoc.clearLog(getSelectedDocData().getAid(), modelDoc.getDocCommandListener(this));

		}catch(Exception exp){
			Context.logError(exp);
			//set busy
			this.setBusy(false);
		}
	}

	/**
	 * The change map goes to the model unchanged; the model's DOC command listener drives the busy
	 * and refresh handling that follows.
	 */
	public void editDoc(String docAid, Map<String, String> changeEntry) {
		try{

			//set busy
			this.setBusy(true);

			//send the command
			modelDoc.editDoc(docAid, changeEntry, modelDoc.getDocCommandListener(this));

		}catch(Exception exp){
			Context.logError(exp);
			//set busy
			this.setBusy(false);
		}
	}

	public void editPrimaryState(String docAid, String primaryState) {
		try{

			//set busy
			this.setBusy(true);

			//send the command
			modelDoc.editPrimaryState(docAid, primaryState, modelDoc.getDocCommandListener(this));

		}catch (Exception exp) {
			Context.logError(exp);
			//set busy
			this.setBusy(false);
		}
	}

	//***************************************************************************************
	//											UTILITY METHODS
	//***************************************************************************************

	private PhotonicControllerData updateDocAidForBay(PhotonicControllerData docData) {
		// With bay support the AID is rewritten with the bay id appended by product; without it,
		// the AID is set to its own value; on any exception the error is logged and null is
		// returned.
		try{
			//update photoniccontroller aid properly for Bay Support
			if(isBayIDSupported){
				docData.setValue("AID", product.appendBayIdForEvents(docData.getAid()));
			}else{
				docData.setValue("AID", docData.getAid());
			}
			return docData;
		}catch (Exception exp) {
			Context.logError(exp);
		}

		return null;
	}

	//***************************************************************************************
	//                                 PHOTONIC DOC SPECIFIC APIs
	//***************************************************************************************

	public void setBusy(boolean busy){
		// Busy state is shown through Context against the owning application, not against the
		// view.
		Context.showActivity(this.getApplication(), busy);
	}

	/**
	 * Creates the view once and returns the same instance on later calls, until disconnect clears
	 * the field.
	 */
	public DocTabViewControl getDocTabViewControl() throws Exception{

		if(docTabView == null) docTabView = new DocTabViewControl();

		return docTabView;
	}

	/**
	 * Null or blank text is ignored, so "  " leaves the current status unchanged.
	 */
	public void showStatus(String status){
		if(status != null && !status.trim().equals("")){
			Context.showStatus(this.getApplication(), status);
		}
	}

	public void setSelectedDocData(String docId) {
		modelDoc.setSelectedDocData(docId);
	}

	/**
	 * @return PhotonicControllerData
	 */
	public PhotonicControllerData getSelectedDocData(){
		return modelDoc.getSelectedDocData();
	}

	private void populatePhotonicControllerTable(final List<? extends PhotonicControllerData> data) {

        // The table is rebuilt on the FX thread; the selection is read as row indices before the
        // data is replaced and applied again afterwards.
        XFXUtil.runFXTask(new Runnable() {
            @Override
            public void run()
            {
			    // disconnect can clear the view before this queued task runs, so a missing view
			    // ends the task quietly.
			    if (DocFxController.this.docTabView == null) {
			        return;
			    }
			    // Taken before populateTableData replaces the rows, because the table's own
			    // selection would not survive the new data.
			    List<Integer> selectedRowindices = DocFxController.this.getSelectedDocRowIndices();
			    try {
                    DocFxController.this.docTabView.populateTableData(data);
                }
                catch (Exception ex) {
			        Context.logError(ex);
                }
			    // Runs even if populating failed and was only logged.
			    DocFxController.this.selectDocRowsAfterRefresh(selectedRowindices);
            }
        });
	}

	/**
	 * A null or empty list leaves the selection as the repopulated table left it; otherwise the
	 * selection is cleared and only the saved indices are selected.
	 */
	private void selectDocRowsAfterRefresh(List<Integer> selectedRowindices) {
		if(selectedRowindices !=null && selectedRowindices.size() > 0) {
			this.docTabView.getTableViewDoc().getSelectionModel().clearSelection();
			for(int index : selectedRowindices) {
			    this.docTabView.getTableViewDoc().getSelectionModel().select(index);
			}
		}
	}

	/**
	 * Each selected entry is mapped to its position in the model's current list with indexOf,
	 * which returns -1 for an entry not found; null is returned when no row is selected.
	 */
	private List<Integer> getSelectedDocRowIndices() {
		List<PhotonicControllerData> tableData = this.getDocModel().getDocDataList();
		List<Integer> selectedRowindices = null;
		if(this.docTabView.getSelectedDocRowEntry()!=null && this.docTabView.getSelectedDocRowEntry().size() >0) {
			selectedRowindices = new ArrayList<Integer>(this.docTabView.getSelectedDocRowEntry().size());
			for(PhotonicControllerData docData : this.docTabView.getSelectedDocRowEntry()) {
				selectedRowindices.add(tableData.indexOf(docData));
			}
		}
		return selectedRowindices;
	}

	public DocModel getDocModel() {
		return modelDoc;
	}

	//get parent window
	public JFrame getParentWindow(){
		return Context.getFrame(this.application);
	}

	//get application
	public Application getApplication() {
		return application;
	}

	//get session
	public Session getSession() {
		return session;
	}

	//get product
	public Viking getProduct() {
		return product;
	}


	public boolean isAutoRefresh() {
		return isAutoRefresh;
	}

	//set auto refresh
	public void setAutoRefresh(boolean isAutoRefresh) {
		this.isAutoRefresh = isAutoRefresh;
	}

	@Override
	public void modelRefreshed(Object aModel, Object param) {

		PhotonicsHelper.runFXTask(new Runnable() {
			@Override
			public void run() {
				//set status: refresh
				DocFxController.this.showStatus(PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CONTROLLER_STATUS_REFRESH"));

				//set busy
				DocFxController.this.setBusy(false);

				//get doc data
				List<PhotonicControllerData> docDataList = DocFxController.this.modelDoc.getDocDataList();
				//update the table data
				DocFxController.this.populatePhotonicControllerTable(docDataList);

				//set refresh time
				PhotonicChMgmtTabbedView mainApplicationView = (PhotonicChMgmtTabbedView) DocFxController.this.application.getView();
				// The date is set only if the model reports a refresh time.
				if(modelDoc.getRefreshTime() != null){
					mainApplicationView.getRefreshPanel().setDate(modelDoc.getRefreshTime());
					// With auto refresh on, setEnabled(!true) disables the panel; with it off, the
					// panel's enabled state is not touched.
					if(isAutoRefresh)
						mainApplicationView.getRefreshPanel().setEnabled(!isAutoRefresh);
				}


				//set status
				DocFxController.this.showStatus(PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CONTROLLER_STATUS_REFRESH")+PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_STATUS_END_DONE"));
			}
		});

	}

	public boolean isReadOnlyPermission() {
		return isReadOnlyPermission;
	}

	//*********************************************************************************************
	//										MODEL LISTENERS
	//*********************************************************************************************

	@Override
	public void modelChanged(Object aModel, Object aParameter) {
	}

	@Override
	public void modelDisposed(Object aModel, Object aParameter) {
	}

	/**
	 * Busy is always cleared; OperationError shows its userErrorText and OperationErrorHash its
	 * toString, while any other parameter type shows no dialog.
	 */
	@Override
	public void modelError(Object aModel, Object aParameter) {

		//hide status bar
		this.setBusy(false);

		//show error message
		if(aParameter instanceof OperationError){
			OperationError operationError = (OperationError) aParameter;
			PhotonicsHelper.showErrorDialog(this.getApplication(), "Error", operationError.userErrorText);
		}else if(aParameter instanceof OperationErrorHash){
			OperationErrorHash operationError = (OperationErrorHash) aParameter;
			PhotonicsHelper.showErrorDialog(this.getApplication(), "Error", operationError.toString());
		}
	}

	//*********************************************************************************************
	//										SHELF SELECTION LISTENERS
	//*********************************************************************************************

	@Override
	public void appLevelShelfIDChanged(String shelfId) {
	}

	/**
	 * The preference key is chosen by the view type, DOC or CHANNEL; null or any other type saves
	 * nothing.
	 */
	public void saveTablePropertiesInPreferences(PhotonicsAbstarctUIControl phChMgmtTabViewControl){
		if(phChMgmtTabViewControl == null) return;

		if(phChMgmtTabViewControl instanceof DocTabViewControl){
			((DocTabViewControl)phChMgmtTabViewControl).getSmFxTable().saveColumnOrderInPreferences(userId+".DOCTableDefinition", false);

		}else if(phChMgmtTabViewControl instanceof ChannelTabViewControl){
			((ChannelTabViewControl)phChMgmtTabViewControl).getSmFxTable().saveColumnOrderInPreferences(userId+".CHANNELTableDefinition", false);

		}
	}

	/**
	 * Queued with Platform.runLater so the column order is loaded on the FX thread; the null check
	 * runs inside that task.
	 */
	public void loadTablePropertiesFromPreferences(final DocTabViewControl docTabViewControl){

		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				if(docTabViewControl != null){
					docTabViewControl.getSmFxTable().loadColumnOrderFromPreferences(userId+".DOCTableDefinition", true);
				}
			}
		});

	}

	/**
	 * Saves only the DOC view, because getDocTabViewControl returns that view; failures are
	 * printed and not passed on.
	 */
	public void saveTablePropertiesInPreferences(){
		try {
			saveTablePropertiesInPreferences(getDocTabViewControl());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void loadTablePropertiesFromPreferences(){
		try {
			loadTablePropertiesFromPreferences(getDocTabViewControl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only launchApplication does any work; every other member does nothing or returns null or
	 * false.
	 */
	class DOCLogControl implements AppControlI {

		@Override
		public void launchApplication(String aApplicationKey, Object aContextObject){
			// Without a manager context nothing is launched. If the action for the key wraps a
			// Startable application, its context is set before activation; a RuntimeException from
			// setContext is printed and activation still goes ahead.
			if(application.getManagerContext() != null) {
				SecureAction action = product.getModel().getAction(aApplicationKey);
				if(action != null && action instanceof ApplicationAction){
					com.jalnovel.tnui.product.Application app = ((ApplicationAction)action).getApplication();
					if(app != null && app instanceof Startable){
						try {
							((Startable)app).setContext(aContextObject);
						}
						catch(RuntimeException e) {
							e.printStackTrace();
						}
					}
				}
				application.getManagerContext().activateApplication(aApplicationKey, aContextObject);
			}

		}
		public boolean isRunning() {
		 return false;
		}

		@Override
		public JFrame getParent() {
			return null;
		}

		public JProgressBar getProgressBar() {

			return null;
		}

		public boolean isReadAllowed() {

			return false;
		}

		public boolean isWriteAllowed() {

			return false;
		}

		public void setBusy(boolean busy) {


		}

		@Override
		public void showError(Window parent, String aTitle, String aText) {

		}

		public void showError(Window parent, String aTitle,
				String aTextAboveTable, String aTextBelowTable,
				AbstractTableModel aTableContents) {

		}

		@Override
		public void showStatus(String status) {


		}

		@Override
		public String showWarning(Window parent, String aTitle, String aText,
				String[] aButtonOptions, String aDefaultOption) {

			return null;
		}

		@Override
		public String showWarning(Window parent, String aTitle,
				String aTextAboveTable, String aTextBelowTable,
				AbstractTableModel aTableContents, String[] aButtonOptions,
				String aDefaultOption) {

			return null;
		}

		}

	/**
	 * docTabView must already exist, because it is used directly here; initialize runs on every
	 * start.
	 */
	public void start() {
		docTabView.initialize(this);

		// On the first run only, the retrieval of all DOCs is sent (its result arrives later
		// through modelRefreshed), the view is set up, the column order is loaded and the refresh
		// date is shown if the model already has one.
		if(firstRun){

			//execute the rtrv-doc command for all DOC
			modelDoc.retrieveDoc("ALL", modelDoc.getRtrvDocCommandListener());

			//initialize the view and load saved column order on first run
			docTabView.initView();
			loadTablePropertiesFromPreferences();

			//set refresh time
						PhotonicChMgmtTabbedView mainApplicationView = (PhotonicChMgmtTabbedView) application.getView();
						if(modelDoc.getRefreshTime() != null){
							mainApplicationView.getRefreshPanel().setDate(modelDoc.getRefreshTime());
						}
			this.firstRun = false;
		}
	}

	/**
	 * Resetting firstRun makes the next start retrieve and set up again; if disconnect already
	 * dropped the view, getDocTabViewControl creates a new one before disconnecting it.
	 */
	public void closeApp() {
		try {
			getDocTabViewControl().disconnect();
			firstRun = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the view field after closing, so getDocTabViewControl has to be called again before
	 * the next start.
	 */
	public void disconnect(){
		closeApp();
		this.docTabView = null;

	}
  }
