/*
 * Holds what the Add Child form knows about a parent facility and answers the form's questions
 * about it. Every constructor passes through to the last one, which keeps the given values and
 * fills in defaults: an empty sibling list, a slot count taken from the rate and slot size, and
 * TCM rate lists built from the existing ODU children. The query methods filter siblingList by
 * facility type, ODU rate, GMP mapping or TCM level. getSupportedFacilityTypes calls the
 * overridable createSupportedFacilityTypes each time, which picks child types by the parent rate
 * and then drops the termination types once the parent already has a termination child.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * What the Add Child form knows of the parent facility: the carrier card (eqpStr, cardType), the
 * parent's AID, state, rate, slot size and port type, and the children it already has. The child
 * types it offers come from createSupportedFacilityTypes, which the controllers override per card.
 */
public class ParentData
{
    /** Carrier equipment type key, e.g. "TRM" or "USSM". */
    public final String eqpStr;
    /**
     * Returned unchanged by getParentFacAid.
     */
    public final String aid;
    public final boolean isInService;
    public final AddChildModel.PARENT_RATE parentRate;
    public final AddChildModel.EQPT_PROFILE equipmentProfile;
    public final AddChildModel.TSSIZE tsSize;
    public final String expectedPT;
    /**
     * Never null after construction; a non-null list passed in is kept as it is, not copied.
     */
    public final List<SiblingData> siblingList;
    public final AddChildModel.PORT_TYPE parentPort;
    public final AddChildModel.PEC_TYPE pecType;
    /** Rates a TCMCTP / TCMTTP child may monitor. */
    public final List<Object> tcmctpRates;
    /**
     * Rates a TCMTTP child may monitor; by default built from the ODUTTP children.
     */
    public final List<Object> tcmttpRates;
    /** Tributary slots of the parent when the card reports them (NUMTS), else those of its rate (0: none). */
    public int numts;
    /** Card type (TYPE2, TYPE3 ...) of the carrier card. */
    public String cardType;
    public String transmode;
    /**
     * Returned as given by getParentFacAid's companion getParentEquipment; may be null.
     */
    private final EquipmentI parentEquipment;
    private final boolean delayMeasurementSupported;

    /**
     * Leaves the profile, slot size, expected PT, TCM lists, PEC, transmode and card type null,
     * sets delay measurement to supported, and passes numts 0 so the slot count comes from the
     * rate.
     */
    public ParentData(String eqpStr, String aid, boolean isInService, AddChildModel.PARENT_RATE parentRate,
            List<SiblingData> siblings, AddChildModel.PORT_TYPE portType, EquipmentI equipment)
    {
        this(eqpStr, aid, isInService, parentRate, null, null, null, siblings, portType, equipment, null, null,
                null, true, null, null, 0);
    }

    /**
     * Same defaults as the shortest constructor but keeps cardType.
     */
    public ParentData(String eqpStr, String aid, boolean isInService, AddChildModel.PARENT_RATE parentRate,
            List<SiblingData> siblings, AddChildModel.PORT_TYPE portType, EquipmentI equipment, String cardType)
    {
        this(eqpStr, aid, isInService, parentRate, null, null, null, siblings, portType, equipment, null, null,
                null, true, null, cardType, 0);
    }

    /**
     * Keeps equipmentProfile and cardType; slot size, expected PT, TCM lists, PEC and transmode
     * stay null and delay measurement is supported.
     */
    public ParentData(String eqpStr, String aid, boolean isInService, AddChildModel.PARENT_RATE parentRate,
            AddChildModel.EQPT_PROFILE equipmentProfile, List<SiblingData> siblings,
            AddChildModel.PORT_TYPE portType, EquipmentI equipment, String provPec, String cardType)
    {
        this(eqpStr, aid, isInService, parentRate, equipmentProfile, null, null, siblings, portType, equipment,
                null, null, null, true, null, cardType, 0);
    }

