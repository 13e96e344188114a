package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jalnovel.optical.viking.util.Constant;

/**
 * The rules of the Add Child form: the facility types, rates and modes a child facility can take,
 * and, for a given parent, child type and rate (getModel), what the form offers: the ODU rates, the
 * tributary slot count and range, the tributary ports, the mapping and the optional fields.
 * OTN multiplexing follows G.709: 1.25G tributary slots in ODU2/ODU3/ODU4 (2.5G slots when the
 * parent uses the ODU1 slot size) and 5G slots in ODUCn (20 per 100G).
 */
public class AddChildModel
{
    /** Child facility types (the TL1 modifier of ENT-). */
    public enum FACILITY_TYPE
    {
        OTUTTP, ODUTTP, ODUCTP, TCMCTP, TCMTTP, ETTP, STTP, WAN, FLEXI
    }

    /** Child rates; the name is the RATE value sent and shown. */
    public enum ODU_RATE
    {
        ODU0(1.25), ODU1(2.5), ODU2(10), ODU2E(10.4), ODU3(40), ODU4(100), ODUFLEX(0),
        OTU1(2.7), OTU2(10.7), OTU2e(11.1), OTU3(43), OTU4(112),
        OTUC1(100), OTUC2(200), OTUC3(300), OTUC4(400), OTUC5(500), OTUC6(600), OTUC7(700), OTUC8(800),
        OTUC9(900), OTUC10(1000), OTUC11(1100), OTUC12(1200), OTUC13(1300), OTUC14(1400),
        ETH1G(1.25), ETH10G(10.3), ETH10GFLEX(10.3), ETH40G(41.25), ETH40GFLEX(41.25), ETH100G(103.1),
        ETH100GFLEX(103.1), ETH400G(425), FC14025(14.025),
        OC3(0.155), OC12(0.622), OC48(2.488), OC192(9.953), STM1(0.155), STM4(0.622), STM16(2.488),
        STM64(9.953), DS0(0.064), E0(0.064);

        /** Line rate in Gb/s (0 for ODUflex, whose rate is set by the user). */
        public final double gbps;

        ODU_RATE(double gbps)
        {
            this.gbps = gbps;
        }

        /** The rate for a value as the NE or a combo spells it (case and '-', '_' ignored); null if none. */
        public static ODU_RATE fromValues(String value)
        {
            if (value == null)
            {
                return null;
            }
            String v = value.replace("-", "").replace("_", "").toUpperCase();
            for (ODU_RATE r : values())
            {
                if (r.name().replace("_", "").toUpperCase().equals(v))
                {
                    return r;
                }
            }
            return null;
        }

        /** Same as fromValues, for a facility rate key such as "ETH10G". */
        public static ODU_RATE findODURate(String key)
        {
            return fromValues(key);
        }
    }

    /** Rate of the parent facility (its RATE key, or the card family for port parents). */
    public enum PARENT_RATE
    {
        OTU1, OTU2, OTU2E, OTU3, OTU3E2, OTU4, OTUC1, OTUC2, OTUC3, OTUC4,
        ODU1, ODU2, ODU2E, ODU3, ODU3E2, ODU4, ODUC1, ODUC2, ODUC3, ODUC4,
        ETH1G, ETH10G, ETH40G, ETH100G,
        G100, G200, G300, G400, G500, G600, G700, G800, G900, G1000, G1100, G1200, G1300, G1400,
        TRM, USSM
    }

    public enum PEC_TYPE
    {
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TRM_TYPE1, TRM_TYPE2, TRM_TYPE3
    }

    public enum PORT_TYPE
    {
        LINE, CLIENT
    }

    /** Tributary slot size: ODU0 = 1.25G slots (payload type 21), ODU1 = 2.5G slots (payload type 20). */
    public enum TSSIZE
    {
        ODU0, ODU1
    }

    public enum TCM_MODE
    {
        MONITOR, TERMINATED
    }

