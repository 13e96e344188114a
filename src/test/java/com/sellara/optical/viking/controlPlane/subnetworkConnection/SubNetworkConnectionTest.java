/*
 * Checks the SNC and co-routed SNC models and the Sub-Network Connections window against one
 * NetworkElement started for the class. The window is built through its factory by reflection, and
 * its SNCView is found in the Swing tree. Table AIDs are then compared while SNCModel commands add
 * an SNC, have a duplicate add refused with a showing dialog, and delete it. Other tests use
 * SNCModel's diagnostic listener for the clear command, and CoroutedSNCModel for listing, member
 * changes and an edit built through EditCRSNCDialog on the Swing thread. Model events come from
 * the Events queue, and element state is polled with waitFor.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCView;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import java.lang.reflect.Method;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.client.EditCRSNCDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.AddMemberSNCOperation;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server.CoroutedSNCModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDataChangeInfoI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCDiagOperationListenerI;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Sub-Network Connections window's models (SNC and co-routed SNC) against the network element stand-in. */
class SubNetworkConnectionTest {
    static NetworkElement ne;
    static Viking viking;
    static VikingShelfModel shelfModel;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        shelfModel = (VikingShelfModel) viking.getShelfModel();
        // the menus open once the shelves of the NE are known
        waitFor(() -> shelfModel.getMemberShelfModel().getMemberShelf(viking.getShelfID()) != null);
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /** What a model tells its listeners: changes and errors. */
    @SuppressWarnings("rawtypes")
    static class Events implements ModelListenerI {
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        public void modelChanged(Object m, Object change) { queue.add(change); }
        public void modelRefreshed(Object m, Object data) { }
        /**
         * A null error is queued as "error" because LinkedBlockingQueue rejects null elements.
         */
        public void modelError(Object m, Object error) { queue.add(error == null ? "error" : error); }
        public void modelDisposed(Object m, Object data) { }
        /**
         * poll gives null after 10 seconds without an event; the assertion turns that into a
         * failure.
         */
        Object next() throws InterruptedException {
            Object o = queue.poll(10, TimeUnit.SECONDS);
            assertNotNull(o, "nothing came back");
            return o;
        }
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds, and asserts once more at the end.
     */
    static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        for (int i = 0; i < 100 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(aCondition.getAsBoolean(), "timed out");
    }

