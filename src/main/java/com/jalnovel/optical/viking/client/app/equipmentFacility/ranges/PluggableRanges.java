package com.jalnovel.optical.viking.client.app.equipmentFacility.ranges;

import java.io.InputStream;
import java.util.Properties;

/**
 * The pluggables (by PEC) whose optical ranges the Ranges view can show, listed in
 * client/app/equipmentFacility/ranges/pluggable-ranges.properties (PEC=description).
 */
public final class PluggableRanges
{
    private static final Properties PECS = new Properties();

    static
    {
        try (InputStream in = PluggableRanges.class.getClassLoader()
            .getResourceAsStream("client/app/equipmentFacility/ranges/pluggable-ranges.properties"))
        {
            if (in != null)
                PECS.load(in);
        }
        catch (Exception e)
        {
            // no ranges known
        }
    }

    private PluggableRanges()
    {
    }

    /** Whether ranges are known for the pluggable of this PEC. */
    public static boolean pecExists(Object aPec)
    {
        return aPec != null && PECS.containsKey(aPec.toString().trim());
    }
}
