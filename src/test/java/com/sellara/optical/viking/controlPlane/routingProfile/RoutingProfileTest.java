/*
 * Exercises the routing profile models (routes, routing lists, exclusion profiles, cascaded routes
 * and non-viable lists) against one NetworkElement started for the whole class. All tests share
 * that element and the login through static fields. Each test subscribes an Events listener,
 * issues a model command or operation, then reads the next queued event or polls model state with
 * waitFor before checking the element's stored entries with ne.get. routesModel() first brings up
 * the member shelves, the OSRP data and the routes, and the route and routing list tests call it
 * for that. The add tests delete what they add, so the shared data is left as it was.
 */
package com.sellara.optical.viking.controlPlane.routingProfile;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.DeleteExclusionProfileOperation;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModel;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModelChanged;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server.OsrpModel;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.AvailableHopsTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.IncludedHopsTableModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RefreshRoutingListsOperation;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/** The routing profile models and operations against the network element stand-in. */
class RoutingProfileTest {
    /**
     * Shared by every test: set in login before the first test and released in logout after the
     * last.
     */
    static NetworkElement ne;
    static Viking viking;
    static VikingShelfModel shelfModel;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        shelfModel = (VikingShelfModel) viking.getShelfModel();
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /** Everything a model or an operation tells: model changes, model errors, operation ends. */
    static class Events implements ModelListenerI<Object, Object>, CommandListenerI {
        /**
         * The blocking queue lets next() wait up to 10 seconds for a callback; changes, errors and
         * operation ends all land in this one queue in arrival order.
         */
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        /**
         * A null change is queued as the string "null" because LinkedBlockingQueue rejects null
         * elements.
         */
        public void modelChanged(Object m, Object change) { queue.add(change == null ? "null" : change); }
        public void modelRefreshed(Object m, Object data) { }
        public void modelError(Object m, Object error) { queue.add(error); }
        public void modelDisposed(Object m, Object data) { }
        public void operationStarted(Operation op, Object obj) { }
        public void operationProgress(Operation op, String text, Object obj) { }
        /**
         * Completion and cancellation are queued as fixed strings, which the tests compare with
         * equals.
         */
        public void operationCompleted(Operation op, Object obj) { queue.add("completed"); }
        public void operationCancelled(Operation op, Object obj) { queue.add("cancelled"); }
        public void operationFailed(Operation op, OperationError error, Object obj) { queue.add(error); }
        /**
         * poll returns null after 10 seconds without an event; the assertion turns that into a
         * test failure instead of handing null to the caller.
         */
        Object next() throws InterruptedException {
            Object o = queue.poll(10, TimeUnit.SECONDS);
            assertNotNull(o, "nothing came back");
            return o;
        }
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds in all, then checks once more so a state
     * reached during the last sleep still passes.
     */
    static void waitFor(BooleanSupplier aState) throws InterruptedException {
        for (int i = 0; i < 100 && !aState.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(aState.getAsBoolean(), "state not reached");
    }

    /** Events of the model until one the test waits for. */
    static Object nextMatching(Events anEvents, java.util.function.Predicate<Object> aWanted) throws InterruptedException {
        // Events that fail the predicate, such as changes from a refresh, are discarded; each
        // next() waits up to 10 seconds, so a wanted event that never comes fails there.
        Object change;
        do {
            change = anEvents.next();
        } while (!aWanted.test(change));
        return change;
    }

    /** The routes model once the OSRP instances (routes are read on the shelves running OSRP) and the routes are read. */
    static RoutesModel routesModel() throws InterruptedException {
        // The member shelves must be known before the OSRP instances can be read.
        waitFor(() -> shelfModel.getMemberShelfModel().isPopulated());
        OsrpModel osrp = shelfModel.getOsrpModel();
        // A null date means OSRP has not been retrieved yet; the retrieval is started only then,
        // and the wait below holds until a date is set.
        if (osrp.getDate() == null) {
            osrp.retrieveOsrpOperation();
        }
        waitFor(() -> osrp.getDate() != null);
        RoutesModel routes = (RoutesModel) shelfModel.getRoutesModel();
        // Routes are retrieved only if the model is not yet populated, so repeated calls from
        // several tests reuse the data already read.
        if (!routes.isPopulated()) {
            routes.retrieveRoutes();
        }
        waitFor(routes::isPopulated);
        return routes;
    }

    @Test
    void routeOverTheLocalLinkIsAddedThenDeleted() throws Exception {
        RoutesModel routes = routesModel();
        Events events = new Events();
        routes.addModelListener(events);
        // The add dialog offers the far ends of the local links as the first hop's neighbours.
        routes.handleLinksRequest();
        // LOCALLINKS is the change that follows the links request; getLocalNodes is read only
        // after it.
        nextMatching(events, "LOCALLINKS"::equals);
        assertTrue(routes.getLocalNodes().contains("VIKING-NE2"));

        // Shelf 1 and id "7" give the AID DTL-1-7; the hop "VIKING-NE1,1" is stored as DTLDATA and
        // "None" as DTLTYPE NONE, as checked below.
        routes.addRoutesCommand(new AddRoutesData("1", "7", "Test", "", "None", "VIKING-NE1,1", "VIKING-NE2", "None"), 1);
        nextMatching(events, "ADD"::equals);
        assertEquals("VIKING-NE1,1", ne.get("DTL", "DTL-1-7").get("DTLDATA"));
        assertEquals("NONE", ne.get("DTL", "DTL-1-7").get("DTLTYPE"));

        // List.of alone is immutable, so it is copied into an ArrayList before it is handed to the
        // model.
        routes.deleteMultipleRoutes(new ArrayList<>(List.of(new RoutesData("DTL-1-7", new HashMap<>()))));
        // The delete change comes as a RoutesData whose change type is DELETE, not as a plain
        // string like ADD.
        nextMatching(events, c -> c instanceof RoutesData && "DELETE".equals(((RoutesData) c).getChangeType()));
        assertNull(ne.get("DTL", "DTL-1-7"));
        routes.removeModelListener(events);
    }

    @Test
    void anIncludedVirtualHopShowsItsOwnFarBaseLink() {
        // a virtual link (5.1) whose base link 5 is not offered, beside another link
        LinksData hop = new LinksData("OSRPLINK-1-5.1", new HashMap<>(Map.of("RMTNODENAME", "VIKING-NE2", "RMTLINKID", "3.1", "RMTBASELINKID", "3")));
        LinksData other = new LinksData("OSRPLINK-1-7", new HashMap<>(Map.of("RMTNODENAME", "VIKING-NE3", "RMTLINKID", "9")));
        AvailableHopsTableModel available = new AvailableHopsTableModel();
        available.setTableData(List.of(hop, other), ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo());
        available.getValueAt(0, "To Link");
        IncludedHopsTableModel included = new IncludedHopsTableModel(ControlPlaneHelper.CPTypeInfo.getDefaultCPTypeInfo());
        included.populateTable(new ArrayList<>(List.of(hop)));
        // "3.1(3)" is RMTLINKID followed by RMTBASELINKID in brackets, both read from the hop's
        // own row.
        assertEquals("3.1(3)", included.getValueAt(0, "To Link"));
    }

    @Test
    void aRefreshDropsARouteTheNetworkElementNoLongerHas() throws Exception {
        RoutesModel routes = routesModel();
        // a route the model still lists though the network element has it no more
        routes.addRoutesData(new RoutesData("DTL-1-9", new HashMap<>()));
        // The retrieve replaces the listed routes with the element's, so the added DTL-1-9 drops
        // out while DTL-1-1 from the element stays.
        routes.retrieveRoutes();
        waitFor(() -> routes.getRoutesData("DTL-1-9") == null);
        assertNotNull(routes.getRoutesData("DTL-1-1"));
    }

    @Test
    void routingListIsAddedThenDeleted() throws Exception {
        // Called only for its waits, so the shelves and OSRP data are present; the returned routes
        // model is not needed.
        routesModel();
        RoutingListsModel lists = (RoutingListsModel) shelfModel.getRoutingListsModel();
        Events events = new Events();
        lists.addModelListener(events);
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("LABEL", "Pair");
        row.put("WRKDTL", "DTL-1-1");
        row.put("PROTDTLS", "DTL-1-2");
        // The AID DTLSET-1-6 and the row's WRKDTL are read back from the element below.
        RoutingListsData list = new RoutingListsData("DTLSET-1-6", row, viking);
        lists.addRoutingListsCommand(list, 1);
        nextMatching(events, "ADD"::equals);
        assertEquals("DTL-1-1", ne.get("DTL-SET", "DTLSET-1-6").get("WRKDTL"));

        lists.deleteMultipleRoutingLists(new ArrayList<>(List.of(list)));
        // The delete change is the same list object, with its change type set to DELETE.
        nextMatching(events, c -> c == list && "DELETE".equals(list.getChangeType()));
        assertNull(ne.get("DTL-SET", "DTLSET-1-6"));
        lists.removeModelListener(events);
    }

    @Test
    void aRefreshDropsARoutingListTheNetworkElementNoLongerHas() throws Exception {
        routesModel();
        RoutingListsModel lists = (RoutingListsModel) shelfModel.getRoutingListsModel();
        // a routing list the model still holds though the network element has it no more
        lists.addRoutingListsData(new RoutingListsData("DTLSET-1-9", new HashMap<>(), viking));
        lists.handleRefreshRequest();
        // Both conditions must hold together, so the wait does not pass while the model is emptied
        // part way through the refresh.
        waitFor(() -> lists.getRoutingListData("DTLSET-1-9") == null && lists.getRoutingListData("DTLSET-1-1") != null);
    }

    @Test
    void aShelfWithoutRoutingListsLeavesTheListsOfTheOtherShelves() throws Exception {
        routesModel();
        RoutingListsModel lists = (RoutingListsModel) shelfModel.getRoutingListsModel();
        // DTLSET-1-1 is read into the model first so the shelf 2 refresh has an entry of another
        // shelf that it must leave alone.
        lists.retrieveRoutingList("DTLSET-1-1");
        waitFor(() -> lists.getRoutingListData("DTLSET-1-1") != null);
        // shelf 2 has no routing lists: its refresh answers with none
        Events end = new Events();
        // The operation is built directly for shelf 2 with its own Events listener, so its
        // completion can be awaited apart from model events.
        lists.execute(new RefreshRoutingListsOperation(viking, lists, 2, end));
        assertEquals("completed", end.next());
        assertNotNull(lists.getRoutingListData("DTLSET-1-1"));
    }

    @Test
    void deleteExclusionProfileRemovesItFromTheNetworkElementAndTheModel() throws Exception {
        // Creates EXCLTL-1-7 on the element with a raw ENT-EXCLTL command, outside the model, so
        // only the delete goes through the exclusion profile model.
        BasicTL1Operation ent = new BasicTL1Operation(viking);
        ent.setCommand("ENT-EXCLTL");
        ent.setAID("EXCLTL-1-7");
        ent.setParameter(6, "LABEL", "Temporary");
        ent.setParameter(6, "EXCLTLDATA", "VIKING-NE9");
        Events entEnd = new Events();
        ent.add(entEnd);
        ent.execute();
        assertEquals("completed", entEnd.next());

        ExclusionProfileModel model = shelfModel.getExclusionProfileModel();
        Events modelEvents = new Events();
        model.addModelListener(modelEvents);
        Map<String, String> row = new HashMap<>();
        row.put("LABEL", "Temporary");
        ExclusionProfileData profile = new ExclusionProfileData("EXCLTL-1-7", row);
        // The AID is set on the operation as well as given inside the profile; EXCLTL-1-7 is then
        // checked to be gone from the element.
        DeleteExclusionProfileOperation dlt = new DeleteExclusionProfileOperation(model, viking, profile);
        dlt.setAID("EXCLTL-1-7");
        Events end = new Events();
        dlt.add(end);
        dlt.execute();
        assertEquals("completed", end.next());
        assertNull(ne.get("EXCLTL", "EXCLTL-1-7"));
        Object change = modelEvents.next();
        // The model's change must list exactly the profile object handed to the operation as
        // deleted.
        assertEquals(List.of(profile), ((ExclusionProfileModelChanged) change).getDeletedObjs());

        // A profile the network element does not have: its error comes back, the model is not told.
        DeleteExclusionProfileOperation unknown = new DeleteExclusionProfileOperation(model, viking,
                new ExclusionProfileData("EXCLTL-1-9", new HashMap<>()));
        unknown.setAID("EXCLTL-1-9");
        Events failed = new Events();
        unknown.add(failed);
        unknown.execute();
        // The failure reaches only the operation's listener as an OperationError; modelEvents is
        // not read again.
        assertTrue(failed.next() instanceof OperationError);
        model.removeModelListener(modelEvents);
    }

    @Test
    void cascadedRouteIsAddedThenDeleted() throws Exception {
        CascadedRoutesModel model = shelfModel.getCascadedRoutesModel();
        Events events = new Events();
        model.addModelListener(events);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("LABEL", "Chain");
        // Routes are joined with '&'; the model reads "DTL-1-3&DTL-1-2" back as ["DTL-1-3",
        // "DTL-1-2"] in the order given.
        row.put("CASCDTLDATA", "DTL-1-3&DTL-1-2");
        row.put("TERMNODENAME", "VIKING-NE3");
        // Shelf 1 and id "5" give the AID CASCDTL-1-5.
        model.addCommand(1, "5", row);
        // Unlike the route tests, ADD must be the very first event here.
        assertEquals("ADD", events.next());
        assertEquals("Chain", ne.get("CASCDTL", "CASCDTL-1-5").get("LABEL"));
        assertEquals(List.of("DTL-1-3", "DTL-1-2"), model.getRoutesData("CASCDTL-1-5").getRoutes());

        model.deleteCommand(List.of(model.getRoutesData("CASCDTL-1-5")));
        Object change;
        // Events before DELETE are skipped, the same way nextMatching does.
        do {
            change = events.next();
        } while (!"DELETE".equals(change));
        assertNull(ne.get("CASCDTL", "CASCDTL-1-5"));
        assertNull(model.getRoutesData("CASCDTL-1-5"));
        model.removeModelListener(events);
    }

    @Test
    void nonViableListIsReadBackAndAnEditOfAnUnknownListIsDenied() throws Exception {
        NonViableListsModel model = shelfModel.getNVListsModel();
        Events events = new Events();
        model.addModelListener(events);
        model.retrieveNVList("NVDTLSET-1-1");
        // Retrieving a single list reports DBCHANGE as its first change.
        assertEquals("DBCHANGE", events.next());
        assertEquals("DTL-1-2", model.getData("NVDTLSET-1-1").getNVListsRow().get("NVDTLS"));

        Map<String, String> row = new LinkedHashMap<>();
        row.put("LABEL", "Nowhere");
        // NVDTLSET-1-9 is not on the element, so the edit comes back as an OperationError through
        // modelError.
        model.editCommand("NVDTLSET-1-9", row);
        assertTrue(events.next() instanceof OperationError);
        model.removeModelListener(events);
    }
}
