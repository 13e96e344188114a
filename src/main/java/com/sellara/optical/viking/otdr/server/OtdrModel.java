/*
 * Keeps an in-memory map of OTDR facility data keyed by AID, built from the equipment model for
 * cards that OtdrLogic reports as Raman-capable, and keeps it current from facility-model change
 * callbacks and autonomous REPT DBCHG events. User actions (trace start/stop, baseline, edits, FTT
 * add/edit/delete, SOR, event and FTT retrieval, downloads) are sent as operations on the session.
 * This model is added as a listener on each operation, so operationCompleted can flush what the
 * callbacks recorded. Updates queue added, modified and deleted facilities and completed-trace
 * AIDs under the model's lock, and fireModelChanged snapshots and clears that queue before
 * notifying listeners. Raman target-power passwords from events go into a static map keyed by
 * shelf id.
 */
package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OTDRRamanData;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrEventsData;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.client.OtdrCommandListener;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.manageramanpassword.ManageRamanPwdController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;

import net.jcip.annotations.GuardedBy;

/**
 * Model behind the OTDR view: it holds facility data, flags and queued changes, and it issues
 * device operations whose completion comes back through operationCompleted.
 */
public class OtdrModel extends CommonModel<OtdrFacilityData, Session, OtdrModelChangedSafe, OtdrModelI> implements OtdrConstants, OtdrModelI {

	/**
	 * Supplies equipment and facilities and is observed for changes; the constructor dereferences
	 * it, so it must not be null.
	 */
	private EquipmentModelI eqpModel = null;
	/**
	 * Session passed to every operation this model creates.
	 */
	private Session otdrSession;
	/**
	 * Cast to Viking in the constructor; used for the shelf model, the T-series shelf check and
	 * the management calendar time zone.
	 */
	private Viking product;

	/**
	 * Facility data keyed by facility AID. Entries are kept and updated in place when a known AID
	 * is refreshed, so FTT, events and SOR data attached to them survive refreshes.
	 */
	@GuardedBy("this")
	private final Map<String, OtdrFacilityData> aidfacilityDataMap;

	/**
	 * Facilities queued since the last notification; fireModelChanged copies and clears these
	 * three lists together.
	 */
	@GuardedBy("this")
	private final ArrayList<OtdrFacilityData> addedObjs = new ArrayList<OtdrFacilityData>();
	@GuardedBy("this")
	private final ArrayList<OtdrFacilityData> modifiedObjs = new ArrayList<OtdrFacilityData>();
	@GuardedBy("this")
	private final ArrayList<OtdrFacilityData> deletedObjs = new ArrayList<OtdrFacilityData>();

	/**
	 * AIDs whose OTDR status moved from an active state to ACTIVE_AUTO or IDLE; updateFacilityData
	 * adds an AID only if it is not already listed.
	 */
	private final ArrayList<String> traceCompletedObjs = new ArrayList<String>();

	/**
	 * Set when a RAMAN facility changes; it makes fireModelChanged notify even when all pending
	 * lists are empty.
	 */
	private volatile boolean isRAMANModified = false;

	/**
	 * OTDR AID to flag: false for ESAM and RLA cards; for SRA cards true only when the RAMAN
	 * facility's OPERMODE is SHUTOFF. Other cards get no entry.
	 */
	private final Map<String, Boolean> facilityGoNoGoMap;

	/**
	 * OTDR AID to the toString of the equipment that carries it.
	 */
	private final Map<String, String> facilityEqpMap;

	/**
	 * DBCHG keys routed to OTDRFTTEventDelegate with this model as caller.
	 */
	private String[] commandKeys = { "ENT-FTT", "ED-FTT", "DLT-FTT" };

	/**
	 * DBCHG key routed to OTDRRamanPasswordDelegate.
	 */
	private String[] fackeys = { "SET-RAMAN" };

	/**
	 * Static, so it is shared by every OtdrModel instance; it is a plain HashMap, and a later
	 * value for a shelf id overwrites the earlier one.
	 */
	public static Map<String, String> shelfRamanPasswordHashmap = new HashMap<String, String>();
	/**
	 * Created lazily on first request and then reused, so the same instance is registered and
	 * returned.
	 */
	private ModelListenerI eqptFacListener;
	/**
	 * Set by the listener when the equipment or facility retrieval has finished;
	 * fireModelRefreshed consumes and resets it.
	 */
	private boolean fireModelRefresh;

	/**
	 * The product must be a Viking whose shelf model is a VikingShelfModel, or the casts throw
	 * ClassCastException.
	 */
	public OtdrModel(Product oProduct, Session session, EquipmentModelI eqpModel) {
		super();
		this.eqpModel = eqpModel;
		this.product = (Viking)oProduct;
		this.otdrSession = session;
		// The maps are created before the listener is registered, because its callbacks read and
		// write them.
		aidfacilityDataMap = new HashMap<String, OtdrFacilityData>();
		facilityGoNoGoMap = new HashMap<String, Boolean>();
		facilityEqpMap = new HashMap<String, String>();
		eqpModel.addModelListener(getEqpFacRetrievalListener());
		VikingShelfModel	vikingShelfModel  =  (VikingShelfModel) product.getShelfModel();
		// Two event registrations: FTT create/edit/delete reports, and Raman password reports.
		vikingShelfModel.getAutoEventHandler().registerForEvents(OTDRFTTEventDelegate.class,getRequestCriteria());
		vikingShelfModel.getAutoEventHandler().registerForEvents(OTDRRamanPasswordDelegate.class,getRequestCriteriaforRaman());	
		

	}

	/**
	 * Matches REPT DBCHG reports whose key is one of commandKeys; they are parsed by
	 * DBCHGEventParser and delivered with this model as caller.
	 */
	private EventRequestCriteria getRequestCriteria() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("REPT DBCHG");
		criteria.setKeys(commandKeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}

	/**
	 * Same as getRequestCriteria except that it matches the SET-RAMAN key.
	 */
	private EventRequestCriteria getRequestCriteriaforRaman() {
		EventRequestCriteria criteria = new EventRequestCriteria();
		criteria.setReptType("REPT DBCHG");
		criteria.setKeys(fackeys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);
		return criteria;
	}


	/**
	 * Applies the FTT change, then flushes it; fireModelChanged sends nothing if no facility
	 * matched the FTT AID.
	 */
	public void handleDBChange(OtdrFTTData fttData) {
		updateFTTData(fttData);
		fireModelChanged(null);
	}

	/**
	 * Removes the FTT entry from its parent facility, then flushes the queued modification.
	 */
	public void handleDBChangeForDelete(String aid) {
		deleteFttData(aid);
		fireModelChanged(null);
	}
	
	// this event handler is to be used to put the password in raman shelf password hash map.
	public void handleDBChangeForRamanPassword(OTDRRamanData ramandata){
		updateShelfdata(ramandata);
	}
	
