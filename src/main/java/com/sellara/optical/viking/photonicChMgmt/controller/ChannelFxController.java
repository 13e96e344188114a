/*
 * Connects the channel model to the channel table view and the main tabbed window. The constructor
 * registers the controller as a model listener, so refresh results come back through
 * modelRefreshed and failures through modelError. Either path clears the busy indicator and
 * updates the refresh panel. A refresh reloads the table on the FX thread and keeps the user's row
 * selection. User actions pass the model's selected AIDs to its add or delete command. Column
 * order is stored in preferences under keys built from the user ID. getChannelTabViewControl must
 * create the view before start is called.
 */
package com.sellara.optical.viking.photonicChMgmt.controller;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtApplication;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtTabbedView;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResourceAdapter;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModel;
import com.sellara.optical.viking.photonicChMgmt.model.ChannelModelI;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicChMgmtChannelModelChangedSafe;
import com.sellara.optical.viking.photonicChMgmt.model.PhotonicChannelData;
import com.sellara.optical.viking.photonicChMgmt.view.control.ChannelTabViewControl;
import com.sellara.optical.viking.photonicChMgmt.view.control.DocTabViewControl;
import com.sellara.optical.viking.photonics.PhotonicsAbstarctUIControl;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.sellara.optical.viking.photonics.common.PhotonicsShelfSelectionListenerIntf;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

import javax.swing.JFrame;

public class ChannelFxController implements  ModelListenerI<PhotonicChMgmtChannelModelChangedSafe, ChannelModelI> , PhotonicsShelfSelectionListenerIntf , PhotonicChMgmtConstantsI{

	private Session session;
	public PhotonicChMgmtApplication application;
	private ChannelModel modelChannel;
	private ChannelTabViewControl channelTabView;
	/**
	 * While true, each successful refresh disables the refresh panel, and any model error unchecks
	 * the auto-refresh check box.
	 */
	private boolean isAutoRefresh=false;
	private boolean isReadOnlyPermission=false;
	private String userId;
	/**
	 * Ensures the initial retrieval, view setup and column-order load run once per session;
	 * closeApp sets it back to true.
	 */
	private boolean firstRun = true;
	
	public ChannelFxController(Viking product,Session session,ChannelModel channelModel,PhotonicChMgmtApplication application) {
		this.session = session;
		this.application = application;
		this.modelChannel=channelModel;
		this.userId = product.getUserId();
		this.isReadOnlyPermission=application.isReadOnlyPermission();
		// Registering here is what makes modelRefreshed and modelError receive the model's
		// results.
		channelModel.addModelListener(this);

	}

	public void setBusy(boolean busy) {
		Context.showActivity(getApplication(), busy);
	}
	
	/**
	 * Creates the view lazily and returns the same instance until disconnect clears the field.
	 */
	public ChannelTabViewControl getChannelTabViewControl() throws Exception {
		if(channelTabView == null){
		channelTabView = new ChannelTabViewControl();
		}
		return channelTabView;
	}

	public void showStatus(String status) {
		// A null or blank status is dropped, so the status bar keeps its previous text.
		if (status != null && !status.trim().equals("")) {
			Context.showStatus(getApplication(), status);		
		}
	}
	
	public void setSelectedChannelData(List<String> channelAidList)
	{
		this.modelChannel.setSelectedChannelCRSAidList(channelAidList);
	}

	/**
	 * @return the selected channel AID list held by the model
	 */
	public List<String>  getSelectedChannelAidList() {
		return modelChannel.getSelectedChannelAidList();
	}

	public ChannelModel getChannelModel() {
		return modelChannel;
	}

	public JFrame getParentWindow() 
	{
		return Context.getFrame(application);
	}

	public Application getApplication() {
		return this.application;
	}

	public Session getSession() {
		return session;
	}

	public boolean isAutoRefresh() {
		return isAutoRefresh;
	}

	public void setAutoRefresh(boolean isAutoRefresh) {
		this.isAutoRefresh = isAutoRefresh;
	}
	
