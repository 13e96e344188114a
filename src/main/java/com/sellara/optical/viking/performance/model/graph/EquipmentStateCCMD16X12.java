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
import com.jalnovel.tnui.app.Context;

import java.util.Map;

/**
 * This class is the CCMD16X12 and AMP4 Equipment State listener
 *
 */

public class EquipmentStateCCMD16X12 implements
		EquipmentStateI, PerformanceConstantsI{

	private Viking session;
	private PMGraphModel modelPMGraph;
	private Map<String, PMGraphTypeData> pmGraphTypeDataMap;

	public EquipmentStateCCMD16X12(Viking session, PMGraphModel modelPMGraph, Map<String, PMGraphTypeData> pmGraphTypeDataMap) {
		this.session = session;
		this.pmGraphTypeDataMap = pmGraphTypeDataMap;
		this.modelPMGraph = modelPMGraph;
	}

	@Override
	public void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment) {
		// ADDED and DELETED below are both handled for CCMD16X12 and AMP4.
		if( stateEquipment.equals(EquipmentState.ADDED)
				&& equipment != null
				&& ( "CCMD16X12".equalsIgnoreCase(equipment.getType().getKey())
						|| "AMP4".equalsIgnoreCase(equipment.getType().getKey()) ) ) {
			//try to load the PM graph for CCMD16X12 cards when they get created by the user
			//Get all facility attached to the CCMD16X12 equipment
			FacilityI[] facilities = equipment.getFacilities();

			for (FacilityI fac : facilities) {
				// OPTMON is skipped when it is on an MPO port at sub-port 0, or on a sub-slot
				// listed as unsupported for AMP4. Both lists are constants from the implemented
				// interfaces.
				if( fac.getRate().getKey().equals("OPTMON")
						&& ( (mpoPortsOptmonFacilityOnCCMD16X12.contains(fac.getId().getPort())
									&& fac.getId().getSubPort() == 0 )
								|| subSlotsOptmonFacilityNotSupportedOnAMP4.contains(fac.getId().getSubSlotForRelease11AndAbove()) ) ) {
					//case where OPTMON is on the expansion port (MPO ports) or on an unsupported AMP4 sub-slot
					//do nothing actually!
				}
				else if( fac.getRate().getKey().equals("OPTMON") || fac.getRate().getKey().equals("AMP") ) {
					// Each facility has its own try, so a failing facility is logged and the
					// remaining ones still load.
					try {
						PMFacilityData pmFacilityToAdd = PerformanceUtil.createPMFacilityData(equipment, fac, fac.getRate().getKey());
						
						this.modelPMGraph.addFacilityAidToTree(pmFacilityToAdd);
						// The map must have an entry for both OPTMON and AMP. A missing one throws
						// only after the tree was already updated.
						this.pmGraphTypeDataMap.get(fac.getRate().getKey()).getPmFacilitiesDataMap().put(fac.getAID(), pmFacilityToAdd);						
					} catch (Exception e) {
						Context.logError(e);
					}
				}
			}
		}
		else if( stateEquipment.equals(EquipmentState.DELETED)
				&& equipment != null
				&& ( "CCMD16X12".equalsIgnoreCase(equipment.getType().getKey())
						|| "AMP4".equalsIgnoreCase(equipment.getType().getKey()) ) ) {
			//If one equipment is deleted, remove the data from the model and the views
			for( FacilityI fac : equipment.getFacilities() ) {			
				try {
					//remove data from graphtypedata and graphmodel.
					if (this.pmGraphTypeDataMap.keySet().contains(fac.getRate().getKey())) {
						// The AID to remove is built as "<rate>-<facility id>".
						this.modelPMGraph.removeFacilitiesFromModel(this.pmGraphTypeDataMap, equipment, fac.getRate().getKey(), fac.getRate().getKey() + "-" + fac.getId());
					}				
				}
				catch (Exception e) {
					Context.logError(e);
				}
			}
		}
	}
}
