package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;

/**
 * Reaches the SONET/SDH translator of a session's network element, so that rates and AIDs are
 * shown in the display mode and sent in the element's own mode. A session without a translator
 * leaves the text unchanged.
 */
public final class SONETSDHTranslatorWrapper
{
    private SONETSDHTranslatorWrapper()
    {
    }

    /** The translator of aSession's network element; null when it has none. */
    public static SonetSdhTranslatorI getTranslator(Session aSession)
    {
        if (aSession instanceof Viking && ((Viking) aSession).getShelfModel() instanceof VikingShelfModel)
            return ((VikingShelfModel) ((Viking) aSession).getShelfModel()).getTranslator();
        return null;
    }

    /** aText (in the element's names) in the names of the display mode. */
    public static String translateToDisplayMode(Session aSession, String aText)
    {
        SonetSdhTranslatorI translator = getTranslator(aSession);
        return translator == null ? aText : translator.translateToDisplayMode(aText);
    }

    /** aText (in the display mode's names) in the names the network element uses in TL1. */
    public static String translateToTL1Mode(Session aSession, String aText)
    {
        SonetSdhTranslatorI translator = getTranslator(aSession);
        return translator == null ? aText : translator.translateToManagementMode(aText);
    }
}