    /**
     * Caller decides delay measurement support; transmode and cardType stay null and numts is
     * derived.
     */
    public ParentData(String eqpStr, String aid, boolean isInService, AddChildModel.PARENT_RATE parentRate,
            AddChildModel.EQPT_PROFILE equipmentProfile, AddChildModel.TSSIZE tsSize, String expectedPT,
            List<SiblingData> siblings, AddChildModel.PORT_TYPE portType, EquipmentI equipment,
            List<Object> tcmctpRates, List<Object> tcmttpRates, AddChildModel.PEC_TYPE pecType,
            boolean delayMeasurementSupported)
    {
        this(eqpStr, aid, isInService, parentRate, equipmentProfile, tsSize, expectedPT, siblings, portType,
                equipment, tcmctpRates, tcmttpRates, pecType, delayMeasurementSupported, null, null, 0);
    }

    /**
     * Adds transmode and cardType to the previous form; numts is still derived.
     */
    public ParentData(String eqpStr, String aid, boolean isInService, AddChildModel.PARENT_RATE parentRate,
            AddChildModel.EQPT_PROFILE equipmentProfile, AddChildModel.TSSIZE tsSize, String expectedPT,
            List<SiblingData> siblings, AddChildModel.PORT_TYPE portType, EquipmentI equipment,
            List<Object> tcmctpRates, List<Object> tcmttpRates, AddChildModel.PEC_TYPE pecType,
            boolean delayMeasurementSupported, String transmode, String cardType)
    {
        this(eqpStr, aid, isInService, parentRate, equipmentProfile, tsSize, expectedPT, siblings, portType,
                equipment, tcmctpRates, tcmttpRates, pecType, delayMeasurementSupported, transmode, cardType, 0);
    }

    public ParentData(String eqpStr, String aid, boolean isInService, AddChildModel.PARENT_RATE parentRate,
            AddChildModel.EQPT_PROFILE equipmentProfile, AddChildModel.TSSIZE tsSize, String expectedPT,
            List<SiblingData> siblings, AddChildModel.PORT_TYPE portType, EquipmentI equipment,
            List<Object> tcmctpRates, List<Object> tcmttpRates, AddChildModel.PEC_TYPE pecType,
            boolean delayMeasurementSupported, String transmode, String cardType, int numts)
    {
        this.eqpStr = eqpStr;
        this.aid = aid;
        this.isInService = isInService;
        this.parentRate = parentRate;
        this.equipmentProfile = equipmentProfile;
        this.tsSize = tsSize;
        this.expectedPT = expectedPT;
        // A null sibling list becomes empty so the loops in this class need no null checks.
        this.siblingList = siblings == null ? new ArrayList<SiblingData>() : siblings;
        this.parentPort = portType;
        this.parentEquipment = equipment;
        this.pecType = pecType;
        this.delayMeasurementSupported = delayMeasurementSupported;
        this.transmode = transmode;
        this.cardType = cardType;
        // Only a positive numts is kept; 0 or less falls back to AddChildModel.slotsOf for the
        // parent rate and slot size.
        this.numts = numts > 0 ? numts : AddChildModel.slotsOf(parentRate, tsSize);
        // Must run after siblingList is set at the line above, because defaultTcmRates reads it; a
        // null list means the rates are derived.
        this.tcmctpRates = tcmctpRates != null ? tcmctpRates : defaultTcmRates(AddChildModel.FACILITY_TYPE.ODUCTP);
        this.tcmttpRates = tcmttpRates != null ? tcmttpRates : defaultTcmRates(AddChildModel.FACILITY_TYPE.ODUTTP);
    }

    /** TCM children monitor the ODU the parent terminates or the lower order ODUs it carries. */
    private List<Object> defaultTcmRates(AddChildModel.FACILITY_TYPE onType)
    {
        // The TreeSet drops duplicate rates from several children and sorts them in enum order.
        TreeSet<AddChildModel.ODU_RATE> rates = new TreeSet<AddChildModel.ODU_RATE>();
        for (SiblingData s : siblingList)
        {
            if (s.facilityType == onType && s.oduRate != null)
            {
                rates.add(s.oduRate);
            }
        }
        // With no matching child, the parent's own rate is used: every 'T' in its name becomes
        // 'D', so OTU2 gives ODU2. If fromValues returns null, nothing is added and the list is
        // empty.
        if (rates.isEmpty() && parentRate != null)
        {
            AddChildModel.ODU_RATE own = AddChildModel.ODU_RATE.fromValues(parentRate.name().replace('T', 'D'));
            if (own != null)
            {
                rates.add(own);
            }
        }
        return new ArrayList<Object>(rates);
    }

