package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.util.TODRTimeField;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import javafx.application.Platform;
import javafx.scene.control.Alert;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;
import com.jalnovel.tnui.widgets.WidgetResource;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * This is an helper class for CP global information like shelf type, slot
 * info, TL1 requests and dialogs.
 * 
 * 
 */
public class ControlPlaneHelper {

    /**
     * Passed to setParallelOperations so bulk TL1 requests run one at a time.
     */
    private static final int NO_CONCURRENT_OPERATIONS = 1;

    /**
     * This is the single instance of ControlPlaneHelper class.
     */
    private static ControlPlaneHelper ctrlHelper = null;

    /**
     * This Map stores the shelf type corresponding to its session name.
     */
    private static HashMap<String, CPShelfType> shelfMapType = null;

    private static String PROV_PEC = "PROVPEC";

    private static String XC_CARD_SUFFIX = "XC";

    private static String AID_ALL = "ALL";

    public static final String DOUBLE_QUOTES = "\"";
    public static final String HYPHEN = "-";

    public static final String RTRV_EQPT = "RTRV-EQPT";

    public static final String RTRV_OSRP = "RTRV-OSRP";

    public static final String TYPE = "TYPE";
    /**
     * Response "wait" period used in TL1 command.
     * 
     * See: {@value}
     */
    private static final int MAX_DELAY = 15000; // 15 seconds

    public static final char[] keys = new char[] { '\\', '\"', ':', ';', '&', '>', '<', ',', '(', ')', '!', '^', '%', ' ', '`', '~', '-', '@', '*', '/', '{', '}', '+', '=', '|', '[', ']', '$', '#', '.', '_', '?', '\'', 'D', 'd',
    'f', 'F', };

    public static final String loginError = "A login error";

    public static final String errorFailed = "has failed.";

    /**
     * constructor to intialise map
     */
    public ControlPlaneHelper() {
        // The map is static but created here, so calling this constructor again discards every
        // cached shelf type. init and the lookups need at least one instance to exist first.
        shelfMapType = new HashMap<String, CPShelfType>();
    }

    /**
     * Determines and stores the shelf type for the given session if it is not
     * known yet.
     * 
     * @param aSession
     */
    public static synchronized void init(Session aSession) {

        // Runs under the class lock and can block for up to two 15 s TL1 waits (RTRV-OSRP, then
        // RTRV-EQPT when the shelf is not photonic), so every other synchronized static method
        // here stalls meanwhile. getInstance must have run first, because only the constructor
        // creates the map.
        sessions.put(aSession.toString(), aSession);
        if (shelfMapType.get(aSession.toString()) == null) {
            initShelfType(getShelfSlotSize(aSession), aSession);
        }

    }

    /**
     * This API gives ControlPlaneHelper class instance.
     * 
     * @return ControlPlaneHelper returns single instance of Static Control
     *         helper class.
     */
    public static synchronized ControlPlaneHelper getInstance() {
        // Created lazily under the class lock; the first call also creates the shared shelf map.
        if (ctrlHelper == null) {
            ctrlHelper = new ControlPlaneHelper();
        }
        return ctrlHelper;
    }
    
    /**
     * 
     *
     *All Shelf Slot information with relevant information
     */
    private enum ShelfSlotInfo {

    	 	/**
    	 	 * A slot size matches when it appears as a substring of the shelf type. The PEC is the
    	 	 * prefix an OTN XC card must report; SLOT_2 has none.
    	 	 */
    	 	SLOT_2("2", null), SLOT_14("14", "NTK615"), SLOT_32("32", "NTK616");

        String slotSize = null;

        String validOTNPec = null;

        ShelfSlotInfo(String sSize, String vPec) {
            slotSize = sSize;
            validOTNPec = vPec;
        }

        public String getSlotSize() {
            return slotSize;
        }

        public String getValidOTNPec() {
            return validOTNPec;
        }
       
    }
    /**
     * This is a CONSTANT which defines the kinds of shelf type.
     * 
     * 
     */
    public enum CPShelfType {
        OTN/* */, SONET_SDH /* */, PHOTONIC;

        /** The layer name a control plane type info reports for this shelf type (CPTypeInfo.getCPLayer). */
        public String getLayer() {
            return name();
        }
    }

    /**
     * This Enum defines visible state of any OSRP component.
     */
    public enum ComponentVisiblity {
        OTN_ONLY, SONET_SDH_ONLY, OTN_SONET_SDH
    }

    /**
     * @param neName
     *            NE name; this function returns OTN enabled or not.
     * 
     * @return boolean
     */
    public static synchronized boolean isOTNShelf(String neName) {
        // Only valid after init has stored a type for this name. For an unknown name the lookup
        // returns null and this call throws; the same holds for the two checks below.
        return (shelfMapType.get(neName).equals(CPShelfType.OTN));
    }

    /**
     * @param neName
     *            NE name; this function returns SONET\SDH is enabled or not.
     * 
     * @return boolean
     */
    public static synchronized boolean isSONET_SDHShelf(String neName) {
        return (shelfMapType.get(neName).equals(CPShelfType.SONET_SDH));
    }

    /**
     * @param neName
     *            NE name; this function returns Photonic is enabled or not.
     * 
     * @return boolean
     */
    public static synchronized boolean isPhotonicsShelf(String neName) {
        return (shelfMapType.get(neName).equals(CPShelfType.PHOTONIC));
    }

    /** True when the control plane is the OTN layer. */
    public static boolean isOTNShelf(CPTypeInfo cpInfo) {
        return cpInfo != null && CPShelfType.OTN.getLayer().equals(cpInfo.getCPLayer());
    }

    /** True when the control plane is the SONET/SDH layer. */
    public static boolean isSONET_SDHShelf(CPTypeInfo cpInfo) {
        return cpInfo != null && CPShelfType.SONET_SDH.getLayer().equals(cpInfo.getCPLayer());
    }

    /** True when the control plane is the photonic layer. */
    public static boolean isPhotonicsShelf(CPTypeInfo cpInfo) {
        return cpInfo != null && CPShelfType.PHOTONIC.getLayer().equals(cpInfo.getCPLayer());
    }

