/*
 * Logs one session into a shared NetworkElement and tests SyncModel and the timing dialogs.
 * refresh returns null on success and fills per-group values that the getters read. The deletion
 * test uses its own element, so the shared one keeps both groups. The edit test drives the Edit
 * Timing Generation panel on the event thread and polls the model for the sent change. The last
 * test runs ReferenceView's main and looks for its frame.
 */
package com.jalnovel.optical.viking.synchronization;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Timing mode retrieval (RTRV-TMG-MODE) and the Edit Timing Generation panel against the stand-in; the
 * timing reference panel's own program.
 */
class TimingGenerationTest {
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

    @Test
    void retrievalFillsTimingModesAndReferences() {
        SyncModel model = new SyncModel(viking);
        // A null result means the retrieval succeeded; a non-null one carries the error, as the
        // check on SHELF-9 below expects.
        assertNull(model.refresh());
        assertEquals(java.util.List.of("SHELF-1", "SHELF-2"), model.getTimingGroups());
        assertEquals(SyncResourceConstant.LINE_TIMINGMODE, model.getTimingMode("SHELF-2"));
        assertEquals("OC", model.getClockType("SHELF-2"));
        assertEquals("G8265_1", model.getProfile("SHELF-2"));
        // SHELF-1 has a secondary reference sourced from BITSIN-1-15-1 and no third one. The
        // fields are read directly, so a missing reference shows as null.
        assertEquals("BITSIN-1-15-1", model.getTimingReference("SHELF-1").secTimingReference.source);
        assertNull(model.getTimingReference("SHELF-1").thirdTimingReference);
        assertNotNull(model.retrieveTimingMode("SHELF-9"), "an unknown timing group is refused");
    }

    @Test
    void aTimingGroupRemovedOnTheNetworkElementIsNoLongerListedAfterRefresh() throws Exception {
        // A private element and session, so deleting SHELF-2 does not disturb the other tests,
        // which expect both groups.
        NetworkElement own = NetworkElement.start(0, null);
        Viking session = new Viking("127.0.0.1", own.getPort());
        try {
            assertNull(session.login("ADMIN", "ADMIN1!"));
            SyncModel model = new SyncModel(session);
            assertNull(model.refresh());
            // DLT-TMG-MODE is sent as a raw TL1 operation outside SyncModel, so the model learns
            // of the deletion only through the refresh below.
            com.jalnovel.optical.viking.util.BasicTL1Operation dlt = new com.jalnovel.optical.viking.util.BasicTL1Operation(session);
            dlt.setCommand("DLT-TMG-MODE");
            dlt.setAID("SHELF-2");
            dlt.execute();
            // Polls the element's record up to 100 times at 50 ms so the deletion has landed
            // before the model is refreshed.
            for (int i = 0; i < 100 && own.get("TMG-MODE", "SHELF-2") != null; i++)
                Thread.sleep(50);
            assertNull(model.refresh());
            assertEquals(java.util.List.of("SHELF-1"), model.getTimingGroups());
        } finally {
            session.logout();
            own.stop();
        }
    }

    @Test
    void editTimingGenerationSendsTheChangedModeAndOption() throws Exception {
        SyncModel model = new SyncModel(viking);
        assertNull(model.refresh());
        model.setCurrentTimingGroup("SHELF-1");
        SyncDialogController window = new SyncDialogController(model, false);
        SwingUtilities.invokeAndWait(() -> {
            new EditTimingController(window, model).showPanel();
            SyncEditDialog dialog = window.getSyncEditDialog();
            TimingModeReferenceEditView panel = dialog.getTimingModeReferenceEditPanel();
            // SHELF-1 loads in line mode. Switching to mixed enables OK, and switching back
            // disables it because nothing then differs from the loaded values. The final mixed
            // choice with OPTION2 is what OK sends.
            assertTrue(panel.getLineButton().isSelected());
            panel.getMixedButton().doClick();
            assertTrue(dialog.getOKButton().isEnabled());
            panel.getLineButton().doClick();
            assertFalse(dialog.getOKButton().isEnabled(), "back at the loaded values nothing is to send");
            panel.getMixedButton().doClick();
            panel.getSyncOptionComboBox().setSelectedItem(SyncResourceConstant.OPTION2);
            dialog.getOKButton().doClick();
        });
        // The edit completes outside the event-thread task, so the model is polled until SHELF-1
        // reads mixed mode.
        for (int i = 0; i < 100 && !SyncResourceConstant.MIXED_TIMINGMODE.equals(model.getTimingMode("SHELF-1")); i++)
            Thread.sleep(50);
        assertEquals(SyncResourceConstant.MIXED_TIMINGMODE, model.getTimingMode("SHELF-1"));
        assertEquals("OPT2", model.getSyncOption("SHELF-1"));
        // The wait-to-restore value is not touched in the panel steps above; its value of 5 is
        // read back from the model after the edit.
        assertEquals("5", model.getTimingGenerationWtr("SHELF-1"));
    }

    @Test
    void referencePanelProgramOpensAFrameThatHoldsThePanel() throws Exception {
        ReferenceView.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> {
            // The frame is found among all frames as a showing JFrame whose content pane holds
            // exactly one ReferenceView. get throws if none matches, failing the test.
            javax.swing.JFrame frame = (javax.swing.JFrame) java.util.Arrays.stream(java.awt.Frame.getFrames())
                    .filter(f -> f.isShowing() && f instanceof javax.swing.JFrame
                            && ((javax.swing.JFrame) f).getContentPane().getComponentCount() == 1
                            && ((javax.swing.JFrame) f).getContentPane().getComponent(0) instanceof ReferenceView)
                    .findFirst().get();
            java.awt.Component panel = frame.getContentPane().getComponent(0);
            // The panel must have at least its preferred width and height, meaning the frame was
            // sized to fit it; the frame's size goes in the failure message.
            assertTrue(panel.getWidth() >= panel.getPreferredSize().width && panel.getHeight() >= panel.getPreferredSize().height,
                    "the frame is laid out to the panel: " + frame.getSize());
            frame.dispose();
        });
    }
}
