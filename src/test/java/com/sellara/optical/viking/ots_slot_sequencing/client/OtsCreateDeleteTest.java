/*
 * Builds the OTS slot sequencing application through its factory method by reflection and starts
 * it against a NetworkElement started for the test. It then uses its view's buttons to create
 * OTS-1-6 and delete OTS-1-13, checking the NE after each step. Private controller and dialog
 * fields are reached through field, and rows are found by AID with row. waitFor evaluates its
 * condition on the Swing thread, so changes that arrive late from the NE are awaited.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** Create and delete of an OTS from the OTS slot sequencing window (ENT-OTS, DLT-OTS) against the stand-in. */
class OtsCreateDeleteTest {

    /**
     * getDeclaredField looks only in aClass itself, so aClass must be the class declaring the
     * field, not a subclass of it; setAccessible opens private fields.
     */
    static Object field(Object anObject, Class<?> aClass, String aName) throws Exception {
        Field f = aClass.getDeclaredField(aName);
        f.setAccessible(true);
        return f.get(anObject);
    }

    /**
     * Linear scan of the OTS summary model by AID; returns -1 when absent, for example once an OTS
     * has been deleted.
     */
    static int row(OtsSlotSequencingView aView, String anAid) {
        for (int i = 0; i < aView.getOssOTSSummaryTableModel().getRowCount(); i++)
            if (anAid.equals(aView.getOssOTSSummaryTableModel().getAid(i)))
                return i;
        return -1;
    }

    /**
     * Checks up to 100 times after 100 ms sleeps, about 10 seconds, evaluating the condition on
     * the Swing thread through invokeAndWait; the array carries the result back out of the lambda.
     */
    static void waitFor(BooleanSupplier aCondition, String aWhat) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 100 && !met[0]; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> met[0] = aCondition.getAsBoolean());
        }
        assertTrue(met[0], aWhat);
    }

    @Test
    void createdOtsIsEnteredAndADerivedOtsWithAnEmptyMainSequenceIsDeleted() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            Method factory = Class.forName("com.jalnovel.tnui.app.OtsSlotSequencingApplications")
                    .getDeclaredMethod("otsSlotSequencing", Viking.class, VikingSecurity.class);
            factory.setAccessible(true);
            // The factory method is static, hence the null receiver.
            Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
            // appView is read as a field of OtsSlotSequencingControllerImpl, so the application
            // returned must be that controller.
            OtsSlotSequencingView view = (OtsSlotSequencingView) field(app, OtsSlotSequencingControllerImpl.class, "appView");
            // The view is built before start; the waits after start cover the OTSs and the
            // sequences being retrieved.
            app.getView();
            app.start();
            waitFor(() -> row(view, "OTS-1-13") >= 0, "OTSs of shelf 1 shown");
            // At least three slot sequences must be known before the OTS list is acted on.
            waitFor(() -> view.getSeqSummaryTableModel().getRowCount() >= 3, "slot sequences retrieved");

            // Create...: OTS 6 of shelf 1
            SwingUtilities.invokeAndWait(() -> view.getOTSCreateButton().doClick());
            // After the create button, the controller's createOtsDlogController holds its dialog;
            // both are reached through private fields.
            OtsDialogBase create = (OtsDialogBase) field(field(app, OtsSlotSequencingControllerImpl.class, "createOtsDlogController"),
                    CreateOtsDialogControllerImpl.class, "dialog");
            SwingUtilities.invokeAndWait(() -> {
                // The dialog offers the current shelf, 1.
                assertEquals("1", create.shelf.getText());
                create.ots.setText("6");
                create.subtype.setSelectedItem("ROADM");
                ((JButton) create.getObject(GenericEditDialog.OK_BUT)).doClick();
            });
            waitFor(() -> row(view, "OTS-1-6") >= 0, "created OTS shown");
            // The NE must hold the subtype chosen in the dialog.
            assertEquals("ROADM", ne.get("OTS", "OTS-1-6").get("SUBTYPE"));
            // created from a template it is derived, with an empty Main sequence: Delete is offered
            // (selected again when the NE's report of its derived sequence refreshes the table)
            waitFor(() -> {
                // Runs on the Swing thread; it reselects the new row only when nothing is
                // selected, so a refresh that cleared the selection does not stop the button from
                // being checked again.
                if (view.getOssOTSSummaryTable().getSelectedModelRows().isEmpty())
                    view.getOssOTSSummaryTable().setSelectedModelRows(Collections.singletonList(row(view, "OTS-1-6")));
                return view.getOTSDeleteButton().isEnabled();
            }, "delete offered for the created OTS");

            // Delete: offered for the derived OTS-1-13, whose Main sequence holds no card
            SwingUtilities.invokeAndWait(() ->
                    view.getOssOTSSummaryTable().setSelectedModelRows(Collections.singletonList(row(view, "OTS-1-13"))));
            // The enabled state may lag the selection, hence the wait.
            waitFor(() -> view.getOTSDeleteButton().isEnabled(), "delete offered");
            SwingUtilities.invokeAndWait(() -> view.getOTSDeleteButton().doClick());
            waitFor(() -> row(view, "OTS-1-13") < 0, "deleted OTS gone");
            // ne.get gives null for an entry that no longer exists.
            assertNull(ne.get("OTS", "OTS-1-13"));

            // ... but not for OTS-1-4, whose Main sequence holds the WSS card
            SwingUtilities.invokeAndWait(() ->
                    view.getOssOTSSummaryTable().setSelectedModelRows(Collections.singletonList(row(view, "OTS-1-4"))));
            // Convert becoming enabled shows that the selection of OTS-1-4 has been processed, so
            // the Delete state checked next is not left from the previous selection.
            waitFor(() -> view.getOTSConvertButton().isEnabled(), "OTS-1-4 selected");
            assertFalse(view.getOTSDeleteButton().isEnabled());
            // Stopped inside the try so the finally still logs out and stops the NE if an
            // assertion fails first.
            app.stop();
        } finally {
            viking.logout();
            ne.stop();
        }
    }
}
