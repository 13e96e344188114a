package com.jalnovel.optical.viking.equipment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * What is known of each kind of equipment by its PEC, read from the catalog
 * data_model/equipment/pec-catalog.properties (PEC = AID type, width in slots, CARD or PLUG,
 * description).
 */
public final class EquipmentCatalog
{
    private static final Properties CATALOG = new Properties();

    static
    {
        try (InputStream in = EquipmentCatalog.class.getClassLoader()
            .getResourceAsStream("data_model/equipment/pec-catalog.properties"))
        {
            if (in != null)
                CATALOG.load(in);
        }
        catch (IOException e)
        {
            // an unreadable catalog knows no PEC
        }
    }

    private EquipmentCatalog()
    {
    }

    /** Every PEC the catalog holds. */
    public static List<String> getPecs()
    {
        List<String> pecs = new ArrayList<String>(CATALOG.stringPropertyNames());
        java.util.Collections.sort(pecs);
        return pecs;
    }

    /**
     * The description of the PEC; for a PEC the catalog does not hold, one with an empty AID
     * type, one slot wide, marked unsupported.
     */
    public static EquipmentDescriptionI getPecData(final String aPec)
    {
        String entry = aPec != null ? CATALOG.getProperty(aPec.trim()) : null;
        final String[] fields = entry != null ? entry.split(",", 4) : new String[0];
        return new EquipmentDescriptionI() {
            public String getPecCode()
            {
                return aPec;
            }

            public String getAidType()
            {
                return fields.length > 0 ? fields[0].trim() : "";
            }

            public List<String> getLabels()
            {
                List<String> labels = new ArrayList<String>(Arrays.asList(getAidType()));
                if (fields.length > 3)
                    labels.add(fields[3].trim());
                return labels;
            }

            public int getSlotWidth()
            {
                return fields.length > 1 ? Integer.parseInt(fields[1].trim()) : 1;
            }

            public boolean isPluggable()
            {
                return fields.length > 2 && fields[2].trim().equals("PLUG");
            }

            public boolean isDeprecated()
            {
                return false;
            }

            public boolean isSupported()
            {
                return fields.length > 0;
            }
        };
    }
}
