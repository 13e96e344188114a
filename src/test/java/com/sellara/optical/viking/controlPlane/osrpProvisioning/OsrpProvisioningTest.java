/*
 * Opens the OSRP provisioning application through a reflective factory call and drives its tabs,
 * which are reached by index: 1 for local nodes, 2 for remote nodes, 3 for lines, 4 for local
 * links and 5 for remote links. Swing work is done on the event thread through invokeAndWait, or
 * through invokeLater when a click opens a dialog. The test thread polls up to 100 times at 100 ms
 * until the model, a table or the NE record shows the expected value. Tests that need the default
 * configuration share one NE and client, logged in once. Tests that need photonic or SONET data
 * start their own NE from a classpath file and stop it in finally.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client.LineView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksDialog;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.view.AvailableSpectrumDialog;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.LocalNodesView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.NodesEditDialogView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.RemoteNodesController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.RemoteNodesView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpData;
import com.jalnovel.optical.viking.VikingShelfModel;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The OSRP Provisioning window as the Control Plane menu opens it, against the stand-in. */
class OsrpProvisioningTest {
    /**
     * Shared by every test that calls open() with no argument; created in login() and shut down in
     * logout().
     */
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
    void menuOpensTheTabsAndTheLinesTabShowsTheLinesOfTheShelf() throws Exception {
        // the factory the Control Plane menu row names
        Method factory = Class.forName("com.jalnovel.tnui.app.OsrpProvisioningApplications")
                .getDeclaredMethod("osrpProvisioning", Viking.class, VikingSecurity.class);
        // getDeclaredMethod can return a non-public method, and setAccessible lets invoke call it
        // without an IllegalAccessException.
        factory.setAccessible(true);
        // The null target works because the factory is called as a static method, with the client
        // and its security object as arguments.
        Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
        app.start();
        JTabbedPane tabs = (JTabbedPane) app.getView();
        // Six tabs are expected, and index 3 being "Lines" is the same index the other tests use
        // to reach the LineView.
        assertEquals(6, tabs.getTabCount());
        assertEquals("Lines", tabs.getTitleAt(3));

        LineModel lines = ((VikingShelfModel) viking.getShelfModel()).getLineModel();
        List<LineData> read = null;
        // Lines are read asynchronously, so this waits about 10 seconds at most; if the list is
        // still empty, read.get(0) throws and fails the test.
        for (int i = 0; i < 100 && (read == null || read.isEmpty()); i++) {
            Thread.sleep(100);
            read = lines.getLineData();
        }
        assertEquals("OSRPLINE-1-1", read.get(0).getKey());
        assertEquals("OTU2", read.get(0).getLineType());
        app.stop();
    }

    @Test
    void remoteNodesTabShowsEveryColumnOfTheNodesTheShelfKnows() throws Exception {
        Application app = open();
        RemoteNodesView view = (RemoteNodesView) ((JTabbedPane) app.getView()).getComponentAt(2);
        // The Retrieve click runs on the event thread and has returned before polling starts.
        SwingUtilities.invokeAndWait(() -> view.getRetrieveButton().doClick());
        JTable table = view.getTable().getTable();
        // Waits for the first row for about 10 seconds at most; if none arrives, getValueAt(0, c)
        // fails below.
        for (int i = 0; i < 100 && view.getTableModel().getRowCount() == 0; i++) {
            Thread.sleep(100);
        }
        // Every column of row 0 is read on the event thread, so a column whose value cannot be
        // produced fails the test, even though only the node name in column 0 is asserted.
        String[] row = new String[table.getColumnCount()];
        SwingUtilities.invokeAndWait(() -> {
            for (int c = 0; c < row.length; c++) {
                row[c] = String.valueOf(table.getValueAt(0, c));
            }
        });
        assertEquals("VIKING-NE2", row[0]);
        app.stop();
    }

