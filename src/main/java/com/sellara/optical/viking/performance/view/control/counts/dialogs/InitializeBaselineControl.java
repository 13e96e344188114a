package com.sellara.optical.viking.performance.view.control.counts.dialogs;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.counts.PMCountsFxController;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractDialogControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.counts.CountsTableViewControl;
import com.sellara.optical.viking.performance.view.model.counts.dialogs.InitializeBaselineDialogViewModel;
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
 * Dialog control for starting a baseline initialization on one facility. The facility list comes
 * from a model that the PMCounts controller fills, and the operation runs only after the user
 * confirms.
 */
public class InitializeBaselineControl extends PerformanceAbstractDialogControl {
	/** FXML Resource path */
	private static final String INITIALIZE_BASELINE_FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/counts/dialogs/InitBaseline.fxml";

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

	/** Holds reference to the Model for the Initialize Baseline Dialog View */
	private InitializeBaselineDialogViewModel modelInitializeBaselineCounterDialogView;

	/** Holds reference to the Performance Counts controller */
	private PMCountsFxController controllerPMCounts;

	/**
	 * Leaves the controller, the table view control and the model null, so the getters and
	 * disconnect() depend on the two-argument constructor.
	 */
	public InitializeBaselineControl() throws IOException {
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
	public InitializeBaselineControl(PMCountsFxController controllerPMCounts,
			CountsTableViewControl controlCountsTableView)
			throws IOException {
		super();
		// Both references are stored before the model is loaded, because the load reads
		// getControllerPMCounts() and hands this dialog to the controller.
		controlTableView = controlCountsTableView;
		this.controllerPMCounts = controllerPMCounts;
		// The model must be populated before binding, since bindComboDataSource() reads its
		// facility list.
		initInitializeBaselineCounterControlViewModel();
		bindComboDataSource();
	}

	/**
	 * Method to load model data from the controller.
	 */
	private void initInitializeBaselineCounterControlViewModel()
			throws IOException {
		// A fresh model is created before the controller call so that the controller fills this
		// instance through getModelInitializeBaselineCounterDialogView().
		this.modelInitializeBaselineCounterDialogView = new InitializeBaselineDialogViewModel();

		getControllerPMCounts()
				.populateModelInitializeBaselineCounterDialog(this);
	}

	/**
	 * method to bind data source to combobox
	 */
	void bindComboDataSource() {
		try {
			// The items are set before the value so that the preselected entry is one of the
			// listed facilities.
			getComboBoxFacility().setItems(
					getModelInitializeBaselineCounterDialogView()
							.getFaclityList());
		    // Preselects the first facility. If the list is empty, get(0) throws, the error is
		    // only logged, and the combo keeps its items with no value.
		    getComboBoxFacility().setValue(getModelInitializeBaselineCounterDialogView()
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

	/**
	 * Returns null when nothing is selected, and that null is then concatenated into the
	 * confirmation text.
	 */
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
	 * Get a reference to the model for the Initialize Baseline Dialog View
	 * 
	 * @return InitializeBaselineDialogViewModel
	 */
	public InitializeBaselineDialogViewModel getModelInitializeBaselineCounterDialogView() {
		return modelInitializeBaselineCounterDialogView;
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
									.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.title"),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.text")
									+ getSelectedFacility() + " " 
									+ "?");

			setVisible(true);
			// The confirmation answer is read from the static PerformanceUtil.selectedOpt and
			// compared with the localized cancel label. Any other answer goes ahead.
			if (PerformanceUtil.selectedOpt.equals(PerformanceUtil
					.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
				// On cancel the dialog stays open and nothing is sent.
				return;
			} else {
				// Example: for facility "F1" the prompt was the resource text followed by "F1 ?".
				// OK closes the dialog after the operation, while Apply leaves it open.
				controllerPMCounts.operationInitializeBaseline(this);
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
									.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.title"),
							PerformanceUtil
									.getValueFromResource("performance.pmcounts.dialog.confirm.initbaseline.text")
									+ getSelectedFacility() + " " 
									+ "?");

			setVisible(true);
			if (PerformanceUtil.selectedOpt.equals(PerformanceUtil
					.getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text"))) {
				return;
			} else {
				// Apply runs the same operation as OK but keeps the dialog open for further use.
				controllerPMCounts.operationInitializeBaseline(this);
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
				// Runs through runAwtEventTask rather than on the JavaFX thread. The owner window
				// is taken from the table view's own initialize-baseline dialog, not from this
				// instance.
				HelpSystem.showHelpFor(
						"tnui.express.r1.initbaseline.dialog",
						getControlTableView().getControlInitializeBaselineDialog()
								.getPmCountDialog());
			}
		});
    }


	@Override
	public void disconnect() {
		// The window is disposed first, then the model is cleared, so this control is not usable
		// after disconnecting.
		dispose();
		getModelInitializeBaselineCounterDialogView().clean();
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;

	}

	@Override
	protected URL getViewURL() {
		return getClass()
				.getResource(INITIALIZE_BASELINE_FXML_RESOURCE_PATH);
	}
	
	private void addSelectUserKeyListenerForCombos(){
		// Lets the user pick a facility by typing while the combo has focus.
		SelectUserKeyComboBoxListener listenerForFacilityCombo = new SelectUserKeyComboBoxListener(getComboBoxFacility());
		(getComboBoxFacility()).setOnKeyReleased(listenerForFacilityCombo);

	}

}
