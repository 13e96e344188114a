package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.ResetBaselineDialogViewModel;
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
 * Dialog control for resetting the baseline counters on one facility. It mirrors the
 * initialize-baseline dialog but calls operationResetBaseline and uses its own help topic.
 */
public class ResetBaselineCounterControl extends PerformanceAbstractDialogControl {
	/** FXML Resource path */
	private static final String RESET_BASELINE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/ResetBaselineCounter.fxml";

	@FXML
	private Button buttonApply;

	@FXML
	private Button buttonCancel;

	@FXML
	private Button buttonHelp;

	@FXML
	private Button buttonOk;

	@FXML
	private ComboBox<String> comboBoxFacility;

	@FXML
	private Label labelDirection;

	@FXML
	private Label labelFacility;

	@FXML
	private Label labelMonitorType;

	@FXML
	private TextField textBoxDirection;

	@FXML
	private TextField textBoxMonitorType;

	/** Pointer pointing to the CountsTableView Control */
	private CountsTableViewControl controlTableView;

	/** Holds reference to the Model for the ResetBaselineCounter Dialog View */
	private ResetBaselineDialogViewModel modelResetBaselineCounterDialogView;

	/** Holds reference to the Performance Counts controller */
	private PMCountsFxController controllerPMCounts;

	/**
	 * Sets no controller, table view control or model, so the getters and disconnect() only work
	 * after the two-argument constructor.
	 */
	public ResetBaselineCounterControl() throws IOException {
		super();
	}

	/**
	 * Constructor stores the controller and table view control, loads the
	 * model and binds the combo box data
	 * 
	 * @param controllerPMCounts
	 *            The Performance Counts controller
	 * @param controlCountsTableView
	 *            The CountsTableView Control
	 */
	public ResetBaselineCounterControl(PMCountsFxController controllerPMCounts,
			CountsTableViewControl controlCountsTableView)
			throws IOException {
		super();
		// Both references must be set before the model load, which reads getControllerPMCounts()
		// and passes this dialog to the controller.
		controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;
		// Population has to precede binding, because bindComboDataSource() reads the facility list
		// from the model.
		initResetBaselineCounterControlViewModel();
		bindComboDataSource();
	}

	/**
	 * Method to load model data from the controller.
	 */
	private void initResetBaselineCounterControlViewModel() throws IOException {
		// The model is created first so that the controller's populate call fills this instance.
		this.modelResetBaselineCounterDialogView = new ResetBaselineDialogViewModel();

		getControllerPMCounts()
				.populateModelResetBaselineCounterDialog(this);
	}

	/**
	 * method to bind data source to combobox
	 */
	void bindComboDataSource() {
		try {
			// Items are bound before a value is set, so the preselected value is one of the list
			// entries.
			getComboBoxFacility().setItems(
					getModelResetBaselineDialogView()
							.getFaclityList());
			// Defaults to the first facility. An empty list makes get(0) throw, which is only
			// logged and leaves the combo without a value.
			getComboBoxFacility().setValue(getModelResetBaselineDialogView()
				.getFaclityList().get(0));
		} catch (Exception e) {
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

	public ComboBox<String> getComboBoxFacility() {
		return this.comboBoxFacility;
	}

	public TextField getTextBoxMonitorType() {
		return this.textBoxMonitorType;
	}

	public TextField getTextBoxDirection() {
		return this.textBoxDirection;
	}

	public String getSelectedFacility() {
		// Null when nothing is selected, and that null is then used in the confirmation text.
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
	 * Get a reference to the model for the Reset Baseline Dialog View
	 * 
	 * @return ResetBaselineDialogViewModel
	 */
	public ResetBaselineDialogViewModel getModelResetBaselineDialogView() {
		return modelResetBaselineCounterDialogView;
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
			getSelectedFacility();
			// code for the confirmation dialog goes here
			PerformanceUtil
					.showConfirmationDialog(
							getControllerPMCounts().getApplication(),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.title"),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.text")
									+ getSelectedFacility() + " " 
									+ "?");

			setVisible(true);
			// The answer from the confirmation dialog is the static PerformanceUtil.selectedOpt.
			// Only the localized cancel label stops the reset.
			if (PerformanceUtil.selectedOpt.equals(PerformanceUtil
					.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
				return;
			} else {
				// OK performs the reset and closes the dialog. Apply performs the same reset but
				// leaves the dialog open.
				controllerPMCounts.operationResetBaseline(this);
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
									.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.title"),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.resetbaseline.text")
									+ getSelectedFacility() + " " 
									+ "?");

			setVisible(true);
			if (PerformanceUtil.selectedOpt.equals(PerformanceUtil
					.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
				return;
			} else {
				controllerPMCounts.operationResetBaseline(this);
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
				// Shown through runAwtEventTask. The parent window is looked up through the table
				// view's reset-baseline dialog, not this control.
				HelpSystem.showHelpFor(
						"sm.ome.r1_5.resetbaselinecounters.dialog",
						getControlTableView().getControlResetBaselineDialog()
								.getPmCountDialog());
			}
		});
	}

	@Override
	public void disconnect() {
		// Disposes the window, then clears the model, and the control is not reused afterwards.
		dispose();
		getModelResetBaselineDialogView().clean();
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;

	}

	@Override
	protected URL getViewURL() {
		return getClass()
				.getResource(RESET_BASELINE_FXML_RESOURCE_PATH);
	}
	
	private void addSelectUserKeyListenerForCombos(){
		// Enables selecting a facility by typing on the focused combo.
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(getComboBoxFacility());
		(getComboBoxFacility()).setOnKeyReleased(listenerForFacilityCombo);

	}
}
