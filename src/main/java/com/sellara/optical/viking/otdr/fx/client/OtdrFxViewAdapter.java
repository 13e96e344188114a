/*
 * Bridges an OTDR controller and a JavaFX view that is embedded in a Swing panel. The constructor
 * builds the network element and facility maps, registers the element in the CNetwork singleton,
 * and then calls initializeView. initializeView returns at once and schedules the FXML load and
 * controller wiring on the FX thread, so fxController, the two sub-controllers and commandListener
 * stay null until that task has run. Each operation method follows the same pattern: convert view
 * objects to controller data, mark the controller busy, tell commandListener how many results to
 * expect, then call the controller with the listener as callback. Model callbacks update the
 * element on the calling thread and push table refreshes to the FX thread.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.otdr.client.OtdrControllerI;
import com.sellara.optical.viking.otdr.client.OtdrViewI;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.fx.common.SorData;
import com.sellara.optical.viking.otdr.server.OtdrModelChangedSafe;
import com.sellara.optical.viking.otdr.server.OtdrModelI;
import com.jalnovel.optical.viking.Viking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 
 * Acts as an adapter between the OTDR Controller and OTDR View.
 * 
 */
public class OtdrFxViewAdapter implements OtdrViewI {

	/**
	 * Receives every request made by this adapter; cleanup sets it to null.
	 */
	OtdrControllerI otdrController;
	private Viking product;
	private JFXPanel fxPanel;
	private JPanel otdrViewPanel;
	/**
	 * Read once, when the command listener is built, and copied into it as a boolean value;
	 * refreshTelemetryData sets the flag on the listener directly.
	 */
	public boolean isAppRefreshInitiated;
	/**
	 * Listener that coordinates the operations currently being performed
	 */
	private OtdrCommandListener commandListener;
	/**
	 * Current Shelf or NE data
	 */
	private CNE ne;
	/**
	 * Map of each facility in the NE to its go-nogo status.
	 */
	private Map<String, Boolean> facilityGoNoGoMap;
	/**
	 * Filled from OtdrFXUtil.getFacilitiesEqpMap at construction and cleared in cleanup;
	 * refreshTelemetryData does not rebuild it.
	 */
	private Map<String, String> facilityEqpMap;
	/**
	 * The main controller of the OtdrView.fxml view
	 */
	private OtdrFxViewController fxController;
	/**
	 * The event view controller that will manage adding event panel, events and
	 * operations related to each event
	 */
	private OTDREventsViewController eventViewController;
	/**
	 * The fttViewController that will manage adding ftt panel, ftt list
	 */
	private FTTViewController fttViewController;

	/**
	 * Permission flags supplied by the constructor; the add, edit and delete FTT flags all take
	 * the value of isTraceManagementDisabled.
	 */
	boolean isTraceManagementDisabled;
	boolean isBaselineDisabled;
	boolean isAddFTTDisabled;
	boolean isDeleteFTTDisabled;
	boolean isEditFTTDisabled;
	/**
	 * Starts false and changes only through setPasswordSet.
	 */
	boolean isPasswordSet = false;

	/**
	 * ne must be built before initializeView, because the FX task passes it to each controller's
	 * init.
	 */
	public OtdrFxViewAdapter(OtdrControllerI otdrController, Viking product,
			boolean isTraceManagementDisabled, boolean isBaselineDisabled) {
		this.otdrController = otdrController;
		this.product = product;
		this.isTraceManagementDisabled = isTraceManagementDisabled;
		this.isBaselineDisabled = isBaselineDisabled;

		this.isAddFTTDisabled = this.isTraceManagementDisabled;
		this.isEditFTTDisabled = this.isTraceManagementDisabled;
		this.isDeleteFTTDisabled = this.isTraceManagementDisabled;

		ne = OtdrFXUtil.getCNetworkElement(otdrController, this.product);
		facilityGoNoGoMap = OtdrFXUtil.getFacilitiesGoNoGoState(otdrController);
		facilityEqpMap = OtdrFXUtil.getFacilitiesEqpMap(otdrController);
		// Any element already held for this NE is removed first, so the network holds the newly
		// built instance after addElement.
		if (CNetwork.getInstance().containsElement(ne)) {
			CNetwork.getInstance().removeElement(ne, true);
		}
		CNetwork.getInstance().addElement(ne);
		initializeView();
	}

