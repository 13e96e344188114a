/*
 * Tests the shelf's photonic connection model directly, without a view. Login refreshes the
 * equipment, applies a filter and waits until the model is populated, and every test then works on
 * that shared model. Tests add and delete OCH cross connects through the model, checking both the
 * element's stored record and the model's list. They follow a connection entered by a raw
 * ENT-CRS-OCH, check that entering an existing connection fails without changing the list, and
 * check when equipment requires the ACTIVE parameter.
 */
package com.jalnovel.optical.viking.connections.photonic;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.server.AddPhotonicConnectionOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The photonic connection model of a logged-in session against the stand-in. */
class PhotonicConnectionModelTest {
    static NetworkElement ne;
    static Viking viking;
    static PhotonicConnectionModel model;

    @BeforeAll
    static void login() throws Exception {
        ne = NetworkElement.start(0, null);
        viking = new Viking("127.0.0.1", ne.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        shelves.getEquipmentModel().refresh();
        waitFor(() -> shelves.getEquipmentModel().isPopulated());
        model = shelves.getPhotonicConnectionModel();
        // Applying a filter built from nulls starts the retrieval that the next line waits for.
        model.applyFilter(null, new PhotonicConnectionDataFilter(null, null), false);
        waitFor(() -> model.isPopulated());
    }

    @AfterAll
    static void logout() {
        viking.logout();
        ne.stop();
    }

    /**
     * Polls the condition every 50 ms on the test thread, up to 200 times (about 10 s), then
     * asserts it so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
        for (int i = 0; i < 200 && !aCondition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(aCondition.getAsBoolean(), "condition not reached");
    }

    /**
     * Linear search for a connection whose from and to AIDs both match; the same pair in reverse
     * order does not match.
     */
    static PhotonicConnectionDataI find(String aFrom, String aTo) {
        for (PhotonicConnectionDataI d : model.getData())
            if (aFrom.equals(d.getFromEndPoint().getAID()) && aTo.equals(d.getToEndPoint().getAID()))
                return d;
        return null;
    }

    /**
     * Only the circuit id, the two endpoints, the rate and TWOWAY are filled in; every other
     * argument is null or false.
     */
    static PhotonicConnectionData connection(String aFrom, String aTo, String aCktid) {
        PhotonicPayloadRate rate = new PhotonicPayloadRate();
        return new PhotonicConnectionData(aCktid, model.createEndPoint(aFrom, rate), model.createEndPoint(aTo, rate),
                null, null, null, rate, CrossConnectionConstants.TWOWAY, false, null, false, false, null, null, null,
                null, null, null, null, null);
    }

    @Test
    void listsAddsAndDeletesOchCrossConnects() throws Exception {
        PhotonicConnectionDataI wave31 = find("OCH-1-5-1-31", "OCH-1-5-2-31");
        assertNotNull(wave31, "retrieved from RTRV-CRS-OCH");
        assertEquals("WAVE31", wave31.getConnid());
        assertEquals("ADD", wave31.getSubtype());

        model.add(connection("OCH-1-5-3-33", "OCH-1-5-4-33", "WAVE33"));
        // Waits for both the element's record, keyed by the two AIDs joined with a comma, and the
        // model's entry, so the model has caught up with the element.
        waitFor(() -> ne.get("CRS-OCH", "OCH-1-5-3-33,OCH-1-5-4-33") != null && find("OCH-1-5-3-33", "OCH-1-5-4-33") != null);
        assertEquals("WAVE33", ne.get("CRS-OCH", "OCH-1-5-3-33,OCH-1-5-4-33").get("CKTID"));

        // Deletes the model's own entry and then waits until both the element and the model have
        // lost it, while WAVE31 must remain.
        model.delete(find("OCH-1-5-3-33", "OCH-1-5-4-33"));
        waitFor(() -> ne.get("CRS-OCH", "OCH-1-5-3-33,OCH-1-5-4-33") == null && find("OCH-1-5-3-33", "OCH-1-5-4-33") == null);
        assertNotNull(find("OCH-1-5-1-31", "OCH-1-5-2-31"));
    }

    @Test
    void followsConnectionsEnteredElsewhereByDbchg() throws Exception {
        // The raw TL1 command bypasses the model, so the model can learn of the connection only
        // from the element's reports.
        BasicTL1Operation ent = new BasicTL1Operation(viking);
        ent.setCommand("ENT-CRS-OCH");
        ent.setAID("OCH-1-5-3-40", "OCH-1-5-4-40");
        ent.setParameter("CKTID", "WAVE40");
        ent.execute();
        waitFor(() -> find("OCH-1-5-3-40", "OCH-1-5-4-40") != null);
        assertEquals("WAVE40", find("OCH-1-5-3-40", "OCH-1-5-4-40").getConnid());
    }

    @Test
    void enteringAConnectionThatExistsFailsAndLeavesTheModel() throws Exception {
        // The queue hands the listener's outcome from the callback to the test thread.
        LinkedBlockingQueue<Object> ends = new LinkedBlockingQueue<>();
        CommandListenerI listener = new CommandListenerI() {
            public void operationStarted(Operation op, Object o) { }
            public void operationProgress(Operation op, String t, Object o) { }
            public void operationCompleted(Operation op, Object o) { ends.add("completed"); }
            public void operationCancelled(Operation op, Object o) { ends.add("cancelled"); }
            public void operationFailed(Operation op, OperationError e, Object o) { ends.add(e); }
        };
        // Registered only for AddPhotonicConnectionOperation, and removed right after the poll so
        // the later tests do not feed it.
        model.addCommandListener(AddPhotonicConnectionOperation.class, listener);
        int before = model.getData().size();
        // Uses the same two endpoints as WAVE31, with a new CKTID.
        model.add(connection("OCH-1-5-1-31", "OCH-1-5-2-31", "AGAIN"));
        // poll returns null after 10 s, and the instanceof check below then fails on that null.
        Object end = ends.poll(10, TimeUnit.SECONDS);
        model.removeCommandListener(AddPhotonicConnectionOperation.class, listener);
        assertTrue(end instanceof OperationError, "denied: " + end);
        assertEquals(before, model.getData().size());
        // The existing entry keeps its name, so the failed add did not overwrite it.
        assertEquals("WAVE31", find("OCH-1-5-1-31", "OCH-1-5-2-31").getConnid());
    }

    @Test
    void activeIsAskedUnlessTheEquipmentEndsAnAmpOts() throws Exception {
        VikingShelfModel shelves = (VikingShelfModel) viking.getShelfModel();
        // The OTS model is refreshed and waited for before the checks, which depend on the OTS
        // each card belongs to.
        shelves.getOTSModel().refresh(null);
        waitFor(() -> shelves.getOTSModel().isIncluded(new OTSFilter()));
        EquipmentI cmd = shelves.getEquipmentModel().findEquipment(new VikingId("CMD-1-5", true, true));
        EquipmentI lim = shelves.getEquipmentModel().findEquipment(new VikingId("LIM-2-2", true, true));
        PhotonicConnectionLogic.getFacilityChoices(cmd, new PhotonicPayloadRate(), CrossConnectionConstants.TWOWAY, 0, model);
        // CMD-1-5 is in the COADM OTS-1-2 (AUTOROUTE DISABLE), LIM-2-2 in the AMP OTS-2-2
        assertTrue(PhotonicConnectionLogic.isActiveParamRequired(cmd));
        assertFalse(PhotonicConnectionLogic.isActiveParamRequired(lim));
    }
}
