/*
 * Backs the add-FTT dialog. init seeds the form from the first selected event: it builds a new AID
 * from that event's AID and the next free index reported by the events view controller, and
 * prefills the start and end distances. A key filter on the loss field drops keystrokes that
 * OtdrFXUtil rejects for a double. On OK, addData copies the event's properties into a new
 * FTTData, overlays the entered fields, posts a status message and hands the object to the
 * adapter, and then the dialog is disposed. Every dialog call (dispose, busy, help) goes through
 * SwingUtilities.invokeLater, because the dialog is a Swing component driven from FX handlers.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.EventsData;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.util.HashMap;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;

import javax.swing.SwingUtilities;

public class AddFTTController implements OtdrConstants{

	@FXML private TextField startDistance;
	@FXML private TextField endDistance;
	@FXML private TextField eventLoss;
	@FXML private TextField aidtextfield;
	@FXML private Button okButton;
	@FXML private PasswordField password;
	@FXML private TextField eventLabelText;
	@FXML private Button applyButton;
	@FXML private Button helpButton;


	private OtdrFxViewAdapter adapter;
	/**
	 * Set only when init receives a non-empty selection; addData reads its key and properties.
	 */
	private EventsData otdrEventsData;
	List<EventsData> otdrEventsDatas;
	private JBusyDialog addFTTDialog;
	List<OtdrFacility> facilities;
	/**
	 * AID sent to the adapter on OK; it is built before any bay ID is appended, so it can differ
	 * from the text shown in aidtextfield.
	 */
	String mainfttaid;


	//Handles the cancel button click event
	@FXML
	public void closeDialog(ActionEvent event){

		// The click arrives on the FX thread, so disposal is queued onto the Swing event thread.
		final AddFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				finalObj.addFTTDialog.dispose();				
			}
		});
	}

	//Handles the help button click event
	@FXML
	public void launchHelpforDialog(ActionEvent event){

		final AddFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				HelpSystem.showHelpFor("sm.ome.r1273.otdr.events.addfttdialog", finalObj.addFTTDialog);			
			}
		});
	}

	@FXML
	public void initialize(){

		// A KEY_TYPED filter lets a rejected character be consumed before the field inserts it;
		// the check sees the current text plus the typed character.
		eventLoss.addEventFilter(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>(){

			@Override
			public void handle(KeyEvent ke) {
				String character = ke.getCharacter();
				String text = eventLoss.getText();
				if(!OtdrFXUtil.isValid_forDouble(text, character, OtdrConstants.MAX_EVENT_LOSS_MINIMUM_VALUE_OTDRCFG))
				{
					ke.consume();
				}
			}
		});	
	}

	//Handles the OK button click event and initiates add FTT API request.
	@FXML
	public void handleOkButton(ActionEvent event){

		// The request is started before disposal is queued, so the dialog closes without waiting
		// for the result.
		addData(true);

		final AddFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				finalObj.addFTTDialog.dispose();				
			}
		});		
	}

	//Set the progress bar icon on OTDR FTT dialog
	public void setBusy(final boolean isBusy) {

		final boolean busyFlag =isBusy;

		final AddFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){	

				finalObj.addFTTDialog.setBusy(busyFlag);		
			}
		});
	}

	//Add Data
	private void addData(boolean isAccepted){

		// Starts from a copy of the selected event's properties so that values the form does not
		// edit carry into the new FTT.
		final FTTData editedFacility = new FTTData(otdrEventsData.getKey());
		HashMap<String, Object> properties = new HashMap<String, Object>(otdrEventsData.getProperties());
		editedFacility.addProperties(properties);		

		// An empty field is written as an empty string rather than left out, so it overrides any
		// same-named property copied from the event.
		if(!"".equals(eventLabelText.getText())){
			editedFacility.addProperty(EVENT_LABEL_COLUMN , eventLabelText.getText());
		}
		else{
			editedFacility.addProperty(EVENT_LABEL_COLUMN , "");
		}

		if(!"".equals(eventLoss.getText())){				
			editedFacility.addProperty(EVENT_LOSS_COLUMN , eventLoss.getText());

		}
		else{
			editedFacility.addProperty(EVENT_LOSS_COLUMN , "");
		}
		if(!"".equals(password.getText())){				
			editedFacility.addProperty("PASSWORD" , password.getText());

		}
		else{
			editedFacility.addProperty("PASSWORD" , "");
		}

		if(!"".equals(startDistance.getText())){		
			editedFacility.addProperty(START_DISTANCE_COLUMN , startDistance.getText());	

		}
		else{
			editedFacility.addProperty(START_DISTANCE_COLUMN , "");				
		}
		if(!"".equals(endDistance.getText())){
			editedFacility.addProperty(END_DISTANCE_COLUMN , endDistance.getText());			
		}
		else{
			editedFacility.addProperty(END_DISTANCE_COLUMN , "");	
		}
		// The field's text only decides whether an AID is sent; the value sent is mainfttaid, so
		// edits to the shown text and any bay ID are not sent.
		if(!"".equals(aidtextfield.getText())){
			editedFacility.addProperty("AID" , mainfttaid);			
		}
		else{
			editedFacility.addProperty("AID" , "");	
		}

		((OtdrController)adapter.otdrController).getOtdrApplication().showStatus(START_ADDING_FTT);
		adapter.addFTT(editedFacility,isAccepted);	
	}

	public void init(OtdrFxViewAdapter adapter, List<EventsData> selectedEventsData,JBusyDialog addFTTDialog){

		this.adapter = adapter;
		this.otdrEventsDatas =  selectedEventsData;
		this.addFTTDialog = addFTTDialog;

		eventLoss.setTooltip(new Tooltip(OtdrLogic.setToolTipForEventLoss()));	 
		eventLabelText.setTooltip(new Tooltip(OtdrLogic.setToolTipForEventLabel()));

		if((selectedEventsData == null) || (selectedEventsData.isEmpty())){
			return;
		}
		otdrEventsData = selectedEventsData.get(0);
		// Example: an AID of OTDRCFG-1-2 becomes FTT-1-2, and with a free index of 3 mainfttaid is
		// FTT-1-2-3.
		String otdrFacToEdit = selectedEventsData.get(0).getProperty("AID").toString();
		String fttaid = otdrFacToEdit.replace("OTDRCFG", "FTT");

		//get the available fttaid index 
		int availablefttAidIndex = adapter.getOtdrEventsViewController().getAvailablefttAidIndexes(OTDREventsViewController.fttaidhashMap);
		mainfttaid = fttaid+"-"+availablefttAidIndex;

		// The bay ID is appended only to the displayed AID, after mainfttaid has already been
		// fixed.
		if(adapter.isBayIDSupported()){
			fttaid = adapter.appendBayId(fttaid);
		}
		aidtextfield.setText(fttaid+"-"+availablefttAidIndex);
		startDistance.setText((String)otdrEventsData.getProperty(START_DISTANCE_COLUMN));
		endDistance.setText((String)otdrEventsData.getProperty(END_DISTANCE_COLUMN));
	}

	//Disposes the dialog and releases held references.
	public void cleanup(){

		if(addFTTDialog != null)
		{
			addFTTDialog.dispose();
		}

		if(adapter != null){
			adapter = null;
		}

		// Clears, in place, the list passed to init, so the caller holding that list sees it
		// emptied too.
		if(otdrEventsDatas != null){		
			otdrEventsDatas.clear();
		}

		if(otdrEventsData != null){		
			otdrEventsData = null;
		}

		if(facilities != null){		
			facilities.clear();
		}
	}
}
