package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMCount;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.common.RetrievePMCounts;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The PM counts of the facilities of a network element: which shelves, slots, ports and PM
 * types have facilities with PM (from the equipment model and the PM self-description), and the
 * retrieval of one facility's counts into the table model of its PM type.
 */
public class FacilityPMModel
{
    public static final String ALL = "ALL";

    private final PMAdapter adapter;
    private final EquipmentModelI equipmentModel;
    private final CrossConnectModel crossConnectModel;
    private final Viking viking;

    public FacilityPMModel(PMAdapter anAdapter, EquipmentModelI anEquipmentModel, CrossConnectModel aCrossConnectModel,
            Viking aViking)
    {
        adapter = anAdapter;
        equipmentModel = anEquipmentModel;
        crossConnectModel = aCrossConnectModel;
        viking = aViking;
    }

    public PMAdapter getAdapter()
    {
        return adapter;
    }

    public Viking getProduct()
    {
        return viking;
    }

    public CrossConnectModel getCrossConnectModel()
    {
        return crossConnectModel;
    }

    /** @return the member shelves of the NE */
    public List<MemberShelf> getShelves()
    {
        List<MemberShelf> shelves = new ArrayList<MemberShelf>();
        for (MemberShelf s : ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getData())
            if (!s.isAllShelves())
                shelves.add(s);
        return shelves;
    }

    /**
     * @return the facilities with PM on a shelf, in equipment order, each once (a card holds the
     *         facilities of its pluggable ports too)
     */
    public List<PMFacility> getPMFacilities(int aShelf)
    {
        List<PMFacility> list = new ArrayList<PMFacility>();
        Set<FacilityI> seen = new HashSet<FacilityI>();
        for (EquipmentI eqp : ((EquipmentModel) equipmentModel).getData(aShelf))
            for (FacilityI fac : eqp.getFacilities())
            {
                String type = fac.getRate() == null ? null : fac.getRate().toString();
                if (adapter.isPMSupported(type) && seen.add(fac))
                    list.add(new PMFacility(fac, type.toUpperCase(), adapter));
            }
        return list;
    }

    /** @return the slots (as text) of a shelf that have facilities with PM */
    public List<String> getSlots(int aShelf)
    {
        TreeSet<Integer> slots = new TreeSet<Integer>();
        for (PMFacility f : getPMFacilities(aShelf))
            slots.add(f.getFacility().getId().getSlot());
        return toText(slots);
    }

    /** @return the ports (as text) of a slot that have facilities with PM */
    public List<String> getPorts(int aShelf, String aSlot)
    {
        TreeSet<Integer> ports = new TreeSet<Integer>();
        for (PMFacility f : getPMFacilities(aShelf))
            if (f.getFacility().getId().getSlotString().equals(aSlot))
                ports.add(f.getFacility().getId().getPort());
        return toText(ports);
    }

    /** @return the facilities with PM on a port of a slot */
    public List<PMFacility> getPMFacilities(int aShelf, String aSlot, String aPort)
    {
        List<PMFacility> list = new ArrayList<PMFacility>();
        for (PMFacility f : getPMFacilities(aShelf))
            if (f.getFacility().getId().getSlotString().equals(aSlot)
                    && f.getFacility().getId().getPortString().equals(aPort))
                list.add(f);
        return list;
    }

    /**
     * @return the display texts of the directions in the map, in the order of the sort list
     *         (codes of the map the list lacks at the end)
     */
    public List<String> getSortedDirectionsList(Map<String, String> aDirections, List<String> aSortOrder)
    {
        List<String> list = new ArrayList<String>();
        for (String code : aSortOrder)
            if (aDirections.containsKey(code))
                list.add(aDirections.get(code));
        for (Map.Entry<String, String> e : aDirections.entrySet())
            if (!list.contains(e.getValue()))
                list.add(e.getValue());
        return list;
    }

    /**
     * Retrieves the counts of a facility and puts the rows of the monitor types matching the
     * location and direction (display texts, or ALL) into the table model; the receiver hears of
     * the counts (or the failure) too.
     */
    public void retrieveCounts(final PMFacility aFacility, final String aLocation, final String aDirection,
            final PMTableModel aTable, final RetrievePMCounts.ReceiverI aReceiver)
    {
        new RetrievePMCounts(viking, adapter, aFacility.getPMType(), aFacility.getAID(), new RetrievePMCounts.ReceiverI()
        {
            @Override
            public void countsRetrieved(List<PMCount> aCounts)
            {
                String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
                List<String[]> rows = new ArrayList<String[]>();
                for (PMCount c : aCounts)
                {
                    if (!matches(aLocation, c.getLocation()) || !matches(aDirection, c.getDirection()))
                        continue;
                    rows.add(new String[] {c.getAID(), c.getMonitorType().getName(), c.getLocation(), c.getDirection(),
                            c.getCurrent(), c.getPrevious(), c.getUntimed(), time});
                }
                aTable.setRows(rows);
                if (aReceiver != null)
                    aReceiver.countsRetrieved(aCounts);
            }

            @Override
            public void retrievalFailed(String anError, String aText)
            {
                if (aReceiver != null)
                    aReceiver.retrievalFailed(anError, aText);
            }
        }).send();
    }

    private static boolean matches(String aFilter, String aValue)
    {
        return aFilter == null || ALL.equalsIgnoreCase(aFilter) || aFilter.equals(aValue);
    }

    private static List<String> toText(TreeSet<Integer> aNumbers)
    {
        List<String> list = new ArrayList<String>();
        for (Integer n : aNumbers)
            list.add(String.valueOf(n));
        return list;
    }
}
