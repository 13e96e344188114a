package com.jalnovel.optical.viking.alarmProvisioning;

import java.util.Vector;

/**
 * One unit whose alarms are provisioned, broken into levels: level 1 is the unit type (EQPT, OC192,
 * ETH10G, ...), level 2 the shelf-slot, and the levels after that the port and further sub-units.
 * The data model gives each level its label through {@link #setLabels(Vector)}.
 */
public class VikingAlarmProvisioningUnit
{
    private final String[] levels;
    private Vector labels = new Vector();

    /** @param theLevels the value of each level, level 1 first */
    public VikingAlarmProvisioningUnit(String... theLevels)
    {
        levels = theLevels == null ? new String[0] : theLevels.clone();
    }

    /**
     * The unit of a TL1 AID: "OC192-1-3-2" gives type OC192, shelf-slot 1-3 and port 2; "SP-1"
     * gives type SP and shelf 1.
     */
    public static VikingAlarmProvisioningUnit fromAid(String anAid)
    {
        String[] parts = anAid.split("-");
        Vector<String> values = new Vector<String>();
        values.add(parts[0]);
        if (parts.length == 2)
        {
            values.add(parts[1]);
        }
        else if (parts.length > 2)
        {
            values.add(parts[1] + "-" + parts[2]);
            for (int i = 3; i < parts.length; i++)
            {
                values.add(parts[i]);
            }
        }
        return new VikingAlarmProvisioningUnit(values.toArray(new String[0]));
    }

    /** The value at a level (1 = type), or null when the unit has no such level. */
    public String getLevelData(int level)
    {
        return level >= 1 && level <= levels.length ? levels[level - 1] : null;
    }

    /** The number of levels the unit has. */
    public int getLevelCount()
    {
        return levels.length;
    }

    /** The labels of the levels, level 1 first, as the data model set them. */
    public void setLabels(Vector theLabels)
    {
        labels = theLabels == null ? new Vector() : theLabels;
    }

    public Vector getLabels()
    {
        return labels;
    }

    /** The label of a level (1 = type), or "" when none was set. */
    public String getLabel(int level)
    {
        return level >= 1 && level <= labels.size() ? String.valueOf(labels.get(level - 1)) : "";
    }

    /** The unit as an AID: its levels joined by '-'. */
    public String toString()
    {
        return String.join("-", levels);
    }
}