    /**
     * This api clears the shelf type info of the given NE.
     * 
     * @param neName
     */
    public static synchronized void clearShelfTypeInfo(String neName) {
        shelfMapType.remove(neName);
    }

    /** Clears the shelf type info of the session's NE. */
    public static void clearShelfTypeInfo(Session aSession) {
        clearShelfTypeInfo(aSession.toString());
    }

    private static ShelfSlotInfo getShelfSlotSize(Session aSession) {
        ShelfSlotInfo sSize = ShelfSlotInfo.SLOT_14; // default if invalid is encountered
        String shelfInfo = ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getShelfType();

        // "14" is tested before "32", so a type string containing both counts as 14-slot. A string
        // containing neither also falls back to SLOT_14.
        if (shelfInfo.contains(ShelfSlotInfo.SLOT_14.getSlotSize())) {
            sSize = ShelfSlotInfo.SLOT_14;
        } else if (shelfInfo.contains(ShelfSlotInfo.SLOT_32.getSlotSize())) {
            sSize = ShelfSlotInfo.SLOT_32;
        }
    	return sSize;

    }

    /**
     * sends the request for shelf XC PEC and based on PEC it determines
     * whether the shelf is OTN or SONET/SDH.
     */
    private static CPShelfType sendXCPecRequest(
            final ShelfSlotInfo size, final int osrpShelfID, final Session aSession) {
        final Object monLock = new Object();
        int slotNo = -1;
        // getShelfSlotSize only returns SLOT_14 or SLOT_32, so on this path slotNo and validOTNPec
        // are always set from those two constants.
        if (size.equals(ShelfSlotInfo.SLOT_14)) {
            slotNo = 7;
        }
        else if (size.equals(ShelfSlotInfo.SLOT_32)) {
            slotNo = 9;
        }
        
        // For shelf 3 on a 14-slot shelf this builds "XC-3-7"; on a 32-slot shelf it builds
        // "XC-3-9". The listener later looks up PROVPEC under exactly this AID.
        final String aid = XC_CARD_SUFFIX + HYPHEN + osrpShelfID + HYPHEN + slotNo;     
        final ControlPlaneHelper.TL1Command  tl1Command = new  ControlPlaneHelper.TL1Command();
        tl1Command.setTl1Command(RTRV_EQPT);
        tl1Command.setAid(aid);
        
        final CPTL1Operation cpOperation = new CPTL1Operation(aSession,
                tl1Command);
        CPTL1CommandListener cmdAdapter = new CPTL1CommandListener(monLock,
                aid);
        cpOperation.add(cmdAdapter);
        cpOperation.execute();
        // Blocks for up to MAX_DELAY (15000 ms) until the listener notifies. The listener notifies
        // only when the operation completes, so after a failed or cancelled request this waits the
        // full 15 s and then reads a null PEC, which leaves the shelf as OTN. An interrupt is
        // swallowed and handled the same way.
        synchronized (monLock) {
            try {
                long waitEnd = System.currentTimeMillis() + MAX_DELAY;
                while (!cmdAdapter.done && System.currentTimeMillis() < waitEnd) {
                    monLock.wait(Math.max(1, waitEnd - System.currentTimeMillis()));
                }
            } catch (Exception ex) {

            }
        }
        String cardPec = (String) cmdAdapter.getRspInfo();
        String validOTNPec = null;
        CPShelfType shelfType = CPShelfType.OTN;
        if (size.equals(ShelfSlotInfo.SLOT_14)) {
            validOTNPec = ShelfSlotInfo.SLOT_14.getValidOTNPec();
        }
        else if  (size.equals(ShelfSlotInfo.SLOT_32)) {
            validOTNPec = ShelfSlotInfo.SLOT_32.getValidOTNPec();
        }
        // The shelf is OTN unless a non-empty PEC came back that does not start with the OTN PEC
        // for its slot size. For example, a 32-slot shelf reporting a PEC beginning "NTK616" stays
        // OTN, while any other PEC makes it SONET_SDH. No answer also counts as OTN.
        if (cardPec != null && !cardPec.isEmpty() && !cardPec.startsWith(validOTNPec)) {
            shelfType = CPShelfType.SONET_SDH;
        }

        return shelfType;
    }

    private static void initShelfType(ShelfSlotInfo size, Session aSession) {
        CPShelfType shelfType = null;
        Map<String, Map<String, String>> rspInfo = null;
        final Object monLock = new Object();

        final ControlPlaneHelper.TL1Command tl1Command = new ControlPlaneHelper.TL1Command();
        tl1Command.setTl1Command(RTRV_OSRP);
        tl1Command.setAid(AID_ALL);

        CPTL1Operation cpOperation = new CPTL1Operation(aSession, tl1Command);
        CPTL1CommandListener cmdAdapter = new CPTL1CommandListener(monLock,
                null);
        cpOperation.add(cmdAdapter);
        cpOperation.execute();
        // Same bounded wait as in sendXCPecRequest. On timeout rspInfo stays null: no entries are
        // scanned, the shelf id comes from the session, the XC request decides the type, and
        // remote node discovery is skipped.
        synchronized (monLock) {
            try {
                long waitEnd = System.currentTimeMillis() + MAX_DELAY;
                while (!cmdAdapter.done && System.currentTimeMillis() < waitEnd) {
                    monLock.wait(Math.max(1, waitEnd - System.currentTimeMillis()));
                }
            } catch (Exception ex) {

            }
        }
        String osrpAid = null;
        rspInfo = (Map<String, Map<String, String>>) cmdAdapter.getRspInfo();
        if (rspInfo != null) {
            // The shelf is PHOTONIC if any returned entry has TYPE equal to "PHOTONIC", ignoring
            // case. osrpAid ends up as whichever key the loop visits last, so with several entries
            // the chosen shelf id depends on map iteration order.
            for (String key : rspInfo.keySet()) {

                osrpAid = key;
                Map<String, String> attribMap;
                attribMap = rspInfo.get(osrpAid);
                if (attribMap.get(TYPE) != null
                        && attribMap.get(TYPE).equalsIgnoreCase(
                                CPConfiguredType.PHOTONIC.toString())) {
                    shelfType = CPShelfType.PHOTONIC;
                }
            }
        }

        int selectedShelf = getSelectedShelfId(((Product) aSession));
        // The second hyphen-separated field of the AID must be an integer. For an AID like "A-2"
        // the shelf id becomes 2, which overrides the session's selected shelf.
        if (osrpAid != null)
            selectedShelf = Integer.parseInt(osrpAid.split(HYPHEN)[1]);

        if (shelfType == null) {
            shelfType = CPShelfType.OTN;
            shelfType = sendXCPecRequest(size, selectedShelf, aSession);
        }

        // If there is no osrp shelf id then dont do discovery.
        if (rspInfo != null && rspInfo.size() != 0) {
            
            // performing discovery of remote nodes.
            initRemoteNodes(aSession, selectedShelf);
        }

        // Stored under the session's toString(), so isOTNShelf and the other lookups must be
        // called with that same string.
        shelfMapType.put(aSession.toString(), shelfType);
    }

