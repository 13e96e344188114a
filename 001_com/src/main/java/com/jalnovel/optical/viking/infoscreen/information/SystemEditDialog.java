package com.jalnovel.optical.viking.infoscreen.information;

import com.sellara.optical.viking.infoscreen.information.AlarmInfoCriteriaWidget;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.infoscreen.GeneralMultipleOperation;
import com.jalnovel.optical.viking.infoscreen.GeneralOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.ViewEditPanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SystemEditDialog extends JBusyDialog implements InformationAdapter
{
    private static final long serialVersionUID = 1L;

    private boolean raiseTimeOkButtonController = true;
    private boolean clearTimeOkButtonController = true;
    private JComboBox alarmHoldOffComboBox = null;
    private int cb_Width = 185;
    private InformationTabController controller = null;
    private JComboBox eberComboBox = null;
    private GeneralOperation editOp;
    private TL1EdSys editSYS;
    private JComboBox ethGFPRFIComboBox = null;
    private JMarginTextField ethGFPRFIUPITextField;
    private JMarginTextField majordegradethresholdTextField;
    private JMarginTextField minordegradethresholdTextField;
    private JTextField lfaRaiseTimeTextField;
    private JLabel lfaRaiseTImeLabel;
    private JTextField lfaClearTimeTextField;
    private JLabel lfaClearTimeLabel;
    private int lfaTimeText_wd = 30;
    private HexEntryField CSFMCASTMACField;
    private JComboBox gcc0ModecomboBox = null;
    private JComboBox gcc1ModecomboBox = null;
    private JComboBox advEQPTMGMTComboBox = null;
    
    private JComboBox protectionSwitchCompleteAlarmComboBox = null;
    private JLabel labelProtectionSwitchCompleteAlarm = null;
    
    private JComboBox shelfSynchcomboBox = null;
    private JComboBox voaResetreqdcomboBox = null;
    private JComboBox ainsPMcomboBox = null;
    
    private JComboBox ainsEqptDfltcomboBox = null;
    private JComboBox ainsEqptSuppSlotAlmcomboBox = null;
    private JComboBox ainsEqptAlmModecomboBox = null;
    
    private JMarginTextField targetPadtextField = null;
    private JRadioButton targetPadradioBtn = null;

    private JPanel ivjJButtonPanel = null;
    private JButton ivjJCancelButton = null;
    private JPanel ivjJDialogContentPane = null;
    private JButton ivjJHelpButton = null;
    private JPanel ivjJMainPanel = null;
    private JButton ivjJOKButton = null;
    
    private JLabel labelAlarmHoldOff, labelMajorThreshold, labelMinorThreshold, labelEBER;

    private JLabel labelETHGFPRFI = null;
    private JLabel labelETHGFPRFIUPI = null;
    private JLabel labelGcc0Mode, labelGcc1Mode, labelLaserOffFarEndFail, labelHighFiberLossAlm, labelAutoNDPProv, labelAutoDeleteOnLOS, labelTCASuppression, labelShelfSynch, labelVOAResetreqd, labelAlarmInfo,
                   labelAinsPM, labelAinsEqptDflt, labelAinsEqptAlmMode, labelAinsEqptSuppSlotAlm, labelTargetPad, labelAdvEqptMgmt, labelAlarmCorrelation,labelAutoFacilityProvisioning;
    private JComboBox autoFacilityProvisioningComboBox;
    private JLabel labelConditioningOverride;
    private JLabel labelBayFicEnable;
    private JLabel CSFMCASTMACEventLabel;

   private JLabel labelOscMode;
    private JLabel labelPATH_AIS_Insert;
    private JLabel labelPATH_Criteria;
    private JLabel labelSDTH;

    private JComboBox laserOffFarEndFailcomboBox = null;
    private JComboBox highFiberLossAlmComboBox = null;
    private JComboBox autoNDPProvComboBox = null;
    private JComboBox autoDeleteOnLosComboBox = null;
    private JComboBox TCASuppressionComboBox = null;
    private JComboBox alarmCorrelationcomboBox = null;
    private JComboBox conditioningOverrideComboBox = null;
    private JComboBox bayFicEnablecomboBox = null;
    
    private JComboBox lineSwitchEventComboBox = null;
    private JLabel lineSwitchEventLabel;
    private JLabel labelASNCPSigtype;
    private JComboBox comboASNCPSigtype;
    private JLabel labelSNCPSigtype;
    private JComboBox comboSNCPSigtype;
    private JLabel labelFillerCardMissingAlarm;
    private JComboBox fillerCardMissingAlarmComboBox;


    private JComboBox otnPathWtrComboBox;
    private JLabel otnPathWtrLabel;
    private JComboBox lineFlappingAlarmComboBox;
	private JLabel lineFlappingAlarmLabel;
    private JComboBox lfaThresholdsComboBox;
	private JLabel lfaThresholdLabel;
    private JComboBox eth10GMappingComboBox;
	private JLabel eth10GMappingLabel;
    
    
    private JLabel lfaClearTimeRangeLabel;
    private JLabel lfaRaiseTimeRangeLabel;
    private JComboBox autoRouteDefComboBox;
    private JLabel autoRouteDefLabel;
    private JScrollPane scrollPane;

    /**
     * Creates the dialog for the member shelf selected in the given controller.
     * 
     * @param aController
     *            InformationTabController
     */
    public SystemEditDialog(InformationTabController aController)
    {
        // The dialog is modal and is owned by the controller's frame.
        super(aController.getFrame(), true);
        controller = aController;
        // The shelf is read from the controller before initialize() and updateSelections() run, so
        // it is already set while the widgets are built and filled.
        shelfToEdit = controller.getSelectedMemberShelf();
        setDefaultCloseOperation(JBusyDialog.DISPOSE_ON_CLOSE);
        initialize();
        addWindowCloseListerner();
        // Selections are loaded only after the widgets and the close listener exist.
        updateSelections();
    }


    /**
     * Holds alternating button and listener entries for cleanUp(). A capacity of 10 fits five
     * pairs before the vector grows.
     */
    Vector listeners = new Vector(10);

    /**
     * These guards are false until AINS processing starts.
     */
    private boolean ainsProcessing = false;
    private boolean ainsEqptProcessing = false;

    private java.awt.event.WindowAdapter moWindowListener;

    private GeneralMultipleOperation op;
    private CommandListenerI operationListener;

    private JComboBox oscModecomboBox = null;

    private String paisInsert = "";
    private PathAISInsertWidget pathAISInsert = null;
    private String pathAISSelected = "";
    
    private PathSwitchCriteriaWidget pathSwitchCriteria = null;
    private AlarmInfoCriteriaWidget alarmInfoCriteria = null;
    private JComboBox pathSwitchEventComboBox = null;
    private JLabel pathSwitchEventLabel;
    private String pathSwitchSelected = "";
    private String alarmInfoSelected = "";
    private String psCriteria = "";
    private List<String>aiCriteria = null;
    private JComboBox sdhComboBox = null;
    private MemberShelf shelfToEdit;

    private ItemListener gfpRFIComboListener = null;

    private ViewEditPanel moAinsField = null;
    private AINSTimeField oEditWidget = null;
    /**
     * Minute counts for the two AINS time widgets, starting at 0.
     */
    private int miMinutes = 0;

    private ViewEditPanel moAinsEqptField = null;
    private AINSTimeField oEqptEditWidget = null;
    private int miEqptMinutes = 0;

    static final String YES = "Yes";
    static final String NO = "No";
    static final String ENABLED = "Enabled";
    static final String DISABLED = "Disabled";
    static final String TIM = "TIM";
    static final String UNEQ = "UNEQ";
    static final String PLM = "PLM";
    static final String LOM = "LOM";

    static final String EBER = "EBER";
    static final String SD = "SD";
    static final String ODUSD = "ODUSD";

    /**
     * Bounds for the degrade threshold entries: 0 to 30, with 2 as the decimal setting.
     */
    public static final int min = 0;
    public static final int max = 30;
    public static final int maxdegrade = 30;
    public static final int decimal = 2;

    /**
     * Bounds for the target pad entry: 1 to 20. The default of 15 lies within that range.
     */
    public static final int targetPad_min = 1;
    public static final int targetPad_max = 20;
    public static final int targetPad_decimal = 6;
    public static final int targetPad_defaultValue = 15;

    /**
     * Pairs the code "NO" with its localized display text.
     */
    private static final Constant GENERIC_NO = new Constant("NO", nib.getString("GENERIC.NO"));

    private int targetPad_Width = 85;


    private boolean listenerOnAlarmInfoCheckBoxGroupActivted = false;


    private void addWindowCloseListerner()
    {
        moWindowListener = new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                // Closing is ignored while the busy glass pane is shown
                if (!getGlassPane().isShowing())
                {
                    // A RuntimeException from finishOperation() is printed rather than thrown, so
                    // it does not escape the window event handler.
                    try
                    {
                        finishOperation();
                    } catch (RuntimeException re)
                    {
                        re.printStackTrace();
                    }
                }
            }
        };
        addWindowListener(moWindowListener);
    }

    /**
     * Return a listener that finishes the operation when cancel is pressed.
     * 
     * @return ActionListener
     */
    protected ActionListener cancelButtonListener()
    {
        // Every call returns a new listener. removeActionListener() only detaches it when it is
        // given that same instance.
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    // A failure while finishing is printed, and the cancel press does not
                    // propagate the exception.
                    finishOperation();
                } catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Cancels pending operations and releases the listeners and widgets of the dialog.
     */
    void cleanUp()
    {
        // Each pending operation is cancelled and then set to null, so calling cleanUp() again
        // does not cancel it a second time.
        if (op != null)
        {
            op.cancel();
            op = null;
        }

        if (editOp != null)
        {
            editOp.cancel();
            editOp = null;
        }
        // The edit command is dropped only after editOp has been cancelled.
        editSYS = null;

        // Passing null clears the help IDs on this dialog and its child components.
        HelpSystem.setHelpIDForAll(this, null);

        if (listeners != null)
        {
            // The vector holds button and listener pairs
            Enumeration e = listeners.elements();
            // Each pass reads two elements, a JButton and then its ActionListener, so entries must
            // be added in that order and in whole pairs. An odd count makes the second
            // nextElement() throw NoSuchElementException, and a swapped pair throws
            // ClassCastException.
            while (e.hasMoreElements())
            {
                ((JButton) e.nextElement()).removeActionListener((ActionListener) e.nextElement());
            }
            // Setting the vector to null makes a second cleanUp() skip the loop instead of
            // removing the same listeners again.
            listeners = null;
        }

        // Each combo box is emptied before its reference is dropped. removeAllItems() can still
        // fire item and action events to any listeners that are attached.
        if (alarmHoldOffComboBox != null)
        {
            alarmHoldOffComboBox.removeAllItems();
            alarmHoldOffComboBox = null;
        }

        if (eberComboBox != null)
        {
            eberComboBox.removeAllItems();
            eberComboBox = null;
        }

        if (ethGFPRFIComboBox != null)
        {
            ethGFPRFIComboBox.removeAllItems();
            ethGFPRFIComboBox = null;
        }

        if (ethGFPRFIUPITextField != null)
        {
            ethGFPRFIUPITextField.setText("");
            ethGFPRFIUPITextField = null;
        }

        if (advEQPTMGMTComboBox != null)
        {
            advEQPTMGMTComboBox.removeAllItems();
            advEQPTMGMTComboBox = null;
        }

        if (CSFMCASTMACField != null)
        {
            CSFMCASTMACField.setText("");
            CSFMCASTMACField = null;
        }

        if (gcc0ModecomboBox != null)
        {
            gcc0ModecomboBox.removeAllItems();
            gcc0ModecomboBox = null;
        }

        if (gcc1ModecomboBox != null)
        {
            gcc1ModecomboBox.removeAllItems();
            gcc1ModecomboBox = null;
        }

        if (shelfSynchcomboBox != null)
        {
            shelfSynchcomboBox.removeAllItems();
            shelfSynchcomboBox = null;
        }

        if (voaResetreqdcomboBox != null)
        {
            voaResetreqdcomboBox.removeAllItems();
            voaResetreqdcomboBox = null;
        }

        if (ainsPMcomboBox != null)
        {
            ainsPMcomboBox.removeAllItems();
            ainsPMcomboBox = null;
        }

        if (oscModecomboBox != null)
        {
            oscModecomboBox.removeAllItems();
            oscModecomboBox = null;
        }

        if (laserOffFarEndFailcomboBox != null)
        {
            laserOffFarEndFailcomboBox.removeAllItems();
            laserOffFarEndFailcomboBox = null;
        }

        if (alarmCorrelationcomboBox != null)
        {
            alarmCorrelationcomboBox.removeAllItems();
            alarmCorrelationcomboBox = null;
        }

        if (bayFicEnablecomboBox != null)
        {
            bayFicEnablecomboBox.removeAllItems();
            bayFicEnablecomboBox = null;
        }

        if (lineSwitchEventComboBox != null)
        {
            lineSwitchEventComboBox.removeAllItems();
            lineSwitchEventComboBox = null;
        }

        if (pathSwitchEventComboBox != null)
        {
            pathSwitchEventComboBox.removeAllItems();
            pathSwitchEventComboBox = null;
        }

        if (sdhComboBox != null)
        {
            sdhComboBox.removeAllItems();
            sdhComboBox = null;
        }
        if(fillerCardMissingAlarmComboBox!=null) {
        	fillerCardMissingAlarmComboBox.removeAllItems();
        	fillerCardMissingAlarmComboBox=null;
        }
        
        if (otnPathWtrComboBox != null)
        {
        	otnPathWtrComboBox.removeAllItems();
        	otnPathWtrComboBox = null;
        }
        
        if (lineFlappingAlarmComboBox != null)
        {
        	lineFlappingAlarmComboBox.removeAllItems();
        	lineFlappingAlarmComboBox = null;
        }
        
        if(lfaThresholdsComboBox != null) {
	        lfaThresholdsComboBox.removeAllItems();
	        lfaThresholdsComboBox = null;
        }
        
        if(eth10GMappingComboBox != null) {
	        eth10GMappingComboBox.removeAllItems();
	        eth10GMappingComboBox = null;
        }
        
      //LFA attributes
        if (lfaClearTimeTextField != null)
        {
        	lfaClearTimeTextField = null;
        }
        
        if (lfaRaiseTimeTextField != null)
        {
        	lfaRaiseTimeTextField = null;
        }
        
        if (autoRouteDefComboBox != null)
        {
        	autoRouteDefComboBox.removeAllItems();
        	autoRouteDefComboBox = null;
        }

        ivjJCancelButton = null;
        ivjJHelpButton = null;
        ivjJDialogContentPane = null;

        // After this point any code that goes through the controller fails with a
        // NullPointerException, so cleanUp() must be the last thing done with the dialog.
        controller = null;

        ivjJMainPanel = null;
        ivjJButtonPanel = null;

        labelSDTH = null;
        labelAlarmHoldOff = null;
        labelEBER = null;
        labelETHGFPRFI = null;
        labelETHGFPRFIUPI = null;
        labelGcc0Mode = null;
        labelGcc1Mode = null;
        labelShelfSynch = null;

        labelAdvEqptMgmt = null;
        labelOscMode = null;
        labelLaserOffFarEndFail = null;
        labelAlarmCorrelation = null;
        bayFicEnablecomboBox = null;

        labelPATH_AIS_Insert = null;
        labelPATH_Criteria = null;
        lineSwitchEventLabel = null;
        pathSwitchEventLabel = null;

        // These strings start out empty but are null after cleanUp(), so code that runs afterwards
        // must not rely on the empty default.
        paisInsert = null;
        pathAISInsert = null;
        pathAISSelected = null;
        pathSwitchCriteria = null;
        pathSwitchSelected = null;
        psCriteria = null;
        alarmInfoCriteria = null;
        alarmInfoSelected=null;
        aiCriteria = null;
        moAinsField = null;
        oEditWidget = null;
        otnPathWtrLabel = null;
        lineFlappingAlarmLabel = null;
        lfaClearTimeLabel = null;
        lfaRaiseTImeLabel = null;
        lfaThresholdLabel = null;
    	eth10GMappingLabel = null;
        autoRouteDefLabel = null;
    }

}
