package com.sellara.optical.viking.trafficWizard;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.common.WizardDialog;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The card-provisioning wizard opened on a slot of the stand-in, as the Equipment menu opens it. */
class CardProvControllerTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        equipment.refresh();
        for (int i = 0; i < 100 && !equipment.isRetrievalFinished(); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    static MetroWizardContext open(int slot) throws Exception {
        MetroWizardContext ctxt = new MetroWizardContext(MetroWizardContext.ContextType.CARD);
        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), "1");
        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), String.valueOf(slot));
        ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), viking);
        SwingUtilities.invokeAndWait(() -> WizardControllerFactory.getInstance(ctxt).launchApp());
        return ctxt;
    }

    @SuppressWarnings("unchecked")
    @Test
    void anOccupiedSlotOffersOnlyItsOwnCardAndItsPorts() throws Exception {
        MetroWizardContext ctxt = open(3);
        assertEquals(Boolean.TRUE, ctxt.getAttributeValue(CardProvisioningHelper.CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString()));
        List<EquipmentDescriptionI> cards = (List<EquipmentDescriptionI>) ctxt.getAttributeValue(CardProvisioningHelper.CardViewPopulationKeys.CARD_PECS_LIST.toString());
        assertEquals(List.of("NTK530BA"), cards.stream().map(EquipmentDescriptionI::getPecCode).collect(Collectors.toList()));
        assertEquals(List.of(1, 2), ctxt.getAttributeValue(CardProvisioningHelper.CardViewPopulationKeys.PORTS_LIST.toString()));
        SwingUtilities.invokeAndWait(() -> ctxt.getParentDialog().dispose());
    }

    @Test
    void okProvisionsTheChosenCardAndPluggableInTheEmptySlot() throws Exception {
        MetroWizardContext ctxt = open(9);
        ctxt.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString(),
                new CardProvisioningHelper.CardPecInfo("NTK530BA", "OTM2"));
        HashMap<Integer, CardProvisioningHelper.PlugPecInfo> plugs = new HashMap<>();
        plugs.put(1, new CardProvisioningHelper.PlugPecInfo(1, "NTK588AA", "SFP"));
        ctxt.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString(), plugs);
        SwingUtilities.invokeLater(() -> ((WizardDialog) ctxt.getParentDialog()).getOkButton().doClick());
        for (int i = 0; i < 100 && ne.get("EQPT", "SFP-1-9-1") == null; i++)
            Thread.sleep(100);
        assertEquals("NTK530BA", ne.get("EQPT", "OTM2-1-9").get("PROVPEC"));
        assertEquals("NTK588AA", ne.get("EQPT", "SFP-1-9-1").get("PROVPEC"));
    }
}
