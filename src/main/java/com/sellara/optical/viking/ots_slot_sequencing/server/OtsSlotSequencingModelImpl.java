package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqDataChangeInfo;
import com.google.inject.Inject;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Client-side model of the slot sequence data for one session. The list is filled by a retrieve of
 * "ALL" and kept current by single-AID retrieves, edits and REPT DBCHG autonomous events.
 */
public class OtsSlotSequencingModelImpl
extends CommonModel <SlotSeqData, Session, SlotSeqDataChangeInfo, OtsSlotSequencingModel> 
implements OtsSlotSequencingModel {

	// Data map hashed by shelf number.
	private Map<Integer, List<SlotSeqData>> allData = new HashMap<Integer, List<SlotSeqData>>();
	/**
	 * This is the one list handed out by getData() and getSlotSeqData(). It is cleared and
	 * refilled in place, so callers holding the reference see every refresh.
	 */
	private List<SlotSeqData> slotSeqListData = new ArrayList<SlotSeqData>();
	private final Session mySession;
	private final SequenceEngine sequenceEngine;
	private RetrieveSlotSeqCommandListener retrievalListener = null;
	private final MemberShelfModel myMemberShelfModel;
	
	// Map from the shelf field of each AID to the set of OTS fields seen for it
	private Map<String, Set> shelfOTSMap = new HashMap<String, Set>();
	

	/**
	 * Shmem listener that monitors the change in membership for each shelf.
	 */
	private class MemberShelfObserver implements MemberShelfModelListenerI {
		/**
		 * Each call handles only one of the added, deleted or session-changed lists, checked in
		 * that order.
		 */
		private void handleChange(MemberShelfModelChanged change)
		{
			List<MemberShelf> shelfList = new ArrayList<MemberShelf>();

			// modelChanged passes its argument straight through, so a null change is ignored here.
			if (change == null) return;
			if (change.getAddedObjs().size() > 0) {
				// two things could have added shelf, either a session
				// has added the shelf to its list -- or a member shelf 
				// went from unavail to available.
				shelfList = change.getAddedObjs();
				for (Object shelfName : shelfList) {
					MemberShelf memberShelf = (MemberShelf)shelfName;
					if (memberShelf.isAvailable()){
					}
				}
			} else if (change.getDeletedObjs().size() > 0) {
				// two things could have deleted shelf, either a session
				// has removed the shelf to from its list -- or a member
				// shelf went from available to unavail.
				shelfList = change.getDeletedObjs();
				MemberShelf memberShelf;
				List <VikingProperties> selectedProfiles;
				for (int i = 0; i < shelfList.size(); i++) {
					memberShelf = shelfList.get(i);
					selectedProfiles = getData(memberShelf.getShelfNumber());
					if(selectedProfiles != null && !selectedProfiles.isEmpty()) {
						allData.remove(memberShelf.getShelfNumber());
						fireModelChanged(null);
					}
				}
			} else if (change.getSessionChangedObjs().size() > 0) {
				//two things could have changed, either a shelf
				//has moved to newSession -- or the session itself disconnected.
				List<MemberShelfSessionChanged> shelfCollection = change.getSessionChangedObjs();
				Iterator<MemberShelfSessionChanged> list = shelfCollection.iterator();
				MemberShelf memberShelf;
				while (list.hasNext()) {
					Object item =  list.next();
					memberShelf = ((MemberShelfSessionChanged)item).getMemberShelf();
					if (memberShelf.isAvailable() && 
							memberShelf.getRelease() == ((Viking) mySession).getRelease()) {
						if (getData(memberShelf.getShelfNumber()) == null ||
								getData(memberShelf.getShelfNumber()).isEmpty() ||
								((MemberShelfSessionChanged)item).getLostReportCount(null) != 0) {
						}
					}
				}
			}
		}
		
		@Override
		public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
			handleChange(obj);
		}
		
		@Override
		public void modelDisposed(MemberShelfModel aModel, Object obj) {
		}

		/**
		 * Only MemberShelfModelChanged payloads are handled; other refresh objects are ignored.
		 */
		@Override
		public void modelRefreshed(MemberShelfModel aModel, Object obj) {
			if (obj instanceof MemberShelfModelChanged) {
				handleChange((MemberShelfModelChanged) obj);
			}
			
		}

		@Override
		public void modelError(MemberShelfModel aModel, Object obj) {
		}
	}

	private final MemberShelfObserver myMemberShelfObserver = new MemberShelfObserver();
	private EditSlotSeqCommandListener editListener;
	
	/**
	 * The session must be a Viking whose shelf model is a VikingShelfModel, or the casts throw
	 * ClassCastException. Listeners are registered here, so this model receives shelf, command and
	 * DBCHG callbacks from construction on.
	 */
	@Inject
	public OtsSlotSequencingModelImpl(Session session, SequenceEngine sequenceEngine)
	{
		mySession = session;
		this.sequenceEngine = sequenceEngine;

		myMemberShelfModel = ((VikingShelfModel)((Viking)session).getShelfModel()).getMemberShelfModel();
		myMemberShelfModel.addModelListener(myMemberShelfObserver);

		retrievalListener = new RetrieveSlotSeqCommandListener();
		addCommandListener(RetrieveTOPOOperation.class, retrievalListener);
		editListener = new EditSlotSeqCommandListener();
		addCommandListener(EditRetrieveSlotSeqOperation.class, editListener);

		// Set up to receive AO events.
		registerForTopoAO();	
	}

	@Override
	public void connectionDown() {
		populated = false;
	}

	@Override
	public void connectionUp() {
		handleRefreshRequest();
	}

	@Override
	public SequenceEngine getSequenceEngine()
	{
		return sequenceEngine;
	}

	@Override
	public List getData(int shelfNumber)
	{
		return null;
	}

	@Override
	public void editSlotSeqCommand(VikingProperties editProp, String aid) {
		editSlotSeqCommand(editProp, aid, null);
	}

	@Override
	public void editSlotSeqCommand(VikingProperties editProp, String aid, CommandListenerI listener) {
		EditRetrieveSlotSeqOperation op = new EditRetrieveSlotSeqOperation(aid, mySession, this,
                editProp);
		if (op != null) {
			// The caller's listener is attached before execute, so it can receive callbacks for
			// this operation.
			op.add(listener);
		}
		execute(op);
	}

	/**
	 * Command listener for the retrieve operations.
	 *
	 */
	class RetrieveSlotSeqCommandListener implements CommandListenerI {
		/**
		 * Handle a cancelled operation.
		 */
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		/**
		 *  Indicates that operation has completed. If the operation was issued with 'ALL',
	     *  the whole data list is refreshed with the retrieved properties.
	     *  Otherwise the retrieved properties are merged into the current data.
		 */
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) {
			
			// Any AID containing "ALL" marks a full refresh. The whole list is replaced and model
			// refreshed fires instead of model changed.
			if(((RetrieveTOPOOperation)aOperation).getAID().contains("ALL")) {
				populated = true;
				setRefreshTime(aOperation.getCompletionTime());
				refreshData(((RetrieveTOPOOperation) aOperation).getPropList());
			} else {
				// A single-AID retrieve merges its results, so entries for other AIDs are kept.
				setModifiedTime( aOperation.getCompletionTime() );
				updateData(((RetrieveTOPOOperation) aOperation).getPropList());
				fireModelChanged(null);
			}
		}

		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aObj);
			
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		@Override
		public void operationProgress(Operation operation,
				String progressText, Object obj) {
			
		}

	}
	
	/**
	 * Command listener for the edit operations.
	 *
	 */
	class EditSlotSeqCommandListener implements CommandListenerI {
		/**
		 * Handle a cancelled operation.
		 */
		@Override
		public void operationCancelled(Operation aOperation, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		/**
		 *  Indicates that operation has completed. The edited properties
	     *  are merged into the current data.
		 */
		@Override
		public void operationCompleted(Operation aOperation, Object aObj) 
		{
			setModifiedTime( aOperation.getCompletionTime() );
			updateData(((EditRetrieveSlotSeqOperation) aOperation).getEditedProperties());
			fireModelChanged(null);
		}

		@Override
		public void operationFailed(Operation aOperation,
				OperationError aOperationError, Object aObj) {
			if (aOperation != null) {
				aOperation.remove(this);
			}
			fireModelError(aObj);
			
		}

		@Override
		public void operationStarted(Operation aOperation, Object aObj) {
		}

		@Override
		public void operationProgress(Operation operation,
				String progressText, Object obj) {
			
		}

	}
	
	/**
	 * Register with the AutoEventHandler for TOPO AO events.
	 *
	 */
	private void registerForTopoAO()
	{
		AutoEventHandler autoEventHandler = null;
	
		autoEventHandler = ((VikingShelfModel)((Viking)mySession).getShelfModel()).getAutoEventHandler();
		EventRequestCriteria criteria = new EventRequestCriteria();
		// Only REPT DBCHG reports for dbchgKeys are routed to TopoSlotEventDelegate, and this
		// model is passed to it as the caller.
		criteria.setReptType("REPT DBCHG");
		String[] keys = OtsSlotSequencingParamResource.dbchgKeys;
		criteria.setKeys(keys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		autoEventHandler.registerForEvents(TopoSlotEventDelegate.class,
				criteria);
	
	}

	
	@Override
	public List<SlotSeqData> getSlotSeqData()
	{
		return slotSeqListData;
	}
	
	/**
	 * The list is cleared before the null check, so a null result leaves it empty but still fires
	 * a refresh. shelfOTSMap is cleared with it and rebuilt from the retrieved data.
	 */
	private void refreshData(List<VikingProperties> slotSeqData)
	{
		slotSeqListData.clear();
		shelfOTSMap.clear();
		if(slotSeqData==null) {
			fireModelRefreshed(null);
			return;
		}
		slotSeqListData.addAll(convertToSlotSeqData(slotSeqData));
		fireModelRefreshed(null);
	}

	@Override
	public List<EquipmentI> getAllCardsUsed()
	{
		List<EquipmentI> usedEquipments = new ArrayList<EquipmentI>();
		// Cards are concatenated in list order; a card used by two sequences appears twice.
		for(SlotSeqData aData:getData())
		{
			usedEquipments.addAll(aData.getCardsAddedInSeq());
		}
		return usedEquipments;
	}
	/**
	 * Method converts a List of VikingProperties to List of SlotSeqData
	 * and records the shelf and OTS fields of each AID.
	 * @param slotSeqData properties to convert
	 * @return the converted slot sequence data
	 */
	private Collection<SlotSeqData> convertToSlotSeqData(List<VikingProperties> slotSeqData)
	{
		List<SlotSeqData> seqList = new ArrayList <SlotSeqData>();
		for(VikingProperties aData:slotSeqData)
		{
			seqList.add(new SlotSeqData(aData, (Viking) mySession));
			
			// The AID needs at least three '-' separated fields: field 1 is the shelf and field 2
			// the OTS. For example, "A-1-2" records OTS "2" under shelf "1". Fewer fields make
			// get() throw.
			List otsList = StringParser.split(aData.get("AID").toString(), '-');
			Set set = shelfOTSMap.get(otsList.get(1));
			// A TreeSet keeps each shelf's OTS values unique and sorted as strings, so "10" sorts
			// before "2".
			if(set == null)
				set = new TreeSet<String>();
			
			set.add(otsList.get(2));
			shelfOTSMap.put((String)otsList.get(1) , set);
		}
		return seqList;
	}
	
	@Override
	public Map<String, Set> getOTSData() {
		return shelfOTSMap;
	}

	/**
	 * Updates the changed slot sequence data to the current list.
	 * @param slotData
	 */
	private void updateData(List<VikingProperties> slotData) {
		if(slotData==null) {
			return;
		}
		
		Collection<SlotSeqData> updatedData = convertToSlotSeqData(slotData);
		for(SlotSeqData aData:updatedData) {
			// Matching relies on SlotSeqData equality. A match is replaced at its current
			// position, and new entries are appended at the end.
			if(slotSeqListData.contains(aData)) {
				slotSeqListData.set(slotSeqListData.indexOf(aData), aData);
			} else {
				slotSeqListData.add(aData);
			}
		}
	}
	
	/**
	 * Removes the changed slot sequence data from the current list.
	 * @param slotData
	 */
	private void deleteData(List<VikingProperties> slotData) {
		if(slotData==null) {
			return;
		}
		
		// Each deleted AID's OTS is dropped from shelfOTSMap once no remaining entry uses it.
		for(VikingProperties aProp:slotData) {
			SlotSeqData aData = new SlotSeqData(aProp, (Viking) mySession);
			if(slotSeqListData.contains(aData)) {
				// Only the first matching entry is removed.
				slotSeqListData.remove(slotSeqListData.indexOf(aData));
			}
			removeOTS(aProp.get("AID").toString());
		}
	}

	/**
	 * Removes the AID's OTS from shelfOTSMap unless a remaining entry has the same shelf and OTS.
	 */
	private void removeOTS(String aid) {
		List otsList = StringParser.split(aid, '-');
		Set set = shelfOTSMap.get(otsList.get(1));
		if(set == null) {
			return;
		}
		for(SlotSeqData aData:slotSeqListData) {
			List remaining = StringParser.split(aData.getAid(), '-');
			if(otsList.get(1).equals(remaining.get(1)) && otsList.get(2).equals(remaining.get(2))) {
				return;
			}
		}
		set.remove(otsList.get(2));
		if(set.isEmpty()) {
			shelfOTSMap.remove(otsList.get(1));
		}
	}
	/**
	 * Gets the auto-event handler from the Viking session.
	 */
	private AutoEventHandler getAutoEventHandler() {
		Viking myProduct = null;
		VikingShelfModel myShelfModel = null;
		if( mySession != null ) {
			myProduct = (Viking)mySession;
			if( myProduct != null ){
				myShelfModel = (VikingShelfModel)myProduct.getShelfModel();
				return myShelfModel.getAutoEventHandler();
			}
		}
		return null;
	}

	/**
	 * Handles retrieval of all data  
	 */
	@Override
	public void handleRefreshRequest() {
		// The "ALL" AID makes the completion handler treat the result as a full refresh.
		execute(new RetrieveTOPOOperation(mySession, this, "ALL", this));
	}

	@Override
	public void handleRetrieveRequest(String aid) {
		execute(new RetrieveTOPOOperation(mySession, this, aid, this));
		
	}

	@Override
	public List<SlotSeqData> getData() {
		return slotSeqListData;
	}

	@Override
	public SlotSeqData getData(String aid) {
		// Linear search; returns the first exact AID match, or null if there is none.
		for(int i=0;i<slotSeqListData.size();i++) {
			if(slotSeqListData.get(i).getAid().equals(aid)) {
				return slotSeqListData.get(i);
			}
		}
		return null;
	}
	
	/**
	 * The localAddEdit is invoked when a AO is received by the model.
	 * This method issues a command to retrieve the data specific to the AID that was acted upon.
	 */
	@Override
	public void localAddEdit(String aid, PropertiesI newValues) {
		// The AO's new values are not used; the entry is re-read with a retrieve of that AID, and
		// the data is merged when the retrieve completes.
		handleRetrieveRequest(aid);
	}
	
	/**
	 * The localDlt is invoked when a AO is received by the model.
	 * This method deletes the matching entry from the local data list
	 * and then fires model changed event.
	 */
	@Override
	public void localDlt(String aid, PropertiesI newValues) {
		
		// convertToSlotSeqData reads the "AID" property, so it must be set before conversion.
		// newValues must be a VikingProperties, or the cast below throws.
		newValues.setPropertyValue("AID", aid);
		List<VikingProperties> prop = new ArrayList<VikingProperties>();
		prop.add((VikingProperties) newValues);
		deleteData(prop);
		// Fires even when no stored entry matched.
		fireModelChanged(null);
	}
}
