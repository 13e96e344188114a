package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import java.awt.GridBagConstraints;
import javax.swing.JPanel;

/**
 * Dialog whose main panel shows one label/editor row per system setting. Which rows exist depends
 * on the general system model that the controller supplies when the panel is first built.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    /**
     * Must be set before getJMainPanel is first called, since the build reads the model through
     * it.
     */
    private InformationTabController controller = null;
    private JPanel ivjJMainPanel = null;

    /**
     * Lazily builds the main panel, placing labels and editors in a grid according to which
     * features the node's general system model reports as supported.
     */
    private JPanel getJMainPanel() {
        // Layout scheme for the whole method: labels sit in columns 0 and 2, anchored EAST, and
        // editors in columns 1 and 3, anchored WEST, so each label meets its editor. Rows start at
        // 1, and row 0 is never used. Insets are (top, left, bottom, right). The top 4 spaces the
        // rows, a right inset of 2 keeps a label close to its editor, and the right inset of 20 on
        // most editors opens a gutter before the next pair. GridBagLayout gives no height to a row
        // with no components, so a skipped feature leaves no gap.
        GridBagConstraints constraintsPathSDTHLabel = new GridBagConstraints();
        GridBagConstraints constraintsGcc0ModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsGcc1ModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsShelfSynchLabel = new GridBagConstraints();
        GridBagConstraints constraintsVoaResetreqdLabel = new GridBagConstraints();
        GridBagConstraints constraintsAlarmInfoLabel = new GridBagConstraints();
        GridBagConstraints constraintsAinsPMLabel = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptDfltLabel = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptSuppSlotAlmLabel = new GridBagConstraints();
        GridBagConstraints constraintsTargetPadLabel = new GridBagConstraints();
        GridBagConstraints constraintsOscModeLabel = new GridBagConstraints();
        GridBagConstraints constraintsLaserOffFarEndFailLabel = new GridBagConstraints();
        GridBagConstraints constraintsHighFiberLossAlmLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoNDPProvLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoDeleteOnLosLabel = new GridBagConstraints();
        GridBagConstraints constraintsTCASuppressionLabel = new GridBagConstraints();
        GridBagConstraints constraintsAlarmCorrelationLabel = new GridBagConstraints();
        GridBagConstraints constraintsConditioningOverrideLabel = new GridBagConstraints();
        GridBagConstraints constraintsBayFidEnableLabel = new GridBagConstraints();
        GridBagConstraints constraintsCAFMCASTMACStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathEBERJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathEventStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsLineEventStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIUPIStatusJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAdvEqptMgmtJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAlarmHoldOffJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathCriteriaJLabel = new GridBagConstraints();
        GridBagConstraints constraintsPathAISInsertJLabel = new GridBagConstraints();
        GridBagConstraints constraintsProtectionSwitchCompleteAlarmJLabel = new GridBagConstraints();
        GridBagConstraints constraintsOtnPathWtrJlabel = new GridBagConstraints();
        GridBagConstraints constraintslineFlappingAlarmJLabel = new GridBagConstraints();
        GridBagConstraints constraintslfaClearTimeJLabel = new GridBagConstraints();
        GridBagConstraints constraintsLfaRaiseTimeJLabel = new GridBagConstraints();
        GridBagConstraints constraintslfaThresholdsJLabel = new GridBagConstraints();
        GridBagConstraints constraintsEth10GMappingJLabel = new GridBagConstraints();
        GridBagConstraints constraintsAutoRouteDefJLabel = new GridBagConstraints();
        GridBagConstraints constraintsProtectionSwitchCompleteAlarm = new GridBagConstraints();
        GridBagConstraints constraintsPathSDTH = new GridBagConstraints();
        GridBagConstraints constraintsGcc0Mode = new GridBagConstraints();
        GridBagConstraints constraintsGcc1Mode = new GridBagConstraints();
        GridBagConstraints constraintsShelfSynch = new GridBagConstraints();
        GridBagConstraints constraintsVoaResetreqd = new GridBagConstraints();
        GridBagConstraints constraintsAlarmInfo = new GridBagConstraints();
        GridBagConstraints constraintsAinsPm = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptDflt = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptAlmMode = new GridBagConstraints();
        GridBagConstraints constraintsAinsEqptSuppSLotAlm = new GridBagConstraints();
        GridBagConstraints constraintsTargetPad = new GridBagConstraints();
        GridBagConstraints constraintsOscMode = new GridBagConstraints();
        GridBagConstraints constraintsLaserOffFarEndFail = new GridBagConstraints();
        GridBagConstraints constraintsHighFiberLossAlm = new GridBagConstraints();
        GridBagConstraints constraintsASNCPSigtype = new GridBagConstraints();
        GridBagConstraints constraintsSNCPSigtype = new GridBagConstraints();
        GridBagConstraints constraintsAutoProvFac = new GridBagConstraints();
        GridBagConstraints constraintsAutoNDPProv = new GridBagConstraints();
        GridBagConstraints constraintsAutoDeleteOnLos = new GridBagConstraints();
        GridBagConstraints constraintsTCASuppression = new GridBagConstraints();
        GridBagConstraints constraintsAlarmCorrelation = new GridBagConstraints();
        GridBagConstraints constraintsConditioningOverride = new GridBagConstraints();
        GridBagConstraints constraintsBayFidEnable = new GridBagConstraints();
        GridBagConstraints constraintsPathEBER = new GridBagConstraints();
        GridBagConstraints constraintsPathEventStatus = new GridBagConstraints();
        GridBagConstraints constraintsLineEventStatus = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIStatus = new GridBagConstraints();
        GridBagConstraints constraintsGFPRFIUPIStatus = new GridBagConstraints();
        GridBagConstraints constraintsADVEQPTMGMT = new GridBagConstraints();
        GridBagConstraints constraintsAlarmHoldOff = new GridBagConstraints();
        GridBagConstraints constraintsPathCriteria = new GridBagConstraints();
        GridBagConstraints constraintsPathAISInsert = new GridBagConstraints();
        GridBagConstraints constraintsCAFMCASTMACStatus = new GridBagConstraints();
        GridBagConstraints constraintsAINS = new GridBagConstraints();
        GridBagConstraints constraintsAINSEqpt = new GridBagConstraints();
        GridBagConstraints constraintsMajorThreshold = new GridBagConstraints();
        GridBagConstraints constraintsMinorThreshold = new GridBagConstraints();
        GridBagConstraints constraintsMajorThresholdJLabel = new GridBagConstraints();
        GridBagConstraints constraintsMinorThresholdJLabel = new GridBagConstraints();
        GridBagConstraints constraintsFillerCardMissingAlarm = new GridBagConstraints();
        GridBagConstraints constraintOtnPathWtr = new GridBagConstraints();
        GridBagConstraints constraintsLineFlappingAlarm = new GridBagConstraints();
        GridBagConstraints constraintsLfaClearTime = new GridBagConstraints();
        GridBagConstraints constraintsLfaRaiseTime = new GridBagConstraints();
        GridBagConstraints constraintsLfaThresholds = new GridBagConstraints();
        GridBagConstraints constraintsEth10GMapping = new GridBagConstraints();
        GridBagConstraints constraintsAutoRouteDef = new GridBagConstraints();
        // The panel is built only on the first call. Later calls skip straight to the return with
        // the cached panel.
        if (ivjJMainPanel == null) {
            try {
                // The model is read once, here. Each supported flag below decides whether a row
                // exists only at first build. A later change in the model neither adds nor removes
                // rows in the cached panel. If controller is still null, the NullPointerException
                // is a RuntimeException, so it goes to handleException and the method returns
                // null, because the field was never set.
                NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
                // The field is assigned before any child is added. If a getter below throws a
                // RuntimeException, the partly filled panel stays in the field. Every later call
                // then returns it as it is instead of building it again.
                ivjJMainPanel = new JPanel();
                ivjJMainPanel.setName("JPanel1");
                ivjJMainPanel.setLayout(new java.awt.GridBagLayout());

                constraintsShelfSynchLabel.gridx = 0;
                constraintsShelfSynchLabel.gridy = 1;
                constraintsShelfSynchLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsShelfSynchLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.shelf_synch_supported)
                    ivjJMainPanel.add(getJLabelShelfSynch(), constraintsShelfSynchLabel);

                constraintsShelfSynch.gridx = 1;
                constraintsShelfSynch.gridy = 1;
                constraintsShelfSynch.anchor = java.awt.GridBagConstraints.WEST;
                constraintsShelfSynch.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.shelf_synch_supported)
                    ivjJMainPanel.add(getShelfSynchcomboBox(), constraintsShelfSynch);

                constraintsPathSDTHLabel.gridx = 0;
                constraintsPathSDTHLabel.gridy = 2;
                constraintsPathSDTHLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsPathSDTHLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.path_sdth_supported)
                    ivjJMainPanel.add(getJLabelSDTH(), constraintsPathSDTHLabel);

                constraintsPathSDTH.gridx = 1;
                constraintsPathSDTH.gridy = 2;
                constraintsPathSDTH.anchor = java.awt.GridBagConstraints.WEST;
                // Several column-1 editors use a right inset of 4 rather than 20. The gutter
                // before column 2 comes from whichever column-1 entry needs the most width
                // including its right inset, so changing one of these can move the whole
                // right-hand pair.
                constraintsPathSDTH.insets = new java.awt.Insets(4, 2, 0, 4);
                if (genSysModel.path_sdth_supported)
                    ivjJMainPanel.add(getSDTHcomboBox(), constraintsPathSDTH);

                constraintsPathEBERJLabel.gridx = 0;
                constraintsPathEBERJLabel.gridy = 3;
                constraintsPathEBERJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsPathEBERJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.path_eer_supported)
                    ivjJMainPanel.add(getJLabelPathEBER(), constraintsPathEBERJLabel);

                constraintsPathEBER.gridx = 1;
                constraintsPathEBER.gridy = 3;
                constraintsPathEBER.anchor = java.awt.GridBagConstraints.WEST;
                constraintsPathEBER.insets = new java.awt.Insets(4, 2, 0, 4);
                if (genSysModel.path_eer_supported)
                    ivjJMainPanel.add(getPathEBERcomboBox(), constraintsPathEBER);

                constraintsPathEventStatusJLabel.gridx = 0;
                constraintsPathEventStatusJLabel.gridy = 4;
                constraintsPathEventStatusJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsPathEventStatusJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.ps_event_supported)
                    ivjJMainPanel.add(getJLabelPathEventStatus(), constraintsPathEventStatusJLabel);

                constraintsPathEventStatus.gridx = 1;
                constraintsPathEventStatus.gridy = 4;
                constraintsPathEventStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsPathEventStatus.insets = new java.awt.Insets(4, 2, 0, 4);
                if (genSysModel.ps_event_supported)
                    ivjJMainPanel.add(getPathSwitchEventComboBox(), constraintsPathEventStatus);

                constraintsLineEventStatusJLabel.gridx = 0;
                constraintsLineEventStatusJLabel.gridy = 5;
                constraintsLineEventStatusJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsLineEventStatusJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.line_event_reporting_supported)
                    ivjJMainPanel.add(getJLabelLineEventStatus(), constraintsLineEventStatusJLabel);

                constraintsLineEventStatus.gridx = 1;
                constraintsLineEventStatus.gridy = 5;
                constraintsLineEventStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLineEventStatus.insets = new java.awt.Insets(4, 2, 0, 4);
                if (genSysModel.line_event_reporting_supported)
                    ivjJMainPanel.add(getLineSwitchEventComboBox(), constraintsLineEventStatus);

                constraintsGFPRFIStatusJLabel.gridx = 0;
                constraintsGFPRFIStatusJLabel.gridy = 6;
                constraintsGFPRFIStatusJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsGFPRFIStatusJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.eth_gfp_rfi_supported)
                    ivjJMainPanel.add(getJLabelETHGFPRFIStatus(), constraintsGFPRFIStatusJLabel);

                constraintsGFPRFIStatus.gridx = 1;
                constraintsGFPRFIStatus.gridy = 6;
                constraintsGFPRFIStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsGFPRFIStatus.insets = new java.awt.Insets(4, 2, 0, 4);
                if (genSysModel.eth_gfp_rfi_supported)
                    ivjJMainPanel.add(getETHGFPRFIComboBox(), constraintsGFPRFIStatus);

                constraintsGFPRFIUPIStatusJLabel.gridx = 0;
                constraintsGFPRFIUPIStatusJLabel.gridy = 7;
                constraintsGFPRFIUPIStatusJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsGFPRFIUPIStatusJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                // This row is added whatever the model flags say, unlike the GFP RFI row above it.
                ivjJMainPanel.add(getJLabelETHGFPRFIUPIStatus(), constraintsGFPRFIUPIStatusJLabel);

                constraintsGFPRFIUPIStatus.gridx = 1;
                constraintsGFPRFIUPIStatus.gridy = 7;
                constraintsGFPRFIUPIStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsGFPRFIUPIStatus.insets = new java.awt.Insets(4, 2, 0, 4);
                ivjJMainPanel.add(getETHGFPRFIUPIField(), constraintsGFPRFIUPIStatus);

                if (genSysModel.almHoldOff_supported) {
                    constraintsAlarmHoldOffJLabel.gridx = 0;
                    constraintsAlarmHoldOffJLabel.gridy = 8;
                    constraintsAlarmHoldOffJLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsAlarmHoldOffJLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelAlarmHoldOff(), constraintsAlarmHoldOffJLabel);

                    constraintsAlarmHoldOff.gridx = 1;
                    constraintsAlarmHoldOff.gridy = 8;
                    constraintsAlarmHoldOff.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAlarmHoldOff.insets = new java.awt.Insets(4, 2, 0, 4);
                    ivjJMainPanel.add(getAlarmHoldOffComboBox(), constraintsAlarmHoldOff);                
                }
                
                // Like the AINS PM, major and minor threshold and target pad rows, this row is
                // always shown, whatever the model flags say.
                constraintsVoaResetreqdLabel.gridx = 0;
                constraintsVoaResetreqdLabel.gridy = 9;
                constraintsVoaResetreqdLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsVoaResetreqdLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelVOAResetreqd(), constraintsVoaResetreqdLabel);

                constraintsVoaResetreqd.gridx = 1;
                constraintsVoaResetreqd.gridy = 9;
                constraintsVoaResetreqd.anchor = java.awt.GridBagConstraints.WEST;
                constraintsVoaResetreqd.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getVoaResetReqdcomboBox(), constraintsVoaResetreqd);

                // When docautodellos_supported is false, row 10 holds only the right-hand
                // CAFMCASTMAC entry, or nothing at all if ps_event_supported is also false.
                if (genSysModel.docautodellos_supported) {
                    constraintsAutoDeleteOnLosLabel.gridx = 0;
                    constraintsAutoDeleteOnLosLabel.gridy = 10;
                    constraintsAutoDeleteOnLosLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsAutoDeleteOnLosLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAutoDeleteOnLos(), constraintsAutoDeleteOnLosLabel);
    
                    constraintsAutoDeleteOnLos.gridx = 1;
                    constraintsAutoDeleteOnLos.gridy = 10;
                    constraintsAutoDeleteOnLos.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAutoDeleteOnLos.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoDeleteOnLosComboBox(), constraintsAutoDeleteOnLos);
                }
                
                constraintsAinsPMLabel.gridx = 0;
                constraintsAinsPMLabel.gridy = 11;
                constraintsAinsPMLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsAinsPMLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelAINSPM(), constraintsAinsPMLabel);

                constraintsAinsPm.gridx = 1;
                constraintsAinsPm.gridy = 11;
                constraintsAinsPm.anchor = java.awt.GridBagConstraints.WEST;
                constraintsAinsPm.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getAINSPMcomboBox(), constraintsAinsPm);

                if (genSysModel.ains_editable) {
                    constraintsAINS.gridx = 1;
                    constraintsAINS.gridy = 12;
                    constraintsAINS.anchor = java.awt.GridBagConstraints.WEST;
                    // No label is placed in column 0 on rows 12 and 13. The negative left inset
                    // draws this field 130 pixels left of column 1's edge, into the space column 0
                    // takes up. GridBagLayout counts insets when sizing a column, so a negative
                    // inset lowers this row's width need instead of widening column 0. The field
                    // only stays inside the panel while column 0 is at least that wide because of
                    // its other rows.
                    constraintsAINS.insets = new java.awt.Insets(4, -130, 0, 20);
                    ivjJMainPanel.add(getAINSTextField(), constraintsAINS);
                }

                if (genSysModel.ainsEqptTimeOut_supported) {
                    constraintsAINSEqpt.gridx = 1;
                    constraintsAINSEqpt.gridy = 13;
                    constraintsAINSEqpt.anchor = java.awt.GridBagConstraints.WEST;
                    // Same scheme as row 12, but with 154 pixels, so this field starts 24 pixels
                    // further left than the one above. Each of rows 12 and 13 disappears entirely
                    // when its flag is false.
                    constraintsAINSEqpt.insets = new java.awt.Insets(4, -154, 0, 20);
                    ivjJMainPanel.add(getAINSEqptTextField(), constraintsAINSEqpt);
                }

                if (genSysModel.ainsEqptDflt_supported) {
                    constraintsAinsEqptDfltLabel.gridx = 0;
                    constraintsAinsEqptDfltLabel.gridy = 14;
                    constraintsAinsEqptDfltLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsAinsEqptDfltLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAINSEQPTDFLT(), constraintsAinsEqptDfltLabel);

                    constraintsAinsEqptDflt.gridx = 1;
                    constraintsAinsEqptDflt.gridy = 14;
                    constraintsAinsEqptDflt.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAinsEqptDflt.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAINSEQPTDFLTcomboBox(), constraintsAinsEqptDflt);
                }

                if (genSysModel.ainsEqptSuppSlotAlm_supported) {
                    constraintsAinsEqptSuppSlotAlmLabel.gridx = 0;
                    constraintsAinsEqptSuppSlotAlmLabel.gridy = 15;
                    constraintsAinsEqptSuppSlotAlmLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsAinsEqptSuppSlotAlmLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAINSEQPTSUPPRSLOTALM(), constraintsAinsEqptSuppSlotAlmLabel);

                    constraintsAinsEqptSuppSLotAlm.gridx = 1;
                    constraintsAinsEqptSuppSLotAlm.gridy = 15;
                    constraintsAinsEqptSuppSLotAlm.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAinsEqptSuppSLotAlm.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAINSEQPTSUPPRSLOTALMcomboBox(), constraintsAinsEqptSuppSLotAlm);
                }

                // One constraints object serves both the label and the combo box of this row. That
                // works because GridBagLayout stores a copy of the constraints when a component is
                // added, so changing gridx and anchor afterwards does not move the label. The
                // SNCP, ASNCP, auto facility provisioning, filler card, target pad and LFA rows
                // rely on the same copy.
                constraintsAinsEqptAlmMode.gridx = 0;
                constraintsAinsEqptAlmMode.gridy = 16;
                constraintsAinsEqptAlmMode.anchor = java.awt.GridBagConstraints.EAST;
                constraintsAinsEqptAlmMode.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelAINSEQPTALMMODE(), constraintsAinsEqptAlmMode);

                constraintsAinsEqptAlmMode.gridx = 1;
                constraintsAinsEqptAlmMode.gridy = 16;
                constraintsAinsEqptAlmMode.anchor = java.awt.GridBagConstraints.WEST;
                constraintsAinsEqptAlmMode.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getAINSEQPTALMMODEcomboBox(), constraintsAinsEqptAlmMode);
                
                constraintsSNCPSigtype.gridx = 0;
                constraintsSNCPSigtype.gridy = 17;
                constraintsSNCPSigtype.anchor = java.awt.GridBagConstraints.EAST;
                constraintsSNCPSigtype.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getSNCPSigtpeLabel(), constraintsSNCPSigtype);

                constraintsSNCPSigtype.gridx = 1;
                constraintsSNCPSigtype.gridy = 17;
                constraintsSNCPSigtype.anchor = java.awt.GridBagConstraints.WEST;
                constraintsSNCPSigtype.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getSNCPSigtpeComboBox(), constraintsSNCPSigtype);
                
                constraintsASNCPSigtype.gridx = 0;
                constraintsASNCPSigtype.gridy = 18;
                constraintsASNCPSigtype.anchor = java.awt.GridBagConstraints.EAST;
                constraintsASNCPSigtype.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getASNCPSigtpeLabel(), constraintsASNCPSigtype);

                constraintsASNCPSigtype.gridx = 1;
                constraintsASNCPSigtype.gridy = 18;
                constraintsASNCPSigtype.anchor = java.awt.GridBagConstraints.WEST;
                constraintsASNCPSigtype.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getASNCPSigtpeComboBox(), constraintsASNCPSigtype);
                
                if (genSysModel.autofacilityprovisioning_supported) {
                    constraintsAutoProvFac.gridx = 0;
                    constraintsAutoProvFac.gridy = 19;
                    constraintsAutoProvFac.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsAutoProvFac.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getAutoFacilityProvisioningLabel(), constraintsAutoProvFac);

                    constraintsAutoProvFac.gridx = 1;
                    constraintsAutoProvFac.gridy = 19;
                    constraintsAutoProvFac.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAutoProvFac.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoFacilityProvisioningComboBox(), constraintsAutoProvFac);
                }

                if (genSysModel.otnpath_wtr_supported) {
                    constraintsOtnPathWtrJlabel.gridx = 0;
                    constraintsOtnPathWtrJlabel.gridy = 20;
                    constraintsOtnPathWtrJlabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsOtnPathWtrJlabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelOtnPathWtr(), constraintsOtnPathWtrJlabel);
                    
                    constraintOtnPathWtr.gridx = 1;
                    constraintOtnPathWtr.gridy = 20;
                    constraintOtnPathWtr.anchor = java.awt.GridBagConstraints.WEST;
                    constraintOtnPathWtr.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getOtnPathWtrComboBox(), constraintOtnPathWtr);
                }
                
                if (genSysModel.eth10g_mapping_supported) {
                    constraintsEth10GMappingJLabel.gridx = 0;
                    constraintsEth10GMappingJLabel.gridy = 21;
                    constraintsEth10GMappingJLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsEth10GMappingJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelEth10GMapping(), constraintsEth10GMappingJLabel);
                    
                    constraintsEth10GMapping.gridx = 1;
                    constraintsEth10GMapping.gridy = 21;
                    constraintsEth10GMapping.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsEth10GMapping.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getEth10GMappingComboBox(), constraintsEth10GMapping);
                }
                
                if (genSysModel.alarmInfo_supported) {
                    constraintsAlarmInfoLabel.gridx = 0;
                    constraintsAlarmInfoLabel.gridy = 23;
                    constraintsAlarmInfoLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                    // The alarm info block covers rows 23 and 24 in columns 0 and 1. On the right,
                    // path AIS insert (row 23) and path switch criteria (row 24) share those rows,
                    // so the block's height comes from both sides. NORTHEAST keeps the label at
                    // the top of the two-row span rather than centred in it.
                    constraintsAlarmInfoLabel.gridheight = 2;
                    constraintsAlarmInfoLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAlarmInfo(), constraintsAlarmInfoLabel);

                    constraintsAlarmInfo.gridx = 1;
                    // gridheight matches the label's 2, so label and editor occupy the same pair
                    // of rows.
                    constraintsAlarmInfo.gridy = 23;
                    constraintsAlarmInfo.gridheight = 2;
                    constraintsAlarmInfo.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAlarmInfo.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAlarmInfoCriteria(), constraintsAlarmInfo);
                }

                // The second label/editor pair uses columns 2 and 3 and starts again at row 1.
                // Each row is shared by both pairs, so its height is the larger of the left and
                // right entries. A row has zero height only when neither side adds anything to it.
                constraintsAdvEqptMgmtJLabel.gridx = 2;
                constraintsAdvEqptMgmtJLabel.gridy = 1;
                constraintsAdvEqptMgmtJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsAdvEqptMgmtJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.adv_eqpt_mgmt_supported)
                    ivjJMainPanel.add(getJLabelAdvEqptMgmt(), constraintsAdvEqptMgmtJLabel);

                constraintsADVEQPTMGMT.gridx = 3;
                constraintsADVEQPTMGMT.gridy = 1;
                constraintsADVEQPTMGMT.anchor = java.awt.GridBagConstraints.WEST;
                constraintsADVEQPTMGMT.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.adv_eqpt_mgmt_supported)
                    ivjJMainPanel.add(getADVEQPTMGMTComboBox(), constraintsADVEQPTMGMT);
                
                constraintsGcc0ModeLabel.gridx = 2;
                constraintsGcc0ModeLabel.gridy = 2;
                constraintsGcc0ModeLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsGcc0ModeLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.gcc0_mode_supported)
                    ivjJMainPanel.add(getJLabelGcc0Mode(), constraintsGcc0ModeLabel);

                constraintsGcc0Mode.gridx = 3;
                constraintsGcc0Mode.gridy = 2;
                constraintsGcc0Mode.anchor = java.awt.GridBagConstraints.WEST;
                constraintsGcc0Mode.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.gcc0_mode_supported)
                    ivjJMainPanel.add(getGcc0ModecomboBox(), constraintsGcc0Mode);

                constraintsGcc1ModeLabel.gridx = 2;
                constraintsGcc1ModeLabel.gridy = 3;
                constraintsGcc1ModeLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsGcc1ModeLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.gcc1_mode_supported)
                    ivjJMainPanel.add(getJLabelGcc1Mode(), constraintsGcc1ModeLabel);

                constraintsGcc1Mode.gridx = 3;
                constraintsGcc1Mode.gridy = 3;
                constraintsGcc1Mode.anchor = java.awt.GridBagConstraints.WEST;
                constraintsGcc1Mode.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.gcc1_mode_supported)
                    ivjJMainPanel.add(getGcc1ModecomboBox(), constraintsGcc1Mode);

                constraintsOscModeLabel.gridx = 2;
                constraintsOscModeLabel.gridy = 4;
                constraintsOscModeLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsOscModeLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.osc_mode_supported)
                    ivjJMainPanel.add(getJLabelOscMode(), constraintsOscModeLabel);

                constraintsOscMode.gridx = 3;
                constraintsOscMode.gridy = 4;
                constraintsOscMode.anchor = java.awt.GridBagConstraints.WEST;
                constraintsOscMode.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.osc_mode_supported)
                    ivjJMainPanel.add(getOscModecomboBox(), constraintsOscMode);

                constraintsLaserOffFarEndFailLabel.gridx = 2;
                constraintsLaserOffFarEndFailLabel.gridy = 5;
                constraintsLaserOffFarEndFailLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsLaserOffFarEndFailLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.laseroff_farendfail_supported)
                    ivjJMainPanel.add(getJLabelLaserOffFarEndFail(), constraintsLaserOffFarEndFailLabel);

                constraintsLaserOffFarEndFail.gridx = 3;
                constraintsLaserOffFarEndFail.gridy = 5;
                constraintsLaserOffFarEndFail.anchor = java.awt.GridBagConstraints.WEST;
                constraintsLaserOffFarEndFail.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.laseroff_farendfail_supported)
                    ivjJMainPanel.add(getLaserOffFarEndFailcomboBox(), constraintsLaserOffFarEndFail);

                constraintsAlarmCorrelationLabel.gridx = 2;
                constraintsAlarmCorrelationLabel.gridy = 6;
                constraintsAlarmCorrelationLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsAlarmCorrelationLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                if (genSysModel.alarmcorrelation_supported)
                    ivjJMainPanel.add(getJLabelAlarmCorrelation(), constraintsAlarmCorrelationLabel);

                constraintsAlarmCorrelation.gridx = 3;
                constraintsAlarmCorrelation.gridy = 6;
                constraintsAlarmCorrelation.anchor = java.awt.GridBagConstraints.WEST;
                constraintsAlarmCorrelation.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.alarmcorrelation_supported)
                    ivjJMainPanel.add(getAlarmCorrelationcomboBox(), constraintsAlarmCorrelation);

                constraintsConditioningOverrideLabel.gridx = 2;
                constraintsConditioningOverrideLabel.gridy = 7;
                constraintsConditioningOverrideLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsConditioningOverrideLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                if (genSysModel.conditioningOverride_supported)
                    ivjJMainPanel.add(getJLabelConditioningOverride(), constraintsConditioningOverrideLabel);

                constraintsConditioningOverride.gridx = 3;
                constraintsConditioningOverride.gridy = 7;
                constraintsConditioningOverride.anchor = java.awt.GridBagConstraints.WEST;
                constraintsConditioningOverride.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.conditioningOverride_supported)
                    ivjJMainPanel.add(getconditioningOverrideComboBox(), constraintsConditioningOverride);

                constraintsHighFiberLossAlmLabel.gridx = 2;
                constraintsHighFiberLossAlmLabel.gridy = 8;
                constraintsHighFiberLossAlmLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsHighFiberLossAlmLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                if (genSysModel.high_fiber_loss_alm_supported)
                    ivjJMainPanel.add(getJLabelHighFiberLossAlm(), constraintsHighFiberLossAlmLabel);

                constraintsHighFiberLossAlm.gridx = 3;
                constraintsHighFiberLossAlm.gridy = 8;
                constraintsHighFiberLossAlm.anchor = java.awt.GridBagConstraints.WEST;
                constraintsHighFiberLossAlm.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.high_fiber_loss_alm_supported)
                    ivjJMainPanel.add(getHighFiberLossAlmComboBox(), constraintsHighFiberLossAlm);

                if (genSysModel.ndp_mode_supported) {
                    constraintsAutoNDPProvLabel.gridx = 2;
                    constraintsAutoNDPProvLabel.gridy = 9;
                    constraintsAutoNDPProvLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsAutoNDPProvLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAutoNDPProv(), constraintsAutoNDPProvLabel);
    
                    constraintsAutoNDPProv.gridx = 3;
                    constraintsAutoNDPProv.gridy = 9;
                    constraintsAutoNDPProv.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAutoNDPProv.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAutoNDPProvComboBox(), constraintsAutoNDPProv);
                }
                
                constraintsCAFMCASTMACStatusJLabel.gridx = 2;
                constraintsCAFMCASTMACStatusJLabel.gridy = 10;
                constraintsCAFMCASTMACStatusJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsCAFMCASTMACStatusJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                // This row is gated on ps_event_supported, the same flag as the path event status
                // row in column 0. It therefore appears exactly when that row does.
                if (genSysModel.ps_event_supported)
                    ivjJMainPanel.add(getJLabelCSFMCASTMACPatameter(), constraintsCAFMCASTMACStatusJLabel);

                constraintsCAFMCASTMACStatus.gridx = 3;
                constraintsCAFMCASTMACStatus.gridy = 10;
                constraintsCAFMCASTMACStatus.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCAFMCASTMACStatus.insets = new java.awt.Insets(4, 2, 0, 20);
                if (genSysModel.ps_event_supported)
                    ivjJMainPanel.add(getCAFMCASTMACField(), constraintsCAFMCASTMACStatus);
                
                constraintsBayFidEnableLabel.gridx = 2;
                constraintsBayFidEnableLabel.gridy = 11;
                constraintsBayFidEnableLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsBayFidEnableLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                ivjJMainPanel.add(getJlabelBayFidEnable(),constraintsBayFidEnableLabel);

                constraintsBayFidEnable.gridx = 3;
                constraintsBayFidEnable.gridy = 11;
                constraintsBayFidEnable.anchor = java.awt.GridBagConstraints.WEST;
                constraintsBayFidEnable.insets = new java.awt.Insets(4, 2, 0, 20);
                // The bay row is always shown. Unlike the other flags in this method, which hide
                // rows, this flag only enables or disables the combo box. The getter is called
                // twice, so it must return the same instance both times for the enabled state to
                // land on the component that is added.
                getbayFidEnablecomboBox().setEnabled(genSysModel.bayFicenable_supported);
                ivjJMainPanel.add(getbayFidEnablecomboBox(),constraintsBayFidEnable);
                
                constraintsMajorThresholdJLabel.gridx = 2;
                constraintsMajorThresholdJLabel.gridy = 12;
                constraintsMajorThresholdJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsMajorThresholdJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelMajorThreshold(), constraintsMajorThresholdJLabel);

                constraintsMajorThreshold.gridx = 3;
                constraintsMajorThreshold.gridy = 12;
                constraintsMajorThreshold.anchor = java.awt.GridBagConstraints.WEST;
                constraintsMajorThreshold.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getMAJORTHRESHOLDField(), constraintsMajorThreshold);

                constraintsMinorThresholdJLabel.gridx = 2;
                constraintsMinorThresholdJLabel.gridy = 13;
                constraintsMinorThresholdJLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsMinorThresholdJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelMinorThreshold(), constraintsMinorThresholdJLabel);

                constraintsMinorThreshold.gridx = 3;
                constraintsMinorThreshold.gridy = 13;
                constraintsMinorThreshold.anchor = java.awt.GridBagConstraints.WEST;
                constraintsMinorThreshold.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getMINORTHRESHOLDField(), constraintsMinorThreshold);

                constraintsTargetPadLabel.gridx = 2;
                constraintsTargetPadLabel.gridy = 14;
                constraintsTargetPadLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsTargetPadLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelTargetPad(), constraintsTargetPadLabel);

                constraintsTargetPad.gridx = 3;
                constraintsTargetPad.gridy = 14;
                constraintsTargetPad.anchor = java.awt.GridBagConstraints.WEST;
                constraintsTargetPad.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getTargetPadtextField(), constraintsTargetPad);
                constraintsTargetPad.gridx = 3;
                constraintsTargetPad.gridy = 14;
                constraintsTargetPad.anchor = java.awt.GridBagConstraints.WEST;
                constraintsTargetPad.insets = new java.awt.Insets(4, 100, 0, 0);
                // The field and the radio button share cell (3,14), both anchored WEST. The field
                // starts 2 pixels in and the button 100 pixels in, so the field must stay under 98
                // pixels wide or the two overlap. The cell is at least 100 pixels plus the
                // button's width, because that is the larger of the two width needs.
                ivjJMainPanel.add(getTargetPadradioButton(), constraintsTargetPad);

                if (genSysModel.protection_switch_complete_alarm_supported){
                    constraintsProtectionSwitchCompleteAlarmJLabel.gridx = 2;
                    constraintsProtectionSwitchCompleteAlarmJLabel.gridy = 15;
                    // NORTHEAST for the label and NORTH for the combo box keep both at the top of
                    // row 15 when the row is taller than either. NORTH also centres the combo box
                    // horizontally in column 3 instead of aligning it to the left like most
                    // editors.
                    constraintsProtectionSwitchCompleteAlarmJLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                    constraintsProtectionSwitchCompleteAlarmJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelProtectionSwitchCompleteAlarm(), constraintsProtectionSwitchCompleteAlarmJLabel);

                    constraintsProtectionSwitchCompleteAlarm.gridx = 3;
                    constraintsProtectionSwitchCompleteAlarm.gridy = 15;
                    constraintsProtectionSwitchCompleteAlarm.anchor = java.awt.GridBagConstraints.NORTH;
                    constraintsProtectionSwitchCompleteAlarm.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getProtectionSwitchCompleteAlarmComboBox(), constraintsProtectionSwitchCompleteAlarm);                
                }
                
                if (genSysModel.tcasuppression_supported){
                    constraintsTCASuppressionLabel.gridx = 2;
                    constraintsTCASuppressionLabel.gridy = 16;
                    constraintsTCASuppressionLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsTCASuppressionLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelTCASuppression(), constraintsTCASuppressionLabel);
                    
                    constraintsTCASuppression.gridx = 3;
                    constraintsTCASuppression.gridy = 16;
                    constraintsTCASuppression.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsTCASuppression.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getTCASuppressionComboBox(), constraintsTCASuppression);
                }
                
                if (genSysModel.filler_card_missing_alarm_supported){
                    constraintsFillerCardMissingAlarm.gridx = 2;
                    constraintsFillerCardMissingAlarm.gridy = 17;
                    constraintsFillerCardMissingAlarm.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsFillerCardMissingAlarm.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJlabelFillerCardMissingAlarm(),constraintsFillerCardMissingAlarm);
                    
                    constraintsFillerCardMissingAlarm.gridx = 3;
                    constraintsFillerCardMissingAlarm.gridy = 17;
                    constraintsFillerCardMissingAlarm.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsFillerCardMissingAlarm.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getFillerCardMissingAlarmComboBox(),constraintsFillerCardMissingAlarm);
                }

                
                if (genSysModel.lfa_enable_supported){
                    constraintslineFlappingAlarmJLabel.gridx = 2;
                    constraintslineFlappingAlarmJLabel.gridy = 18;
                    constraintslineFlappingAlarmJLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintslineFlappingAlarmJLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelLineFlappingAlarm(), constraintslineFlappingAlarmJLabel);
                    
                    constraintsLineFlappingAlarm.gridx = 3;
                    constraintsLineFlappingAlarm.gridy = 18;
                    constraintsLineFlappingAlarm.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLineFlappingAlarm.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getLineFlappingAlarmComboBox(), constraintsLineFlappingAlarm);
                }

                if (genSysModel.lfa_raiseTime_supported){
                    constraintsLfaRaiseTimeJLabel.gridx = 2;
                    constraintsLfaRaiseTimeJLabel.gridy = 19;
                    constraintsLfaRaiseTimeJLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintsLfaRaiseTimeJLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelLFARaiseTime(), constraintsLfaRaiseTimeJLabel);
                    
                    constraintsLfaRaiseTime.gridx = 3;
                    constraintsLfaRaiseTime.gridy = 19;
                    constraintsLfaRaiseTime.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLfaRaiseTime.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getlfaRaiseTimeField(), constraintsLfaRaiseTime);
                    constraintsLfaRaiseTime.gridx = 3;
                    constraintsLfaRaiseTime.gridy = 19;
                    constraintsLfaRaiseTime.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLfaRaiseTime.insets = new java.awt.Insets(4,40,0,2);
                    // Same sharing as the target pad row: the range label sits 40 pixels into the
                    // raise time field's cell. The field must therefore stay narrower than 38
                    // pixels to keep clear of it.
                    ivjJMainPanel.add(getJLabelLFARaiseTimeRange(), constraintsLfaRaiseTime);
                }

                if (genSysModel.lfa_clearTime_supported){
                    constraintslfaClearTimeJLabel.gridx = 2;
                    constraintslfaClearTimeJLabel.gridy = 20;
                    constraintslfaClearTimeJLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintslfaClearTimeJLabel.insets = new java.awt.Insets(4, 0, 0, 2);
                    ivjJMainPanel.add(getJLabelLFAClearTime(), constraintslfaClearTimeJLabel);
                    
                    constraintsLfaClearTime.gridx = 3;
                    constraintsLfaClearTime.gridy = 20;
                    constraintsLfaClearTime.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLfaClearTime.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getlfaClearTimeField(), constraintsLfaClearTime);
                    constraintsLfaClearTime.gridx = 3;
                    constraintsLfaClearTime.gridy = 20;
                    constraintsLfaClearTime.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLfaClearTime.insets = new java.awt.Insets(4,40,0,2);
                    // Same layout as the raise time row: the range label starts 40 pixels in, so
                    // the clear time field must stay narrower than 38 pixels.
                    ivjJMainPanel.add(getJLabelLFAClearTimeRange(), constraintsLfaClearTime);
                }
                
                if (genSysModel.lfa_Threshold_supported){
                    constraintslfaThresholdsJLabel.gridx = 2;
                    constraintslfaThresholdsJLabel.gridy = 21;
                    constraintslfaThresholdsJLabel.anchor = java.awt.GridBagConstraints.EAST;
                    constraintslfaThresholdsJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelLFAThreshold(), constraintslfaThresholdsJLabel);

                    constraintsLfaThresholds.gridx = 3;
                    constraintsLfaThresholds.gridy = 21;
                    constraintsLfaThresholds.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLfaThresholds.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getLFAThresholdComboBox(), constraintsLfaThresholds);
                }
                
                   if (genSysModel.autoRouteDef_supported){
                       constraintsAutoRouteDefJLabel.gridx = 2;
                       constraintsAutoRouteDefJLabel.gridy = 22;
                       constraintsAutoRouteDefJLabel.anchor = java.awt.GridBagConstraints.EAST;
                       constraintsAutoRouteDefJLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                       ivjJMainPanel.add(getJLabelAutoRouteDef(), constraintsAutoRouteDefJLabel);
                       
                       constraintsAutoRouteDef.gridx = 3;
                       constraintsAutoRouteDef.gridy = 22;
                       constraintsAutoRouteDef.anchor = java.awt.GridBagConstraints.WEST;
                       constraintsAutoRouteDef.insets = new java.awt.Insets(4, 2, 0, 20);
                       ivjJMainPanel.add(getAutoRouteDefComboBox(), constraintsAutoRouteDef);
                   }
                                       
                constraintsPathAISInsertJLabel.gridx = 2;
                constraintsPathAISInsertJLabel.gridy = 23;
                constraintsPathAISInsertJLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                // The label's top inset of 12 against the editor's 8 places the label 4 pixels
                // lower than the top of the editor. Its editor is anchored NORTH and so is centred
                // horizontally in column 3.
                constraintsPathAISInsertJLabel.insets = new java.awt.Insets(12, 2, 0, 2);
                if (genSysModel.path_ais_insert_supported)
                    ivjJMainPanel.add(getJLabelPathAISInsert(), constraintsPathAISInsertJLabel);

                constraintsPathAISInsert.gridx = 3;
                constraintsPathAISInsert.gridy = 23;
                constraintsPathAISInsert.anchor = java.awt.GridBagConstraints.NORTH;
                constraintsPathAISInsert.insets = new java.awt.Insets(8, 2, 0, 20);
                if (genSysModel.path_ais_insert_supported)
                    ivjJMainPanel.add(getPathAISInsert(), constraintsPathAISInsert);

                if (genSysModel.path_switch_criteria_supported){
                    constraintsPathCriteriaJLabel.gridx = 2;
                    constraintsPathCriteriaJLabel.gridy = 24;
                    constraintsPathCriteriaJLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                    // Same 12/8 top insets as the path AIS row. Row 24 is also the lower half of
                    // the alarm info span on the left.
                    constraintsPathCriteriaJLabel.insets = new java.awt.Insets(12, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathCriteria(), constraintsPathCriteriaJLabel);
                    
                    constraintsPathCriteria.gridx = 3;
                    constraintsPathCriteria.gridy = 24;
                    constraintsPathCriteria.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsPathCriteria.insets = new java.awt.Insets(8, 2, 0, 4);
                    ivjJMainPanel.add(getPathCriteria(), constraintsPathCriteria);
                }

            } catch (java.lang.RuntimeException ivjExc) {
                // Any RuntimeException raised while building goes here. The method then returns
                // whatever the field holds, which is null if the failure came before the panel was
                // created.
                handleException(ivjExc);
            }
        }
        return ivjJMainPanel;
    }
}
