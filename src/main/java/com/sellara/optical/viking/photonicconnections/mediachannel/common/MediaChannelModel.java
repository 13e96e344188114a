/*
 * Keeps the list of media channel records for one Viking session and tells listeners when it
 * changes. A full load starts in executeMcttpRetrieveOperation, which marks a retrieve in progress
 * and runs an MCTTPRetrieveOperation. When that operation completes, operationCompleted installs
 * the operation's parsed list as the model's list. Single add, update and delete events go through
 * updateMediaChannelsEvent, which edits the same list and fires one change notice. Both getData
 * forms hand out that live list, not a copy.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.sellara.optical.viking.photonicconnections.mediachannel.client.MediaChannelDataFilterI;
import com.sellara.optical.viking.photonicconnections.mediachannel.server.MCTTPRetrieveOperation;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaChannelModel extends
		CommonFilterModel<MediaChannelData, CommonModelChanged, Object, Viking, MediaChannelModel>
		implements CommandListenerI, MediaChannelResourceI {

	/**
	 * The session is stored as vikingProduct, which getCurSession and getDisplayMode read; the
	 * event delegate built last is given this model, and no reference to it is kept here.
	 */
	public MediaChannelModel(EquipmentModelI equipmentModelI,
			Viking currentSession) {
		super(currentSession);

		this.vikingProduct = currentSession;

		new MediaChannelMCTTPEventDelegate(currentSession, this);
	}

	Viking vikingProduct = null;

	private volatile List<MediaChannelData> mediaChannelDataList = new ArrayList<MediaChannelData>();

	/**
	 * The filter is not applied; callers get the same live list as getData().
	 */
	@Override
	public Collection<MediaChannelData> getData(
			ModelFilterI<MediaChannelData> filter) {
		return mediaChannelDataList;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ArrayList getRetrieveOperations(ModelFilterI mediachannelfilter) {
		return new ArrayList(0);
	}

	@Override
	public Collection<MediaChannelData> getData() {
		return mediaChannelDataList;
	}

	public List<MediaChannelData> getMediaChannelDataList() {
		return mediaChannelDataList;
	}

	/**
	 * The current list is emptied before the new one is swapped in, so a caller still holding the
	 * collection from getData sees it empty afterwards.
	 */
	public void setMediaChannelDataList(
			List<MediaChannelData> mediaChannelDataList) {
		this.mediaChannelDataList.clear();
		this.mediaChannelDataList = mediaChannelDataList;
	}

	public void addData(MediaChannelData mcd) {
		mediaChannelDataList.add(mcd);
	}

	public Session getCurSession() {
		return vikingProduct;
	}

	/**
	 * The cast means a shelf model that is not a VikingShelfModel throws ClassCastException.
	 */
	public ShelfOperationMode getDisplayMode() {
		return ((VikingShelfModel) vikingProduct.getShelfModel())
				.getDisplayMode();
	}

	/**
	 * Sets retrieveInProgress before the operation runs; fireModelRefreshed clears it again.
	 */
	public void executeMcttpRetrieveOperation(MediaChannelController mc,
			String aid, MediaChannelController.CommandListener commandListner) {
		retrieveInProgress = true;
		MCTTPRetrieveOperation mcttpretrieveoperation = new MCTTPRetrieveOperation(
				vikingProduct, this, aid, commandListner);
		mcttpretrieveoperation.execute();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void fireModelRefreshed(Object modelchanged) {
		retrieveInProgress = false;
		super.fireModelRefreshed(modelchanged);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void fireModelError(Object error) {
		super.fireModelError(error);
	}

	public void updateMediaChannelsEvent(String strEventType,
			MediaChannelData mediaChannelData) {

		ArrayList<MediaChannelData> added = new ArrayList<MediaChannelData>();
		ArrayList<MediaChannelData> changed = new ArrayList<MediaChannelData>();
		ArrayList<MediaChannelData> deleted = new ArrayList<MediaChannelData>();

		// Event type is matched ignoring case; ADD and UPDATE both insert through
		// addMediaChannelData and differ only in which list reports the record. Any other type
		// leaves the list alone but still fires a change with three empty lists.
		if (strEventType.equalsIgnoreCase("ADD")) {
			addMediaChannelData(mediaChannelData);
			added.add(mediaChannelData);
		} else if (strEventType.equalsIgnoreCase("UPDATE")) {
			addMediaChannelData(mediaChannelData);
			changed.add(mediaChannelData);
		} else if (strEventType.equalsIgnoreCase("DELETE")) {
			removeMediaChannelData(mediaChannelData);
			deleted.add(mediaChannelData);
		}

		CommonModelChanged changedObj = new CommonModelChanged(added, changed,
				deleted);

		fireModelChanged(changedObj);

	}

	private void addMediaChannelData(MediaChannelData mediaChanneldata) {

		// An equal element is removed and the new record appended, so an update replaces the
		// stored object and moves it to the end: with [A, B, C], updating B gives [A, C, B'].
		if (mediaChannelDataList.contains(mediaChanneldata)) {
			if (mediaChannelDataList.remove(mediaChanneldata)) {
				mediaChannelDataList.add(mediaChanneldata);
			}
		} else {
			mediaChannelDataList.add(mediaChanneldata);
		}
	}

	private void removeMediaChannelData(MediaChannelData mediaChanneldata) {
		mediaChannelDataList.remove(mediaChanneldata);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void operationCancelled(Operation operation, Object obj) {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void operationCompleted(Operation anOperation, Object obj) {
		if (anOperation != null) {
			// Only the exact class MCTTPRetrieveOperation is handled, so subclasses and other
			// operations never reach the superclass handler; the operation's list becomes the
			// model list before the superclass is told.
			if (anOperation.getClass() == MCTTPRetrieveOperation.class) {
				setMediaChannelDataList(((MCTTPRetrieveOperation) anOperation)
						.getMediaChannelDataList());
				super.operationCompleted(anOperation, obj);
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void operationFailed(Operation anOperation, OperationError operationError,
			Object obj) {
		super.operationFailed(anOperation, operationError, obj);
	}

	public void operationProgress(Operation operation, String progressText, Object obj) {
	}

	public void operationStarted(Operation operation, Object obj) {
	}

	public void setModelPopulated(boolean populated) {
		this.populated = populated;
	}

	public void setRetrievalInProgress(boolean inProgress) {
		this.retrieveInProgress = inProgress;
	}

	@SuppressWarnings("unchecked")
	public void applyFilter(Object key,
			MediaChannelDataFilterI mediaChanneldatafilter, boolean forced) {
		super.applyFilter(key, mediaChanneldatafilter, forced);
	}
}
