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
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * This class is the Generic OPTMON (and AMP) Equipment State listener
 * except for these one with specific class: LIM, CCMD16X12, OPM, PKTOTN, RLA, XLA, CMD44, AMP4, 
 * GMD, DOSC. Those cards requires specific behavior
 *
 */

public class EquipmentStateGeneric implements
		EquipmentStateI, PerformanceConstantsI{

	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String, PMGraphTypeData> pmGraphTypeDataMap;
	
	/**
	 * List of equipment type not concerned by this class
	 */
	public static final List<String> specificCard = Arrays.asList("LIM", "CCMD16X12", "OPM", "PKTOTN",
			"RLA", "XLA", "CMD44", "AMP4", "GMD", "DOSC");

	public EquipmentStateGeneric(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
		this.session = session;
		this.pmGraphTypeDataMap = pmGraphTypeDataMap;
		this.modelPMGraph = modelPMGraph;
	}

	@Override
	public void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment) {
		// The if guards the whole switch. Types in specificCard are left to their own listeners
		// and get no action here.
		if(!specificCard.contains(equipment.getType().getKey()))
			
		switch(stateEquipment){
			case ADDED :
				handleEquipmentAdded(modelEquipment, equipment);
			break;
			case DELETED :
				handleEquipmentDeleted(modelEquipment, equipment);
			break;
			// States other than ADDED and DELETED are ignored.
			default :
			break;
		}
	}
	
	public void handleEquipmentAdded(EquipmentModelI modelEquipment, VikingEquipmentI equipment){
		// One try covers the whole method, so the first facility that throws stops the rest from
		// loading.
		try{
			// CCMD12 adds every facility whose rate has a graph type, without the exclusions of
			// isPMGraphSupported, and then adds a batched CHMON.
			if("CCMD12".equalsIgnoreCase(equipment.getType().getKey())){
				//Get all facility attached to the CCMD12 equipment
				FacilityI[] facilities = equipment.getFacilities();
				for (FacilityI fac : facilities) {						
					if (this.pmGraphTypeDataMap.keySet().contains(fac.getRate().getKey())) {
						PMFacilityData pmFacilityToAdd = PerformanceUtil.createPMFacilityData(equipment, fac, fac.getRate().getKey());

						this.modelPMGraph.addFacilityAidToTree(pmFacilityToAdd);
						this.pmGraphTypeDataMap.get(fac.getRate().getKey()).getPmFacilitiesDataMap().put(fac.getAID(), pmFacilityToAdd);
					}
				}
				
				//Then add a CHMON facility to the Model batching all chmon values
				FacilityI[] chmonFacilities = PerformanceUtil.createFakeChmonFacilities(equipment, modelEquipment, "25");
				// The "25" matches the "CHMON-<equipment id>-25" removed in
				// handleEquipmentDeleted.
				this.modelPMGraph.addFacilitiesToModel(this.pmGraphTypeDataMap, equipment, "CHMON", chmonFacilities);
			}
			else{
				//Get all facility attached to the equipment currently added
				FacilityI[] facilities = equipment.getFacilities();
				for (FacilityI fac : facilities) {
					
					if (isPMGraphSupported(fac, equipment, modelEquipment)) {
						PMFacilityData pmFacilityToAdd = PerformanceUtil.createPMFacilityData(equipment, fac, fac.getRate().getKey());

						this.modelPMGraph.addFacilityAidToTree(pmFacilityToAdd);
						this.pmGraphTypeDataMap.get(fac.getRate().getKey()).getPmFacilitiesDataMap().put(fac.getAID(), pmFacilityToAdd);
					}
				}
			}
		} catch (Exception e) {
			Context.logError(e);
		}
	}
	
	
	/**
	 * Return true if the facility is important for the PM graph, false if not
	 */
	private boolean isPMGraphSupported(FacilityI fac, VikingEquipmentI equipment, EquipmentModelI modelEquipment) {
		// Returns false for each excluded combination. The last term also rejects rates with no
		// entry in pmGraphTypeDataMap, so the get() in handleEquipmentAdded always finds one. For
		// example, OPTMON on CCMD8X16 port 33 is excluded while port 34 is kept. WSSOPM ports 5 to
		// 8 are excluded only when the id is not a sub-port. AMP on NTK553MA is excluded only on
		// port 100.
		return !(
					( "OTM3".equals(fac.getRate().getKey()) && equipment.getType().getKey().equals("40GMUX") ) //addition of OTM3 facility on 40GMUX equipment
					|| ( "NTK532DA".equals(equipment.getEquipmentPEC()) && "FLEX".equals(fac.getRate().getKey()) ) //addition of FLEX facility on NTK532DA card				
					|| ( "CCMD8X16".equals(equipment.getType().getKey()) && "OPTMON".equalsIgnoreCase(fac.getRate().getKey()) //addition of OPTMON expansion port on CCMD8X16
								&& (fac.getId().getPort() == 33 || fac.getId().getPort() == 35 || fac.getId().getPort() == 36) )
					|| ( "WSSOPM".equals(equipment.getType().getKey()) && "OPTMON".equalsIgnoreCase(fac.getRate().getKey()) //addition of OPTMON facility on WSSOPM ports 5 to 8
								&& (fac.getId().getPort() == 5 || fac.getId().getPort() == 6 || fac.getId().getPort() == 7 || fac.getId().getPort() == 8) 
								&& !((VikingId)fac.getId()).isSubPort())
					|| ( "NTK553MA".equalsIgnoreCase(equipment.getEquipmentPEC()) && "AMP".equalsIgnoreCase(fac.getRate().getKey()) 
								&& fac.getId().getPort() == 100)
					|| !this.pmGraphTypeDataMap.keySet().contains(fac.getRate().getKey())
					);
	}
	
	/**
	 * The CHMON removal runs before the loop, so a facility that throws in the loop cannot stop
	 * it.
	 */
	public void handleEquipmentDeleted(EquipmentModelI modelEquipment, VikingEquipmentI equipment){		
		try {	
			//If one CCMD12 equipment is deleted, also remove the CHMON facility from the model and the views
			if("CCMD12".equalsIgnoreCase(equipment.getType().getKey()))
				this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, "CHMON", "CHMON-"+equipment.getId() + "-25");
			
			//If one equipment is deleted, remove the data from the model and the views
			for( FacilityI fac : equipment.getFacilities() ) {			
				if (this.pmGraphTypeDataMap.keySet().contains(fac.getRate().getKey())) {
					this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, fac.getRate().getKey(), fac.getRate().getKey() + "-" + fac.getId());
				}				
			}
		}
		catch (Exception e) {
			Context.logError(e);
		}		
	}


}
