package com.jalnovel.optical.equipment;

/**
 * Constants of equipment every product shares: PECs that need handling of their own, and the
 * kinds of pluggable (plug types) found in a card's type description (CTYPE).
 */
public class EquipmentConstants
{
    /** The PEC of the 100G coherent card whose transmit dispersion range differs. */
    public static final String NTK538DZ = "NTK538DZ";

    /** The kinds of pluggable, with the text that names them in a CTYPE. */
    public enum PLUG_TYPE
    {
        SFP("SFP"), SFP_PLUS("SFP+"), XFP("XFP"), QSFP("QSFP"), QSFP28("QSFP28"), CFP("CFP"), CFP2("CFP2"),
        /** Equipment whose type description names no plug (a card). */
        NONE("");

        private final String label;

        PLUG_TYPE(String aLabel)
        {
            label = aLabel;
        }

        public String getLabel()
        {
            return label;
        }

        /**
         * The plug type a CTYPE names (e.g. "OTU2 SFP+" gives SFP_PLUS): the one with the longest
         * label found as a word in the text; null when none is.
         */
        public static PLUG_TYPE find_PLUG_TYPE(String aCType)
        {
            if (aCType == null)
                return null;
            PLUG_TYPE found = null;
            for (String word : aCType.toUpperCase().split("[\\s,/()]+"))
                for (PLUG_TYPE type : values())
                    if (type != NONE && word.equals(type.label) && (found == null || type.label.length() > found.label.length()))
                        found = type;
            return found;
        }
    }
}
