package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.AINSTimeField;
import java.util.HashMap;

/**
 * Dialog for editing the system settings of one member shelf. It compares each control with the
 * values held in the general system model and sends only the changed ones in a single edit
 * command.
 */
public class SystemEditDialog extends JBusyDialog implements
        InformationAdapter{
	private InformationTabController controller = null;
    private TL1EdSys editSYS;
    /**
     * Set once the shelf timeout value has passed validation. Cleared on an empty or invalid
     * value, or when the user declines the change warning.
     */
    private boolean ainsProcessing = false;
    /**
     * Same as ainsProcessing, but for the equipment timeout.
     */
    private boolean ainsEqptProcessing = false;
    // Current shelf to edit
    private MemberShelf shelfToEdit;

    /**
     * Source of the shelf timeout text. It must be set before dialogChange runs.
     */
    private AINSTimeField oEditWidget = null;
    /**
     * Source of the equipment timeout text. It is read only when the model supports the equipment
     * timeout.
     */
    private AINSTimeField oEqptEditWidget = null;

    /**
    * Compares the dialog values with the stored shelf values and builds the edit
    * command from the changed ones.
    * @return true if at least one value was changed
    */
	private boolean dialogChange() {
        // With no shelf there is nothing to compare against. No command is built, and the previous
        // editSYS is kept.
        if (shelfToEdit == null)
            return false;
        HashMap<String, String> parms = new HashMap<String, String>();
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();

        // Combo box items are plain display strings here, so the selected label is compared
        // directly with the stored value.
        boolean compare = !((String) (getShelfSynchcomboBox().getSelectedItem())).equals(genSysModel.getShelfSynch(shelfToEdit));

        // Turning shelf sync on needs confirmation. Answering No abandons the whole edit: false is
        // returned before any other field is examined, so no other change is sent.
        if (compare && (getShelfSynchcomboBox().getSelectedItem().equals("Yes"))) {
            WarningDialog warning = new WarningDialog(com.jalnovel.tnui.app.Context.getFrame(),
                    nib.getStringSafely("InfoScr.Title_ChangeShelfSynch"), nib.getStringSafely("InfoScr.warning_ShelfSynch"),
                    Options.YES_NO, OptionDialog.WARNING);
            warning.show();
            if (warning.getSelectedOption() == Options.no)
                return false;
            // After the selection reads "Yes", the value sent is "Yes" only if it also equals the
            // localized on label. Otherwise "No" is sent.
            if (nib.getStringSafely("InfoScr.OnShelfSynch").equals(getShelfSynchcomboBox().getSelectedItem()))
                parms.put("SHELFSYNCH", "Yes");
            else
                parms.put("SHELFSYNCH", "No");
        }
        else
            if (compare && (getShelfSynchcomboBox().getSelectedItem().equals("No")))
                    parms.put("SHELFSYNCH", "No");

        if (!(getCAFMCASTMACField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getCAFMCASTMAC(shelfToEdit).toString().trim())
                && (getCAFMCASTMACField().getText().toString() != ""))
                parms.put("CSFMCASTMAC", getCAFMCASTMACField().getText());

        if (genSysModel.path_sdth_supported) {
            // The value sent is the selected label without its first nine characters. A label
            // shorter than nine characters would throw StringIndexOutOfBoundsException.
            if (!((String) getSDTHcomboBox().getSelectedItem()).equals(genSysModel
                    .getPathSDTH(shelfToEdit)))
                parms.put("PATHSDTH", ((String) getSDTHcomboBox().getSelectedItem())
                        .substring(9));
        }

        if (genSysModel.path_eer_supported) {
            if (!((String) getPathEBERcomboBox().getSelectedItem()).equals(genSysModel
                    .getPathEBER(shelfToEdit)))
                parms.put("PATHEBERTH",((String) getPathEBERcomboBox().getSelectedItem()).substring(9));
        }
        if (genSysModel.path_switch_criteria_supported) {
            // If the criteria changed but nothing is selected, "AIS" is sent instead of an empty
            // list.
            if (isPathSwitchCriteriaChanged() &&(getPathSwitchSelectedCriteria()).length()>0)
                parms.put("PATHSWCRIT", this.getPathSwitchSelectedCriteria());
            else if (isPathSwitchCriteriaChanged())
                parms.put("PATHSWCRIT", "AIS");
        }

        if (genSysModel.path_ais_insert_supported) {
            // Same rule as path switch criteria: a changed but empty selection is sent as "AIS".
            if (isPathAISInsertChanged() && (getPathAISSelectedCriteria()).length()>0)
                parms.put("PTHAISINSERT", this.getPathAISSelectedCriteria());
            else if (isPathAISInsertChanged())
                parms.put("PTHAISINSERT", "AIS");
        }
            if(genSysModel.ps_event_supported) {
                // Constant items carry a display text and a key. The display text is compared with
                // the model, and the key is what gets sent.
                Constant selectedPathEvent = (Constant) getPathSwitchEventComboBox().getSelectedItem();
                if (!selectedPathEvent.display.equals(genSysModel.getPathSwitchEvent(shelfToEdit)))
                    parms.put("PATHPEVSTAT", selectedPathEvent.key);
            }
            if (genSysModel.filler_card_missing_alarm_supported) {
                Constant selectedFillerCardValue = (Constant) getFillerCardMissingAlarmComboBox().getSelectedItem();
                if (!selectedFillerCardValue.display.equals(genSysModel.getFillerCardMissingAlarm(shelfToEdit)))
                    parms.put("FILLERMGMT", selectedFillerCardValue.key);   
            }
            
            if(genSysModel.line_event_reporting_supported) {
                Constant selectedLineEvent = (Constant) getLineSwitchEventComboBox().getSelectedItem();
                if (!selectedLineEvent.display.equals(genSysModel.getLineSwitchEvent(shelfToEdit)))
                    parms.put("LINEPEVSTAT", selectedLineEvent.key);
            }
            // The selection is checked for null before the support flag, because this combo box
            // may be empty.
            if(((Constant)getETHGFPRFIComboBox().getSelectedItem()!=null)&&genSysModel.eth_gfp_rfi_supported) {
                Constant selectedETHGFPRFI = (Constant) getETHGFPRFIComboBox().getSelectedItem();
                if (!selectedETHGFPRFI.display.equals(genSysModel.getEthGfpRFI(shelfToEdit)))
                    parms.put("ETHGFPRFI", selectedETHGFPRFI.key);  
                
            } 
            // The user-defined UPI is sent only when the RFI mode key is USERDEF and the text
            // differs from the stored value.
            if (getETHGFPRFIUPIField().getText()!=null && (Constant)getETHGFPRFIComboBox().getSelectedItem()!=null) {
            	Constant selectedETHGFPRFIUPI = new Constant(getETHGFPRFIUPIField().getText(),getETHGFPRFIUPIField().getText());
                if ("USERDEF".equals(((Constant)getETHGFPRFIComboBox().getSelectedItem()).key)  && !selectedETHGFPRFIUPI.display.equals(genSysModel.getEthGfpRFIUPI(shelfToEdit)))
                {	parms.put("ETHGFPRFIUPI", selectedETHGFPRFIUPI.display);
                        // The device receives the UPI together with its mode. The mode is
                        // therefore added even when it was not changed itself.
                        if(!parms.containsKey("ETHGFPRFI")) {
                            parms.put("ETHGFPRFI", ((Constant)getETHGFPRFIComboBox().getSelectedItem()).key);
                        }
                }
            }
            if (genSysModel.almHoldOff_supported) {
                if (!((Constant)getAlarmHoldOffComboBox().getSelectedItem()).display.equals(genSysModel.getAlmHoldOffMode(shelfToEdit)))
                    parms.put("ALMHO", ((Constant)getAlarmHoldOffComboBox().getSelectedItem()).key);
            }
            
            // This combo box also holds plain strings. A change is sent only when the selection
            // matches the localized Enabled or Disabled label.
            boolean compareadveqpt = ((String)getADVEQPTMGMTComboBox().getSelectedItem()).equals(genSysModel.getADVEQPTMGMT(shelfToEdit));
            if(!compareadveqpt)
            {
                if (((String)getADVEQPTMGMTComboBox().getSelectedItem()).equalsIgnoreCase("Enabled"))
                {
                    if(nib.getStringSafely("InfoScr.EnabledADVEQPTMGMT").equals(getADVEQPTMGMTComboBox().getSelectedItem()))     
                        parms.put("ADVEQPTMGMT", "Enabled"); 
                }
                else if(((String)getADVEQPTMGMTComboBox().getSelectedItem()).equalsIgnoreCase("Disabled"))
                {
                    if(nib.getStringSafely("InfoScr.DisabledADVEQPTMGMT").equals(getADVEQPTMGMTComboBox().getSelectedItem()))
                    parms.put("ADVEQPTMGMT", "Disabled"); 
                }
            }
            // Text fields are compared trimmed and ignoring case, but the untrimmed text is what
            // gets sent.
            if (!(getMAJORTHRESHOLDField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getMajorDegradeThresh(shelfToEdit).toString().trim())
                    && (getMAJORTHRESHOLDField().getText().toString() != ""))
                    parms.put("MAJORDEGRADETHRESH", getMAJORTHRESHOLDField().getText());
            
            if (!(getMINORTHRESHOLDField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getMinorDegradeThresh(shelfToEdit).toString().trim())
                    && (getMINORTHRESHOLDField().getText().toString() != ""))
                    parms.put("MINORDEGRADETHRESH", getMINORTHRESHOLDField().getText());
            
            if (genSysModel.gcc0_mode_supported)
            {
                Constant dlgValue = (Constant) getGcc0ModecomboBox().getSelectedItem();
                String sysValue = genSysModel.getGcc0Mode(shelfToEdit);  
                if (!dlgValue.display.equals(sysValue))
                    parms.put("GCC0MODE", dlgValue.key);
                
            } 
            
            if (genSysModel.gcc1_mode_supported)
            {
                Constant dlgValue = (Constant) getGcc1ModecomboBox().getSelectedItem();
                String sysValue = genSysModel.getGcc1Mode(shelfToEdit);  
                if (!dlgValue.display.equals(sysValue))
                    parms.put("GCC1MODE", dlgValue.key);
                
            } 
            
            if (genSysModel.osc_mode_supported) {
                Constant dlgValue = (Constant) getOscModecomboBox().getSelectedItem();
                String sysValue = genSysModel.getOscMode(shelfToEdit);  
                if (!dlgValue.display.equals(sysValue))
                    parms.put("OSCMODE", dlgValue.key);
            }
            
            if (genSysModel.laseroff_farendfail_supported) {
                Constant dlgValue = (Constant) getLaserOffFarEndFailcomboBox().getSelectedItem();
                String sysValue = genSysModel.getLaserOffFarEndFail(shelfToEdit);  
                if (!dlgValue.display.equals(sysValue))
                    parms.put("LASEROFFFARENDFAIL", dlgValue.key);
                                
            }
            
            if (genSysModel.high_fiber_loss_alm_supported) {
                Constant dlgValue = (Constant) getHighFiberLossAlmComboBox().getSelectedItem();
                String sysValue = genSysModel.getHighFiberLossAlarm(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("FIBERLOSSDETECTION", dlgValue.key);
            }
            
            if (genSysModel.ndp_mode_supported) {
                Constant dlgValue = (Constant) getAutoNDPProvComboBox().getSelectedItem();
                 String sysValue = genSysModel.getNDPMode(shelfToEdit);                               	
               if (!dlgValue.display.equals(sysValue))
				  parms.put("NDPMODE", NodeInfoGeneralSystemModel.getAutoNDPProvStr(dlgValue.key).key);
            }
            
            if (genSysModel.docautodellos_supported) {
                Constant dlgValue = (Constant) getAutoDeleteOnLosComboBox().getSelectedItem();
                String sysValue = genSysModel.getDocAutoDellos(shelfToEdit);                
               if (!dlgValue.display.equals(sysValue))
				   parms.put("DOCAUTODELLOS",dlgValue.key);
            }
            
            if (genSysModel.tcasuppression_supported) {
                Constant dlgValue = (Constant) getTCASuppressionComboBox().getSelectedItem();
                String sysValue = genSysModel.getTcaSuppression(shelfToEdit);
               if (!dlgValue.display.equals(sysValue))
                    parms.put("TCASUPPRESSION", NodeInfoGeneralSystemModel.getTCASuppressionStr(dlgValue.key).key);                
            }
            
            if (genSysModel.alarmcorrelation_supported) {
                Constant dlgValue = (Constant) getAlarmCorrelationcomboBox().getSelectedItem();
                String sysValue = genSysModel.getAlarmCorrelation(shelfToEdit); 
               if (!dlgValue.display.equals(sysValue))
                    parms.put("ALMCORR",dlgValue.key);
            }
            if (genSysModel.conditioningOverride_supported) {
            	Constant dlgValue = (Constant) getconditioningOverrideComboBox().getSelectedItem();
            	String sysValue =genSysModel.getConditioningOverride(shelfToEdit);
            	// A stored value of "-" suppresses this parameter even when the dialog value
            	// differs.
            	if (!dlgValue.display.equals(sysValue) && !sysValue.equals("-"))
            		parms.put("CONDOVERRIDE",dlgValue.key);
            	}
            {
            	Constant dlgValue = (Constant) getbayFidEnablecomboBox().getSelectedItem();
            	String sysValue =genSysModel.getBayFICEnable(shelfToEdit);
            	if (!dlgValue.display.equals(sysValue))
            		parms.put("BAYFICINAO",dlgValue.key);}
            if (genSysModel.voaResetreqd_supported) {
                Constant dlgValue = (Constant) getVoaResetReqdcomboBox().getSelectedItem();   
                String sysValue =genSysModel.getVoaResetreqd(shelfToEdit);
               if (!dlgValue.display.equals(sysValue))
                    parms.put("VOARESETREQD",dlgValue.key);
            }  
            
            if (genSysModel.alarmInfo_supported) {
                if (isAlarmInfoCriteriaChanged() && (getAlarmInfoSelectedCriteria()).length()>0)
                    parms.put("ALARMINFO",getAlarmInfoSelectedCriteria());
                else if (isAlarmInfoCriteriaChanged())
                    parms.put("ALARMINFO",nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"));
            }     
            
            if (genSysModel.ainspmToggle_supported) {
                Constant dlgValue = (Constant) getAINSPMcomboBox().getSelectedItem();
                String sysValue = genSysModel.getAINSPM(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("AINSPM", dlgValue.key);
            }     
            
            if (genSysModel.ainsEqptDflt_supported) {
                Constant dlgValue = (Constant) getAINSEQPTDFLTcomboBox().getSelectedItem();
                String sysValue = genSysModel.getAINSEQPTDFLT(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("AINSEQPTDFLT", dlgValue.key);
            }  
            
            if (genSysModel.ainsEqptAlmMode_supported) {
                Constant dlgValue = (Constant) getAINSEQPTALMMODEcomboBox().getSelectedItem();
                String sysValue = genSysModel.getAINSEQPTALMMODE(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("AINSEQPTALMMODE", dlgValue.key);
            }  
            
            if (genSysModel.ainsEqptSuppSlotAlm_supported) {
                Constant dlgValue = (Constant) getAINSEQPTSUPPRSLOTALMcomboBox().getSelectedItem();
                String sysValue = genSysModel.getAINSEQPTSUPPRSLOTALM(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("AINSEQPTSUPPRSLOTALM", dlgValue.key);
            } 
            

            {
            	// An enabled field sends its text only when that text differs from the stored
            	// value.
            	if(getTargetPadtextField().isEnabled()){	
            		if(!(getTargetPadtextField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getTargetPad(shelfToEdit).toString().trim()) && (getTargetPadtextField().getText().toString() != ""))
            			parms.put("TARGPAD", getTargetPadtextField().getText()); 
            	}
            	else if(getTargetPadradioButton().isSelected())
            	{
            		// With the field disabled and the radio button selected, the button label is
            		// sent every time, whether or not it matches the stored value.
            		parms.put("TARGPAD", getTargetPadradioButton().getText());

            	}
            }

            // An empty timeout only shows an error. The other parameters are still collected and
            // may still be sent.
            if (oEditWidget.getTL1Text() == "")
            {
                controller.showError(nib.getStringSafely("InfoScr.error_AINS"));
                ainsProcessing = false;
            }
            else {
                ainsEdit();//checks error conditon	           
                // The minutes must be a non-negative multiple of five: for example, 15 is accepted
                // and 12 is rejected.
                if ((getMinutes()%5)==0 && (getMinutes() >= 0))
                {
                    String newAins = oEditWidget.getTL1Text();
                    String oldAins = "";

                    if(shelfToEdit != null)
                    {
                        oldAins =  genSysModel.getAins(shelfToEdit);
                        // The flag is set as soon as the value is valid, even if it turns out to
                        // be unchanged.
                        ainsProcessing = true;
                    }
                    // Only a non-empty value that differs from the stored one is confirmed and
                    // sent.
                    if (newAins.length() != 0 && !newAins.equals(oldAins))
                    {
                        WarningDialog warning = new WarningDialog(com.jalnovel.tnui.app.Context.getFrame(),
                                nib.getStringSafely("WARNING_TITLE"), nib.getStringSafely("InfoScr.info_AINS"),
                                Options.YES_NO, OptionDialog.WARNING);
                        warning.show();
                        // Declining here drops only the timeout. The other changes are still sent,
                        // unlike the shelf sync case.
                        if (warning.getSelectedOption() != Options.no)
                        {
                            parms.put("AINSTIMEOUT", newAins);
                        }
                        else
                            ainsProcessing = false;
                    }
                }
                else
                {
                    controller.showError(nib.getStringSafely("InfoScr.errorM_AINS"));
                    ainsProcessing = false;
                }
            }
            
            // The equipment timeout follows the same validation, warning and flag rules, using
            // ainsEqptProcessing.
            if (genSysModel.ainsEqptTimeOut_supported)
            {
                  if (oEqptEditWidget.getTL1Text() == "")
                    {
                    	controller.showError(nib.getStringSafely("InfoScr.error_AINS"));
                        ainsEqptProcessing = false;
                    }
                    else
                    {
                    	ainsEqptEdit();//checks error conditon	           
                    	// Same multiple-of-five rule as the shelf timeout.
                    	if ((getEqptMinutes()%5)==0 && (getEqptMinutes() >= 0))
                    	{
                    		String newAins = oEqptEditWidget.getTL1Text();
                    		String oldAins = "";
                    		if(shelfToEdit != null)
                    		{
                    			oldAins =  genSysModel.getAinsEqptTimeout(shelfToEdit);
                    			ainsEqptProcessing = true;
                    		}
                    		if (newAins.length() != 0 && !newAins.equals(oldAins))
                    		{
                    			WarningDialog warning = new WarningDialog(com.jalnovel.tnui.app.Context.getFrame(),
                    					nib.getStringSafely("WARNING_TITLE"), nib.getStringSafely("InfoScr.info_AINS_EQPT"),
                    					Options.YES_NO, OptionDialog.WARNING);
                    			warning.show();
                    			if (warning.getSelectedOption() != Options.no)
                    			{
                    				parms.put("AINSEQPTTIMEOUT", newAins);
                    			}
                    			else
                    				ainsEqptProcessing = false;
                    		}
                    	}
                    	else
                    	{
                    		controller.showError(nib.getStringSafely("InfoScr.errorM_AINS"));
                    		ainsEqptProcessing = false;
                    	}
                    }

            }
            
            if (genSysModel.asncpsigtype_supported) {
                Constant dlgValue = (Constant) getASNCPSigtpeComboBox().getSelectedItem();
                String sysValue = genSysModel.getASNCPSigtype(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("ASNCPSIGTYPE", dlgValue.key);
            } 
            
            if (genSysModel.sncpsigtype_supported) {
                Constant dlgValue = (Constant) getSNCPSigtpeComboBox().getSelectedItem();
                String sysValue = genSysModel.getSNCPSigtype(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("SNCPSIGTYPE", dlgValue.key);
            } 
            
            if (genSysModel.autofacilityprovisioning_supported) {
                Constant dlgValue = (Constant) getAutoFacilityProvisioningComboBox().getSelectedItem();
                String sysValue = genSysModel.getAutoFacilityProvisioning(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("AUTOPROVFAC", dlgValue.key);
            } 
            
            if (genSysModel.protection_switch_complete_alarm_supported) {
                Constant dlgValue = (Constant) getProtectionSwitchCompleteAlarmComboBox().getSelectedItem();
                String sysValue = genSysModel.getProtectionSwitchCompleteAlarm(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("G8032WTRINFPSCALM", dlgValue.key);
            }
            
            if (genSysModel.otnpath_wtr_supported) {
                Constant dlgValue = (Constant) getOtnPathWtrComboBox().getSelectedItem();
                String sysValue = genSysModel.getOtnPathWtr(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("OTNPATHWTR", dlgValue.key);
            }
            if (genSysModel.lfa_enable_supported) {
                Constant dlgValue = (Constant) getLineFlappingAlarmComboBox().getSelectedItem();
                String sysValue = genSysModel.getLineFlappingAlarm(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("LFAENABLE", dlgValue.key);
            }

            if (genSysModel.lfa_clearTime_supported)
            {
                if (!(getlfaClearTimeField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getLFAClearTime(shelfToEdit).toString().trim())  && (getlfaClearTimeField().getText().toString() != ""))
                    parms.put("LFACLEARTIME", getlfaClearTimeField().getText());
            }

            if (genSysModel.lfa_raiseTime_supported)
            {
                if (!(getlfaRaiseTimeField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getLFARaiseTime(shelfToEdit).toString().trim())  && (getlfaRaiseTimeField().getText().toString() != ""))
                    parms.put("LFARAISETIME", getlfaRaiseTimeField().getText());
            }
            if (genSysModel.lfa_Threshold_supported) {
                Constant dlgValue = (Constant) getLFAThresholdComboBox().getSelectedItem();
                String sysValue = genSysModel.getLFAThreshold(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("LFATHRESHOLD", dlgValue.key);
            }
    		if(genSysModel.eth10g_mapping_supported){
    			Constant dlgValue = (Constant)getEth10GMappingComboBox().getSelectedItem();
    			String sysValue = genSysModel.getEth10GMapping(shelfToEdit);
    			if (!dlgValue.display.equals(sysValue))
    				parms.put("ETH10GMAPPING", dlgValue.key);
    		}
    		if(genSysModel.autoRouteDef_supported) {
            	Constant dlgValue = (Constant) getAutoRouteDefComboBox().getSelectedItem();
                // This value is read through a static model method, not through genSysModel.
                String sysValue = NodeInfoGeneralSystemModel.getAutoRouteDef(shelfToEdit);
                if(!dlgValue.display.equals(sysValue)) {
                    parms.put("AUTOROUTEDEF",dlgValue.key);
                }
            }

            // The command is rebuilt on every call, even when no parameter changed. The shelf is
            // known to be non-null here because of the check at the top.
            editSYS = new TL1EdSys(controller.getProduct(),false,parms,shelfToEdit.getShelfNumber());

        // The caller sends editSYS only when this is true. An empty map means there is nothing to
        // send.
        return (parms.size() > 0);
    }

    /**
    * A helper method for setting the enabled state on the OK, Cancel, Help buttons.<p>
    * @param enabled Enabled state of the buttons
    */
    private void enableButtons(boolean enabled)
    {
        // All three buttons always change together, so the dialog is either fully usable or fully
        // locked.
        getOKButton().setEnabled(enabled);
        getCancelButton().setEnabled(enabled);
        getHelpButton().setEnabled(enabled);
    }

    /**
    * A helper method for finishing certain operations.
    */
    private void finishOperation()
    {
        // Busy state is cleared and buttons are re-enabled before dispose. The controller's
        // buttons are restored only if a controller was set.
        setBusy(false);
        enableButtons(true);
        if(controller != null)
        {
        	controller.enableButtons(true);
        }
        dispose();
    }
}
