package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningTabbedView;
import com.sellara.optical.viking.otdr.server.OTDRModel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.protocol.Session;

import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the controller class which use to handle the
 * OTDR-provision package classes and also views.
 */
public class OTDRController implements OTDRConfigResourceAdapter {
    private Viking product;
    private OtdrProvisioningTabbedView otdrProvisionTabbedView = null;
    private OTDRSorController otdrSorController = null;
    private OTDRConfigController otdrConfigController  = null;
    private OtdrProvisioningApplication appController;
    private Session session;
    private OTDRModel otdrModel;
    private Date date ;
    

    /**
    *   Creates the controller and initializes its views.
    */    
   public OTDRController(Viking product, Session session,
            OtdrProvisioningApplication otdrProvisioningApplication, OtdrProvisioningTabbedView otdrProvisionTabbedView){
      super();
      this.product = product;
      this.session = session;
      this.otdrProvisionTabbedView = otdrProvisionTabbedView;
      this.appController = otdrProvisioningApplication;
      // Casting through Object lets the compiler accept the cast to VikingShelfModel; a shelf
      // model of another type still fails at run time with ClassCastException.
      this.otdrModel = ((VikingShelfModel)(Object)product.getShelfModel()).getOtdrConfigModel();
      // Every field above must be set first: the sub-controllers receive this during
      // initializeView, and the tab listener reads otdrModel.
      initializeView();
  }
  
   /**
    * This method are use to initialize the multiple views for
    * OTDR Provisioning.
    */
  private void initializeView(){
    otdrConfigController = new OTDRConfigController(this, session, product);
    otdrSorController = new OTDRSorController(this,session,product);
    // Tab order is Tracing, then SOR Files; these titles are literals, not bundle lookups.
    otdrProvisionTabbedView.addTabPanel("Tracing", otdrConfigController.getOtdrConfigView());
    otdrProvisionTabbedView.addTabPanel("SOR Files",otdrSorController.getOtdrSORView());
    otdrProvisionTabbedView.getTabbedPane().addChangeListener(
            new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                // Runs on every tab change in either direction, but acts only while the model flag
                // is set, which disconnect() turns on.
                if(otdrModel.isFireTl1comndOnTabChanged()){
                    otdrModel.getSorTableDataLst().clear();
                    otdrModel.changeTabSorOperation();
                }
                }
                });
    }
  
  /**
   * This method are use to get the product
   * @return the product
   */
  public Viking getProduct() {
    return product;
}

  /**
   * This method are use to set the product
   * 
   * @param product the product to set
   */
  public void setProduct(Viking product) {
    this.product = product;
}

  /**
   * This method are use to get the session
   * @return the session
   */
  public Session getSession() {
    return session;
}

  
  /**
   * This method are use to get the otdrProvisioningApplication
   * @return the application controller
   */

 public OtdrProvisioningApplication getappController() {
      return appController;
}
/**
 * This method are use to set the session
 * @param session the session to set
 */
 public void setSession(Session session) {
     this.session = session;
}

  /**
   * This method are use to get the otdrSorController
   * @return the otdrSorController
   */
  public OTDRSorController getOtdrSorController() {
    return otdrSorController;
}

  /**
	 * get the OTDRConfigController object.
	 * @return the reference of {@link OTDRConfigController}.
	 */
  public OTDRConfigController getOtdrConfigController() {
    return otdrConfigController;
}

  public void disconnect(){
      // The flag is set before the sub-controllers disconnect, so a later tab change clears the
      // SOR list and calls changeTabSorOperation.
      otdrModel.setFireTl1comndOnTabChanged(true);
      otdrConfigController.disconnect();
      otdrSorController.disconnect();
  }
  public void cleanUp(){
      if(otdrModel != null){
          otdrModel.cleanUp();
      }
      if(otdrConfigController != null){
          otdrConfigController.disableView();
      }
      
  }
  
  public void setUp(){
      // The Tracing view is set up before the SOR view.
      otdrConfigController.setUp();
      otdrSorController.setUp();
  }
  
  public JRefreshPanel getRefreshPanel(){
      // The refresh panel belongs to the SOR view; updateRefreshTime writes the model's date into
      // it.
      return otdrSorController.getOtdrSORView().getRefreshPanel();
  }
  
  
  public void updateRefreshTime(){
      date = otdrModel.getDate();
      otdrSorController.getOtdrSORView().getRefreshPanel().setDate(date);
  }
  
  
  /**
	 * Enables and disables the busy cursor, the hourglass, for the main window.
	 * @param busy true to enable the busy cursor, false to disable.
	 */
	protected void busyCursor(boolean busy) {
		Context.showActivity(appController, busy);
	}
	
	
	/**
     * Handle OTDR trace alarms.
     * @param newAlarm the new alarm.
     */
    public void handleAlarm(TL1Event newAlarm) {
        // Wraps the single alarm so both overloads share one path.
        handleAlarm(new TL1Event[] {newAlarm});
    }

    /**
     * Handle OTDR trace alarms.
     * @param newAlarms receives all new alarms.
     */
    public void handleAlarm(TL1Event[] newAlarms) {
        // Loop through all events sent
    	for (TL1Event eachAlarm : newAlarms) {
    	   // Only VikingAlarm events count; other types and null entries are skipped, while a null
    	   // array throws NullPointerException. Id 1712 goes to handleAlarmTraceInProgress, 1754
    	   // to handleEventOtdrTraceFailed, and any other id is ignored.
    	   if (eachAlarm instanceof VikingAlarm) {
    	         if(((VikingAlarm)eachAlarm).getAlarmId().equals("1712")){  
    	        	otdrModel.handleAlarmTraceInProgress(eachAlarm);
    	         }
    	   }
    	   if (eachAlarm instanceof VikingAlarm) {
  	         if(((VikingAlarm)eachAlarm).getAlarmId().equals("1754")){  
  	        	otdrModel.handleEventOtdrTraceFailed(eachAlarm);
  	         }
  	    }
    	
    	}
    }
    
}
