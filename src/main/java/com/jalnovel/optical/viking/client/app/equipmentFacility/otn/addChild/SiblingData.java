package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import java.util.ArrayList;
import java.util.List;

/**
 * A child facility already present under a parent: its AID, type, rate, tributary port, the
 * tributary slots it holds and how they were provisioned (TSPROV, AUTO or MANUAL).
 */
public class SiblingData
{
    public final String aid;
    public final AddChildModel.FACILITY_TYPE facilityType;
    public final AddChildModel.ODU_RATE oduRate;
    public final Integer tribPort;
    public final List<Integer> tribSlots;
    public final String tsprov;
    /** TCM level of a TCMCTP / TCMTTP sibling (null for other types). */
    public Integer tcmLevel;

    public SiblingData(String aid, AddChildModel.FACILITY_TYPE facilityType, AddChildModel.ODU_RATE oduRate,
            Integer tribPort, List<Integer> tribSlots, String tsprov)
    {
        this.aid = aid;
        this.facilityType = facilityType;
        this.oduRate = oduRate;
        this.tribPort = tribPort == null ? Integer.valueOf(0) : tribPort;
        this.tribSlots = tribSlots == null ? new ArrayList<Integer>() : tribSlots;
        this.tsprov = tsprov;
    }

    /** GMP-mapped siblings: every lower order ODU but ODU1/ODU2, which may be AMP-mapped. */
    boolean isGmp()
    {
        return oduRate != null && oduRate != AddChildModel.ODU_RATE.ODU1 && oduRate != AddChildModel.ODU_RATE.ODU2;
    }

    @Override
    public String toString()
    {
        return aid;
    }
}
