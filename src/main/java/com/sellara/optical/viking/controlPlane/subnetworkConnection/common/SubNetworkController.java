package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client.CoroutedSNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client.CoroutedSNCView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCView;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.client.VEPView;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Application entry for the SNC window. It holds a tabbed view whose controllers and views are
 * created lazily and kept for the life of this object.
 */
public class SubNetworkController implements Application, SubNetworkResourceAdapter {

	private Viking 									product;
	private boolean                                 firstTime                          = true;
	private Session 								session;
	protected SubNetworkView 						sncTabbedView                      = null;
	private SNCView                                 sncView                            = null;
	private VEPView 								vepView                            = null;
	private CoroutedSNCView                         crsncView                          = null;
	private SNCModel 								sncModel                           = null;
	private SNCController                           sncController;
	private VEPController                           vepController;
	private CoroutedSNCController                   crsncController;
	private RoutingListsModel 						aroutesModel;
	private NodesModel 								osrpNodesModel;
	private EquipmentModel 							eqptModel;
	private boolean                                 hasWritePermission                 = false;
	private SubNetworkApplication                   groupSNCApplication;
	
	public SubNetworkController(EquipmentModel eqpModel, NodesModel aOsrpNodesModel, RoutingListsModel routesModel, SNCModel sncAppModel, Session aSession, Product oProduct, Security security) {
		this.product = (Viking) oProduct;
		this.session = aSession;
		this.sncModel = sncAppModel;
		this.aroutesModel    = routesModel;
		this.eqptModel = eqpModel;
		this.osrpNodesModel = aOsrpNodesModel;
		this.hasWritePermission = !security.isReadOnly();
		// Called last because it reaches getSNCController, which needs every model and the session
		// assigned above. From here on the SNC controller exists.
		createView();
	}

	public boolean hasWritePermission() {
		return hasWritePermission;
	}

