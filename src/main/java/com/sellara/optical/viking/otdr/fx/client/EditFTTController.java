/*
 * Backs the edit-FTT dialog. init fills the fields from an existing FTT and attaches change
 * listeners that keep OK disabled until a password is typed and the label or loss differs from the
 * stored value. On OK, editData builds an FTTData carrying only a changed label and loss, any
 * password and the stored AID, posts a status message and passes it to the adapter; the Swing
 * dialog is then disposed on the Swing event thread. The listeners are built in initialize but
 * registered only in init, after the fields are filled, so loading the stored values does not
 * trigger them.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;

import javax.swing.SwingUtilities;

public class EditFTTController implements OtdrConstants {

	@FXML private TextField eventLabelText;
	@FXML private TextField eventLoss;
	@FXML private TextField aidtextfield;
	@FXML private TextField password;
	@FXML private TextField startDistance;
	@FXML private TextField endDistance;
	@FXML private Label eventLossLabel;
	@FXML private Button okButton;
	@FXML private Button cancelButton;
	@FXML private Button helpButton;
	private OtdrFxViewAdapter adapter;
	private FTTData fttData;
	private JBusyDialog editDialog;

	/**
	 * Created in initialize but attached only when init gets a non-null FTT; with a null FTT the
	 * fields stay empty and OK is never toggled.
	 */
	TextFieldListener eventLabelTextListener;
	TextFieldListener passwordTextListener;
	TextFieldListener eventLossTextListener;

	@FXML
	public void initialize(){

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

		//add text listeners
		eventLabelTextListener = new TextFieldListener(eventLabelText,333);
		passwordTextListener = new TextFieldListener(password,333);
		eventLossTextListener = new TextFieldListener(eventLoss,333);
	}

	public void init(OtdrFxViewAdapter adapter, FTTData fttData , JBusyDialog editDialog){

		this.adapter = adapter;
		this.editDialog = editDialog;
		this.fttData = fttData;		


		eventLoss.setTooltip(new Tooltip(OtdrLogic.setToolTipForEventLoss()));	 
		eventLabelText.setTooltip(new Tooltip(OtdrLogic.setToolTipForEventLabel()));

		if(fttData != null){

			String fttaid = (String)fttData.getProperty("AID");
			if(adapter.isBayIDSupported()){


				fttaid =  adapter.appendBayId(fttaid);
			}
			aidtextfield.setText(fttaid);
			startDistance.setText((String)fttData.getProperty(START_DISTANCE_COLUMN));
			endDistance.setText((String)fttData.getProperty(END_DISTANCE_COLUMN));
			eventLabelText.setText((String)fttData.getProperty(EVENT_LABEL_COLUMN));
			eventLoss.setText((String)fttData.getProperty(EVENT_LOSS_COLUMN));

			//add text listeners
			eventLabelText.textProperty().addListener(eventLabelTextListener);		
			eventLoss.textProperty().addListener(eventLossTextListener);
			password.textProperty().addListener(passwordTextListener);

			// OK starts disabled because no password has been typed and nothing yet differs from
			// the stored values.
			disableOkApplyButton(true);
		}

	}

	//Handles the OK button click event and initiates edit FTT API request.
	@FXML
	public void handleOkButton(ActionEvent event){		

		editData(true);
		final EditFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				finalObj.editDialog.dispose();				
			}
		});
	}

	//Edit Data
	private void editData(boolean isAccepted){

		final FTTData editedFacility = new FTTData(fttData.getKey());
		// Only a label that differs from the stored one is sent; clearing the label counts as a
		// change and sends an empty label.
		if(!fttData.getProperty(EVENT_LABEL_COLUMN).equals(eventLabelText.getText())){
			editedFacility.addProperty(EVENT_LABEL_COLUMN , eventLabelText.getText());
		}

		// Loss is sent only when it is non-empty and changed, so emptying the loss field leaves
		// the stored loss untouched.
		if(!"".equals(eventLoss.getText()) && !(fttData.getProperty(EVENT_LOSS_COLUMN).equals(eventLoss.getText()))){				
			editedFacility.addProperty(EVENT_LOSS_COLUMN , eventLoss.getText());

		}

		if(!"".equals(password.getText())){				
			editedFacility.addProperty("PASSWORD" , password.getText());

		}
		// The stored AID is sent, not the displayed text, which may carry the bay ID.
		editedFacility.addProperty("AID" , fttData.getProperty("AID"));	
		((OtdrController)adapter.otdrController).getOtdrApplication().showStatus(START_EDIT_FTT);
		adapter.editFTT(editedFacility,isAccepted);	

	}

	//Handles the cancel button click event
	@FXML
	public void closeDialog(ActionEvent event){

		final EditFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				
				finalObj.editDialog.dispose();				
			}
		});
	}

	//Handles the Help button click event
	@FXML
	public void launchHelpforDialog(ActionEvent event){

		final EditFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){				

				HelpSystem.showHelpFor("sm.ome.r1273.otdr.ftt.editfttdialog", finalObj.editDialog);			
			}
		});
	}

	//Set the progress bar icon on Edit Dialog
	public void setBusy(final boolean isBusy) {

		final boolean busyFlag =isBusy;

		final EditFTTController finalObj =this;
		SwingUtilities.invokeLater(new Runnable() {
			public void run(){	

				finalObj.editDialog.setBusy(busyFlag);		
			}
		});
	}

	//private class for add listeners to text fields.
	private class TextFieldListener implements ChangeListener<String> {

		private TextField textField ;
		private int upperBound ;
		private boolean validateBounds;

		public TextFieldListener (TextField textFiled) {

			if (textFiled == null) {
				throw new IllegalArgumentException("TextField cannot be null");
			}
			textField = textFiled;
		}

		public TextFieldListener(TextField textField, int upperBound) {
			this(textField);
			this.upperBound = upperBound;
			validateBounds = true;
		}

		@Override
		public void changed(ObservableValue<? extends String> observable,
				String oldValue, String newValue) {

			long value= -1;
			// An emptied field always disables OK, even if the other fields would allow an edit;
			// the next non-empty change runs the full check again.
			if(newValue.equals("")){
				textField.setText(newValue);
				disableOkApplyButton(true);

				return;
			}


			textField.setText(newValue);		
			if(isEditBlocked()){
				disableOkApplyButton(true);
			}
			else{
				disableOkApplyButton(false);
			}


		}

		/**
		 * Blocked while the password is empty, or while both label and loss equal the stored
		 * values. Example: stored loss 0.5, typed 0.7, password set gives false, so OK is enabled.
		 */
		private boolean isEditBlocked(){

			boolean result = false;
			String newEventLabel = eventLabelText.getText();
			String newEventLoss = eventLoss.getText();
			String oldEventLabel = (String)fttData.getProperty(EVENT_LABEL_COLUMN);
			String oldEventLoss = (String)fttData.getProperty(EVENT_LOSS_COLUMN);		

			if(password.getText().isEmpty()){		
				result = true;
			}
			else if(newEventLabel.equals(oldEventLabel) && oldEventLoss.equals(newEventLoss)){		
				result = true;
			}
			return result;
		}

	}

	/**
	 * Only the OK button is disabled or enabled here.
	 */
	private void disableOkApplyButton(boolean disable){
		okButton.setDisable(disable);
	}

	private boolean isValidValueEdited(String value){
		if("<No change>".equals(value)){
			return false;
		}
		return true;
	}

	//Disposes the dialog and releases held references.
	public void cleanup(){

		if(editDialog != null){
			editDialog.dispose();
		}			
		fttData = null;		
		eventLabelTextListener = null;
		passwordTextListener = null;
		eventLossTextListener = null;
		adapter = null;
	}

	/**
	 * Disposes the dialog but, unlike cleanup, keeps the FTT, listener and adapter references.
	 */
	public void closeApp() {
		if(editDialog != null){
			editDialog.dispose();
		}
	}	
}
