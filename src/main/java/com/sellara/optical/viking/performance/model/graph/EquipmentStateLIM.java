package com.sellara.optical.viking.performance.model.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class is the LIM Equipment State listener
 *
 */

public class EquipmentStateLIM implements
		EquipmentStateI, PerformanceConstantsI{

	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String, PMGraphTypeData> pmGraphTypeDataMap;

	public EquipmentStateLIM(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
		this.session = session;
		this.pmGraphTypeDataMap = pmGraphTypeDataMap;
		this.modelPMGraph = modelPMGraph;
	}

	@Override
	public void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment) {
		// Both states are handled only for LIM cards. Any other equipment, or null, is ignored.
		if(equipment != null	&& "LIM".equalsIgnoreCase(equipment.getType().getKey())) {
			//case the equipment is a LIM card
			try{
				if(stateEquipment.equals(EquipmentState.ADDED)){
					//Get all facility attached to the LIM equipment
					boolean isConnectedWithOPM = false;
					FacilityI[] facilities = equipment.getFacilities();
					for (FacilityI fac : facilities) {						
						// ADJ facilities never get a graph entry themselves. They only decide
						// whether CHMON or SDMON is added for the card.
						if(fac.getRate().toString().equals("ADJ")){ //a LIM has a ADJ FACILITY?
							Constant adjType = ((Constant)fac.getAttributes().getPropertyValue("ADJTYPE"));
							Constant provFeAddr = (Constant)fac.getAttributes().getPropertyValue("PROVFEADDR");					
							// ADJTYPE must be set when PROVFEADDR is non-blank. Otherwise the
							// outer catch logs the error and the rest of the ADDED handling is
							// skipped.
							if( provFeAddr != null  &&  !provFeAddr.getKey().trim().equals("") 
									&& (adjType.getKey().equals("WSS") || adjType.getKey().equals("WSSOPM") 
											|| adjType.getKey().equals("OPM"))){ //and is connected to a WSS, WSSOPM or OPM?
								String shelfId = session.getId();
								// For example, session id "1" and far end address "1-3-2" leave
								// "3-2". The first two parts, 3 and 2, are passed to
								// getEquipmentByShelf.
								String eqpmtIdInProvFeAddr = provFeAddr.getKey().startsWith(shelfId +"-") ? provFeAddr.getKey().substring(shelfId.length() + 1) : provFeAddr.getKey();
								EquipmentI[] equipmentInProvFeAddr ;
								// An address with fewer than two parts, or with non-numeric parts,
								// skips only this ADJ facility.
								try{
									String[] eqpmtIdInProvFeAddrArray = eqpmtIdInProvFeAddr.split("-");
									equipmentInProvFeAddr = ((EquipmentModel)modelEquipment).getEquipmentByShelf(Integer.parseInt(eqpmtIdInProvFeAddrArray[0]), Integer.parseInt(eqpmtIdInProvFeAddrArray[1]));
								}catch(ArrayIndexOutOfBoundsException e){
									//the far end address could not be parsed: log it and skip this facility
									Context.logError("Could not parse Far end address=" + provFeAddr + " for facility=" + fac.toString());
									continue;
								}catch(NumberFormatException eNumberFormat){
									//the far end address could not be parsed: log it and skip this facility
									Context.logError("Could not parse Far end address=" + provFeAddr + " for facility=" + fac.toString());
									continue;
								}
								// Only the first OPM found decides. The break after the profile
								// checks leaves the loop whatever that OPM's profile is.
								for(EquipmentI eqptProvFeAddr : equipmentInProvFeAddr){
									VikingEquipment vikingEqptProvFeAddr = (VikingEquipment)eqptProvFeAddr;
									if(vikingEqptProvFeAddr != null	&& vikingEqptProvFeAddr.getType() != null && vikingEqptProvFeAddr.getType().getKey() != null && vikingEqptProvFeAddr.getType().getKey().equals("OPM")){
										Constant vEqptProfile = (Constant)vikingEqptProvFeAddr.getAttributes().getPropertyValue("EQPTPROFILE");
										if(vEqptProfile != null	&& vEqptProfile.getKey() != null && vEqptProfile.getKey().equals("FIXEDGRID")){
											// The flag is set for FIXEDGRID and for FLEXIBLEGRID
											// alike, so the fallback CHMON after the loop is not
											// added as well.
											isConnectedWithOPM = true;
											
											//add a CHMON facility for this equipment since it is connected to a OPM Equipment with EQPTPROFILE = FIXEDGRID
											FacilityI[] chmonFacilities = PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "5", "7");
											this.modelPMGraph.addFacilitiesToModel(this.pmGraphTypeDataMap, equipment, "CHMON", chmonFacilities);
											
											break;
										}
										if(vEqptProfile != null	&& vEqptProfile.getKey() != null && vEqptProfile.getKey().equals("FLEXIBLEGRID")){
											isConnectedWithOPM = true;
											
											//add a SDMON facility for this equipment since it is connected to a OPM Equipment with EQPTPROFILE = FLEXIBLEGRID
											FacilityI[] sdmonFacilities = PerformanceUtil.createFakeSdmonFacilities(equipment, modelEquipment, "5", "7");
											this.modelPMGraph.addFacilitiesToModel(this.pmGraphTypeDataMap, equipment, "SDMON", sdmonFacilities);
										}
										break;
									}

								}
								
							}							
						}
						else if(this.pmGraphTypeDataMap.keySet().contains(fac.getRate().toString())) {
							// Any other rate with a graph-type entry is added directly as a
							// facility.
							PMFacilityData pmFacilityToAdd = PerformanceUtil.createPMFacilityData(equipment, fac, fac.getRate().getKey());

							this.modelPMGraph.addFacilityAidToTree(pmFacilityToAdd);
							this.pmGraphTypeDataMap.get(fac.getRate().getKey()).getPmFacilitiesDataMap().put(fac.getAID(), pmFacilityToAdd);
						}
					}
					
					// NTK552BL and NTK552DL never get the fallback CHMON. getEquipmentPEC() must
					// not be null here.
					if(!isConnectedWithOPM && !equipment.getEquipmentPEC().equals("NTK552BL") && !equipment.getEquipmentPEC().equals("NTK552DL")){
						//i.e.: not connected with OPM (FIXEDGRID or FLEXIBLEGRID) AND is not a NTK552BL AND not a NTK552DL
						//-> so add a CHMON facility for this LIM equipment 
						FacilityI[] chmonFacilities = PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "5", "7");
						this.modelPMGraph.addFacilitiesToModel(this.pmGraphTypeDataMap, equipment, "CHMON", chmonFacilities);
					}
					
				}
				else if( stateEquipment.equals(EquipmentState.DELETED)){
					//Get all facility that were attached to the LIM equipment
					
					List<String> facAidToRemoveList =  new ArrayList<String>();
					//Special case here, previously the LIM may be connected to an OPM/WSSOPM, to the Expansion post
					//We don't know at that moment (EquipmentState.DELETED) if it was the case or not for the current LIM deleted
					
					//If one LIM equipment is deleted, also remove the CHMON facility from the model and the views
					facAidToRemoveList.add("CHMON-"+equipment.getId() + "-5");											
					facAidToRemoveList.add("CHMON-"+equipment.getId() + "-7");
					// Which of CHMON or SDMON was added is not recorded, so both sets of AIDs are
					// removed on delete.
					this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, "CHMON", facAidToRemoveList);
					//clear facility list
					facAidToRemoveList.clear();
					
					//If one LIM equipment is deleted, also remove the SDMON facility from the model and the views
					facAidToRemoveList.add("SDMON-"+equipment.getId() + "-5");
					facAidToRemoveList.add("SDMON-"+equipment.getId() + "-7");
					this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, "SDMON", facAidToRemoveList);
										
					//If one equipment is deleted, remove the data from the model and the views
					for( FacilityI fac : equipment.getFacilities() ) {			
						if (this.pmGraphTypeDataMap.keySet().contains(fac.getRate().getKey())) {
							this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, fac.getRate().getKey(), fac.getRate().getKey() + "-" + fac.getId());
						}
					}
				}
			}catch(Exception e){
				Context.logError(e);
			}
		}
	}
}
