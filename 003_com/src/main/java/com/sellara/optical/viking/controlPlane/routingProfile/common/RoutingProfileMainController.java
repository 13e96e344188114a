package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesController;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client.CascadedRoutesView;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.NonViableListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client.NonViableListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.RoutesController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.RoutesView;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsController;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsView;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

/**
 * Routing Profile main controller. Class to control all the tabbed
 * views for different components
 * 
 * 
 */
public class RoutingProfileMainController implements RoutingProfileConstants, Application {

    private Viking product;
    private Session session;
    private boolean firstTime=true;
    protected RoutingProfileView rpTabbedView = null;
    private RoutesView routesView = null;
    private CascadedRoutesView cascadedRoutesView = null;
    private RoutingListsView routingListsView = null;

    private RoutesController routesController;
    private CascadedRoutesController cascadedRoutesController;
    private RoutingListsController routingListsController;
    private NonViableListsView nvListsView;   
  
    private NonViableListsController nvListsController;

    private boolean isReadOnlyPermission;

    public RoutingProfileMainController(Session aSession, Product oProduct,Security security) {
	product = (Viking) oProduct;
	session = aSession;
    isReadOnlyPermission = !security.isReadOnly();
	createView();
    }

    void createView() {

	// Guarded so that repeated start() calls do not rebuild the tabs. disconnect() drops the
	// views and their tabs, so the next start() adds tabs with the views of new controllers to
	// the same rpTabbedView.
	if (routesView == null) {
	    if (rpTabbedView == null)
		rpTabbedView = new RoutingProfileView();
	    rpTabbedView.addTabPanel("Routes", getRoutesView());
        
        	    	// Tab order is Routes, then Cascaded Routes and Routing Lists, then Non-viable
        	    	// DTL Lists. The two optional tabs are added only when the routes controller's
        	    	// control plane layer is PHOTONIC. The routes controller already exists here
        	    	// because getRoutesView() created it.
        	    	if (getRoutesController()
        		    .getCPTypeInfo().getCPLayer()
        		    .equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) 
        	    {
        		addCascadedRoutesView();
        	    }

            rpTabbedView.addTabPanel("Routing Lists", getRoutingListsView());

            // Adding Non Viable List tab if the selected card is PHOTONIC card
            if (getRoutesController()
                .getCPTypeInfo().getCPLayer()
                .equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) 
                {
                addNonViableListView();
                }

	    // set context sensitive help
	    HelpSystem.setHelpIDForAll(rpTabbedView, resources.getStringSafely("RoutingProfileMainApp"));
	}

    }
    
    private void addCascadedRoutesView() {
	rpTabbedView.addTabPanel("Cascaded Routes", getCascadedRoutesView());
    }
    
    private void addNonViableListView()
    {    	
	rpTabbedView.addTabPanel("Non-viable DTL Lists", getNVListsView());
    }

    
    /**
     * A missing tab is created only for the two optional titles, and only when it is being shown.
     * A created tab is appended at the end, so it may sit in a different position than
     * createView() would give it. Any other missing title with isVisible true is ignored. Every
     * other case goes to the view's own visibility handling.
     */
    public void setTabVisibility(String title, boolean isVisible) {
	
	//If tab view doesn't exist it should be added 
	if (!rpTabbedView.isTabExists(title) && isVisible) {
	    //Add the tab view
	    if (title.equals("Cascaded Routes")) {
		addCascadedRoutesView();
	    }
	    if (title.equals("Non-viable DTL Lists")) {
		addNonViableListView();
	    }        
	}
	//If tab view already existed
	else {
	    //Set the tab visibility
	    rpTabbedView.setTabVisibility(title, isVisible);
	}
    }
   
    /**
     * The view is taken once from its controller and cached. It stays cached until disconnect()
     * clears it.
     */
    private RoutesView getRoutesView() {

	if (routesView == null)
	    routesView = getRoutesController().getRoutesView();
	
	return routesView;
    }
    private CascadedRoutesView getCascadedRoutesView() {

	if (cascadedRoutesView == null)
	    cascadedRoutesView = getCascadedRoutesController().getCascadedRoutesView();
	
	return cascadedRoutesView;
    }