    public enum DELAY_MEASUREMENT
    {
        ENABLED, DISABLED
    }

    public enum ODU1_INTEROP
    {
        OTHER, MOTR2G5
    }

    public enum CTP_MODE
    {
        TRANSPARENT, MONITOR
    }

    public enum CONDITIONING_TYPE
    {
        ODU_AIS, OPU_AIS, OPU_CSF, NONE
    }

    /** Conditioning types of ODUCTP on TRM cards, shown in their TL1 spelling. */
    public enum CONDITIONING_TYPE_ODUCTP_TRM
    {
        ODU_AIS("ODU-AIS"), OPU_AIS("OPU-AIS"), OPU_CSF("OPU-CSF");

        private final String tl1Key;

        CONDITIONING_TYPE_ODUCTP_TRM(String tl1Key)
        {
            this.tl1Key = tl1Key;
        }

        public String getTL1Key()
        {
            return tl1Key;
        }

        public static CONDITIONING_TYPE_ODUCTP_TRM fromValues(String tl1Key)
        {
            for (CONDITIONING_TYPE_ODUCTP_TRM c : values())
            {
                if (c.tl1Key.equals(tl1Key) || c.name().equals(tl1Key))
                {
                    return c;
                }
            }
            return null;
        }

        @Override
        public String toString()
        {
            return tl1Key;
        }
    }

    /** Equipment profiles (EQPTPROFILE); a value starting with a digit takes a leading '_'. */
    public enum EQPT_PROFILE
    {
        _100GSERVICE, _ODU3E2, MULTISERVICEHEADEND, OTNSWITCHING
    }

    public enum ODUFLEX_TYPE
    {
        GFP_F, IMP, CBR
    }

    /** How the child is mapped into its parent's tributary slots. */
    public enum MAPPING_TYPE
    {
        AMP, BMP, GMP, IMP
    }

    /** Client type of an ODUTTP (plain ODU or Ethernet mapped). */
    public enum CLIENT_TYPE
    {
        ODU, ETH
    }

    public static final Constant GFP_F = new Constant(ODUFLEX_TYPE.GFP_F.name(), "GFP-F");
    public static final Constant IMP = new Constant(ODUFLEX_TYPE.IMP.name(), "IMP");
    public static final Constant CBR = new Constant(ODUFLEX_TYPE.CBR.name(), "CBR");

    public static final Constant _ETH = new Constant("ETH", "Ethernet");
    public static final Constant _OTHER = new Constant("OTHER", "Other");
    public static final Constant _FC400 = new Constant("FC400", "FC400");
    public static final Constant _FC800 = new Constant("FC800", "FC800");
    public static final Constant _FC1200 = new Constant("FC1200", "FC1200");
    public static final Constant _FC1600 = new Constant("FC1600", "FC1600");
    public static final Constant _FC3200 = new Constant("FC3200", "FC3200");

    /** ODUflex client types offered per parent ODU rate. */
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU2 = { _FC400, _FC800, _OTHER };
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU3 = { _FC400, _FC800, _FC1200, _OTHER };
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU4 = { _FC400, _FC800, _FC1200, _FC1600, _FC3200, _OTHER };
    public static final Constant[] ODUCTP_CLIENT_TYPE_3XUSS_ODU = { _FC400, _FC800, _FC1600, _OTHER };
    public static final Constant[] ODUCTP_CLIENT_TYPE_ETH_PROFILE2 = { _ETH, _FC1600, _FC3200, _OTHER };

