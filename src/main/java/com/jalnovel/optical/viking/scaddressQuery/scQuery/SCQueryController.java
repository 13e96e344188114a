package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterGeneric;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesDataI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.scaddressQuery.commands.SCQueryCommandListener;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQuery;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryDataReadyListener;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryResourceI;
import com.jalnovel.optical.viking.scaddressQuery.common.SCQueryTableChangedListener;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ManagerContextApplication;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Command;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.WidgetResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;

public class SCQueryController implements Application, ManagerContextApplication, SCQueryTableChangedListener, SCQueryCommandListener, ModelListenerI, SCQueryResourceI
{
    /**
     * Holds each session this screen has already prepared, keyed and valued by the same object.
     * Being static, it is shared by all controllers, so isFirstTime answers false for a second
     * controller on the same session until cleanUp removes the entry.
     */
    private static Hashtable<Viking, Viking> availableSessions = new Hashtable<Viking, Viking>(5);
    /**
     * Prefix of the dialog text that isConfigFileSane shows; the offending key and value are
     * appended after a colon.
     */
    public static final String INSANE_CONSTANT_FILE = "The config file contains the following mistake. \nPlease correct the wrong value before proceeding";
    /**
     * Time stamp for the log file names that saveFinalResponse writes: four-digit year,
     * three-letter month, two-digit day, an underscore, then 24-hour time to the second. Locale.US
     * keeps the month abbreviation the same whatever the user's locale is.
     */
    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMMdd_HHmmss", Locale.US);
    /**
     * Retry limit parsed from the retries text field at every Start; being static, isStillRetrying
     * and every controller read the value the last instance parsed.
     */
    private static int numberOfRetries;
    /**
     * Position in repeaterAddressList of the address being sent during an ALL run. The completion
     * handlers advance it, and once it reaches the list size retrieve resolves no address, sends
     * nothing, and the run can finish.
     */
    int currentRepeaterAddressIndex;
    /**
     * Index whose header line was last written to the display window. Starting at -1 means the
     * first retrieve at index 0 writes one; repeated sends at the same index (the Y pass, retries,
     * later Family B steps) write none.
     */
    int lastRepeaterAddressIndex = -1;
    /**
     * Cleared by handleCancelButton and set again at each Start; the completion and failure
     * handlers check it and call retrieveCancelled instead of sending the next step.
     */
    private transient boolean sendCommand = true;
    private FileChooserDialog fileChooser;
    /**
     * Failures in a row for the current step. commandCompleted and commandFamilyBCompleted reset
     * it to 0, and commandFailed keeps retrying while it stays at or below numberOfRetries. It is
     * static like numberOfRetries.
     */
    private static int retriesCounter;
    private ManagerContext managerContext = null;
    private NodalApplication app = null;
    /**
     * Progress bar supplied by setManagerContext; updateProgress writes the "N of M complete" text
     * to it and runs the end-of-run steps only while it is set.
     */
    private JProgressBar pBar = null;
    /**
     * Dialogs currently shown by showErrorDialog; cleanUp and disconnect hide any still listed
     * here.
     */
    private Vector<JDialog> dialogList = new Vector<JDialog>();
    private SCQueryModel scModel = null;
    private SCQueryTableModel scTableModel = null;
    private SCQueryView scView = null;
    private VikingSecurity security;
    private static final String FILE_EXTENSION = ".csv";
    private static final String FILE_CSV = "Comma Separated Values (.csv)";
    private boolean updateComboBoxes = false;
    /**
     * Id of the step being sent: "-1" for every Family A command; for Family B, "0" to "4" are the
     * five query steps in order, "5" is the response amplitude setup and "6" the response
     * amplitude query. computeEncodedHexValueFamilyB and logDisplay switch on it.
     */
    private String cmdId = "-1";
    private boolean isListenEqp = false;
    /**
     * Set by refreshEquipmentModel while this controller listens to the models for a refresh;
     * modelRefreshed, modelError and removeListeners clear it after removing the listener.
     */
    private boolean isListenEqpRefresh = false;
    private boolean listenersAdded = false;
    /**
     * Shelf last picked in the shelf selector; ShelfSelectorListener reacts to session events only
     * when they concern this shelf.
     */
    private MemberShelf currentShelf = null;
    protected ShelfSelectorListenerI shelfSelectorListener = null;
    /**
     * Addresses of an ALL run in combo order, without the ALL entry: Strings for Family B and
     * Integers for other families. initializeDataBeforeCommandSend resets it to null so
     * initializeParametersBeforeQuerying rebuilds it from the combo for each run.
     */
    private List repeaterAddressList = null;
    /**
     * Snapshot, taken at Start, of whether the command code combo showed Query; the
     * isQueryCommand() method reads the combo live instead.
     */
    private boolean isQueryCommand = false;
    /**
     * Address of the step being sent, without its label; it becomes null once an ALL run has
     * passed its last address.
     */
    String repeaterAddress = null;
    /**
     * Direction of the current Family A step; computeEncodedHexValue rewrites it to X or Y,
     * turning Both into X for the first pass.
     */
    String direction = "";
    /**
     * Bundle key prefix chosen from the combos. getCommandCode and handleCommandCodeChanged leave
     * it unchanged when no choice matches, so it keeps the previous key or this initial one.
     */
    private String commandCodeProperties = "command_code.0.code";
    /**
     * Key snapshot taken at Start. retrieve looks it up in SCQueryBundle for the command bits, and
     * saveFinalResponse appends ".string" to it to name the log file.
     */
    private String commandCodePropertiesUsed = null;
    /**
     * Encoded command of the latest retrieve, or null when that retrieve resolved no address.
     */
    String enCodedHexValue = null;
    private static final String DIRECTION_X = "X";
    private static final String DIRECTION_Y = "Y";
    /**
     * Folder of the last file picked for CSV export; the next chooser opens there instead of the
     * default data directory.
     */
    private File lastImportDirectory = null;
    private EquipmentModelI eqpModel = null;
    private ScAddressesModel scAddressModel = null;
    /**
     * Unlabelled address to label, filled by getSCRepeaterList. It is set to null when the channel
     * changes and recreated on demand by getSCAddressLabelTable.
     */
    private Hashtable<String, String> scAddressLabelTable = getSCAddressLabelTable();
    private HashMap<Integer, String> seqRepeaterAddressMap; //to store the default order of repeater displayed on screen
    /**
     * Label table taken at the start of a run; retrieve reads each step's repeater description
     * from it.
     */
    private Hashtable<String, String> currSCAddressLabelTable = null;
    /**
     * Number of steps the run will send, from getTotalCommandsToBeSent; updateProgress ends the
     * run when commandsCompleted equals it.
     */
    private int totalCommands = 0;
    private int commandsCompleted = 0;
    /**
     * Set when a step still fails after all its retries; displayError then shows a single dialog
     * at the end of the run.
     */
    private boolean hasErrorOccured = false;
    /**
     * Tells commandFamilyBCompleted that the step it is finishing failed, so the rest of that
     * address's query chain is skipped; it is cleared once the next address starts.
     */
    private boolean hasBErrorOccured = false; //Type B
    /**
     * Keeps displayError from showing its dialog more than once per run; reset at each Start.
     */
    private boolean isErrorDialogPopped = false;
    private static final String EMPTY_STRING = "";
    /**
     * Repeater combo selection taken at Start; the text "ALL" makes retrieve and the completion
     * handlers walk repeaterAddressList instead of one address.
     */
    private Object repeaterAddressSelectedItem;
    /**
     * AID of the selected channel, with the label and parentheses removed.
     */
    String aid = "";
    private String selectedSupervisoryChannel = "";
    private HashMap facilityTableColumnMap; //card type -> (facility, family type)
    /**
     * Direction combo item texts compared by getTotalCommandsToBeSent, commandCompleted and
     * upDateResponseLevel; Both makes a Family A run send each address twice, first X, then Y.
     */
    private String UP = "Up";
    private String DOWN = "Down";
    private String BOTH = "Both";
    /**
     * Last amplitude pair taken from a raw response, two hex characters each; upDateResponseLevel
     * sets them and logDisplay prints them for cmdId 6.
     */
    String A1 = "";
    String A2 = "";


    public static void logError(String error) {
        Context.logError(error);
    }


    public static void logError(Throwable error) {
        Context.logError(error);
    }


    //Table specific error messages
    public static void logError(Throwable error, SCQueryController controller) {
        // Logs first, then shows a modal warning with the generic unexpected-error text; the
        // status line is also updated when a controller is given.
        Context.logError(error);
        WarningDialog dialog =
                new WarningDialog(Context.getFrame(controller),
                                  SCQueryBundle.getStringSafely("error.title"),
                                  SCQueryBundle.getStringSafely("error.unexpected"),
                                  Options.OK,
                                  WidgetResource.bundle.getIcon("WidgetConstants.error icon"));
        dialog.show();
        if (controller != null) {
            Context.showStatus(controller,
                               SCQueryBundle.getStringSafely("error.unexpected"));
        }
    }

    //Constructor for SCQueryController
    public SCQueryController(Security aSecurity, SonetSdhTranslatorI trans,
                             String[] aHelpReference, EquipmentModelI eqpModel,
                             SCQueryModel aQueryModel,
                             ScAddressesModel scAddressModel) {
        // The table model is built before the view, and setView links the two only after both
        // exist; the shelf listener is created last.
        seqRepeaterAddressMap = getSeqRepeaterAddressMap();
        security = (VikingSecurity)aSecurity;
        scModel = aQueryModel;
        scModel.setController(this);
        this.eqpModel = eqpModel;
        this.scAddressModel = scAddressModel;
        // Family types are read from the facilities known at construction; start and readyToStart
        // rebuild this map because facilities can change between visits.
        facilityTableColumnMap = getFacilityFamilyTypeMap(eqpModel.getFacilityModel().getData());
        createSCTableModel();
        createView();
        scTableModel.setView(scView);
        shelfSelectorListener = new ShelfSelectorListener();
    }

    /**
     * Records the query model's session as prepared. Both this and isFirstTime lock the
     * controller, so one controller's check and put do not interleave.
     */
    private synchronized void addANewSession() {
        if (isFirstTime()) {
            Viking session = scModel.getSession();
            availableSessions.put(session, session);
        }
    }

    protected void addDialogIntoList(JDialog dialog) {
        this.dialogList.addElement(dialog);
    }

    // Free resources.
    public void cleanUp() {
        // Listeners go first because removeListeners reads scView and scModel, which are set to
        // null below.
        removeListeners();

        if (scTableModel != null) {
            scTableModel.cleanUp();
            scTableModel = null;
        }
        if (scModel != null) {
            // Removing the session lets the next controller on it treat its start as a first
            // visit.
            availableSessions.remove(scModel.getSession());
            scModel.clearScData();
            scModel = null;
        }
        //clear the dialogList
        if (dialogList != null) {
            // Hides every dialog still open on this screen before the list is dropped.
            for (int i = 0; i < dialogList.size(); i++) {
                if (dialogList.elementAt(i) != null)
                    dialogList.elementAt(i).
                            setVisible(false);
            }
            dialogList.removeAllElements();
            dialogList = null;
        }
        if (scView != null) {
            // The view is disabled before destroy so no control stays usable while it is torn
            // down.
            setViewEnabled(false);
            scView.destroy();
            scView = null;
        }
        // After destroy the listener getters return null, so initListeners and removeListeners
        // have nothing left to attach or detach.
        this.destroy();
        selectedSupervisoryChannel = "";
    }

    public void clearTable() {
        // Empties the rows and sets the status to the bundle's empty-string entry.
        scTableModel.clearTable();
        showStatus(SCQueryBundle.getStringSafely("error.empty.string"));
    }

    // Create SCTableModel and sort it.
    protected void createSCTableModel() {
        // Rows stay sorted on column 2 and then column 3, both ascending.
        scTableModel = new SCQueryTableModel(scModel);
        int[] sortColumn = new int[] { 2, 3 };
        boolean[] dir = new boolean[] { true, true };
        scTableModel.sort(sortColumn, dir);
    }

    // Create View.
    public void createView() {
        // Builds the view only once; later calls keep the existing one.
        if (scView == null)
            scView = new SCQueryView(this);
    }


    // Free memory.
    public void destroy() {
        security = null;
        startButtonListener = null;
        saveAsButtonListener = null;
        cancelButtonListener = null;
        refreshButtonListener = null;
        scAddressLabelTable = null;
        seqRepeaterAddressMap = null;
    }


    public void disconnect() {
        // Dialogs are hidden before cleanUp, which also drops dialogList; the setViewEnabled call
        // afterwards does nothing because scView is then null.
        for (int i = 0; i < dialogList.size(); i++) {
            if (dialogList.elementAt(i) != null)
                dialogList.elementAt(i).
                        setVisible(false);
        }

        showStatus("");
        cleanUp();
        setViewEnabled(false);
    }


    /**
     * Goes through the query model's equipment model, not the eqpModel field.
     */
    public FacilityI findFacility(String unit) {
        return scModel.getEquipmentModel().getFacilityModel().getFacility(unit);
    }

    public static JFrame getJFrame(Container conChild) {
        // Walks up from the parent of the given container, not the container itself, and returns
        // the first JFrame ancestor, or null when the chain ends without one.
        Container conTemp = conChild;
        boolean bFound = false;
        while (!bFound && (conTemp = conTemp.getParent()) != null) {
            if (conTemp instanceof javax.swing.JFrame)
                bFound = true;
        }
        return (bFound) ? (javax.swing.JFrame)conTemp : null;
    }


    public void enableTable(boolean enabled) {
        // White marks the table usable and light gray marks it disabled; the repaint shows the
        // change at once.
        if (enabled)
            scView.setBackgroundForTable(Color.white);
        else
            scView.setBackgroundForTable(Color.lightGray);
        scView.repaintTable();
    }

