/*
 * Builds and manages the tabbed "Routing Profile" application for a Viking product. getView must
 * create the tabbed view before start, because start's createView adds tabs to it. The routes
 * controller's control plane type decides the tabs. Routes and Routing Lists are always added,
 * Cascaded Routes for PHOTONIC or PROV_S, Non-Viable DTL Lists for PHOTONIC, and Exclusion
 * Profiles for OTN. Views and controllers are created lazily by getters, and each controller
 * receives this object as its owner. The routing-list and non-viable-list controllers also receive
 * the cascaded routes model and the routes model.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesController;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesView;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client.ExclusionProfileController;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.client.ExclusionProfileView;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.NonViableListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.NonViableListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.RoutesController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.RoutesView;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.equipment.RoutingProfilesRoutesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

public class RoutingProfileMainController implements RoutingProfileConstants,
		Application {

	private Viking product;
	private Session session;
	/**
	 * True until the first start finishes. Every later start also refreshes the controllers from
	 * the current shelf.
	 */
	private boolean firstTime = true;
	

	protected RoutingProfileView rpTabbedView = null;

	private RoutesView routesView = null;
	private CascadedRoutesView cascadedRoutesView = null;
	private RoutingListsView routingListsView = null;

	private RoutesController routesController;
	private CascadedRoutesController cascadedRoutesController;
	private RoutingListsController routingListsController;
	private NonViableListsView nvListsView;
	private NonViableListsController nvListsController;
	private boolean hasWritePermission;
	private VikingShelfModel shelfModel;
	private ControlPlaneFSMModel controlPlaneFSMModel;
	private RoutesModel routesModel;
	
	private ExclusionProfileView exclusionProfileView;
    private ExclusionProfileController exclusionProfileController;
	

	public RoutingProfileMainController(Session aSession, Product oProduct,
			Security security,RoutingProfilesRoutesI routingProfilesRoutesI) {
		this.product = (Viking) oProduct;
		this.session = aSession;
		// The permission is read once here, so a later change in security is not seen.
		this.hasWritePermission = !security.isReadOnly();
		// The routes interface passed in must be a RoutesModel, otherwise this cast throws.
		this.routesModel=(RoutesModel) routingProfilesRoutesI;
		shelfModel = (VikingShelfModel) product.getShelfModel();
		
	}

	void createView() {

		rpTabbedView.addTabPanel("Routes", getRoutesView());
		// This creates the routes controller if needed, and its control plane type is read
		// repeatedly to pick the tabs. Because getRoutesView ran just above, the routes controller
		// exists before the later getters read routesController directly.
		if(ControlPlaneType.PHOTONIC.equals(this.getRoutesController().getCPTypeInfo().getCpType()) || ControlPlaneType.PROV_S.equals(this.getRoutesController().getCPTypeInfo().getCpType())){
			addCascadedRoutesView();
		} 	
				
		rpTabbedView.addTabPanel("Routing Lists", getRoutingListsView());
		if(ControlPlaneType.PHOTONIC.equals(this.getRoutesController().getCPTypeInfo().getCpType())){
			addNonViableListView();			
		}
		if(ControlPlaneType.OTN.equals(this.getRoutesController().getCPTypeInfo().getCpType())){
			rpTabbedView.addTabPanel("Exclusion Profiles", getExclusionProfileView());
		}

		HelpSystem.setHelpIDForAll(rpTabbedView,
				resources.getStringSafely("RoutingProfileMainApp"));
	}

	private void addCascadedRoutesView() {
		rpTabbedView.addTabPanel("Cascaded Routes", getCascadedRoutesView());
	}

	private void addNonViableListView() {
		rpTabbedView.addTabPanel("Non-Viable DTL Lists", getNVListsView());
	}
	
	/**
	 * A tab that does not exist yet is created only for the titles "Cascaded Routes" and
	 * "Non-Viable DTL Lists". Any other missing title, and every request to hide, goes to the
	 * tabbed view.
	 */
	public void setTabVisibility(String title, boolean isVisible){
		if(!rpTabbedView.isTabExists(title) && isVisible){
			if(title.equals("Cascaded Routes"))
				addCascadedRoutesView();
		
			if(title.equals("Non-Viable DTL Lists"))
				addNonViableListView();
		} else{
			rpTabbedView.setTabVisibility(title, isVisible);
		}
	}
	

	private RoutesView getRoutesView() {
		if (routesView == null) {
			routesView = getRoutesController().getRoutesView();			
		}

		return routesView;
	}
	
	private ExclusionProfileView getExclusionProfileView() {
		if ( exclusionProfileView == null) {
			exclusionProfileView = getExclusionProfileController().getExclusionProfileView();
		}
		return exclusionProfileView;
	}

	private CascadedRoutesView getCascadedRoutesView() {
		if (cascadedRoutesView == null) {
			cascadedRoutesView = getCascadedRoutesController().getCascadedRoutesView();			
		}

		return cascadedRoutesView;
	}

	private RoutingListsView getRoutingListsView() {
		if (routingListsView == null) {
			routingListsView = getRoutingListsController()
					.getRoutingListsView();
		}

		return routingListsView;
	}

	protected RoutesController getRoutesController() {
		if (routesController == null) {
				routesController = new RoutesController(this);			
		}
		return routesController;
	}
	
	protected ExclusionProfileController getExclusionProfileController() {
		if (exclusionProfileController == null) {
			exclusionProfileController = new ExclusionProfileController(this);
		}
		return exclusionProfileController;
	}

	protected CascadedRoutesController getCascadedRoutesController() {
		if (cascadedRoutesController == null) {
				cascadedRoutesController = new CascadedRoutesController(this);			
		}

		return cascadedRoutesController;
	}

	protected RoutingListsController getRoutingListsController() {
		if (routingListsController == null) {
			// Reads the routesController field directly, so getRoutesController must have run
			// before this is first called.
			routingListsController = new RoutingListsController(
					this,getCascadedRoutesController().getCascRoutesModel() ,routesController.getRoutesModel());
		}
		return routingListsController;
	}

	private NonViableListsView getNVListsView() {
		if (nvListsView == null) {
			nvListsView = getNVListsController().getRoutingListsView();
		}

		return nvListsView;
	}

	private NonViableListsController getNVListsController() {
		if (nvListsController == null) {
			// Like the routing-list controller, this needs routesController already created, and
			// it shares the cascaded routes controller's model.
			nvListsController = new NonViableListsController(this, getCascadedRoutesController().getCascRoutesModel(), routesController.getRoutesModel());
		}
		return nvListsController;
	}
	

	/**
	 * Controllers are cleaned up before being dropped, and their views are dropped with their
	 * tabs. The getters rebuild both lazily on the next use, and the next start() adds the tabs.
	 */
	public void disconnect() {
		// Shelf type and selection-listener info are cleared first, keyed by this session and by
		// its string form.
		ControlPlaneHelper.clearShelfTypeInfo(session);
		ControlPlaneHelper.clearShelfSelectionListenerInfo(session.toString());

		if (routesController != null) {
			routesController.cleanUp();
			routesController = null;
		}
		if (routingListsController != null) {
			routingListsController.cleanUp();
			routingListsController = null;
		}
		if (cascadedRoutesController != null) {
			cascadedRoutesController.cleanUp();
			cascadedRoutesController = null;
		}
		if (routesView != null) {
			rpTabbedView.setTabVisibility("Routes", false);
			routesView = null;
		}
		if (nvListsController != null) {
			nvListsController.cleanUp();
			nvListsController = null;
		}
		if (routingListsView != null) {
			rpTabbedView.setTabVisibility("Routing Lists", false);
			routingListsView = null;
		}
		// The field is cleared even when no cascaded view was built, and its tab is hidden only
		// when one existed.
		if (cascadedRoutesView != null)
			rpTabbedView.setTabVisibility("Cascaded Routes", false);
		cascadedRoutesView = null;
		if (nvListsView != null) {
			rpTabbedView.setTabVisibility("Non-Viable DTL Lists", false);
			nvListsView = null;
		}
	}

	public String getTitle() {

		return "Routing Profile";
	}

	public Component getView() {
		// Creates the tabbed view once and returns the same instance on every later call.
		if (rpTabbedView == null)
			rpTabbedView = new RoutingProfileView();
		return rpTabbedView;	
	}

	public void start() {
		createView();
		// On a restart after disconnect, the controllers rebuilt by the getters are refreshed from
		// the shelf. PHOTONIC refreshes the non-viable and cascaded views, and PROV_S refreshes
		// only the cascaded view.
		if(!firstTime){
			getRoutesController().updateViewBasedOnShelf();
			getRoutingListsController().updateViewBasedOnShelf();
			if(ControlPlaneType.PHOTONIC.equals(this.getRoutesController().getCPTypeInfo().getCpType())){
				getNVListsController().updateViewBasedOnShelf();
				getCascadedRoutesController().updateViewBasedOnShelf();
				
			}else if(ControlPlaneType.PROV_S.equals(this.getRoutesController().getCPTypeInfo().getCpType())){
				getCascadedRoutesController().updateViewBasedOnShelf();
			}
		}
		firstTime = false;		    
	}

	public void stop() {

	}

	public Viking getProduct() {
		return product;
	}

	public Session getSession() {
		return session;
	}

	public boolean hasWritePermission() {
		return hasWritePermission;
	}

	public ControlPlaneFSMModel getControlPlaneFSMModel() {
		// Read from the shelf model on each call rather than cached.
		return shelfModel.getControlPlaneFSMModel();
	}
}
