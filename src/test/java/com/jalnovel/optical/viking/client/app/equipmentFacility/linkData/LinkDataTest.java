/*
 * Tests the node screens' facility dialogs on one session. @BeforeAll logs in and loads an
 * EquipmentModel until its retrieval finishes, and @AfterAll disposes it before logging out and
 * stopping the element. The Link Data tests build a Controller that queues its errors, give it a
 * LinkDataModel and a facility, and drive Retrieve, Clear and Save, using button enablement as the
 * sign of each state. One test also saves collected data through a local FTP server into a
 * temporary directory. The last test reads OSRP info and OTM flags through their models and table
 * models, and expects an error for a facility without OSRP info.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoTableModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags.OtmFlagsModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otmFlags.OtmFlagsTableModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.linkData.LinkDataModel;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The facility dialogs of the node screens (Link Data, OSRP Info, OTM Flags) against the stand-in. */
class LinkDataTest {
    static NetworkElement ne;
    static Viking viking;
    static EquipmentModel equipment;

    /** The controller as the menu builds it; errors are kept instead of shown in a dialog. */
    static class Controller extends LinkDataController {
        final LinkedBlockingQueue<String> errors = new LinkedBlockingQueue<>();
        Controller() { super(viking, viking.getSecurity()); }
        @Override protected void displayError(String message) { errors.add(message); }
    }

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        equipment = new EquipmentModel(viking);
        equipment.refresh();
        waitFor(equipment::isRetrievalFinished);
    }

    @AfterAll
    static void logout() {
        equipment.dispose();
        viking.logout();
        ne.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 polls of 50 ms give a ten-second limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    static Controller open(String aid) throws Exception {
        Controller c = new Controller();
        // The model and context are set before the view is built and started on the event thread.
        // The model is given the controller so it can report back to it.
        c.setModel(new LinkDataModel(viking, equipment, c));
        c.setContext(equipment.getFacilityModel().getFacility(aid));
        SwingUtilities.invokeAndWait(() -> { c.getView(); c.start(); });
        return c;
    }

    static JButton button(Controller c, int id) {
        return (JButton) ((LinkDataView) c.getView()).getObject(id);
    }

    @Test
    void retrievesSavesAndStopsLinkData() throws Exception {
        Controller c = open("OCH-1-5-1");
        // Clear starts disabled and is enabled once a collection runs; the tests use that as the
        // sign that retrieval started.
        assertFalse(button(c, LinkDataView.CLEAR_BUT_ID).isEnabled());
        SwingUtilities.invokeAndWait(() -> button(c, LinkDataView.RETRIEVE_BUT_ID).doClick());
        waitFor(() -> button(c, LinkDataView.CLEAR_BUT_ID).isEnabled());
        assertTrue(c.errors.isEmpty());

        // A second model with events enabled is used to send the save and clear directly, without
        // going through the view.
        LinkDataModel model = new LinkDataModel(viking, equipment, c);
        model.enableEvents(true);
        java.nio.file.Path home = java.nio.file.Files.createTempDirectory("ftp");
        int port;
        // Binding to port 0 makes the operating system pick a free port. The socket is closed so
        // the FTP daemon can bind that port.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        com.jalnovel.tnui.comms.ftpserver.FTPDaemon ftp = new com.jalnovel.tnui.comms.ftpserver.FTPDaemon(port);
        ftp.setAllowAnonymous(false);
        ftp.addUser("user", "pw", ".");
        ftp.start();
        try {
            // The URL path is the temp directory's absolute path appended after the port, so the
            // file is expected directly inside home.
            model.saveLinkData("OCH-1-5-1", new URLModel("ftp://user:pw@127.0.0.1:" + port + home));
            waitFor(() -> java.nio.file.Files.exists(home.resolve("OCH-1-5-1-LINKDATA.txt")));
        } finally {
            // Closed in finally so the server stops even if the file never appears.
            ftp.close();
        }
        model.cancelLinkData("OCH-1-5-1", LinkDataResourcesI.YES);
        // Clearing with YES shows up as CLEAR=YES on the element's OCH-LINKDATA entry for the
        // facility.
        waitFor(() -> "YES".equals(ne.get("OCH-LINKDATA", "OCH-1-5-1").get("CLEAR")));
        SwingUtilities.invokeAndWait(c::disconnect);
    }

    @Test
    void aStoppedCollectionIgnoresTheEndOfAnotherOne() throws Exception {
        Controller c = new Controller();
        LinkDataModel model = new LinkDataModel(viking, equipment, c);
        c.setModel(model);
        c.setContext(equipment.getFacilityModel().getFacility("OCH-1-5-1"));
        SwingUtilities.invokeAndWait(() -> { c.getView(); c.start(); });
        SwingUtilities.invokeAndWait(() -> button(c, LinkDataView.RETRIEVE_BUT_ID).doClick());
        waitFor(() -> button(c, LinkDataView.CLEAR_BUT_ID).isEnabled());
        // Once the collection stops, Retrieve becomes enabled again, and the next wait relies on
        // that.
        model.cancelLinkData("OCH-1-5-1", LinkDataResourcesI.YES); // Clear: the collection stops
        waitFor(() -> button(c, LinkDataView.RETRIEVE_BUT_ID).isEnabled());

        // a short collection in a second Link Data window ends with its completion report
        Controller other = open("OCH-1-5-1");
        // INTERVAL 1 and REPEATNUM 1 make a collection that ends quickly. Its completion report
        // enables Save in the second window only.
        new LinkDataModel(viking, equipment, other).retriveLinkData("OCH-1-5-1",
                java.util.Map.of("INTERVAL", "1", "REPEATNUM", "1"), other);
        waitFor(() -> button(other, LinkDataView.SAVE_BUT_ID).isEnabled());
        assertTrue(button(c, LinkDataView.CLEAR_BUT_ID).isEnabled(), "the first window's buttons stay as they were");
        SwingUtilities.invokeAndWait(c::disconnect);
        SwingUtilities.invokeAndWait(other::disconnect);
    }

    @Test
    void retrieveOnAFacilityWithoutLinkDataShowsTheNeError() throws Exception {
        Controller c = open("OTM2-1-3-1");
        SwingUtilities.invokeAndWait(() -> button(c, LinkDataView.RETRIEVE_BUT_ID).doClick());
        // Waits up to ten seconds. On a timeout String.valueOf turns null into "null", so the
        // check fails with a message instead of a NullPointerException.
        String error = c.errors.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(error).contains("the NE does not know this AID"), error);
        assertFalse(button(c, LinkDataView.CLEAR_BUT_ID).isEnabled());
        assertTrue(button(c, LinkDataView.RETRIEVE_BUT_ID).isEnabled(), "a failed retrieve can be retried");
        SwingUtilities.invokeAndWait(c::disconnect);
    }

    @Test
    void osrpInfoAndOtmFlagsOfAFacility() throws Exception {
        VikingFacilityI line = (VikingFacilityI) equipment.getFacilityModel().getFacility("OTM2-1-3-2");
        LinkedBlockingQueue<TL1CommandResult> done = new LinkedBlockingQueue<>();
        OsrpInfoModel osrp = new OsrpInfoModel(viking, line);
        osrp.retrieveOsrpInfo(done::add);
        assertNull(done.poll(10, TimeUnit.SECONDS).getError());
        // The table model is built from the retrieved map and parameter list. Row 0 holds the AID
        // and row 1 NETWORK.
        OsrpInfoTableModel rows = new OsrpInfoTableModel(osrp.getOsrpInfoMap(), osrp.getParameter());
        assertEquals("OTM2-1-3-2", rows.getValueAt(0, OsrpInfoTableModel.VALUE));
        assertEquals("NETWORK", rows.getValueAt(1, OsrpInfoTableModel.VALUE));

        OtmFlagsModel flags = new OtmFlagsModel(viking, line);
        flags.retrieveOtmFlags(done::add);
        assertNull(done.poll(10, TimeUnit.SECONDS).getError());
        // Cells are read by layer column or by flag name. A flag the element does not report reads
        // as "-".
        OtmFlagsTableModel table = new OtmFlagsTableModel(flags.getOtmFlagsMap(), flags.col_parameters, flags.row_parameters);
        assertEquals("ODU", table.getValueAt(1, OtmFlagsTableModel.LAYER));
        assertEquals("ON", table.getValueAt(1, "AIS"));
        assertEquals("-", table.getValueAt(0, "AIS"), "a flag the NE does not report");

        // The same queue is reused, so each poll takes the next result in arrival order.
        new OsrpInfoModel(viking, (VikingFacilityI) equipment.getFacilityModel().getFacility("OTM2-2-4-1")).retrieveOsrpInfo(done::add);
        assertNotNull(done.poll(10, TimeUnit.SECONDS).getError(), "no OSRP info on that facility");
    }
}
