/*
 * A URL panel whose edit action opens a download-specific URL dialog, ties that dialog to the help
 * system with a fixed help ID and the session's help reference, and copies an accepted URL back
 * into the panel. getDialog creates the dialog on first use, and every helper reaches it through
 * getDialog during one edit. handleEditButtonClick drops the dialog once the edit ends, so the
 * next click builds a fresh one.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.url.URLDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;

public class CustomizedURLPanelDownload extends URLPanel {
	private URLDialog urlDialog;

	private String helpID = "sm.ome.r1.urleditor.dialog";

	private Viking viking;

	public CustomizedURLPanelDownload(boolean isIPEnabled,Viking viking) {
		super(isIPEnabled);
		this.viking = viking;
	}

	/**
	 * Runs one modal edit. It builds the dialog, loads the protocols and the URL history, shows
	 * it, and applies the URL only if the user accepted. Listener removal, cleanup and dispose
	 * follow show, after the user closes the dialog. Any Throwable is printed and swallowed.
	 */
	public void handleEditButtonClick() {

		try {
			getDialog();
			        this.addDialogListeners();
					
					if (protocols != null) {
						urlDialog.setProtocols(protocols);
					}

					URLModel[] urlList = getURLList();
					urlDialog.setHistoricalData(urlList);

					if( helpButtonListener != null )
						urlDialog.addHelpButtonListener(helpButtonListener);
					
					urlDialog.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );
					urlDialog.show();

					if (urlDialog.getAccepted()) {
						setUrl(urlDialog.getUrl());
					}
					if( helpButtonListener != null )
						urlDialog.removeHelpButtonListener(helpButtonListener);
					urlDialog.cleanup();
					urlDialog.dispose();
				
			
		} catch (Throwable e) {
			System.err
					.println("Exception occurred while creating, or using the URLDialog");
			e.printStackTrace(System.err);
		}
		// Clearing the field outside the try makes the next click build a new dialog even when
		// this edit failed part way.
		urlDialog = null;
	}

	/**
	 * Creates the help listener only while the inherited field is null and then reuses it. The
	 * listener opens help against the current dialog and prints, rather than propagates, runtime
	 * failures.
	 */
	private ActionListener getHelpListener() {
		
			if( helpButtonListener == null )
				helpButtonListener = new ActionListener() {

					public void actionPerformed(ActionEvent event) {

						try {
							HelpSystem.showHelpFor(getHelpReference(), helpID,
									getDialog());
						} catch (RuntimeException e) {
							e.printStackTrace();
						}

					}
				};
			return helpButtonListener;
		
	}

	
	
	private String[] getHelpReference() {
		return viking.getHelpReference();
	}

	private void addDialogListeners() {
		System.err.println("Adding Dialog Listeners.........");
		getDialog().getHelpButton().addActionListener(getHelpListener());

		HelpSystem
				.setHelpIDForAll(getDialog(), viking.getHelpReference(), helpID);
	}

	/**
	 * If construction throws a RuntimeException, the exception is only printed and the field stays
	 * null, so this returns null.
	 */
	private URLDialog getDialog() {
	
		try {
			// The dialog is created lazily on first use.
			if (urlDialog == null) {
				urlDialog = new CustomizedURLDialogDownload(WidgetUtilities.getFrame(this), isIPEnabled,helpID);
				urlDialog.setResizable(false);
				urlDialog.setSelectionType(ListSelectionModel.SINGLE_INTERVAL_SELECTION); 
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	
		return urlDialog;
	}
}
