package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Works out how many tributary slots of the parent an ODUflex of a given bit rate and tolerance
 * needs (G.709): the ODUflex's highest rate over the lowest capacity of one slot of the parent
 * (1.25G slots of ODU2, ODU3 and ODU4; 5G slots of ODUCn), rounded up.
 */
public class TimeSlotCalculation
{
    private static final TimeSlotCalculation INSTANCE = new TimeSlotCalculation();

    /** Clock tolerance of the parent's slots (ppm). */
    private static final double PARENT_TOLERANCE_PPM = 20d;

    private String parentAid;
    private ParentModel parentModel;

    public static TimeSlotCalculation getInstance()
    {
        return INSTANCE;
    }

    public void setParentAid(String aParentAid)
    {
        parentAid = aParentAid;
    }

    public void setParentModel(ParentModel aParentModel)
    {
        parentModel = aParentModel;
    }

    /** Nominal capacity in Gb/s of one tributary slot of the parent. */
    private double slotCapacity()
    {
        ParentData parent = parentModel != null ? parentModel.getParentData(parentAid) : null;
        String rate = parent != null && parent.parentRate != null ? parent.parentRate.name() : "ODU4";
        if (rate.startsWith("ODUC") || rate.startsWith("OTUC") || rate.startsWith("G"))
            return 5.240358383;
        if (rate.contains("2"))
            return 1.249409620;
        if (rate.contains("3"))
            return 1.254703729;
        return 1.301709251;
    }

    /** The slots needed; 0 when the bit rate or tolerance is not a number. */
    public int getMinnimumTribSlots(String aBitRate, String aTolerance)
    {
        try
        {
            double bitRate = Double.parseDouble(aBitRate.trim());
            double tolerance = Double.parseDouble(aTolerance.trim());
            double highest = bitRate * (1 + tolerance / 1e6);
            double lowest = slotCapacity() * (1 - PARENT_TOLERANCE_PPM / 1e6);
            return (int) Math.ceil(highest / lowest);
        }
        catch (NumberFormatException | NullPointerException e)
        {
            return 0;
        }
    }
}