    /**
     * Copies the combo choices into fields for the run. It must follow
     * initializeDataBeforeCommandSend, which nulls repeaterAddressList and sets isQueryCommand,
     * both read here. A null repeater selection returns at once, leaving the AID, direction and
     * retry limit from the previous run.
     */
    private void initializeParametersBeforeQuerying() {
        repeaterAddressSelectedItem =
                scView.getRepeaterComboBox().getSelectedItem();

        if (repeaterAddressSelectedItem == null)
            return;

        // With ALL chosen, the list is built from combo items 1 onward, index 0 being ALL itself.
        // Each item reads "label(address)" and the text between the last "(" and last ")" is kept,
        // so "R5(12)" gives "12". Family B keeps the text; other families parse it, and a
        // non-numeric address throws NumberFormatException.
        if ("ALL".equalsIgnoreCase(repeaterAddressSelectedItem.toString())) {
            if (repeaterAddressList == null) {
                repeaterAddressList = new ArrayList();


                int itemCount = scView.getRepeaterComboBox().getItemCount();
                for (int i = 1; i < itemCount; i++) {
                    String repeaterAddress =
                        scView.getRepeaterComboBox().getItemAt(i).toString();
                    repeaterAddress =
                            repeaterAddress.substring(repeaterAddress.lastIndexOf("(") + 1,
                                                      repeaterAddress.lastIndexOf(")")); //remove the label
                    if (getFamilyType().equals("Family B"))
                        repeaterAddressList.add(repeaterAddress);
                    else
                        repeaterAddressList.add(Integer.parseInt(repeaterAddress));

                }
            }

            // Sets the first address of the run; an empty list makes it null, so no command is
            // sent.
            if (currentRepeaterAddressIndex < repeaterAddressList.size()) {
                repeaterAddress = repeaterAddressList.get(currentRepeaterAddressIndex).toString();
            } else
                repeaterAddress = null;
        }


        // A channel item is either "description(AID)" or a bare AID, and both forms yield the AID;
        // the AID is stored only when there is a selection, but the content below is stored even
        // when it is null.
        if (scView.getSupervisoryChannelComboBox() != null &&
            scView.getSupervisoryChannelComboBox().getSelectedItem() != null) {
            String strWithDescr =
                scView.getSupervisoryChannelComboBox().getSelectedItem().toString();
            if (strWithDescr.contains("(")) {
                aid =
                        strWithDescr.substring(strWithDescr.lastIndexOf("(") + 1,
                                               strWithDescr.lastIndexOf(")")); //remove the label
            } else {
                aid = strWithDescr;
            }
            scModel.getSCQueryData().setAID(aid);
        }
        scModel.getSCQueryData().setSuperVisoryChannelContent(scView.getSupervisoryChannelComboBox().getSelectedItem());

        // When the direction combo has no selection, as for Family B queries, direction keeps its
        // previous value.
        if (scView.getDirectionComboBox().getSelectedItem() != null)
            direction = scView.getDirectionComboBox().getSelectedItem().toString();


        // Takes the label table that getSCRepeaterList filled, for retrieve's description lookups
        // during the run.
        currSCAddressLabelTable = getSCAddressLabelTable();

        // getDescription returns the text before the last "(", or "" for a bare AID, and the query
        // data keeps it as the system name.
        String description =
            getDescription(scView.getSupervisoryChannelComboBox().getSelectedItem().toString());
        scModel.getSCQueryData().setSystem(description);


        if (pBar != null) { //progress bar
            pBar.setStringPainted(true);
            pBar.setIndeterminate(true);
            // Counted here, after isQueryCommand and the combos are set, because
            // getTotalCommandsToBeSent reads both.
            totalCommands = getTotalCommandsToBeSent();
        }

        // The retries field must hold an integer; any other text throws NumberFormatException
        // before the first command is sent.
        numberOfRetries =
                Integer.parseInt(scView.getNumberOfRetriesTextField().getText());

        //clear the existing viewTable
        BasicTable table = scView.getScrollPaneTable();
        int columnCount = table.getColumnModel().getColumnCount();
        // Only the rows are cleared; the columns stay as updateSCQueryTable last set them.
        scTableModel.clearTableData();
    }

    /**
     * Sends one step: resolves the address at currentRepeaterAddressIndex, encodes the command,
     * hands it to the query model with the table model as data listener, and copies that address's
     * A to D constants into the query data. When the address resolves to null nothing is sent, and
     * the updateProgress in finally lets the run finish.
     */
    private synchronized void retrieve(String cmdId, int currentRepeaterAddressIndex,
                                       String direction,
                                       List repeaterList,
                                       Object repeaterAddressSelectedItem,
                                       String aid,
                                       int numberOfRetries,
                                       String commandWord,
                                       boolean isQueryCommand) {

        enableTable(true);
        this.cmdId = cmdId;

        // Start and the channel combo stay disabled for the whole run; the completion handlers or
        // retrieveCancelled enable them again.
        scView.getStartButton().setEnabled(false);
        scView.getSupervisoryChannelComboBox().setEnabled(false);
        scView.getCancelButton().setEnabled(true);
        showStatus(SCQueryBundle.getStringSafely("retrieve.SCData"));
        showActivity(false);

        try {
            //** check config file starts
            if (!isConfigFileSane()) {
                setButtonStatesAfterComplete();
                retrieveCancelled();
                return;
            }
            //** check config file ends

            SCQueryDataReadyListener[] dataListeners =
            {null};

            // The listener array keeps its single null slot unless an address resolves below, so
            // responses reach the table model only for real addresses.
            this.currentRepeaterAddressIndex = currentRepeaterAddressIndex;

            // A return here still runs the finally block, so progress is updated even without a
            // selection.
            if (repeaterAddressSelectedItem == null)
                return;

            // For ALL the address comes from the list built at Start; otherwise the label is cut
            // from the selected item, so "R5(12)" becomes "12", and an item without "(" is used as
            // it stands.
            if ("ALL".equalsIgnoreCase(repeaterAddressSelectedItem.toString())) {
                if (currentRepeaterAddressIndex < repeaterAddressList.size()) {
                    repeaterAddress = repeaterAddressList.get(currentRepeaterAddressIndex).toString();
                } else
                    repeaterAddress = null;
            } else {
                repeaterAddress = repeaterAddressSelectedItem.toString();
                if (repeaterAddress.contains("(")) {
                    repeaterAddress =
                            repeaterAddress.substring(repeaterAddress.lastIndexOf("(") + 1,
                                                      repeaterAddress.lastIndexOf(")")); //remove the label
                }
            }

            if (repeaterAddress != null) {
                if (getFamilyType().equals("Family B"))
                    scModel.getSCQueryData().setRepeaterAddress(repeaterAddress);
                else
                    scModel.getSCQueryData().setRepeaterAddress(repeaterAddress);

                // The description is looked up by the unlabelled address in the table taken at
                // Start; an address absent from it gives null.
                scModel.getSCQueryData().setRepeaterDescription(currSCAddressLabelTable.get(repeaterAddress));
                dataListeners[0] = scTableModel;
            }

            this.direction = direction;

            // Cleared first so a step that resolves no address leaves no encoded value from the
            // previous step.
            enCodedHexValue = null;

            // The header is written only when the index differs from the last one written, so the
            // Y pass, retries and later Family B steps of one address add no second header.
            if (lastRepeaterAddressIndex != currentRepeaterAddressIndex &&
                repeaterAddress != null &&
                getSCAddressLabelTable().get(repeaterAddress) != null) {
                scView.getDisplayWindow().append("\n\n< For Repeater " +
                                                 (getSCAddressLabelTable().get(repeaterAddress)).toString() +
                                                 ">" + "\n\n");
            }
            lastRepeaterAddressIndex = currentRepeaterAddressIndex;

            // Family B builds a hex frame from cmdId and the two addresses; other families pack
            // address, direction and command bits, which needs a numeric address. The selected
            // timeout item must parse as an integer.
            if (repeaterAddress != null) {
                if (getFamilyType().equals("Family B"))
                    enCodedHexValue = computeEncodedHexValueFamilyB(cmdId, repeaterAddress);
                else
                    enCodedHexValue =
                            computeEncodedHexValue(Integer.parseInt(repeaterAddress),
                                                   direction, commandWord);
                int timeout =
                    Integer.parseInt(scView.getTimeOutComboBox().getSelectedItem().toString());

                scModel.createRetrieveSCCmd(cmdId, this, dataListeners, aid,
                                            enCodedHexValue, isQueryCommand, timeout);
            }

            // Copies the constants of the entry whose address, as text, equals repeaterAddress.
            // Family B copies both X and Y sets; other families copy one set into the undirected
            // setters, chosen by this.direction, which computeEncodedHexValue has already turned
            // into X or Y. With no match nothing is copied and the previous step's values stay.
            List<ScAddressesDataI> modelList = scAddressModel.getSCAddressesModel();

            String a1_constant =
                null, b1_constant = null, c1_constant = null, a2_constant =
                null, b2_constant = null, c2_constant = null, d1_constant =
                null, d2_constant = null, d3_constant = null;

            for (int i = 0; i < modelList.size(); i++) {
                String repeater_address =
                    modelList.get(i).getSCRepeaterAddress() + ""; //convert repeater-address to String

                if (getFamilyType().equals("Family B")) {
                    if (repeater_address.equals(repeaterAddress)) {


                        a1_constant = modelList.get(i).getA1X();
                        scModel.getSCQueryData().setA1X(a1_constant);
                        b1_constant = modelList.get(i).getB1X();
                        scModel.getSCQueryData().setB1X(b1_constant);
                        c1_constant = modelList.get(i).getC1X();
                        scModel.getSCQueryData().setC1X(c1_constant);

                        d1_constant = modelList.get(i).getD1X();
                        scModel.getSCQueryData().setD1X(d1_constant);
                        d2_constant = modelList.get(i).getD2X();
                        scModel.getSCQueryData().setD2X(d2_constant);
                        d3_constant = modelList.get(i).getD3X();
                        scModel.getSCQueryData().setD3X(d3_constant);

                        a2_constant = modelList.get(i).getA2X();
                        scModel.getSCQueryData().setA2X(a2_constant);
                        b2_constant = modelList.get(i).getB2X();
                        scModel.getSCQueryData().setB2X(b2_constant);
                        c2_constant = modelList.get(i).getC2X();
                        scModel.getSCQueryData().setC2X(c2_constant);


                        a1_constant = modelList.get(i).getA1Y();
                        scModel.getSCQueryData().setA1Y(a1_constant);
                        b1_constant = modelList.get(i).getB1Y();
                        scModel.getSCQueryData().setB1Y(b1_constant);
                        c1_constant = modelList.get(i).getC1Y();
                        scModel.getSCQueryData().setC1Y(c1_constant);

                        a2_constant = modelList.get(i).getA2Y();
                        scModel.getSCQueryData().setA2Y(a2_constant);
                        b2_constant = modelList.get(i).getB2Y();
                        scModel.getSCQueryData().setB2Y(b2_constant);
                        c2_constant = modelList.get(i).getC2Y();
                        scModel.getSCQueryData().setC2Y(c2_constant);


                        d1_constant = modelList.get(i).getD1Y();
                        scModel.getSCQueryData().setD1Y(d1_constant);
                        d2_constant = modelList.get(i).getD2Y();
                        scModel.getSCQueryData().setD2Y(d2_constant);
                        d3_constant = modelList.get(i).getD3Y();
                        scModel.getSCQueryData().setD3Y(d3_constant);
                    }
                } else {
                    //Directional
                    if (repeater_address.equals(repeaterAddress)) {
                        if (this.direction.equals("X")) {

                            a1_constant = modelList.get(i).getA1X();
                            scModel.getSCQueryData().setA1(a1_constant);
                            b1_constant = modelList.get(i).getB1X();
                            scModel.getSCQueryData().setB1(b1_constant);
                            c1_constant = modelList.get(i).getC1X();
                            scModel.getSCQueryData().setC1(c1_constant);

                            a2_constant = modelList.get(i).getA2X();
                            scModel.getSCQueryData().setA2(a2_constant);
                            b2_constant = modelList.get(i).getB2X();
                            scModel.getSCQueryData().setB2(b2_constant);
                            c2_constant = modelList.get(i).getC2X();
                            scModel.getSCQueryData().setC2(c2_constant);
                        } else {
                            a1_constant = modelList.get(i).getA1Y();
                            scModel.getSCQueryData().setA1(a1_constant);
                            b1_constant = modelList.get(i).getB1Y();
                            scModel.getSCQueryData().setB1(b1_constant);
                            c1_constant = modelList.get(i).getC1Y();
                            scModel.getSCQueryData().setC1(c1_constant);

                            a2_constant = modelList.get(i).getA2Y();
                            scModel.getSCQueryData().setA2(a2_constant);
                            b2_constant = modelList.get(i).getB2Y();
                            scModel.getSCQueryData().setB2(b2_constant);
                            c2_constant = modelList.get(i).getC2Y();
                            scModel.getSCQueryData().setC2(c2_constant);
                        }
                    }
                }
            }


            // Save As becomes usable only once the table holds rows.
            scView.getSaveAsButton().setEnabled(scTableModel != null &&
                                                scTableModel.getRowCount() >
                                                0);

        } finally {
            // Runs on every exit, including the early returns above, so the progress text and the
            // end-of-run check follow each step.
            updateProgress();
        }
    }

    /**
     * Leaves Start and the channel combo to its callers; it resets only the status, Cancel, Save
     * As and the refresh control.
     */
    private void setButtonStatesAfterComplete() {
        showStatus(SCQueryBundle.getStringSafely("command.sent"));
        scView.getCancelButton().setEnabled(false);
        scView.getSaveAsButton().setEnabled(
                scTableModel.getRowCount() > 0);
        setUpdatePanelEnabled(true);
    }

    /**
     * Saves the table to a new CSV in the LOGS folder under the user configuration path, named
     * from the time stamp, the card type and the bundle text for commandCodePropertiesUsed plus
     * ".string", for example <stamp>_OSIC_<text>.csv; mkdirs creates the folder when it does not
     * exist.
     */
    private void saveFinalResponse() {
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        String directoryName = "LOGS";

        String fileName = "";
        if (!userConfigDir.endsWith(File.separator))
            userConfigDir += File.separator;
        Date currentDate = new Date(); //Date and Time stamp

        // The response is saved in the LOGS folder
        directoryName = WidgetUtilities.getUserConfigurationPath() + File.separator + directoryName;
        String dateString =
            fileDateFormat.format(currentDate);
        fileName =
                dateString + "_" + getCardType() + "_" + SCQueryBundle.getStringSafely(commandCodePropertiesUsed +
                                                                                       ".string") +
                FILE_EXTENSION;

        File resultFile = new File(directoryName, fileName);
        resultFile.getParentFile().mkdirs();
        write(resultFile);

    }

    /**
     * Names the card of the selected channel for log file names: "OSIC", "ISS", or "" when nothing
     * is selected or the facility is neither. The AID is taken between the first "(" and the first
     * ")".
     */
    public String getCardType() {
        if (scView.getSupervisoryChannelComboBox().getSelectedItem() != null) {
            String facility =
                scView.getSupervisoryChannelComboBox().getSelectedItem().toString();
            if (facility.contains("(")) {
                facility =
                        facility.substring(facility.indexOf("(") + 1, facility.indexOf(")"));
            }
            if (isOSICfac(eqpModel.getFacilityModel().getFacility(facility))) {
                return "OSIC";
            } else if (isISSfac(eqpModel.getFacilityModel().getFacility(facility))) {
                return "ISS";
            }
        }
        return "";
    }

