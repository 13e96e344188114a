/*
 * Builds the OTS slot sequencing application by reflection through its factory method, starts it
 * against a NetworkElement started for the test, and follows the window from the OTS list to the
 * edit sequence dialog. Selecting OTS-1-2 must show its details, filter the slot sequences to one
 * row and leave Edit disabled. Selecting OTS-1-4 enables Edit and shows its template family.
 * Editing SLOTSEQ-1-4-1 opens a dialog, reached through two private fields, whose card list and
 * Insert Row Above button are checked.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/** The OTS slot sequencing window as the Tools menu builds it (factory + Guice module), against the stand-in. */
class OtsSlotSequencingWindowTest {

    @Test
    void windowShowsTheOtsAndSlotSequencesOfTheShelf() throws Exception {
        NetworkElement ne = NetworkElement.start(0, null);
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        try {
            assertNull(viking.login("ADMIN", "ADMIN1!"));
            Method factory = Class.forName("com.jalnovel.tnui.app.OtsSlotSequencingApplications")
                    .getDeclaredMethod("otsSlotSequencing", Viking.class, VikingSecurity.class);
            factory.setAccessible(true);
            Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
            // The application returned by the factory is the controller itself, which holds the
            // view in its private field appView.
            OtsSlotSequencingControllerImpl controller = (OtsSlotSequencingControllerImpl) app;
            Field f = OtsSlotSequencingControllerImpl.class.getDeclaredField("appView");
            f.setAccessible(true);
            OtsSlotSequencingView view = (OtsSlotSequencingView) f.get(controller);
            // getView must give a view even before start.
            assertNotNull(app.getView());

            app.start();
            // Waits for the data that start retrieves: at least two slot sequences, then at least
            // one OTS of the current shelf, whose number the failure message includes.
            waitFor(() -> view.getSeqSummaryTableModel().getRowCount() >= 2, "slot sequences retrieved");
            waitFor(() -> view.getOssOTSSummaryTableModel().getRowCount() >= 1, "OTSs of the shelf shown (shelf " + view.getCurrentShelf() + ")");
            // Row 0 of the OTS model is OTS-1-2.
            assertEquals("OTS-1-2", view.getOssOTSSummaryTableModel().getAid(0));

            // selecting the OTS shows its attributes and keeps only its slot sequences visible
            javax.swing.SwingUtilities.invokeAndWait(() ->
                    view.getOssOTSSummaryTable().setSelectedModelRows(java.util.Collections.singletonList(0)));
            // The selection is made on the Swing thread; its effects arrive later, hence the waits
            // on the details and on the visible row count.
            waitFor(() -> view.getOssOTSDetailsTableModel().getRowCount() > 0, "OTS details shown");
            waitFor(() -> view.getSlotSequenceSummaryTable().getVisibleRowCount() == 1, "slot sequences filtered to OTS-1-2");
            // Edit stays disabled for a PROVISIONED OTS.
            assertFalse(view.getOTSEditButton().isEnabled(), "a PROVISIONED OTS cannot be edited");

            // the derived OTS: editable, its template family shown, its sequence editable in the dialog
            waitFor(() -> view.getOssOTSSummaryTableModel().getRowCount() >= 2, "derived OTS shown");
            // OTS-1-4 is row 1 of the OTS model.
            assertEquals("OTS-1-4", view.getOssOTSSummaryTableModel().getAid(1));
            javax.swing.SwingUtilities.invokeAndWait(() ->
                    view.getOssOTSSummaryTable().setSelectedModelRows(java.util.Collections.singletonList(1)));
            waitFor(() -> view.getOTSEditButton().isEnabled(), "derived OTS editable");
            // The template family field reads ROADM for OTS-1-4.
            assertEquals("ROADM", view.getTemplateFamilyField().getText());
            // Model index of SLOTSEQ-1-4-1: the stream finds the entry and indexOf gives its
            // position; get throws NoSuchElementException if no entry has that AID. It is kept in
            // a local so the Swing lambda below can use it.
            int seqRow = view.getSeqSummaryTableModel().getData().indexOf(
                    view.getSeqSummaryTableModel().getData().stream()
                            .filter(d -> d.getAid().equals("SLOTSEQ-1-4-1")).findFirst().get());
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                view.getSlotSequenceSummaryTable().setSelectedModelRows(java.util.Collections.singletonList(seqRow));
                view.getSlotSequenceEditButton().doClick();
            });
            // The open dialog is found through the controller's editSeqDlogController and then
            // that controller's theDialog.
            Field d = OtsSlotSequencingControllerImpl.class.getDeclaredField("editSeqDlogController");
            d.setAccessible(true);
            Field dd = EditSequenceDialogControllerImpl.class.getDeclaredField("theDialog");
            dd.setAccessible(true);
            EditSequenceDialogImpl dialog = (EditSequenceDialogImpl) dd.get(d.get(controller));
            assertTrue(dialog.isVisible(), "edit sequence dialog open");
            // The sequence's card WSSOPM-1-4 has to be among the dialog's add and drop cards.
            assertTrue(dialog.getPanel().getSlotSeqSuenceTableModel().getAddDropCardList().stream()
                    .anyMatch(c -> c.getCard().getAID().equals("WSSOPM-1-4")), "the sequence's card is listed");
            // a row holding only a drop card (as the NE's sequence is split) is no blank row: rows may be inserted
            javax.swing.SwingUtilities.invokeAndWait(() ->
                    dialog.getPanel().getSlotSequenceTable().setSelectedModelRows(java.util.Collections.singletonList(0)));
            // Selecting row 0 must enable Insert Row Above.
            waitFor(() -> dialog.getPanel().getInsertAboveButton().isEnabled(), "Insert Row Above enabled");
            // The dialog is hidden before the application is stopped.
            javax.swing.SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
            app.stop();
        } finally {
            viking.logout();
            ne.stop();
        }
    }

    /**
     * Checks the condition on the test thread, up to 100 times after 100 ms sleeps, about 10
     * seconds; the check after the loop decides the assertion.
     */
    private static void waitFor(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), what);
    }
}
