package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPView;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

/**
 * This is the SubNetworkController which is the entry, top level panel which
 * provides tab for SNC and VEP tabs(if the shelf is SONET/SDH). Creates the SNCController,
 * VEPController and launches SNCView and VEPView screens based on the provisioned shelf type.
 */

public class SubNetworkController implements Application, SubNetworkResourceAdapter{
	
	private Viking product;
	private boolean firstTime = true;
	private Session session;
	protected SubNetworkView sncTabbedView = null;
	private SNCView sncView = null;
	private VEPView vepView = null;
	private SNCModel sncModel = null;
	private SNCController sncController;
	private VEPController vepController;
	private RoutingListsModel aroutesModel;
	private NodesModel osrpNodesModel;
	private EquipmentModel eqptModel;
	private boolean isReadOnlyPermission = false;

	
	public SubNetworkController(EquipmentModel eqpModel, NodesModel aOsrpNodesModel, RoutingListsModel routesModel , SNCModel sncAppModel,Session aSession,Product oProduct,Security security) {
		this.product = (Viking) oProduct;
		
		this.sncModel = sncAppModel;
		this.aroutesModel = routesModel;
		this.session = aSession;
		this.eqptModel = eqpModel;
		this.osrpNodesModel = aOsrpNodesModel;
		// Stored negated: the field is true when the user is not read-only, which matches the
		// getter's documented meaning.
		isReadOnlyPermission = !security.isReadOnly();
		// Called last, because building the view creates the SNC controller from the models and
		// session assigned above.
		createView();
	}
	
	/**
	 * return true,User has Read-Write permission,
	 * return false,User has only Read Only Permission.
	 */
	
	public boolean isReadOnlyPermission()
	{
		return isReadOnlyPermission;		
	}
    
    public void createView(){
    	
        // This guard makes repeated calls, such as each start(), leave the existing tabs alone;
        // addTabPanel throws on a repeated title.
        if (sncTabbedView == null) {
        	
            sncTabbedView = new SubNetworkView();            
            sncTabbedView.addTabPanel("SNC", getSNCView());
            // If a SONET/SDH shelf add VEP
            if (ControlPlaneHelper.isSONET_SDHShelf(session.toString()))
            	sncTabbedView.addTabPanel("VEP", getVEPView());
            // Runs after the tabs are added, so the help ID covers them too.
            HelpSystem.setHelpIDForAll(sncTabbedView, "sm.6500.r9.sncview.window");              
        }
    }
    
    private SNCView getSNCView() {
    	
        if (sncView == null) {
        	
        	sncView = getSNCController().getSNCView();
        }
        return sncView;        
    }
    
    private VEPView getVEPView()
    {
    	
    	if(vepView == null)
    	{
    		
    		vepView = getVEPController().getVEPView();
    	}
    	return vepView;
    }
    
    protected SNCController getSNCController() {
    	
        // The controller is created once and reused by every later start().
        if (sncController == null)
        	
           sncController = new SNCController(eqptModel,osrpNodesModel,aroutesModel,sncModel,this,session);        
        return sncController;
    }
    
    protected VEPController getVEPController()
    {
    	
    	if(vepController == null)
    		
    		vepController = new VEPController(this);
    	
    	return vepController;
    }

    public void disconnect() {
    	
        // Uses the same session string key as the shelf checks in createView and start.
        ControlPlaneHelper.clearShelfTypeInfo (session.toString());
    }

    public String getTitle() {
    	
    	return bundle.getStringSafely("applicationTitle");
    }
    
    public Component getView() {
    	
    	return sncTabbedView;
    }
    
	public void start() {
		
		//Check for populate model , but controller needs to be first initialized.
		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(product).getShelvesWithOsrp();
		// Refreshes only when the model is empty and at least one shelf has OSRP; otherwise the
		// busy cursor is just cleared.
		if(!sncModel.isPopulated() && (shelvesWithOsrp.size() >= 1))
		{
			sncModel.handleRefreshRequest();	
			getSNCController().refreshInProgress();
		}
		else
		{			
			getSNCController().busyCursor(false);
		}
		createView();
		if(SiteManager.oneControlLaunch)
		{
			if(sncController != null)
				sncController.selectContextSNC();
		}
		// The update runs only on later starts. The first start has just built the view.
		if(!firstTime)
		{
			getSNCController().updateViewBasedOnShelf();
			if (ControlPlaneHelper.isSONET_SDHShelf(session.toString()))
            	getVEPController().updateViewBasedOnShelf();
			
		}
		// Cleared after the checks above, so the first call skips the shelf update.
		if(firstTime)
        	firstTime = false;
    }
    
	public void stop() {}
	
	/**
	 * Returns the viking product.
	 *
	 * @return Viking type.
	 */
	public Viking getProduct()
	{
		
		return product;
	}

	
	public Session getSession()
	{
		return session;
	}
	
	/**
	 * 
	 * Sorts the Vector which holds PayloadRateI type objects
	 * and ranks them in ascending order
	 * 
	 * @param sortMe -- Vector to be sorted
	 */
	public void bubbleSort(Vector sortMe) 
	{
		// A null vector is left as is; every element must be a PayloadRateI or the cast throws.
		if (sortMe == null)
			return;
  	  
		// After each pass of the inner loop, slot i holds the lowest remaining rate. Equal rates
		// are never swapped.
		for (int i = 0; i < sortMe.size(); i++)
		{
		   for (int j = i + 1; j < sortMe.size(); j++)
		   { 
			   PayloadRateI upper = (PayloadRateI) sortMe.elementAt(i);
			   PayloadRateI lower = (PayloadRateI) sortMe.elementAt(j);
	    	   int compare = compare(upper, lower);
	    	   
	    	   boolean swap = compare > 0;
			   if (swap)
			   {
				   PayloadRateI temp = (PayloadRateI) sortMe.elementAt(i);
		    	   sortMe.setElementAt(sortMe.elementAt(j), i);
		    	   sortMe.setElementAt(temp, j);
			   }
		   }
		}
	}
	
	/**
	 * Determines which of the two PayloadRateI objects is higher.
	 * 
	 * @param rate1 the PayloadRateI for ranking
	 * @param rate2 the PayloadRateI for ranking
	 * 
	 * @return -1 if rate1 lower than rate2, 0 if they're equal, 1 if
	 * 	rate1 is higher.
	 */
	public int compare(PayloadRateI rate1, PayloadRateI rate2) 
	{
		// Equality is checked before higher(), so equal rates give 0. A null rate1 throws.
		if (rate1.equals(rate2))
	    {
	    	return 0;
	    }
		else if (rate1.higher(rate2))
		{
			return 1;
		}
		
		return -1;
	}
	
	/**
	 * This method used to get the payload channel value when STS number is passed as an argument
	 * @param firStsNum
	 */
	public String getSONETChannelValue(String firStsNum)
	{
		// Maps 1 to 1, 2 to 4 and 5 to 13 (3n-2). Text that is not a number throws
		// NumberFormatException.
		int stsNumber = 3*(Integer.parseInt(firStsNum))-2;
		String sonetPayloadChan = Integer.toString(stsNumber);
		return sonetPayloadChan ;
	}
}
