package com.sellara.optical.viking.performance.model.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.common.PMTypeData;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The facilities a PM view offers, by PM type: loaded from the cards of the equipment model (the
 * facilities whose type has PM, and the monitoring facilities the card-specific
 * {@link EquipmentStateI} listeners add) and kept while cards come and go.
 *
 * @param <T> the per-type data of the view
 */
public abstract class PMFacilitiesModel<T extends PMTypeData> {

    protected final Viking product;
    protected final PMAdapter adapter;
    protected final List<EquipmentStateI> equipmentStates = new ArrayList<EquipmentStateI>();

    protected PMFacilitiesModel(Viking product, PMAdapter adapter) {
        this.product = product;
        this.adapter = adapter;
    }

    /** The per-type data of the PM types the view offers. */
    protected abstract Map<String, T> getTypeDataMap();

    public Viking getProduct() {
        return product;
    }

    public PMAdapter getAdapter() {
        return adapter;
    }

    /** The monitor types of every PM type of the NE's self-description. */
    public Map<String, PMTypeTemplate> getPMTypeTemplateForSelectedShelf() {
        Map<String, PMTypeTemplate> templates = new TreeMap<String, PMTypeTemplate>();
        for (String type : adapter.getPMTypes()) {
            templates.put(type, new PMTypeTemplate(adapter, type));
        }
        return templates;
    }

    /** Takes every card of the equipment model as added. */
    public synchronized void load(EquipmentModelI modelEquipment, Collection<? extends VikingEquipmentI> equipment) {
        for (T data : getTypeDataMap().values()) {
            data.getPmFacilitiesDataMap().clear();
        }
        for (VikingEquipmentI eqp : equipment) {
            equipmentChanged(modelEquipment, eqp, EquipmentState.ADDED);
        }
    }

    /** A card was added or deleted: its facilities with PM come or go. */
    public synchronized void equipmentChanged(EquipmentModelI modelEquipment, VikingEquipmentI eqp, EquipmentState state) {
        for (FacilityI fac : addsFacilitiesItself() ? eqp.getFacilities() : new FacilityI[0]) {
            String type = fac.getRate() == null ? null : fac.getRate().getKey();
            T data = type == null ? null : getTypeDataMap().get(type);
            if (data == null) {
                continue;
            }
            if (state == EquipmentState.ADDED) {
                data.getPmFacilitiesDataMap().put(fac.getAID(), PerformanceUtil.createPMFacilityData(eqp, fac, type));
            } else {
                data.getPmFacilitiesDataMap().remove(fac.getAID());
            }
        }
        for (EquipmentStateI listener : equipmentStates) {
            listener.doAction(modelEquipment, eqp, state);
        }
    }

    /** False when the card-specific listeners alone decide which facilities the view offers. */
    protected boolean addsFacilitiesItself() {
        return true;
    }

    public synchronized void addFacilitiesToModel(Map<String, T> typeDataMap, VikingEquipmentI equipment, String pmType,
            FacilityI[] facilities) {
        T data = typeDataMap.get(pmType);
        if (data == null || facilities == null) {
            return;
        }
        for (FacilityI fac : facilities) {
            PMFacilityData pmFacility = PerformanceUtil.createPMFacilityData(equipment, fac, pmType);
            data.getPmFacilitiesDataMap().put(fac.getAID(), pmFacility);
            addFacilityAidToTree(pmFacility);
        }
    }

    public synchronized void removeFacilitiesFromModel(Map<String, T> typeDataMap, VikingEquipmentI equipment, String pmType,
            List<String> aids) {
        T data = typeDataMap.get(pmType);
        if (data != null) {
            for (String aid : aids) {
                data.getPmFacilitiesDataMap().remove(aid);
            }
        }
    }

    public void removeFacilitiesFromModel(Map<String, T> typeDataMap, VikingEquipmentI equipment, String pmType, String aid) {
        List<String> aids = new ArrayList<String>();
        aids.add(aid);
        removeFacilitiesFromModel(typeDataMap, equipment, pmType, aids);
    }

    /** A facility added by a listener; the base keeps no tree beyond the type data. */
    public void addFacilityAidToTree(PMFacilityData pmFacility) {
    }

    /** The facilities of a PM type at the filtered place, in AID order. */
    public synchronized List<PMFacilityData> getFacilities(String pmType, ShelfLevelInput filter) {
        List<PMFacilityData> list = new ArrayList<PMFacilityData>();
        T data = getTypeDataMap().get(pmType);
        if (data != null) {
            for (PMFacilityData f : data.getPmFacilitiesDataMap().values()) {
                if (filter == null || filter.matches(f.getFacility().getId())) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The PM types with facilities at the filtered place. */
    public synchronized List<String> getFacilityTypes(ShelfLevelInput filter) {
        List<String> types = new ArrayList<String>();
        for (String type : getTypeDataMap().keySet()) {
            if (!getFacilities(type, filter).isEmpty()) {
                types.add(type);
            }
        }
        return types;
    }

    public void clean() {
        for (EquipmentStateI listener : equipmentStates) {
            listener.clean();
        }
        equipmentStates.clear();
    }
}
