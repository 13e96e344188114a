package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;

/**
 * Each label getter builds its component on the first call and caches it in a field. Later calls
 * return the same instance, so text, size and alignment are set once and never refreshed. The
 * getters take no lock, so if two threads make the first call together, each can build its own
 * label.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {
    private HexEntryField CSFMCASTMACField;
    /**
     * Preferred width in pixels for the field built in getCAFMCASTMACField. The labels use a fixed
     * 200 instead.
     */
    private int cb_Width = 185;
    private javax.swing.JLabel labelEBER;
    private javax.swing.JLabel labelGcc0Mode;
    private javax.swing.JLabel labelLaserOffFarEndFail;
    private javax.swing.JLabel labelHighFiberLossAlm;
    private javax.swing.JLabel labelShelfSynch;
    /**
     * Stays null unless assigned. getJLabelLineEventStatus dereferences it on its first call, so
     * it must be set before that label is built.
     */
    private InformationTabController controller = null;
    private javax.swing.JLabel labelTargetPad;
    /**
     * Setting null here matches the default for a field. The getter treats null as not yet built.
     */
    private javax.swing.JLabel labelETHGFPRFI = null;
    private javax.swing.JLabel labelETHGFPRFIUPI = null;
    private javax.swing.JLabel labelAdvEqptMgmt;

    private javax.swing.JLabel labelAutoNDPProv;
    private javax.swing.JLabel labelAutoDeleteOnLOS;
    private javax.swing.JLabel labelTCASuppression;
    private javax.swing.JLabel labelAlarmCorrelation;
    private javax.swing.JLabel labelConditioningOverride;
    private javax.swing.JLabel labelBayFicEnable;


    private javax.swing.JLabel labelOscMode;

    private javax.swing.JLabel labelPATH_AIS_Insert;
    private javax.swing.JLabel labelPATH_Criteria;

    private javax.swing.JLabel  labelSDTH;

    private javax.swing.JLabel lineSwitchEventLabel;

    private javax.swing.JLabel labelGcc1Mode;
    private javax.swing.JLabel labelFillerCardMissingAlarm;
    private javax.swing.JLabel otnPathWtrLabel;
    private javax.swing.JLabel lineFlappingAlarmLabel;
    private javax.swing.JLabel lfaClearTimeLabel;
    private javax.swing.JLabel lfaRaiseTImeLabel;
    private javax.swing.JLabel lfaThresholdLabel;
    private javax.swing.JLabel eth10GMappingLabel;
    private javax.swing.JLabel lfaClearTimeRangeLabel;
    private javax.swing.JLabel lfaRaiseTimeRangeLabel;
    private javax.swing.JLabel autoRouteDefLabel;
    
    

    private javax.swing.JLabel pathSwitchEventLabel;

    /**
     * This method initializes the labelTargetPad
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelTargetPad() {
        // The null check is what makes construction happen once. A RuntimeException during
        // construction goes to handleException instead of the caller. If the JLabel constructor
        // itself throws, the field stays null and null is returned. If a later setter throws, the
        // partly configured label stays cached and is returned on every later call.
        if (labelTargetPad == null) {
            try {
                labelTargetPad = new javax.swing.JLabel();
                labelTargetPad.setName("targetPadLabel");
                labelTargetPad.setText(nib.getStringSafely("InfoScr.TARGETPAD"));
                // Most labels here share a preferred size of 200 by 21. With right alignment, this
                // keeps all label text flush against one column edge. The height of 21 matches the
                // hex entry field's height.
                labelTargetPad.setPreferredSize(new java.awt.Dimension(200, 21));
                labelTargetPad.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelTargetPad.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelTargetPad;
    }

    /**
     * Returns the label for Show ETHGFPRFI
     *
     * @return the label
     */
    private javax.swing.JLabel getJLabelETHGFPRFIStatus() {
        if (labelETHGFPRFI == null) {
            try {
                labelETHGFPRFI = new javax.swing.JLabel();
                // The name JLabel1 is also used by the path AIS, path criteria, EBER and SDTH
                // labels. A lookup by component name cannot tell these five apart.
                labelETHGFPRFI.setName("JLabel1");
                labelETHGFPRFI.setText(nib.getStringSafely("InfoScr.ETHGFPRFI"));
                labelETHGFPRFI.setPreferredSize(new java.awt.Dimension(200, 21));
                labelETHGFPRFI.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelETHGFPRFI.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelETHGFPRFI;
    }

    /**
     * Returns the label for Show ETHGFPRFIUPI
     *
     * @return the label
     */
    private javax.swing.JLabel getJLabelETHGFPRFIUPIStatus() {
        if (labelETHGFPRFIUPI == null) {
            try {
                labelETHGFPRFIUPI = new javax.swing.JLabel();
                // No name is set, so getName() returns null for this label, unlike most others in
                // the class.
                labelETHGFPRFIUPI.setText(nib.getStringSafely("InfoScr.ETHGFPRFIUPI"));
                labelETHGFPRFIUPI.setPreferredSize(new java.awt.Dimension(200, 21));
                labelETHGFPRFIUPI.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelETHGFPRFIUPI.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelETHGFPRFIUPI;
    }

    /**
     * getJLabelGcc0Mode returns the label for GCC0 Mode
     *
     * @return the label
     *
     */
    private javax.swing.JLabel getJLabelGcc0Mode() {
        if (labelGcc0Mode == null) {
            try {
                labelGcc0Mode = new javax.swing.JLabel();
                labelGcc0Mode.setName("JLabelGCC0Mode");
                labelGcc0Mode.setText(nib.getStringSafely("InfoScr.GCC0MODE"));
                labelGcc0Mode.setPreferredSize(new java.awt.Dimension(200, 21));
                labelGcc0Mode.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelGcc0Mode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelGcc0Mode;
    }

    /**
     * getJLabelGcc1Mode returns the label for GCC1 Mode
     *
     * @return the label
     *
     */
    private javax.swing.JLabel getJLabelGcc1Mode() {
        if (labelGcc1Mode == null) {
            try {
                labelGcc1Mode = new javax.swing.JLabel();
                labelGcc1Mode.setName("JLabelGCC1Mode");
                labelGcc1Mode.setText(nib.getStringSafely("InfoScr.GCC1MODE"));
                labelGcc1Mode.setPreferredSize(new java.awt.Dimension(200, 21));
                labelGcc1Mode.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelGcc1Mode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelGcc1Mode;
    }
    /**
     * This method initializes the labelShelfSynch
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelShelfSynch() {
        if (labelShelfSynch == null) {
            try {
                labelShelfSynch = new javax.swing.JLabel();
                labelShelfSynch.setName("JLabelShelfSynch");
                labelShelfSynch.setText(nib.getStringSafely("InfoScr.SHELFSYNCH"));
                labelShelfSynch.setPreferredSize(new java.awt.Dimension(200, 21));
                labelShelfSynch.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelShelfSynch.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelShelfSynch;
    }
    /**
     * This method initializes the labelAdvEqptMgmt
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelAdvEqptMgmt() {
        if (labelAdvEqptMgmt == null) {
            try {
                labelAdvEqptMgmt = new javax.swing.JLabel();
                labelAdvEqptMgmt.setName("JLabelAdvEqptMgmt");
                labelAdvEqptMgmt.setText(nib.getStringSafely("InfoScr.ADVEQPTMGMT"));
                labelAdvEqptMgmt.setPreferredSize(new java.awt.Dimension(200, 21));
                labelAdvEqptMgmt.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelAdvEqptMgmt.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAdvEqptMgmt;
    }
    
       /**
     * This method initializes the labelLaser Off Far End Fail
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelLaserOffFarEndFail() {
        if (labelLaserOffFarEndFail == null) {
            try {
                labelLaserOffFarEndFail = new javax.swing.JLabel();
                labelLaserOffFarEndFail.setName("JLabelLASEROFFFARENDFAIL");
                labelLaserOffFarEndFail.setText(nib.getStringSafely("InfoScr.LASEROFFFARENDFAIL"));
                labelLaserOffFarEndFail.setPreferredSize(new java.awt.Dimension(200, 21));
                labelLaserOffFarEndFail.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelLaserOffFarEndFail.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelLaserOffFarEndFail;
    }

     /**
     * This method initializes the labelHighFiberLossAlm
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelHighFiberLossAlm() {
        if (labelHighFiberLossAlm == null) {
            try {
                labelHighFiberLossAlm = new javax.swing.JLabel();
                labelHighFiberLossAlm.setName("JLabelHIGHFIBERLOSS");
                labelHighFiberLossAlm.setText(nib.getStringSafely("InfoScr.HIGH_FIBER_LOSS_ALM"));
                labelHighFiberLossAlm.setPreferredSize(new java.awt.Dimension(200, 21));
                labelHighFiberLossAlm.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelHighFiberLossAlm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelHighFiberLossAlm;
    }    
    /**
     * This method initializes the labelAutoNDPProv
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelAutoNDPProv() {
        if (labelAutoNDPProv == null) {
            try {
                labelAutoNDPProv = new javax.swing.JLabel();
                labelAutoNDPProv.setName("JLabelAUTONDPPROV");
                labelAutoNDPProv.setText(nib.getStringSafely("InfoScr.NDPMODE"));
                labelAutoNDPProv.setPreferredSize(new java.awt.Dimension(200, 21));
                labelAutoNDPProv.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelAutoNDPProv.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
          
            
        return labelAutoNDPProv;
    }

    /**
     * This method initializes the labelAutoDeleteOnLOS
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelAutoDeleteOnLos() {
        if (labelAutoDeleteOnLOS == null) {
            try {
                labelAutoDeleteOnLOS = new javax.swing.JLabel();
                labelAutoDeleteOnLOS.setName("JLabelAUTODELETEONLOS");
                labelAutoDeleteOnLOS.setText(nib.getStringSafely("InfoScr.DOCAUTODELLOS"));
                labelAutoDeleteOnLOS.setPreferredSize(new java.awt.Dimension(200, 21));
                labelAutoDeleteOnLOS.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelAutoDeleteOnLOS.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAutoDeleteOnLOS;
    }

    /**
     * This method initializes the labelTCASuppression
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelTCASuppression() {
        if (labelTCASuppression == null) {
            try {
                labelTCASuppression = new javax.swing.JLabel();
                labelTCASuppression.setName("JLabelTCASuppression");
                labelTCASuppression.setText(nib.getStringSafely("InfoScr.TCASUPPRESSION"));
                labelTCASuppression.setPreferredSize(new java.awt.Dimension(200, 21));
                labelTCASuppression.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelTCASuppression.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelTCASuppression;
    }

    /**
    * This method initializes the labelAlarmCorrelation
    *
    * @return JLabel
    */
    private javax.swing.JLabel getJLabelAlarmCorrelation() {
        if (labelAlarmCorrelation == null) {
            try {
                labelAlarmCorrelation = new javax.swing.JLabel();
                labelAlarmCorrelation.setName("JLabelAlarm");
                labelAlarmCorrelation.setText(nib.getStringSafely("InfoScr.AlarmCorrelation"));
                labelAlarmCorrelation.setPreferredSize(new java.awt.Dimension(200, 21));
                labelAlarmCorrelation.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelAlarmCorrelation.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAlarmCorrelation;
    }

    /**
    * This method initializes the labelConditioningOverride
    *
    * @return JLabel
    */
    private javax.swing.JLabel getJLabelConditioningOverride() {
        if (labelConditioningOverride == null) {
            try {
                labelConditioningOverride = new javax.swing.JLabel();
                labelConditioningOverride.setName("JLabelConditioning");
                labelConditioningOverride.setText(nib.getStringSafely("InfoScr.ConditioningOverride"));
                labelConditioningOverride.setPreferredSize(new java.awt.Dimension(200, 21));
                labelConditioningOverride.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelConditioningOverride.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelConditioningOverride;
    }
    /**
     * This method initializes the labelFillerCardMissingAlarm
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJlabelFillerCardMissingAlarm() {
        if (labelFillerCardMissingAlarm == null) {
            try {
                labelFillerCardMissingAlarm = new javax.swing.JLabel();
                labelFillerCardMissingAlarm.setName("JLabelFillerCardMissingAlarm");
                // A colon is appended to the resource text. If that text already ended in a colon,
                // the label would show two.
                labelFillerCardMissingAlarm.setText(nib.getStringSafely("InfoScr.FILLERCARDMISSINGALARM") + ":");
                labelFillerCardMissingAlarm.setPreferredSize(new java.awt.Dimension(200, 21));
                labelFillerCardMissingAlarm.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelFillerCardMissingAlarm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelFillerCardMissingAlarm;
    }

    /**
     * The label is built once and cached in labelBayFicEnable. Its text comes from the
     * InfoScr.BayFidEnable key, and runtime errors go to handleException as in the other getters.
     */
    private javax.swing.JLabel getJlabelBayFidEnable() {
        if (labelBayFicEnable == null) {
            try {
                labelBayFicEnable = new javax.swing.JLabel();
                labelBayFicEnable.setName("JLabelBayFicEnable");
                labelBayFicEnable.setText(nib.getStringSafely("InfoScr.BayFidEnable"));
                labelBayFicEnable.setPreferredSize(new java.awt.Dimension(200, 21));
                labelBayFicEnable.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelBayFicEnable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelBayFicEnable;
    }

    /**
     * 
     * @return the lineSwitchEventLabel
     */
    private javax.swing.JLabel getJLabelLineEventStatus() {
        // The text is chosen from the shelf display mode as it stands on the first call only. A
        // later change of display mode does not relabel the cached component.
        if (lineSwitchEventLabel == null) {
            try {
                lineSwitchEventLabel = new javax.swing.JLabel();
                lineSwitchEventLabel.setName("JLabel");
                // The product's shelf model is cast to VikingShelfModel through controller, so
                // controller must be set before this getter first runs. A null controller, a model
                // of another class or a null display mode throws a RuntimeException here. The
                // field was already assigned above, so handleException gets the exception and the
                // cached label keeps its name but has no text, size or alignment. Later calls
                // return that label as it is and never retry.
                ShelfOperationMode display_mode =
                        ((VikingShelfModel) controller.getProduct().getShelfModel())
                        .getDisplayMode();
                String display_mode_key = display_mode.getKey();
                String display_string;
                // The mode key is compared without regard to case. "SDH" picks the MS wording,
                // "SONET" picks the Line wording, and any other key falls through to the combined
                // MS/Line wording.
                if (display_mode_key.equalsIgnoreCase("SDH")) {
                    display_string = nib.getStringSafely("InfoScr.MS_switch_event");
                } else {
                    if (display_mode_key.equalsIgnoreCase("SONET")) {
                        display_string = nib.getStringSafely("InfoScr.Line_switch_event");
                    } else {
                        display_string = nib.getStringSafely("InfoScr.MS_Line_switch_event");
                    }
                }
                lineSwitchEventLabel.setText(display_string);
                lineSwitchEventLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                lineSwitchEventLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lineSwitchEventLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return lineSwitchEventLabel;
    }

    /**
     * Returns the label for Show OSC mode
     *
     * @return the label
     */
    private javax.swing.JLabel getJLabelOscMode() {
        // OSC mode label, built once with the shared 200 by 21 right-aligned layout.
        if (labelOscMode == null) {
            try {
                labelOscMode = new javax.swing.JLabel();
                labelOscMode.setName("JLabelOscMode");
                labelOscMode.setText(nib.getStringSafely("InfoScr.OSCMODE"));
                labelOscMode.setPreferredSize(new java.awt.Dimension(200, 21));
                labelOscMode.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelOscMode.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelOscMode;



    }

    /**
     * Returns the path AIS Insert label
     *
     * @return the label
     */
    private javax.swing.JLabel getJLabelPathAISInsert() {
        if (labelPATH_AIS_Insert == null) {
            try {
                labelPATH_AIS_Insert = new javax.swing.JLabel();
                labelPATH_AIS_Insert.setName("JLabel1");
                // The colon is appended here, as for the filler card label, so the resource text
                // should not end in one.
                labelPATH_AIS_Insert.setText(nib.getStringSafely("InfoScr.PATH_AIS_INSERT") + ":");
                labelPATH_AIS_Insert.setPreferredSize(new java.awt.Dimension(200, 21));
                labelPATH_AIS_Insert.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelPATH_AIS_Insert.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelPATH_AIS_Insert;
    }


       /**
     * Returns the path switch criteria label
     *
     * @return the label
     */
    private javax.swing.JLabel getJLabelPathCriteria() {
        if (labelPATH_Criteria == null) {
            try {
                labelPATH_Criteria = new javax.swing.JLabel();
                labelPATH_Criteria.setName("JLabel1");
                // The colon is appended here too, so the resource text should not end in one.
                labelPATH_Criteria.setText(nib.getStringSafely("InfoScr.PATHSWITCH_CRITERIA") + ":");
                labelPATH_Criteria.setPreferredSize(new java.awt.Dimension(200, 21));
                labelPATH_Criteria.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelPATH_Criteria.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelPATH_Criteria;
    }

     /**
     * Returns the path EBER label
     *
     * @return the label
     */
    private javax.swing.JLabel getJLabelPathEBER() {
        if (labelEBER == null) {
            try {
                labelEBER = new javax.swing.JLabel();
                labelEBER.setName("JLabel1");
                labelEBER.setText(nib.getStringSafely("InfoScr.PATHEBER"));
                labelEBER.setPreferredSize(new java.awt.Dimension(200, 21));
                labelEBER.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelEBER.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelEBER;
    }
    
     /**
     *
     * @return the pathSwitchEventLabel
     */
    private javax.swing.JLabel getJLabelPathEventStatus() {
        if (pathSwitchEventLabel == null) {
            try {
                pathSwitchEventLabel = new javax.swing.JLabel();
                pathSwitchEventLabel.setName("PathSwitchEventLabel");
                // The text is looked up through nib.getStringSafely like the others, but with a
                // literal key rather than an InfoScr entry.
                pathSwitchEventLabel.setText(nib.getStringSafely("Path Switch Event:"));
                pathSwitchEventLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                pathSwitchEventLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                pathSwitchEventLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return pathSwitchEventLabel;
    }

    private HexEntryField getCAFMCASTMACField() {
        if (CSFMCASTMACField == null) {
            // Unlike the label getters, this one has no try block, so a RuntimeException from
            // HexEntryField reaches the caller directly. The method name says CAF while the field
            // says CSF; both refer to this one cached field.
            CSFMCASTMACField = new HexEntryField(12);
            // The width comes from cb_Width (185), not the 200 used by the labels. The height of
            // 21 keeps it level with the labels beside it.
            CSFMCASTMACField.setPreferredSize(new java.awt.Dimension(cb_Width, 21));
        }
        return CSFMCASTMACField;
    }

     /**
     * Returns the sdth  label
     */
    private javax.swing.JLabel getJLabelSDTH() {
        if (labelSDTH == null) {
            // SDTH label, built once like the other path labels. It also carries the shared name
            // JLabel1.
            try {
                labelSDTH = new javax.swing.JLabel();
                labelSDTH.setName("JLabel1");
                labelSDTH.setText(nib.getStringSafely("InfoScr.PATHSDTH"));
                labelSDTH.setPreferredSize(new java.awt.Dimension(200, 21));
                labelSDTH.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                labelSDTH.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelSDTH;
    }
    
    /*
     * This method initializes the OTN Wait to Restore Time label
     * @return the OTN WTR label
     *
     */
    private javax.swing.JLabel getJLabelOtnPathWtr() {
        if (otnPathWtrLabel == null) {
            try {
                // The text is passed to the constructor rather than through setText, and no name
                // is set. The size and alignment are the same as for the named labels.
                otnPathWtrLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.OTNPATHWTR"));
                otnPathWtrLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                otnPathWtrLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                otnPathWtrLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return otnPathWtrLabel;
    }
    
    /**
    * This method initializes the Line Flapping Alarm 
    * label
    * @return the LFA label
    */
    private javax.swing.JLabel getJLabelLineFlappingAlarm() {
        if (lineFlappingAlarmLabel == null) {
            try {
                lineFlappingAlarmLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.LFAENABLE"));
                lineFlappingAlarmLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                lineFlappingAlarmLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lineFlappingAlarmLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return lineFlappingAlarmLabel;
    }
    
    /**
     * This method initializes the LFA Clear Time label
     * @return the LFA Clear Time label
     *
     */
    private javax.swing.JLabel getJLabelLFAClearTime() {
        if (lfaClearTimeLabel == null) {
            try {
                lfaClearTimeLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.LFACLEARTIME"));
                lfaClearTimeLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                lfaClearTimeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lfaClearTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return lfaClearTimeLabel;
    }
    
    /**
     * This method initializes the LFA Raise Time label
     * @return the LFA Raise Time label
     *
     */
    private javax.swing.JLabel getJLabelLFARaiseTime() {
        if (lfaRaiseTImeLabel == null) {
            try {
                lfaRaiseTImeLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.LFARAISETIME"));
                lfaRaiseTImeLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                lfaRaiseTImeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lfaRaiseTImeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return lfaRaiseTImeLabel;
    }
    
    /**
     * This method initializes the LFA Threshold label
     * @return the LFA Threshold label
     *
     */
    private javax.swing.JLabel getJLabelLFAThreshold() {
        if (lfaThresholdLabel == null) {
            try {
                lfaThresholdLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.LFATHRESHOLD"));
                lfaThresholdLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                lfaThresholdLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                lfaThresholdLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return lfaThresholdLabel;
    }
    
    /**
    * This method initializes the 10G Ethernet mapping 
    * label
    * @return the 10G Ethernet mapping label
    */
    private javax.swing.JLabel getJLabelEth10GMapping() {
        if (eth10GMappingLabel == null) {
            try {
                eth10GMappingLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.ETH10GMAPPING"));
                eth10GMappingLabel.setPreferredSize(new java.awt.Dimension(200, 21));
                eth10GMappingLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                eth10GMappingLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return eth10GMappingLabel;
    }
    
    /**
     * This method initializes the LFA Clear Time Range label
     * @return the LFA Clear Time Range label
     *
     */
    private javax.swing.JLabel getJLabelLFAClearTimeRange() {
        if (lfaClearTimeRangeLabel == null) {
            try {
            // Both range labels read the same resource key, so they always show identical text. No
            // preferred size is set, so each takes its width from its text rather than the
            // 200-pixel column, and its right edge may not line up with the other labels.
            lfaClearTimeRangeLabel = new javax.swing.JLabel(nib.getStringSafely("InforScr.LFATIMERANGE"));
            lfaClearTimeRangeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            lfaClearTimeRangeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        }
        return lfaClearTimeRangeLabel;
    }
    

    /**
     * This method initializes the LFA Raise Time Range label
     * @return the LFA Raise Time Range label
     *
     */
    private javax.swing.JLabel getJLabelLFARaiseTimeRange() {
        if (lfaRaiseTimeRangeLabel == null) {
            try {
            // Same key and same missing preferred size as the clear time range label, so the two
            // always look alike.
            lfaRaiseTimeRangeLabel = new javax.swing.JLabel(nib.getStringSafely("InforScr.LFATIMERANGE"));
            lfaRaiseTimeRangeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
            lfaRaiseTimeRangeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        }
        return lfaRaiseTimeRangeLabel;
    }
    
    /**
     * This method initializes the Auto Route Default Label
     */
    private javax.swing.JLabel getJLabelAutoRouteDef() {
        if (autoRouteDefLabel == null) {
            try {
                // No preferred size is set, so this label sizes to its text instead of the shared
                // 200 by 21.
                autoRouteDefLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.AUTOROUTEDEF"));
                autoRouteDefLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                autoRouteDefLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return autoRouteDefLabel;
    }

}