	/**
	 * Writes to the static map, so the value is visible to every model instance; it sends no
	 * change notification.
	 */
	public void updateShelfdata(OTDRRamanData ramandata){
		shelfRamanPasswordHashmap.put(ramandata.getShelfid(), ramandata.getTargetPowerPassword());
	}

	@Override
	public SortedSet<MemberShelf> getShelves() {
		VikingShelfModel vikingShelfModel = (VikingShelfModel) product.getShelfModel();
		return vikingShelfModel.getMemberShelfModel().getData();
	}

	/**
	 * The equipment model must be an EquipmentModel for the shelf lookup; the result also
	 * repopulates aidfacilityDataMap as a side effect.
	 */
	@Override
	public List<OtdrFacilityData> getOtdrFacilities(int shelf) {
		Collection<VikingEquipmentI> eqpList = ((EquipmentModel) eqpModel).getData(shelf);

		//OTDRs do not exists on all cards. Get the OTDR only if it is present on the cards which supports RAMAN.
		return getAllOtdrFacilitiesForShelf(eqpList);
	}

	@Override
	public void retrieveSORFiles(String facilityAid, CommandListenerI cmdListener) {
		// A null or empty AID sends nothing and gives the listener no callback at all.
		if (null != facilityAid && !facilityAid.isEmpty()) {
			// The operation is its own user object, and both this model and the caller's listener
			// receive its callbacks.
			RetrieveSorFileOperation reteriveSorOperation = new RetrieveSorFileOperation(this, otdrSession);
			reteriveSorOperation.setUserObject(reteriveSorOperation);
			reteriveSorOperation.setAID(facilityAid);
			reteriveSorOperation.add(this);
			reteriveSorOperation.add(cmdListener);
			reteriveSorOperation.execute();
		}
	}

	@Override
	public void retrieveEvents(String facilityAid, CommandListenerI cmdListener) {
		// Same guard and listener wiring as retrieveSORFiles, but for trace events.
		if (null != facilityAid && !facilityAid.isEmpty()) {
			RetrieveEventsOperation reteriveEventsOperation = new RetrieveEventsOperation(this, otdrSession);
			reteriveEventsOperation.setUserObject(reteriveEventsOperation);
			reteriveEventsOperation.setAID(facilityAid);
			reteriveEventsOperation.add(this);
			reteriveEventsOperation.add(cmdListener);
			reteriveEventsOperation.execute();
		}
	}

	/**
	 * Retrieves the Raman password state of every member shelf.
	 */
	@Override
	public void retrieveRamanPasswordState(OtdrFxViewAdapter adapter, Viking product, CommandListenerI cmdListener) {
		// A null adapter sends nothing. Otherwise all shelves share one password controller, and
		// each shelf gets its own operation that is executed immediately rather than grouped.
		if (null != adapter) {
			ManageRamanPwdController manageRamanPwdController = new ManageRamanPwdController(adapter.getProduct());
			for (MemberShelf s : getShelves()) {
				// one operation per shelf, each reporting to the given command listener
				OTDRRamanPasswordOperation retrieveRamanPwdState = new OTDRRamanPasswordOperation(adapter, this, adapter.getProduct(), manageRamanPwdController,
						Integer.toString(s.getShelfNumber()));
				retrieveRamanPwdState.add(cmdListener);
				retrieveRamanPwdState.execute();
			}
		}
	}

