package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The rate (type) of a facility of a Viking shelf, named by the modifier of its TL1 commands
 * (OTM2, ETH100, OTS, OC192, STM16 ...). Its family is 0 for SONET/SDH line rates (OCn, STMn),
 * 2 for Gigabit Ethernet (ETH, GE, WAN), 11 for a link aggregation group (LAG), otherwise the
 * facility code {@link VikingFacilityI} holds under the rate's name (its first word, e.g. ADJ
 * for ADJ-LINE), else -1.
 */
public class VikingFacilityRate extends Constant implements VikingFacilityRateI
{
    private static final Pattern SONET_SDH = Pattern.compile("(OC|STM)(\\d+)");

    private ShelfOperationMode displayMode = ShelfOperationMode.NONE;

    public VikingFacilityRate(String aKey)
    {
        super(aKey);
    }

    public String getCommandVerb()
    {
        return getKey();
    }

    public int getFamily()
    {
        String key = getKey();
        if (SONET_SDH.matcher(key).matches())
            return 0;
        if (key.equals("ETH") || key.equals("GE") || key.equals("WAN") || key.startsWith("GIGE"))
            return 2;
        if (key.equals("LAG"))
            return 11;
        String name = key.indexOf('-') > 0 ? key.substring(0, key.indexOf('-')) : key;
        try
        {
            return VikingFacilityI.class.getField(name).getInt(null);
        }
        catch (ReflectiveOperationException e)
        {
            return -1;
        }
    }

    /** The STS-1 channels of a SONET/SDH line rate (OC48: 48, STM16: 48); 0 for other rates. */
    public int getSTSChannels()
    {
        Matcher matcher = SONET_SDH.matcher(getKey());
        if (!matcher.matches())
            return 0;
        int n = Integer.parseInt(matcher.group(2));
        return matcher.group(1).equals("OC") ? n : n * 3;
    }

    /** Remote card types are not reported for the rates of this shelf: none. */
    public List<String> getRemoteCardTypes()
    {
        return new ArrayList<String>(0);
    }

    /** Facilities are added (ENT-) for every rate but the transport sections the shelf makes itself (OTS). */
    public boolean getSupportsAdd()
    {
        return !getKey().equals("OTS");
    }

    /** A SONET/SDH line carries a payload that fits in its channels. */
    public boolean isPayloadRateSupported(PayloadRateI aRate)
    {
        return aRate != null && aRate.getSTSChannels() > 0 && aRate.getSTSChannels() <= getSTSChannels();
    }

    public boolean isMapperFacility()
    {
        return getKey().startsWith("OTM");
    }

    public boolean getSupportsGCC0()
    {
        return getKey().startsWith("OTM") || getKey().equals("OTUTTP");
    }

    public boolean getSupportsGCC1()
    {
        return getKey().startsWith("OTM");
    }

    public ShelfOperationMode getDisplayMode()
    {
        return displayMode;
    }

    public void setDisplayMode(ShelfOperationMode aMode)
    {
        displayMode = aMode != null ? aMode : ShelfOperationMode.NONE;
    }

    /** Facilities are edited in service, limited to the parameters of getInserviceEditableList. */
    public boolean getInserviceEditable()
    {
        return true;
    }

    /**
     * The parameters the facility parameter catalog lets change while the facility is in
     * service (&lt;rate&gt;.inservice); null when the catalog does not limit them.
     */
    public List<String> getInserviceEditableList()
    {
        List<com.jalnovel.optical.equipment.ConstantI> params =
            com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog.getParameters(getKey(), "inservice", null);
        if (params == null)
            return null;
        List<String> keys = new ArrayList<String>();
        for (com.jalnovel.optical.equipment.ConstantI param : params)
            keys.add(param.getKey());
        return keys;
    }

    /** The SONET payloads (with their SDH names) a facility of this rate can carry: those that fit its channels. */
    public PayloadRateI[] getSupportedPayloads()
    {
        String[][] payloads = { { "STS1", "VC3" }, { "STS3C", "VC4" }, { "STS12C", "VC4-4C" }, { "STS48C", "VC4-16C" },
            { "STS192C", "VC4-64C" } };
        List<PayloadRateI> rates = new ArrayList<PayloadRateI>();
        for (String[] payload : payloads)
        {
            PayloadRateI rate = new VikingPayloadRate(payload[0], payload[0], payload[1], displayMode);
            if (isPayloadRateSupported(rate))
                rates.add(rate);
        }
        return rates.toArray(new PayloadRateI[rates.size()]);
    }

    /**
     * The ports a card offers facilities of this rate on: the values of the rate's PORT in the
     * facility parameter catalog; 1 when the catalog gives none.
     */
    public int getSupportedPorts()
    {
        List<Constant> ports = com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog.getValues(getKey(), "PORT");
        return ports != null ? ports.size() : 1;
    }

    public Object clone()
    {
        VikingFacilityRate copy = new VikingFacilityRate(getKey());
        copy.displayMode = displayMode;
        return copy;
    }
}