    /**
     * cardType, transmode and numts are the only fields that can change after construction.
     */
    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public void setTransmode(String transmode)
    {
        this.transmode = transmode;
    }

    public String getParentFacAid()
    {
        return aid;
    }

    public EquipmentI getParentEquipment()
    {
        return parentEquipment;
    }

    public boolean dmSupported()
    {
        return delayMeasurementSupported;
    }

    /** The child types this parent offers now. */
    public AddChildModel.FACILITY_TYPE[] getSupportedFacilityTypes()
    {
        // Not cached: each call recomputes, so subclass overrides and the current siblings are
        // always used.
        return createSupportedFacilityTypes();
    }

    /** Child types by the parent's rate; controllers narrow them per card. */
    protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()
    {
        // With no parent rate no child type is offered.
        if (parentRate == null)
        {
            return new AddChildModel.FACILITY_TYPE[0];
        }
        String r = parentRate.name();
        AddChildModel.FACILITY_TYPE[] types;
        // TRM and USSM are checked first, before the name-prefix tests.
        if (parentRate == AddChildModel.PARENT_RATE.TRM || parentRate == AddChildModel.PARENT_RATE.USSM)
        {
            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP, AddChildModel.FACILITY_TYPE.ETTP };
        }
        else if (r.startsWith("OTU"))
        {
            // Any rate whose name starts with OTU offers ODUTTP and TCMTTP.
            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP, AddChildModel.FACILITY_TYPE.TCMTTP };
        }
        else if (r.startsWith("ETH"))
        {
            // Any rate whose name starts with ETH offers ODUTTP only.
            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP };
        }
        else
        {
            // All remaining rates offer ODUCTP and TCMCTP.
            types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP, AddChildModel.FACILITY_TYPE.TCMCTP };
        }
        // For example, an OTU2 parent that already has an ODUTTP child ends up offering only
        // TCMTTP.
        return removeUsedSupportedTypesFromList(types);
    }

    /** A parent terminates one signal: once a termination child exists, no other termination is offered. */
    protected AddChildModel.FACILITY_TYPE[] removeUsedSupportedTypesFromList(AddChildModel.FACILITY_TYPE[] types)
    {
        // Scans every sibling; one termination child is enough.
        boolean terminated = false;
        for (SiblingData s : siblingList)
        {
            if (isTermination(s.facilityType))
            {
                terminated = true;
            }
        }
        // With no termination child the same array comes back untouched, and a null array stays
        // null.
        if (!terminated || types == null)
        {
            return types;
        }
        List<AddChildModel.FACILITY_TYPE> left = new ArrayList<AddChildModel.FACILITY_TYPE>();
        for (AddChildModel.FACILITY_TYPE t : types)
        {
            // Null entries are dropped along with termination types.
            if (t != null && !isTermination(t))
            {
                left.add(t);
            }
        }
        return left.toArray(new AddChildModel.FACILITY_TYPE[0]);
    }

    private static boolean isTermination(AddChildModel.FACILITY_TYPE t)
    {
        // Six types count as terminations here.
        return t == AddChildModel.FACILITY_TYPE.OTUTTP || t == AddChildModel.FACILITY_TYPE.ETTP
                || t == AddChildModel.FACILITY_TYPE.STTP || t == AddChildModel.FACILITY_TYPE.ODUTTP
                || t == AddChildModel.FACILITY_TYPE.FLEXI || t == AddChildModel.FACILITY_TYPE.WAN;
    }

    public List<SiblingData> getAllSiblings()
    {
        return siblingList;
    }

    /** ODU children (ODUCTP / ODUTTP) of the given rate. */
    public List<SiblingData> getOduSiblings(AddChildModel.ODU_RATE rate)
    {
        // Compares by identity, so a null rate picks the ODU children whose rate is also null.
        List<SiblingData> list = new ArrayList<SiblingData>();
        for (SiblingData s : getAllOduSiblings())
        {
            if (s.oduRate == rate)
            {
                list.add(s);
            }
        }
        return list;
    }

    public List<SiblingData> getAllOduSiblings()
    {
        List<SiblingData> list = new ArrayList<SiblingData>();
        for (SiblingData s : siblingList)
        {
            if (s.facilityType == AddChildModel.FACILITY_TYPE.ODUCTP || s.facilityType == AddChildModel.FACILITY_TYPE.ODUTTP)
            {
                list.add(s);
            }
        }
        return list;
    }

    public List<SiblingData> getAllGMPOduSiblings()
    {
        List<SiblingData> list = new ArrayList<SiblingData>();
        for (SiblingData s : getAllOduSiblings())
        {
            // GMP mapping is decided by SiblingData.isGmp.
            if (s.isGmp())
            {
                list.add(s);
            }
        }
        return list;
    }

    public List<SiblingData> getAllOduCtpSiblings()
    {
        List<SiblingData> list = new ArrayList<SiblingData>();
        for (SiblingData s : siblingList)
        {
            if (s.facilityType == AddChildModel.FACILITY_TYPE.ODUCTP)
            {
                list.add(s);
            }
        }
        return list;
    }

    /** Tributary slots held by the children, ascending. */
    public List<Integer> getAllSiblingInUseTribSlots()
    {
        // Slots shared by several children appear once, ascending.
        TreeSet<Integer> slots = new TreeSet<Integer>();
        for (SiblingData s : siblingList)
        {
            slots.addAll(s.tribSlots);
        }
        return new ArrayList<Integer>(slots);
    }

    /**
     * Free TCM levels (1 to 6) per port for a TCM child of the given rate, type and mode: a level
     * is free when no TCM child of that rate uses it.
     */
    public Map<Integer, List<Integer>> getTCMPortLevelMap(AddChildModel.ODU_RATE rate, AddChildModel.FACILITY_TYPE tcmType,
            AddChildModel.TCM_MODE mode)
    {
        Map<Integer, List<Integer>> map = new LinkedHashMap<Integer, List<Integer>>();
        // Without a mode or a type no level is offered: the map is empty.
        if (mode == null || tcmType == null)
        {
            return map;
        }
        // A TCMTTP child is only offered levels in TERMINATED mode.
        if (tcmType == AddChildModel.FACILITY_TYPE.TCMTTP && mode != AddChildModel.TCM_MODE.TERMINATED)
        {
            return map;
        }
        // Copied into an ArrayList because the list from Arrays.asList cannot shrink.
        List<Integer> levels = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6));
        for (SiblingData s : siblingList)
        {
            // A null requested rate or a child with no rate counts as a match, so that child's
            // level is held back. Example: one TCMCTP child at ODU2 using level 3 and rate ODU2
            // gives {1=[1, 2, 4, 5, 6]}.
            if ((s.facilityType == AddChildModel.FACILITY_TYPE.TCMCTP || s.facilityType == AddChildModel.FACILITY_TYPE.TCMTTP)
                    && (rate == null || s.oduRate == null || s.oduRate == rate) && s.tcmLevel != null)
            {
                // tcmLevel is an object, so this removes the level value, not the item at that
                // index.
                levels.remove(s.tcmLevel);
            }
        }
        if (!levels.isEmpty())
        {
            // Only port 1 is ever filled; when all six levels are taken the map stays empty.
            map.put(Integer.valueOf(1), levels);
        }
        return map;
    }

    /** Secondary states a child of the given type may be entered with. */
    public String[] getSupportedSecondaryStates(Object facilityType)
    {
        // Compares toString with the enum name, so an enum constant or its name as a String both
        // match.
        if (facilityType != null && facilityType.toString().equals(AddChildModel.FACILITY_TYPE.TCMCTP.name()))
        {
            return new String[] { "AINS", "MT" };
        }
        if (facilityType != null && facilityType.toString().equals(AddChildModel.FACILITY_TYPE.TCMTTP.name()))
        {
            return new String[] { "MT" };
        }
        // Every other type, null included, gets AINS, TS and MT.
        return new String[] { "AINS", "TS", "MT" };
    }
}
