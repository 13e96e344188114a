package com.sellara.optical.viking.performance.model.graph;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.sellara.optical.viking.performance.model.common.PMFacilitiesModel;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The facilities the graph tabs can plot: the PM types of the self-description that have gauge
 * monitor types (optical levels), with the card-specific listeners adding and removing the
 * monitoring facilities of LIM, CMD44 and CCMD16X12 cards; and the shelf/slot/port tree the
 * graph filter offers.
 */
public class PMGraphModel extends PMFacilitiesModel<PMGraphTypeData> {

    /** The PM types a CPL shelf graphs. */
    private static final List<String> CPL_TYPES = java.util.Arrays.asList("AMP", "OPTMON", "CHMON", "OSC");

    private final Map<String, PMGraphTypeData> pmGraphTypeDataMap = new TreeMap<String, PMGraphTypeData>();
    private final Map<String, PMGraphTypeData> pmGraphTypeDataCPLMap = new TreeMap<String, PMGraphTypeData>();

    /** AIDs of the graphable facilities (the filter's tree: shelf-slot-port in AID order). */
    private final TreeSet<String> facilityTree = new TreeSet<String>();

    public PMGraphModel(Viking product, PMAdapter adapter) {
        super(product, adapter);
        for (String type : adapter.getPMTypes()) {
            List<String> gauges = new PMTypeTemplate(adapter, type).getMonitorTypeNames(true);
            if (!gauges.isEmpty()) {
                PMGraphTypeData data = new PMGraphTypeData(type, gauges);
                pmGraphTypeDataMap.put(type, data);
                if (CPL_TYPES.contains(type)) {
                    pmGraphTypeDataCPLMap.put(type, data);
                }
            }
        }
        equipmentStates.add(new EquipmentStateGeneric(product, this, pmGraphTypeDataMap));
        equipmentStates.add(new EquipmentStateLIM(product, this, pmGraphTypeDataMap));
        equipmentStates.add(new EquipmentStateCMD44(product, this, pmGraphTypeDataMap));
        equipmentStates.add(new EquipmentStateCCMD16X12(product, this, pmGraphTypeDataMap));
    }

    @Override
    protected Map<String, PMGraphTypeData> getTypeDataMap() {
        return pmGraphTypeDataMap;
    }

    @Override
    protected boolean addsFacilitiesItself() {
        return false;
    }

    public Map<String, PMGraphTypeData> getPmGraphTypeDataMap() {
        return pmGraphTypeDataMap;
    }

    public Map<String, PMGraphTypeData> getPmGraphTypeDataCPLMap() {
        return pmGraphTypeDataCPLMap;
    }

    @Override
    public synchronized void addFacilityAidToTree(PMFacilityData pmFacility) {
        facilityTree.add(pmFacility.getAid());
    }

    @Override
    public synchronized void removeFacilitiesFromModel(Map<String, PMGraphTypeData> typeDataMap, VikingEquipmentI equipment,
            String pmType, List<String> aids) {
        super.removeFacilitiesFromModel(typeDataMap, equipment, pmType, aids);
        facilityTree.removeAll(aids);
    }

    public synchronized TreeSet<String> getFacilityTree() {
        return new TreeSet<String>(facilityTree);
    }

    /** The first facility of the type at the place, or null when the graph has none there. */
    public FacilityI getFacilityIForSelectedRow(String facilityType, ShelfLevelInput place) {
        List<PMFacilityData> found = getFacilities(facilityType, place);
        return found.isEmpty() ? null : found.get(0).getFacility();
    }
}
