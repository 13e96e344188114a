/*
 * Client-side model of one shelf, identified as "SHELF-" plus its ID. Its kind is found by
 * comparing the "Type" property against the shelf type constants in C65Static. The IO panel, back
 * plane and fan housing are found by scanning the C65SubShelf elements for the first one that
 * answers yes. The back plane feeds both the label list, through its serial and PEC, and the
 * graphic, through its PEC.
 */
package com.sellara.optical.viking.client.model.c65;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSubShelf;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicShelf;

import java.util.ArrayList;
import java.util.List;

/**
 * C65 Shelf Model
 */
public class C65Shelf extends CShelf {

    public C65Shelf(final String id) {
        // For example, ID "3" gives the shelf ID "SHELF-3".
        super("SHELF-" + id);
    }


    public boolean isTL1Connection() {
        final Boolean b = getProperty(C65Static.TL1_CONNECTION, Boolean.class);

        // A missing TL1 Connection property counts as no connection.
        return (b != null ? b.booleanValue() : false);
    }


    @Override
    public boolean is6500() {
        final String s = getProperty("Type", String.class);

        // Only the 2, 7, 14 and 32 slot type strings count. An absent Type gives false.
        return (C65Static.SLOT_2_6500.equals(s) ||
                C65Static.SLOT_7_6500.equals(s) ||
                C65Static.SLOT_14_6500.equals(s) ||
                C65Static.SLOT_32_6500.equals(s));
    }


    public boolean is6500Shelf2Slot() {
        return C65Static.SLOT_2_6500.equals(getProperty("Type", String.class));
    }


    public boolean is6500Shelf7Slot() {
        return C65Static.SLOT_7_6500.equals(getProperty("Type", String.class));
    }


    public boolean is6500Shelf14Slot() {
        return C65Static.SLOT_14_6500.equals(getProperty("Type", String.class));
    }


    public boolean is6500Shelf32Slot() {
        return C65Static.SLOT_32_6500.equals(getProperty("Type", String.class));
    }


    public boolean is6500Shelf6Slot() {
        return C65Static.SLOT_6_6500T.equals(getProperty("Type", String.class));
    }


    public boolean is6500Shelf12Slot() {
        return C65Static.SLOT_12_6500T.equals(getProperty("Type", String.class));
    }


    public boolean is6500Shelf24Slot() {
        return C65Static.SLOT_24_6500T.equals(getProperty("Type", String.class));
    }


    @Override
    public boolean is6500T() {
        final String s = getProperty("Type", String.class);

        // Matches the 6, 12 and 24 slot types of this family. A null Type gives false.
        return (C65Static.SLOT_6_6500T.equals(s) ||
                C65Static.SLOT_12_6500T.equals(s) ||
                C65Static.SLOT_24_6500T.equals(s));
    }


    public boolean is6500TShelf6Slot() {
        return C65Static.SLOT_6_6500T.equals(getProperty("Type", String.class));
    }


    public boolean is6500TShelf12Slot() {
        return C65Static.SLOT_12_6500T.equals(getProperty("Type", String.class));
    }


    public boolean is6500TShelf32Slot() {
        return C65Static.SLOT_24_6500T.equals(getProperty("Type", String.class));
    }


    public boolean isCPLShelf() {
        return C65Static.CPL.equals(getProperty("Type", String.class));
    }


    @Override
    public List<String> getTypes() {
        final ArrayList<String> types = new ArrayList<String>();

        CAID aid = getAID();
        // The first AID integer is the logical shelf number, so an AID whose first integer is 1
        // yields "Logical Shelf Number [1]". With no AID the text "<null>" is shown.
        String string = (aid != null ? Integer.toString(aid.getInteger(0)) : "<null>");
        types.add("Logical Shelf Number [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = getPropertyAsString("Type");
        // Each entry has the form "Label [value]", and a null or empty value becomes "-". For
        // example, a missing Location gives "Location [-]".
        types.add("Type [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = getPropertyAsString("Frame Identification Number");
        types.add("FIC [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = getPropertyAsString("Location");
        types.add("Location [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = getPropertyAsString("Subnet Name");
        types.add("Subnet Name [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = getPropertyAsString("Site ID");
        types.add("Site ID [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = getPropertyAsString("Site Name");
        types.add("Site Name [" + (string != null && !string.isEmpty() ? string : "-") + ']');

        final C65SubShelf backplane = getBackPlane();
        // Without a back plane, both back plane entries show "-".
        string = (backplane != null ? backplane.getPropertyAsString(C65Static.SERIAL) : null);
        types.add("Back Plane Serial [" + (string != null && !string.isEmpty() ? string : "-") + ']');
        string = (backplane != null ? backplane.getPropertyAsString("PEC") : null);
        types.add("Back Plane PEC [" + (string != null && !string.isEmpty() ? string : "-") + ']');

        return types;
    }


    @Override
    public C65SubShelf getIOPanel() {
        // Returns the first sub-shelf from getElements(..., false) that reports itself as an IO
        // panel, or null if none does. The back plane and fan housing lookups below work the same
        // way.
        for (C65SubShelf subShelf : getElements(C65SubShelf.class, false)) {
            if (subShelf.isIOPanel()) {
                return subShelf;
            }
        }

        return null;
    }


    @Override
    public C65SubShelf getBackPlane() {
        for (C65SubShelf subShelf : getElements(C65SubShelf.class, false)) {
            if (subShelf.isBackPlane()) {
                return subShelf;
            }
        }

        return null;
    }


    @Override
    public C65SubShelf getFanHousing() {
        for (C65SubShelf subShelf : getElements(C65SubShelf.class, false)) {
            if (subShelf.isFanHousing()) {
                return subShelf;
            }
        }

        return null;
    }


    @Override
    public CGraphic getGraphic() {
        final CSubShelf subShelf = getBackPlane();
        // The back plane PEC picks the shelf picture. With no back plane or no PEC, the name of
        // the CPL graphic type is used instead.
        String pec = (subShelf != null ? subShelf.getProperty("PEC", String.class) : null);
        if (pec == null) {
            pec = CGraphicShelf.Type.CPL.toString();
        }

        // A new graphic object is built on every call and is not cached.
        return new CGraphicShelf("graphics.slv.SHELF", pec);
    }
}
