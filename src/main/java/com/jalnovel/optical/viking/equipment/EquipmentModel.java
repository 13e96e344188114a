package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The equipment of the network element's shelves and, in its {@link FacilityModel}, their
 * facilities. {@link #refresh()} retrieves them (RTRV-EQPT and RTRV-&lt;rate&gt; for each
 * facility rate the applications read, see {@link RefreshEqpFacOperation}); from then on the
 * model follows the REPT DBCHG reports of the session: an ENT- or ED- of equipment or of a
 * facility (or an RMV-/RST- of its state) is retrieved again, a DLT- removes it. Each change is told to the listeners as an
 * {@link EquipmentModelChanged} (equipment and facilities), and to those of the facility model as
 * a FacilityModelChanged (facilities).
 */
public class EquipmentModel extends CommonModel<VikingEquipmentI, Session, EquipmentModelChanged, EquipmentModelI>
    implements EquipmentModelI, ReportListener
{
    /** The output code of the database change reports the model follows. */
    public static final String DBCHG = "REPT DBCHG";

    /** The modifier of the equipment commands. */
    public static final String EQPT = "EQPT";

    /**
     * The facility types the model retrieves: those the applications read. It holds a transmit
     * adjacency (ADJ-TX), which the NE names by its ADJ AID, as "ADJ-TX-&lt;shelf-slot-port&gt;"
     * (see {@link #facilityAid}).
     */
    private static final String[] FACILITY_TYPES = { "OTM0", "OTM1", "OTM2", "OTM3", "OTM4", "OTMFLEX", "ETH",
        "ETH10G", "ETH40G", "ETH100", "ETH100G", "WAN", "LAG", "OC3", "OC12", "OC48", "OC192", "STM1", "STM4",
        "STM16", "STM64", "FC100", "FC200", "FC400", "FC1200", "OTS", "OSC", "AMP", "OPTMON", "CHC", "DISP", "OCH",
        "VOA", "RAMAN", "TELEMETRY", "ADJ", "ADJ-LINE", "ADJ-TX", "PTP", "ETTP", "OTUTTP", "ODUTTP", "ODUCTP", "STTP", "TCMTTP", "TCMCTP", "NMCC",
        "OTDRCFG", "PKTIWF" };

    private final Map<String, VikingEquipment> equipment = new LinkedHashMap<String, VikingEquipment>();

    private final FacilityModel facilityModel;

    private final EquipmentAdapter adapter;

    /** The member shelf the model is limited to; null for all shelves. */
    private final MemberShelf shelf;

    private final List<FacilityRateI> retrievalRates = new ArrayList<FacilityRateI>();

    /** The shelves whose equipment has been retrieved. */
    private final Set<Integer> populatedShelves = Collections.synchronizedSet(new TreeSet<Integer>());

    private volatile boolean retrievalFinished = false;

    private TL1Engine listeningTo;

    /**
     * @param aSession the session to the network element (the product)
     */
    public EquipmentModel(Session aSession)
    {
        this(aSession, null);
    }

    /**
     * @param aSession the session to the network element (the product)
     * @param aShelf the member shelf the model holds; null for all shelves
     */
    public EquipmentModel(Session aSession, MemberShelf aShelf)
    {
        super(aSession);
        shelf = aShelf;
        adapter = new EquipmentAdapter(aSession);
        facilityModel = new FacilityModel(aSession);
        for (String type : FACILITY_TYPES)
            retrievalRates.add(new VikingFacilityRate(type));
    }

    // ---- retrieval

    /**
     * Retrieves all equipment and facilities, and starts following the database changes.
     */
    public void refresh()
    {
        listen();
        RefreshEqpFacOperation refresh = new RefreshEqpFacOperation(session, this);
        if (shelf != null)
            refresh.setShelf(shelf.getShelfNumber());
        execute(refresh);
    }

    /** Registers for the session's REPT DBCHG reports, once. */
    private synchronized void listen()
    {
        if (listeningTo != null || session == null || session.getPath() == null)
            return;
        Object engine = session.getPath().getLanguageEngine();
        if (engine instanceof TL1Engine)
        {
            listeningTo = (TL1Engine) engine;
            listeningTo.register(DBCHG, session.getId(), this);
        }
    }

    /** The facility rates the model retrieves. */
    public List<FacilityRateI> getCurrentFacilityRetrievalRates()
    {
        return new ArrayList<FacilityRateI>(retrievalRates);
    }

    /** The retrieval rate of the given facility type; null when the model does not follow it. */
    private FacilityRateI rateOf(String aType)
    {
        for (FacilityRateI rate : retrievalRates)
            if (rate.getCommandVerb().equals(aType))
                return rate;
        return null;
    }

    /** True once a retrieval ended and no other runs. */
    public boolean isRetrievalFinished()
    {
        return retrievalFinished;
    }

    public void setRetrievalFinished(boolean aFinished)
    {
        retrievalFinished = aFinished;
        facilityModel.setRetrievalFinished(aFinished);
    }

    /**
     * Takes a retrieval: the equipment lines (AID::params:states) and the facility lines by rate.
     * A retrieval of one AID (aAid) or one shelf (aShelf, 0 for all) changes only that part:
     * what it no longer returns there is removed. The listeners are then told.
     */
    public void update(List<TL1Line> aEquipmentLines, Map<FacilityRateI, List<TL1Line>> aFacilityLines, String aAid, int aShelf)
    {
        List added = new ArrayList();
        List modified = new ArrayList();
        List deleted = new ArrayList();
        List attributesChanged = new ArrayList();
        List facAdded = new ArrayList();
        List facModified = new ArrayList();
        List facDeleted = new ArrayList();
        List facAttributesChanged = new ArrayList();
        Id scope = aAid != null ? new Id(aAid) : null;
        synchronized (this)
        {
            Set<String> seen = new HashSet<String>();
            for (TL1Line line : aEquipmentLines)
            {
                String aid = line.getAID();
                if (!inScope(aid, scope, aShelf))
                    continue;
                seen.add(aid);
                VikingEquipment eqp = equipment.get(aid);
                if (eqp == null)
                {
                    eqp = new VikingEquipment(aid, facilityModel);
                    eqp.setEquipmentModel(this);
                    equipment.put(aid, eqp);
                    eqp.update(attributes(line, null), state(line, 0), state(line, 1));
                    added.add(eqp);
                }
                else
                {
                    VikingProperties attributes = attributes(line, null);
                    boolean attributesDiffer = !withoutStates(eqp.getAttributes()).equals(withoutStates(attributes));
                    String oldStates = states(eqp);
                    eqp.update(attributes, state(line, 0), state(line, 1));
                    if (attributesDiffer)
                        attributesChanged.add(eqp);
                    else if (!oldStates.equals(states(eqp)))
                        modified.add(eqp);
                }
            }
            for (String aid : new ArrayList<String>(equipment.keySet()))
                if (inScope(aid, scope, aShelf) && !seen.contains(aid))
                    deleted.add(equipment.remove(aid));

            seen.clear();
            for (Map.Entry<FacilityRateI, List<TL1Line>> entry : aFacilityLines.entrySet())
            {
                for (TL1Line line : entry.getValue())
                {
                    String aid = facilityAid(entry.getKey(), line.getAID());
                    VikingEquipment carrier = carrierOf(new Id(aid));
                    if (carrier == null || !inScope(carrier.getAID(), scope, aShelf))
                        continue;
                    VikingEquipment parent = holderOf(new Id(aid));
                    seen.add(aid);
                    VikingProperties attributes = attributes(line, entry.getKey().getKey());
                    facilityModel.update(aid, entry.getKey(), parent, attributes, state(line, 0), state(line, 1),
                        facAdded, facModified, facAttributesChanged);
                }
            }
            for (Object each : facilityModel.getData())
            {
                VikingFacility fac = (VikingFacility) each;
                VikingEquipmentI parent = fac.getParentEqp();
                VikingEquipment carrier = carrierOf(fac.getId());
                boolean parentGone = parent == null || equipment.get(parent.getAID()) != parent;
                if ((parentGone || carrier == null || inScope(carrier.getAID(), scope, aShelf)) && !seen.contains(fac.getAID()))
                    facDeleted.add(facilityModel.remove(fac.getAID()));
            }
            for (VikingEquipment eqp : equipment.values())
                populatedShelves.add(eqp.getId().getShelfId());
            if (aShelf > 0)
                populatedShelves.add(aShelf);
            if (scope == null && aShelf == 0)
                populated = true;
        }
        facilityModel.setModelPopulated(populated);
        setRefreshTime(new Date());
        setRetrievalFinished(true);
        facilityModel.fireChange(facAdded, facModified, facDeleted, facAttributesChanged);
        added.addAll(facAdded);
        modified.addAll(facModified);
        deleted.addAll(facDeleted);
        attributesChanged.addAll(facAttributesChanged);
        EquipmentModelChanged change = new EquipmentModelChanged(added, modified, deleted, attributesChanged);
        if (!change.isEmpty())
        {
            setModifiedTime(new Date());
            fireModelChanged(change);
        }
        fireModelRefreshed(change);
    }

    /**
     * The AID the model holds a facility of the rate under: the NE's, with the rate's type where
     * the NE names the facility by a shorter one (an ADJ-TX by its ADJ AID: "ADJ-TX-1-5-3", as
     * the applications look it up; TL1Operation sends it as the NE names it).
     */
    private static String facilityAid(FacilityRateI aRate, String aAid)
    {
        String type = new Id(aAid).getType();
        return type != null && aRate.getKey().startsWith(type + "-") ? aRate.getKey() + aAid.substring(type.length()) : aAid;
    }

    /** True when the equipment AID lies in the scope of a retrieval: the AID, the shelf, or all. */
    private static boolean inScope(String aEquipmentAid, Id aScope, int aShelf)
    {
        if (aScope != null)
            return aScope.getIdWithType().equals(new Id(aEquipmentAid).getIdWithType());
        return aShelf == 0 || new Id(aEquipmentAid).getShelfId() == aShelf;
    }

    private static String states(VikingEquipment aEquipment)
    {
        return aEquipment.getPrimaryState() + ":" + aEquipment.getSecondaryState();
    }

    /**
     * The name=value items of the line's parameter block (block 2), each value a Constant; the
     * parameters given quoted
     * are noted for the rate (when given) so that edits send them quoted again.
     */
    private VikingProperties attributes(TL1Line aLine, String aRate)
    {
        VikingProperties attributes = new VikingProperties();
        for (int i = 0; i < aLine.getItemCount(2); i++)
        {
            String item = aLine.getItem(2, i);
            if (item == null || item.indexOf('=') <= 0)
                continue;
            TL1Token token = new TL1Token(item);
            attributes.setPropertyValue(token.key, new Constant(token.value != null ? token.value : ""));
        }
        if (aRate == null)
        {
            // equipment: its states too, as the shelf views read them (PRIMARY_STATE, SECONDARY_STATE)
            String primary = state(aLine, 0);
            String secondary = state(aLine, 1);
            attributes.setPropertyValue("PRIMARY_STATE", new Constant(primary != null ? primary : ""));
            attributes.setPropertyValue("SECONDARY_STATE", new Constant(secondary != null ? secondary : ""));
        }
        else
        {
            // facility: its states too, as the OTN facility controllers and edit dialogs read them; the
            // primary state as the edit forms offer it (OOS-MA while held out of service, else IS)
            String primary = state(aLine, 0);
            if (primary != null)
                attributes.setPropertyValue("PRIMARY_STATE", new VikingPrimaryState(primary.contains("MA") ? "OOS-MA" : "IS"));
            attributes.setPropertyValue("SECONDARY_STATE", new com.jalnovel.optical.viking.util.SecondaryState(state(aLine, 1)));
        }
        String block = aLine.getBlock(2);
        if (aRate != null && block != null)
            for (Object name : attributes.keySet())
                if (block.contains(name + "=\""))
                    facilityModel.addQuotedParameter(aRate, name.toString());
        return attributes;
    }

    /** A copy of equipment attributes without its states: a change of state alone is no change of attributes. */
    private static VikingProperties withoutStates(com.jalnovel.optical.equipment.PropertiesI anAttributes)
    {
        VikingProperties copy = new VikingProperties((VikingProperties) anAttributes);
        copy.remove("PRIMARY_STATE");
        copy.remove("SECONDARY_STATE");
        return copy;
    }

    /** Item aItem of the state block (block 3): 0 the primary state, 1 the secondary states. */
    private static String state(TL1Line aLine, int aItem)
    {
        if (aLine.getBlockCount() < 4)
            return null;
        if (aItem == 0)
            return aLine.getItem(3, 0);
        StringBuilder secondary = new StringBuilder();
        for (int i = 1; i < aLine.getItemCount(3); i++)
            secondary.append(secondary.length() > 0 ? "," : "").append(aLine.getItem(3, i));
        return secondary.toString();
    }

    // ---- database changes

    /**
     * A REPT DBCHG: for each line naming equipment or a facility type the model follows, an ENT-,
     * ED-, RMV- or RST- retrieves the entity again, a DLT- removes it.
     */
    public void received(Report aReport)
    {
        for (String data : aReport.getData())
        {
            TL1Line line = new TL1Line(data);
            DBCHGEventReport change = line.isQuotedLine() ? new DBCHGEventReport(aReport, line, null) : null;
            String command = change != null ? change.getCmdCode() : null;
            int dash = command != null ? command.indexOf('-') : -1;
            if (dash <= 0)
                continue;
            String verb = command.substring(0, dash);
            String type = command.substring(dash + 1);
            String aid = change.getAids()[0];
            boolean isEquipment = EQPT.equals(type);
            if (!isEquipment && rateOf(type) == null)
                continue;
            if (verb.equals("DLT"))
            {
                if (isEquipment)
                    deleteEqp(aid);
                else
                    deleteFacility(facilityAid(rateOf(type), aid));
            }
            else if (verb.equals("ENT") || verb.equals("ED") || verb.equals("CHG") || verb.equals("SET")
                || verb.equals("RMV") || verb.equals("RST"))
            {
                if (isEquipment)
                {
                    RefreshEqpFacOperation refresh = new RefreshEqpFacOperation(session, this);
                    refresh.setAID(aid);
                    execute(refresh);
                }
                else
                    retrieveFacility(rateOf(type), aid);
            }
        }
    }

    /** Removes the facility with the AID and tells the listeners of both models. */
    private void deleteFacility(String aAid)
    {
        FacilityI fac = facilityModel.getFacility(aAid);
        if (fac == null)
            return;
        facilityModel.deleteFac(Collections.singletonList(aAid));
        List deleted = new ArrayList();
        deleted.add(fac);
        setModifiedTime(new Date());
        fireModelChanged(new EquipmentModelChanged(null, null, deleted, null));
    }

    /** Retrieves one facility again and takes it into the model. */
    private void retrieveFacility(final FacilityRateI aRate, final String aAid)
    {
        final List<TL1Line> lines = new ArrayList<TL1Line>();
        BasicTL1Operation rtrv = new BasicTL1Operation(session, this) {
            protected void parseLine(TL1Line aLine)
            {
                if (aLine.isQuotedLine())
                    lines.add(aLine);
            }

            protected void commandCompleted()
            {
                updateFacilities(aRate, lines);
                super.commandCompleted();
            }
        };
        rtrv.setCommand("RTRV-" + aRate.getCommandVerb());
        rtrv.setAID(aAid);
        execute(rtrv);
    }

    /**
     * Takes the quoted lines of a retrieval of facilities of the rate (RTRV-&lt;rate&gt;) into the
     * model and tells the listeners what was added or changed.
     */
    public void updateFacilities(FacilityRateI aRate, List<TL1Line> aLines)
    {
        List added = new ArrayList();
        List modified = new ArrayList();
        List attributesChanged = new ArrayList();
        for (TL1Line line : aLines)
        {
            VikingEquipment parent;
            synchronized (this)
            {
                parent = holderOf(new Id(line.getAID()));
            }
            if (parent != null)
                facilityModel.update(facilityAid(aRate, line.getAID()), aRate, parent, attributes(line, aRate.getKey()),
                    state(line, 0), state(line, 1), added, modified, attributesChanged);
        }
        List none = new ArrayList();
        facilityModel.fireChange(added, modified, none, attributesChanged);
        EquipmentModelChanged change = new EquipmentModelChanged(added, modified, none, attributesChanged);
        if (!change.isEmpty())
        {
            setModifiedTime(new Date());
            fireModelChanged(change);
        }
    }

    /**
     * Removes the equipment with the AID and its facilities, and tells the listeners of both
     * models.
     */
    public void deleteEqp(String aAid)
    {
        VikingEquipment eqp;
        List<VikingFacility> facilities;
        synchronized (this)
        {
            eqp = equipment.remove(aAid);
            facilities = eqp != null ? facilityModel.removeFacilitiesOf(eqp.getId()) : new ArrayList<VikingFacility>();
        }
        if (eqp == null)
            return;
        List none = new ArrayList();
        facilityModel.fireChange(none, none, new ArrayList(facilities), none);
        List deleted = new ArrayList();
        deleted.add(eqp);
        deleted.addAll(facilities);
        setModifiedTime(new Date());
        fireModelChanged(new EquipmentModelChanged(null, null, deleted, null));
    }

    // ---- lookups

    /** All equipment, ordered by id. */
    public synchronized Collection<VikingEquipmentI> getData()
    {
        return sorted(equipment.values());
    }

    /** The equipment held now, ordered by id (without retrieving). */
    public Collection<VikingEquipmentI> getCurrentData()
    {
        return getData();
    }

    /** The equipment of the given shelf, ordered by id. */
    public synchronized List<VikingEquipmentI> getData(int aShelf)
    {
        List<VikingEquipment> onShelf = new ArrayList<VikingEquipment>();
        for (VikingEquipment eqp : equipment.values())
            if (eqp.getId().getShelfId() == aShelf)
                onShelf.add(eqp);
        return sorted(onShelf);
    }

    private static List<VikingEquipmentI> sorted(Collection<VikingEquipment> aEquipment)
    {
        List<VikingEquipmentI> list = new ArrayList<VikingEquipmentI>(aEquipment);
        Collections.sort(list, (a, b) -> ((Id) a.getId()).compareTo((Id) b.getId()));
        return list;
    }

    /** The member shelf the model is limited to; null when it holds all shelves. */
    public MemberShelf getShelf()
    {
        return shelf;
    }

    /** The shelves whose equipment the model holds. */
    public Collection<Integer> getSupportedShelves()
    {
        synchronized (populatedShelves)
        {
            return new ArrayList<Integer>(populatedShelves);
        }
    }

    /** True once the equipment of the shelf was retrieved. */
    public boolean isPopulated(int aShelf)
    {
        return populated || populatedShelves.contains(aShelf);
    }

    /** True when the shelf holds remote (DSM) equipment, whose facilities are retrieved by their own commands. */
    public synchronized boolean isRemoteSupported(int aShelf)
    {
        for (VikingEquipment eqp : equipment.values())
            if (eqp.getId().getShelfId() == aShelf && eqp.getEqpBaseString().startsWith("DSM"))
                return true;
        return false;
    }

    /**
     * The equipment with the id's shelf, slot (sub-slot) and port: the pluggable for an id with a
     * port, else the card; null when none.
     */
    public synchronized VikingEquipmentI findEquipment(IdI aId)
    {
        if (aId == null)
            return null;
        VikingEquipment card = null;
        for (VikingEquipment eqp : equipment.values())
        {
            if (!sameSlot(eqp.getId(), aId))
                continue;
            if (eqp.getType().isPluggable())
            {
                if (aId.getPort() != 0 && eqp.getId().getPort() == aId.getPort())
                    return eqp;
            }
            else
                card = eqp;
        }
        return card;
    }

    /** As {@link #findEquipment(IdI)}. */
    public VikingEquipmentI findCurrentEquipment(IdI aId)
    {
        return findEquipment(aId);
    }

    /** The equipment that carries the facility: the pluggable in its port, else the card. */
    public VikingEquipmentI findEquipment(FacilityI aFacility)
    {
        if (aFacility instanceof VikingFacility && ((VikingFacility) aFacility).getParentEqp() != null)
            return ((VikingFacility) aFacility).getParentEqp();
        return aFacility != null ? findEquipment(aFacility.getId()) : null;
    }

    public VikingEquipmentI findEquipmentforFac(IdI aFacilityId)
    {
        return findEquipment(aFacilityId);
    }

    /** As {@link #findEquipment(IdI)}. */
    public VikingEquipmentI getEquipment(IdI aId)
    {
        return findEquipment(aId);
    }

    /** The equipment in the slot of the shelf: the card and the pluggables in its ports. */
    public VikingEquipmentI[] getEquipment(int aShelf, int aSlot)
    {
        return getEquipmentforSlot(new Id(aSlot, aShelf, true));
    }

    /** As {@link #getEquipment(int, int)}. */
    public VikingEquipmentI[] getEquipmentByShelf(int aShelf, int aSlot)
    {
        return getEquipment(aShelf, aSlot);
    }

    /** The card (not a pluggable) in the slot of the id; null when none. */
    public synchronized VikingEquipmentI getCarrierEquipment(IdI aId)
    {
        return aId != null ? carrierOf(aId) : null;
    }

    private VikingEquipment carrierOf(IdI aId)
    {
        for (VikingEquipment eqp : equipment.values())
            if (!eqp.getType().isPluggable() && sameSlot(eqp.getId(), aId))
                return eqp;
        return null;
    }

    /** The equipment that holds the facility with the id: the pluggable in its port, else the card. */
    private VikingEquipment holderOf(IdI aId)
    {
        for (VikingEquipment eqp : equipment.values())
            if (eqp.getType().isPluggable() && aId.getPort() != 0 && sameSlot(eqp.getId(), aId)
                && eqp.getId().getPort() == aId.getPort())
                return eqp;
        return carrierOf(aId);
    }

    private static boolean sameSlot(IdI aOne, IdI aOther)
    {
        return aOne.getShelfId() == aOther.getShelfId() && aOne.getSlot() == aOther.getSlot()
            && ((Id) aOne).getSubSlotForRelease11AndAbove() == subSlot(aOther);
    }

    private static int subSlot(IdI aId)
    {
        return aId instanceof Id ? ((Id) aId).getSubSlotForRelease11AndAbove() : 0;
    }

    /** The equipment in the slot of the id: the card and the pluggables in its ports. */
    public VikingEquipmentI[] getEquipmentforSlot(IdI aId)
    {
        return getEquipmentforSlot(aId, true);
    }

    /**
     * The equipment in the slot of the id: the card and, when aWithPluggables, the pluggables in
     * its ports.
     */
    public synchronized VikingEquipmentI[] getEquipmentforSlot(IdI aId, boolean aWithPluggables)
    {
        List<VikingEquipment> found = new ArrayList<VikingEquipment>();
        for (VikingEquipment eqp : equipment.values())
            if (sameSlot(eqp.getId(), aId) && (aWithPluggables || !eqp.getType().isPluggable()))
                found.add(eqp);
        List<VikingEquipmentI> list = sorted(found);
        return list.toArray(new VikingEquipmentI[list.size()]);
    }

    /** The pluggables in the slot (and sub-slot) of the id. */
    public synchronized VikingEquipmentI[] getEquipmentforSubSlot(IdI aId)
    {
        List<VikingEquipment> found = new ArrayList<VikingEquipment>();
        for (VikingEquipment eqp : equipment.values())
            if (sameSlot(eqp.getId(), aId) && eqp.getType().isPluggable())
                found.add(eqp);
        List<VikingEquipmentI> list = sorted(found);
        return list.toArray(new VikingEquipmentI[list.size()]);
    }

    public FacilityModel getFacilityModel()
    {
        return facilityModel;
    }

    public EquipmentAdapter getAdapter()
    {
        return adapter;
    }

    /** Stops following the database changes, and drops the listeners. */
    public void cleanUp()
    {
        synchronized (this)
        {
            if (listeningTo != null)
                listeningTo.deregister(DBCHG, session.getId(), this);
            listeningTo = null;
        }
        facilityModel.cleanUp();
        super.cleanUp();
    }
}