    /** Bit rate (Gb/s) and tolerance (ppm) of each fixed-rate ODUflex client. */
    public static final Map<Constant, String> CLIENT_TYPE_MAP_TO_BITRATE;
    public static final Map<Constant, String> CLIENT_TYPE_MAP_TO_TOLERANCE;
    static
    {
        Map<Constant, String> bitRate = new HashMap<Constant, String>();
        Map<Constant, String> tolerance = new HashMap<Constant, String>();
        bitRate.put(_FC400, "4.25");
        bitRate.put(_FC800, "8.5");
        bitRate.put(_FC1200, "10.51875");
        bitRate.put(_FC1600, "14.025");
        bitRate.put(_FC3200, "28.05");
        bitRate.put(_ETH, "25.78125");
        for (Constant c : bitRate.keySet())
        {
            tolerance.put(c, "100");
        }
        CLIENT_TYPE_MAP_TO_BITRATE = Collections.unmodifiableMap(bitRate);
        CLIENT_TYPE_MAP_TO_TOLERANCE = Collections.unmodifiableMap(tolerance);
    }

    /** Signal fail / signal degrade thresholds (BER exponent, 1E-n). */
    public static final Constant[] SFTH = { new Constant("3", "1E-3"), new Constant("4", "1E-4"), new Constant("5", "1E-5") };
    public static final Constant value_9 = new Constant("9", "1E-9");
    public static final Constant[] SDTH = { new Constant("5", "1E-5"), new Constant("6", "1E-6"),
            new Constant("7", "1E-7"), new Constant("8", "1E-8"), value_9 };

    /** Default tributary port of an ODU4 child in an ODUCn, by the first tributary slot it holds. */
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM = tribPorts(20, 4);
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e = tribPorts(20, 8);
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM_PH3 = tribPorts(20, 12);
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCN_USSM = tribPorts(20, 14);

    private static Map<Integer, String> tribPorts(int slotsPerPort, int ports)
    {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        for (int p = 0; p < ports; p++)
        {
            map.put(Integer.valueOf(p * slotsPerPort + 1), Integer.toString(p + 1));
        }
        return Collections.unmodifiableMap(map);
    }

    // What the form offers for the chosen parent, child type and rate.
    public ODU_RATE[] oduRates;
    public TSSIZE[] tsSizes;
    public TCM_MODE[] tcmModes;
    public CLIENT_TYPE[] clientTypes;
    /** Bit rates (Gb/s) an ODUflex may take; empty when the child is not an ODUflex. */
    public String[] bitRates = new String[0];
    public MAPPING_TYPE mappingType;
    public int maxTribPorts;
    public int maxTimeSlots;
    public int numTimeSlots;
    public int minNumTimeSlots;
    public boolean isFlexible;
    public boolean tsAssignmentEnabled;
    public boolean isOnlyMannualAssignSupported;
    public boolean conditioningTypeEnabled;
    public boolean ctpModeEnabled;
    /** True when the child takes every slot of the parent, so no slot choice is left. */
    public boolean fixedPayloads;
    public boolean isAutoParentSupport;

    public static AddChildModel getModel(ParentData parent, FACILITY_TYPE type, ODU_RATE rate, TSSIZE tsSize,
            CLIENT_TYPE clientType)
    {
        AddChildModel m = getModel(parent, type, rate, tsSize);
        if (m != null && type == FACILITY_TYPE.ODUTTP && parent.parentRate != null
                && parent.parentRate.name().startsWith("G"))
        {
            // ODUTTP on a flexible line (ODUCn group) may carry an ODU or Ethernet client
            m.clientTypes = CLIENT_TYPE.values();
            if (clientType == CLIENT_TYPE.ETH)
            {
                m.oduRates = new ODU_RATE[] { ODU_RATE.ODUFLEX };
            }
        }
        return m;
    }

