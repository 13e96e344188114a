/*
 * Backs the delete-FTT dialog. init shows the FTT's AID, with the bay ID appended when supported.
 * OK copies every property of the FTT into a new FTTData, adds the password if one was typed,
 * posts a status message, asks the adapter to delete it, and then queues disposal of the Swing
 * dialog. Dialog operations run through SwingUtilities.invokeLater on the Swing event thread.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.util.HashMap;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

import javax.swing.SwingUtilities;

public class DeleteFTTController  implements OtdrConstants {

	@FXML private TextField aidtextfield;
	@FXML private TextField password;
	@FXML private Button okButton;
	@FXML private Button cancelButton;


	private OtdrFxViewAdapter adapter;
	/**
	 * Set by init; deleteFTTData reads its key and properties, so OK relies on init having
	 * received a non-null FTT and on cleanup not having run.
	 */
	private FTTData fttData;
	private JBusyDialog deleteFTTDialog;

	@FXML
	public void initialize(){}

	public void init(final OtdrFxViewAdapter adapter,final FTTData fttData,final JBusyDialog deleteFTTDialog){

		this.adapter = adapter;
		this.deleteFTTDialog = deleteFTTDialog;
		this.fttData = fttData;			

		if(fttData != null){

			// The bay ID goes only into the displayed text; the delete request carries the stored
			// AID from the copied properties.
			String fttaid = (String)fttData.getProperty("AID");
			if(adapter.isBayIDSupported()){				
				fttaid =  adapter.appendBayId(fttaid);

			}
			aidtextfield.setText(fttaid);
		}
	}

	//Handles the OK button click event and initiates delete FTT API request.
	@FXML
	public void handleOkButton(ActionEvent event){		

		// The request starts first and disposal is queued afterwards, so the dialog does not wait
		// for the delete result.
		deleteFTTData();	
		final DeleteFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				finalObj.deleteFTTDialog.dispose();				
			}
		});
	}

	//Handles the cancel button click event
	@FXML
	public void closeDialog(ActionEvent event){

		final DeleteFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				finalObj.deleteFTTDialog.dispose();			
			}
		});
	}

	//Handles the Help button click event
	@FXML
	public void launchHelpforDialog(ActionEvent event){

		final DeleteFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){	
				HelpSystem.showHelpFor("sm.ome.r1273.otdr.ftt.deletefttdialog", finalObj.deleteFTTDialog);			
			}
		});
	}

	//Delete FTT Data
	private void deleteFTTData(){

		final FTTData deleteFtt = new FTTData(fttData.getKey());
		HashMap<String, Object> properties = new HashMap<String, Object>(fttData.getProperties());
		deleteFtt.addProperties(properties);		
		((OtdrController)adapter.otdrController).getOtdrApplication().showStatus(START_DELETE_FTT);

		// An empty password leaves the PASSWORD key unset, so any PASSWORD value already among the
		// copied properties is kept.
		if(!"".equals(password.getText())){				
			deleteFtt.addProperty("PASSWORD" , password.getText());

		}
		adapter.deleteFTT(deleteFtt,true);	
	}

	//Set the progress bar icon on Delete Dialog
	public void setBusy(final boolean isBusy) {

		final boolean busyFlag =isBusy;

		final DeleteFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){	

				finalObj.deleteFTTDialog.setBusy(busyFlag);		
			}
		});
	}

	//Disposes the dialog and releases held references.
	public void cleanup(){

		if(deleteFTTDialog != null){
			deleteFTTDialog.dispose();
		}			
		adapter = null;
		fttData = null;		
	}
	/**
	 * Disposes the dialog but, unlike cleanup, keeps the adapter and FTT references.
	 */
	public void closeApp() {
		if(deleteFTTDialog != null){
			deleteFTTDialog.dispose();
		}
	}	
}