    private RoutingListsView getRoutingListsView() {

	if (routingListsView == null)
	    routingListsView = getRoutingListsController().getRoutingListsView();
	
	return routingListsView;
    }

    /**
     * Lazily created. It is also reached from createView() and start() to read the control plane
     * layer.
     */
    protected RoutesController getRoutesController() {
	if (routesController == null) {
	    routesController = new RoutesController(this);
	}
	
	return routesController;
    }

    protected CascadedRoutesController getCascadedRoutesController() {
	if (cascadedRoutesController == null) {
	    cascadedRoutesController = new CascadedRoutesController(this);
	}
	return cascadedRoutesController;
    }

    protected RoutingListsController getRoutingListsController() {
	if (routingListsController == null) {
		routingListsController =
		new RoutingListsController(this);
	}
	return routingListsController;
    }
    
    /**
     * Returns the view for showing the non-viable list info. 
     * 
     * @return  NonViableListsView
     */
    private NonViableListsView getNVListsView()
    {
	if (nvListsView == null)
	    nvListsView = getNVListsController().getRoutingListsView();
	
	return nvListsView;
    }    

    /**
     * Returns the controller which handles all the actions for the Non-viable
     * List Tab.
     * 
     * @return NonViableListsController
     */
    private NonViableListsController getNVListsController()
    {
	if (nvListsController == null)
	{
	    nvListsController = new NonViableListsController(this);
	}
	return nvListsController;
    }
       
    /**
     * Clears the control plane info kept for this session and its listener info. Each controller
     * is cleaned up and dropped, so the next getter call builds a fresh one. The cached views are
     * dropped with them, and their tabs with the views.
     */
    public void disconnect() {
	//Clear cp card info from session
	ControlPlaneHelper.CPTypeInfo cpInfo = null;
	ControlPlaneHelper.clearShelfTypeInfo(session);
	ControlPlaneHelper.clearShelfSelectionListenerInfo(session.toString());
	if (routesController != null) {
	    cpInfo = routesController.getCPTypeInfo();
	    RoutesView.ComponentVisibility.removeCachedData(cpInfo);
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
	
	if (nvListsController != null)
	{
	    nvListsController.cleanUp();
	    nvListsController = null;
	}
	
	if (routingListsView != null) {
	    rpTabbedView.setTabVisibility("Routing Lists", false);
	    routingListsView = null;
	}
	
	if (cascadedRoutesView != null)
	    rpTabbedView.setTabVisibility("Cascaded Routes", false);
	cascadedRoutesView = null;
	
	if (nvListsView != null) {
	    rpTabbedView.setTabVisibility("Non-viable DTL Lists", false);
	    nvListsView = null;
	}
    }

    public String getTitle() {
	return "Routing Profile";
    }

    public Component getView() {
	return rpTabbedView;
    }
    
    /**
     * The first call skips the refresh because the views were just built by the constructor. Every
     * later call refreshes them for the current shelf.
     */
    public void start()
    {
	createView();
	
        //Refresh the views on every start after the first one.
        if (! firstTime)
        {
            getRoutesController().updateViewBasedOnShelf();
            getRoutingListsController().updateViewBasedOnShelf();
            // Same PHOTONIC check that decides whether the Non-viable DTL Lists tab exists.
            if (getRoutesController()
	                .getCPTypeInfo().getCPLayer()
	                .equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) 
        	    {
                	getNVListsController().updateViewBasedOnShelf();
        	    }
        }
        firstTime = false;
    }
    
    public void stop()
    {
    }

    public Viking getProduct() {
        return product;
    }

    public Session getSession() {
        return session;
    }

    public boolean isReadOnlyPermission() {
        return isReadOnlyPermission;
    }

}
