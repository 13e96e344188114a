/*
 * Shows a modal, read-only grid of OTM flags for one facility, laid out by the model's row and
 * column parameters. showDialog clears the application status, builds a GenericEditDialog in which
 * only the OK button, relabelled Close, and Help stay visible, and asks the model to retrieve the
 * flags, passing this controller as the TL1 listener. When the model calls back, handleTL1Complete
 * builds the table, wires the Help and OK buttons, sets the help IDs and shows the dialog only if
 * a table was built. showDialog must run first, because the dialog, panel and listener fields it
 * sets are read by the callback and by DialogListener.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public class OtmFlagsController implements Options, TL1CommandListener,
		OtmFlagsResourcesI {

	private SMTable table = null;
	public OtmFlagsModel moModel = null;
	private VikingFacilityI moFacility = null;
	private Application myApp = null;
	private JPanel oTablePanel = null;
	private GenericEditDialog provDialog = null;
	private DialogListener dialogButtonListener = null;
	private WarningDialog warningDialog;

	public static final String OTMFLAGS_HELP = "sm.6500.r9.efp.otmflags.dialog";


	ResourceAdapter bundle = new ResourceAdapter(
			"client.app.equipmentFacility.otmflags.general",
			OtmFlagsController.class.getClassLoader());

	static HashMap<String, String> otmFlagsMap = new HashMap<String, String>();

	public OtmFlagsController(Application app, OtmFlagsModel oModel,
			VikingFacilityI oFac) {
		myApp = app;
		moModel = oModel;
		moFacility = oFac;
	}

	/**
	 * The oParent argument is not used; the parent frame is taken from the application context.
	 */
	public void showDialog(Frame oParent) {

		try {
			// Clears the application's status text before the dialog opens.
			Context.showStatus(myApp, "");
			dialogButtonListener = new DialogListener();
			String dialogTitle = "";
			dialogTitle = OTMFLAGS_TITLE + " "
					+ ((VikingId)moFacility.getId()).toDisplayString();
			oTablePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			oTablePanel.setPreferredSize(new Dimension(150, 70));

			provDialog = new GenericEditDialog(Context.getFrame(myApp), dialogTitle.toString(),
					true, oTablePanel);
			// Grows the dialog 200 pixels wider and 75 pixels taller than its preferred size at
			// this point.
			provDialog.setPreferredSize(new Dimension(provDialog
					.getPreferredSize().width + 200, provDialog
					.getPreferredSize().height + 75));

			((JButton) provDialog.getObject(GenericEditDialog.OK_BUT)).setText(WidgetConstants.CLOSE);
			((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT))
					.addActionListener(dialogButtonListener);
			((JButton) provDialog.getObject(GenericEditDialog.CANCEL_BUT)).setVisible(false);
			((JButton) provDialog.getObject(GenericEditDialog.APPLY_BUT)).setVisible(false);

			// There is no local data path here; the dialog appears only once the model calls
			// handleTL1Complete.
			moModel.retrieveOtmFlags(this);

		} catch (Throwable exception) {
			// A failure while building the dialog is only logged, and no dialog appears.
			Context.logError(OTMFLAGS_EXCEPTION, exception);
		}
	}

	private SMTable loadOtmFlagsView() {
		try {
			TableViewDefinition viewDefinition = new PropertiesTableView(
					bundle, "OTMFLAGS.");
			// The table model gets the flag map plus separate column and row parameter lists from
			// the model.
			OtmFlagsTableModel otmFlagsTableModel = new OtmFlagsTableModel(
					moModel.getOtmFlagsMap(), moModel.col_parameters,
					moModel.row_parameters);
			this.table = new SiteManagerTable(viewDefinition,
					otmFlagsTableModel, null);

			//  The first column cannot be resized.
			TableColumn c = table.getTable().getColumnModel().getColumn(table.getTable().convertColumnIndexToView(0));
		    c.setResizable(false);

		} catch (Throwable exception) {
			// The table is assigned before the column lookup, so an exception there still returns
			// the built table, only without the resize lock.
			Context.logError(OTMFLAGS_EXCEPTION, exception);
		}
		
		return this.table;

	}

	public void handleTL1Complete(TL1CommandResult oResult) {
		// The result argument is ignored; the table is rebuilt from the model's current map.
		this.table = loadOtmFlagsView();
		((JButton) provDialog.getObject(GenericEditDialog.HELP_BUT))
				.addActionListener(dialogButtonListener);
		((JButton) provDialog.getObject(GenericEditDialog.OK_BUT))
				.addActionListener(dialogButtonListener);
		if (table != null) {
			oTablePanel.add(table.getComponent());
			provDialog.add(oTablePanel);
			// Help IDs are set after the table is added to the panel and just before the modal
			// dialog is shown.
			HelpSystem.setHelpIDForAll(provDialog, ((ProductI) moModel
					.getSession()).getHelpReference(), OTMFLAGS_HELP);
			provDialog.setVisible(true);
		}
	}

	/**
	 * The OK button closes the dialog and the Help button opens help; any other source also
	 * disposes it.
	 */
	public class DialogListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			if (provDialog != null) {
				// The cast assumes every event source is a JButton, which holds because the
				// listener is only added to dialog buttons.
				JButton button = (JButton) e.getSource();

				if (button == provDialog.getObject(GenericEditDialog.OK_BUT)) { // close button
					provDialog.dispose();
				} else if (button == provDialog.getObject(GenericEditDialog.HELP_BUT)) {
					HelpSystem.showHelpFor(((Product) moModel.getSession())
							.getHelpReference(),
							OtmFlagsController.OTMFLAGS_HELP, provDialog);
				}

				else { // cancel button
					provDialog.dispose();
				}
			}
		}
	}
}