    @Test
    void remoteLinksTabShowsEveryLinkOfTheRemoteNodes() throws Exception {
        Application app = open();
        RemoteLinksView view = (RemoteLinksView) ((JTabbedPane) app.getView()).getComponentAt(5);
        SwingUtilities.invokeAndWait(() -> view.getRetrieveLinksButton().doClick());
        // The loop waits for at least two rows, and the assertion then checks that there are
        // exactly two.
        for (int i = 0; i < 100 && view.getLinksView().getLinksTableModel().getRowCount() < 2; i++) {
            Thread.sleep(100);
        }
        // VIKING-NE2's links 4 and 3 share the AID OSRPRMTLINKS-1-1
        assertEquals(2, view.getLinksView().getLinksTableModel().getRowCount());
        app.stop();
    }

    @Test
    void lineEditTakesTheLineOutOfServiceAndBack() throws Exception {
        Application app = open();
        LineModel lines = ((VikingShelfModel) viking.getShelfModel()).getLineModel();
        // Two rounds in order, OOS then IS, so the shared NE's OSRPLINE-1-1 ends back in service
        // for the other tests.
        for (String pst : new String[] { "OOS", "IS" }) {
            Map<String, String> edit = new HashMap<String, String>();
            edit.put(LineData.PST, pst);
            lines.sendEditLineCommand(new LineData("OSRPLINE-1-1", edit));
            String shown = null;
            // Compared by prefix, so a primary state that starts with the requested value but
            // carries more text still passes. The first entry of getData() is taken as
            // OSRPLINE-1-1.
            for (int i = 0; i < 100 && (shown == null || !shown.startsWith(pst)); i++) {
                Thread.sleep(100);
                shown = ((LineData) lines.getData().iterator().next()).getPrimaryState();
            }
            assertTrue(shown.startsWith(pst), shown);
        }
        app.stop();
    }

    @Test
    void availableWavelengthsOfAFlexibleGridLinkShowTheAvailableSpectrum() throws Exception {
        // Path.of on the resource URI turns the classpath file into a filesystem path string for
        // NetworkElement.start; this works only while the resource is a plain file and not inside
        // a jar.
        NetworkElement photonic = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking pv = new Viking("127.0.0.1", photonic.getPort());
        // The finally block logs out and stops this NE even when an assertion fails, so it does
        // not stay running for later tests.
        try {
            assertNull(pv.login("ADMIN", "ADMIN1!"));
            Application app = open(pv);
            LocalLinksView links = retrievedLocalLinks(app);
            // OSRPLINK-1-2 advertises a flexible grid
            SwingUtilities.invokeAndWait(() -> links.getLinksView().getLinksTable().getTable().setRowSelectionInterval(1, 1));
            // Row 1 is the second listed link, OSRPLINK-1-2. Its metrics load asynchronously into
            // the details panel, so the list is re-read each round.
            List<LinksMetricsData> metrics = links.getLinksDetailsPanel().getLinksMetricsTableModel().getData();
            // Waits until the first metrics entry reports grid type FLEX before pressing Available
            // Wavelengths.
            for (int i = 0; i < 100 && (metrics.isEmpty() || !"FLEX".equals(metrics.get(0).getGridType())); i++) {
                Thread.sleep(100);
                metrics = links.getLinksDetailsPanel().getLinksMetricsTableModel().getData();
            }
            // invokeLater is used because a modal dialog opened by the click would block the
            // event-thread call until it closed, and invokeAndWait would then block this thread
            // too.
            SwingUtilities.invokeLater(() -> links.getAvailableWavelengthsButton().doClick());
            Window spectrum = null;
            for (int i = 0; i < 100 && spectrum == null; i++) {
                Thread.sleep(100);
                // Scans every window for a showing AvailableSpectrumDialog, since the dialog is
                // not returned by the click.
                spectrum = Arrays.stream(Window.getWindows()).filter(w -> w instanceof AvailableSpectrumDialog && w.isShowing())
                        .findFirst().orElse(null);
            }
            assertNotNull(spectrum);
            // The dialog is expected to have filled the SpectrumData singleton with at least one
            // occupied range.
            assertFalse(SpectrumData.getInstance().getOccupiedRangeList().isEmpty());
            Window shown = spectrum;
            SwingUtilities.invokeAndWait(shown::dispose);
            app.stop();
        } finally {
            pv.logout();
            photonic.stop();
        }
    }

