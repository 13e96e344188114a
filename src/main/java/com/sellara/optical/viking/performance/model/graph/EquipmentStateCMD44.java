package com.sellara.optical.viking.performance.model.graph;

import com.sellara.optical.viking.performance.common.PerformanceConstantsI;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.common.EquipmentState;
import com.sellara.optical.viking.performance.model.common.EquipmentStateI;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.tnui.app.Context;

import java.util.Map;

/**
 * This class is the CMD44 Equipment State listener
 *
 */

public class EquipmentStateCMD44 implements
		EquipmentStateI, PerformanceConstantsI{

	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String, PMGraphTypeData> pmGraphTypeDataMap;

	public EquipmentStateCMD44(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
		this.session = session;
		this.pmGraphTypeDataMap = pmGraphTypeDataMap;
		this.modelPMGraph = modelPMGraph;
	}

	@Override
	public void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment) {
		// Both states are handled only for CMD44 cards. Any other equipment, or null, is ignored.
		if( equipment != null && "CMD44".equalsIgnoreCase(equipment.getType().getKey())) {
			if( stateEquipment.equals(EquipmentState.ADDED)){
					//try to load the PM graph for CMD44 cards when they get created by the user
					//Get all facilities attached to the CMD44 equipment
					try {
						// The cast requires an EquipmentModel. Any exception in this block, this
						// cast included, is logged below and ends the whole ADDED handling,
						// including the CHMON step.
						EquipmentAdapter equipAdapter = ((EquipmentModel)modelEquipment).getAdapter();
						FacilityI[] facilities = equipment.getFacilities();
						for (FacilityI fac : facilities) {
							// The first matching branch wins. TYPE1 cards (OPTMON only), TYPE3
							// cards, 2150 sub-equipment and OMD instances are excluded before the
							// PEC test can add anything. The PEC type is looked up from PROVPEC of
							// the equipment that owns the facility, not of the card itself.
							if( "OPTMON".equals(fac.getRate().getKey())
									&& "TYPE1".equals(equipAdapter.getEquipmentPECType("CMD44", modelEquipment.findEquipment(fac).getAttributes().getPropertyValue("PROVPEC").toString(), fac.getId().getShelfId()))){
									//case OPTMON ADD for CMD44 card EQPT_TYPE1 - do nothing
							}
							else if( "TYPE3".equals(equipAdapter.getEquipmentPECType("CMD44", modelEquipment.findEquipment(fac).getAttributes().getPropertyValue("PROVPEC").toString(), fac.getId().getShelfId()))){
								//case CMD44 card EQPT_TYPE3 - do nothing
							}
							else if(((VikingEquipmentType)(modelEquipment.findEquipment(fac)).getType()).is2150SubComponent()){
								//case OPTMON facilities belongs to 2150 sub-equipments
								//do nothing
							}
							else if(((VikingEquipmentType)(modelEquipment.findEquipment(fac)).getType()).getKey().equals("OMD")){
								//OPTMON facilities on an explicit instance of OMD equipment
								//do nothing
							}
							else if( "OPTMON".equalsIgnoreCase(fac.getRate().getKey())
									&& ("NTT862BC".equalsIgnoreCase(equipment.getEquipmentPEC())
											|| "NTT862BD".equalsIgnoreCase(equipment.getEquipmentPEC())
											|| "NTT862BE".equalsIgnoreCase(equipment.getEquipmentPEC())
											|| "NTT862BF".equalsIgnoreCase(equipment.getEquipmentPEC())
											) && fac.getId().getPort()!=89 ){
								//OPTMON facility on CMD44 NTT862BC/BD/BE/BF, except on the expansion port
								PMFacilityData pmFacilityToAdd = PerformanceUtil.createPMFacilityData(equipment, fac, "OPTMON");
								
								// Only OPTMON on NTT862BC/BD/BE/BF reaches here, and never on port
								// 89.
								this.modelPMGraph.addFacilityAidToTree(pmFacilityToAdd);
								this.pmGraphTypeDataMap.get("OPTMON").getPmFacilitiesDataMap().put(fac.getAID(), pmFacilityToAdd);
							}
						}
						
						//special case related to spectral equalization
						if( "NTT862BC".equalsIgnoreCase(equipment.getEquipmentPEC())||
								"NTT862BD".equalsIgnoreCase(equipment.getEquipmentPEC())||
								"NTT862BE".equalsIgnoreCase(equipment.getEquipmentPEC())||
								"NTT862BF".equalsIgnoreCase(equipment.getEquipmentPEC())||
								"NTT862BL".equalsIgnoreCase(equipment.getEquipmentPEC())||
								"NTT862BM".equalsIgnoreCase(equipment.getEquipmentPEC())){		
							//add a CHMON facility in order to gather spectral equalization VOA port data
							FacilityI[] chmonFacilities = PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "90");
							// NTT862BL and NTT862BM also get CHMON here, although none of their
							// OPTMON facilities are added above. The DELETED branch removes
							// "CHMON-<equipment id>-90", which matches the "90" passed here.
							this.modelPMGraph.addFacilitiesToModel(this.pmGraphTypeDataMap, equipment, "CHMON", chmonFacilities);
						}
						
					} catch (Exception e) {
						Context.logError(e);
					}
			}
			else if( stateEquipment.equals(EquipmentState.DELETED)){
					//If one equipment is deleted, remove the data from the model and the views
					try {
						// One try covers the loop and the CHMON removal after it. A facility that
						// throws stops the remaining removals, the CHMON one included. The CHMON
						// removal runs for every CMD44, whatever its PEC.
						for( FacilityI fac : equipment.getFacilities() ) {
							if (this.pmGraphTypeDataMap.keySet().contains(fac.getRate().getKey())) {
								this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, fac.getRate().getKey(), fac.getRate().getKey() + "-" + fac.getId());
							}
						}
						
						//If one CMD44 equipment is deleted, also remove the CHMON facility from the model and the views
						this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, "CHMON", "CHMON-"+equipment.getId() + "-90");
							
					} catch (Exception e) {
						Context.logError(e);
					}
			}
		}
	}
}
