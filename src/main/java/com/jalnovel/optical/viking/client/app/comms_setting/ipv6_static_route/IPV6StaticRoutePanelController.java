package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientOperation;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDialog;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNConstant;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.client.app.comms_setting.OpticalFacilityRefreshListener;
import com.jalnovel.optical.viking.client.app.comms_setting.VikingElement;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation.AddIPV6StaticRouterParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation.DeleteIPV6StaticRouterParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation.EditIPV6StaticRouterParameters;
import com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route.tl1Operation.GetIPV6StaticRoutersParameters;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.ContainerComponentManager;
import com.jalnovel.optical.viking.common.app.comms_setting.IPRoutingTableData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNModel;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNTopModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Controller class that handles all the user actions and translations to TL1
 * commands/parameter validation and view update through events is handled here
 * 
 */

public class IPV6StaticRoutePanelController
	extends CommsPanelController
	implements OpticalFacilityRefreshListener, NetmaskProvCheckListenerI
{
    private VikingElement equipmentModel;

    protected Product	                                           product;

    protected Security	                                           security;

    /**
     * Picks the help topic in both dialog listeners; false selects edit help.
     */
    private boolean                                                dialogtype	            = false;
    /**
     * The shelf-type flags are refreshed only when the AID list is built with a shelf selected.
     */
    public boolean is32SlotShelf = false;

    private DCNEventWrapper	                                       eventHandler;

    private DCNTopModel	                                           topModel;

    private DCNModel	                                           dcnModel;

    private ActionListener	                                       checkButtonListener	   = new CheckButtonActionListener();
    public boolean is2SlotShelf = false;
    /**
     * SP1 and SP2 select which serial AID list is offered.
     */
    public final static String SP1 = "SP1";
    public final static String SP2 = "SP2";
    
    public boolean isHDShelf = false;
    private Viking viking;
    
    /**
     * An SP pack with this PEC marks a two-slot shelf as type 2.
     */
    public static final String SERVICE_PEC = "NTK555NA";
    /**
     * Reference to the main controller
     */
    protected CommsSettingController	                                               mainController;

    /**
     * Reference to the main TL1 application
     */
    protected Application	commsApplication;

    /**
     * TableModel that contains the complating data
     */
    private IPV6StaticRouteInfoModel	                                                                      tableModel	   = null;

    /**
     * Static routing feature information from the shelf
     */
    private CommsBaseDescriptionModel	                                                                                 commsDescription;

    /**
     * Main view panel showing the routing table
     */
    private IPV6StaticRoutePanel	         viewPanel	     = null;

    /**
     * Route data of the currently selected table row
     */
    private IPV6StaticRouteData	           ipv6RoutingselectedData	= null;
    /**
     * Routing Parameters setting panel used as main display for add dialog
     */
    private IPV6StaticRouteParameterSettingPanel	                       settingPanel	   = null;

    /**
     * Flag to indicate whether static routing support is available or not
     */
    private boolean	hasSingleEntrySupport;
    /**
     * Shelf id which the current data is associated with
     */
    private String	shelfId	    = null;

    /**
     * The warning dialog handle for the add/edit/delete/retive errors.
     */
    WarningDialog	warrDialog	= null;

    /**
     * Translator used for the carrier parameters shown in the dialog.
     */
    private SonetSdhTranslatorI	translator;    
    
    private CommsNetmaskProvCheck netmaskCheck;	            

    /**
     * Creates the new instance of DCN Controller on physical shelf
     * 
     * @param theProduct
     *            Product model for viking (not to be confused with dcn topology model)
     * @param theSecurity
     *            Login security
     * @param theController
     *            Reference to the parent controller - which has the references to the top level DCN
     *            model
     * @param theDcnEventHandler
     *            Handle for the user event handler
     * @param theCommsDescription
     *            Feature support handler for the static routing feature
     * @param theEquipmentModel
     *            Equipment and facility model of the shelf
     * @param theApplication
     *            Main TL1 application handler
     */

    public IPV6StaticRoutePanelController(
	Product theProduct, Security theSecurity,
	CommsSettingController theController,
	DCNEventWrapper theDcnEventHandler,
	CommsBaseDescriptionModel theCommsDescription, VikingElement theEquipmentModel,
	Application theApplication)
    {
	super(theProduct, theSecurity, theController, theDcnEventHandler, theApplication);
	commsDescription = theCommsDescription;
	equipmentModel = theEquipmentModel;
	product = theProduct;
	// The IPSTATICRT flag decides which data class this controller listens for.
	hasSingleEntrySupport = theCommsDescription.getFlagValue("IPSTATICRT");
	translator = theController.getTranslator();
	security = theSecurity;
	mainController = theController;
	commsApplication = theApplication;
    // The product must be a Viking, since it is cast here.
    viking =  theController.getProduct();
	// init must run before getPanel, which returns the view panel that init creates.
	init();
        // getPanel registers the data listener as a side effect, so this first call also
        // subscribes the controller.
        if (getPanel() instanceof IPV6StaticRoutePanel)
        {
        	((IPV6StaticRoutePanel) getPanel()).addListenerToCheckButton(checkButtonListener);
        }
        MemberShelf primaryShelf = ((VikingShelfModel)mainController.getProduct().getShelfModel()).getMemberShelfModel().getMemberShelf(mainController.getProduct().getShelfID());
        primaryShelf.getPropertyString("IP4PARAM");
    }

    /**
     * Initializes the connectivity panel object
     */
    private void init()
    {
    	// The table model is made first so it can be set on the new panel's table.
    	tableModel = new IPV6StaticRouteInfoModel(mainController, this);

	viewPanel = new IPV6StaticRoutePanel(security, hasSingleEntrySupport);
	viewPanel.getScrollPaneTable().setModel(tableModel);
    }

    /**
     * Carries the operation to clean up the Add dialog cleanly
     */
    protected void cleanupAddDialogPanel()
    {
	// Dropping the panel makes the next dialog build a fresh one.
	if (settingPanel != null)
	    settingPanel = null;
    }

    /**
     * Carries the operation to clean up the Edit dialog cleanly
     */
    protected void cleanupEditDialogPanel()
    {
	if (settingPanel != null)
	    settingPanel = null;
    }

    protected void cleanTypeController()
    {
    }

    /**
     * Method to be called when the panel needs to be brought back to live
     */
    public void reActivatePanel()
    {
	if (viewPanel != null)
	{
	    viewPanel.setDeleteButtonEnabled(true);
	    viewPanel.setAddButtonEnabled(true);
	    viewPanel.setEditButtonEnabled(true);
	    viewPanel.setEnabled(true);
	    viewPanel.getScrollPaneTable().setEnabled(true);
	}
    }

    /**
     * Resets / de-activates all the buttons on the main panel
     */
    public void deActivatePanel()
    {
	if (viewPanel != null)
	{
	    viewPanel.setDeleteButtonEnabled(false);
	    viewPanel.setAddButtonEnabled(false);
	    viewPanel.setEditButtonEnabled(false);
	    viewPanel.setEnabled(false);
	    viewPanel.getScrollPaneTable().setEnabled(false);
	}
	// After a shelf change the table stays usable but empty, while the buttons remain disabled.
	if (isShelfChanged())
	{
	    viewPanel.setEnabled(true);
	    viewPanel.getScrollPaneTable().setEnabled(true);
	    if (viewPanel.getScrollPaneTable().getModel().getRowCount() != 0)
		tableModel.clearData();
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see CommsPanelController#isShelfChanged()
     */
    protected boolean isShelfChanged()
    {
	// Check to see if this is the first time
	if (tableModel == null)
	    return false;

	// With no shelf selected, MAX_VALUE makes the shelf count as changed unless the table already
	// holds that id.
	int selectedShelf = Integer.MAX_VALUE;
		        
	if (mainController.getCurrentShelfSelected() != null)
            selectedShelf = mainController.getCurrentShelfSelected()
		.getShelfNumber();

	if (tableModel.getShelfId() == selectedShelf)
	    return false;
	else
            return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see CommsPanelController#editCompleted(java.lang.String)
     */
    public void editCompleted(String localizedError)
    {
	super.editCompleted(localizedError);
	// On a member shelf an error also closes the dialog.
	if (localizedError != null
	    && mainController.getCurrentShelfSelected().isMemberShelf())
	{
	    if (theDialog != null)
		theDialog.setVisible(false);
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see OpticalFacilityRefreshListener#refreshOpticalFacilitiesCompleted(java.lang.String)
     */
    public void refreshOpticalFacilitiesCompleted(String localizedError)
    {
	if (product != null)
	{
	    Context.showActivity(commsApplication, false);
	    String appStatusText = clientBundle.getStringSafely("RtrvEqpFac");
	    String statusMessage;
	    String errorDialogTitle;
	    if (localizedError != null)
	    {
		statusMessage = appStatusText + FAILED;
		Context.showStatus(commsApplication, statusMessage);
		errorDialogTitle = clientBundle.getStringSafely("Title.RTRVEqpFacError");
		errorDialog = new WarningDialog(Context
		    .getFrame(commsApplication), errorDialogTitle, localizedError,
		    Options.OK, OptionDialog.ERROR);
		errorDialog.setVisible(true);
		errorDialog.dispose();
		errorDialog = null;
	    }
	    else
	    {
		statusMessage = appStatusText + DONE;
		Context.showStatus(commsApplication, statusMessage);
	    }
	    // Routes are retrieved and the LAN refresh runs even when the equipment retrieval failed.
	    executeRetrieveOperation(FULL_REFRESH);
	    getMainController().executeRefreshLANEvent();
	}
    }

    /**
     * Returns the view panel that needs to be displayed under DCN panel
     * 
     * @see CommsPanelController#getPanel()
     */
    protected CommsDataPanel getPanel()
    {
	// Each call registers this controller again as a data listener, for route data when IPSTATICRT
	// is supported and for the generic routing table otherwise.
	if (hasSingleEntrySupport)
	    dcnEventHandler.registerDataListener(IPV6StaticRouteData.class,
		this);
	else
	    dcnEventHandler.registerDataListener(IPRoutingTableData.class, this);

	return viewPanel;
    }

    /**
     * Returns the date_time when the table was last updated
     * 
     * @see CommsPanelController#getTableModelDate()
     */
    protected Date getTableModelDate()
    {
	if (tableModel != null)
	{
	    return tableModel.getDate();
	}
	return null;
    }

    /**
     * Returns the status message string
     * 
     * @see CommsPanelController#getAddStatusText()
     */
    protected String getAddStatusText()
    {
	return clientBundle.getStringSafely("AddIPStaticRouter");
    }

    /**
     * Sets the enable status of OK/Check buttons on the current dialog
     * 
     * @param bEnabled
     *            Flag indicating whether the buttons should be activated or not
     */
    protected void setEditButtonsEnable(boolean bEnabled)
    {
	if (theDialog != null)
	{
	    ((JButton) theDialog.getObject(GenericEditDialog.OK_BUT))
		.setEnabled(bEnabled);
	    ((JButton) theDialog.getObject(GenericEditDialog.APPLY_BUT))
		.setEnabled(bEnabled);
	}
    }

    /**
     * Returns the status message string
     * 
     * @see CommsPanelController#getEditStatusText()
     */
    protected String getEditStatusText()
    {
	return clientBundle.getStringSafely("EditIPStaticRouter");
    }

    /**
     * Returns the status message string
     * 
     * @see CommsPanelController#getDeleteStatusText()
     */
    protected String getDeleteStatusText()
    {
	return clientBundle.getStringSafely("DeleteIPStaticRouter");
    }

    /**
     * Returns the status message string as per the command passed
     * 
     * @see CommsPanelController#getRetrieveStatusText(ClientOperation)
     */
    protected String getRetrieveStatusText(ClientOperation operation)
    {
	if (ClientOperation.RTRV_IP_STATIC_ROUTE.equals(operation))
	    return clientBundle.getStringSafely("RetrieveIPStaticRouter");
	else
	    return operation.toString();
    }

    /**
     * Returns the no available AID message
     * 
     * @see CommsPanelController#getAddNoMoreAIDText()
     */
    protected String getAddNoMoreAIDText()
    {
	return clientBundle.getStringSafely("EMPTY_STR");
    }

    /**
     * Returns the no available AID message
     * 
     * @see CommsPanelController#getEditNoMoreAIDText()
     */
    protected String getEditNoMoreAIDText()
    {
	return EMPTY_STR;
    }

    /**
     * @see CommsPanelController#getAddErrorWindowTitle()
     */
    protected String getAddErrorWindowTitle()
    {
	return clientBundle.getStringSafely("Title.AddIPV6StaticRouterError");
    }

    /**
     * @see CommsPanelController#getEditErrorWindowTitle()
     */
    protected String getEditErrorWindowTitle()
    {
	return clientBundle.getStringSafely("Title.EditIPV6StaticRouterError");
    }
    /**
     * @see CommsPanelController#getDeleteErrorWindowTitle()
     */
    protected String getDeleteErrorWindowTitle()
    {
	return clientBundle.getStringSafely("Title.DeleteIPV6StaticRouterError");
    }

    /**
     * @see CommsPanelController#getRetrieveErrorWindowTitle(ClientOperation)
     */
    protected String getRetrieveErrorWindowTitle(ClientOperation operation)
    {
	if (ClientOperation.ADD_IP_STATIC_ROUTE.equals(operation))
	    return clientBundle.getStringSafely("Title.RTRVIPV6StaticRouterError");
	else
	    return operation.toString();
    }
    /**
     * Returns the title of the retrieve error window
     */
    protected String getRetrieveErrorWindowTitle() 
    {
	return clientBundle.getStringSafely("Title.RTRVIPV6StaticRouterError");
    }
    
    /**
     * @see CommsPanelController#getAddDialogTitle()
     */
    protected String getAddDialogTitle()
    {
	return getFormatedTitle(clientBundle.getStringSafely("Title.AddIPV6StaticRouter"));
    }

    /**
     * @see CommsPanelController#getEditDialogTitle()
     */
    protected String getEditDialogTitle()
    {
	return getFormatedTitle(clientBundle.getStringSafely("Title.EditIPV6StaticRouter"));
    }
    /**
     * @see CommsPanelController#getAddDialogHelpID()
     */
    protected String getAddDialogHelpID()
    {
    	return "sm.ome.r1.addIPv6StaticRoutingTable.dialog";
    }
    /**
     * @see CommsPanelController#getFormatedTitle(String)
     */
    protected String getFormatedTitle(String title)
    {
	String id = (product != null) ? product.getId() : null;
	
	return WidgetUtilities.getDialogTitleWithContext(title, id);
    }
    
    /**
     * @see CommsPanelController#getEditDialogHelpID()
     */
    protected String getEditDialogHelpID()
    {
    	return "sm.ome.r1.editIPV6StaticRoutingTable.dialog";
    }

    /**
     * Calls the Equipments method to retrieve the Optical Facilities See
     * Equipment's method RetrieveOpticalFacilities for details:
     */
    private void executeGetOpticalFacilities()	
    {
		Context.showActivity(commsApplication, true);
		Context.showStatus(commsApplication, clientBundle
		    .getStringSafely("RtrvEqpFac"));
		equipmentModel.retrieveEqpt(this);		
		
    }    
    
    
    /**
     * Calls the private retrieve operation
     * 
     * @param refreshType
     *            Refresh all the other facilities for dcn optical choice
     */
    public void refresh(boolean refreshType)
    {
    	// A light refresh updates LAN data and then routes. A full refresh first retrieves
    	// equipment, and refreshOpticalFacilitiesCompleted then retrieves the routes.
    	if (refreshType == LIGHT_REFRESH)
	    {
			// Refresh the LAN information before retrieving the routes
			getMainController().executeRefreshLANEvent();
			executeRetrieveOperation(true);
	    }
	    else if (refreshType == FULL_REFRESH)
	    {
	    	executeGetOpticalFacilities();
	    }	    
	    int selectedShelf = Integer.MAX_VALUE;
	    if (getMainController().getCurrentShelfSelected() != null)
		    selectedShelf = getMainController().getCurrentShelfSelected().getShelfNumber();

    }

    /**
     * Retrieves the current static route definitions from the shelf
     * 
     * @param forcedRefresh
     *            Whether refresh should be forced or not
     */
    private void executeRetrieveOperation(boolean forcedRefresh)
    {
	Context.showActivity(commsApplication, true);
	Context.showStatus(commsApplication,
	    getRetrieveStatusText(ClientOperation.RTRV_IP_STATIC_ROUTE));
	executeRetrieveCommand();
    }

    /**
     * Executes the static route retrieve command for the selected shelf on the NE
     */
    private void executeRetrieveCommand()
    {
    	// A shelf must be selected, since its number is the command's shelf argument.
    	GetIPV6StaticRoutersParameters op = new GetIPV6StaticRoutersParameters(
        	    product, Integer.toString(mainController.getCurrentShelfSelected().getShelfNumber()),
        	    new CommandListener());
    	op.setUserObject(op);
    	op.execute();
    }

    /**
     * Executes the add IP routing rule command on the NE (from the status bar on the top of the
     * application)
     */
    protected void executeAddOperation()
    {
	executeAddCommand();
    }

    /**
     * Executes the add static route command with the values entered in the dialog
     */
    private void executeAddCommand()
    {
	int numRows = tableModel.getRowCount();
	Vector<String> allAids = new Vector<String>(numRows + 1);
	// A translated carrier, as built for OCn, is unwrapped to its TSE. Any other object leaves the
	// carrier null.
	Object carrierObject = settingPanel.getCarrierValue();	
	PARAM_LLSDCC_CARRIER carrierParam = null;
	if (carrierObject != null && carrierObject instanceof PARAM_LLSDCC_CARRIER)
		carrierParam= (PARAM_LLSDCC_CARRIER)carrierObject;	
 	else if(carrierObject instanceof TranslatableTSEParam)
 	{
 		carrierParam= ((TranslatableTSEParam)carrierObject).getTSE();
 	}
	
	
	IPV6StaticRouteData iPV6StaticRouteData=new IPV6StaticRouteData(
		settingPanel.getIPAddressValue(),
		settingPanel.getNetMaskValue(),
		settingPanel.getNextHopValue(), 
		settingPanel.getCostValue(),
		settingPanel.getCircuitComboBox().getSelectedItem().toString(),
		carrierParam,
		settingPanel.getDescriptionValue(),settingPanel.getInstanceIdValue(),
		settingPanel.getRDTypeValue(),
		settingPanel.getRedistributeValue(),
		(Viking)this.product);
	
	
	Context.showActivity(commsApplication, true);
	Context.showStatus(commsApplication,
	    getAddStatusText());
	AddIPV6StaticRouterParameters op = new AddIPV6StaticRouterParameters(
	    product, settingPanel.getInstanceIdValue(),
	    iPV6StaticRouteData, new CommandListener());
	op.execute();
    }

    /**
     * Executes the edit ip routing rule command on the NE (from the status bar on the top of the
     * application)
     */
    protected void executeEditOperation()
    {
	executeEditCommand();
    }

    /**
     * Executes the edit static route command with the values entered in the dialog
     */
    protected void executeEditCommand()
    {
    	Object carrierObject = settingPanel.getCarrierValue();
    	PARAM_LLSDCC_CARRIER carrierParam;
    	if (carrierObject != null && carrierObject instanceof PARAM_LLSDCC_CARRIER) 
    		carrierParam= (PARAM_LLSDCC_CARRIER)carrierObject;
     	else if(carrierObject instanceof TranslatableTSEParam)
     	{
     		carrierParam= null;
     	}
     	else
     		carrierParam=null;
    	IPV6StaticRouteData aRow = new IPV6StaticRouteData(
    	settingPanel.getIPAddressValue(),
    	settingPanel.getNetMaskValue(),
        settingPanel.getNextHopValue(), 
        settingPanel.getCostValue(),
    	"", "", // Will do refresh after edit and set circuit id there 
        settingPanel.getDescriptionValue(),settingPanel.getInstanceIdValue(),
        settingPanel.getRDTypeValue(),
    	settingPanel.getRedistributeValue(),
    	(Viking)this.product);
    	
    	
	Context.showActivity(commsApplication, true);
	Context.showStatus(commsApplication,
	    getRetrieveStatusText(ClientOperation.RTRV_IP_STATIC_ROUTE));
	EditIPV6StaticRouterParameters op = new EditIPV6StaticRouterParameters(
	    product, settingPanel.getInstanceIdValue(), aRow, new CommandListener());
	op.execute();
    }

    /**
     * Executes the delete static route command for the current selection on the NE (from the status bar on the
     * top of the application)
     */
    protected void executeDeleteOperation()
    {
	Context.showActivity(commsApplication, true);
	Context.showStatus(commsApplication,
	    getDeleteStatusText());
	executeDeleteCommand();
    }

    /**
     * Implements logic works to execute a delete static route command (for the currently selected table row)
     * on the NE (from the status bar on the top of the application)
     */
    private void executeDeleteCommand()
    {
	// The model row is used so that a sorted view still maps to the right route. With no selection
	// the delete is skipped without a message.
	int selectedRow = viewPanel.getScrollPaneTable().getSelectedModelRow();
	if (selectedRow < 0)
	    return;
	ipv6RoutingselectedData = tableModel.getIPV6StaticRouteDataAt(selectedRow);
	DeleteIPV6StaticRouterParameters op = new DeleteIPV6StaticRouterParameters(
	    product, ipv6RoutingselectedData.getInstanceId(),
	    new CommandListener());
	op.execute();
    }

    /**
     * LAN AIDs offered on a CPL shelf
     */
    private static final String[]	CPL_LAN_AID	= new String[]
							{
							    "COLAN-1",
							    "ILAN-1",
							    "ILAN-2",
							    "OSC-1",
							    "OSC-2",
							    "CRAFT-1" };

    /**
     * Each CPL LAN AID gets the selected shelf id, or MAX_VALUE when none is selected, and the
     * list is sorted for display.
     */
    private Object[] loadCPLIPRoutingAidField()
    {
	Vector<String> v = new Vector<String>(20);
	int shelfId = Integer.MAX_VALUE;
	
	if (mainController.getCurrentShelfSelected() != null)
	{	    
	    shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
	}
	for (int i = 0; i < CPL_LAN_AID.length; ++i)
	{
	    VikingId vId = new VikingId(CPL_LAN_AID[i]);
	    vId.setShelfId(shelfId);
	    v.addElement(vId.getDisplay());
	}

	Collections.sort(v, new IdComparator());
	Object[] aids = new Object[v.size()];
	return v.toArray(aids);
    }

    // Boolean used to decide which dialog needs to be drawn
    protected static final boolean	ADD_DIALOG	    = true;
    protected static final boolean	EDIT_DIALOG	    = false;
    // Flag to decide whether to execute a Status command that
    // will refresh the Optical Facilities list.
    protected static final boolean	FULL_REFRESH	= true;
    protected static final boolean	LIGHT_REFRESH	= false;
    // Text constants for doing internationalized output into
    // the status bar and other message locations.
    protected static final String	DONE	        = clientBundle.getStringSafely("DONE");
    protected static final String	FAILED	        = clientBundle.getStringSafely("FAILED");
    public static final String	    EMPTY_STR	    = "";

    /**
     * Returns a populated add dialog panel for display
     * 
     * @see CommsPanelController#getPopulatedAddDialogPanel()
     */
    protected JPanel getPopulatedAddDialogPanel()
    {
    	settingPanel = new IPV6StaticRouteParameterSettingPanel(ADD_DIALOG);
	loadAddParametersView();
	setAddButtonsEnable(false);
	return settingPanel;
    }

 // -------------------------------------------- Routing Parameters -----------------------------------------------

    /**
     * Prepares the add mode view of the ip routing values dialog
     */
    private void loadAddParametersView()
    {
	populateInstanceId();
	
	populateRDTypeCombo();
	populateRedistribute();
	settingPanel.getCircuitComboBox().addItemListener(new ItemListener()
	{
	    public void itemStateChanged(ItemEvent itemEvent) {
	    	Object aid = settingPanel.getCircuitIdValue();
	    	// Without carrier support the carrier combo is hidden, not just disabled.
	    	if(isCarrierSupported())
	    	{	    		
	    		enableCarrierComboBox(aid);
	    		populateCarrierComboBox(aid);
	    	}else
	    	{
	    		settingPanel.setCarrierVisible(false);
	    	}
	    }});	
	settingPanel.setAIDdata(loadIPRoutingAidField());
    }

    /**
     * Prepares the edit mode view of the ip routing values dialog from the selected table row
     */
    private void loadEditParametersView()
    {
	// The add view is built first, for its combos, circuit listener and AID list. Then its
	// instance list, which leaves out IDs already in the table, is replaced by all 80 IDs so that
	// the edited row's own ID can be shown.
	loadAddParametersView();
	String shelf = Integer.toString(mainController
	        .getCurrentShelfSelected().getShelfNumber());
	    settingPanel.getInstanceIdComboBox().removeAllItems();
	    // Instance IDs run 1 to 80 per shelf; for shelf 3 they are STATICRT-3-1 to STATICRT-3-80.
	    for (int index = 1; index <= 80; index++) {
	    	settingPanel.getInstanceIdComboBox().addItem("STATICRT-" + shelf +"-"+ index);
	    }
	// replace the combo box with CPL aids if we are on a CPL
	if (mainController
	    .isSelectedShelfCpl())
	{
	    settingPanel
		.setAIDdata(loadCPLIPRoutingAidField());
	} else
	{
	    settingPanel.setAIDdata(loadIPRoutingAidField());
	}
	
	int selectedRow = viewPanel.getScrollPaneTable().getSelectedModelRow();
	IPV6StaticRouteData selectedData = tableModel.getIPV6StaticRouteDataAt(selectedRow);
	settingPanel.setInstanceId(selectedData.getInstanceId());
	settingPanel.getInstanceIdComboBox().setEnabled(false);
	
	settingPanel.setIPAddress(selectedData.getIpRoute());
	settingPanel.setPrefix(selectedData.getPrefix());
	settingPanel.setNextHop(selectedData.getNextHop());
	settingPanel.setCost(selectedData.getCost());
	// The carrier combo is filled by the circuit combo's item listener added in
	// loadAddParametersView. So the circuit must be set before the carrier is matched below.
	settingPanel.setCircuitId(selectedData.getAIDObject());
	
	// Select the carrier of the selected route in the carrier combo
	if(settingPanel.getCarrierComboBox().getItemCount()>0)
	{
		for( int x=0;x<settingPanel.getCarrierComboBox().getItemCount();x++)
		{
			if(settingPanel.getCarrierComboBox().getItemAt(x) instanceof TranslatableTSEParam)
			{
				TranslatableTSEParam data=(TranslatableTSEParam)settingPanel.getCarrierComboBox().getItemAt(x);
				// The match is on the TL1 value, ignoring case, and without a break, so the last
				// matching item is selected. The selected row must have a non-null carrier
				// whenever the combo has items.
				if(data.getTSE().getTL1Value().equalsIgnoreCase(selectedData.getCarrier().getTL1Value()))
						settingPanel.getCarrierComboBox().setSelectedIndex(x);
			}else
			{
				PARAM_LLSDCC_CARRIER data=(PARAM_LLSDCC_CARRIER)settingPanel.getCarrierComboBox().getItemAt(x);
				if(data.getTL1Value().equalsIgnoreCase(selectedData.getCarrier().getTL1Value()))
					settingPanel.getCarrierComboBox().setSelectedIndex(x);
			}
									
		}
		
	}
	settingPanel.setRDType(selectedData.getRDType());
	settingPanel.setRedistribute(selectedData.getRedistribute());
	settingPanel.setDescriptionValue(selectedData.getDescription());	
	
	// Carrier and circuit are locked in edit, because the edit command sends empty values for them
	// and the refresh after the edit fills them in.
	settingPanel.getCarrierComboBox().setEnabled(false);
	settingPanel.getCircuitComboBox().setEnabled(false);
	
    }
    
    private void populateInstanceId()
    {
    	Vector<String> availableInstanceId = new Vector<String>();
    	int totalrows = tableModel.getRowCount();
    	for(int i=0;i<totalrows;i++)
    	{
    		// Column 0 holds the instance ID. IDs already in the table are left out of the add
    		// combo, so with STATICRT-3-1 and STATICRT-3-2 present the choices start at
    		// STATICRT-3-3, and a duplicate ID cannot be picked.
    		availableInstanceId.add(tableModel.getValue(i, 0).toString().trim());
    	}    	    	
    	// A shelf must be selected here; there is no null check.
    	String shelf = Integer.toString(mainController
                	    .getCurrentShelfSelected().getShelfNumber());
    	for (int index = 1; index <= 80; index++) 
    	{
    		if(!availableInstanceId.contains("STATICRT-" + shelf +"-"+ index))
    		settingPanel.getInstanceIdComboBox().addItem("STATICRT-" + shelf +"-"+ index);
    	}
    }
    
    /**
     * This fills the redistribute combo with OFF and OSPFV3.
     */
    private void populateRDTypeCombo()
    {    	
    		settingPanel.getRedistributeComboBox().addItem("OFF");
    		settingPanel.getRedistributeComboBox().addItem("OSPFV3");    		  	
    }
    
    /**
     * This fills the RD type combo with EXTERNAL and INTERNAL.
     */
    private void populateRedistribute()
    {    	
    		settingPanel.getRDTypeComboBox().addItem("EXTERNAL");
    		settingPanel.getRDTypeComboBox().addItem("INTERNAL");    		  	
    }
    
    private void populateEditInstanceId()
    {    	
    	String shelf = Integer.toString(mainController
                .getCurrentShelfSelected().getShelfNumber());
	
	for (int index = 1; index <= 80; index++) 
	{
		settingPanel.getInstanceIdComboBox().addItem(
	    	"STATICRT-" + shelf +"-"+ index);
		
		
	}
    }
    
    private void populateEditRDTypeCombo()
    {    	
    		settingPanel.getRDTypeComboBox().addItem("EXTERNAL");
    		settingPanel.getRDTypeComboBox().addItem("INTERNAL");    		  	
    }
    
    private void populateEditRedistribute()
    {    	
    		settingPanel.getRedistributeComboBox().addItem("OFF");
    		settingPanel.getRedistributeComboBox().addItem("OSPFV3");    		  	
    }
    /**
     * OTM: a 40G OCI facility gets exactly one carrier, GCC0 when an ADJ facility is among its
     * equipment's facilities and GCC1 otherwise. Other OTM rates list GCC0 and GCC1 as the rate
     * supports them. OCn offers LINE then SECTION, translated for the port mode. Any other AID, or
     * a rate that is not a VikingFacilityRateI on OTM, gives an empty list.
     */
    private void populateCarrierComboBox(Object aid)
    {
	    Vector<Object> carrierVector = new Vector<Object>(2);
	    
	    if(CommsUtilities.isOTMFacility(aid)){ 
	    	FacilityI fac = (FacilityI) aid;
	    	// The OTM facility's equipment must be found in the equipment model.
	    	FacilityI[] faciltyType=equipmentModel.getEquipmentModel().findEquipment(fac).getFacilities();
	    	if (fac.getRate() instanceof VikingFacilityRateI) {
	    		if(getMainController().isOCI40G(fac))
	    		{
	    			if(getMainController().isADJAvailable(faciltyType))
	    				carrierVector.add(PARAM_LLSDCC_CARRIER.GCC0);
	    			else
	    				carrierVector.add(PARAM_LLSDCC_CARRIER.GCC1);
	    		}
	    		else
	    		{
	    			if (((VikingFacilityRateI) fac.getRate()).getSupportsGCC0()) {
						carrierVector.add(PARAM_LLSDCC_CARRIER.GCC0);				
					}
	    			if (((VikingFacilityRateI) fac.getRate()).getSupportsGCC1()) {
						carrierVector.add(PARAM_LLSDCC_CARRIER.GCC1);
						
					}
	    		}	    		
		    }
	    
	    }  
	    else if (CommsUtilities.isOTNFacility(aid)){
	    	FacilityI fac = (FacilityI) aid;
	    	if (fac.getRate() instanceof VikingFacilityRateI) {
	    		if (((VikingFacilityRateI) fac.getRate()).getSupportsGCC0())
	    			carrierVector.add(PARAM_LLSDCC_CARRIER.GCC0);
	    	}
	    	// The GCC1 test casts the rate without the instanceof guard, so an OTN facility's rate
	    	// must be a VikingFacilityRateI.
	    	if (((VikingFacilityRateI) fac.getRate()).getSupportsGCC1())    	    	
	    		carrierVector.add(PARAM_LLSDCC_CARRIER.GCC1);
	    	
		    }	    
	    else if (CommsUtilities.isOCnFacility(aid)){
	    	ShelfOperationMode portMode = ((FacilityI)aid).getMode();
		    carrierVector.add(new TranslatableTSEParam(
		    			PARAM_LLSDCC_CARRIER.LINE, translator, portMode,
		    					clientBundle));    	    	
		    carrierVector.add(new TranslatableTSEParam(
		    			PARAM_LLSDCC_CARRIER.SECTION, translator, portMode,
		    					clientBundle));
		}
	    settingPanel.setCarrierValues(carrierVector);
	
    }
    
    /**
     * Only OTM, OCn and OTN AIDs enable the carrier combo; a null or other AID disables it.
     */
    private void enableCarrierComboBox(Object aid)
    {	
 
	boolean carrierComboEnabled = false;
	
	if (aid != null) {
	    if (CommsUtilities.isOTMFacility(aid) || CommsUtilities.isOCnFacility(aid)) {
		carrierComboEnabled = true;
	    }
	    if (CommsUtilities.isOTNFacility(aid)) {
		carrierComboEnabled = true;
	    }
	}
	
	settingPanel.enableCarrierComboBox(carrierComboEnabled);
	
    }
    
    /**
     * Carrier selection is offered when any one of the three feature flags is set.
     */
    private boolean isCarrierSupported()
    {
    	boolean carrierSupported = false;
    	if (commsDescription.getFlagValue("IPSTATICRT_OTM")  ||
    		commsDescription.getFlagValue("MANDATORY_CARRIERSUPPORT_OCN")    ||
    		commsDescription.getFlagValue("IPSTATICRT_OTUTTP")) 
    	{
    		carrierSupported = true;
		}    	
    	return carrierSupported;
    }

    /**
     * Sets All the applicable AID to the combo box for selection without exclusion
     */
    private Object[] loadIPRoutingAidField()
    {

		Vector<Object> v = new Vector<Object>(20);
		// Integer.MAX_VALUE marks "no shelf selected" and is still passed on to getData and
		// setShelfId. The shelf-type flags below keep their previous values in that case.
		int shelfId = Integer.MAX_VALUE;
		if (mainController.getCurrentShelfSelected() != null){
		    shelfId = mainController.getCurrentShelfSelected().getShelfNumber();
		    is32SlotShelf = mainController.getCurrentShelfSelected().is32SlotShelf();
		    is2SlotShelf = mainController.getCurrentShelfSelected().is2SlotShelf();
		    isHDShelf = mainController.getCurrentShelfSelected().isTSeriesShelf();
		}
		
		String spPecType = null;
		Collection<VikingEquipmentI> equipmentData = equipmentModel.getEquipmentModel().getData(shelfId);
		// spPecType is set only by an SP equipment with multiple PECs. With several, the last one
		// seen wins, and a PEC type ending in "2" gives SP2. With no such equipment it stays null
		// and no serial AIDs are added.
		for (EquipmentI equipment : equipmentData) 
		{
			if(equipment.getType().getKey().equals("SP"))
			{
				Object specificPec = equipment.getAttributes().getPropertyValue("PROVPEC");
				if(equipment.getType().hasMultiplePECs())
				{
					// A multi-PEC SP entry must have a PROVPEC value, since its toString is taken
					// here.
					specificPec = equipmentModel.getEquipmentModel().getAdapter().getEquipmentPECType(equipment.getType().getKey(), specificPec.toString());
					// This is for TN1C
					if(specificPec.toString().endsWith("2"))
					{
						spPecType = SP2;						
					}
					else
					{
						spPecType = SP1;
					}
				}
			}
		}
		
		if (equipmentModel != null) {
			Vector opticalFacilities = equipmentModel.getOpticalFacilities(shelfId);
		    if (opticalFacilities != null && !opticalFacilities.isEmpty()) {
		    	// The equipment model's vector is cloned before sorting, so the shared list keeps
		    	// its order.
		    	Vector clonedFacList = (Vector)opticalFacilities.clone();
		    	Comparator aidComparator = new IdComparator();
		    	Collections.sort(clonedFacList, aidComparator);
		    	for(Iterator iterator = clonedFacList.iterator(); iterator.hasNext();) 
		    	{
		    		FacilityI facObject = (FacilityI)iterator.next();
		    		if(facObject != null) 
		    		{		    			
		    			if(commsDescription.getFlagValue("IPSTATICRT_OTM"))
		    			{
		    				if(((VikingFacilityI)facObject).getAID().contains("ODUCTP") || ((VikingFacilityI)facObject).getAID().contains("ODUTTP")){
		    					Object parentValue = ((VikingFacilityI)facObject).getAttributes().getPropertyValue("SUPPTP");
		    					Object currentRate = ((VikingFacilityI)facObject).getAttributes().getPropertyValue("RATE");
		    					// The parent is searched in the unsorted original list and matched
		    					// by toString against SUPPTP; the first match wins, and with no
		    					// match parentRate stays null and the rate test is skipped.
		    					Iterator it = opticalFacilities.iterator();
		    					Object fac = null;
		    					Object parentRate = null;
		    					while(it.hasNext()){
		    						fac = (FacilityI)it.next();
		    						if(parentValue != null && fac != null && parentValue.toString().equals(fac.toString())){
		    							parentRate = ((VikingFacilityI)fac).getAttributes().getPropertyValue("RATE");
		    							break;
		    						}
		    					}
		    					// Skip ODU facilities whose rate differs from their parent or that are owned by OSRP
		    					if(parentRate != null && currentRate != null && Character.getNumericValue(parentRate.toString().charAt(3))!= Character.getNumericValue(currentRate.toString().charAt(3)) || ((VikingFacilityI)facObject).getAttributes().getPropertyValue("OWNER").toString().equals("OSRP"))
		    						continue;
		    				}
		    				v.addElement(facObject);
		    			}
		    		    else
		    		    {
		    		    	// Without the IPSTATICRT_OTM flag, facilities of families 8, 22 and 23
		    		    	// are left out and every other non-null facility is offered.
		    		    	if(facObject.getFamily() == 8 || facObject.getFamily() == 22 || facObject.getFamily() == 23)
		    		    		continue;
		    		    	else
		    		    		v.addElement(facObject);
		    		    }
		    		}
		    	}
		    }
		}
		
        boolean is2SlotType2 = false;
        boolean is2SlotType1 = is2SlotShelf;
        
        // A two-slot shelf starts as type 1; only an inventoried SP circuit pack whose PEC equals
        // SERVICE_PEC turns it into type 2. With an unpopulated inventory or no SP pack, the shelf
        // flags stand as read. The found pack must carry a PEC.
        if( ((VikingShelfModel)viking.getShelfModel()).getInventoryModel().isPopulated()) {

        	CircuitPackI cPack = ((VikingShelfModel)viking.getShelfModel()).getInventoryModel().findCircuitPack("SP");
    		if (cPack != null){
    			Object spPec = cPack.getAttributes().getPropertyValue("PEC");
    			if (spPec.toString().equals(SERVICE_PEC)) {
    				is2SlotType2 = true;
    				is2SlotType1 = false;
    			}
    		}
    	}
		
		// LAN_AID_TEMP is a static field on DCNConstant, so this choice is visible to every reader
		// of it until the next call. The order of the tests is the precedence: 32-slot, then
		// two-slot type 1, two-slot type 2, HD, and otherwise the default list.
		if(is32SlotShelf)
			 DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID_DD;
		else if (is2SlotType1)
			DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID_TWOSLOT;
		else if (is2SlotType2)
			DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID_TWOSLOTTYPE2;
		else if(isHDShelf)
			DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID_HD;
		else
		     DCNConstant.LAN_AID_TEMP = DCNConstant.LAN_AID;
		for (int i = 0; i < DCNConstant.LAN_AID_TEMP.length; ++i) {
		    VikingId vId = new VikingId(DCNConstant.LAN_AID_TEMP[i]);
		    vId.setShelfId(shelfId);
		    v.addElement(vId.getDisplay());
		}
		if(SP1.equals(spPecType)){
			for (int serialAid_Index = 0; serialAid_Index < DCNConstant.SERIAL_AID_SP1.length; ++serialAid_Index) {
			    VikingId vId = new VikingId(DCNConstant.SERIAL_AID_SP1[serialAid_Index]);
			    vId.setShelfId(shelfId);
			    v.addElement(vId.getDisplay());
			}
		}
		else if(SP2.equals(spPecType)){
			for (int serialAid_Index = 0; serialAid_Index < DCNConstant.SERIAL_AID_SP2.length; ++serialAid_Index) {
			    VikingId vId = new VikingId(DCNConstant.SERIAL_AID_SP2[serialAid_Index]);
			    vId.setShelfId(shelfId);
			    v.addElement(vId.getDisplay());
			}
		}
		// OSC facilities are appended as objects, not display strings. getOSCFacilities must not
		// return null.
		if(equipmentModel != null && equipmentModel.getOSCFacilities(shelfId).size() != 0)
		{
			Vector<?> oscFacs =  equipmentModel.getOSCFacilities(shelfId);
			v.addAll(oscFacs);
		}
		// Drop the shelf's last LAN AID unless it is provisioned
		String[] provisionedData= getMainController().getProvisionedLAN();
		boolean notprovisioned = true;
		VikingId vId=null;
		if(is32SlotShelf){
			vId = new VikingId("LAN-42");
			vId.setShelfId(shelfId);
			String LAN42 = vId.getDisplay();
			for(int i=0;i<getMainController().getProvisionedLAN().length;i++)
			{
				if(LAN42.equals(provisionedData[i]))
				{
					notprovisioned =false;
				}
			}				
			}
		else{
			vId = new VikingId("LAN-16");
			vId.setShelfId(shelfId);
			String LAN16 = vId.getDisplay();
			for(int i=0;i<getMainController().getProvisionedLAN().length;i++)
			{
				if(LAN16.equals(provisionedData[i]))
				{
					notprovisioned =false;
				}
			}		
			}			
		if(notprovisioned)
		{
			// The list holds both facility objects and display strings. remove matches by equals
			// and drops only the first occurrence, so only the string form of the LAN AID is
			// removed.
			v.remove(vId.getDisplay());
		}
		// The final sort mixes facilities and strings, so IdComparator has to order both kinds.
		Collections.sort(v, new IdComparator());
		Object[] aids = new Object[v.size()];
		return v.toArray(aids);
    }

    /**
     * Add all the necessary listeners for the table options for table and dialog shown each time the
     * panel is visible
     * 
     * @param dialogType
     *            Indicates if the listeners to be added are for the Add Dialog(true) otherwise for
     *            the edit dialog
     * @see CommsPanelController#addListenersToDialog(boolean)
     */
    protected void addListenersToDialog(boolean dialogType)
    {
    	// Add and edit differ only in what the OK button executes.
    	dialogtype = dialogType;
    	if (dialogType == ADD_DIALOG) {
    		// Add listener to buttons
    		IPV6StaticAddDialogButtonListener oListener = new IPV6StaticAddDialogButtonListener();
    		addActionListenerToDialogButtons(theDialog, oListener);
    	}
    	else {
    		IPV6StaticEditDialogButtonListener oListener = new IPV6StaticEditDialogButtonListener();
    		addActionListenerToDialogButtons(theDialog, oListener);
    	}    	
	    // Every component of the dialog gets the key listener, so any typing revalidates the OK
	    // button.
	    Component components[] = ContainerComponentManager.getPanelComponentList(theDialog);
	    if (components != null)
	    {
	    	DialogKeyListener addDialogKeyListener =    new DialogKeyListener(dialogType);
	    	ContainerComponentManager.addKeyListeners(components, addDialogKeyListener);
	    }
    }

    private class DialogKeyListener implements KeyListener
    {
	private boolean	dialog_type;

	DialogKeyListener(boolean dialog_type) {
	    this.dialog_type = dialog_type;
	}

	public void keyPressed(KeyEvent e) {
	    // Do nothing
	}

	/**
	 * On release the keystroke has reached the field, so validation sees the new text.
	 */
	public void keyReleased(KeyEvent e) {
	    handleDialogKeyEvent(e, dialog_type);
	}

	public void keyTyped(KeyEvent e) {
	    // Do nothing
	}
    }

    /**
     * Adds the AID of the selected shelf to the instance combo box, removing the provisioned one
     */
    private void addAidValues()
    {
	MemberShelf memberShelf = getMainController()
	    .getCurrentShelfSelected();
	JComboBox aidCombo = settingPanel.getInstanceIdComboBox();
	if (memberShelf != null && memberShelf.isAvailable())
	{
	    String aid = memberShelf.getAID();
	    Object provAidData = tableModel.getValue(0, 0);
	    aidCombo.addItem(aid);
	    if (provAidData != null)
	    {
		aidCombo.removeItem(provAidData);
	    }
	}

    }

    /**
     * Returns a populated edit dialog panel for display
     * 
     * @see CommsPanelController#getPopulatedEditDialogPanel()
     */
    protected JPanel getPopulatedEditDialogPanel()
    {
	if (tableModel == null)
	    return null;
	// Returns null before init or with no row selected, and no edit panel is built.
	int selectedRow = viewPanel.getScrollPaneTable().getSelectedRow();
	if (selectedRow < 0)
	    return null;
	
    settingPanel = new IPV6StaticRouteParameterSettingPanel(
		EDIT_DIALOG);
	 
	    // This also creates theDialog when none exists yet, which the edit view's button handling
	    // relies on.
	    setAddButtonsEnable(false);
	    loadEditParametersView();	
	ipv6RoutingselectedData = tableModel.getIPV6StaticRouteDataAt(selectedRow);
	return settingPanel;
    }

    // -----------------------------------------------------------------------
    // Methods that capture various user events on the dialog given to user.
    // Basically handles logic to enable/disable the dialog fields and buttons
    // -----------------------------------------------------------------------
    /**
     * Handler to handle the button actions on the Add/Add Proxy/Edit Dialog
     * 
     * @param e
     *            Event action
     * @param dialog_type
     *            Indicates which dialog is shown
     */
    protected void handleDialogActionEvent(ActionEvent e, boolean dialog_type)
    {
	Object source = e.getSource();
	if (source == null)
	    return;
	if (theDialog == null)
	    return;
	if (handleDialogStandardButtonsEvent(e, dialog_type) == true) return;
    }

    

    /**
     * Sets the enable status of OK/Check buttons on the current dialog
     * 
     * @param bEnabled
     *            Flag indicating whether the buttons should be activated or not
     */
    protected void setAddButtonsEnable(boolean bEnabled)
    {
		// The dialog is created lazily here, so this must run before theDialog is used. Its
		// default button is the Cancel button, the one the listeners use to hide the dialog, so Enter
		// cancels.
		if (theDialog == null) {
		    theDialog = new CommsDialog(Context.getFrame(commsApplication), EMPTY_STR, true);
		    theDialog.getRootPane().setDefaultButton(
			    (JButton) theDialog.getObject(GenericEditDialog.CANCEL_BUT));
		}
		if (theDialog != null) {
		    ((JButton) theDialog.getObject(GenericEditDialog.OK_BUT)).setEnabled(bEnabled);
		    ((JButton) theDialog.getObject(GenericEditDialog.APPLY_BUT)).setEnabled(bEnabled);
		}
    }

    /**
     * Handler to handle all valid or invalid key events for the Add/Add Proxy/Edit dialog
     * 
     * @param e
     *            Event action
     * @param dialog_type
     *            Indicates which dialog is shown
     */
    protected void handleDialogKeyEvent(KeyEvent e, boolean dialog_type)
    {
	Object source = e.getSource();
	if (source == null)
	    return;
	if (theDialog == null)
	    return;
	if (settingPanel == null)
	    return;
	if (dialog_type == ADD_DIALOG)
	{
	    setAddButtonsEnable(validateValues(ADD_DIALOG));
	}
	else
	{
	    setEditButtonsEnable(validateValues(EDIT_DIALOG));
	}
    }

    /**
     * Carries the operation to "prepare" the add dialog prior to display
     */
    protected void adjustAddDialog()
    {
	if (settingPanel == null)
	    return;

	// The Apply button is hidden in both dialogs, although setAddButtonsEnable and
	// setEditButtonsEnable still toggle it.
	settingPanel.getInstanceIdComboBox().requestFocus();
	((JButton) theDialog.getObject(GenericEditDialog.APPLY_BUT))
	    .setVisible(false);
    }

    /**
     * Carries the operation to "prepare" the edit dialog prior to display
     */
    protected void adjustEditDialog()
    {
	if (settingPanel == null)
	    return;
	((JButton) theDialog.getObject(GenericEditDialog.APPLY_BUT))
	    .setVisible(false);
    }

    /**
     * Validates whether enough information is entered for the OK button to be pressed or not
     * 
     * @param dialog_type
     *            Indicates which dialog is shown
     * @return Whether to enable/disable the edit/ok buttons on the dialog
     */
    protected boolean validateValues(boolean dialog_type)
    {

    	// The cost and prefix getters must not return null, since trim is called on them.
    	String costValue =settingPanel.getCostValue();
    	String prefixvalue = settingPanel.getPrefixValue();  	
    	boolean cost = false;
    	boolean prefix = false;
		
    	if (costValue.trim().length() > 0) {
    	    cost = true;
    	}
		if (prefixvalue.trim().length() > 0) {
		    prefix = true;
		}
		// OK needs a valid IP address, a valid next hop, and a non-blank prefix and cost.
		boolean bEnabled = settingPanel		    		    
			    .getIPAddressEntryField().isIPAddressValid() &&				
			    prefix && settingPanel.getNextHopeEntryField()
			    .isIPAddressValid()&&
			    cost; 

	// extra validation required for second mode
	if (!dialog_type)
	    bEnabled = bEnabled && validateEditIPRoutingTableValues();
	return bEnabled;
    }

    /**
     * Validation for the second mode of editable dialogs
     * 
     * @return Whether to enable/disable the edit/ok buttons on the dialog
     */
    private boolean validateEditIPRoutingTableValues()
    {

		// Edit OK needs every value present and at least one compared pair to differ. RD type,
		// redistribute and description are compared ignoring case.
		String ip = settingPanel.getIPAddressValue();
		String prefix =settingPanel.getPrefixValue();	
		Object circuitIdValue = settingPanel.getCircuitIdValue();
		String cost = settingPanel.getCostValue();
		String nextHop = settingPanel.getNextHopValue();
		String rdType=settingPanel.getRDTypeValue();
		String redistribute=settingPanel.getRedistributeValue();
		String description = settingPanel.getDescriptionValue();	

		if (ip == null || prefix == null
			|| circuitIdValue == null || cost == null
			|| nextHop == null || rdType == null
			|| redistribute == null || description == null)
		{
	    	    return false;
		}
		if (settingPanel.getIPAddress() == null
			|| settingPanel.getPrefix() == null
			|| settingPanel.getCost() == null
			|| settingPanel.getNextHop() == null
			|| settingPanel.getCircuitId() == null
			|| settingPanel.getRDType() == null
			|| settingPanel.getRedistribute() == null
			|| settingPanel.getDescription() == null)
		{
		    return false;
		}
	    
		// Nothing changed, nothing to edit
		else if ((settingPanel.getPrefix().equals(prefix))
			&& (settingPanel.getIPAddress().equals(ip))	 
			&& (settingPanel.getCost().equals(cost))
			&& (settingPanel.getNextHop().equals(nextHop))
			&& (settingPanel.getCircuitId().equals(circuitIdValue))
			&& (settingPanel.getRDType().equalsIgnoreCase(rdType))
			&& (settingPanel.getRedistribute().equalsIgnoreCase(redistribute))
			&& (settingPanel.getDescription().equalsIgnoreCase(description))
			)
		{
		    return false;
		}
	return true;
    }

    /**
     * Handler to handle the button actions on the Delete button
     * 
     * @see CommsPanelController#handleDeleteButton()
     */
    protected void handleDeleteButton()
    {
	// Delete runs only after the user confirms the disconnect warning.
	if (!isUserConfirmed(
	    getFormatedTitle(clientBundle.getStringSafely("Warning")),
	    clientBundle.getStringSafely("Potential Disconnect")))
	{
	    return;
	}
	executeDeleteOperation();
    }

    // -------------------------------------------------------------------
    // Retrieved data will be gathered into views using following methods
    // -------------------------------------------------------------------
    /**
     * Called in response to a data received update event that was fired for this controller.
     */
    public void dataReceived(int shelfId, Object[] data, Date retrieveTime,
	boolean dataFresh)
    {
    	// Only IPV6StaticRouteData arrays are taken; null or IPRoutingTableData input leaves the
    	// table untouched.
    	if (data instanceof IPV6StaticRouteData[])
		{
		    isDataOld = false;
		    tableModel.setData(shelfId, data, retrieveTime);
		    // Enable the Add button when the table has rows
		    if (data != null && data.length > 0)
			viewPanel.setAddButtonEnabled(true);
		}
    }

    /**
     * Action listener for the buttons of the add dialog
     */
    private class IPV6StaticAddDialogButtonListener
	    implements ActionListener
    {
	public void actionPerformed(ActionEvent oEvent) {
		IPV6StaticRoutePanelController.this.handleIPV6StaticAddDialogButtonsAction((JComponent)oEvent.getSource());
	    
	}
    }

    private void handleIPV6StaticAddDialogButtonsAction(JComponent oComp) {
	// Do rather silly little casting to make the compiler happy
	JButton oButton = (JButton) oComp;
	if (theDialog != null) {
	    if (oButton == theDialog.getObject(GenericEditDialog.OK_BUT)) {
	    	executeAddCommand();
	    } else if (oButton == theDialog.getObject(GenericEditDialog.CANCEL_BUT)) {
			theDialog.setVisible(false);
		} else if (oButton == theDialog
			.getObject(GenericEditDialog.HELP_BUT)) {
			// The help topic follows the dialogtype field, not which listener fired; while it is
			// false the edit topic is shown.
			if(dialogtype)
			{
				HelpSystem.showHelpFor(getAddDialogHelpID(),
						theDialog);
			}
			else
			{
				HelpSystem.showHelpFor(getEditDialogHelpID(),
						theDialog);
			}
		}
		
	}
    }

    /**
     * Action listener for the buttons of the edit dialog
     */
    private class IPV6StaticEditDialogButtonListener
		    implements ActionListener
    {
	public void actionPerformed(ActionEvent oEvent) {
		IPV6StaticRoutePanelController.this.handleIPV6StaticEditDialogButtonsAction((JComponent)oEvent.getSource());
	    
	}
    }
    private void handleIPV6StaticEditDialogButtonsAction(JComponent oComp) {
	// Do rather silly little casting to make the compiler happy
		JButton oButton = (JButton) oComp;
		if (theDialog != null) {
		    if (oButton == theDialog.getObject(GenericEditDialog.OK_BUT)) {
		    	executeEditCommand();
		    } else if (oButton == theDialog.getObject(GenericEditDialog.CANCEL_BUT)) {
				theDialog.setVisible(false);
			} else if (oButton == theDialog
				.getObject(GenericEditDialog.HELP_BUT)) {
				if(dialogtype)
				{
					HelpSystem.showHelpFor(getAddDialogHelpID(),
							theDialog);
				}
				else
				{
					HelpSystem.showHelpFor(getEditDialogHelpID(),
							theDialog);
				}
			}
			
		}
    }

    // The OK, Cancel and Help buttons
    private void addActionListenerToDialogButtons(GenericEditDialog moDialog, ActionListener oListener) {
    	((JButton)moDialog.getObject(GenericEditDialog.OK_BUT)).addActionListener(oListener);
    	((JButton)moDialog.getObject(GenericEditDialog.CANCEL_BUT)).addActionListener(oListener);
    	((JButton)moDialog.getObject(GenericEditDialog.HELP_BUT)).addActionListener(oListener);
    }
    
    
    /**
     * Simple implementation of <code>CommandListener</code> that is available to accept any responses
     * back from the proxy that was sent through the NE. All the simple updates goes through this class.
     */
    class CommandListener
        implements CommandListenerI
    {
	/**
	 * Callback associated with the starting of an Operation.
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common.model.Operation,
	 *      Object)
	 */
	public void operationStarted(Operation operation, Object data)
	{
	}

	/**
	 * Callback associated with the terminating of an Operation.
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation,
	 *      Object)
	 */
	public void operationCancelled(Operation operation, Object data)
	{
	}

	/**
	 * Callback associated with updating of an Operation.
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation,
	 *      String, Object)
	 */
	public void operationProgress(Operation operation, String progressText,
	    Object data)
	{
	}

	/**
	 * Callback associated with the successful completion of an Operation.
	 * 
	 * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation,
	 *      Object)
	 */
	public void operationCompleted(Operation operation, Object data)
	{
	    Context.showActivity(commsApplication, false);
	    
	    if (operation instanceof GetIPV6StaticRoutersParameters)
	    {
	    // The table is cleared before it is reloaded, so routes deleted on the NE do not linger.
	    tableModel.clearData(); // To clear table all entry before refresh
	    updateView(operation, data);
		if (theDialog != null)
		    theDialog.setVisible(false);
		// Disabling the edit Button by default on retrieve
		getPanel().setEditButtonEnabled(false);
	    }
	    else if (operation instanceof AddIPV6StaticRouterParameters)
	    {
	    	if (theDialog != null)
			theDialog.setVisible(false);
	    	// After an add or edit the table is reloaded from the NE instead of being updated
	    	// locally, so it shows what the shelf accepted.
	    	executeRetrieveCommand();	
	    	
	    }

	    else if (operation instanceof EditIPV6StaticRouterParameters)
	    {
		if (theDialog != null)
		    theDialog.setVisible(false);
		executeRetrieveCommand();
		// Disabling the edit Button by default on edit
		getPanel().setEditButtonEnabled(false);
	    }
	    else if (operation instanceof DeleteIPV6StaticRouterParameters)
	    {		
		// Delete has no dialog to close; it only reloads.
		executeRetrieveCommand();
		// Disabling the delete Button by default on delete
		getPanel().setDeleteButtonEnabled(false);
	    }
	
	}
	// end operationCompleted()

	/**
	 * Callback associated with the failure an Operation.
	 * 
	 * operationFailed
	 */
	public void operationFailed(Operation operation, OperationError oe,
	    Object data)
	{
	    // On failure the dialog stays open with its values, and setBusy(false) lets the user
	    // correct them and retry.
	    Context.showActivity(commsApplication, false);
	    if (operation instanceof AddIPV6StaticRouterParameters)
	    {
			warrDialog = new WarningDialog(
		    Context.getFrame(), getAddErrorWindowTitle(),
		    oe.userErrorText, WarningDialog.OK,
		    OptionDialog.ERROR);
			warrDialog.show();
	    }
	    else if (operation instanceof EditIPV6StaticRouterParameters)
	    {
		warrDialog = new WarningDialog(
	    Context.getFrame(), getEditErrorWindowTitle(),
	    oe.userErrorText, WarningDialog.OK,
	    OptionDialog.ERROR);
		warrDialog.show();
	    }
	    else if (operation instanceof GetIPV6StaticRoutersParameters)
	    {
		warrDialog = new WarningDialog(
			    Context.getFrame(), getRetrieveErrorWindowTitle(),
			    oe.userErrorText, WarningDialog.OK,
			    OptionDialog.ERROR);
				warrDialog.show();
	    }
	    else if (operation instanceof DeleteIPV6StaticRouterParameters)
	    {
		warrDialog = new WarningDialog(
			    Context.getFrame(), getDeleteErrorWindowTitle(),
			    oe.userErrorText, WarningDialog.OK,
			    OptionDialog.ERROR);
				warrDialog.show();
	    }
	    
	    if (theDialog != null)
		theDialog.setBusy(false);
	
	    
	}
	// end operationFailed()
    }

    // ///////// for view update

    /**
     * Updates the table with the static routes retrieved by the given operation
     * 
     * @param operation
     *            The completed retrieve operation
     * @param obj
     *            User data of the operation
     */

    public void updateView(Operation operation, Object obj)
    {
    	// The operation must be the retrieve operation, and every element of its list must be an
    	// IPV6StaticRouteData.
    	IPV6StaticRouteData[] staticRouteData= new IPV6StaticRouteData[((GetIPV6StaticRoutersParameters) operation).getIPV6StaticRouteData().size()];    		
    	for(int index =0 ;index<((GetIPV6StaticRoutersParameters) operation).getIPV6StaticRouteData().size();index++){			
			staticRouteData[index]=  (IPV6StaticRouteData) ((GetIPV6StaticRoutersParameters) operation).getIPV6StaticRouteData().get(index);
		}
	if (staticRouteData == null) {
	    // The data is tagged with the shelf selected when the reply arrives, not the one the
	    // request was sent for.
	    dataReceived(mainController.getCurrentShelfSelected().getShelfNumber(), null, new Date(), true);
	}
	else {
	    dataReceived(mainController.getCurrentShelfSelected().getShelfNumber(), staticRouteData, new Date(), true);
	}
	Context.showStatus(commsApplication, getRetrieveStatusText(ClientOperation.RTRV_IP_STATIC_ROUTE) + DONE);
	Context.showActivity(commsApplication, false);
    }

    /**
     * Sets the identifier of the selected shelf view for controller
     * 
     * @param shNumb
     *            shelf number
     */
    public void setSelectedShelf(int shNumb)
    {
	shelfId = "SHELF-" + shNumb;
    }

    /**
     * Gets shelf identifier
     * 
     * @return String current shelfID
     */
    public String getShelfId()
    {
	// The shelf id is always recomputed from the current selection, so a value stored by
	// setSelectedShelf does not last; shelf 5 gives "SHELF-5".
	shelfId = "SHELF-"
	    + mainController.getCurrentShelfSelected().getShelfNumber();
	return shelfId;

    }
    
    private class CheckButtonActionListener implements ActionListener
    {
    	/**
    	 * The check button stays disabled until netmaskProvCheckCompleted runs checkCleanup, or
    	 * until a failed start cleans up here.
    	 */
    	public void actionPerformed(ActionEvent oEvent)
    	{
	        if (getPanel() instanceof IPV6StaticRoutePanel)
	        {
	            ((IPV6StaticRoutePanel) getPanel()).setCheckButtonEnabled(false);
	            Context.showActivity(commsApplication, true);
	            
	            if (!executePreCheck())
	            {
	                Context.showStatus(commsApplication, DCNClientResource.clientBundle
	                    .getStringSafely("PERFORM_COMMS_CHECK_FAILED"));
	                showCheckWarningDialog(DCNClientResource.clientBundle
	                    .getStringSafely("DIALOG_COMM_CHECK_FAILED_COMMS"), false);
	                checkCleanup();
	            }
	        }
    	}
    }
    
    private void checkCleanup()
    {
        if (getPanel() instanceof IPV6StaticRoutePanel)
        {
            ((IPV6StaticRoutePanel) getPanel()).setCheckButtonEnabled(true);
        }
        Context.showActivity(commsApplication, false);
        
        if (netmaskCheck != null)
        {
            netmaskCheck.cleanup();
            netmaskCheck = null;
        }
    }
    
    private void showCheckWarningDialog(String errorMessage, boolean pass)
    {
        String windowTitle;
        int icon;
        if (pass)
        {
            windowTitle = clientBundle.getStringSafely("COMMS_CHECK_PASSDIALOG_TITLE");
            icon = OptionDialog.INFO;
        }
        else
        {
            windowTitle = clientBundle.getStringSafely("COMMS_CHECK_WARNINGDIALOG_TITLE");
            icon = OptionDialog.ERROR;
        }
        
        // Nothing is shown while errorDialog is non-null. It is disposed and cleared after display
        // so the next check can show its result.
        if (errorDialog == null)
        {
            errorDialog = new WarningDialog(Context.getFrame(commsApplication), windowTitle,
                errorMessage, Options.OK, Options.OK, icon);
            errorDialog.setVisible(true);
            errorDialog.dispose();
            errorDialog = null;
        }
    }
    
    private void showCheckResultWarningDialog(String errorMessage, String result)
    {
        if (errorDialog == null)
        {
            errorDialog = new WarningDialog(Context.getFrame(commsApplication),
                clientBundle.getStringSafely("COMMS_CHECK_WARNINGDIALOG_TITLE"),
                errorMessage, Options.OK, Options.OK,
                OptionDialog.ERROR, true);
            errorDialog.setScrollableMessage(result);
            
            errorDialog.setVisible(true);
            errorDialog.dispose();
            errorDialog = null;
        }
    }
    
    private boolean executePreCheck()
    {
        boolean rtnValue = true;
        
        // One check object is reused until checkCleanup clears it.
        if (netmaskCheck == null)
        {
            netmaskCheck = 
        	new CommsNetmaskProvCheck(viking, this, mainController);
        }
        
        // static routes on current shelf only
        rtnValue = netmaskCheck.initIPStaticRoutesCheck(false);
        return rtnValue;
    }
        
    public void netmaskProvCheckCompleted(boolean checkPass, Vector<IPV6StaticRouteData> badRouteList)
    {
        // Results, and the cleanup that re-enables the check button, are handled only while the
        // product is logged in.
        if (product != null && product.isLoggedIn())
        {
            if (!checkPass)
            {
                // A null list means the check produced no result; an empty list with a failure is
                // reported as a plain failure; otherwise the failing routes are listed.
                if (badRouteList == null)
                {
                    Context.showStatus(commsApplication, clientBundle
                        .getStringSafely("PERFORM_COMMS_CHECK_FAILED"));
                    showCheckWarningDialog(clientBundle
                        .getStringSafely("DIALOG_COMM_CHECK_FAILED_COMMS"), false);
                }
                else
                {
                    Context
                	.showStatus(commsApplication, clientBundle.getStringSafely("PERFORM_COMMS_CHECK_COMPLETED"));
                    
                    if (badRouteList.isEmpty())
                    {
                        showCheckWarningDialog(clientBundle
                    	    .getStringSafely("DIALOG_COMM_CHECK_FAILED_COMMS"), false);
                    }
                    else
                    {
                	showCheckResultWarningDialog(
                	    new StringBuilder().append(
                		    clientBundle.getStringSafely("COMMS_CHECK_RESULT_TEXT_HEAD"))
			      .append("\n")
			      .append(clientBundle.getStringSafely("COMMS_CHECK_RESULT_TEXT_TAIL"))
			      .toString(), createResultString(badRouteList));
                    }
                }
            }
            else
            {
                Context
        	    .showStatus(commsApplication, clientBundle.getStringSafely("PERFORM_COMMS_CHECK_COMPLETED"));
                showCheckWarningDialog(clientBundle
                    .getStringSafely("COMMS_CHECK_PASS"), true);
            }
            
            checkCleanup();
        }
    }
    
    /**
     * Builds a heading line ending in ":" and then one "route/prefix" line per route; an empty
     * list gives an empty string.
     */
    private String createResultString(Vector<IPV6StaticRouteData> badRouteList)
    {
        StringBuffer result = new StringBuffer();
        
        if (!badRouteList.isEmpty())
        {
            result.append(new StringBuilder().append(
        	    clientBundle.getStringSafely("IPSUBNET"))
                .append("/").append("Prefix").append(":\n"));
            for (int idx = 0; idx < badRouteList.size(); idx++)
            {
        	IPV6StaticRouteData aRoute = badRouteList.get(idx);
                
        	result.append(aRoute.getIpRoute());
        	result.append("/");
        	result.append(aRoute.getPrefix());
        	result.append("\n");
            }
        }
        return result.toString();
    }
}