    /** The form's content for a child of the given type and rate under the parent; null if the type has none. */
    public static AddChildModel getModel(ParentData parent, FACILITY_TYPE type, ODU_RATE rate, TSSIZE tsSize)
    {
        if (parent == null || type == null)
        {
            return null;
        }
        AddChildModel m = new AddChildModel();
        PARENT_RATE pr = parent.parentRate;
        switch (type)
        {
        case OTUTTP:
            m.oduRates = otuRates(parent);
            m.maxTribPorts = 1;
            break;
        case ETTP:
            m.oduRates = new ODU_RATE[] { ODU_RATE.ETH1G, ODU_RATE.ETH10G, ODU_RATE.ETH40G, ODU_RATE.ETH100G };
            m.maxTribPorts = 1;
            break;
        case STTP:
            m.oduRates = new ODU_RATE[] { ODU_RATE.OC3, ODU_RATE.OC12, ODU_RATE.OC48, ODU_RATE.OC192,
                    ODU_RATE.STM1, ODU_RATE.STM4, ODU_RATE.STM16, ODU_RATE.STM64 };
            m.maxTribPorts = 1;
            break;
        case WAN:
        case FLEXI:
            m.oduRates = null;
            break;
        case ODUTTP:
            m.oduRates = hoOduRates(pr);
            m.maxTribPorts = pr != null && pr.name().startsWith("G") ? slotsOf(pr, tsSize) / 20 : 1;
            m.tcmModes = null;
            break;
        case ODUCTP:
            fillOductp(m, parent, rate, tsSize);
            break;
        case TCMCTP:
            m.tcmModes = TCM_MODE.values();
            m.maxTribPorts = 1;
            break;
        case TCMTTP:
            m.tcmModes = new TCM_MODE[] { TCM_MODE.TERMINATED };
            m.maxTribPorts = 1;
            break;
        default:
            break;
        }
        m.isAutoParentSupport = type == FACILITY_TYPE.ODUCTP && parent.eqpStr != null && parent.eqpStr.startsWith("TRM");
        return m;
    }

    private static ODU_RATE[] otuRates(ParentData parent)
    {
        if (parent.parentRate == PARENT_RATE.USSM)
        {
            return new ODU_RATE[] { ODU_RATE.OTU4, ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 };
        }
        return new ODU_RATE[] { ODU_RATE.OTU1, ODU_RATE.OTU2, ODU_RATE.OTU2e, ODU_RATE.OTU3, ODU_RATE.OTU4,
                ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 };
    }

