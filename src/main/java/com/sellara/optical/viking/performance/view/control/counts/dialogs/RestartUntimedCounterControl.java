package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.RestartUntimedDialogViewModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * Dialog control for restarting an untimed counter. Unlike the baseline dialogs, it offers
 * location and direction combos as well as facility.
 */
public class RestartUntimedCounterControl extends PerformanceAbstractDialogControl {
	/** FXML Resource path */
	private static final String RESTART_UNTIMED_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/RestartUntimedCounter.fxml";

	@FXML
	private Button buttonApply;

	@FXML
	private Button buttonCancel;

	@FXML
	private Button buttonHelp;

	@FXML
	private Button buttonOk;

	@FXML
	private ComboBox<String> comboBoxDirection;

	@FXML
	private ComboBox<String> comboBoxFacility;

	@FXML
	private ComboBox<String> comboBoxLocation;

	@FXML
	private Label labelDirection;

	@FXML
	private Label labelFacility;

	@FXML
	private Label labelLocation;

	@FXML
	private Label labelMonitorType;

	@FXML
	private TextField textBoxMonitorType;


	/** Pointer pointing to the CountsTableView Control */
	private CountsTableViewControl controlTableView;

	/** Holds reference to the Model for the RestartUntimedCounter Dialog View */
	private RestartUntimedDialogViewModel modelRestartUntimedCounterDialogView;

	/** Holds reference to the Performance Counts controller */
	private PMCountsFxController controllerPMCounts;

	/**
	 * Leaves the controller, table view control and model null, so the getters and disconnect()
	 * need the two-argument constructor.
	 */
	public RestartUntimedCounterControl() throws IOException {
		super();
	}

	/**
	 * Constructor stores the controller and table view control, loads the
	 * model, binds the combo box data and selects "All" where present
	 * 
	 * @param controllerPMCounts
	 *            The Performance Counts controller
	 * @param controlCountsTableView
	 *            The CountsTableView Control
	 */
	public RestartUntimedCounterControl(PMCountsFxController controllerPMCounts,
			CountsTableViewControl controlCountsTableView)
			throws IOException {
		super();
		// Both are stored first because the model load reads getControllerPMCounts() and hands
		// this dialog to the controller.
		controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;
		// The model must be filled before binding, since all three combos read their lists from
		// it.
		initRestartUntimedCounterViewModel();
		bindComboDataSource();
		// Runs after binding so that "All", where listed, replaces the first-entry default for
		// direction and location. The facility keeps its first entry.
		PerformanceUtil.selectAllIfPresent(getComboBoxDirection());
		PerformanceUtil.selectAllIfPresent(getComboBoxLocation());
	}

	/**
	 * Method to load model data from the controller.
	 */
	private void initRestartUntimedCounterViewModel() throws IOException {
		// A new model is created before the populate call, so the controller fills this instance.
		this.modelRestartUntimedCounterDialogView = new RestartUntimedDialogViewModel();

		getControllerPMCounts()
				.populateModelRestartUntimedCounterDialog(this);
	}

	/**
	 * method to bind data source to combobox
	 */
	void bindComboDataSource() {
		try {
			// All three lists are bound before any value is set.
			getComboBoxLocation().setItems(
					getModelRestartUntimedDialogView()
					.getLocationList());
			getComboBoxDirection().setItems(
					getModelRestartUntimedDialogView()
					.getDirectionList());
			getComboBoxFacility().setItems(
					getModelRestartUntimedDialogView()
					.getFaclityList());
			// Each combo defaults to its first entry. If any list is empty, get(0) throws and the
			// later setValue calls are skipped. For example, an empty location list leaves
			// direction and facility without values too.
			getComboBoxLocation().setValue(getModelRestartUntimedDialogView()
				    .getLocationList().get(0));
			getComboBoxDirection().setValue(getModelRestartUntimedDialogView()
					    .getDirectionList().get(0));
			getComboBoxFacility().setValue(getModelRestartUntimedDialogView()
					    .getFaclityList().get(0));
		} catch (Exception e) {
			// The failure is only logged, so the dialog opens with whatever was set before the
			// exception.
			Context.logError(e);
		}
	}

	/**
	 * Method initialize() is called automatically by JavaFX after the all FXML
	 * injection is complete
	 */
	@FXML
	public void initialize() {
		addSelectUserKeyListenerForCombos();
	}

	public ComboBox<String> getComboBoxLocation() {
		return this.comboBoxLocation;
	}

	public ComboBox<String> getComboBoxDirection() {
		return this.comboBoxDirection;
	}

	public ComboBox<String> getComboBoxFacility() {
		return this.comboBoxFacility;
	}

	public TextField getTextBoxMonitorType() {
		return this.textBoxMonitorType;
	}

