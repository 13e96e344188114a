package com.jalnovel.optical.viking.pm.selfdescription;

import com.jalnovel.optical.viking.Viking;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The PM self-description of a network element: for each PM type (the facility type whose PM
 * the NE keeps, e.g. OTM2) its monitor types with their location and direction, read from
 * pm/selfdescription/pmtypes.properties.
 */
public class PMAdapter
{
    /** Location codes and their display texts. */
    public static final String NEND = "NEND", FEND = "FEND";

    /** Direction codes. */
    public static final String RCV = "RCV", TRMT = "TRMT";

    private static final String RESOURCE = "/pm/selfdescription/pmtypes.properties";

    /** One monitor type of a PM type: its name, location and direction codes. */
    public static final class MonitorType
    {
        private final String name;
        private final String location;
        private final String direction;
        private final boolean gauge;

        MonitorType(String aName, String aLocation, String aDirection, boolean aGauge)
        {
            name = aName;
            location = aLocation;
            direction = aDirection;
            gauge = aGauge;
        }

        public String getName()
        {
            return name;
        }

        public String getLocation()
        {
            return location;
        }

        public String getDirection()
        {
            return direction;
        }

        /** True for a level (e.g. an optical power), which has no untimed or baseline register. */
        public boolean isGauge()
        {
            return gauge;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    private final Viking viking;
    private final Map<String, List<MonitorType>> types = new LinkedHashMap<String, List<MonitorType>>();

    public PMAdapter(Viking aViking)
    {
        viking = aViking;
        Properties p = new Properties();
        try (InputStream in = PMAdapter.class.getResourceAsStream(RESOURCE))
        {
            if (in != null)
                p.load(in);
        }
        catch (IOException e)
        {
            // no self-description: no PM type is known
        }
        List<String> gauges = List.of(p.getProperty("GAUGES", "").split(";"));
        for (String type : p.stringPropertyNames())
        {
            if (type.equals("GAUGES"))
                continue;
            List<MonitorType> list = new ArrayList<MonitorType>();
            for (String entry : p.getProperty(type).split(";"))
            {
                String[] f = entry.trim().split("/");
                if (f.length == 3)
                    list.add(new MonitorType(f[0], f[1], f[2], gauges.contains(f[0])));
            }
            types.put(type, Collections.unmodifiableList(list));
        }
    }

    public Viking getProduct()
    {
        return viking;
    }

    /** @return the PM types the NE describes */
    public Set<String> getPMTypes()
    {
        return Collections.unmodifiableSet(types.keySet());
    }

    /** @return true when the NE keeps PM for facilities of that type */
    public boolean isPMSupported(String aPMType)
    {
        return aPMType != null && types.containsKey(aPMType.toUpperCase());
    }

    /** @return the monitor types of a PM type (empty when it has no PM) */
    public List<MonitorType> getMonitorTypes(String aPMType)
    {
        List<MonitorType> list = aPMType == null ? null : types.get(aPMType.toUpperCase());
        return list != null ? list : Collections.<MonitorType>emptyList();
    }

    /** @return the display text of a location code ("Near End", "Far End") */
    public static String getLocationDisplay(String aCode)
    {
        return NEND.equals(aCode) ? "Near End" : FEND.equals(aCode) ? "Far End" : aCode;
    }

    /** @return the display text of a direction code ("Receive", "Transmit") */
    public static String getDirectionDisplay(String aCode)
    {
        return RCV.equals(aCode) ? "Receive" : TRMT.equals(aCode) ? "Transmit" : aCode;
    }
}