    @Test
    void photonicEditsGoToTheInstanceChosenAndSendTheFaultReleaseHoldoff() throws Exception {
        NetworkElement photonic = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking pv = new Viking("127.0.0.1", photonic.getPort());
        try {
            assertNull(pv.login("ADMIN", "ADMIN1!"));
            Application app = open(pv);
            // the OSRP tab's Edit gives the instance chosen with the values entered
            ((VikingShelfModel) pv.getShelfModel()).getOsrpModel().editOsrpOperation(
                    new OsrpData("OSRP0-1-1", Map.of(OsrpData.UDPPORT, "5012")), 1, "1");
            // The edit is sent asynchronously, so this polls the NE's OSRP0-1-1 record until
            // UDPPORT reads 5012.
            for (int i = 0; i < 100 && !"5012".equals(photonic.get("OSRP", "OSRP0-1-1").get("UDPPORT")); i++) {
                Thread.sleep(100);
            }
            assertEquals("5012", photonic.get("OSRP", "OSRP0-1-1").get("UDPPORT"));
            // Tab 1 holds the local nodes, and button() finds its "Edit..." button by exact text
            // anywhere in that component tree.
            SwingUtilities.invokeLater(() -> button(((JTabbedPane) app.getView()).getComponentAt(1), "Edit...").doClick());
            NodesEditDialogView edit = null;
            for (int i = 0; i < 100 && edit == null; i++) {
                Thread.sleep(100);
                edit = (NodesEditDialogView) Arrays.stream(Window.getWindows())
                        .filter(w -> w instanceof NodesEditDialogView && w.isShowing()).findFirst().orElse(null);
            }
            // Copied into a local that is never reassigned, because the lambda below can only
            // capture effectively final variables.
            NodesEditDialogView shown = edit;
            SwingUtilities.invokeAndWait(() -> {
                // The fault release holdoff entered here is expected in the NE as FLTHOTIMER of
                // OSRPNODE-1-1. The low priority timer is set to 5000, whereas the next test shows
                // that 1234 keeps OK disabled.
                shown.getFltRelTextField().setText("15000");
                shown.getLowPrioTextField().setText("5000");
                button(shown, "OK").doClick();
            });
            for (int i = 0; i < 100 && !"15000".equals(photonic.get("OSRP-NODE", "OSRPNODE-1-1").get("FLTHOTIMER")); i++) {
                Thread.sleep(100);
            }
            assertEquals("15000", photonic.get("OSRP-NODE", "OSRPNODE-1-1").get("FLTHOTIMER"));
            app.stop();
        } finally {
            pv.logout();
            photonic.stop();
        }
    }

