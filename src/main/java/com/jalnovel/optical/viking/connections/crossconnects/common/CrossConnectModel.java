package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.iPTCrossConnects.IPTCrossConnect;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The cross-connects of the network element (RTRV-CRS), kept by shelf in the order the element
 * gave them, with what the table of them needs to know: whether any is path protected and the
 * rates that carry ENUT, extra-traffic and VT-access attributes.
 */
public class CrossConnectModel extends CommonModel<CrossConnect, Viking, CommonModelChanged, CrossConnectModel>
{
    /** The cross-connects of each shelf. */
    private final Map<Integer, List<CrossConnect>> byShelf = new TreeMap<Integer, List<CrossConnect>>();

    private volatile boolean retrievalFinished = false;

    /**
     * @param aViking the session the cross-connects are read from
     */
    public CrossConnectModel(Viking aViking)
    {
        super(aViking);
    }

    public Viking getSession()
    {
        return session;
    }

    /** Retrieves every cross-connect again (RTRV-CRS ALL); the listeners hear when it is done. */
    public void refresh()
    {
        retrievalFinished = false;
        final List<CrossConnect> read = new ArrayList<CrossConnect>();
        TL1Operation rtrv = new TL1Operation(session, this)
        {
            protected void parseLine(TL1Line aLine)
            {
                if (aLine.getItem(0, 0) != null && aLine.getItem(0, 1) != null)
                    read.add(IPTCrossConnect.isIPT(aLine) ? new IPTCrossConnect(aLine) : new CrossConnect(aLine));
            }

            protected void commandCompleted()
            {
                store(read);
                super.commandCompleted();
            }

            protected void commandFailed(String aRawError, String aDescription)
            {
                retrievalFinished = true;
                super.commandFailed(aRawError, aDescription);
                fireModelError(aDescription);
            }
        };
        rtrv.setCommand("RTRV-CRS");
        rtrv.setAID("ALL");
        execute(rtrv);
    }

    private void store(List<CrossConnect> theCrossConnects)
    {
        synchronized (byShelf)
        {
            byShelf.clear();
            for (CrossConnect xc : theCrossConnects)
            {
                int shelf = xc.from == null ? 0 : Viking.getShelfNumberFromAid(xc.from.getAID());
                byShelf.computeIfAbsent(shelf, s -> new ArrayList<CrossConnect>()).add(xc);
            }
        }
        setRefreshTime(new Date());
        setModelPopulated(true);
        retrievalFinished = true;
        fireModelRefreshed(null);
    }

    /** The index-th cross-connect of the shelf; null when there is none. */
    public CrossConnect get(int aShelf, int anIndex)
    {
        synchronized (byShelf)
        {
            List<CrossConnect> list = byShelf.get(aShelf);
            return list == null || anIndex < 0 || anIndex >= list.size() ? null : list.get(anIndex);
        }
    }

    public Collection<CrossConnect> getData()
    {
        List<CrossConnect> all = new ArrayList<CrossConnect>();
        synchronized (byShelf)
        {
            for (List<CrossConnect> list : byShelf.values())
                all.addAll(list);
        }
        return all;
    }

    /** True once the last retrieval ended (with or without success). */
    public boolean isRetrievalFinished()
    {
        return retrievalFinished;
    }

    /** True when a cross-connect has a switch mate (path protection is in use). */
    public boolean supportsPathProtection()
    {
        for (CrossConnect xc : getData())
            if (xc.mate != null)
                return true;
        return false;
    }

    /** The rates of the cross-connects carrying ENUT flags; null when none does. */
    public Set<String> getEnutSupportedRatesAll()
    {
        return ratesWith("FROMENUT", "TOENUT");
    }

    /** The rates of the cross-connects carrying extra-traffic flags; null when none does. */
    public Set<String> getExtraTrafficAccessSupportedRatesAll()
    {
        return ratesWith("FROMET", "TOET");
    }

    /** The rates of the cross-connects carrying the VT-access flag; null when none does. */
    public Set<String> getVTAccessSupportedRatesAll()
    {
        return ratesWith("VTACCESS", "VTACCESS");
    }

    private Set<String> ratesWith(String aName, String anOtherName)
    {
        Set<String> rates = new LinkedHashSet<String>();
        for (CrossConnect xc : getData())
            if (xc.attributes.containsKey(aName) || xc.attributes.containsKey(anOtherName))
                rates.add(xc.getRate());
        return rates.isEmpty() ? null : rates;
    }
}
