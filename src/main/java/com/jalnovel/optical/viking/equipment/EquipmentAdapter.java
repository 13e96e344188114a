package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.equipment.facility.VikingPayloadRate;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the TL1 values of the equipment model's network element into its objects: payload
 * rates by name (SONET STSnC or SDH VC3/VC4/VC4-nC, each given its other name); and leads to the
 * session's shelf model and the member shelves' types.
 */
public class EquipmentAdapter
{
    private final Session session;
    private static final Pattern STS = Pattern.compile("STS(\\d+)(C?)");

    private static final Pattern VC4 = Pattern.compile("VC4(?:-(\\d+)C)?");

    /**
     * @param aSession the session of the equipment model (the product)
     */
    public EquipmentAdapter(Session aSession)
    {
        session = aSession;
    }

    /** The shelf model of the session; null when the session is not a logged-in Viking. */
    public VikingShelfModel getShelfModel()
    {
        return session instanceof Viking ? (VikingShelfModel) ((Viking) session).getShelfModel() : null;
    }

    /** The type of the member shelf (e.g. "14-SLOT"); null when the shelf is not known. */
    public String getShelfType(int aShelf)
    {
        VikingShelfModel shelfModel = getShelfModel();
        MemberShelf shelf = shelfModel != null ? shelfModel.getMemberShelfModel().getMemberShelf(aShelf) : null;
        return shelf != null ? shelf.getShelfType() : null;
    }

    /**
     * The payload rate of the given name, with its SONET and SDH names; null for a name that is
     * neither.
     */
    public VikingPayloadRateI getPayloadRate(String aName)
    {
        if (aName == null)
            return null;
        String name = aName.trim().toUpperCase();
        Matcher sts = STS.matcher(name);
        Matcher vc4 = VC4.matcher(name);
        int channels;
        if (sts.matches())
            channels = Integer.parseInt(sts.group(1));
        else if (vc4.matches())
            channels = vc4.group(1) != null ? 3 * Integer.parseInt(vc4.group(1)) : 3;
        else if (name.equals("VC3"))
            channels = 1;
        else
            return null;
        String sonet = channels == 1 ? "STS1" : "STS" + channels + "C";
        String sdh = channels == 1 ? "VC3" : channels == 3 ? "VC4" : channels % 3 == 0 ? "VC4-" + (channels / 3) + "C" : null;
        boolean sdhName = name.startsWith("VC");
        return new VikingPayloadRate(name, sonet, sdh, sdhName ? ShelfOperationMode.SDH : ShelfOperationMode.SONET);
    }

    /**
     * The key of a card's type and PEC on its shelf (TYPE_PEC_SHELFTYPE_), which picks the
     * variant of a table's columns for that card.
     */
    public String getEquipmentPECType(String aType, String aPec, int aShelf)
    {
        return aType + "_" + aPec + "_" + getShelfType(aShelf) + "_";
    }

    /** The key of a card's type and PEC whatever its shelf (TYPE_PEC). */
    public String getEquipmentPECType(String aType, String aPec)
    {
        return aType + "_" + aPec;
    }

    /**
     * The values listed for a path of the equipment definitions (e.g.
     * EQUIPMENT/CMD44/EQUIPMENT_LEVEL/PARAMETERS/WAVELENGTH/&lt;PEC&gt;), as Strings, from the
     * bundle equipment/parameterLists; empty when the path lists none.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String aPath)
    {
        List<Object> list = new ArrayList<Object>();
        try
        {
            for (String value : ResourceBundle.getBundle("equipment/parameterLists").getString(aPath).split(","))
                if (!value.trim().isEmpty())
                    list.add(value.trim());
        }
        catch (MissingResourceException e)
        {
            // the path lists no values
        }
        return (List<T>) list;
    }
}