    /** The ODU carried straight in an OTU (or line group) of the given rate. */
    private static ODU_RATE[] hoOduRates(PARENT_RATE pr)
    {
        if (pr == null)
        {
            return new ODU_RATE[0];
        }
        switch (pr)
        {
        case OTU1:
            return new ODU_RATE[] { ODU_RATE.ODU1 };
        case OTU2:
            return new ODU_RATE[] { ODU_RATE.ODU2 };
        case OTU2E:
            return new ODU_RATE[] { ODU_RATE.ODU2E };
        case OTU3:
        case OTU3E2:
            return new ODU_RATE[] { ODU_RATE.ODU3 };
        case OTU4:
            return new ODU_RATE[] { ODU_RATE.ODU4 };
        default:
            // ODUCn line groups carry ODU4 and ODUflex
            return new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX };
        }
    }

    /** Tributary slots of a parent of the given rate (0 when it has none). */
    static int slotsOf(PARENT_RATE pr, TSSIZE tsSize)
    {
        if (pr == null)
        {
            return 0;
        }
        boolean big = tsSize == TSSIZE.ODU1;
        switch (pr)
        {
        case ODU1:
        case OTU1:
            return big ? 1 : 2;
        case ODU2:
        case ODU2E:
        case OTU2:
        case OTU2E:
            return big ? 4 : 8;
        case ODU3:
        case ODU3E2:
        case OTU3:
        case OTU3E2:
            return big ? 16 : 32;
        case ODU4:
        case OTU4:
            return 80;
        default:
            String n = pr.name();
            if (n.startsWith("ODUC") || n.startsWith("OTUC"))
            {
                return 20 * Integer.parseInt(n.substring(4));
            }
            if (n.startsWith("G"))
            {
                return 20 * Integer.parseInt(n.substring(1)) / 100;
            }
            return 0;
        }
    }

    private static boolean isCn(PARENT_RATE pr)
    {
        return pr != null && (pr.name().startsWith("ODUC") || pr.name().startsWith("OTUC") || pr.name().startsWith("G"));
    }

    /** Slots a child of the given rate takes in the parent. */
    private static int slotsFor(ODU_RATE rate, PARENT_RATE pr, TSSIZE tsSize)
    {
        if (isCn(pr))
        {
            // 5G slots
            switch (rate)
            {
            case ODU0:
            case ODU1:
                return 1;
            case ODU2:
            case ODU2E:
                return 2;
            case ODU3:
                return 8;
            case ODU4:
                return 20;
            default:
                return 1;
            }
        }
        int unit = tsSize == TSSIZE.ODU1 ? 2 : 1;
        switch (rate)
        {
        case ODU0:
            return 1;
        case ODU1:
            return 2 / unit;
        case ODU2:
            return 8 / unit;
        case ODU2E:
            return (pr == PARENT_RATE.ODU3 || pr == PARENT_RATE.OTU3) ? 9 : 8;
        case ODU3:
            return 31;
        default:
            return 1;
        }
    }

    private static void fillOductp(AddChildModel m, ParentData parent, ODU_RATE rate, TSSIZE tsSize)
    {
        PARENT_RATE pr = parent.parentRate;
        TSSIZE size = tsSize != null ? tsSize : parent.tsSize;
        m.maxTimeSlots = parent.numts > 0 ? parent.numts : slotsOf(pr, size);
        List<ODU_RATE> rates = new ArrayList<ODU_RATE>();
        for (ODU_RATE r : new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX })
        {
            int slots = slotsFor(r, pr, size);
            // a lower order ODU fits when it leaves the parent smaller than itself (ODU4 only in ODUCn)
            boolean fits = isCn(pr) ? slots <= m.maxTimeSlots : slots < m.maxTimeSlots && r != ODU_RATE.ODU4
                    && (r != ODU_RATE.ODU3 || m.maxTimeSlots > 32);
            if (m.maxTimeSlots > 0 && (r == ODU_RATE.ODUFLEX || fits))
            {
                if (r == ODU_RATE.ODU0 && size == TSSIZE.ODU1)
                {
                    continue;
                }
                rates.add(r);
            }
        }
        m.oduRates = rates.toArray(new ODU_RATE[0]);
        ODU_RATE chosen = rate != null && rates.contains(rate) ? rate : (rates.isEmpty() ? null : rates.get(0));
        m.tsSizes = isCn(pr) ? null : (size != null ? new TSSIZE[] { size } : TSSIZE.values());
        m.conditioningTypeEnabled = true;
        m.ctpModeEnabled = true;
        m.tsAssignmentEnabled = m.maxTimeSlots > 0;
        if (chosen == ODU_RATE.ODUFLEX)
        {
            m.isFlexible = true;
            m.minNumTimeSlots = 1;
            m.numTimeSlots = m.maxTimeSlots;
            m.mappingType = MAPPING_TYPE.GMP;
            m.bitRates = new String[] { "1", Integer.toString(isCn(pr) ? m.maxTimeSlots * 5
                    : (int) (m.maxTimeSlots * (size == TSSIZE.ODU1 ? 2.5 : 1.25))) };
        }
        else if (chosen != null)
        {
            m.numTimeSlots = slotsFor(chosen, pr, size);
            m.minNumTimeSlots = m.numTimeSlots;
            // ODU1 in ODU2/ODU3 with 2.5G slots uses AMP; ODU0 and the rest use GMP
            m.mappingType = (size == TSSIZE.ODU1 && (chosen == ODU_RATE.ODU1 || chosen == ODU_RATE.ODU2))
                    ? MAPPING_TYPE.AMP : MAPPING_TYPE.GMP;
        }
        m.fixedPayloads = chosen != null && !m.isFlexible && m.numTimeSlots == m.maxTimeSlots;
        m.maxTribPorts = m.mappingType == MAPPING_TYPE.AMP && m.numTimeSlots > 0
                ? m.maxTimeSlots / m.numTimeSlots : m.maxTimeSlots;
    }
}
