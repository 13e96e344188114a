/*
 * Shows a modal, scrollable dialog for editing the system-wide settings of the member shelf
 * selected in an InformationTabController, and sends only the settings that changed as one edit
 * command. The constructor builds every widget through lazy getters. getJMainPanel lays out only
 * the rows that the controller's NodeInfoGeneralSystemModel marks as supported, and
 * updateSelections then fills them from that model. When OK is pressed, fireEdit calls
 * dialogChange, which compares each widget with the model's stored display value, gathers the
 * changed TL1 parameters in a map and wraps them in a TL1EdSys command. That command runs inside a
 * GeneralOperation held by a GeneralMultipleOperation; its listener closes the dialog on success
 * and unlocks it on error. The path AIS, path switch and alarm info helpers share state in fields:
 * the setters store the shelf's current criteria, and the change checks rebuild the selection
 * strings that dialogChange sends.
 */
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
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import java.util.HashMap;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import javax.swing.SwingConstants;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.tnui.widgets.PanelObjectInfo;
import javax.swing.JCheckBox;
import com.jalnovel.common.widgets.BasicToolTipRenderer;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;


/**
 * Holds one field per label and editor; each is created on first request by its getter, so any
 * method may call a getter without worrying about build order, and cleanUp later drops the
 * references.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter
{
    private static final long serialVersionUID = 1L;

    /**
     * Validity of the LFA raise and clear time fields as last judged by validateLFATextField. The
     * OK button is enabled only while both are true, and both start true, so a field that is never
     * touched never blocks OK.
     */
    private boolean raiseTimeOkButtonController = true;
    private boolean clearTimeOkButtonController = true;
    private JComboBox alarmHoldOffComboBox = null;
    /**
     * Preferred width in pixels shared by most combo boxes and text fields, always paired with a
     * height of 21, so the editor columns line up in the grid.
     */
    private int cb_Width = 185;
    private InformationTabController controller = null;
    private JComboBox eberComboBox = null;
    /**
     * editOp carries editSYS, the TL1EdSys command built by dialogChange; fireEdit puts it into a
     * new operation on each OK, and cleanUp cancels the operation and drops the command.
     */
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
    /**
     * Preferred width of the two LFA time fields; it is narrow because their documents accept at
     * most three characters, and the range labels are placed 40 pixels in to clear it.
     */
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
        // The dialog is modal and owned by the controller's frame, so the parent screen cannot be
        // used while it is open.
        super(aController.getFrame(), true);
        controller = aController;
        // shelfToEdit must be set before initialize, because the threshold and target pad getters
        // read this shelf's stored values while the main panel is being built.
        shelfToEdit = controller.getSelectedMemberShelf();
        setDefaultCloseOperation(JBusyDialog.DISPOSE_ON_CLOSE);
        initialize();
        addWindowCloseListerner();
        // Runs after initialize so every widget already exists; updateSelections only changes
        // selections and text and never decides layout.
        updateSelections();
    }


    /**
     * Holds JButton and ActionListener entries in alternating order, appended as pairs by
     * getOKButton, getCancelButton and getHelpButton, so that cleanUp can detach each listener
     * from its own button.
     */
    Vector listeners = new Vector(10);

    /**
     * Set by dialogChange while it checks the AINS timer field. fireEdit acts only when this is
     * true, so a timer error or a declined warning leaves the dialog open with nothing sent.
     */
    private boolean ainsProcessing = false;
    /**
     * Counterpart flag for the equipment timer check in dialogChange; it is cleared on an error or
     * a declined warning and set when the shelf value has been read.
     */
    private boolean ainsEqptProcessing = false;

    private java.awt.event.WindowAdapter moWindowListener;

    /**
     * op is the GeneralMultipleOperation that fireEdit executes, holding editOp as its only
     * member; operationListener is built once and attached to each new op.
     */
    private GeneralMultipleOperation op;
    private CommandListenerI operationListener;

    private JComboBox oscModecomboBox = null;

    /**
     * Path AIS insert value last loaded by setPathAISInsert; isPathAISInsertChanged searches it by
     * substring to decide whether each checkbox differs from what the shelf already has.
     */
    private String paisInsert = "";
    private PathAISInsertWidget pathAISInsert = null;
    /**
     * Ampersand-joined selection rebuilt from scratch by every isPathAISInsertChanged call and
     * then read by dialogChange, so it is only current right after that check.
     */
    private String pathAISSelected = "";
    
    /**
     * pathSwitchCriteria and alarmInfoCriteria are the checkbox widgets; their selections are
     * compared with psCriteria and aiCriteria, the stored values.
     */
    private PathSwitchCriteriaWidget pathSwitchCriteria = null;
    private AlarmInfoCriteriaWidget alarmInfoCriteria = null;
    private JComboBox pathSwitchEventComboBox = null;
    private JLabel pathSwitchEventLabel;
    /**
     * pathSwitchSelected and alarmInfoSelected are rebuilt by the matching change checks, while
     * psCriteria is the stored value set by setPathSwitchCriteria.
     */
    private String pathSwitchSelected = "";
    private String alarmInfoSelected = "";
    private String psCriteria = "";
    /**
     * Stored alarm info entries, split on '&' by setAlarmInfoCriteria. While it is null,
     * isAlarmInfoCriteriaChanged reports no change, so nothing is sent for alarm info.
     */
    private List<String>aiCriteria = null;
    private JComboBox sdhComboBox = null;
    private MemberShelf shelfToEdit = null;

    /**
     * Built once by getGfpRFIComboListener so the same listener instance is attached to the RFI
     * combo.
     */
    private ItemListener gfpRFIComboListener = null;

    /**
     * The AINS panel and its AINSTimeField are created together by getAINSTextField, which
     * getJMainPanel calls only when the model marks AINS as editable; miMinutes holds the minutes
     * parsed by ainsEdit.
     */
    private ViewEditPanel moAinsField = null;
    private AINSTimeField oEditWidget = null;
    private int miMinutes = 0;

    /**
     * Same arrangement for the equipment timer, created by getAINSEqptTextField only when the
     * equipment timeout is supported; miEqptMinutes holds the minutes parsed by ainsEqptEdit.
     */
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
     * Limits for the two degrade threshold fields: min to maxdegrade with up to decimal digits
     * after the point, enforced by their DoubleFilterDocument, so 0 to 30.00 with two decimals.
     */
    public static final int min = 0;
    public static final int max = 30;
    public static final int maxdegrade = 30;
    public static final int decimal = 2;

    /**
     * Target pad entry accepts 1 to 20 with up to 6 decimals; targetPad_defaultValue, 15, is shown
     * when the stored value is MIN or empty.
     */
    public static final int targetPad_min = 1;
    public static final int targetPad_max = 20;
    public static final int targetPad_decimal = 6;
    public static final int targetPad_defaultValue = 15;

    /**
     * Pairs the key NO with the localised GENERIC.NO text; being static, it is created once for
     * the class rather than per dialog.
     */
    private static final Constant GENERIC_NO = new Constant("NO", nib.getString("GENERIC.NO"));

    /**
     * Preferred width of the target pad field; the MIN radio button is placed at a left inset of
     * 100 in the same cell, just past this width.
     */
    private int targetPad_Width = 85;


    /**
     * Lets getAlarmInfoCriteria attach its item listener to the checkbox group only once, even
     * though that getter is called from many places.
     */
    private boolean listenerOnAlarmInfoCheckBoxGroupActivted = false;


    /**
     * Installs the close handler, which takes the same teardown path as Cancel so the controller's
     * buttons are re-enabled however the dialog is closed.
     */
    private void addWindowCloseListerner()
    {
        moWindowListener = new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                // Closing is ignored while the busy glass pane is shown
                if (!getGlassPane().isShowing())
                {
                    try
                    {
                        // finishOperation re-enables both this dialog's and the controller's
                        // buttons before disposing, so closing by the window frame does not leave
                        // the parent screen locked.
                        finishOperation();
                    } catch (RuntimeException re)
                    {
                        re.printStackTrace();
                    }
                }
            }
        };
        // The adapter is also kept in moWindowListener, so a reference to the registered listener
        // stays available.
        addWindowListener(moWindowListener);
    }

    /**
     * Return a listener that finishes the operation when cancel is pressed.
     * 
     * @return ActionListener
     */
    protected ActionListener cancelButtonListener()
    {
        // Each call returns a new listener; getCancelButton stores it with the button in listeners
        // so that cleanUp can remove exactly this instance.
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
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
        // Running operations are cancelled before their references are dropped, so an edit still
        // in progress is stopped rather than left running unobserved.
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
        editSYS = null;

        // Removes the help IDs that initialize registered on every component of the dialog.
        HelpSystem.setHelpIDForAll(this, null);

        // Each loop step reads two elements, a button and then its listener, in the order the
        // getters appended them, so the vector must always hold complete pairs.
        if (listeners != null)
        {
            // The vector holds button and listener pairs
            Enumeration e = listeners.elements();
            while (e.hasMoreElements())
            {
                ((JButton) e.nextElement()).removeActionListener((ActionListener) e.nextElement());
            }
            // Nulling the vector makes a second cleanUp skip this block.
            listeners = null;
        }

        // Each combo box is emptied and then released; widgets that were never built are still
        // null and are skipped by these checks.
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

        // Text fields are blanked instead of emptied, since they have no item list.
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

        // After this point the buttons, panels and labels are only dereferenced; none of them is
        // emptied or detached from its parent.
        ivjJCancelButton = null;
        ivjJHelpButton = null;
        ivjJDialogContentPane = null;

        // controller becomes null here, which is why finishOperation and the operation listener
        // check it before use.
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

        // The criteria strings and widgets are released together, so any later change check would
        // have no baseline.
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

    /**
    * Compares the dialog values with the stored shelf values and builds the edit
    * command from the changed ones.
    * @return true if at least one value was changed
    */
	private boolean dialogChange() {
        // Without a shelf there is nothing to compare against; false is returned and editSYS keeps
        // whatever an earlier call left in it.
        if (shelfToEdit == null)
            return false;
        // Keys are TL1 parameter names. Only values that differ from the model are put, so an
        // untouched dialog leaves the map empty and this method returns false.
        HashMap<String, String> parms = new HashMap<String, String>();
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();

        // The shelf synch combo holds plain strings, so the selection is compared with the model's
        // display string directly.
        boolean compare = !((String) (getShelfSynchcomboBox().getSelectedItem())).equals(genSysModel.getShelfSynch(shelfToEdit));

        // Switching shelf synch to Yes needs a confirmed warning. Answering No abandons the whole
        // method and returns false, so none of the other changes are sent either.
        if (compare && (getShelfSynchcomboBox().getSelectedItem().equals("Yes"))) {
            WarningDialog warning = new WarningDialog(com.jalnovel.tnui.app.Context.getFrame(),
                    nib.getStringSafely("InfoScr.Title_ChangeShelfSynch"), nib.getStringSafely("InfoScr.warning_ShelfSynch"),
                    Options.YES_NO, OptionDialog.WARNING);
            warning.show();
            if (warning.getSelectedOption() == Options.no)
                return false;
            // The value sent is Yes only when the selection also equals the InfoScr.OnShelfSynch
            // resource text; otherwise No is sent.
            if (nib.getStringSafely("InfoScr.OnShelfSynch").equals(getShelfSynchcomboBox().getSelectedItem()))
                parms.put("SHELFSYNCH", "Yes");
            else
                parms.put("SHELFSYNCH", "No");
        }
        else
            if (compare && (getShelfSynchcomboBox().getSelectedItem().equals("No")))
                    parms.put("SHELFSYNCH", "No");

        // Text fields are compared after trimming and without regard to case, so changing only the
        // letter case of the multicast MAC does not count as a change.
        if (!(getCAFMCASTMACField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getCAFMCASTMAC(shelfToEdit).toString().trim())
                && (getCAFMCASTMACField().getText().toString() != ""))
                parms.put("CSFMCASTMAC", getCAFMCASTMACField().getText());

        // The combo items have the form "1 x 10^ -N" and that prefix is nine characters long, so
        // substring(9) keeps only the exponent; for example "1 x 10^ -7" is sent as "7".
        if (genSysModel.path_sdth_supported) {
            if (!((String) getSDTHcomboBox().getSelectedItem()).equals(genSysModel
                    .getPathSDTH(shelfToEdit)))
                parms.put("PATHSDTH", ((String) getSDTHcomboBox().getSelectedItem())
                        .substring(9));
        }

        // Same prefix stripping for the EBER threshold: selecting "1 x 10^ -4" when the shelf has
        // "1 x 10^ -3" puts PATHEBERTH with the value "4".
        if (genSysModel.path_eer_supported) {
            if (!((String) getPathEBERcomboBox().getSelectedItem()).equals(genSysModel
                    .getPathEBER(shelfToEdit)))
                parms.put("PATHEBERTH",((String) getPathEBERcomboBox().getSelectedItem()).substring(9));
        }
        // isPathSwitchCriteriaChanged runs first in the && and rebuilds pathSwitchSelected, so the
        // getter reads a current string. If every box was cleared, the change is sent as AIS.
        if (genSysModel.path_switch_criteria_supported) {
            if (isPathSwitchCriteriaChanged() &&(getPathSwitchSelectedCriteria()).length()>0)
                parms.put("PATHSWCRIT", this.getPathSwitchSelectedCriteria());
            else if (isPathSwitchCriteriaChanged())
                parms.put("PATHSWCRIT", "AIS");
        }

        // Same scheme for the AIS insert boxes: the check rebuilds pathAISSelected, and an emptied
        // selection is sent as AIS.
        if (genSysModel.path_ais_insert_supported) {
            if (isPathAISInsertChanged() && (getPathAISSelectedCriteria()).length()>0)
                parms.put("PTHAISINSERT", this.getPathAISSelectedCriteria());
            else if (isPathAISInsertChanged())
                parms.put("PTHAISINSERT", "AIS");
        }
            // From here most settings follow one pattern: the combo holds Constant items, the
            // selected display text is compared with the model's display string for the shelf, and
            // the Constant's key is what gets sent.
            if(genSysModel.ps_event_supported) {
                Constant selectedPathEvent = (Constant) getPathSwitchEventComboBox().getSelectedItem();
                if (!selectedPathEvent.display.equals(genSysModel.getPathSwitchEvent(shelfToEdit)))
                    parms.put("PATHPEVSTAT", selectedPathEvent.key);
            }
            // Filler card missing alarm follows the Constant pattern and is sent as FILLERMGMT.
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
            // The null check on the selection comes first, so an empty RFI combo is skipped before
            // its display text is read.
            if(((Constant)getETHGFPRFIComboBox().getSelectedItem()!=null)&&genSysModel.eth_gfp_rfi_supported) {
                Constant selectedETHGFPRFI = (Constant) getETHGFPRFIComboBox().getSelectedItem();
                if (!selectedETHGFPRFI.display.equals(genSysModel.getEthGfpRFI(shelfToEdit)))
                    parms.put("ETHGFPRFI", selectedETHGFPRFI.key);  
                
            } 
            // The UPI is sent only when the RFI mode is USERDEF and the text differs from the
            // stored value. ETHGFPRFI is then added if it is not already present, so the command
            // carries the mode together with the user-defined value.
            if (getETHGFPRFIUPIField().getText()!=null && (Constant)getETHGFPRFIComboBox().getSelectedItem()!=null) {
            	Constant selectedETHGFPRFIUPI = new Constant(getETHGFPRFIUPIField().getText(),getETHGFPRFIUPIField().getText());
                if ("USERDEF".equals(((Constant)getETHGFPRFIComboBox().getSelectedItem()).key)  && !selectedETHGFPRFIUPI.display.equals(genSysModel.getEthGfpRFIUPI(shelfToEdit)))
                {	parms.put("ETHGFPRFIUPI", selectedETHGFPRFIUPI.display);
                        if(!parms.containsKey("ETHGFPRFI")) {
                            parms.put("ETHGFPRFI", ((Constant)getETHGFPRFIComboBox().getSelectedItem()).key);
                        }
                }
            }
            // Alarm hold-off items come from the model's supported list; the key of the selected
            // Constant is sent as ALMHO.
            if (genSysModel.almHoldOff_supported) {
                if (!((Constant)getAlarmHoldOffComboBox().getSelectedItem()).display.equals(genSysModel.getAlmHoldOffMode(shelfToEdit)))
                    parms.put("ALMHO", ((Constant)getAlarmHoldOffComboBox().getSelectedItem()).key);
            }
            
            // This combo holds plain strings, so the selection is compared with the model
            // directly. A change is put only when the selected text also equals the matching
            // InfoScr resource text for Enabled or Disabled.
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
            // The thresholds use the same trimmed, case-insensitive text comparison as the
            // multicast MAC; for example "5.00" against a stored "5.0" counts as changed because
            // the texts differ.
            if (!(getMAJORTHRESHOLDField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getMajorDegradeThresh(shelfToEdit).toString().trim())
                    && (getMAJORTHRESHOLDField().getText().toString() != ""))
                    parms.put("MAJORDEGRADETHRESH", getMAJORTHRESHOLDField().getText());
            
            if (!(getMINORTHRESHOLDField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getMinorDegradeThresh(shelfToEdit).toString().trim())
                    && (getMINORTHRESHOLDField().getText().toString() != ""))
                    parms.put("MINORDEGRADETHRESH", getMINORTHRESHOLDField().getText());
            
            // Each of these feature blocks runs only when the model reports support, which is the
            // same flag getJMainPanel used to add the combo; calling the getter here builds the
            // combo only if it does not exist yet.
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
            
            // The selected key goes through getAutoNDPProvStr, and the key of the Constant it
            // returns is sent as NDPMODE rather than the combo key itself.
            if (genSysModel.ndp_mode_supported) {
                Constant dlgValue = (Constant) getAutoNDPProvComboBox().getSelectedItem();
                 String sysValue = genSysModel.getNDPMode(shelfToEdit);                               	
               if (!dlgValue.display.equals(sysValue))
				  parms.put("NDPMODE", NodeInfoGeneralSystemModel.getAutoNDPProvStr(dlgValue.key).key);
            }
            
            // Auto delete on LOS sends its combo key unchanged as DOCAUTODELLOS.
            if (genSysModel.docautodellos_supported) {
                Constant dlgValue = (Constant) getAutoDeleteOnLosComboBox().getSelectedItem();
                String sysValue = genSysModel.getDocAutoDellos(shelfToEdit);                
               if (!dlgValue.display.equals(sysValue))
				   parms.put("DOCAUTODELLOS",dlgValue.key);
            }
            
            // Like NDP mode, TCA suppression maps the combo key through getTCASuppressionStr
            // before sending.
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
            // A stored value of "-" blocks sending even when the selection differs;
            // updateSelections also disables this combo in that case, so the user cannot change it
            // anyway.
            if (genSysModel.conditioningOverride_supported) {
            	Constant dlgValue = (Constant) getconditioningOverrideComboBox().getSelectedItem();
            	String sysValue =genSysModel.getConditioningOverride(shelfToEdit);
            	if (!dlgValue.display.equals(sysValue) && !sysValue.equals("-"))
            		parms.put("CONDOVERRIDE",dlgValue.key);
            	}
            {
            	// Unlike its neighbours, this block has no support check. getJMainPanel only
            	// disables the bay FIC combo when the feature is unsupported, so its selection is
            	// still compared and can be sent.
            	Constant dlgValue = (Constant) getbayFidEnablecomboBox().getSelectedItem();
            	String sysValue =genSysModel.getBayFICEnable(shelfToEdit);
            	if (!dlgValue.display.equals(sysValue))
            		parms.put("BAYFICINAO",dlgValue.key);}
            // VOA reset required is sent only under its support flag, although getJMainPanel shows
            // its row in every case.
            if (genSysModel.voaResetreqd_supported) {
                Constant dlgValue = (Constant) getVoaResetReqdcomboBox().getSelectedItem();   
                String sysValue =genSysModel.getVoaResetreqd(shelfToEdit);
               if (!dlgValue.display.equals(sysValue))
                    parms.put("VOARESETREQD",dlgValue.key);
            }  
            
            // The change check also rebuilds alarmInfoSelected; when no box is checked, the UPPER
            // Disabled resource text is sent instead.
            if (genSysModel.alarmInfo_supported) {
                if (isAlarmInfoCriteriaChanged() && (getAlarmInfoSelectedCriteria()).length()>0)
                    parms.put("ALARMINFO",getAlarmInfoSelectedCriteria());
                else if (isAlarmInfoCriteriaChanged())
                    parms.put("ALARMINFO",nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"));
            }     
            
            // The three AINS equipment settings below and AINSPM follow the same Constant pattern,
            // each under its own support flag.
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
            	// If the field is enabled, its text is compared like the thresholds. Otherwise the
            	// MIN radio decides: while it is selected, TARGPAD is put with the radio's text
            	// without comparing it to the stored value.
            	if(getTargetPadtextField().isEnabled()){	
            		if(!(getTargetPadtextField().getText().toString().trim()).equalsIgnoreCase(genSysModel.getTargetPad(shelfToEdit).toString().trim()) && (getTargetPadtextField().getText().toString() != ""))
            			parms.put("TARGPAD", getTargetPadtextField().getText()); 
            	}
            	else if(getTargetPadradioButton().isSelected())
            	{
            		parms.put("TARGPAD", getTargetPadradioButton().getText());

            	}
            }

            // When AINS is not editable the timer check passes at once. Otherwise an empty TL1
            // text shows the error_AINS message and blocks fireEdit.
            if (!genSysModel.ains_editable)
                ainsProcessing = true;
            else if (oEditWidget.getTL1Text() == "")
            {
                controller.showError(nib.getStringSafely("InfoScr.error_AINS"));
                ainsProcessing = false;
            }
            else {
                // ainsEdit parses the minutes; non-numeric text throws NumberFormatException,
                // which ends this method and is printed by the OK listener while the dialog stays
                // open.
                ainsEdit();//checks error conditon	           
                // Only non-negative multiples of 5 minutes pass: 15 passes, while 17 shows the
                // errorM_AINS message and clears ainsProcessing.
                if ((getMinutes()%5)==0 && (getMinutes() >= 0))
                {
                    String newAins = oEditWidget.getTL1Text();
                    String oldAins = "";

                    // shelfToEdit was already checked at the top, so this branch runs and marks
                    // the timer check as passed before the warning is considered.
                    if(shelfToEdit != null)
                    {
                        oldAins =  genSysModel.getAins(shelfToEdit);
                        ainsProcessing = true;
                    }
                    // The warning appears only for a real change to a non-empty value. Declining
                    // it clears ainsProcessing, so fireEdit neither sends nor closes.
                    if (newAins.length() != 0 && !newAins.equals(oldAins))
                    {
                        WarningDialog warning = new WarningDialog(com.jalnovel.tnui.app.Context.getFrame(),
                                nib.getStringSafely("WARNING_TITLE"), nib.getStringSafely("InfoScr.info_AINS"),
                                Options.YES_NO, OptionDialog.WARNING);
                        warning.show();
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
            
            // The equipment timer repeats the AINS timer checks under its own support flag and
            // sets ainsEqptProcessing; a confirmed change is sent as AINSEQPTTIMEOUT.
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
            
            // The ASNCP and SNCP signal types are sent only when supported, although getJMainPanel
            // shows both rows in every case.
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
            
            // The protection switch complete alarm selection is sent as G8032WTRINFPSCALM.
            if (genSysModel.protection_switch_complete_alarm_supported) {
                Constant dlgValue = (Constant) getProtectionSwitchCompleteAlarmComboBox().getSelectedItem();
                String sysValue = genSysModel.getProtectionSwitchCompleteAlarm(shelfToEdit);
                if (!dlgValue.display.equals(sysValue))
                    parms.put("G8032WTRINFPSCALM", dlgValue.key);
            }
            
            // OTN path WTR items come from the model's supported list, but the comparison is the
            // same display-to-key pattern.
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

            // The LFA times use the trimmed text comparison. validateLFATextField disables OK
            // while either field is outside 30 to 600, so an out-of-range value is not normally
            // submitted.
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
    		// getAutoRouteDef is called statically with the shelf, like in updateSelections, so
    		// both compare against the same source.
    		if(genSysModel.autoRouteDef_supported) {
            	Constant dlgValue = (Constant) getAutoRouteDefComboBox().getSelectedItem();
                String sysValue = NodeInfoGeneralSystemModel.getAutoRouteDef(shelfToEdit);
                if(!dlgValue.display.equals(sysValue)) {
                    parms.put("AUTOROUTEDEF",dlgValue.key);
                }
            }

            // editSYS is rebuilt on every call, even with an empty map; fireEdit only uses it when
            // this method returns true.
            editSYS = new TL1EdSys(controller.getProduct(),false,parms,shelfToEdit.getShelfNumber());

        return (parms.size() > 0);
    }

    /**
    * A helper method for setting the enabled state on the OK, Cancel, Help buttons.<p>
    * @param enabled Enabled state of the buttons
    */
    private void enableButtons(boolean enabled)
    {
        // Locks or unlocks the dialog's three buttons together; fireEdit locks them while an edit
        // runs.
        getOKButton().setEnabled(enabled);
        getCancelButton().setEnabled(enabled);
        getHelpButton().setEnabled(enabled);
    }

    /**
    * A helper method for finishing certain operations.
    */
    private void finishOperation()
    {
        // Undoes what fireEdit did before executing: clears the busy state, unlocks this dialog
        // and the controller, then disposes.
        setBusy(false);
        enableButtons(true);
        if(controller != null)
        {
        	controller.enableButtons(true);
        }
        dispose();
    }

    /**
     * dialogChange runs first and sets ainsProcessing, so the order of the && operands matters;
     * swapping them would test a stale flag.
     */
    void fireEdit() {
        if (dialogChange() && ainsProcessing) {
            try {
                controller.enableButtons(false);
                enableButtons(false);
                // The busy state matches the window listener, which ignores closing while the busy
                // glass pane is showing.
                setBusy(true);
                // While the command runs, a close request by itself does nothing; finishOperation
                // disposes the dialog when the result arrives.
                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                // The single TL1EdSys command goes into a GeneralOperation, which becomes the only
                // member of the GeneralMultipleOperation that is executed.
                editOp = new GeneralOperation(controller.getProduct(), null,
                        nib.getStringSafely("InfoScr.System.EditOp"));
                editOp.add(editSYS);

                op = new GeneralMultipleOperation(controller.getProduct(), nib
                        .getStringSafely("InfoScr.System.Edit"));
                op.addOperation(editOp);

                // The listener is built once per dialog and reused, so a second OK after an error
                // attaches the same instance to the new operation.
                op.add(getOperationListener());

                op.execute();
            } catch (RuntimeException e) {
                // A runtime failure while setting up restores the buttons and closes the dialog
                // instead of leaving it busy.
                finishOperation();
                e.printStackTrace();
            }
        } // were changes made?
        else if (ainsProcessing) {
            // No changes and the timer checks passed: close without sending anything. When
            // ainsProcessing is false the dialog stays open with the error already shown.
            dispose();
        }
    }

    JComboBox getAlarmHoldOffComboBox() {
        // The choices come from the model's supported hold-off list for this node, so they can
        // differ between nodes; updateSelections matches them case-insensitively.
        if (alarmHoldOffComboBox == null) {
            alarmHoldOffComboBox = new JComboBox<Constant>();
            alarmHoldOffComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            Constant[] supportedAlmHoldOffTimes = controller.getGenSysModel().alm_holdoff_times_supported_list.allValues;
            for (int i = 0; i < supportedAlmHoldOffTimes.length; i++) {
                alarmHoldOffComboBox.addItem(supportedAlmHoldOffTimes[i]);
            }
        }
        return alarmHoldOffComboBox;
    }

    /**
     * Return the Cancel property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        // The listener is stored with its button in listeners so that cleanUp can detach it later.
        ActionListener theListener;
        if (ivjJCancelButton == null) {
            try {
                ivjJCancelButton = new JButton();
                ivjJCancelButton.setName("JButton2");
                ivjJCancelButton.setText(WidgetConstantsI.CANCEL);
                ivjJCancelButton.setMaximumSize(new Dimension(75, 21));
                ivjJCancelButton.setPreferredSize(new Dimension(75, 21));
                ivjJCancelButton.setMinimumSize(new Dimension(75, 21));
                theListener = cancelButtonListener();
                ivjJCancelButton.addActionListener(theListener);
                listeners.addElement(ivjJCancelButton);
                listeners.addElement(theListener);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJCancelButton;
    }

    JComboBox getETHGFPRFIComboBox() {
        // Items are Constants whose keys ENABLED, DISABLED, CMFCSF and USERDEF drive
        // handleGFPRFIUPIParamStatus. The listener is added after the items, so filling the combo
        // does not trigger it.
        if (ethGFPRFIComboBox == null) {
            ethGFPRFIComboBox = new JComboBox<Constant>();
            ethGFPRFIComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            ethGFPRFIComboBox.addItem(new Constant("ENABLED", nib
                    .getStringSafely("ETH_GFP_RFI.ENABLED")));
            ethGFPRFIComboBox.addItem(new Constant("DISABLED", nib
                    .getStringSafely("ETH_GFP_RFI.DISABLED")));
            ethGFPRFIComboBox.addItem(new Constant("CMFCSF", nib
                    .getStringSafely("ETH_GFP_RFI.CMFCSF")));
            ethGFPRFIComboBox.addItem(new Constant("USERDEF", nib
                    .getStringSafely("ETH_GFP_RFI.USERDEF")));
            ethGFPRFIComboBox.addItemListener(getGfpRFIComboListener());
        }
        return ethGFPRFIComboBox;
    }

    JMarginTextField getETHGFPRFIUPIField() {
        // Accepts whole numbers from 0 to 255 only. The field is assigned before
        // handleGFPRFIUPIParamStatus runs, so that method finds it and sets the initial text from
        // the current RFI choice, creating the RFI combo first if needed.
        if (ethGFPRFIUPITextField == null) {
            ethGFPRFIUPITextField = new JMarginTextField();
            ethGFPRFIUPITextField.setPreferredSize(new Dimension(cb_Width, 21));
            LongFilterDocument doc = new LongFilterDocument();
            doc.setMinValue(0L);
            doc.setMaxValue(255L);
            ethGFPRFIUPITextField.setDocument(doc);
            handleGFPRFIUPIParamStatus();
        }
        return ethGFPRFIUPITextField;
    }

    JMarginTextField getMAJORTHRESHOLDField() {
        // The model is fetched on every call but used only when the field is first built, to show
        // the shelf's stored major threshold.
        final NodeInfoGeneralSystemModel genSysModel = controller
                .getGenSysModel();
        if (majordegradethresholdTextField == null) {
            majordegradethresholdTextField = new JMarginTextField();
            majordegradethresholdTextField.setPreferredSize(new Dimension(
                    cb_Width, 21));
            // Accepts 0 to 30 with two decimals, for example 12.75; the minor threshold field
            // below uses the same limits.
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(min);
            doc.setMaxValue(maxdegrade);
            doc.setDecPlaces(decimal);
            majordegradethresholdTextField.setDocument(doc);

            majordegradethresholdTextField.setText(genSysModel
                    .getMajorDegradeThresh(shelfToEdit));
        }
        return majordegradethresholdTextField;
    }

    JMarginTextField getMINORTHRESHOLDField() {
        final NodeInfoGeneralSystemModel genSysModel = controller
                .getGenSysModel();
        if (minordegradethresholdTextField == null) {
            minordegradethresholdTextField = new JMarginTextField();
            minordegradethresholdTextField.setPreferredSize(new Dimension(
                    cb_Width, 21));
            DoubleFilterDocument doc = new DoubleFilterDocument();
            doc.setMinValue(min);
            doc.setMaxValue(maxdegrade);
            doc.setDecPlaces(decimal);
            minordegradethresholdTextField.setDocument(doc);

            minordegradethresholdTextField.setText(genSysModel
                    .getMinorDegradeThresh(shelfToEdit));
        }
        return minordegradethresholdTextField;
    }

    JComboBox getADVEQPTMGMTComboBox() {
        // Plain strings, unlike most combos here, so dialogChange and updateSelections compare and
        // select by the text itself.
        if (advEQPTMGMTComboBox == null) {
            advEQPTMGMTComboBox = new JComboBox<String>();
            advEQPTMGMTComboBox.setPreferredSize(new Dimension(cb_Width, 21));
            advEQPTMGMTComboBox.addItem("Enabled");
            advEQPTMGMTComboBox.addItem("Disabled");
        }
        return advEQPTMGMTComboBox;
    }

    /**
     * Return the listener for the ETH_GFP_RFI Combox box
     */
    private ItemListener getGfpRFIComboListener() {
        if (gfpRFIComboListener == null) {
            gfpRFIComboListener = new ItemListener() {

                public void itemStateChanged(final ItemEvent e) {
                    // Acts only once both the RFI combo and the UPI field exist, and logs any
                    // runtime error instead of letting it escape the event dispatch.
                    if ((ethGFPRFIUPITextField != null)
                            && (ethGFPRFIComboBox != null)) {
                        try {
                            handleGFPRFIUPIParamStatus();
                        } catch (RuntimeException re) {
                            Context
                                    .logError(
                                            "SystemEditDialog.java.gfpRFIComboListener().itemStateChanged() had errors.",
                                            re);
                        }
                    }
                }
            };
        }
        return gfpRFIComboListener;
    }

    /**
     * Set the ETH_GFP_RFI UPI text field to be enabled if user defined is selected else to be grayed out based on the combo
     * box.
     * 
     */
    private void handleGFPRFIUPIParamStatus() {
        String gfpRFIComboKey = "";
        // With no RFI selection nothing changes. Otherwise USERDEF makes the UPI editable and
        // keeps its text, ENABLED writes 128, CMFCSF writes 2, and any other key, including
        // DISABLED, writes 0; each of those three cases makes the field read-only.
        if ((Constant) getETHGFPRFIComboBox().getSelectedItem() != null) {
            gfpRFIComboKey = ((Constant) getETHGFPRFIComboBox()
                    .getSelectedItem()).key;

            // The UPI field may not exist yet when the combo is built first, so the update is
            // skipped until getETHGFPRFIUPIField calls this again.
            if (ethGFPRFIUPITextField != null)
                if ("USERDEF".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setEditable(true);
                } else if ("ENABLED".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setText("128");
                    ethGFPRFIUPITextField.setEditable(false);
                } else if ("CMFCSF".equals(gfpRFIComboKey)) {
                    ethGFPRFIUPITextField.setText("2");
                    ethGFPRFIUPITextField.setEditable(false);
                } else {
                    ethGFPRFIUPITextField.setText("0");
                    ethGFPRFIUPITextField.setEditable(false);
                }
        }
    }

    JComboBox getGcc0ModecomboBox() {
        // Both GCC combos are built from the same domain array, so updateSelections can select the
        // Constant objects it finds there.
        if (gcc0ModecomboBox == null) {
            gcc0ModecomboBox = new JComboBox<Constant>(
                    NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues);
            gcc0ModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
        }
        return gcc0ModecomboBox;
    }

    JComboBox getGcc1ModecomboBox() {
        if (gcc1ModecomboBox == null) {
            gcc1ModecomboBox = new JComboBox<Constant>(
                    NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues);
            gcc1ModecomboBox.setPreferredSize(new Dimension(cb_Width, 21));
        }
        return gcc1ModecomboBox;
    }

    JComboBox getShelfSynchcomboBox() {
        // Items are WidgetConstantsI.YES and NO, while dialogChange tests the selection against
        // the literals "Yes" and "No".
        if (shelfSynchcomboBox == null) {
            shelfSynchcomboBox = new JComboBox<String>();
            shelfSynchcomboBox.setPreferredSize(new Dimension(cb_Width, 21));
            shelfSynchcomboBox.addItem(WidgetConstantsI.YES);
            shelfSynchcomboBox.addItem(WidgetConstantsI.NO);
        }
        return shelfSynchcomboBox;
    }

    /**
     * Return the Help property value.
     * 
     * @return javax.swing.JButton
     */
    private JButton getHelpButton() {
        ActionListener theListener;
        if (ivjJHelpButton == null) {
            try {
                ivjJHelpButton = new JButton();
                ivjJHelpButton.setName("JButton21");
                ivjJHelpButton.setText(WidgetConstantsI.HELP);
                ivjJHelpButton.setMaximumSize(new Dimension(75, 21));
                ivjJHelpButton.setPreferredSize(new Dimension(75, 21));
                ivjJHelpButton.setMinimumSize(new Dimension(75, 21));
                theListener = helpButtonListener();
                ivjJHelpButton.addActionListener(theListener);
                listeners.addElement(ivjJHelpButton);
                listeners.addElement(theListener);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJHelpButton;
    }

    /**
     * Return the JPanel2 property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJButtonPanel() {
        GridBagConstraints constraintsJButton1 = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJButton2 = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJButton21 = new java.awt.GridBagConstraints();
        if (ivjJButtonPanel == null) {
            try {
                ivjJButtonPanel = new JPanel();
                ivjJButtonPanel.setName("JPanel2");
                ivjJButtonPanel.setLayout(new GridBagLayout());
                // OK, Cancel and Help sit in columns 1 to 3 of one row, separated by 2-pixel
                // insets.
                constraintsJButton1.gridx = 1;
                constraintsJButton1.gridy = 1;
                constraintsJButton1.gridwidth = 1;
                constraintsJButton1.gridheight = 1;
                constraintsJButton1.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJButton1.weightx = 0.0;
                constraintsJButton1.weighty = 0.0;
                constraintsJButton1.insets = new java.awt.Insets(0, 0, 0, 2);
                // ivjJButtonPanel is assigned before any add, so the nested getJButtonPanel()
                // calls return it instead of building another panel.
                getJButtonPanel().add(getOKButton(), constraintsJButton1);
                constraintsJButton2.gridx = 2;
                constraintsJButton2.gridy = 1;
                constraintsJButton2.gridwidth = 1;
                constraintsJButton2.gridheight = 1;
                constraintsJButton2.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJButton2.weightx = 0.0;
                constraintsJButton2.weighty = 0.0;
                constraintsJButton2.insets = new java.awt.Insets(0, 2, 0, 2);
                getJButtonPanel().add(getCancelButton(), constraintsJButton2);
                constraintsJButton21.gridx = 3;
                constraintsJButton21.gridy = 1;
                constraintsJButton21.gridwidth = 1;
                constraintsJButton21.gridheight = 1;
                constraintsJButton21.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJButton21.weightx = 0.0;
                constraintsJButton21.weighty = 0.0;
                constraintsJButton21.insets = new java.awt.Insets(0, 2, 0, 0);
                getJButtonPanel().add(getHelpButton(), constraintsJButton21);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonPanel;
    }

    /**
     * Return the JDialogContentPane property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDialogContentPane() {
        GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
        GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
        // The main panel sits above the button panel in one column; the dialog's content is this
        // panel wrapped in the scroll pane from getJScroolPane.
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new GridBagLayout());
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 0;
                constraintsJPanel1.gridwidth = 1;
                constraintsJPanel1.gridheight = 1;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJPanel1.weightx = 0.0;
                constraintsJPanel1.weighty = 0.0;
                constraintsJPanel1.insets = new java.awt.Insets(16, 4, 4, 8);
                ivjJDialogContentPane.add(getJMainPanel(), constraintsJPanel1);
                constraintsJPanel2.gridx = 0;
                constraintsJPanel2.gridy = 1;
                constraintsJPanel2.gridwidth = 1;
                constraintsJPanel2.gridheight = 1;
                constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel2.anchor = java.awt.GridBagConstraints.CENTER;
                constraintsJPanel2.weightx = 0.0;
                constraintsJPanel2.weighty = 0.0;
                constraintsJPanel2.insets = new java.awt.Insets(8, 4, 16, 8);
                ivjJDialogContentPane.add(getJButtonPanel(), constraintsJPanel2);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the protection switch complete alarm label.
     * 
     * @return javax.swing.JLabel
     */

    private JLabel getJLabelProtectionSwitchCompleteAlarm() {
        if (labelProtectionSwitchCompleteAlarm == null) {
            try {
                labelProtectionSwitchCompleteAlarm = new JLabel();
                labelProtectionSwitchCompleteAlarm
                        .setName("protectionSwitchCompleteAlarmLabel");
                // A colon is appended to this resource text, while most labels here use their
                // resource text as it is.
                labelProtectionSwitchCompleteAlarm.setText(nib
                        .getStringSafely("InfoScr.Protection_Switch_Complete_Alarm")
                        + ":");
                labelProtectionSwitchCompleteAlarm.setPreferredSize(new Dimension(200, 21));
                labelProtectionSwitchCompleteAlarm
                        .setHorizontalTextPosition(SwingConstants.RIGHT);
                labelProtectionSwitchCompleteAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelProtectionSwitchCompleteAlarm;
    }

    /**
     * Return the alarm hold-off label.
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelAlarmHoldOff() {
        if (labelAlarmHoldOff == null) {
            try {
                labelAlarmHoldOff = new JLabel();
                labelAlarmHoldOff.setName("alarmHoldOffLabel");
                labelAlarmHoldOff.setText(nib
                        .getStringSafely("InfoScr.ALARM_HOLD_OFF"));
                labelAlarmHoldOff.setPreferredSize(new Dimension(200, 21));
                labelAlarmHoldOff.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAlarmHoldOff.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAlarmHoldOff;
    }

    private JLabel getJLabelMajorThreshold() {
        if (labelMajorThreshold == null) {
            try {
                labelMajorThreshold = new JLabel();
                labelMajorThreshold.setName("majorThresholdLabel");
                labelMajorThreshold.setText(nib
                        .getStringSafely("InfoScr.MAJORDEGRADETHRESH"));
                labelMajorThreshold.setPreferredSize(new Dimension(200, 21));
                labelMajorThreshold.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelMajorThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelMajorThreshold;
    }

    private JLabel getJLabelMinorThreshold() {
        if (labelMinorThreshold == null) {
            try {
                labelMinorThreshold = new JLabel();
                labelMinorThreshold.setName("minorThresholdLabel");
                labelMinorThreshold.setText(nib
                        .getStringSafely("InfoScr.MINORDEGRADETHRESH"));
                labelMinorThreshold.setPreferredSize(new Dimension(200, 21));
                labelMinorThreshold.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelMinorThreshold.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelMinorThreshold;
    }

    private JLabel getJLabelVOAResetreqd() {
        if (labelVOAResetreqd == null) {
            try {
                labelVOAResetreqd = new JLabel();
                labelVOAResetreqd.setName("voaResetReqdLabel");
                labelVOAResetreqd.setText(nib.getStringSafely("InfoScr.VOARESETREQD"));
                labelVOAResetreqd.setPreferredSize(new Dimension(200, 21));
                labelVOAResetreqd.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelVOAResetreqd.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelVOAResetreqd;
    }

    private JLabel getJLabelAlarmInfo() {
        if (labelAlarmInfo == null) {
            try {
                labelAlarmInfo = new JLabel();
                labelAlarmInfo.setName("labelAlarmInfo");
                labelAlarmInfo.setText(nib.getStringSafely("InfoScr.ALARMINFO"));
                labelAlarmInfo.setPreferredSize(new Dimension(200, 21));
                labelAlarmInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAlarmInfo.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAlarmInfo;
    }

    private JLabel getJLabelAINSPM() {
        if (labelAinsPM == null) {
            try {
                labelAinsPM = new JLabel();
                labelAinsPM.setName("ainsPMLabel");
                labelAinsPM.setText(nib.getStringSafely("InfoScr.AINSPM"));
                labelAinsPM.setPreferredSize(new Dimension(200, 21));
                labelAinsPM.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsPM.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsPM;
    }

    private JLabel getJLabelAINSEQPTDFLT() {
        if (labelAinsEqptDflt == null) {
            try {
                labelAinsEqptDflt = new JLabel();
                labelAinsEqptDflt.setName("ainsEqptDfltLabel");
                labelAinsEqptDflt.setText(nib.getStringSafely("InfoScr.AINSEQPTDFLT"));
                labelAinsEqptDflt.setPreferredSize(new Dimension(200, 21));
                labelAinsEqptDflt.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptDflt.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsEqptDflt;
    }

    private JLabel getJLabelAINSEQPTALMMODE() {
        if (labelAinsEqptAlmMode == null) {
            try {
                labelAinsEqptAlmMode = new JLabel();
                labelAinsEqptAlmMode.setName("labelAinsEqptAlmMode");
                labelAinsEqptAlmMode.setText(nib.getStringSafely("InfoScr.AINSEQPTALMMODE"));
                labelAinsEqptAlmMode.setPreferredSize(new Dimension(200, 21));
                labelAinsEqptAlmMode.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptAlmMode.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsEqptAlmMode;
    }

    private JLabel getJLabelAINSEQPTSUPPRSLOTALM() {
        if (labelAinsEqptSuppSlotAlm == null) {
            try {
                labelAinsEqptSuppSlotAlm = new JLabel();
                labelAinsEqptSuppSlotAlm.setName("ainsEqptSuppSlotAlmLabel");
                labelAinsEqptSuppSlotAlm.setText(nib
                        .getStringSafely("InfoScr.AINSEQPTSUPPRSLOTALM"));
                // This label is 235 pixels wide instead of the 200 used by the others in the
                // column.
                labelAinsEqptSuppSlotAlm.setPreferredSize(new Dimension(235, 21));
                labelAinsEqptSuppSlotAlm.setHorizontalTextPosition(SwingConstants.RIGHT);
                labelAinsEqptSuppSlotAlm.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return labelAinsEqptSuppSlotAlm;
    }

    /**
     * This method initializes the labelTargetPad
     *
     * @return JLabel
     */
    private javax.swing.JLabel getJLabelTargetPad() {
        if (labelTargetPad == null) {
            try {
                labelTargetPad = new javax.swing.JLabel();
                labelTargetPad.setName("targetPadLabel");
                labelTargetPad.setText(nib.getStringSafely("InfoScr.TARGETPAD"));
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
                // Like the protection switch label, the colon is added in code rather than taken
                // from the resource.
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
        if (lineSwitchEventLabel == null) {
            try {
                lineSwitchEventLabel = new javax.swing.JLabel();
                lineSwitchEventLabel.setName("JLabel");
                ShelfOperationMode display_mode =
                        ((VikingShelfModel) controller.getProduct().getShelfModel())
                        .getDisplayMode();
                // The label follows the shelf's display mode key, compared without case: SDH gets
                // the MS switch wording, SONET the line switch wording, and any other key the
                // combined wording.
                String display_mode_key = display_mode.getKey();
                String display_string;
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
                // The path AIS and path criteria labels also append a colon; they are anchored
                // NORTHEAST so they line up with the top of their checkbox widgets.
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
            // Created on demand even when its row is not shown, because dialogChange and
            // updateSelections use it without a support check.
            CSFMCASTMACField = new HexEntryField(12);
            CSFMCASTMACField.setPreferredSize(new java.awt.Dimension(cb_Width, 21));
        }
        return CSFMCASTMACField;
    }

     /**
     * Returns the sdth  label
     */
    private javax.swing.JLabel getJLabelSDTH() {
        if (labelSDTH == null) {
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
                // These later labels take their text through the constructor and have no component
                // name set.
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
            // Both LFA range labels use the same resource text and have no preferred size, so they
            // take the width of their text.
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
                autoRouteDefLabel = new javax.swing.JLabel(nib.getStringSafely("InfoScr.AUTOROUTEDEF"));
                autoRouteDefLabel.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
                autoRouteDefLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return autoRouteDefLabel;
    }

    /**
     * Lazily builds the main panel, placing labels and editors in a grid according to which
     * features the node's general system model reports as supported.
     */
    private JPanel getJMainPanel() {
        // A new constraints object per cell is created on every call, even after the panel exists;
        // only the first call, which builds the panel, uses them.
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
        if (ivjJMainPanel == null) {
            try {
                // The left half, columns 0 and 1, and the right half, columns 2 and 3, are filled
                // independently by row number. A row left empty by an unsupported feature has no
                // components and so takes no height.
                NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
                ivjJMainPanel = new JPanel();
                ivjJMainPanel.setName("JPanel1");
                ivjJMainPanel.setLayout(new java.awt.GridBagLayout());

                constraintsShelfSynchLabel.gridx = 0;
                constraintsShelfSynchLabel.gridy = 1;
                constraintsShelfSynchLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsShelfSynchLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                // Label and editor are added under the same support flag, so a row is either
                // complete or absent.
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
                // The UPI row is added even when ETH GFP RFI is unsupported; the field then keeps
                // the text set from the RFI combo's first item.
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
                
                constraintsVoaResetreqdLabel.gridx = 0;
                constraintsVoaResetreqdLabel.gridy = 9;
                constraintsVoaResetreqdLabel.anchor = java.awt.GridBagConstraints.EAST;
                constraintsVoaResetreqdLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                // The VOA reset, AINSPM, equipment alarm mode, SNCP and ASNCP rows are added
                // without a support check, while dialogChange sends their values only when
                // supported.
                ivjJMainPanel.add(getJLabelVOAResetreqd(), constraintsVoaResetreqdLabel);

                constraintsVoaResetreqd.gridx = 1;
                constraintsVoaResetreqd.gridy = 9;
                constraintsVoaResetreqd.anchor = java.awt.GridBagConstraints.WEST;
                constraintsVoaResetreqd.insets = new java.awt.Insets(4, 2, 0, 20);
                ivjJMainPanel.add(getVoaResetReqdcomboBox(), constraintsVoaResetreqd);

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
                    // The negative left inset pulls the AINS panel 130 pixels back into the label
                    // column, since the panel shows its own label text from PanelObjectInfo.
                    constraintsAINS.insets = new java.awt.Insets(4, -130, 0, 20);
                    ivjJMainPanel.add(getAINSTextField(), constraintsAINS);
                }

                if (genSysModel.ainsEqptTimeOut_supported) {
                    constraintsAINSEqpt.gridx = 1;
                    constraintsAINSEqpt.gridy = 13;
                    constraintsAINSEqpt.anchor = java.awt.GridBagConstraints.WEST;
                    // The equipment timer panel is pulled back 154 pixels for the same reason, as
                    // its label text is longer.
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

                constraintsAinsEqptAlmMode.gridx = 0;
                constraintsAinsEqptAlmMode.gridy = 16;
                constraintsAinsEqptAlmMode.anchor = java.awt.GridBagConstraints.EAST;
                constraintsAinsEqptAlmMode.insets = new java.awt.Insets(4, 2, 0, 2);
                ivjJMainPanel.add(getJLabelAINSEQPTALMMODE(), constraintsAinsEqptAlmMode);

                // One constraints object serves both label and combo. GridBagLayout copies the
                // constraints when a component is added, so changing gridx afterwards affects only
                // the next component.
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
                    // Alarm info starts at row 23, skipping row 22, and spans two rows so the
                    // multi-checkbox widget has room while its label stays at the top.
                    constraintsAlarmInfoLabel.gridy = 23;
                    constraintsAlarmInfoLabel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                    constraintsAlarmInfoLabel.gridheight = 2;
                    constraintsAlarmInfoLabel.insets = new java.awt.Insets(4, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelAlarmInfo(), constraintsAlarmInfoLabel);

                    constraintsAlarmInfo.gridx = 1;
                    constraintsAlarmInfo.gridy = 23;
                    constraintsAlarmInfo.gridheight = 2;
                    constraintsAlarmInfo.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsAlarmInfo.insets = new java.awt.Insets(4, 2, 0, 20);
                    ivjJMainPanel.add(getAlarmInfoCriteria(), constraintsAlarmInfo);
                }

                // The right half starts again at row 1, so left and right rows with the same
                // number share a height.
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
                // The multicast MAC row depends on ps_event_supported rather than on a flag of its
                // own.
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
                // The bay FIC row is always shown; on nodes without the feature it is only
                // disabled, and its stored value is still selected by updateSelections.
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
                // The target pad field and the MIN radio button share one cell. The radio's left
                // inset of 100 places it just past the 85-pixel field.
                ivjJMainPanel.add(getTargetPadtextField(), constraintsTargetPad);
                constraintsTargetPad.gridx = 3;
                constraintsTargetPad.gridy = 14;
                constraintsTargetPad.anchor = java.awt.GridBagConstraints.WEST;
                constraintsTargetPad.insets = new java.awt.Insets(4, 100, 0, 0);
                ivjJMainPanel.add(getTargetPadradioButton(), constraintsTargetPad);

                if (genSysModel.protection_switch_complete_alarm_supported){
                    constraintsProtectionSwitchCompleteAlarmJLabel.gridx = 2;
                    constraintsProtectionSwitchCompleteAlarmJLabel.gridy = 15;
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
                    // The range label shares the time field's cell, moved 40 pixels in to clear
                    // the 30-pixel field.
                    ivjJMainPanel.add(getlfaRaiseTimeField(), constraintsLfaRaiseTime);
                    constraintsLfaRaiseTime.gridx = 3;
                    constraintsLfaRaiseTime.gridy = 19;
                    constraintsLfaRaiseTime.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsLfaRaiseTime.insets = new java.awt.Insets(4,40,0,2);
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
                
                   // Auto route definition is the last right-side combo row, 22; the AIS insert
                   // and switch criteria widgets follow in rows 23 and 24.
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
                    constraintsPathCriteriaJLabel.insets = new java.awt.Insets(12, 2, 0, 2);
                    ivjJMainPanel.add(getJLabelPathCriteria(), constraintsPathCriteriaJLabel);
                    
                    constraintsPathCriteria.gridx = 3;
                    constraintsPathCriteria.gridy = 24;
                    constraintsPathCriteria.anchor = java.awt.GridBagConstraints.WEST;
                    constraintsPathCriteria.insets = new java.awt.Insets(8, 2, 0, 4);
                    ivjJMainPanel.add(getPathCriteria(), constraintsPathCriteria);
                }

            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJMainPanel;
    }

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
    	if(laserOffFarEndFailcomboBox==null)
    	{
    		// A combo built from an array selects its first element, which stays selected if
    		// updateSelections finds no matching display value.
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
			// Built from BAYFIDENABLE_DOMAIN; getJMainPanel enables or disables it after creation
			// according to bay FIC support.
			bayFicEnablecomboBox = new JComboBox(NodeInfoGeneralSystemModel.BAYFIDENABLE_DOMAIN.allValues);
			bayFicEnablecomboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
		}
		return bayFicEnablecomboBox;
	}	
	
	JComboBox getLineSwitchEventComboBox() {
		if (lineSwitchEventComboBox == null) {
			lineSwitchEventComboBox = new JComboBox();
			lineSwitchEventComboBox.setPreferredSize(new java.awt.Dimension(cb_Width,21));
			// Unlike the static domains used elsewhere, this one is read through the model
			// instance on every loop pass.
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
    	// The model is read on every call, but the stored target pad decides the initial state
    	// only when the field is first built.
    	NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        if (targetPadtextField == null) {
        	//  create filtered document type...
        	targetPadtextField = new JMarginTextField();
    		targetPadtextField.setPreferredSize(new java.awt.Dimension(targetPad_Width,21));
        	DoubleFilterDocument doc = new DoubleFilterDocument();
        	doc.setMinValue(targetPad_min);
        	doc.setMaxValue(targetPad_max);
        	doc.setDecPlaces(targetPad_decimal);
        	targetPadtextField.setDocument(doc);

        	// For MIN the radio is selected and the field is disabled showing 15. setSelected
        	// fires no ActionEvent, so targetPadButtonListener does not run and the field has to
        	// be disabled here.
        	if (genSysModel.getTargetPad(shelfToEdit).equals("MIN"))
        	{
        		getTargetPadradioButton().setSelected(true);
        		targetPadtextField.setText(new Integer(targetPad_defaultValue).toString());
        		targetPadtextField.setEnabled(false);
        	}
        	else if (genSysModel.getTargetPad(shelfToEdit) .equals(""))
        	{
        		targetPadtextField.setText(new Integer(targetPad_defaultValue).toString());	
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
    		// The radio's text is also the value dialogChange sends for TARGPAD while the radio is
    		// selected.
    		String min = "MIN";
 
        //create a radio button for min
        targetPadradioBtn = new JRadioButton(min);

        //Register a listener for the radio button.
        ActionListener theListener = targetPadButtonListener();
        // The listener enables or disables the target pad field as the radio is toggled.
        targetPadradioBtn.addActionListener(theListener);
           	
    	}
    	return targetPadradioBtn;
    }
    
	/**
	 * Return the SNCP Sigtpe Label property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getSNCPSigtpeLabel() {
		// SNCP and ASNCP labels and combos are created unconditionally by getJMainPanel and follow
		// the same pattern.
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
    	// The panel and its editor are created only as a pair. dialogChange and updateSelections
    	// use oEditWidget only when ains_editable, the same condition under which getJMainPanel
    	// calls this getter.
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
    	// The equipment panel is created the same way and is called only when the equipment
    	// timeout is supported, matching its use in dialogChange and updateSelections.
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
                
                ActionListener theListener = oKButtonListener();
                ivjJOKButton.addActionListener(theListener);
                // Stored as a button and listener pair for cleanUp, like Cancel and Help.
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
        if (operationListener == null) {
            operationListener =
                    new CommandListenerI() {
                        private void handleErrorTL1Cmmd() {
                            // Unlocks the dialog but keeps it open, so the user can correct the
                            // values and press OK again.
                            setBusy(false);
                            enableButtons(true);
                            if (controller != null) {
                                controller.enableButtons(true);
                            }
                        }

                        public void operationCancelled(Operation aOperation,
                                                       Object aObj) {
                            // Each terminal callback detaches this listener from the operation
                            // before acting, so a reused listener is not notified twice by the
                            // same operation.
                            aOperation.remove(this);
                            finishOperation();
                        }

                        public void operationCompleted(Operation aOperation,
                                                       Object
                                                       aObj) {
                            // A completion that carries an OperationErrorHash is treated as a
                            // failure, so partial errors keep the dialog open.
                            if (aObj != null &&
                                    (aObj instanceof OperationErrorHash)) {
                                operationFailed(aOperation, null, aObj);
                            } else {
                                aOperation.remove(this);
                                if (controller != null) {
                                    // On success the controller's system view is refreshed before
                                    // the dialog closes, so the new values appear at once.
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
                            aOperation.remove(this);
                            if (controller != null) {
                                controller.updateSystemView();
                                // The error text is the OperationErrorHash's string form, shown
                                // over this dialog rather than the parent frame.
                                controller.showError(SystemEditDialog.this,
                                                     ((OperationErrorHash)aObj).toString());
                            }
                            handleErrorTL1Cmmd();
                        }

                        public void operationProgress(Operation aOperation,
                                                      String aProgressText,
                                                      Object aObj) {}

                        public void operationStarted(Operation aOperation,
                                                     Object aObj) {
                            // Reports the edit as started in the controller's status line.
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
    	// The AIS insert and path switch widgets are created on demand, so the setters and change
    	// checks can run before getJMainPanel adds them.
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
            // The widget is created once, but a new ItemListener is built on every call; the flag
            // below lets only the first call attach it.
            alarmInfoCriteria = new AlarmInfoCriteriaWidget();
        }
        ItemListener itemListener;
        itemListener = new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Checking any criterion box clears Disabled, and checking Disabled clears
                        // every other box. Deselect events are ignored, so this programmatic
                        // clearing does not cascade.
                        if (((JCheckBox)e.getSource()) != alarmInfoCriteria.getDisabledCheckBox() &&
                            e.getStateChange() == ItemEvent.SELECTED) { //another criteria box is checked
                            setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"),
                                                         false);
                        }else if(((JCheckBox)e.getSource()) == alarmInfoCriteria.getDisabledCheckBox() && 
                               	 e.getStateChange() == ItemEvent.SELECTED){  //Disabled is checked
                        	setAllAlarmInfoCriteriaReverseDisableCheckBox(false);
                        }
                    }
                };
		if (alarmInfoCriteria != null) {
             if (!listenerOnAlarmInfoCheckBoxGroupActivted){
                 for (JCheckBox box : alarmInfoCriteria.getCheckBoxGroup()) {
                    box.addItemListener(itemListener);
                    // The flag is set inside the loop, so an empty checkbox group leaves it false
                    // and a later call tries again.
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
    		// Adds "1 x 10^ -3", "1 x 10^ -4" and "1 x 10^ -5"; dialogChange later strips the
    		// prefix and sends only the exponent.
    		for(int i=3;i<=5;i++)
    			eberComboBox.addItem("1 x 10^ -"+Integer.toString(i)); 
    		
    		eberComboBox.setMaximumRowCount(3);
        }
        return eberComboBox;
    }

	JComboBox getPathSwitchEventComboBox() {
		if (pathSwitchEventComboBox == null) {
			pathSwitchEventComboBox = new JComboBox();
			pathSwitchEventComboBox.setPreferredSize(new Dimension(cb_Width,
					21));

			for (int i = 0; i < controller.getGenSysModel().PATH_SWITCH_EVENT_DOMAIN.allValues.length; i++) {
				pathSwitchEventComboBox.addItem(controller.getGenSysModel()
						.PATH_SWITCH_EVENT_DOMAIN.allValues[i]);
			}

		}

		return pathSwitchEventComboBox;
	}

	private String getPathSwitchSelectedCriteria() {
		return pathSwitchSelected;
	}

	private String getAlarmInfoSelectedCriteria() {
		return alarmInfoSelected;
	}

	JComboBox getSDTHcomboBox() {
		if (sdhComboBox == null) {
			sdhComboBox = new JComboBox();
			sdhComboBox.setPreferredSize(new Dimension(cb_Width, 21));
			// Five items from exponent 5 to 9; with a maximum row count of 3 the popup shows three
			// rows at a time and scrolls.
			for (int i = 5; i <= 9; i++) {
				sdhComboBox.addItem("1 x 10^ -" + Integer.toString(i));
			}
			sdhComboBox.setMaximumRowCount(3);
		}
		return sdhComboBox;
	}

	JComboBox getOtnPathWtrComboBox() {

		if (otnPathWtrComboBox == null) {
			otnPathWtrComboBox = new JComboBox();
			otnPathWtrComboBox.setPreferredSize(new Dimension(cb_Width, 21));
			// The choices are the model's supported WTR list for this node, and updateSelections
			// matches the same list.
			int supportedOtnPathWtrNo = controller.getGenSysModel().supported_otnpath_wtr_list.allValues.length;
			for (int i = 0; i < supportedOtnPathWtrNo; i++) {
				otnPathWtrComboBox
						.addItem(controller.getGenSysModel().supported_otnpath_wtr_list.allValues[i]);
			}

			otnPathWtrComboBox.setToolTipText(nib
					.getStringSafely("Tooltip.OTNPATHWTR"));
		}

		return otnPathWtrComboBox;
	}

	JComboBox getLineFlappingAlarmComboBox() {

		if (lineFlappingAlarmComboBox == null) {
			lineFlappingAlarmComboBox = new JComboBox();
			lineFlappingAlarmComboBox.setPreferredSize(new Dimension(
					cb_Width, 21));
			int supportedlineFlappingAlarmNo = controller.getGenSysModel().LFA_ENABLE_DOMAIN.allValues.length;
			for (int i = 0; i < supportedlineFlappingAlarmNo; i++) {
				lineFlappingAlarmComboBox
						.addItem(controller.getGenSysModel().LFA_ENABLE_DOMAIN.allValues[i]);
			}
			lineFlappingAlarmComboBox.setToolTipText(nib
					.getStringSafely("ToolTip.LFAENABLE"));
		}
		return lineFlappingAlarmComboBox;
	}

	JComboBox getLFAThresholdComboBox() {

		if (lfaThresholdsComboBox == null) {
			lfaThresholdsComboBox = new JComboBox();
			lfaThresholdsComboBox.setPreferredSize(new Dimension(cb_Width,
					21));
			int supportedLfaTsholdsNo = controller.getGenSysModel().supported_lfaThreshold_list.allValues.length;
			for (int i = 0; i < supportedLfaTsholdsNo; i++) {
				lfaThresholdsComboBox
						.addItem(controller.getGenSysModel().supported_lfaThreshold_list.allValues[i]);
			}
			lfaThresholdsComboBox.setToolTipText(nib
					.getStringSafely("Tooltip.LFATHRESHOLD"));
		}
		return lfaThresholdsComboBox;
	}

	JComboBox getEth10GMappingComboBox() {

		if (eth10GMappingComboBox == null) {
			eth10GMappingComboBox = new JComboBox();
			eth10GMappingComboBox.setPreferredSize(new Dimension(cb_Width,
					21));
			eth10GMappingComboBox.setToolTipText(nib
					.getStringSafely("Tooltip.ETH10GMAPPING"));

			// The tooltip texts are collected in the same order as the items, so position i in the
			// list belongs to item i for the BasicToolTipRenderer.
			ArrayList<String> eth10gToolTipList = new ArrayList<String>();

			int supportedEth10GMappingNo = controller.getGenSysModel().ETH10G_MAPPING_DOMAIN.allValues.length;
			for (int i = 0; i < supportedEth10GMappingNo; i++) {
				eth10GMappingComboBox
						.addItem(controller.getGenSysModel().ETH10G_MAPPING_DOMAIN.allValues[i]);
				eth10gToolTipList
						.add(controller.getGenSysModel().ETH10G_MAPPING_DOMAIN.allValues[i].display);
			}

			BasicToolTipRenderer eth10gRenderer = new BasicToolTipRenderer(
					eth10gToolTipList);

			eth10GMappingComboBox.setRenderer(eth10gRenderer);
		}
		return eth10GMappingComboBox;
	}

	JTextField getlfaClearTimeField() {
		if (lfaClearTimeTextField == null) {
			lfaClearTimeTextField = new JTextField();
			lfaClearTimeTextField.setPreferredSize(new Dimension(
					lfaTimeText_wd, 21));
			LongFilterDocument doc = new LongFilterDocument();
			// At most three digits can be typed, so values above 999 are impossible;
			// validateLFATextField narrows the range further to 30 to 600.
			doc.setMaxChars(3);

			lfaClearTimeTextField.setDocument(doc);
			lfaClearTimeTextField.setToolTipText(nib
					.getStringSafely("Tooltip.LFACLEARTIME"));
			// Validated both when focus leaves and after every key release, so the OK button
			// tracks the text while it is being typed.
			lfaClearTimeTextField.addFocusListener(new FocusListener() {

				public void focusLost(FocusEvent e) {
					validateLFATextField(lfaClearTimeTextField, false);
				}

				public void focusGained(FocusEvent e) {
				}
			});

			lfaClearTimeTextField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					validateLFATextField(lfaClearTimeTextField, false);
				}
			});
		}

		return lfaClearTimeTextField;
	}

	private void validateLFATextField(
			JTextField lfaTimeRangeTextField, boolean isRaiseTimeController) {

		// Accepts 30 to 600 inclusive, and empty text is rejected before parseInt runs. For
		// example 25 and 601 turn red and block OK, while 30 and 600 turn black.
		if (lfaTimeRangeTextField != null
				&& (lfaTimeRangeTextField.getText().isEmpty()
						|| (Integer.parseInt(lfaTimeRangeTextField.getText()) < 30)
						|| (Integer.parseInt(lfaTimeRangeTextField.getText()) > 600))) {
			if (isRaiseTimeController) {
				raiseTimeOkButtonController = false;
			} else {
				clearTimeOkButtonController = false;
			}
			lfaTimeRangeTextField.setForeground(Color.RED);

		} else {
			lfaTimeRangeTextField.setForeground(Color.BLACK);
			if (isRaiseTimeController) {
				raiseTimeOkButtonController = true;
			} else {
				clearTimeOkButtonController = true;
			}

		}
		// OK is enabled only when both LFA fields were last seen valid; a field never checked
		// still counts as valid.
		if (raiseTimeOkButtonController && clearTimeOkButtonController) {
			getOKButton().setEnabled(true);
		} else {
			getOKButton().setEnabled(false);
		}
	}

	JTextField getlfaRaiseTimeField() {
		if (lfaRaiseTimeTextField == null) {
			lfaRaiseTimeTextField = new JTextField();
			lfaRaiseTimeTextField.setPreferredSize(new Dimension(
					lfaTimeText_wd, 21));
			LongFilterDocument doc = new LongFilterDocument();
			// Same three-digit limit and validation as the clear time field, with the raise time
			// flag updated instead.
			doc.setMaxChars(3);
			lfaRaiseTimeTextField.setDocument(doc);
			lfaRaiseTimeTextField.setToolTipText(nib
					.getStringSafely("Tooltip.LFARAISETIME"));
			lfaRaiseTimeTextField.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					validateLFATextField(lfaRaiseTimeTextField, true);
				}

				public void focusGained(FocusEvent e) {
				}
			});

			lfaRaiseTimeTextField.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					validateLFATextField(lfaRaiseTimeTextField, true);
				}
			});
		}
		return lfaRaiseTimeTextField;
	}

	public JComboBox getAutoRouteDefComboBox() {
		if (autoRouteDefComboBox == null) {
			autoRouteDefComboBox = new JComboBox();
			autoRouteDefComboBox.setPreferredSize(new Dimension(cb_Width,
					21));
			// Items come from AUTO_ROUTE_DEF_DOMAIN; updateSelections selects AUTOROUTEDEF_ENABLE
			// when the stored value is empty.
			int autoRouteDefValuesNo = controller.getGenSysModel().AUTO_ROUTE_DEF_DOMAIN.allValues.length;
			for (int i = 0; i < autoRouteDefValuesNo; i++) {
				autoRouteDefComboBox
						.addItem(controller.getGenSysModel().AUTO_ROUTE_DEF_DOMAIN.allValues[i]);
			}
		}
		return autoRouteDefComboBox;
	}

	private void handleException(RuntimeException exception) {
		// Runtime errors from the getters are only printed, so a failed widget build leaves that
		// getter returning null or a partly set up component.
		exception.printStackTrace();
	}

	private void handleHelpButton() {
		// Opens the help topic for this dialog, the same ID that initialize registers for all
		// components.
		com.jalnovel.tnui.help.HelpSystem
				.showHelpFor("tnui.express.r1.editsystem.dialog", this);
	}

	ActionListener helpButtonListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					handleHelpButton();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private void initialize() {
		setName("SystemEditDialog");

		String id = null;
		if (controller != null) {
			// The product ID gives the dialog title its context.
			id = controller.getProduct().getId();
		}
		String title = com.jalnovel.common.widgets.WidgetUtilities
				.getDialogTitleWithContext(
						nib.getStringSafely("InfoScr.Title_EditSystem"), id);
		setTitle(title);

		// The content pane is the scroll pane, so a main panel taller than the shortened window
		// can still be scrolled.
		setContentPane(getJScroolPane());
		com.jalnovel.tnui.help.HelpSystem.setHelpIDForAll(this,
				"tnui.express.r1.editsystem.dialog");

		// pack sizes the window to its preferred size, then the height is cut to 90 percent and
		// truncated to an int; for example 655 becomes 589.
		pack();
		Dimension window = getSize();
		window.height *= .90;
		setSize(window);
		setModal(true);
		setResizable(true);

		com.jalnovel.tnui.widgets.WidgetUtilities.center(
				controller.getFrame(), this);

		// Cancel is the default button, so pressing Enter closes the dialog without applying
		// anything.
		getRootPane().setDefaultButton(getCancelButton());
	}

	public JScrollPane getJScroolPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getJDialogContentPane());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPane;
	}

	private boolean isPathAISInsertChanged() {
		// Builds pathAISSelected from the checked boxes in the order TIM, UNEQ, PLM, LOM joined by
		// '&', and reports a change when any box disagrees with whether its name occurs in
		// paisInsert. For example, stored "TIM&PLM" with TIM and UNEQ checked gives "TIM&UNEQ" and
		// true.
		boolean b = false;
		// Reset on every call, so the string is rebuilt from the current boxes rather than
		// appended to.
		pathAISSelected = "";
		if (getPathAISInsert().getTIMlCheckBox().isSelected()) {

			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			// Plain assignment is enough because TIM is the first name and the string is still
			// empty at this point.
			pathAISSelected = "TIM";
			if (paisInsert.indexOf("TIM") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getTIMlCheckBox().isSelected()
				&& (paisInsert.indexOf("TIM") != -1)) {
			b = true;
		}
		if (getPathAISInsert().getUNEQCheckBox().isSelected()) {
			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected += "UNEQ";
			if (paisInsert.indexOf("UNEQ") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getUNEQCheckBox().isSelected()
				&& (paisInsert.indexOf("UNEQ") != -1)) {
			b = true;
		}
		if (getPathAISInsert().getPLMCheckBox().isSelected()) {
			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected += "PLM";
			if (paisInsert.indexOf("PLM") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getPLMCheckBox().isSelected()
				&& (paisInsert.indexOf("PLM") != -1)) {
			b = true;
		}

		if (getPathAISInsert().getLosMultiFrame().isSelected()) {
			if (pathAISSelected.trim().length() > 0) {
				pathAISSelected += "&";
			}
			pathAISSelected += "LOM";
			if (paisInsert.indexOf("LOM") == -1) {
				b = true;
			}
		}
		if (!getPathAISInsert().getLosMultiFrame().isSelected()
				&& (paisInsert.indexOf("LOM") != -1)) {
			b = true;
		}
		return b;
	}

	private boolean isPathSwitchCriteriaChanged() {
		// Same scheme for path switch criteria, in the order TIM, UNEQ, SD, PLM, EBER, ODUSD; for
		// example, stored "TIM" with TIM and EBER checked gives "TIM&EBER" and true.
		boolean b = false;
		pathSwitchSelected = "";
		if (getPathCriteria().getTIMlCheckBox().isSelected()) {

			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected = "TIM";
			if (psCriteria.indexOf("TIM") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getTIMlCheckBox().isSelected()
				&& (psCriteria.indexOf("TIM") != -1)) {
			b = true;
		}
		if (getPathCriteria().getUNEQCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "UNEQ";
			if (psCriteria.indexOf("UNEQ") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getUNEQCheckBox().isSelected()
				&& (psCriteria.indexOf("UNEQ") != -1)) {
			b = true;
		}
		if (getPathCriteria().getSDlCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "SD";
			// ODUSD is removed before searching for SD, so a stored "ODUSD" alone does not count
			// as SD, while "SD&ODUSD" does.
			if (psCriteria.replace("ODUSD", "").indexOf("SD") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getSDlCheckBox().isSelected()
				&& (psCriteria.replace("ODUSD", "").indexOf("SD") != -1)) {
			b = true;
		}
		if (getPathCriteria().getPLMCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "PLM";
			if (psCriteria.indexOf("PLM") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getPLMCheckBox().isSelected()
				&& (psCriteria.indexOf("PLM") != -1)) {
			b = true;
		}

		if (getPathCriteria().getEBERCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "EBER";
			if (psCriteria.indexOf("EBER") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getEBERCheckBox().isSelected()
				&& (psCriteria.indexOf("EBER") != -1)) {
			b = true;
		}
		if (getPathCriteria().getODUSDCheckBox().isSelected()) {
			if (pathSwitchSelected.trim().length() > 0) {
				pathSwitchSelected += "&";
			}
			pathSwitchSelected += "ODUSD";
			if (psCriteria.indexOf("ODUSD") == -1) {
				b = true;
			}
		}
		if (!getPathCriteria().getODUSDCheckBox().isSelected()
				&& (psCriteria.indexOf("ODUSD") != -1)) {
			b = true;
		}

		return b;
	}

    /**
     * Reports whether the alarm info checkboxes differ from aiCriteria. A stored entry counts in
     * either its UPPER or plain resource form. A box differs when it is checked and neither form
     * is stored, or unchecked and either form is stored. While comparing it also appends each
     * checked box's UPPER label to alarmInfoSelected. That field is cleared first, so repeated
     * calls do not add to it again.
     */
    private boolean isAlarmInfoCriteriaChanged() {
        boolean criteriaChanged = false;
        alarmInfoSelected = "";
        // Before setAlarmInfoCriteria has run there is no baseline, so false is returned and
        // alarmInfoSelected stays empty, which leaves dialogChange sending nothing for alarm info.
        if (aiCriteria == null) {
            return criteriaChanged;
        }
        // check disabled
        if (getAlarmInfoCriteria().getDisabledCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            // Disabled is checked first, so it is assigned rather than appended, and later names
            // follow after an '&'.
            alarmInfoSelected = nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED");
            // indexOf on the list matches whole entries, unlike the substring matching used for
            // the path criteria.
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.DISABLED")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getDisabledCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")) != -1)) {
            criteriaChanged = true;
        }
        // check card type
        if (getAlarmInfoCriteria().getCardTypeCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getCardTypeCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) != -1)) {
            criteriaChanged = true;
        }
        // check wavelength
        if (getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) == -1
                    && aiCriteria
                            .indexOf(nib
                                    .getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) != -1)) {
            criteriaChanged = true;
        }
        // check FIC
        if (getAlarmInfoCriteria().getFICCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.FIC")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getFICCheckBox().isSelected()
                && (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) != -1)) {
            criteriaChanged = true;
        }
        // check subnet name
        if (getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) == -1
                    && aiCriteria
                            .indexOf(nib
                                    .getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) != -1)) {
            criteriaChanged = true;
        }
        // check physical shelf id
        if (getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID");
            if (aiCriteria
                    .indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) == -1
                    && aiCriteria
                            .indexOf(nib
                                    .getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) != -1 || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) != -1)) {
            criteriaChanged = true;
        }
        // check bay number
        if (getAlarmInfoCriteria().getBayNumberCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getBayNumberCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) != -1 || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) != -1)) {
            criteriaChanged = true;
        }
        // check label
        if (getAlarmInfoCriteria().getLabelCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.LABEL")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getLabelCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) != -1)) {
            criteriaChanged = true;
        }
        // check clfi
        if (getAlarmInfoCriteria().getCLFICheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.CLFI")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getCLFICheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) != -1)) {
            criteriaChanged = true;
        }
        // check name
        if (getAlarmInfoCriteria().getNameCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.NAME")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getNameCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) != -1)) {
            criteriaChanged = true;
        }
        return criteriaChanged;
    }

    ActionListener oKButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Runtime errors from fireEdit, such as a non-numeric timer value, are printed
                    // and leave the dialog open.
                    fireEdit();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    ActionListener targetPadButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The action source is the MIN radio; selecting it disables the text field so
                // dialogChange sends MIN instead of a number.
                JRadioButton button = (JRadioButton) evt.getSource();
                try {
                    if (button.isSelected()) {
                        getTargetPadtextField().setEnabled(false);
                    } else if (!button.isSelected()) {
                        getTargetPadtextField().setEnabled(true);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };

    }

    void setAllCriteriaCheckBox(final boolean b) {
        // Sets all six path switch boxes to the same state; setPathSwitchCriteria uses it to clear
        // them before checking the stored ones.
        setCriteriaCheckBox("TIM", b);
        setCriteriaCheckBox("UNEQ", b);
        setCriteriaCheckBox("EBER", b);
        setCriteriaCheckBox("PLM", b);
        setCriteriaCheckBox("SD", b);
        setCriteriaCheckBox("ODUSD", b);
    }

    void setAllPaisiCheckBox(final boolean b) {
        // Sets the AIS insert boxes to one state; setPathAISInsert uses it with false to clear
        // them first.
        setPaisiCheckBox("TIM", b);
        setPaisiCheckBox("UNEQ", b);
        setPaisiCheckBox("PLM", b);
        setPaisiCheckBox("LOM", b);
        setPaisiCheckBox("UNEQ", b);
        setPaisiCheckBox("PLM", b);
    }

    void setCriteriaCheckBox(final String box, final boolean b) {
        // Unknown names fall through every branch and change nothing.
        if (box.equals("TIM")) {
            getPathCriteria().getTIMlCheckBox().setSelected(b);
        } else

        if (box.equals("UNEQ")) {
            getPathCriteria().getUNEQCheckBox().setSelected(b);
        } else

        if (box.equals("PLM")) {
            getPathCriteria().getPLMCheckBox().setSelected(b);
        } else

        if (box.equals("SD")) {
            getPathCriteria().getSDlCheckBox().setSelected(b);
        } else

        if (box.equals("EBER")) {
            getPathCriteria().getEBERCheckBox().setSelected(b);
        } else

        if (box.equals("ODUSD")) {
            getPathCriteria().getODUSDCheckBox().setSelected(b);
        }

    }

    void setPaisiCheckBox(final String box, final boolean b) {

        // Only TIM, UNEQ, PLM and LOM are recognised; any other name is ignored.
        if (box.equals("TIM")) {
            getPathAISInsert().getTIMlCheckBox().setSelected(b);
        } else

        if (box.equals("UNEQ")) {
            getPathAISInsert().getUNEQCheckBox().setSelected(b);
        } else

        if (box.equals("PLM")) {
            getPathAISInsert().getPLMCheckBox().setSelected(b);
        } else

        if (box.equals("LOM")) {
            getPathAISInsert().getLosMultiFrame().setSelected(b);
        }

    }

    void setPathAISInsert(final String p) {
        // Stores the baseline for isPathAISInsertChanged, clears every box, then checks each box
        // whose name occurs anywhere in p; for example "TIM&LOM" checks TIM and LOM.
        paisInsert = p;
        setAllPaisiCheckBox(false);
        if (paisInsert.indexOf("TIM") != -1) {
            setPaisiCheckBox("TIM", true);
        }
        if (paisInsert.indexOf("UNEQ") != -1) {
            setPaisiCheckBox("UNEQ", true);
        }
        if (paisInsert.indexOf("PLM") != -1) {
            setPaisiCheckBox("PLM", true);
        }
        if (paisInsert.indexOf("LOM") != -1) {
            setPaisiCheckBox("LOM", true);
        }
    }

    /**
     * Matching is by substring, not by token, except that SD is searched for with any "ODUSD"
     * text left out, so the value "ODUSD" alone checks only the ODUSD box. Clearing first means
     * boxes from an earlier value do not survive.
     */
    void setPathSwitchCriteria(final String p) {
        // psCriteria becomes the baseline that isPathSwitchCriteriaChanged searches.
        psCriteria = p;
        setAllCriteriaCheckBox(false);
        if (psCriteria.replace("ODUSD", "").indexOf("SD") != -1) {
            setCriteriaCheckBox("SD", true);
        }
        if (psCriteria.indexOf("TIM") != -1) {
            setCriteriaCheckBox("TIM", true);
        }
        if (psCriteria.indexOf("UNEQ") != -1) {
            setCriteriaCheckBox("UNEQ", true);
        }
        if (psCriteria.indexOf("PLM") != -1) {
            setCriteriaCheckBox("PLM", true);
        }
        if (psCriteria.indexOf("EBER") != -1) {
            setCriteriaCheckBox("EBER", true);
        }
        if (psCriteria.indexOf("ODUSD") != -1) {
            setCriteriaCheckBox("ODUSD", true);
        }
    }

    void setAlarmInfoCriteria(final String value) {
        // Splits on '&' into the fixed-size list from Arrays.asList; a value without '&' becomes a
        // single entry. The list is the baseline for isAlarmInfoCriteriaChanged.
        aiCriteria = new ArrayList<String>();
        if (value.contains("&")) {
            aiCriteria = Arrays.asList(value.split("&"));
        } else {
            aiCriteria.add(value);
        }
        // Clearing first drops boxes from any earlier value. Since getAlarmInfoCriteria attaches
        // the exclusive listener, checking a criterion box below also clears Disabled if it was
        // checked earlier in this method.
        setAllAlarmInfoCriteriaCheckBox(false);
        // check disabled
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.DISABLED")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), true);
        }
        // check card type
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), true);
        }
        // check wavelength
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) != -1
                || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), true);
        }
        // check FIC
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.FIC")) != -1) {
            setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"),
                    true);
        }
        // check subnet name
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) != -1
                || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), true);
        }
        // check physical shelf id
        if (aiCriteria
                .indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) != -1
                || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"),
                    true);
        }
        // check bay number
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"),
                    true);
        }
        // check label
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.LABEL")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), true);
        }
        // check clfi
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.CLFI")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), true);
        }
        // check name
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.NAME")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), true);
        }
    }

	void setAlarmInfoCriteriaCheckBox(String box, boolean selected) {
		// Accepts either the UPPER or the plain resource text for each box, matching both forms a
		// stored value may use; a name matching neither form is ignored.
		if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"))
				|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")))
		{
			getAlarmInfoCriteria().getDisabledCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CLFI"))) {
			getAlarmInfoCriteria().getCLFICheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.LABEL"))) {
			getAlarmInfoCriteria().getLabelCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER"))) {
			getAlarmInfoCriteria().getBayNumberCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID"))) {
			getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME"))) {
			getAlarmInfoCriteria().getSubnetNameCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.FIC"))) {
			getAlarmInfoCriteria().getFICCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH"))) {
			getAlarmInfoCriteria().getWaveLengthCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE"))) {
			getAlarmInfoCriteria().getCardTypeCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.NAME"))) {
			getAlarmInfoCriteria().getNameCheckBox().setSelected(selected);
		}
	}

	void setAllAlarmInfoCriteriaCheckBox(boolean selected) {
		// Sets all ten alarm info boxes to one state using the UPPER names.
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.DISABLED"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}

	// The disabled checkbox gets the opposite state of all the others.
	void setAllAlarmInfoCriteriaReverseDisableCheckBox(boolean selected) {
		// The listener calls this with false when Disabled is checked, which leaves Disabled as
		// the only checked box.
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.DISABLED"), !selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}
    
    /**
     * Fill the dialog's widgets from the model for the shelf being edited.
     */
    private void updateSelections() {
        // Without a shelf the widgets keep their built-in defaults.
        if ( shelfToEdit == null )
        {
            return;
        }
        
        NodeInfoGeneralSystemModel genSysModel = controller.getGenSysModel();
        
        // A plain string combo: a stored value not among its items is ignored by the non-editable
        // combo, so the first item stays selected.
        this.getShelfSynchcomboBox().setSelectedItem( genSysModel.getShelfSynch(shelfToEdit) );
        
        if ( genSysModel.path_sdth_supported )
        {
            this.getSDTHcomboBox().setSelectedItem( genSysModel.getPathSDTH(shelfToEdit) );
        }

        // Pattern for the blocks below: find the domain Constant whose display equals the model's
        // display text and select it; without a match the combo keeps the first item it was built
        // with.
        if ( genSysModel.gcc0_mode_supported )
        {
            String displayValue = genSysModel.getGcc0Mode(shelfToEdit);
            // iteratate through the gcc0 selections
            Constant[] allValues = NodeInfoGeneralSystemModel.GCC_MODE_DOMAIN.allValues;
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    getGcc0ModecomboBox().setSelectedItem(allValues[i]);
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
                    getGcc1ModecomboBox().setSelectedItem(allValues[i]);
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
                    getOscModecomboBox().setSelectedItem(allValues[i]);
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
                    getLaserOffFarEndFailcomboBox().setSelectedItem(allValues[i]);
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
                    getHighFiberLossAlmComboBox().setSelectedItem(allValues[i]);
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
                    getAutoNDPProvComboBox().setSelectedItem(allValues[i]);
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
                    getAutoDeleteOnLosComboBox().setSelectedItem(allValues[i]);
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
                    getTCASuppressionComboBox().setSelectedItem(allValues[i]);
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
                    getAlarmCorrelationcomboBox().setSelectedItem(allValues[i]);
                    break;
                }
            }
        }
        
        if ( genSysModel.conditioningOverride_supported )
        {
            String displayValue = genSysModel.getConditioningOverride(shelfToEdit);
            Constant[] allValues = NodeInfoGeneralSystemModel.CONDITIONINGOVERRIDE_DOMAIN.allValues;
            // A stored "-" disables the combo and, in dialogChange, also stops its value from
            // being sent.
            if ( displayValue.equals("-") )
            {
                (getconditioningOverrideComboBox()).setEnabled( false );        
            }
            // iterate through the conditioning override selections
            
            for( int i = 0; i < allValues.length; i++ ) {
                if ( allValues[i].display.equals(displayValue) ) {
                    getconditioningOverrideComboBox().setSelectedItem(allValues[i]);
                    break;
                }
            }
        }
        
        // Bay FIC is selected without a support check, matching its always-present row in
        // getJMainPanel.
        String displayValueForBayFIC = genSysModel.getBayFICEnable(shelfToEdit);
        // iterate through the bayFID mode selections
        Constant[] allValuesForBayFIC = NodeInfoGeneralSystemModel.BAYFIDENABLE_DOMAIN.allValues;
        for( int i = 0; i < allValuesForBayFIC.length; i++ ) {
            if ( allValuesForBayFIC[i].display.equals(displayValueForBayFIC) ) {
                getbayFidEnablecomboBox().setSelectedItem(allValuesForBayFIC[i]);
                break;
            }
        }
        
        if ( genSysModel.path_eer_supported )
        {
            // EBER and SDTH combos hold display strings, so the stored text must match an item
            // exactly, for example "1 x 10^ -4".
            this.getPathEBERcomboBox().setSelectedItem( genSysModel.getPathEBER(shelfToEdit) );
        }
        
        if ( genSysModel.ps_event_supported )
        {  
            boolean found = false;
            String pathSwitchEventDisplay = genSysModel.getPathSwitchEvent(shelfToEdit);
            // Path and line switch events fall back to the first item explicitly when nothing
            // matches.
            for ( int i=0; i<genSysModel.PATH_SWITCH_EVENT_DOMAIN.allValues.length; ++ i )
            {
                if ( genSysModel.PATH_SWITCH_EVENT_DOMAIN.allValues[i].display.equals(pathSwitchEventDisplay) )
                {
                    getPathSwitchEventComboBox().setSelectedItem( genSysModel.PATH_SWITCH_EVENT_DOMAIN.allValues[i] );
                    found = true;
                    break;
                }
            }
            
            if ( found == false )
            {
                // default to the first option when no match is found
                getPathSwitchEventComboBox().setSelectedIndex(0);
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
                    getLineSwitchEventComboBox().setSelectedItem( genSysModel.LINE_SWITCH_EVENT_DOMAIN.allValues[i] );
                    found = true;
                    break;
                }
            }
            
            if ( found == false )
            {
                // default to the first option when no match is found
                getLineSwitchEventComboBox().setSelectedIndex(0);
            }
        }
        
        if ( genSysModel.eth_gfp_rfi_supported )
        {        
            String ethernet_gfp_display = genSysModel.getEthGfpRFI(shelfToEdit);           
            // Matched case-insensitively against the combo's own items. Selecting an item fires
            // the RFI listener, which rewrites the UPI text; the stored UPI is set afterwards, so
            // it is what the field finally shows.
            int combobox_count = getETHGFPRFIComboBox().getItemCount();            
            for ( int i=0; i<combobox_count; ++ i )
            {
                if (((Constant)getETHGFPRFIComboBox().getItemAt(i)).display.equalsIgnoreCase( ethernet_gfp_display ) )
                {
                    getETHGFPRFIComboBox().setSelectedIndex( i );
                    break;
                }
            }
        }     
        
        // Retrieve and Set the CAFMCASTMAC field for the particular Shelf 
        String CAFMCASTMAC = genSysModel.getCAFMCASTMAC(shelfToEdit);
        // The multicast MAC text is set without a support check; the field exists even when its
        // row is hidden.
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
                if ( supportedAlmTimes[i].display.equalsIgnoreCase( alarmHoldOffDisplay) )
                {
                    getAlarmHoldOffComboBox().setSelectedItem( supportedAlmTimes[i] );
                    break;
                }
            }
        }

        // advanced equipment mgmt mode selections
        (getADVEQPTMGMTComboBox()).setSelectedItem(genSysModel.getADVEQPTMGMT(shelfToEdit) );
        
        if ( genSysModel.path_switch_criteria_supported )
        {
            // Also records the stored criteria as the baseline for isPathSwitchCriteriaChanged.
            this.setPathSwitchCriteria(genSysModel.getPathProtSwitchCriteria(shelfToEdit) );
        }
        
        if ( genSysModel.path_ais_insert_supported )
        {
            // Also records the stored AIS insert value as the baseline for isPathAISInsertChanged.
            this.setPathAISInsert(genSysModel.getPathAISInsert(shelfToEdit) );
        }

        // Set the values of AINS and AINS Eqpt fields 
        if ( genSysModel.ains_editable )
        {
            // oEditWidget exists only when ains_editable, the same condition under which
            // getJMainPanel built it.
            String mAins = genSysModel.getAins(shelfToEdit);
            oEditWidget.setText(mAins);
        }
        
        if ( genSysModel.ainsEqptTimeOut_supported )
        {
            String mAinsEqpt = genSysModel.getAinsEqptTimeout(shelfToEdit);
            // oEqptEditWidget exists only when the equipment timeout is supported, the condition
            // guarding this block.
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
            // The result, fetched with false as given, becomes aiCriteria through
            // setAlarmInfoCriteria, the baseline later used by isAlarmInfoCriteriaChanged.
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
                    getProtectionSwitchCompleteAlarmComboBox().setSelectedItem(allValues[i]);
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
                    getFillerCardMissingAlarmComboBox().setSelectedItem(currentValue);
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
        			getOtnPathWtrComboBox().setSelectedItem(currentValue);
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
        			getLineFlappingAlarmComboBox().setSelectedItem(currentValue);
        			break;
        		}
        	}
        }
        
        if (genSysModel.lfa_clearTime_supported)
        {
        	String lfaClrTime = genSysModel.getLFAClearTime(shelfToEdit);        	
    		// LFA times are set as plain text; validateLFATextField does not run here, so the OK
    		// flags change only once the user edits or leaves a field.
    		getlfaClearTimeField().setText(lfaClrTime);
        }
        if (genSysModel.lfa_raiseTime_supported)
        {
        	String lfaClrTime = genSysModel.getLFARaiseTime(shelfToEdit);        	
    		getlfaRaiseTimeField().setText(lfaClrTime);
        }
        if (genSysModel.lfa_Threshold_supported)
        {
        	String displayValue = genSysModel.getLFAThreshold(shelfToEdit);
        	// Iterate through the LFA threshold selections
        	Constant[] allValues = genSysModel.supported_lfaThreshold_list.allValues;
        	for ( Constant currentValue: allValues) {
        		if ( currentValue.display.equals(displayValue) ) {
        			getLFAThresholdComboBox().setSelectedItem(currentValue);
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
                    getEth10GMappingComboBox().setSelectedItem(currentValue);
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
            // Like dialogChange, this reads the static getAutoRouteDef with the shelf.
            String displayValue = NodeInfoGeneralSystemModel.getAutoRouteDef(shelfToEdit);
            Constant[] autoRouteDef = NodeInfoGeneralSystemModel.AUTO_ROUTE_DEF_DOMAIN.allValues;             
            if(displayValue==null || displayValue.trim().equals(""))
            {
            	( this.getAutoRouteDefComboBox()).setSelectedItem(NodeInfoGeneralSystemModel.AUTOROUTEDEF_ENABLE);
            }
            else
            {
            	// There is no break, so every matching item is selected in turn and the last match
            	// remains.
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
		// The minute count is kept in miMinutes for getMinutes; dialogChange reads it right after
		// this call to apply the multiple-of-5 rule.
		miMinutes = Integer.parseInt( oEditWidget.getTL1Text().substring(3) );
    }
    
    /**
     * Return the minutes entered in oEditWidget.
     * 
     * @return the AINS minutes
     */
    public int getMinutes() 
    {
        // Value from the most recent ainsEdit call; it is 0 until that runs.
        return miMinutes;
    }   
    
    /**
     * Handle the edit of the AINS equipment timer field.
     * The first three characters of the TL1 text are skipped before parsing the minutes.
     */
    private void ainsEqptEdit() {
		// The equipment minute count is kept in miEqptMinutes for the same multiple-of-5 check in
		// dialogChange.
		miEqptMinutes = Integer.parseInt( oEqptEditWidget.getTL1Text().substring(3) );
    }
    
    /**
     * Return the minutes entered in oEqptEditWidget.
     * 
     * @return the AINS equipment minutes
     */
    public int getEqptMinutes() {
        // Value from the most recent ainsEqptEdit call; it is 0 until that runs.
        return miEqptMinutes;
    }}
