package com.jalnovel.optical.viking.infoscreen.information;

import com.sellara.optical.viking.infoscreen.information.AlarmInfoCriteriaWidget;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import com.jalnovel.tnui.widgets.ViewEditPanel;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Edit dialog for the system settings of one shelf. Most controls are built lazily by getters and
 * reused afterwards, so each getter returns the same instance after its first call.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
	/**
	 * Shared preferred width for the settings combo boxes so they line up; the target pad field
	 * uses its own narrower width.
	 */
	private int cb_Width=185;

    private InformationTabController controller = null;
    
    private JComboBox eberComboBox = null;
    
    private JComboBox protectionSwitchCompleteAlarmComboBox = null;
    private JComboBox voaResetreqdcomboBox = null;
    private JComboBox ainsPMcomboBox = null;
    private JComboBox ainsEqptDfltcomboBox = null;
    private JComboBox ainsEqptSuppSlotAlmcomboBox = null;
    private JComboBox ainsEqptAlmModecomboBox = null;
    private JMarginTextField targetPadtextField = null;
    private JRadioButton targetPadradioBtn = null;
    
    private JButton ivjJOKButton = null;
    
    private JLabel labelAutoFacilityProvisioning; 
    private JComboBox autoFacilityProvisioningComboBox; 
    
	private JLabel CSFMCASTMACEventLabel;
	private JComboBox laserOffFarEndFailcomboBox = null;
	private JComboBox highFiberLossAlmComboBox = null;
    private JComboBox autoNDPProvComboBox = null;
    private JComboBox autoDeleteOnLosComboBox = null;
    private JComboBox TCASuppressionComboBox = null;
    private JComboBox alarmCorrelationcomboBox = null;
    private JComboBox conditioningOverrideComboBox = null;    
    private JComboBox bayFicEnablecomboBox = null; 
    private JComboBox lineSwitchEventComboBox = null; 

    
    private JLabel labelASNCPSigtype;
    private JComboBox comboASNCPSigtype;
    private JLabel labelSNCPSigtype;
    private JComboBox comboSNCPSigtype;
    
    private JComboBox fillerCardMissingAlarmComboBox;

    /**
     * Holds the OK button followed by its action listener, added as a pair when the button is
     * first built.
     */
    Vector listeners = new Vector(10);
    private CommandListenerI operationListener;
    
    // OSC Mode ComboBox
    private JComboBox oscModecomboBox = null;        
    
    // AISInsert on NE 
    private PathAISInsertWidget pathAISInsert = null;
    private String pathAISSelected = "";

    private PathSwitchCriteriaWidget pathSwitchCriteria = null;
    
    private AlarmInfoCriteriaWidget alarmInfoCriteria = null;
    private MemberShelf shelfToEdit;
    // AINS Timer Field
    private ViewEditPanel moAinsField = null;
    private AINSTimeField oEditWidget = null;
    private ViewEditPanel moAinsEqptField = null;
    private AINSTimeField oEqptEditWidget = null;
    
    /**
     * Hidden inside getTargetPadradioButton by a local String of the same name.
     */
    public static final int min = 0;
    private int targetPad_Width = 85; 
    // set once the item listener is attached to the alarm info check boxes
    private boolean listenerOnAlarmInfoCheckBoxGroupActivted;

  	/**
  	 * Only widget setup is inside the try. If the constructor throws, handleException gets the
  	 * error, the field stays null, and the next call tries again.
  	 */
  	private JLabel getJLabelCSFMCASTMACPatameter() {
		if (CSFMCASTMACEventLabel == null) {
			try {
				CSFMCASTMACEventLabel = new JLabel();
				CSFMCASTMACEventLabel.setName("CSFMCASTMACEventLabel");
				CSFMCASTMACEventLabel.setText(nib.getStringSafely("InfoScr.MULTICAST"));
				CSFMCASTMACEventLabel.setPreferredSize(new java.awt.Dimension(200, 21));
				CSFMCASTMACEventLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				CSFMCASTMACEventLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return CSFMCASTMACEventLabel;
	}
  	
    /**
     * Gets the LaserOff combo box.
     */
    JComboBox getLaserOffFarEndFailcomboBox()
    {
    	// Built once from the model's fixed domain; later calls return the same box, so the user's
    	// selection is kept.
    	if(laserOffFarEndFailcomboBox==null)
    	{
    		laserOffFarEndFailcomboBox = new JComboBox(NodeInfoGeneralSystemModel.LASEROFFFARENDFAIL_DOMAIN.allValues);
    		laserOffFarEndFailcomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    	}
        return laserOffFarEndFailcomboBox;
    }  
  	
	JComboBox getHighFiberLossAlmComboBox() {
		if (highFiberLossAlmComboBox == null) {
			highFiberLossAlmComboBox = new JComboBox(NodeInfoGeneralSystemModel.FIBERLOSSDETECTION_DOMAIN.allValues);
			highFiberLossAlmComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));

		}
		return highFiberLossAlmComboBox;
	}

	JComboBox getAutoNDPProvComboBox() {
		if (autoNDPProvComboBox == null) {
			autoNDPProvComboBox = new JComboBox(NodeInfoGeneralSystemModel.NDP_MODE_DOMAIN.allValues);
			autoNDPProvComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return autoNDPProvComboBox;
	}
	
	JComboBox getAutoDeleteOnLosComboBox() {
		if (autoDeleteOnLosComboBox == null) {
			autoDeleteOnLosComboBox = new JComboBox(NodeInfoGeneralSystemModel.DOCAUTODELLOS_DOMAIN.allValues);
			autoDeleteOnLosComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return autoDeleteOnLosComboBox;
	}	
	   
	JComboBox getProtectionSwitchCompleteAlarmComboBox() {
		if (protectionSwitchCompleteAlarmComboBox == null) {
			protectionSwitchCompleteAlarmComboBox = new JComboBox(NodeInfoGeneralSystemModel.PROTECTIONSWITCHCOMPLETEALARM_DOMAIN.allValues);
			protectionSwitchCompleteAlarmComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return protectionSwitchCompleteAlarmComboBox;
	}	

	JComboBox getTCASuppressionComboBox() {
		if (TCASuppressionComboBox == null) {
			TCASuppressionComboBox = new JComboBox(NodeInfoGeneralSystemModel.TCASUPPRESSION_DOMAIN.allValues);
			TCASuppressionComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return TCASuppressionComboBox;
	}	
	  
	JComboBox getAlarmCorrelationcomboBox() {
		if (alarmCorrelationcomboBox == null) {
			alarmCorrelationcomboBox = new JComboBox(NodeInfoGeneralSystemModel.ALARMCORRELATION_DOMAIN.allValues);
			alarmCorrelationcomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return alarmCorrelationcomboBox;
	}	

	JComboBox getconditioningOverrideComboBox() {
		if (conditioningOverrideComboBox == null) {
			conditioningOverrideComboBox = new JComboBox(NodeInfoGeneralSystemModel.CONDITIONINGOVERRIDE_DOMAIN.allValues);
			conditioningOverrideComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return conditioningOverrideComboBox;
	}	

	JComboBox getbayFidEnablecomboBox() {
		if (bayFicEnablecomboBox == null) {
			bayFicEnablecomboBox = new JComboBox(NodeInfoGeneralSystemModel.BAYFIDENABLE_DOMAIN.allValues);
			bayFicEnablecomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return bayFicEnablecomboBox;
	}	
	
	JComboBox getLineSwitchEventComboBox() {
		if (lineSwitchEventComboBox == null) {
			lineSwitchEventComboBox = new JComboBox();
			lineSwitchEventComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
			// controller must be set before the first call because the domain is read through the
			// model it returns. getGenSysModel is called again on every pass of the loop.
			for (int i = 0; i < controller.getGenSysModel().LINE_SWITCH_EVENT_DOMAIN.allValues.length; i++ )
			{
				lineSwitchEventComboBox.addItem(controller.getGenSysModel().LINE_SWITCH_EVENT_DOMAIN.allValues[i]);
			}
		}
		return lineSwitchEventComboBox;
	}	
	
	JComboBox getFillerCardMissingAlarmComboBox() {
		if (fillerCardMissingAlarmComboBox == null) {
			fillerCardMissingAlarmComboBox = new JComboBox(NodeInfoGeneralSystemModel.FILLER_CARD_MISSING_ALARM_DOMAIN.allValues);
			fillerCardMissingAlarmComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return fillerCardMissingAlarmComboBox;
	}

	/**
     * Gets the voaResetreqdcomboBox.
     */
    JComboBox getVoaResetReqdcomboBox()
    {
    	if(voaResetreqdcomboBox==null)
    	{
    		voaResetreqdcomboBox = new JComboBox(NodeInfoGeneralSystemModel.VOA_RESET_REQD_DOMAIN.allValues);
    		voaResetreqdcomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    	}
        return voaResetreqdcomboBox;
    }  
	 
    JComboBox getAINSPMcomboBox()
    {
    	if(ainsPMcomboBox==null)
    	{
    		ainsPMcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSPM_DOMAIN.allValues);
    		ainsPMcomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    	}
        return ainsPMcomboBox;
    }  
    
    JComboBox getAINSEQPTDFLTcomboBox()
    {
    	if(ainsEqptDfltcomboBox==null)
    	{
    		ainsEqptDfltcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTDFLT_DOMAIN.allValues);
    		ainsEqptDfltcomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    	}
        return ainsEqptDfltcomboBox;
    }     
    
    JComboBox getAINSEQPTSUPPRSLOTALMcomboBox()
    {
    	if(ainsEqptSuppSlotAlmcomboBox==null)
    	{
    		ainsEqptSuppSlotAlmcomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTSUPPRSLOTALM_DOMAIN.allValues);
    		ainsEqptSuppSlotAlmcomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    	}
        return ainsEqptSuppSlotAlmcomboBox;
    }     
    
    JComboBox getAINSEQPTALMMODEcomboBox()
    {
    	if(ainsEqptAlmModecomboBox==null)
    	{

    		ainsEqptAlmModecomboBox = new JComboBox(NodeInfoGeneralSystemModel.AINSEQPTALMMODE_DOMAIN.allValues);
    		ainsEqptAlmModecomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    	}
        return ainsEqptAlmModecomboBox;
    }   
    
    /**
     * Return the targetPadTextField property value.
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    JMarginTextField getTargetPadtextField() {
    	// The model is fetched before the null check, so controller must be non-null on every
    	// call, not only the first.
    	NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        if (targetPadtextField == null) {
        	//  create filtered document type...
        	targetPadtextField = new JMarginTextField();
    		targetPadtextField.setPreferredSize(new java.awt.Dimension(targetPad_Width,21));
        	// Typed entry is limited to 1 through 20 with up to six decimal places, e.g. 12.5 or
        	// 3.000001.
        	DoubleFilterDocument doc = new DoubleFilterDocument();
        	doc.setMinValue(1);
        	doc.setMaxValue(20);
        	doc.setDecPlaces(6);
        	targetPadtextField.setDocument(doc);

        	// A "MIN" value selects the radio button and locks the field showing 15. This also
        	// creates the radio button as a side effect.
        	if (genSysModel.getTargetPad(shelfToEdit).equals("MIN"))
        	{
        		getTargetPadradioButton().setSelected(true);
        		targetPadtextField.setText(new Integer(15).toString());
        		targetPadtextField.setEnabled(false);
        	}
        	else if (genSysModel.getTargetPad(shelfToEdit) .equals(""))
        	{
        		// An empty target pad also shows 15 but leaves the field editable.
        		targetPadtextField.setText(new Integer(15).toString());	
        	}
        	else
        	  targetPadtextField.setText(genSysModel.getTargetPad(shelfToEdit));
        	
        }
        return targetPadtextField;
    }
    
    JRadioButton getTargetPadradioButton()
    {
    	if (targetPadradioBtn == null)
    	{
    		// This local hides the static int min. Its text matches the "MIN" value tested in
    		// getTargetPadtextField.
    		String min = "MIN";
 
        //create a radio button for min
        targetPadradioBtn = new JRadioButton(min);

        //Register a listener for the radio button.
        ActionListener theListener = targetPadButtonListener();
        targetPadradioBtn.addActionListener(theListener);
           	
    	}
    	return targetPadradioBtn;
    }
    
	/**
	 * Return the SNCP Sigtpe Label property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSNCPSigtpeLabel() {
		if (labelSNCPSigtype == null) {
			try {
				labelSNCPSigtype = new JLabel();
				labelSNCPSigtype.setName("SNCPSigtpeLabel");
				labelSNCPSigtype.setText(nib.getStringSafely("InfoScr.SNCPSIGTYPE"));
				labelSNCPSigtype.setPreferredSize(new java.awt.Dimension(200, 21));
				labelSNCPSigtype.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				labelSNCPSigtype.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelSNCPSigtype;
	}

	JComboBox getSNCPSigtpeComboBox() {
		if (comboSNCPSigtype == null) {
			comboSNCPSigtype = new JComboBox(NodeInfoGeneralSystemModel.SNCPSIGTYPE_DOMAIN.allValues);
			comboSNCPSigtype.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return comboSNCPSigtype;
	}
	
	/**
	 * Return the ASNCP Sigtpe Label property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getASNCPSigtpeLabel() {
		if (labelASNCPSigtype == null) {
			try {
				labelASNCPSigtype = new JLabel();
				labelASNCPSigtype.setName("ASNCPSigtpeLabel");
				labelASNCPSigtype.setText(nib.getStringSafely("InfoScr.ASNCPSIGTYPE"));
				labelASNCPSigtype.setPreferredSize(new java.awt.Dimension(200, 21));
				labelASNCPSigtype.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				labelASNCPSigtype.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelASNCPSigtype;
	}

	JComboBox getASNCPSigtpeComboBox() {
		if (comboASNCPSigtype == null) {
			comboASNCPSigtype = new JComboBox(NodeInfoGeneralSystemModel.ASNCPSIGTYPE_DOMAIN.allValues);
			comboASNCPSigtype.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return comboASNCPSigtype;
	}
	
	/**
	 * Return the AutoFacilityProvisioning Label property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getAutoFacilityProvisioningLabel() {
		if (labelAutoFacilityProvisioning == null) {
			try {
				labelAutoFacilityProvisioning = new JLabel();
				labelAutoFacilityProvisioning.setName("AutoFacilityProvisioningLabel");
				labelAutoFacilityProvisioning.setText(nib.getStringSafely("InfoScr.AUTOPROVFAC")+":");
				labelAutoFacilityProvisioning.setPreferredSize(new java.awt.Dimension(200, 21));
				labelAutoFacilityProvisioning.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				labelAutoFacilityProvisioning.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return labelAutoFacilityProvisioning;
	}

	JComboBox getAutoFacilityProvisioningComboBox() {
		if (autoFacilityProvisioningComboBox == null) {
			autoFacilityProvisioningComboBox = new JComboBox(NodeInfoGeneralSystemModel.AUTOPROVFAC_DOMAIN.allValues);
			autoFacilityProvisioningComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return autoFacilityProvisioningComboBox;
	}

    /*
     * Return the AINS TextField
     */
    public ViewEditPanel getAINSTextField()
    {
    	// The panel and its edit widget are made together. If only one of them were set, neither
    	// would be rebuilt, and the returned panel could be null.
    	if ((moAinsField == null) && (oEditWidget == null))
    	{
    		moAinsField = new ViewEditPanel();
    		oEditWidget = new AINSTimeField();
    		PanelObjectInfo oObjInfo = new PanelObjectInfo(13,
    				nib.getStringSafely("InfoScr.AINS"),
    				true,
    				oEditWidget);
    		
    		
    		moAinsField.addLayoutObject(oObjInfo);
    		moAinsField.layoutPanel();
    	}
    	return moAinsField;
    }
    
    /*
     * Return the AINS equipment TextField
     */
    public ViewEditPanel getAINSEqptTextField()
    {
    	// Same pairing rule as the AINS panel, applied to the equipment timer.
    	if ((moAinsEqptField == null) && (oEqptEditWidget == null))
    	{
    		moAinsEqptField = new ViewEditPanel();
    		oEqptEditWidget = new AINSTimeField();
    		PanelObjectInfo oObjInfo = new PanelObjectInfo(19,
    				nib.getStringSafely("InfoScr.AINSEQPT"),
    				true,
    				oEqptEditWidget);
    		
    		
    		moAinsEqptField.addLayoutObject(oObjInfo);
    		moAinsEqptField.layoutPanel();
    	}
    	return moAinsEqptField;
    }
        
    /**
     * Returns the OK button. 
     * @return javax.swing.JButton
     */
    private JButton getOKButton() {
        if (ivjJOKButton == null) {
            try {
                ivjJOKButton = new javax.swing.JButton();
                ivjJOKButton.setName("JOKButton");
                ivjJOKButton.setText(WidgetConstantsI.OK);
                ivjJOKButton.setMaximumSize(new java.awt.Dimension(75, 21));
                ivjJOKButton.setPreferredSize(new java.awt.Dimension(75, 21));
                ivjJOKButton.setMinimumSize(new java.awt.Dimension(75, 21));
                
                // The listener is recorded in listeners right after the button, keeping the pair
                // adjacent.
                ActionListener theListener = oKButtonListener();
                ivjJOKButton.addActionListener(theListener);
                listeners.addElement(ivjJOKButton);
                listeners.addElement(theListener);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJOKButton;
    }
    
    /**
     * Returns operation listener.
     */
    private CommandListenerI getOperationListener() {
        // One listener instance serves every operation. Each callback that ends an operation first
        // detaches it with aOperation.remove(this), so that operation sends it no further events.
        if (operationListener == null) {
            operationListener =
                    new CommandListenerI() {
                        // Failure cleanup: clears the busy state and re-enables the buttons on
                        // this dialog and, when present, on the controller.
                        private void handleErrorTL1Cmmd() {
                            setBusy(false);
                            enableButtons(true);
                            if (controller != null) {
                                controller.enableButtons(true);
                            }
                        }

                        public void operationCancelled(Operation aOperation,
                                                       Object aObj) {
                            aOperation.remove(this);
                            finishOperation();
                        }

                        public void operationCompleted(Operation aOperation,
                                                       Object
                                                       aObj) {
                            // A completed operation carrying an OperationErrorHash is handled as a
                            // failure, so the error is shown instead of the done status.
                            if (aObj != null &&
                                    (aObj instanceof OperationErrorHash)) {
                                // Passes aObj through unchanged; operationFailed needs it to be an
                                // OperationErrorHash to build the message.
                                operationFailed(aOperation, null, aObj);
                            } else {
                                aOperation.remove(this);
                                if (controller != null) {
                                    controller.updateSystemView();
                                    controller.showStatus(nib.getStringSafely("InfoScr.System.Edit") +
                                                          nib.getStringSafely("InfoScr.Done"));
                                }
                                finishOperation();
                            }
                        }

                        public void operationFailed(Operation aOperation,
                                                    OperationError
                                                    aOperationError,
                                                    Object aObj) {
                            // When controller is set, aObj is cast to OperationErrorHash for the
                            // message, so it must be one here. The view is refreshed before the
                            // error is shown.
                            aOperation.remove(this);
                            if (controller != null) {
                                controller.updateSystemView();
                                controller.showError(SystemEditDialog.this,
                                                     ((OperationErrorHash)aObj).toString());
                            }
                            // Runs whether or not a controller is present, so the busy state and
                            // buttons are always restored after a failure.
                            handleErrorTL1Cmmd();
                        }

                        public void operationProgress(Operation aOperation,
                                                      String aProgressText,
                                                      Object aObj) {}

                        public void operationStarted(Operation aOperation,
                                                     Object aObj) {
                            if (controller != null) {
                                controller.showStatus(nib.getStringSafely("InfoScr.System.Edit"));
                            }
                        }
                    };
        }
        return operationListener;
    }
    
    /**
     * Gets the OSC Mode combo box.
     */
    JComboBox getOscModecomboBox()
    {
    	if(oscModecomboBox==null)
    	{
    		oscModecomboBox = new JComboBox(NodeInfoGeneralSystemModel.OSC_MODE_DOMAIN.allValues);
    		oscModecomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    		
        }
        return oscModecomboBox;
    }      
    
    /**
     * Return the AIS insert widget.
     * @return PathAISInsertWidget
     */
    private PathAISInsertWidget getPathAISInsert()
    {
    	if(pathAISInsert == null) {
    		pathAISInsert = new PathAISInsertWidget();
        }
       	return pathAISInsert;
    }

    /**
     * Return the pathAISSelected property value.
     * @return String
     */
    private String getPathAISSelectedCriteria()
    {
    	return pathAISSelected;
    }
    
    /**
     * Return the criteria property value.
     * @return PathSwitchCriteriaWidget
     */
    private PathSwitchCriteriaWidget getPathCriteria()
    {
    	if(pathSwitchCriteria == null) {
    		pathSwitchCriteria = new PathSwitchCriteriaWidget();
        }
        return pathSwitchCriteria;
    }
        
    /**
     * Return the alarm info criteria property value.
     * @return AlarmInfoCriteriaWidget
     */
    private AlarmInfoCriteriaWidget getAlarmInfoCriteria() {
        if (alarmInfoCriteria == null) {
            alarmInfoCriteria = new AlarmInfoCriteriaWidget();
        }
        // A fresh listener is made on every call. Only the first one that reaches a non-empty
        // check box group is attached.
        ItemListener itemListener;
        itemListener = new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Only SELECTED events act. The unchecking done below raises DESELECTED
                        // events, which fall through both branches, so the handler does not loop.
                        if (((JCheckBox)e.getSource()) != alarmInfoCriteria.getDisabledCheckBox() &&
                            e.getStateChange() == ItemEvent.SELECTED) { //another criteria box is checked
                            // Checking any other criterion passes false for the Disabled entry.
                            setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"),
                                                         false);
                        }else if(((JCheckBox)e.getSource()) == alarmInfoCriteria.getDisabledCheckBox() && 
                               	 e.getStateChange() == ItemEvent.SELECTED){  //Disabled is checked
                        	// Checking Disabled passes false to the call that covers the other
                        	// criteria.
                        	setAllAlarmInfoCriteriaReverseDisableCheckBox(false);
                        }
                    }
                };
		if (alarmInfoCriteria != null) {
             // The flag keeps repeated calls from stacking listeners on the same boxes.
             if (!listenerOnAlarmInfoCheckBoxGroupActivted){
                 for (JCheckBox box : alarmInfoCriteria.getCheckBoxGroup()) {
                    box.addItemListener(itemListener);
                    // Set inside the loop, so an empty group leaves the flag false and a later
                    // call tries again.
                    listenerOnAlarmInfoCheckBoxGroupActivted = true;
                 }
            }
        }
       	return alarmInfoCriteria;
    }
      
    /**
     * Gets the Path EBER combo box.
     */
    JComboBox getPathEBERcomboBox()
    {
    	if(eberComboBox==null)
    	{
    		eberComboBox = new JComboBox();
    		eberComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
    		// Builds three entries in order: "1 x 10^ -3", "1 x 10^ -4" and "1 x 10^ -5".
    		for(int i=3;i<=5;i++)
    			eberComboBox.addItem("1 x 10^ -"+Integer.toString(i)); 
    		
    		// Three visible rows show every entry without a scroll bar.
    		eberComboBox.setMaximumRowCount(3);
        }
        return eberComboBox;
    }
    
}
