package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * What the photonic screens ask of the optical transport sections: the equipment on an OTS's
 * shelf that ends photonic connections (holds OCH facilities).
 */
public class OTSModelFacade
{
    private final EquipmentModel eqpModel;

    public OTSModelFacade(EquipmentModel anEquipmentModel)
    {
        eqpModel = anEquipmentModel;
    }

    /** The equipment of the OTS's shelf holding OCH facilities; anOts is the OTS AID. */
    public Collection<EquipmentI> getPhotonicConnectionEndPoints(Object anOts)
    {
        int shelf = new VikingId(String.valueOf(anOts)).getShelfId();
        Collection<EquipmentI> list = new LinkedHashSet<EquipmentI>();
        for (Object each : eqpModel.getFacilityModel().getData())
        {
            FacilityI fac = (FacilityI) each;
            if (fac.getRate() != null && "OCH".equals(fac.getRate().getKey()) && fac.getId().getShelfId() == shelf)
            {
                EquipmentI eqp = eqpModel.findEquipment(fac.getId());
                if (eqp != null)
                    list.add(eqp);
            }
        }
        return new ArrayList<EquipmentI>(list);
    }
}