    /**
     * Counts the steps a run will send so the bar can show "N of M". The repeater item count minus
     * one leaves out the ALL item. Family B queries send five steps per address (cmdId 0 to 4) and
     * set commands one; other families send two per address with Both, else one. With ALL plus
     * three addresses: Family B query 15, Family B set 3, Family A Both 6, Family A X 3; a single
     * address with Both gives 2.
     */
    private int getTotalCommandsToBeSent() {
        if (getFamilyType().equals("Family B")) {
            if (isQueryCommand) { //any query command
                if ("ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString())) {
                    return (scView.getRepeaterComboBox().getItemCount() - 1) * 5; //minus 1 for 'All'
                } else if ("ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString())) {
                    return 5;
                } else if (!"ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString())) {
                    return 5;
                } else {
                    return 5;
                }
            } else { //any set command
                if ("ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString())) {
                    return (scView.getRepeaterComboBox().getItemCount() - 1) * 1; //minus 1 for 'All'
                } else if ("ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString())) {
                    return 1;
                } else if (!"ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString())) {
                    return 1;
                } else {
                    return 1;
                }

            }
        }


        else { //Family Type A
            if ("ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString()) &&
                BOTH.equalsIgnoreCase(scView.getDirectionComboBox().getSelectedItem().toString())) {
                return (scView.getRepeaterComboBox().getItemCount() - 1) * 2; //minus 1 for 'All'
            } else if ("ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString()) &&
                       !BOTH.equalsIgnoreCase(scView.getDirectionComboBox().getSelectedItem().toString())) {
                return (scView.getRepeaterComboBox().getItemCount() - 1);
            } else if (!"ALL".equalsIgnoreCase(scView.getRepeaterComboBox().getSelectedItem().toString()) &&
                       BOTH.equalsIgnoreCase(scView.getDirectionComboBox().getSelectedItem().toString())) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Shows a modal yes/no warning with No as the default and returns true only when Yes was
     * picked; the dialog is disposed before returning.
     */
    protected boolean isCommandConfirmed(String title, String text) {
        WarningDialog dialog = null;
        dialog =
                new WarningDialog(Context.getFrame(this), title, text,
                                  Options.YES_NO, Options.no,
                                  OptionDialog.WARNING);
        dialog.show();
        boolean retVal = (dialog.getSelectedOption() == Options.yes);
        dialog.dispose();
        return retVal;
    }

    /**
     * Resets run state so each Start begins from zero: error flags, counters, retries and the
     * address list. It also snapshots the command key and the Query flag that later steps read,
     * disables Start, the channel combo and the refresh control, enables Cancel, and empties the
     * table and display window.
     */
    private void initializeDataBeforeCommandSend() {
        hasErrorOccured = false;
        hasBErrorOccured = false; //Type B
        isErrorDialogPopped = false;
        repeaterAddressList = null;
        // Requires the progress bar from setManagerContext.
        pBar.setVisible(true);
        commandsCompleted = 0;
        retriesCounter = 0;
        // The key is taken once here, so combo changes during the run do not alter the command
        // being sent.
        commandCodePropertiesUsed = getCommandCode();
        if (scView.getCommandCodeComboBox().getSelectedItem() != null)
            isQueryCommand =
                    scView.getCommandCodeComboBox().getSelectedItem().toString().equalsIgnoreCase("Query");
        scView.getStartButton().setEnabled(false);
        scView.getSupervisoryChannelComboBox().setEnabled(false);
        scView.getCancelButton().setEnabled(true);
        setUpdatePanelEnabled(false);
        clearResponseData();
        scTableModel.clearTable();
        scView.getDisplayWindow().setText(""); //Clear Output Display Window
    }

    /**
     * A Family B run needs a Supervisory TX entry in the SC address list as its destination;
     * without one an error dialog is shown and nothing is sent.
     */
    private class StartButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (getFamilyType().equals("Family B")) {
                //get the sup channel addr
                if (getDestinationRepeaterAddress().equals("")) {
                    scDisplayMessageDialog(SCQueryBundle.getStringSafely("error.title"),
                                           SCQueryBundle.getStringSafely("error.supnotprovisioned"),
                                           "");
                } else
                    handleStartOperation();
            } else {
                handleStartOperation();
            }
        }
    }

    /**
     * Runs a full start in order: reset, snapshot, filter caption, confirmation for any non-query
     * command, cmdId choice, then the first retrieve at index 0. Declining the confirmation
     * enables Start and the channel combo again and marks the run cancelled through
     * handleCancelButton.
     */
    public void handleStartOperation() {
        initializeDataBeforeCommandSend();
        initializeParametersBeforeQuerying();
        setSelectedComboItems(); //updates the bird beak as per filter selection
        if (!isQueryCommand) {
            if (!isCommandConfirmed(SCQueryBundle.getStringSafely("error.title"),
                                    SCQueryBundle.getStringSafely("warning.admin"))) {
                scView.getStartButton().setEnabled(true);
                scView.getSupervisoryChannelComboBox().setEnabled(true);
                setButtonStatesAfterComplete();
                handleCancelButton();
                return;
            }
        }
        // Set again because a cancel in the previous run left it false.
        sendCommand = true;
        // Family A uses "-1" for every step. Family B starts a query at "0"; of the set commands
        // only the two response amplitude keys map to "5" and "6", and any other key keeps the
        // cmdId left from the previous run.
        if (!getFamilyType().equals("Family B")) {
            cmdId = "-1";
        } else { //Familytype = B
            if (isQueryCommand)
                cmdId = "0";
            else {
                if (commandCodePropertiesUsed.equals("command_code.SetupResponseAmplitude"))
                    cmdId = "5";
                else {
                    if (commandCodePropertiesUsed.equals("command_code.QueryResponseAmplitude")) {
                        cmdId = "6";
                    }
                }
            }
        }

        retrieve(cmdId, 0, direction, repeaterAddressList, repeaterAddressSelectedItem,
                 aid, numberOfRetries, commandCodePropertiesUsed,
                 isQueryCommand);
    }

    /**
     * Maps the eight response level keys to the two-character hex values sent in Family B frames,
     * RESPONSELEVEL1 to "50" up to RESPONSELEVEL8 to "7F". Any other text, including a lowercase
     * key, gives "". getKetOfDefaultRespAmplitude is its exact inverse.
     */
    public String getValueOfDefaultRespAmplitude(String Resamplitude) {
        if (Resamplitude.equals("RESPONSELEVEL1"))
            return "50";
        else if (Resamplitude.equals("RESPONSELEVEL2"))
            return "56";
        else if (Resamplitude.equals("RESPONSELEVEL3"))
            return "5C";
        else if (Resamplitude.equals("RESPONSELEVEL4"))
            return "62";
        else if (Resamplitude.equals("RESPONSELEVEL5"))
            return "68";
        else if (Resamplitude.equals("RESPONSELEVEL6"))
            return "6E";
        else if (Resamplitude.equals("RESPONSELEVEL7"))
            return "74";
        else if (Resamplitude.equals("RESPONSELEVEL8"))
            return "7F";
        else
            return "";
    }

    /**
     * Inverse lookup used when reading responses: "5C" gives RESPONSELEVEL3. The match is
     * case-sensitive, so "5c" or any unlisted value gives "".
     */
    public String getKetOfDefaultRespAmplitude(String Resamplitude) {
        if (Resamplitude.equals("50"))
            return "RESPONSELEVEL1";
        else if (Resamplitude.equals("56"))
            return "RESPONSELEVEL2";
        else if (Resamplitude.equals("5C"))
            return "RESPONSELEVEL3";
        else if (Resamplitude.equals("62"))
            return "RESPONSELEVEL4";
        else if (Resamplitude.equals("68"))
            return "RESPONSELEVEL5";
        else if (Resamplitude.equals("6E"))
            return "RESPONSELEVEL6";
        else if (Resamplitude.equals("74"))
            return "RESPONSELEVEL7";
        else if (Resamplitude.equals("7F"))
            return "RESPONSELEVEL8";
        else
            return "";
    }


