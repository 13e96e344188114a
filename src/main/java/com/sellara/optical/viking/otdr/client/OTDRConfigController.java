package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication;
import com.sellara.optical.viking.otdr.server.OTDRData;
import com.sellara.optical.viking.otdr.server.OTDRModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Controller for the OTDR configuration tab. Its own SelectionTableModel is empty (no rows, null
 * values); the rows shown come from the view's OTDRConfigTableModel.
 */
public class OTDRConfigController extends SelectionTableModel implements
		OTDRConfigResourceAdapter, ModelListenerI {

	private OTDRConfigView otdrView;

	/**
	 * Warning Dialog
	 */
	private WarningDialog warningDialog;

	/**
	 * OtdrProvisioningApplication
	 */
	private OtdrProvisioningApplication appController;

	/**
	 * Start Button Listener.
	 */
	private ActionListener startOtdrButtonListener;

	/**
	 * Stop Button Listener.
	 */
	private ActionListener stopOtdrButtonListener;

	/**
	 * Retrieve Button Listener.
	 */
	private ActionListener retrieveButtonListener;

	private OTDRModel otdrModel;

	private Session otdrConfigSession;

	private Viking product;

	private EquipmentModelI eqpModel = null;
	/**
	 * Table Selection Listener.
	 */

	private TableRowListener tableListener = null;

	private MemberShelf currentShelf = null;

	private MemberShelf retreivedShelf = null;

	/**
	 * Confirmation Dialog
	 */
	private WarningDialog confirmationDlg = null;

	/**
	 * ShelfSelectionListener.
	 */
	private ShelfSelectorListenerI shelfSelectionListener = null;

	OTDRController otdrController;

	private Date date;

	private boolean startButtonClicked = false;

	private boolean retrieveButtonClicked = false;

	private boolean refreshButtonClicked = false;

	private boolean stopButtonClicked = false;

	private boolean dataRetreived = false;

	private boolean eqpmodelRefreshed = false;

	/**
	 * Constructor.
	 * 
	 * @param oProduct
	 */
	public OTDRConfigController(final OTDRController otdrController,
			final Session aSession, final Product oProduct) {
		this.otdrConfigSession = aSession;
		this.product = (Viking) oProduct;

		this.otdrController = otdrController;
		// appController must be set before the view is built, because getOtdrConfigView reads the
		// product from it.
		this.appController = otdrController.getappController();
		// Creates the view and attaches the shelf selector listener. handleButtons and
		// initializeListeners dereference otdrView, so this call must come first.
		this.getOtdrConfigView();

		this.handleButtons();
		this.initializeListeners();
		this.getOtdrModel();
		// Kept for isOTDRRelatedFacility, which looks facilities up in this model.
		this.eqpModel = this.getOtdrModel().geteqpModel();

		this.setRowSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * @param otdrProvApp
	 */
	void setAppController(final OtdrProvisioningApplication otdrProvApp) {
		this.appController = otdrProvApp;
	}

	/**
	 * This method will initialize the listeners.
	 */
	private void initializeListeners() {
		if (this.otdrView != null) {
			this.otdrView.getstartOtdrButton().addActionListener(
					this.getStartButtonListener());
			this.otdrView.getRetrieveButtonPanel().addActionListener(
					this.getRetrieveButtonListener());
			this.otdrView.getstopOtdrButton().addActionListener(
					this.getStopButtonListener());
			this.otdrView.OtdrTableSelectionListener(this.getTableListener());
			this.getOtdrModel().geteqpModel().addModelListener(this);
			// Shows a busy cursor and disables Retrieve until the OTDR model reports it is
			// populated. modelRefreshed calls this again to restore both.
			eqpModelPopulated();
		}
	}

	/**
	 * The two checks read isPopulated separately, so normally exactly one branch runs.
	 */
	private void eqpModelPopulated() {

		if (!getOtdrModel().isPopulated()) {
			appController.busyCursor(true);
			otdrView.getRetrieveButtonPanel().setEnabled(false);
		}
		if (getOtdrModel().isPopulated()) {
			appController.busyCursor(false);
			otdrView.getRetrieveButtonPanel().setEnabled(true);
		}
	}

	/**
	 * Removes all listeners and clears the references to them.
	 */
	private void removeListeners() {

		if (this.otdrView != null) {

			this.otdrView.getstartOtdrButton().removeActionListener(
					this.getStartButtonListener());

			this.otdrView.getRetrieveButtonPanel().removeActionListener(
					this.getRetrieveButtonListener());
			this.otdrView.getstopOtdrButton().removeActionListener(
					this.getStopButtonListener());
			this.getOtdrModel().geteqpModel().removeModelListener(this);
			// Must run after the removals. The getters build new instances once the fields are
			// null, so removing afterwards would not detach the listeners that were registered.
			this.clearListeners();

		}
	}

	/**
	 * Sets the listeners to null so as to clear and cleanup all references.
	 */
	private void clearListeners() {
		// The next call to each getter creates a fresh listener.
		this.startOtdrButtonListener = null;
		this.stopOtdrButtonListener = null;
		this.tableListener = null;
		this.retrieveButtonListener = null;

	}

	/**
	 * This method makes the buttons active or inactive according to the table
	 * selection status.
	 * 
	 * 
	 * @param modelRowIndexes
	 *            <List> Integer
	 *            <p>
	 *            This is a List of all the selected model indices.
	 */
	private void initializeTabs(final List<Integer> modelRowIndexes) {

		// modelRowIndexes is not used; the selection is read back from the table.
		this.handleButtons();
		if (this.getOtdrConfigSelection() != null) {
			this.otdrView.getFacilityTextField().setText(
					this.getOtdrConfigSelection().getAID());
		} else {
			this.otdrView.getFacilityTextField().setText("");
		}
	}

	/**
	 * Creates or returns the existing reference to the Start Button Listener.
	 * 
	 * @return <b>ActionListener</b>
	 *         <p>
	 *         An ActionListener on the Start Button.
	 */
	private ActionListener getStartButtonListener() {
		if (this.startOtdrButtonListener == null) {
			this.startOtdrButtonListener = new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					OTDRConfigController.this.launchStartAction();
				}
			};
		}

		return this.startOtdrButtonListener;
	}

	/**
	 * Creates or returns the existing reference to the Stop Button Listener.
	 * 
	 * @return <b>ActionListener</b>
	 *         <p>
	 *         An ActionListener on the Stop Button.
	 */
	private ActionListener getStopButtonListener() {
		if (this.stopOtdrButtonListener == null) {
			this.stopOtdrButtonListener = new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					OTDRConfigController.this.launchStopAction();
				}
			};
		}

		return this.stopOtdrButtonListener;
	}

	/**
	 * This method enables/disables the start and the stop button depending upon
	 * a check for whether a row has been selected.
	 */
	private void handleButtons() {
		// Start and Stop are always enabled or disabled together, driven only by whether any row
		// is selected.
		if (this.otdrView.getTable().getSelectedModelRows().isEmpty()) {

			this.otdrView.getstartOtdrButton().setEnabled(false);
			this.otdrView.getstopOtdrButton().setEnabled(false);
			this.otdrView.getFacilityTextField().setText("");

		} else {

			if (this.getOtdrConfigSelection() != null) {

				this.otdrView.getFacilityTextField().setText(
						this.getOtdrConfigSelection().getAID());
			}

			this.otdrView.getstartOtdrButton().setEnabled(true);
			this.otdrView.getstopOtdrButton().setEnabled(true);

		}

	}

	/**
	 * Creates or returns the existing reference to the Retrieve Button
	 * Listener.
	 * 
	 * @return <b>ActionListener</b>
	 *         <p>
	 *         An ActionListener on the Retrieve Button.
	 */
	private ActionListener getRetrieveButtonListener() {
		if (this.retrieveButtonListener == null) {
			this.retrieveButtonListener = new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					// Set before the retrieval so launchRetrieveAction can tell a user click from
					// a model-driven refresh. Only a click can raise the "resource not available"
					// warning.
					OTDRConfigController.this.retrieveButtonClicked = true;
					OTDRConfigController.this.launchRetrieveAction();
				}
			};
		}

		return this.retrieveButtonListener;
	}



	/**
	 * This method populates the table from the model's AID and adjacency lists
	 * and updates the status bar.
	 */

	public void setTableData() {
		// An empty AID list disables the buttons but leaves the current table contents as they
		// are. The status bar is updated in both cases.
		final int noOfAID = this.getOtdrModel().getOtdrAIDList().size();
		if (noOfAID <= 0) {
			this.otdrView.getstartOtdrButton().setEnabled(false);
			this.otdrView.getstopOtdrButton().setEnabled(false);
		} else {
			this.otdrView.getTableModel().populateTable(
					this.otdrView.getTableModel().getOTDRTableData(
							this.getOtdrModel().getOtdrAIDList(),
							this.getOtdrModel().getOtdrADJList()));

		}
		this.getOtdrCompletedSuccess();

	}

	/**
	 * Returns the selected row on the OTDR table.
	 * 
	 * @return <b>OTDRData</b>
	 *         <p>
	 *         OTDRData instance for the selected row, or null if none is
	 *         selected.
	 */

	public OTDRData getOtdrConfigSelection() {
		// The table is in single-selection mode, so only the first entry is used. It is a model
		// row index into the view's table data.
		final List<Integer> selectedRows = this.otdrView.getTable()
				.getSelectedModelRows();

		if (selectedRows.size() > 0) {
			final int index = selectedRows.get(0);
			final List<OTDRData> completeData = this.otdrView.getTableModel()
					.getData();
			return completeData.get(index);
		} else {
			return null;
		}
	}

	public void launchStartAction() {

		final String title = bundle.getStringSafely("Error");
		final String message = bundle.getStringSafely("No_Row_Selected");

		// The selection is read again when starting. It is taken from the table at that moment,
		// not cached.
		if (this.getOtdrConfigSelection() == null) {

			this.confirmationDlg = new WarningDialog(Context
					.getFrame(appController), title, message, Options.OK,
					OptionDialog.ERROR);

			this.confirmationDlg.show();
			WidgetUtilities.center(this.confirmationDlg);
			this.getOtdrConfigView().getstartOtdrButton().setEnabled(false);
			this.getOtdrConfigView().getstopOtdrButton().setEnabled(false);
			Context.showStatus(appController, bundle
					.getStringSafely("No_Row_Selected"));
		} else {
			this.getOtdrModel().StartOtdr(
					this.getOtdrConfigSelection(),
					this.getOtdrConfigView().getTraceTypeCombo()
							.getSelectedItem());
		}
	}

	public void launchStopAction() {

		final String title = bundle.getStringSafely("Error");
		final String message = bundle.getStringSafely("No_Row_Selected");

		if (this.getOtdrConfigSelection() == null) {
			this.confirmationDlg = new WarningDialog(Context
					.getFrame(appController), title, message, Options.OK,
					OptionDialog.ERROR);

			this.confirmationDlg.show();
			WidgetUtilities.center(this.confirmationDlg);
			this.getOtdrConfigView().getstartOtdrButton().setEnabled(false);
			this.getOtdrConfigView().getstopOtdrButton().setEnabled(false);
			Context.showStatus(appController, bundle
					.getStringSafely("No_Row_Selected"));
		} else {
			this.getOtdrModel().StopOtdr(this.getOtdrConfigSelection());
		}
	}

	/**
	 * The table is emptied, rows are fetched for the shelf chosen in the selector, and the size of
	 * the adjacency list picks one of three outcomes. With rows present, the table is filled. With
	 * no rows after a user click (and not during an equipment refresh), a warning is shown. With
	 * no rows from any other trigger, the row removal is only signalled.
	 */
	public void launchRetrieveAction() {

		// clearTable empties the table whatever list it receives; the list built here does not
		// change the result.
		this.otdrView.getTableModel().clearTable(
				this.otdrView.getTableModel().getOTDRTableData(
						this.getOtdrModel().getOtdrAIDList(),
						this.getOtdrModel().getOtdrADJList()));
		this.getOtdrModel().retrieveOtdrOperation(this.getShelfNumber());
		final int listSize = this.getOtdrModel().getOtdrADJList().size();
		if (listSize > 0) {

			Context.showStatus(appController, bundle
					.getStringSafely("Dialog.retrieveOtdrDone"));
			this.setTableData();

			this.selectRow();
			this.retreivedShelf = this.otdrView.getShelfSelectorPanel()
					.getShelfSelector().getSelectedItem();
			// Once true, each equipment model refresh re-runs this retrieval.
			this.dataRetreived = true;
			this.retrieveButtonClicked = false;
		} else if (!eqpmodelRefreshed && listSize == 0
				&& retrieveButtonClicked) {
			Context.showStatus(appController, bundle
					.getStringSafely("Dialog.retrieveOtdrDone"));

			String title = bundle.getStringSafely("WARNING_TITLE");
			String message = bundle.getStringSafely("Resource_Not_Available");
			// The shelf number is appended directly to the bundle text, e.g. a message ending in
			// "shelf " plus 3 gives "shelf 3".
			message = message + this.getShelfNumber();

			this.confirmationDlg = new WarningDialog(Context
					.getFrame(appController), title, message, Options.OK,
					OptionDialog.WARNING);
			this.confirmationDlg.show();
			WidgetUtilities.center(this.confirmationDlg);
			this.getOtdrConfigView().getstartOtdrButton().setEnabled(false);
			this.getOtdrConfigView().getstopOtdrButton().setEnabled(false);
			otdrModel.getOtdrSorTableData().clear();
			otdrModel.populateSorTable();

		} else if (listSize == 0 && !retrieveButtonClicked) {
			if (otdrView.getTable().getVisibleRowCount() > 0) {
				otdrView.getTableModel().remove(0);
			}

			this.getOtdrConfigView().getstartOtdrButton().setEnabled(false);
			this.getOtdrConfigView().getstopOtdrButton().setEnabled(false);
		}
		this.retrieveButtonClicked = false;
		// This is a reference comparison. When the shelf now tracked is a different object from
		// the one last retrieved, the model is told to fire its command again on tab change.
		if (null != this.currentShelf
				&& this.currentShelf != this.retreivedShelf) {
			this.getOtdrModel().setFireTl1comndOnTabChanged(true);
		}
	}

	/**
	 * Creates or returns the existing reference to the table row selection
	 * listener.
	 * 
	 * @return <b>TableRowListener</b>
	 *         <p>
	 *         A listener that updates the buttons and facility field when table
	 *         rows are selected.
	 */
	private TableRowListener getTableListener() {
		if (this.tableListener == null) {
			this.tableListener = new TableRowListener() {

				public void rowsSelected(final List<Integer> modelRowIndexes) {
					OTDRConfigController.this.initializeTabs(modelRowIndexes);
				}

				public void rowsVisible(final int rowCount) {
				}
			};
		}

		return this.tableListener;
	}

	/**
	 * This method returns the MemberSHelf instance of the shelf selected.
	 * 
	 * @return <b>MemberShelf</b>
	 *         <p>
	 *         MemberShelf instance of the selected shelf.
	 * 
	 */
	public synchronized MemberShelf getSelectedShelf() {
		// This local hides the field. The value comes from the product's shelf ID, not from the
		// shelf selector or the tracked shelf.
		MemberShelf currentShelf;
		currentShelf = ((VikingShelfModel) product.getShelfModel())
				.getMemberShelfModel().getMemberShelf(
						product.getShelfID());
		return currentShelf;
	}

	void setSelectedShelf(final MemberShelf shelf) {
		this.currentShelf = shelf;
	}

	/**
	 * This method returns the shelf number of the shelf selected.
	 * 
	 * @return <b>int</b>
	 *         <p>
	 *         shelf number of the selected shelf.
	 */

	private int getShelfNumber() {
		// Assumes the selector has a selected shelf; a null selection throws here.
		return this.otdrView.getShelfSelectorPanel().getShelfSelector()
				.getSelectedItem().getShelfNumber();
	}

	/**
	 * This method will get the Otdr Configuration Model.
	 * 
	 * @return <b>OTDRModel</b>
	 *         <p>
	 *         Instance of OTDR Configuration Model.
	 */
	public OTDRModel getOtdrModel() {

		// The model is looked up once. It is rebound to otdrController on every call.
		if (this.otdrModel == null) {
			this.otdrModel = ((VikingShelfModel) this.product.getShelfModel())
					.getOtdrConfigModel();
		}
		this.otdrModel.setappController(this.otdrController);

		return this.otdrModel;
	}

	/**
	 * Returns the session the OTDR view is in.
	 * 
	 * @return <b>Session</b>
	 *         <p>
	 *         Session where the OTDR view is plugged into.
	 */
	public Session getSession() {
		return this.otdrConfigSession;
	}

	/**
	 * This method returns the OTDR Config View.
	 * 
	 * @return <b>OTDRConfigView</b>
	 *         <p>
	 *         Instance of OTDR Config View.
	 */
	public OTDRConfigView getOtdrConfigView() {
		if (this.otdrView == null) {
			this.otdrView = new OTDRConfigView(
					this.appController.getProduct());
			// The listener is attached only when the view is created, so it is registered at most
			// once per view.
			this.otdrView.getShelfSelectorPanel().getShelfSelector()
					.addListener(this.getShelfSelectionListener());
		}

		return this.otdrView;
	}

	/**
	 * Returns the ShelfSelectionListener.
	 * 
	 * @return <b>ShelfSelectorListenerI</b>
	 *         <p>
	 *         A ShelfSelectionListener.
	 */
	public ShelfSelectorListenerI getShelfSelectionListener() {
		if (this.shelfSelectionListener == null) {
			this.shelfSelectionListener = new ShelfSelectorListener();
		}
		return this.shelfSelectionListener;
	}

	/**
	 * Keeps track of the currently selected shelf.
	 */
	private class ShelfSelectorListener implements ShelfSelectorListenerI {

		public void selectedShelfChanged(final MemberShelf newlySelectedShelf) {
			OTDRConfigController.this.currentShelf = newlySelectedShelf;
		}

		public void shelfAdded(final MemberShelf shelfAdded) {
			// Not used
		}

		public void shelfChanged(final MemberShelf shelf) {
			// Not used
		}

		public void shelfGOA(final MemberShelfSessionChanged sessionChange) {
			if (OTDRConfigController.this.currentShelf != null
					&& OTDRConfigController.this.currentShelf
							.equals(sessionChange.getMemberShelf())) {
				// On a session change, the tracked shelf is replaced with the session's instance
				// when they are equal. This keeps the reference comparison in launchRetrieveAction
				// consistent with the latest shelf object.
				OTDRConfigController.this.currentShelf = sessionChange
						.getMemberShelf();
				OTDRConfigController.this
						.setSelectedShelf(OTDRConfigController.this.currentShelf);
			}
		}

		public void shelfLOA(final MemberShelfSessionChanged sessionChange) {
			if (OTDRConfigController.this.currentShelf != null
					&& OTDRConfigController.this.currentShelf
							.equals(sessionChange.getMemberShelf())) {
				OTDRConfigController.this.currentShelf = sessionChange
						.getMemberShelf();
				OTDRConfigController.this
						.setSelectedShelf(OTDRConfigController.this.currentShelf);
			}
		}

		public void shelfRemoved(final MemberShelf shelfRemoved) {
			// Not used

		}

	}

	/**
	 * OTDR Config View disconnect.
	 */
	public void disconnect() {

		this.removeListeners();
		this.cleanUp();
	}

	/**
	 * Cleans up the OTDR Config View.
	 */
	@Override
	public void cleanUp() {
		if (this.otdrView != null) {
			this.otdrView.cleanUp();
		}
	}

	/**
	 * This method clears the table selection and disables the start and stop
	 * buttons.
	 */
	public void disableView() {
		this.getOtdrConfigView().getTable().clearSelection();
		this.getOtdrConfigView().getstartOtdrButton().setEnabled(false);
		this.getOtdrConfigView().getstopOtdrButton().setEnabled(false);
	}

	/**
	 * This method sets up the OtdrConfigView.
	 */
	public void setUp() {
		this.getOtdrConfigView().setUp();
	}

	/**
	 * This method updates the status bar when the Get Otdr command is completed
	 * successfully.
	 */
	public void getOtdrCompletedSuccess() {
		Context.showStatus(appController, bundle
				.getStringSafely("Dialog.retrieveOtdrDone"));
		Context.showActivity(appController, false);
	}

	/**
	 * Only equipment changes involving SRA or ESAM cards, or ADJ_LINE facility attribute changes,
	 * trigger a new retrieval and SOR table refresh.
	 */
	public void modelChanged(final Object aModel, final Object obj) {

		if (obj instanceof EquipmentModelChanged) {

			final EquipmentModelChanged eqpChanges = (EquipmentModelChanged) obj;

			if (this.isOTDRRelatedCard(eqpChanges.getAddedObjs())
					|| this.isOTDRRelatedCard(eqpChanges.getDeletedObjs())
					|| this.isOTDRRelatedFacility(eqpChanges
							.getAttributesChangesObjs())) {

				this.launchRetrieveAction();
				// Set after the retrieval, so the flag is on regardless of which branch the
				// retrieval took.
				this.getOtdrModel().setFireTl1comndOnTabChanged(true);
				this.getOtdrModel().populateSorTable();

				if (this.getOtdrConfigSelection() != null) {

					this.otdrView.getFacilityTextField().setText(
							this.getOtdrConfigSelection().getAID());
				} else {
					this.otdrView.getFacilityTextField().setText("");
				}

			}

		}
	}

	/**
	 * Matching is by substring of toString against bundle text. Elements whose text contains the
	 * ADJ_LINE string are cast to FacilityI. Returns true as soon as the owning equipment's text
	 * contains SRA or ESAM; flag itself is never changed.
	 */
	private boolean isOTDRRelatedFacility(final List facChanged) {
		final Iterator itr = facChanged.iterator();
		final boolean flag = false;
		while (itr.hasNext()) {
			final Object fac = itr.next();
			final String modifiedFac = fac.toString();
			if (modifiedFac.contains(bundle.getStringSafely("ADJ_LINE"))) {
				final EquipmentI eqp = this.eqpModel.findEquipment((FacilityI) fac);
				final Object findEqp = eqp;
				if (findEqp != null
						&& (findEqp.toString().contains(
								bundle.getStringSafely("SRA")) || findEqp
								.toString().contains(bundle.getStringSafely("ESAM")))) {
					return true;
				}
			}
		}
		return flag;
	}

	private void selectRow() {

		// Selects the first model row so Start and Stop become usable right after a successful
		// retrieval.
		if (this.otdrView.getTable().getVisibleRowCount() > 0) {
			final List<Integer> rowNumber = new ArrayList<Integer>();
			rowNumber.add(0);
			this.otdrView.getTable().setSelectedModelRows(rowNumber);
		}
	}

	/**
	 * Nulls and non-VikingEquipment entries are skipped. Returns true at the first VikingEquipment
	 * whose AID contains SRA or ESAM; otherwise false.
	 */
	private boolean isOTDRRelatedCard(final List Eqps) {

		for (final Object eqp : Eqps) {
			if (eqp != null && eqp instanceof VikingEquipment) {
				if (((VikingEquipment) eqp).getAID().contains(
						bundle.getStringSafely("SRA"))
						|| ((VikingEquipment) eqp).getAID().contains(
								bundle.getStringSafely("ESAM"))) {
					return true;
				} else {
					continue;
				}
			}

		}

		return false;
	}

	public void modelDisposed(final Object aModel, final Object obj) {

	}

	public void modelRefreshed(final Object aModel, final Object obj) {
		// Marks the retrieval as refresh-driven so an empty result does not raise the user
		// warning. The flag is cleared before the populated check.
		this.eqpmodelRefreshed = true;
		if (this.dataRetreived) {
			this.getOtdrModel().setFireTl1comndOnTabChanged(true);
			this.launchRetrieveAction();
		}
		this.eqpmodelRefreshed = false;
		eqpModelPopulated();
	}

	public void modelError(final Object aModel, final Object obj) {

	}

	@Override
	public int getRowCount() {
		// Always empty; the visible rows live in the view's OTDRConfigTableModel.
		return 0;
	}

	public Object getValue(int row, int column) {
		return null;
	}


	 public OtdrProvisioningApplication getappController() {
         return appController;
   }


    /**
     * @return this controller
     */
    public OTDRConfigController getOtdrController() {
	        return this;
   }

    /**
     * Method to display error
     *
     * @param msg
     *            error message
     */
    public void displayError(final String msg) {
        // warningDialog is non-null only until setVisible returns, so a message arriving in that
        // window is dropped instead of opening a second dialog. A null message is ignored.
        if (msg != null && warningDialog == null) {
            final String title = bundle.getStringSafely("ERROR_TITLE");
            warningDialog =
                    new WarningDialog(Context.getFrame(), title, msg,
                            new Object[] { Options.ok }, Options.ok,
                            OptionDialog.ERROR);

            warningDialog.setVisible(true);
            warningDialog = null;

        }

    }

}