	/**
	 * Same result as getSelectedFacility(). Both return null when nothing is selected.
	 */
	public String getSelectedFacilityComboBoxValue() {
		return getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	public String getSelectedLocationComboBoxValue() {
		return getComboBoxLocation().getSelectionModel().getSelectedItem();
	}

	public String getSelectedDirectionComboBoxvalue() {
		return getComboBoxDirection().getSelectionModel().getSelectedItem();
	}

	public String getSelectedFacility() {
		return getComboBoxFacility().getSelectionModel().getSelectedItem();
	}

	/**
	 * Get a reference to the controller for the PMCounts
	 * 
	 * @return PMCountsFxController
	 */
	public PMCountsFxController getControllerPMCounts() {
		return this.controllerPMCounts;
	}

	/**
	 * Get a reference to the model for the RestartUntimed Dialog View
	 * 
	 * @return RestartUntimedDialogViewModel
	 */
	public RestartUntimedDialogViewModel getModelRestartUntimedDialogView() {
		return modelRestartUntimedCounterDialogView;
	}

	/**
	 * Method to provide the pointer to Table View Control Class
	 * 
	 * @return CountsTableViewControl reference control variable.
	 */
	public CountsTableViewControl getControlTableView() {
		return controlTableView;
	}

	/**
	 * Action method for OK Button Event
	 * 
	 * @param event
	 *            JavaFX ActionEvent
	 */
	@FXML
	void buttonOKAction(ActionEvent event) {
		try {
			// The prompt names only the facility. Location and direction are read later by the
			// controller from this dialog.
			getSelectedFacility();
			// code for the confirmation dialog goes here
			PerformanceUtil
					.showConfirmationDialog(
							getControllerPMCounts().getApplication(),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.title"),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.text")
									+ getSelectedFacilityComboBoxValue() + " " 
									+ "?");

			setVisible(true);
			// The confirmation result is the static PerformanceUtil.selectedOpt. Only the
			// localized cancel label stops the restart.
			if (PerformanceUtil.selectedOpt.equals(PerformanceUtil
					.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
				return;
			} else {
				// OK restarts the counter and closes the dialog. Apply does the same restart but
				// keeps it open.
				controllerPMCounts.operationRestartUntimed(this);
				disconnect();
			}
		} catch (Exception e) {
			// Failures are logged and shown to the user, and the dialog stays open.
			Context.logError(e);
			PerformanceUtil.showWarningDialog(getControllerPMCounts().getApplication(), PerformanceUtil.getValueFromResource("performance.status.message.warning"), e.toString());
			
		}
	}

	/**
	 * Action method for Apply Button Event
	 * 
	 * @param event
	 *            JavaFX ActionEvent
	 */
	@FXML
	void buttonApplyAction(ActionEvent event) {
		try {
			getSelectedFacility();
			// code for the confirmation dialog goes here
			PerformanceUtil
					.showConfirmationDialog(
							getControllerPMCounts().getApplication(),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.title"),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.restartuntimed.text")
									+ getSelectedFacilityComboBoxValue() + " " 
									+ "?");

			setVisible(true);
			if (PerformanceUtil.selectedOpt.equals(PerformanceUtil
					.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
				return;
			} else {
				// Apply keeps the dialog open, so further restarts can be made with other combo
				// choices.
				controllerPMCounts.operationRestartUntimed(this);
			}
		} catch (Exception e) {
			Context.logError(e);
			PerformanceUtil.showWarningDialog(getControllerPMCounts().getApplication(), PerformanceUtil.getValueFromResource("performance.status.message.warning"), e.toString());
			
		}
	}

	/**
	 * Action method for Cancel Button Event
	 * 
	 * @param event
	 *            JavaFX ActionEvent
	 */
	@FXML
	void buttonCancelAction(ActionEvent event) {
		// code for dismissing the dialog goes here
		disconnect();
	}

	/**
	 * Action method for Help Button Event
	 * 
	 * @param event
	 *            JavaFX ActionEvent
	 */
	@FXML
	void buttonHelpAction(ActionEvent event) {
		// code for the help goes here
		PerformanceUtil.runAwtEventTask(new Runnable() {
			@Override
			public void run() {
				// Shown through runAwtEventTask. The owner comes from the table view's
				// restart-untimed control rather than this instance.
				HelpSystem.showHelpFor(
						"tnui.express.r1.restartuntimedcounters.dialog",
						getControlTableView().getControlRestartUntimedCounter()
								.getPmCountDialog());
			}
		});
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;

	}

	@Override
	protected URL getViewURL() {
		return getClass()
				.getResource(RESTART_UNTIMED_FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		// The window is disposed before the model is cleared, and the control is not used again
		// afterwards.
		dispose();
		getModelRestartUntimedDialogView().clean();
	}
	
	private void addSelectUserKeyListenerForCombos(){
		// Each combo gets its own listener instance so that typed-key selection works on facility,
		// direction and location alike.
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(getComboBoxFacility());
		(getComboBoxFacility()).setOnKeyReleased(listenerForFacilityCombo);
				
		SelectUserKeyComboBoxListener listenerForDirectionCombo = new SelectUserKeyComboBoxListener(getComboBoxDirection());
		(getComboBoxDirection()).setOnKeyReleased(listenerForDirectionCombo);
				
		SelectUserKeyComboBoxListener listenerForLocationCombo = new SelectUserKeyComboBoxListener(getComboBoxLocation());
		(getComboBoxLocation()).setOnKeyReleased(listenerForLocationCombo);

	}

}
