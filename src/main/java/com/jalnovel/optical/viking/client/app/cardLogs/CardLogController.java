/*
 * Drives a card-log screen: it builds its view lazily, fills a card combo box from the inventory
 * model for the selected shelf, and turns button clicks into retrieve, save, retrieve-and-save,
 * cancel and status commands for that shelf. Per-shelf progress lives in shelfProgressMap, keyed
 * by shelf AID; clicks set its CardLogState flags, and command replies (receivedData), completion
 * and event callbacks and timeouts update them. After each change setButtonStates recomputes the
 * buttons from those flags. A retrieve-and-save is a retrieve whose completion callback starts the
 * save, and a save sends a command with keep NO and then, from its callback, an auto-log command
 * with keep YES. Button handlers read the selected shelf's entry without creating it, so start's
 * populateProgressMap or an earlier update call must have seeded it.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.cardLogs.CancelLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.RetrieveLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.RetrieveLogStatusCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.SaveLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.SaveLogStatusCommand;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class CardLogController implements Application, ModelListenerI {

    /**
     * Product cast in the constructor; supplies the shelf model, the id appended to dialog titles
     * and the bay-id support flag.
     */
    Viking viking = null;
    /**
     * Created on first getCardLogApplication call and set back to null by cleanUp; several
     * callbacks return early while it is null.
     */
    CardLogView        view      = null;

    /**
     * Created on demand by getConnection, started only when the save URL's host is this machine,
     * and stopped when a save ends or fails.
     */
    private FileTransfer connection = null;
    /**
     * Password captured by handleSaveAction; handleDbchgForSaveLog puts it back before the '@' of
     * the URL reported for the first save command, so the auto-log save can be sent.
     */
    private String password = "";
    /**
     * Created on demand by getShelfSelectorListener and detached from the view's shelf selector in
     * removeListener.
     */
    private ShelfSelectorListener shelfSelectorListener;

    // UI interaction listeners
    protected ActionListener clearActionListener = new ClearStatusActionListener();
    /**
     * Button actions are attached in addAllListeners, detached in removeListener and set to null
     * in cleanUp.
     */
    private SaveAction saveAction = new SaveAction();
    private RetrieveAction retrieveAction = new RetrieveAction();
    protected ActionListener refreshActionListener = new RefreshButtonListener();
    protected ActionListener urlDialogHelpActionListener = new UrlDialogHelpActionListener();
    private RetrieveSaveAction retrieveSaveAction = new RetrieveSaveAction();
    private ActionListener urlActionListener = new URLActionListener();
    private CancelAction cancelAction = new CancelAction();

    /**
     * AID of the shelf last refreshed or recorded on selection; selectedShelfChanged ignores a
     * selection with this same AID. It starts empty, so the first real selection is always
     * handled.
     */
    private String previousSelectedShelf = "";
    /**
     * Matches ftp or sftp, "://", text, ':', text, '@', a dotted address of four numbers each
     * limited to 0-255, then ':' or '/' and the rest.
     */
    private final String URL_PATTERN =  "((?:ftp|sftp)(?::\\/{2})(.*)(?::{1})(.*)(?:@{1})(?:(?:25[0-5]|2[0-4][\\d]|[01]?[\\d][\\d]?)\\.){3}(?:25[0-5]|2[0-4][\\d]|[01]?[\\d][\\d]?)(?::|\\/)(.*))";
    // Vector for automatically closing opened dialog.
    private Vector<WarningDialog> openedDialogs = new Vector<WarningDialog>(3);


    /**
     * Inventory supplied to the constructor; this controller listens to it, and it is cast to
     * InventoryModel to read the packs of one shelf.
     */
    private InventoryModelI invModel;
    /**
     * Re-read from the shelf model each time the view goes from hidden to showing; used to look up
     * equipment records and their SECONDARY_STATE attribute.
     */
    private EquipmentModelI eqpModelI;

    private WarningDialog warningDialog;




    /**
     * Built in the constructor through getCardLogModel and dropped in cleanUp.
     */
    private CardLogModel cardLogModel;


    /**
     * Indicates if the application is on or off screen.
     */
    private boolean applicationVisible;

    /**
     * List of the supported URL protocols from which the user can select one
     * with which to parse the log.
     */
    private ArrayList<String> supportedURLProtocols;


    /**
     * One CardLogState per shelf AID holding click and in-progress flags; every button decision
     * reads the entry of the selected shelf.
     */
    private HashMap<String,CardLogState> shelfProgressMap =  new HashMap<String, CardLogState>();

    /**
     * Preference list under "CardLogs"/"URLList" where rememberURL stores URLs with the password
     * blanked; setViewFromUrlInPref reads it back.
     */
    protected AppPrefListData logManagementPref = new AppPrefListData("CardLogs", "URLList");

    /**
     * Set by populateProgressMap; start uses it together with the map size to tell whether
     * first-time setup has already run.
     */
    private MemberShelf primarShelf;

    /**
     * Starts true, so the first setLastRefresh call after construction updates the date.
     */
    private boolean refreshClicked = true;

    /**
     * Help ID applied to every component of the view.
     */
    private static final String HELP_ID="sm.6500.r10.cardlog.application";

    /**
     * Static, so it is shared by all controllers; start adds it back to the URL history.
     */
    protected static String lastUrl = null;

    /**
     * The product must be a Viking. viking is assigned before getCardLogModel because that method
     * builds the model from viking.
     */
    public CardLogController(Product product, InventoryModelI inventoryModel) {
        viking = (Viking) product;

        cardLogModel = getCardLogModel();
        if (cardLogModel == null) {
            throw new IllegalArgumentException("retrieve logs need a valid model");
        }
        invModel = inventoryModel;
    }


    /**
     * Creates the shelf's entry on first use, so collection updates may arrive before start seeded
     * the map; each call re-evaluates the buttons.
     */
    public void updateLogCollectionInProgressMap(String shelf, boolean inProgress) {
        CardLogState cardState = shelfProgressMap.get(shelf);
        if(null == cardState){
            cardState = new  CardLogState();
            shelfProgressMap.put(shelf, cardState);
        }

        cardState.setRetrievalInProgress(inProgress);
        setButtonStates();
    }

    /**
     * Same pattern as the collection update, for the save flag.
     */
    public void updateLogSaveInProgressMap(String shelf, boolean inProgress) {
        CardLogState cardState = shelfProgressMap.get(shelf);
        if(null == cardState){
            cardState = new  CardLogState();
            shelfProgressMap.put(shelf, cardState);
        }

        cardState.setSaveInProgress(inProgress);
        setButtonStates();
    }


    /**
     * Unlike the two updates above it does not create a missing entry, so the shelf must already
     * be in the map.
     */
    public void updateCancelInProgressMap(String shelf, boolean inProgress) {
        CardLogState cardState = shelfProgressMap.get(shelf);
        cardState.setCancelInProgress(inProgress);
        setButtonStates();
    }

    /**
     * Action Listener for the URL Editor's Help button.
     */
    protected class UrlDialogHelpActionListener implements ActionListener {
        /**
         * Default Constructor.
         */
        UrlDialogHelpActionListener() {
            super();
        }

        /**
         * Displays the help for the URL Dialog viewable from this app.
         *
         * @param event
         *            <code>ActionEvent</code>
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            // The listener can still fire after cleanUp has cleared the view.
            if (view == null) {
                return;
            }

            // Get the dialog that contains this component.
            if ((event.getSource() != null)
                    && (event.getSource() instanceof JComponent)) {
                // The help button sits in the URL editor dialog, so its top-level ancestor is that
                // dialog and help is shown against it.
                Container topContainer = ((JComponent) event.getSource())
                        .getTopLevelAncestor();
                if (topContainer instanceof Dialog) {
                    HelpSystem.showHelpFor("sm.ome.r10.urleditor.dialog",
                            (Dialog) topContainer);
                    return;
                }
            }
            // Reached when the source is not a component or its top-level window is not a Dialog.
            System.err.println(getClass().getName() + " : Could not determine the Dialog that contains the Help button!");
        }
    }


    /**
     * Adds the URL editor dialog help button listener.
     *
     * @param listener
     *            Help button listener
     * @param add if <code>true</code>, then add listener, if <code>false</code>
     *        then remove it
     *
     */
    void addListenerToUrlEditorHelpButton(ActionListener listener,
            boolean add) {
        // view must already exist; a missing URL panel makes this a no-op.
        URLPanel panel = view.getUrlPanel();
        if (panel == null) {
            return;
        }
        if (add) {
            panel.addHelpButtonListener(listener);
        } else {
            // Removal takes no listener, unlike the add call.
            panel.removeHelpButtonListener();
        }
    }

    /**
     * Builds and wires the view once. Each time it is called while the view is not showing, it
     * reloads the equipment model and fills the combo if the inventory is populated; otherwise it
     * only shows activity, and modelRefreshed calls this method again once the inventory is ready.
     */
    public CardLogView getCardLogApplication(){
        if(view == null){

            view = new CardLogView(viking, this);
            // getView calls back into this method, but view is already set, so construction is
            // skipped there.
            HelpSystem.setHelpIDForAll(getView(),HELP_ID);
            // Loads saved URLs from preferences, keeping only supported protocols.
            setViewFromUrlInPref();
            addAllListeners();

        }

        if(!view.isShowing()){
          // Requires the product's shelf model to be a VikingShelfModel.
          eqpModelI =((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
          if (invModel.isPopulated()) {
            initCardComboBox(view.getSelectedShelf());
            setButtonStates();
        }else if(!invModel.isPopulated()){
            // Only the activity indicator and a status message here; the combo is filled later
            // from modelRefreshed.
            Context.showActivity(this, true);
            Context.showStatus(this, CardLogAdapter.resources.getStringSafely("cardLog.retrieveInvMsg"));

        }

      }

        return view;

    }


    /**
     * Registers this controller with the inventory and attaches every button, URL combo, refresh
     * and help listener; removeListener undoes the button ones.
     */
    private void addAllListeners() {
        invModel.addModelListener(this);
        addListenerToURL(urlActionListener, true);
        addListenerToButton(view.getRetrieveSaveButton(), retrieveSaveAction);
        addListenerToButton(view.getSaveLogButton(), saveAction);
        addListenerToButton(view.getretrieveButton(), retrieveAction);
        addListenerToButton(view.getClearStatusButton(), clearActionListener);
        addListenerToButton(view.getCancelButton(), cancelAction);
        addListenerToRefreshButton(refreshActionListener, true);
        addListenerToUrlEditorHelpButton(urlDialogHelpActionListener, true);
    }

    /**
     * Reacts to session loss or gain and to selection changes; add, remove and
     * communication-change events are ignored.
     */
    protected class ShelfSelectorListener implements  ShelfSelectorListenerI{

        /**
         * This method will be invoked if a shelf has been added to viking
         */
        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
            //Not implemented for Card Log App

        }

        /**
         * This method will be invoked if a shelf has been removed from viking
         */
        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
            //Not implemented for Card Log App
        }

        /**
         * This method will be invoked if a shelf's session has turned off. This
         * can occur if gateway is going out of service or a member shelf is
         * going out of service
         */
        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only the shelf shown in the view matters. Replacing its entry with a fresh
            // CardLogState drops all click and progress flags, and setButtonStates then disables
            // everything because the shelf is unavailable.
            MemberShelf currentShelf = view.getSelectedShelf();
            if ((currentShelf != null)
                    && currentShelf.equals(sessionChange.getMemberShelf())) {

                currentShelf = sessionChange.getMemberShelf();
                if (!currentShelf.isAvailable()) {
                   shelfProgressMap.put(currentShelf.getAID(), new CardLogState());
                   setButtonStates();
                }

            }

        }

        /**
         * This method will be invoked if a shelf's session has turned ON. This
         * can occur if gateway is going in service post a shelf LOA or a member
         * shelf is going in service
         */
        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            MemberShelf currentShelf = view.getSelectedShelf();
            if ((currentShelf != null)
                    && currentShelf.equals(sessionChange.getMemberShelf())) {

                // The event's shelf object is used because it carries the new availability.
                currentShelf = sessionChange.getMemberShelf();
                if (currentShelf.isAvailable()) {
                    // updateView fills the combo and sends a status request; the busy cursor is
                    // cleared by the reply handlers or on failure.
                    setBusyCursor(true);
                    updateView();
                }

            }

        }

        /**
         * This method will be invoked if a shelf's communication status changes
         * either to online/offline
         */
        @Override
        public void shelfChanged(MemberShelf shelf) {
            //Not implemented for Card Log App

        }

        /**
         * This method will be invoked if the shelf selected with-in the
         * application has changed
         */
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // Reselecting the same AID does nothing. For an available shelf, refresh (through
            // updateView) records the AID; for an unavailable one the AID is recorded here, the
            // combo is filled from cached inventory and the buttons end up disabled.
            if (!previousSelectedShelf.equals(newlySelectedShelf.getAID())) {
                if (newlySelectedShelf.isAvailable()) {
                    setBusyCursor(true);
                    updateView();
                } else {
                    previousSelectedShelf = newlySelectedShelf.getAID();
                    initCardComboBox(newlySelectedShelf);
                    setButtonStates();
                }

            }

        }

    }

    /**
     * Created once and reused so the same instance can later be removed.
     */
    protected ShelfSelectorListener getShelfSelectorListener(){
        if(shelfSelectorListener == null){
            shelfSelectorListener = new ShelfSelectorListener();
        }
        return shelfSelectorListener;
    }

    /**
     * Each control is null-checked because the view may not have been fully built.
     */
    private void removeListener(){
       if(view != null){
           if (view.getretrieveButton() != null)
               view.getretrieveButton().removeActionListener(retrieveAction);
           if (view.getShelfSelector() != null)
               view.getShelfSelector().removeListener(shelfSelectorListener);
           if(view.getRetrieveSaveButton() != null)
               view.getRetrieveSaveButton().removeActionListener(retrieveSaveAction);
           if (view.getSaveLogButton() != null)
               view.getSaveLogButton().removeActionListener(saveAction);
           if (view.getCancelButton() != null)
               view.getCancelButton().removeActionListener(cancelAction);
           if(view.getClearStatusButton() != null)
             view.getClearStatusButton().removeActionListener(clearActionListener);
           addListenerToURL(urlActionListener, false);
           addListenerToRefreshButton(refreshActionListener, false);
           addListenerToUrlEditorHelpButton(urlDialogHelpActionListener, false);
       }

    }

    /**
     * Wraps each pack in a CardLogCircuitPack that carries its display AID (with the bay id
     * appended when supported) and its equipment record. A null collection gives an empty list;
     * eqpModelI must already be set and each pack must be a VikingCircuitPack.
     */
    private Collection<CircuitPackI> addShelfToEquipmentList(Collection<CircuitPackI> eqptList) {
         ArrayList<CircuitPackI> eqptListWithShlef = new ArrayList<CircuitPackI>();
         if (eqptList != null) {

             String eqptStr = "";
             Iterator<CircuitPackI> i = eqptList.iterator();
             String strEqptWithShelf = null;
             while (i.hasNext()) {
                 CircuitPackI eqpt = i.next();
                 eqptStr = eqpt.getFullAID();
                 if (viking.isBayIDSupported()) {
                     strEqptWithShelf =  viking.appendBayIdForEvents(eqptStr);
                 }else{
                     strEqptWithShelf =  eqptStr;
                 }
                 eqptListWithShlef.add(new CardLogCircuitPack((VikingCircuitPack) eqpt,strEqptWithShelf,
                         eqpModelI.findEquipment(eqpt.getId())));
             }

            }
             return eqptListWithShlef;
      }


       /**
        * Linear search of the shelf's inventory for the pack whose id text equals slot. Returns
        * its trimmed SECONDARY_STATE, or "" when the slot is not found or the attribute is null;
        * shelf must be numeric text or parseInt throws.
        */
       private String getSecondaryStateForSP(String slot, String shelf ){
       Collection<CircuitPackI> equipment = ((InventoryModel)invModel).getData(Integer.parseInt(shelf));
       Iterator<CircuitPackI> i = equipment.iterator();
       while (i.hasNext()) {
           CircuitPackI eqpt = i.next();
           if (eqpt.getId().toString().equals(slot)) {
               Object ssValue = eqpModelI.findEquipment(eqpt.getId()).getAttributes().getPropertyValue("SECONDARY_STATE");
               if(null == ssValue ){
                   return "";
               }else{
               return  ssValue.toString().trim();
              }
            }
         }
       return "";
   }

    /**
     * Lists only packs that support a cold or warm restart, in SlotComparator order, and
     * preselects the processor card. A null shelf just empties the combo.
     */
    private void initCardComboBox(MemberShelf newlySelectedShelf) {

        if(newlySelectedShelf == null){
            view.getCardComboBox().removeAllItems();
            return;
        }

       Collection<CircuitPackI> equipment = ((InventoryModel)invModel).getData(newlySelectedShelf.getShelfNumber());

       Collection<CircuitPackI> eqptWithShelfSlot = addShelfToEquipmentList(equipment);
       // Packs that the comparator rates equal collapse into a single TreeSet entry.
       TreeSet<CircuitPackI> sort = new TreeSet<CircuitPackI>(new SlotComparator());
       sort.addAll(eqptWithShelfSlot);
       view.getCardComboBox().removeAllItems();
       int indexSP = 0;
       boolean spFound = false;
       Iterator<CircuitPackI> i =  sort.iterator();
       while (i.hasNext()) {
           CircuitPackI eqpt = i.next();
           if(eqpt.getSupportsColdRestart() || eqpt.getSupportsWarmRestart()){
               view.getCardComboBox().addItem(eqpt);
               // For the shelf type tested here, every DOSC/GMD/UOSC/OSC match overwrites the
               // index, so the last one listed is selected.
               if (viking.getShelfType().contains("Common Photonic Layer")) {
                  if (eqpt.getAID().startsWith("DOSC")|| eqpt.getAID().startsWith("GMD") ||
                          eqpt.getAID().startsWith("UOSC")|| eqpt.getAID().startsWith("OSC")) {
                           indexSP = view.getCardComboBox().getItemCount() - 1;
                 }
              }else{
                   // Otherwise the first SP card is taken, and a later SP whose text contains
                   // "Active" overrides it; for example, SP cards at index 2 and at index 5
                   // (Active) select 5.
                   if (eqpt.getAID().startsWith("SP")){
                       if(!spFound){
                          spFound = true;
                          indexSP = view.getCardComboBox().getItemCount() - 1;
                       }else if(spFound  && (eqpt.toString()).contains("Active")){
                           indexSP = view.getCardComboBox().getItemCount() - 1;
                         }
                     }
                  }
                }
           // When no processor is found, indexSP stays 0 and the first card is selected.
           if (view.getCardComboBox().getItemCount() > 0) {
              view.getCardComboBox().setSelectedIndex(indexSP);
           }
        }
    }

    /**
     * True when host equals the local host name, ignoring case, or exactly equals the text of any
     * address that name resolves to. Lookup or permission failures give false.
     */
    private boolean isThisHost(String host) {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            if(localHost.getHostName().compareToIgnoreCase(host) == 0) {
                return true;
            }

            InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());
            for(int i=0; i<addresses.length; i++) {
               if(addresses[i].getHostAddress().compareTo(host) == 0) {
                   return true;
               }
            }

            return false;
        }
        catch(UnknownHostException ex) {
           return false;
        }
        catch(SecurityException ex) {
            return false;
        }
    }

    /**
     * A remote host passes without a check; for this machine the URL directory must exist locally,
     * otherwise an error dialog is shown and false is returned.
     */
    private boolean isPathValid(URLModel url) {
        if(!isThisHost(url.getHost())) {
          return true;
        }
        if(new File(url.getDirectory()).isDirectory()) {
            return true;
        }else {
            displayErrorDialog("Invalid Directory Path",CardLogAdapter.resources.getStringSafely("Invalid_Path_Message"));
            return false;
        }

    }

    /**
     * The dialog stays in openedDialogs while shown, so cleanUp can hide it and
     * handleEvtComForSave can see that a "Save Failed" dialog is already open. The title gets " -
     * " plus the shelf id appended.
     */
    private void displayErrorDialog(String title, String message) {

        Object[] options = Options.OK;
        title = addTidToTitle(title);
        WarningDialog dlog = new WarningDialog(Context.getFrame(), title,
                message, options, options[0], WarningDialog.ERROR,false);
        openedDialogs.add(dlog);
        dlog.show();
        openedDialogs.remove(dlog);
        dlog.dispose();
        dlog = null;
    }

    /**
     * Created once and reused by later saves and by closeSaveOperation.
     */
    private FileTransfer getConnection(){

        if (connection == null) {
            connection = new FileTransfer(this);
        }

        return connection;
    }


    protected class RefreshButtonListener implements ActionListener {


        /**
         * Constructor
         *
         */
        public RefreshButtonListener() {
            super();
        }

        /**
         * Performs action associated with this button.
         *
         * @param event
         *            The event
         */
        public void actionPerformed(ActionEvent event) {

            // Lets the next setLastRefresh call update the shown date.
            refreshClicked = true;
            setBusyCursor(true);
            try {
                refresh();
                setButtonStates();
            } catch (Exception e) {
               setBusyCursor(false);
            }

        }

    }

    /**
     * Updates the date once per refresh click; later calls are ignored until refreshClicked is set
     * again.
     */
    public void setLastRefresh(Date refresh){
        if(refreshClicked){
       view.setLastRefreshDate(refresh);
           refreshClicked = false;
        }
    }

    /**
     * Sends a status request for the selected shelf and records its AID. With no shelf selected it
     * just gives the cursor back.
     */
    private void refresh(){
        if(null == view.getSelectedShelf()) {
            // give control back to the GUI
            setBusyCursor(false);
            return;
        }
        String selectedShelfAid = view.getSelectedShelf().getAID();
        previousSelectedShelf = selectedShelfAid;
        Context.showStatus(this,  "Retrieving Card Logs data...");
        RetrieveLogStatusCommand cmd = new RetrieveLogStatusCommand(this, viking, selectedShelfAid);
        cmd.send();
    }

    /**
     * Retrieve Logs Button Listener Class
     *
     */
    private class RetrieveAction implements ActionListener {

        /**
         * After confirmation, flags the selected shelf as user-started; its entry must already
         * exist in the map.
         */
        public void actionPerformed(ActionEvent e) {
            if (isReadyToContinue("Retrieve Logs", CardLogAdapter.resources.getStringSafely("Retrieve_Message"))) {
                CardLogState cardState = shelfProgressMap.get(getSelectedShelfAID());
                cardState.retrieveClicked = true;
                handleRetrieveAction();

            }
        }

    }

    /**
     * Marks collection in progress first, so the buttons are disabled before the command goes out.
     * The timeout depends on the text before the first '-' of the selected card: "SP-1-15" gives
     * "SP" and a timeout of 15, and any other prefix gets 10.
     */
    private void handleRetrieveAction() {
        updateLogCollectionInProgressMap(getSelectedShelfAID(), true);

        // get the appropriate retrieve log command
        Context.showStatus(this, CardLogAdapter.resources.getStringSafely("rtrv_Log"));
        if (statusAreaNeedsClearing()) {
            clearStatusArea();
        }

        String card= view.getCardComboBox().getSelectedItem().toString().split("-")[0];

        addStatusMessage(getSelectedShelfAID() + " " + CardLogAdapter.resources.getStringSafely("rtrvLog"));
        RetrieveLogCommand cmd = new RetrieveLogCommand(this,viking, getAid());
        if(card.startsWith("SP")||card.startsWith("GMD")||card.startsWith("UOSC")||
                card.startsWith("DOSC")){
                 cmd.setTimeOut(15);
        }else{
                cmd.setTimeOut(10);
        }
        cmd.send();
    }

    /**
     * Retrieve and Save button Listener
     *
     *
     */

    private class RetrieveSaveAction implements ActionListener {

        /**
         * The URL is checked before the retrieve so a bad URL fails early; the save half starts
         * from handleRetrieveDbchForSP once the retrieve completes.
         */
        public void actionPerformed(ActionEvent e) {
            if (isReadyToContinue("Retrieve and Save Logs", CardLogAdapter.resources.getStringSafely("Retrieve_Save_Message"))) {
                if (!isValidURLEntered(view.getUrl().toString())) {

                    displayErrorDialog("Invalid URL",CardLogAdapter.resources.getStringSafely("Invalid_URL_Message"));

                  return;
                }

                CardLogState cardState = shelfProgressMap.get(getSelectedShelfAID());
                cardState.setRetrieveSaveClicked(true);
                handleRetrieveAction();

            }

        }
    }

    /**
    * Cancel Button Listener
    *
    *
    */

    private class CancelAction implements ActionListener {
        /**
         * Cancelling is refused with an error dialog unless the shelf shows a collection or a save
         * in progress.
         */
        public void actionPerformed(ActionEvent e) {
            if (isReadyToContinue("Cancel", CardLogAdapter.resources.getStringSafely("Cancel_Message"))) {
                CardLogState cardState = shelfProgressMap.get(getSelectedShelfAID());
                if (!cardState.isLogCollectionInProgress() && !cardState.isLogSavInProgress()) {
                    displayErrorDialog("Cancel",
                            getSelectedShelfAID() + CardLogAdapter.resources.getStringSafely("cancel.failed"));
                    return;
                }
                handleCancelAction();
            }
        }
    }

    /**
     * The cancel button is disabled at once to stop repeat clicks; the cancel flag is what the
     * completion callbacks check to skip follow-up retrieves and saves.
     */
    private void handleCancelAction() {
             view.getCancelButton().setEnabled(false);
             updateCancelInProgressMap(getSelectedShelfAID(), true);
             addStatusMessage("Cancelling.....");
             Context.showStatus(this, "Cancelling.....");
             CancelLogCommand cancel = new CancelLogCommand(this, getSelectedShelfAID(), viking);
             cancel.send();
       }

    /**
     * True only when OK was chosen; a closed window maps to null and gives false.
     */
    private boolean isReadyToContinue(String title, String warningMessage) {
        if (this == null) {
            return false;
        }

        Object response = displayWarningDialog(title, warningMessage,
                Options.OK_CANCEL, Options.cancel, WarningDialog.WARNING);

        if (response != null && Options.ok.equals(response)) {
            return true;
        }

        return false;
    }

    /**
     * Appends " - " and the product id to the title and maps the "CLOSED" result to null. The
     * dialog is tracked in openedDialogs while visible.
     */
    private Object displayWarningDialog(String title, String message,
            Object[] options, Object focus, int icon) {
        Object selectedOption = null;
        String separator = " - ";
        StringBuilder newTitle = new StringBuilder(title.length()
                + separator.length() + viking
                .getId().length());
        newTitle.append(title).append(separator).append(viking.getId());
        WarningDialog dialog = new WarningDialog(Context.getFrame(this),
                newTitle.toString(), message, options, options[0], icon);
        openedDialogs.add(dialog);
        dialog.setVisible(true);
        selectedOption = dialog.getSelectedOption();
        if ("CLOSED".equals(selectedOption)) {
            selectedOption = null;
        }
        openedDialogs.remove(dialog);
        dialog.dispose();
        dialog = null;
        return selectedOption;

    }

    /**
     * Synchronized lazy creation, so concurrent callers get one model.
     */
    public synchronized CardLogModel getCardLogModel() {
        if (cardLogModel == null) {
            cardLogModel = new CardLogModel(viking, this);
        }
        return cardLogModel;
    }

    /**
     * Compiled on every call. find accepts a match anywhere in the text, case-insensitively, and
     * DOTALL lets the ".*" groups span newlines.
     */
    private boolean isValidURLEntered(String URLEntered) {

        Pattern p = Pattern
                .compile(URL_PATTERN
                        , Pattern.CASE_INSENSITIVE
                        | Pattern.DOTALL);
        Matcher m = p.matcher(URLEntered);
        if (m.find()){
            return true;
        }
              return false;
      }

    /**
     * Save Button Listener
     *
     *
     */

    private class SaveAction implements ActionListener {
        /**
         * Order: confirm, check URL syntax, check the local directory, then flag saveClicked and
         * start; any failed check returns without touching the progress map.
         */
        public void actionPerformed(ActionEvent e) {
            if (isReadyToContinue("Save Logs", CardLogAdapter.resources.getStringSafely("Save_Message"))) {
                URLModel url = view.getUrl();
                if (!isValidURLEntered(url.toString())) {
                    displayErrorDialog("Invalid URL",CardLogAdapter.resources.getStringSafely("Invalid_URL_Message"));
                    return ;
                  }

                if(!isPathValid(url)) {
                   return;
                }

                CardLogState cardState = shelfProgressMap.get(getSelectedShelfAID());
                cardState.setSaveClicked(true);
                handleSaveAction(getSelectedShelfAID());
            }
        }
    }

    /**
     * Marks the save in progress and remembers the URL. For ftp or sftp to this machine it first
     * starts the local transfer server and waits 2 seconds; a remote host gets no wait. The
     * command is always sent from a one-shot Swing timer.
     */
    private void handleSaveAction(final String  shelfAid ) {
       int secondsToWaitAfterFtpStart =0;
       URLModel url = view.getUrl();
       this.password = url.getPassword();
       updateLogSaveInProgressMap(shelfAid, true);

        CardLogState cardState = shelfProgressMap.get(shelfAid);

        // For retrieve-and-save the busy cursor is not set here.
        if(!cardState.retrieveSaveButtonClicked)
           setBusyCursor(true);

        rememberURL(url);
        addStatusMessage( shelfAid + " " + CardLogAdapter.resources.getStringSafely("saveLog"));
        if (statusAreaNeedsClearing()){
            clearStatusArea();
        }

        Context.showStatus(this, "Performing save...");

        // Only a local ftp/sftp target needs the local server; other cases go straight to the
        // timer.
        if ("ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol())) {
            if (isThisHost(url.getHost())) {

                boolean ok = getConnection().startConnection(url.getProtocol(),url.getId(), url.getPassword(), url.getPort(), 1);
                if(!ok) {
                    addStatusMessage("Performing save...Failed");
                    Context.showStatus(this, "Performing save...Failed");
                    setBusyCursor(false);
                    String title = CardLogAdapter.resources.getStringSafely("save.failed.tiltle");
                    if ("sftp".equals(url.getProtocol())) {
                        displayErrorDialog(title, CardLogAdapter.resources.getStringSafely("SFTP_CONNECTION_ERROR"));
                    }else {
                       displayErrorDialog(title, CardLogAdapter.resources.getStringSafely("FTP_CONNECTION_ERROR"));
                      }
                    // Clears the click and save flags so the buttons come back after a failed
                    // connection.
                    clearSaveEntry(shelfAid, cardState);
                    return;
                  }
                 // Wait sometime to allow the FTP server to start
                  secondsToWaitAfterFtpStart =2;
             }
          }
        // The timer fires once on the event thread. At that point sendSaveLogCommand reads the
        // view's URL again rather than the url captured above.
        Timer timer = new Timer(secondsToWaitAfterFtpStart*1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setBusyCursor(false);
                // send save log command
                sendSaveLogCommand(shelfAid);
            }
        });
         timer.setRepeats(false);
         timer.start();
    }


    /**
     * Builds "SLOT-<shelf>-<slot>", e.g. shelf "1" and slot "15" give "SLOT-1-15", and always uses
     * the longer timeout of 15.
     */
    private void sendRetrieveLogForSPSlot(String shelfNumber, String processorSlot){
        RetrieveLogCommand cmd = new RetrieveLogCommand(this,viking, "SLOT-" + shelfNumber + "-"+ processorSlot);
        cmd.setTimeOut(15);
        cmd.send();
    }

    /**
     * Builds "SLOT-" plus the selected pack id's inner id; a pack with a null id gives just
     * "SLOT-". The selected item must be a CircuitPackI.
     */
    private String getAid()  {
        Object myEqpt = null;
        StringBuffer cardAID= new StringBuffer();
        myEqpt = view.getCardComboBox().getSelectedItem();
        String aidOfCP = myEqpt.toString();
        cardAID.append("SLOT-");
        if (null != ((CircuitPackI)myEqpt).getId()) {
            cardAID.append(((CircuitPackI) myEqpt).getId().getId());
        }
        return cardAID.toString();
     }


    /**
     * Reads the shelf selector's selection, which must not be empty.
     */
    private String getSelectedShelfAID(){
       return  view.getShelfSelector().getSelectedItem().getAID();
    }

    /**
     * Keep "NO" marks the first of the two save commands; handleDbchgForSaveLog follows it with
     * the "YES" auto-log command.
     */
    private void sendSaveLogCommand(String shelfAid) {

        SaveLogCommand cmd = new SaveLogCommand(this, shelfAid, viking, view.getUrl(), "NO");
        cmd.send();

    }

    /**
     * Same command with the auto-log parameter set; the URL passed in has the password restored.
     */
    private void sendSaveLogCommandWithAutoLog(String aid, URLModel url, String keep){
        SaveLogCommand cmd = new SaveLogCommand(this, aid, viking, url, keep);
        cmd.setAutoLogParameter();
        cmd.send();
    }

    protected class ClearStatusActionListener implements ActionListener {

        /**
         * @param event
         *            the event
         */
        public void actionPerformed(ActionEvent event) {

            clearStatusArea();
        }

    }


    /**
     * Goes through getCardLogApplication, which also refills the combo if the view is hidden.
     */
    protected void clearStatusArea() {
        getCardLogApplication().clearStatusArea();
    }

    /**
     * The status area is cleared before new messages once it passes 500 lines.
     */
    protected boolean statusAreaNeedsClearing() {

        return (view.getStatusAreaLineCount() > 500);
    }

    /**
     * Collects the slot field, the third dash-separated part of the full AID (e.g. "SP-1-15" gives
     * "15"), of SP, DOSC, GMD and UOSC packs, and stops after two.
     */
    private HashSet<String> getSPSlots(String shelf){

        Collection<CircuitPackI> equipment = ((InventoryModel)invModel).getData(Integer.parseInt(shelf));
        HashSet<String> spSlot = new HashSet<String>(2);
        Iterator<CircuitPackI> i = equipment.iterator();
        while (i.hasNext()) {
            CircuitPackI eqpt = i.next();
            if(eqpt.getAID().startsWith("SP") ||eqpt.getAID().startsWith("DOSC")
                    ||eqpt.getAID().startsWith("GMD") || eqpt.getAID().startsWith("UOSC")){
                spSlot.add(eqpt.getFullAID().split("-")[2]);
            if(spSlot.size() == 2){
                break;
            }
          }
       }
        return spSlot;
    }

    /**
     * Handles a retrieve-log completion for aid, e.g. "SLOT-1-5" gives shelf number "1", slot "5"
     * and "SHELF-1"; an aid with fewer than three fields is ignored. If the finished slot is not a
     * processor slot, a processor retrieve is chained unless a cancel is pending. If a standby
     * processor finished, the active one is retrieved next. Otherwise the operation is closed by
     * handleRetrieveDbchForSP.
     */
    public void handleDbchgForRetrieveLog(String aid) {


          String[] userRequestedData = aid.split("-");
          if(userRequestedData.length > 2) {
              String requestedSlot = userRequestedData[2];
              String shelfNumber = userRequestedData[1];
              String shelfAid = makeShelfAIDFromSlotShelfAid(aid);
              CardLogState cardState = shelfProgressMap.get(shelfAid);
              HashSet<String> spSlots = getSPSlots(shelfNumber);
              Object[] processorSlot = spSlots.toArray();
              boolean sPSlotMatched = false;
              for(Object spSlot: processorSlot){
                  if(((String) spSlot).equals(requestedSlot)){
                    sPSlotMatched = true;
                  }
               }

              // With one processor, a non-processor completion chains its retrieve; the
              // processor's own completion, or a pending cancel, finishes the operation.
              if (spSlots.size() == 1) {
                  if (!sPSlotMatched && !cardState.isCancelInProgress()) {
                      sendRetrieveLogForSPSlot(shelfNumber, (String) processorSlot[0]);
                      view.getStatusTextArea().append("\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_started_SP"));
                  } else {
                      handleRetrieveDbchForSP(shelfAid, cardState, sPSlotMatched, false);
                   }
               }else {    // if 2 SP cards exist

                   // a standby SP was requested: the active SP still has to be retrieved
                   boolean standBySPRequested = false;
                   // The two-processor branch is also taken when no processor slots were found;
                   // then processorSlot is empty and control falls through to the finishing call.
                   String activeSPslot = getActiveSPslot(processorSlot, shelfNumber);
                   if(sPSlotMatched && null != activeSPslot && !activeSPslot.equals(requestedSlot)){
                       standBySPRequested = true;
                   }

                   if (!sPSlotMatched && !cardState.isCancelInProgress() && processorSlot.length > 0){
                       // With no active processor identified, whichever slot the set yields first
                       // is retrieved.
                       if(null == activeSPslot) {  // active SP is not found
                           sendRetrieveLogForSPSlot(shelfNumber, (String) processorSlot[0]);
                           view.getStatusTextArea()
                                   .append("\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_started_SP"));
                       }else {
                           sendRetrieveLogForSPSlot(shelfNumber,activeSPslot);
                              view.getStatusTextArea()
                                .append("\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_started_SP"));
                           }
                 }else if(standBySPRequested && !cardState.isCancelInProgress()){
                         sendRetrieveLogForSPSlot(shelfNumber,activeSPslot);
                         view.getStatusTextArea()
                              .append("\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_started_active_SP"));
                 }else {
                        handleRetrieveDbchForSP(shelfAid, cardState, sPSlotMatched, standBySPRequested);
                 }
              }

              }

    }


    /**
     * Returns the first slot whose secondary state is "Working" or "Active", ignoring case, or
     * null. HashSet order decides only when both slots qualify.
     */
    private String getActiveSPslot(Object[] processorSlot, String shelfNumber){
        String ss ="";
        for(Object spSlot: processorSlot){
            ss = getSecondaryStateForSP((String) spSlot, shelfNumber );
             if(ss.equalsIgnoreCase("Working") || ss.equalsIgnoreCase("Active") ){
                 return (String) spSlot;
             }
        }
        return null;
     }

    /**
     * processorSlt tells whether the finished slot was a processor. A cancel message is added to
     * match the flags, then the retrieve is marked done. For retrieve-and-save the save starts
     * unless a cancel is pending; otherwise the cancel flag is cleared.
     */
    private void  handleRetrieveDbchForSP(String shelfAid, CardLogState cardState, boolean processorSlt, boolean standBySPRequested){
        if(!processorSlt && cardState.isCancelInProgress()){
            view.getStatusTextArea().append("\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_log_cancel"));
        }else{
              if(processorSlt && cardState.isCancelInProgress()){
                 if(!standBySPRequested){
                     view.getStatusTextArea().append(
                           "\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_cancel_failed"));
                 }else{
                     view.getStatusTextArea().append(
                             "\n" + shelfAid + CardLogAdapter.resources.getStringSafely("rtrv_SP_cancelled"));
                 }
               }
             }

        view.getStatusTextArea().append("\n" + shelfAid + " Retrieve log operation......done");
        Context.showStatus(this, "Performing retrieve logs...done");
        updateLogCollectionInProgressMap(shelfAid, false );
        cardState.retrieveClicked = false;
        if(cardState.retrieveSaveButtonClicked){
            if(!cardState.isCancelInProgress()){
                handleSaveAction(shelfAid);
            }else{
                addStatusMessage(shelfAid + CardLogAdapter.resources.getStringSafely("save_log_cancelled"));
                cardState.setRetrieveSaveClicked(false);
                updateCancelInProgressMap(shelfAid, false);
                Context.showStatus(this, "Cancel operation...done");
               }
            }else {
               updateCancelInProgressMap(shelfAid, false);
            }
    }


    /**
     * A slot AID is turned into its shelf AID first. keep is "name=value" text, and a value of NO
     * means the first save command finished, e.g. "a=NO". Without a recorded save click the save
     * is just reported done. After the first command the auto-log save follows unless cancelled,
     * and after the second the operation closes.
     */
    public void handleDbchgForSaveLog(String shelfAid, String url, String keep) {

        if(shelfAid.startsWith("SLOT")){
            shelfAid = makeShelfAIDFromSlotShelfAid(shelfAid);
        }

        boolean thisIsFirstCmd = "NO".equalsIgnoreCase(keep.split("=")[1]);
            CardLogState cardState = shelfProgressMap.get(shelfAid);
            if(null == cardState ){
                cardState =  new  CardLogState();
                shelfProgressMap.put(shelfAid, cardState);
            }

        if (!cardState.retrieveSaveButtonClicked && !cardState.saveButtonClicked) {
            view.getStatusTextArea().append("\n" + shelfAid + " Save log operation......done");
            updateLogSaveInProgressMap(shelfAid, false);
        }else if(thisIsFirstCmd){
           if(!cardState.isCancelInProgress()){
             // re-insert the password into the URL and send the auto log save
             String[] splittedURL = url.split("@");
             url = splittedURL[0] + password + "@" + splittedURL[1];
             sendSaveLogCommandWithAutoLog(shelfAid,new URLModel(url.split("=")[1]), "YES");
           }else {
               updateCancelInProgressMap(shelfAid, false);
               addStatusMessage(shelfAid + CardLogAdapter.resources.getStringSafely("save_log_cancelled"));
               Context.showStatus(this, "Cancel operation...done");
               closeSaveOperation(shelfAid, cardState, false);

           }
        }else {
            // The second command finished; a pending cancel is reported and cleared before the
            // save is closed.
            if (cardState.isCancelInProgress()) {
                addStatusMessage(shelfAid + " Cancel request was successfully queued.");
                cardState.setCancelInProgress(false);
                }
            closeSaveOperation(shelfAid, cardState, true);

            }

    }

    /**
     * Stops any local transfer server, optionally reports success, then clears the save flags.
     */
    private void closeSaveOperation(String shelfAid, CardLogState cardState, boolean showMessage){
        if (connection != null) {
              connection.stopConnection();
        }
        if(showMessage){
              view.getStatusTextArea().append("\n" + shelfAid + " Saving logs......done");
              Context.showStatus(this, "Performing save logs...done");
        }
        clearSaveEntry(shelfAid, cardState);
        }

    /**
     * Clears both save click flags and the in-progress flag, which re-evaluates the buttons.
     */
    private void clearSaveEntry(String shelfAid, CardLogState cardState) {
        cardState.setSaveClicked(false);
        cardState.setRetrieveSaveClicked(false);
        updateLogSaveInProgressMap(shelfAid, false);
        }

    /**
     * Takes the second dash-separated field: "SLOT-1-5" gives "SHELF-1".
     */
    private String makeShelfAIDFromSlotShelfAid(String slotAID){
       return  "SHELF-" + slotAID.split("-")[1];
    }

    /**
     * Every event is logged; only condition LOG_COLN_IP marks collection in progress.
     */
    public void handleEvtComForRetrieve(String shelf, String condDescr, String condType) {

       addStatusMessage(condDescr);
        if("LOG_COLN_IP".equals(condType)){
            updateLogCollectionInProgressMap(shelf, true);
        }
    }

    /**
     * Marks the save in progress and logs the text. A LOG_SAV_FAIL for a user-started save shows a
     * dialog only when none is open, or when the one open dialog's title does not start with "Save
     * Failed"; with two or more open dialogs nothing is shown.
     */
    public void handleEvtComForSave(String condDescr, String shelf, String condType) {

        updateLogSaveInProgressMap(shelf, true);
        addStatusMessage(condDescr);
        CardLogState state =  shelfProgressMap.get(shelf);
        boolean show = state.retrieveSaveButtonClicked || state.saveButtonClicked ;
        if("LOG_SAV_FAIL".equalsIgnoreCase(condType) &&  show){
            if(openedDialogs.size() == 0){
                 displayErrorDialog("Save Failed", condDescr);
           }else if(openedDialogs.size() == 1 ){
                  if(!(openedDialogs.get(0).getTitle().startsWith("Save Failed"))){
                          displayErrorDialog("Save Failed", condDescr);
                  }
               }
             }
    }

    /**
     * "Save Failed" becomes "Save Failed - " plus the product id; without a product the title ends
     * in " - ".
     */
    private String addTidToTitle(String title) {
        String tid = "";
        if (viking != null) {
            tid = viking.getId();
        }
        String separator = " - ";
        StringBuilder newTitle = new StringBuilder(title.length()
                + separator.length() + tid.length());
        newTitle.append(title).append(separator).append(tid);
        return newTitle.toString();
    }

    // URL combo box listeners
    protected class URLActionListener implements ActionListener {
        /**
         * Save enablement depends on the URL, so a URL change re-evaluates the buttons.
         */
        public void actionPerformed(ActionEvent event) {

            if(null != view){
                if (view.getSelectedShelf() != null) {
                    setButtonStates();
                }
            }
        }
    }

    /**
     * Adds the URL combo box listener
     *
     * @param listener Combo box listener
     * @param add If <code>true</code>, then add listener, if <code>false</code>, then remove listener
     *
     */
    void addListenerToURL(ActionListener listener, boolean add) {
        // A missing URL panel makes this a no-op in both directions.
        if(view.getUrlPanel() == null) {
            return;
        }
        if (add) {
            view.getUrlPanel().addUrlComboActionListener(listener);
        } else {
            view.getUrlPanel().removeUrlComboActionListener(listener);
        }
    }

    /**
     * A null model, a null URL string or whitespace-only text all count as empty.
     */
    protected boolean isUrlEmpty(){
        URLModel urlModel = view.getUrl();
        if(urlModel == null){
            return true;
        }

        String urlString = urlModel.getUrl();
        if (urlString == null) {
            return true;
        }

        return (urlString.trim().length() == 0);
    }


    /**
     * Add to the refresh button listeners
     *
     * @param listener
     *            Refresh button listener
     * @param add
     *            If <code>true</code>, then add listener, if <code>false</code>,
     *            then remove listener
     */
    public void addListenerToRefreshButton(ActionListener listener, boolean add) {
        // The refresh panel must exist.
        if (add) {
            view.getRefreshPanel().addActionListener(listener);
        } else {
            view.getRefreshPanel().removeActionListener(listener);
        }
    }

    /**
     * Add to the button listener
     *
     * @param listener
     *            Button listener
     *
     */
    void addListenerToButton(JButton jButton, ActionListener listener) {
       jButton.addActionListener(listener);
    }


    /**
     * Order matters: listeners are removed while view is still set, because removeListener reads
     * it. Open dialogs are then hidden, the inventory listener is unregistered before invModel is
     * cleared, and references are dropped last.
     */
    private void cleanUp() {
        if (connection != null) {
            connection.cleanUp();
        }
        removeListener();
        if(view != null){
            HelpSystem.setHelpID(view, null);
            view.cleanUp();
        }

        if (supportedURLProtocols != null) {
            supportedURLProtocols.clear();
            supportedURLProtocols = null;
        }
        // A copy is iterated because entries are removed from openedDialogs inside the loop.
        Iterator<WarningDialog> i = ((Vector<WarningDialog>)openedDialogs.clone()).iterator();
        while (i.hasNext()) {

            WarningDialog dialog = i.next();
            dialog.setVisible(false);
            openedDialogs.remove(dialog);

        }

        clearActionListener = null;
        retrieveAction = null;
        saveAction =null;
        retrieveSaveAction = null;
        cancelAction = null;
        urlActionListener = null;
        urlDialogHelpActionListener = null;
        refreshActionListener = null ;
        shelfSelectorListener = null;

        if (invModel != null) {
            invModel.removeModelListener(this);
        }
        invModel = null;
        eqpModelI = null;


        view = null;
        cardLogModel = null;
        viking = null;

        connection = null;
    }

    public String getTitle() {
        return null;
    }


    /**
     * Dispatches command replies. The shelf key is built from the third ':'-separated field of the
     * full command, e.g. "a:b:SLOT-1-5" gives "SHELF-1", and a null command gives "". Any
     * exception clears the busy cursor and refreshes the view.
     */
    public void receivedData(InputCommand whichCommand, String data, String fullCMD, String object) {
        if (view == null) {
            return;
        }


        try{
         String shelfAid = "";
          if(null != fullCMD) {
            shelfAid = makeShelfAIDFromSlotShelfAid(fullCMD.split(":")[2]);
          }
        CardLogState cardState = shelfProgressMap.get(shelfAid);

        if (whichCommand instanceof SaveLogCommand) {
            // A denied save stops the local server, reports the failure, and clears the cancel
            // flag and every save flag for the shelf.
            if (data.equals("DENY")) {
                // in case of failure simply display the error
                StringBuilder message = new StringBuilder((shelfAid +"  Save log operation failed\n"));
                if(null != object) {
                    message.append(object.toString());
                }
                addStatusMessage(shelfAid + " " + CardLogAdapter.resources.getStringSafely("saveLogs.failed"));
                if (connection != null) {
                    connection.stopConnection();
                }
                Context.showStatus(this, "Performing save...Failed");
                displayErrorDialog(CardLogAdapter.resources.getStringSafely("save.failed.tiltle"), message.toString());
                // The save is gone, so a pending cancel has nothing left to act on.
                cardState.setCancelInProgress(false);
                clearSaveEntry(shelfAid, cardState);

            } else if (data.equals("COMPLD")) {
            }
        } else if (whichCommand instanceof RetrieveLogCommand) {
            // Clears the click flag that started the retrieve; for a plain retrieve the cancel
            // flag is also cleared. The collection flag is cleared last, which re-evaluates the
            // buttons.
            if (data.equals("DENY")) {
               StringBuilder message = new StringBuilder((shelfAid +"  Retrieve log operation failed\n"));
               if(cardState.retrieveSaveButtonClicked){
                   cardState.retrieveSaveButtonClicked = false;
               }else{

                 cardState.retrieveClicked = false;
                 cardState.setCancelInProgress(false);
               }
                if(null != object) {
                    message.append(object.toString());
                }
                addStatusMessage(shelfAid + " " + CardLogAdapter.resources.getStringSafely("rtrvLogs.failed"));
                Context.showStatus(this, "Performing retrieve logs...Failed");
                displayErrorDialog(CardLogAdapter.resources.getStringSafely("rtrv.failed.tiltle"), message.toString());
                updateLogCollectionInProgressMap(shelfAid, false);

            }
        } else if (whichCommand instanceof CancelLogCommand) {
            if (data.equals("COMPLD")) {
                addStatusMessage(shelfAid + " Cancel request has successfully sent.");
                if (cardState.isLogCollectionInProgress()) {
                    addStatusMessage(shelfAid + CardLogAdapter.resources.getStringSafely("rtrv.log.cancel"));
                    Context.showStatus(this, "Performing cancel...done");

                }

                // If neither collection nor save is running, there was nothing to cancel, so this
                // is reported and the cancel flag cleared.
                if (!cardState.isLogCollectionInProgress() && !cardState.isLogSavInProgress()) {
                    displayErrorDialog("Cancel", shelfAid + " No operation is in progress to cancel.");
                    addStatusMessage(shelfAid + " Cancel operation....done");
                    Context.showStatus(this, "Performing cancel...done");
                    updateCancelInProgressMap(shelfAid, false);

                }
            }
        } else if(whichCommand instanceof SaveLogStatusCommand) {
            if(data.equals("DENY")) {
                setBusyCursor(false);
                setButtonStates();
            }
        } else if (whichCommand instanceof RetrieveLogStatusCommand) {
            // A denied status request re-enables the refresh panel and gives control back.
            if (data.equals("DENY")) {
                StringBuilder message = new StringBuilder((shelfAid + "  Retrieve card logs data failed\n"));
                if (null != object) {
                    message.append(object.toString());
                }
                Context.showStatus(this, "Retrieve card logs data...Failed");
                displayErrorDialog("Retrieve status failed", message.toString());
                view.getRefreshPanel().setEnabled(true);
                setBusyCursor(false);
                setButtonStates();
                }
            }
        }catch(Exception e){
           setBusyCursor(false);
           updateView();

        }

    }

    /**
     * The busy cursor is the application activity indicator in Context.
     */
    private void setBusyCursor(boolean busy) {
        Context.showActivity(this, busy);

    }

    /**
     * Refresh and clear-status controls are left as they are.
     */
    private void disableAllButtons() {
        view.getretrieveButton().setEnabled(false);
        view.getRetrieveSaveButton().setEnabled(false);
        view.getSaveLogButton().setEnabled(false);
        view.getCancelButton().setEnabled(false);
    }

    /**
     * No map entries or no selected shelf leaves the buttons unchanged; an unavailable shelf or an
     * empty card list disables them all. During a retrieve everything is disabled, and cancel is
     * enabled for a user-started retrieve unless a cancel is pending; for any other retrieve it is
     * enabled only while a cancel is pending. Otherwise retrieve needs no save on this shelf, and
     * the save buttons need a URL and no save anywhere.
     */
    private void setButtonStates() {
        if (shelfProgressMap.size() == 0 || null == view.getSelectedShelf()) {
            return;
        }

        if (!view.getSelectedShelf().isAvailable()
                || view.getCardComboBox().getItemCount() < 1) {
            disableAllButtons();
            return;
        }

        CardLogState state = shelfProgressMap.get(getSelectedShelfAID());
        boolean isRetrieveInProgress = state.isLogCollectionInProgress();
        if (isRetrieveInProgress) {
            disableAllButtons();
            if (!state.retrieveClicked && !state.retrieveSaveButtonClicked) {
                view.getCancelButton().setEnabled(state.isCancelInProgress());
            } else {
                view.getCancelButton().setEnabled(isRetrieveInProgress && !state.isCancelInProgress());
            }
        } else {
            boolean isSaveInProgress = isSaveInProgress();

            view.getretrieveButton().setEnabled(!state.isLogSavInProgress());
            view.getSaveLogButton().setEnabled(!isUrlEmpty() && !isSaveInProgress);
            view.getRetrieveSaveButton().setEnabled(!isUrlEmpty() && !isSaveInProgress);

            // Cancel follows the save only when the save was started from this screen.
            if (!state.retrieveSaveButtonClicked && !state.saveButtonClicked) {
                view.getCancelButton().setEnabled(state.isCancelInProgress());

            } else {
                view.getCancelButton().setEnabled(state.isLogSavInProgress() && !state.isCancelInProgress());
            }

            // After this shelf's own save ended, the save buttons depend on the URL alone again;
            // isRetrieveInProgress is always false in this branch.
            if (state.saveButtonClicked && !state.isLogSavInProgress()) {

                view.getSaveLogButton().setEnabled(!isUrlEmpty());
                view.getRetrieveSaveButton().setEnabled(!isUrlEmpty() && !isRetrieveInProgress);
            }

            if (state.retrieveSaveButtonClicked && !isRetrieveInProgress && !state.isLogSavInProgress()) {

                view.getSaveLogButton().setEnabled(!isUrlEmpty());
                view.getRetrieveSaveButton().setEnabled(!isUrlEmpty());
            }
        }
    }

    /**
     * A save or retrieve-and-save click on any shelf counts, so only one user save runs at a time
     * across shelves; otherwise the selected shelf's save flag decides.
     */
    private boolean isSaveInProgress() {

        Iterator it =  shelfProgressMap.values().iterator();
        while(it.hasNext()){
            CardLogState state = (CardLogState) it.next();
            if (state.retrieveSaveButtonClicked || state.saveButtonClicked)  {
                return true;
            }
        }

        return shelfProgressMap.get(getSelectedShelfAID()).isLogSavInProgress();
    }

    /**
     * lastUrl keeps url.getUrl() as given, while the preference list gets a copy whose password
     * was set to empty.
     */
    protected void rememberURL(URLModel url) {
        lastUrl = url.getUrl();
        view.addUrlToHistory(url);
        URLModel urlNoPw = new URLModel(url.getUrl());
        urlNoPw.setPassword("");
        ApplicationPreferencesI pref = Context.getPreferencesServices();
        pref.addListValue(logManagementPref, urlNoPw.getUrl());
    }

    /**
     * After cleanUp the progress map is dropped as well, and the busy cursor is cleared last.
     */
    public void disconnect() {
        Context.showStatus(this, "");
        this.cleanUp();

        if(warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }
        shelfProgressMap = null;
        setBusyCursor(false);
    }

    public void drop() {
        viking.dropSession(true);
    }

    /**
     * Any inventory change rebuilds the combo for the selected shelf; a null shelf empties it.
     */
    public void modelChanged(Object aModel, Object obj) {
       if(null != view){
        initCardComboBox(view.getSelectedShelf());
        setButtonStates();
       }
    }

    public void modelDisposed(Object aModel, Object obj) {
    }

    /**
     * Once the inventory is populated, the event thread clears activity, posts the status and
     * calls getCardLogApplication, which fills the combo if the view is hidden.
     */
    public void modelRefreshed(Object aModel, Object obj) {

        if (invModel != null && invModel.isPopulated()) {
            final ApplicationI myApp = this;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Context.showActivity(myApp, false);
                    Context.showStatus(myApp, CardLogAdapter.resources.getStringSafely("rtrvLog.done"));
                    getCardLogApplication();

                }
            });
        }

        if (view == null) {
            return;
        }
    }

    /**
     * Runs on the event thread because it changes Swing state and shows a dialog.
     */
    public void modelError(Object aModel, Object obj) {
        final ApplicationI myApp = this;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Context.showActivity(myApp, false);
                Context.showStatus(myApp, "");
                displayErrorDialog("Error", CardLogAdapter.resources.getStringSafely("inventoryErrorMsg"));
            }
        });
     }

    /**
     * The shelf is taken from the command text as in receivedData. The click flag that started the
     * retrieve and the collection flag are cleared; the cancel flag is left as it is.
     */
    public void retrieveLogCommandTimeOut(InputCommand retrieveLogCommand, String fullCMD) {
        if (view == null) {
            return;
        }
        String shelfAid = makeShelfAIDFromSlotShelfAid(fullCMD.split(":")[2]);
        displayErrorDialog("Error",CardLogAdapter.resources.getStringSafely("rtrvLog.timeOutMsg") );
        CardLogState cardState = shelfProgressMap.get(shelfAid);

        if (cardState.retrieveSaveButtonClicked) {
            cardState.setRetrieveSaveClicked(false);
        }else{
            cardState.retrieveClicked = false;
        }

        updateLogCollectionInProgressMap(shelfAid, false);
    }

    /**
     * Same as getCardLogApplication, so it builds the view on first use.
     */
    public CardLogView getView() {
        return getCardLogApplication();
    }

    /**
     * Ignored while already visible. On first start with an empty map it seeds the map and
     * refreshes the selected shelf, or disables the buttons when none is selected. Later starts
     * only re-evaluate the buttons.
     */
    public void start() {
        if (!applicationVisible) {
            applicationVisible = true;

            if (null == primarShelf && shelfProgressMap.size() == 0) {
                setBusyCursor(true);
                populateProgressMap();
                if (view.getSelectedShelf() != null) {
                    updateView();
                } else {
                    disableAllButtons();
                    setBusyCursor(false);
                }
            } else {
                setButtonStates();
            }

            if (lastUrl != null) {
                getView().addUrlToHistory(new URLModel(lastUrl));
            }
        }
    }

    /**
     * Only available shelves with release 10 or higher get an entry; the primary one among them is
     * recorded.
     */
    private void populateProgressMap() {
        MemberShelfModel myMemberShelfModel = viking
                .getShelfModel().getMemberShelfModel();
        List<MemberShelf> shelves = myMemberShelfModel.getAvailable();
        Iterator<MemberShelf> it = shelves.iterator();
        while (it.hasNext()) {
            MemberShelf shelf = it.next();
            if (shelf.getRelease() >= 10) {
                shelfProgressMap.put(shelf.getAID(), new CardLogState());
                if (shelf.isPrimaryShelf()) {
                    primarShelf = shelf;
                }
            }
        }
    }

    /**
     * Refills the combo, requests fresh status and re-evaluates the buttons; an exception only
     * clears the busy cursor.
     */
    private void updateView() {
        try {
            initCardComboBox(view.getSelectedShelf());
            refresh();
            setButtonStates();
        } catch (Exception e) {
            setBusyCursor(false);
        }

    }

    /**
     * Only String entries whose protocol is in getSupportedURLProtocols are added to the history.
     */
    protected void setViewFromUrlInPref() {
        if (view == null) {
            return;
        }
        ApplicationPreferencesI pref = Context.getPreferencesServices();
        Collection urlColl = pref.getList(logManagementPref);
        if (urlColl == null) {
            return;
        }
        Iterator urlIter = urlColl.iterator();
        while (urlIter.hasNext()) {

            Object urlString = urlIter.next();
            if (urlString != null && urlString instanceof String) {
                URLModel newModel = new URLModel((String) urlString);
                String protocol = newModel.getProtocol();
                if (getSupportedURLProtocols().contains(protocol)) {
                    view.appendUrlToHistory(newModel);
                }
            }
        }
    }


    /**
     * Gets the list of supported URL protocols from which the user can select
     * with which to parse the log.
     *
     * @return the supported URL Protocols
     */
    protected ArrayList<String> getSupportedURLProtocols() {
        // Computed once: the shelf model's list when it is a ShelfModel, otherwise ftp and sftp.
        // cleanUp clears the cached list.
        if (supportedURLProtocols == null) {
            NetworkNodeModel shelfModel;

            if (viking != null) {
                shelfModel = viking.getShelfModel();
                if (shelfModel instanceof ShelfModel) {
                    supportedURLProtocols = new ArrayList<String>(
                            ((ShelfModel) shelfModel).getURLProtocols());
                }
            }

            if (supportedURLProtocols == null) {
                supportedURLProtocols = new ArrayList<String>();
                supportedURLProtocols.add("ftp");
                supportedURLProtocols.add("sftp");
            }

        }

        return supportedURLProtocols;
    }


    /**
     * Only clears the visible flag and the cursor; shelf state survives until the next start.
     */
    public void stop() {
        if (applicationVisible) {
            applicationVisible = false;
            setBusyCursor(false);
        }
    }

    /**
     * Each message goes on a new line of the status area; view must exist.
     */
    public void addStatusMessage(String message) {
        view.getStatusTextArea().append("\n" + message);
        }

    /**
     * Sends the request for the shelf currently selected in the view.
     */
    public void sendSaveLogStatusCommand(String shelfAid){
       SaveLogStatusCommand cmd = new SaveLogStatusCommand(this, viking,view.getSelectedShelf().getAID());
       cmd.send();
    }

    /**
     * Marks collection in progress for the shelf, logs it and releases the busy cursor.
     */
    public void handleRetrieveInProgress(String shelfAid) {
        updateLogCollectionInProgressMap(shelfAid, true);
        addStatusMessage(shelfAid + " Log Collection is in progress");
        Context.showStatus(this, CardLogAdapter.resources.getStringSafely("rtrvLog.done"));
        setBusyCursor(false);
    }

     /**
      * "INPROGRESS" marks the save as running; any other state clears it.
      */
     public void handleSaveStatus(String shelfAid, String logState) {
         Context.showStatus(this, CardLogAdapter.resources.getStringSafely("rtrvLog.done"));
         if( "INPROGRESS".equals(logState)){
             updateLogSaveInProgressMap(shelfAid, true);
             addStatusMessage(shelfAid + " Log Save in progress");
         }else{
             updateLogSaveInProgressMap(shelfAid, false);
         }
         setBusyCursor(false);
         }


    /**
     * Both the status line and an error dialog carry the socket-timeout text.
     */
    public void handleSocketTimeoutForSave() {
        addStatusMessage(CardLogAdapter.resources.getStringSafely("socket_timeout"));
        displayErrorDialog("Save Failed",CardLogAdapter.resources.getStringSafely("socket_timeout"));
    }
}
