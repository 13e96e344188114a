package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The facilities of the network element's equipment, by AID, as the equipment model retrieved
 * them and the database changes reported since. Its listeners get a
 * {@link FacilityModelChanged} for each change (never null).
 */
public class FacilityModel extends CommonModel<VikingFacilityI, Session, FacilityModelChanged, FacilityModelI>
    implements FacilityModelI
{
    private final Map<String, VikingFacility> facilities = new LinkedHashMap<String, VikingFacility>();

    /** For each rate, the parameters its facilities report as quoted strings. */
    private final Map<String, Set<String>> quotedParameters = new HashMap<String, Set<String>>();

    private volatile boolean retrievalFinished = false;

    public FacilityModel(Session aSession)
    {
        super(aSession);
    }

    /** All facilities, ordered by id. */
    public synchronized Collection getData()
    {
        return sorted(facilities.values());
    }

    /** The facilities of the given shelf, ordered by id. */
    public synchronized List getData(int aShelf)
    {
        List<VikingFacility> onShelf = new ArrayList<VikingFacility>();
        for (VikingFacility fac : facilities.values())
            if (fac.getId().getShelfId() == aShelf)
                onShelf.add(fac);
        return sorted(onShelf);
    }

    private static List<VikingFacility> sorted(Collection<VikingFacility> aFacilities)
    {
        List<VikingFacility> list = new ArrayList<VikingFacility>(aFacilities);
        Collections.sort(list, (a, b) -> ((Id) a.getId()).compareTo((Id) b.getId()));
        return list;
    }

    public synchronized FacilityI getFacility(String aAid)
    {
        return aAid != null ? facilities.get(aAid) : null;
    }

    /**
     * The facilities on the shelf and slot of the id and, when the id names a port (a pluggable
     * or a facility), on that port.
     */
    public synchronized FacilityI[] getFacilities(IdI aId)
    {
        List<FacilityI> found = new ArrayList<FacilityI>();
        if (aId == null)
            return new FacilityI[0];
        int port = aId.getPort();
        for (VikingFacility fac : sorted(facilities.values()))
        {
            IdI id = fac.getId();
            if (id.getShelfId() == aId.getShelfId() && id.getSlot() == aId.getSlot()
                && subSlot(id) == subSlot(aId) && (port == 0 || id.getPort() == port))
                found.add(fac);
        }
        return found.toArray(new FacilityI[found.size()]);
    }

    /** The facilities on the given slot number (of any shelf). */
    public synchronized FacilityI[] getFacilities(int aSlot)
    {
        List<FacilityI> found = new ArrayList<FacilityI>();
        for (VikingFacility fac : sorted(facilities.values()))
        {
            if (fac.getId().getSlot() == aSlot)
                found.add(fac);
        }
        return found.toArray(new FacilityI[found.size()]);
    }

    /** The facilities on the shelf, slot and port of the given AID. */
    public FacilityI[] getFacilities(String aAid)
    {
        return getFacilities(new Id(aAid));
    }

    private static int subSlot(IdI aId)
    {
        return aId instanceof Id ? ((Id) aId).getSubSlotForRelease11AndAbove() : 0;
    }

    /**
     * The parameters that facilities report as quoted strings (they are sent quoted again when
     * edited): a string parameter (a LABEL) is one for every rate, also for a rate none of whose
     * facilities has reported it yet.
     */
    public synchronized List<ConstantI> getQuotedStringFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate)
    {
        Set<String> names = new LinkedHashSet<String>();
        if (aRate != null)
            for (Set<String> ofRate : quotedParameters.values())
                names.addAll(ofRate);
        List<ConstantI> list = new ArrayList<ConstantI>();
        for (String name : names)
            list.add(new Constant(name));
        return list;
    }

    /** Remembers that facilities of the rate report the parameter as a quoted string. */
    public synchronized void addQuotedParameter(String aRate, String aName)
    {
        quotedParameters.computeIfAbsent(aRate, k -> new LinkedHashSet<String>()).add(aName);
    }

    /**
     * Takes one facility as retrieved: a new one is added to aAdded; a known one takes the new
     * values and goes to aAttributesChanged when its attributes changed, to aModified when only
     * its states did.
     */
    public synchronized VikingFacility update(String aAid, FacilityRateI aRate, VikingEquipmentI aParent,
        VikingProperties aAttributes, String aPrimaryState, String aSecondaryStates, List aAdded, List aModified,
        List aAttributesChanged)
    {
        VikingFacility fac = facilities.get(aAid);
        if (fac == null || (aParent != null && fac.getParentEqp() != aParent))
        {
            boolean known = fac != null;
            fac = new VikingFacility(new com.jalnovel.optical.viking.util.VikingId(aAid, false, true), aRate, aParent, this);
            fac.update(aAttributes, aPrimaryState, aSecondaryStates);
            facilities.put(aAid, fac);
            (known ? aAttributesChanged : aAdded).add(fac);
            return fac;
        }
        boolean attributesChanged = !fac.getAttributes().equals(aAttributes);
        String oldPrimary = fac.getPrimaryState() != null ? fac.getPrimaryState().getKey() : null;
        String oldSecondary = fac.getSecondaryState().toString();
        fac.update(aAttributes, aPrimaryState, aSecondaryStates);
        if (attributesChanged)
            aAttributesChanged.add(fac);
        else if (!String.valueOf(oldPrimary).equals(String.valueOf(aPrimaryState))
            || !oldSecondary.equals(fac.getSecondaryState().toString()))
            aModified.add(fac);
        return fac;
    }

    /** Removes the facility; returns it, or null when it was not held. */
    public synchronized VikingFacility remove(String aAid)
    {
        return facilities.remove(aAid);
    }

    /**
     * Removes the facilities with the given AIDs and tells the listeners which went.
     */
    public void deleteFac(List aAids)
    {
        List deleted = new ArrayList();
        synchronized (this)
        {
            for (Object aid : aAids)
            {
                VikingFacility fac = facilities.remove(String.valueOf(aid));
                if (fac != null)
                    deleted.add(fac);
            }
        }
        if (!deleted.isEmpty())
            fireModelChanged(new FacilityModelChanged(null, null, deleted, null));
    }

    /** Removes the facilities carried by the equipment with the given id; returns them. */
    public synchronized List<VikingFacility> removeFacilitiesOf(IdI aEquipmentId)
    {
        List<VikingFacility> removed = new ArrayList<VikingFacility>();
        for (FacilityI fac : getFacilities(aEquipmentId))
            removed.add(facilities.remove(fac.getAID()));
        return removed;
    }

    /** True once a retrieval of the facilities ended. */
    public boolean isRetrievalFinished()
    {
        return retrievalFinished;
    }

    public void setRetrievalFinished(boolean aFinished)
    {
        retrievalFinished = aFinished;
    }

    /**
     * Tells the listeners of a change; a change that names no facility (null, e.g. after an edit
     * whose facilities are retrieved again) is told as one with empty lists, which they read.
     */
    @Override
    public void fireModelChanged(FacilityModelChanged aChange)
    {
        super.fireModelChanged(aChange != null ? aChange : new FacilityModelChanged(null, null, null, null));
    }

    /** Tells the listeners of a change, when anything changed. */
    public void fireChange(List aAdded, List aModified, List aDeleted, List aAttributesChanged)
    {
        if (!aAdded.isEmpty() || !aModified.isEmpty() || !aDeleted.isEmpty() || !aAttributesChanged.isEmpty())
            fireModelChanged(new FacilityModelChanged(aAdded, aModified, aDeleted, aAttributesChanged));
    }
}
