package com.jalnovel.optical.viking.pm.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter.MonitorType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A facility whose PM the NE keeps, with the PM type it is retrieved as and the locations and
 * directions its monitor types have. Shown in the facility combo by its AID.
 */
public class PMFacility
{
    private final FacilityI facility;
    private final String pmType;
    private final List<MonitorType> monitorTypes;

    public PMFacility(FacilityI aFacility, String aPMType, PMAdapter anAdapter)
    {
        facility = aFacility;
        pmType = aPMType;
        monitorTypes = anAdapter.getMonitorTypes(aPMType);
    }

    public FacilityI getFacility()
    {
        return facility;
    }

    public String getAID()
    {
        return facility.getAID();
    }

    public String getPMType()
    {
        return pmType;
    }

    public List<MonitorType> getMonitorTypes()
    {
        return monitorTypes;
    }

    /** @return the directions of the monitor types: display text by code */
    public Map<String, String> getDirections()
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (MonitorType m : monitorTypes)
            map.put(m.getDirection(), PMAdapter.getDirectionDisplay(m.getDirection()));
        return map;
    }

    /** @return the direction codes in the order they are listed (receive before transmit) */
    public List<String> getDirectionsSortOrder()
    {
        List<String> order = new ArrayList<String>(List.of(PMAdapter.RCV, PMAdapter.TRMT));
        for (String code : getDirections().keySet())
            if (!order.contains(code))
                order.add(code);
        return order;
    }

    /** @return the locations of the monitor types: display text by code */
    public Map<String, String> getLocations()
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (MonitorType m : monitorTypes)
            map.put(m.getLocation(), PMAdapter.getLocationDisplay(m.getLocation()));
        return map;
    }

    @Override
    public String toString()
    {
        return facility.getAID();
    }
}