    /**
     * This method will popup a yes no dialog
     * 
     * @param title
     *            Title of the dialog.
     * @param text
     *            Showing Message on dialog.
     * 
     * @param appController
     *            of application.
     */
    public static boolean popupConfirmation(String title, String text,
            final ApplicationI appController) {

        boolean retVal = false;

        WarningDialog confirmationDlg = new WarningDialog(Context
                .getFrame(appController), title, text,
                Options.YES_NO, Options.no, OptionDialog.WARNING);

        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() != null) {
            // A null selection counts as No, which is also the default option.
            retVal = ((confirmationDlg.getSelectedOption() == Options.yes));
        }
        confirmationDlg = null;
        return retVal;
    }
    
    /**
     * Show a message dialog with an OK button, and an information type icon.
     * 
     * @param title
     *            Title of message dialog box .
     * @param message
     *            Message to be displayed.
     * @param jDialog
     *            Parent dialog
     **/
    public static void showMessageDialog(final String title,
            final String message, final JDialog jDialog) {
        WarningDialog dialog = new WarningDialog(jDialog, title, message,
                Options.OK, Options.OK, Options.OK, OptionDialog.INFO, false);
        // Centred over the parent dialog rather than the application frame.
        WidgetUtilities.center(jDialog, dialog);
        try {
            dialog.showInSwingThread();
        } catch (InterruptedException e) {
            Context.logError(e);
        }
        dialog.dispose();
        dialog = null;
    }

    /**
     * Show a message dialog with an OK button, and an error type icon.
     * 
     * @param title
     *            Title of message dialog box .
     * @param message
     *            Message to be displayed.
     * @param appController
     *            ApplicationI
     * @param isScrollPane
     * 
     **/
    public static void showErrorDialog(final String title,
            final String message, final ApplicationI appController,
            boolean isScrollPane) {
        WarningDialog dialog = null;

        try {
            ImageIcon icon;
            // A title of "Error" in any case picks the error icon, and any other title gets the
            // warning icon. The scrollable variant does not use the icon and always shows the
            // error type.
            if (title.equalsIgnoreCase("Error")) {
                icon = WidgetResource.bundle
                        .getIcon("WidgetConstants.error icon");
            } else {
                icon = WidgetResource.bundle.getIcon("WidgetConstants.warn icon");
            }
            if (isScrollPane) {
                dialog = new WarningDialog(Context.getFrame(appController),
                        title, "", Options.OK, Options.OK, OptionDialog.ERROR,
                        true);
                // message is assumed to have html input
                dialog.setScrollableMessage(message);
                dialog.show();
            } else {
            	dialog = new WarningDialog(Context.getFrame(appController),
                        title, message, Options.OK, icon);
                dialog.showInSwingThread();
            }

            
        } catch (Exception e) {
            Context.logError(e);
            return;
        }
        dialog.dispose();
        dialog = null;
	}

    /**
     * This method will popup a info dialog
     * 
     * @param title
     *            Title of the dialog.
     * @param message
     *            Showing Message on dialog.
     * 
     * @param appController
     *            of application.
     */
    public static void showInfoDialog(String title, String message,
            final ApplicationI appController) {
        WarningDialog dialog = null;
        dialog = new WarningDialog(Context.getFrame(appController), title,
                message, Options.OK, Options.ok, OptionDialog.INFO);
        dialog.show();
        dialog.dispose();
    }

    
    /**
     * Command listener with empty implementations of all callbacks.
     */
    public static class CommandListenerAdapter implements CommandListenerI {
        @Override
        public void operationCancelled(Operation operation, Object obj) {
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
        }

        @Override
        public void operationFailed(Operation operation,
                OperationError operationError, Object obj) {
        }

        @Override
        public void operationProgress(Operation operation,
                String progressText, Object obj) {
        }

        @Override
        public void operationStarted(Operation operation, Object obj) {
        }
    }

    /**
     * EqptModelListener listens for changes to this model and displays a
     * JBusyDialog
     * 
     */
    public static class EqptModelListener implements CommandListenerI {

        private JBusyDialog busyDialog = null;

        /**
         * Constructor to set the busy dialog.
         * 
         */
        public EqptModelListener(JBusyDialog busyDialog) {
            this.busyDialog = busyDialog;
        }

        @Override
        public void operationCancelled(Operation operation, Object obj) {
            // Start and progress set the busy state; completion, failure and cancel clear it, so
            // every end state releases the dialog.
            busyDialog.setBusy(false);
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            busyDialog.setBusy(false);
        }

        @Override
        public void operationFailed(Operation operation,
                OperationError operationError, Object obj) {
            busyDialog.setBusy(false);
        }

        @Override
        public void operationProgress(Operation operation,
                String progressText, Object obj) {
            busyDialog.setBusy(true);

        }

        @Override
        public void operationStarted(Operation operation, Object obj) {
            busyDialog.setBusy(true);

        }
    }

    public enum CPErrorCode {

        SAMS("Status, Already in Maintenance State"),

        SRNA("Status, Resource Not Available"),

        IITA("Input, Invalid TArget identifier"),

        SROF("Status, Requested Operation Failed"),

        SSTP("Status, Stopped"),

        IIAC("Input, Invalid Access identifier"),

        SNVS("Status, Not in Valid State"),

        SAIS("Status, Already In Service"),

        IDNV("Input, Data Not Valid"),

        ODNV("Output, Data Not Valid"),

        PIUC("An illegal user level was applied"),

        IPNV("Input, Parameter Not Valid"),

        IPMS("Input, Parameter Missing");

        static HashMap<String, String> errorMap = new HashMap<String, String>();

        private String errorDescription = null;

        static {
            // Runs after all constants exist. Keys are the constant names, so "SSTP" maps to
            // "Status, Stopped".
            for (CPErrorCode eCode : values()) {
                errorMap.put(eCode.toString(), eCode.errorDescription);
            }
        }

        CPErrorCode(String errDesc) {
            this.errorDescription = errDesc;
        }

        /**
         * Gets whether error description exist for given key.
         * 
         */
        public static boolean isErrorDescriptionExist(String code) {
            return errorMap.containsKey(code);
        }

        /**
         * Getting Error description of error code
         */
        public static String getErrorDescripition(String code) {
            return errorMap.get(code);
        }

        public static boolean isStatusStoppedError(OperationError opError) {
            return opError.errorLogText
                    .equalsIgnoreCase(CPErrorCode.SSTP.toString());
        }

        public static boolean isStatusStoppedError(
                OperationErrorHash opErrorHash) {
            // Only the first entry of the hash is examined; an empty hash makes next() throw
            // NoSuchElementException.
            Map.Entry map = (Map.Entry) opErrorHash.entrySet().iterator().next();
            Operation operation = (Operation) map.getKey();
            OperationError opError = (OperationError) map.getValue();
            return opError.errorLogText
                    .equalsIgnoreCase(CPErrorCode.SSTP.toString());
        }

        public static String getSSTPErrorMesssage() {
            return CPErrorCode.SSTP.toString() + ": "
                    + CPErrorCode.SSTP.errorDescription;
        }

    }

    /**
     * This is bulk operation class for CP.
     * 
     * 
     */
    public static class BulkTL1Operation extends RefreshMultipleOperation {

        public BulkTL1Operation(Session session) {
            super(session);
        }

        /**
         * This method returns operation error of bulk operation
         */
        public OperationError getBulkTL1OperationalError() {

            // Reports only the first failed operation. The CPErrorCode description replaces the
            // user text when the code is known and the text starts with "A login error" or
            // ends with "has failed.".
            Map.Entry map = (Map.Entry) failedOperations.entrySet().iterator().next();

            Operation operation = (Operation) map.getKey();

            OperationError opError = (OperationError) map.getValue();

            String errorString = null;

            if (CPErrorCode.isErrorDescriptionExist(opError.errorLogText)
                    && (opError.userErrorText.startsWith(loginError)
                    || opError.userErrorText.endsWith(errorFailed))) {

                errorString = operation.toString()
                        + ": "
                        + CPErrorCode.getErrorDescripition(opError.errorLogText);
            } else {
                errorString = operation.toString() + ": "
                        + opError.userErrorText;
            }
            return new OperationError(opError.errorLogText, errorString);
        }

        /**
         * This method returns multiple operation failure message
         * 
         */
        public OperationError getMultipleOperationFailureMessage() {
            OperationError opError;
            String errorText = "";
            // Builds one "operation: text" line per failure, each ending in a newline; with no
            // failures the text is empty. The log text of the returned error is always "".
            for (Iterator itr = failedOperations.entrySet().iterator(); itr
                    .hasNext();) {

                Map.Entry map = (Map.Entry) itr.next();

                Operation operation = (Operation) map.getKey();

                opError = (OperationError) map.getValue();

                String errorString = null;

                if (CPErrorCode.isErrorDescriptionExist(opError.errorLogText)
                        && (opError.userErrorText.startsWith(loginError)
                        || opError.userErrorText.endsWith(errorFailed))) {

                    errorString = operation.toString()
                            + ": "
                            + CPErrorCode
                                    .getErrorDescripition(opError.errorLogText);
                } else {
                    errorString = operation.toString() + ": "
                            + opError.userErrorText;
                }

                errorText += (errorString + "\n");

            }
            return new OperationError("", errorText);
        }

        public int getErrorSize() {
            return failedOperations.size();
        }

        public boolean isAnyOperationFailed() {

            boolean opFailed = false;
            // Returns false when failedOperations is null or empty.
            if (failedOperations != null)
                opFailed = failedOperations.size() != 0;

            return opFailed;
        }
    }

    public static void sendBulkTL1Request(ArrayList<Operation> opList,
            Session mySession, CommonModel listener, boolean abortOnFailure) {
        BulkTL1Operation mOperation = new BulkTL1Operation(mySession);
        mOperation.setOperations(opList);
        // NO_CONCURRENT_OPERATIONS is 1, so the operations in the list are not run in parallel.
        mOperation.setParallelOperations(NO_CONCURRENT_OPERATIONS);
        mOperation.setAbortOnFailure(abortOnFailure);
        mOperation.add(listener);
        mOperation.execute();
    }

    public static int getSelectedShelfId(Product product) {
        // Maps the session's member shelf id to that shelf's number.
        return ((VikingShelfModel) product.getShelfModel())
                .getMemberShelfModel().getMemberShelf(
                        ((Viking) product).getShelfID()).getShelfNumber();
    }

    /**
     * Retrieves the remote nodes connected to the given shelf.
     * 
     * @param aSession
     * @param shelfNum
     */
    private static void initRemoteNodes(Session aSession, Integer shelfNum) {
        final NodesModel nodesModel = ((VikingShelfModel) ((Viking) aSession)
                .getShelfModel()).getOsrpNodeModel();
        nodesModel.retrieveRMTNodes(shelfNum);


    }

    /**
     * sets the numeric filter to the text field
     */
    public static DoubleFilterDocument setDocumentFilter(double minValue,
            double maxValue, JTextField txtField) {
        DoubleFilterDocument filterDoc = new DoubleFilterDocument();
        filterDoc.setMinValue(minValue);
        filterDoc.setMaxValue(maxValue);
        // The characters in keys are disallowed here, whereas the other overloads take the
        // caller's own list and allow it unless told otherwise.
        filterDoc.setSpecialChars(keys);
        filterDoc.setSpecialDisAllowed();
        txtField.setDocument(filterDoc);
        return filterDoc;
    }

    /**
     * sets the filter to the text field
     */
    public static void setDocumentFilter(JTextField txtField, char[] appKey,
            Integer nChar) {
        FilterDocument filterDoc = new FilterDocument();
        filterDoc.setSpecialChars(appKey);
        filterDoc.setSpecialAllowed();
        // A null nChar sets no length limit.
        if (nChar != null)
            filterDoc.setMaxChars(nChar);

        txtField.setDocument(filterDoc);
    }

    /**
     * sets the filter to the text field
     */
    public static void setDocumentFilter(JTextField txtField, char[] appKey,
            Integer nChar, boolean charsAllowed) {
        FilterDocument filterDoc = new FilterDocument();
        filterDoc.setSpecialChars(appKey);

        if (charsAllowed) {
            filterDoc.setSpecialAllowed();
        } else {
            filterDoc.setSpecialDisAllowed();
        }
        if (nChar != null)
            filterDoc.setMaxChars(nChar);
        txtField.setDocument(filterDoc);
    }

    public static String getErrorMessage(OperationErrorHash failedOperations) {
        Map.Entry map = (Map.Entry) failedOperations.entrySet().iterator().next();

        Operation operation = (Operation) map.getKey();

        OperationError opError = (OperationError) map.getValue();

        String errorString = null;

        // Same rule as in BulkTL1Operation, except the description is also used when the user text
        // merely repeats the log text.
        if (CPErrorCode.isErrorDescriptionExist(opError.errorLogText)
                && (opError.userErrorText.startsWith(loginError)
                || opError.userErrorText.endsWith(errorFailed)
                || opError.userErrorText.equals(opError.errorLogText))) {
            errorString = operation.toString()
                    + ": "
                    + CPErrorCode.getErrorDescripition(opError.errorLogText);
        } else {
            errorString = operation.toString() + ": " + opError.userErrorText;
        }
        return errorString;
    }

    /**
     * fetches the shelf id from aid String
     */
    public static String getShelfIdFromAid(String aid) {
        // Returns the second hyphen-separated field: "XC-3-7" gives "3". An AID without a hyphen
        // throws.
        return (aid.split(HYPHEN))[1];
    }

    /**
     * returns osrpModel instance
     */
    public static OsrpModel getOsrpModel(final Session session) {
        final VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) session)
                .getShelfModel();
        return shelfModel.getOsrpModel();
    }

    /**
     * This API will attach the tooltips on the comboBox.
     * 
     * @param comboBox
     */
    public static void setTtipOnComboBox(JComboBox comboBox) {
        final JComboBox cBox = comboBox;

        // cBox is the final copy the listener captures. A null box gets neither the listener nor
        // the renderer.
        if (cBox == null) {
            return;
        }

        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (cBox != null && cBox.getSelectedItem() != null) {
                    cBox.setToolTipText(cBox.getSelectedItem().toString());
                }

            }
        });

        comboBox.setRenderer(new BasicComboBoxRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {

                super.getListCellRendererComponent(list, value, index,
                        isSelected, cellHasFocus);

                // Only the highlighted row gets a tooltip; a null item shows an empty one.
                if (isSelected) {
                    value = (value == null ? "" : value.toString());
                    setToolTipText(value.toString());
                }
                return this;
            }
        });
    }

    public static boolean isEnabled(String enable) {
        // Any non-empty value other than "No" or "OFF" (ignoring case) counts as enabled, so
        // "YES", "ON" and "Y" are true, while null and "" are false.
        if (enable != null && !enable.isEmpty()
                && !enable.equalsIgnoreCase("No")
                && !enable.equalsIgnoreCase("OFF")) {
            return true;
        } else {
            return false;
        }
    }

    public static String isEnabled(boolean enable) {
        // Produces "YES" or "NO", which isEnabled(String) maps back to the same boolean.
        return enable ? "YES" : "NO";
    }

    /**
     * This ENUM is for configured Codirectional criteria for any port whether
     * it is Photonics or Derived.
     * 
     * 
     */
    public enum CPConfiguredType {
        PHOTONIC, DERIVED, PROV
    }

    /**
     * Directly initialise to current CPModel and retrieve initial links, lines
     * and SNCs for alarm profile app.
     * 
     * @param aSession
     */
    public static void initCPModelForAlarmProfApp(Session aSession) {

        // getInstance must come before init, because it creates the shelf map that init reads.
        getInstance();
        init(aSession);
        registerForOSRPAOs(aSession);

        ((VikingShelfModel) ((Viking) aSession).getShelfModel())
                .getLinksModel().handleRtrvLinksRequest();
        ((VikingShelfModel) ((Viking) aSession).getShelfModel())
                .getLinksModel().handleRtrvRmtLinksRequest();
        ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getLineModel()
                .populateOSRPLineModel();
        ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getSNCModel()
                .populateSNCModel();

    }

    /**
     * Creates the exact copy of the passed object using deep serialization
     * 
     * @param orig
     * @return
     */
    public static HashMap<String, String> copyObject(Map<String, String> orig) {
        // Deep copy through serialization. orig must be a HashMap or a subclass, or the cast
        // fails. On an IO or class error the stack trace is printed and null is returned; a null
        // orig also gives null.
        HashMap<String, String> rObj = null;
        try {
            // Write the object out to a byte array
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream outObj = new ObjectOutputStream(byteOut);
            outObj.writeObject(orig);
            outObj.close();

            // Make an input stream from the byte array and read
            // a copy of the object back in.
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(byteOut.toByteArray()));
            rObj = (HashMap<String, String>) in.readObject();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Return the clone object
        return rObj;
    }

    /**
     * Registers for OSRP Active Objects.
     * 
     * @param aSession
     */
    public static void registerForOSRPAOs(Session aSession) {
        ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getOsrpModel()
                .registerDBCHGForOsrp();
    }  
    
    /**
     * Returns the text of the selected button in the group.
     * 
     * @param buttonGroup
     * 
     * @return text of the selected button, or null if none is selected
     */
    public static String getSelectedOption(ButtonGroup buttonGroup) {
        String selectedOption = null;
        Enumeration<AbstractButton> buttons = buttonGroup
                .getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton button = buttons.nextElement();
            // A ButtonGroup allows at most one selected button, so the first match is the answer;
            // if none is selected, null is returned.
            if (button.isSelected()) {
                selectedOption = button.getText();
                break;
            }
        }
        return selectedOption;
    }

    public static class CPJMarginTextField extends JMarginTextField {
        private static final long serialVersionUID = 1L;

        /**
         * This method over writes the inherited one to set the tool tip text.
         * 
         * 
         */
        @Override
        public void setText(String text) {
            super.setText(text);
            if (text != null) {
                // The tooltip shows the full text only on non-editable fields with non-empty text.
                // Empty text clears it, and null leaves the previous tooltip in place. The caret
                // returns to 0 so that the start of long text is visible.
                if (!text.isEmpty() && this.isEditable() == false) {
                    this.setToolTipText(text);
                } else {
                    this.setToolTipText(null);
                }
            }
            setCaretPosition(0);
        }
    }

    public static class CPJTextField extends JTextField {
        private static final long serialVersionUID = 1L;

        /**
         * This method over writes the inherited one to set the tool tip text.
         * 
         * 
         */
        @Override
        public void setText(String text) {
            super.setText(text);
            if (text != null) {
                // Same tooltip and caret rules as CPJMarginTextField.
                if (!text.isEmpty() && this.isEditable() == false) {
                    this.setToolTipText(text);
                } else {
                    this.setToolTipText(null);
                }
            }
            setCaretPosition(0);
        }
    }
    
    /**
     * @description This class object holds the command name, aid and required
     *              parameter list.
     */
    public static class TL1Command {

        String tl1Command = null;
        String aid = null;
        ArrayList<TL1CommandParameter> paramList = new ArrayList<TL1CommandParameter>();

        public TL1Command() {
        }

        /**
         * Argument order is aid, then command. The list is stored as passed, so later changes made
         * by the caller show through.
         */
        public TL1Command(String aid, String tl1Command,
                ArrayList<TL1CommandParameter> cmParam) {
            this.aid = aid;
            this.tl1Command = tl1Command;
            this.paramList = cmParam;
        }

        public String getTl1Command() {
            return tl1Command;
        }

        public void setTl1Command(String tl1Command) {
            this.tl1Command = tl1Command;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aidType) {
            this.aid = aidType;
        }

        public ArrayList<TL1CommandParameter> getParamList() {
            return paramList;
        }

        public void setParamList(ArrayList<TL1CommandParameter> paramList) {
            this.paramList = paramList;
        }

    }

    /**
     * This class takes parameters for TL1 command and sends it.
     */

    public static class CPTL1Operation extends BasicTL1Operation {

        private String tl1OpKey = null;

        private HashMap<String, String> tl1AttributeMap = null;

        private Map<String, Map<String, String>> responseMap = null;
        private String aid = null;

        public CPTL1Operation(Session aSession, TL1Command tl1Command) {
            super(aSession);
            responseMap = new HashMap<String, Map<String, String>>();
            this.aid = tl1Command.getAid();
            setCommand(tl1Command.getTl1Command());
            setAID(this.aid);
            setParameters(tl1Command.getParamList());
        }

        public String getAid() {
            return aid;
        }

        /**
         * Sets the operation key.
         * 
         * 
         */
        public void setTL1OpKey(String tl1OpKey) {
            this.tl1OpKey = tl1OpKey;
        }

        /**
         * Gets the operation key
         * 
         * 
         */
        public String getTL1OpKey() {
            return tl1OpKey;
        }

        /***
         * Parses one TL1 line of response data into tl1AttributeMap.
         * 
         */
        @Override
        protected void parseLine(TL1Line line) {
            // One attribute map per response line, keyed by that line's AID. A later line with the
            // same AID replaces the earlier map, and within a line a repeated name keeps its last
            // value.
            tl1AttributeMap = new HashMap<String, String>();
            TL1Token token = null;
            while (line.hasMoreNameItems()) {
                token = line.getNextNameItem();
                tl1AttributeMap.put(token.key, token.value);
            }
            /**
             * put the attribute map into response map for given access
             * identifier.
             */
            responseMap.put(line.getAID(), tl1AttributeMap);
        }

        /**
         * Gets the response map holding the parsed attributes per access
         * identifier.
         * 
         * 
         */
        public Map<String, Map<String, String>> getTL1AttributeMap() {
            // Returns the live per-AID map that parseLine fills, not only the attributes of the
            // last line.
            return responseMap;
        }

    }

    public static class CPTL1CommandListener extends CommandListenerAdapter {
        Object monLock = null;

        Object rspInfo = null;

        boolean done = false;

        String aid = null;

        public CPTL1CommandListener(Object monLock, String aid) {
            this.monLock = monLock;
            this.aid = aid;
        }

        /**
         * This method will be get called after completion of operation.
         */
        @Override
        public void operationCompleted(Operation operation, Object rsp) {
            // Notifies only for CPTL1Operation completions. The failure and cancel callbacks are
            // the empty ones from CommandListenerAdapter, so in those cases the waiting thread
            // runs into its timeout.
            if (operation instanceof CPTL1Operation) {
                CPTL1Operation op = (CPTL1Operation) operation;
                // XC requests yield the PROVPEC string for this listener's AID, or null if it is
                // absent. ALL requests yield the whole per-AID map. Any other AID still notifies,
                // with rspInfo left null.
                if (op.getAID().startsWith(XC_CARD_SUFFIX)) {
                    if (op.getTL1AttributeMap().get(aid) != null
                            && op.getTL1AttributeMap().get(aid).get(PROV_PEC) != null) {
                        rspInfo = op.getTL1AttributeMap().get(aid).get(PROV_PEC);
                    }
                } else if (op.getAID().startsWith(AID_ALL)){
                    rspInfo = op.getTL1AttributeMap();
                }

                synchronized (monLock) {
                    done = true;
                    monLock.notify();
                }
            }
        }

        /**
         * This function return PEC of active XC card or the whole map
         * containing osrp information depending upon the request.
         */
        public Object getRspInfo() {
            return rspInfo;
        }
    }


    /** Retries of the controllers' refresh timers while no shelf is selected. */
    public static final int TIMER_RETRY_COUNT = 3;

    /** Table model key of the control plane service type column. */
    public static final String CP_SERVICE_TYPE = "Service Type";

    /** Separator of a virtual link ID from the ID of the base link it rides on ("12.3" on base "12"). */
    private static final String VIRTUAL_LINK_SEPARATOR = ".";

    /** The sessions given to init, by NE name. */
    private static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    /** The shelf last selected in a control plane screen, by NE name. */
    private static final Map<String, String> shelfContexts = new ConcurrentHashMap<String, String>();

    /** The control plane screens following the shelf selection, by NE name. */
    private static final Map<String, List<ControlPlaneShelfSelectionListenerIntf>> shelfListeners =
            new ConcurrentHashMap<String, List<ControlPlaneShelfSelectionListenerIntf>>();

    /**
     * The control plane type of one OSRP instance (one shelf) as the screens use it: the OSRP AID,
     * the control plane type and the layer name of its shelf type.
     */
    public static class CPTypeInfo extends com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo {

        private final ControlPlaneType type;

        protected CPTypeInfo(String osrpAid, ControlPlaneType aType) {
            super(osrpAid, aType == ControlPlaneType.PHOTONIC ? CPConfiguredType.PHOTONIC.toString()
                    : (aType == ControlPlaneType.OTN || aType == ControlPlaneType.SONET_SDH)
                            ? CPConfiguredType.DERIVED.toString() : CPConfiguredType.PROV.toString());
            type = aType;
        }

        @Override
        public ControlPlaneType getCpType() {
            return type;
        }

        /** OTN, SONET_SDH or PHOTONIC: the CPShelfType layer of this control plane. */
        public String getCPLayer() {
            switch (type) {
                case OTN:
                    return CPShelfType.OTN.getLayer();
                case SONET_SDH:
                    return CPShelfType.SONET_SDH.getLayer();
                default:
                    return CPShelfType.PHOTONIC.getLayer();
            }
        }

        /** The OTN control plane, used until a shelf is known. */
        public static CPTypeInfo getDefaultCPTypeInfo() {
            return new CPTypeInfo("", ControlPlaneType.OTN);
        }

        public static CPTypeInfo getCPTypeInfo(String neName, String shelfId) {
            return getCPTypeInfo(neName, Integer.parseInt(shelfId.trim()));
        }

        /**
         * The control plane of a shelf of the NE given to init: the first OSRP instance of the shelf in
         * the control plane FSM model; a derived (OTN) control plane counts as SONET_SDH on a shelf
         * whose cross-connects init found to be SONET/SDH. The default when the shelf has no OSRP.
         */
        public static CPTypeInfo getCPTypeInfo(String neName, int shelfId) {
            Session session = sessions.get(neName);
            if (session == null) {
                return getDefaultCPTypeInfo();
            }
            ControlPlaneFSMModel fsm = ((VikingShelfModel) ((Viking) session).getShelfModel()).getControlPlaneFSMModel();
            fsm.waitForModelPopulation();
            List<ControlPlaneType> types = fsm.getControlPlaneTypes(shelfId);
            if (types.isEmpty()) {
                return getDefaultCPTypeInfo();
            }
            ControlPlaneType type = types.get(0);
            String aid = fsm.getCPTypeInfo(shelfId, type).getAid();
            if (type == ControlPlaneType.OTN && shelfMapType != null
                    && CPShelfType.SONET_SDH.equals(shelfMapType.get(neName))) {
                type = ControlPlaneType.SONET_SDH;
            }
            return new CPTypeInfo(aid, type);
        }
    }

    /**
     * The TODR (time of day reversion) time field of the control plane screens: an HH:MM field
     * whose tool tip shows the time converted from the NE time zone.
     */
    public static class CPTODRTimeField extends TODRTimeField {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Document filter of a TODR time field: accepts an edit only when the whole resulting text
     * matches the pattern (partial and complete HH:MM entries) or is empty.
     */
    public static class TODRTimeDocumentFilter extends DocumentFilter {

        private final JTextField field;
        private final Pattern pattern;

        public TODRTimeDocumentFilter(JTextField aField, String aRegex) {
            field = aField;
            pattern = Pattern.compile(aRegex);
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, text, attr);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb, offset, length, "", null);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            String current = field.getText();
            String next = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
            if (next.isEmpty() || pattern.matcher(next).matches()) {
                super.replace(fb, offset, length, text, attrs);
            }
        }
    }

    /**
     * Shelf selector listener doing nothing: controllers extend it for the events they follow.
     */
    public static class ShelfSelectorListenerAdapter implements ShelfSelectorListenerI {
        @Override
        public void selectedShelfChanged(MemberShelf aShelf) {
        }

        @Override
        public void shelfAdded(MemberShelf aShelf) {
        }

        @Override
        public void shelfChanged(MemberShelf aShelf) {
        }

        @Override
        public void shelfRemoved(MemberShelf aShelf) {
        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged aSessionChange) {
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged aSessionChange) {
        }
    }

    /**
     * Registers a screen that follows the shelf selected in the other control plane screens of the NE.
     */
    public static void addShelfIdSelectionListener(String neName, ControlPlaneShelfSelectionListenerIntf listener) {
        List<ControlPlaneShelfSelectionListenerIntf> list = shelfListeners.computeIfAbsent(neName,
                k -> new java.util.concurrent.CopyOnWriteArrayList<ControlPlaneShelfSelectionListenerIntf>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** The shelf last selected in a control plane screen of the NE, or null. */
    public static String getCurrentShelfContext(String neName) {
        return shelfContexts.get(neName);
    }

    /**
     * A control plane screen selected a shelf: remembered for the NE and told to the other screens.
     */
    public static void setShelfIDForAppLevel(String neName, String shelfId) {
        if (shelfId.equals(shelfContexts.put(neName, shelfId))) {
            return;
        }
        List<ControlPlaneShelfSelectionListenerIntf> list = shelfListeners.get(neName);
        if (list != null) {
            for (ControlPlaneShelfSelectionListenerIntf listener : list) {
                listener.appLevelShelfIDChanged(shelfId);
            }
        }
    }

    /** Forgets the selection listeners and shelf context of the NE (its screens closed). */
    public static void clearShelfSelectionListenerInfo(String neName) {
        shelfListeners.remove(neName);
        shelfContexts.remove(neName);
    }

    /**
     * Shows the components of the cpInfo's shelf type and hides those registered only for the others
     * (a null is a component the view never built).
     */
    public static void setVisible(CPTypeInfo cpInfo, Collection<JComponent> otnComps,
            Collection<JComponent> phtComps, Collection<JComponent> sonetComps) {
        Collection<JComponent> shown;
        String layer = cpInfo.getCPLayer();
        if (CPShelfType.PHOTONIC.getLayer().equals(layer)) {
            shown = phtComps;
        } else if (CPShelfType.SONET_SDH.getLayer().equals(layer)) {
            shown = sonetComps;
        } else {
            shown = otnComps;
        }
        for (Collection<JComponent> comps : java.util.Arrays.asList(otnComps, phtComps, sonetComps)) {
            if (comps != null && comps != shown) {
                for (JComponent comp : comps) {
                    if (comp != null) comp.setVisible(false);
                }
            }
        }
        if (shown != null) {
            for (JComponent comp : shown) {
                if (comp != null) comp.setVisible(true);
            }
        }
    }

    /**
     * Shows each registered component whose control plane types include shelfType, hides the others.
     */
    public static void handleComponentDisplay(Set<ComponentDecorator<? extends JComponent>> componentSet,
            ControlPlaneType shelfType) {
        for (ComponentDecorator<? extends JComponent> comp : componentSet) {
            if (comp.getComponent() != null) {
                comp.getComponent().setVisible(comp.getCPTypes().contains(shelfType));
            }
        }
    }

    /** True for the provisioning (PROV) control plane types, which have no routing of their own. */
    public static boolean isProvisioningNode(ControlPlaneType cpType) {
        return cpType == ControlPlaneType.PROV_T || cpType == ControlPlaneType.PROV_S
                || cpType == ControlPlaneType.PROV_CS;
    }

    /** The service type column text of a control plane. */
    public static String getServiceType(com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo cpTypeInfo) {
        return cpTypeInfo.getCpType().toString();
    }

    /** True when the link ID names a base link, not a virtual link riding on one. */
    public static boolean isBaseLink(String linkId) {
        return linkId == null || !linkId.contains(VIRTUAL_LINK_SEPARATOR);
    }

    public static boolean isBaseLink(LinksData link) {
        return isBaseLink(link.getOrigLinkId());
    }

    /** The ID of the base link a virtual link rides on ("12" for "12.3"); a base link ID as it is. */
    public static String getBaseLnkIdFromVrtlLnkId(String linkId) {
        if (isBaseLink(linkId)) {
            return linkId;
        }
        return linkId.substring(0, linkId.indexOf(VIRTUAL_LINK_SEPARATOR));
    }

    /**
     * Orders AIDs (SNC-1-12, LAG-1-3 ...) by their type, then numerically field by field.
     */
    public static Comparator<String> getLagAidComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                String[] fa = a.split(HYPHEN);
                String[] fb = b.split(HYPHEN);
                for (int i = 0; i < Math.min(fa.length, fb.length); i++) {
                    int c;
                    try {
                        c = Integer.compare(Integer.parseInt(fa[i]), Integer.parseInt(fb[i]));
                    } catch (NumberFormatException e) {
                        c = fa[i].compareTo(fb[i]);
                    }
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(fa.length, fb.length);
            }
        };
    }

    /** Orders SNC table rows by their SNC AID, as getLagAidComparator orders AIDs. */
    public static Comparator<AvailableSNCTableRowEntry> getSNCAidComparator() {
        final Comparator<String> aidComparator = getLagAidComparator();
        return new Comparator<AvailableSNCTableRowEntry>() {
            @Override
            public int compare(AvailableSNCTableRowEntry a, AvailableSNCTableRowEntry b) {
                return aidComparator.compare(a.getSncId(), b.getSncId());
            }
        };
    }

    /** Runs the task on the JavaFX application thread: at once when on it, else queued. */
    public static void runFXTask(Runnable task) {
        if (Platform.isFxApplicationThread()) {
            task.run();
        } else {
            Platform.runLater(task);
        }
    }

    /** An error message dialog with an OK button over the main window. */
    public static void showErrorMessageDialog(String title, String message) {
        showErrorDialog(Context.getFrame(), title, message);
    }

    /** An error message dialog with an OK button over the given parent. */
    public static void showErrorMessageDialog(String title, String message, Component parent) {
        showErrorDialog(parent, title, message);
    }

    /** An error message dialog with an OK button over the given parent (the main window when null). */
    public static void showErrorDialog(Component parent, String title, String message) {
        WarningDialog dialog = new WarningDialog(parent != null ? parent : Context.getFrame(), title, message,
                Options.OK, Options.OK, OptionDialog.ERROR);
        dialog.show();
        dialog.dispose();
    }

    /**
     * A JavaFX Yes/No question; the answer goes to aView's doConfirmOperation on the JavaFX thread.
     */
    public static void showConfirmationDialog(final com.sellara.optical.viking.performance.common.PerformOperationI aView,
            final String title, final String header, final String content) {
        runFXTask(new Runnable() {
            @Override
            public void run() {
                aView.doConfirmOperation(com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs
                        .showConfirmation(title, header, content));
            }
        });
    }

    /** A JavaFX error alert. */
    public static void showFxErrorDialog(final String title, final String header, final String content) {
        runFXTask(new Runnable() {
            @Override
            public void run() {
                Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle(title);
                alert.setHeaderText(header);
                alert.setContentText(content);
                alert.showAndWait();
            }
        });
    }

    /**
     * A Yes/No/Cancel question over the application's window; returns the option chosen
     * (Options.yes, Options.no, or null when closed).
     */
    public static String showConfirmationDialog(String title, String message, ApplicationI appController) {
        WarningDialog dialog = new WarningDialog(Context.getFrame(appController), title, message,
                new Object[] {Options.yes, Options.no, Options.cancel}, Options.cancel, OptionDialog.WARNING);
        dialog.show();
        Object selected = dialog.getSelectedOption();
        dialog.dispose();
        return (String) selected;
    }

}
