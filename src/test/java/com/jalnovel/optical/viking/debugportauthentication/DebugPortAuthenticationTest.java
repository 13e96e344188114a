/*
 * Starts a NetworkElement and logs one Viking session into it for both tests, then drives the
 * Debug Port Authentication window and its edit dialog. Each test opens a DebugPortController and
 * polls until its model holds two rows. It then works the Swing components on the event thread
 * through invokeAndWait and reads the model's rows to check the result. The shared ne and viking
 * fields are set in login and released in logout, so a test must not log out itself.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Debug Port Authentication window against the stand-in: retrieval, the edit dialog's rules and its edit. */
class DebugPortAuthenticationTest {
    static NetworkElement ne;
    static Viking viking;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        // The test treats a null result from login as success, so any other result fails setup and
        // with it every test.
        assertNull(viking.login("ADMIN", "ADMIN1!"));
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), then asserts the condition once more,
     * so a condition that never holds fails the test instead of returning quietly.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the named property of the first model row whose AID matches, or null when no row has
     * that AID; it reads the model, not the table's display.
     */
    static String value(DebugPortController window, String aid, String name) {
        for (VikingProperties row : window.getDebugPortModel().getRows())
            if (aid.equals(row.getProperty("AID"))) return row.getProperty(name);
        return null;
    }

    /**
     * setText alone fires no key events, so each key listener on the field is handed a synthetic
     * KEY_RELEASED; its key code and char are fixed whatever was typed, and the test relies on the
     * listeners reading the field's text to re-check the value and update OK.
     */
    static void type(JFormattedTextField field, int days) {
        field.setText(Integer.toString(days));
        for (KeyListener l : field.getKeyListeners())
            l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
    }

    @Test
    void editDialogChecksTheWarningPeriodAndSendsTheSettings() throws Exception {
        DebugPortController window = new DebugPortController(viking, false);
        window.start();
        // Retrieval is asynchronous, so the test waits for both rows (SHELF-1 and SHELF-2) before
        // reading them.
        await(() -> window.getDebugPortModel().getRows().size() == 2);
        assertEquals("ENABLED", value(window, "SHELF-1", "AUTHSTATE"));

        // Selecting row 0 before the edit controller is built makes the dialog open on SHELF-1, as
        // the next assertion checks.
        SwingUtilities.invokeAndWait(() -> {
            window.getTable().getSelectionModel().setSelectionInterval(0, 0);
            DebugPortEditView dialog = new DebugPortEditController(window).getAuthSettingsEditDialog();
            assertEquals("SHELF-1", dialog.getShelfTextField().getText());
            // 7 is below the 14-day minimum named in the message, so OK must stay disabled; 21
            // passes and enables it.
            type(dialog.getServerCertExpWarningPeriodTextFiled(), 7);
            assertFalse(dialog.getOKButton().isEnabled(), "a server warning period under 14 days is refused");
            type(dialog.getServerCertExpWarningPeriodTextFiled(), 21);
            assertTrue(dialog.getOKButton().isEnabled());
            dialog.getAuthStatusComboBox().setSelectedItem(DebugPortResourceAdapter.DISABLE);
            dialog.getOKButton().doClick();
        });
        // The edit reaches the model asynchronously, so wait for DISABLED; the last check reads
        // SHELF-2, which the edit did not target.
        await(() -> "DISABLED".equals(value(window, "SHELF-1", "AUTHSTATE")));
        assertEquals("21", value(window, "SHELF-1", "SRVCERTEXPWARN"));
        assertEquals("DISABLED", value(window, "SHELF-2", "AUTHSTATE"));
        window.stop();
    }

    @Test
    void readOnlyUsersCannotEdit() throws Exception {
        // The true argument opens the window read-only; even with row 1 selected, Edit must stay
        // disabled.
        DebugPortController window = new DebugPortController(viking, true);
        window.start();
        await(() -> window.getDebugPortModel().getRows().size() == 2);
        SwingUtilities.invokeAndWait(() -> window.getTable().getSelectionModel().setSelectionInterval(1, 1));
        assertFalse(window.getEditButton().isEnabled());
        window.stop();
    }
}
