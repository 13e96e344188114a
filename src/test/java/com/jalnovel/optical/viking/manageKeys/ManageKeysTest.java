/*
 * Exercises the Manage Keys application against one NetworkElement shared by all tests. Each test
 * logs in its own Viking session, starts a ManageKeysController and logs out at the end. The view
 * is a JTabbedPane whose tabs 0, 1 and 2 hold the SSL keys, the certificate signing requests and
 * the validation certificates. The helpers find, named and button walk the component tree
 * depth-first to reach tables, named combo boxes and buttons by their text. Tests poll table row
 * counts until retrieval ends, then drive dialogs found among the open windows by their class's
 * simple name.
 */
package com.jalnovel.optical.viking.manageKeys;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import java.util.function.BooleanSupplier;
import javax.swing.JTabbedPane;
import javax.swing.table.TableModel;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Manage Keys application against the stand-in: its tabs retrieve the keys of the NE, OK in the
 * Generate CSR dialog creates the request, and selecting a request leaves Refresh enabled.
 */
class ManageKeysTest {
    static NetworkElement ne;

    @BeforeAll
    static void start() throws Exception {
        ne = NetworkElement.start(0, null);
    }

    @AfterAll
    static void stop() {
        ne.stop();
    }

    /**
     * A fresh session per test lets tests log in as different users; a null result from login is
     * taken as success.
     */
    static Viking login(String user, String password) throws Exception {
        Viking viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login(user, password));
        return viking;
    }

    /**
     * Up to 100 polls 100 ms apart (about 10 seconds), then a final assertion that fails with the
     * given message.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "not reached in time");
    }

    /**
     * Returns the model of the first JTable under the given tab; a tab without a table makes
     * getModel throw NullPointerException.
     */
    static TableModel table(ManageKeysController app, int tab) {
        java.awt.Component view = ((JTabbedPane) app.getView()).getComponentAt(tab);
        return ((javax.swing.JTable) find(view, javax.swing.JTable.class)).getModel();
    }

    /**
     * Depth-first search that returns the first component, the root included, that is an instance
     * of type, or null if none is.
     */
    static java.awt.Component find(java.awt.Component c, Class<?> type) {
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                java.awt.Component found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void startRetrievesSslKeysRequestsAndValidationCertificates() throws Exception {
        Viking viking = login("ADMIN", "ADMIN1!");
        ManageKeysController app = new ManageKeysController(viking, viking.getSecurity());
        app.start();
        // Two SSL keys, one request and two validation certificates are expected once retrieval
        // ends.
        await(() -> table(app, 0).getRowCount() == 2 && table(app, 1).getRowCount() == 1
                && table(app, 2).getRowCount() == 2);
        assertEquals("SHELF-2", table(app, 0).getValueAt(1, 0));
        // Column 3 of the second SSL row shows 384; String.valueOf lets a non-String cell value
        // compare as text.
        assertEquals("384", String.valueOf(table(app, 0).getValueAt(1, 3)));
        // The request's common name is checked against the element's own record for SHELF-1.
        assertEquals(ne.get("CSR-TLS", "SHELF-1").get("CMN"), table(app, 1).getValueAt(0, 3));
        app.disconnect();
        viking.logout();
    }

    @Test
    void readOnlyUserRetrievesNoRequestsAndCannotRegenerate() throws Exception {
        Viking viking = login("SURV", "SURV1!");
        ManageKeysController app = new ManageKeysController(viking, viking.getSecurity());
        app.start();
        // Only the SSL tab is waited on; the request tab is expected to stay empty for this user.
        await(() -> table(app, 0).getRowCount() == 2);
        javax.swing.JTable sslTable = (javax.swing.JTable) find(((JTabbedPane) app.getView()).getComponentAt(0),
                javax.swing.JTable.class);
        javax.swing.SwingUtilities.invokeAndWait(() -> sslTable.setRowSelectionInterval(0, 0));
        java.awt.Container sslView = (java.awt.Container) ((JTabbedPane) app.getView()).getComponentAt(0);
        // Component 1 of the SSL tab is taken as the button bar: it must hold three buttons, all
        // disabled even with a row selected, and a failing button's text labels the assertion.
        java.awt.Container buttons = (java.awt.Container) sslView.getComponent(1);
        assertEquals(3, buttons.getComponentCount());
        for (java.awt.Component button : buttons.getComponents()) {
            assertFalse(button.isEnabled(), ((javax.swing.JButton) button).getText());
        }
        // the CSR tab refreshes only above security level 1
        assertEquals(0, table(app, 1).getRowCount());
        app.disconnect();
        viking.logout();
    }

    @Test
    void okInGenerateCsrCreatesTheRequest() throws Exception {
        Viking viking = login("ADMIN", "ADMIN1!");
        ManageKeysController app = new ManageKeysController(viking, viking.getSecurity());
        app.start();
        await(() -> table(app, 1).getRowCount() == 1);
        java.awt.Component csrView = ((JTabbedPane) app.getView()).getComponentAt(1);
        // the request goes to the shelf chosen on the tab
        javax.swing.SwingUtilities.invokeAndWait(() -> ((com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequestView) csrView)
                .getShelfSelectorPanel().getShelfSelector().setShelf(2));
        // The click is queued with invokeLater, so the test thread stays free to poll for the
        // dialog it opens.
        javax.swing.SwingUtilities.invokeLater(() -> button(csrView, "Generate").doClick());
        java.awt.Window[] dialog = new java.awt.Window[1];
        // The dialog is found among all windows by showing state and simple class name, and the
        // array keeps the match for the steps that follow.
        await(() -> (dialog[0] = java.util.Arrays.stream(java.awt.Window.getWindows())
                .filter(w -> w.isShowing() && w.getClass().getSimpleName().equals("GenerateCertificateSigningRequestDialog"))
                .findFirst().orElse(null)) != null);
        // The first text field found in the dialog takes the common name and the URL panel the
        // destination; OK then submits the request.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            ((javax.swing.JTextField) find(dialog[0], javax.swing.JTextField.class)).setText("ne1-client");
            ((com.jalnovel.common.widgets.url.URLPanel) find(dialog[0], com.jalnovel.common.widgets.url.URLPanel.class))
                    .setUrl(new com.jalnovel.common.widgets.url.URLModel("ftp://user:pw@csr-store/csr"));
            button(dialog[0], "OK").doClick();
        });
        // After the dialog closes, the test polls for a request row whose column 3 reads
        // ne1-client; the element must then hold it for SHELF-2, the shelf chosen on the tab.
        await(() -> !dialog[0].isShowing());
        await(() -> java.util.stream.IntStream.range(0, table(app, 1).getRowCount())
                .anyMatch(r -> "ne1-client".equals(table(app, 1).getValueAt(r, 3))));
        assertEquals("ne1-client", ne.get("CSR-TLS", "SHELF-2").get("CMN"));
        app.disconnect();
        viking.logout();
    }

    @Test
    void selectingARequestLeavesRefreshEnabled() throws Exception {
        Viking viking = login("ADMIN", "ADMIN1!");
        ManageKeysController app = new ManageKeysController(viking, viking.getSecurity());
        app.start();
        // Any request row will do: row 0 is selected and Refresh must stay enabled.
        await(() -> table(app, 1).getRowCount() > 0);
        com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequestView csrView =
                (com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequestView) ((JTabbedPane) app.getView()).getComponentAt(1);
        javax.swing.SwingUtilities.invokeAndWait(() -> csrView.getTable().setRowSelectionInterval(0, 0));
        assertTrue(csrView.getRefreshPanel().getButton().isEnabled());
        app.disconnect();
        viking.logout();
    }

    @Test
    void regenerateShowsTheKeysTypeAndSize() throws Exception {
        Viking viking = login("ADMIN", "ADMIN1!");
        ManageKeysController app = new ManageKeysController(viking, viking.getSecurity());
        app.start();
        await(() -> table(app, 0).getRowCount() == 2);
        java.awt.Component sslView = ((JTabbedPane) app.getView()).getComponentAt(0);
        // Row 1 is the second SSL key, whose size the first test read as 384.
        javax.swing.SwingUtilities.invokeAndWait(() -> ((javax.swing.JTable) find(sslView, javax.swing.JTable.class))
                .setRowSelectionInterval(1, 1));
        javax.swing.SwingUtilities.invokeLater(() -> button(sslView, "Regenerate...").doClick());
        java.awt.Window[] dialog = new java.awt.Window[1];
        await(() -> (dialog[0] = java.util.Arrays.stream(java.awt.Window.getWindows())
                .filter(w -> w.isShowing() && w.getClass().getSimpleName().equals("RegenerateSSLKeysDialog"))
                .findFirst().orElse(null)) != null);
        String[] shown = new String[2];
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // The combo boxes are found by component name, and the dialog is cancelled so nothing
            // is sent.
            shown[0] = String.valueOf(((javax.swing.JComboBox<?>) named(dialog[0], "comboKeyTypeComboBox")).getSelectedItem());
            shown[1] = String.valueOf(((javax.swing.JComboBox<?>) named(dialog[0], "comboKeySizeComboBox")).getSelectedItem());
            button(dialog[0], "Cancel").doClick();
        });
        // The dialog opens with the key's type and size already chosen: ECDSA and 384.
        assertEquals("ECDSA 384", shown[0] + " " + shown[1]);
        app.disconnect();
        viking.logout();
    }

    @Test
    void cancelOfARequestTheShelfDoesNotHoldFails() throws Exception {
        Viking viking = login("ADMIN", "ADMIN1!");
        ManageKeysController app = new ManageKeysController(viking, viking.getSecurity());
        // A CSR controller is built apart from the tab, only so its model can run a
        // DeleteCsrOperation.
        com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequestController csr =
                new com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequestController(viking, viking.getSecurity(), app);
        // shelf 1 holds a SERVER request only
        com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequest request =
                new com.jalnovel.optical.viking.manageKeys.generateCSR.CertificateSigningRequest(null);
        request.setAid("SHELF-1");
        // RSA 2048 with type CLIENT describes a request that SHELF-1 does not hold.
        request.setKeyParameters("RSA", 2048, "ne1-s1.lab", "CLIENT");
        com.jalnovel.optical.viking.manageKeys.generateCSR.DeleteCsrOperation cancel =
                new com.jalnovel.optical.viking.manageKeys.generateCSR.DeleteCsrOperation(csr.getModel(), viking.getSecurity(), request);
        // Capacity 1 keeps the first outcome; a second add from the listener would throw
        // IllegalStateException.
        java.util.concurrent.BlockingQueue<Object> end = new java.util.concurrent.ArrayBlockingQueue<>(1);
        cancel.add(new com.jalnovel.common.model.CommandListenerI() {
            public void operationStarted(com.jalnovel.common.model.Operation op, Object o) { }
            public void operationProgress(com.jalnovel.common.model.Operation op, String t, Object o) { }
            public void operationCompleted(com.jalnovel.common.model.Operation op, Object o) { end.add("completed"); }
            public void operationCancelled(com.jalnovel.common.model.Operation op, Object o) { end.add("cancelled"); }
            public void operationFailed(com.jalnovel.common.model.Operation op, com.jalnovel.common.model.OperationError e, Object o) { end.add(e); }
        });
        csr.getModel().execute(cancel);
        // Only a failure passes: completed or cancelled yields a String, and a timeout yields
        // null, both failing the instanceof.
        assertTrue(end.poll(10, java.util.concurrent.TimeUnit.SECONDS) instanceof com.jalnovel.common.model.OperationError);
        app.disconnect();
        viking.logout();
    }

    /**
     * The same depth-first walk as find, matching on getName; a component with no name gives null,
     * which equals never matches.
     */
    static java.awt.Component named(java.awt.Component c, String name) {
        if (name.equals(c.getName())) {
            return c;
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                java.awt.Component found = named(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches a JButton by its exact text; the first one in depth-first order wins, and null means
     * none matched.
     */
    static javax.swing.JButton button(java.awt.Component c, String text) {
        if (c instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) c).getText())) {
            return (javax.swing.JButton) c;
        }
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                javax.swing.JButton found = button(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
