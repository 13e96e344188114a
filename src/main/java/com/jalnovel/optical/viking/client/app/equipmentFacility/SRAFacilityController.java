/*
 * Edits facilities on this card type and gates changes to TARGPOW behind a Raman password check.
 * When TARGPOW is among the changed values, handleTargetPower sends a password-status request with
 * this controller as the handler and returns true. setPwdStatus then continues the edit: it
 * prompts for the password if one is required, adds it to the changed data and calls the model's
 * editFacility. Two edit surfaces are handled: the JavaFX panel when it exists, otherwise the
 * Swing provisioning dialog.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveNonCPLRamanPwdState;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdHandlerI;
import com.jalnovel.optical.viking.manageramanpassword.RetrieveRamanPwdState;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SRAFacilityController extends OTDRCFGFacilityController implements RetrieveRamanPwdHandlerI
{
   
    /**
     * Key under which the TL1-formatted Raman password is added to the changed data sent with the
     * edit.
     */
    private static final String TARGPOWPASSWORD = "TARGPOWPASSWORD";

    public SRAFacilityController(final DoubleTableControllerI view,
            final EquipmentFacilityModelI model,
            final DefaultEquipmentController eqpControl)
    {
        super(view, model, eqpControl);
    }
    
    @Override
    protected boolean handleTargetPower(HashMap<String, ConstantI> data) {
        // Only the presence of the TARGPOW key matters; its value is never read. An empty map
        // falls through and returns false.
        for (Map.Entry<String, ConstantI> entry : data.entrySet())
        {
            if (entry.getKey().equals("TARGPOW"))
            {
                // Passing this as the handler lets the request's outcome come back to this
                // controller through the RetrieveRamanPwdHandlerI contract.
                RetrieveRamanPwdState retrieveRamanPwdState = new RetrieveNonCPLRamanPwdState(
                        (Viking) eqpFacModel.getSession(), this);
                retrieveRamanPwdState.send();

                return true;
            }
        }

        return false;
    }

    /**
     * Continues the facility edit once the raman password status is known.
     * 
     * @param status whether a password has to be entered
     */
    public void setPwdStatus(final boolean status)
    {
    	
    	// The JavaFX panel takes priority; when it is set, the Swing dialog path below is skipped
    	// entirely.
    	if (slvFxShowFacilitiesProvPanel != null)
      {
          setPwdStatusFx(status);
          return;
      }
    	
        // With neither a JavaFX panel nor a Swing dialog, the call does nothing.
        if (provDialog != null)
        {
            final FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
            final HashMap<String, ConstantI> dataChange = getChangedData(editPanel);
            if (status)
            {
                final RamanPasswordDialog ramanPwdDialog = showPwdDialog();
                // A cancelled or declined password dialog clears the busy and progress indicators
                // and sends no edit.
                if (!ramanPwdDialog.isAccepted())
                {
                    provDialog.setBusy(false);
                    setProgress(false);
                    return;
                }
                final String pwd = viking.stringToTL1(ramanPwdDialog.getRamanPwd());
                // If no changed data was collected, the password is not stored, but the edit below
                // still runs with that null map.
                if (dataChange != null)
                {
                    dataChange.put(TARGPOWPASSWORD, new Constant(pwd));
                }
            }
            try
            {
                final List selectedAIDs = getSelectedAIDs();
                eqpFacModel.editFacility((FacilityControllerI) this, currentEqp.getType(),
                        currentFacRate.getCommandVerb(), selectedAIDs, currentFacRate.getFamily(), (Map) dataChange,
                        getFacilityRates(), editPanel);
                // The progress indicator is turned on only for multi-AID edits, for example 3
                // selected AIDs, and not for a single AID.
                if (selectedAIDs.size() > 1)
                {
                    setProgress(true);
                }
            } catch (final RuntimeException e)
            {
                provDialog.setVisible(false);
                setProgress(false);
                // Uses the exception's toString when its message is null, so the error dialog
                // never gets null text.
                showError(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        }
    }
    
    /**
     * Same flow as the Swing path, but changed values come from the JavaFX dialog. Busy state,
     * visibility and error handling still go through provDialog.
     */
    private void setPwdStatusFx(final boolean status)
    {
        if (slvFxShowFacilitiesProvPanel != null)
        {
            final FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
            final HashMap<String, ConstantI> dataChange = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
            if (status)
            {
                final RamanPasswordDialog ramanPwdDialog = showPwdDialog();
                if (!ramanPwdDialog.isAccepted())
                {
                    provDialog.setBusy(false);
                    setProgress(false);
                    return;
                }
                final String pwd = viking.stringToTL1(ramanPwdDialog.getRamanPwd());
                if (dataChange != null)
                {
                    dataChange.put(TARGPOWPASSWORD, new Constant(pwd));
                }
            }
            try
            {
                final List selectedAIDs = getSelectedAIDs();
                eqpFacModel.editFacility(this, currentEqp.getType(), currentFacRate.getCommandVerb(),
                        selectedAIDs, currentFacRate.getFamily(), dataChange, getFacilityRates(), editPanel);
                if (selectedAIDs.size() > 1)
                {
                    setProgress(true);
                }
            } catch (final RuntimeException e)
            {
                provDialog.setVisible(false);
                setProgress(false);
                showError(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        	
        }
    	
    }
    
    /**
     * 
     * @return current shelf
     */
    public MemberShelf getCurrentShelf()
    {
        return this.currentShelf;
    }
    
    /**
     * Shows input error messages to user
     * 
     * @param errorMessage The translated, human readable message describing the error.
     */
    public void showError(final String errorMessage)
    {
        // Error dialog owned by the provisioning dialog, offering only an OK button.
        this.warningDialog = new WarningDialog(this.provDialog, ERROR_TITLE, errorMessage, 
                                               new Object[]{Options.ok}, Options.ok, OptionDialog.ERROR);
        
        warningDialog.setVisible(true);
    }
    
    /**
     * Displays the raman password dialog for TARGPOW.
     * 
     * @return a dialog with the desired password panel content
     */
    public RamanPasswordDialog showPwdDialog()
    {
        final RamanPasswordDialog r = new RamanPasswordDialog(eqpController.myApplication);
        
        // The label text is looked up under the TARGPOW.PASSWORD bundle key.
        String pwdLabelText = esdBundle.getStringSafely("TARGPOW.PASSWORD");
        r.setPwdLabelText(pwdLabelText);
        WidgetUtilities.center(r);
        r.pack();
        // Kept on top so the prompt is not hidden behind the provisioning window.
        r.setAlwaysOnTop(true);
        
        r.setVisible(true);
        // Callers read isAccepted and getRamanPwd from the returned dialog once setVisible has
        // returned.
        return r;
    }

}