	/**
	 * Each facility gets one start operation, or two for ALL (SHORT then LONG). So three
	 * facilities with ALL give six operations, and the listener's in-progress count is bumped six
	 * times. The listener must be an OtdrCommandListener, or the casts throw.
	 */
	@Override
	public void startTrace(List<OtdrFacilityData> otdrDataList, TraceType traceType, CommandListenerI cmdListener) {
		RefreshMultipleOperation multiOperation = new RefreshMultipleOperation(otdrSession, this);
			for(OtdrFacilityData otdrData : otdrDataList){
				//This need to set on every operation cmplete, so that 'every' process and ongoing process on device can be displayed.
				if(OtdrConstants.TraceType.ALL.equals(traceType)){
					((OtdrCommandListener)cmdListener).setOperationsInProgress(1, false);
					multiOperation.addOperation(getStartOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.SHORT));
					((OtdrCommandListener)cmdListener).setOperationsInProgress(1, false);
					multiOperation.addOperation(getStartOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.LONG));
				} else {					
					((OtdrCommandListener)cmdListener).setOperationsInProgress(1, false);
					multiOperation.addOperation(getStartOtdrOperationForTraceType(cmdListener, otdrData, traceType));
				}
			}
		// All start operations run as one group on the session.
		multiOperation.execute();
	}

	/**
	 * The trace type is turned into its command string by OtdrConstants. The facility data is the
	 * user object, so completion callbacks can tell which facility each operation belongs to.
	 */
	private StartOtdrOperation getStartOtdrOperationForTraceType(CommandListenerI cmdListener, OtdrFacilityData otdrData, TraceType traceType) {
		StartOtdrOperation startOtdr = new StartOtdrOperation(this, otdrSession, OtdrConstants.TraceType.getTraceTypeTL1String(traceType));
		startOtdr.setUserObject(otdrData);
		startOtdr.setAID(otdrData.getAid());
		startOtdr.add(this);
		startOtdr.add(cmdListener);
		return startOtdr;
	}

	/**
	 * Mirrors startTrace: ALL expands into SHORT and LONG stop operations per facility, and the
	 * listener count is bumped once per operation.
	 */
	@Override
	public void stopTrace(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener, TraceType traceType) {
		RefreshMultipleOperation multiStopOperation = new RefreshMultipleOperation(otdrSession, this);		
			for(OtdrFacilityData otdrData : otdrDataList){
				if(OtdrConstants.TraceType.ALL.equals(traceType)){
					((OtdrCommandListener)cmdListener).setOperationsInProgress(1, false);
					multiStopOperation.addOperation(getStopOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.SHORT));
					((OtdrCommandListener)cmdListener).setOperationsInProgress(1, false);
					multiStopOperation.addOperation(getStopOtdrOperationForTraceType(cmdListener, otdrData, OtdrConstants.TraceType.LONG));
				} else {
					((OtdrCommandListener)cmdListener).setOperationsInProgress(1, false);
					multiStopOperation.addOperation(getStopOtdrOperationForTraceType(cmdListener, otdrData, traceType));
				}
			}
		multiStopOperation.execute();
	}

	/**
	 * Same wiring as the start helper, but it builds a stop operation.
	 */
	private StopOtdrOperation getStopOtdrOperationForTraceType(CommandListenerI cmdListener, OtdrFacilityData otdrData, TraceType traceType) {
		StopOtdrOperation stopOtdr = new StopOtdrOperation(this, otdrSession, OtdrConstants.TraceType.getTraceTypeTL1String(traceType));
		stopOtdr.setUserObject(otdrData);
		stopOtdr.setAID(otdrData.getAid());
		stopOtdr.add(this);
		stopOtdr.add(cmdListener);
		return stopOtdr;
	}

	/**
	 * The trace type comes from each SOR entry, not from a parameter, so one list can baseline
	 * short and long traces together in one group.
	 */
	@Override
	public void setAsBaseline(List<OtdrSorData> sorDataList, CommandListenerI cmdListener) {
		RefreshMultipleOperation multiBaselineOperation = new RefreshMultipleOperation(otdrSession, this);
		BaseLineSorOperation baseLineSorOperation = null;
		for(OtdrSorData OTDRSorData : sorDataList){
			baseLineSorOperation = new BaseLineSorOperation(this, otdrSession, OtdrConstants.TraceType.getTraceTypeTL1String(OTDRSorData.getTraceType()));
			baseLineSorOperation.setUserObject(OTDRSorData);
			baseLineSorOperation.setAID(OTDRSorData.getAid());
			baseLineSorOperation.add(this);
			baseLineSorOperation.add(cmdListener);
			multiBaselineOperation.addOperation(baseLineSorOperation);
		}
		multiBaselineOperation.execute();
	}

	/**
	 * adds all facility data collection and returns
	 *
	 * @return data collection of facility data objects
	 */
	@Override
	public synchronized Collection<OtdrFacilityData> getData() {
		// An empty map returns an immutable empty list, while a non-empty one returns a new
		// ArrayList. Callers should not add to the result.
		if (aidfacilityDataMap.isEmpty()) {
			return Collections.emptyList();
		}

		List<OtdrFacilityData> facilites = new ArrayList<OtdrFacilityData>();
		Set<Map.Entry<String, OtdrFacilityData>> entrySet = aidfacilityDataMap.entrySet();
		Iterator<Map.Entry<String, OtdrFacilityData>> iter = entrySet.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, OtdrFacilityData> entry = iter.next();
			facilites.add(entry.getValue());
		}
		return facilites;
	}

	// get port from aid
	private String getPort(String aid) {
		// Parses the AID as a VikingId and returns only its port part, compared with "5" and "8"
		// elsewhere.
		Id id = new VikingId(aid, false, true);
		return id.getPortString();
	}

	/**
	 * Scans each Raman-capable card's OTDR facilities, builds data objects with far-end addresses,
	 * fills the go/no-go and equipment maps, and finally merges the results into the shared map.
	 */
	private List<OtdrFacilityData> getAllOtdrFacilitiesForShelf(Collection<VikingEquipmentI> eqpList) {
		List<OtdrFacilityData> allOtdrFacilityDataForShelf = new ArrayList<OtdrFacilityData>();
		// An empty equipment collection returns an empty list and leaves aidfacilityDataMap
		// unchanged.
		if (eqpList.size() != 0) {
			Iterator itr = eqpList.iterator();
			String aid = null;
			String farEndAddress = null;
			OtdrFacilityData otdrFacilityData = null;
			Map<String, OtdrFacilityData> tempFacilityMap = new HashMap<String, OtdrFacilityData>();
			while (itr.hasNext()) {
				EquipmentI eqp = (EquipmentI) itr.next();
				// Raman support is decided from the equipment's toString text.
				if (OtdrLogic.isRamanSupported(eqp.toString())) {
					FacilityI[] facList = eqp.getFacilities();
					String equipmentString = eqp.getType().getKey();
					for (int findex = 0; findex < facList.length; findex++) {
						if (OtdrLogic.isOtdrFacility(facList[findex].getAID())) {
							FacilityI otdrFacility = facList[findex];
							aid = facList[findex].getAID();
							// In the case of SSeries the OTDRCFG comes up on 5th port and UCP shelves on 8 so adding a check to avoid filling the facility map and model with 
							// OTDRCFG data of 5th port
							if ( isFacSSeries(aid) || getPort(aid).equals("8") ){
								// Reached for port 8 on any shelf, or for port 5 on a T-series
								// shelf; a port-5 facility on any other shelf is skipped.
								PropertiesI otdrcfgData = facList[findex].getAttributes();
								otdrFacilityData = createOtdrFacilityData(aid, otdrcfgData, equipmentString);
								// These two maps are written per facility here, outside the
								// model's lock.
								setFacilityGoNoGoMap(eqp, otdrFacilityData.getAid());
								setFacilityEqpMap(eqp, otdrFacilityData);
								// If OTDRCFG is on AIDs of type *OTDRCFG*-8
								// then OtdrFacilityData should be updated with far-end address
								// present in the card's corresponding adjacency 5
								if (isOTDRCFGFac(otdrFacility, aid)) {
									// Replaces the last dash part of the facility id with 5; an id
									// "a-b-8" becomes "a-b-5", and "ADJ-LINE-a-b-5" and
									// "ADJ-a-b-5" are then looked up.
									String temp = otdrFacility.getId().getId().substring(0, otdrFacility.getId().getId().lastIndexOf("-"));
									temp += "-" + 5;
									FacilityI adjLineFac5 = eqpModel.getFacilityModel().getFacility("ADJ-LINE-" + temp);
									FacilityI adjFac5 = eqpModel.getFacilityModel().getFacility("ADJ-" + temp);
									// When the ADJ facility exists, its ADJTYPE value must not be
									// null, since toString is called on it. A non-DSCM type, or a
									// missing ADJ facility, falls to the line-adjacency branch.
									if (adjFac5 != null && adjFac5.getAttributes().getPropertyValue("ADJTYPE").toString().equals("DSCM")) {
										// if the adjacency 5 is DSCM
										String tempArForDSCM[] = adjFac5.getAttributes().getPropertyValue("PROVFEADDR").toString().split("-");
										if (tempArForDSCM.length >= 4) {
											EquipmentI[] eqpAr = ((EquipmentModel) eqpModel).getEquipment(Integer.parseInt(tempArForDSCM[tempArForDSCM.length - 3]),
													Integer.parseInt(tempArForDSCM[tempArForDSCM.length - 2]));
											EquipmentI dscmEqp = null;
											// Only the first equipment returned is used.
											if (eqpAr.length > 0) {
												dscmEqp = eqpAr[0];
											} else {
												//This is provision mismatch case, the adjacency points to a DSCM card which is not provisioned.
												Context.logError("Application OTDR : SRA/ESAM/RLA card has adjacency pointing to a unprovisioned DSCM card.");
											}
											if (dscmEqp != null) {
												FacilityI[] facs = dscmEqp.getFacilities();
												for (FacilityI facility : facs) {
													// Looks for the card's "ADJ-shelf-slot-1" facility
													// with ADJTYPE LINE and PORTLABEL OUT, and takes its
													// DISCFEADDR. If none matches, the far-end address
													// stays unset.
													if (facility.getAID().equals("ADJ-" + dscmEqp.getId().getShelfId() + "-" + dscmEqp.getId().getSlot() + "-" + 1)
															&& facility.getAttributes().getPropertyValue("ADJTYPE").toString().equals("LINE")
															&& facility.getAttributes().getPropertyValue("PORTLABEL").toString().equals("OUT")) {
														otdrFacilityData.setFarEndAddress(facility.getAttributes().getPropertyValue("DISCFEADDR").toString());
													}
												}
											}
										}
									} else {
										// adjacency 5 is line
										if (adjLineFac5 != null) {
											PropertiesI adjLineData = adjLineFac5.getAttributes();
											// A non-empty DISCFEADDR gets its last dash part
											// replaced by 5; "x-y-8" becomes "x-y-5". An empty one
											// sets an empty address. A missing ADJ-LINE facility
											// leaves the address unset.
											farEndAddress = OtdrLogic.getPropertyValue(adjLineData, "DISCFEADDR");
											if (!"".equals(farEndAddress)) {
												farEndAddress = farEndAddress.substring(0, farEndAddress.lastIndexOf("-")) + "-5";
												otdrFacilityData.setFarEndAddress(farEndAddress);
											} else {
												otdrFacilityData.setFarEndAddress("");
											}
										}
									}
								} else {
									// Otherwise the OtdrFacilityData of this facility is updated with far-end address
									// present in it's corresponding line adjacency
									FacilityI adjLineFac = eqpModel.getFacilityModel().getFacility("ADJ-LINE-" + otdrFacility.getId().getId());
									if (adjLineFac != null) {
										PropertiesI adjLineData = adjLineFac.getAttributes();
										farEndAddress = OtdrLogic.getPropertyValue(adjLineData, "DISCFEADDR");
										otdrFacilityData.setFarEndAddress(farEndAddress);
									}
								}

								allOtdrFacilityDataForShelf.add(otdrFacilityData);
								// Results are collected in a local map first, so the model's lock
								// is taken only once for the merge.
								tempFacilityMap.put(aid, otdrFacilityData);
							}
						}
					}
				}
			}
			// Merge the collected facility data into the shared map under the lock
			synchronized (this) {
				aidfacilityDataMap.putAll(tempFacilityMap);
			}
		}
		return allOtdrFacilityDataForShelf;
	}
	
	// AID is of format: *OTDRCFG*-8
	private boolean isOTDRCFGFac(FacilityI otdrFacility, String aid) {
		// True only for an OTDRCFG facility on port 8; port-8 facilities of other OTDR types use
		// the plain line-adjacency path.
		return OtdrLogic.isOTDRCFGFacility(otdrFacility.getAID()) && getPort(aid).equals("8");
	}

	//fac aid is of format - OTDRCFG-slot-port
	private boolean isFacSSeries(String aid) {
		// True for port 5 on a T-series shelf.
		return (getPort(aid).equals("5") && product.isTSeriesShelf());
	}

	/**
	 * ESAM and RLA are checked first, so a name matching both ESAM/RLA and SRA gets false. For
	 * SRA, only the first RAMAN facility counts, and a null or non-SHUTOFF OPERMODE gives false.
	 * An SRA card without one, or any other card, leaves the earlier entry as it was.
	 */
	private void setFacilityGoNoGoMap(EquipmentI eqp, String otdrAID) {
		if (eqp.toString().contains("ESAM") || eqp.toString().contains("RLA")) {
			this.facilityGoNoGoMap.put(otdrAID, false);
			// Provision model for these cards will be changed to support HRO and
			// that will take time(current method of getting ONS from card
			// freezes the GUI)
			// hence solution has hard coding for now. This has to be changed
			// once model is changed.
		} else if (eqp.toString().startsWith("SRA")) {
			for (FacilityI fac : eqp.getFacilities()) {
				if (fac.toString().startsWith("RAMAN")) {
					// OPERMODE must be a Constant, or this cast throws ClassCastException.
					Constant constant = (Constant) fac.getAttributes().getPropertyValue("OPERMODE");
					if (null != constant && constant.getKey().equalsIgnoreCase("SHUTOFF")) {
						this.facilityGoNoGoMap.put(otdrAID, true);
					} else {
						this.facilityGoNoGoMap.put(otdrAID, false);
					}
					break;
				}
			}
		}

	}

	private void setFacilityEqpMap(EquipmentI eqp, OtdrFacilityData otdrFacilityData) {
		// Keyed by the data object's AID; a later call for the same AID overwrites the entry.
		this.facilityEqpMap.put(otdrFacilityData.getAid(), eqp.toString());
	}

	/**
	 * Returns the live map, so callers see later changes made by the listener and the shelf scan.
	 */
	@Override
	public Map<String, Boolean> getFacilityGoNoGoMap() {
		return this.facilityGoNoGoMap;
	}

	/**
	 * Returns the live map, not a copy.
	 */
	@Override
	public Map<String, String> getFacilityEqpMap() {
		return this.facilityEqpMap;
	}

	/**
	 * Delegates to createOTDRCFGFacility, which builds every OTDR facility type the same way.
	 */
	private OtdrFacilityData createOtdrFacilityData(String facilityAid, PropertiesI facilityData, String equipmentString) {
		OtdrFacilityData otdrFacilityData = null;

		otdrFacilityData = createOTDRCFGFacility(facilityAid, facilityData, equipmentString);

		return otdrFacilityData;
	}

	/**
	 * Copies each attribute through OtdrLogic.getPropertyValue. The status is set only when STATUS
	 * is present, and it is translated for the equipment type by getStatusForTrace.
	 */
	private OtdrFacilityData createOTDRCFGFacility(String facilityAid, PropertiesI facilityData, String equipmentString) {
		OtdrFacilityData otdrFacilityData = new OtdrFacilityData(facilityAid, equipmentString);

		String status = OtdrLogic.getPropertyValue(facilityData, "STATUS");
		if (status != null) {
			otdrFacilityData.setOtdrStatus(OtdrLogic.getStatusForTrace(equipmentString, status));
		}

		String state = OtdrLogic.getPropertyValue(facilityData, "SECONDARY_STATE");
		otdrFacilityData.setState(state);

		String longPulse = OtdrLogic.getPropertyValue(facilityData, "PULSELONG");
		otdrFacilityData.setLongPulse(longPulse);

		String shortPulse = OtdrLogic.getPropertyValue(facilityData, "PULSESHORT");
		otdrFacilityData.setShortPulse(shortPulse);

		String longDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCELONG");
		otdrFacilityData.setLongDistance(longDistance);

		String shortDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCESHORT");
		otdrFacilityData.setShortDistance(shortDistance);

		String maxAquisitionTime = OtdrLogic.getPropertyValue(facilityData, "MEASTIME");
		otdrFacilityData.setMaxAquisitionTime(maxAquisitionTime);
		
		String eventRange = OtdrLogic.getPropertyValue(facilityData, "EVTRAN");
		otdrFacilityData.setEventRange(eventRange);
		String discEventRange = OtdrLogic.getPropertyValue(facilityData, "DISCEVTRAN");
		otdrFacilityData.setDiscEventRange(discEventRange);
		
		String officePulse = OtdrLogic.getPropertyValue(facilityData, "PULSEOFFICE");
		otdrFacilityData.setOfficePulse(officePulse);

		String officeDistance = OtdrLogic.getPropertyValue(facilityData, "DISTANCEOFFICE");
		otdrFacilityData.setOfficeDistance(officeDistance);

		return otdrFacilityData;

	}

	@Override
	public synchronized void updateSORData(OtdrSorData otdrSorData) {
		if (otdrSorData != null) {
			OtdrFacilityData facilityData = aidfacilityDataMap.get(otdrSorData.getAid());
			if (facilityData != null) {
				// The time is taken from the file name. If it is null, the SOR is attached with no
				// updated time.
				String sorTime = OtdrLogic.getSorFileTime(otdrSorData.getFileName());
				TimeZone smTimeZone = CommonDateFormat.getDisplayCalendar().getTimeZone();
				TimeZone neTimeZone = product.getMgmtCalendar() != null ? product.getMgmtCalendar().getTimeZone() : null;
				if (sorTime != null) {
					//If there is no mgmtCalendar then show the sorfile time as NE time, with IM time zoneid suffixed to it.
					String lastUpdatedTime = sorTime;
					// Without a management calendar the time is converted with GMT+00:00; with
					// one, it uses the display calendar's zone. The NE zone is only tested for
					// null and is not used itself.
					if (neTimeZone == null) {
						lastUpdatedTime = OtdrLogic.convertDataTimeStamp(TimeZone.getTimeZone("GMT+00:00"), sorTime);
						otdrSorData.setUpdatedLastTime(lastUpdatedTime);
					} else {
						lastUpdatedTime = OtdrLogic.convertDataTimeStamp(smTimeZone, sorTime);
						otdrSorData.setUpdatedLastTime(lastUpdatedTime);
					}
				}
				facilityData.addSorFile(otdrSorData);
				modifiedObjs.add(facilityData);
			}
		}
	}

	@Override
	public synchronized void updateEventsData(List<OtdrEventsData> otdrEventsData) {
		if (!otdrEventsData.isEmpty()) {
			OtdrFacilityData facilityData = aidfacilityDataMap.get(otdrEventsData.get(0).getAid());
				if (facilityData != null) {
					facilityData.getEventsDataForFacility().clear();
					for (OtdrEventsData otdrEventsData2 : otdrEventsData) {
						// Date and time are joined, and dashes in the time become colons with
						// seconds added; a trace time "12-30" gives "... 12:30:00".
						String eventsTime = otdrEventsData2.getTracedate() + " " + otdrEventsData2.getTracetime().replace('-', ':') + ":00";
						TimeZone smTimeZone = CommonDateFormat.getDisplayCalendar().getTimeZone();
						TimeZone neTimeZone = product.getMgmtCalendar() != null ? product.getMgmtCalendar().getTimeZone() : null;
						if (eventsTime != null) {
							//If there is no mgmtCalendar then show the events time as NE time, with IM time zoneid suffixed to it.
							String lastUpdatedTime = "";
							if (neTimeZone == null) {
								lastUpdatedTime = OtdrLogic.convertDataTimeStamp(TimeZone.getTimeZone("GMT+00:00"), eventsTime);
								otdrEventsData2.setUpdatedDateTime(lastUpdatedTime);
							} else {
								lastUpdatedTime = OtdrLogic.convertDataTimeStamp(smTimeZone, eventsTime);
								otdrEventsData2.setUpdatedDateTime(lastUpdatedTime);
							} 
							facilityData.getEventsDataForFacility().add(otdrEventsData2);
						}
					}
					modifiedObjs.add(facilityData);
				}
		}
	}

	@Override
	public void fireModelChanged(OtdrModelChangedSafe obj) {
		OtdrModelChangedSafe changes = null;
		synchronized (this) {
			// Fires when any list is non-empty or the RAMAN flag is set. The lists are copied and
			// then cleared while the lock is held, so a change that arrives during notification
			// waits for the next call.
			if ( !(addedObjs.isEmpty() && modifiedObjs.isEmpty() && deletedObjs.isEmpty() && traceCompletedObjs.isEmpty() && !isRAMANModified) ){
				changes = new OtdrModelChangedSafe(new ArrayList<OtdrFacilityData>(addedObjs), new ArrayList<OtdrFacilityData>(modifiedObjs),
						new ArrayList<OtdrFacilityData>(deletedObjs), new ArrayList<String>(traceCompletedObjs), isRAMANModified);
				clearChanges();
			}
		}
		// Listeners are called after the synchronized block, so they run without holding this
		// model's lock.
		if (changes != null) {
			super.fireModelChanged(changes);
		}
	}

	@Override
	public void fireModelRefreshed(Object obj) {
		// Only propagate the refresh once the underlying retrieval has finished.
		if(fireModelRefresh) {
			clearChanges();
			super.fireModelRefreshed(null);
			fireModelRefresh =false;
		}
	}

	/**
	 * Resets all four pending lists and the RAMAN flag together.
	 */
	private void clearChanges() {
		addedObjs.clear();
		modifiedObjs.clear();
		deletedObjs.clear();
		traceCompletedObjs.clear();
		isRAMANModified = false;
	}

	/**
	 * Updates the latest OTDR facility data in to data model.
	 */
	@Override
	public synchronized void updateFacilityData(OtdrFacilityData otdrfacilityData) {
		
		// For a known AID, the stored object is kept and its fields are overwritten, so FTT,
		// events and SOR data on it survive. The incoming object, not the stored one, is queued as
		// modified. An unknown AID is stored and queued as added.
		if(aidfacilityDataMap.containsKey(otdrfacilityData.getAid())){
			modifiedObjs.add(otdrfacilityData);
			
			//need to copy the UI fields from new otdr facility data in to already present otdr facility data,
			//Exclude other fields as the other fields should carry over when it is a model refresh.
			OtdrFacilityData oldFacilityData = aidfacilityDataMap.get(otdrfacilityData.getAid());
			oldFacilityData.setFarEndAddress(otdrfacilityData.getFarEndAddress());
			oldFacilityData.setLongDistance(otdrfacilityData.getLongDistance());
			oldFacilityData.setLongPulse(otdrfacilityData.getLongPulse());
			oldFacilityData.setMaxAquisitionTime(otdrfacilityData.getMaxAquisitionTime());
			oldFacilityData.setShortDistance(otdrfacilityData.getShortDistance());
			oldFacilityData.setShortPulse(otdrfacilityData.getShortPulse());
			oldFacilityData.setState(otdrfacilityData.getState());
			oldFacilityData.setEventRange(otdrfacilityData.getEventRange());
			oldFacilityData.setDiscEventRange(otdrfacilityData.getDiscEventRange());
			oldFacilityData.setOfficePulse(otdrfacilityData.getOfficePulse());
			oldFacilityData.setOfficeDistance(otdrfacilityData.getOfficeDistance());
			
			// Status handling applies only to AIDs containing "OTDRCFG"; for other AIDs the stored
			// status is never updated here.
			if(otdrfacilityData.getAid().contains("OTDRCFG")){
				// A trace counts as completed when a SHORT, LONG, OFFICE or GONOGO trace falls
				// back to ACTIVE_AUTO.
				if ((oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_SHORT) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_AUTO)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_LONG) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_AUTO)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_OFFICE) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_AUTO)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_GONOGO) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_AUTO))){
						if(!traceCompletedObjs.contains(oldFacilityData.getAid()))
							traceCompletedObjs.add(oldFacilityData.getAid());
					}
				// Any of those active states, or ACTIVE_AUTO, dropping to IDLE also completes a
				// trace. The contains check keeps an AID listed once even if both tests match
				// across calls.
				if ((oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_SHORT) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_LONG) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_OFFICE) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_GONOGO) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE)) 
						|| (oldFacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.ACTIVE_AUTO) && otdrfacilityData.getOtdrStatus().equals(OtdrConstants.OtdrStatus.IDLE))) {
						if(!traceCompletedObjs.contains(oldFacilityData.getAid()))
						traceCompletedObjs.add(oldFacilityData.getAid());
					}
					
					// The status is copied only after both comparisons, because they need the old
					// value.
					oldFacilityData.setOtdrStatus(otdrfacilityData.getOtdrStatus());
			}
		}else{
		// A new AID is queued as added and stored, so later updates take the in-place path above.
		addedObjs.add(otdrfacilityData);
		aidfacilityDataMap.put(otdrfacilityData.getAid(), otdrfacilityData);
	}
	}

	/**
	 * edit the otdr facility configuration data to all user selected otdrs in the fx table
	 */
	@Override
	public void edit(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {
		// A null or empty list does nothing. A single facility is diffed against the stored copy,
		// while several facilities send every non-empty field.
		if (otdrDataList != null && !otdrDataList.isEmpty()) {
			if(otdrDataList.size() == 1){
				editFacility(otdrDataList.get(0), cmdListener);
			}else{
				bulkEditFacilities(otdrDataList,cmdListener);
			}
		}
	}

	/**
	 * The AID must be in aidfacilityDataMap and in the facility model, or a NullPointerException
	 * follows. The stored string fields are compared with equals, so they must not be null.
	 */
	public void editFacility(OtdrFacilityData modifiedfacilityData, CommandListenerI cmdListener) {
		// Need to retrieve original data from map and then compare with the latest data send by op
		OtdrFacilityData originalFacilityData;
		synchronized (this) {
			originalFacilityData = aidfacilityDataMap.get(modifiedfacilityData.getAid());
		}

		FacilityI otdrFacility = eqpModel.getFacilityModel().getFacility(modifiedfacilityData.getAid());
		FacilityRateI facilityRate = otdrFacility.getRate();
		// The facility rate's command verb selects the edit command used by EditFacOperation.
		String facilityType = facilityRate.getCommandVerb();

		Map<FacilityRateI,String> retrieveAids = new HashMap<FacilityRateI,String>();
		retrieveAids.put(facilityRate, modifiedfacilityData.getAid());

		ArrayList<String> acceptableErrors = new ArrayList<String>();

		// Only changed fields are sent; a short pulse changed from "A" to "B" gives {PULSESHORT:
		// B}. DISCEVTRAN is never sent.
		Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();
		if (!originalFacilityData.getShortPulse().equals(modifiedfacilityData.getShortPulse())) {
			Constant c = new Constant(modifiedfacilityData.getShortPulse());
			modifiedParams.put("PULSESHORT", c);
		}
		if (!originalFacilityData.getLongPulse().equals(modifiedfacilityData.getLongPulse())) {
			Constant c = new Constant(modifiedfacilityData.getLongPulse());
			modifiedParams.put("PULSELONG", c);
		}
		if (!originalFacilityData.getShortDistance().equals(modifiedfacilityData.getShortDistance())) {
			Constant c = new Constant(modifiedfacilityData.getShortDistance());
			modifiedParams.put("DISTANCESHORT", c);
		}
		if (!originalFacilityData.getLongDistance().equals(modifiedfacilityData.getLongDistance())) {
			Constant c = new Constant(modifiedfacilityData.getLongDistance());
			modifiedParams.put("DISTANCELONG", c);
		}
		if (!originalFacilityData.getMaxAquisitionTime().equals(modifiedfacilityData.getMaxAquisitionTime())) {
			Constant c = new Constant(modifiedfacilityData.getMaxAquisitionTime());
			modifiedParams.put("MEASTIME", c);
		}
		// Event range and office pulse/distance are compared and sent only when the shelf is not
		// T-series.
		if(!product.isTSeriesShelf()){
			if (!originalFacilityData.getEventRange().equals(modifiedfacilityData.getEventRange())) {
				Constant c = new Constant(modifiedfacilityData.getEventRange());
				modifiedParams.put("EVTRAN", c);
			}
			if (!originalFacilityData.getOfficeDistance().equals(modifiedfacilityData.getOfficeDistance())) {
				Constant c = new Constant(modifiedfacilityData.getOfficeDistance());
				modifiedParams.put("DISTANCEOFFICE", c);
			}
			if (!originalFacilityData.getOfficePulse().equals(modifiedfacilityData.getOfficePulse())) {
				Constant c = new Constant(modifiedfacilityData.getOfficePulse());
				modifiedParams.put("PULSEOFFICE", c);
			}
		}

		// With no changes, the listener gets operationCancelled with null arguments instead of a
		// command.
		if (modifiedParams.keySet().size() > 0) {
			EditFacOperation facOperation = new EditFacOperation(otdrSession, facilityType, modifiedfacilityData.getAid(), modifiedParams, eqpModel, acceptableErrors);
			facOperation.add(cmdListener);
			facOperation.add(this);
			facOperation.execute();
		} else {
			// no parameter chages have been detected; therefore cancel the operation
			cmdListener.operationCancelled(null, null);
		}
	}

	/**
	 * Sends each non-null, non-empty field without comparing against stored data. Each facility
	 * gets its own EditFacOperation, executed at once rather than grouped.
	 */
	private void bulkEditFacilities(List<OtdrFacilityData> otdrDataList, CommandListenerI cmdListener) {

		for(OtdrFacilityData facilityData : otdrDataList){
			FacilityI otdrFacility = eqpModel.getFacilityModel().getFacility(facilityData.getAid());
			FacilityRateI facilityRate = otdrFacility.getRate();
			String facilityType = facilityRate.getCommandVerb();

			ArrayList<String> acceptableErrors = new ArrayList<String>();

			Map<String, ConstantI> modifiedParams = new HashMap<String, ConstantI>();
			if (facilityData.getShortPulse() !=null && !facilityData.getShortPulse().isEmpty()) {
				Constant c = new Constant(facilityData.getShortPulse());
				modifiedParams.put("PULSESHORT", c);
			}
			if (facilityData.getLongPulse() != null && !facilityData.getLongPulse().isEmpty() ) {
				Constant c = new Constant(facilityData.getLongPulse());
				modifiedParams.put("PULSELONG", c);
			}
			if (facilityData.getShortDistance() !=null && !facilityData.getShortDistance().isEmpty()) {
				Constant c = new Constant(facilityData.getShortDistance());
				modifiedParams.put("DISTANCESHORT", c);
			}
			if (facilityData.getLongDistance() != null && !facilityData.getLongDistance().isEmpty()) {
				Constant c = new Constant(facilityData.getLongDistance());
				modifiedParams.put("DISTANCELONG", c);
			}
			if (facilityData.getMaxAquisitionTime() != null && !facilityData.getMaxAquisitionTime().isEmpty()) {
				Constant c = new Constant(facilityData.getMaxAquisitionTime());
				modifiedParams.put("MEASTIME", c);
			}
			if(!product.isTSeriesShelf()){
				if (facilityData.getEventRange() !=null && !facilityData.getEventRange().isEmpty()) {
					Constant c = new Constant(facilityData.getEventRange());
					modifiedParams.put("EVTRAN", c);
				}
				if (facilityData.getOfficePulse() !=null && !facilityData.getOfficePulse().isEmpty()) {
					Constant c = new Constant(facilityData.getOfficePulse());
					modifiedParams.put("PULSEOFFICE", c);
				}
				
				if (facilityData.getOfficeDistance() !=null && !facilityData.getOfficeDistance().isEmpty()) {
					Constant c = new Constant(facilityData.getOfficeDistance());
					modifiedParams.put("DISTANCEOFFICE", c);
				}
			}

			// A facility with every field empty is skipped silently, and the listener gets no
			// cancel callback.
			if (modifiedParams.keySet().size() > 0) {
				EditFacOperation facOperation = new EditFacOperation(otdrSession, facilityType, facilityData.getAid(), modifiedParams, eqpModel, acceptableErrors);
				facOperation.add(cmdListener);
				facOperation.add(this);
				facOperation.execute();
			} 
		}
	} 

	@Override
	public void downloadTrace(List<OtdrSorData> sorDataList, String urlString, CommandListenerI cmdListener) {

		RefreshMultipleOperation multiDownloadOperation = new RefreshMultipleOperation(otdrSession, this);
		//Respective operation is set in multi operation object and execute method of that operation will  be called.
		for(OtdrSorData otdrSorData : sorDataList){
			// Each SOR entry becomes one download to the given URL; all downloads run as one
			// group.
			DownloadSorFile downLoad = new DownloadSorFile(product, this, otdrSession, otdrSorData, urlString);
			downLoad.setAID(otdrSorData.getAid());
			downLoad.add(this);
			downLoad.add(cmdListener);
			multiDownloadOperation.addOperation(downLoad);
		}
		multiDownloadOperation.execute();		
	}

	/**
	 * The constructor registers this listener on the equipment model. Later calls return the same
	 * instance.
	 */
	public ModelListenerI getEqpFacRetrievalListener() {
		if (eqptFacListener == null) {
			eqptFacListener = new ModelListenerI() {

				@Override
				@SuppressWarnings("unlikely-arg-type")
				public void modelChanged(Object aModel, Object obj) {
					// Only FacilityModelChanged events are handled. Added, attribute-changed and
					// modified facilities are merged into one set, so a facility listed more than
					// once is processed once.
					if (obj != null && obj instanceof FacilityModelChanged) {
						EquipmentModel equipmentModel = (EquipmentModel) eqpModel;
						FacilityModelChanged modelChanged = (FacilityModelChanged) obj;
						Set<FacilityI> modifiedFacilitySet = new HashSet<FacilityI>();

						if (!modelChanged.getAddedObjs().isEmpty()) {
							modifiedFacilitySet.addAll((Collection<? extends FacilityI>) modelChanged.getAddedObjs());
						}
						if (!modelChanged.getAttributesChangesObjs().isEmpty()) {
							modifiedFacilitySet.addAll((Collection<? extends FacilityI>) modelChanged.getAttributesChangesObjs());
						}
						if (!modelChanged.getModifiedObjs().isEmpty()) {
							modifiedFacilitySet.addAll((Collection<? extends FacilityI>) modelChanged.getModifiedObjs());
						}
						// In case of AttributeChangesObjs and ModifiedObjs, facility data and goNoGoFeatur
						// flag will be modified, so in order to handle this case also, I am adding these objs in to the same modifiedFacilitySet
						for (FacilityI facility : modifiedFacilitySet) {
							// The carrier equipment supplies both the type key for the new data
							// and the card name for the two flag maps.
							EquipmentI parentEquipmentI = equipmentModel.getCarrierEquipment(facility.getId());
							if (OtdrLogic.isOtdrFacility(facility.getAID())) {
								// Data is rebuilt from the facility's current attributes. FTT and
								// events lists are then carried over from the stored entry, and
								// updateFacilityData either merges into that entry or adds a new
								// one.
								OtdrFacilityData facilityData = createOtdrFacilityData(facility.getAID(), facility.getAttributes(), parentEquipmentI.getType().getKey());
								OtdrFacilityData tempFacilityData = aidfacilityDataMap.get(facility.getAID());
								// carry over the FTT and events data of an already known facility
								if(tempFacilityData != null){
									facilityData.getFTTDataForFacility().addAll(tempFacilityData.getFTTDataForFacility());
									facilityData.getEventsDataForFacility().addAll(tempFacilityData.getEventsDataForFacility());
								}
							
								setFacilityGoNoGoMap(parentEquipmentI, facilityData.getAid());
								setFacilityEqpMap(parentEquipmentI, facilityData);
								updateFacilityData(facilityData);

							}
							// A RAMAN change affects the OTDR go/no-go flag of the same card, so
							// the flag is recomputed for the matching OTDRCFG AID.
							if (OtdrLogic.isRAMANFacility(facility.getAID())) {
								// Keeps everything from the first dash onward; "RAMAN-x-y" maps to
								// "OTDRCFG-x-y".
								String facAID = "OTDRCFG" + facility.getAID().substring(facility.getAID().indexOf("-"));
								setFacilityGoNoGoMap(parentEquipmentI, facAID);
								// Ensures fireModelChanged notifies even when no OTDR facility
								// changed.
								isRAMANModified = true;
							}
						}
						// Deleted OTDR facilities are removed from the map and queued as deleted;
						// other deleted facilities are ignored.
						if (!modelChanged.getDeletedObjs().isEmpty()) {
							List<FacilityI> deletedObject = modelChanged.getDeletedObjs();
							for (FacilityI facility : deletedObject) {
								if (OtdrLogic.isOtdrFacility(facility.getAID())) {
									removeFacilityData(facility.getAID());
								}
							}
						}

						// One notification covers everything this event added, modified or
						// deleted.
						fireModelChanged(null);
					}

				}

				@Override
				public void modelError(Object aModel, Object obj) {
				}

				@Override
				public void modelRefreshed(Object aModel, Object obj) {
					// this is responsible to notify the refresh or update
					// operations from other model.
					boolean retrievalFinished = false;
					if (aModel instanceof EquipmentModel) {
						EquipmentModel model = (EquipmentModel) aModel;
						retrievalFinished = model.isRetrievalFinished();
					} else if (aModel instanceof FacilityModel) {
						FacilityModel model = (FacilityModel) aModel;
						retrievalFinished = model.isRetrievalFinished();
					}
					if (retrievalFinished) {
						fireModelRefresh = true;
						fireModelRefreshed(this);
					}
				}

				@Override
				public void modelDisposed(Object aModel, Object obj) {
				}
			};
		}
		return eqptFacListener;
	}

	/**
	 * A null or unknown AID is ignored. Otherwise the stored object is removed and queued in
	 * deletedObjs for the next notification.
	 */
	protected synchronized void removeFacilityData(String aid) {
		if (aid != null && aidfacilityDataMap.containsKey(aid)) {
			OtdrFacilityData deletedFacData = aidfacilityDataMap.get(aid);
			aidfacilityDataMap.remove(aid);
			deletedObjs.add(deletedFacData);
		}
	}

	/**
	 * After the base handling, any updates recorded by the operation's callbacks are flushed to
	 * listeners.
	 */
	@Override
	public void operationCompleted(Operation operation, Object obj) {
		super.operationCompleted(operation, obj);
		fireModelChanged(null);
	}

	/**
	 * Populated state is taken entirely from the equipment model.
	 */
	@Override
	public boolean isPopulated() {
		return eqpModel.isPopulated();
	}

	@Override
	public synchronized void updateFTTData(List<OtdrFTTData> otdrFTTDataList, String otdrcfgAID) {
		if (otdrFTTDataList != null) {
			// A null list or an unknown OTDRCFG AID is ignored. Otherwise cleanup() runs on the
			// facility before the new entries are added, and the facility is queued as modified.
			OtdrFacilityData facilityData = aidfacilityDataMap.get(otdrcfgAID);
			if (facilityData != null) {
				// clean up the existing FTT data if present
				facilityData.cleanup();
				facilityData.getFTTDataForFacility().addAll(otdrFTTDataList);
				modifiedObjs.add(facilityData);
			}
		}
	}

	@Override
	public synchronized void updateFTTData(OtdrFTTData fttData) {
		// The parent OTDRCFG AID is derived by renaming FTT and dropping the last dash part;
		// "FTT-a-b-8-2" becomes "OTDRCFG-a-b-8". Unknown parents are ignored.
		if (fttData != null) {
			// update the fac data
			String facilityAID = fttData.getAid().replace("FTT", "OTDRCFG");
			facilityAID = facilityAID.substring(0, facilityAID.lastIndexOf("-"));
			OtdrFacilityData facilityData = aidfacilityDataMap.get(facilityAID);
			if (facilityData != null) {
				facilityData.updateFTTData(fttData);
				modifiedObjs.add(facilityData);
			}
		}
	}

	@Override
	public synchronized void deleteFttData(String aid) {
		if (aid != null) {
			// update the fac data
			String facilityAID = aid.replace("FTT", "OTDRCFG");
			facilityAID = facilityAID.substring(0, facilityAID.lastIndexOf("-"));
			OtdrFacilityData facilityData = aidfacilityDataMap.get(facilityAID);
			if (facilityData != null) {
				facilityData.deleteFTTData(aid);
				modifiedObjs.add(facilityData);
			}
		}
	}

	/**
	 * gets all ftt objects for the facility
	 */
	@Override
	public void retrieveFTT(String facilityAid, CommandListenerI cmdListener) {
		if (null != facilityAid && !facilityAid.isEmpty()) {
			// OTDRCFG in facilityAid is replaced with FTT and the ALL entry is appended,
			// so that the FTTs of all ports are fetched
			RetrieveFTTOperation retrieveFTTOperation = new RetrieveFTTOperation(this, otdrSession, facilityAid);
			// The operation is built with the original OTDRCFG AID, but its target AID is the FTT
			// form plus "-" and ALL_DISPLAY_STRING; "OTDRCFG-a-b-8" becomes "FTT-a-b-8-" followed
			// by that constant.
			retrieveFTTOperation.setUserObject(retrieveFTTOperation);
			facilityAid = facilityAid.replaceAll("OTDRCFG", "FTT");
			retrieveFTTOperation.setAID(facilityAid + "-" +ALL_DISPLAY_STRING);
			retrieveFTTOperation.add(this);
			retrieveFTTOperation.add(cmdListener);
			retrieveFTTOperation.execute();
		}
	}

	@Override
	public void editFtt(OtdrFTTData modifiedfttData, CommandListenerI cmdListener) {

		// A null FTT entry sends nothing. The entry is the user object, so callbacks can find
		// which FTT was edited.
		if (null != modifiedfttData) {
			EditFTTOperation editFTTOperation = new EditFTTOperation(this, otdrSession, modifiedfttData);
			editFTTOperation.setUserObject(modifiedfttData);
			editFTTOperation.setAID(modifiedfttData.getAid());
			editFTTOperation.add(this);
			editFTTOperation.add(cmdListener);
			editFTTOperation.execute();
		}
	}

	@Override
	public void deleteFtt(OtdrFTTData modifiedfttData, CommandListenerI cmdListener) {
		// Same wiring as editFtt, but it deletes the FTT entry named by the data's AID.
		if (null != modifiedfttData) {
			DeleteFTTOperation deleteFTTOperation = new DeleteFTTOperation(this, otdrSession, modifiedfttData);
			deleteFTTOperation.setUserObject(modifiedfttData);
			deleteFTTOperation.setAID(modifiedfttData.getAid());
			deleteFTTOperation.add(this);
			deleteFTTOperation.add(cmdListener);
			deleteFTTOperation.execute();
		}

	}

	@Override
	public void addFtt(OtdrFTTData modifiedfttData, CommandListenerI cmdListener) {
		// Same wiring as editFtt, but it creates the FTT entry on the device.
		if (null != modifiedfttData) {
			AddFTTOperation editFTTOperation = new AddFTTOperation(this, otdrSession, modifiedfttData);
			editFTTOperation.setUserObject(modifiedfttData);
			editFTTOperation.setAID(modifiedfttData.getAid());
			editFTTOperation.add(this);
			editFTTOperation.add(cmdListener);
			editFTTOperation.execute();
		}

	}

	@Override
	public void cleanup() {
		if(facilityGoNoGoMap != null){
			facilityGoNoGoMap.clear();
		}
		if(facilityEqpMap != null){
			facilityEqpMap.clear();
		}
		if(aidfacilityDataMap != null){
			aidfacilityDataMap.clear();
		}
	}

}