    /**
     * The status always ends as command cancelled, even when handleCancelButton throws, because it
     * is set in finally; a thrown error is also logged with a dialog.
     */
    private class CancelButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {
                handleCancelButton();
            } catch (RuntimeException ex) {
                logError(ex, SCQueryController.this);
                showActivity(false);
                return;
            } finally {
                showStatus(SCQueryBundle.getStringSafely("command.cancelled"));
            }
        }
    }

    /**
     * Each listener object is created once per controller so removeListeners detaches the same
     * instances initListeners attached.
     */
    private StartButtonListener startButtonListener = new StartButtonListener();

    public StartButtonListener getStartButtonListener() {
        return startButtonListener;
    }


    //Action Listener for Cancel button.
    private CancelButtonListener cancelButtonListener =
        new CancelButtonListener();

    public CancelButtonListener getCancelButtonListener() {
        return cancelButtonListener;
    }


    //Action Listener for SaveAs button.
    private SaveAsButtonListener saveAsButtonListener =
        new SaveAsButtonListener();

    /**
     * Runtime failures are logged with a dialog and stop the activity indicator; write reports its
     * own file failures in the status line.
     */
    private class SaveAsButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {


                writeToCSVFile();

            } catch (RuntimeException ex) {
                logError(ex, SCQueryController.this);
                showActivity(false);
                return;
            }
        }
    }

    private ClearButtonListener clearButtonListener =
        new ClearButtonListener();

    /**
     * Clears only the display window text; the table rows stay and can still be saved.
     */
    private class ClearButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {

                scView.getDisplayWindow().setText(""); //Clear Output Display Window

            } catch (RuntimeException ex) {
                logError(ex, SCQueryController.this);
                showActivity(false);
                return;
            }
        }
    }

    public ClearButtonListener getClearButtonListener() {
        return clearButtonListener;
    }

    public SaveAsButtonListener getSaveAsButtonListener() {
        return saveAsButtonListener;
    }


    private RefreshButtonListener refreshButtonListener =
        new RefreshButtonListener();

    /**
     * Runs the same sequence as handleStartOperation, after the same Family B Supervisory TX check
     * that StartButtonListener makes. Keep the two in step.
     */
    private class RefreshButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (getFamilyType().equals("Family B") && getDestinationRepeaterAddress().equals("")) {
                scDisplayMessageDialog(SCQueryBundle.getStringSafely("error.title"),
                                       SCQueryBundle.getStringSafely("error.supnotprovisioned"),
                                       "");
                return;
            }
            initializeDataBeforeCommandSend();
            initializeParametersBeforeQuerying();
            setSelectedComboItems(); //updates the bird beak as per filter selection
            if (!isQueryCommand) {
                if (!isCommandConfirmed(SCQueryBundle.getStringSafely("error.title"),
                                        SCQueryBundle.getStringSafely("warning.admin"))) {
                    scView.getStartButton().setEnabled(true);
                    scView.getSupervisoryChannelComboBox().setEnabled(true);
                    setButtonStatesAfterComplete();
                    handleCancelButton();
                    return;
                }
            }
            sendCommand = true;
            if (!getFamilyType().equals("Family B")) {
                cmdId = "-1";
            } else { //Familytype = B
                if (isQueryCommand)
                    cmdId = "0";
                else {
                    if (commandCodePropertiesUsed.equals("command_code.SetupResponseAmplitude"))
                        cmdId = "5";
                    else {
                        if (commandCodePropertiesUsed.equals("command_code.QueryResponseAmplitude")) {
                            cmdId = "6";
                        }
                    }
                }
            }

            retrieve(cmdId, 0, direction, repeaterAddressList, repeaterAddressSelectedItem,
                     aid, numberOfRetries, commandCodePropertiesUsed,
                     isQueryCommand);

        }
    }

    public RefreshButtonListener getRefreshButtonListener() {
        return refreshButtonListener;
    }

    private DeviceTypeComboBoxActionListener deviceTypeComboboxActionListener =
        new DeviceTypeComboBoxActionListener();

    private class DeviceTypeComboBoxActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Refills the command codes and the repeater list for the device type now selected.
            handleDeviceTypeChanged();
        }
    }

    public DeviceTypeComboBoxActionListener getDeviceTypeComboBoxActionListener() {
        return deviceTypeComboboxActionListener;
    }

    private CommandCodeComboBoxActionListener commandCodeComboBoxActionListener =
        new CommandCodeComboBoxActionListener();

    private class CommandCodeComboBoxActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Recomputes the command key, the retry field and the direction lock whenever the
            // command selection changes.
            handleCommandCodeChanged();

        }
    }

    public CommandCodeComboBoxActionListener getCommandCodeComboBoxActionListener() {
        return commandCodeComboBoxActionListener;
    }

    private RepeaterAddressComboBoxActionListener repeaterAddressComboBoxActionListener =
        new RepeaterAddressComboBoxActionListener();

    private class RepeaterAddressComboBoxActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Keeps the filter caption in step with the repeater selection.
            setFilterText();
        }
    }

    private SCChannelComboBoxActionListener scChannelComboBoxActionListener =
        new SCChannelComboBoxActionListener();

    /**
     * Handles a new channel: asks for its SC addresses, clears the table and output, refills the
     * combos and table columns for its family, and adds or removes the response level controls.
     * Family B puts the response level label and combo in column 4, rows 0 and 1, of JPanel2, and
     * the request/response panel on row 2 across five columns; start uses the same layout, so keep
     * the two alike.
     */
    private class SCChannelComboBoxActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleSCChannelComboboxChanged();
            clearResponseData(); //clear the viewTable and response window while switching between different addresses
            scTableModel.clearTable();
            scView.getDisplayWindow().setText("");


            updateCombo();
            updateSCQueryTable();
            if (!getFamilyType().equals("Family B")) {
                scView.getJPanel2().remove(scView.getJLblResponseLevel());
                scView.getJPanel2().remove(scView.getResponseLevelComboBox());
                scView.remove(scView.getRequestResponsePanel());
            } else {
                GridBagConstraints constraintsJLblResponseLevel =
                    new GridBagConstraints();
                constraintsJLblResponseLevel.gridx = 4;
                constraintsJLblResponseLevel.gridy = 0;
                constraintsJLblResponseLevel.fill = GridBagConstraints.WEST;
                constraintsJLblResponseLevel.anchor =
                        GridBagConstraints.WEST;
                constraintsJLblResponseLevel.weightx = 2;
                constraintsJLblResponseLevel.insets =
                        new Insets(0, 0, 0, 10);
                scView.getJPanel2().add(scView.getJLblResponseLevel(),
                                        constraintsJLblResponseLevel);
                constraintsJLblResponseLevel.gridy = 1;
                scView.getJPanel2().add(scView.getResponseLevelComboBox(),
                                        constraintsJLblResponseLevel);

                GridBagConstraints constraintsJPanel4 =
                    new GridBagConstraints();
                constraintsJPanel4.gridx = 0;
                constraintsJPanel4.gridy = 2;
                constraintsJPanel4.gridwidth = 5;
                constraintsJPanel4.gridheight = 1;
                constraintsJPanel4.fill = GridBagConstraints.BOTH;
                constraintsJPanel4.anchor = GridBagConstraints.CENTER;
                constraintsJPanel4.weightx = 1;
                constraintsJPanel4.weighty = 1;
                constraintsJPanel4.insets = new Insets(12, 2, 0, 2);
                scView.add(scView.getRequestResponsePanel(),
                           constraintsJPanel4);

            }
            scView.repaint();

            // With no selection the first item, if any, is remembered instead.
            if (scView.getSupervisoryChannelComboBox().getSelectedItem() == null) {
                if (scView.getSupervisoryChannelComboBox().getItemCount() >
                    0) {
                    selectedSupervisoryChannel =
                            scView.getSupervisoryChannelComboBox().getItemAt(0).toString();
                }
            } else {
                selectedSupervisoryChannel =
                        scView.getSupervisoryChannelComboBox().getSelectedItem().toString();
            }
        }
    }

    public RepeaterAddressComboBoxActionListener getRepeaterAddressComboBoxActionListener() {
        return repeaterAddressComboBoxActionListener;
    }


    public SCChannelComboBoxActionListener getSCChannelComboBoxActionListener() {
        return scChannelComboBoxActionListener;
    }

    private SCChannelComboBoxItemListener scChannelComboBoxItemListener =
        new SCChannelComboBoxItemListener();

    private class SCChannelComboBoxItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Item changes on the channel combo also trigger the address retrieval for the new
            // AID.
            handleSCChannelComboboxChanged();
        }
    }

    public SCChannelComboBoxItemListener getSCChannelComboBoxItemListener() {
        return scChannelComboBoxItemListener;
    }

    private RepeaterAddressComboBoxListener repeaterAddressComboBoxListener =
        new RepeaterAddressComboBoxListener();

    /**
     * Throwables are logged with a dialog here; the direction, device type and command code item
     * listeners below only stop the activity indicator and drop them without logging.
     */
    private class RepeaterAddressComboBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {

            try {
                setFilterText();
            } catch (Throwable ex) {
                logError(ex, SCQueryController.this);
                showActivity(false);
                return;
            }

        }
    }

    public RepeaterAddressComboBoxListener getRepeaterAddressComboBoxListener() {
        return repeaterAddressComboBoxListener;
    }

    private DirectionComboBoxListener directionComboBoxListener =
        new DirectionComboBoxListener();

    private class DirectionComboBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {

            try {
                setFilterText();
            } catch (Throwable ex) {
                showActivity(false);
                return;
            }

        }
    }

    public DirectionComboBoxListener getDirectionComboBoxListener() {
        return directionComboBoxListener;
    }

    private class DeviceTypeComboboxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {

            try {
                setFilterText();
            } catch (Throwable ex) {
                showActivity(false);
                return;
            }

        }
    }

    private DeviceTypeComboboxListener deviceTypeComboboxListener =
        new DeviceTypeComboboxListener();

    public DeviceTypeComboboxListener getDeviceTypeComboboxListener() {
        return deviceTypeComboboxListener;
    }

    private CommandCodeComboBoxListener commandCodeComboBoxListener =
        new CommandCodeComboBoxListener();

    private class CommandCodeComboBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {

            try {
                setFilterText();
            } catch (Throwable ex) {
                showActivity(false);
                return;
            }

        }
    }

    public CommandCodeComboBoxListener getCommandCodeComboBoxListener() {
        return commandCodeComboBoxListener;
    }

    /**
     * Maps the device type and command selections to a bundle key prefix for the run. REPEATER,
     * Tilt Equalizer and Branching Unit each have their own command list, and Query maps to
     * command_code.DataRequest for all three. When the device type is null, is none of these
     * three, or the command text matches nothing, the key from the last successful mapping is
     * returned.
     */
    private String getCommandCode() {
        if (scView.getDevTypeComboBox().getSelectedItem() != null) {
            if ("REPEATER".equalsIgnoreCase(scView.getDevTypeComboBox().getSelectedItem().toString()) &&
                scView.getCommandCodeComboBox().getSelectedItem() != null) {
                if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.DataRequest";
                } else if ("IFF Reset".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.IFFReset";
                } else if ("Set Control Bit 1 to 1".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.ALC1";
                } else if ("Set Control Bit 2 to 1".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.ALC2";
                } else if ("Set Control Bit 2 to 0".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.ALC3";
                } else if ("Set Control Bit 1 to 0".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.ALC4";
                } else if ("Pump A0 Off".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.PumpA0Off";
                } else if ("Pump A0 Off".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.PumpA0On";
                } else if ("Pump B1 Off".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.PumpB1Off";
                } else if ("Pump B1 On".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.PumpB1On";
                } else if ("Setup Response Amplitude".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetupResponseAmplitude";
                } else if ("Get Response Amplitude".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.QueryResponseAmplitude";
                }
            } else if ("Tilt Equalizer".equalsIgnoreCase(scView.getDevTypeComboBox().getSelectedItem().toString()) &&
                       scView.getCommandCodeComboBox().getSelectedItem() != null) {
                if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.DataRequest";
                } else if (SET_DAC_BIT0_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit0to0";
                } else if (SET_DAC_BIT0_to_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit0to1";
                } else if (SET_DAC_BIT1_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit1to0";
                } else if (SET_DAC_BIT1_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit1to1";
                } else if (SET_DAC_BIT2_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit2to0";
                } else if (SET_DAC_BIT2_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit2to1";
                } else if (SET_DAC_BIT3_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit3to0";
                } else if (SET_DAC_BIT3_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SetDACBit3to1";
                }
            } else if ("Branching Unit".equalsIgnoreCase(scView.getDevTypeComboBox().getSelectedItem().toString()) &&
                       scView.getCommandCodeComboBox().getSelectedItem() != null) {
                if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.DataRequest";
                } else if (TOGGLE_MSB1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.ToggleMSB1";
                } else if (TOGGLE_MSB.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.ToggleMSB";
                } else if (MSB2_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.MSB2to0";
                } else if (MSB2_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.MSB2to1";
                } else if (LSB_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.LSBto0";
                } else if (LSB_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.LSBto1";
                } else if (SWITCH_OFF_TRUNK_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SwitchOFFTrunkAmp";
                } else if (SWITCH_ON_TRUNK_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SwitchONTrunkAmp";
                } else if (SWITCH_OFF_ADD_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SwitchOFFAddAmp";
                } else if (SWITCH_ON_ADD_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                    commandCodeProperties = "command_code.SwitchONAddAmp";
                }
            }
        }
        return commandCodeProperties;

    }

    /**
     * Applies the same key mapping as getCommandCode and also locks the form to the command:
     * queries get 3 retries and a free direction, set commands get 0 retries and a fixed direction
     * index with the direction combo disabled. Changing the direction selection fires its item
     * listener, which updates the filter caption.
     */
    private void handleCommandCodeChanged() {

        if ("REPEATER".equalsIgnoreCase(scView.getDevTypeComboBox().getSelectedItem().toString()) &&
            scView.getCommandCodeComboBox().getSelectedItem() != null) {

            if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                handleNumberOfRetries(true); //should set 3 for Queries
            } else {
                handleNumberOfRetries(false); //Should set 0 for 'Set' commands
            }

            if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.DataRequest";
                scView.getDirectionComboBox().setSelectedIndex(0);
                // Family B queries have neither a direction nor a response level to choose, so
                // both are cleared to index -1 and disabled.
                if (getFamilyType().equals("Family B")) {
                    if (isQueryCommand()) {
                        scView.getResponseLevelComboBox().setSelectedIndex(-1);
                        scView.getDirectionComboBox().setSelectedIndex(-1);
                        scView.getDirectionComboBox().setEnabled(false);
                        scView.getResponseLevelComboBox().setEnabled(false);
                    } else {
                        scView.getDirectionComboBox().setEnabled(false);
                        scView.getResponseLevelComboBox().setEnabled(true);
                    }
                } else { //Family A
                    scView.getDirectionComboBox().setEnabled(true);
                    scView.getResponseLevelComboBox().setEnabled(true);
                }
            } else if ("IFF Reset".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.IFFReset";
                scView.getDirectionComboBox().setSelectedIndex(0);
                scView.getDirectionComboBox().setEnabled(true);
            } else if ("Set Control Bit 1 to 1".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.ALC1";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Set Control Bit 2 to 1".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.ALC2";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Set Control Bit 2 to 0".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.ALC3";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Set Control Bit 1 to 0".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.ALC4";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Pump A0 Off".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.PumpA0Off";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Pump A0 On".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.PumpA0On";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Pump B1 Off".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.PumpB1Off";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if ("Pump B1 On".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.PumpB1On";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            }

            //For Family Type - B
            else if ("Setup Response Amplitude".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetupResponseAmplitude";
                scView.getDirectionComboBox().setSelectedIndex(-1);
                scView.getDirectionComboBox().setEnabled(false);

                scView.getResponseLevelComboBox().setEnabled(true);
                scView.getResponseLevelComboBox().setSelectedIndex(0);
            }

            else if ("Get Response Amplitude".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.QueryResponseAmplitude";
                scView.getDirectionComboBox().setSelectedIndex(-1);
                scView.getDirectionComboBox().setEnabled(false);

                scView.getResponseLevelComboBox().setEnabled(false);
                scView.getResponseLevelComboBox().setSelectedIndex(-1);
            }
        }

        else if ("Tilt Equalizer".equalsIgnoreCase(scView.getDevTypeComboBox().getSelectedItem().toString()) &&
                 scView.getCommandCodeComboBox().getSelectedItem() != null) {
            if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                handleNumberOfRetries(true); //should set 3 for Queries
            } else {
                handleNumberOfRetries(false); //Should set 0 for 'Set' commands
            }
            if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.DataRequest";
                scView.getDirectionComboBox().setSelectedIndex(0);
                scView.getDirectionComboBox().setEnabled(true);
            } else if (SET_DAC_BIT0_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit0to0";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT0_to_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit0to1";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT1_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit1to0";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT1_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit1to1";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT2_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit2to0";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT2_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit2to1";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT3_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit3to0";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SET_DAC_BIT3_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SetDACBit3to1";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (TOGGLES_SAMPLE_HOLD_CKT.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.TogglesSample/HoldCkt";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            }

        }

        else if ("Branching Unit".equalsIgnoreCase(scView.getDevTypeComboBox().getSelectedItem().toString()) &&
                 scView.getCommandCodeComboBox().getSelectedItem() != null) {
            if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                handleNumberOfRetries(true); //should set 3 for Queries
            } else {
                handleNumberOfRetries(false); //Should set 0 for 'Set' commands
            }
            if ("Query".equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.DataRequest";
                scView.getDirectionComboBox().setSelectedIndex(0);
                scView.getDirectionComboBox().setEnabled(true);
            } else if (TOGGLE_MSB1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.ToggleMSB1";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (TOGGLE_MSB.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.ToggleMSB";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (MSB2_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.MSB2to0";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (MSB2_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.MSB2to1";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (LSB_TO_0.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.LSBto0";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (LSB_TO_1.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.LSBto1";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SWITCH_OFF_TRUNK_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SwitchOFFTrunkAmp";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SWITCH_ON_TRUNK_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SwitchONTrunkAmp";
                scView.getDirectionComboBox().setSelectedIndex(1);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SWITCH_OFF_ADD_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SwitchOFFAddAmp";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            } else if (SWITCH_ON_ADD_AMP.equalsIgnoreCase(scView.getCommandCodeComboBox().getSelectedItem().toString())) {
                commandCodeProperties = "command_code.SwitchONAddAmp";
                scView.getDirectionComboBox().setSelectedIndex(2);
                scView.getDirectionComboBox().setEnabled(false);
            }

        }
    }

    /**
     * The text is parsed into numberOfRetries at the next Start, so a query allows 3 retries, four
     * sends in all, while a set command is sent once.
     */
    private void handleNumberOfRetries(boolean isQuery) {
        if (isQuery) {
            scView.getNumberOfRetriesTextField().setText("3");
            scView.getNumberOfRetriesTextField().setEnabled(true);
        } else {
            scView.getNumberOfRetriesTextField().setText("0");
            scView.getNumberOfRetriesTextField().setEnabled(false);
        }
    }

    /**
     * Refills the command code combo for the new device type and repopulates the repeater combo
     * filtered by it. Family A picks one of four adapter lists, with the read-only REPEATER list
     * for read-only users; Family B leaves the list empty and lets updateCombo refill every combo.
     * An adapter failure is printed, leaves the command combo empty and skips the repeater
     * refresh.
     */
    public void handleDeviceTypeChanged() {
        if (scView.getDevTypeComboBox().getSelectedItem() != null) {
            String deviceType =
                scView.getDevTypeComboBox().getSelectedItem().toString();

            JComboBox cmdCodeCombobox = scView.getCommandCodeComboBox();

            // Removing the items fires the command code listeners with no selection, so
            // handleCommandCodeChanged matches nothing during the refill.
            cmdCodeCombobox.removeAllItems();

            List<String> commandCodeList = new ArrayList<String>();
            try {
                if (!getFamilyType().equals("Family B")) {
                    if (deviceType.equalsIgnoreCase("REPEATER")) {
                        if (isReadOnly())
                            commandCodeList =
                                    getSCModel().getSCQueryAdapter().getCommandCodeListReadOnly();
                        else
                            commandCodeList =
                                    getSCModel().getSCQueryAdapter().getCommandCodeList();
                        // Only the REPEATER choice enables the retries field here;
                        // handleCommandCodeChanged sets it again for each command.
                        scView.getNumberOfRetriesTextField().setEnabled(true);
                    } else if (deviceType.equalsIgnoreCase("Tilt Equalizer"))
                        commandCodeList =
                                getSCModel().getSCQueryAdapter().getCommandCodeListTiltEqualizer();
                    else if (deviceType.equalsIgnoreCase("Branching Unit"))
                        commandCodeList =
                                getSCModel().getSCQueryAdapter().getCommandCodeListBranchingUnit();
                    else if (deviceType.equalsIgnoreCase("ALL"))
                        commandCodeList =
                                getSCModel().getSCQueryAdapter().getCommandCodeListAll();
                }
                getSCRepeaterListAndPopulate(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!getFamilyType().equals("Family B")) {
                if (cmdCodeCombobox.getItemCount() == 0) {
                    for (int i = 0; i < commandCodeList.size(); i++) {
                        cmdCodeCombobox.addItem(commandCodeList.get(i).toString());
                    }
                }
            } else {
                updateCombo();
            }

        }
    }

    /**
     * Rebuilds the table columns for the selected channel. Columns from index 3 up are removed
     * from the last to the first so the remaining indices stay valid, and the first three columns
     * are kept; Family B then gets the ISS column set and other families the OSIC set.
     */
    void updateSCQueryTable() {


        JComboBox supervisoryCombo = scView.getSupervisoryChannelComboBox();
        if (supervisoryCombo.getItemCount() > 0) {
            String facility =
                supervisoryCombo.getSelectedItem().toString();

            BasicTable table = scView.getScrollPaneTable();
            int columnCount = table.getColumnModel().getColumnCount();
            scTableModel.clearTableData();
            if (getFamilyType().equals("Family B")) {

                for (int i = columnCount - 1; i >= 3; i--) {
                    table.getColumnModel().
                            removeColumn(table.getColumnModel().getColumn(i));
                }
                scTableModel.populateISSQueryTableColumn();
            } else {

                for (int i = columnCount - 1; i >= 3; i--) {
                    table.getColumnModel().
                            removeColumn(table.getColumnModel().getColumn(i));
                }
                scTableModel.populateOSICQueryTableColumn();
            }

        }

    }

    /**
     * Drops the label and sequence maps so getSCRepeaterList rebuilds them for the new channel,
     * then asks the SC address model to retrieve the addresses of the selected AID, passing this
     * controller. The activity indicator turned on here is turned off by the repeater list code.
     */
    public void handleSCChannelComboboxChanged() {
        setFilterText();

        scAddressLabelTable = null;
        seqRepeaterAddressMap = null;

        String aid = "";
        showActivity(true);
        if (scView != null) {
            Object selectedItem =
                scView.getSupervisoryChannelComboBox().getSelectedItem();
            if (selectedItem != null) {
                String strWithDescr = selectedItem.toString();
                if (strWithDescr.contains("(")) {
                    aid =
                            strWithDescr.substring(strWithDescr.lastIndexOf("(") + 1,
                                                   strWithDescr.lastIndexOf(")")); //remove the label
                } else {
                    aid = strWithDescr;
                }
                scAddressModel.retrieve(this, aid);
            }
        }

    }

    /**
     * Refills the direction, device type and command code combos for the selected channel's
     * family. Each removeAllItems and addItem can change a selection and so fire the listeners
     * from initListeners, which cascades into handleDeviceTypeChanged and
     * handleCommandCodeChanged. Family A refills the command codes only when that combo is empty;
     * Family B always replaces them and offers only the Repeater device type.
     */
    private void updateCombo() {
        String facility = "";
        JComboBox supervisoryCombo = scView.getSupervisoryChannelComboBox();
        if (supervisoryCombo.getItemCount() > 0) {
            facility =
                    scView.getSupervisoryChannelComboBox().getSelectedItem().toString();
            JComboBox combo = null;
            if (!getFamilyType().equals("Family B")) {


                combo = scView.getDirectionComboBox();
                combo.removeAllItems();
                for (int i = 0; i < DIRECTION_VALUES.length; i++)
                    combo.addItem(DIRECTION_VALUES[i]);

                combo = scView.getDevTypeComboBox();
                combo.removeAllItems();
                for (int i = 0; i < DEVICETYPE_VALUES.length; i++)
                    combo.addItem(DEVICETYPE_VALUES[i]);

                List<String> commandCodeList = null;
                try {
                    commandCodeList =
                            getSCModel().getSCQueryAdapter().getCommandCodeListAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (scView.getCommandCodeComboBox().getItemCount() == 0) {
                    for (int i = 0; i < commandCodeList.size(); i++) {
                        scView.getCommandCodeComboBox().addItem(commandCodeList.get(i).toString());
                    }
                }

                selectedSupervisoryChannel = facility;

            }
            else {

                combo = scView.getDirectionComboBox();
                combo.removeAllItems();
                for (int i = 0; i < TYPE_B_DIRECTION_VALUES.length; i++)
                    combo.addItem(TYPE_B_DIRECTION_VALUES[i]);


                combo = scView.getDevTypeComboBox();
                combo.removeAllItems();
                combo.addItem("Repeater");

                combo = scView.getCommandCodeComboBox();
                combo.removeAllItems();
                for (int i = 0; i < TYPE_B_COMMANDCODE_VALUES.length; i++) {
                    combo.addItem(TYPE_B_COMMANDCODE_VALUES[i]);
                }
                selectedSupervisoryChannel = facility;
            }

        }

    }

    private void updateRepeaterCombo() {
        JComboBox combo = scView.getDirectionComboBox();
        combo.removeAllItems();
        for (int i = 0; i < DIRECTION_VALUES.length; i++)
            combo.addItem(DIRECTION_VALUES[i]);

        combo = scView.getDevTypeComboBox();
        combo.removeAllItems();

        combo.addItem(DEVICETYPE_VALUES);

        combo = scView.getCommandCodeComboBox();
        combo.removeAllItems();
        combo.addItem("QUERY");


    }

    /**
     * A cancelled chooser yields null, which write ignores.
     */
    private void writeToCSVFile() {
        File file = getFileToExportTo();

        write(file);
    }

    /**
     * Writes the table as text: the column names, each followed by a comma, then a blank line,
     * then one line per row with each value followed by ", ". An existing file is deleted first so
     * the append-mode writer starts empty; if the delete fails nothing is written. Any exception,
     * including a null cell, ends with the not-written status, and finally closes the writer.
     */
    private void write(File file) {
        boolean fileDeleted = true;
        if (file != null) {
            PrintWriter out = null;
            try {
                if (file.exists())
                    fileDeleted = file.delete();
                if (fileDeleted) {
                    BufferedWriter br =
                        new BufferedWriter(new FileWriter(file, true));
                    out = new PrintWriter(br);

                    for (int i = 0; i < getScTableModel().getColumnCount();
                         i++) {
                        out.print(getScTableModel().getColumnName(i));
                        out.print(",");
                    }
                    // The first println ends the header line and the second leaves one empty line
                    // before the rows.
                    out.println("");
                    out.println("");
                    String s = null;
                    for (int i = 0; i < getScTableModel().getRowCount();
                         i++) {
                        for (int j = 0; j < getScTableModel().getColumnCount();
                             j++) {
                            s =
                                    getScTableModel().getValueAt(i, j).toString();
                            out.print(s);
                            out.print(",");
                            out.print(" ");
                        }
                        out.println("");
                    }
                    out.close();
                    showStatus("SC Query data successfully added to the csv file");
                }
            } catch (SecurityException se) {
                showStatus(SCQueryBundle.getStringSafely("file.tablecontent.notwritten"));
            } catch (Exception e) {
                showStatus(SCQueryBundle.getStringSafely("file.tablecontent.notwritten"));
            } finally {
                if (out != null)
                    out.close();
            }
        }
    }

    /**
     * Only flags the run as cancelled, stops the indeterminate bar and disables Cancel; when the
     * step already sent completes or fails, its callback sees sendCommand false and calls
     * retrieveCancelled.
     */
    void handleCancelButton() {
        sendCommand = false;
        pBar.setIndeterminate(false);
        scView.getCancelButton().setEnabled(false);
    }

    /**
     * Shows a CSV chooser starting in the last export folder or the default data directory. It
     * returns the chosen file, created empty if it did not exist, or null when the chooser closed
     * with another popdown state or no file was chosen. The chooser is discarded after every use,
     * so each call builds a new one.
     */
    private File getFileToExportTo() {
        File selectedFile = null;
        if (fileChooser == null) {
            FileFilter[] filter =
            {new FileFilterGeneric("csv", FILE_CSV)};
            fileChooser =
                    new FileChooserDialog(getJFrame(scView), filter,
                                          "Choose file",
                                          0,
                                          0);
        }
        File startDirectory = null;
        if (lastImportDirectory != null)
            startDirectory = lastImportDirectory;
        else
            startDirectory =
                    new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
        if (startDirectory != null)
            fileChooser.setCurrentDirectory(startDirectory);
        File result = fileChooser.showDialog();

        if (fileChooser.getPopdownState() == 0 ||
            fileChooser.getPopdownState() == 0) {
            if (result != null) {
                if (result.getParentFile().exists())
                    lastImportDirectory = result.getParentFile();
                selectedFile = result;
                selectedFile = new File(result.getPath());
                try {
                    // An existing file is kept here; write deletes it before writing anyway.
                    boolean created = selectedFile.createNewFile();
                } catch (IOException e) {
                    showStatus("New csv file could not be created");
                    logError("New csv file could not be created");
                } finally {
                    fileChooser = null; //so that it creates a new object.
                }
            }
        }

        fileChooser = null;
        return selectedFile;
    }

    public void showActivity(boolean showActivity) {
        Context.showActivity(this, showActivity);
    }

    public void showStatus(String status) {
        Context.showStatus(this, status);
    }

    public SCQueryModel getSCModel() {
        return scModel;
    }

    public SCQueryTableModel getScTableModel() {
        return scTableModel;
    }

    public Component getView() {
        return scView;
    }

    /**
     * True when the channel combo has no items.
     */
    protected boolean hasEmptyCombo() {
        if (scView.getSupervisoryChannelComboBox().getItemCount() <= 0) {
            return true;
        }
        return false;
    }

    private void initializeSelectedComboItems() {
        setSelectedComboItems();
    }


    /**
     * Attaches item and action listeners to the combos and action listeners to the buttons and
     * refresh control. listenersAdded makes repeat calls do nothing until removeListeners resets
     * it, so no listener is attached twice.
     */
    private void initListeners() {
        if (listenersAdded)
            return;
        listenersAdded = true;
        scView.getDirectionComboBox().addItemListener(this.getDirectionComboBoxListener());
        scView.getCommandCodeComboBox().addItemListener(this.getCommandCodeComboBoxListener());
        scView.getDevTypeComboBox().addItemListener(this.getDeviceTypeComboboxListener());

        scView.getCommandCodeComboBox().addActionListener(this.getCommandCodeComboBoxActionListener());
        scView.getRepeaterComboBox().addActionListener(this.getRepeaterAddressComboBoxActionListener());
        scView.getSupervisoryChannelComboBox().addActionListener(this.getSCChannelComboBoxActionListener());
        scView.getDevTypeComboBox().addActionListener(this.getDeviceTypeComboBoxActionListener());
        // buttons
        scView.getStartButton().addActionListener(this.getStartButtonListener());
        scView.getCancelButton().addActionListener(this.getCancelButtonListener());
        scView.getSaveAsButton().addActionListener(this.getSaveAsButtonListener());
        scView.getClearButton().addActionListener(this.getClearButtonListener());
        scView.getUpdatePanel().addActionListener(this.getRefreshButtonListener());

    }

    /**
     * An empty list disables Start and Cancel; a list with entries enables the view (as readyToStart
     * does once both combos have entries) and Start. The method always returns true.
     */
    private boolean populateRepeaterListCombobox(List list) {
        try {
            if (list != null) {
                if (scView.getRepeaterComboBox() != null) {
                    scView.getRepeaterComboBox().removeAllItems();
                    if (list.size() == 0) {
                        scView.getStartButton().setEnabled(false);
                        scView.getCancelButton().setEnabled(false);
                    } else {
                        setViewEnabled(true);
                        scView.getStartButton().setEnabled(true);
                    }
                    // Adding the first item to the emptied combo selects it, which fires the
                    // repeater combo's action listener and updates the filter caption.
                    for (int i = 0; i < list.size(); i++) {
                        scView.getRepeaterComboBox().addItem(list.get(i));
                    }
                }
            }
        } finally {
            if (list != null) {
                list = null;
            }
        }
        return true;
    }


    /**
     * True while the model's session is absent from the static availableSessions table, that is,
     * before addANewSession records it or after cleanUp removes it.
     */
    private synchronized boolean isFirstTime() {

        if (availableSessions.get(scModel.getSession()) == null) {

            return true;
        }
        return false;
    }


    boolean isReadOnly() {
        return security.isReadOnly();
    }


    /**
     * Builds the repeater combo items "label(address)" for a device type from the SC address
     * model, ordered by each entry's sequence number, with "ALL" first whenever any entry matches.
     * As a side effect it stores address-to-label pairs in the label table and rebuilds the
     * sequence map. An empty or absent address model gives an empty list, never null.
     */
    public List<String> getSCRepeaterList(String aid, String devType) {
        List<String> addressList = new ArrayList<String>();

        if (scAddressModel != null) {
            if (scAddressModel.getSCAddressesModel().size() > 0) { //list populated with addr

                showActivity(false);
                List<String> tempAddressList = new ArrayList<String>();
                List<ScAddressesDataI> modelList =
                    scAddressModel.getSCAddressesModel();
                // Cleared so only entries of this device type set the order.
                getSeqRepeaterAddressMap().clear();
                for (int i = 0; i < modelList.size(); i++) {
                    // ALL takes every entry; the other three types take entries whose device type
                    // equals the requested type, ignoring case.
                    if ("ALL".equalsIgnoreCase(devType) &&
                        !addressList.contains(modelList.get(i).getSCRepeaterAddress() +
                                              "")) {
                        getSCAddressLabelTable().put(modelList.get(i).getSCRepeaterAddress() +
                                                     "",
                                                     modelList.get(i).getSCRepeaterLabel().toString());
                        tempAddressList.add(modelList.get(i).getSCRepeaterLabel().toString() +
                                            "(" +
                                            modelList.get(i).getSCRepeaterAddress() +
                                            ")");
                        getSeqRepeaterAddressMap().put(modelList.get(i).getseqNo(),
                                                       modelList.get(i).getSCRepeaterAddress());

                    } else if ("Branching Unit".equalsIgnoreCase(devType) &&
                               !addressList.contains(modelList.get(i).getSCRepeaterAddress() +
                                                     "")) {
                        if (modelList.get(i).getDeviceType().equalsIgnoreCase(devType)) {
                            getSCAddressLabelTable().put(modelList.get(i).getSCRepeaterAddress() +
                                                         "",
                                                         modelList.get(i).getSCRepeaterLabel().toString());
                            tempAddressList.add(modelList.get(i).getSCRepeaterLabel().toString() +
                                                "(" +
                                                modelList.get(i).getSCRepeaterAddress() +
                                                ")");
                            getSeqRepeaterAddressMap().put(modelList.get(i).getseqNo(),
                                                           modelList.get(i).getSCRepeaterAddress());

                        }
                    } else if ("Tilt Equalizer".equalsIgnoreCase(devType) &&
                               !addressList.contains(modelList.get(i).getSCRepeaterAddress() +
                                                     "")) {
                        if (modelList.get(i).getDeviceType().equalsIgnoreCase(devType)) {
                            getSCAddressLabelTable().put(modelList.get(i).getSCRepeaterAddress() +
                                                         "",
                                                         modelList.get(i).getSCRepeaterLabel().toString());
                            tempAddressList.add(modelList.get(i).getSCRepeaterLabel().toString() +
                                                "(" +
                                                modelList.get(i).getSCRepeaterAddress() +
                                                ")");
                            getSeqRepeaterAddressMap().put(modelList.get(i).getseqNo(),
                                                           modelList.get(i).getSCRepeaterAddress());
                        }

                    } else if ("REPEATER".equalsIgnoreCase(devType) &&
                               !addressList.contains(modelList.get(i).getSCRepeaterAddress() +
                                                     "") &&
                               modelList.get(i).getDeviceType().equalsIgnoreCase(devType)) {
                        getSCAddressLabelTable().put(modelList.get(i).getSCRepeaterAddress() +
                                                     "",
                                                     modelList.get(i).getSCRepeaterLabel().toString());
                        tempAddressList.add(modelList.get(i).getSCRepeaterLabel().toString() +
                                            "(" +
                                            modelList.get(i).getSCRepeaterAddress() +
                                            ")");
                        getSeqRepeaterAddressMap().put(modelList.get(i).getseqNo(),
                                                       modelList.get(i).getSCRepeaterAddress());
                    }
                }


                // The list built in the loop is replaced by one sorted on sequence number; two
                // entries with the same sequence number leave only the later one.
                if (getSeqRepeaterAddressMap() != null) {
                    tempAddressList = getSortedArrayList(getSeqRepeaterAddressMap());
                }

                if (tempAddressList.size() > 0) {
                    addressList.add("ALL");
                }
                addressList.addAll(tempAddressList);

                return addressList;
            }
        }
        return addressList;
    }

    /**
     * Orders the map's addresses by ascending key and formats each as label(address) from the
     * label table. For example {3:"12", 1:"7"} with labels L12 and L7 gives ["L7(7)", "L12(12)"].
     * An address absent from the label table throws NullPointerException.
     */
    public List<String> getSortedArrayList(Map<Integer, String> map) {
        List<Integer> keys = new LinkedList<Integer>(map.keySet());
        Collections.sort(keys);
        List<String> tempAddressList = new ArrayList<String>();
        Map sortedMap = new LinkedHashMap();
        for (Integer key : keys) {
            tempAddressList.add(getSCAddressLabelTable().get(map.get(key)).toString() +
                                "(" + map.get(key) + ")");
        }
        return tempAddressList;
    }


    /**
     * Refills the repeater combo after an address retrieval: a failure empties it, an empty
     * channel combo leaves it untouched, and otherwise the list for the selected channel and
     * device type replaces its items. The activity indicator is turned off on every path.
     */
    public void getSCRepeaterListAndPopulate(boolean isSuccessful) {


        if (!isSuccessful) {
            scView.getRepeaterComboBox().removeAllItems();
            showActivity(false);
            return;
        }

        if (scView.getSupervisoryChannelComboBox().getItemCount() == 0) {
            Object selectedItem =
                scView.getSupervisoryChannelComboBox().getSelectedItem();


            showActivity(false);
            return;
        }

        if (scView.getDevTypeComboBox().getSelectedItem() != null) {
            List<String> addressList =
                getSCRepeaterList(scView.getSupervisoryChannelComboBox().getSelectedItem().toString(),
                                  scView.getDevTypeComboBox().getSelectedItem().toString());
            populateRepeaterListCombobox(addressList);
        }
        showActivity(false);
    }


    public void modelChanged(Object aModel, Object obj) {

        if (!isFirstTime()) {
        }


    }

    public void modelDisposed(Object aModel, Object obj) {


    }


    /**
     * Stops listening for the refresh, disables the view and clears the shown update time.
     */
    public void modelError(Object aModel, Object obj) {

        if (isListenEqpRefresh) {
            ((CommonModel)aModel).removeModelListener(this);
            isListenEqpRefresh = false;
        }
        setViewEnabled(false);
        scView.setUpdateTime(null);
        showActivity(false);
    }

    /**
     * On the first refresh for this session, the session is recorded and the refresh listener
     * removed; later refreshes change nothing here.
     */
    public void modelRefreshed(Object aModel, Object obj) {

        if (isFirstTime()) {
            addANewSession();
            if (isListenEqpRefresh) {
                ((CommonModel)aModel).removeModelListener(this);
                isListenEqpRefresh = false;
            }
        }
    }


    /**
     * Joins the message text and an optional detail with a dash, so ("T", "Failed", "x") shows
     * "Failed-x", while an empty or null detail shows just "Failed".
     */
    public void scDisplayMessageDialog(String titleKey, String messageKey,
                                       String message) {
        if (message == null || message.length() == 0) {
            message = "";
        } else {
            message = "-" + message;
        }
        message = messageKey + message;
        showErrorDialog(titleKey, message);

    }

    /**
     * Fills the channel combo through the view and then, when a device type is selected, the
     * repeater combo for that channel and type. Returns false when the view or channel combo is
     * absent, the view reports the channel combo was not filled, or no device type is selected;
     * readyToStart then reports that data is still being retrieved.
     */
    private synchronized boolean populateCombos() {
        if (scView != null && scView.getSupervisoryChannelComboBox() != null &&
            scView.populateSupervisoryChannelComboBox()) {
            if (scView.getDevTypeComboBox().getSelectedItem() != null) {
                if (getSCRepeaterList(scView.getSupervisoryChannelComboBox().getSelectedItem().toString(),
                                      scView.getDevTypeComboBox().getSelectedItem().toString()) ==
                    null)
                    return false;


                if (populateRepeaterListCombobox(getSCRepeaterList(scView.getSupervisoryChannelComboBox().getSelectedItem().toString(),
                                                                   scView.getDevTypeComboBox().getSelectedItem().toString()))) {
                    return true;
                }

                return true;

            }
        }
        return false;

    }

    //refresh equipment model
    private void refreshEquipmentModel() {
        // The flag is set before the listeners are added so a callback that arrives at once
        // already sees it and removes the listener; the refresh operation is queued only when the
        // previous retrieval has finished.
        isListenEqpRefresh = true;
        scModel.addModelListeners(this);
        if (scModel.getEquipmentModel().isRetrievalFinished()) {
            scModel.getEquipmentModel().execute(new RefreshEqpFacOperation(scModel.getSession(),
                                                                           scModel.getEquipmentModel()));
        }
    }

    protected void removeDialogFromList(JDialog dialog) {
        if (dialog != null) {
            if (dialogList != null) {
                dialogList.removeElement(dialog);
            }
        }

    }

    /**
     * Removes the model listeners when either listening flag is set, then detaches every combo,
     * button and refresh listener from the view and resets listenersAdded so initListeners can
     * attach them again. It reads scView, so it must run while the view exists.
     */
    public void removeListeners() {
        if (scModel != null && isListenEqp == true) {
            if (scModel != null) {
                scModel.removeModelListeners(this);
                isListenEqp = false;
            }
        } else if (scModel != null && isListenEqpRefresh == true) {
            scModel.removeModelListeners(this);
            isListenEqpRefresh = false;
        }

        scView.getSupervisoryChannelComboBox().removeActionListener(this.getSCChannelComboBoxActionListener());
        scView.getDirectionComboBox().removeItemListener(this.getDirectionComboBoxListener());
        scView.getCommandCodeComboBox().removeItemListener(this.getCommandCodeComboBoxListener());
        scView.getRepeaterComboBox().removeItemListener(this.getRepeaterAddressComboBoxListener());
        scView.getSupervisoryChannelComboBox().removeItemListener(this.getSCChannelComboBoxItemListener());

        scView.getCommandCodeComboBox().removeActionListener(this.getCommandCodeComboBoxActionListener());
        scView.getStartButton().removeActionListener(this.getStartButtonListener());
        scView.getCancelButton().removeActionListener(this.getCancelButtonListener());
        scView.getCommandCodeComboBox().removeActionListener(this.getCommandCodeComboBoxActionListener());


        scView.getUpdatePanel().removeActionListener(this.getRefreshButtonListener());
        scView.getSaveAsButton().removeActionListener(this.getSaveAsButtonListener());
        scView.getClearButton().removeActionListener(this.getClearButtonListener());
        scView.getRepeaterComboBox().removeActionListener(this.getRepeaterAddressComboBoxActionListener());
        scView.getDevTypeComboBox().removeItemListener(this.getDeviceTypeComboboxListener());
        scView.getDevTypeComboBox().removeActionListener(this.getDeviceTypeComboBoxActionListener());
        listenersAdded = false;


    }

    protected void setUpdatePanelEnabled(boolean enabled) {
        scView.getUpdatePanel().setEnabled(enabled);
    }


    /**
     * Same colours and repaint as enableTable.
     */
    protected void setTableEnabled(boolean enabled) {
        if (enabled) {
            scView.setBackgroundForTable(Color.white);
        } else {
            scView.setBackgroundForTable(Color.lightGray);
        }
        scView.repaintTable();
    }


    protected void setTableRelatedButtonsEnabled(boolean enabled) {
        scView.getSaveAsButton().setEnabled(enabled);

    }


    /**
     * Read-only users never get an enabled view; when scView is null the call does nothing.
     */
    protected void setViewEnabled(boolean enabled) {
        if (scView != null) {

            scView.setViewEnabled(enabled && !isReadOnly());
        } else
            return;

    }


    protected void setSaveAsButtonEnabled(boolean enabled) {
        scView.setSaveAsButtonEnabled(enabled);
    }

    public void setSelectedComboItems() {
        scView.getFilterPanel().setSelectedFilter();
    }

    public List getSelectedComboItems() {
        return scView.getFilterPanel().getSelectedFilter();
    }

    /**
     * Copies the filter panel's caption to its bird beak label, as both text and tooltip; every
     * combo listener path ends here.
     */
    public void setFilterText() {
        if (scView != null) {
            scView.getFilterPanel().getBirdBeak().
                    setText(scView.getFilterPanel().getBirdbeakCaption());
            scView.getFilterPanel().getBirdBeak().
                    setToolTipText(scView.getFilterPanel().getBirdbeakCaption());
        }
    }


    /**
     * Shows a warning with the bundle's error title and the given message, listing it in
     * dialogList while it is showing so cleanUp and disconnect can hide it. If showing is
     * interrupted the error is logged and the method returns early.
     */
    public void showErrorDialog(String title, String message) {
        WarningDialog dialog = null;

        try {
            ImageIcon icon =
                WidgetResource.bundle.getIcon("WidgetConstants.warn icon");

            dialog =
                    new WarningDialog(Context.getFrame(this), SCQueryBundle.getStringSafely("error.title"),
                                      message, Options.OK, icon);

            addDialogIntoList(dialog);
            dialog.showInSwingThread();
        } catch (InterruptedException e) {
            logError(e, this);
            return;
        }

        removeDialogFromList(dialog);
        dialog.dispose();
        dialog = null;


    }


    /**
     * Refreshes the equipment model when its retrieval has finished and otherwise runs start;
     * either way the query model's last refresh time is shown.
     */
    public void refreshEqptModel() {
        showActivity(true);
        if (scModel.getEquipmentModel().isRetrievalFinished()) {
            refreshEquipmentModel();
        } else {
            start();
        }
        scView.setUpdateTime(scModel.getEqptFacRefreshTime());

    }

    /**
     * Prepares the screen each time it is shown: under the oneControlLaunch flag it first calls
     * stop so readyToStart's initListeners attaches afresh. It then rebuilds the family map,
     * records or refreshes the session on first use, readies combos and listeners, disables Save
     * As and Cancel, and rebuilds columns, combos and the response level layout for the selected
     * channel's family. A model whose creation failed leaves the view disabled.
     */
    public void start() {

        //On start remove all listeners
        if (SiteManager.oneControlLaunch)
            stop();

        // Rebuilt on each start so channels added since construction have a family type.
        facilityTableColumnMap =
                getFacilityFamilyTypeMap(eqpModel.getFacilityModel().getData());
        showActivity(true);

        if (!scModel.isCreationSuccessful()) {
            showActivity(false);
            setViewEnabled(false);
            return;
        }
        // A first visit records the session when both the equipment and facility models are
        // populated, and otherwise starts a refresh whose modelRefreshed callback records it.
        if (isFirstTime()) {
            while (!scModel.getEquipmentModel().isPopulated() &&
                   !scModel.getEquipmentModel().getFacilityModel().isPopulated()) {
            }

            if (scModel.getEquipmentModel().isPopulated() &&
                scModel.getEquipmentModel().getFacilityModel().isPopulated())
                addANewSession();
            else
                refreshEquipmentModel();
            readyToStart(true);
        } else { //same session
            readyToStart(false);
        }
        // Save As and Cancel stay off until a run starts or produces rows.
        scView.getSaveAsButton().setEnabled(false);
        scView.getCancelButton().setEnabled(false);
        updateSCQueryTable();
        updateCombo();
        // Same layout switch as SCChannelComboBoxActionListener; keep the two alike.
        if (!getFamilyType().equals("Family B")) {
            scView.getJPanel2().remove(scView.getJLblResponseLevel());
            scView.getJPanel2().remove(scView.getResponseLevelComboBox());
            scView.remove(scView.getRequestResponsePanel());
        } else {
            GridBagConstraints constraintsJLblResponseLevel =
                new GridBagConstraints();
            constraintsJLblResponseLevel.gridx = 4;
            constraintsJLblResponseLevel.gridy = 0;
            constraintsJLblResponseLevel.fill = GridBagConstraints.WEST;
            constraintsJLblResponseLevel.anchor = GridBagConstraints.WEST;
            constraintsJLblResponseLevel.weightx = 2;
            constraintsJLblResponseLevel.insets = new Insets(0, 0, 0, 10);
            scView.getJPanel2().add(scView.getJLblResponseLevel(),
                                    constraintsJLblResponseLevel);
            constraintsJLblResponseLevel.gridy = 1;
            scView.getJPanel2().add(scView.getResponseLevelComboBox(),
                                    constraintsJLblResponseLevel);

            GridBagConstraints constraintsJPanel4 = new GridBagConstraints();
            constraintsJPanel4.gridx = 0;
            constraintsJPanel4.gridy = 2;
            constraintsJPanel4.gridwidth = 5;
            constraintsJPanel4.gridheight = 1;
            constraintsJPanel4.fill = GridBagConstraints.BOTH;
            constraintsJPanel4.anchor = GridBagConstraints.CENTER;
            constraintsJPanel4.weightx = 1;
            constraintsJPanel4.weighty = 1;
            constraintsJPanel4.insets = new Insets(12, 2, 0, 2);
            scView.add(scView.getRequestResponsePanel(), constraintsJPanel4);

        }

        // Under the oneControlLaunch flag the repaint is left out.
        if (!SiteManager.oneControlLaunch)
            scView.repaint();

    }

    /**
     * Lists the channel combo items: each OSIC or ISS facility as "description(AID)" when it has a
     * non-empty REPEATERSYSTEMDESC attribute, else as its bare AID. Under the oneControlLaunch
     * flag with a context AID, that AID goes first, followed by every other entry whose text does
     * not contain it.
     */
    public ArrayList<String> getSupportedOSICISSCards(Collection<FacilityI> facs) {
        ArrayList<String> typeList = new ArrayList<String>();
        HashMap<String, String> facIdRepeaterMap =
            new HashMap<String, String>();
        String repeaterName = null;
        for (FacilityI fac : facs) {
            if (fac != null && (isOSICfac(fac) || isISSfac(fac) )) {
                repeaterName = null;

                if (fac.getAttributes().getPropertyValue("REPEATERSYSTEMDESC") !=
                    null) {
                    repeaterName =
                            fac.getAttributes().getPropertyValue("REPEATERSYSTEMDESC").toString();
                    if (repeaterName != null && repeaterName.length() >
                        0) //aids without a repeater name are added too
                        typeList.add(repeaterName + "(" + fac.getAID().toString() +
                                     ")");
                    else
                        typeList.add(fac.getAID().toString());

                } else
                    typeList.add(fac.getAID().toString());
            }
        }
        if (SiteManager.oneControlLaunch &&
            SiteManager.oneControlContextAid != null) {
            String contextAID = SiteManager.oneControlContextAid;
            ArrayList<String> oneCList = new ArrayList<String>();
            if (null != facIdRepeaterMap.get(contextAID)) {
                oneCList.add(facIdRepeaterMap.get(contextAID));
            } else {
                oneCList.add(contextAID);
            }
            for (String s : typeList) {
                if (!s.contains(contextAID))
                    oneCList.add(s);
            }
            return oneCList;

        }
        return typeList;
    }

    /**
     * Asks the SC address model for the addresses of the first supported channel, using the AID
     * inside its parentheses when present; with no supported channel it does nothing.
     */
    private void retrieveOnStart() {
        List<String> aidList =
            getSupportedOSICISSCards(eqpModel.getFacilityModel().getData());
        if (aidList == null || aidList.size() == 0)
            return;
        String aid = aidList.get(0).toString();
        if (!isFirstTime())
            scView.getSupervisoryChannelComboBox().getSelectedItem();
        if (aid.contains("(")) {
            aid = aid.substring(aid.lastIndexOf("(") + 1, aid.lastIndexOf(")"));
        }
        scAddressModel.retrieve(this, aid);

    }

    /**
     * Builds "OSIC" and "ISS" maps from AID to family type: every OSIC facility gets "FAMILY A"
     * and every ISS facility its REPEATERSYSTEMTYPE attribute text. The outer map gets its two
     * entries only after the loop, so the null checks inside pass for every facility.
     * getFamilyType compares with "Family B", case included, so OSIC channels always take the
     * non-B paths.
     */
    private HashMap<String, HashMap<String, String>> getFacilityFamilyTypeMap(Collection<FacilityI> facs) {
        HashMap<String, HashMap<String, String>> CardRepeaterFamilyTypemap =
            new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> OSICRepeaterFamilyTypemap =
            new HashMap<String, String>();
        HashMap<String, String> ISSRepeaterFamilyTypemap =
            new HashMap<String, String>();

        for (FacilityI fac : facs) {

            if (fac != null) {
                if (isOSICfac(fac)) {
                    if (CardRepeaterFamilyTypemap.get("OSIC") == null)
                    {
                        String familytype =
                            "FAMILY A";
                        OSICRepeaterFamilyTypemap.put(fac.getAID().toString(),
                                                      familytype);
                    }

                } else if (isISSfac(fac)) {
                    if (CardRepeaterFamilyTypemap.get("ISS") ==
                        null)
                    {
                        String familytype =
                            ((VikingFacility)fac).getAttributes().getPropertyValue("REPEATERSYSTEMTYPE").toString();
                        ISSRepeaterFamilyTypemap.put(fac.getAID().toString(),
                                                     familytype);
                    }
                }
            }

        }

        CardRepeaterFamilyTypemap.put("OSIC", OSICRepeaterFamilyTypemap);
        CardRepeaterFamilyTypemap.put("ISS", ISSRepeaterFamilyTypemap);

        return CardRepeaterFamilyTypemap;


    }

    /**
     * Looks up the selected channel's family type by the AID between the first "(" and the first
     * ")", so "Sys(AID1)" uses key "AID1". Returns "" when nothing is selected or the facility is
     * neither OSIC nor ISS.
     */
    public String getFamilyType() {
        String Family_Type = "";
        if (scView.getSupervisoryChannelComboBox().getSelectedItem() != null) {
            String facility =
                scView.getSupervisoryChannelComboBox().getSelectedItem().toString();
            if (facility.contains("(")) {
                facility =
                        facility.substring(facility.indexOf("(") + 1, facility.indexOf(")"));
            }
            if (isOSICfac(eqpModel.getFacilityModel().getFacility(facility))) {
                Family_Type =
                ((HashMap)facilityTableColumnMap.get("OSIC")).get(facility).toString();
            } else if (isISSfac(eqpModel.getFacilityModel().getFacility(facility))) {
                Family_Type =
                ((HashMap)facilityTableColumnMap.get("ISS")).get(facility).toString();
            }
        }
        return Family_Type;
    }

    /**
     * True when the facility's equipment base string is OSIC and its OCHTXAMFRMT attribute is SC
     * Idler, both ignoring case. A null facility, absent equipment or absent attribute raises
     * NullPointerException, which is logged and answered with false.
     */
    private boolean isOSICfac(FacilityI fac) {


        try {
            if (eqpModel == null)
                return false;

            if ("OSIC".equalsIgnoreCase((eqpModel.findEquipment(fac)).getEqpBaseString())) {
                if ("SC Idler".equalsIgnoreCase(fac.getAttributes().
                                                getPropertyValue("OCHTXAMFRMT").toString())) {
                    return true;
                }
            }
        } catch (NullPointerException npe) {
            Context.logError("Error while retrieving OSIC facility");
        }
        return false;
    }

    /**
     * True when the equipment base string is ISS, ignoring case, and the AID starts with "OTM2"
     * and ends with "3". A NullPointerException is printed, logged and answered with false.
     */
    private boolean isISSfac(FacilityI fac) {
        try {
            if (eqpModel == null)
                return false;
            if ("ISS".equalsIgnoreCase((eqpModel.findEquipment(fac)).getEqpBaseString())) {
                if (fac.getAID().startsWith("OTM2") &&
                    fac.getAID().endsWith("3"))
                    return true;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            Context.logError("Error while retrieving OSIC facility");

        }
        return false;
    }

    /**
     * Brings the screen to a usable state: rebuilds the family map, fills the combos and shows the
     * update time. Its finally block disables the view unless both the channel and repeater combos
     * have items, attaches the listeners, and reselects the channel stored in the query data, or
     * the first one. Listeners are attached before that reselection, so a changed selection runs
     * the channel listeners and their address retrieval.
     */
    protected void readyToStart(boolean showChange) {
        try {
            facilityTableColumnMap =
                    getFacilityFamilyTypeMap(eqpModel.getFacilityModel().getData());
            showActivity(true);

            scView.setEnabled(true);

            // false means the combos could not be filled yet, so the status says data is still
            // being retrieved.
            if (!populateCombos()) {
                showStatus("Retrieving SC Data");
            } else {
                if (showChange)
                    showStatus("TL1 Command Complete");
                initializeSelectedComboItems();
            }
            scView.setUpdateTime(scModel.getEquipmentModel().getRefreshTime());
            if (scModel != null &&
                (scModel.getSCQueryData().getSuperVisoryChannelContent() ==
                 null)) {
                int itemCount =
                    scView.getSupervisoryChannelComboBox().getItemCount();
                try {
                    for (int i = 0; i < itemCount; i++) {
                        if (scModel.getSCQueryData().getSuperVisoryChannelContent().toString().equalsIgnoreCase(scView.getSupervisoryChannelComboBox().getItemAt(i).toString())) {
                            scView.getSupervisoryChannelComboBox().setSelectedIndex(i);
                            break;
                        }

                    }
                } catch (NullPointerException npe) {
                    retrieveOnStart();
                }
                if (itemCount == 0) {
                    showActivity(false);
                    return;
                }
            }
            updateComboBoxes = true;
        } finally {
            updateComboBoxes = false;
            if (scView.getSupervisoryChannelComboBox().getItemCount() == 0 ||
                scView.getRepeaterComboBox().getItemCount() == 0)
                scView.setEnabled(false);


            setViewEnabled(scView.getSupervisoryChannelComboBox().getItemCount() !=
                           0 &&
                           scView.getRepeaterComboBox().getItemCount() != 0);


            initListeners();
            // The channel stored in the query data from the previous run is selected again when it
            // is still offered; otherwise the first channel is selected.
            if (scModel != null &&
                (scModel.getSCQueryData().getSuperVisoryChannelContent() !=
                 null)) {
                boolean isItemPresent = false;
                int itemCount =
                    scView.getSupervisoryChannelComboBox().getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    if (scModel.getSCQueryData().getSuperVisoryChannelContent().toString().equalsIgnoreCase(scView.getSupervisoryChannelComboBox().getItemAt(i).toString())) {


                        scView.getSupervisoryChannelComboBox().setSelectedIndex(i);
                        isItemPresent = true;
                        break;
                    }

                }
                if (!isItemPresent) {
                    scView.getSupervisoryChannelComboBox().setSelectedIndex(0);
                }

                if (itemCount == 0) {
                    showActivity(false);
                    return;
                }
            }
        }
    }


    /**
     * Wraps readyToStart(true) so it can be handed to code that runs a Runnable later.
     */
    protected Runnable getReadyToStart() {
        return new Runnable() {
                   public void run() {
                       readyToStart(true);
                   }
               };
    }

    /**
     * Refills the channel and repeater combos and reports a failed retrieval in the status line
     * when populateCombos returns false.
     */
    protected void updateRepeaterAddressCombo() {
        try {
            updateComboBoxes = true;

            if (!populateCombos()) {
                showStatus(SCQueryBundle.getStringSafely("TL1_RETRIEVE_FAILED_k"));
            }
        } finally {
            updateComboBoxes = false;
        }
    }


    /**
     * Packs a Family A command into hex: the address as 10 binary digits, one direction bit (0 for
     * X, 1 for Y, Both counted as X), the bundle's binary text for commandWord, and two zero bits,
     * read as one base-2 number. Address 5 gives "0000000101", and X adds "0" before the command
     * bits. The hex is upper case, left-padded to four digits, and longer results are returned
     * whole. The bundle text must be only 0s and 1s and the total must fit in 31 bits, or parseInt
     * throws NumberFormatException.
     */
    private String computeEncodedHexValue(int address, String direction,
                                          String commandWord) {
        String bin = Integer.toBinaryString(address);
        bin =
                binaryWithAddedExtraZeroesIfRequired(bin);
        // The resolved direction is also stored in the query data and in this.direction, which
        // commandCompleted reads to decide whether a Y pass is still due.
        if (BOTH.equalsIgnoreCase(direction))
            direction = DIRECTION_X;
        if (DIRECTION_X.equalsIgnoreCase(direction)) {
            direction = "0";
            scModel.getSCQueryData().setDirection("X");
            this.direction = "X";
        } else {
            direction = "1";
            scModel.getSCQueryData().setDirection("Y");
            this.direction = "Y";
        }
        bin =
                bin + direction + SCQueryBundle.getStringSafely(commandWord) + "00";
        int decimal = Integer.parseInt(bin, 2);
        String hex = Integer.toHexString(decimal).toUpperCase();
        int length = hex.length();
        int difference = 4 - length;
        StringBuilder extraZeroes = new StringBuilder();
        for (int i = 0; i < difference; i++) {
            extraZeroes.append("0");
        }
        return extraZeroes + hex;
    }

    //For Type B
    public String getDestinationRepeaterAddress() {
        // Returns the address of the first SC address entry whose device type is exactly
        // "Supervisory TX", the destination in Family B frames, or "" when there is none; the
        // Start and refresh listeners refuse Family B runs when it is "".
        List<ScAddressesDataI> modelList = scAddressModel.getSCAddressesModel();
        HashMap map = new HashMap();

        for (int i = 0; i < modelList.size(); i++) {
            ScAddressesData scAddressesData = (ScAddressesData)modelList.get(i);

            if (scAddressesData.getDeviceType().equals("Supervisory TX")) //if it is a supervisory channel
            {
                return scAddressesData.getSCRepeaterAddress();
            }
        }
        return "";
    }

    /**
     * Returns the default settings text of the first entry whose address equals the argument
     * exactly, or "" when none matches; Family B queries map it through
     * getValueOfDefaultRespAmplitude.
     */
    public String getDefaultSetting(String repeaterAddress) {
        List<ScAddressesDataI> modelList = scAddressModel.getSCAddressesModel();

        for (int i = 0; i < modelList.size(); i++) {
            ScAddressesData scAddressesData = (ScAddressesData)modelList.get(i);
            if (scAddressesData.getSCRepeaterAddress().equals(repeaterAddress)) {
                return scAddressesData.getSCDefaultSettings();
            }
        }
        return "";
    }

    /**
     * Same lookup as getDefaultSetting, returning the entry's direction text instead.
     */
    public String getDirection(String repeaterAddress) {
        List<ScAddressesDataI> modelList = scAddressModel.getSCAddressesModel();

        for (int i = 0; i < modelList.size(); i++) {
            ScAddressesData scAddressesData = (ScAddressesData)modelList.get(i);
            if (scAddressesData.getSCRepeaterAddress().equals(repeaterAddress)) {
                return scAddressesData.getDirection();
            }
        }
        return "";
    }

    //For Type B
    public String computeEncodedHexValueFamilyB(String cmdId,
                                                String repeaterAddress) {
        // Builds a Family B frame as hex text: a leading pair chosen by cmdId, the repeater
        // address as source, the Supervisory TX address as destination, then a fixed tail per
        // cmdId. For "0" and "5" two identical amplitude pairs follow: the repeater's default
        // setting when the combo shows Query, else the selected response level, each mapped by
        // getValueOfDefaultRespAmplitude ("" when unmapped). A cmdId outside 0 to 6 gives "".
        StringBuilder encodedString = new StringBuilder();


        String srcAddr = repeaterAddress;
        String dstAddr = getDestinationRepeaterAddress();


        if (cmdId.equals("0") || cmdId.equals("5")) { //command = query or set response amplitude
            encodedString.append("0D");
            encodedString.append(srcAddr);
            encodedString.append(dstAddr);
            encodedString.append("20004000018101");
            if (isQueryCommand())
            {
                encodedString.append(getValueOfDefaultRespAmplitude(getDefaultSetting(repeaterAddress)));
                encodedString.append(getValueOfDefaultRespAmplitude(getDefaultSetting(repeaterAddress)));
            } else {
                encodedString.append(getValueOfDefaultRespAmplitude((scView.getResponseLevelComboBox().getSelectedItem()).
                                                                    toString()));
                encodedString.append(getValueOfDefaultRespAmplitude((scView.getResponseLevelComboBox().getSelectedItem()).
                                                                    toString()));
            }

        } else if (cmdId.equals("1")) { //Pump LD Bias Current
            encodedString.append("0D");
            encodedString.append(srcAddr);
            encodedString.append(dstAddr);
            encodedString.append("20004100A60182010F");

        } else if (cmdId.equals("2")) { //LD Power Measurement
            encodedString.append("0D");
            encodedString.append(srcAddr);
            encodedString.append(dstAddr);
            encodedString.append("20004100A60183010F");

        } else if (cmdId.equals("3")) { //Total Output Power
            encodedString.append("0F");
            encodedString.append(srcAddr);
            encodedString.append(dstAddr);
            encodedString.append("20004100a6018400010111");

        } else if (cmdId.equals("4")) { // Fetch All
            encodedString.append("12");
            encodedString.append(srcAddr);
            encodedString.append(dstAddr);
            encodedString.append("200042000386010f87010F8A0111");

        } else if (cmdId.equals("6")) { // Query Response Amplitude
            encodedString.append("0B");
            encodedString.append(srcAddr);
            encodedString.append(dstAddr);
            encodedString.append("20004200018900");
        }

        return encodedString.toString();
    }


    /**
     * Left-pads to 10 digits, so "101" becomes "0000000101"; input of 10 or more digits comes back
     * unchanged, so addresses of 1024 or more widen the packed value.
     */
    private String binaryWithAddedExtraZeroesIfRequired(String bin) {
        int addressLength = 10;

        int binLength = bin.length();

        int difference = addressLength - binLength;
        StringBuilder extraZeroes = new StringBuilder();
        for (int i = 0; i < difference; i++) {
            extraZeroes.append("0");
        }
        return extraZeroes + bin;

    }

    /**
     * Checks the optional constants file for the selected channel, named from
     * SCQueryTableModel.OME_OSIC_PATH, the channel description and "_OSIC.config". No selection
     * fails; an absent file passes; an unreadable file fails without a dialog. Otherwise every
     * value must parse as a double, so "1.5" and "-2e3" pass, while "abc" or an empty value fails
     * with a dialog naming the first bad key met in the unordered key order of Properties.
     */
    private boolean isConfigFileSane() {
        if (scView.getSupervisoryChannelComboBox().getSelectedItem() == null)
            return false;
        String descriptionPlusAID =
            scView.getSupervisoryChannelComboBox().getSelectedItem().toString();
        String description = getDescription(descriptionPlusAID);
        String path =
            SCQueryTableModel.OME_OSIC_PATH + description + "_OSIC.config";
        File scFile = new File(path);
        if (!scFile.exists())
            return true;
        Properties prop = new Properties();
        InputStream fis = null;
        try {
            fis = new FileInputStream(scFile);
            prop.load(fis);
        } catch (FileNotFoundException fnfe) {
            return false;
        } catch (IOException ioe) {
            return false;
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {

                logError(e, this);
            }
        }


        Enumeration keys = prop.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement().toString();
            try {
                Double.parseDouble(prop.getProperty(key));
            } catch (NumberFormatException nfe) {
                showErrorDialog("SC Query",
                                INSANE_CONSTANT_FILE + ":\n\n\t" + key +
                                "=" + prop.getProperty(key));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the text before the last "(", so "Sys(AID)" gives "Sys"; text without "(" gives "".
     */
    private String getDescription(String descriptionPlusAID) {
        String description = "";
        if (descriptionPlusAID.contains("(")) {
            description =
                    descriptionPlusAID.substring(0, descriptionPlusAID.lastIndexOf("("));
        }

        return description;
    }

    /**
     * Disables the view and detaches every listener; start calls it under the oneControlLaunch
     * flag.
     */
    public void stop() {
        setViewEnabled(false);
        this.removeListeners();
        showActivity(false);
    }

    /**
     * A first visit for the session refreshes the equipment model, whose callback records the
     * session; a later visit readies the screen at once. A model whose creation failed leaves the
     * view disabled.
     */
    protected void refreshModel() {
        showActivity(true);


        if (!scModel.isCreationSuccessful()) {
            showActivity(false);
            setViewEnabled(false);
            return;
        }
        if (isFirstTime()) {
            refreshEquipmentModel();
        } else {
            readyToStart(true);
        }
    }

    private void clearResponseData() {
        scTableModel.setRowDataVector(null);
    }

    /**
     * Advances a Family A run after a step ends, or hands Family B to commandFamilyBCompleted.
     * With ALL and addresses left, Both sends Y for the same address after X, then X at the next
     * index; other directions move to the next index. A single address with Both sends its Y once;
     * otherwise the step is only counted. For ALL, three addresses, X: counts go 1, 2, 3, and the
     * retrieve at index 3 sends nothing and its updateProgress ends the run at 3 of 3.
     */
    public void commandCompleted(Command command, String message) {


        if (!getFamilyType().equals("Family B")) {
            retriesCounter = 0;
            boolean progressUpdated = false;
            if (sendCommand) {
                if ("ALL".equalsIgnoreCase(repeaterAddressSelectedItem.toString()) &&
                    currentRepeaterAddressIndex < repeaterAddressList.size()) {
                    if (BOTH.equalsIgnoreCase(scView.getDirectionComboBox().getSelectedItem().toString())) {
                        if (!DIRECTION_Y.equalsIgnoreCase(direction)) {
                            commandsCompleted++;
                            retrieve("-1", currentRepeaterAddressIndex, DIRECTION_Y, repeaterAddressList,
                                     repeaterAddressSelectedItem, aid, numberOfRetries,
                                     commandCodePropertiesUsed,
                                     isQueryCommand);
                        } else {

                            commandsCompleted++;
                            direction = DIRECTION_X;
                            currentRepeaterAddressIndex++;
                            retrieve("-1", currentRepeaterAddressIndex, direction, repeaterAddressList,
                                     repeaterAddressSelectedItem, aid, numberOfRetries,
                                     commandCodePropertiesUsed,
                                     isQueryCommand);
                        }

                    } else {
                        commandsCompleted++;
                        currentRepeaterAddressIndex++;
                        retrieve("-1", currentRepeaterAddressIndex, direction, repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed,
                                 isQueryCommand);
                    }
                    progressUpdated = true;

                } else if (BOTH.equalsIgnoreCase(scView.getDirectionComboBox().getSelectedItem().toString()) &&
                           !DIRECTION_Y.equalsIgnoreCase(direction)) {
                    commandsCompleted++;
                    retrieve("-1", currentRepeaterAddressIndex, DIRECTION_Y, repeaterAddressList,
                             repeaterAddressSelectedItem, aid, numberOfRetries,
                             commandCodePropertiesUsed,
                             isQueryCommand);
                    progressUpdated = true;
                } else {
                    commandsCompleted++;
                }
            } else {
                // A cancelled run ends here instead of sending the next step.
                retrieveCancelled();
            }


            if (commandsCompleted == totalCommands) {

                scView.getStartButton().setEnabled(true);
                scView.getSupervisoryChannelComboBox().setEnabled(true);
            }
            // Save As is enabled after any completion, even before rows arrive.
            scView.getSaveAsButton().setEnabled(true);

            // retrieve already updated the progress when a next step was sent above, so it is
            // updated here only when none was.
            if (!progressUpdated)
                updateProgress();

        } else { //Familytype B
            commandFamilyBCompleted(command, message);
        }
    }


    /**
     * Advances a Family B run. A query walks cmdId 0 to 4 for one address, then moves to the next
     * address at cmdId 0; a set command sends its one cmdId to each address in turn. After a
     * failed step the rest of that address's chain is skipped and the count raised by the steps
     * left, so a query failing at cmdId 2, with steps 0 and 1 already counted, adds 3 to reach
     * that address's 5. Each step logs Done or Failed through logDisplay.
     */
    public void commandFamilyBCompleted(Command command, String message) {
        retriesCounter = 0;
        boolean progressUpdated = false;
        if (sendCommand) {
            if ("ALL".equalsIgnoreCase(repeaterAddressSelectedItem.toString()) &&
                currentRepeaterAddressIndex < repeaterAddressList.size()) {
                if (hasBErrorOccured) {
                    logDisplay("", false);
                    //Send commands for all the addresses one after another
                    if (isQueryCommand) { //if Queries
                        if (cmdId.equals("0"))
                            commandsCompleted =
                                    commandsCompleted + 5;
                        else if (cmdId.equals("1"))
                            commandsCompleted =
                                    commandsCompleted + 4;
                        else if (cmdId.equals("2"))
                            commandsCompleted =
                                    commandsCompleted + 3;
                        else if (cmdId.equals("3"))
                            commandsCompleted =
                                    commandsCompleted + 2;
                        else
                            commandsCompleted =
                                    commandsCompleted + 1;

                        currentRepeaterAddressIndex++;
                        retrieve("0", currentRepeaterAddressIndex, "",
                                 repeaterAddressList,
                                 repeaterAddressSelectedItem,
                                 aid, numberOfRetries, commandCodePropertiesUsed,
                                 isQueryCommand);
                        hasBErrorOccured =
                                false;
                    } else { //Set Commands (single command)

                        commandsCompleted++;
                        currentRepeaterAddressIndex++;
                        retrieve(cmdId, currentRepeaterAddressIndex, "", repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed,
                                 isQueryCommand);
                        hasBErrorOccured = false;
                    }
                }
                else {
                    logDisplay("", true);

                    if (isQueryCommand) { //if Queries
                        if (cmdId.equals("4")) { //if last query command
                            commandsCompleted++;
                            currentRepeaterAddressIndex++; //Go to the next address
                            retrieve("0", currentRepeaterAddressIndex, "", repeaterAddressList,
                                     repeaterAddressSelectedItem, aid, numberOfRetries,
                                     commandCodePropertiesUsed,
                                     isQueryCommand);
                        } else {
                            commandsCompleted++; //if individual query command

                            if (cmdId.equals("0")) { //Setup Response amplitude
                                retrieve("1", currentRepeaterAddressIndex, "", repeaterAddressList,
                                         repeaterAddressSelectedItem, aid, numberOfRetries,
                                         commandCodePropertiesUsed,
                                         isQueryCommand);
                            } else if (cmdId.equals("1")) { //Pump LD Bias Current
                                retrieve("2", currentRepeaterAddressIndex, "", repeaterAddressList,
                                         repeaterAddressSelectedItem, aid, numberOfRetries,
                                         commandCodePropertiesUsed,
                                         isQueryCommand);
                            } else if (cmdId.equals("2")) { //LD Power Measurement
                                retrieve("3", currentRepeaterAddressIndex, "", repeaterAddressList,
                                         repeaterAddressSelectedItem, aid, numberOfRetries,
                                         commandCodePropertiesUsed,
                                         isQueryCommand);
                            } else if (cmdId.equals("3")) { //Total Output Power
                                retrieve("4", currentRepeaterAddressIndex, "", repeaterAddressList,
                                         repeaterAddressSelectedItem, aid, numberOfRetries,
                                         commandCodePropertiesUsed,
                                         isQueryCommand);
                            }
                        }
                    }

                    else { //if Set Commands
                        commandsCompleted++;
                        currentRepeaterAddressIndex++;
                        retrieve(cmdId, currentRepeaterAddressIndex, "", repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed,
                                 isQueryCommand);
                    }


                }
                progressUpdated = true;
            }
            else { //if Individual Address commands

                if (hasBErrorOccured) {
                    logDisplay("", false);
                    if (isQueryCommand) {
                        // For a single address, a failed query sets commandsCompleted to 5, which
                        // equals totalCommands for a single-address query and so ends the run.
                        commandsCompleted += (5 - commandsCompleted);
                    } else
                        commandsCompleted++;
                }
                else {
                    // A successful step of a single address sends the next cmdId; after cmdId 4,
                    // or after any set command, nothing more is sent and the count reaching
                    // totalCommands ends the run.
                    logDisplay("", true);
                    commandsCompleted++;
                    if (cmdId.equals("0"))
                        retrieve("1", currentRepeaterAddressIndex, "", repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed, isQueryCommand);
                    else if (cmdId.equals("1"))
                        retrieve("2", currentRepeaterAddressIndex, "", repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed, isQueryCommand);
                    else if (cmdId.equals("2"))
                        retrieve("3", currentRepeaterAddressIndex, "", repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed, isQueryCommand);
                    else if (cmdId.equals("3"))
                        retrieve("4", currentRepeaterAddressIndex, "", repeaterAddressList,
                                 repeaterAddressSelectedItem, aid, numberOfRetries,
                                 commandCodePropertiesUsed, isQueryCommand);
                }
            }
        } else {
            retrieveCancelled();
        }
        // Start and the channel combo become usable again only when every planned step has been
        // counted.
        if (commandsCompleted == totalCommands) {
            scView.getStartButton().setEnabled(true);
            scView.getSupervisoryChannelComboBox().setEnabled(true);
        }
        scView.getSaveAsButton().setEnabled(true);
        if (!progressUpdated)
            updateProgress();
    }


    /**
     * Retries the same step while retriesCounter stays at or below numberOfRetries, so a limit of
     * 3 allows four sends in all. Once retries are spent the error flags are set and the step is
     * passed to commandCompleted as finished, which counts it and moves the run on; for Family B,
     * hasBErrorOccured makes the chain skip the rest of that address.
     */
    public void commandFailed(Command command, String error) {

        if (sendCommand) {
            retriesCounter++;

            if (retriesCounter <= numberOfRetries) {
                retrieve(cmdId, currentRepeaterAddressIndex, direction,
                         repeaterAddressList, repeaterAddressSelectedItem,
                         aid, numberOfRetries, commandCodePropertiesUsed,
                         isQueryCommand);
            } else {
                hasErrorOccured = true;
                if (getFamilyType().equals("Family B"))
                    hasBErrorOccured = true; //Type B
                commandCompleted(command, "");
            }
        } else { //!sendCommand
            retrieveCancelled();
        }

        if (commandsCompleted == totalCommands) {
            scView.getStartButton().setEnabled(true);
            scView.getSupervisoryChannelComboBox().setEnabled(true);
        }
        scView.getSaveAsButton().setEnabled(scTableModel.getRowCount() >
                                            0);
        showActivity(false);
        updateProgress();
    }

    /**
     * A response from an unexpected receiver is treated as a failed step, retries included.
     */
    public void sendReceiverAddressMismatchHandler(Command command) {
        commandFailed(command, "");
    }

    /**
     * Ends a run early: enables Start and the channel combo again, shows the error dialog if a
     * step failed, shows the refresh time, and saves whatever the table holds to the LOGS folder.
     */
    private void retrieveCancelled() {
        scView.getStartButton().setEnabled(true);
        scView.getSupervisoryChannelComboBox().setEnabled(true);
        displayError();
        //Show update time.
        scView.setUpdateTime(scModel.getEqptFacRefreshTime());
        saveFinalResponse();
    }

    /**
     * Created on demand, so callers get a usable table after handleSCChannelComboboxChanged or
     * destroy has set it to null.
     */
    public Hashtable<String, String> getSCAddressLabelTable() {
        if (scAddressLabelTable == null) {
            scAddressLabelTable = new Hashtable<String, String>();
        }
        return scAddressLabelTable;
    }

    /**
     * Created on demand like the label table, after handleSCChannelComboboxChanged or destroy has
     * set it to null.
     */
    public HashMap<Integer, String> getSeqRepeaterAddressMap() {
        if (seqRepeaterAddressMap == null) {
            seqRepeaterAddressMap = new HashMap<Integer, String>();
        }
        return seqRepeaterAddressMap;
    }

    /**
     * Follows the shelf selector: picking an available shelf clears the table and then refreshes
     * or readies the screen, shelfGOA for the current shelf runs readyToStart again, and shelfLOA
     * only refreshes the stored reference; additions, removals and other changes are ignored.
     */
    private class ShelfSelectorListener implements ShelfSelectorListenerI {
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            if (currentShelf != null &&
                currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            if (currentShelf != null &&
                currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                readyToStart(true);
            }
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            currentShelf = newlySelectedShelf;
            if (newlySelectedShelf != null && newlySelectedShelf.isAvailable()) {
                if (scTableModel != null && scTableModel.getRowCount() > 0) {
                    clearTable();
                }
                if (isFirstTime()) {
                    refreshEquipmentModel();
                } else {
                    readyToStart(true);
                }
            }
        }
    }

    public String getTitle() {
        return SCQueryBundle.getStringSafely("error.title");
    }

    /**
     * Save As follows whether the table has rows after each table change.
     */
    public void scTableChanged() {
        setTableRelatedButtonsEnabled(scTableModel.getRowCount() > 0);
    }

    public void commandSent(Command command, String message) {
    }

    /**
     * Must run before any Start, because initializeDataBeforeCommandSend and handleCancelButton
     * use the progress bar taken here.
     */
    public void setManagerContext(ManagerContext context, NodalApplication nodalApp) {
        managerContext = context;
        app = nodalApp;
        pBar = context.getProgressBar(app);
    }

    /**
     * Shows "N of M complete" and, when the counts are equal, ends the run: shows the refresh
     * time, stops the indeterminate bar, resets the buttons, saves the table to LOGS and shows any
     * error. With both counts at 0 the end-of-run steps run on the first call.
     */
    public void updateProgress() {
        if (pBar != null) {
            pBar.setString("" + commandsCompleted + " of " + totalCommands + " complete");
            if (commandsCompleted == totalCommands) {
                scView.setUpdateTime(scModel.getEquipmentModel().getRefreshTime());
                pBar.setStringPainted(true);
                pBar.setIndeterminate(false);
                setButtonStatesAfterComplete();
                saveFinalResponse();
                displayError();
            }
        }
    }

    // Shows the error dialog only once per run
    private void displayError() {
        if (hasErrorOccured && !isErrorDialogPopped) {
            isErrorDialogPopped = true;
            scDisplayMessageDialog(SCQueryBundle.getStringSafely("error.title"),
                                   SCQueryBundle.getStringSafely("error.hasoccured"),
                                   "");
        }
    }

    /**
     * True while the current step has failed fewer times than the limit; being static, it reads
     * the counters shared by all controllers.
     */
    public static boolean isStillRetrying() {
        return retriesCounter < numberOfRetries;
    }

    public String getRepeaterAddress() {
        return repeaterAddress;
    }

    public String getCmdId() {
        return cmdId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public SCQueryView getSCQueryView() {
        return scView;
    }

    /**
     * Appends the name of the Family B step in cmdId with Done or Failed to the display window;
     * other families write nothing. For cmdId 6 the text also lists the A1 and A2 values from the
     * last parsed response.
     */
    public void logDisplay(String message, boolean request) {
        String msg = "";
        if (getFamilyType().equals("Family B")) {
            if (cmdId.equals("0") || cmdId.equals("5"))
                msg = "Setup Response Amplitude";
            if (cmdId.equals("1"))
                msg = "Pump LD Bias Current Measurement";
            if (cmdId.equals("2"))
                msg = "LD Power Measurement";
            if (cmdId.equals("3"))
                msg = "Total Output Power";
            if (cmdId.equals("4"))
                msg = "Fetch All";
            if (cmdId.equals("6")) {
                msg = msg + "Amplitude Setting Direction 1(UP)-" + A1 + "\n";
                msg = msg + "Amplitude Setting Direction 2(DOWN)-" + A2 + "\n";
                msg = msg + "Query Response";
            }
            if (request)
                scView.getDisplayWindow().append(msg + " Done" + "\n");
            else
                scView.getDisplayWindow().append(msg + " Failed" + "\n");
        }
    }

    /**
     * Reads the command code combo at the moment of the call, unlike the isQueryCommand field
     * fixed at Start; it requires a selection.
     */
    public boolean isQueryCommand() {
        return scView.getCommandCodeComboBox().getSelectedItem().toString().equalsIgnoreCase("Query");
    }

    // Updates the direction and response level combos from the amplitudes in the raw response
    public void upDateResponseLevel(SCQuery aData) {
        aData.getStatus();
        // A 24-character raw response carries the amplitude pair in its last four characters:
        // characters 20-21 become A1 and 22-23 A2, while other lengths keep the previous pair.
        // Only A2 nonzero selects Down with A2's level, only A1 nonzero selects Up with A1's
        // level, both nonzero selects Both with A1's level, and both "00" changes nothing; a tail
        // of "5C00" selects Up and RESPONSELEVEL3.
        String rawHex = aData.getRawHex();
        if (rawHex != null) {
            if (rawHex.length() == 24) {
                A1 = rawHex.substring(20, 22);
                A2 = rawHex.substring(22, 24);
            }
            if (A1.equals("00") && !A2.equals("00")) {
                scView.getDirectionComboBox().setSelectedItem(DOWN);
                scView.getResponseLevelComboBox().setSelectedItem(getKetOfDefaultRespAmplitude(A2));
            } else if (!A1.equals("00") && A2.equals("00")) {
                scView.getDirectionComboBox().setSelectedItem(UP);
                scView.getResponseLevelComboBox().setSelectedItem(getKetOfDefaultRespAmplitude(A1));
            } else if (!A1.equals("00") && !A2.equals("00")) {
                scView.getDirectionComboBox().setSelectedItem(BOTH);
                scView.getResponseLevelComboBox().setSelectedItem(getKetOfDefaultRespAmplitude(A1));
            }
        }
    }

    public static int getRetriesCounter() {
        return retriesCounter;
    }
}
