package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionMainController;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelFilterLogic;
import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelView;
import com.sellara.optical.viking.photonicconnections.mediachannel.server.MCTTPRetrieveOperation;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Ties the media channel model, view and filter logic for the media channel tab, and listens for
 * RTRV-MCTTP command results and model change events.
 */
public class MediaChannelController implements ApplicationI, ShelfSelectorListenerI,
		MediaChannelResourceI
{

	Viking product = null;
	private PhotonicConnectionMainController photonicConnectionMainController = null;

	/** View associated with this controller */
	private MediaChannelView mediaChannelView = null;
	private MediaChannelModel mediaChannelModel = null;

	/**
	 * Handles all the filtering logic specific for media channel tab
	 */
	private MediaChannelFilterLogic filterLogic = null;

	/** Listener for equipment model change events */
	private ModelListenerI<EquipmentModelChanged, EquipmentModelI> eqptFacListener;
	public MediaChannelModel getMediaChannelModel()
	{
		return mediaChannelModel;
	}

	private CommandListener commandListener = null;
	private ActionListener filterPanelButtonListener = null;
	private boolean retrieveActionState = false;

	/** Model containing equipment data */
	private final EquipmentModelI eqpModel;

	/** All change events for media channel model are handled here */
	private ModelListenerI<CommonModelChanged, MediaChannelModel> mediaChannelModelListener;

	/**
	 * <p>
	 * Constructor.
	 * 
	 * @param photonicConnectionMainController
	 * @param vikingProduct
	 * @param vikingSecurity
	 * @param aEqpModel
	 * @param mediaChannelModel
	 */
	public MediaChannelController(
			PhotonicConnectionMainController photonicConnectionMainController,
			Viking vikingProduct, VikingSecurity vikingSecurity, EquipmentModelI aEqpModel, MediaChannelModel mediaChannelModel)
	{
		this.product = vikingProduct;
		this.photonicConnectionMainController = photonicConnectionMainController;
		this.eqpModel = aEqpModel;
		this.mediaChannelModel = mediaChannelModel;
		// The command listener must exist before it is registered with the model below.
		this.commandListener = new CommandListener();
 
		mediaChannelModel.addModelListener(getMediaChannelModelListener());

		//adding MCTTPRetrieveOperation CommandListener by model to get response of RTRV-MCTTP
		mediaChannelModel.addCommandListener(MCTTPRetrieveOperation.class, commandListener);

		// The view is built last because its constructor calls getFilterLogic(), which needs
		// mediaChannelModel and eqpModel. This also leaves filterLogic non-null, which stop() and
		// operationCompleted rely on when they read the field directly.
		mediaChannelView = new MediaChannelView(vikingProduct, mediaChannelModel, this);
	}
	
	/**
	 * <p>
	 * Gets filter logic, creates one if not available.
	 * 
	 * @return MediaChannelFilterLogic
	 */
	public MediaChannelFilterLogic getFilterLogic()
	{
		if (this.filterLogic == null)
		{
			// The title is passed to the constructor and also set explicitly, then the initial
			// text is appended. The caption therefore starts with filterTitle, which
			// operationCompleted uses to find the text after it.
			String filterTitle = smBundle.getStringSafely("mediaChannel.filterPanel.birdbeak");
			String filterIntialText = smBundle.getStringSafely("mediaChannel.filterPanel.intial");
			filterLogic = new MediaChannelFilterLogic(filterTitle, mediaChannelModel,
					eqpModel, mediaChannelModel.getDisplayMode(), false);
			// Setting the bird beak text explicitly
			filterLogic.setFilterTitle(filterTitle);
			filterLogic.appendToFilterTitle(filterIntialText);
		}
		return filterLogic;
	}

	/**
	 *<p>
	 *called when tab get loaded 
	 */
	public void start()
	{
		// getFilterPanelActionListener returns one cached instance, so stop() removes the same
		// listener that is added here.
		this.getFilterLogic().getFilterPanel().addButtonActionListener(getFilterPanelActionListener());
		this.getFilterLogic().start();
	}

	/**
	 *<p>
	 *called when tab get unloaded 
	 */
	public void stop()
	{
		// Reads filterLogic directly, so the filter logic must already exist, as it does once the
		// view has been constructed.
		this.filterLogic.getFilterPanel().removeActionListenerFromAll(getFilterPanelActionListener());
		this.getFilterLogic().stop();
	}
	
	/**
	 * <p>
	 * Implementation of CommandListener for MediaChannelModel
	 */
	class CommandListener implements CommandListenerI
	{
		/**
		 * <p>
		 * Called when command has started.
		 * 
		 * @param forOperation
		 * @param aStartupMessage
		 */
		public void operationStarted(Operation forOperation, Object aStartupMessage)
		{
		}

		/**
		 * <p>
		 * Called during command execution to display progress info.
		 * 
		 * @param forOperation
		 * @param aProgressMessage
		 * @param aProgressData
		 */
		public void operationProgress(Operation forOperation, String aProgressMessage,
				Object aProgressData)
		{
		}

		/**
		 * <p>
		 * Called when command is successfully finished.
		 * 
		 * @param forOperation
		 * @param aCompletionMessage
		 */
		public void operationCompleted(Operation forOperation, Object aCompletionMessage)
		{
			// Re-appends the caption text that follows the title. With caption "Filter: Shelf 1"
			// and title "Filter:", indexOf gives 0, plus 7 gives 7, and substring(7) is " Shelf
			// 1". If the title is absent, indexOf is -1 and the cut starts at title length minus
			// 1.
			if (forOperation instanceof MCTTPRetrieveOperation)
			{
				String filterTitle = smBundle.getStringSafely("mediaChannel.filterPanel.birdbeak");

				// The CommandListener itself is passed as the source here, while the button path
				// passes the controller.
				MediaChannelController.this.filterLogic.handleRetrieveAction(this, false);

				// appending retrieve text by model
				MediaChannelController.this
						.getFilterLogic()
						.getFilterPanel()
						.appendToBirdbeakTitle(
								MediaChannelController.this.filterLogic
										.getFilterPanel()
										.getBirdbeakCaption()
										.substring(
												MediaChannelController.this.filterLogic.getFilterPanel().getBirdbeakCaption().indexOf(filterTitle)
														+ filterTitle.length()));
			}
		}

		/**
		 * <p>
		 * Called when command has failed.
		 * 
		 * @param forOperation
		 * @param aError
		 * @param aMessage
		 */
		@Override
		public void operationFailed(Operation forOperation, OperationError aError, Object aMessage)
		{
			// The error text is forwarded only when the message is an OperationErrorHash;
			// otherwise null is passed. The populate flag is always true.
			if (aMessage instanceof OperationErrorHash)
				photonicConnectionMainController.setMediaChannelModelPopulate(true,
						aMessage.toString());
			else
				photonicConnectionMainController.setMediaChannelModelPopulate(true, null);

		}

		/**
		 * <p>
		 * Called if the command was cancelled.
		 * 
		 * @param forOperation
		 * @param aMessage
		 */
		@Override
		public void operationCancelled(Operation forOperation, Object aMessage)
		{

		}
	}

	/**
	 * <p>
	 * Passes the retrieve action to the filter logic.
	 */
	private boolean handleRetrieveAction()
	{
		// Always returns true, so every button press disables the retrieve button.
		filterLogic.handleRetrieveAction(this, false);
		return true;
	}

	public boolean handleRefreshAction()
	{
		// If equipment is not populated yet, no retrieve is sent. The cached equipment listener is
		// registered, and its modelRefreshed calls this method again. False means nothing was
		// requested.
		if (!eqpModel.isPopulated())
		{
			eqpModel.addModelListener(getEqpFacChangeListener());
			return false;
		}
		getFilterLogic().getFilterPanel().setButtonEnable(true);
		filterLogic.getFilterPanel().setEnfRefreshed(true);
		Context.showStatus(photonicConnectionMainController,
				smBundle.getStringSafely("mediaChannel.mediaChanneldataRetrieval"));
		// "All" is the retrieve scope. The result arrives through commandListener.
		mediaChannelModel.executeMcttpRetrieveOperation(this, "All",
				commandListener);

		return true;
	}

	/**
	 * <p>
	 * Gets the listener object for the action events of filterlogic.
	 * 
	 * @return ActionListener
	 */
	private ActionListener getFilterPanelActionListener()
	{
		if (filterPanelButtonListener == null)
		{
			filterPanelButtonListener = new ActionListener()
			{
				/**
				 * <p>
				 * Handles the action custom action events.
				 * 
				 * @param oEvent
				 */
				public void actionPerformed(ActionEvent oEvent)
				{
					retrieveActionState = handleRetrieveAction();
					if (retrieveActionState)
						filterLogic.getFilterPanel().setRetrievedBtnEnabled(false);

				}
			};
		}
		return filterPanelButtonListener;
	}
	/**
	 * <p>
	 * Gets view for MediaChannelController
	 * 
	 * @return MediaChannelView
	 */
	public MediaChannelView getView()
	{
		// The constructor already builds the view, so this branch only runs if the field has been
		// cleared.
		if (mediaChannelView == null)
		{
			mediaChannelView = new MediaChannelView(product, mediaChannelModel, this);
		}
		return mediaChannelView;
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfAdded(com.jalnovel.optical.viking.memberShelf.MemberShelf)
	 */
	@Override
	public void shelfAdded(MemberShelf shelfAdded)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfRemoved(com.jalnovel.optical.viking.memberShelf.MemberShelf)
	 */
	@Override
	public void shelfRemoved(MemberShelf shelfRemoved)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfLOA(com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
	 */
	@Override
	public void shelfLOA(MemberShelfSessionChanged sessionChange)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfGOA(com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged)
	 */
	@Override
	public void shelfGOA(MemberShelfSessionChanged sessionChange)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfChanged(com.jalnovel.optical.viking.memberShelf.MemberShelf)
	 */
	@Override
	public void shelfChanged(MemberShelf shelf)
	{
	}

	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#selectedShelfChanged(com.jalnovel.optical.viking.memberShelf.MemberShelf)
	 */
	@Override
	public void selectedShelfChanged(MemberShelf newlySelectedShelf)
	{
	}

	/**
	 * <p>
	 * Gets model change event listener object. Creates one if not already available.
	 * 
	 * @return ModelListenerI
	 */
	private ModelListenerI<CommonModelChanged, MediaChannelModel> getMediaChannelModelListener()
	{
		if (mediaChannelModelListener == null)
		{
			mediaChannelModelListener = new ModelListenerI<CommonModelChanged, MediaChannelModel>()
			{
				/**
				 * {@inheritDoc}
				 */
				public void modelChanged(MediaChannelModel aModel, CommonModelChanged obj)
				{
					// A change event repopulates with the full, unfiltered list. modelRefreshed
					// instead applies the current filter.
					getView().getMediaChannelTableModel().populateTable(
							mediaChannelModel.getMediaChannelDataList());
				}

				@Override
				public void modelDisposed(MediaChannelModel aModel, Object aReason)
				{

				}

				@Override
				public void modelRefreshed(MediaChannelModel aModel, Object aMessage)
				{
					// Every outcome marks the model as populated. Only an OperationErrorHash
					// message supplies error text.
					if (aMessage instanceof OperationErrorHash)
						photonicConnectionMainController.setMediaChannelModelPopulate(true,
								aMessage.toString());
					else
						photonicConnectionMainController.setMediaChannelModelPopulate(true, null);
					getView().getMediaChannelTableModel().populateTable(
							updateFilterdata());
					Context.showStatus(
							photonicConnectionMainController,
							smBundle
									.getStringSafely("mediaChannel.mediaChanneldataRetrieval")
									+ " "
									+ smBundle
											.getStringSafely("mediaChannel.done"));
				}

				@Override
				public void modelError(MediaChannelModel aModel, Object aMessage)
				{
					photonicConnectionMainController.setMediaChannelModelPopulate(true,
							aMessage.toString());
				}
			};
		}
		return mediaChannelModelListener;
	}

	@Override
	public void disconnect()
	{

	}

	@Override
	public String getTitle()
	{

		return null;
	}

	/**
	 * <p>
	 * Shows or hides the busy activity indicator.
	 */
	private void setAppBusy(boolean state)
	{
		Context.showActivity(this, state);
	}
	
	/**
	 * Keeps rows whose aid tokens (split on "-") match the selected filter values in rows 0-2,
	 * column 1, against tokens 1-3, with "All" matching anything. Row 0 also matches token 1
	 * followed by "(P)". Example: aid "X-1-5-2" gives tokens 1="1", 2="5", 3="2". A null filter
	 * yields an empty list.
	 */
	public List<MediaChannelData> updateFilterdata()
	{
		Collection<MediaChannelData> list = mediaChannelModel.getData();
		List<MediaChannelData> filteredData = new ArrayList<MediaChannelData>(0);
		Iterator<MediaChannelData> i = list.iterator();
		Object[][] dataFilter = null;
		dataFilter = getFilterLogic().getFilterPanel().getSelectedFilter();

		while (i.hasNext())
		{
			MediaChannelData selected = i.next();
			String aid = selected.getAid();
			String[] tokens = aid.split("-");
			if (dataFilter != null
					&& tokens.length >= 4
					&& ((dataFilter[0][1].equals("All")
							|| dataFilter[0][1].equals(tokens[1] + "(P)")
							|| dataFilter[0][1].equals(tokens[1]))
							&& (dataFilter[1][1].equals("All") || dataFilter[1][1].equals(tokens[2]))
							&& (dataFilter[2][1].equals("All") || dataFilter[2][1].equals(tokens[3]))))
			{
				filteredData.add(selected);
			}
		}
		return filteredData;
	}

	/**
	 * Gets model change event listener object. Creates one if not already available.
	 * 
	 * @return ModelListenerI
	 */
	public ModelListenerI<EquipmentModelChanged, EquipmentModelI> getEqpFacChangeListener()
	{
		if (eqptFacListener == null)
		{
			// to listen to change events in facilities and enable auto populate on initial launch
			eqptFacListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>()
			{
				/**
				 * {@inheritDoc}
				 */
				public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged obj)
				{

				}

				@Override
				public void modelDisposed(EquipmentModelI aModel, Object aReason)
				{

				}

				@Override
				public void modelRefreshed(EquipmentModelI aModel, Object aMessage)
				{
					// The listener removes itself first, so later equipment refreshes do not
					// trigger another retrieve. handleRefreshAction then expects the model to
					// report as populated.
					eqpModel.removeModelListener(getEqpFacChangeListener());
					filterLogic.getFilterPanel().setEnfRefreshed(true);
					handleRefreshAction();
					getFilterLogic().getFilterPanel().setButtonEnable(true);
				}

				@Override
				public void modelError(EquipmentModelI aModel, Object aMessage)
				{

				}
			};
		}

		return eqptFacListener;
	}
}