	@Override
	public void modelRefreshed(ChannelModelI aModel, Object obj){
	
		// The model callback is moved onto the FX thread before any view is touched.
		PhotonicsHelper.runFXTask(new Runnable() {
			
			@Override
			public void run() {
				showStatus(PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CHANNEL_STATUS_REFRESH"));
				List<PhotonicChannelData> channelDataList = modelChannel.getChannelTablerowList();
				populateChannelsTable(channelDataList);
				PhotonicChMgmtTabbedView mainApplicationView=(PhotonicChMgmtTabbedView)application.getView();
				if(modelChannel.getRefreshTime() != null){
					mainApplicationView.getRefreshPanel().setDate(modelChannel.getRefreshTime());
					if(isAutoRefresh)
					{
						// Inside this branch isAutoRefresh is true, so the panel is always
						// disabled here.
						mainApplicationView.getRefreshPanel().setEnabled(!isAutoRefresh);
					}
				}
				// The busy indicator is cleared only after the table reload has been queued and
				// the refresh date set.
				setBusy(false);
				showStatus(PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CHANNEL_STATUS_REFRESH")+
						PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_STATUS_END_DONE"));
			}
		});
		
	}
	
	protected void populateChannelsTable(final List<? extends PhotonicChannelData> data) {
		
		XFXUtil.runFXTask(new Runnable() {
			
			@Override
			public void run() {
				// Skips the reload if no view has been created yet, or if disconnect has already
				// cleared it.
				if(channelTabView == null){
					return;
				}
				// keep the user's row selection across the table reload
				List<Integer> selectedRowindices = getSelectedChannelRowIndices();
				// A failed reload is only logged, and the earlier selection is still reapplied
				// afterwards.
				try{
				channelTabView.populateTableData(data);	
				}catch (Exception e) {
					Context.logError(e);
				}
				selectChannelRowsAfterRefresh(selectedRowindices);
				
			}
		});
		
		
	}
	
	/**
	 * Returns null when nothing is selected. Otherwise, each selected row object is mapped to its
	 * position in the model's current row list using indexOf. For example, selected rows equal to
	 * list entries 2 and 5 give [2, 5], and a row missing from the list gives -1.
	 */
	private List<Integer> getSelectedChannelRowIndices(){
		List<PhotonicChannelData> tableData = getChannelModel().getChannelTablerowList();
		List<Integer> selectedRowindices = null;
		if( channelTabView.getSelectedChannelRowEntry() != null && channelTabView.getSelectedChannelRowEntry().size() > 0 )
		{
			selectedRowindices = new ArrayList<Integer>(channelTabView.getSelectedChannelRowEntry().size());
			for (PhotonicChannelData docData : channelTabView.getSelectedChannelRowEntry())
			{
				selectedRowindices.add( tableData.indexOf( docData ) );
			}
		}
		return selectedRowindices;
	}
	
	/**
	 * A null or empty list leaves the selection as the reload left it. Otherwise the selection is
	 * cleared and each saved index is selected again by position.
	 */
	private void selectChannelRowsAfterRefresh(List<Integer> selectedRowindices){
		
		if(selectedRowindices != null && selectedRowindices.size() > 0)
		{
			channelTabView.getTableViewChannel().getSelectionModel().clearSelection();
			for(int index:  selectedRowindices)
			{
				channelTabView.getTableViewChannel().getSelectionModel().select(index);
			}
		}
		
	}
	
	public boolean isReadOnlyPermission() {
		return isReadOnlyPermission;
	}


	@Override
	public void modelChanged(ChannelModelI aModel, PhotonicChMgmtChannelModelChangedSafe obj) {
		
	}

	@Override
	public void modelDisposed(ChannelModelI aModel, Object obj) {
	
	}

	/**
	 * Clears the busy state and shows the last refresh time. If auto-refresh was on, it unchecks
	 * the auto-refresh check box.
	 */
	@Override
	public void modelError(ChannelModelI aModel, Object obj) {
		setBusy(false);
		PhotonicChMgmtTabbedView mainApplicationView=(PhotonicChMgmtTabbedView)application.getView();
		if(modelChannel.getRefreshTime() != null){
			mainApplicationView.getRefreshPanel().setDate(modelChannel.getRefreshTime());
			}
		if(isAutoRefresh)
		{
			mainApplicationView.getAutoRefreshCB().setSelected(!isAutoRefresh);
		}

		
		// An OperationError whose log text is "ALL" shows no dialog. Other OperationErrors show
		// their user text, and an OperationErrorHash shows its string form.
		if (obj instanceof OperationError && !((OperationError)obj).errorLogText.equals("ALL")) 
		{
			OperationError operationError = (OperationError)obj;
			PhotonicsHelper.showErrorDialog(getApplication(), "Error",operationError.userErrorText);
		} 
		else if (obj instanceof OperationErrorHash)
		{
			OperationErrorHash operationError = (OperationErrorHash)obj;
			PhotonicsHelper.showErrorDialog(getApplication(), "Error",operationError.toString());
		}

	
	}

	@Override
	public void appLevelShelfIDChanged(String shelfId) {
		
	}

	/**
	 * Only a synchronous failure clears the busy state here. Otherwise it stays set until
	 * modelRefreshed or modelError clears it.
	 */
	public void refreshChannelData() {

		try {
			setBusy(true);
			this.modelChannel.retrieveChannels("ALL", modelChannel.getRtrvChannelCommandListener());
		} catch (Exception e) {
			setBusy(false);
			Context.logError(e);
		}

	}
	/**
	 * A null control does nothing, and controls of any other type are ignored. The key is the user
	 * ID plus a table suffix: user "u1" saves the channel table under "u1.CHANNELTableDefinition".
	 */
	public void saveTablePropertiesInPreferences(PhotonicsAbstarctUIControl phChMgmtTabViewControl){

		if(phChMgmtTabViewControl == null){
			return;
		}

		if(phChMgmtTabViewControl instanceof DocTabViewControl){
			((DocTabViewControl)phChMgmtTabViewControl).getSmFxTable().saveColumnOrderInPreferences(userId +".DOCTableDefinition", false);
		} else if(phChMgmtTabViewControl instanceof ChannelTabViewControl){
			((ChannelTabViewControl)phChMgmtTabViewControl).getSmFxTable().saveColumnOrderInPreferences(userId +".CHANNELTableDefinition", false);
		}

	}
	/**
	 * Loading is deferred to the FX thread and uses the same key that save uses for the channel
	 * table.
	 */
	public void loadTablePropertiesFromPreferences(final ChannelTabViewControl channelTabViewControl){

		Platform.runLater(new Runnable() 
		{			
			@Override
			public void run() 
			{
				if(channelTabViewControl != null  )
				{
					channelTabViewControl.getSmFxTable().loadColumnOrderFromPreferences(userId +".CHANNELTableDefinition", false);
				}

			}
		});
	}
	/**
	 * Calling this may create the view if none exists yet.
	 */
	public void saveTablePropertiesInPreferences(){
		try {
			saveTablePropertiesInPreferences(getChannelTabViewControl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadTablePropertiesFromPreferences(){
		try {
			loadTablePropertiesFromPreferences(getChannelTabViewControl()) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the AIDs currently held as selected in the model, and the command listener is built
	 * with this controller. Busy is reset here only if the call throws.
	 */
	public void addChannelAction() {
		try{
			setBusy(true);
			this.modelChannel.addChannel(getSelectedChannelAidList(),modelChannel.getChannelActionCommandListener(this));
		}catch(Exception e){
			Context.logError(e);
			setBusy(false);
		}

	}
	public void deleteChannelAction() {
		try{
			setBusy(true);
			this.modelChannel.deleteChannel(getSelectedChannelAidList(),modelChannel.getChannelActionCommandListener(this));
		}catch(Exception e){
			Context.logError(e);
			setBusy(false);
		}
	}

	/**
	 * Dereferences channelTabView directly, so getChannelTabViewControl must have run first.
	 * initialize runs on every call, but retrieval, initView and the column-order load run only
	 * when firstRun is set. The refresh time is read right after the retrieval request is issued.
	 */
	public void start(){
		channelTabView.initialize(this);
		if(firstRun){
			modelChannel.retrieveChannels("ALL", modelChannel.getRtrvChannelCommandListener());
			channelTabView.initView();
			loadTablePropertiesFromPreferences();
			PhotonicChMgmtTabbedView mainApplicationView=(PhotonicChMgmtTabbedView)application.getView();
			if(modelChannel.getRefreshTime() != null){
				mainApplicationView.getRefreshPanel().setDate(modelChannel.getRefreshTime());
			}
			firstRun = false;
		}
	}

	/**
	 * Resetting firstRun makes the next start repeat the initial retrieval and setup.
	 */
	public void closeApp() {
		try {
			getChannelTabViewControl().disconnect();
			firstRun = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With the field cleared, the next getChannelTabViewControl builds a new view, and pending
	 * table reloads return early.
	 */
	public void disconnect(){
		closeApp();
		this.channelTabView=null;
	}

}