	public void createView() {	
		// The guard stops the call from start() from rebuilding tabs. The SNC tab is always first,
		// and the Co-routed SNC tab is added only when the control plane layer is OTN. VEP is
		// added only through addVEPTab.
		if(sncTabbedView == null){
	    	sncTabbedView = new SubNetworkView();
	    	sncTabbedView.addTabPanel("SNC", getSNCView());	
	    	sncTabbedView.addTabPanel("Group SNC", getGroupSNCView());
	    	if(getSNCController().getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())){
	    		addCRSNCTab();
	    	}
	    	HelpSystem.setHelpIDForAll(sncTabbedView, "sm.6500.r9.sncview.window");
		}
    }
	
	
	public void addCRSNCTab() {	
		sncTabbedView.addTabPanel("Co-routed SNC",getCRSNCView());
	}
	
	public void addVEPTab() {			
		sncTabbedView.addTabPanel("VEP",getVEPView());
	}
	
	private SNCView getSNCView() {
		if(sncView == null){
			sncView = getSNCController().getSNCView();
		}
		return sncView;
	}
	
	/** The Group SNC tab: its view is built, and its group SNCs read, on first use. */
	public JPanel getGroupSNCView() {
		if (groupSNCApplication == null) {
			groupSNCApplication = new SubNetworkApplication(this);
			groupSNCApplication.start();
		}
		return groupSNCApplication.getSncTabbedView();
	}

	/** The control plane type of the shelf selected in the SNC tab. */
	public CPTypeInfo getCpTypeInfo() {
		return getSNCController().getCPTypeInfo();
	}

	/** The shelf selected in the SNC tab. */
	public MemberShelf getSelectedShelf() {
		return getSNCView().getShelfSelectorPanel().getShelfSelector().getSelectedShelf();
	}
	
	private CoroutedSNCView getCRSNCView() {
		if(crsncView == null){
			crsncView = getCoroutedSNCcontroller().getView();
		}
		return crsncView;
	}
	
	private VEPView getVEPView() {
		if(vepView == null){
			vepView = getVEPController().getVEPView();
		}
		return vepView;
	}
	
	protected SNCController getSNCController() {
		if (sncController == null) {
			sncController = new SNCController(eqptModel, osrpNodesModel, aroutesModel, sncModel, this, session);
		}
		return sncController;
	}
	
	protected VEPController getVEPController() {
		if (vepController == null) {
			vepController = new VEPController(this);
		}
		return vepController;
	}
	
	/**
	 * This takes the SNC controller, so building it also builds that controller if it does not
	 * exist yet.
	 */
	protected CoroutedSNCController getCoroutedSNCcontroller(){
		if (crsncController == null) {
			crsncController = new CoroutedSNCController(this, getSNCController());
		}
		return crsncController;
	}
	
	/**
	 * Implement the disconnect() method - when performing a logout or losing the connection
	 */
	public void disconnect() {
		ControlPlaneHelper.clearShelfTypeInfo(session);
		ControlPlaneHelper.clearShelfSelectionListenerInfo(session.toString());
		getSNCController().cleanUp();	
		// Checks the field rather than the getter, so cleanup never creates a co-routed controller
		// just to clean it.
		if(crsncController != null){
		getCoroutedSNCcontroller().cleanUp();
		}	
		if (groupSNCApplication != null) {
			groupSNCApplication.disconnect();
		}
	}


	/**
	 * Implement the getTitle() member function - which is used to create the Window title for this application
	 */
	public String getTitle() {
		return bundle.getStringSafely("applicationTitle");
	}
	
	/**
	 * Implement the getView() member function - which is used to display the GUI 
	 * for this application
	 */
	public Component getView() {
		return sncTabbedView;
	}
	
	/**
	 * Implement the start() member function - if you need to initialize some data before 
	 * the GUI is displayed
	 */
	public void start() {

		List<Integer> shelvesWithOsrp = ControlPlaneHelper.getOsrpModel(this.product).getShelvesWithOsrp();
		// A refresh is requested only when at least one shelf has OSRP. Otherwise only the busy
		// cursor is cleared.
		if (shelvesWithOsrp.size()>= 1){
			sncModel.handleRefreshRequest();
			getSNCController().refreshInProgress();
		}else{
			getSNCController().busyCursor(false);
		}

		//Add the panels on the basis of shelf types
		createView();

		// If OneControl was opened from Viking, then set selected element in SNC panel
		if(SiteManager.oneControlLaunch && sncController != null){
			sncController.selectContextSNC();
		}
		// Skipped on the first start, when the view has just been built. Later starts always
		// update SNC, update VEP only for SONET_SDH, and update co-routed SNC only for OTN.
		if(!firstTime){
			getSNCController().updateViewBasedOnShelf();
			if(getSNCController().getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.SONET_SDH.getLayer())){
				getVEPController().updateViewBasedOnShelf();
			}
			if(getSNCController().getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())){				
				getCoroutedSNCcontroller().updateViewBasedOnShelf();
			}			
		}
		firstTime = false;
	}
	
	/**
	 * Implement the stop() member function - if you need to cleanup when the 
	 * GUI has been closed
	 */
	public void stop() {

	}
	
	public Viking getProduct() {
		return product;
	}
	
	public Session getSession() {
		return session;
	}

	/**
	 * Sorts in place into ascending order by compare(). Each pass swaps position i with any later
	 * element that compares lower, so after pass i that slot holds the lowest remaining rate. The
	 * cost is quadratic in size. A null vector does nothing, and an element that is not a
	 * PayloadRateI throws ClassCastException.
	 */
	public void bubbleSort(Vector sortMe) {
		if (sortMe == null) {
			return;
		}
		for(int i=0; i<sortMe.size();i++) {
			for(int j=i+1; j<sortMe.size();j++) {
				PayloadRateI upper = (PayloadRateI) sortMe.elementAt(i);
				PayloadRateI lower = (PayloadRateI) sortMe.elementAt(j);
				int compare = compare(upper,lower);
				boolean swap = (compare > 0);
				if (swap) {
					PayloadRateI temp = (PayloadRateI) sortMe.elementAt(i);
					sortMe.setElementAt(sortMe.elementAt(j),i);
					sortMe.setElementAt(temp,j);
				}
			}
		}
	}

	/**
	 * Compares the Rates
	 * 
	 * @param rate1
	 *            Rate to be compared
	 * @param rate2
	 *            Rate to be compared
	 * @return -1 if rate1 < rate2; 0 if rate1 == rate2; 1 if rate1 > rate2
	 */
	public int compare(PayloadRateI rate1, PayloadRateI rate2) {
		// Equality is checked first. Any pair that is neither equal nor higher gives -1.
		if (rate1.equals(rate2)) {
			return 0;
		}
		if (rate1.higher(rate2)) {
			return 1;
		}
		return -1;
	}//end compare
	
	/**
	 * Get the starting sts(ODU) number.
	 * @return the starting sts number as a string
	 */
	public String getSONETChannelValue(String firStsNum) {
		// Maps n to 3n-2: "1" gives 1, "2" gives 4, "3" gives 7. Non-numeric input throws
		// NumberFormatException, and results beyond the int range wrap around.
		int stsNumber = 3 * Integer.parseInt(firStsNum) - 2;
		return Integer.toString(stsNumber);
	}


}
