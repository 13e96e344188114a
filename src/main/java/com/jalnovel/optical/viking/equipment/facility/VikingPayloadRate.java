package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A payload rate with its SONET and SDH names (e.g. STS3C / VC4), shown by the name of its
 * display mode. Its size in STS-1 channels comes from the name: STSnC n, STS1 and VC3 1, VC4 3,
 * VC4-nC 3n.
 */
public class VikingPayloadRate extends Constant implements VikingPayloadRateI
{
    private static final Pattern STS = Pattern.compile("STS(\\d+)C?");

    private static final Pattern VC4 = Pattern.compile("VC4(?:-(\\d+)C)?");

    private final String sonetName;

    private final String sdhName;

    private ShelfOperationMode displayMode;

    /**
     * @param aKey the TL1 key
     * @param aSonetName the name in SONET mode
     * @param aSdhName the name in SDH mode
     * @param aMode the mode shown; null for none
     */
    public VikingPayloadRate(String aKey, String aSonetName, String aSdhName, ShelfOperationMode aMode)
    {
        super(aKey);
        sonetName = aSonetName;
        sdhName = aSdhName;
        displayMode = aMode != null ? aMode : ShelfOperationMode.NONE;
    }

    public int getSTSChannels()
    {
        for (String name : new String[] { getKey(), sonetName, sdhName })
        {
            if (name == null)
                continue;
            Matcher sts = STS.matcher(name);
            if (sts.matches())
                return Integer.parseInt(sts.group(1));
            Matcher vc4 = VC4.matcher(name);
            if (vc4.matches())
                return vc4.group(1) != null ? 3 * Integer.parseInt(vc4.group(1)) : 3;
            if (name.equals("VC3"))
                return 1;
        }
        return 0;
    }

    public boolean higher(PayloadRateI aOther)
    {
        return aOther != null && getSTSChannels() > aOther.getSTSChannels();
    }

    public ShelfOperationMode getDisplayMode()
    {
        return displayMode;
    }

    public void setDisplayMode(ShelfOperationMode aMode)
    {
        displayMode = aMode != null ? aMode : ShelfOperationMode.NONE;
    }

    /** The SDH name in SDH modes, else the SONET name. */
    public String toString()
    {
        boolean sdh = displayMode == ShelfOperationMode.SDH || displayMode == ShelfOperationMode.SDHJ;
        String name = sdh ? sdhName : sonetName;
        return name != null ? name : getKey();
    }
}
