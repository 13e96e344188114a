package com.sellara.optical.viking.trafficWizard.util;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Equipment and facility look-ups of the provisioning wizards: what can go into a slot (the
 * equipment catalog), what is in it now (the NE's equipment model), and the ports of a card and
 * the pluggables they take.
 */
public final class EnFHelper {

    private static final Properties CARD_PORTS = new Properties();

    static {
        try (InputStream in = EnFHelper.class.getClassLoader().getResourceAsStream("trafficWizard/card-ports.properties")) {
            if (in != null)
                CARD_PORTS.load(in);
        } catch (IOException e) {
            // no port data: cards offer no ports
        }
    }

    private EnFHelper() {
    }

    private static EquipmentModel equipmentModel(MetroWizardContext aContext) {
        Viking ne = (Viking) aContext.getProduct();
        return ((VikingShelfModel) ne.getShelfModel()).getEquipmentModel();
    }

    private static int number(String aText) {
        try {
            return Integer.parseInt(aText.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The card (not a pluggable) in the context's shelf and slot; null when the slot is empty. */
    public static VikingEquipmentI getEquipmentOnSlot(MetroWizardContext aContext) {
        VikingEquipmentI[] all = equipmentModel(aContext).getEquipment(number(aContext.getShelfNo()), number(aContext.getSlotNo()));
        if (all == null)
            return null;
        for (VikingEquipmentI e : all) {
            EquipmentDescriptionI d = e.getEquipmentDescription();
            if (d == null || !d.isPluggable())
                return e;
        }
        return null;
    }

    /**
     * The card PECs that may be provisioned in the context's slot: every supported card of the
     * catalog when the slot is empty, none when a card is in it. The list may be changed.
     */
    public static List<EquipmentDescriptionI> getApplicablePECsForSlot(MetroWizardContext aContext) {
        List<EquipmentDescriptionI> list = new ArrayList<EquipmentDescriptionI>();
        if (getEquipmentOnSlot(aContext) != null)
            return list;
        for (String pec : EquipmentCatalog.getPecs()) {
            EquipmentDescriptionI d = EquipmentCatalog.getPecData(pec);
            if (d != null && !d.isPluggable() && d.isSupported() && !d.isDeprecated())
                list.add(d);
        }
        list.sort((a, b) -> a.getPecCode().compareTo(b.getPecCode()));
        return list;
    }

    /** An attribute of the card in the context's slot (its primary state for PRIMARY_STATE); null when none. */
    public static Object getEquipmentAttribute(String aName, MetroWizardContext aContext) {
        VikingEquipmentI e = getEquipmentOnSlot(aContext);
        if (e == null)
            return null;
        if (CardProvisioningHelper.PRIMARY_STATE.equals(aName))
            return e.getPrimaryState() == null ? null : e.getPrimaryState().toString();
        return e.getAttributes() == null ? null : e.getAttributes().getPropertyValue(aName);
    }

    /** The ports of a card PEC that take pluggables, 1..n. */
    public static List<Integer> getPortList(String aCardPec) {
        List<Integer> ports = new ArrayList<Integer>();
        int n = aCardPec == null ? 0 : number(CARD_PORTS.getProperty(aCardPec, "0"));
        for (int p = 1; p <= n; p++)
            ports.add(p);
        return ports;
    }

    /** For each port, the pluggable PECs of the catalog it may take. */
    public static HashMap<Integer, List<EquipmentDescriptionI>> getPlugMap(String aCardPec, List<Integer> somePorts) {
        List<EquipmentDescriptionI> plugs = new ArrayList<EquipmentDescriptionI>();
        for (String pec : EquipmentCatalog.getPecs()) {
            EquipmentDescriptionI d = EquipmentCatalog.getPecData(pec);
            if (d != null && d.isPluggable() && d.isSupported())
                plugs.add(d);
        }
        HashMap<Integer, List<EquipmentDescriptionI>> map = new HashMap<Integer, List<EquipmentDescriptionI>>();
        for (Integer port : somePorts)
            map.put(port, plugs);
        return map;
    }

    /** The number of slots the card in the context's slot takes (1 for an empty slot). */
    public static int getNoSlots(MetroWizardContext aContext) {
        VikingEquipmentI e = getEquipmentOnSlot(aContext);
        return e == null || e.getEquipmentDescription() == null ? 1 : Math.max(1, e.getEquipmentDescription().getSlotWidth());
    }
}