    /** The SNC tab of the window. */
    static SNCView sncTab(Component aComponent) {
        if (aComponent instanceof SNCView) {
            return (SNCView) aComponent;
        }
        if (aComponent instanceof Container) {
            for (Component c : ((Container) aComponent).getComponents()) {
                SNCView found = sncTab(c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    void sncTabListsAddsAndDeletesSNCs() throws Exception {
        // the factory the Control Plane menu row names
        Method factory = Class.forName("com.jalnovel.tnui.app.SubNetworkApplications")
                .getDeclaredMethod("subNetworkConnections", Viking.class, VikingSecurity.class);
        factory.setAccessible(true);
        Application app = (Application) factory.invoke(null, viking, viking.getSecurity());
        app.start();
        SNCView tab = sncTab(app.getView());
        assertNotNull(tab);
        waitFor(() -> aids(tab).contains("SNC-1-1"));
        // get() needs SNC-1-1 in the data; the wait above has already seen it listed.
        SNCData listed = tab.getTableModel().getData().stream().filter(s -> s.getAid().equals("SNC-1-1")).findFirst().get();
        assertEquals("ToNE2Svc", listed.getLabel());

        SNCModel model = shelfModel.getSNCModel();
        // Type info of shelf 1, built from viking.toString(); the same value is passed with each
        // add.
        CPTypeInfo shelf1 = CPTypeInfo.getCPTypeInfo(viking.toString(), 1);
        Events events = new Events();
        model.addModelListener(events);
        // the values the Add SNC dialog gives (TL1 names), sent as SNC-1-7
        Map<String, String> values = new HashMap<>();
        values.put("LEP", "ODU2-1-3-1");
        values.put("RMTNODE", "VIKING-NE2");
        values.put("RMTEP", "ODU2-2-4-3");
        values.put("LABEL", "Added");
        // The SNCData has a null AID; shelf 1 and id "7" give SNC-1-7.
        model.addSNCCommand(new SNCData(null, values), 1, "7", shelf1);
        // The first event is an SNCDataChangeInfoI whose change data is the added SNC, used below
        // for the delete.
        SNCDataChangeInfoI added = (SNCDataChangeInfoI) events.next();
        assertEquals(SNCDataChangeInfoI.ChangeType.ADD, added.getChangeTye());
        assertEquals("Added", ne.get("SNC", "SNC-1-7").get("LABEL"));
        waitFor(() -> aids(tab).contains("SNC-1-7"));

        // adding an id that is taken: the network element refuses, the window shows the error
        model.addSNCCommand(new SNCData(null, values), 1, "1", shelf1);
        waitFor(() -> errorDialog() != null);
        JDialog error = errorDialog();
        assertEquals("Error", error.getTitle());
        // Disposing on the event dispatch thread takes the dialog off screen, so later errorDialog
        // calls do not find it.
        SwingUtilities.invokeAndWait(error::dispose);
        SNCDataChangeInfoI refused = (SNCDataChangeInfoI) events.next();
        assertNull(refused.getChangeData());
        // The refused add leaves the existing SNC-1-1 label unchanged on the element.
        assertEquals("ToNE2Svc", ne.get("SNC", "SNC-1-1").get("LABEL"));

        List<SNCData> delete = new ArrayList<>();
        delete.add(added.getChangeData());
        // The list is copied into a new ArrayList before it is handed to the model.
        model.deleteMultipleSNCs(new ArrayList<>(delete));
        waitFor(() -> ne.get("SNC", "SNC-1-7") == null);
        waitFor(() -> !aids(tab).contains("SNC-1-7"));
        model.removeModelListener(events);
        app.stop();
    }

    /** The error dialog the window shows, if any. */
    static JDialog errorDialog() {
        // Returns the first showing JDialog among all application windows; any showing dialog
        // counts, whatever its title.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    static List<String> aids(SNCView aTab) {
        List<String> aids = new ArrayList<>();
        // Iterates over a copy, because the table's list can change while the test polls it.
        for (SNCData d : new ArrayList<>(aTab.getTableModel().getData())) {
            aids.add(d.getAid());
        }
        return aids;
    }

    @Test
    void clearingTheStateOfAnSNCLeavesItNoDiagnostics() throws Exception {
        SNCModel model = shelfModel.getSNCModel();
        BlockingQueue<Object> told = new LinkedBlockingQueue<>();
        // Only retrieved data and errors are recorded; diagCleared is ignored.
        SNCDiagOperationListenerI listener = new SNCDiagOperationListenerI() {
            public void diagRetrieved(List<SNCDiagData> aData) { told.add(new ArrayList<>(aData)); }
            public void diagOperationError(OperationError anError) { told.add(anError); }
            public void diagCleared() { }
        };
        model.addDiagOperationListener(listener);
        // the SNC State dialog's Clear: INIT-SNC-DIAG, then RTRV-SNC-DIAG of the SNC
        model.clearSNCCommand(1, "SNC-1-2");
        // An empty list is the diagnostics read back after the clear; aData is copied so later
        // changes to the model's list cannot alter what was queued.
        assertEquals(List.of(), told.poll(10, TimeUnit.SECONDS));
        assertNull(ne.get("SNC-DIAG", "SNC-1-2"));
        model.removeDiagOperationListener(listener);
    }

    @Test
    @SuppressWarnings("unchecked")
    void coroutedSNCIsListedAndGetsAMember() throws Exception {
        // The ControlPlaneHelper is initialised for this connection before CPTypeInfo and the
        // co-routed model are used.
        ControlPlaneHelper.getInstance();
        ControlPlaneHelper.init(viking);
        CoroutedSNCModel model = shelfModel.getCoroutedSNCModel();
        CPTypeInfo shelf1 = CPTypeInfo.getCPTypeInfo(viking.toString(), 1);
        model.handleRefreshRequest();
        waitFor(model::isPopulated);
        // The first co-routed SNC of shelf 1 holds SNC-1-2, and id 1 is not among the ids offered
        // as free.
        assertEquals("SNC-1-2", model.getData(shelf1).get(0).getSncList());
        assertFalse(model.getValidIdData(shelf1).contains(1));

        Events events = new Events();
        model.addModelListener(events);
        // a member created (Create Member) and then deleted (DLT-SNC) leaves the co-routed SNC
        model.createAndAddMemberSNC(viking, "CRSNC-1-1", new SNCData("SNC-1-8", new HashMap<>(Map.of("LEP", "ODU2-1-11-1", "RMTNODE", "VIKING-NE2", "RMTEP", "ODU2-2-4-3"))));
        // A member add ends with a change event that carries the AddMemberSNCOperation itself.
        assertTrue(events.next() instanceof AddMemberSNCOperation);
        // A refresh rereads the co-routed SNC; members are joined with '&', here
        // "SNC-1-2&SNC-1-8".
        model.handleRefreshRequest();
        waitFor(() -> "SNC-1-2&SNC-1-8".equals(model.getData(shelf1).get(0).getSncList()));
        model.deleteMultipleMemberSNCs(viking, "CRSNC-1-1", "SNC-1-8");
        // The delete's event is taken from the queue without a check, so the next read gets the
        // following event.
        events.next();
        model.handleRefreshRequest();
        waitFor(() -> "SNC-1-2".equals(model.getData(shelf1).get(0).getSncList()));
        // Adds the existing SNC-1-1 without creating it; the element's SNCLIST becomes
        // "SNC-1-2&SNC-1-1".
        model.addMemberSNC(viking, "CRSNC-1-1", "SNC-1-1");
        assertTrue(events.next() instanceof AddMemberSNCOperation);
        assertEquals("SNC-1-2&SNC-1-1", ne.get("CRSNC", "CRSNC-1-1").get("SNCLIST"));
        model.removeModelListener(events);
    }

    @Test
    void editingOnlyTheTODRHoldbackOfACoroutedSNCCanBeSent() throws Exception {
        ControlPlaneHelper.getInstance();
        ControlPlaneHelper.init(viking);
        CoroutedSNCModel model = shelfModel.getCoroutedSNCModel();
        CPTypeInfo shelf1 = CPTypeInfo.getCPTypeInfo(viking.toString(), 1);
        model.handleRefreshRequest();
        waitFor(model::isPopulated);
        CoroutedSNCData crsnc = model.getData(shelf1).get(0);
        // Starting from NO, the single click below turns the holdback on.
        assertEquals("NO", crsnc.getTodrhben());
        CoroutedSNCData[] edited = new CoroutedSNCData[1];
        boolean[] okEnabled = new boolean[1];
        // The dialog is built and used on the event dispatch thread; results leave through
        // one-element arrays because the lambda can only capture effectively final variables.
        SwingUtilities.invokeAndWait(() -> {
            // the Edit dialog as the co-routed SNC tab's Edit fills it; the user ticks only TODR Holdback Enabled
            EditCRSNCDialog dialog = new EditCRSNCDialog(null, crsnc, null);
            dialog.populateParams(crsnc);
            // doClick fires the checkbox's action as a user click would, so the dialog's own
            // listeners run and can enable OK.
            dialog.getSncEditDialogTodrHBEnableCheckBox().doClick();
            okEnabled[0] = dialog.getOkButton().isEnabled();
            edited[0] = dialog.getEditCRSNCData(crsnc);
            dialog.dispose();
        });
        assertTrue(okEnabled[0]);
        model.editCRSNC(viking, edited[0]);
        // The element must end up with TODRHBEN set to YES.
        waitFor(() -> "YES".equals(ne.get("CRSNC", "CRSNC-1-1").get("TODRHBEN")));
    }
}
