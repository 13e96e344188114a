package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.AINSTimeField;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Dialog that edits the system settings of one MemberShelf. Each optional control is only filled
 * when the matching support flag on NodeInfoGeneralSystemModel is set.
 */
@SuppressWarnings("serial")
public class SystemEditDialog extends JBusyDialog 
implements InformationAdapter 
{
    private InformationTabController controller = null;
    private MemberShelf shelfToEdit = null;
    private AINSTimeField oEditWidget = null;
    /**
     * Minutes parsed from oEditWidget by ainsEdit. It starts at 0.
     */
    private int miMinutes = 0;
    private AINSTimeField oEqptEditWidget = null;
    /**
     * Minutes parsed from oEqptEditWidget by ainsEqptEdit. It starts at 0.
     */
    private int miEqptMinutes = 0;
    
    /**
     * Fill the dialog's widgets from the model for the shelf being edited.
     */
    private void updateSelections() {
        // With no shelf to edit the widgets keep whatever they already show. Past this check,
        // controller must be non-null because it is used without a check.
        if ( shelfToEdit == null )
        {
            return;
        }
        
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        
        // The model value itself is passed, so it only selects something if it equals an item in
        // the box; no display-text matching is done here.
        this.getShelfSynchcomboBox().setSelectedItem( genSysModel.getShelfSynch(shelfToEdit) );
        
        if ( genSysModel.path_sdth_supported )
        {
            this.getSDTHcomboBox().setSelectedItem( genSysModel.getPathSDTH(shelfToEdit) );
        }

        if ( genSysModel.gcc0_mode_supported )
        {
            String displayValue = genSysModel.getGcc0Mode(shelfToEdit);
            // iteratate through the gcc0 selections
            Constant[] allValues = NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                // The combo box holds Constant objects, so the model's display string is matched
                // against each Constant's display text, case-sensitively, and the first match
                // wins. With no match the previous selection is left as it was.
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getGcc0ModecomboBox()).setSelectedItem(allValues[i]);
                    break;
                }    
            }
        }
        
        if ( genSysModel.gcc1_mode_supported )
        {
            String displayValue = genSysModel.getGcc1Mode(shelfToEdit);
            // iteratate through the gcc1 selections
            Constant[] allValues = NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getGcc1ModecomboBox()).setSelectedItem(allValues[i]);
                    break;
                }    
            }
        }
        
        if ( genSysModel.osc_mode_supported )
        {
            String displayValue = genSysModel.getOscMode(shelfToEdit);
            // iteratate through the osc mode selections
            Constant[] allValues = NodeInfoGeneralSystemModel.OSC_MODE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getOscModecomboBox()).setSelectedItem(allValues[i]);
                    break;
                }    
            }
        }
        
        if ( genSysModel.laseroff_farendfail_supported )
        {
            String displayValue = genSysModel.getLaserOffFarEndFail(shelfToEdit);
            // Iterate through the laser off far end fail selections
            Constant[] allValues = NodeInfoGeneralSystemModel.LASEROFFFARENDFAIL_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getLaserOffFarEndFailcomboBox()).setSelectedItem(allValues[i]);
                    break;
                }
            }
        }
        
        if ( genSysModel.high_fiber_loss_alm_supported )
        {
            String displayValue = genSysModel.getHighFiberLossAlarm(shelfToEdit);
            // Iterate through the high fiber loss alarm selections
            Constant[] allValues = NodeInfoGeneralSystemModel.FIBERLOSSDETECTION_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getHighFiberLossAlmComboBox()).setSelectedItem(allValues[i]);
                    break;
                }
            }
        }
        
        if ( genSysModel.ndp_mode_supported )
        {
            String displayValue = genSysModel.getNDPMode(shelfToEdit);
            // iterate through the NDP mode selections
            Constant[] allValues = NodeInfoGeneralSystemModel.NDP_MODE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getAutoNDPProvComboBox()).setSelectedItem(allValues[i]);
                    break;
                }    
            }            
        }
        
        if ( genSysModel.docautodellos_supported )
        {
            String displayValue = genSysModel.getDocAutoDellos(shelfToEdit);
            // iterate through the docAutoDelLos mode selections
            Constant[] allValues = NodeInfoGeneralSystemModel.DOCAUTODELLOS_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getAutoDeleteOnLosComboBox()).setSelectedItem(allValues[i]);
                    break;
                }    
            }
        }
        
        if ( genSysModel.tcasuppression_supported )
        {
            String displayValue = genSysModel.getTcaSuppression(shelfToEdit);
            // iterate through the TCA suppression selections
            Constant[] allValues = NodeInfoGeneralSystemModel.TCASUPPRESSION_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getTCASuppressionComboBox()).setSelectedItem(allValues[i]);
                    break;
                }    
            }
        }
        
        if ( genSysModel.alarmcorrelation_supported )
        {
            String displayValue = genSysModel.getAlarmCorrelation(shelfToEdit);
            // iterate through the alarm correlation selections
            Constant[] allValues = NodeInfoGeneralSystemModel.ALARMCORRELATION_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getAlarmCorrelationcomboBox()).setSelectedItem(allValues[i]);
                    break;
                }
            }
        }
        
        if ( genSysModel.conditioningOverride_supported )
        {
            String displayValue = genSysModel.getConditioningOverride(shelfToEdit);
            Constant[] allValues = NodeInfoGeneralSystemModel.CONDITIONINGOVERRIDE_DOMAIN.allValues;
            // A "-" value disables the combo box, but the matching loop below still runs. Nothing
            // in this method re-enables the box, so it stays disabled for later calls on the same
            // dialog.
            if ( displayValue.equals("-") )
            {
                (getconditioningOverrideComboBox()).setEnabled( false );        
            }
            // iterate through the conditioning override selections
            
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getconditioningOverrideComboBox()).setSelectedItem(allValues[i]);
                    break;
                }
            }
        }
        
        // Unlike most fields, the bay FIC selection is not gated by a support flag and is
        // refreshed for every shelf.
        String displayValueForBayFIC = genSysModel.getBayFICEnable(shelfToEdit);
        // iterate through the bayFID mode selections
        Constant[] allValuesForBayFIC = NodeInfoGeneralSystemModel.BAYFIDENABLE_DOMAIN.allValues;
        for( int i = 0; i < allValuesForBayFIC.length; i++ ) {
            if ( allValuesForBayFIC[i].display.equals(displayValueForBayFIC) ) {
                ((JComboBox) getbayFidEnablecomboBox()).setSelectedItem(allValuesForBayFIC[i]);
                break;
            }
        }
        
        if ( genSysModel.path_eer_supported )
        {
            this.getPathEBERcomboBox().setSelectedItem( genSysModel.getPathEBER(shelfToEdit) );
        }
        
        if ( genSysModel.ps_event_supported )
        {  
            boolean found = false;
            String pathSwitchEventDisplay = genSysModel.getPathSwitchEvent(shelfToEdit);
            // The domain is read through the model instance here, unlike the other blocks, which
            // use the class name.
            for ( int i=0; i<genSysModel.PATH_SWITCH_EVENT_DOMAIN.allValues.length; ++ i )
            {
                if ( genSysModel.PATH_SWITCH_EVENT_DOMAIN.allValues[i].display.equals(pathSwitchEventDisplay) )
                {
                    ((JComboBox) getPathSwitchEventComboBox()).setSelectedItem( genSysModel.PATH_SWITCH_EVENT_DOMAIN.allValues[i] );
                    found = true;
                    break;
                }
            }
            
            // If nothing matches, this block falls back to the first entry, unlike the other
            // selections, which keep whatever was selected before. setSelectedIndex(0) throws
            // IllegalArgumentException if the combo box is empty.
            if ( found == false )
            {
                // default to the first option when no match is found
                ((JComboBox) getPathSwitchEventComboBox()).setSelectedIndex(0);
            }
        }        

        if ( genSysModel.line_event_reporting_supported )
        {  
            boolean found = false;
            String lineSwitchEventDisplay = genSysModel.getLineSwitchEvent( shelfToEdit );
            for ( int i=0; i<genSysModel.LINE_SWITCH_EVENT_DOMAIN.allValues.length; ++ i )
            {
                if ( genSysModel.LINE_SWITCH_EVENT_DOMAIN.allValues[i].display.equals( lineSwitchEventDisplay ) )
                {
                    ((JComboBox) getLineSwitchEventComboBox()).setSelectedItem( genSysModel.LINE_SWITCH_EVENT_DOMAIN.allValues[i] );
                    found = true;
                    break;
                }
            }
            
            // Same fallback as the path switch event: with no match the first entry is selected,
            // so the combo box must hold at least one item.
            if ( found == false )
            {
                // default to the first option when no match is found
                ((JComboBox) getLineSwitchEventComboBox()).setSelectedIndex(0);
            }
        }
        
        if ( genSysModel.eth_gfp_rfi_supported )
        {        
            String ethernet_gfp_display = genSysModel.getEthGfpRFI(shelfToEdit);           
            int combobox_count = getETHGFPRFIComboBox().getItemCount();            
            for ( int i=0; i<combobox_count; ++ i )
            {
                // This scans the items actually in the combo box rather than a domain array, and
                // casts each to Constant, so every item must be a Constant. The match ignores
                // case.
                if (((Constant)getETHGFPRFIComboBox().getItemAt(i)).display.equalsIgnoreCase( ethernet_gfp_display ) )
                {
                    ((JComboBox)getETHGFPRFIComboBox()).setSelectedIndex( i );
                    break;
                }
            }
        }     
        
        // Retrieve and Set the CAFMCASTMAC field for the particular Shelf 
        String CAFMCASTMAC = genSysModel.getCAFMCASTMAC(shelfToEdit);
        // The CAFMCASTMAC and ETHGFPRFIUPI text fields are always filled, whatever the support
        // flags say.
        getCAFMCASTMACField().setText(CAFMCASTMAC);
        
        //Retrieve and Set the ETHGFPRFIUPI Field for the particular shelf 
        String ethGfpRfiUpiDisplay = genSysModel.getEthGfpRFIUPI(shelfToEdit);
        getETHGFPRFIUPIField().setText(ethGfpRfiUpiDisplay);
        
        
        if ( genSysModel.almHoldOff_supported )
        {  
            Constant[] supportedAlmTimes = genSysModel.alm_holdoff_times_supported_list.allValues;
            String alarmHoldOffDisplay = genSysModel.getAlmHoldOffMode(shelfToEdit);
            
            for ( int i=0; i<supportedAlmTimes.length; ++ i )
            {
                // The choices come from the model's alm_holdoff_times_supported_list rather than a
                // static domain, and the match ignores case. With no match the previous selection
                // stays.
                if ( supportedAlmTimes[i].display.equalsIgnoreCase( alarmHoldOffDisplay) )
                {
                    ((JComboBox)getAlarmHoldOffComboBox()).setSelectedItem( supportedAlmTimes[i] );
                    break;
                }
            }
        }

        // advanced equipment mgmt mode selections
        (getADVEQPTMGMTComboBox()).setSelectedItem(genSysModel.getADVEQPTMGMT(shelfToEdit) );
        
        if ( genSysModel.path_switch_criteria_supported )
        {
            this.setPathSwitchCriteria(genSysModel.getPathProtSwitchCriteria(shelfToEdit) );
        }
        
        if ( genSysModel.path_ais_insert_supported )
        {
            this.setPathAISInsert(genSysModel.getPathAISInsert(shelfToEdit) );
        }

        // Set the values of AINS and AINS Eqpt fields 
        if ( genSysModel.ains_editable )
        {
            String mAins = genSysModel.getAins(shelfToEdit);
            // oEditWidget starts as null, so it must be created before this runs whenever
            // ains_editable is true.
            oEditWidget.setText(mAins);
        }
        
        if ( genSysModel.ainsEqptTimeOut_supported )
        {
            String mAinsEqpt = genSysModel.getAinsEqptTimeout(shelfToEdit);
            // oEqptEditWidget starts as null and must exist before this runs whenever
            // ainsEqptTimeOut_supported is true.
            oEqptEditWidget.setText( mAinsEqpt );
        }
        
        if ( genSysModel.ainspmToggle_supported )
        {
            String displayValue = genSysModel.getAINSPM(shelfToEdit);
            // iterate through the AINSPM selections
            Constant[] allValues = NodeInfoGeneralSystemModel.AINSPM_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getAINSPMcomboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
       
        if ( genSysModel.ainsEqptDflt_supported )
        {
            String displayValue = genSysModel.getAINSEQPTDFLT(shelfToEdit);
            // iterate through the AINSEQPTDFLT selections
            Constant[] allValues = NodeInfoGeneralSystemModel.AINSEQPTDFLT_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getAINSEQPTDFLTcomboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
        
        if ( genSysModel.ainsEqptAlmMode_supported )
        {
            String displayValue = genSysModel.getAINSEQPTALMMODE(shelfToEdit);
            // iterate through the AINSEQPTALMMODE selections
            Constant[] allValues = NodeInfoGeneralSystemModel.AINSEQPTALMMODE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getAINSEQPTALMMODEcomboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
        
        if ( genSysModel.ainsEqptSuppSlotAlm_supported )
        {
            String displayValue = genSysModel.getAINSEQPTSUPPRSLOTALM(shelfToEdit);
            // iterate through the AINSEQPTSUPPRSLOTALM selections
            Constant[] allValues = NodeInfoGeneralSystemModel.AINSEQPTSUPPRSLOTALM_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getAINSEQPTSUPPRSLOTALMcomboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
        if ( genSysModel.voaResetreqd_supported )
        {
        	String displayValue = genSysModel.getVoaResetreqd(shelfToEdit);
            // iterate through the voaResetReqdSelections.
            Constant[] allValues = NodeInfoGeneralSystemModel.VOA_RESET_REQD_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) 
            {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getVoaResetReqdcomboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
        if ( genSysModel.alarmInfo_supported )
        {
            // The alarm info criteria are read with the flag set to false and passed to
            // setAlarmInfoCriteria as they are.
            this.setAlarmInfoCriteria( genSysModel.getAlarmInfoCriteria(shelfToEdit, false) );
        }
        
        // The following section update the SNCP settings if supported
        if (genSysModel.asncpsigtype_supported)
        {
        	String displayValue = genSysModel.getASNCPSigtype(shelfToEdit);
            // iterate through the ASNCP signal type selections
            Constant[] allValues = NodeInfoGeneralSystemModel.ASNCPSIGTYPE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getASNCPSigtpeComboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
        
        if (genSysModel.sncpsigtype_supported)
        {
        	String displayValue = genSysModel.getSNCPSigtype(shelfToEdit);
            // iterate through the SNCP signal type selections
            Constant[] allValues = NodeInfoGeneralSystemModel.SNCPSIGTYPE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) )
                {
                	(getSNCPSigtpeComboBox()).setSelectedItem(allValues[i]);
                	break;
                }
            }
        }
        
        // The following section update the Auto Facility Provisioning settings if supported
        if (genSysModel.autofacilityprovisioning_supported)
        {
        	String displayValue = genSysModel.getAutoFacilityProvisioning(shelfToEdit);
        	// iterate through the Auto Facility Provisioning selections
        	Constant[] allValues = NodeInfoGeneralSystemModel.AUTOPROVFAC_DOMAIN.allValues;
        	for ( int i = 0; i < allValues.length; i++ ) {
        		if (allValues[i].display.equals(displayValue))
        		{
        			(getAutoFacilityProvisioningComboBox()).setSelectedItem(allValues[i]);
                	break;
        		}
        	}
        }
        
        // Update the Protection Switch Complete Alarm if supported.
        if ( genSysModel.protection_switch_complete_alarm_supported ) 
        {
            String displayValue = genSysModel.getProtectionSwitchCompleteAlarm(shelfToEdit);
            // iterate through the protection switch complete alarm selections
            Constant[] allValues = NodeInfoGeneralSystemModel.PROTECTIONSWITCHCOMPLETEALARM_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    ((JComboBox) getProtectionSwitchCompleteAlarmComboBox()).setSelectedItem(allValues[i]);
                    break;
                }
            }
        }

        /**
         * Update the "Filler Card Missing Alarm" if supported
         */
        if(genSysModel.filler_card_missing_alarm_supported)
        {
            String displayValue = genSysModel.getFillerCardMissingAlarm(shelfToEdit);
            Constant[] fillerCardMissingAlarm = NodeInfoGeneralSystemModel.FILLER_CARD_MISSING_ALARM_DOMAIN.allValues;             
            for(Constant currentValue: fillerCardMissingAlarm){
                if(currentValue.display.equals(displayValue)){
                    ((JComboBox) getFillerCardMissingAlarmComboBox()).setSelectedItem(currentValue);
                    break;
                }
            }
        }

        if (genSysModel.otnpath_wtr_supported)
        {
        	String displayValue = genSysModel.getOtnPathWtr(shelfToEdit);
        	// Iterate through the OTNPATHWTR selections
        	Constant[] allValues = genSysModel.supported_otnpath_wtr_list.allValues;
        	for ( Constant currentValue: allValues) {
        		if ( currentValue.display.equals(displayValue) ) {
        			((JComboBox) getOtnPathWtrComboBox()).setSelectedItem(currentValue);
        			break;
        		}
        	}
        }
        
        if (genSysModel.lfa_enable_supported)
        {
        	String displayValue = genSysModel.getLineFlappingAlarm(shelfToEdit);
        	// Iterate through the line flapping alarm selections
        	Constant[] allValues = NodeInfoGeneralSystemModel.LFA_ENABLE_DOMAIN.allValues;
        	for ( Constant currentValue: allValues) {
        		if ( currentValue.display.equals(displayValue) ) {
        			((JComboBox) getLineFlappingAlarmComboBox()).setSelectedItem(currentValue);
        			break;
        		}
        	}
        }
        
        if (genSysModel.lfa_clearTime_supported)
        {
        	String lfaClrTime = genSysModel.getLFAClearTime(shelfToEdit);        	
    		((JTextField)getlfaClearTimeField()).setText(lfaClrTime);
        }
        if (genSysModel.lfa_raiseTime_supported)
        {
        	// lfaClrTime here holds the value from getLFARaiseTime, not the clear time.
        	String lfaClrTime = genSysModel.getLFARaiseTime(shelfToEdit);        	
    		((JTextField)getlfaRaiseTimeField()).setText(lfaClrTime);
        }
        if (genSysModel.lfa_Threshold_supported)
        {
        	String displayValue = genSysModel.getLFAThreshold(shelfToEdit);
        	// Iterate through the LFA threshold selections
        	Constant[] allValues = genSysModel.supported_lfaThreshold_list.allValues;
        	for ( Constant currentValue: allValues) {
        		if ( currentValue.display.equals(displayValue) ) {
        			((JComboBox) getLFAThresholdComboBox()).setSelectedItem(currentValue);
        			break;
        		}
        	}
        }
         /**
         * Update the "ETH10G Mapping" if supported
         */
        if(genSysModel.eth10g_mapping_supported)
        {
            String displayValue = genSysModel.getEth10GMapping(shelfToEdit);
            Constant[] eth10gMapping = NodeInfoGeneralSystemModel.ETH10G_MAPPING_DOMAIN.allValues;             
            for(Constant currentValue: eth10gMapping){
                if(currentValue.display.equals(displayValue)){
                    ((JComboBox) getEth10GMappingComboBox()).setSelectedItem(currentValue);
                    break;
                }
            }
        }

        /**
         * Update the "Auto Route Definition" if supported.
         * An empty value selects the enabled option.
         */
        if(genSysModel.autoRouteDef_supported)
        {
            // getAutoRouteDef is called on the class itself, not on genSysModel.
            String displayValue = NodeInfoGeneralSystemModel.getAutoRouteDef(shelfToEdit);
            Constant[] autoRouteDef = NodeInfoGeneralSystemModel.AUTO_ROUTE_DEF_DOMAIN.allValues;             
            // A null or blank value selects AUTOROUTEDEF_ENABLE. The null check comes first, so
            // trim() is only called on a non-null string.
            if(displayValue==null || displayValue.trim().equals(""))
            {
            	( this.getAutoRouteDefComboBox()).setSelectedItem(NodeInfoGeneralSystemModel.AUTOROUTEDEF_ENABLE);
            }
            else
            {
            	// There is no break here, so every entry is compared and the last one whose
            	// display equals the value is selected. If none matches, the previous selection
            	// stays.
            	for(Constant currentValue: autoRouteDef){
            		if(currentValue.display.equals(displayValue)){
            			(this.getAutoRouteDefComboBox()).setSelectedItem(currentValue);
            		}
            	}
            }            
        }
    }
    
    /**
     * Handle the edit of the AINS timer field.
     * The first three characters of the TL1 text are skipped before parsing the minutes.
     */
    private void ainsEdit() 
    {
		// The first three characters of the TL1 text are dropped and the rest must parse as a
		// whole integer; for example "abc045" gives 45. Text shorter than three characters throws
		// StringIndexOutOfBoundsException and a non-numeric rest throws NumberFormatException, and
		// in both cases miMinutes keeps its previous value.
		miMinutes = Integer.parseInt( oEditWidget.getTL1Text().substring(3) );
    }
    
    /**
     * Return the minutes entered in oEditWidget.
     * 
     * @return the AINS minutes
     */
    public int getMinutes() 
    {
        // This is 0 until ainsEdit has run. updateSelections sets only the widget text and does
        // not change this value.
        return miMinutes;
    }   
    
    /**
     * Handle the edit of the AINS equipment timer field.
     * The first three characters of the TL1 text are skipped before parsing the minutes.
     */
    private void ainsEqptEdit() {
		// Same parsing as ainsEdit: the first three characters are dropped, so "abc120" gives 120.
		// Short or non-numeric text throws, and miEqptMinutes is left unchanged.
		miEqptMinutes = Integer.parseInt( oEqptEditWidget.getTL1Text().substring(3) );
    }
    
    /**
     * Return the minutes entered in oEqptEditWidget.
     * 
     * @return the AINS equipment minutes
     */
    public int getEqptMinutes() {
        // This is 0 until ainsEqptEdit has run, and updateSelections does not refresh it.
        return miEqptMinutes;
    }   

}
