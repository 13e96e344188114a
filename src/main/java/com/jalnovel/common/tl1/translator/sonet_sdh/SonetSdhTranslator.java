package com.jalnovel.common.tl1.translator.sonet_sdh;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jalnovel.optical.shelf.ShelfOperationMode;

/**
 * The SONET/SDH translator of one network element: the element's operation mode is its
 * management mode, and names are shown in the display mode. Names are translated as whole words
 * (e.g. "OC48-1-3-1" becomes "STM16-1-3-1").
 */
public class SonetSdhTranslator implements SonetSdhTranslatorI
{
    /** SONET name -> SDH name. */
    private static final Map<String, String> SONET_TO_SDH = new LinkedHashMap<String, String>();

    /** SDH name -> SONET name. */
    private static final Map<String, String> SDH_TO_SONET = new LinkedHashMap<String, String>();

    static
    {
        String[][] names = {
            {"OC768", "STM256"}, {"OC192", "STM64"}, {"OC48", "STM16"}, {"OC12", "STM4"}, {"OC3", "STM1"},
            {"STS768C", "VC4-256C"}, {"STS192C", "VC4-64C"}, {"STS48C", "VC4-16C"}, {"STS24C", "VC4-8C"},
            {"STS12C", "VC4-4C"}, {"STS3C", "VC4"}, {"STS1", "VC3"}, {"VT2", "VC12"}, {"VT15", "VC11"},
            {"VT1.5", "VC11"}};
        for (String[] pair : names)
        {
            SONET_TO_SDH.put(pair[0], pair[1]);
            SDH_TO_SONET.putIfAbsent(pair[1], pair[0]);
        }
    }

    private final Supplier<ShelfOperationMode> managementMode;

    private final Supplier<ShelfOperationMode> displayMode;

    /**
     * @param aManagementMode the network element's operation mode, read when translating
     * @param aDisplayMode the mode names are shown in, read when translating
     */
    public SonetSdhTranslator(Supplier<ShelfOperationMode> aManagementMode, Supplier<ShelfOperationMode> aDisplayMode)
    {
        managementMode = aManagementMode;
        displayMode = aDisplayMode;
    }

    public String translateToDisplayMode(String aText)
    {
        return translate(aText, managementMode.get(), displayMode.get());
    }

    public String translateToManagementMode(String aText)
    {
        return translate(aText, displayMode.get(), managementMode.get());
    }

    public String translateSonettoSDH(String aText)
    {
        return replace(aText, SONET_TO_SDH);
    }

    /** aText from the names of mode aFrom to those of aTo (unchanged between like modes). */
    private static String translate(String aText, ShelfOperationMode aFrom, ShelfOperationMode aTo)
    {
        boolean fromSdh = aFrom == ShelfOperationMode.SDH || aFrom == ShelfOperationMode.SDHJ;
        boolean toSdh = aTo == ShelfOperationMode.SDH || aTo == ShelfOperationMode.SDHJ;
        if (aFrom == ShelfOperationMode.NONE || aTo == ShelfOperationMode.NONE || fromSdh == toSdh)
            return aText;
        return replace(aText, toSdh ? SONET_TO_SDH : SDH_TO_SONET);
    }

    /** aText with each whole name that aNames holds replaced. */
    private static String replace(String aText, Map<String, String> aNames)
    {
        if (aText == null)
            return null;
        String result = aText;
        for (Map.Entry<String, String> e : aNames.entrySet())
        {
            Matcher m = Pattern.compile("(?<![A-Za-z0-9.])" + Pattern.quote(e.getKey()) + "(?![A-Za-z0-9.])",
                    Pattern.CASE_INSENSITIVE).matcher(result);
            result = m.replaceAll(Matcher.quoteReplacement(e.getValue()));
        }
        return result;
    }
}
