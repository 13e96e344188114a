/*
 * Opens the OTN protection group edit dialog on the Swing thread for PROTGRP-1-1 of a
 * NetworkElement started for the test. It changes the group's name, revertive flag and primary
 * state and presses OK. It then reads the NE's stored group to check what was sent. Both the
 * callback given to the dialog and the dialog's disposal are awaited before the NE is read.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The OTN protection group edit dialog against the stand-in: Apply sends ED-FFP-PROTGRP with the dialog's values. */
class OTNProtGrpEditDialogTest {

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds; the empty invokeAndWait lets the
     * Swing thread run the events already queued before the next check, and a final check decides
     * the assertion.
     */
    static void waitFor(BooleanSupplier aCondition) throws Exception {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(aCondition.getAsBoolean(), "condition not reached");
    }

    @Test
    void okSendsTheEditedGroupAndClosesTheDialog() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            // A mutable copy, so the primary state, read separately through getState, can be added
            // under PRIMARYSTATE for the dialog.
            Map<String, String> group = new HashMap<>(ne.get("FFP-PROTGRP", "PROTGRP-1-1"));
            group.put("PRIMARYSTATE", ne.getState("FFP-PROTGRP", "PROTGRP-1-1"));
            // One-element arrays let the lambdas below set values that the test thread then reads.
            boolean[] edited = new boolean[1];
            OTNProtGrpEditDialog[] dialog = new OTNProtGrpEditDialog[1];
            SwingUtilities.invokeAndWait(() -> {
                dialog[0] = new OTNProtGrpEditDialog(null, viking, "PROTGRP-1-1", group, () -> edited[0] = true);
                assertEquals("Line A", dialog[0].getJTxtGrpName().getText());
                assertTrue(dialog[0].getJComboWaittoRestore().isEnabled(), "revertive group: WTR offered");
                dialog[0].setVisible(true);
                dialog[0].getJTxtGrpName().setText("Line A west");
                // The group starts revertive, so this click turns revertive off and with it the
                // wait-to-restore choice.
                dialog[0].getJChkboxRevertive().doClick();
                assertFalse(dialog[0].getJComboWaittoRestore().isEnabled(), "non-revertive: no WTR");
                // Index 1 of the primary state combo; the NE is expected to end in state OOS
                // afterwards.
                dialog[0].getJComboPS().setSelectedIndex(1);
                dialog[0].getOkButton().doClick();
            });
            // Both the OK callback and the disposal of the dialog must have happened before the
            // NE's values are checked.
            waitFor(() -> edited[0] && !dialog[0].isDisplayable());
            Map<String, String> stored = ne.get("FFP-PROTGRP", "PROTGRP-1-1");
            assertEquals("Line A west", stored.get("LABEL"));
            assertEquals("N", stored.get("RVRTV"));
            // WR keeps its value from before the edit, 5.
            assertEquals("5", stored.get("WR"), "WTR is not sent for a non-revertive group");
            assertEquals("OOS", ne.getState("FFP-PROTGRP", "PROTGRP-1-1"));
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
