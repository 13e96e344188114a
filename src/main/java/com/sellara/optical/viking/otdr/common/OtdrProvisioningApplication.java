/*
 * Runs the OTDR provisioning screen as a product Application. It joins a tabbed view and an
 * OTDRController, which are built lazily and rebuilt by getView after closeApp drops them. Status
 * and activity are sent to Context only while isOTDRView is set. getView sets that flag, and stop
 * and closeApp clear it. Alarm notifications from the product's alarm model are handed to the
 * controller while a controller exists.
 */
package com.sellara.optical.viking.otdr.common;

import com.sellara.optical.viking.otdr.client.OTDRController;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.BulkAlarmListener;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

public class OtdrProvisioningApplication implements Application,
		OTDRConfigResourceAdapter, BulkAlarmListener, ClosableApp {

	private Viking product;

	private OtdrProvisioningTabbedView otdrProvisionTabbedView = null;

	private OTDRController otdrController = null;

	private Session session = null;

	private boolean isOTDRView = false;

	private boolean busyState = false;

	private WarningDialog warningDialog;

	private VikingSecurity security;

	private String[] helpReference = null;


	/**
	 * The Product must be a Viking, or the cast throws ClassCastException. The same object also
	 * serves as the session. The view and controller are built before this object registers as an
	 * alarm listener, so the first alarm already has a controller to receive it.
	 */
	public OtdrProvisioningApplication(Product oProduct,
			VikingSecurity security, String[] helpReference) {
		this.product = (Viking) oProduct;
		this.security = security;
		this.session = oProduct;
		this.helpReference = helpReference;
		initializeComponentes();
		AlarmsModel alarmModel = product.getCountsMediator().getDataModel();
		alarmModel.addAlarmListener(this);

	}

	public OTDRController getOTDRController() {
		return otdrController;
	}

	public String[] getHelpReference() {
		return helpReference;
	}

	/**
	 * Sets isOTDRView before building, so status and activity calls reach Context from here on.
	 * After closeApp nulled the view and controller, this call creates new ones.
	 */
	public Component getView() {
		isOTDRView = true;
		initializeComponentes();
		HelpSystem.setHelpIDForAll(otdrProvisionTabbedView, helpReference,
				OTDRConstants.OTDR_APPLICATION_HELP_REFERENCE_ID);
		return otdrProvisionTabbedView;
	}

	public VikingSecurity getSecurity() {
		return security;
	}

	public Viking getProduct() {
		return product;
	}
	
	/**
	 * A null message is passed on as null, and any other message is trimmed. The controller call
	 * is safe only because closeApp clears isOTDRView when it drops the controller.
	 */
	public void showStatus(String message) {
		if (isOTDRView) {
			String text = null;
			if (message != null) {
				text = message.trim();
			}
			Context.showStatus(this, text);
			otdrController.updateRefreshTime();
		}
	}

	/**
	 * busyState is recorded even while the view is hidden. Only the Context activity indicator is
	 * skipped.
	 */
	public void showActivity(boolean activity) {
		this.busyState = activity;
		if (isOTDRView)
			Context.showActivity(this, busyState);
	}

	private void initializeComponentes() {
		if (null == otdrProvisionTabbedView) {
			otdrProvisionTabbedView = new OtdrProvisioningTabbedView(product);
		}
		if (null == otdrController) {
			otdrController = new OTDRController(product, session,
					this, otdrProvisionTabbedView);
		}
	}

	/**
	 * getView sets isOTDRView just before the check, so the retrieval-done status is shown here.
	 * The busy cursor is switched on only when the model is not yet populated, and this class
	 * never switches it off.
	 */
	public void start() {
		getView();
		if (isOTDRView) {
			showStatus(bundle.getStringSafely("Dialog.retrieveOtdrDone"));
		}
		if (otdrController.getOtdrConfigController().getOtdrModel()
				.isPopulated() == false) {
			busyCursor(true);
		}	
	}

	/**
	 * Unlike showActivity, this neither records busyState nor checks isOTDRView.
	 */
	public void busyCursor(boolean busy) {

		// Wrapper around the Context activity status.
		Context.showActivity(this, busy);
	}

	public void stop() {
		isOTDRView = false;
	}

	/**
	 * The field is reset to null right after setVisible returns, so each later error builds a
	 * fresh dialog.
	 */
	public void displayError(String msg) {
		if (msg == null) {
			return; // Nothing to do.
		}

		if (warningDialog == null) {
			String title = bundle.getStringSafely("Error");
			warningDialog = new WarningDialog(Context.getFrame(), title, msg,
					new Object[] { Options.ok }, Options.ok,
					OptionDialog.ERROR);
			warningDialog.setVisible(true);
			warningDialog = null;
		}

	}

	public String getTitle() {
		return (bundle.getString("OtdrProvision.name"));
	}

	public void disconnect() {

	}

	/**
	 * The field is copied into a local first, so a closeApp that nulls it between the check and
	 * the call cannot cause a NullPointerException.
	 */
	public void alarmModelChanged(TL1Event newAlarm) {
		OTDRController controller = otdrController;
		if (controller != null) {
			controller.handleAlarm(newAlarm);
		}
	}

	public void alarmModelChanged(TL1Event[] newAlarms) {
		OTDRController controller = otdrController;
		if (controller != null) {
			controller.handleAlarm(newAlarms);
		}

	}

	public void alarmModelError() {
	}

	public void alarmModelRefreshed(TL1EventList alarmList, String updateTime) {
		// Do nothing
	}

	/**
	 * Expects a live controller, which it disconnects and cleans up before both references are
	 * dropped. A later getView then builds a new view and controller.
	 */
	public void closeApp() {
		otdrController.disconnect();
		otdrController.cleanUp();
		otdrProvisionTabbedView = null;
		otdrController = null;
		isOTDRView = false;
		
	}

	public boolean isOTDRView() {
		return isOTDRView;
	}

	public void setOTDRView(boolean isOTDRView) {
		this.isOTDRView = isOTDRView;
	}


}
