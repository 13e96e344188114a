/*
 * Runs the Certificate Signing Request panel of the manage-keys screen. It connects the view's
 * refresh, generate and cancel buttons and its table selection to handlers, and it runs refresh
 * and cancel operations through the model. When an operation completes, it reports back to the
 * shared ManageKeysController through its status and busy state. The constructor registers a
 * listener on the member shelf model, and cleanUp removes it again. Buttons depend on the current
 * shelf: on a shelf where isCPLShelf is true, or on a release below 15, only the refresh button is
 * disabled. On other shelves the cancel button needs a selected row that has a shelf.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.manageKeys.KeysControllerI;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CertificateSigningRequestController implements KeysControllerI,
		CommandListenerI, CertificateSigningRequestResource {

	private ManageKeysController manageKeysController;
	private Viking viking;

	enum UserOperation {
		generate, refresh, cancel;
	}

	/**
	 * Resolved once in the constructor from the product's shelf ID; every support and availability
	 * check reads this shelf.
	 */
	private MemberShelf currentShelf = null;
	private VikingSecurity userSecurity;
	private GenerateCertificateSigningRequestController generateDlgCntrl;

	private CertificateSigningRequestModel model;
	private MemberShelfModel memberModel = null;
	private MemberShelfModelListenerI memberModelListener;
	private CertificateSigningRequestView csrView = null;
	private ActionListener generateListener;
	private ActionListener cancelListener;
	private ActionListener refreshListener;
	private ListSelectionListener tableListener = null;
	private CertificateSigningRequest selectedcsr = null;
	/**
	 * Holds each warning dialog while it is showing; displayWarningDialog adds it before display
	 * and removes it afterwards.
	 */
	private Vector<WarningDialog> openedDialogs = new Vector<WarningDialog>(3);

	public CertificateSigningRequestController(Viking product,
			VikingSecurity security, ManageKeysController controller) {
		viking = product;
		userSecurity = security;
		manageKeysController = controller;
		model = new CertificateSigningRequestModel(product, this);
		memberModel = ((VikingShelfModel) product.getShelfModel())
				.getMemberShelfModel();
		currentShelf = ((VikingShelfModel) product.getShelfModel())
				.getMemberShelfModel().getMemberShelf(product.getShelfID());
		// This listener is registered here and must be removed through cleanUp, or the member
		// shelf model keeps a reference to this controller.
		memberModelListener = new MemberShelfModelListener(product);
		memberModel.addModelListener((ModelListenerI) memberModelListener);

		generateDlgCntrl = new GenerateCertificateSigningRequestController(
				this, manageKeysController, product, security);

	}

	/**
	 * Holds the result of the last isSupportedShelf call and is recomputed on every call.
	 */
	boolean supportedShelf = true;

	private boolean isSupportedShelf() {

		if (currentShelf.isCPLShelf() || !isSupportedRelease())
			supportedShelf = false;
		else
			supportedShelf = true;

		return supportedShelf;
	}

	/**
	 * The release must be 15 or higher, so 14 gives false and 15 gives true; any exception from
	 * getRelease also counts as unsupported.
	 */
	private boolean isSupportedRelease() {
		try {
			if (currentShelf.getRelease() < 15) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void operationCancelled(Operation operation, Object obj) {

	}

	/**
	 * Both the refresh and the cancel operations add this controller as a listener, so either one
	 * ends here: the status is set and the busy flag is cleared. The refresh date is updated only
	 * while ManageKeysController is still connected.
	 */
	@Override
	public void operationCompleted(Operation operation, Object obj) {
		manageKeysController
				.setStatus(adapter.getStringSafely("view.status.refresh.completed"));
		manageKeysController.setBusy(false);
		if (!manageKeysController.isDisconnected()) {
			getView().getRefreshPanel().setDate(model.getRefreshTime());
		}
	}

	@Override
	public void operationFailed(Operation operation,
			OperationError operationError, Object obj) {

	}

	@Override
	public void operationProgress(Operation operation, String progressText, Object obj) {

	}

	@Override
	public void operationStarted(Operation operation, Object obj) {

	}

	@Override
	public void handleEditButton() {
		// do nothing

	}

	/**
	 * Takes the selection index from ManageKeysController and looks it up in the model's table
	 * model, which returns null when there is no data or the index is past the end.
	 */
	protected CertificateSigningRequest getSelectedCertificate() {

		return model.getSelectedRow(manageKeysController.getSelectionIndex());
	}

	/**
	 * When a row is selected it is passed to the generate dialog; without a selection the dialog
	 * opens in its no-selection mode.
	 */
	@Override
	public void handleRegenerateButton() {
		CertificateSigningRequest oldKeys = getSelectedCertificate();
		if (oldKeys != null)
			generateDlgCntrl.showDialog(oldKeys);
		else
			generateDlgCntrl.showDialogNoindexSelected();
	}

	/**
	 * The delete operation is built and executed only after the user confirms with OK. It is
	 * tagged as a cancel operation and reports to operationCompleted.
	 */
	public void handleCancelCSR() {
		if (isReadyToContinue(
				"Cancel Certificate Signing Request",
				"Are you sure you want to Cancel the Certificate Signing Request.\n                  Do you want to proceed ? ")) {
			CertificateSigningRequest selectedrow = getSelectedCertificate();

			DeleteCsrOperation ob = new DeleteCsrOperation(model, userSecurity,
					selectedrow);
			ob.setUserObject(UserOperation.cancel);
			ob.add(this);
			model.execute(ob);
		}

	}

	@Override
	public void handleCopyKeysButton() {

	}

	@Override
	public void handlePasteKeysButton() {
		// this button is not applicable for Certificate Signing Request Panel

	}

	/**
	 * The refresh runs only when the user's security level is above 1; at level 1 nothing happens,
	 * not even a status change.
	 */
	@Override
	public void handleRefreshButton() {
		if (userSecurity.getCurrentLevel() > 1) {

			manageKeysController
					.setStatus(adapter.getStringSafely("view.status.refresh"));
			RefreshGenerateCSR op = new RefreshGenerateCSR(model, userSecurity);
			op.setUserObject(UserOperation.refresh);
			op.add(this);
			model.execute(op);
		}

	}

	/**
	 * The cancel button is enabled when at least one model row is selected, subject to the shelf
	 * checks in setButtonState.
	 */
	@Override
	public void handleTableSelection() {
		int[] rows = csrView.getTable().getSelectedModelRows();
		int row = csrView.getTable().getSelectedRow();
		setButtonState(rows.length > 0);
	}

	/**
	 * Each listener is created once and cached by its getter, so removeListener detaches the same
	 * instances that were added here.
	 */
	public void addListener() {
		csrView.getRefreshPanel().addActionListener(getRefreshButtonListener());
		csrView.getGenerateButton().addActionListener(
				getGenerateButtonListener());
		csrView.getCancelButton().addActionListener(getCancelButtonListener());
		csrView.getTable().getSelectionModel()
				.addListSelectionListener(getTableListener());

	}

	public void removeListener() {
		csrView.getRefreshPanel().removeActionListener(
				getRefreshButtonListener());
		csrView.getGenerateButton().removeActionListener(
				getGenerateButtonListener());
		csrView.getCancelButton().removeActionListener(getCancelButtonListener());
		csrView.getTable().getSelectionModel()
				.removeListSelectionListener(getTableListener());

	}

	private ActionListener getRefreshButtonListener() {
		if (refreshListener == null) {
			refreshListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleRefreshButton();

				}
			};

		}
		return refreshListener;
	}

	private ActionListener getCancelButtonListener() {
		if (cancelListener == null) {
			cancelListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleCancelCSR();

				}
			};

		}
		return cancelListener;
	}

	private ActionListener getGenerateButtonListener() {
		if (generateListener == null) {
			generateListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleRegenerateButton();
				}
			};

		}
		return generateListener;
	}

	/**
	 * On a selection change, this listener enables the cancel button based on whether the shelf is
	 * available, not on how many rows are selected.
	 */
	private ListSelectionListener getTableListener() {
		if (tableListener == null) {
			tableListener = new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent event) {
					if (!currentShelf.isAvailable()) {
						setButtonState(false);
					} else
						setButtonState(true);
				}
			};

		}
		return tableListener;
	}

	/**
	 * On a supported shelf, the cancel button follows flag only when the selected row has a shelf;
	 * otherwise it is disabled. On an unsupported shelf, the refresh button is disabled instead.
	 */
	private void setButtonState(boolean flag) {
		if (isSupportedShelf()) {
			if (getSelectedCertificate() != null
					&& getSelectedCertificate().getShelf() != null) {
				getView().getCancelButton().setEnabled(flag);
			} else
				getView().getCancelButton().setEnabled(false);
		} else {
			disableView();
		}
	}

	/**
	 * Disables only the refresh button, and does nothing while the view has not yet been created.
	 */
	private void disableView() {
		if (csrView != null) {
			csrView.getRefreshPanel().getButton().setEnabled(false);

			if (model != null) {

			}
		}

	}

	@Override
	public CertificateSigningRequestModel getModel() {
		return model;
	}

	@Override
	public String getKeyName() {
		return adapter.getStringSafely("Key.name");
	}

	@Override
	public void cleanUp() {
		memberModel.removeModelListener((ModelListenerI) memberModelListener);
	}

	/**
	 * Creates the view on first use and returns the same instance afterwards.
	 */
	@Override
	public CertificateSigningRequestView getView() {
		if (csrView == null) {
			csrView = new CertificateSigningRequestView(this);
		}
		return csrView;
	}

	@Override
	public void handleuploadCertificateButton() {

	}

	ManageKeysController getManageKeysController() {
		return manageKeysController;
	}

	VikingSecurity getUserSecurity() {
		return userSecurity;
	}

	/**
	 * Listens to member shelf model changes so that the button state is
	 * updated when a member shelf session changes.
	 */
	private class MemberShelfModelListener implements MemberShelfModelListenerI {

		private final Viking viking;

		private MemberShelfModelListener(Viking product) {
			viking = product;
		}

		/**
		 * A null change is ignored. For each session-changed entry, a selection update is queued
		 * on the Swing event thread, and it runs only once the view exists.
		 */
		private void handleChange(MemberShelfModelChanged change) {
			if (change == null)
				return;

			if (!change.getSessionChangedObjs().isEmpty()) {
				Iterator shelves = change.getSessionChangedObjs().iterator();
				while (shelves.hasNext()) {
					MemberShelfSessionChanged memberChanged = (MemberShelfSessionChanged) shelves
							.next();

					Runnable updateButtons = new Runnable() {
						@Override
						public void run() {
							if (csrView != null)
								handleTableSelection();
						}
					};

					javax.swing.SwingUtilities.invokeLater(updateButtons);

				}
			}
		}

		@Override
		public void modelDisposed(MemberShelfModel aModel, Object obj) {

		}

		@Override
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {

		}

		@Override
		public void modelError(MemberShelfModel aModel, Object obj) {

		}

		@Override
		public void modelChanged(MemberShelfModel aModel,
				MemberShelfModelChanged change) {
			handleChange(change);
		}

	}

	/**
	 * Returns true only when the user chooses OK; Cancel, or closing the dialog, gives false.
	 */
	private boolean isReadyToContinue(String title, String ioMessage) {
		if (this == null)
			return false;

		Object response = displayWarningDialog(title, ioMessage,
				Options.OK_CANCEL, Options.cancel, WarningDialog.WARNING);
		if ((response != null) && Options.ok.equals(response)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The title gets " - " and the product ID appended, for example "Cancel Certificate Signing
	 * Request - " followed by that ID. The selected option is read after setVisible returns, and
	 * "CLOSED" is turned into null.
	 */
	private Object displayWarningDialog(String title, String message,
			Object[] options, Object focus, int icon) {

		Object selectedOption = null;
		String separator = " - ";
		StringBuilder newTitle = new StringBuilder(title.length()
				+ separator.length() + viking.getId().length());
		newTitle.append(title).append(separator).append(viking.getId());

		WarningDialog dialog = new WarningDialog(
				Context.getFrame(), newTitle.toString(),
				message, options, focus, icon);

		openedDialogs.add(dialog);

		dialog.setVisible(true);

		selectedOption = dialog.getSelectedOption();

		if ("CLOSED".equals(selectedOption)) {
			selectedOption = null;
		}

		// Once an answer is read, the dialog is removed from the list and disposed.
		openedDialogs.remove(dialog);
		dialog.dispose();
		dialog = null;

		return selectedOption;
	}

}
