package com.jalnovel.optical.viking.alarmProvisioning;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The alarm provisioning window on the release model, against the stand-in. */
class AlarmProvisioningControllerTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    static void waitFor(BooleanSupplier aCondition) throws Exception {
        for (int i = 0; i < 200; i++) {
            boolean[] done = new boolean[1];
            SwingUtilities.invokeAndWait(() -> done[0] = aCondition.getAsBoolean());
            if (done[0]) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met");
    }

    @Test
    void allAtThePortLevelRetrievesEveryPortOfTheSlot() throws Exception {
        AlarmProvisioningController c = (AlarmProvisioningController) AlarmProvisioningController.create(viking, null);
        SwingUtilities.invokeAndWait(() -> {
            c.getView();
            c.getClassBox().setSelectedItem("OTM2");
        });
        waitFor(() -> c.getUnitBox().getItemCount() > 0);
        SwingUtilities.invokeAndWait(() -> {
            c.getUnitBox().setSelectedItem("OTM2-1-3-1");
            // type, shelf-slot and port; ALL only below the type level
            assertEquals(3, c.getAllBoxes().size());
            assertFalse(c.getAllBoxes().get(0).isEnabled());
            assertTrue(c.getAllBoxes().get(2).isEnabled());
            assertEquals("OTM2-1-3-1", c.getTargetAid());
            c.getAllBoxes().get(2).setSelected(true);
            assertEquals("OTM2-1-3-ALL", c.getTargetAid());
            c.retrieve();
        });
        waitFor(() -> c.getTableModel().getRowCount() == 8);
        Set<Object> units = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            units.add(c.getTableModel().getValueAt(i, 0));
        }
        assertEquals(Set.of("OTM2-1-3-1", "OTM2-1-3-2"), units);
    }

    @Test
    void unitsOfAnEarlierClassChoiceAreNotListed() throws Exception {
        AlarmProvisioningController c = (AlarmProvisioningController) AlarmProvisioningController.create(viking, null);
        SwingUtilities.invokeAndWait(() -> {
            c.getView();
            c.getClassBox().setSelectedItem("EQPT");
            c.getClassBox().setSelectedItem("OTM2");
        });
        waitFor(() -> c.getUnitBox().getItemCount() > 0);
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < c.getUnitBox().getItemCount(); i++) {
                assertTrue(c.getUnitBox().getItemAt(i).toString().startsWith("OTM2-"), c.getUnitBox().getItemAt(i).toString());
            }
        });
    }
}