    @Test
    void photonicEditKeepsOkDisabledWhileAnotherTimerIsInvalid() throws Exception {
        NetworkElement photonic = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking pv = new Viking("127.0.0.1", photonic.getPort());
        try {
            assertNull(pv.login("ADMIN", "ADMIN1!"));
            Application app = open(pv);
            SwingUtilities.invokeLater(() -> button(((JTabbedPane) app.getView()).getComponentAt(1), "Edit...").doClick());
            NodesEditDialogView edit = null;
            for (int i = 0; i < 100 && edit == null; i++) {
                Thread.sleep(100);
                edit = (NodesEditDialogView) Arrays.stream(Window.getWindows())
                        .filter(w -> w instanceof NodesEditDialogView && w.isShowing()).findFirst().orElse(null);
            }
            NodesEditDialogView shown = edit;
            // A one-element array lets the event-thread lambda store a result that the test thread
            // reads after invokeAndWait returns.
            boolean[] okEnabled = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                shown.getLowPrioTextField().setText("1234");
                shown.getForceDelTimerTextField().setText("5000");
                // OK's state is read after both fields are set, so an invalid low priority timer
                // must keep it disabled even with a force delete timer entered.
                okEnabled[0] = button(shown, "OK").isEnabled();
                // Disposing inside the same event-thread task closes the dialog before the
                // assertion can fail and skip cleanup.
                shown.dispose();
            });
            assertFalse(okEnabled[0], "OK with an invalid low priority timer");
            app.stop();
        } finally {
            pv.logout();
            photonic.stop();
        }
    }

    @Test
    void linkEditSendsTheOobRemoteIpEntered() throws Exception {
        NetworkElement photonic = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking pv = new Viking("127.0.0.1", photonic.getPort());
        try {
            assertNull(pv.login("ADMIN", "ADMIN1!"));
            Application app = open(pv);
            LocalLinksView links = retrievedLocalLinks(app);
            // Row 0 is OSRPLINK-1-1, the record checked below.
            SwingUtilities.invokeAndWait(() -> links.getLinksView().getLinksTable().getTable().setRowSelectionInterval(0, 0));
            // The Local Links button text is "Edit.." with two dots, and button() matches text
            // exactly.
            SwingUtilities.invokeLater(() -> button(links, "Edit..").doClick());
            LocalLinksDialog edit = null;
            for (int i = 0; i < 100 && edit == null; i++) {
                Thread.sleep(100);
                edit = (LocalLinksDialog) Arrays.stream(Window.getWindows())
                        .filter(w -> w instanceof LocalLinksDialog && w.isShowing()).findFirst().orElse(null);
            }
            LocalLinksDialog shown = edit;
            SwingUtilities.invokeAndWait(() -> {
                // The OOB check box is toggled before the remote IP is typed, then OK sends the
                // edit.
                shown.getEnableOOBCheckBox().doClick();
                shown.getRemoteIPAddressText().setText("10.0.1.9");
                shown.getOkButton().doClick();
            });
            // Polls the NE's OSRPLINK-1-1 record until OOBRMTIP holds the address entered.
            for (int i = 0; i < 100 && !"10.0.1.9".equals(photonic.get("OSRP-LINK", "OSRPLINK-1-1").get("OOBRMTIP")); i++) {
                Thread.sleep(100);
            }
            assertEquals("10.0.1.9", photonic.get("OSRP-LINK", "OSRPLINK-1-1").get("OOBRMTIP"));
            // Disposed explicitly in case OK leaves the dialog showing.
            SwingUtilities.invokeAndWait(shown::dispose);
            app.stop();
        } finally {
            pv.logout();
            photonic.stop();
        }
    }

    @Test
    void addLinkDialogKeepsItsIdsWhenTheListIsRenewed() throws Exception {
        NetworkElement photonic = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking pv = new Viking("127.0.0.1", photonic.getPort());
        try {
            assertNull(pv.login("ADMIN", "ADMIN1!"));
            Application app = open(pv);
            LocalLinksView links = retrievedLocalLinks(app);
            SwingUtilities.invokeLater(() -> links.getAddLinksButton().doClick());
            LocalLinksDialog add = null;
            for (int i = 0; i < 100 && add == null; i++) {
                Thread.sleep(100);
                add = (LocalLinksDialog) Arrays.stream(Window.getWindows())
                        .filter(w -> w instanceof LocalLinksDialog && w.isShowing()).findFirst().orElse(null);
            }
            LocalLinksDialog shown = add;
            // as a refresh of the links renews the free ids while no edit dialog was opened
            SwingUtilities.invokeAndWait(() -> shown.getIdComboModel().setData(List.of(1300, 1301)));
            // Two items mean the combo model took the renewed id list exactly as given.
            assertEquals(2, shown.getIdComboModel().getSize());
            SwingUtilities.invokeAndWait(shown::dispose);
            app.stop();
        } finally {
            pv.logout();
            photonic.stop();
        }
    }

    @Test
    void bandwidthThresholdsTabShowsTheThresholdsOfTheNode() throws Exception {
        Application app = open();
        // Tab 1 is the LocalNodesView, and its OTN bandwidth panel shows the node's thresholds.
        JPanel bw = ((LocalNodesView) ((JTabbedPane) app.getView()).getComponentAt(1)).getOTNBWPanel();
        LocalNodesData edit = new LocalNodesData();
        // Only OTU2BWT is put in the map, so the edit for node 1 carries just that threshold.
        edit.getLocalNodeMap().put("OTU2BWT", "40");
        ((VikingShelfModel) viking.getShelfModel()).getOsrpNodeModel().editNodesOperation(edit, 1);
        String[] shown = new String[1];
        // Rereads the field on the event thread each round until the NE's value of 40 has come
        // back into the panel.
        for (int i = 0; i < 100 && !"40".equals(shown[0]); i++) {
            Thread.sleep(100);
            // its rows are the labels and fields of BW Threshold Mode, OTU2, OTU2e...
            SwingUtilities.invokeAndWait(() -> shown[0] = ((JTextField) bw.getComponent(3)).getText());
        }
        assertEquals("40", shown[0]);
        app.stop();
    }

    @Test
    void aDisconnectedRemoteNodesTabIsNoLongerToldOfNodeChanges() throws Exception {
        Application app = open();
        // A second controller is built directly on the open application, with the client passed
        // for both client arguments.
        RemoteNodesController nodes = new RemoteNodesController((OsrpProvisioningApplication) app, viking, viking);
        // The test has no assertion; it passes if firing DBCHANGE after the disconnect throws
        // nothing.
        nodes.disconnectRemoteNodes();
        ((VikingShelfModel) viking.getShelfModel()).getOsrpNodeModel().fireModelChanged("DBCHANGE");
        app.stop();
    }

    @Test
    void linesFilterOnContainingLinkCommonIdNeighborNodeAndNeighborCommonIdShowsOnlyThatLine() throws Exception {
        NetworkElement sonet = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-sonet.txt").toURI()).toString());
        Viking sv = new Viking("127.0.0.1", sonet.getPort());
        try {
            assertNull(sv.login("ADMIN", "ADMIN1!"));
            Application app = open(sv);
            ((VikingShelfModel) sv.getShelfModel()).getLineModel().sendAddLineCommand(new LineData("OSRPLINE-1-2",
                    Map.of(LineData.OSRPLINK, "2", LineData.LINETYPE, "OC48", "CMNID", "5",
                            LineData.RMTNODENAME, "VIKING-SN2", "RMTCMNID", "6")));
            LineView lines = (LineView) ((JTabbedPane) app.getView()).getComponentAt(3);
            int[] shown = new int[1];
            // Each round re-selects the filters and retrieves again, because the added line may
            // arrive late. shown is set only once the model holds both lines, and the loop ends
            // when the table shows one row.
            for (int i = 0; i < 100 && shown[0] != 1; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> {
                    // the neighbor link id stays at All
                    select(lines, "getLinesFilterContLinkIdCombo", "2");
                    select(lines, "getLinesFilterComLineIdCombo", "5");
                    select(lines, "getLinesFilterNeighborNodeCombo", "VIKING-SN2");
                    select(lines, "getLinesFilterNeighborCommonLinkIdCombo", "6");
                    lines.getLineRetrieveButton().doClick();
                    // The visible row count is used only when the model holds both lines, so a
                    // count of 1 means the filters hid the other line.
                    shown[0] = lines.getLineTableModel().getRowCount() == 2 ? lines.getLinesTable().getVisibleRowCount() : 0;
                });
            }
            assertEquals(1, shown[0]);
            app.stop();
        } finally {
            sv.logout();
            sonet.stop();
        }
    }

    /** Chooses an item of one of the Lines tab's filter combos. */
    static void select(LineView view, String combo, String item) {
        try {
            // The combo getters are looked up by name with getDeclaredMethod, so non-public
            // getters are reached too. Reflection failures are rethrown unchecked so that callers
            // inside event-thread lambdas need no checked handling.
            Method getter = LineView.class.getDeclaredMethod(combo);
            getter.setAccessible(true);
            ((JComboBox<?>) getter.invoke(view)).setSelectedItem(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Local Links tab of the photonic NE after its Retrieve has listed both links. */
    static LocalLinksView retrievedLocalLinks(Application app) throws Exception {
        // Tab 4 holds the local links.
        LocalLinksView links = (LocalLinksView) ((JTabbedPane) app.getView()).getComponentAt(4);
        SwingUtilities.invokeAndWait(() -> links.getRetrieveLinksButton().doClick());
        // Waits about 10 seconds at most for two rows, then returns the view even if fewer have
        // arrived.
        for (int i = 0; i < 100 && links.getLinksView().getLinksTableModel().getRowCount() < 2; i++) {
            Thread.sleep(100);
        }
        return links;
    }

    /**
     * Depth-first search of the component tree for the first AbstractButton whose text equals the
     * given text exactly. Components that are not containers have no children, and the result is
     * null when nothing matches.
     */
    static javax.swing.AbstractButton button(java.awt.Component c, String text) {
        if (c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText())) {
            return (javax.swing.AbstractButton) c;
        }
        javax.swing.AbstractButton found = null;
        java.awt.Component[] children = c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents()
                : new java.awt.Component[0];
        // Stops at the first match, so when two buttons share the same text, the one met first in
        // component order wins.
        for (int i = 0; i < children.length && found == null; i++) {
            found = button(children[i], text);
        }
        return found;
    }

    @Test
    void aLineAddedOnASonetShelfIsInService() throws Exception {
        NetworkElement sonet = NetworkElement.start(0,
                Path.of(NetworkElement.class.getResource("/ne/standin/ne-sonet.txt").toURI()).toString());
        Viking sv = new Viking("127.0.0.1", sonet.getPort());
        try {
            assertNull(sv.login("ADMIN", "ADMIN1!"));
            Application app = open(sv);
            LineModel lines = ((VikingShelfModel) sv.getShelfModel()).getLineModel();
            // Only the link and line type are given, so the NE's own default decides the new
            // line's primary state.
            lines.sendAddLineCommand(new LineData("OSRPLINE-1-2", Map.of(LineData.OSRPLINK, "1", LineData.LINETYPE, "OC48")));
            LineData added = null;
            // Polls getLineData for the new key; if it never appears, added stays null and the
            // next line fails with a NullPointerException.
            for (int i = 0; i < 100 && (added = lines.getLineData("OSRPLINE-1-2")) == null; i++) {
                Thread.sleep(100);
            }
            assertEquals("IS", added.getPrimaryState(), "the Lines tab's Delete is refused for it");
            app.stop();
        } finally {
            sv.logout();
            sonet.stop();
        }
    }

    /**
     * Opens the application for the shared client used by the default-configuration tests.
     */
    private static Application open() throws Exception {
        return open(viking);
    }

    /**
     * The same factory call as the first test, returned already started; each caller stops the
     * application itself.
     */
    private static Application open(Viking aViking) throws Exception {
        Method factory = Class.forName("com.jalnovel.tnui.app.OsrpProvisioningApplications")
                .getDeclaredMethod("osrpProvisioning", Viking.class, VikingSecurity.class);
        factory.setAccessible(true);
        Application app = (Application) factory.invoke(null, aViking, aViking.getSecurity());
        app.start();
        return app;
    }
}
