/*
 * Runs a Swing CLI provisioning tool that opens a CLI terminal to the network element and sends
 * TDM virtual-circuit and cross-connect commands through it. getView builds the terminal panel and
 * a form. The form's slot and port combos are filled from facilities whose text contains "PKTIWF":
 * pktiwfacility builds the AID maps, slotId groups them by slot, and populateTDMPort lists the
 * ports of each selected slot. The OK, Save and Show buttons write commands to the terminal's
 * provisioning adapter. Every sent command clears configSaved, which is guarded by
 * configSavedLock, and stop and disconnect check it before closeApp releases everything.
 * setEquipmentFacilityModel must be called before getView.
 */
package com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning.Controller;

import com.sellara.optical.viking.CLI.CLIAuthModeOperation;
import com.sellara.optical.viking.CLI.CLICommLogController;
import com.sellara.optical.viking.CLI.CLICraftIpData;
import com.sellara.optical.viking.CLI.CLIGetCraftIpOperation;
import com.sellara.optical.viking.CLI.CLINeListData;
import com.sellara.optical.viking.CLI.login.CLILoginFactory;
import com.sellara.optical.viking.CLI.terminal.bus.plugin.CLITerminalCommAdapter;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommLogTerminal;
import com.sellara.optical.viking.CLI.terminal.gui.CLIPCommAdapterTerminal;
import com.sellara.optical.viking.CLI.terminal.gui.CLIPCommAdapterTerminalPanel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingGateway;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning.View.CLIProvisioningView;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CLIProvisioningController implements ActionListener, Application, Options, DocumentListener, Startable {
	public final String carriageReturn = "\r";
	protected Product product;
	protected Session session;
	private PropertyList oProfile;
	/**
	 * Created by getView and set to null by closeApp; every listener and handler dereferences it,
	 * so they must not run after closeApp.
	 */
	public CLIProvisioningView view;
	/**
	 * Display panel of the terminal built by CLIConnection. While it is non-null, CLIConnection
	 * does not build another terminal; closeApp clears it.
	 */
	private JComponent panel;
	private String EMPTY_STRING = "";
	private String gne_aid = EMPTY_STRING;
	private String ipAddress = EMPTY_STRING;
	/**
	 * Telnet and SSH ports chosen by CLIConnection. When both are non-empty, CLIConnection opens
	 * the port-specific terminal instead of the plain one.
	 */
	private String telnetdcnport = EMPTY_STRING;
	private String telnetdcnip = EMPTY_STRING;
	private String sshdcnport = EMPTY_STRING;
	private String sshdcnip = EMPTY_STRING;
	/**
	 * Replaced with an empty vector on each CLIConnection and filled through setCraftIpList;
	 * checkCraftConnection scans it for the gateway's address.
	 */
	private Vector<CLICraftIpData> craftIpList;

	/**
	 * Set by checkCraftConnection when the gateway address matches a craft IP entry of the primary
	 * shelf or of another shelf. CLIConnection resets both flags before each check.
	 */
	private boolean primaryCraftConnectedbol = false;
	private boolean memberCraftConnectedbol = false;

	/**
	 * Selects the plain terminal branch in CLIConnection when true; CLIConnection resets it to
	 * false on every call.
	 */
	private boolean primaryGatewaybol = false;

	private WarningDialog infoDlg = null;

	/**
	 * Gateway id and the "LoginNE" login property; CLIConnection compares them case-insensitively
	 * to decide whether DCN ports apply.
	 */
	private String connectto = EMPTY_STRING;
	private String loginNe = EMPTY_STRING;

	private CLIAuthModeOperation cliAuthModeOperation;
	CLICommLogController commlogSupport;
	CLICommLogTerminal eCommLogTerminal;
	CLILoginFactory eCLILoginFactory;
	/**
	 * Created by CLIConnection and cleared by closeApp, so closeApp throws a NullPointerException
	 * if CLIConnection has not run first.
	 */
	private ArrayList<CLINeListData> socList;
	private Vector<?> dataLines;
	/**
	 * Terminal whose provisioning adapter receives every command. It is set by CLIConnection or
	 * setGFCCommAdapterTerminal, and the button handlers need it non-null.
	 */
	private CLIPCommAdapterTerminal oTerminal;

	private EquipmentFacilityModelI eqpFacModel;

	private JPanel mainJPanel = null;
	private DocumentListener virtualCkt1DocListener = null, virtualCkt2DocListener = null,
							 virtualCktNameADocListener = null, crossConnectNameDocListener = null, inECNADocListener = null,
							 outECNADocListener = null, virtualCktNameBDocListener = null, inECNBDocListener = null,
							 outECNBDocListener = null;
	private ActionListener okButtonListener = null,  showButtonListener = null, saveButtonListener = null,
						   helpButtonListener = null, slotSelectorAListener = null;
	private KeyListener tdmAListener =null, tdmBListener = null;
	private ActionListener slotSelectorBListener = null, tdmPortAListener = null, tdmPortBListener = null;

	/**
	 * Holds the last result of validateOKButton.
	 */
	private boolean okButtonEnable = false;
	public boolean groupSet = false;
	private boolean okButtonPressed = false;
	/**
	 * False from the moment any provisioning command is sent until "config save" is written or the
	 * user declines to save. Every read and write happens inside synchronized(configSavedLock).
	 */
	private Boolean configSaved = true;
	private final Object configSavedLock = new Object();
	private Viking viking;
	public boolean createVC = false;
	private CLITerminalCommAdapter cLITerminalCommAdapter;
	private  ArrayList<FacilityI> allFac = new ArrayList<FacilityI>();
	private  ArrayList<FacilityI> fac = new ArrayList<FacilityI>();

	/**
	 * fac1 maps AID to display text and fac2 maps display text back to AID, for the matching
	 * facilities only. slotId groups fac1's values, and fac2 turns a chosen port back into the AID
	 * sent in commands.
	 */
	private HashMap<String, String> fac1 = new HashMap<String, String>();
	private HashMap<String, String> fac2 = new HashMap<String, String>();
	/**
	 * Maps a slot key such as "3" or "3-1" to the display texts of the facilities in that slot.
	 * Its keys are also the items of both slot combos.
	 */
	private HashMap<String, ArrayList<String>> slotselector = new HashMap<String, ArrayList<String>>();
	private boolean slotAchange = false;
	private boolean slotBchange = false;
	private boolean firstLaunch = false;
	private String shelID = null;
	/**
	 * Non-null only while the save prompt is open, which stops displayConfigSaveWarning from
	 * opening a second one.
	 */
	WarningDialog configSaveWarningdialogOnClose = null;

	/**
	 * Created once and cached, so removeListeners detaches the same instance that
	 * registerListeners added.
	 */
	private ModelListenerI<FacilityModelChanged, FacilityModelI> facListener;

	public String getShelID()
	{
		return shelID;
	}

	/**
	 * shelfId also writes this value, and handleOKButton uses it as the shelf segment of the fac2
	 * key.
	 */
	public void setShelID(String shelID)
	{
		this.shelID = shelID;
	}

	/**
	 * The session is cast to Viking, so any other Session type throws a ClassCastException here.
	 */
	public CLIProvisioningController(Session session, PropertyList oProfile, Product product, EquipmentModelI equipmentModel) {
		this.product = product;
		this.session = session;
		this.oProfile = oProfile;
		viking = (Viking)session;
	}

	/**
	 * Must be called before getView, because shelfId, pktiwfacility and setDefaultForSlotA all
	 * read this model.
	 */
	public void setEquipmentFacilityModel(EquipmentFacilityModelI eqpFacModel) {
		this.eqpFacModel = eqpFacModel;
	}

	/**
	 * Rebuilds fac1 and fac2 from the current facility model. Both maps are cleared first so that
	 * deleted facilities drop out. The unchecked cast requires getData to return an ArrayList.
	 */
	private void pktiwfacility()
	{

		allFac = (ArrayList<FacilityI>) eqpFacModel.getEqpModel().getFacilityModel().getData();

		fac1.clear();
		fac2.clear();


		for (int i = 0; i < allFac.size(); i++) {
			// The match is on the facility's toString text, but fac1 is keyed by getAID.
			if (allFac.get(i).toString().contains("PKTIWF"))
			{
				fac1.put(allFac.get(i).getAID(), allFac.get(i).toString()); 
				fac2.put(allFac.get(i).toString(), allFac.get(i).getAID()); 
			}

		}
	}

	/**
	 * Takes the text of the first selected facility and keeps its second dash-separated segment as
	 * the shelf id, so "PKTIWF-1-3-2" yields "1". get(0) requires at least one selected facility.
	 */
	public void shelfId()
	{
        String selectedFacility = null;

        if(eqpFacModel.getEFPUtils().getSelectedFacs().size() != -1)
        {
            selectedFacility = eqpFacModel.getEFPUtils().getSelectedFacs().get(0).toString();

            String parts[] = selectedFacility.split("-");
            shelID = parts[1];
    	}
	}

	/**
	 * Clears slotselector and both slot combos, then regroups fac1's values by slot. Combo items
	 * appear in HashMap iteration order, not sorted. getView ignores the returned map.
	 */
	private HashMap<String, ArrayList<String>> slotId()
	{
		String parts[];
		ArrayList<String> slotWiseFacList = null;
		ArrayList<String> slotWiseFacList1 = null;
		slotselector.clear();
		view.getSlotSelectorComboA().removeAllItems();  
		view.getSlotSelectorComboB().removeAllItems(); 


		for (Iterator hmIterator = fac1.entrySet().iterator(); hmIterator.hasNext(); ){

			Map.Entry mapElement = (Map.Entry)hmIterator.next(); 
			parts = mapElement.getValue().toString().split("-");
			// AIDs with a sub-slot carry it as an extra segment
			if (parts.length == 5)
				parts[2] = parts[2] + "-" + parts[3];

			// Slot key traces: "PKTIWF-1-3-2" splits into four parts, so the key is "3".
			// "PKTIWF-1-3-1-2" has five parts, so the key becomes "3-1". A key seen for the first
			// time gets a new list and is added to both combos exactly once.
			if(slotselector != null && !slotselector.containsKey(parts[2])) {
				slotWiseFacList = new ArrayList<String>();
				slotWiseFacList.add(mapElement.getValue().toString());
				slotselector.put(parts[2], slotWiseFacList);
				view.getSlotSelectorComboA().addItem(parts[2]); 
				view.getSlotSelectorComboB().addItem(parts[2]); 
			}
			else {
				
				// For a known slot, the text is appended to the existing list, and the put stores
				// that same list again.
				slotWiseFacList1  = slotselector.get(parts[2]);
				slotWiseFacList1.add(mapElement.getValue().toString());
				slotselector.put(parts[2], slotWiseFacList1);
				
				
			}

		}

		return slotselector;

	}

	/**
	 * For each slot that is selected in combo A or combo B, rebuilds that side's port combo from
	 * the slot's facilities and sorts it with SlotComparator. If one slot is selected on both
	 * sides, both blocks run for the same entry.
	 */
	private void populateTDMPort()
	{
		ArrayList<String> arr = new ArrayList<String>();
		ArrayList<String> arr1 = new ArrayList<String>();
		ArrayList<String> arr2 = new ArrayList<String>();

		String parts1[] = null;
		Object selectedValue = null;

		for (Iterator hmIterator = slotselector.entrySet().iterator(); hmIterator.hasNext(); ){

			Map.Entry mapElement = (Map.Entry)hmIterator.next();

			if(view.getSlotSelectorComboA().getSelectedItem() != null && view.getSlotSelectorComboA().getSelectedItem().equals(mapElement.getKey())) {
				// The current port is read before removeAllItems clears it, so it can be
				// re-selected once the new list is set.
				selectedValue = view.gettdmPortAIDCBA().getSelectedItem();
				view.gettdmPortAIDCBA().removeAllItems();
				arr  = (ArrayList<String>) mapElement.getValue();
				// arr1 is shared across entries and cleared before reuse, so only the matching
				// slot's ports reach the model.
				arr1.clear();

				for(int i = 0; i < arr.size(); i++){

					parts1 = fac2.get(arr.get(i)).toString().split("-");
					// Each display text is mapped back to its AID. Any "S" in the AID's third
					// segment becomes "-", and the fourth segment is appended, so third and fourth
					// segments "3S1" and "2" give the item "3-1-2".
					parts1[2] = parts1[2].replace("S", "-");

					arr1.add(parts1[2] + "-" + parts1[3]);
				}

				Collections.sort(arr1, new SlotComparator());
				view.getTdmPortAIDCBAPanel().setModel(arr1);
				// Only a String selection is restored; with nothing previously selected, the new
				// list keeps the combo's default selection.
				if (selectedValue instanceof String)
				{
					view.gettdmPortAIDCBA().setSelectedItem((String)selectedValue); 
				}


			}

			// Same rebuild for side B, using its own list arr2.
			if(view.getSlotSelectorComboB().getSelectedItem() != null && view.getSlotSelectorComboB().getSelectedItem().equals(mapElement.getKey())) {
				selectedValue = view.getTdmPortAIDCBB().getSelectedItem();
				view.gettdmPortAIDCBB().removeAllItems();
				arr  = (ArrayList<String>) mapElement.getValue();
				arr2.clear();

				for(int i = 0; i < arr.size(); i++){

					parts1 = fac2.get(arr.get(i)).toString().split("-");
					parts1[2] = parts1[2].replace("S", "-");

					arr2.add(parts1[2] + "-" + parts1[3]);

				}

				Collections.sort(arr2, new SlotComparator());

				view.getTdmPortAIDCBBPanel().setModel(arr2);

				if (selectedValue instanceof String)
				{
					view.getTdmPortAIDCBB().setSelectedItem((String)selectedValue); 
				}
			}

		}
	}

	/**
	 * Handles a lost connection. If changes are unsaved, it warns that they could not be saved,
	 * then always calls closeApp. The flag is set back to true before the dialog, so a later stop
	 * does not prompt again. The lock is held while the dialog is shown.
	 */
	public void disconnect()
	{
		synchronized (configSavedLock) {
			if (configSaved == false) {
				configSaved = true;
				WarningDialog configSaveWarningdialog = new WarningDialog(Context.getFrame(), "CLI Provisioning - "
						+ viking.getTID().toString(),
						"The changed configuration could not be saved and the connection is lost. You can save the configuration on the next launch of the application.",
						OK, OptionDialog.WARNING);
				try {
					configSaveWarningdialog.showInSwingThread();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				configSaveWarningdialog.dispose();
				configSaveWarningdialog = null;
			}
		}
		closeApp();

	}

	/**
	 * Releases the session. removeListeners must run while view is still set, and setHelpIds(null)
	 * must run before mainJPanel is cleared, because both read those fields. socList, dataLines
	 * and craftIpList must already exist.
	 */
	public void closeApp()
	{
		removeListeners();
		socList.clear();
		dataLines.clear();
		craftIpList.clear();

		this.panel = null;

		if (view != null)
			view.cleanUp();

		this.slotselector.clear();

		setHelpIds(null);
		this.view = null;
		virtualCkt1DocListener = null;
		virtualCkt2DocListener = null;
		virtualCktNameADocListener = null;
		crossConnectNameDocListener = null;
		inECNADocListener = null;
		outECNADocListener = null;
		this.okButtonListener = null;
		this.saveButtonListener = null;
		helpButtonListener = null;
		groupSet = false;
		mainJPanel = null;

		if (commlogSupport != null)
			commlogSupport.cleanUp();
		this.eCommLogTerminal = null;
		this.commlogSupport = null;
		this.eCLILoginFactory = null;
		if(oTerminal != null)
			oTerminal.dispose();

	}

	/**
	 * Called from stop, which already holds configSavedLock. handleSaveButton takes the same lock
	 * again, and this works because Java monitors are reentrant. When the terminal is
	 * disconnected, only a notice is shown and configSaved is left as it is.
	 */
	public void displayConfigSaveWarning()
	{
		try
		{
			if ((oTerminal != null) && (oTerminal.gateway != null) && (oTerminal.gateway.isConnected())) {
				if (configSaveWarningdialogOnClose == null) {
					configSaveWarningdialogOnClose = new WarningDialog(Context.getFrame(), "Configuration Save - "
							+ viking.getTID().toString(),
							"Do you want to save the configuration ?.",
							Options.YES_NO, OptionDialog.WARNING);

					configSaveWarningdialogOnClose.show();
					Object selectedOpt = configSaveWarningdialogOnClose.getSelectedOption();
					// A Yes answer writes "config save" and waits one second. Otherwise the
					// changes are treated as deliberately discarded, so configSaved becomes true.
					if (Options.yes.equals(selectedOpt.toString())) {
						handleSaveButton();
						// give the save command time to reach the terminal
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					} else {
						synchronized (configSavedLock) {
							configSaved = true;
						}
					}
					configSaveWarningdialogOnClose.dispose();
					configSaveWarningdialogOnClose = null;
				}
			} else {
				WarningDialog WarningDialogConnectionLost = new WarningDialog(Context.getFrame(), "CLI Provisioning - "
						+ viking.getTID().toString(),
						"The changed configuration could not be saved and the CLI connection is lost. You can save the configuration on the next launch of the application.",
						OK, OptionDialog.WARNING);
				WarningDialogConnectionLost.showInSwingThread();
				WarningDialogConnectionLost.dispose();
				WarningDialogConnectionLost = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getTitle() {
		return "CLI Provisioning";
	}

	/**
	 * Order matters. CLIConnection builds the terminal panel. shelfId runs before the view is
	 * created because the view takes shelID. The three population steps each read the maps filled
	 * by the step before. Listeners are registered before setDefaultForSlotA, so selecting the
	 * default slot fires the slot listener and fills the ports before the default port is chosen.
	 */
	public Component getView() {
		firstLaunch = true;
		CLIConnection();

		shelfId();
		mainJPanel = new JPanel();

		view = new CLIProvisioningView(shelID);

		JPanel panelUpper = view.initialize();
		mainJPanel.setLayout(new BorderLayout());
		mainJPanel.add(panelUpper, BorderLayout.NORTH);

		JPanel pn1 = new JPanel(new BorderLayout());
		// With no terminal created, panel is null and the scroll area stays empty.
		if (panel != null)
			pn1.add(panel);
		JScrollPane sp = new JScrollPane(pn1);
		mainJPanel.add(sp, BorderLayout.CENTER);
		mainJPanel.setPreferredSize(new Dimension(400, 300));

		pktiwfacility();
		slotId();
		populateTDMPort();

		registerListeners();
		setDefaultForSlotA(view);
		setHelpIds("sm.6500.r1320.cliprovisioning.terminal");
		view.requestFocus();

		return (mainJPanel);
	}
	
	/**
	 * Rebuilds the slot and port lists when the first added or the first deleted facility has an
	 * AID starting with "PKTIWF". The selections are saved first and restored afterwards, because
	 * slotId empties both slot combos. By operator precedence the test reads (added non-empty &&
	 * added matches) || (deleted non-empty && deleted matches).
	 */
	private ModelListenerI getEquipmentfacilityListener()
    {
        if (facListener == null)
        {
            facListener = new ModelListenerI<FacilityModelChanged, FacilityModelI>()
            {
                @Override
                public void modelChanged(FacilityModelI aModel, FacilityModelChanged obj)
                {
                	if(!obj.getAddedObjs().isEmpty() && ((FacilityI) obj.getAddedObjs().get(0)).getAID().startsWith("PKTIWF") || ((!obj.getDeletedObjs().isEmpty()) && ((FacilityI) obj.getDeletedObjs().get(0)).getAID().startsWith("PKTIWF")))
                	{	
                		saveCurrentSelection();
                		pktiwfacility();
                		slotId();
                		populateTDMPort();
                		setPreviousSelection();
                	}
                    
                }
                // These fields keep the four selections between saveCurrentSelection and
                // setPreviousSelection within one change event.
                Object selectedSlotA = null;
                Object selectedportA = null;
                Object selectedSlotB = null;
                Object selectedportB = null;
                // The slot is restored before the port, because selecting the slot fires its
                // listener and rebuilds the port list that the port value must match. Null values
                // are skipped.
                private void setPreviousSelection(){
                	if (selectedSlotA != null)
						view.getSlotSelectorComboA().setSelectedItem(selectedSlotA);
					if (selectedportA != null)
						view.gettdmPortAIDCBA().setSelectedItem(selectedportA);
					if (selectedSlotB != null)
						view.getSlotSelectorComboB().setSelectedItem(selectedSlotB);
					if (selectedportB != null)
						view.gettdmPortAIDCBB().setSelectedItem(selectedportB);
                }
                private void saveCurrentSelection(){
                	selectedSlotA = view.getSlotSelectorComboA().getSelectedItem();
					selectedportA = view.gettdmPortAIDCBA().getSelectedItem();
					selectedSlotB = view.getSlotSelectorComboB().getSelectedItem();
					selectedportB = view.gettdmPortAIDCBB().getSelectedItem();
                }
                @Override
                public void modelDisposed(FacilityModelI aModel, Object data)
                {
                }
                @Override
                public void modelError(FacilityModelI aModel, Object data)
                {
                }
                @Override
                public void modelRefreshed(FacilityModelI aModel, Object data)
                {
                }
            };
        }

        return facListener;
    }

	/**
	 * Preselects side A from the facility picked in the equipment view, but only when exactly one
	 * facility is selected. Zero counts as absent. With slot 3, subslot 1 (S-Link supported) and
	 * port 2, this gives slot "3-1" and port "3-1-2". With slot 0, no slot is chosen, but a
	 * non-zero port still gives a port value. getId must be an Id for the cast to succeed.
	 */
	private void setDefaultForSlotA(CLIProvisioningView view){
		int slot;
		int subSlot;
		int port;
		FacilityI selectedFacility = null;

        StringBuilder slotStringBuilder;
        StringBuilder facStringBuilder;
        if(eqpFacModel.getEFPUtils().getSelectedFacs().size() == 1)
		{
		    selectedFacility = eqpFacModel.getEFPUtils().getSelectedFacs().get(0);
		    slot = selectedFacility.getId().getSlot();
		    subSlot = selectedFacility.getId().getSubSlotForRelease11AndAbove();
			port = selectedFacility.getId().getPort();
			slotStringBuilder = new StringBuilder();
			facStringBuilder = new StringBuilder();
			if (slot != 0) {
				slotStringBuilder.append(slot);
				if (subSlot != 0 && ((Id)selectedFacility.getId()).isSLinkSupported()) {
					slotStringBuilder.append("-").append(subSlot);
				}
			}
			if (port != 0) {
                facStringBuilder.append(slot);
                if (subSlot != 0 && ((Id)selectedFacility.getId()).isSLinkSupported()) {
                    facStringBuilder.append("-").append(subSlot);
                }
                facStringBuilder.append("-").append(port);
            }

			if (slotStringBuilder.length() != 0) {
				view.getSlotSelectorComboA().setSelectedItem(slotStringBuilder.toString());
			}
			if (facStringBuilder.length() != 0) {
				view.gettdmPortAIDCBA().setSelectedItem(facStringBuilder.toString());
			}

		}
	}

	private KeyListener getTDMAKeyListener() {
			if(tdmAListener == null){
				tdmAListener = new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						view.gettdmPortAIDCBA().getPrototypeDisplayValue();
					}
				};
			}
		return tdmAListener;
	}

	private KeyListener getTDMBKeyListener() {
			if(tdmBListener == null){
				tdmBListener = new KeyAdapter() {

					public void keyPressed(KeyEvent e) {
						view.gettdmPortAIDCBB().getPrototypeDisplayValue();
					}
				};
			}
		return tdmBListener;
	}
	
	/**
	 * view must be non-null. Cached getters return the same instances that removeListeners later
	 * detaches. The four button getters create a new listener on every call and keep it in a field
	 * for removal.
	 */
	private void registerListeners() {
		view.addSlotSelectorAComboListener(getSlotSelectorAComboListener());
		view.addSlotSelectorBComboListener(getSlotSelectorBComboListener());
		view.addTDMAComboListener(getTDMPortAComboListener());
		view.addTDMBComboListener(getTDMPortBComboListener());
		view.addVirtualCkt1ComboBoxListener(getVirtualCkt1Listener());
		view.addVirtualCkt2ComboBoxListener(getVirtualCkt2Listener());
		view.getOKButton().addActionListener(getOKButtonListener());
		view.getSaveButton().addActionListener(getSaveButtonListener());
		view.getShowButton().addActionListener(getShowButtonListener());
		view.getHelpButton().addActionListener(getHelpButtonListener());
		view.addVirtualCktTFAListener(getVirtualCktTFAListener());
		view.addCrossConnectTFListener(getCrossConnectTFListener());
		view.addoutECNTFAListener(getOutECNTFAListener());
		view.addinECNTFAListener(getInECNTFAListener());
		view.addoutECNTFBListener(getOutECNTFBListener());
		view.addinECNTFBListener(getInECNTFBListener());
		view.addVirtualCktTFBListener(getVirtualCktTFBListener());
		view.gettdmPortAIDCBA().getEditor().getEditorComponent().addKeyListener(getTDMAKeyListener());
		view.gettdmPortAIDCBB().getEditor().getEditorComponent().addKeyListener(getTDMBKeyListener());
		eqpFacModel.getEqpModel().getFacilityModel().addModelListener(getEquipmentfacilityListener());  

	}
	
	/**
	 * Does nothing when view is null, so calling it after closeApp has no effect.
	 */
	private void removeListeners() {
		 if (view != null) {
		view.removeSlotSelectorAComboListener(getSlotSelectorAComboListener());  
		view.removeSlotSelectorBComboListener(getSlotSelectorBComboListener());
		view.removeTDMAComboListener(getTDMPortAComboListener());
		view.removeTDMBComboListener(getTDMPortBComboListener());
		view.removeVirtualCkt1ComboBoxListener(getVirtualCkt1Listener());
		view.removeVirtualCkt2ComboBoxListener(getVirtualCkt2Listener());
		// The button listeners are removed through their fields. Calling their getters here would
		// create new instances that were never added.
		view.getOKButton().removeActionListener(okButtonListener);
		view.getSaveButton().removeActionListener(saveButtonListener);
		view.getShowButton().removeActionListener(showButtonListener);
		view.getHelpButton().removeActionListener(helpButtonListener);
		view.removeVirtualCktTFAListener(getVirtualCktTFAListener());
		view.removeCrossConnectTFListener(getCrossConnectTFListener());
		view.removeinECNTFAListener(getInECNTFAListener());
		view.removeoutECNTFAListener(getOutECNTFAListener());
		view.removeinECNTFBListener(getInECNTFBListener());
		view.removeoutECNTFBListener(getOutECNTFBListener());
		view.removeVirtualCktTFBListener(getVirtualCktTFBListener());
		eqpFacModel.getEqpModel().getFacilityModel().removeModelListener(getEquipmentfacilityListener());
		 }
	}

	/**
	 * Changing slot B rebuilds the port lists, keeping each side's port when it is still a String.
	 */
	private ActionListener getSlotSelectorBComboListener() {
		if(slotSelectorBListener == null){
			slotSelectorBListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					slotBchange = true;
					populateTDMPort();

				}
			};
		}
		return slotSelectorBListener;
	}

	/**
	 * Changing slot A rebuilds the port lists in the same way.
	 */
	private ActionListener getSlotSelectorAComboListener() {
		if(slotSelectorAListener == null){
			slotSelectorAListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					slotAchange = true;
					populateTDMPort();
				}
			};
		}
		return slotSelectorAListener;
	}

	private ActionListener getTDMPortAComboListener() {
		if(tdmPortAListener == null){
			tdmPortAListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				}
			};
		}
		return tdmPortAListener;
	}

	private ActionListener getTDMPortBComboListener() {
		if(tdmPortBListener == null){
			tdmPortBListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				}
			};
		}
		return tdmPortBListener;
	}

	/**
	 * Side A's circuit name revalidates OK and is mirrored into both cross-connect circuit fields,
	 * so typing "vc1" here fills the first cross-connect circuit field with "vc1".
	 */
	private DocumentListener getVirtualCktTFAListener() {
		if(virtualCktNameADocListener == null){
			virtualCktNameADocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCircuitValues();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCircuitValues();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCircuitValues();
				}

			};
		}
		return virtualCktNameADocListener;
	}

	/**
	 * Side B's circuit name uses the same mirroring as side A, because setVirtualCircuitValues
	 * copies both names together.
	 */
	private DocumentListener getVirtualCktTFBListener() {
		if(virtualCktNameBDocListener == null){
			virtualCktNameBDocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e)
				{
					enableOKButton(validateOKButton());
					setVirtualCircuitValues();
				}

				@Override
				public void insertUpdate(DocumentEvent e)
				{
					enableOKButton(validateOKButton());
					setVirtualCircuitValues();
				}

				@Override
				public void removeUpdate(DocumentEvent e)
				{
					enableOKButton(validateOKButton());
					setVirtualCircuitValues();
				}

			};
		}
		return virtualCktNameBDocListener;
	}

	/**
	 * The cross-connect name only affects whether OK is enabled.
	 */
	private DocumentListener getCrossConnectTFListener() {
		if(crossConnectNameDocListener == null){
			crossConnectNameDocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

			};
		}
		return crossConnectNameDocListener;
	}

	/**
	 * Side A's incoming ECN revalidates OK and is copied crosswise to side B: B's incoming gets
	 * A's outgoing and B's outgoing gets A's incoming.
	 */
	private DocumentListener getInECNTFAListener() {
		if(inECNADocListener == null){
			inECNADocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCktBValues();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCktBValues();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCktBValues();
				}

			};
		}
		return inECNADocListener;
	}

	/**
	 * Side A's outgoing ECN triggers the same crosswise copy as its incoming ECN.
	 */
	private DocumentListener getOutECNTFAListener() {
		if(outECNADocListener == null){
			outECNADocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCktBValues();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCktBValues();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
					setVirtualCktBValues();
				}

			};
		}
		return outECNADocListener;
	}

	/**
	 * Side B's ECN fields only revalidate OK. Their text is overwritten whenever side A's ECNs
	 * change.
	 */
	private DocumentListener getInECNTFBListener() {
		if(inECNBDocListener == null){
			inECNBDocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}
			};
		}
		return inECNBDocListener;
	}

	private DocumentListener getOutECNTFBListener() {
		if(outECNBDocListener == null){
			outECNBDocListener = new DocumentListener() {

				@Override
				public void changedUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					enableOKButton(validateOKButton());
				}
			};
		}
		return outECNBDocListener;
	}

	/**
	 * Attached through addVirtualCkt1ComboBoxListener; it only revalidates OK.
	 */
	private DocumentListener getVirtualCkt1Listener() {
		if(virtualCkt1DocListener == null){
			virtualCkt1DocListener = new DocumentListener() {
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					
					enableOKButton(validateOKButton());
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					
					enableOKButton(validateOKButton());
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					
					enableOKButton(validateOKButton());
				}

			};
		}
		return virtualCkt1DocListener;
	}
	
	/**
	 * Opens the same help topic that getView assigns to the panel.
	 */
	private ActionListener getHelpButtonListener() {
		helpButtonListener = new ActionListener() {
			public void actionPerformed(ActionEvent aArg0) {
				HelpSystem.showHelpFor("sm.6500.r1320.cliprovisioning.terminal", null);
			}
		};
		return helpButtonListener;
	}
	
	private ActionListener getOKButtonListener() {
		okButtonListener	 = new ActionListener()
		{
			public void actionPerformed(ActionEvent aArg0)
			{
				handleOKButton();
			}
		};
		return okButtonListener;
	}
	
	private ActionListener getSaveButtonListener() {
		saveButtonListener	 = new ActionListener()
		{
			public void actionPerformed(ActionEvent aArg0)
			{
				handleSaveButton();
			}
		};
		return saveButtonListener;
	}
	
	private ActionListener getShowButtonListener() {
		showButtonListener	 = new ActionListener()
		{
			public void actionPerformed(ActionEvent aArg0)
			{
				handleShowButton();
			}

			
		};
		return showButtonListener;
	}

	private DocumentListener getVirtualCkt2Listener() {
		if(virtualCkt2DocListener == null){
			virtualCkt2DocListener = new DocumentListener() {
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					
					enableOKButton(validateOKButton());
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					
					enableOKButton(validateOKButton());
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					
					enableOKButton(validateOKButton());
				}

			};
		}
		return virtualCkt2DocListener;
	}

	private void enableOKButton(boolean enable) {
		 view.getOKButton().setEnabled(enable);
	}

	/**
	 * True when side A is complete (port, circuit name and both ECNs), or side B is complete, or
	 * the cross-connect name and both of its circuit fields are filled. It is false whenever combo
	 * B's selection equals combo A's, so a complete side A on port "3-1-2" with side B also on
	 * "3-1-2" disables OK.
	 */
	private boolean validateOKButton() {
		if(((view.gettdmPortAIDCBA().getSelectedItem() != null && !(view.gettdmPortAIDCBA().getSelectedItem().toString().isEmpty()) && view.getVirtualCktTFA().getText() != null && !(view.getVirtualCktTFA().getText().isEmpty()) && view.getInECNTFA().getText() != null && !(view.getInECNTFA().getText().isEmpty()) && view.getOutECNTFA().getText() != null && !(view.getOutECNTFA().getText().isEmpty()))
				|| (view.gettdmPortAIDCBB().getSelectedItem() != null && !(view.gettdmPortAIDCBB().getSelectedItem().toString().isEmpty()) && view.getVirtualCktTFB().getText() != null && !(view.getVirtualCktTFB().getText().isEmpty()) && view.getInECNTFB().getText() != null && !(view.getInECNTFB().getText().isEmpty()) && view.getOutECNTFB().getText() != null && !(view.getOutECNTFB().getText().isEmpty()))
				|| (view.getVirtualCktATF().getText() != null && !(view.getVirtualCktATF().getText().toString().isEmpty()) && view.getVirtualCktBTF().getText() != null && !(view.getVirtualCktBTF().getText().toString().isEmpty()) && view.getCrossCnnktTF().getText() != null && !(view.getCrossCnnktTF().getText().toString().isEmpty()))) && !(view.gettdmPortAIDCBB().getSelectedItem() != null && view.gettdmPortAIDCBB().getSelectedItem().equals(view.gettdmPortAIDCBA().getSelectedItem())))
		{
			okButtonEnable = true;
		}
		else
		{
			okButtonEnable =  false;
		}

		return okButtonEnable;
	}

	/**
	 * The copy is queued with invokeLater, so it runs after the current document event finishes.
	 * Writing side B's ECN fields in turn fires their listeners and revalidates OK.
	 */
	private void setVirtualCktBValues() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.getInECNTFB().setText(view.getOutECNTFA().getText());
				view.getOutECNTFB().setText(view.getInECNTFA().getText());
		}
		});
	}

	/**
	 * Copies the two circuit names into the cross-connect fields, also queued until the current
	 * document event ends.
	 */
	private void setVirtualCircuitValues() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.getVirtualCktATF().setText(view.getVirtualCktTFA().getText());
				view.getVirtualCktBTF().setText(view.getVirtualCktTFB().getText());

		}
		});
	}

	/**
	 * Sends up to three independent commands, in order: side A circuit, side B circuit, then the
	 * cross-connect. Each one is followed by "\r" and clears configSaved. A RuntimeException in
	 * one command is printed and does not stop the later ones. oTerminal must be non-null.
	 */
	private void handleOKButton() {
		cLITerminalCommAdapter = oTerminal.getCLIProvisioningTerminal();
		if ((view.gettdmPortAIDCBA().getSelectedItem() != null && !(view.gettdmPortAIDCBA().getSelectedItem().toString().isEmpty())) && view.getVirtualCktTFA().getText() != null && !(view.getVirtualCktTFA().getText().isEmpty()) && view.getInECNTFA().getText() != null && !(view.getInECNTFA().getText().isEmpty()) && view.getOutECNTFA().getText() != null && !(view.getOutECNTFA().getText().isEmpty()) && !(fac1.isEmpty())) {
			try {
				// The port AID is looked up in fac2 under "PKTIWF-" + shelID + "-" + the selected
				// port. With circuit "vc1" and ECNs 10 and 20, this writes "virtual-circuit
				// tdm-mef create vc vc1 port <AID> in-ecn 10 out-ecn 20".
				cLITerminalCommAdapter.write(("virtual-circuit tdm-mef create vc " + view.getVirtualCktTFA().getText() + " port " + (fac2.get("PKTIWF-"  + shelID + "-" + view.gettdmPortAIDCBA().getSelectedItem().toString())) + " in-ecn " + view.getInECNTFA().getText() + " out-ecn " + view.getOutECNTFA().getText()).getBytes());
				cLITerminalCommAdapter.write("\r".getBytes());
				okButtonPressed = true;
				synchronized (configSavedLock) {
					configSaved = false;
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
		}
		
		// Side B uses the same command built from its own fields.
		if (((view.gettdmPortAIDCBB().getSelectedItem() != null && !(view.gettdmPortAIDCBB().getSelectedItem().toString().isEmpty()) && view.getVirtualCktTFB().getText() != null && !(view.getVirtualCktTFB().getText().isEmpty()) && view.getInECNTFB().getText() != null && !(view.getInECNTFB().getText().isEmpty()) && view.getOutECNTFB().getText() != null && !(view.getOutECNTFB().getText().isEmpty())) && !(fac1.isEmpty()))) {
			try {
				cLITerminalCommAdapter.write(("virtual-circuit tdm-mef create vc " + view.getVirtualCktTFB().getText() + " port " + (fac2.get("PKTIWF-"  + shelID + "-" + view.gettdmPortAIDCBB().getSelectedItem().toString())) + " in-ecn " + view.getInECNTFB().getText() + " out-ecn " + view.getOutECNTFB().getText()).getBytes());
				cLITerminalCommAdapter.write("\r".getBytes());

				okButtonPressed = true;
				synchronized (configSavedLock) {
					configSaved = false;
				}

			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
		}

		// The cross-connect joins the two circuit names with a comma, for example "virtual-switch
		// cross-connect create xc xc1 tdm-vc vc1,vc2".
		if ((!(view.getCrossCnnktTF().getText().toString().isEmpty()) || (view.getCrossCnnktTF().getText() == null)) && !(view.getVirtualCktATF().getText().toString().isEmpty()) && view.getVirtualCktATF().getText() != null && !(view.getVirtualCktBTF().getText().toString().isEmpty()) && view.getVirtualCktBTF().getText() != null) {
			try {
				cLITerminalCommAdapter.write(("virtual-switch cross-connect create xc " + view.getCrossCnnktTF().getText() + " tdm-vc " + view.getVirtualCktATF().getText() + "," + view.getVirtualCktBTF().getText()).getBytes());

				cLITerminalCommAdapter.write("\r".getBytes());

				okButtonPressed = true;
				synchronized (configSavedLock) {
					configSaved = false;
				}

			} catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Writes "config save" and marks the configuration saved, but only while the gateway is
	 * connected. Otherwise it warns and leaves configSaved false, so stop still prompts later.
	 */
	private void handleSaveButton() {
		cLITerminalCommAdapter = oTerminal.getCLIProvisioningTerminal();
		try {
			if (oTerminal.gateway.isConnected()) {
				cLITerminalCommAdapter.write("config save".getBytes());
				cLITerminalCommAdapter.write("\r".getBytes());
				synchronized (configSavedLock) {
					configSaved = true;
				}
			} else {
				WarningDialog configSaveWarningdialog = new WarningDialog(Context.getFrame(), "CLI Provisioning - "
						+ viking.getTID().toString(),
						"The changed configuration could not be saved as CLI connection is lost. You can save the configuration on the next launch of the application.",
						OK, OptionDialog.WARNING);
				configSaveWarningdialog.showInSwingThread();
				configSaveWarningdialog.dispose();
				configSaveWarningdialog = null;
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * Asks the element to list its TDM virtual circuits; the output appears in the terminal panel.
	 */
	private void handleShowButton() {

		cLITerminalCommAdapter = oTerminal.getCLIProvisioningTerminal();
		try {
			cLITerminalCommAdapter.write("virtual-circuit tdm-mef show".getBytes());
			cLITerminalCommAdapter.write("\r".getBytes());
		} catch(RuntimeException e) {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * Hides the activity indicator for this application and detaches the form listeners.
	 */
	private void disposeDialog() {
		Context.showActivity(this, false);
		removeListeners();
	}
	
	private void handleException(RuntimeException exception){
		exception.printStackTrace(System.err);
	}

	public void start()
	{

	}

	/**
	 * Holds configSavedLock while prompting, so the save path in displayConfigSaveWarning
	 * re-enters the same lock. closeApp runs whether or not the configuration was saved.
	 */
	public void stop()
	{
		synchronized (configSavedLock) {
			if (configSaved == false) {
				displayConfigSaveWarning();
			}
		}
		closeApp();
	}

	public void actionPerformed(ActionEvent actionEvent) {

	}

	public void changedUpdate(DocumentEvent e)
	{
	}

	public void insertUpdate(DocumentEvent e) {
	}

	public void removeUpdate(DocumentEvent e) {

	}
	public void setContext(Object contextData) {
        if(contextData instanceof FacilityI) {
            FacilityI facility = (FacilityI)contextData;
        }
    }

    /**
     * CLIConnection overwrites this value whenever it builds a terminal.
     */
    public void setGFCCommAdapterTerminal(CLIPCommAdapterTerminal eCLICommAdapterTerminal)
    {
    	this.oTerminal = eCLICommAdapterTerminal;
    }
	public CLIPCommAdapterTerminal getGFCCommAdapterTerminal()
    {
		 return oTerminal;
	}

    public Product getProduct() {
        return product;
    }

    public Vector<CLICraftIpData> getCraftIpList() {
		return craftIpList;
	}

	public void setSocList(ArrayList<CLINeListData> socList) {
		this.socList = socList;
	}

	public Vector<?> getDataLines() {
		return dataLines;
	}

	public void setDataLines(Vector<?> vector) {
		this.dataLines = vector;
	}

	public void setCraftIpList(Vector<CLICraftIpData> craftIpList) {
		this.craftIpList = craftIpList;
	}

	public CLIAuthModeOperation getCliAuthModeOperation() {
		return cliAuthModeOperation;
	}
	
	/**
	 * Check the primary and member shelf craft connection.
	 */
	@SuppressWarnings("unchecked")
	private void checkCraftConnection() {
		// Stays 0 when no member shelf is marked primary. With several primary shelves, the last
		// one iterated wins.
		int primary_shelf=0;
		CLICraftIpData data = null;
		
		SortedSet<MemberShelf> memberShelfset = ((VikingShelfModel)(Object)product.getShelfModel()).getMemberShelfModel().getData();
		Iterator<MemberShelf> itr=memberShelfset.iterator();

		while(itr.hasNext()){
			MemberShelf memberShelf = itr.next();
			if(memberShelf.isPrimaryShelf()){
				primary_shelf=memberShelf.getShelfNumber();
			}		
		}
		// fills craftIpList through setCraftIpList
		CLIGetCraftIpOperation Ops = new CLIGetCraftIpOperation(this,session);
		// Each craft entry is compared case-insensitively with the address the gateway's comm
		// adapter is connected to. Several matches can set both flags.
		String connectedipaddress = ((VikingGateway)product.getGatewayI()).getCommAdapter().getAddress();
		for(int i=0;i<craftIpList.size();i++){
		   if(craftIpList.get(i) != null) {
			 data = craftIpList.get(i);
			  if(connectedipaddress.equalsIgnoreCase(data.getIpAddress())){			  
				 if(data.getShelfId() == primary_shelf)
					primaryCraftConnectedbol = true;
				  else
					memberCraftConnectedbol = true;				 
			  }  
			}	
		}
	}
	
	/**
	 * Connect the Emotr window based on HO/CO login and different scenario for
	 * Member shelf craft connection etc.
	 */
	@SuppressWarnings("static-access")
	public void CLIConnection() {
		
		CommAdapter oAdapter = null;
		// Connection state is reset so values from an earlier call cannot steer this one.
		telnetdcnport = EMPTY_STRING;
		sshdcnport = EMPTY_STRING;
		primaryGatewaybol = false;
		primaryCraftConnectedbol = false;
		memberCraftConnectedbol = false;

		cliAuthModeOperation = new CLIAuthModeOperation(this.product,session);
		this.setCraftIpList(new Vector<CLICraftIpData>());
		this.setSocList(new ArrayList<CLINeListData>());
		this.setDataLines(new Vector<Object>());

		synchronized (this) {
			ShelfModel shelfModel = (ShelfModel) (Object) this.product.getShelfModel();
			GatewayI gateway = this.product.getGatewayI();

			// connectto and loginNe are only updated for a VikingGateway; otherwise they keep
			// their previous values.
			if (gateway != null && gateway instanceof VikingGateway) {
				connectto = ((VikingGateway) gateway).getId();
				loginNe = this.product.getLoginData().getStringProperty("LoginNE");
			}
			
			// The craft check runs only when the first member shelf's "TIDC" property equals
			// "enable", ignoring case.
			if(((VikingShelfModel) (Object) this.product.getShelfModel()).getMemberShelfModel().getData().size() > 0){
				String tidc = (String) ((VikingShelfModel) (Object) this.product.getShelfModel()).getMemberShelfModel().getData().first().getAllProperties().get("TIDC");	
				if (tidc.equalsIgnoreCase("enable")) {
					checkCraftConnection();
				}
			}
			
			// DCN port selection is skipped when the client is on a craft connection.
			if (!(primaryCraftConnectedbol)&& !memberCraftConnectedbol) {
			if (connectto.equalsIgnoreCase(loginNe)) {
				if ((!(connectto.equalsIgnoreCase(loginNe))
						|| (shelfModel.getTL1GatewayModel().getGneAccessData() == null || (shelfModel
								.getTL1GatewayModel().getGneAccessData().size() ==0)))) {
					// The DCN ports are read from resources only when the gateway id equals
					// LoginNE and the GNE access data exists but is empty.
					if (connectto.equalsIgnoreCase(loginNe)
							&& (shelfModel.getTL1GatewayModel().getGneAccessData() != null && (shelfModel
									.getTL1GatewayModel().getGneAccessData().size() == 0))) {
						telnetdcnport = VikingResourceAdapter.resources.getStringSafely("EMOTR_PORT");
						sshdcnport = VikingResourceAdapter.resources.getStringSafely("EMOTR_SSH_PORT");
					}
				}
			} else
			{
				// Looks for a Viking product as the parent or the grandparent of this product.
				Viking viking = null;
					if (this.getProduct().getParentProduct(this.getProduct()) instanceof Viking) {
						viking = (Viking) this.getProduct().getParentProduct(this.getProduct());
					} else if (this.getProduct().getParentProduct(
							this.getProduct().getParentProduct(this.getProduct())) instanceof Viking) {
						viking = (Viking) this.getProduct().getParentProduct(
								this.getProduct().getParentProduct(this.getProduct()));
					}

				if (viking != null) {
					ShelfModel vikingShelfModel = (ShelfModel) (Object) viking.getShelfModel();
					if (vikingShelfModel.getMemberShelfModel() != null) {
					}
				}
			}
			}

			// The terminal is built only once per panel, so repeated getView calls reuse it until
			// closeApp clears panel.
			if (panel == null) {
				eCLILoginFactory = new CLILoginFactory();

				// By precedence this reads (member shelves exist && TIDC enabled) || (both DCN
				// ports set). In that case the terminal is chosen as follows: primary craft uses
				// the craft ports, and only with more than one member shelf; member craft shows an
				// error; DCN ports use the port terminal; otherwise the plain terminal or an
				// error.
				if (!((VikingShelfModel) (Object) this.product.getShelfModel()).getMemberShelfModel().getData().isEmpty() && ((String) ((VikingShelfModel) (Object) this.product.getShelfModel()).getMemberShelfModel().getData().first().getAllProperties().get("TIDC"))
						.equalsIgnoreCase("enable")
						|| ( !telnetdcnport.isEmpty() && !sshdcnport.isEmpty())) {
					if (primaryCraftConnectedbol) {
						if(((VikingShelfModel) (Object) this.product.getShelfModel()).getMemberShelfModel().getData().size() > 1){
							oTerminal = eCLILoginFactory.getTIDEmotrVtTerminal(oProfile, this.product, this,
									VikingResourceAdapter.resources.getStringSafely("crafttelnetport"), VikingResourceAdapter.resources.getStringSafely("craftsshport"),
									EMPTY_STRING, EMPTY_STRING);
						}
					} else if (memberCraftConnectedbol) {
						displayMessage(VikingResourceAdapter.resources.getStringSafely("craftmembershelferrormsg"));
					} else if ( !telnetdcnport.isEmpty() && !sshdcnport.isEmpty()) {
						oTerminal = eCLILoginFactory.getTIDEmotrVtTerminal(oProfile, this.product, this, telnetdcnport,
								sshdcnport, telnetdcnip, sshdcnip);
					} else if (primaryGatewaybol) {
						oTerminal = eCLILoginFactory.getEmotrVtTerminal(oProfile, this.product, this);
					} else {
						displayMessage(VikingResourceAdapter.resources.getStringSafely("NatPorterrormsg"));
					}
				} else {
					// Otherwise the adapter type decides: a socket adapter with a telnet port, or
					// an SSH adapter with an SSH port, uses the port terminal, and anything else
					// uses the plain terminal.
					oAdapter = gateway.getCommAdapter();

					if (( !telnetdcnport.isEmpty() && oAdapter instanceof SocketAdapter)
							|| ( !sshdcnport.isEmpty() && (Object)oAdapter instanceof SSHAdapter)) {
						oTerminal = eCLILoginFactory.getTIDEmotrVtTerminal(oProfile, this.product, this, telnetdcnport,
								sshdcnport, telnetdcnip, sshdcnip);
					} else
						oTerminal = eCLILoginFactory.getEmotrVtTerminal(oProfile, this.product, this);
				}

				// The panel and a hidden communication log are set up only when a terminal was
				// created; otherwise panel stays null.
				if (oTerminal != null) {
					CLIPCommAdapterTerminalPanel eCLICommAdapterTerminalPanel = oTerminal
							.getBaseTerminalPanel();

					panel = eCLICommAdapterTerminalPanel.getDisplayPanel();

					commlogSupport = new CLICommLogController();
					eCommLogTerminal = commlogSupport.getCommLogTerminal(oTerminal.gateway);
					eCommLogTerminal.setVisible(false);
				}
			}
		}
	}
	
	/**
	 * Shows an information dialog with the title read from resources. infoDlg is cleared once
	 * setVisible returns.
	 */
	protected void displayMessage(String message) {
		infoDlg = new WarningDialog(Context.getFrame(this),
				VikingResourceAdapter.resources.getStringSafely("emotrtitlemsg"), message,
				OK, null, OptionDialog.INFO);
		infoDlg.setVisible(true);
		infoDlg = null;
	}

	/**
	 * Applies the help id to mainJPanel and everything under it; closeApp passes null to clear it.
	 */
	protected void setHelpIds(String helpString) {
		HelpSystem.setHelpIDForAll(mainJPanel, helpString);
	}

}