	/**
	 * The Swing panel exists as soon as this returns, so getView can hand it out before the FX
	 * scene is attached.
	 */
	private void initializeView() {
		otdrViewPanel = new JPanel();
		otdrViewPanel.setLayout(new BorderLayout());
		fxPanel = new JFXPanel();
		// Keeps the JavaFX runtime alive when no FX window is showing; otherwise the embedded
		// panel could lose its FX thread once the last FX window closes.
		Platform.setImplicitExit(false);
		otdrViewPanel.add(fxPanel, BorderLayout.CENTER);
		// Captured because inside the anonymous Runnable, this refers to the Runnable rather than
		// the adapter.
		final OtdrFxViewAdapter adapter = this;
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				try {
					// Make sure the FX thread has a context class loader
					try {
						// Only replaced when missing, so a loader already set on the FX thread is
						// kept.
						if (Thread.currentThread().getContextClassLoader() == null) {
							Thread.currentThread().setContextClassLoader(
									BorderPane.class.getClassLoader());
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					}

					FXMLLoader loader = new FXMLLoader(
							OtdrFxViewController.class
									.getResource("OtdrView.fxml"));
					// Classes named in the FXML are resolved through this class's loader instead
					// of the thread's default.
					loader.setClassLoader(OtdrFxViewAdapter.class
							.getClassLoader());
					Parent parent;
					parent = (Parent) loader.load();
					final Scene scene = new Scene(parent);
					fxPanel.setScene(scene);
					// Set all startup related properties here

					fxController = (OtdrFxViewController) loader
							.getController();
					// The controller instance exists only after load() has run, so init cannot
					// happen any earlier.
					fxController.init(ne, adapter, OtdrFxViewAdapter.class
							.getClassLoader());

					// Initialize the event controller
					eventViewController = fxController
							.getOtdrEventsViewController();
					eventViewController.init(ne, adapter,
							OtdrFxViewAdapter.class.getClassLoader());

					// Initialize the FTT controller
					fttViewController = fxController.getFTTViewController();
					fttViewController.init(ne, adapter,
							OtdrFxViewAdapter.class.getClassLoader());

					// Built after all three controllers are initialised; it receives the current
					// value of isAppRefreshInitiated.
					commandListener = new OtdrCommandListener(fxController,
							isAppRefreshInitiated, otdrController, product,
							adapter);

					// Must follow the creation of commandListener, since
					// retrieveRamanPasswordState registers a pending operation on it.
					getRamanPassword(adapter, product);

					/*
					 * This included so that focus doesn't shift to other
					 * components
					 */

					fxPanel.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent e) {
							FXSellaraUtil.runFocusPatch(scene);
						}
					});

				} catch (IOException x) {
					// On a failed load the panel stays empty and the controllers and listener
					// remain null.
					x.printStackTrace();
				}
			}
		});
	}


	/**
	 * Events that arrive before the FX setup has set fxController are ignored. ne is updated first
	 * on the calling thread, so the table repopulated afterwards on the FX thread reads the
	 * updated element.
	 */
	@Override
	public void modelChanged(OtdrModelI otdrModel,
			final OtdrModelChangedSafe otdrModelChangedSafe) {
		if (otdrModel != null && otdrModelChangedSafe != null
				&& fxController != null) {
			// Update the CNetworkElement first
			OtdrFXUtil.updateCNetworkElement(ne,
					fxController.getSelectedShelf(),
					otdrModelChangedSafe.getModifiedObjs(),
					otdrModelChangedSafe.getAddedObjs(),
					otdrModelChangedSafe.getDeletedObjs(),
					product.isTSeriesShelf());

			// Update facility table (with traces in progress column)
			OtdrFXUtil.runFXTask(new Runnable() {
				@Override
				public void run() {
					// The field is read once, so the null check and the call use the same
					// reference even if cleanup clears the field in between.
					OtdrFxViewController controller = fxController;
					if (controller != null) {
						controller.populateFacilityConfigTable(null);
					}
				}
			});

			// For example, with three completed facilities, retrieveSORFiles sets a count of 3
			// (reset) and retrieveEvents passes 3 with false, so the listener tracks both batches
			// together.
			if (!otdrModelChangedSafe.getTraceCompletedObjs().isEmpty()) {

				// Retrieve all SOR files and then the event list for the
				// facilities whose traces completed.
				retrieveSORFiles(otdrModelChangedSafe.getTraceCompletedObjs());
				retrieveEvents(otdrModelChangedSafe.getTraceCompletedObjs());

			}

			// A Raman change alters which trace types are offered, so the combo box is rebuilt on
			// the FX thread.
			if (otdrModelChangedSafe.isRAMANModified()) {
				OtdrFXUtil.runFXTask(new Runnable() {
					@Override
					public void run() {
						// Update the TraceType ComboBox
						OtdrFxViewController controller = fxController;
						if (controller != null) {
							controller.rePopulateTraceTypeCombo();
						}
					}
				});
			}
		}
	}

	@Override
	public void modelDisposed(OtdrModelI otdrModel, Object obj) {
		// Nothing to do
	}

	/**
	 * Unlike modelChanged, this reads fxController without a null check before calling it on the
	 * FX thread.
	 */
	@Override
	public void modelRefreshed(OtdrModelI otdrModel, Object obj) {

		OtdrFXUtil.runFXTask(new Runnable() {
			@Override
			public void run() {
				// Call fxController and do application refresh
				fxController.doOtdrApplicationRefresh();
			}
		});

	}

	@Override
	public void modelError(OtdrModelI otdrModel, Object obj) {
		// Nothing to do
	}

	@Override
	public Component getView() {

		return otdrViewPanel;
	}

	JFrame getParentWindow() {
		return otdrController.getParentWindow();
	}

	/**
	 * The pending count passed is 0 rather than the list size. Only the first facility is marked
	 * for graph display; it is looked up in ne by its aid and cast to OtdrFacility.
	 */
	void startTrace(List<OtdrFacility> selectedFacilityList,
			OtdrConstants.TraceType traceType, boolean showInGraph) {
		if (selectedFacilityList != null && !selectedFacilityList.isEmpty()) {
			List<OtdrFacilityData> otdrFacDataList = OtdrFXUtil
					.getOtdrFacilityDataList(selectedFacilityList,
							isTseriesShelf());
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(0, true);

			if (showInGraph) {
				OtdrFacility otdrFacility = (OtdrFacility) ne
						.findElementWithKey(otdrFacDataList.get(0).getAid(),
								true);
				otdrFacility.addProperty(
						"Show In Graph Selected", true);
				commandListener.setAttributesToShowGraph(otdrFacDataList.get(0)
						.getAid(), traceType, showInGraph);
			}

			otdrController.startTrace(otdrFacDataList, traceType,
					commandListener);
		}
	}

	/**
	 * The pending count equals the number of SOR entries; url is passed unchanged to the download.
	 */
	void viewTrace(List<SorData> sorDataList, String url) {
		if (sorDataList != null && !sorDataList.isEmpty()) {
			List<OtdrSorData> otdrSorDataList = OtdrFXUtil
					.getOtdrSorDataList(sorDataList);
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(otdrSorDataList.size(),
					true);
			otdrController.downloadTrace(otdrSorDataList, url,
					commandListener);
		}
	}

	/**
	 * One pending operation is counted per SOR entry sent to be set as baseline.
	 */
	void baselineSorFile(List<SorData> sorDataList) {

		if (sorDataList != null && !sorDataList.isEmpty()) {
			List<OtdrSorData> otdrSorDataList = OtdrFXUtil
					.getOtdrSorDataList(sorDataList);
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(otdrSorDataList.size(),
					true);
			otdrController.setAsBaseline(otdrSorDataList, commandListener);
		}
	}

	/**
	 * property must be a String aid, because the cast throws ClassCastException for any other
	 * type; null does nothing.
	 */
	void retrieveSORFiles(Object property) {
		if (property != null) {
			String aid = (String) property;
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			otdrController.retrieveSORFiles(aid, commandListener);
		}
	}

	/**
	 * Single-aid form of retrieveEvents: it resets the pending count to 1, unlike the list form,
	 * which adds to the count.
	 */
	void retrieveEvents(Object property) {
		if (property != null) {
			String aid = (String) property;
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			otdrController.retrieveEvents(aid, commandListener);
		}
	}

	/**
	 * The count is set once to the list size, then one request is sent per aid, so each result
	 * ticks off one unit.
	 */
	void retrieveSORFiles(List<String> faciltyAidList) {

		if (faciltyAidList != null && !faciltyAidList.isEmpty()) {
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(faciltyAidList.size(), true);
			for (String aid : faciltyAidList) {
				otdrController.retrieveSORFiles(aid, commandListener);
			}
		}
	}

	void retrieveEvents(List<String> faciltyAidList) {
		if (faciltyAidList != null && !faciltyAidList.isEmpty()) {
			otdrController.setBusy(true);
			// Added to the count of the SOR file retrieval sent just before, so that the SOR files
			// it downloads for Show in Graph are counted to the end of the batch.
			commandListener.setOperationsInProgress(faciltyAidList.size(), false);
			for (String aid : faciltyAidList) {
				otdrController.retrieveEvents(aid, commandListener);
			}
		}
	}

	/**
	 * A null adapter sends nothing and leaves the busy state unchanged.
	 */
	void retrieveRamanPasswordState(OtdrFxViewAdapter adapter, Viking product) {
		if (adapter != null) {
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			otdrController.retrieveRamanPasswordState(adapter, product,
					commandListener);
		}
	}

	/**
	 * Like startTrace, this registers 0 pending operations; traceType is passed last to the
	 * controller.
	 */
	void stopTrace(List<OtdrFacility> selectedFacilityList, OtdrConstants.TraceType traceType) {
		if (selectedFacilityList != null && !selectedFacilityList.isEmpty()) {
			List<OtdrFacilityData> otdrFacDataList = OtdrFXUtil
					.getOtdrFacilityDataList(selectedFacilityList,
							isTseriesShelf());
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(0, true);
			otdrController.stopTrace(otdrFacDataList, commandListener,
					traceType);

		}
	}

	/**
	 * The accepted flag is stored on the listener before the request is sent, so it is in place
	 * when results come back.
	 */
	void editFacility(List<OtdrFacility> otdrFacilities, boolean isAccepted) {
		if (otdrFacilities != null && !otdrFacilities.isEmpty()) {
			List<OtdrFacilityData> otdrFacDataList = OtdrFXUtil
					.getOtdrFacilityDataList(otdrFacilities, isTseriesShelf());
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(otdrFacDataList.size(),
					true);
			commandListener.setDataForFacilityEdit(isAccepted);
			otdrController.edit(otdrFacDataList, commandListener);
		}
	}

	/**
	 * Replaces ne in this adapter and in CNetwork, but the facility maps keep their old contents.
	 * Before the FX task has created the listener, the refresh flag is simply not set.
	 */
	CNE refreshTelemetryData() {
		ne = OtdrFXUtil.getCNetworkElement(otdrController, product);
		if (commandListener != null) {
			commandListener.setAppRefreshInitiated(true);
		}
		if (CNetwork.getInstance().containsElement(ne)) {
			CNetwork.getInstance().removeElement(ne, true);
		}
		CNetwork.getInstance().addElement(ne);
		return ne;
	}

	/**
	 * Nothing is sent for null or for FTTData that reports itself empty; each FTT request counts
	 * as one operation.
	 */
	void addFTT(FTTData otdrFtt, boolean isAccepted) {
		if (otdrFtt != null && !otdrFtt.isEmpty()) {
			OtdrFTTData otdrFttData = OtdrFXUtil.getOtdrFttData(otdrFtt);
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			commandListener.setDataForFacilityEdit(isAccepted);
			otdrController.addFTT(otdrFttData, commandListener);
		}
	}

	void editFTT(FTTData otdrFtt, boolean isAccepted) {
		if (otdrFtt != null && !otdrFtt.isEmpty()) {
			OtdrFTTData otdrFttData = OtdrFXUtil.getOtdrFttData(otdrFtt);
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			commandListener.setDataForFacilityEdit(isAccepted);
			otdrController.editFTT(otdrFttData, commandListener);
		}
	}

	void deleteFTT(FTTData otdrFtt, boolean isAccepted) {
		if (otdrFtt != null && !otdrFtt.isEmpty()) {
			OtdrFTTData otdrFttData = OtdrFXUtil.getOtdrFttData(otdrFtt);
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			commandListener.setDataForFacilityEdit(isAccepted);
			otdrController.deleteFTT(otdrFttData, commandListener);
		}
	}

	/**
	 * property must be a String aid; the count is reset to 1.
	 */
	void retrieveFTT(Object property) {
		if (property != null) {
			String aid = (String) property;
			otdrController.setBusy(true);
			commandListener.setOperationsInProgress(1, true);
			otdrController.retrieveFTT(aid, commandListener);
		}
	}

	public CNE getNe() {
		return ne;
	}

	public Map<String, Boolean> getFacilityGoNoGoMap() {
		return facilityGoNoGoMap;
	}

	public Map<String, String> getFacilityEqpMap() {
		return facilityEqpMap;
	}

	public boolean isTseriesShelf() {
		return product.isTSeriesShelf();
	}

	public boolean isBayIDSupported() {
		return product.isBayIDSupported();
	}

	/**
	 * Delegates to the product to add the bay id to a facility aid for event display.
	 */
	public String appendBayId(String facAID) {
		return product.appendBayIdForEvents(facAID);
	}

	public OtdrFxViewController getFxController() {
		return fxController;
	}

	/**
	 * Delegates to retrieveRamanPasswordState; called once from the FX setup task.
	 */
	public void getRamanPassword(OtdrFxViewAdapter adapter, Viking product) {
		retrieveRamanPasswordState(adapter, product);
	}

	public Viking getProduct() {
		return product;

	}

	public void setPasswordSet(boolean isPasswordSet) {
		this.isPasswordSet = isPasswordSet;

	}

	public OTDREventsViewController getOtdrEventsViewController() {
		return eventViewController;
	}

	public FTTViewController getFTTViewController() {
		return fttViewController;
	}

	/**
	 * The maps are cleared in place, so callers that got them from the getters also see them
	 * empty. ne and product keep their references.
	 */
	@Override
	public void cleanup() {
		//Set all references to the view invalid
		
		if (facilityEqpMap != null) {
			facilityEqpMap.clear();
		}
		if (facilityGoNoGoMap != null) {
			facilityGoNoGoMap.clear();
		}
		if(eventViewController!=null){
			eventViewController.cleanup();
		}
		if(fttViewController!=null){
			fttViewController.cleanup();
		}
		fttViewController = null;
		eventViewController = null;
		commandListener = null;
		fxController = null;		
		otdrController = null;
	}

	/**
	 * Calls closeApp on the events controller and cleanup on the FTT controller; unlike cleanup,
	 * it leaves all references set.
	 */
	@Override
	public void closeApp() {
		if(eventViewController!=null){
			eventViewController.closeApp();
		}
		if(fttViewController!=null){
			fttViewController.cleanup();
		}
	}

}
