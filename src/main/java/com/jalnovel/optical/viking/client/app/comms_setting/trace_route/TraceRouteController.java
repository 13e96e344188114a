/*
 * Drives the trace route tab of the comms settings screen. It lazily builds the panel and table
 * model, and opens a parameter dialog prefilled with default hop limit, probes and timeout. When
 * the user adds, it turns the dialog's values into a TestTraceRouteParameters operation. When that
 * operation completes, its trace route list goes into the model for the current shelf, the view is
 * redrawn and the dialog is disposed. Edit, delete and refresh are not offered, and their hooks
 * return null.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.common.CommonCommsTableModel;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.client.app.comms_setting.trace_route.tl1Operations.TestTraceRouteParameters;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;

public class TraceRouteController extends CommonCommsPanelController {

	private TraceRoutePanel traceRoutePanel = null;

	private TraceRouteModel traceRouteModel = null;

	private Security security = null;

	private TraceRouteParameterSettingDialog traceRouteParameterSettingPanel = null;

	/**
	 * Defaults written into the dialog each time it is opened. Each lies inside the range its
	 * dialog field is configured with: hop limit 1 to 30, timeout 1 to 60, probes 1 to 3.
	 */
	private final String HOPLIMIT = "10";
	private final String TIMEOUT  = "10";
	private final String PROBES   = "3";

	public TraceRouteController(Viking viking,
			CommsSettingApplication commsApplication, Security security,
			UpdatePanel refreshPanel) {
		super(viking, commsApplication, refreshPanel);
		this.security = security;
	}

	@Override
	public void updateView() {
		// The refresh control is hidden on every redraw because this tab has no refresh operation.
		refreshPanel.setVisible(false);
		traceRouteModel.updateView(shelfNo);
		refreshPanel.setDate(traceRouteModel.getDate(shelfNo));
	}

	/**
	 * To de-activate the panels if they are already active
	 */
	public void deActivatePanel() {
		if (traceRoutePanel != null && traceRouteModel != null) {
			traceRoutePanel.setEnabled(false);
			traceRoutePanel.getScrollPaneTable().setEnabled(false);
			// Empties the table rows. reActivatePanel does not restore them, so the table stays
			// empty until the next trace route completes.
			traceRouteModel.setData(new ArrayList<String>() {});
		}
	}

	/**
	 * To re-activate the panels if they are already active
	 */
	public void reActivatePanel() {
		if (traceRoutePanel != null) {
			traceRoutePanel.setEnabled(true);
			traceRoutePanel.getScrollPaneTable().setEnabled(true);
		}
	}

	/**
	 * Computes the status text for retrieving data from the ne and when it is
	 * completed, out put status
	 *
	 * @return a string of text representing the type of information being
	 *         retrieved.
	 */
	public String getRetrieveStatusText() {
		return clientBundle.getStringSafely("RtrvTraceRoute");
	}

	/**
	 * Provides a string of text which is used as a title of an error capture
	 * window for issues associated with the retrieving of state information.
	 *
	 * @return a string of text representing the error window title
	 */
	public String getRetrieveErrorWindowTitle() {
		// Besides giving the title, clears the parameter dialog's busy state after a failed run.
		// It reads the dialog field directly, so the dialog must still exist when the error is
		// shown.
		traceRouteParameterSettingPanel.setBusy(false);
		return clientBundle.getStringSafely("RtrvTraceRouteError");
	}

	protected void handleRetrieveCompletion(Operation operation) {
		// Only a completed trace route test updates this tab; any other operation is ignored.
		if (!(operation instanceof TestTraceRouteParameters)) {
			return;
		}
		// The date is stored before updateView, which reads it back into the refresh panel.
		traceRouteModel.setRetrievalDate(shelfNo, operation
				.getCompletionTime());
		TestTraceRouteParameters op = (TestTraceRouteParameters) operation;
		traceRouteModel.updateTL1Data(op.getTraceRouteList(), shelfNo);
		updateView();
		// After disposal, getPopulatedAddDialog builds a new dialog next time, starting again from
		// the defaults.
		cleanupDialogPanel();
	}

	protected OperationI getRefreshOperation() {
		// No need
		refreshPanel.setVisible(false);
		return null;
	}

	/**
	 * Each released field is nulled, so later calls to getModel, getPanel or getPopulatedAddDialog
	 * rebuild it.
	 */
	public void cleanup() {
		if (traceRouteModel != null) {
			traceRouteModel.clean();
			traceRouteModel = null;
		}

		if (traceRouteParameterSettingPanel != null) {
			traceRouteParameterSettingPanel.dispose();
			traceRouteParameterSettingPanel = null;
		}

		if (traceRoutePanel != null) {
			traceRoutePanel = null;
		}

		super.cleanup();
	}

	public CommsDataPanel getPanel() {
		if (traceRoutePanel == null) {
			traceRoutePanel = new TraceRoutePanel(security);
		}
		refreshPanel.setVisible(false);
		return traceRoutePanel;
	}

	public CommonCommsTableModel getModel() {
		if (traceRouteModel == null) {
			traceRouteModel = new TraceRouteModel(product);
		}
		return traceRouteModel;
	}

	@Override
	public void update(String eventCommandCode) {
		// Do nothing
	}

	@Override
	public void handleListSelectionEvent(ListSelectionEvent e) {
		// Do nothing
	}

	public String getAddDialogTitle() {
		return clientBundle.getStringSafely("Title.TraceRouteDialog");
	}

	public String getEditDialogTitle() {
		// No need
		return null;
	}

	public String getAddStatusText() {
		return clientBundle.getStringSafely("TestTraceRoute");
	}

	public String getEditStatusText() {
		// No need
		return null;
	}

	public String getDeleteStatusText() {
		// No need
		return null;
	}

	public String getAddDialogHelpID() {
		return traceRouteParameterSettingPanel.getAddDialogHelpId();
	}

	public String getEditDialogHelpID() {
		// No need
		return null;
	}

	public String getAddErrorWindowTitle() {
		return clientBundle.getStringSafely("RtrvTraceRouteError");
	}

	public String getEditErrorWindowTitle() {
		// No need
		return null;
	}

	public String getDeleteErrorWindowTitle() {
		// No need
		return null;
	}

	public GenericEditDialog getPopulatedAddDialog() {

		if (traceRouteParameterSettingPanel == null) {
			traceRouteParameterSettingPanel = new TraceRouteParameterSettingDialog();
		}

		// Defaults are reapplied even to a reused dialog, overwriting earlier input. Setting the
		// text fires the dialog's document listener, but OK stays disabled until a valid IP
		// address is entered.
		loadAddDialogParameters();

		return traceRouteParameterSettingPanel;
	}

	void loadAddDialogParameters() {
		traceRouteParameterSettingPanel.getHopLimitField().setText(HOPLIMIT);
		traceRouteParameterSettingPanel.getProbesField().setText(PROBES);
		traceRouteParameterSettingPanel.getTimeOutField().setText(TIMEOUT);
	}

	public GenericEditDialog getPopulatedEditDialog() {
		// No need
		return null;
	}

	@Override
	protected OperationI getAddOperation() {
		TestTraceRouteParameters op = new TestTraceRouteParameters(product,
				shelfNo, commandListener);
		// Reads the dialog's current values, so getPopulatedAddDialog must have run first.
		op.setTL1Parameters(traceRouteParameterSettingPanel.getTL1Properties());
		return op;
	}

	@Override
	protected OperationI getEditOperation() {
		// No need
		return null;
	}

	@Override
	protected OperationI getDeleteOperation() {
		// No need
		return null;
	}

	public void cleanupDialogPanel() {
		if (traceRouteParameterSettingPanel != null) {
			traceRouteParameterSettingPanel.dispose();
			traceRouteParameterSettingPanel = null;
		}
	}

}
